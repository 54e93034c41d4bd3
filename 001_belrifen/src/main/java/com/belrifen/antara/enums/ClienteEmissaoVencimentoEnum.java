/*
 * Four criteria, CLIENTE, EMISSAO, VENCIMENTO and PORTADOR, coded "1" to "4". The meaning is a
 * message key translated on each toString call. origemRegistroPlanoEstoqueFuturo wraps all four,
 * with translated labels, in a Domain, and value reverses a stored code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 *
 * <p>
 * Cliente, Emissão, Vencimento ou Portador
 * <p>
 *
 */
public enum ClienteEmissaoVencimentoEnum implements EnumDomain {

    CLIENTE("1","CLIENTE"),
    EMISSAO("2","EMISSAO"),
    VENCIMENTO("3","VENCIMENTO"),
    PORTADOR("4","PORTADOR");

    private String value;
    private String meaning;

    ClienteEmissaoVencimentoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The labels are looked up with the same keys the constants store, in the same order as the
     * constants array.
     */
    public static Domain origemRegistroPlanoEstoqueFuturo(){
        return new Domain(new ClienteEmissaoVencimentoEnum[]{CLIENTE, EMISSAO, VENCIMENTO, PORTADOR},
                    new String[]{
                        DefaultMessages.get("CLIENTE"),
                        DefaultMessages.get("EMISSAO"),
                        DefaultMessages.get("VENCIMENTO"),
                        DefaultMessages.get("PORTADOR")
            });
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Exact code match; returns null for null or for any code outside "1" to "4".
     */
    public static ClienteEmissaoVencimentoEnum value(String value) {
        for(ClienteEmissaoVencimentoEnum objEnum : values()){
            if(objEnum.getValue().equals(value))
                return objEnum;
        }
        return null;
    }


}
