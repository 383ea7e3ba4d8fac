package com.norvetia.easyfck;

import com.norvetia.easyfck.services.FckEditorService;
import com.norvetia.easyfck.services.FckEditorServiceImpl;
import com.norvetia.easyfck.util.Tapestry5VersionUtil;

import net.ixnonex.connector.Tapestry5InterceptFckActivityFilter;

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
	 * For specific Fck edition action (resource managment).<br/> 
	 * Placed after the StoreIntoGlobals request filter.
	 * 
	 * @param configuration
	 * @param fckActivityFilter
	 */
	public static void contributeHttpServletRequestHandler(OrderedConfiguration<HttpServletRequestFilter> configuration,
			@Autobuild Tapestry5InterceptFckActivityFilter fckActivityFilter) {
		// Ordered after StoreIntoGlobals so the servlet request and response are already stored in
		// the request globals when this filter runs.
		configuration.add("FckEditorInterceptFilter", fckActivityFilter, "after:StoreIntoGlobals");
	}
	
	/**
	 * Allow to handle com.norvetia.easyfck to easyfck resolution
	 * @param configuration
	 */
	public static void contributeComponentClassResolver(Configuration<LibraryMapping> configuration) {
	    // Makes this package's components reachable under the "easyfck" prefix, for example
	    // easyfck/FckEditor.
	    configuration.add(new LibraryMapping("easyfck", "com.norvetia.easyfck"));
	}
	
	/**
     * Add the configured context asset resolution to /com/norvetia/easyfck classpath,
     * unless it is the default 'easyfck' on Tapestry 5.2 or later.
     * 
     * @param configuration
     */
    public static void contributeClasspathAssetAliasManager(MappedConfiguration<String, String> configuration, @Inject @Symbol("com.norvetia.easyfckeditor.fckeditor-context") String location, @Inject @Symbol("tapestry.version") String t5Version) {
    	if(!location.equalsIgnoreCase("easyfck") || Tapestry5VersionUtil.getTapestryVersion(t5Version) < 52) {
    		// Maps assets/<location>/... URLs to classpath files under com/norvetia/easyfck;
    		// FckEditor builds its configure URL from the same location.
    		configuration.add(location, "com/norvetia/easyfck");
    	}
    }
    
    /**
     * Build FcKeditor service
     * @param loggerSource
     * @param symbolSource
     * @param applicationGlobals
     * @param location
     * @param t5Version
     * @param applicationVersion
     * @return
     */
    public static FckEditorService buildFckEditorService(LoggerSource loggerSource, SymbolSource symbolSource, ApplicationGlobals applicationGlobals, @Symbol("com.norvetia.easyfckeditor.fckeditor-context") String location, @Symbol("tapestry.version") String t5Version, @Symbol("tapestry.application-version") String applicationVersion) { 
    	// The logger is named after the implementation class, and the service gets the servlet
    	// context, not the globals.
    	return new FckEditorServiceImpl(loggerSource.getLogger(FckEditorServiceImpl.class), symbolSource, applicationGlobals.getServletContext(), location, t5Version, applicationVersion);
    }
    
    /**
     * Manage easyfck default symbols :
     * 
     * <ul>
     * <li>default to easyfck but can be overrided by depdenant modules</li>
     * </ul>
     * 
     * @param configuration
     */
    public static void contributeFactoryDefaults(MappedConfiguration<String, String> configuration) {
    	// Factory default only; an application contribution to ApplicationDefaults for this symbol
    	// takes precedence.
    	configuration.add("com.norvetia.easyfckeditor.fckeditor-context", "easyfck");
    }
}
