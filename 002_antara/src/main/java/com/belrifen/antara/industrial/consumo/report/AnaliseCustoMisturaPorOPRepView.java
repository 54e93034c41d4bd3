/*
 * Carries one row of the AnaliseCustoMisturaPorOP report: codes and names for the order, formula
 * and related items, the qtConsumo and qtGerencialOP quantities with their units, four alternative
 * cost values and three computed results. AnaliseCustoMisturaPorOPService receives these rows from
 * its DAO and then writes vlUnitarioConsumo, valorConsumo and vlUnitarioOP. The service reuses the
 * same class for the preparation rows it fetches to price consumption rows, and idMisturaFormula
 * is the key that links the two.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.TipoValorCustoMistura;

import java.io.Serializable;

public class AnaliseCustoMisturaPorOPRepView implements Serializable {

    /**
     * Every field is a nullable wrapper that starts null, and a row keeps null in any field nobody
     * sets.
     */
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String cdTipoOrdemProducao;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private Integer idFormula;
    private String cdFormula;
    private String nmFormula;
    private Double qtGerencialOP;
    private String cdUnidadeMedidaGerOP;
    /**
     * The service multiplies the chosen unit value by this quantity to get valorConsumo; on
     * preparation rows it also divides the chosen cost by it to get a unit value.
     */
    private Double qtConsumo;
    private String cdUnidadeMedidaConsumo;
    /**
     * These four cost fields are alternatives, and one report run uses only one of them, selected
     * by TipoValorCustoMistura.
     */
    private Double vlConsumoMovimentoEstoque;
    private Double vlReposicao;
    private Double vlCustoMedio;
    private Double vlUltimaCompra;

    private String cdProduto, nmProduto;
    private String cdArtigo, nmArtigo;
    private String cdCor, nmCor;
    private Integer nrMistura;
    /**
     * The service collects this id into a set and matches consumption rows to preparation rows by
     * it.
     */
    private Integer idMisturaFormula;
    /**
     * The service sets these three in one step: vlUnitarioConsumo is the chosen unit value,
     * valorConsumo is that value times qtConsumo, and vlUnitarioOP is valorConsumo over
     * qtGerencialOP.
     */
    private Double vlUnitarioConsumo;
    private Double vlUnitarioOP;
    private Double valorConsumo;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getCdFormula() {
        return cdFormula;
    }

    public void setCdFormula(String cdFormula) {
        this.cdFormula = cdFormula;
    }

    public String getNmFormula() {
        return nmFormula;
    }

    public void setNmFormula(String nmFormula) {
        this.nmFormula = nmFormula;
    }

    public String getCdUnidadeMedidaGerOP() {
        return cdUnidadeMedidaGerOP;
    }

    public void setCdUnidadeMedidaGerOP(String cdUnidadeMedidaGerOP) {
        this.cdUnidadeMedidaGerOP = cdUnidadeMedidaGerOP;
    }

    public Double getQtConsumo() {
        return qtConsumo;
    }

    public void setQtConsumo(Double qtConsumo) {
        this.qtConsumo = qtConsumo;
    }

    public String getCdUnidadeMedidaConsumo() {
        return cdUnidadeMedidaConsumo;
    }

    public void setCdUnidadeMedidaConsumo(String cdUnidadeMedidaConsumo) {
        this.cdUnidadeMedidaConsumo = cdUnidadeMedidaConsumo;
    }

    public Double getVlConsumoMovimentoEstoque() {
        return vlConsumoMovimentoEstoque;
    }

    public void setVlConsumoMovimentoEstoque(Double vlConsumoMovimentoEstoque) {
        this.vlConsumoMovimentoEstoque = vlConsumoMovimentoEstoque;
    }

    public Double getVlReposicao() {
        return vlReposicao;
    }

    public void setVlReposicao(Double vlReposicao) {
        this.vlReposicao = vlReposicao;
    }

    public Double getVlCustoMedio() {
        return vlCustoMedio;
    }

    public void setVlCustoMedio(Double vlCustoMedio) {
        this.vlCustoMedio = vlCustoMedio;
    }

    public Double getVlUltimaCompra() {
        return vlUltimaCompra;
    }

    public void setVlUltimaCompra(Double vlUltimaCompra) {
        this.vlUltimaCompra = vlUltimaCompra;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public Double getVlUnitarioConsumo() {
        return vlUnitarioConsumo;
    }

    public void setVlUnitarioConsumo(Double vlUnitarioConsumo) {
        this.vlUnitarioConsumo = vlUnitarioConsumo;
    }

    public Double getVlUnitarioOP() {
        return vlUnitarioOP;
    }

    public void setVlUnitarioOP(Double vlUnitarioOP) {
        this.vlUnitarioOP = vlUnitarioOP;
    }

    /**
     * Returns the stored value for the type without dividing by qtConsumo, unlike the service
     * method of the same name; vlUltimaCompra is the result for any other type and for null.
     * Example: CUSTO_MEDIO with vlCustoMedio 3.2 returns 3.2. The service calls this only for
     * CUSTO_MOVIMENTO, so vlConsumoMovimentoEstoque becomes the unit value directly.
     */
    public Double getValorConsumoPorTipoValorCustoMistura(TipoValorCustoMistura tipoValorCustoMistura) {
        if (TipoValorCustoMistura.CUSTO_MOVIMENTO == tipoValorCustoMistura) {
            return this.vlConsumoMovimentoEstoque;
        } else if (TipoValorCustoMistura.CUSTO_MEDIO == tipoValorCustoMistura) {
            return this.vlCustoMedio;
        } else if (TipoValorCustoMistura.VALOR_REPOSICAO == tipoValorCustoMistura) {
            return this.vlReposicao;
        }
        return this.vlUltimaCompra;
    }

    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }

    public void setQtGerencialOP(Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }

    public Double getValorConsumo() {
        return valorConsumo;
    }

    public void setValorConsumo(Double valorConsumo) {
        this.valorConsumo = valorConsumo;
    }

    public Integer getIdFormula() {
        return idFormula;
    }

    public void setIdFormula(Integer idFormula) {
        this.idFormula = idFormula;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Integer getNrMistura() {
        return nrMistura;
    }

    public void setNrMistura(Integer nrMistura) {
        this.nrMistura = nrMistura;
    }

    public Integer getIdMisturaFormula() {
        return idMisturaFormula;
    }

    public void setIdMisturaFormula(Integer idMisturaFormula) {
        this.idMisturaFormula = idMisturaFormula;
    }
}
