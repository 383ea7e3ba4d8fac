package com.norvetia.easyfck;

import com.norvetia.easyfck.constants.FckEditorConstants;
import com.norvetia.easyfck.services.FckEditorService;
import com.norvetia.easyfck.services.FckEditorServiceImpl;
import com.norvetia.easyfck.util.Tapestry5VersionUtil;

import net.fckeditor.connector.Tapestry5InterceptFckActivityFilter;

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
 * This module retrieve key services for FckEditor:
 * <ul>
 * <li>Contribute to HttpServletRequestHandler for intercept Fck connector calling</li>
 * <li>FckEditor component resolver (allowing to retreive component via 'easyfck' namepace)</li>
 * <li>assets resource resolver</li>
 * <li>FckEditor service provider</li>
 * </ul>
 */
public class FckEditorModule {

	/**
	 * FckEditor needs the processing of an HttpServletRequest
	 * For specific Fck edition action (resource managment).<br/> 
	 * Placed after the StoreIntoGlobals request filter.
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
	 * Allow to handle com.norvetia.easyfck to easyfck resolution
	 * 
	 * @param configuration
	 */
	public static void contributeComponentClassResolver(Configuration<LibraryMapping> configuration) {
		// Components in this package become available under the "easyfck" library prefix.
		// Makes this package's components reachable under the "easyfck" prefix, for example
		// easyfck/FckEditor.
		configuration.add(new LibraryMapping("easyfck", "com.norvetia.easyfck"));
	}

	/**
	 * map the easyfck path to the assets location.
	 * Add the configured context asset resolution to /com/norvetia/easyfck classpath,
	 * unless it is the default 'easyfck' on Tapestry 5.2 or later.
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
			// Maps assets/<location>/... URLs to classpath files under com/norvetia/easyfck;
			// FckEditor builds its configure URL from the same location.
			configuration.add(context, "com/norvetia/easyfck");
		}
	}

	/**
	 * Provide the service via a builder method, so that it can have injection.
	 * Build FcKeditor service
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
		// The logger is named after the implementation class, and the service gets the servlet
		// context, not the globals.
		return new FckEditorServiceImpl(loggerSource.getLogger(FckEditorServiceImpl.class), symbolSource, applicationGlobals.getServletContext(), context, t5Version, applicationVersion);
	}

	/**
	 * This is to provide a default value (you use the name of the symbol to which you want to provide the default)
	 * Manage easyfck default symbols :
	 * 
	 * <ul>
	 * <li>default to easyfck but can be overrided by depdenant modules</li>
	 * </ul>
	 * 
	 * @param configuration
	 */
	public static void contributeFactoryDefaults(MappedConfiguration<String, String> configuration) {
		// Default for EDITOR_CONTEXT, used by the alias mapping and the service unless the
		// application overrides the symbol.
		// Factory default only; an application contribution to ApplicationDefaults for this symbol
		// takes precedence.
		configuration.add(FckEditorConstants.EDITOR_CONTEXT, "easyfck");
	}
}
