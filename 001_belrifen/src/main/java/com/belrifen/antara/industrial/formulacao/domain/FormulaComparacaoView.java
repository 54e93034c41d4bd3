/*
 * View model for comparing one formula against several of its versions: it holds the compared
 * Formula, the version numbers involved and the results for each compared pair. Its getters shape
 * these for display, creating the result list on first read and joining the version numbers into
 * one comma-separated string.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.TipoFormulaEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormulaComparacaoView implements Serializable {

	private List<ResultadoComparacaoParDeFormulasView> resultadoComparacoes;
	private Formula formulaComparada;
	
	private List<Integer> versoesComparadas;

	/**
	 * Creates an empty list on the first read, so callers can add results without calling the
	 * setter first.
	 */
	public List<ResultadoComparacaoParDeFormulasView> getResultadoComparacoes() {
		if(null == this.resultadoComparacoes){
			this.resultadoComparacoes = new ArrayList<>();
		}
		return resultadoComparacoes;
	}
	
	/**
	 * Looks up the display meaning of the compared formula's type among the TipoFormulaEnum domain
	 * options. formulaComparada must be set beforehand, or the call on it throws
	 * NullPointerException.
	 */
	public String getNmDmTipoFormulaComparada(){
		return (String) TipoFormulaEnum.tipoFormula().getDomainOption(this.formulaComparada.getDmTipoFormula()).getMeaning();
	}

	public void setResultadoComparacoes(
			List<ResultadoComparacaoParDeFormulasView> resultadoComparacoes) {
		this.resultadoComparacoes = resultadoComparacoes;
	}

	public Formula getFormulaComparada() {
		return formulaComparada;
	}

	public void setFormulaComparada(Formula formulaComparada) {
		this.formulaComparada = formulaComparada;
	}

	public List<Integer> getVersoesComparadas() {
		return versoesComparadas;
	}
	
	/**
	 * Puts ", " after every element except the one at index size-1. For example, [1, 3, 4] gives
	 * "1, 3, 4" and an empty list gives "". versoesComparadas must be non-null.
	 */
	public String getVersoesComparadasFormated() {
		List<Integer> vers = this.getVersoesComparadas();
		Integer max = vers.size()-1;
		StringBuilder retorno = new StringBuilder();
		Integer controle = 0;
		for (Integer row : vers) {
			if (controle.intValue() == max.intValue()) {
				retorno.append(row.toString());
			} else {
				retorno.append(row.toString()).append(", ");
			}
			controle++;
		}
		return retorno.toString();
	}

	public void setVersoesComparadas(List<Integer> versoesComparadas) {
		if(null == this.versoesComparadas){
			this.versoesComparadas = new ArrayList<>();
		}
		this.versoesComparadas = versoesComparadas;
	}

}
