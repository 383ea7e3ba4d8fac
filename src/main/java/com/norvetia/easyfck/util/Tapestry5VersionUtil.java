package com.norvetia.easyfck.util;

/**
 * convert the version number into a usable form.
 * 
 *
 */
public class Tapestry5VersionUtil {

	/**
	 * 
	 * @param tapestryVersion -- Tapestry version string (ex: 5.3.2). Only the first two digits matter.
	 * @return
	 */
	public static int getTapestryVersion(String tapestryVersion) {
		// Removes the dots and keeps the first two digits, so "5.3.2" gives 53. A string with
		// fewer than two digits throws.
		String ver = tapestryVersion.replaceAll("\\.","").substring(0, 2);
		return Integer.parseInt(ver);
	}
}
