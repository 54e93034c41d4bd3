/*
 * Carries one row of plain data: a GrupoPressuposto id, an amount, a Joda LocalDate and a
 * tpDebitoCredito code, with simple getters and setters. Unlike its sibling beans, it fires no
 * change events and defines no equals or hashCode, so two instances are equal only when they are
 * the same object.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LancamentoContabilMesRepView implements Serializable
{
    private Integer idGrupoPressuposto;
    /**
     * This is a boxed Double, so a missing amount is null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Double vlLancamento;
    private LocalDate dtLancamento;
    private String tpDebitoCredito;
    
    public Integer getIdGrupoPressuposto()
    {
        return idGrupoPressuposto;
    }
    
    public void setIdGrupoPressuposto(Integer idGrupoPressuposto)
    {
        this.idGrupoPressuposto = idGrupoPressuposto;
    }
    
    public Double getVlLancamento()
    {
        return vlLancamento;
    }
    
    public void setVlLancamento(Double vlLancamento)
    {
        this.vlLancamento = vlLancamento;
    }
    
    public LocalDate getDtLancamento()
    {
        return dtLancamento;
    }
    
    public void setDtLancamento(LocalDate dtLancamento)
    {
        this.dtLancamento = dtLancamento;
    }
    
    public String getTpDebitoCredito()
    {
        return tpDebitoCredito;
    }
    
    public void setTpDebitoCredito(String tpDebitoCredito)
    {
        this.tpDebitoCredito = tpDebitoCredito;
    }
}
