/*
 * Holds one serializable report row linking a customer invoice item to a production order. Its
 * value and quantity fields start at zero, and three getters derive figures from the stored
 * fields: unit value, billed quantity and billed value.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class CustoItemNotaOrdemProducaoReportView implements Serializable{

	private Integer idOrdemProducao;
	private Integer idItemNotaCliente;
	/**
	 * Starting at zero rather than null lets the derived getters sum and multiply even when a
	 * setter was never called.
	 */
	private Double vlItem = 0d;
	private Double vlFrete = 0d;
	private Double vlSeguro = 0d;
	private Double vlDespesasAcessorias = 0d;
	private Double vlDescontoAcrescimo = 0d;
	private Double qtItem = 0d;
	private Double qtGerencial = 0d;
	private Integer idUnidadeMedidaItem;
	private Integer idUnidadeMedidaOp;
	private Integer nrNotaFiscalCliente;
	private LocalDate dtEmissao;
	

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdItemNotaCliente() {
		return idItemNotaCliente;
	}

	public void setIdItemNotaCliente(Integer idItemNotaCliente) {
		this.idItemNotaCliente = idItemNotaCliente;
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

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Integer getIdUnidadeMedidaItem() {
		return idUnidadeMedidaItem;
	}

	public void setIdUnidadeMedidaItem(Integer idUnidadeMedidaItem) {
		this.idUnidadeMedidaItem = idUnidadeMedidaItem;
	}

	public Integer getIdUnidadeMedidaOp() {
		return idUnidadeMedidaOp;
	}

	public void setIdUnidadeMedidaOp(Integer idUnidadeMedidaOp) {
		this.idUnidadeMedidaOp = idUnidadeMedidaOp;
	}

	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}

	public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	
	/**
	 * Adds item, freight, insurance, accessory expenses and discount/surcharge at 2 decimals, then
	 * divides by qtItem at 4 decimals. A zero quantity returns 0 instead of dividing, and qtItem
	 * must not be null because the comparison unboxes it. Example: 100+10+5+0-5=110 over 4 units
	 * gives 27.5.
	 */
	public Double getVlUnitario() {
		return qtItem == 0 ? 0d : DecimalUtil.dividir(DecimalUtil.somar(2, vlItem, vlFrete, vlSeguro, vlDespesasAcessorias, vlDescontoAcrescimo), qtItem, 4).doubleValue();
	}
	
	/**
	 * Converts qtGerencial from the item's unit to the order's unit. Multiplying by 1 changes no
	 * value; the call is used for its trailing 3, the decimal-count argument DecimalUtil takes
	 * elsewhere.
	 */
	public Double getQtFaturada() {
		return DecimalUtil.multiplicar(ConversorUnidade.valorConvertido(idUnidadeMedidaItem, idUnidadeMedidaOp, qtGerencial), 1d, 3);
	}
	
	/**
	 * Multiplies unit value by billed quantity at 2 decimals; 27.5 × 2 gives 55.
	 */
	public Double getVlFaturado() {
		return DecimalUtil.multiplicar(getVlUnitario(), getQtFaturada(), 2);
	}
	
}
