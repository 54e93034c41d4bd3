/*
 * Builds a formula data set for a chemical-consumption pre-posting view holding its pre-posting
 * amount in each currency. The company is resolved from the view's code, its index found, and
 * converteTodasMoedas converts the amount on the pre-posting date; each converted entry supplies
 * both an Index for extractIndexes and the value stored under that index.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.contabil.contabilidade.domain.GeracaoPreContabilizacaoConsumoQuimicoView;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsumoQuimicoDataSetFactory extends DataSetFactory<GeracaoPreContabilizacaoConsumoQuimicoView> {

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource(name = "EmpresaBO")
    private EmpresaBO empresaBO;

    @Override
    public FormulaDataSet createDataSet(GeracaoPreContabilizacaoConsumoQuimicoView consumo) {

        Empresa empresa = empresaBO.get(consumo.getCdEmpresa());
        IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
        List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, consumo.getVlPreLancamento(), consumo.getDtPreLancamento());

        Index[] indexes = extractIndexes(moedas);

        FormulaDataSet dataSet = new FormulaDataSet(indexes);

        // The single amount key must be assigned over all indexes before getValue below can set
        // per-index values.
        dataSet.assign(ConsumoQuimicoValorContabil.vlPreLancamento.name(), IndexedValue.create(indexes));
        for (ValorIndiceConvertido valorIndiceConvertido : moedas) {
            // Each converted value is stored under the index that produced it, narrowed to double.
            dataSet.getValue(ConsumoQuimicoValorContabil.vlPreLancamento.name()).setValue(valorIndiceConvertido.getIndiceEconomico(), valorIndiceConvertido.getValor().doubleValue());
        }

        return dataSet;
    }

    private Index[] extractIndexes(List<ValorIndiceConvertido> moedas) {
        List<Index> indexes = new ArrayList<Index>();

        for (ValorIndiceConvertido moeda : moedas) {
            // Each Index pairs the entry's indexer parameter with its index rate, in list order;
            // an empty list yields a data set with no indexes.
            indexes.add(new Index(moeda.getParametroIndexador(), moeda.getVlIndiceEconomico()));
        }

        return indexes.toArray(new Index[]{});
    }
}
