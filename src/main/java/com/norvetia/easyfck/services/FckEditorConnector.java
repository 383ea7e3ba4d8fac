package com.norvetia.easyfck.services;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.fckeditor.connector.exception.FolderAlreadyExistsException;
import net.fckeditor.connector.exception.InvalidCurrentFolderException;
import net.fckeditor.connector.exception.InvalidNewFolderNameException;
import net.fckeditor.connector.exception.ReadException;
import net.fckeditor.connector.exception.WriteException;
import net.fckeditor.handlers.ResourceType;

/**
 * File operations behind the editor's file browser and upload. Every call works inside one
 * resource type and one current folder. A folder that cannot be used raises
 * InvalidCurrentFolderException. Read failures raise ReadException and write failures raise
 * WriteException. fileUpload returns a String, whose meaning is not stated here.
 */
public interface FckEditorConnector {
	/**
	 * Get the list of files.
	 * 
	 * @param resourceType
	 * @param currentFolder
	 * @return
	 * @throws InvalidCurrentFolderException
	 * @throws ReadException
	 */
	public List<Map<String,Object>> getFiles(ResourceType resourceType, String currentFolder) throws InvalidCurrentFolderException, ReadException;

	/**
	 * Obtain the list of folders.
	 * 
	 * @param resourceType
	 * @param currentFolder
	 * @return
	 * @throws InvalidCurrentFolderException
	 * @throws ReadException
	 */
	public List<String> getFolders(ResourceType resourceType, String currentFolder) throws InvalidCurrentFolderException, ReadException;

	/**
	 * Create a new folder
	 * 
	 * @param resourceType
	 * @param currentFolder
	 * @param newFolderName
	 * @throws InvalidCurrentFolderException
	 * @throws InvalidNewFolderNameException
	 * @throws FolderAlreadyExistsException
	 * @throws WriteException
	 */
	public void createFolder(ResourceType resourceType, String currentFolder, String newFolderName) throws InvalidCurrentFolderException, InvalidNewFolderNameException, FolderAlreadyExistsException, WriteException;

	/**
	 * upload a file.
	 * 
	 * @param resourceType -- type of the resource being uploaded
	 * @param currentFolder -- where to upload the file
	 * @param fileName -- ex: image.jpg
	 * @param inputStream -- input stream for reading the contents of the file
	 * @throws InvalidCurrentFolderException
	 * @throws WriteException
	 */
	public String fileUpload(ResourceType resourceType, String currentFolder, String fileName, InputStream inputStream) throws InvalidCurrentFolderException, WriteException;
}
