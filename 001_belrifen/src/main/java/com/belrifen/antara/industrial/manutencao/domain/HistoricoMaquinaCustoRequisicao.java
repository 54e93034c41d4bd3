/*
 * Carries one requisition line of a service order: a product code, name, quantity and unit, its
 * value, a cdEstruturaGerencial code and name, service text and the requisition date. Two
 * formatting getters build display text from these fields. HistoricoMaquinaCustoReportViewer adds
 * each line's vlProduto into the order's requisition total.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class HistoricoMaquinaCustoRequisicao implements Serializable {

    private Integer idOrdemServico;
    private Integer nrOrdemServico;
    private String cdProduto;
    private String nmProduto;
    private Double qtdeProduto;
    private String cdUnidadeMedida;
    /**
     * The report viewer's requisition total unboxes this value, so it must be set on every line
     * placed in that list.
     */
    private Double vlProduto;
    private Integer cdEstruturaGerencial;
    private String nmEstruturaGerencial;
    private String txServico;
    private LocalDate dtRequisicao;

    public HistoricoMaquinaCustoRequisicao() {
    }

    /// Getters and Setters


    public Integer getIdOrdemServico() {
        return idOrdemServico;
    }

    public void setIdOrdemServico(Integer idOrdemServico) {
        this.idOrdemServico = idOrdemServico;
    }

    public void setNrOrdemServico(Integer nrOrdemServico) {
        this.nrOrdemServico = nrOrdemServico;
    }

    public Integer getNrOrdemServico() {
        return nrOrdemServico;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getQtdeProduto() {
        return qtdeProduto;
    }

    public void setQtdeProduto(Double qtdeProduto) {
        this.qtdeProduto = qtdeProduto;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getVlProduto() {
        return vlProduto;
    }

    public void setVlProduto(Double vlProduto) {
        this.vlProduto = vlProduto;
    }

    public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
        this.cdEstruturaGerencial = cdEstruturaGerencial;
    }

    public Integer getCdEstruturaGerencial() {
        return cdEstruturaGerencial;
    }

    public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
        this.nmEstruturaGerencial = nmEstruturaGerencial;
    }

    public String getNmEstruturaGerencial() {
        return nmEstruturaGerencial;
    }

    public void setTxServico(String txServico) {
        this.txServico = txServico;
    }

    public String getTxServico() {
        return txServico;
    }

    public void setDtRequisicao(LocalDate dtRequisicao) {
        this.dtRequisicao = dtRequisicao;
    }

    public LocalDate getDtRequisicao() {
        return dtRequisicao;
    }

    public String getDtRequisicaoFormatted() {
        // dtRequisicao must be set; the date prints in the default locale's short style.
        return dtRequisicao.toString(DateTimeFormat.shortDate());
    }

    ///Outros Metodos

    public String getNmProdutoFormatted() {
        // StringUtils.isEmpty treats null and "" alike, so either part may come out blank while
        // the space stays. Code "A10" with name "Filtro" gives "A10 Filtro", and both empty give "
        // ".
        return (StringUtils.isEmpty(getCdProduto()) ? "" : getCdProduto()) + " " + (StringUtils.isEmpty(getNmProduto()) ? "" : getNmProduto());
    }
}
