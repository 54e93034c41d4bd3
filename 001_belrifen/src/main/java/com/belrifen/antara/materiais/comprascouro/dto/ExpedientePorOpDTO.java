/*
 * Holds one row about an expediente lot linked to a production order: two summed movement
 * quantities, ids and texts for the lot, expediente and order, descriptive order fields, a
 * traceability percentage and the lot's skin and square-foot counts. Callers fill it through the
 * setters. Three derived getters then compute results from the stored sums through DecimalUtil, so
 * those sums and the percentage must be set before the derived values are read. getFatorMedio
 * relates the two sums to each other. getQuantidadePeLote and getQuantidadeGerPeLote scale each
 * sum by the traceability percentage.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ExpedientePorOpDTO implements Serializable {
	
	private Double	sumMoesQtMovimento; //quantidadeDeCouroUsadaNoOP
	/**
	 * Companion sum to sumMoesQtMovimento. It is the numerator in getFatorMedio and the base of
	 * getQuantidadeGerPeLote.
	 */
	private Double	sumMoesQtMovimentoGer;
	private Integer loexIdLoteExpediente;
	private Integer expeIdExpediente;
	private Integer	orprIdOrdemProducao;
	private String	txOrdemProducao;
	private String  orprTxTamanhoPrevisto;   //tamanho medio
	private String  espiCdDetalheCaracteristica; //tipo da pele
	private String  paisNmPais; //pais de origem
	private String  orprTxModuloPrevisto; //defeito especial
	private String  artiNmDetalheCaracteristica; //artigo
	private String  corNmDetalheCaracteristica; //cor
	private String  clieNmFantasia; //cliente
	private Double 	orprQtPrincipal; //quantidade da oc
	/**
	 * Read as a percentage out of 100 by the two PeLote getters, which divide it by 100 after
	 * multiplying.
	 */
	private Double 	rastPeLoteExpediente; //percentual de rastreabilidade
	private String  txExpediente;
	private String  txLoteExpediente;
	private Double loexQtPeles; //quantidade de peles existentes no expediente
	private Double loexQtPesQuadrados; //quantidade de pés quadrados existentes no expediente
	private String  unmeCdUnidadeMedida; //unidade de medida
	
	public Double getSumMoesQtMovimento() {
		return sumMoesQtMovimento;
	}
	public void setSumMoesQtMovimento(Double sumMoesQtMovimento) {
		this.sumMoesQtMovimento = sumMoesQtMovimento;
	}
	public Double getSumMoesQtMovimentoGer() {
		return sumMoesQtMovimentoGer;
	}
	public void setSumMoesQtMovimentoGer(Double sumMoesQtMovimentoGer) {
		this.sumMoesQtMovimentoGer = sumMoesQtMovimentoGer;
	}
	public Integer getLoexIdLoteExpediente() {
		return loexIdLoteExpediente;
	}
	public void setLoexIdLoteExpediente(Integer loexIdLoteExpediente) {
		this.loexIdLoteExpediente = loexIdLoteExpediente;
	}
	public Integer getExpeIdExpediente() {
		return expeIdExpediente;
	}
	public void setExpeIdExpediente(Integer expeIdExpediente) {
		this.expeIdExpediente = expeIdExpediente;
	}
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}
	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}
	public String getOrprTxTamanhoPrevisto() {
		return orprTxTamanhoPrevisto;
	}
	public void setOrprTxTamanhoPrevisto(String orprTxTamanhoPrevisto) {
		this.orprTxTamanhoPrevisto = orprTxTamanhoPrevisto;
	}
	public String getEspiCdDetalheCaracteristica() {
		return espiCdDetalheCaracteristica;
	}
	public void setEspiCdDetalheCaracteristica(String espiCdDetalheCaracteristica) {
		this.espiCdDetalheCaracteristica = espiCdDetalheCaracteristica;
	}
	public String getPaisNmPais() {
		return paisNmPais;
	}
	public void setPaisNmPais(String paisNmPais) {
		this.paisNmPais = paisNmPais;
	}
	public String getOrprTxModuloPrevisto() {
		return orprTxModuloPrevisto;
	}
	public void setOrprTxModuloPrevisto(String orprTxModuloPrevisto) {
		this.orprTxModuloPrevisto = orprTxModuloPrevisto;
	}
	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}
	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}
	public String getCorNmDetalheCaracteristica() {
		return corNmDetalheCaracteristica;
	}
	public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
		this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
	}
	public String getClieNmFantasia() {
		return clieNmFantasia;
	}
	public void setClieNmFantasia(String clieNmFantasia) {
		this.clieNmFantasia = clieNmFantasia;
	}
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	public Double getRastPeLoteExpediente() {
		return rastPeLoteExpediente;
	}
	public void setRastPeLoteExpediente(Double rastPeLoteExpediente) {
		this.rastPeLoteExpediente = rastPeLoteExpediente;
	}
	public String getTxExpediente() {
		return txExpediente;
	}
	public void setTxExpediente(String txExpediente) {
		this.txExpediente = txExpediente;
	}
	public String getTxLoteExpediente() {
		return txLoteExpediente;
	}
	public void setTxLoteExpediente(String txLoteExpediente) {
		this.txLoteExpediente = txLoteExpediente;
	}
	public Double getLoexQtPeles() {
		return loexQtPeles;
	}
	public void setLoexQtPeles(Double loexQtPeles) {
		this.loexQtPeles = loexQtPeles;
	}
	public Double getLoexQtPesQuadrados() {
		return loexQtPesQuadrados;
	}
	public void setLoexQtPesQuadrados(Double loexQtPesQuadrados) {
		this.loexQtPesQuadrados = loexQtPesQuadrados;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	/**
	 * Divides the Ger sum by the plain sum, passing 4 as the helper's third argument. For example,
	 * a Ger sum of 300 and a plain sum of 200 give 300 / 200 = 1.5.
	 */
	public Double getFatorMedio(){
		return DecimalUtil.dividir(getSumMoesQtMovimentoGer(), getSumMoesQtMovimento(), 4);
	}
	
	/**
	 * Multiplies the plain sum by the traceability percentage and then divides by 100, passing 0
	 * as the third argument of the division. For example, a sum of 200 at 25 percent gives 200 *
	 * 25 = 5000, and 5000 / 100 = 50.
	 */
	public Double getQuantidadePeLote(){
		return DecimalUtil.dividir(DecimalUtil.multiplicar(getSumMoesQtMovimento(),getRastPeLoteExpediente(),4),100.0,0);
	}
	/**
	 * Same calculation as getQuantidadePeLote, but applied to the Ger sum. For example, 300 at 25
	 * percent gives 75.
	 */
	public Double getQuantidadeGerPeLote(){
		return DecimalUtil.dividir(DecimalUtil.multiplicar(getSumMoesQtMovimentoGer(), getRastPeLoteExpediente(), 4), 100, 0);
	}
}
