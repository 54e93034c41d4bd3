/*
 * Builds the formula data set for one investment fund movement, holding each of its amounts in
 * every currency that the movement's economic index converts into. createDataSet gets the
 * conversions from IndiceEconomicoBO, derives the indexes through extractIndexes and registers a
 * value for each FundoInvestimentoContabil name. It then fills those values index by index. Income
 * is computed by MovimentoFundoInvestimentoService rather than read from the movement.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.enums.FundoInvestimentoContabil;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.antara.financeiro.service.MovimentoFundoInvestimentoService;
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
public class MovimentoFundoInvestimentoDataSetFactory extends DataSetFactory<MovimentoFundoInvestimento> {

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Computes the income amount, the only amount here that does not come from a getter on the
     * movement.
     */
    @Resource
    private MovimentoFundoInvestimentoService movimentoFundoInvestimentoService;

    @Override
    public FormulaDataSet createDataSet(MovimentoFundoInvestimento movimentoFundoInvestimento) {
        // Conversions use the movement's own company and index, the amount 1D and the date the
        // data set is built.
        List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(movimentoFundoInvestimento.getEmpresa(),
                movimentoFundoInvestimento.getIndiceEconomico(), 1D, new LocalDate());

        Index[] indexes = extractIndexes(valoresConvertidos);
        FormulaDataSet dataSet = new FormulaDataSet(indexes);

        // Names are assigned before the loop, which reads each one back through getValue.
        for (FundoInvestimentoContabil fundoContabil : FundoInvestimentoContabil.values()) {
            dataSet.assign(fundoContabil.name(), IndexedValue.create(indexes));
        }

        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            IndiceEconomico indice = valorIndiceConvertido.getIndiceEconomico();
            // Each movement amount is converted into this Currency by to(currency), and the number
            // is stored under the matching index.
            Currency currency = new Currency(indice, valorIndiceConvertido.getVlIndiceEconomico());

            dataSet.getValue(FundoInvestimentoContabil.vlAjusteTotal.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlAjusteTotal().to(currency).getValue());
            dataSet.getValue(FundoInvestimentoContabil.vlAplicacao.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlAplicacao().to(currency).getValue());
            dataSet.getValue(FundoInvestimentoContabil.vlIRF.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlIRF().to(currency).getValue());
            dataSet.getValue(FundoInvestimentoContabil.vlResgate.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlResgate().to(currency).getValue());
            dataSet.getValue(FundoInvestimentoContabil.vlResgateBaseIRF.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlResgateBaseIRF().to(currency).getValue());
            dataSet.getValue(FundoInvestimentoContabil.vlResgateIRF.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlResgateIRF().to(currency).getValue());
            dataSet.getValue(FundoInvestimentoContabil.vlUnitCota.name())
                    .setValue(indice, movimentoFundoInvestimento.getVlUnitCota().to(currency).getValue());
            // Income is stored as the service returns it, with no to(currency) step, so every
            // index receives the same figure, and the service runs once per conversion.
            dataSet.getValue(FundoInvestimentoContabil.vlRendimento.name())
                    .setValue(indice, movimentoFundoInvestimentoService.calculaVlRendimento(movimentoFundoInvestimento));
        }

        return dataSet;
    }

    /**
     * Keeps the conversions' order, one Index per conversion from its indexer parameter and
     * converted value; no conversions give an empty array.
     */
    private Index[] extractIndexes(List<ValorIndiceConvertido> valoresConvertidos) {
        List<Index> indexes = new ArrayList<Index>();
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            indexes.add(new Index(valorIndiceConvertido.getParametroIndexador(), valorIndiceConvertido.getVlIndiceEconomico()));
        }
        return indexes.toArray(new Index[0]);
    }
}
