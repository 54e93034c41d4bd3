/*
 * Application exception whose message is the O_CAMPO key, a space and the JA_CADASTRADO key, with
 * the field as its argument.
 */
package com.belrifen.antara.exceptions;

/**
 * Exceção utilizada quando uma regra de unicidade tenta ser violada em um campo.
 *
 *
 */
public class UniquenessViolatedException extends ApplicationException {

  
                                                 
    private static I18nMessage buildMessage(String field, boolean internationalized){
        Message message = I18nMessage.create()
                .concatI18n("O_CAMPO").concat(" ");
        // When internationalized is true, the field is passed through withI18n as a message key;
        // otherwise it goes through with as literal text.
        if(internationalized){
            message.concatI18n("JA_CADASTRADO").withI18n(field);
        }else{
            message.concatI18n("JA_CADASTRADO").with(field);
        }

        return message.end();
    }
    
    /**
     * Defaults to treating the field as literal text.
     */
    public UniquenessViolatedException(String field) {
        this(field, false);
    }
                                                 
    public UniquenessViolatedException(String field, boolean internationalized){
        super(buildMessage(field, internationalized));
    }
}
