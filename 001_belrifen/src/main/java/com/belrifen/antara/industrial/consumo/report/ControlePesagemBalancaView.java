/*
 * Holds one row of the scale-weighing control report. ControlePesagemBalancaReportDAOImpl fills
 * its properties by alias from the HQL select, so each field name here must equal an alias there.
 * Apart from plain accessors, getOrdemProducaoFormatted joins four of the fields into a single
 * order label.
 */
package com.belrifen.antara.industrial.consumo.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ControlePesagemBalancaView implements Serializable {

    /**
     * Filled from peit.dtPesado through the dtPesagem alias.
     */
    private LocalDate dtPesagem;

    /**
     * The weighing operator's code; nmPessoa holds the operator's nmFantasia.
     */
    private Integer cdPessoa;

    private String nmPessoa;

    private Integer nrPesagem;

    private Integer sqPesagemItem;

    private Integer nrOrdemProducao;

    private String cdLetraEmpresa;

    private String txLetraAno;

    /**
     * Declared as String, so the HQL column tiop.cdTipoOrdemProducao must produce a value
     * assignable to it.
     */
    private String cdTipoOrdemProducao;

    private String cdMaquina;

    private String nmMaquina;

    /**
     * Filled from peit.qtItem, the weighed quantity of the item.
     */
    private Double qtPesagem;

    /**
     * Can be null, because packaging is reached through a left join; the same holds for nmProduto.
     */
    private String nmEmbalagem;

    private String nmProduto;

    private String txRastreabilidadeLote;

    public LocalDate getDtPesagem() {
        return dtPesagem;
    }

    public void setDtPesagem(LocalDate dtPesagem) {
        this.dtPesagem = dtPesagem;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmPessoa() {
        return nmPessoa;
    }

    public void setNmPessoa(String nmPessoa) {
        this.nmPessoa = nmPessoa;
    }

    public Integer getNrPesagem() {
        return nrPesagem;
    }

    public void setNrPesagem(Integer nrPesagem) {
        this.nrPesagem = nrPesagem;
    }

    public Integer getSqPesagemItem() {
        return sqPesagemItem;
    }

    public void setSqPesagemItem(Integer sqPesagemItem) {
        this.sqPesagemItem = sqPesagemItem;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getCdMaquina() {
        return cdMaquina;
    }

    public void setCdMaquina(String cdMaquina) {
        this.cdMaquina = cdMaquina;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public Double getQtPesagem() {
        return qtPesagem;
    }

    public void setQtPesagem(Double qtPesagem) {
        this.qtPesagem = qtPesagem;
    }

    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        this.nmEmbalagem = nmEmbalagem;
    }

    /**
     * Joins order number, company letter, year letter and order type with hyphens. For example
     * 123, "A", "K", "N" gives "123-A-K-N". A null part shows as the text "null", because Java
     * string concatenation renders it that way.
     */
    public String getOrdemProducaoFormatted() {
        return nrOrdemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-" + cdTipoOrdemProducao;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getTxRastreabilidadeLote() {
        return txRastreabilidadeLote;
    }

    /**
     * Filled from peit.txRastreabilidadeLote, the batch traceability text recorded on the weighed
     * item.
     */
    public void setTxRastreabilidadeLote(String txRastreabilidadeLote) {
        this.txRastreabilidadeLote = txRastreabilidadeLote;
    }
}
