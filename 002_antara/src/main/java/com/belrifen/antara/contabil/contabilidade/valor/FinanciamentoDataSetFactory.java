/*
 * Builds the formula data set for the accounting entries of one financing installment, with each
 * amount held in every currency that the financing's economic index converts into. createDataSet
 * gets those conversions from IndiceEconomicoBO and turns them into the data set's indexes through
 * extractIndexes. It then registers one indexed value per FinanciamentoContabil name and fills
 * each value index by index by converting the installment's and the financing's amounts. The names
 * must be assigned before the fill loop reads them back by name.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FinanciamentoDataSetFactory extends DataSetFactory<ParcelaFinanciamento> {

    /**
     * Supplies the currency conversions that decide which indexes the data set carries and the
     * value used for each one.
     */
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Override
    public FormulaDataSet createDataSet(ParcelaFinanciamento parcelaFinanciamento) {

        // Conversions are taken for the financing's company and index, for the amount 1D, dated on
        // the day the data set is built.
        List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(parcelaFinanciamento.getFinanciamento().getEmpresa(),
                parcelaFinanciamento.getFinanciamento().getIndiceEconomico(), 1D, new LocalDate());

        // The indexes come from the same list the fill loop walks, so every index used below has a
        // slot in each value; three conversions give three slots per name.
        Index[] indexes = extractIndexes(valoresConvertidos);
        FormulaDataSet dataSet = new FormulaDataSet(indexes);

        // Each constant gets an empty value built over the full index array, and getValue in the
        // loop finds it by this name.
        for (FinanciamentoContabil notaContabil : FinanciamentoContabil.values()) {
            dataSet.assign(notaContabil.name(), IndexedValue.create(indexes));
        }

        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {

            IndiceEconomico indice = valorIndiceConvertido.getIndiceEconomico();
            // The Currency pairs the index with its converted value, and each amount's
            // to(currency) converts into it before getValue extracts the number stored for this
            // index.
            Currency currency = new Currency(indice, valorIndiceConvertido.getVlIndiceEconomico());


            // Asset, financed, fee and contract amounts come from the parent financing, so they
            // match for every installment of it, while balances, interest and installment amounts
            // come from the installment.
            dataSet.getValue(FinanciamentoContabil.vlBem.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlBem().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlParcelaAVista.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlParcelaAVista().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlFinanciadoBem.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlFinanciadoBem().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlIOF.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlIOF().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlTAC.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlTAC().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlOutrasTarifas.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlOutrasTarifas().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlTotalFinanciamento.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlTotalFinanciamento().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlContratado.name()).setValue(indice, parcelaFinanciamento.getFinanciamento().getVlContratado().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlSaldoDevedor.name()).setValue(indice, parcelaFinanciamento.getVlSaldoDevedor().to(currency).getValue());
            // Interest and amortization store 0 for an index when the installment's amount holds a
            // null value, instead of being converted.
            dataSet.getValue(FinanciamentoContabil.vlJurosParcela.name()).setValue(indice, parcelaFinanciamento.getVlJuros().getValue()==null? 0D: parcelaFinanciamento.getVlJuros().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlAmortizacaoParcela.name()).setValue(indice, parcelaFinanciamento.getVlAmortizacao().getValue() == null ? 0D : parcelaFinanciamento.getVlAmortizacao().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlParcela.name()).setValue(indice, parcelaFinanciamento.getVlParcela().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlSaldoCirculante.name()).setValue(indice, parcelaFinanciamento.getVlSaldoCirculante().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlJurosCurtoPrazo.name()).setValue(indice, parcelaFinanciamento.getVlJurosCirculante().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlSaldoNaoCirculante.name()).setValue(indice, parcelaFinanciamento.getVlSaldoNaoCirculante().to(currency).getValue());
            dataSet.getValue(FinanciamentoContabil.vlJurosLongoPrazo.name()).setValue(indice, parcelaFinanciamento.getVlJurosNaoCirculante().to(currency).getValue());
        }

        return dataSet;
    }

    /**
     * Maps each conversion, in list order, to an Index of its indexer parameter and converted
     * value; an empty list yields an empty array.
     */
    private Index[] extractIndexes(List<ValorIndiceConvertido> valoresConvertidos) {
        List<Index> indexes = new ArrayList<Index>();
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            indexes.add(new Index(valorIndiceConvertido.getParametroIndexador(), valorIndiceConvertido.getVlIndiceEconomico()));
        }
        return indexes.toArray(new Index[0]);
    }

}
