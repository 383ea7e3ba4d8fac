package com.norvetia.easyfck;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example application of src/test/webapp in an embedded Jetty on a free port of this machine,
 * started once for all the tests, and HTTP calls to it.
 */
public final class ExampleServer {

	private static Server server;

	public static synchronized String url(String path) throws Exception {
		if (server == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
			server = new Server(new InetSocketAddress("127.0.0.1", 0));
			WebAppContext webapp = new WebAppContext("src/test/webapp", "/");
			webapp.setParentLoaderPriority(true);
			server.setHandler(webapp);
			server.start();
		}
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	/**
	 * The answer to a GET, with request headers given as name and value pairs.
	 */
	public static String get(String path, String... headers) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		return read(connection);
	}

	/**
	 * The answer to a POST of the body, after any redirect.
	 */
	public static String post(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		connection.getOutputStream().write(body);
		return read(connection);
	}

	private static String read(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String answer = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return answer;
	}
}
