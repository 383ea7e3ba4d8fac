package com.norvetia.example.services;

import com.norvetia.easyfck.services.FckEditorConnector;

import net.fckeditor.connector.impl.LocalConnector;

/**
 * The example's file operations: FCKeditor.Java's own, under the folder of the path service.
 */
public class UserFilesConnector extends LocalConnector implements FckEditorConnector {
}
