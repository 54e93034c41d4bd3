/*
 * Business-rule error taking either a ready I18nMessage or, with no arguments, a fixed message key
 * passed with true as the internationalized flag.
 */
package com.belrifen.antara.exceptions;

public class RegistroAlteradoException extends BusinessRuleException {

    public RegistroAlteradoException(I18nMessage message) {
        super(message);
    }

    public RegistroAlteradoException(){
        super("REGISTRO_ESTA_SENDO_UTILIZADO_POR_OUTRO_USUARIO_POR_FAVOR_AGUARDE_E_TENTE_NOVAMENTE_EM_ALGUNS_INSTANTES", true);
    }
}
