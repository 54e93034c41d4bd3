/*
 * Contract for mapping a throwable to the one a caller should see, which may be the same instance.
 */
package com.belrifen.system;

public interface ExceptionConverter {

    Throwable convert(Throwable exception);

}
