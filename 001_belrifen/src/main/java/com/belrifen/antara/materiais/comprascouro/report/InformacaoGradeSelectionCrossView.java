/*
 * Expands one InformacaoGradeSelectionRepView row into three ResultadoComprasCrossView cells under
 * the label "cdProduto - nmProduto", with no totalizer branch, unlike the defect view.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformacaoGradeSelectionCrossView implements Serializable {

    private InformacaoGradeSelectionRepView view;

    public InformacaoGradeSelectionCrossView(InformacaoGradeSelectionRepView view) {
        this.view = view;
    }

    public List<ResultadoComprasCrossView> getListReport() {
        List<ResultadoComprasCrossView> list = new ArrayList<>();

        String produto = view.getCdProduto() + " - " + view.getNmProduto();
        // The first two cells both carry qtClassificacao, one under the SOMA message text and one
        // under the characteristic code; the final arguments 0, 1 and 2 tell the three cells
        // apart.
        list.add(new ResultadoComprasCrossView(produto,
                DefaultMessages.get("SOMA"),
                view.getQtClassificacao(),
                0));
        list.add(new ResultadoComprasCrossView(produto,
                view.getCdDetalheCaracteristica(),
                view.getQtClassificacao(),
                1));
        // " % " goes before the code here, while the defect view appends it, so the column keys of
        // the two views differ.
        list.add(new ResultadoComprasCrossView(produto,
                " % " + view.getCdDetalheCaracteristica(),
                view.getPeClassificado(),
                2));

        return list;
    }

    public Integer getIdLoteExpediente() {
        return view.getIdLoteExpediente();
    }

}
