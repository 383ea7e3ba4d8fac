/*
 * Forwards each of FCKeditor.Java's four Connector operations, with arguments and result
 * unchanged, to the FckEditorConnector service. No state is kept: the service is fetched anew on
 * every call through the request that ThreadLocalData holds for the current thread, so each call
 * must run where that request has been set.
 */
package com.norvetia.easyfck.resolvers;

import com.norvetia.easyfck.services.FckEditorConnector;
import com.norvetia.easyfck.util.LegacyT5ServiceHelper;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import net.fckeditor.connector.Connector;
import net.fckeditor.connector.exception.FolderAlreadyExistsException;
import net.fckeditor.connector.exception.InvalidCurrentFolderException;
import net.fckeditor.connector.exception.InvalidNewFolderNameException;
import net.fckeditor.connector.exception.ReadException;
import net.fckeditor.connector.exception.WriteException;
import net.fckeditor.handlers.ResourceType;
import net.fckeditor.requestcycle.ThreadLocalData;

/**
 * Hands the file operations on to the application's FckEditorConnector, found through the
 * registry that LegacyT5ServiceHelper placed on the current request.
 */
public class FckEditorConnectorResolver implements Connector {

	@Override
	public void init(ServletContext servletContext) {
		// The application's connector is looked up for each call.
	}

	/**
	 * Exceptions from the application's connector reach the caller unchanged, as in every method
	 * here.
	 */
	@Override
	public List<Map<String, Object>> getFiles(ResourceType type, String currentFolder) throws InvalidCurrentFolderException, ReadException {
		return getConnector().getFiles(type, currentFolder);
	}

	@Override
	public List<String> getFolders(ResourceType type, String currentFolder) throws InvalidCurrentFolderException, ReadException {
		return getConnector().getFolders(type, currentFolder);
	}

	@Override
	public void createFolder(ResourceType type, String currentFolder, String newFolder) throws InvalidCurrentFolderException, InvalidNewFolderNameException, FolderAlreadyExistsException, WriteException {
		// Reporting a folder that already exists is left to the connector; FileBrowserTest expects
		// error 101 for it.
		getConnector().createFolder(type, currentFolder, newFolder);
	}

	@Override
	public String fileUpload(ResourceType type, String currentFolder, String fileName, InputStream inputStream) throws InvalidCurrentFolderException, WriteException {
		// The returned string is whatever the application's connector answers.
		return getConnector().fileUpload(type, currentFolder, fileName, inputStream);
	}

	private FckEditorConnector getConnector() {
		// The service is looked up per call rather than kept from init, so each request finds the
		// registry that LegacyT5ServiceHelper placed on it.
		return LegacyT5ServiceHelper.getService(FckEditorConnector.class, ThreadLocalData.getRequest());
	}
}
