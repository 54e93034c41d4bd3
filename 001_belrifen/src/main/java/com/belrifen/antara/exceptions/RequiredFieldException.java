/*
 * Unchecked exception that stores a field name as its message and renders the localized message
 * through ValidationHelper.requiredMessage.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.validation.ValidationHelper;

public class RequiredFieldException extends RuntimeException {

  public RequiredFieldException(String field) {
    super(field);
  }

  @Override
  public String getLocalizedMessage() {
    return ValidationHelper.requiredMessage(getMessage());
  }
}
