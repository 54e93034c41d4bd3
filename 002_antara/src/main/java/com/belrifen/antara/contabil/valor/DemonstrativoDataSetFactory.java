/*
 * Builds a FormulaDataSet for one statement type bean. It first derives the indexes, then creates
 * one slot per statement, keyed by the statement code as a string, and finally fills the slots
 * that have no formula with values read through the extractor. Formula slots hold a FormulaValue
 * bound to the same data set, so their text can refer to other slots by code. The two loops must
 * run in this order, because every slot has to exist before any value is written into it.
 */
package com.belrifen.antara.contabil.valor;

import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.contabil.demonstrativo.DemonstrativoValueExtractor;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativoContabilRepView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaValue;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public class DemonstrativoDataSetFactory extends DataSetFactory<TipoDemonstrativoContabilRepView> {

	///////////
	//
	// BEHAVIOR MEMBERS
	//
	
	private DemonstrativoValueExtractor<? extends DemonstrativoRepView> extractor;
	
	///////////
	//
	// CONSTRUCTORS
	//
	public DemonstrativoDataSetFactory(DemonstrativoValueExtractor<? extends DemonstrativoRepView> extractor) {
		this.extractor = extractor;
	}
	
	///////////
	//
	// OVERRIDEN METHODS (DataSetFactory)
	//
	
	@Override
	public FormulaDataSet createDataSet(TipoDemonstrativoContabilRepView bean) {
		// primeiro temos que extrair e construir os indices
		Index[] indexes = extractIndexes(bean);
		
		FormulaDataSet dataSet = new FormulaDataSet(indexes);
		
		// temos aqui que populas os valores...
		IndiceEconomico indiceFiltro = bean.getIndiceFiltro();
		
		for (DemonstrativoRepView demonstrativoContabilRepView : bean.getDemonstrativos()) {
			// criar todos os espacos
			if (StringUtils.isNotEmpty(demonstrativoContabilRepView.getTxFormula())) {
				
				// Only the formula text and the data set are stored here; nothing in this method
				// evaluates the formula.
				dataSet.assign(demonstrativoContabilRepView.getCdDemonstrativo().toString(), new FormulaValue(demonstrativoContabilRepView.getTxFormula(), dataSet));
			} else {
				// Each plain slot gets an IndexedValue over the same index array the data set was
				// built with.
				dataSet.assign(demonstrativoContabilRepView.getCdDemonstrativo().toString(), IndexedValue.create(indexes));
			}
		}
		
		// This second pass relies on the first one: getValue only finds slots that were already
		// assigned above.
		for (DemonstrativoRepView demonstrativo : bean.getDemonstrativos()) {
			if (StringUtils.isNotEmpty(demonstrativo.getTxFormula())) {
				continue;
			} else {
				// recuperar seu valor referente ao indice filtrado
				IndexedValue totalIndexed = dataSet.getValue(demonstrativo.getCdDemonstrativo().toString());
				// Only the entry for the bean's filter index is written, so each plain statement
				// carries one extracted value.
				totalIndexed.setValue(indiceFiltro, extractor.extractValue(demonstrativo)); 
			}
		}
		
		return dataSet;
	}
	
	/**
	 * Only the first statement is inspected, so the array holds at most one Index, built from that
	 * statement's ParametroIndexador and 1d. An empty statement list gives an empty array.
	 */
	private Index[] extractIndexes(TipoDemonstrativoContabilRepView tipoDemonstrativo) {
		HashMap<Integer, Index> indexes = new HashMap<Integer, Index>();
		
		Iterator iterator = tipoDemonstrativo.getDemonstrativos().iterator();
		if (iterator.hasNext()) {
			DemonstrativoRepView demonstrativoView = (DemonstrativoRepView)iterator.next();
			ParametroIndexador pain = demonstrativoView.getParametroIndexador();
			Index index = new Index(pain, 1d);
			
			// The map is keyed by the indexing parameter id.
			indexes.put(pain.getIdParametroIndexador(), index);
		}
		
		return indexes.values().toArray(new Index[0]);
	}
}
