/*
 * Builds a FormulaDataSet for a physical test measurement. Callers set the economic index and the
 * measurement through the two with methods, then call createDataSet. The data set is keyed on an
 * Index built from the economic index with factor 1, and each measurement variable's value is
 * stored under that variable's name.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

public class OpTesteFisicoAfericaoFormulaDataSetFactory {

	private OpTesteFisicoAfericaoFormulaDataSetFactory() {
		
	}
	
	public static OpTesteFisicoAfericaoFormulaDataSetFactory create() {
		return new OpTesteFisicoAfericaoFormulaDataSetFactory();
	}
	
	private IndiceEconomico indiceEconomico;
	
	private OpTesteFisicoAfericao opTesteFisicoAfericao;
	
	/**
	 * Each with call overwrites the stored value and returns the same builder, so the calls can be
	 * chained in any order.
	 */
	public OpTesteFisicoAfericaoFormulaDataSetFactory with(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
		return this;
	}
	
	public OpTesteFisicoAfericaoFormulaDataSetFactory with(OpTesteFisicoAfericao opTesteFisicoAfericao) {
		this.opTesteFisicoAfericao = opTesteFisicoAfericao;
		return this;
	}
	
	/**
	 * The measurement must be set before this call, since assignVariables reads its variables
	 * directly.
	 */
	public FormulaDataSet createDataSet() {
		Index index = new Index(indiceEconomico, 1D);

		FormulaDataSet result = new FormulaDataSet(index);
		assignVariables(index, result);

		return result;		
	}

	private void assignVariables(Index index, FormulaDataSet result) {
		// When the measurement has no variables, the data set is returned holding only its index.
		if (CollectionsUtil.isNotEmpty(opTesteFisicoAfericao.getVariaveis())) {
			opTesteFisicoAfericao.getVariaveis().forEach(variavel -> {
				IndexedValue indexValue = IndexedValue.create(index);
				indexValue.setPlainValue(variavel.getVlVariavel());
				result.assign(variavel.getNmVariavel(), indexValue);
			});
		}
	}

}
