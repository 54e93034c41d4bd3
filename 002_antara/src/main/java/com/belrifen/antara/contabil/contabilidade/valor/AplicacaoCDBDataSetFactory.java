/*
 * Builds the formula data set for a CDB investment movement, expressing each of its amounts under
 * every index configured for the company. Quotes are read for the movement date, and one Index is
 * made per indexer parameter. Each AplicacaoCDBContabil name then gets an IndexedValue over those
 * indexes. Every amount is converted from the investment's own index to each target index by
 * multiplying by the source quote and dividing by the target quote.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.enums.AplicacaoCDBContabil;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AplicacaoCDBDataSetFactory extends DataSetFactory<MovimentoAplicacaoCDB> {

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Override
	public FormulaDataSet createDataSet(MovimentoAplicacaoCDB bean) {
		// Quotes for the movement date, keyed by economic index. The company's indexer parameters
		// and the CDB's own index are both looked up in this map.
		Map<IndiceEconomico, Double> cotacoes = indiceEconomicoBO.getCotacoes(bean.getDtMovimento());
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(bean.getAplicacaoCDB().getEmpresa());
		// createIndexes throws when any parameter's index has no quote for this date, so no data
		// set is built in that case.
		Index[] indexes = createIndexes(cotacoes, parametrosIndexadores, bean.getDtMovimento());

		FormulaDataSet dataSet = new FormulaDataSet(indexes);

		// Every enum name is registered first, so each getValue call below has an entry to fill
		// for every index.
		for (AplicacaoCDBContabil aplicacaoCDBContabil : AplicacaoCDBContabil.values()) {
			dataSet.assign(aplicacaoCDBContabil.name(), IndexedValue.create(indexes));
		}
		for (Index index : indexes) {
			IndiceEconomico indice = index.getIndiceEconomico();

			// The source quote is the same on every pass, because it comes from the CDB's own
			// index. Only the target quote changes with the loop's index.
			Double taxaEntrada = cotacoes.get(bean.getAplicacaoCDB().getIndiceEconomico());
			Double taxaSaida = cotacoes.get(indice);

			dataSet.getValue(AplicacaoCDBContabil.valorAplicacao.name()).setValue(indice,
			        convertValue(bean.getAplicacaoCDB().getVlAplicacao(), taxaEntrada, taxaSaida));
			dataSet.getValue(AplicacaoCDBContabil.valorAjuste.name()).setValue(indice, convertValue(bean.getValorAjuste(), taxaEntrada, taxaSaida));
			dataSet.getValue(AplicacaoCDBContabil.valorIOF.name()).setValue(indice, convertValue(bean.getValorIOF(), taxaEntrada, taxaSaida));
			dataSet.getValue(AplicacaoCDBContabil.valorIR.name()).setValue(indice, convertValue(bean.getValorIR(), taxaEntrada, taxaSaida));

			dataSet.getValue(AplicacaoCDBContabil.valorResgate.name()).setValue(indice, convertValue(bean.getValorResgate(), taxaEntrada, taxaSaida));
			dataSet.getValue(AplicacaoCDBContabil.valorAplicacaoMovimento.name()).setValue(indice,
			        convertValue(bean.getValorAplicacao(), taxaEntrada, taxaSaida));
		}

		return dataSet;
	}

	/**
	 * Computes value times taxaEntrada divided by taxaSaida, scaled to 8 decimals and rounded
	 * half-down. For example, 1000 with an entry quote of 2.0 and an exit quote of 4.0 gives 500.
	 * A null value becomes 0. A null quote throws when it is unboxed for the BigDecimal
	 * constructor, which takes the double's exact binary value.
	 */
	private double convertValue(Double value, Double taxaEntrada, Double taxaSaida) {
		if (value == null) {
			return 0d;
		}

		BigDecimal multiply = new BigDecimal(value).multiply(new BigDecimal(taxaEntrada));
		BigDecimal divide = multiply.divide(new BigDecimal(taxaSaida), 8, BigDecimal.ROUND_HALF_DOWN);
		return divide.doubleValue();
	}


	/**
	 * Keeps the order of the parameters. If a parameter's index has no quote, it throws a
	 * BusinessRuntimeException whose message carries the index abbreviation, the company code and
	 * the date.
	 */
	private Index[] createIndexes(Map<IndiceEconomico, Double> cotacoes, List<ParametroIndexador> parametrosIndexadores, LocalDate date) {
		List<Index> indexes = new ArrayList<Index>();
		for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
			Double tax = cotacoes.get(parametroIndexador.getIndiceEconomico());
			if (tax == null) {
				throw new BusinessRuntimeException(
				        DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_INDICE_PARA_DATA"), parametroIndexador.getIndiceEconomico()
				                .getNmSiglaIndiceEconomico(), parametroIndexador.getEmpresa().getCdEmpresa().toString(), date.toString()));
			}
			// Each Index pairs a parameter with its quote, which the data set later uses as a key.
			indexes.add(new Index(parametroIndexador, tax));
		}
		return indexes.toArray(new Index[] {});
	}

}
