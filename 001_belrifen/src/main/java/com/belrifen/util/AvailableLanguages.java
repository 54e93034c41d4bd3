/*
 * Builds an insertion-ordered map from each language's display name to a Language for its locale,
 * and resolves any locale to one entry by exact match, then by language alone, then US English.
 */
package com.belrifen.util;

import com.belrifen.antara.util.compartilhado.LanguageManager;
import com.belrifen.antara.util.compartilhado.language.Language;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The languages the program offers, by the name shown to the user.
 */
public class AvailableLanguages extends LinkedHashMap<String, Language> {

	private static final long serialVersionUID = 1L;

	/**
	 * Private, so instances come only from create, already filled.
	 */
	private AvailableLanguages() {
	}

	public static AvailableLanguages create() {
		AvailableLanguages languages = new AvailableLanguages();
		// Insertion order is the order getLanguage scans, so on a language-only match the first
		// entry listed for that language wins.
		languages.put(LanguageManager.LANG_PORTUGUES, Language.create(new Locale("pt", "BR")));
		languages.put(LanguageManager.LANG_ENGLISH_US, Language.create(Locale.US));
		languages.put(LanguageManager.LANG_ENGLISH_GB, Language.create(Locale.UK));
		languages.put(LanguageManager.LANG_ESPANHOL_MX, Language.create(new Locale("es", "MX")));
		languages.put(LanguageManager.LANG_CHINES_TW, Language.create(Locale.SIMPLIFIED_CHINESE));
		languages.put(LanguageManager.LANG_ALEMAO, Language.create(Locale.GERMANY));
		languages.put(LanguageManager.LANG_FRANCES, Language.create(Locale.FRANCE));
		languages.put(LanguageManager.LANG_ITALIANO, Language.create(Locale.ITALY));
		languages.put(LanguageManager.LANG_ESPANHOL_AR, Language.create(new Locale("es", "AR")));
		languages.put(LanguageManager.LANG_ESPANHOL_UY, Language.create(new Locale("es", "UY")));
		languages.put(LanguageManager.LANG_ESPANHOL_ES, Language.create(new Locale("es", "ES")));
		languages.put(LanguageManager.LANG_ESPANHOL_CL, Language.create(new Locale("es", "CL")));
		languages.put(LanguageManager.LANG_ESPANHOL_EC, Language.create(new Locale("es", "EC")));
		languages.put(LanguageManager.LANG_TAILANDES_TH, Language.create(new Locale("th", "TH")));
		return languages;
	}

	/**
	 * The language of the locale (or, failing that, of its language alone); US English when none
	 * matches.
	 */
	public Language getLanguage(Locale locale) {
		// An exact match needs the whole locale to be equal; a null locale never equals one, so it
		// falls through.
		for (Language language : values()) {
			if (language.getLocale().equals(locale)) {
				return language;
			}
		}
		if (locale != null) {
			for (Language language : values()) {
				// For example, es_PE has no exact entry and resolves to es_MX, the first Spanish
				// one; en_CA resolves to en_US.
				if (language.getLocale().getLanguage().equals(locale.getLanguage())) {
					return language;
				}
			}
		}
		return get(LanguageManager.LANG_ENGLISH_US);
	}
}
