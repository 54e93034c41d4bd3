/*
 * Contract for records rendered as export text through toString, which may throw
 * BusinessRuntimeException.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

public interface RegistroUnixHelp {

    public static final String REGISTRO_NAO_UTILIZADO_NO_ANTARA = null;

    @Override
    String toString() throws BusinessRuntimeException;
}
