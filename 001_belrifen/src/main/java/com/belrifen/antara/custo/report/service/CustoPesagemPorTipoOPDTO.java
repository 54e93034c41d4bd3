/*
 * Plain data carrier for one production order's quantities: the principal and gerencial closing
 * quantities, the order's own quantity and weight, and a package measurement, with each quantity
 * paired with the id of its unit of measure. All fields are boxed and have only getters and
 * setters, so every value is null until set.
 */
package com.belrifen.antara.custo.report.service;

public class CustoPesagemPorTipoOPDTO {

    private Integer idOrdemProducao;

    // QUANTIDADE DE ENCERRAMENTO
    private Double qtPrincipalEncerramento;
    /**
     * Unit id of qtPrincipalEncerramento, kept separately so the quantity can be read or converted
     * in its own unit.
     */
    private Integer idUnidadeMedida;

    private Double qtGerencialEncerramento;
    /**
     * Unit id of qtGerencialEncerramento, which can differ from idUnidadeMedida.
     */
    private Integer idUnidadeMedidaGer;

    // QUANTIDADE DA OP
    private Double qtPrincipalOP;
    /**
     * Unit id of qtPrincipalOP.
     */
    private Integer idUnidadeMedidaOP;

    /**
     * vlPesoOP has no unit id field of its own.
     */
    private Double vlPesoOP;


    private Double qtMedicaoPacote;
    /**
     * Unit id of qtMedicaoPacote.
     */
    private Integer idUnidadeMedidaMedicaoPacote;


    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Double getQtPrincipalEncerramento() {
        return qtPrincipalEncerramento;
    }

    public void setQtPrincipalEncerramento(Double qtPrincipalEncerramento) {
        this.qtPrincipalEncerramento = qtPrincipalEncerramento;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Double getQtGerencialEncerramento() {
        return qtGerencialEncerramento;
    }

    public void setQtGerencialEncerramento(Double qtGerencialEncerramento) {
        this.qtGerencialEncerramento = qtGerencialEncerramento;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    public Double getQtPrincipalOP() {
        return qtPrincipalOP;
    }

    public void setQtPrincipalOP(Double qtPrincipalOP) {
        this.qtPrincipalOP = qtPrincipalOP;
    }

    public Integer getIdUnidadeMedidaOP() {
        return idUnidadeMedidaOP;
    }

    public void setIdUnidadeMedidaOP(Integer idUnidadeMedidaOP) {
        this.idUnidadeMedidaOP = idUnidadeMedidaOP;
    }

    public Integer getIdUnidadeMedidaMedicaoPacote() {
        return idUnidadeMedidaMedicaoPacote;
    }

    public void setIdUnidadeMedidaMedicaoPacote(Integer idUnidadeMedidaMedicaoPacote) {
        this.idUnidadeMedidaMedicaoPacote = idUnidadeMedidaMedicaoPacote;
    }

    public Double getQtMedicaoPacote() {
        return qtMedicaoPacote;
    }

    public void setQtMedicaoPacote(Double qtMedicaoPacote) {
        this.qtMedicaoPacote = qtMedicaoPacote;
    }

    public Double getVlPesoOP() {
        return vlPesoOP;
    }

    public void setVlPesoOP(Double vlPesoOP) {
        this.vlPesoOP = vlPesoOP;
    }
}
