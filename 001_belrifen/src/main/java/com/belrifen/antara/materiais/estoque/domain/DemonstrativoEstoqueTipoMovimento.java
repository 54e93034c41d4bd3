/*
 * Carries one stock movement row: the product group, product and unit it belongs to, its quantity
 * and value, an entry/exit flag and a movement type code. The is... methods classify the row by
 * that type code. buildKey gives the group, product and unit key that matches the one on the
 * grouped totals class.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class DemonstrativoEstoqueTipoMovimento implements Serializable {

    private Integer cdGrupoProduto;

    private String nmGrupoProduto;

    private String cdProduto;

    private String nmProduto;

    private String cdUnidadeMedida;

    /**
     * Kept alongside the unit code but left out of buildKey, so rows with the same unit code and
     * different ids share a key.
     */
    private Integer idUnidadeMedida;

    private Double qtMovimento;

    private Double vlMovimento;

    /**
     * Stored as read; classification in this class uses only dmTipoMovimento, never this flag.
     */
    private String dmEntradaSaida;

    private String dmTipoMovimento;

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        this.vlMovimento = vlMovimento;
    }

    public String getDmEntradaSaida() {
        return dmEntradaSaida;
    }

    public void setDmEntradaSaida(String dmEntradaSaida) {
        this.dmEntradaSaida = dmEntradaSaida;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        this.dmTipoMovimento = dmTipoMovimento;
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    /**
     * Each check compares the code as a string, so "1" matches but " 1" or "01" do not; a null
     * code matches no category and yields false, never null.
     */
    public Boolean isCompra(){
        return "1".equals(getDmTipoMovimento());
    }

    public Boolean isConsumo(){
        return "2".equals(getDmTipoMovimento());
    }

    public Boolean isVenda(){
        return "3".equals(getDmTipoMovimento());
    }

    /**
     * Groups codes 4, 5 and 6 together; a code outside 1 to 6 falls into none of the four
     * categories.
     */
    public Boolean isOutros(){
        return "4".equals(getDmTipoMovimento()) || "5".equals(getDmTipoMovimento()) || "6".equals(getDmTipoMovimento());
    }

    /**
     * The parts are joined with a separator, so group 1 with product "23" and group 12 with
     * product "3" give different keys. Null parts appear as "null". The key must match
     * DemonstrativoEstoqueTipoMovimentoAgrupado.buildKey.
     */
    public String buildKey(){
        return  cdGrupoProduto + "|" + cdProduto + "|" + getCdUnidadeMedida();
    }


    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }
}
