/*
 * Holds totals grouped under one NCM number for a billing-instruction report, as plain getter and
 * setter pairs with no logic. Insurance and note total are each kept twice, once in the company's
 * currency and once in foreign currency, while both freight amounts exist only in the company's
 * currency. The class does not implement Serializable.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

public class InstrucaoFaturamentoReTotaisFreteView {

    private String nrNcm;
    /**
     * International and national freight are separate company-currency fields; a combined freight
     * figure has to be summed by the reader.
     */
    private Double vlFreteInternacionalMoedaEmpresa;
    private Double vlFreteNacionalMoedaEmpresa;
    /**
     * Insurance in the two currencies is stored side by side without any conversion between them;
     * each setter changes only its own field.
     */
    private Double vlSeguroMoedaEmpresa;
    private Double vlSeguroMoedaEstrangeira;    
    private Double vlTotalNotaMoedaEmpresa;
    private Double vlTotalNotaMoedaEstrangeira;    

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    public Double getVlFreteInternacionalMoedaEmpresa() {
        return vlFreteInternacionalMoedaEmpresa;
    }

    public void setVlFreteInternacionalMoedaEmpresa(Double vlFreteInternacionalMoedaEmpresa) {
        this.vlFreteInternacionalMoedaEmpresa = vlFreteInternacionalMoedaEmpresa;
    }

    public Double getVlFreteNacionalMoedaEmpresa() {
        return vlFreteNacionalMoedaEmpresa;
    }

    public void setVlFreteNacionalMoedaEmpresa(Double vlFreteNacionalMoedaEmpresa) {
        this.vlFreteNacionalMoedaEmpresa = vlFreteNacionalMoedaEmpresa;
    }

    public Double getVlSeguroMoedaEmpresa() {
        return vlSeguroMoedaEmpresa;
    }

    public void setVlSeguroMoedaEmpresa(Double vlSeguroMoedaEmpresa) {
        this.vlSeguroMoedaEmpresa = vlSeguroMoedaEmpresa;
    }

    public Double getVlSeguroMoedaEstrangeira() {
        return vlSeguroMoedaEstrangeira;
    }

    public void setVlSeguroMoedaEstrangeira(Double vlSeguroMoedaEstrangeira) {
        this.vlSeguroMoedaEstrangeira = vlSeguroMoedaEstrangeira;
    }

    public Double getVlTotalNotaMoedaEmpresa() {
        return vlTotalNotaMoedaEmpresa;
    }

    public void setVlTotalNotaMoedaEmpresa(Double vlTotalNotaMoedaEmpresa) {
        this.vlTotalNotaMoedaEmpresa = vlTotalNotaMoedaEmpresa;
    }

    public Double getVlTotalNotaMoedaEstrangeira() {
        return vlTotalNotaMoedaEstrangeira;
    }

    public void setVlTotalNotaMoedaEstrangeira(Double vlTotalNotaMoedaEstrangeira) {
        this.vlTotalNotaMoedaEstrangeira = vlTotalNotaMoedaEstrangeira;
    }    
}
