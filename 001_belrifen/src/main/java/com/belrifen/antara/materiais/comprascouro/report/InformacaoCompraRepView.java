/*
 * Holds one flat report row whose values are all set from outside: product, supplier (cdPessoa,
 * nmRazaoSocial), contract, batch identifiers, entry date, two quantities with their UnidadeMedida
 * objects, a stored media and three lists of ResultadoComprasCrossView cells. Unlike
 * InformacaoCompra it computes no totals or ratios; its derived getters only format stored fields,
 * turning the units into their codes and the batch fields into one slash-separated string. Setters
 * assign the given references directly, so the cell lists are the same objects the caller built,
 * of the type InformacaoDefeitoCrossView and InformacaoGradeSelectionCrossView produce.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class InformacaoCompraRepView implements Serializable {

    private String cdProduto;
    private String nmProduto;
    private Integer cdPessoa;
    private String nmRazaoSocial;
    private String nrContrato;
    private Long nrExpediente;
    private Integer nrAno;
    private String cdLetraEmpresa;
    private Integer sqLoteExpediente;
    private LocalDate dtEntrada;
    private Double qtGerencial;
    /**
     * Units are kept as objects so the code getters can read cdUnidadeMedida from them later.
     */
    private UnidadeMedida unidadeGerencial;
    private Double qtPrincipal;
    private UnidadeMedida unidadePrincipal;
    /**
     * Stored as given; nothing here divides qtGerencial by qtPrincipal, so it holds whatever the
     * caller computed and may differ from those two fields.
     */
    private Double media;
    private Double peClassificacao;
    /**
     * Only set and returned through its accessors; no other method here reads it.
     */
    private Long idBatchRastreabilidade;
    private Double qtEncerramento;
    private Double qtPrincipalOP;
    /**
     * Integer, the same type the cross-view classes return from getIdLoteExpediente.
     */
    private Integer idLoteExpediente;
    private Integer nrOrdemProducao;
    private String dmSituacaoOP;

    /**
     * These lists stay null until their setters run; getters return the stored reference, so later
     * changes to a list are seen through the getter.
     */
    private List<ResultadoComprasCrossView> listClassificoesTamanho;
    private List<ResultadoComprasCrossView> listClassificoesClasse;
    private List<ResultadoComprasCrossView> listInformacaoDefeitos;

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

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public String getNrContrato() {
        return nrContrato;
    }

    public void setNrContrato(String nrContrato) {
        this.nrContrato = nrContrato;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public UnidadeMedida getUnidadeGerencial() {
        return unidadeGerencial;
    }

    public void setUnidadeGerencial(UnidadeMedida unidadeGerencial) {
        this.unidadeGerencial = unidadeGerencial;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public UnidadeMedida getUnidadePrincipal() {
        return unidadePrincipal;
    }

    public void setUnidadePrincipal(UnidadeMedida unidadePrincipal) {
        this.unidadePrincipal = unidadePrincipal;
    }

    public Double getQtEncerramento() {
        return qtEncerramento;
    }

    public void setQtEncerramento(Double qtEncerramento) {
        this.qtEncerramento = qtEncerramento;
    }

    public Double getMedia() {
        return media;
    }

    public void setMedia(Double media) {
        this.media = media;
    }

    public Double getPeClassificacao() {
        return 0d;
    }

    public void setPeClassificacao(Double peClassificacao) {
        this.peClassificacao = peClassificacao;
    }

    public String getDtEntradaFormatted() {
        // Joda's short date style takes its pattern from the locale, which defaults to the JVM's,
        // so the text changes with it.
        return DateTimeFormat.shortDate().print(dtEntrada);
    }

    public String getCdUnidadeGerencial() {
        // A null unit gives an empty string instead of a NullPointerException;
        // getCdUnidadePrincipal below does the same for the principal unit.
        return unidadeGerencial != null ? unidadeGerencial.getCdUnidadeMedida() : "";
    }

    public String getCdUnidadePrincipal() {
        return unidadePrincipal != null ? unidadePrincipal.getCdUnidadeMedida() : "";
    }

    public void setIdBatchRastreabilidade(Long idBatchRastreabilidade) {
        this.idBatchRastreabilidade = idBatchRastreabilidade;
    }

    public Long getIdBatchRastreabilidade() {
        return idBatchRastreabilidade;
    }

    public String getExpedienteFormatted() {
        // Same slash-joined layout as InformacaoCompra.getExpedienteFormatted; a null part prints
        // as the text null.
        return getNrExpediente() + "/" + getSqLoteExpediente() + "/" + getNrAno() + "/" + getCdLetraEmpresa();
    }

    public List<ResultadoComprasCrossView> getListClassificoesTamanho() {
        return listClassificoesTamanho;
    }

    public void setListClassificoesTamanho(List<ResultadoComprasCrossView> listClassificoesTamanho) {
        this.listClassificoesTamanho = listClassificoesTamanho;
    }

    public List<ResultadoComprasCrossView> getListClassificoesClasse() {
        return listClassificoesClasse;
    }

    public void setListClassificoesClasse(List<ResultadoComprasCrossView> listClassificoesClasse) {
        this.listClassificoesClasse = listClassificoesClasse;
    }

    public List<ResultadoComprasCrossView> getListInformacaoDefeitos() {
        return listInformacaoDefeitos;
    }

    public void setListInformacaoDefeitos(List<ResultadoComprasCrossView> listInformacaoDefeitos) {
        this.listInformacaoDefeitos = listInformacaoDefeitos;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getDmSituacaoOP() {
        return dmSituacaoOP;
    }

    public void setDmSituacaoOP(String dmSituacaoOP) {
        this.dmSituacaoOP = dmSituacaoOP;
    }
}
