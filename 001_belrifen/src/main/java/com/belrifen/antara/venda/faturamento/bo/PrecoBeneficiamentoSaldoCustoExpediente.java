/*
 * Holds one batch's balance and expedition-lot figures and derives values from them. It computes
 * the lot's share of the balance from a traceability percentage and a unit value for the lot, and
 * accumulates the total cost for the batch.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class PrecoBeneficiamentoSaldoCustoExpediente implements Serializable {
	
	private Long idBatch; 
	private Integer idUnidadeMedidaSaldo;
	private Double qtSaldo; 
	/**
	 * Read as a value from 0 to 100, since it is divided by 100 before use.
	 */
	private Double percentualRastreabilidade; 
	private Integer idUnidadeMedidaLote;
	private Double qtLoteExpediente; 
	private Double valorTotalLoteExpediente; 
	private Double custoTotalPorBatch;
	
	public Long getIdBatch() {
		return idBatch;
	}
	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}
	public Double getQtSaldo() {
		return qtSaldo;
	}
	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}
	public Double getPercentualRastreabilidade() {
		return percentualRastreabilidade;
	}
	public void setPercentualRastreabilidade(Double percentualRastreabilidade) {
		this.percentualRastreabilidade = percentualRastreabilidade;
	}
	public Double getQtLoteExpediente() {
		return qtLoteExpediente;
	}
	public void setQtLoteExpediente(Double qtLoteExpediente) {
		this.qtLoteExpediente = qtLoteExpediente;
	}
	public Double getValorTotalLoteExpediente() {
		return valorTotalLoteExpediente;
	}
	public void setValorTotalLoteExpediente(Double valorTotalLoteExpediente) {
		this.valorTotalLoteExpediente = valorTotalLoteExpediente;
	}
	
	/**
	 * @return the idUnidadeMedidaLote
	 */
	public Integer getIdUnidadeMedidaLote() {
		return idUnidadeMedidaLote;
	}
	/**
	 * @param idUnidadeMedidaLote the idUnidadeMedidaLote to set
	 */
	public void setIdUnidadeMedidaLote(Integer idUnidadeMedidaLote) {
		this.idUnidadeMedidaLote = idUnidadeMedidaLote;
	}
	/**
	 * @return the idUnidadeMedidaSaldo
	 */
	public Integer getIdUnidadeMedidaSaldo() {
		return idUnidadeMedidaSaldo;
	}
	/**
	 * @param idUnidadeMedidaSaldo the idUnidadeMedidaSaldo to set
	 */
	public void setIdUnidadeMedidaSaldo(Integer idUnidadeMedidaSaldo) {
		this.idUnidadeMedidaSaldo = idUnidadeMedidaSaldo;
	}
	/**
	 * @return the custoTotalPorBatch
	 */
	public Double getCustoTotalPorBatch() {
		return custoTotalPorBatch;
	}
	/**
	 * @param custoTotalPorBatch the custoTotalPorBatch to set
	 */
	public void setCustoTotalPorBatch(Double custoTotalPorBatch) {
		this.custoTotalPorBatch = custoTotalPorBatch;
	}
	
	/**
	 * Multiplies percentage/100 by the balance quantity; for example, 25 and 80 give 0.25 × 80 =
	 * 20. The value passed to the multiply call is 0 when the division throws.
	 */
	public Double getQuantidadeParticipacaoDoLoteNoSaldo(){
		Double calculoDivisao = calculaDivisao(percentualRastreabilidade, 100d);
		return DecimalUtil.multiplicar(calculoDivisao, qtSaldo, 16);
	}
	/**
	 * Any exception from the division is caught and turned into 0 instead of being passed on.
	 */
	private Double calculaDivisao(Double dividendo, Double divisor) {
		try {
			Double dividir = DecimalUtil.dividir(dividendo,  divisor, 16);
			return dividir;
		} catch (Exception e){
			return 0d;
		}
	}
	/**
	 * Total lot value divided by lot quantity; for example, 300 and 12 give 25. Unlike
	 * calculaDivisao, exceptions here are not caught.
	 */
	public Double getValorUnitarioLote(){
		return DecimalUtil.dividir(valorTotalLoteExpediente, qtLoteExpediente,16);	
	}

	/**
	 * Adds each call's cost to the running custoTotalPorBatch, so repeated calls accumulate rather
	 * than replace the total.
	 */
	public void addCustoBatch(Double custo) {
		this.custoTotalPorBatch = DecimalUtil.somar(16, custoTotalPorBatch, custo);
	}
}
