/*
 * Holds one defect line for a report: a defect code and name, daily and accumulated counts, and
 * the production order and article ids it belongs to, all set and read through plain accessors
 * with no logic of their own.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;

public class ClassificacaoDiariaArleiDefeitoRepView implements Serializable {

    private String nmDefeito;

    private String cdDefeito;

    /**
     * Both counts are boxed Long with no default, so either stays null until its setter runs, and
     * code reading them must allow for null.
     */
    private Long qtDefeitoDiario;

    private Long qtDefeitoAcumulado;

    private Integer idOrdemProducao;

    private Integer idArtigo;

    public String getCdDefeito() {
        return cdDefeito;
    }

    public void setCdDefeito(String cdDefeito) {
        this.cdDefeito = cdDefeito;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdArtigo() {
        return idArtigo;
    }

    public void setIdArtigo(Integer idArtigo) {
        this.idArtigo = idArtigo;
    }
    public void setNmDefeito(String nmDefeito) {
        this.nmDefeito = nmDefeito;
    }

    public String getNmDefeito() {
        return nmDefeito;
    }



    public void setQtDefeitoDiario(Long qtDefeitoDiario) {
        this.qtDefeitoDiario = qtDefeitoDiario;
    }

    public Long getQtDefeitoDiario() {
        return qtDefeitoDiario;
    }

    public void setQtDefeitoAcumulado(Long qtDefeitoAcumulado) {
        this.qtDefeitoAcumulado = qtDefeitoAcumulado;
    }

    public Long getQtDefeitoAcumulado() {
        return qtDefeitoAcumulado;
    }
}
