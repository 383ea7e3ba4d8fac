package com.norvetia.easyfck.services;

import org.apache.tapestry5.Asset;

/**
 * Built in FckEditorModule from the editor context, Tapestry version and application version
 * symbols. It stores editor configurations taken from assets, and a null key means nothing was
 * stored.
 * Provides specific service for FckEditor :
 * <ul>
 * <li>Manage custom skin generation for a particular FckTextField</li>
 * <li>Provide key informations about fckeditor path, locale, etc</li>
 * </ul>
 */
public interface FckEditorService {
	
	/**
	 * Persist the fck editor configuration under a persist key.
	 * (Default configuration file will be used).
	 * 
	 * @param conf
	 */
	public void persistEditorConfiguration(Asset conf);
	
	/**
	 * Persist the fck editor configuration under a persist key.
	 * Build and persist a custom skin configuration by overridding 'SkinPath' variable in classpath configuration file.<br/>
	 * SkinPath must be consistent, otherwise the fckeditor will not find referenced toolbar and
	 * future errors will be coming. It support both classpath:skinPath and real path.
	 * 
	 * @param conf
	 * @param skinPath
	 */
	public void persistEditorConfiguration(Asset conf, String skinPath);
	
	/**
	 * Identifier under which the configuration is stored to be retrieved later on.
	 * Retreive the key to configuration file in memory
	 * 
	 * If no configuration was stored you get null out.
	 * 
	 * @param conf
	 * 
	 * @return key
	 */
	public String getEditorConfigurationKey(Asset conf);

	/**
	 * Retrieve a persisted configuration object.
	 * Retreive the content of editor's config file according its Id.
	 * 
	 * @param key
	 * 
	 * @return A configuration object or null if none persisted.
	 */
	public String getEditorConfiguration(String key);	
	
	/**
	 * The application context with Tapestry.
	 * Return the root application context ex: /easyFckEditorApp/ for
	 * http://www.host.example/app/easyFckEditorApp/myApp
	 * 
	 * @return
	 */
	public String getApplicationContext();
	
	/**
	 * The base Asset path for the editor javascripts.
	 * Return the editionActivity uri (ex: assets/easyfckeditor/fckeditor/)
	 * 
	 * @return
	 */
	public String getEditorBasePath();
}
