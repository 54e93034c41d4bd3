/*
 * Evaluates the accounting-value formula of a pre-posting against a data set built from a fiscal
 * cost configuration instance, then spreads the result over the pre-posting's indexed entries and
 * its total. calcula calls extractValues, which parses the formula and stores the value under a
 * ValueKey for the pre-posting; calcula reads it back with a second key built from the same
 * object. Managerial pre-postings are rebuilt last, after the totals exist.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.PreLancamentoGerencialBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.contabilidade.valor.ValueKey;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.util.formula.Values;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraPreLancamentoContabilValorCustoFiscal {
	
	@Resource
	protected PreLancamentoGerencialBuilder preLancamentoGerencialBuilder;
	
	@Resource
	protected ValoresContabeisFacade valoresContabeisFacade;
	
	
	/**
	 * The configuration instance must carry an OrigemPreLancamento, and the pre-posting's
	 * ValorContabil must carry a formula, or the chained getters fail.
	 */
	public void calcula(PreLancamentoContabil preLancamentoContabil, InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal) {
		Values values = new Values();
		
		OrigemPreLancamento origemPreLancamento = instanciaConfiguracaoCustoIntegradoFiscal.getOrigemPreLancamento();
		
		values.addAll(extractValues(instanciaConfiguracaoCustoIntegradoFiscal, origemPreLancamento.getSugestaoContabil(), preLancamentoContabil));
		
		// The lookup relies on a fresh ValueKey for the same pre-posting matching the one stored
		// in extractValues.
		IndexedValue vlLancamento = values.getValue(new ValueKey(preLancamentoContabil));
		
		for (PreLancamentoContabilIdx idx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
			// Each indexed entry gets the one formula result, converted for that entry's own
			// economic index, plus the index tax.
			idx.setVlLancamento(vlLancamento.toDouble(idx.getParametroIndexador().getIndiceEconomico()));
			
			idx.setVlIndEconomico(vlLancamento.getTax(idx.getParametroIndexador().getIndiceEconomico()));
		}
		
		// The header total is read back from the indexed entries using the origin's economic
		// index, so it depends on the loop above having filled them.
		preLancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));
		
		// Without managerial pre-postings no apportionment is built.
		if (preLancamentoContabil.getPreLancamentosGerenciais() != null) {
			preLancamentoGerencialBuilder.criaPreLancamentoGerencialDeTipoRateio(preLancamentoContabil.getTipoRateio(), preLancamentoContabil, origemPreLancamento.getIndiceEconomico());			
		}
		
	}
	
	public Values extractValues(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal,
		SugestaoContabil sugestaoContabil, PreLancamentoContabil preLancamentoContabil) {
		Values result = new Values();
		// The data-set factory is chosen from the accounting suggestion, so the same formula can
		// resolve its variables differently per suggestion.
		FormulaDataSet dataSet = DataSetFactory.createFatory(sugestaoContabil).createDataSet(instanciaConfiguracaoCustoIntegradoFiscal);
		FormulaParser parser = new FormulaParser(dataSet);
		IndexedValue value = parser.parseValue(preLancamentoContabil.getValorContabil().getTxFormula());
		
		// The result holds just this one value.
		result.addValue(new ValueKey(preLancamentoContabil), value);
		
		return result;
		
	}

}
