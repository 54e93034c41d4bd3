/*
 * Serializable report record that pairs one ficha técnica (number and version), an article, a
 * product and a color with a list of operations, and offers two lookups into that list. The list
 * is created empty with the object and has no setter, so callers fill it by adding to the list
 * that getOperacoes returns. Both lookups scan in insertion order and return the first match, or
 * null.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaReportArleiDTO implements Serializable {
    private Integer idFtTonalidade;
    private Integer idFtCor;
    private Integer nrFichaTecnica;
    private Integer nrVersaoFichaTecnica;
    private String cdArtigo;
    private String nmArtigo;
    private String cdProduto;
    private String nmProduto;
    private String cdCor;
    private String nmCor;
    /**
     * Created eagerly, unlike the lazily created lists in FichaTecnicaRepView, so getOperacoes and
     * the lookups never meet a null list.
     */
    private List<FichaTecnicaOperacaoDTO> operacoes = new ArrayList<>();

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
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

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public Integer getNrFichaTecnica() {
        return nrFichaTecnica;
    }

    public void setNrFichaTecnica(Integer nrFichaTecnica) {
        this.nrFichaTecnica = nrFichaTecnica;
    }

    public Integer getNrVersaoFichaTecnica() {
        return nrVersaoFichaTecnica;
    }

    public void setNrVersaoFichaTecnica(Integer nrVersaoFichaTecnica) {
        this.nrVersaoFichaTecnica = nrVersaoFichaTecnica;
    }

    public List<FichaTecnicaOperacaoDTO> getOperacoes() {
        return operacoes;
    }

    public Integer getIdFtCor() {
        return idFtCor;
    }

    public void setIdFtCor(Integer idFtCor) {
        this.idFtCor = idFtCor;
    }

    /**
     * Linear scan by name using String.equals, which is case-sensitive; with duplicate names, e.g.
     * operations named A, B, A, a lookup of "A" returns the first one.
     */
    public FichaTecnicaOperacaoDTO getOperacaoByName(String nmOperacao) {
        for (FichaTecnicaOperacaoDTO operacao : operacoes) {
            // The null check sits inside the loop, so a null name scans the whole list and returns
            // null; an operation whose own name is null never matches.
            if (nmOperacao != null && nmOperacao.equals(operacao.getNmOperacao()))
                return operacao;
        }
        return null;
    }

    public FichaTecnicaOperacaoDTO getOperacaoById(Integer idFtOperacionalItem) {
        for (FichaTecnicaOperacaoDTO operacao : operacoes) {
            // Integer.equals compares values, so an id of 1000 matches an operation holding a
            // different Integer object with value 1000, where == could fail.
            if (idFtOperacionalItem != null && idFtOperacionalItem.equals(operacao.getIdFtOperacionalItem()))
                return operacao;
        }
        return null;
    }
}
