/*
 * Checks how the fulão statement splits a composition's minutes among the informes of one
 * operation. A Mockito DAO returns two hour-long rows, a 120-minute composition and a count of
 * informes per operation. The DAO is set into the service's private field by reflection, and
 * generateReport runs on a filter with company 1. The test then checks the per-row minutes and the
 * planned total that ExtratoFulaoTotalizador sums from the result.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.dao.ExtratoFulaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoView;
import com.belrifen.antara.industrial.ordemproducao.util.ExtratoFulaoTotalizador;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Assert;
import org.junit.Test;

/**
 * One operation whose composition takes 120 minutes is reported by two informes of an hour each.
 * The composition minutes are split between the two rows, so the planned total stays 120.
 */
public class ExtratoFulaoServiceTest {

    @Test
    public void minutosDaComposicaoSaoDivididosEntreOsInformesDaOperacao() throws Exception {
        // Both rows share operation id 1 and composition C1 and follow each other, 09:00 to 10:00
        // and then 10:00 to 11:00.
        List<ExtratoFulaoView> rows = Arrays.asList(
                row(new LocalDateTime(2024, 4, 1, 9, 0), new LocalDateTime(2024, 4, 1, 10, 0)),
                row(new LocalDateTime(2024, 4, 1, 10, 0), new LocalDateTime(2024, 4, 1, 11, 0)));
        HashMap<String, Long> composicoes = new HashMap<>();
        // The composition map is keyed by composition code, and its value is minutes.
        composicoes.put("C1", 120L);
        HashMap<Integer, Long> informes = new HashMap<>();
        // Operation 1 has 2 informes, which is the divisor for the composition's minutes.
        informes.put(1, 2L);
        ExtratoFulaoDAO dao = mock(ExtratoFulaoDAO.class);
        when(dao.queryReport(any())).thenReturn(rows);
        // anyInt matches whatever company number the service passes, so the test does not depend
        // on how it reads that number.
        when(dao.queryComposicoesFormulas(any(), anyInt())).thenReturn(composicoes);
        when(dao.queryOpOperacionalInformes(any())).thenReturn(informes);

        ExtratoFulaoService service = new ExtratoFulaoService();
        Field field = ExtratoFulaoService.class.getDeclaredField("extratoFulaoDAO");
        field.setAccessible(true);
        field.set(service, dao);
        Empresa empresa = new Empresa();
        empresa.setCdEmpresa(1);
        ExtratoFulaoFilter filter = new ExtratoFulaoFilter();
        filter.setEmpresa(empresa);

        List<ExtratoFulaoView> result = service.generateReport(filter);

        // 120 minutes over 2 informes gives 60 on each row.
        Assert.assertEquals(60d, result.get(0).getQtMinutosComposicao(), 0.001);
        // The totalizer adds 60 + 60, so the split keeps the planned 120 minutes instead of
        // counting 120 twice.
        Assert.assertEquals(Integer.valueOf(120), new ExtratoFulaoTotalizador(result).getTotalTempoPrevisto());
    }

    /**
     * Builds one statement row on drum F1. Its movement date is the start time, so both rows fall
     * on 1 April.
     */
    private ExtratoFulaoView row(LocalDateTime inicio, LocalDateTime fim) {
        ExtratoFulaoView view = new ExtratoFulaoView();
        view.setIdOpOperacional(1);
        view.setCdComposicao("C1");
        view.setCdMaquina("F1");
        view.setDtInicial(inicio.toDate());
        view.setDtFinal(fim.toDate());
        view.setDataMovimento(inicio.toDate());
        return view;
    }
}
