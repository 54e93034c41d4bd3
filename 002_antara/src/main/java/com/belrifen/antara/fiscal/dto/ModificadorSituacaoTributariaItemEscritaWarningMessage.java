/*
 * Wraps one I18nMessage as a warning. getTranslatedMessage returns its getResult() text, so a null
 * message makes that call throw NullPointerException.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;

public class ModificadorSituacaoTributariaItemEscritaWarningMessage implements Serializable {

    private I18nMessage message;

    public ModificadorSituacaoTributariaItemEscritaWarningMessage(I18nMessage message) {
        this.message = message;
    }

    public I18nMessage getMessage(){
        return message;
    }

    public String getTranslatedMessage() {
        return message.getResult();
    }


}
