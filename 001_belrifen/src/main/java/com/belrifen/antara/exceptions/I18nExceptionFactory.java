/*
 * Static builders of BusinessRuntimeInternationalizedException, each starting from a fixed i18n
 * key and adding arguments. Every method except defaultMessage comes in a pair that uses the same
 * key. In a pair, the ...I18n variant adds its arguments through withI18n and the other through
 * with.
 */
package com.belrifen.antara.exceptions;

public class I18nExceptionFactory {

  /**
   * Arguments fill the X_NAO_POSSUI_Y message in call order: x first, then y.
   */
  public static BusinessRuntimeInternationalizedException xNaoPossuiYI18nException(String x, String y) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y").withI18n(x).withI18n(y).end());
  }

  public static BusinessRuntimeInternationalizedException xNaoPossuiYException(String x, String y) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y").with(x).with(y).end());
  }

  /**
   * Both required variants use the X_IS_REQUIRED key with the argument as the only value.
   */
  public static BusinessRuntimeInternationalizedException requiredI18nMessage(String message) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n(message).end());
  }

  public static BusinessRuntimeInternationalizedException requiredMessage(String message) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_IS_REQUIRED").with(message).end());
  }

  /**
   * Both not-found variants use the X_NAO_ENCONTRADO key with the argument as the only value.
   */
  public static BusinessRuntimeInternationalizedException notFoundException(String message) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_ENCONTRADO").with(message).end());
  }

  public static BusinessRuntimeInternationalizedException notFoundI18nException(String message) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_ENCONTRADO").withI18n(message).end());
  }

  /**
   * Unlike the others, the key is supplied by the caller, and x is added as its single plain
   * argument.
   */
  public static BusinessRuntimeInternationalizedException defaultMessage(String message, String x) {
    return new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n(message).with(x).end());
  }

}
