/*
 * Pairs an NCM number with a foreign-currency total, one instance per NCM, in a small serializable
 * holder.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import java.io.Serializable;

/**
 * Classe View que auxilia na obtenção dos valores totais de cada Ncm
 */
public class ValorTotalItemInvoiceExportacaoNcmView implements Serializable{


    
    private Double valorTotalMoedaEstrangeira;

    /**
     * Chains to the no-argument constructor first, then sets both fields; the arguments come NCM
     * first, then value.
     */
    public ValorTotalItemInvoiceExportacaoNcmView(String nrNcm, Double valorTotalMoedaEstrangeira) {
        this();
        this.valorTotalMoedaEstrangeira = valorTotalMoedaEstrangeira;
        this.nrNcm = nrNcm;
    }

    public ValorTotalItemInvoiceExportacaoNcmView() {
        super();
    }
    
    public Double getValorTotalMoedaEstrangeira() {
        return valorTotalMoedaEstrangeira;
    }

    public void setValorTotalMoedaEstrangeira(Double valorTotalMoedaEstrangeira) {
        this.valorTotalMoedaEstrangeira = valorTotalMoedaEstrangeira;
    }
    
    /**
     * Declared after the methods, yet set by the two-argument constructor as well as by setNrNcm.
     */
    private String nrNcm;

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    
}
