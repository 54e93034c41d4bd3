/*
 * Carries the cost-query settings as plain codes and ids, not domain objects, so every value is a
 * String or Integer. It has no change listeners and no logic: setters only assign, and every field
 * starts as null until set.
 */
package com.belrifen.antara.custo.report.filter;

import java.io.Serializable;

public class ConsultaCustoOPMailParameter implements Serializable {

    /**
     * Company, unit and user are referenced by code or id here, so a reader must resolve them to
     * entities itself.
     */
    private Integer cdEmpresa;
    /**
     * The dm fields hold domain codes as strings; no check against allowed values happens here.
     */
    private String dmTipoPeriodo;
    private String dmSituacaoOP;
    private String cdsTipoOPs;
    private String cdUnidadeMedida;
    private String dmTipoRelatorio;
    private String dmPrincipalGerencial;
    private String dmTipoValorCusto;
    private Integer idUsuarioAntara;
    /**
     * Both day counts are stored as given; nothing here orders them, checks their sign, or turns
     * them into dates.
     */
    private Integer nrDiasRetroativosInicial;
    private Integer nrDiasRetroativosFinal;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getDmTipoPeriodo() {
        return dmTipoPeriodo;
    }

    public void setDmTipoPeriodo(String dmTipoPeriodo) {
        this.dmTipoPeriodo = dmTipoPeriodo;
    }

    public String getDmSituacaoOP() {
        return dmSituacaoOP;
    }

    public void setDmSituacaoOP(String dmSituacaoOP) {
        this.dmSituacaoOP = dmSituacaoOP;
    }

    public String getCdsTipoOPs() {
        return cdsTipoOPs;
    }

    public void setCdsTipoOPs(String cdsTipoOPs) {
        this.cdsTipoOPs = cdsTipoOPs;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        this.dmTipoRelatorio = dmTipoRelatorio;
    }

    public String getDmPrincipalGerencial() {
        return dmPrincipalGerencial;
    }

    public void setDmPrincipalGerencial(String dmPrincipalGerencial) {
        this.dmPrincipalGerencial = dmPrincipalGerencial;
    }

    public Integer getIdUsuarioAntara() {
        return idUsuarioAntara;
    }

    public void setIdUsuarioAntara(Integer idUsuarioAntara) {
        this.idUsuarioAntara = idUsuarioAntara;
    }

    public Integer getNrDiasRetroativosInicial() {
        return nrDiasRetroativosInicial;
    }

    public void setNrDiasRetroativosInicial(Integer nrDiasRetroativosInicial) {
        this.nrDiasRetroativosInicial = nrDiasRetroativosInicial;
    }

    public Integer getNrDiasRetroativosFinal() {
        return nrDiasRetroativosFinal;
    }

    public void setNrDiasRetroativosFinal(Integer nrDiasRetroativosFinal) {
        this.nrDiasRetroativosFinal = nrDiasRetroativosFinal;
    }

    /**
     * Declared among the other dm codes, but its accessors come last; it follows the same
     * plain-assignment pattern.
     */
    public String getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(String dmTipoValorCusto) {
        this.dmTipoValorCusto = dmTipoValorCusto;
    }
}
