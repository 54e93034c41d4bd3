/*
 * Holds one summary row per invoice item and operation nature, and adds the item value to its
 * freight, insurance and accessory expenses on request. All money fields start at 0.0, so
 * getVlTotalItem works on a row whose values were never set. The parts stay separate, and each
 * remains readable through its own getter.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import java.io.Serializable;

/**
 * Row of the invoice summary by CFOP (ResumoNotaDAO.searchCfops): one invoice item's values, with its
 * freight, insurance and expenses kept apart and added here.
 */
public class ResumoNotaCfopView implements Serializable {

	private Integer naopCdNaturezaOperacao;
	/**
	 * The zero start only covers fields never set. A setter called with null stores null, and that
	 * null then reaches DecimalUtil.somar in getVlTotalItem.
	 */
	private Double sumItncIdxVlItem = 0.0;
	private Double sumItciIdxVlImposto = 0.0;
	private Double itncIdxVlFrete = 0.0;
	private Double itncIdxVlSeguro = 0.0;
	private Double itncIdxVlDespesasAcessorias = 0.0;
	private Integer noclNrNotaFiscalCliente;
	private Integer itncSqItemNotaCliente;
	private Double sumNoclIdxVlFaturado = 0.0;

	public Integer getNaopCdNaturezaOperacao() {
		return naopCdNaturezaOperacao;
	}

	public void setNaopCdNaturezaOperacao(Integer naopCdNaturezaOperacao) {
		this.naopCdNaturezaOperacao = naopCdNaturezaOperacao;
	}

	public Double getSumItncIdxVlItem() {
		return sumItncIdxVlItem;
	}

	public void setSumItncIdxVlItem(Double sumItncIdxVlItem) {
		this.sumItncIdxVlItem = sumItncIdxVlItem;
	}

	public Double getSumItciIdxVlImposto() {
		return sumItciIdxVlImposto;
	}

	public void setSumItciIdxVlImposto(Double sumItciIdxVlImposto) {
		this.sumItciIdxVlImposto = sumItciIdxVlImposto;
	}

	public Double getItncIdxVlFrete() {
		return itncIdxVlFrete;
	}

	public void setItncIdxVlFrete(Double itncIdxVlFrete) {
		this.itncIdxVlFrete = itncIdxVlFrete;
	}

	public Double getItncIdxVlSeguro() {
		return itncIdxVlSeguro;
	}

	public void setItncIdxVlSeguro(Double itncIdxVlSeguro) {
		this.itncIdxVlSeguro = itncIdxVlSeguro;
	}

	public Double getItncIdxVlDespesasAcessorias() {
		return itncIdxVlDespesasAcessorias;
	}

	public void setItncIdxVlDespesasAcessorias(Double itncIdxVlDespesasAcessorias) {
		this.itncIdxVlDespesasAcessorias = itncIdxVlDespesasAcessorias;
	}

	public Integer getNoclNrNotaFiscalCliente() {
		return noclNrNotaFiscalCliente;
	}

	public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
		this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
	}

	public Integer getItncSqItemNotaCliente() {
		return itncSqItemNotaCliente;
	}

	public void setItncSqItemNotaCliente(Integer itncSqItemNotaCliente) {
		this.itncSqItemNotaCliente = itncSqItemNotaCliente;
	}

	public Double getSumNoclIdxVlFaturado() {
		return sumNoclIdxVlFaturado;
	}

	public void setSumNoclIdxVlFaturado(Double sumNoclIdxVlFaturado) {
		this.sumNoclIdxVlFaturado = sumNoclIdxVlFaturado;
	}

	/**
	 * Item value plus its freight, insurance and accessory expenses.
	 */
	public Double getVlTotalItem() {
		// Passes 2 and the four values to DecimalUtil.somar; tax and the billed total are left out
		// of the sum. Example: item 100.00, freight 12.50, insurance 1.25 and expenses 0.0 give
		// 113.75.
		return DecimalUtil.somar(2, sumItncIdxVlItem, itncIdxVlFrete, itncIdxVlSeguro, itncIdxVlDespesasAcessorias);
	}
}
