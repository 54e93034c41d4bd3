/*
 * Holds the generated file text together with the taxpayer it was built for. create sets the text,
 * and with attaches the taxpayer to the same instance.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Contribuinte;

import java.io.Serializable;

public class CreditoAcumuladoFile implements Serializable {
    private String              text;
    private Contribuinte  contribuinte;

    private CreditoAcumuladoFile(String text) {
        this.text = text;
    }

    public static CreditoAcumuladoFile create(String text){
        return new CreditoAcumuladoFile(text);
    }

    /**
     * Changes and returns this same instance, so create(...).with(...) chains. Without this call
     * getContribuinte returns null.
     */
    public CreditoAcumuladoFile with(Contribuinte contribuinte){
        this.contribuinte = contribuinte;
        return this;
    }

    public String getText() {
        return text;
    }

    public Contribuinte getContribuinte() {
        return contribuinte;
    }
}
