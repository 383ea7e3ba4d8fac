package com.norvetia.easyfck.services;

import org.apache.tapestry5.Asset;

/**
 * Provides specific service for FckEditor :
 * <ul>
 * <li>Manage custom skin generation for a particular FckTextField</li>
 * <li>Provide key informations about fckeditor path, locale, etc</li>
 * </ul>
 */
public interface FckEditorService {

    /**
     * Persist configuration
     * (Default configuration file will be used).
     * 
     * @param configuration
     */
    void persistEditorConfiguration(Asset configuration);

    /**
     * Build and persist a custom skin configuration by overridding 'StyleSkinPath' variable in classpath configuration file.<br/>
     * StyleSkinPath must be consistent, otherwise the fckeditor will not find referenced toolbar and
     * future errors will be coming. It support both classpath:skinPath and real path.
     * 
     * @param configuration
     * @param skinPath
     */
    void persistEditorConfiguration(Asset configuration, String skinPath);

    /**
     * Retreive the key to configuration file in memory
     * 
     * @param configuration
     * @return
     */
    String getEditorConfigurationKey(Asset configuration);

    /**
     * Retreive the content of editor's config file according its Id.
     * 
     * @param id
     * @return
     */
    String getEditorConfiguration(String id);

    /**
     * Return the root application context ex: /easyFckEditorApp/ for
     * http://www.host.example/app/easyFckEditorApp/myApp
     * 
     * @return
     */
    String getApplicationContext();

    /**
     * Return the editionActivity uri (ex: assets/easyfckeditor/fckeditor/)
     * 
     * @return
     */
    String getEditorBasePath();

}
