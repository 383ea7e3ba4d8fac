package com.norvetia.easyfck;

import com.norvetia.easyfck.constants.FckEditorConstants;
import com.norvetia.easyfck.services.FckEditorService;
import com.norvetia.easyfck.services.FckEditorServiceImpl;
import com.norvetia.easyfck.util.Tapestry5VersionUtil;

import net.ixnonex.connector.Tapestry5InterceptFckActivityFilter;

import org.apache.tapestry5.SymbolConstants;
import org.apache.tapestry5.ioc.Configuration;
import org.apache.tapestry5.ioc.LoggerSource;
import org.apache.tapestry5.ioc.MappedConfiguration;
import org.apache.tapestry5.ioc.OrderedConfiguration;
import org.apache.tapestry5.ioc.annotations.Autobuild;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.ioc.annotations.Symbol;
import org.apache.tapestry5.ioc.services.SymbolSource;
import org.apache.tapestry5.services.ApplicationGlobals;
import org.apache.tapestry5.services.HttpServletRequestFilter;
import org.apache.tapestry5.services.LibraryMapping;

/**
 * Module that connects Tapestry with everything needed for FckEditor.
 */
public class FckEditorModule {

	/**
	 * FckEditor needs the processing of an HttpServletRequest
	 * 
	 * @param configuration
	 * @param fckActivityFilter
	 */
	public static void contributeHttpServletRequestHandler(OrderedConfiguration<HttpServletRequestFilter> configuration, @Autobuild Tapestry5InterceptFckActivityFilter fckActivityFilter) {
		// Ordered after the StoreIntoGlobals filter, so this filter only sees a request once that
		// filter has run.
		configuration.add("FckEditorInterceptFilter", fckActivityFilter, "after:StoreIntoGlobals");
	}

	/**
	 * add the easyfck library.
	 * 
	 * @param configuration
	 */
	public static void contributeComponentClassResolver(Configuration<LibraryMapping> configuration) {
		// Components in this package become available under the "easyfck" library prefix.
		configuration.add(new LibraryMapping("easyfck", "com.norvetia.easyfck"));
	}

	/**
	 * map the easyfck path to the assets location.
	 * 
	 * @param configuration
	 * @param context
	 * @param t5Version
	 */
	public static void contributeClasspathAssetAliasManager(MappedConfiguration<String, String> configuration, @Inject @Symbol(FckEditorConstants.EDITOR_CONTEXT) String context, @Inject @Symbol(SymbolConstants.TAPESTRY_VERSION) String t5Version) {

		// On Tapestry 5.2.x and later, the "easyfck" context is not mapped here. Yet if context specifies another path I still handle that.
		if (!context.equalsIgnoreCase("easyfck") || Tapestry5VersionUtil.getTapestryVersion(t5Version) < 52) {
			// Skipped only when the context is "easyfck" in any case and the version is 52 or
			// higher. For example, "5.3.2" gives 53 and the default is not mapped, while "5.1.0"
			// gives 51 and it is.
			configuration.add(context, "com/norvetia/easyfck");
		}
	}

	/**
	 * Provide the service via a builder method, so that it can have injection.
	 * 
	 * @param loggerSource
	 * @param symbolSource
	 * @param applicationGlobals
	 * @param context
	 * @param t5Version
	 * @param applicationVersion
	 * @return
	 */
	public static FckEditorService buildFckEditorService(LoggerSource loggerSource, SymbolSource symbolSource, ApplicationGlobals applicationGlobals, @Symbol(FckEditorConstants.EDITOR_CONTEXT) String context, @Symbol(SymbolConstants.TAPESTRY_VERSION) String t5Version, @Symbol(SymbolConstants.APPLICATION_VERSION) String applicationVersion) {
		// The servlet context, context symbol and versions are read once, when the service is
		// built.
		return new FckEditorServiceImpl(loggerSource.getLogger(FckEditorServiceImpl.class), symbolSource, applicationGlobals.getServletContext(), context, t5Version, applicationVersion);
	}

	/**
	 * This is to provide a default value (you use the name of the symbol to which you want to provide the default)
	 */
	public static void contributeFactoryDefaults(MappedConfiguration<String, String> configuration) {
		// Default for EDITOR_CONTEXT, used by the alias mapping and the service unless the
		// application overrides the symbol.
		configuration.add(FckEditorConstants.EDITOR_CONTEXT, "easyfck");
	}
}
