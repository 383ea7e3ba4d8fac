/*
 * Supplies the editor locale; when it returns null, FckEditorLanguageResolver uses the Tapestry
 * thread locale instead.
 */
package com.norvetia.easyfck.services;

import java.util.Locale;

public interface FckEditorLocaleService {

	public Locale getLocale();

}
