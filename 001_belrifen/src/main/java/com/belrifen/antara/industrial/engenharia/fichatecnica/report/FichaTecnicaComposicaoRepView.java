/*
 * Serializable holder that pairs an operational item with its composition and operation codes and
 * names. Each field has a plain getter and setter, so it carries no logic and any value may be
 * null.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

public class FichaTecnicaComposicaoRepView implements Serializable {

    private Integer idFtOperacionalItem;
    /**
     * idCombinacao also appears on FichaTecnicaCorRepView, which holds a list of these views.
     */
    private Integer idCombinacao;
    private Integer idComposicao;
    private String nmComposicao;
    /**
     * Sequence of the item; findInstrucoes orders operational items by a property of the same
     * name.
     */
    private Integer sqFtOperacionalItem;
    /**
     * The operation code is an Integer while cdComposicao is a String, so the two codes are not
     * interchangeable.
     */
    private Integer cdOperacao;
    private String nmOperacao;
    private String cdComposicao;

    public Integer getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    public void setIdFtOperacionalItem(Integer idFtOperacionalItem) {
        this.idFtOperacionalItem = idFtOperacionalItem;
    }

    public Integer getIdCombinacao() {
        return idCombinacao;
    }

    public void setIdCombinacao(Integer idCombinacao) {
        this.idCombinacao = idCombinacao;
    }

    public Integer getIdComposicao() {
        return idComposicao;
    }

    public void setIdComposicao(Integer idComposicao) {
        this.idComposicao = idComposicao;
    }

    public String getNmComposicao() {
        return nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        this.nmComposicao = nmComposicao;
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

    public String getCdComposicao() {
        return cdComposicao;
    }

    public void setCdComposicao(String cdComposicao) {
        this.cdComposicao = cdComposicao;
    }
}
