/*
 * Builds a formula data set for an issued cheque in which each of its five amounts is held
 * converted into every active indexer currency. createDataSet fetches the active indexer
 * parameters and the quotes for the cheque date, extractIndexes pairs each parameter with its
 * quote as an Index, and convertValue rescales each amount from the cheque's own index to each
 * target index.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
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

@AntaraService
public class ChequeEmitidoDataSetFactory extends DataSetFactory<ChequeEmitido> {

    @Resource
    private ParametroIndexadorBO parametroIndexadorBO;

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Override
    public FormulaDataSet createDataSet(ChequeEmitido chequeEmitido) {

        ParametroIndexador example = new ParametroIndexador();
        // Only indexer parameters with situation "A" are queried, so the data set gets one index
        // per such parameter.
        example.setDmSituacao("A");
        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.queryByExample(example);

        // The same quote map feeds both the Index rates and the conversion rates, so all values
        // use quotes of the cheque date.
        Map<IndiceEconomico, Double> cotacoes = indiceEconomicoBO.getCotacoes(chequeEmitido.getDtCheque());

        Index[] indexes = extractIndexes(chequeEmitido, parametrosIndexadores, cotacoes);

        FormulaDataSet dataSet = new FormulaDataSet(indexes);
        for (ChequeEmitidoValorContabil chequeEmitidoValorContabil : ChequeEmitidoValorContabil.values()) {
            // Every amount key gets an IndexedValue over all indexes first, because the loop below
            // fetches it with getValue and sets one entry per index.
            dataSet.assign(chequeEmitidoValorContabil.name(), IndexedValue.create(indexes));
        }

        for (Index index : indexes) {
            IndiceEconomico indice = index.getIndiceEconomico();
            // The input rate is always the quote of the cheque's own index; only the output rate
            // changes per iteration.
            Double taxaEntrada = cotacoes.get(chequeEmitido.getIndiceEconomico());
            Double taxaSaida = cotacoes.get(indice);

            dataSet.getValue(ChequeEmitidoValorContabil.vlCheque.name()).setValue(indice, convertValue(chequeEmitido.getVlCheque(), taxaEntrada, taxaSaida));
            dataSet.getValue(ChequeEmitidoValorContabil.vlImposto.name()).setValue(indice, convertValue(chequeEmitido.getVlImposto(), taxaEntrada, taxaSaida));
            dataSet.getValue(ChequeEmitidoValorContabil.vlIndEconomico.name()).setValue(indice, convertValue(chequeEmitido.getVlIndEconomico(), taxaEntrada, taxaSaida));
            dataSet.getValue(ChequeEmitidoValorContabil.vlIndEconomicoDestino.name()).setValue(indice, convertValue(chequeEmitido.getVlIndEconomicoDestino(), taxaEntrada, taxaSaida));
            dataSet.getValue(ChequeEmitidoValorContabil.vlRetencao.name()).setValue(indice, convertValue(chequeEmitido.getVlRetencao(), taxaEntrada, taxaSaida));
        }

        return dataSet;
    }

    private double convertValue(Double value, Double taxaEntrada, Double taxaSaida) {

        // A null amount counts as zero in every index.
        if (value == null) {
            return 0d;
        }

        // Value times input rate over output rate, kept to 8 decimals rounding half down; for
        // example 100 at input rate 5 and output rate 2 gives 250.00000000. new BigDecimal(double)
        // keeps the exact binary value, which the 8-decimal division rounds off.
        BigDecimal multiply = new BigDecimal(value).multiply(new BigDecimal(taxaEntrada));
        BigDecimal divide = multiply.divide(new BigDecimal(taxaSaida), 8, BigDecimal.ROUND_HALF_DOWN);
        return divide.doubleValue();
    }

    private Index[] extractIndexes(ChequeEmitido chequeEmitido, List<ParametroIndexador> parametrosIndexadores, Map<IndiceEconomico, Double> cotacoes) {
        List<Index> indexes = new ArrayList<Index>();

        for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
            Double tax = cotacoes.get(parametroIndexador.getIndiceEconomico());
            if (tax == null) {
                // A parameter whose index has no quote on the cheque date stops the whole build,
                // with a message giving the index acronym, company code and cheque date.
                throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_INDICE_PARA_DATA"), new String[]{
                        parametroIndexador.getIndiceEconomico().getNmSiglaIndiceEconomico(),
                        parametroIndexador.getEmpresa().getCdEmpresa().toString(),
                        chequeEmitido.getDtCheque().toString()
                }));
            }
            indexes.add(new Index(parametroIndexador, tax));
        }

        // Index order follows the order of the queried parameters.
        return indexes.toArray(new Index[]{});
    }

}
