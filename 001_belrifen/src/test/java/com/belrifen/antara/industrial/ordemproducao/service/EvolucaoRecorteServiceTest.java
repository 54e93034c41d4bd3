/*
 * Checks the weekly subtotal of the recorte report's percentage rows. The test puts a one-method
 * DAO into the service's private field by reflection, so getReportList works on fourteen fixed
 * views, two per day. It then finds artigo A's block in the flat list of cross cells by its row
 * index and reads two cells from column 7. Because every day has the same figures, each daily
 * percentage equals the weekly one, so adding the seven daily percentages would give seven times
 * the expected value.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.dao.EvolucaoRecorteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepCross;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

/**
 * Two artigos cut every day of the first week of April 2024: A 5 kg and B 15 kg of recorte, each
 * over 100 kg of couro. The week's subtotal (column 7) of the % rows is a percentage of the week's
 * sums, not the sum of the seven daily percentages.
 */
public class EvolucaoRecorteServiceTest {

    @Test
    public void subtotalSemanalDosPercentuaisEPercentualDasSomasDaSemana() throws Exception {
        // Each day adds one view for A and one for B, and every view has 100 kg of couro, so the
        // week holds 35 kg of A and 105 kg of B over 700 kg each.
        List<EvolucaoRecorteRepView> views = new ArrayList<>();
        for (int dia = 1; dia <= 7; dia++) {
            views.add(view("A", new LocalDate(2024, 4, dia), 5d));
            views.add(view("B", new LocalDate(2024, 4, dia), 15d));
        }
        EvolucaoRecorteService service = new EvolucaoRecorteService();
        // A lambda can stand in for the DAO because the cast to EvolucaoRecorteDAO needs exactly
        // one abstract method; it returns the same views whatever filter it gets.
        Field dao = EvolucaoRecorteService.class.getDeclaredField("evolucaoRecorteDAO");
        dao.setAccessible(true);
        dao.set(service, (EvolucaoRecorteDAO) filter -> views);

        EvolucaoRecorteFilter filter = new EvolucaoRecorteFilter();
        // The filter's month is April 2024, the month the views fall in.
        filter.setDtMesAno(new LocalDate(2024, 4, 1));
        // Only the initial-weight flag is on, matching the views, which fill qtRecorteIni and no
        // other recorte quantity.
        filter.setDmSomaPesoInicial(SimNao.SIM);
        filter.setDmSomaPesoIntermediario(SimNao.NAO);
        filter.setDmSomaPesoFinal(SimNao.NAO);
        List<EvolucaoRecorteRepCross> cross = service.getReportList(filter);

        int blocoA = linhaDoArtigo(cross, "A");
        // 5 is 35 kg of recorte over 700 kg of couro, times 100; the sum of the daily 5% values
        // would be 35.
        Assert.assertEquals(5d, valor(cross, blocoA + 3, 7), 0.0001);
        Assert.assertEquals(25d, valor(cross, blocoA + 4, 7), 0.0001);
    }

    private EvolucaoRecorteRepView view(String artigo, LocalDate dia, Double qtRecorte) {
        EvolucaoRecorteRepView view = new EvolucaoRecorteRepView();
        view.setCdDetalheCaracteristica(artigo);
        view.setNmDetalheCaracteristica(artigo);
        view.setDtMovimento(dia);
        view.setQtRecorteIni(qtRecorte);
        view.setVlPesoReal(100d);
        return view;
    }

    /**
     * Returns the row index of the header cell for the artigo: a cell in column 0 whose label ends
     * with ": " and the artigo code. It throws AssertionError so that a missing block fails the
     * test instead of returning a bad index.
     */
    private int linhaDoArtigo(List<EvolucaoRecorteRepCross> cross, String artigo) {
        for (EvolucaoRecorteRepCross celula : cross) {
            if (celula.getIndexColuna() == 0 && celula.getLinha().endsWith(": " + artigo)) {
                return celula.getIndexLinha();
            }
        }
        throw new AssertionError("artigo " + artigo + " sem bloco");
    }

    /**
     * Linear search for the first cell at the given row and column. It fails the test when no such
     * cell exists, so a report that drops a column is reported at the lookup.
     */
    private double valor(List<EvolucaoRecorteRepCross> cross, int linha, int coluna) {
        for (EvolucaoRecorteRepCross celula : cross) {
            if (celula.getIndexLinha() == linha && celula.getIndexColuna() == coluna) {
                return celula.getValor();
            }
        }
        throw new AssertionError("sem celula " + linha + "/" + coluna);
    }
}
