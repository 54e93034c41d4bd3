/*
 * Holds a date, printer serial, product code, quantity, ICMS base, tax situation, ICMS value and
 * product value for fiscal coupons, together with a list of ItemCupomFiscal entries. It is a plain
 * Serializable bean: nothing here derives the scalar fields from the items, so whoever fills it
 * keeps the two consistent.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ResumoDataCupomFiscal implements Serializable{
    
    private LocalDate dtCupomFiscal;
    private String nrSerieImpressora;
    private String cdProduto;
    /**
     * The quantity and value fields are boxed Doubles and stay null until set.
     */
    private Double qtProduto;
    private Double vlBaseCalculoICMS;
    private String dmSituacaoTributariaICMS;
    private Double vlIcms;
    private Double vlProduto;
    
    /**
     * Created eagerly so addItemCupomFiscal works on a new instance; the getter returns this same
     * list, so changes made through it affect the object.
     */
    private List<ItemCupomFiscal> itensCuponsFiscais = new ArrayList<>();

    public LocalDate getDtCupomFiscal() {
        return dtCupomFiscal;
    }

    public void setDtCupomFiscal(LocalDate dtCupomFiscal) {
        this.dtCupomFiscal = dtCupomFiscal;
    }

    public String getNrSerieImpressora() {
        return nrSerieImpressora;
    }

    public void setNrSerieImpressora(String nrSerieImpressora) {
        this.nrSerieImpressora = nrSerieImpressora;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getQtProduto() {
        return qtProduto;
    }

    public void setQtProduto(Double qtProduto) {
        this.qtProduto = qtProduto;
    }

    public Double getVlBaseCalculoICMS() {
        return vlBaseCalculoICMS;
    }

    public void setVlBaseCalculoICMS(Double vlBaseCalculoICMS) {
        this.vlBaseCalculoICMS = vlBaseCalculoICMS;
    }

    public String getDmSituacaoTributariaICMS() {
        return dmSituacaoTributariaICMS;
    }

    public void setDmSituacaoTributariaICMS(String dmSituacaoTributariaICMS) {
        this.dmSituacaoTributariaICMS = dmSituacaoTributariaICMS;
    }

    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        this.vlIcms = vlIcms;
    }

    public void setVlProduto(Double vlProduto) {
        this.vlProduto = vlProduto;
    }

    public Double getVlProduto() {
        return vlProduto;
    }
    
    public List<ItemCupomFiscal> getItensCuponsFiscais() {
        return itensCuponsFiscais;
    }
    
    /**
     * Appends without checking for null or duplicates, keeping insertion order.
     */
    public void addItemCupomFiscal(ItemCupomFiscal item){
        itensCuponsFiscais.add(item);
    }
}
