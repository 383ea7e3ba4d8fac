package com.norvetia.easyfck.resolvers;

import com.norvetia.easyfck.services.FckEditorLocaleService;
import com.norvetia.easyfck.util.LegacyT5ServiceHelper;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import net.fckeditor.localization.LocaleResolver;

import org.apache.tapestry5.ioc.services.ThreadLocale;

/**
 * Finds Tapestry services through the registry that LegacyT5ServiceHelper placed on the request.
 */
public class FckEditorLanguageResolver implements LocaleResolver {

	@Override
	public Locale resolveLocale(HttpServletRequest request) {
		// Return the locale provided by a FckEditorLocaleService, otherwise the Tapestry thread locale.
		FckEditorLocaleService localeService = LegacyT5ServiceHelper.getService(FckEditorLocaleService.class, request);

		// A missing service or a null locale both fall through to the thread locale.
		if ( localeService != null && localeService.getLocale() != null ) {

			// Do not use the default locale YET, a service was by the user provided, do not mix them up.
			return localeService.getLocale();
		}
		ThreadLocale threadLocale = LegacyT5ServiceHelper.getService(ThreadLocale.class, request);
		return threadLocale.getLocale();
	}
}
