/*
 * Declares two string lookups for files: a path on the server and the start of the client URL.
 */
package com.norvetia.easyfck.services;

public interface FckEditorPathService {
	public String getServerPathForFiles();
	public String getClientURLStartForFiles();
}
