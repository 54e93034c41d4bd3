/*
 * Holds one management entry row below an accounting entry: a structure id, description, an edited
 * code as text, a numeric code and an entry amount. Plain getters and setters, with no checks or
 * derived values.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

public class ImpressaoEspelhoNotaClientePreLancamentoGerencial implements Serializable{

    private Integer esge_idEstruturaGerencial;
    private String esge_dsEstruturaGerencial;
    /**
     * The structure code is kept in two forms, edited text and a separate Integer; nothing here
     * keeps the two in agreement.
     */
    private String esge_cdEstruturaEditado;
    private Integer esge_cdEstruturaGerencial;
    /**
     * Entry amount as a boxed Double, null until set; no relation to the parent entry's amount is
     * enforced here.
     */
    private Double plgIdx_vlLancamento;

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
