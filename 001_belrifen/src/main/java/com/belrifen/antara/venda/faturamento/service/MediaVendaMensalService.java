/*
 * Groups the cross-tab rows of every monthly sales view into one summary per market name and
 * returns those summaries sorted. The market name is built from the row's pais value plus a
 * leather kind found in nmEstadoPele. The first row seen for a name creates its summary, and later
 * rows with the same name are added into it.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalCrossTab;
import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalResumoView;
import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@AntaraService
public class MediaVendaMensalService {

    /**
     * Every MediaVendaMensalCrossTab of every view is folded in, whichever view it came from. An
     * empty input list gives an empty result.
     */
    public List<MediaVendaMensalResumoView> criaResumoPorMercado(List<MediaVendaMensalView> agrupado) {
        HashMap<String, MediaVendaMensalResumoView> map = new HashMap<String, MediaVendaMensalResumoView>();

        String nmMercado;

        for (MediaVendaMensalView mediaVendaView : agrupado) {

            for (MediaVendaMensalCrossTab crossView : mediaVendaView.getCross()) {
                nmMercado = extractNmMercado(crossView.getPais(), crossView.getNmEstadoPele());
                if (map.containsKey(nmMercado)) {
                    MediaVendaMensalResumoView resumo = map.get(nmMercado);
                    resumo.addValues(crossView);
                } else {
                    map.put(nmMercado, new MediaVendaMensalResumoView(crossView, nmMercado));
                }
            }
        }

        List<MediaVendaMensalResumoView> resumos = new ArrayList<MediaVendaMensalResumoView>(map.values());
        // HashMap iteration order is arbitrary, so the list is put in MediaVendaMensalResumoView's
        // natural order before it is returned.
        Collections.sort(resumos);
        return resumos;
    }

    /**
     * SALGADO is tested before RASPA, so a value containing both words goes to SALGADO, and
     * anything else falls to COURO. For example, "PELE RASPA" with "MI" gives "VENDAS RASPA MI". A
     * null nmEstadoPele throws NullPointerException at contains.
     */
    private String extractNmMercado(String miMe, String nmEstadoPele) {
        if (nmEstadoPele.contains("SALGADO")) {
            return "VENDAS SALGADO " + miMe;
        } else if (nmEstadoPele.contains("RASPA")) {
            return "VENDAS RASPA " + miMe;
        } else {
            return "VENDAS COURO " + miMe;
        }
    }

}
