/*
 * Abstract sale row holding quantities plus gross, tax and expense amounts for one customer
 * invoice item. Subclasses decide which detail the row describes and which group it falls into
 * through buildGroupKey, getCdDetalhe and getNmDetalhe. The net value is derived on demand from
 * the three amounts, and a return can be netted out of a row in place.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public abstract class VendaPorDetalheView implements Serializable, VendasChartInterface {

    private String cdAnimalBase;
    private String cdEstadoPele;
    private String cdArtigo;
    private Integer idUnidadeMedidaGer;
    private Integer idNotaCliente;
    private Integer idItemNotaCliente;
    private Double qtPecas;
    private Double qtGerencial;
    private Double vlFaturamentoBruto;
    private Double vlImpostos;
    private Double vlDespesas;

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    @Override
    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Double getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Double qtPecas) {
        this.qtPecas = qtPecas;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    @Override
    public Double getVlFaturamentoBruto() {
        return vlFaturamentoBruto;
    }

    public void setVlFaturamentoBruto(Double vlFaturamentoBruto) {
        this.vlFaturamentoBruto = vlFaturamentoBruto;
    }

    public Double getVlImpostos() {
        return vlImpostos;
    }

    public void setVlImpostos(Double vlImpostos) {
        this.vlImpostos = vlImpostos;
    }

    public Double getVlDespesas() {
        return vlDespesas;
    }

    @Override
    public void setVlDespesas(Double vlDespesas) {
        this.vlDespesas = vlDespesas;
    }

    @Override
    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        this.idItemNotaCliente = idItemNotaCliente;
    }

    /**
     * Key that a group view uses to gather rows; VendaPorDetalheGroupView calls it once when it is
     * built from a row.
     */
    abstract public String buildGroupKey();

    /**
     * Key under which a group view stores this row, so two rows with the same code in one group
     * overwrite each other.
     */
    abstract public String getCdDetalhe();

    abstract public String getNmDetalhe();

    /**
     * Computed on each call from gross, taxes and expenses through DecimalUtil.subtrair, with 2 as
     * its leading argument. Nothing is cached, so changes made through the setters show up on the
     * next call.
     */
    public Number getValorLiquido() {
        return DecimalUtil.subtrair(2, getVlFaturamentoBruto(), getVlImpostos(), getVlDespesas());
    }

    /**
     * Zeroes gross, taxes and both quantities but leaves vlDespesas as it was, so getValorLiquido
     * still reads whatever expense value was set before.
     */
    public void setDefaultValues() {
        setVlFaturamentoBruto(0.0);
        setVlImpostos(0.0);
        setQtPecas(0.0);
        setQtGerencial(0.0);
    }

    @Override
    public void subtraiDevolucao(VendasChartInterface devolucao) {
        VendaPorDetalheView devolucaoDetalhe = (VendaPorDetalheView) devolucao;
        setQtPecas(DecimalUtil.subtrair(getQtPecas(), devolucaoDetalhe.getQtPecas(), 2));
        setQtGerencial(DecimalUtil.subtrair(getQtGerencial(), devolucaoDetalhe.getQtGerencial(), 2));
        setVlFaturamentoBruto(DecimalUtil.subtrair(getVlFaturamentoBruto(), devolucaoDetalhe.getVlFaturamentoBruto(), 2));
    }
}
