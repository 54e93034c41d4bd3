/*
 * Carries one invoiced sales line with its market, animal base and skin state, plus quantities,
 * gross revenue, taxes and expenses. A caller can zero a row with setDefaultValues, fold other
 * rows into it with sumValues, and subtract returns with subtraiDevolucao before reading the net
 * value. Taxes and expenses read as 0 when null, while quantities and gross revenue stay null.
 * buildKey gives the label that VendaPorMercadoGroupView uses to pair internal and external rows.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class VendaPorMercadoView implements Serializable, VendasChartInterface {

    private InternoExterno tipoMercado;
    private String cdAnimalBase;
    private String cdEstadoPele;
    private String nmAnimalBase;
    private String nmEstadoPele;
    private String dmOperacao;
    private Integer idPais;
    private Integer idUnidadeMedidaGer;
    private Integer idNotaCliente;
    private Integer idItemNotaCliente;
    private Double qtPecas;
    private Double qtGerencial;
    private Double vlFaturamentoBruto;
    private Double vlImpostos;
    private Double vlDespesas;

    public InternoExterno getTipoMercado() {
        return tipoMercado;
    }

    public void setTipoMercado(InternoExterno tipoMercado) {
        this.tipoMercado = tipoMercado;
    }

    public Integer getIdPais() {
        return idPais;
    }

    public void setIdPais(Integer idPais) {
        this.idPais = idPais;
    }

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

    public String getDmOperacao() {
        return dmOperacao;
    }

    public void setDmOperacao(String dmOperacao) {
        this.dmOperacao = dmOperacao;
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
        return vlImpostos == null ? 0D : vlImpostos;
    }

    public void setVlImpostos(Double vlImpostos) {
        this.vlImpostos = vlImpostos;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public Double getVlDespesas() {
        return vlDespesas == null ? 0D : vlDespesas;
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
     * Joins the two names with a slash: names X and Y give "X / Y". A null name appears as the
     * text null.
     */
    public String buildKey() {
        return getNmAnimalBase()+" / "+getNmEstadoPele();
    }

    /**
     * Subtracts taxes and expenses from gross to 2 decimals. Here the precision comes first,
     * unlike the two-operand form used elsewhere. Gross 1000, taxes 150 and expenses 50 give 800.
     */
    public Double getValorLiquido() {
        return DecimalUtil.subtrair(2,this.getVlFaturamentoBruto(), this.getVlImpostos(), this.getVlDespesas());
    }

    /**
     * Zeroes every accumulated field so that sumValues starts from non-null totals.
     */
    public void setDefaultValues(){
        this.setQtPecas(0D);
        this.setQtGerencial(0D);
        this.setVlFaturamentoBruto(0D);
        this.setVlImpostos(0D);
        this.setVlDespesas(0D);
    }

    /**
     * Adds the other row's quantities, gross, taxes and expenses into this one at 2 decimals.
     * Market, names and ids are left unchanged.
     */
    public void sumValues(VendaPorMercadoView view){
        this.setQtPecas(DecimalUtil.somar(this.getQtPecas(),view.getQtPecas(), 2));
        this.setVlFaturamentoBruto(DecimalUtil.somar(this.getVlFaturamentoBruto(),view.getVlFaturamentoBruto(), 2));
        this.setVlImpostos(DecimalUtil.somar(this.getVlImpostos(),view.getVlImpostos() == null ? new Double(0D) : view.getVlImpostos(), 2));
        this.setQtGerencial(DecimalUtil.somar(this.getQtGerencial(),view.getQtGerencial(), 2));
        this.setVlDespesas(DecimalUtil.somar(this.getVlDespesas(),view.getVlDespesas(), 2));
    }

    /**
     * Casts the argument, so any other VendasChartInterface type throws ClassCastException. Only
     * pieces, managerial quantity and gross are reduced; taxes and expenses stay. A row with gross
     * 1000, taxes 150 and expenses 50, less a return with gross 200, then has net 600.
     */
    @Override
    public void subtraiDevolucao(VendasChartInterface devolucao) {
        VendaPorMercadoView devolucaoView = (VendaPorMercadoView)devolucao;
        this.setQtPecas(DecimalUtil.subtrair(this.getQtPecas(),devolucaoView.getQtPecas(), 2));
        this.setQtGerencial(DecimalUtil.subtrair(this.getQtGerencial(),devolucaoView.getQtGerencial(), 2));
        this.setVlFaturamentoBruto(DecimalUtil.subtrair(this.getVlFaturamentoBruto(),devolucaoView.getVlFaturamentoBruto(), 2));
    }

}
