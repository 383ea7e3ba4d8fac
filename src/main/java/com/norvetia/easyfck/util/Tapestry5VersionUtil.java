package com.norvetia.easyfck.util;

/**
 * convert the version number into a usable form.
 * Helper to support several versions of Tapestry 5.
 * 
 *
 */
public class Tapestry5VersionUtil {

	/**
	 * Retreive a interger representing Tapestry 5 version
	 * 
	 * 5.0.19 = 50
	 * 5.0.18 = 50
	 * 5.0.17 = 50
	 * 5.1.x = 51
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
