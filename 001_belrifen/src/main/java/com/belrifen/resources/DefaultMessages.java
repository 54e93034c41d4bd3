package com.belrifen.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's messages, looked up by key in the bundle com/belrifen/resources/messages*.properties.
 * A key that the bundle does not hold is returned as it is.
 */
public final class DefaultMessages {

	private static final String BUNDLE_NAME = "com.belrifen.resources.messages";

	private DefaultMessages() {
	}

	public static String get(String key) {
		return get(key, Locale.getDefault());
	}

	public static String get(String key, Locale locale) {
		if (key == null) {
			// Guarded because ResourceBundle.getString throws on a null key.
			return null;
		}
		try {
			return getResource(locale).getString(key);
		} catch (MissingResourceException e) {
			// Also reached when the bundle itself is missing, since getBundle throws the same
			// exception.
			return key;
		}
	}

	public static ResourceBundle getResource() {
		return getResource(Locale.getDefault());
	}

	public static ResourceBundle getResource(Locale locale) {
		// A null locale falls back to the JVM default.
		return ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale);
	}

	/**
	 * Fills the {0}, {1}... placeholders of the pattern with the arguments.
	 */
	public static String formatMessage(String pattern, Object... arguments) {
		if (pattern == null) {
			return null;
		}
		// MessageFormat treats single quotes as escapes, so write '' for a literal quote.
		return MessageFormat.format(pattern, arguments);
	}
}
