/*
 * Calls Tapestry5InterceptFckActivityFilter.service directly, with proxies for the request,
 * response, servlet context and registry, so FCKeditor.Java's dispatcher and the library's
 * resolvers run without a server. A map of services serves as the registry: looking up a class not
 * in the map throws, as a registry without that service would. The answer is whatever the filter
 * wrote to the response writer.
 */
package net.fckeditor.connector;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import com.norvetia.easyfck.Stub;
import com.norvetia.easyfck.services.FckEditorLocaleService;
import com.norvetia.easyfck.services.FckEditorUserRightService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tapestry5.ioc.Registry;
import org.apache.tapestry5.ioc.services.ThreadLocale;
import org.apache.tapestry5.services.ApplicationGlobals;
import org.junit.Test;
import org.slf4j.LoggerFactory;

/**
 * The file browser's answers where the application's services refuse a right or give a locale,
 * through the filter, FCKeditor.Java's dispatcher and the library's resolvers.
 */
public class Tapestry5InterceptFckActivityFilterTest {

	/**
	 * This is returned as the servlet path, so the filter treats each request as one to the file
	 * browser.
	 */
	private static final String BROWSER = "/assets/easyfck/fckeditor/editor/filemanager/browser/default/fckeditor";

	@Test
	public void eachRefusedRightGetsItsNotAuthorizedAnswer() throws Exception {
		// Each check refuses one right and sends the command that needs it, so only that refusal
		// message can appear.
		assertThat(call("GET", services(refusing("canBrowseFiles"), null, Locale.ENGLISH), "Command", "GetFoldersAndFiles", "Type", "File", "CurrentFolder", "/"),
				containsString("You are not authorized to browse/list files and/or folders!"));
		assertThat(call("GET", services(refusing("canCreateFolders"), null, Locale.ENGLISH), "Command", "CreateFolder", "Type", "File", "CurrentFolder", "/", "NewFolderName", "new"),
				containsString("You are not authorized to create folders!"));
		// The upload request has no body; the refusal is expected before any file is read.
		assertThat(call("POST", services(refusing("canUploadFiles"), null, Locale.ENGLISH), "Command", "FileUpload", "Type", "File", "CurrentFolder", "/"),
				containsString("You are not authorized to upload files!"));
	}

	@Test
	public void badCommandOrTypeGetsItsError() throws Exception {
		// No right is named none, so every right is granted.
		Map<Class<?>, Object> services = services(refusing("none"), null, Locale.ENGLISH);
		assertThat(call("GET", services, "Command", "Bad", "Type", "File", "CurrentFolder", "/"), containsString("Invalid command specified"));
		assertThat(call("GET", services, "Command", "GetFolders", "Type", "Bad", "CurrentFolder", "/"), containsString("Invalid resource type specified"));
	}

	@Test
	public void messagesFollowTheLocaleServiceElseTheThreadLocale() throws Exception {
		FckEditorLocaleService french = Stub.of(FckEditorLocaleService.class, (proxy, method, args) -> Locale.FRENCH);
		FckEditorLocaleService none = Stub.of(FckEditorLocaleService.class, (proxy, method, args) -> null);
		// The locale service's French wins over the English thread locale.
		assertThat(call("GET", services(refusing("none"), french, Locale.ENGLISH), "Command", "Bad"), containsString("Commande invalide"));
		// A locale service that answers null leaves the thread locale to decide.
		assertThat(call("GET", services(refusing("none"), none, Locale.FRENCH), "Command", "Bad"), containsString("Commande invalide"));
		// With no locale service registered, the thread locale decides too.
		assertThat(call("GET", services(refusing("none"), null, Locale.FRENCH), "Command", "Bad"), containsString("Commande invalide"));
	}

	private static FckEditorUserRightService refusing(String right) {
		// Every right method answers true except the named one: refusing("canUploadFiles") still
		// grants browsing and folder creation.
		return Stub.of(FckEditorUserRightService.class, (proxy, method, args) -> !method.getName().equals(right));
	}

	/**
	 * The application's services; a null locale service is none.
	 */
	private static Map<Class<?>, Object> services(FckEditorUserRightService rights, FckEditorLocaleService localeService, Locale threadLocale) {
		Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
		services.put(FckEditorUserRightService.class, rights);
		// A ThreadLocale is always registered, answering the given locale as the fallback for
		// messages.
		services.put(ThreadLocale.class, Stub.of(ThreadLocale.class, (proxy, method, args) -> threadLocale));
		if (localeService != null) {
			services.put(FckEditorLocaleService.class, localeService);
		}
		return services;
	}

	/**
	 * The filter's answer to a request to the file browser, with its parameters as name and value pairs.
	 */
	private static String call(String requestMethod, Map<Class<?>, Object> services, String... parameters) throws Exception {
		// args[0] is the service class being asked for.
		Registry registry = Stub.of(Registry.class, (proxy, method, args) -> {
			if (!services.containsKey(args[0])) {
				throw new RuntimeException("No service implements " + args[0]);
			}
			return services.get(args[0]);
		});
		ServletContext servletContext = Stub.of(ServletContext.class, (proxy, method, args) -> registry);
		// This map backs setAttribute and getAttribute, so anything stored on the request during
		// the call can be read back.
		Map<String, Object> attributes = new HashMap<String, Object>();
		Map<String, String> parameterMap = new HashMap<String, String>();
		for (int i = 0; i < parameters.length; i += 2) {
			parameterMap.put(parameters[i], parameters[i + 1]);
		}
		// Every other request method answers null, including headers, the content type and the
		// input stream.
		HttpServletRequest request = Stub.of(HttpServletRequest.class, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getServletPath":
				return BROWSER;
			case "getMethod":
				return requestMethod;
			case "getParameter":
				return parameterMap.get(args[0]);
			case "setAttribute":
				return attributes.put((String) args[0], args[1]);
			case "getAttribute":
				return attributes.get(args[0]);
			default:
				return null;
			}
		});
		StringWriter answer = new StringWriter();
		// A PrintWriter over a StringWriter passes writes straight on, so the answer can be read
		// without a flush.
		HttpServletResponse response = Stub.of(HttpServletResponse.class, (proxy, method, args) -> method.getName().equals("getWriter") ? new PrintWriter(answer) : null);

		// The handler passed to service is null: these requests must be answered by the filter
		// itself, not handed on.
		new Tapestry5InterceptFckActivityFilter(Stub.of(ApplicationGlobals.class, (proxy, method, args) -> servletContext), null,
				LoggerFactory.getLogger(Tapestry5InterceptFckActivityFilterTest.class), "easyfck", null).service(request, response, null);
		return answer.toString();
	}
}
