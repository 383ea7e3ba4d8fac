package com.norvetia.easyfck.util;

/**
 * Helper to support several versions of Tapestry 5.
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
	 * @param version
	 * @return
	 */
	public static int getTapestryVersion(String version) {
		String ver = version.replaceAll("\\.","").substring(0, 2);
		
		return Integer.parseInt(ver);
	}
}
