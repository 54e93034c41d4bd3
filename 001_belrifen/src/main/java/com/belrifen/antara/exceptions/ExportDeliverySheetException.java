/*
 * Business error type that only forwards its message to BusinessRuntimeException.
 */
package com.belrifen.antara.exceptions;

public class ExportDeliverySheetException extends BusinessRuntimeException {
  public ExportDeliverySheetException(String message) {
    super(message);
  }
}
