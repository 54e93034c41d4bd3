/*
 * Holds one row of values tied to an idTituloReceber: the representative code and name, a base
 * value, a percentage, an AutomaticoManual flag and a pair of day counts. It is a plain mutable
 * bean with a no-argument constructor and matching getters and setters, and it is Serializable. No
 * field is validated or defaulted.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.antara.enums.AutomaticoManual;

import java.io.Serializable;

public class ComissaoRepresentanteItemDTO implements Serializable {
    private Integer idTituloReceber;
    private Integer cdRepresentante;
    private String nmRepresentante;
    /**
     * Boxed Double, so null stays distinct from 0.0; unboxing a null value throws
     * NullPointerException.
     */
    private Double valorBaseComissao;
    private Double percentualComissao;
    private AutomaticoManual automaticoManual;
    /**
     * Nothing here enforces any order between nrDiasInicial and nrDiasFinal, and either may be
     * null.
     */
    private Integer nrDiasInicial;
    private Integer nrDiasFinal;

    /**
     * Leaves every field null, so callers fill values through the setters.
     */
    public ComissaoRepresentanteItemDTO() {
    }

    public Integer getIdTituloReceber() {
        return idTituloReceber;
    }

    public void setIdTituloReceber(Integer idTituloReceber) {
        this.idTituloReceber = idTituloReceber;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public Double getValorBaseComissao() {
        return valorBaseComissao;
    }

    public void setValorBaseComissao(Double valorBaseComissao) {
        this.valorBaseComissao = valorBaseComissao;
    }

    public Double getPercentualComissao() {
        return percentualComissao;
    }

    public void setPercentualComissao(Double percentualComissao) {
        this.percentualComissao = percentualComissao;
    }

    public Integer getNrDiasInicial() {
        return nrDiasInicial;
    }

    public void setNrDiasInicial(Integer nrDiasInicial) {
        this.nrDiasInicial = nrDiasInicial;
    }

    public Integer getNrDiasFinal() {
        return nrDiasFinal;
    }

    public void setNrDiasFinal(Integer nrDiasFinal) {
        this.nrDiasFinal = nrDiasFinal;
    }

    public AutomaticoManual getAutomaticoManual() {
        return automaticoManual;
    }

    public void setAutomaticoManual(AutomaticoManual automaticoManual) {
        this.automaticoManual = automaticoManual;
    }
}
