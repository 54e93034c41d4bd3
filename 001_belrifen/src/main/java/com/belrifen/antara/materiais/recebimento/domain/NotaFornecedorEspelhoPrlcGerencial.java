/*
 * Holds one child row that is added to a NotaFornecedorEspelhoPreLancamento list through
 * addPreLancamentoGerencial. The row carries an estrutura gerencial id, a numeric code, an edited
 * code text, a description and a value. It is a plain holder of nullable properties with no logic,
 * so any consistency with its parent row is left to the code that fills it.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

public class NotaFornecedorEspelhoPrlcGerencial implements Serializable {

    /**
     * Repeats the parent's prlc_idPreLancamentoContabil field. Adding this object to a parent's
     * list does not set or check it, so it can differ from the parent's value.
     */
    private Integer prlc_idPreLancamentoContabil;
    private Integer esge_idEstruturaGerencial;
    private String esge_dsEstruturaGerencial;
    /**
     * esge_cdEstruturaEditado is a String and esge_cdEstruturaGerencial is an Integer. Neither is
     * derived from the other, so each must be set on its own.
     */
    private String esge_cdEstruturaEditado;
    private Integer esge_cdEstruturaGerencial;
    /**
     * The prefix here is plgIdx_, with a capital I, unlike the parent's plcidx_. Property names
     * built from it keep that spelling, as in getPlgIdx_vlLancamento.
     */
    private Double plgIdx_vlLancamento;

    public Integer getPrlc_idPreLancamentoContabil() {
        return prlc_idPreLancamentoContabil;
    }

    public void setPrlc_idPreLancamentoContabil(Integer prlc_idPreLancamentoContabil) {
        this.prlc_idPreLancamentoContabil = prlc_idPreLancamentoContabil;
    }

    public Integer getEsge_idEstruturaGerencial() {
        return esge_idEstruturaGerencial;
    }

    public void setEsge_idEstruturaGerencial(Integer esge_idEstruturaGerencial) {
        this.esge_idEstruturaGerencial = esge_idEstruturaGerencial;
    }

    public String getEsge_dsEstruturaGerencial() {
        return esge_dsEstruturaGerencial;
    }

    public void setEsge_dsEstruturaGerencial(String esge_dsEstruturaGerencial) {
        this.esge_dsEstruturaGerencial = esge_dsEstruturaGerencial;
    }

    public String getEsge_cdEstruturaEditado() {
        return esge_cdEstruturaEditado;
    }

    public void setEsge_cdEstruturaEditado(String esge_cdEstruturaEditado) {
        this.esge_cdEstruturaEditado = esge_cdEstruturaEditado;
    }

    public Integer getEsge_cdEstruturaGerencial() {
        return esge_cdEstruturaGerencial;
    }

    public void setEsge_cdEstruturaGerencial(Integer esge_cdEstruturaGerencial) {
        this.esge_cdEstruturaGerencial = esge_cdEstruturaGerencial;
    }

    public Double getPlgIdx_vlLancamento() {
        return plgIdx_vlLancamento;
    }

    public void setPlgIdx_vlLancamento(Double plgIdx_vlLancamento) {
        this.plgIdx_vlLancamento = plgIdx_vlLancamento;
    }
    
    

}
