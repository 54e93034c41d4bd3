package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe utilizada no processamento de análise de crédito. Distribuindo os títulos a receber não pagos
 * para as zonas de venda.
 */
public class TituloNaoPagoZonaVenda implements Serializable {
    /**Chave primária da zona de venda*/
    private Integer idZonaVenda;
    /**Valor não pago do mês*/
    private Double  vlNaoPagoMes = 0d;
    /**Valor não pago do ano*/
    private Double vlNaoPagoAno = 0d;
    /**Valor não pago nos últimos 12 meses*/
    private Double vlNaoPago12Meses = 0d;

    /**Valor de giro (faturado)do ano*/
    private Double vlGiroAno = 0d;
    /**Valor de giro nos últimos 12 meses*/
    private Double vlGiro12Meses = 0d;

    // Propriedades auxiliare para apoio operacional.

    /**Data de emissão de crédito/débito*/
    private LocalDate dtEmissao;
    /**Indicador de débito/crédito*/
    private String dmDebitoCredito;
    /**Valor do lançamento*/
    private Double vlLancamento;

    /**
     * Plain bean with no change events and no equals or hashCode, so instances are compared by
     * reference. The accumulated values start at 0, while dtEmissao, dmDebitoCredito and
     * vlLancamento start as null.
     */
    public Integer getIdZonaVenda() {
        return idZonaVenda;
    }

    public void setIdZonaVenda(Integer idZonaVenda) {
        this.idZonaVenda = idZonaVenda;
    }

    public Double getVlNaoPagoMes() {
        return vlNaoPagoMes;
    }

    /**
     * These are boxed Double values. Setting null here makes later unboxing arithmetic on this
     * field throw NullPointerException.
     */
    public void setVlNaoPagoMes(Double vlNaoPagoMes) {
        this.vlNaoPagoMes = vlNaoPagoMes;
    }

    public Double getVlNaoPagoAno() {
        return vlNaoPagoAno;
    }

    public void setVlNaoPagoAno(Double vlNaoPagoAno) {
        this.vlNaoPagoAno = vlNaoPagoAno;
    }

    public Double getVlNaoPago12Meses() {
        return vlNaoPago12Meses;
    }

    public void setVlNaoPago12Meses(Double vlNaoPago12Meses) {
        this.vlNaoPago12Meses = vlNaoPago12Meses;
    }

    public Double getVlGiroAno() {
        return vlGiroAno;
    }

    public void setVlGiroAno(Double vlGiroAno) {
        this.vlGiroAno = vlGiroAno;
    }

    public Double getVlGiro12Meses() {
        return vlGiro12Meses;
    }

    public void setVlGiro12Meses(Double vlGiro12Meses) {
        this.vlGiro12Meses = vlGiro12Meses;
    }

    public String getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(String dmDebitoCredito) {
        this.dmDebitoCredito = dmDebitoCredito;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    /**
     * May hold null, the default, until a value is given.
     */
    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }



}
