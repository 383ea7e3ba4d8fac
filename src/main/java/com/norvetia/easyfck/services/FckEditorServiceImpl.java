package com.norvetia.easyfck.services;

import com.norvetia.easyfck.constants.FckEditorConstants;
import com.norvetia.easyfck.util.Tapestry5VersionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.io.IOUtils;
import org.apache.tapestry5.Asset;
import org.apache.tapestry5.ioc.services.SymbolSource;
import org.slf4j.Logger;

/**
 * Keeps the editor configurations in memory, under the path of their resource, and gives the
 * paths that the editor's script is written with.
 */
public class FckEditorServiceImpl implements FckEditorService {

	private static final String CLASSPATH_PREFIX = "classpath:";

	/**
	 * Configuration text by resource path; a null key finds nothing.
	 */
	private final Map<String, String> configurations = Collections.synchronizedMap(new HashMap<String, String>());

	private final Logger logger;
	private final String applicationContext;
	private final String editorBasePath;

	public FckEditorServiceImpl(Logger logger, SymbolSource symbolSource, ServletContext servletContext, String location, String t5Version, String applicationVersion) {
		this.logger = logger;
		String context;
		try {
			context = symbolSource.valueForSymbol(FckEditorConstants.APPLICATION_CONTEXT);
		} catch (RuntimeException e) {
			// The application does not set the symbol: "/" at the root, "/app/" under /app.
			context = servletContext.getContextPath() + "/";
		}
		this.applicationContext = context;
		// From 5.2 on, Tapestry puts the application version in the asset URLs.
		if (Tapestry5VersionUtil.getTapestryVersion(t5Version) >= 52) {
			this.editorBasePath = context + "assets/" + applicationVersion + "/" + location + "/fckeditor/";
		} else {
			this.editorBasePath = context + "assets/" + location + "/fckeditor/";
		}
	}

	public void persistEditorConfiguration(Asset conf) {
		store(conf, read(conf));
	}

	public void persistEditorConfiguration(Asset conf, String skinPath) {
		// A classpath skin is served with the editor, under its base path.
		if (skinPath.startsWith(CLASSPATH_PREFIX)) {
			skinPath = getEditorBasePath() + skinPath.substring(CLASSPATH_PREFIX.length());
		}
		store(conf, read(conf) + "\nFCKConfig.SkinPath = '" + skinPath + "';\n");
	}

	public String getEditorConfigurationKey(Asset conf) {
		String key = conf.getResource().getPath();
		return configurations.containsKey(key) ? key : null;
	}

	public String getEditorConfiguration(String key) {
		return configurations.get(key);
	}

	public String getApplicationContext() {
		return applicationContext;
	}

	public String getEditorBasePath() {
		return editorBasePath;
	}

	private void store(Asset conf, String text) {
		String key = conf.getResource().getPath();
		configurations.put(key, text);
		logger.debug("Editor configuration stored under {}", key);
	}

	private String read(Asset conf) {
		try {
			InputStream in = conf.getResource().openStream();
			try {
				return IOUtils.toString(in, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Unable to read the editor configuration " + conf.getResource(), e);
		}
	}
}
