/*
 * Collects validation messages and joins them under a title into one error text.
 */
package com.belrifen.antara.venda.exportacao.validation;

import java.util.HashSet;
import java.util.Set;

public class ExportDeliverySheetValidator {

    /**
     * A set, so a repeated message is stored once; HashSet gives no iteration order.
     */
    private Set<String> erros = new HashSet<>();
    private String titleMessage;

    public void addError(String message) {
        this.erros.add(message);
    }

    public boolean containError() {
        return erros.size() > 0;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public String getErrorMessage() {
        StringBuffer message = new StringBuffer();
        // Title first, then messages, with no separator; an unset title appends "null".
        message.append(this.titleMessage);
        for (String errorMessage : erros) {
            message.append(errorMessage);
        }
        return message.toString();
    }
}
