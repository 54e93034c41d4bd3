/*
 * Lists three ways to cancel cheques, reversing the movements, reissuing another cheque, or
 * cancelling a series, with the codes 1 to 3. simNao wraps all three in a Domain and value maps a
 * code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CancelamentoCheque implements EnumDomain {


    /**
     * Labels come from the CANCELAR_ keys, which differ from the constant names, and are stored
     * once when the enum is initialised.
     */
    CANCELAMENTO_CHEQUE_COM_ESTORNO_MOVIMENTOS("1", DefaultMessages.get("CANCELAR_CHEQUE_COM_ESTORNO_MOVIMENTOS")),
    CANCELAMENTO_CHEQUE_EMISSAO_OUTRO("2" ,DefaultMessages.get("CANCELAR_CHEQUE_COM_REEMISSAO")),
    CANCELAMENTO_SERIE_CHEQUES("3", DefaultMessages.get("CANCELAR_SERIE_CHEQUES"));

    private String value;
    private String meaning;


    CancelamentoCheque(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao(){
        // Constants and labels are listed in the same order, so the second entry of each array
        // belongs to the second option.
        return new Domain(
                new CancelamentoCheque[] {
                        CANCELAMENTO_CHEQUE_COM_ESTORNO_MOVIMENTOS,
                        CANCELAMENTO_CHEQUE_EMISSAO_OUTRO,
                        CANCELAMENTO_SERIE_CHEQUES},
                new String[] {
                        DefaultMessages.get("CANCELAR_CHEQUE_COM_ESTORNO_MOVIMENTOS"),
                        DefaultMessages.get("CANCELAR_CHEQUE_COM_REEMISSAO"),
                        DefaultMessages.get("CANCELAR_SERIE_CHEQUES")
                });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return this.meaning;
    }

    public static CancelamentoCheque value(String value){
        if("1".equals(value))
            return CANCELAMENTO_CHEQUE_COM_ESTORNO_MOVIMENTOS;
        if("2".equals(value))
            return CANCELAMENTO_CHEQUE_EMISSAO_OUTRO;
        // Every input other than "1" or "2", including null, an empty string or an unknown code,
        // yields the series cancellation; this method never returns null or throws.
        return CANCELAMENTO_SERIE_CHEQUES;
    }
}
