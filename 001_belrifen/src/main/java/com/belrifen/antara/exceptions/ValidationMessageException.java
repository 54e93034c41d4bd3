/*
 * Business-rule exception whose localized text joins the texts of the held ErrorMessage list.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.util.validation.ErrorMessage;

import java.util.List;

public class ValidationMessageException extends BusinessRuleException {

    private final List<ErrorMessage> errorMessage;

    public ValidationMessageException(List<ErrorMessage> errorMessage){
        this.errorMessage = errorMessage;
    }


    @Override
    public String getLocalizedMessage() {
        StringBuilder builder = new StringBuilder();
        // Each entry's text is followed by two line breaks, so an empty list yields an empty
        // string.
        for(ErrorMessage message: errorMessage){
            builder.append(message.getLocalizedMessage()).append("\n\n");
        }

        return builder.toString();
    }
}
