/*
 * Holds one flat row of report values about a remittance: ids, issue and due dates, an amount, a
 * portfolio code and type, an agency and a client. Each value is read and written through plain
 * getters and setters, with no checks and no change events. Every field is an object type, so any
 * value never set reads back as null, not zero.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.enums.TipoCarteiraCobranca;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class RemessaReceberReportView implements Serializable {

    private Integer idRemessaCobranca;
    private Integer nrRemessa;
    private Integer cdEmpresa;
    private Integer nrTitulo;
    /**
     * nrParcela is a String while nrTitulo is an Integer, so the two compare and sort differently:
     * as text "10" sorts before "9".
     */
    private String nrParcela;
    /**
     * Joda LocalDate carries no time or zone, so these dates compare by calendar day alone, and
     * being immutable they can be shared between rows.
     */
    private LocalDate dtEmissao;
    private LocalDate dtVencimento;
    /**
     * valor is a Double, so totals over many rows carry binary rounding; for example 0.1 plus 0.2
     * gives 0.30000000000000004.
     */
    private Double valor;
    /**
     * cdCarteiraCobranca and tipoCarteiraCobranca are set independently, so nothing here keeps the
     * code and the type in agreement.
     */
    private String cdCarteiraCobranca;
    private TipoCarteiraCobranca tipoCarteiraCobranca;
    private String cdAgencia;
    private Integer cdCliente;
    private String nmCliente;


    public Integer getIdRemessaCobranca() {
        return idRemessaCobranca;
    }

    public void setIdRemessaCobranca(Integer idRemessaCobranca) {
        this.idRemessaCobranca = idRemessaCobranca;
    }

    public void setNrRemessa(Integer nrRemessa) {
        this.nrRemessa = nrRemessa;
    }

    public Integer getNrRemessa() {
        return nrRemessa;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(Integer nrTitulo) {
        this.nrTitulo = nrTitulo;
    }

    public String getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(String nrParcela) {
        this.nrParcela = nrParcela;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getCdAgencia() {
        return cdAgencia;
    }

    public void setCdAgencia(String cdAgencia) {
        this.cdAgencia = cdAgencia;
    }

    public String getCdCarteiraCobranca() {
        return cdCarteiraCobranca;
    }

    public void setCdCarteiraCobranca(String cdCarteiraCobranca) {
        this.cdCarteiraCobranca = cdCarteiraCobranca;
    }

    public TipoCarteiraCobranca getTipoCarteiraCobranca() {
        return tipoCarteiraCobranca;
    }

    public void setTipoCarteiraCobranca(TipoCarteiraCobranca tipoCarteiraCobranca) {
        this.tipoCarteiraCobranca = tipoCarteiraCobranca;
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
}
