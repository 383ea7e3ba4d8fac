/*
 * Checks the order in which FckEditor.writeScript picks the editor's DefaultLanguage. Its injected
 * fields are set by reflection, each to a proxy that answers every call with one fixed value.
 * Every script it adds is kept as formatted text, so the language line can be read back.
 */
package com.norvetia.easyfck.components;

import static com.norvetia.easyfck.Stub.set;
import static org.junit.Assert.assertEquals;

import com.norvetia.easyfck.Stub;
import com.norvetia.easyfck.services.FckEditorLocaleService;
import com.norvetia.easyfck.services.FckEditorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;

import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.ioc.Registry;
import org.apache.tapestry5.services.ApplicationGlobals;
import org.apache.tapestry5.services.FormSupport;
import org.junit.Test;

public class FckEditorTest {

	@Test
	public void defaultLanguageIsTheCustomLocaleThenTheLocaleServiceOnesThenTheRequestOne() throws Exception {
		// A bound customLocale wins over both the locale service and the request locale.
		assertEquals("fr", defaultLanguage(Locale.FRENCH, localeService(Locale.GERMAN), Locale.ITALIAN));
		assertEquals("de", defaultLanguage(null, localeService(Locale.GERMAN), Locale.ITALIAN));
		// A locale service that answers null falls through to the request locale.
		assertEquals("it", defaultLanguage(null, localeService(null), Locale.ITALIAN));
		// With no service in the registry the lookup throws, and the request locale is still
		// expected.
		assertEquals("it", defaultLanguage(null, null, Locale.ITALIAN));
	}

	private static FckEditorLocaleService localeService(Locale locale) {
		return Stub.of(FckEditorLocaleService.class, (proxy, method, args) -> locale);
	}

	/**
	 * The language that the editor's script is given; a null locale service is none in the registry.
	 */
	private static String defaultLanguage(Locale customLocale, FckEditorLocaleService localeService, Locale requestLocale) throws Exception {
		// Every registry lookup gives the locale service, or throws as a registry without one
		// would.
		Registry registry = Stub.of(Registry.class, (proxy, method, args) -> {
			if (localeService == null) {
				throw new RuntimeException("No service implements FckEditorLocaleService");
			}
			return localeService;
		});
		// The servlet context answers every call, such as an attribute lookup, with the registry.
		ServletContext servletContext = Stub.of(ServletContext.class, (proxy, method, args) -> registry);
		List<String> scripts = new ArrayList<String>();

		// componentResources answers any call with whether a custom locale was given, and the
		// client id text names the script variable easy_fck_editor_text.
		FckEditor editor = new FckEditor();
		set(editor, "componentResources", Stub.of(ComponentResources.class, (proxy, method, args) -> customLocale != null));
		set(editor, "customLocale", customLocale);
		set(editor, "applicationGlobals", Stub.of(ApplicationGlobals.class, (proxy, method, args) -> servletContext));
		set(editor, "locale", requestLocale);
		set(editor, "_pageRenderSupport", Stub.of(RenderSupport.class, (proxy, method, args) -> scripts.add(String.format((String) args[0], (Object[]) args[1]))));
		set(editor, "editorService", Stub.of(FckEditorService.class, (proxy, method, args) -> "/"));
		set(editor, "formSupport", Stub.of(FormSupport.class, (proxy, method, args) -> "form"));
		set(editor, "assignedClientId", "text");
		editor.writeScript();

		for (String script : scripts) {
			if (script.startsWith("easy_fck_editor_text.Config['DefaultLanguage'] = '")) {
				// The value runs from the first quote after '=' to the last quote, so "... =
				// 'de';" yields de; searching from '=' skips the quotes of ['DefaultLanguage'].
				return script.substring(script.indexOf('\'', script.indexOf('=')) + 1, script.lastIndexOf('\''));
			}
		}
		return null;
	}
}
