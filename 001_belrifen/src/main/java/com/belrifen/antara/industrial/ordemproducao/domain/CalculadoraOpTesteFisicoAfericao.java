/*
 * Computes the measured result of an OpTesteFisicoAfericao by running its formula text through a
 * FormulaParser. The parser works on a data set built from the IndiceEconomico and the test, and
 * the result is written back onto the test object.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.util.OpTesteFisicoAfericaoFormulaDataSetFactory;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;

public class CalculadoraOpTesteFisicoAfericao {
	
	private OpTesteFisicoAfericao opTesteFisicoAfericao;
	private IndiceEconomico indiceEconomico;
	
	public CalculadoraOpTesteFisicoAfericao(OpTesteFisicoAfericao opTesteFisicoAfericao, IndiceEconomico indiceEconomico) {
		this.opTesteFisicoAfericao = opTesteFisicoAfericao;
		this.indiceEconomico = indiceEconomico;
	}
	
	public void calcular(){
		if(opTesteFisicoAfericao!= null){
			// The old result is cleared first, so if building the data set, parsing or converting
			// throws, the test is left with a null result instead of a stale one.
			opTesteFisicoAfericao.setVlResultadoAfericao(null);
			try {
				FormulaDataSet dataSet = OpTesteFisicoAfericaoFormulaDataSetFactory.create()
						              	  						.with(indiceEconomico)
						              	  						.with(opTesteFisicoAfericao)
						              	  						.createDataSet();

				FormulaParser parser = new FormulaParser(dataSet);
				// The IndiceEconomico is passed both to the data set and to the numeric conversion
				// of the parsed value.
				Double result = parser.parseValue(opTesteFisicoAfericao.getTxFormula()).toDouble(indiceEconomico);
				opTesteFisicoAfericao.applyResultadoAfericao(result);
			} catch (Exception e) {
				// Failures are only printed, so calcular never throws and callers detect a failure
				// by finding a null result.
				e.printStackTrace();
			}

			
		}
	}
	

}
