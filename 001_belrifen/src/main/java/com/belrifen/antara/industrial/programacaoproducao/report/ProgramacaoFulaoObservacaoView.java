package com.belrifen.antara.industrial.programacaoproducao.report;

import java.io.Serializable;

/**
 *
 * Classe destinada a apresentar os relacionamentos com as observações das ordens de produção
 */
public class ProgramacaoFulaoObservacaoView implements Serializable {

    /**
     * Key that links this observation to its production order; one order may have several rows,
     * one per observation.
     */
    private Integer idOrdemProducao;
    /**
     * Code and name of the observation type are kept side by side, so the report can group by code
     * and show the name.
     */
    private String cdTipoObservacao;
    private String nmTipoObservacao;
    /**
     * Free text of the observation itself, apart from its type.
     */
    private String nmObservacao;

    /**
     * Gets ordem de producao
     * Ordem de producao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * Gets cd tipo de observacao
     * Código do tipo de observação
     */
    public String getCdTipoObservacao() {
        return cdTipoObservacao;
    }
    public void setCdTipoObservacao(String cdTipoObservacao) {
        this.cdTipoObservacao = cdTipoObservacao;
    }

    /**
     * Gets nm tipo de observacao
     * Nome do tipo de observação
     */
    public String getNmTipoObservacao() {
        return nmTipoObservacao;
    }
    public void setNmTipoObservacao(String nmTipoObservacao) {
        this.nmTipoObservacao = nmTipoObservacao;
    }

    /**
     * Gets nm observacao
     * Nome da observação
     */
    public String getNmObservacao() {
        return nmObservacao;
    }
    public void setNmObservacao(String nmObservacao) {
        this.nmObservacao = nmObservacao;
    }

}
