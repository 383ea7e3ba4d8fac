/*
 * Checks that Tapestry5VersionUtil reads a version string as the number formed by its first two
 * digits.
 */
package com.norvetia.easyfck.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Tapestry5VersionUtilTest {

	@Test
	public void versionIsItsFirstTwoDigits() {
		assertEquals(50, Tapestry5VersionUtil.getTapestryVersion("5.0.19"));
		// Parts after the second are ignored here.
		assertEquals(51, Tapestry5VersionUtil.getTapestryVersion("5.1.0.5"));
		assertEquals(52, Tapestry5VersionUtil.getTapestryVersion("5.2.6"));
	}
}
