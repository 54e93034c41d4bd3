/*
 * Carries one row for the report of drums with an open entry: the production order, its
 * operational order, an entry date and the minutes of its formula. It is a plain bean with no
 * logic beyond getters and setters.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * Classe destinada a apresentar os fulões com informe em aberto e sua formulação
 */
public class ProgramacaoFulaoInformeAbertoFormulaView implements Serializable {

    private Integer idOrdemProducao;
    private Integer idOpOperacional;
    private Date dtEntrada;
    /**
     * Starts at zero, so a row whose minutes are never set reads as 0 and not null. The Number
     * type accepts any numeric subclass, and passing null to the setter replaces the zero.
     */
    private Number qtMinutosFormula = Integer.valueOf(0);

    /**
     * Ordem de producao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * Op Operacional do produto
     */
    public Integer getIdOpOperacional() {
        return idOpOperacional;
    }

    public void setIdOpOperacional(Integer idOpOperacional) {
        this.idOpOperacional = idOpOperacional;
    }

    public Date getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(Date dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public Number getQtMinutosFormula() {
        return qtMinutosFormula;
    }

    public void setQtMinutosFormula(Number qtMinutosFormula) {
        this.qtMinutosFormula = qtMinutosFormula;
    }

}
