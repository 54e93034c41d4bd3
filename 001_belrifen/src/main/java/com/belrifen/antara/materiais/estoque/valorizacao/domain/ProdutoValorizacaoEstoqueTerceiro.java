/*
 * Carries a product's third-party stock balances in the main and managerial units, together with
 * lot data, and scales them by the lot percentage peLoteExpediente. The balance methods multiply a
 * balance by that percentage and divide by 100 at eight decimal places. The value method
 * multiplies the balance of the controlling unit by the lot unit value, valorTotalLote divided by
 * qtGerencialLote. ProdutoValorizacaoEstoque reads these derived figures in its constructor.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Objeto de domínio transiente que reúne saldos e dados do lote 
 * do estoque de terceiro de um produto 
 */
public class ProdutoValorizacaoEstoqueTerceiro implements Serializable{
	
	//atributos
	private String cdProduto;
	/**
	 * Balance in the main unit, before the lot percentage is applied.
	 */
	private Double saldoPrincipal;
	private Integer idUnidadeMedidaPrincipalSaldo;
	
	/**
	 * Balance in the managerial unit, before the lot percentage is applied.
	 */
	private Double saldoGerencial;
	private Integer idUnidadeMedidaGerencialSaldo;
	private PrincipalGerencial unidadeControle;
	
	//atributos para representar o saldo do lote
	private Double peLoteExpediente;
	/**
	 * Lot quantity used as the divisor of the lot unit value in getValorEstoqueConformePercentual.
	 */
	private Double qtGerencialLote;
	private Integer idUnidadeGerencialLote;
	/**
	 * Total value of the whole lot, spread over qtGerencialLote to get a unit value.
	 */
	private Double valorTotalLote;
	
	
	//getter e setters
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public Double getSaldoPrincipal() {
		return saldoPrincipal;
	}
	
	public void setSaldoPrincipal(Double saldoPrincipal) {
		this.saldoPrincipal = saldoPrincipal;
	}
	
	public Integer getIdUnidadeMedidaPrincipalSaldo() {
		return idUnidadeMedidaPrincipalSaldo;
	}
	
	public void setIdUnidadeMedidaPrincipalSaldo(
			Integer idUnidadeMedidaPrincipalSaldo) {
		this.idUnidadeMedidaPrincipalSaldo = idUnidadeMedidaPrincipalSaldo;
	}
	
	public Double getSaldoGerencial() {
		return saldoGerencial;
	}
	
	public void setSaldoGerencial(Double saldoGerencial) {
		this.saldoGerencial = saldoGerencial;
	}
	
	public Integer getIdUnidadeMedidaGerencialSaldo() {
		return idUnidadeMedidaGerencialSaldo;
	}
	
	public void setIdUnidadeMedidaGerencialSaldo(
			Integer idUnidadeMedidaGerencialSaldo) {
		this.idUnidadeMedidaGerencialSaldo = idUnidadeMedidaGerencialSaldo;
	}
	
	public PrincipalGerencial getUnidadeControle() {
		return unidadeControle;
	}
	
	public void setUnidadeControle(PrincipalGerencial unidadeControle) {
		this.unidadeControle = unidadeControle;
	}
	
	public Double getPeLoteExpediente() {
		return peLoteExpediente;
	}
	
	public void setPeLoteExpediente(Double peLoteExpediente) {
		this.peLoteExpediente = peLoteExpediente;
	}
	
	public Double getQtGerencialLote() {
		return qtGerencialLote;
	}
	
	public void setQtGerencialLote(Double qtGerencialLote) {
		this.qtGerencialLote = qtGerencialLote;
	}
	
	public Integer getIdUnidadeGerencialLote() {
		return idUnidadeGerencialLote;
	}
	
	public void setIdUnidadeGerencialLote(Integer idUnidadeGerencialLote) {
		this.idUnidadeGerencialLote = idUnidadeGerencialLote;
	}
	
	public Double getValorTotalLote() {
		return valorTotalLote;
	}
	
	public void setValorTotalLote(Double valorTotalLote) {
		this.valorTotalLote = valorTotalLote;
	}
	
	
	//métodos de cálculo conforme percentual do lote
	
	public Double getValorEstoqueConformePercentual(){
		// Only PRINCIPAL picks the main balance; any other value, including null, uses the
		// managerial balance. The lot unit value always divides by qtGerencialLote.
		Double qtEstoqueParticipacao = PrincipalGerencial.PRINCIPAL == this.unidadeControle ? this.getSaldoPrincipalConformePercentual() : this.getSaldoGerencialConformePercentual();
		// Lot unit value at eight decimal places; valorTotalLote 1000 and qtGerencialLote 200 give
		// 5.
		Double valorUnitarioLote = DecimalUtil.dividir(this.valorTotalLote,this.qtGerencialLote, 8);
		
		// Example: peLoteExpediente 50 and saldoPrincipal 40 under PRINCIPAL give a share of 20,
		// and 20 times a unit value of 5 gives 100.
		return DecimalUtil.multiplicar(8, new Number[]{ qtEstoqueParticipacao, valorUnitarioLote});
	}
	
	public Double getSaldoPrincipalConformePercentual(){
		// Percentage times balance, then divided by 100, each step at eight decimal places; 50 and
		// 40 give 2000 / 100 = 20.
		return DecimalUtil.dividir(DecimalUtil.multiplicar(8, new Number[]{peLoteExpediente, saldoPrincipal}),100D,8);
	}
	
	public Double getSaldoGerencialConformePercentual(){
		// Same rule on the managerial balance; peLoteExpediente 25 and saldoGerencial 80 give 2000
		// / 100 = 20.
		return DecimalUtil.dividir(DecimalUtil.multiplicar(8, new Number[]{peLoteExpediente, saldoGerencial}),100D, 8);
	}
	
	
}
