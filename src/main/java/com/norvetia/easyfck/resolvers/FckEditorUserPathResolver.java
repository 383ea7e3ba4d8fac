package com.norvetia.easyfck.resolvers;

import com.norvetia.easyfck.services.FckEditorPathService;
import com.norvetia.easyfck.util.LegacyT5ServiceHelper;

import javax.servlet.http.HttpServletRequest;

import net.fckeditor.requestcycle.UserPathBuilder;

/**
 * Hands the paths of the user's files on to the application's FckEditorPathService, found through
 * the registry that LegacyT5ServiceHelper placed on the request.
 */
public class FckEditorUserPathResolver implements UserPathBuilder {

	@Override
	public String getUserFilesAbsolutePath(HttpServletRequest request) {
		return LegacyT5ServiceHelper.getService(FckEditorPathService.class, request).getServerPathForFiles();
	}

	@Override
	public String getUserFilesPath(HttpServletRequest request) {
		return LegacyT5ServiceHelper.getService(FckEditorPathService.class, request).getClientURLStartForFiles();
	}
}
