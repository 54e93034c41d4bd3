/*
 * Carries the product codes, date range, company and economic index that the invoice queries read.
 * It is built fluently: create with the codes, then chain withPeriod, withCompany and withIndice,
 * each of which returns this same instance.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.Set;

import org.joda.time.LocalDate;

public class GeradorInformacaoFCIParameter {
	private Set<String> cdsProdutos;
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private Empresa empresa;
	
	private IndiceEconomico indiceEconomico;
	
	public GeradorInformacaoFCIParameter(Set<String> cdsProdutos) {
		this.cdsProdutos = cdsProdutos;
	}

	public Set<String> getCdsProdutos() {
		return cdsProdutos;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	
	public static GeradorInformacaoFCIParameter create(Set<String> cdsProdutos) {
		return new GeradorInformacaoFCIParameter(cdsProdutos);
	}
	
	/**
	 * The aggregation queries use both dates as an inclusive between range; buscaPeriodosProduto
	 * reads only dtInicial.
	 */
	public GeradorInformacaoFCIParameter withPeriod(LocalDate dtInicial, LocalDate dtFinal) {
		this.dtInicial =dtInicial;
		this.dtFinal =dtFinal;
		
		return this;
	}
	
	public GeradorInformacaoFCIParameter withCompany(Empresa empresa) {
		this.empresa =empresa;
		return this;
	}
	
	/**
	 * Must be set before calling buscaNotasInterestaduais or buscaOutrasNotas, because they
	 * dereference it.
	 */
	public GeradorInformacaoFCIParameter withIndice(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
		return this;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	
}
