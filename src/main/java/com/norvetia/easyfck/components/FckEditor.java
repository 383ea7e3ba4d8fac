package com.norvetia.easyfck.components;

import com.norvetia.easyfck.base.AbstractEditorTextField;
import com.norvetia.easyfck.constants.FckEditorConstants;
import com.norvetia.easyfck.services.FckEditorLocaleService;
import com.norvetia.easyfck.services.FckEditorService;
import com.norvetia.easyfck.util.LegacyT5ServiceHelper;

import java.util.Locale;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.AfterRender;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.IncludeJavaScriptLibrary;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.ioc.annotations.Symbol;
import org.apache.tapestry5.services.ApplicationGlobals;
import org.apache.tapestry5.services.FormSupport;

/**
 * This is the master component for FckEditor.
 */
@IncludeJavaScriptLibrary(value="classpath:com/norvetia/easyfck/fckeditor/fckeditor.js")
public class FckEditor extends AbstractEditorTextField {
	
	/**
	 * Custom skin path (server path or a classpath one)
	 */
	@Parameter(defaultPrefix="literal")
	private String _skinPath;
	
	/**
	 * Fck toolbar set (default 'Default')
	 */
	@Parameter(defaultPrefix="literal",value="Default")
	private String _toolbarSet;

	/**
	 * Fckeditor server configuration file
	 */
	@Parameter(allowNull=false)
	private Asset _configuration;

	/**
	 * Height of the editor
	 */
	@Parameter(defaultPrefix = "literal", value="300px")
	private String _height;

	/**
	 * Width of the editor
	 */
	@Parameter(defaultPrefix = "literal", value="600px")
	private String _width;

	/**
	 * Provide a custom Locale for editor
	 */
	@Parameter(allowNull=false)
	private Locale customLocale;
	
	/**
	 * Must match the alias registered by the module, since it becomes part of the configuration
	 * URL.
	 */
	@Inject @Symbol(FckEditorConstants.EDITOR_CONTEXT)
	private String location;
	
	/**
	 * Needed to tell whether customLocale was actually bound before using it.
	 */
	@Inject
	private ComponentResources componentResources;

	/**
	 * Rendering of the page
	 */
	@Environmental
	private RenderSupport _pageRenderSupport;

	/**
	 * Retreive ui defaults service (importer skin, etc)
	 */
	@Inject
	private FckEditorService editorService;
	
	//value written AFTER component body execution
	private String _value;

    /**
     * Used to look up the locale service
     */
    @Inject
    private ApplicationGlobals applicationGlobals;

    /**
     * Injected in order to retreive local.
     */
    @Inject
    private Locale locale;
    
    /**
     * Link the form to fckeditor (binding changement value)
     */
    @Inject
    private FormSupport formSupport;

    /**
     * Write 'textarea' tags, then execute body, then write post body.
     * 
     * @see org.apache.tapestry5.corelib.components.AbstractTextField#writeFieldTag(org.apache.tapestry5.MarkupWriter, java.lang.String)
     */
    @Override
	protected final void writeFieldTag(MarkupWriter writer, String value) {
		// The element is left open here and closed in afterRender, after the body and value are
		// written.
		writer.element("textarea", "name", getControlName(), "id", getClientId(), "cols", getWidth());
		
		//keep value for afterRender()
		_value = value;
	}
	
	/**
	 * Write all javascript config
	 */
	@AfterRender
	final void afterRender(MarkupWriter writer) {
		// A null value leaves the textarea empty.
		if(_value != null) {
			writer.write(_value);
		}
		
		// Closes the textarea opened in writeFieldTag.
		writer.end();
		
		// Scripts go through RenderSupport rather than inline markup, so ReplaceTextarea runs when
		// the textarea already exists in the page.
		writeScript();
	}
	
	/**
	 * Write provided configuration to script dependency
	 */
	final void writeScript() {
		// ':' in the client id is replaced by '_' to keep the variable name a valid identifier,
		// e.g. "form:body" gives "easy_fck_editor_form_body".
		String editorVar = "easy_fck_editor_" + getClientId().replace(':', '_');
		_pageRenderSupport.addScript("var %s = new FCKeditor(\"%s\");", editorVar, getClientId());
		
		//retreive editor base path and configurationUrl path
		_pageRenderSupport.addScript("%s.BasePath = '%s';", editorVar, editorService.getEditorBasePath());
		
		//Config['CustomConfigurationsPath'] (easyfck default configuration or custom one)
		if(_configuration != null) {
			/*
			 * Persist the configuration, with the custom skin path when set,
			 * then reference it by its resource path in the configuration url.
			 */
			if(_skinPath != null) {
				// Persisting must happen before the URL is emitted, so the configure request can
				// find the content by its id.
				editorService.persistEditorConfiguration(_configuration, _skinPath);
			}
			else {
				editorService.persistEditorConfiguration(_configuration);
			}
			
			// Example: context "/app/", location "easyfck" and path "cfg/fck.js" give
			// "/app/assets/easyfck/configure?id=cfg/fck.js".
			String configurationUrl = editorService.getApplicationContext() + "assets/" + location + "/configure?id=" + _configuration.getResource().getPath();
			
			_pageRenderSupport.addScript("%s.Config['CustomConfigurationsPath'] = '%s';", editorVar, configurationUrl);
		}

		//toolbar set
		if(_toolbarSet != null) {
			// Null only when explicitly bound to null, since the default is "Default".
			_pageRenderSupport.addScript("%s.ToolbarSet = '%s';", editorVar, _toolbarSet);
		}

		//AutoDetectLanguage
		_pageRenderSupport.addScript("%s.Config['AutoDetectLanguage'] = false;", editorVar);
		
		//DefaultLanguage
		if(componentResources.isBound("customLocale")) {
			// Only the language code is passed, so fr_FR becomes "fr".
			_pageRenderSupport.addScript("%s.Config['DefaultLanguage'] = '%s';", editorVar, customLocale.getLanguage());
		}
		//if not, use custom locale service if available (looked up, not injected), else the request locale
		else {
			// Looked up on every render, and it can be null when no such service is registered.
			FckEditorLocaleService localeService = LegacyT5ServiceHelper.getService(FckEditorLocaleService.class, applicationGlobals.getServletContext());
			
			// Falls back to the request locale when there is no service or it has no locale.
			if(localeService == null || localeService.getLocale() == null) {
				_pageRenderSupport.addScript("%s.Config['DefaultLanguage'] = '%s';", editorVar, locale.getLanguage());
			}
			else {
				_pageRenderSupport.addScript("%s.Config['DefaultLanguage'] = '%s';", editorVar, localeService.getLocale().getLanguage());
			}
		}

		//Height
		_pageRenderSupport.addScript("%s.Height = '%s';", editorVar, _height);
		//Width
		_pageRenderSupport.addScript("%s.Width = '%s';", editorVar, _width);

		//Replace text area by FckEditor
		_pageRenderSupport.addScript("%s.ReplaceTextarea();", editorVar);

		//Update linked field on form submit
		_pageRenderSupport.addScript("$('%s').observe(Tapestry.FORM_PROCESS_SUBMIT_EVENT, function() { FCKeditorAPI.GetInstance('%s').UpdateLinkedField(); });", formSupport.getClientId(), getClientId());
	}
}
