/*
 * Wraps the merged rows in a result and, when the report type is not NORMAL, adds a cross total
 * per class summed over every row's class yields, with each class's share of the grand total.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoRelatorioRendimentoKGPorArea;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoClasse;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoRepView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class RendimentoQuiloMetroQuadradoTotalizador {

    public RendimentoQuiloMetroQuadradoResult criaResultTotal(List<RendimentoQuiloMetroQuadradoRepView> classificacoes, RendimentoQuiloMetroQuadradoFilter filter) {
        RendimentoQuiloMetroQuadradoResult result = new RendimentoQuiloMetroQuadradoResult(classificacoes);

        if (!TipoRelatorioRendimentoKGPorArea.NORMAL.equals(filter.getTipoRelatorio())) {
            // Totals are keyed by class id, so the same class from different lotes accumulates
            // into one entry. A new entry copies code, id and order from the first occurrence of
            // that class.
            Map<Integer, RendimentoClasse> mapTotaisPorClasse = new HashMap<>();
            Double qtTotalRendimento = 0d;

            for (RendimentoQuiloMetroQuadradoRepView rendimentoQuiloMetroQuadradoRepView : classificacoes) {
                if (rendimentoQuiloMetroQuadradoRepView.getRendimentosClasses() != null) {
                    for (RendimentoClasse rendimentoClasse : rendimentoQuiloMetroQuadradoRepView.getRendimentosClasses()) {

                        Integer key = rendimentoClasse.getIdDetalheCaracteristica();
                        RendimentoClasse rendimentoTotal = null;

                        if (!mapTotaisPorClasse.containsKey(key)) {
                            rendimentoTotal = new RendimentoClasse();

                            rendimentoTotal.setCdDetalheCaracteristica(rendimentoClasse.getCdDetalheCaracteristica());
                            rendimentoTotal.setIdDetalheCaracteristica(rendimentoClasse.getIdDetalheCaracteristica());
                            rendimentoTotal.setNrOrdem(rendimentoClasse.getNrOrdem());
                        } else {
                            rendimentoTotal = mapTotaisPorClasse.get(key);
                        }

                        rendimentoTotal.setQtClasse(DecimalUtil.somar(8, rendimentoTotal.getQtClasse(), rendimentoClasse.getQtClasse()));
                        mapTotaisPorClasse.put(key, rendimentoTotal);

                        // The grand total sums the same quantities as the per-class totals, so the
                        // shares computed below add up to the whole.
                        qtTotalRendimento = DecimalUtil.somar(8, qtTotalRendimento, rendimentoClasse.getQtClasse());
                    }
                }
            }

            for (RendimentoClasse rendimentoTotal : mapTotaisPorClasse.values()) {
                // Each share is the class total divided by the grand total: classes A with 30 and
                // B with 10 give 0.75 and 0.25.
                rendimentoTotal.setPeClasse(DecimalUtil.dividir(rendimentoTotal.getQtClasse(), qtTotalRendimento, 8));
            }

            // The list follows HashMap iteration order; nrOrdem is carried along but nothing here
            // sorts by it.
            result.setTotalPorClasseCrossList(new ArrayList<>(mapTotaisPorClasse.values()));
        }

        return result;
    }

}
