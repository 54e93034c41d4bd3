/*
 * Checked exception extending Exception directly, with an optional message.
 */
package com.belrifen.antara.exceptions;

public class InexistentKeyException extends Exception {

  public InexistentKeyException() {
    super();
  }

  public InexistentKeyException(String message) {
    super(message);
  }
}
