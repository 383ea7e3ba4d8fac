package com.norvetia.easyfck.resolvers;

import com.norvetia.easyfck.services.FckEditorUserRightService;
import com.norvetia.easyfck.util.LegacyT5ServiceHelper;

import javax.servlet.http.HttpServletRequest;

import net.fckeditor.requestcycle.UserAction;

/**
 * Hands the user's rights on to the application's FckEditorUserRightService, found through the
 * registry that LegacyT5ServiceHelper placed on the request.
 */
public class FckEditorUserActionResolver implements UserAction {

	@Override
	public boolean isEnabledForFileUpload(HttpServletRequest request) {
		return LegacyT5ServiceHelper.getService(FckEditorUserRightService.class, request).canUploadFiles();
	}

	@Override
	public boolean isEnabledForFileBrowsing(HttpServletRequest request) {
		return LegacyT5ServiceHelper.getService(FckEditorUserRightService.class, request).canBrowseFiles();
	}

	@Override
	public boolean isCreateFolderEnabled(HttpServletRequest request) {
		return LegacyT5ServiceHelper.getService(FckEditorUserRightService.class, request).canCreateFolders();
	}
}
