/*
 * Report row for the quantity summary by company, client and product, with principal and
 * managerial quantities, their units and unit values in vlUnitarioMoedaNacional and
 * vlUnitarioApresentacao. The two totals can be set directly. When they are left null, their
 * getters compute quantity times unit value at scale 2 and store the result.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoQuantidadeRepView implements Serializable {

	private Integer cdEmpresa;
	private Integer cdCliente;
	private String nmCliente;
	private String cdProduto;
	private String nmProduto;
	private TipoOperacaoFiscal dmOperacao;
	private Double qtItem;
	private String cdUnidadeMedida;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private Double vlUnitarioMoedaNacional;
	private Double vlUnitarioApresentacao;
	private Double vlTotalItem;
	private Double vlTotalItemApresentacao;

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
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

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getVlUnitarioMoedaNacional() {
		return vlUnitarioMoedaNacional;
	}

	public void setVlUnitarioMoedaNacional(Double vlUnitarioMoedaNacional) {
		this.vlUnitarioMoedaNacional = vlUnitarioMoedaNacional;
	}

	public Double getVlUnitarioApresentacao() {
		return vlUnitarioApresentacao;
	}

	public void setVlUnitarioApresentacao(Double vlUnitarioApresentacao) {
		this.vlUnitarioApresentacao = vlUnitarioApresentacao;
	}

	public void setVlTotalItem(Double vlTotalItem) {
		this.vlTotalItem = vlTotalItem;
	}

	public void setVlTotalItemApresentacao(Double vlTotalItemApresentacao) {
		this.vlTotalItemApresentacao = vlTotalItemApresentacao;
	}

	public TipoOperacaoFiscal getDmOperacao() {
		return dmOperacao;
	}

	public void setDmOperacao(TipoOperacaoFiscal dmOperacao) {
		this.dmOperacao = dmOperacao;
	}

	/**
	 * Computed on the first read when not set and then cached, so later changes to qtItem or the
	 * unit value leave it unchanged unless setVlTotalItem(null) is called. For example, a quantity
	 * of 12.5 at 3.2 gives 40.00.
	 */
	public Double getVlTotalItem() {
		if (vlTotalItem == null)
			vlTotalItem = getVlItem();
		return vlTotalItem;
	}

	/**
	 * Same lazy rule as getVlTotalItem, using the presentation unit value.
	 */
	public Double getVlTotalItemApresentacao() {
		if (vlTotalItemApresentacao == null)
			vlTotalItemApresentacao = getVlItemApresentacao();
		return vlTotalItemApresentacao;
	}

	/**
	 * Recomputed on every call and never cached; a null quantity or unit value is handled by
	 * DecimalUtil.multiplicar.
	 */
	public Double getVlItem() {
		return DecimalUtil.multiplicar(getQtItem(), this.getVlUnitarioMoedaNacional(), 2);
	}

	public Double getVlItemApresentacao() {
		return DecimalUtil.multiplicar(getQtItem(), this.getVlUnitarioApresentacao(), 2);
	}
}
