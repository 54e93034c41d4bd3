/*
 * Application error for data-integrity violations. The string constructors wrap their text into an
 * I18nMessage before reaching ApplicationException.
 */
package com.belrifen.antara.exceptions;

public class IntegrityException extends ApplicationException {
  public static int UNICIADE_VIOLADA = 1;
  public static int CHAVE_ESTRANGEIRA_VIOLADA = 2;
  public static int CHAVE_PRIMARIA_VIOLADA = 3;

  /**
   * Only the (int, String) constructor sets this. Otherwise it stays 0, which is none of the three
   * codes above.
   */
  private int causa;

  public IntegrityException(int causa, String string) {
    this(string);
    this.causa = causa;
  }

  public IntegrityException(Throwable cause) {
    super(cause);
  }

  public IntegrityException(I18nMessage message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Adds the text with concat rather than concatI18n.
   */
  public IntegrityException(String message) {
    this(I18nMessage.create().concat(message).end());
  }

  public IntegrityException(I18nMessage message) {
    super(message);
  }

  public int getCausa() {
    return causa;
  }
}
