/*
 * Mockito unit test of ResumoLancamentoService.reportManager. LancamentoContabilBO is stubbed so
 * that, for the given filter, it returns prepared debit and credit rows, and the test checks how
 * the service combines them.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.report.ResumoLancamentoFilter;
import com.belrifen.antara.contabil.contabilidade.report.ResumoLancamentoReportView;
import com.belrifen.antara.enums.OrigemContabilEnum;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class ResumoLancamentoServiceTest {

    @Mock
    private LancamentoContabilBO lancamentoContabilBO;

    @InjectMocks
    private ResumoLancamentoService service;

    @Before
    public void setUp() {
        MockitoAnnotations.initMocks(this);
    }

    /**
     * A debit without a credit on the same company, date and origin is listed once, beside the
     * matched debit that carries its credit.
     */
    @Test
    public void test_Debito_Sem_Credito_Aparece_Uma_Vez() {
        LocalDate dia = new LocalDate(2020, 3, 10);
        ResumoLancamentoFilter filter = new ResumoLancamentoFilter();
        // The stub answers only for an argument equal to this filter. It returns three rows: a
        // debit of 100 and a credit of 100 on one day, and a debit of 50 on the next day.
        Mockito.when(lancamentoContabilBO.resumoLancamentoReport(filter)).thenReturn(Arrays.asList(
                view("D", dia, 100d), view("C", dia, 100d), view("D", dia.plusDays(1), 50d)));

        List<ResumoLancamentoReportView> result = service.reportManager(filter);

        // Three input rows give two output rows: the debit of 100 with its credit merged into it,
        // and the lone debit of 50.
        Assert.assertEquals(2, result.size());
        Assert.assertEquals(150d, result.get(0).getVlLancamentoDebito() + result.get(1).getVlLancamentoDebito(), 0d);
        // Each helper row fills both amounts, yet the credits must add up to 100, not 150: the
        // lone debit row adds no credit.
        Assert.assertEquals(100d, result.get(0).getVlLancamentoCredito() + result.get(1).getVlLancamentoCredito(), 0d);
    }

    /**
     * All rows share company 1 and the first origin constant, so they differ only in sign, date
     * and value.
     */
    private ResumoLancamentoReportView view(String debitoCredito, LocalDate dia, Double valor) {
        ResumoLancamentoReportView view = new ResumoLancamentoReportView();
        view.setDebitoCredito(debitoCredito);
        view.setCdEmpresa(1);
        view.setDtLancamento(dia);
        view.setNmOrigemContabil(OrigemContabilEnum.values()[0]);
        view.setVlLancamentoDebito(valor);
        view.setVlLancamentoCredito(valor);
        return view;
    }
}
