package com.norvetia.easyfck.services;

/**
 * Should be implemented to provide the user with the right level of access to files.
 */
public interface FckEditorUserRightService {

	/**
	 * Can the user create folders?
	 */
	public boolean canCreateFolders();

	/**
	 * Can the user browse files?
	 */
	public boolean canBrowseFiles();
	
	/**
	 * Can the user upload files?
	 */
	public boolean canUploadFiles ();

}
