/*
 * Carries one report row for a production order: order identity, client, opening and closing
 * dates, situation and fabrication codes, colour, fixation, finish, article, thickness,
 * observations, quantities and a list of observation rows. Unlike the filter, its setters only
 * assign and fire no events. Derived getters turn the situation and fabrication codes into text
 * through DomainFactory, build a formatted order number from the company letter and other parts,
 * and format the opening date, while compareTo sorts rows by txLetraAno and then nrOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OpTipoFabricacaoReportView
    implements Serializable, Comparable<OpTipoFabricacaoReportView>
{
    private Empresa empresa;
    private String nmCliente;
    private Integer cdCliente;
    private LocalDate dtAbertura;
    private LocalDate dtEncerramento;
    /**
     * idOrdemProducao is kept apart from nrOrdemProducao, and neither the formatted number nor
     * compareTo reads it.
     */
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String txLetraAno;
    private String dmSituacao;
    private String nmCor;
    private String nmFixacao;
    private String nmTipoAcabado;
    private String nmArtigo;
    private String cdTipoOrdemProducao;
    private String dmFabricacao;
    private String nmEspessuraFinal;

    private String txObservacao;
    private String txObservacaoPedido;

    private Double qtPrincipal;
    private String unidadeMedida;
    private Double qtGerencial;

    /**
     * The setter stores the reference it is given and the getter hands it back as is, so a caller
     * that changes the list changes this row.
     */
    private List<OPObservacaoReportView> listObservacaoReportView;

    public List<OPObservacaoReportView> getListObservacaoReportView() {
        return listObservacaoReportView;
    }

    public void setListObservacaoReportView(List<OPObservacaoReportView> listObservacaoReportView) {
        this.listObservacaoReportView = listObservacaoReportView;
    }

    public OpTipoFabricacaoReportView() {}

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(LocalDate dtAbertura) {
        this.dtAbertura = dtAbertura;
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmFixacao() {
        return nmFixacao;
    }

    public void setNmFixacao(String nmFixacao) {
        this.nmFixacao = nmFixacao;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getDmFabricacao() {
        return dmFabricacao;
    }

    public void setDmFabricacao(String dmFabricacao) {
        this.dmFabricacao = dmFabricacao;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getTxObservacaoPedido() {
        return txObservacaoPedido;
    }

    public void setTxObservacaoPedido(String txObservacaoPedido) {
        this.txObservacaoPedido = txObservacaoPedido;
    }

    /**
     * Looks up the stored situation code in the situation domain and returns that option's
     * toString; if the lookup yields null, the toString call throws NullPointerException.
     */
    public String getSituacaoMeaning() {
        return DomainFactory.situacaoOrdemProducao().getDomainOption(this.getDmSituacao()
            ).toString();
    }

    /**
     * Uses the same lookup against the fabrication domain with dmFabricacao, and fails the same
     * way when no option is returned.
     */
    public String getFabricacaoMeaning() {
        return DomainFactory.fabricacao().getDomainOption(this.getDmFabricacao()).toString();
    }

    /**
     * Joins nrOrdemProducao, the company's letter, txLetraAno and cdTipoOrdemProducao, with a
     * double dash before txLetraAno: 1234, "B", "K" and "N" give "1234-B--K-N". empresa must be
     * set, or getEmpresa().getCdLetraEmpresa() throws NullPointerException; a null number, letter
     * or type prints as null.
     */
    public String getOrdemProducaoFormated() {
        return this.getNrOrdemProducao() + "-" + this.getEmpresa().getCdLetraEmpresa() + "--"
            + this.getTxLetraAno() + "-" + this.getCdTipoOrdemProducao();
    }

    /**
     * Returns null, not an empty string, when there is no opening date; otherwise it uses Joda's
     * short date style, whose pattern depends on the default locale.
     */
    public String getDtAberturaFormated() {
        return this.getDtAbertura() != null
            ? this.getDtAbertura().toString(DateTimeFormat.shortDate()) : null;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * Orders by txLetraAno first and by nrOrdemProducao only when those tie, so a sorted list
     * groups rows that share a txLetraAno. idOrdemProducao and the company take no part, and
     * equals is not overridden, so two rows that compare as 0 stay unequal.
     */
    @Override
    public int compareTo(OpTipoFabricacaoReportView o) {
        return new CompareToAntaraBuilder().append(this.getTxLetraAno(), o.getTxLetraAno()
            ).append(this.getNrOrdemProducao(), o.getNrOrdemProducao()).toComparison();
    }
}
