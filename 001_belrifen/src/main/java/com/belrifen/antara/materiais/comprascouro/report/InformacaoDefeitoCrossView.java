/*
 * Turns one InformacaoDefeitosRepView row into two ResultadoComprasCrossView cells that share a
 * product label: the pele count under the defect code and the classified percentage under that
 * code followed by " % ".
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformacaoDefeitoCrossView implements Serializable {

    private InformacaoDefeitosRepView view;

    public InformacaoDefeitoCrossView(InformacaoDefeitosRepView view) {
        this.view = view;
    }

    public List<ResultadoComprasCrossView> getListReport() {
        List<ResultadoComprasCrossView> list = new ArrayList<>();

        // Totalizer rows use cdProduto alone as the label, other rows "code - name", e.g. P1 and
        // Sola give "P1 - Sola"; the Boolean flag is unboxed here, so a null flag throws
        // NullPointerException.
        String produto = view.getIsRegistroTotalizador() ? view.getCdProduto() : view.getCdProduto() + " - " + view.getNmProduto();

        // qtPeles is unboxed by doubleValue, so a null count fails; the two cells differ by 0 and
        // 1 as their final argument.
        list.add(new ResultadoComprasCrossView(produto,
                view.getCdDefeito(),
                view.getQtPeles().doubleValue(),
                0));

        list.add(new ResultadoComprasCrossView(produto,
                (view.getCdDefeito() + " % "),
                view.getPeClassificado(),
                1));

        return list;
    }

    public Integer getIdLoteExpediente() {
        return view.getIdLoteExpediente();
    }
}
