/*
 * Checks which classpath asset aliases FckEditorModule contributes for a given context name and
 * Tapestry version.
 */
package com.norvetia.easyfck;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.tapestry5.ioc.MappedConfiguration;
import org.junit.Test;

public class FckEditorModuleTest {

	@Test
	public void defaultContextIsAliasedOnlyBeforeTapestry52() {
		// From 5.2 on, the default easyfck context gets no alias.
		assertEquals(Collections.emptyMap(), aliases("easyfck", "5.2.6"));
		assertEquals(Collections.singletonMap("easyfck", "com/norvetia/easyfck"), aliases("easyfck", "5.1.0.5"));
		// Any other context is aliased, even on 5.2.
		assertEquals(Collections.singletonMap("fck", "com/norvetia/easyfck"), aliases("fck", "5.2.6"));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> aliases(String context, String t5Version) {
		final Map<String, String> aliases = new HashMap<String, String>();
		// The proxy records the first two arguments of each call as a key and its value.
		FckEditorModule.contributeClasspathAssetAliasManager(Stub.of(MappedConfiguration.class, (proxy, method, args) -> aliases.put((String) args[0], (String) args[1])), context, t5Version);
		return aliases;
	}
}
