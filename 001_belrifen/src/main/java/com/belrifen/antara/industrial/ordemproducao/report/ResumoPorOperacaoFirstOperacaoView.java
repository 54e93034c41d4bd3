/*
 * Carries one OP id paired with an operation id and name, with no logic of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

/**
 * Each instance links one idOrdemProducao to one operation. All three fields start null, and
 * nothing checks that they are set together.
 */
public class ResumoPorOperacaoFirstOperacaoView implements Serializable {

    private Integer idOrdemProducao;
    private Integer idOperacao;
    private String nmOperacao;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Integer idOperacao) {
        this.idOperacao = idOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }
}
