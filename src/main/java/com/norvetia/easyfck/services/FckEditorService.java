package com.norvetia.easyfck.services;

import org.apache.tapestry5.Asset;

/**
 * Built in FckEditorModule from the editor context, Tapestry version and application version
 * symbols. It stores editor configurations taken from assets, and a null key means nothing was
 * stored.
 */
public interface FckEditorService {
	
	/**
	 * Persist the fck editor configuration under a persist key.
	 * 
	 * @param conf
	 */
	public void persistEditorConfiguration(Asset conf);
	
	/**
	 * Persist the fck editor configuration under a persist key.
	 * 
	 * @param conf
	 */
	public void persistEditorConfiguration(Asset conf, String dontUseConfiguration);
	
	/**
	 * Identifier under which the configuration is stored to be retrieved later on.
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
	 * 
	 * @param key
	 * 
	 * @return A configuration object or null if none persisted.
	 */
	public String getEditorConfiguration(String key);	
	
	/**
	 * The application context with Tapestry.
	 * 
	 * @return
	 */
	public String getApplicationContext();
	
	/**
	 * The base Asset path for the editor javascripts.
	 * 
	 * @return
	 */
	public String getEditorBasePath();
}
