/*
 * Flat result row for the FtEspessuraItem search. It carries display strings and a few numeric
 * keys (idFtEspessuraItem, nrFichaTecnica, nrVersao, idFluxoOperacional, cdCartela) instead of
 * object references. Setters only assign and there is no PropertyChangeSupport, so a table showing
 * the row is not notified when a field changes afterwards. All fields are boxed or String and
 * start null, so any column not filled stays null.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.io.Serializable;

public class PesquisaFtEspessuraItemView implements Serializable {

    /**
     * Item key. It and the other Integer fields are nullable wrappers, so unboxing any of them
     * without a check throws NullPointerException when the row lacks the value.
     */
    private Integer idFtEspessuraItem;
    private String nmFantasiaCliente;
    private Integer nrFichaTecnica;
    private Integer nrVersao;
    private String nmArtigo;
    private String nmProcedencia;
    private String nmFaseProducaoInicial;
    private String nmFaseProducaoFinal;
    private String nmEstadoPele;
    private String nmTonalidade;
    /**
     * Set independently of nmFluxoOperacional, so a row may carry the id without the name or the
     * reverse.
     */
    private Integer idFluxoOperacional;
    private String nmFluxoOperacional;
    private String nmCor;
    private Integer cdCartela;
    private String nmEspessuraFinal;
    /**
     * Product code is kept as a String, unlike the Integer sheet number. Leading zeros or
     * non-numeric codes survive as given, and comparisons on it are textual.
     */
    private String cdProduto;
    private String nmProduto;

    private String nmCaracteristica;
    private String txObservacao;


    public Integer getIdFtEspessuraItem() {
        return idFtEspessuraItem;
    }

    public void setIdFtEspessuraItem(Integer idFtEspessuraItem) {
        this.idFtEspessuraItem = idFtEspessuraItem;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getNrFichaTecnica() {
        return nrFichaTecnica;
    }

    public void setNrFichaTecnica(Integer nrFichaTecnica) {
        this.nrFichaTecnica = nrFichaTecnica;
    }

    /**
     * Named nrVersao here while MassiveChangeSpecSheet uses nrVersion, so property-name bindings
     * must use this class's spelling.
     */
    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        this.nrVersao = nrVersao;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmProcedencia() {
        return nmProcedencia;
    }

    public void setNmProcedencia(String nmProcedencia) {
        this.nmProcedencia = nmProcedencia;
    }

    public String getNmFaseProducaoInicial() {
        return nmFaseProducaoInicial;
    }

    public void setNmFaseProducaoInicial(String nmFaseProducaoInicial) {
        this.nmFaseProducaoInicial = nmFaseProducaoInicial;
    }

    public String getNmFaseProducaoFinal() {
        return nmFaseProducaoFinal;
    }

    public void setNmFaseProducaoFinal(String nmFaseProducaoFinal) {
        this.nmFaseProducaoFinal = nmFaseProducaoFinal;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public String getNmTonalidade() {
        return nmTonalidade;
    }

    public void setNmTonalidade(String nmTonalidade) {
        this.nmTonalidade = nmTonalidade;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public Integer getCdCartela() {
        return cdCartela;
    }

    public void setCdCartela(Integer cdCartela) {
        this.cdCartela = cdCartela;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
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

    public String getNmCaracteristica() {
        return nmCaracteristica;
    }

    public void setNmCaracteristica(String nmCaracteristica) {
        this.nmCaracteristica = nmCaracteristica;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getNmFluxoOperacional() {
        return nmFluxoOperacional;
    }

    public void setNmFluxoOperacional(String nmFluxoOperacional) {
        this.nmFluxoOperacional = nmFluxoOperacional;
    }

    public Integer getIdFluxoOperacional() {
        return idFluxoOperacional;
    }

    public void setIdFluxoOperacional(Integer idFluxoOperacional) {
        this.idFluxoOperacional = idFluxoOperacional;
    }
}
