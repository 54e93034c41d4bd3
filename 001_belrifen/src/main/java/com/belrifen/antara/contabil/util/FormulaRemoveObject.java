/*
 * Pairs a list of items with functions that read each item's formula text and display name, for
 * FormulaParseUtil.validateRemove. Call create, then formulaExtract and nameExtract before use,
 * because extractFormula and extractName apply the stored functions directly.
 */
package com.belrifen.antara.contabil.util;

import java.util.List;
import java.util.function.Function;

public class FormulaRemoveObject<T> {
	
	private List<T> itens;
	private Function<T, String> formulaExtractor;
	private Function<T, String> nameExtractor;
	
	/**
	 * Private, so instances come only from create.
	 */
	private FormulaRemoveObject(List<T> itens) {
		this.itens = itens;
	}
	
	public static <T> FormulaRemoveObject<T> create(List<T> itens) {
		return new FormulaRemoveObject<T>(itens);
	}
	
	
	public FormulaRemoveObject<T> formulaExtract(Function<T, String> formulaExtractor) {
		this.formulaExtractor = formulaExtractor;
		return this;
	}
	
	public FormulaRemoveObject<T> nameExtract(Function<T, String> nameExtractor) {
		this.nameExtractor = nameExtractor;
		return this;
	}
	
	public List<T> formulas(){
		return this.itens;
	}
	
	public String extractFormula(T item) {
		return this.formulaExtractor.apply(item);
	}
	
	public String extractName(T item) {
		return this.nameExtractor.apply(item);
	}

}
