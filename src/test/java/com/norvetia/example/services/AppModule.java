package com.norvetia.example.services;

import com.norvetia.easyfck.services.FckEditorConnector;
import com.norvetia.easyfck.services.FckEditorLocaleService;
import com.norvetia.easyfck.services.FckEditorPathService;
import com.norvetia.easyfck.services.FckEditorUserRightService;

import java.io.File;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.tapestry5.SymbolConstants;
import org.apache.tapestry5.ioc.MappedConfiguration;
import org.apache.tapestry5.ioc.ServiceBinder;

/**
 * The example application's module; the easyfck module is found from its jar's manifest.
 */
public class AppModule {

	public static void bind(ServiceBinder binder) {
		binder.bind(FckEditorConnector.class, UserFilesConnector.class);
	}

	public static void contributeApplicationDefaults(MappedConfiguration<String, String> configuration) {
		configuration.add(SymbolConstants.APPLICATION_VERSION, "1.0");
	}

	/**
	 * Every user may browse, upload and create folders.
	 */
	public static FckEditorUserRightService buildFckEditorUserRightService() {
		return new FckEditorUserRightService() {
			public boolean canCreateFolders() {
				return true;
			}

			public boolean canBrowseFiles() {
				return true;
			}

			public boolean canUploadFiles() {
				return true;
			}
		};
	}

	/**
	 * The files live in target/userfiles, under the URL /userfiles.
	 */
	public static FckEditorPathService buildFckEditorPathService() {
		return new FckEditorPathService() {
			public String getServerPathForFiles() {
				return new File("target/userfiles").getAbsolutePath();
			}

			public String getClientURLStartForFiles() {
				return "/userfiles";
			}
		};
	}

	/**
	 * The language that a request asks for with its lang parameter, else none.
	 */
	public static FckEditorLocaleService buildFckEditorLocaleService(final HttpServletRequest request) {
		return new FckEditorLocaleService() {
			public Locale getLocale() {
				String language = request.getParameter("lang");
				return language == null ? null : new Locale(language);
			}
		};
	}
}
