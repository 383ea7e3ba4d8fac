package com.norvetia.easyfck.constants;

/**
 * List symbol (and other constants)
 */
public class FckEditorConstants {

	/**
	 * Provide the application context with Tapestry
	 * 
	 * @see FckEditorServiceImpl getApplicationContext
	 */
	public static final String APPLICATION_CONTEXT = "com.norvetia.easyfckeditor.application-context";
	
	/**
	 * The editor javascript is placed under this directory in our application.
	 * @see FckEditorServiceImpl getEditorBasePath
	 */
	public static final String EDITOR_CONTEXT = "com.norvetia.easyfckeditor.fckeditor-context";
}
