/*
 * Folds per-article movement rows into one report view per article and movement day inside the
 * filter's month, summing quantities and weight. Construct it with a filter, feed rows through
 * add, then call result. The map is never cleared, so result covers every row added so far.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepView;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public class EvolucaoRecorteReportBuilder {

    private Map<GenericKey, EvolucaoRecorteRepView> mapViews = new HashMap<>();
    private EvolucaoRecorteFilter filter;


    public EvolucaoRecorteReportBuilder(EvolucaoRecorteFilter filter) {
        this.filter = filter;
    }

    /**
     * Each date inside the month adds its own quantity to that day's view, and then the weight is
     * added once per distinct accepted date. Example: initial and final on day 3 and intermediate
     * on day 9 give day 3 two quantities and one weight, and day 9 one quantity and one weight.
     */
    public void add(EvolucaoRecorteOpView op) {
        Set<LocalDate> datasAtualizadas = new HashSet<>();
        if (validaData(op.getDtMovimentoInicial())) {
            getView(op, op.getDtMovimentoInicial()).somaQtRecorteIni(op.getQtRecorteInicial());
            datasAtualizadas.add(op.getDtMovimentoInicial());
        }
        if (validaData(op.getDtMovimentoIntermediario())) {
            getView(op, op.getDtMovimentoIntermediario()).somaQtRecorteSemi(op.getQtRecorteIntermediario());
            datasAtualizadas.add(op.getDtMovimentoIntermediario());
        }
        if (validaData(op.getDtMovimentoFinal())) {
            getView(op, op.getDtMovimentoFinal()).somaQtRecorteExp(op.getQtRecorteFinal());
            datasAtualizadas.add(op.getDtMovimentoFinal());
        }
        for (LocalDate data : datasAtualizadas) {
            getView(op, data).somaVlPesoReal(op.getVlPesoReal());
        }
    }

    /**
     * Inclusive check against the first and last day of the month of filter.getDtMesAno(). A null
     * movement date is rejected, but the filter date must be set.
     */
    private boolean validaData(LocalDate data) {
        LocalDate mes = filter.getDtMesAno();
        return (data != null)
                && !data.isBefore(mes.withDayOfMonth(1))
                && !data.isAfter(mes.dayOfMonth().withMaximumValue());
    }

    /**
     * Creates the view the first time an article and date pair is seen; later rows for that key
     * reuse the first row's name.
     */
    private EvolucaoRecorteRepView getView(EvolucaoRecorteOpView op, LocalDate data) {
        GenericKey key = new GenericKey(op.getCdArtigo(), data);
        if (!mapViews.containsKey(key)) {
            EvolucaoRecorteRepView view = new EvolucaoRecorteRepView();
            view.setCdDetalheCaracteristica(op.getCdArtigo());
            view.setNmDetalheCaracteristica(op.getNmArtigo());
            view.setDtMovimento(data);
            mapViews.put(key, view);
        }
        return mapViews.get(key);
    }

    /**
     * Sorted by article code, then by date; sorting the new list leaves the map unchanged.
     */
    public List<EvolucaoRecorteRepView> result() {
        List<EvolucaoRecorteRepView> result = new ArrayList<>(mapViews.values());
        Collections.sort(result, new Comparator<EvolucaoRecorteRepView>() {
            @Override
            public int compare(EvolucaoRecorteRepView o1, EvolucaoRecorteRepView o2) {
                return new CompareToAntaraBuilder()
                        .append(o1.getCdDetalheCaracteristica(), o2.getCdDetalheCaracteristica())
                        .append(o1.getDtMovimento(), o2.getDtMovimento())
                        .toComparison();
            }
        });
        return result;
    }

}
