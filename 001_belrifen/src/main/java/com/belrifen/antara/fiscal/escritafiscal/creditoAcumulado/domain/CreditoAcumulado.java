/*
 * Wraps the Contribuinte built from a CreditoAcumuladoDomain together with a separately set
 * Encerramento. It renders the whole file by appending the contributor text and then the
 * Encerramento text.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;

public class CreditoAcumulado implements Serializable {

    private Contribuinte contribuinte;

    private Encerramento encerramento;

    public CreditoAcumulado(CreditoAcumuladoDomain creditoAcumuladoDomain) {
        this.contribuinte = new Contribuinte(creditoAcumuladoDomain);
    }

    public Contribuinte getContribuinte() {
        return contribuinte;
    }

    public void setContribuinte(Contribuinte contribuinte) {
        this.contribuinte = contribuinte;
    }

    public void setEncerramento(Encerramento encerramento) {
        this.encerramento = encerramento;
    }

    @Override
    public String toString() {
        StringBuilder sped = new StringBuilder();

        // setEncerramento must be called first, because the constructor leaves encerramento null
        // and it is dereferenced on the next line.
        sped.append(contribuinte.toString());
        sped.append(encerramento.toString());
        return sped.toString();
    }

}
