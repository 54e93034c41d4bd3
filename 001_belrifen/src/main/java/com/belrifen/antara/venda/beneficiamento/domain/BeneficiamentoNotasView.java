/*
 * Holds one row of a beneficiamento note listing as a serializable bean: supplier and client
 * names, sequence, description, two unit codes with their quantities, note number, date and value.
 * Setters store values as given, except that the note number is turned into text and the date is
 * handed out as a java.util.Date.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class BeneficiamentoNotasView implements Serializable{
    private String nmFornecedor;
    private String nmCliente;
    private Integer nrSequencia;
    private String nmDescricao;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String nrNotaFiscal;
    /**
     * Kept as a Joda LocalDate. getData converts it on every read, so callers never receive this
     * object itself.
     */
    private LocalDate data;
    private Double quantidade;
    private Double quantidadeGer;
    private Double valor;

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public Integer getNrSequencia() {
        return nrSequencia;
    }

    public void setNrSequencia(Integer nrSequencia) {
        this.nrSequencia = nrSequencia;
    }

    public String getNmDescricao() {
        return nmDescricao;
    }

    public void setNmDescricao(String nmDescricao) {
        this.nmDescricao = nmDescricao;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    /**
     * Accepts any object, so a numeric or textual column can be passed in directly. The value is
     * stored through toString, and null becomes an empty string, so getNrNotaFiscal never returns
     * null once this setter has run.
     */
    public void setNrNotaFiscal(Object nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal != null? nrNotaFiscal.toString(): "";
    }

    /**
     * Converts the stored LocalDate through DateUtils.convertLocalDateToDate on each call, which
     * is why the getter and setter use different date types.
     */
    public Date getData() {
        return DateUtils.convertLocalDateToDate(data);
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
