/*
 * Holds one NotaCliente row linked to a NotaFornecedor through idNotaFornecedor, as nullable
 * properties with getters and setters. The only derived value is getTxDtEmissao, which gives
 * display text for the emission date. The three Doubles vlProduto, vlNota and vlFaturado are
 * stored independently, with no check that they agree with each other.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaFornecedorEspelhoNotaCliente implements Serializable {

    private Integer idNotaFornecedor;
    /**
     * An Integer here, so a missing number is null rather than 0.
     */
    private Integer nrNotaFiscalCliente;
    private Integer cdCliente;
    private String nmCliente;
    private LocalDate dtEmissao;
    private String nmCondicaoPagamento;
    private Double vlProduto;
    private Double vlNota;
    private Double vlFaturado;

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }
    
    /**
     * Returns "" for a null dtEmissao. Otherwise it returns the LocalDate printed in Joda's short
     * date style for the JVM default locale. It reads through getDtEmissao, so it reflects the
     * last value set by setDtEmissao.
     */
    public String getTxDtEmissao(){
        return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }
    
    
    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public Double getVlProduto() {
        return vlProduto;
    }

    public void setVlProduto(Double vlProduto) {
        this.vlProduto = vlProduto;
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        this.vlNota = vlNota;
    }

    public Double getVlFaturado() {
        return vlFaturado;
    }

    public void setVlFaturado(Double vlFaturado) {
        this.vlFaturado = vlFaturado;
    }

}
