/*
 * Holds one operational item of a report together with its instruction lines as a mutable
 * serializable bean. The instruction list is created lazily by addInstrucao or replaced whole by
 * setInstrucoes. qtInstrucoes is a separate stored count that the code does not derive from the
 * list.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaOperacionalRepView implements Serializable {

    private Integer idFtOperacionalItem;
    private Integer idFtTonalidade;
    private Integer sqFtOperacionalItem;
    private Integer cdOperacao;
    private String nmOperacao;
    private Integer nrVezes;
    private String nmOperacionalItem;
    private String nmDescricaoTecnica;
    private String cdUnidadeMedida;
    private String txObservacao;
    private Double qtTempoPadrao;
    private String nmOperacaoEmpresa;
    /**
     * Set independently of instrucoes; adding instructions does not update it, so the two can
     * disagree unless the caller keeps them in step.
     */
    private Integer qtInstrucoes;
    /**
     * Null until setInstrucoes or the first addInstrucao call, so getInstrucoes can return null
     * for an item with no instructions.
     */
    private List<FichaTecnicaOperInstrucaoRepView> instrucoes;

    public List<FichaTecnicaOperInstrucaoRepView> getInstrucoes() {
        return this.instrucoes;
    }

    /**
     * Stores the caller's list reference as given, null included. Later changes to that list show
     * through this bean, and the next addInstrucao appends to it.
     */
    public void setInstrucoes(List<FichaTecnicaOperInstrucaoRepView> pInstrucoes) {
        this.instrucoes = pInstrucoes;
    }

    /**
     * Appends one instruction, creating an ArrayList first when none is held. For a fresh item,
     * two calls leave a list of size 2 while qtInstrucoes stays null.
     */
    public void addInstrucao(FichaTecnicaOperInstrucaoRepView pInstrucao) {
        if (getInstrucoes() == null) {
            setInstrucoes(new ArrayList<>());
        }
        // Goes through the getter after the null check, so it appends to whichever list is now
        // stored, including one supplied earlier through setInstrucoes.
        getInstrucoes().add(pInstrucao);
    }

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getSqFtOperacionalItem() {
        return sqFtOperacionalItem;
    }

    public void setSqFtOperacionalItem(Integer sqFtOperacionalItem) {
        this.sqFtOperacionalItem = sqFtOperacionalItem;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        this.nrVezes = nrVezes;
    }

    public String getNmOperacionalItem() {
        return nmOperacionalItem;
    }

    public void setNmOperacionalItem(String nmOperacionalItem) {
        this.nmOperacionalItem = nmOperacionalItem;
    }

    public String getNmDescricaoTecnica() {
        return nmDescricaoTecnica;
    }

    public void setNmDescricaoTecnica(String nmDescricaoTecnica) {
        this.nmDescricaoTecnica = nmDescricaoTecnica;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public Double getQtTempoPadrao() {
        return qtTempoPadrao;
    }

    public void setQtTempoPadrao(Double qtTempoPadrao) {
        this.qtTempoPadrao = qtTempoPadrao;
    }

    public String getNmOperacaoEmpresa() {
        return nmOperacaoEmpresa;
    }

    public void setNmOperacaoEmpresa(String nmOperacaoEmpresa) {
        this.nmOperacaoEmpresa = nmOperacaoEmpresa;
    }

    public Integer getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    public void setIdFtOperacionalItem(Integer idFtOperacionalItem) {
        this.idFtOperacionalItem = idFtOperacionalItem;
    }

    public Integer getQtInstrucoes() {
        return qtInstrucoes;
    }

    public void setQtInstrucoes(Integer qtInstrucoes) {
        this.qtInstrucoes = qtInstrucoes;
    }
}
