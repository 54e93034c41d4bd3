/*
 * Carries a company code, an NCM number as text and an accounting value, forming one row of sales
 * grouped by fiscal classification.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import java.io.Serializable;

public class VendaPorClassificacaoFiscalView implements Serializable {

    private Integer cdEmpresa ;
    private String nrNcm ;
    private Number vlContabil ;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    /**
     * Stores the decimal text of the Long, so leading zeros are lost: 0123 arrives as "123".
     * String.valueOf turns a null Long into the text "null" rather than null.
     */
    public void setNrNcmAsLong(Long nrNcm) {
        this.nrNcm = String.valueOf(nrNcm);
    }

    public Number getVlContabil() {
        return vlContabil;
    }

    public void setVlContabil(Number vlContabil) {
        this.vlContabil = vlContabil;
    }



    @Override
    public String toString() {
        return "[VendaPorClassificacaoFiscalView" +
                " cdEmpresa=" + cdEmpresa +
                ", nrNcm=" + nrNcm +
                ", vlContabil=" + vlContabil +
                "]";

    }
}
