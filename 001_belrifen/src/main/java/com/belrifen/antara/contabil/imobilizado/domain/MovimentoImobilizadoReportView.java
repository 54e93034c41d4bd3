/*
 * Flat row for a fixed-asset movement report, holding item id, date, type code, amount and
 * previous balance, filled through plain setters with no change events.
 * getDmTipoMovimentoPorExtenso turns the stored type code into display text by matching it against
 * TipoMovimentoImobilizadoEnum values and fetching the message with the matching key from
 * DefaultMessages.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoImobilizadoReportView implements Serializable {
    
    private Integer idItemImobilizado;
    private LocalDate dtMovimento;
    private String dmTipoMovimento;
    private Double vlMovimento;
    private Double saldoAnterior;
    
    public Integer getIdItemImobilizado() {
        return idItemImobilizado;
    }

    public void setIdItemImobilizado(Integer idItemImobilizado) {
        this.idItemImobilizado = idItemImobilizado;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }
    
    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }  

    public String getDmTipoMovimentoPorExtenso() {
        // equals is called on each enum value rather than on the stored code, so a null code
        // matches nothing and does not throw; the first match among ABERTURA, DEPRECIACAO and
        // BAIXA picks the DefaultMessages key of the same name.
        if (TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals(getDmTipoMovimento()))
            return DefaultMessages.get("ABERTURA");
        if (TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals(getDmTipoMovimento()))
            return DefaultMessages.get("DEPRECIACAO");
        if (TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals(getDmTipoMovimento()))
            return DefaultMessages.get("BAIXA");
        // Any other code, or null, yields an empty string instead of null, so the report column
        // shows blank text.
        return "";
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        this.dmTipoMovimento = dmTipoMovimento;
    }

    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        this.vlMovimento = vlMovimento;
    }  
       
    public Double getSaldoAnterior() {
        return saldoAnterior;
    }

    public void setSaldoAnterior(Double saldoAnterior) {
        this.saldoAnterior = saldoAnterior;
    }
    
}
