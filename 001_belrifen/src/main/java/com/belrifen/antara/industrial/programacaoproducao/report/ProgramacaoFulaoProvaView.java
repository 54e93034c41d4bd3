package com.belrifen.antara.industrial.programacaoproducao.report;

import java.io.Serializable;

/**
 *
 * Classe destinada a apresentar os relacionamentos de cada ordem de produção e sua prova
 */
public class ProgramacaoFulaoProvaView implements Serializable {

    /**
     * Production order key; a row exists for each pairing of an order with a proof code.
     */
    private Integer idOrdemProducao;
    /**
     * Proof code shown for the order; it is kept as text, not as an id.
     */
    private String cdProva;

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
     * Gets cd prova
     * Código da prova
     */
    public String getCdProva() {
        return cdProva;
    }
    public void setCdProva(String cdProva) {
        this.cdProva = cdProva;
    }

}
