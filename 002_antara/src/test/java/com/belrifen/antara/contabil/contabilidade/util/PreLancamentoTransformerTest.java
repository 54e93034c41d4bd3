/*
 * Unit test, with no container, of PreLancamentoTransformer. generateLancamentoContabil turns a
 * first pre-entry into an entry, and agrupaLancamentoContabil folds a second one into it. The
 * helper gives each pre-entry exactly one index row, holding its value in the index of the given
 * indexer.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

public class PreLancamentoTransformerTest {

    /**
     * With a functional index, grouping 500.00 (100.00 in that index) and 1000.00 (200.00 in that
     * index) gives 300.00, the sum in the functional index.
     */
    @Test
    public void test_Agrupa_Com_Indice_Funcional_Soma_Valores_Do_Indice_Funcional() {
        // One index object is given both to the transformer and to the indexer of every index row.
        IndiceEconomico dolar = new IndiceEconomico();
        dolar.setIdIndiceEconomico(2);
        ParametroIndexador indexador = new ParametroIndexador();
        indexador.setIndiceEconomico(dolar);
        OrigemPreLancamento origem = new OrigemPreLancamento();
        // Both pre-entries share this origin and its date.
        origem.setDtOrigPreLanc(new LocalDate(2020, 3, 10));

        PreLancamentoTransformer transformer = new PreLancamentoTransformer(dolar, null, "test");
        // The expected 300 is 100 plus 200 from the index rows, not 1500 from adding the plain
        // values of 500 and 1000.
        LancamentoContabil lancamento = transformer.generateLancamentoContabil(preLancamento(origem, indexador, 500d, 100d));
        transformer.agrupaLancamentoContabil(lancamento, preLancamento(origem, indexador, 1000d, 200d));

        Assert.assertEquals(300d, lancamento.getVlLancamento(), 0d);
    }

    /**
     * Each call gives the pre-entry a new list of its own holding its single index row.
     */
    private PreLancamentoContabil preLancamento(OrigemPreLancamento origem, ParametroIndexador indexador, Double valor, Double valorIndice) {
        PreLancamentoContabil preLancamento = new PreLancamentoContabil();
        preLancamento.setOrigemPreLancamento(origem);
        preLancamento.setVlLancamento(valor);
        PreLancamentoContabilIdx idx = new PreLancamentoContabilIdx();
        idx.setParametroIndexador(indexador);
        idx.setVlLancamento(valorIndice);
        preLancamento.setPreLancamentosContabeisIdx(new ArrayList<PreLancamentoContabilIdx>());
        preLancamento.getPreLancamentosContabeisIdx().add(idx);
        return preLancamento;
    }
}
