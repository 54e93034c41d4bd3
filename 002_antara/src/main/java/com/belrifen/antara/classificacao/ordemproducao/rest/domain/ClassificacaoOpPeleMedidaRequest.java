/*
 * JSON body of the measuring-hide send endpoint, giving the production order id, a class code and
 * the measured area of one hide.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest.domain;

public class ClassificacaoOpPeleMedidaRequest {

    private Integer idOrdemProducao;
    private String cdClasse;
    private Double qtArea;

    public Integer getIdOrdemProducao() {
        return this.idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getCdClasse() {
        return this.cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public Double getQtArea() {
        return this.qtArea;
    }

    public void setQtArea(Double qtArea) {
        this.qtArea = qtArea;
    }
}
