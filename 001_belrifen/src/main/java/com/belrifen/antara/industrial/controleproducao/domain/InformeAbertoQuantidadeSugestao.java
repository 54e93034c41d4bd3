/*
 * Holds two suggested quantities for one InformeAbertoBase and Empresa, all passed in at
 * construction; only the empresa can be replaced afterwards.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

public class InformeAbertoQuantidadeSugestao implements Serializable {
	
	private InformeAbertoBase informeAbertoBase;
	private Number qtSugestaoRealizadaOperacaoOP;
	private Number qtSugestaoRealizadaOperacaoAnterior;
	private Empresa empresa;
	
	public InformeAbertoQuantidadeSugestao(InformeAbertoBase informeAberto, Number qtSugestaoRealizadaOperacaoOP, Number qtSugestaoRealizadaOperacaoAnterior, Empresa empresa) {
		// The constructor's informeAberto argument is stored as informeAbertoBase, and no argument
		// is checked for null.
		this.informeAbertoBase = informeAberto;
		this.qtSugestaoRealizadaOperacaoOP = qtSugestaoRealizadaOperacaoOP;
		this.qtSugestaoRealizadaOperacaoAnterior = qtSugestaoRealizadaOperacaoAnterior;
		this.empresa = empresa;
	}

	/**
	 * Getter names differ from the fields: this one returns qtSugestaoRealizadaOperacaoOP and the
	 * next one returns qtSugestaoRealizadaOperacaoAnterior.
	 */
	public Number getQtRealizadaOperacaoOrdemProducao() {
		return qtSugestaoRealizadaOperacaoOP;
	}

	public Number getQtRealizadaOperacaoAnterior() {
		return qtSugestaoRealizadaOperacaoAnterior;
	}

	public InformeAbertoBase getInformeAbertoBase() {
		return informeAbertoBase;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	
}
