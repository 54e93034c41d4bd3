/*
 * Unit test of ResumoQuantidadeService.criaTotaisFaturadas on a list built in memory. The service
 * is created with new, so no DAO is involved. Three views in the same unit go through a TODAS
 * filter. The result must be one total row holding only the sales quantities.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.enums.TipoNotaResumoQuantidade;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoQuantidadeRepView;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoQuantidadesFilter;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Totals per unit of the quantity summary; no DAO is injected, only the in-memory sums run.
 */
public class ResumoQuantidadeServiceTest {

    @Test
    public void test_todas_soma_faturadas_sem_devolucoes() {
        ResumoQuantidadesFilter filter = new ResumoQuantidadesFilter();
        filter.setTipoNota(TipoNotaResumoQuantidade.TODAS);
        // Two sales of 10 and 5 M2 and one return of 3 M2: the billed total is 15.
        List<ResumoQuantidadeRepView> result = Arrays.asList(
                this.criaView(TipoOperacaoFiscal.VENDA, 10.0),
                this.criaView(TipoOperacaoFiscal.DEVOLUCAO, 3.0),
                this.criaView(TipoOperacaoFiscal.VENDA, 5.0));
        // The service is built directly, with no container, and only the summing method runs.
        List<ResumoQuantidadeRepView> totais = new ResumoQuantidadeService().criaTotaisFaturadas(result, filter);
        // All three views share unit M2, so a single total row is expected.
        Assert.assertEquals(1, totais.size());
        // The delta is 0, so the match is exact: 10 + 5 = 15, and the return's 3 is not subtracted
        // (that would give 12).
        Assert.assertEquals(15.0, totais.get(0).getQtItem(), 0.);
    }

    /**
     * Unit and both unit prices are fixed (M2 and 1.0), so only the operation and the quantity
     * differ between views.
     */
    private ResumoQuantidadeRepView criaView(TipoOperacaoFiscal dmOperacao, Double qtItem) {
        ResumoQuantidadeRepView view = new ResumoQuantidadeRepView();
        view.setDmOperacao(dmOperacao);
        view.setQtItem(qtItem);
        view.setCdUnidadeMedida("M2");
        view.setVlUnitarioMoedaNacional(1.0);
        view.setVlUnitarioApresentacao(1.0);
        return view;
    }
}
