/*
 * Holds one operational instruction row of a report as a mutable serializable bean: names, value
 * text, unit, deviation, frequency and a critical flag. FichaTecnicaOperacaoDTO collects instances
 * in its instrucoes list.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class FichaTecnicaInstrucaoOperacionalDTO implements Serializable {

    private Integer idFtOperacionalItem;
    private Integer idFtTonalidade;

    private String nmOperacao;
    private String nmOperacaoInstrucao;
    private String nmValorInstrucao;
    private String cdUnidadeMedida;

    /**
     * Boxed Double, so a missing deviation or frequency stays null rather than 0.0.
     */
    private Double qtDesvio;
    private Double qtFrequencia;
    /**
     * Stored as the SimNao enum, but exposed by getDmCritico only as text.
     */
    private SimNao dmCritico;

    /**
     * Empty public constructor so the bean can be built reflectively and filled through setters.
     */
    public FichaTecnicaInstrucaoOperacionalDTO() {
    }

    public Integer getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    public void setIdFtOperacionalItem(Integer idFtOperacionalItem) {
        this.idFtOperacionalItem = idFtOperacionalItem;
    }

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public String getNmOperacaoInstrucao() {
        return nmOperacaoInstrucao;
    }

    public void setNmOperacaoInstrucao(String nmOperacaoInstrucao) {
        this.nmOperacaoInstrucao = nmOperacaoInstrucao;
    }

    public String getNmValorInstrucao() {
        return nmValorInstrucao;
    }

    public void setNmValorInstrucao(String nmValorInstrucao) {
        this.nmValorInstrucao = nmValorInstrucao;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtDesvio() {
        return qtDesvio;
    }

    public void setQtDesvio(Double qtDesvio) {
        this.qtDesvio = qtDesvio;
    }

    public Double getQtFrequencia() {
        return qtFrequencia;
    }

    public void setQtFrequencia(Double qtFrequencia) {
        this.qtFrequencia = qtFrequencia;
    }

    /**
     * Returns the flag's toString text, or null when unset. The setter takes SimNao but this
     * getter returns String, so reading the value back gives text rather than the enum, and code
     * checking it must compare strings.
     */
    public String getDmCritico() {
        return dmCritico != null ? dmCritico.toString() : null;
    }

    public void setDmCritico(SimNao dmCritico) {
        this.dmCritico = dmCritico;
    }
}
