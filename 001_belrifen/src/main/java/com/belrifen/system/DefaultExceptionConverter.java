/*
 * Turns CXF SoapFault instances into plain RuntimeExceptions that carry only the message; every
 * other throwable is returned unchanged.
 */
package com.belrifen.system;

import org.apache.cxf.binding.soap.SoapFault;

public class DefaultExceptionConverter implements ExceptionConverter {

    public Throwable convert(Throwable exception) {
        if (exception instanceof SoapFault) {
            return new RuntimeException(exception.getMessage());
        }
        return exception;
    }

}
