/*
 * Holds the criteria for searching mixtures: an example Mistura, an opening date range, an
 * effectiveness option, a composition, the company and a sort flag. It is a plain bean whose
 * setters fire no change events.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaMisturaByExampleFilter implements Serializable{
	private Mistura example;
	
	private LocalDate dtAberturaInicial;
	private LocalDate dtAberturaFinal;
	private String opcaoEfetivado;
	private Composicao composicao;
	/**
	 * Defaults to FALSE, so isOrdenacaoPorNrMistura returns a non-null value unless a caller sets
	 * null.
	 */
	private Boolean ordenacaoPorNrMistura = Boolean.FALSE;
	private Empresa empresa;
	
	public Mistura getExample() {
		return example;
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public void setExample(Mistura example) {
		this.example = example;
	}

	
	public LocalDate getDtAberturaInicial() {
		return dtAberturaInicial;
	}

	public void setDtAberturaInicial(LocalDate dtAberturaInicial) {
		this.dtAberturaInicial = dtAberturaInicial;
	}

	public LocalDate getDtAberturaFinal() {
		return dtAberturaFinal;
	}

	public void setDtAberturaFinal(LocalDate dtAberturaFinal) {
		this.dtAberturaFinal = dtAberturaFinal;
	}

	public String getOpcaoEfetivado() {
		return opcaoEfetivado;
	}

	public void setOpcaoEfetivado(String opcaoEfetivado) {
		this.opcaoEfetivado = opcaoEfetivado;
	}

	public Composicao getComposicao() {
		return composicao;
	}

	public void setComposicao(Composicao composicao) {
		this.composicao = composicao;
	}


	public Boolean isOrdenacaoPorNrMistura() {
		return ordenacaoPorNrMistura;
	}


	public void setOrdenacaoPorNrMistura(Boolean ordenacaoPorNrMistura) {
		this.ordenacaoPorNrMistura = ordenacaoPorNrMistura;
	}
	
	/**
	 * Creates an empty Mistura on first use, so a number can be set without a prior setExample. If
	 * an example already exists, only its nrMistura is overwritten. A later setExample call
	 * replaces the whole example and drops the number set here.
	 */
	public void setNrMisturaPesquisa(Integer nrMisturaPesquisa) {
		if (example == null) {
			example = new Mistura();
		}
		example.setNrMistura(nrMisturaPesquisa);
	}
}
