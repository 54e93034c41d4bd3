package com.belrifen.antara.exceptions;

/**
 * The building steps of an I18nMessage: literal text, message keys and the parameters that fill the
 * placeholders ({0}, {1}...) of the last key; end() gives the finished message.
 */
public interface Message {

	Message concat(Object text);

	Message concatI18n(String key);

	/**
	 * Fills the placeholders of the most recently added part, whether key or text.
	 */
	Message with(Object parameter);

	Message withI18n(Object key);

	I18nMessage end();
}
