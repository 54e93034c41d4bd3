/*
 * Carries one line of the client and article sales summary: a code and description, item, freight,
 * insurance, accessory expense and tax values, and principal and managerial quantities with their
 * units. somar adds another line's quantities and values into this one, so lines sharing a code
 * can be merged, while code, description and units keep this object's values.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoVendaClienteArtigoConsultaDTO implements Serializable {

	private String codigo;
	private String descricao;
	private Double vlItem;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlDespesasAcessorias;
	private Double vlImposto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Double quantidade;
	private Double quantidadeGer;


	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		this.vlFrete = vlFrete;
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	public void setVlSeguro(Double vlSeguro) {
		this.vlSeguro = vlSeguro;
	}

	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}

	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
		this.vlDespesasAcessorias = vlDespesasAcessorias;
	}

	public Double getVlImposto() {
		return vlImposto;
	}

	public void setVlImposto(Double vlImposto) {
		this.vlImposto = vlImposto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	/**
	 * Mutates this object and leaves dto unchanged; dto must be non-null. Each quantity and value
	 * becomes the DecimalUtil sum at scale 4, for example 10.5 + 2.25 = 12.75; null fields are
	 * handled by DecimalUtil.somar.
	 */
	public void somar(ResumoVendaClienteArtigoConsultaDTO dto){
		setQuantidade(DecimalUtil.somar(4, getQuantidade(), dto.getQuantidade()));
		setQuantidadeGer(DecimalUtil.somar(4, getQuantidadeGer(), dto.getQuantidadeGer()));
		setVlItem(DecimalUtil.somar(4, getVlItem(), dto.getVlItem()));
		setVlDespesasAcessorias(DecimalUtil.somar(4, getVlDespesasAcessorias(), dto.getVlDespesasAcessorias()));
		setVlFrete(DecimalUtil.somar(4, getVlFrete(), dto.getVlFrete()));
		setVlImposto(DecimalUtil.somar(4, getVlImposto(), dto.getVlImposto()));
		setVlSeguro(DecimalUtil.somar(4, getVlSeguro(), dto.getVlSeguro()));
	}
}
