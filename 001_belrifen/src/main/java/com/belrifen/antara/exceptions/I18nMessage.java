package com.belrifen.antara.exceptions;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A message made of literal texts and message keys, translated only when it is read (getResult), so
 * the same message can be shown in the locale of whoever reads it.
 */
public class I18nMessage implements Message, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Part> parts = new ArrayList<Part>();

	protected I18nMessage() {
	}

	public static I18nMessage create() {
		return new I18nMessage();
	}

	/**
	 * A message holding only the given key.
	 */
	public static I18nMessage translated(String key) {
		return create().concatI18n(key).end();
	}

	@Override
	public I18nMessage concat(Object text) {
		// String.valueOf turns null into the text "null".
		parts.add(new Part(String.valueOf(text), false));
		return this;
	}

	@Override
	public I18nMessage concatI18n(String key) {
		parts.add(new Part(key, true));
		return this;
	}

	/**
	 * Adds a parameter, shown as given, to the last part.
	 */
	@Override
	public I18nMessage with(Object parameter) {
		lastPart().parameters.add(new Part(String.valueOf(parameter), false));
		return this;
	}

	/**
	 * Adds a parameter, translated as a key, to the last part.
	 */
	@Override
	public I18nMessage withI18n(Object key) {
		lastPart().parameters.add(new Part(String.valueOf(key), true));
		return this;
	}

	@Override
	public I18nMessage end() {
		return this;
	}

	/**
	 * Appends the parts of the other message to this one.
	 */
	public I18nMessage copyMessagesFrom(I18nMessage other) {
		if (other != null) {
			// Adds the same Part objects, not copies, so a later with() here can add parameters to
			// the other message's last part too.
			parts.addAll(other.parts);
		}
		return this;
	}

	public boolean isEmpty() {
		return parts.isEmpty();
	}

	public String getResult() {
		// Uses the JVM default locale, not the reader's; pass a locale where one is known.
		return getResult(Locale.getDefault());
	}

	public String getResult(Locale locale) {
		StringBuilder result = new StringBuilder();
		for (Part part : parts) {
			result.append(part.resolve(locale));
		}
		return result.toString();
	}

	@Override
	public String toString() {
		return getResult();
	}

	private Part lastPart() {
		// An empty literal part lets with() run first; create().with(5).getResult() is then " 5",
		// with a leading space.
		if (parts.isEmpty()) {
			parts.add(new Part("", false));
		}
		return parts.get(parts.size() - 1);
	}

	private static class Part implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String text;
		private final boolean key;
		private final List<Part> parameters = new ArrayList<Part>(0);

		Part(String text, boolean key) {
			this.text = text;
			this.key = key;
		}

		String resolve(Locale locale) {
			String resolved = key ? DefaultMessages.get(text, locale) : text;
			// A null translation skips its parameters, and StringBuilder.append then writes it as
			// "null".
			if (parameters.isEmpty() || resolved == null) {
				return resolved;
			}
			Object[] values = new Object[parameters.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = parameters.get(i).resolve(locale);
			}
			if (resolved.indexOf('{') < 0) {
				// A key without placeholders: the parameters follow it.
				StringBuilder joined = new StringBuilder(resolved);
				// For example, "Campo" with parameters A and B gives "Campo A B".
				for (Object value : values) {
					joined.append(' ').append(value);
				}
				return joined.toString();
			}
			return DefaultMessages.formatMessage(resolved, values);
		}
	}
}
