/*
 * Builds the formula data set for a fiscal integrated cost instance, expressing each item-type
 * total under every index configured for the origin's company. Indexer parameters come from the
 * origin's company, and quotes come from the origin's indexer date. Each
 * TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum name gets an IndexedValue. Then, for each
 * parameter, six totals are divided by that index's quote and kept to two decimals. No source
 * index is involved, and building the indexes raises no error when a quote is missing.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoIntegradoFiscalDataSetFactory extends DataSetFactory<InstanciaConfiguracaoCustoIntegradoFiscal> {

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Override
	public FormulaDataSet createDataSet(InstanciaConfiguracaoCustoIntegradoFiscal bean) {

		OrigemPreLancamento origemPreLancamento = bean.getOrigemPreLancamento();

		// Parameters and quotes are both taken from the origin rather than from the instance
		// itself.
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(origemPreLancamento.getEmpresa());
		Map<IndiceEconomico, Double> cotacoes = indiceEconomicoBO.getCotacoes(origemPreLancamento.getDtIndexador());

		Index[] extractIndexes = extractIndexes(bean, parametrosIndexadores, cotacoes);
		FormulaDataSet dataSet = new FormulaDataSet(extractIndexes);

		// An entry is created for every constant, but the loop below sets only the six types it
		// names.
		for (TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoInstancia : TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.values()) {
			dataSet.assign(tipoInstancia.name(), IndexedValue.create(extractIndexes));
		}

		// Iterates the parameters rather than the built indexes. Both come from the same list in
		// the same order, so they match one to one.
		for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
			IndiceEconomico indiceEconomico = parametroIndexador.getIndiceEconomico();
			// When this index has no quote, the null is passed on to the division.
			Double vlIndiceEconomico = cotacoes.get(indiceEconomico);

			// Example: a configurable total of 1000 under an index quoted at 4 is stored as 250.00
			// for that index.
			double valorConfiguravel = bean.getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL);
			dataSet.getValue(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL.name()).setValue(indiceEconomico,
			        getValorConvertido(vlIndiceEconomico, valorConfiguravel));

			double vlConsumo = bean.getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO);
			dataSet.getValue(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO.name()).setValue(indiceEconomico,
			        getValorConvertido(vlIndiceEconomico, vlConsumo));

			double vlConsumoGerencial = bean.getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO_GERENCIAL);
			dataSet.getValue(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO_GERENCIAL.name()).setValue(indiceEconomico,
			        getValorConvertido(vlIndiceEconomico, vlConsumoGerencial));

			double vlEstoqueInicial = bean.getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_INICIAL);
			dataSet.getValue(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_INICIAL.name()).setValue(indiceEconomico,
			        getValorConvertido(vlIndiceEconomico, vlEstoqueInicial));

			double vlEstoqueFinal = bean.getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_FINAL);
			dataSet.getValue(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_FINAL.name()).setValue(indiceEconomico,
			        getValorConvertido(vlIndiceEconomico, vlEstoqueFinal));

			double vlValorApropriado = bean.getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.VALOR_APROPRIADO);
			dataSet.getValue(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.VALOR_APROPRIADO.name()).setValue(indiceEconomico,
			        getValorConvertido(vlIndiceEconomico, vlValorApropriado));
		}
		return dataSet;
	}

	/**
	 * Divides the amount by the index quote at scale 2 through DecimalUtil.dividir. All six totals
	 * in the loop go through this method.
	 */
	private double getValorConvertido(Double vlIndiceEconomico, double valorConfiguravel) {
		return DecimalUtil.dividir(valorConfiguravel, vlIndiceEconomico, 2);
	}

	/**
	 * Creates one Index per parameter, in order, each with the quote found for its index. A
	 * missing quote is stored as null instead of raising an error.
	 */
	private Index[] extractIndexes(InstanciaConfiguracaoCustoIntegradoFiscal bean, List<ParametroIndexador> parametrosIndexadores,
	        Map<IndiceEconomico, Double> cotacoes) {
		List<Index> indexes = new ArrayList<Index>();
		for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
			Double tax = cotacoes.get(parametroIndexador.getIndiceEconomico());
			indexes.add(new Index(parametroIndexador, tax));
		}
		return indexes.toArray(new Index[] {});
	}
}
