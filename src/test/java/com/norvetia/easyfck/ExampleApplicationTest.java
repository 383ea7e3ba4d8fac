/*
 * Runs the example application in ExampleServer's Jetty and checks it over HTTP: the rendered
 * editor script, a form submit, the configuration URL and the served editor files. The tests share
 * one server and its session cookies, so a nanoTime value keeps the submitted text unique.
 */
package com.norvetia.easyfck;

import static com.norvetia.easyfck.ExampleServer.get;
import static com.norvetia.easyfck.ExampleServer.post;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The editor component and its configuration URL, in the example application.
 */
public class ExampleApplicationTest {

	/**
	 * Root context "/" + "assets/" + version "1.0" from AppModule + "/" + "easyfck" +
	 * "/fckeditor/"; the version part is added only from Tapestry 5.2 on.
	 */
	private static final String BASE_PATH = "/assets/1.0/easyfck/fckeditor/";

	@Test
	public void pageRendersTheTextareaAndTheEditorScript() throws Exception {
		// There is no lang parameter, so the example locale service gives null and the language
		// comes from Accept-Language.
		String page = get("/", "Accept-Language", "de");
		String[] expected = { "<textarea id=\"text\" name=\"text\">",
				"var easy_fck_editor_text = new FCKeditor(\"text\");",
				"easy_fck_editor_text.BasePath = '" + BASE_PATH + "';",
				"easy_fck_editor_text.Config['CustomConfigurationsPath'] = '/assets/easyfck/configure?id=fckconfig.js';",
				"easy_fck_editor_text.ToolbarSet = 'Default';",
				"easy_fck_editor_text.Config['DefaultLanguage'] = 'de';",
				"easy_fck_editor_text.Height = '300px';",
				"easy_fck_editor_text.Width = '600px';",
				"easy_fck_editor_text.ReplaceTextarea();",
				"$('form').observe(Tapestry.FORM_PROCESS_SUBMIT_EVENT, function() { FCKeditorAPI.GetInstance('text').UpdateLinkedField(); });" };
		// Each line only has to appear somewhere in the page; their order is not checked.
		for (String line : expected) {
			assertThat(page, containsString(line));
		}
	}

	@Test
	public void submittedFormStoresTheValue() throws Exception {
		// The t:formdata value of a rendered form is sent back with the post, as Tapestry's form
		// submission expects.
		Matcher formData = Pattern.compile("value=\"([^\"]*)\" name=\"t:formdata\"").matcher(get("/"));
		assertTrue(formData.find());
		String text = "<p>Saved " + System.nanoTime() + "</p>";
		String form = "t:formdata=" + URLEncoder.encode(formData.group(1), "UTF-8") + "&text=" + URLEncoder.encode(text, "UTF-8");

		String page = post("/index.form", "application/x-www-form-urlencoded", form.getBytes("UTF-8"));

		// The stored value is rendered escaped, so < and > come back as entities.
		assertThat(page, containsString("<div id=\"saved\">" + text.replace("<", "&lt;").replace(">", "&gt;") + "</div>"));
	}

	@Test
	public void configureUrlReturnsTheConfigurationWithTheSkinPath() throws Exception {
		get("/");
		String configuration = new String(Files.readAllBytes(Paths.get("src/test/webapp/fckconfig.js")), "UTF-8");

		// A classpath: skin becomes BASE_PATH plus the rest of the path, so
		// classpath:editor/skins/silver/ gives the line expected here.
		assertEquals(configuration + "\nFCKConfig.SkinPath = '" + BASE_PATH + "editor/skins/silver/';\n",
				get("/assets/easyfck/configure?id=fckconfig.js"));
	}

	@Test
	public void editorScriptIsServedUnderTheBasePath() throws Exception {
		assertThat(get(BASE_PATH + "fckeditor.js"), containsString("function FCKeditor(instanceName)"));
	}
}
