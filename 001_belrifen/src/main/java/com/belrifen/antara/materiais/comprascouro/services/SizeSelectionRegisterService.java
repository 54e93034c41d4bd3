/*
 * Turns size-selection report rows into cross-view rows. It totals qtPrincipal over all rows, then
 * sets each row's peClassificado via DecimalUtil.relacao from that total and the row's own
 * quantity. Finally it wraps each row in an InformacaoSizeSelectionCrossView, keeping input order.
 * The total must exist before the percentages, since every row's share depends on it.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.materiais.comprascouro.report.InformacaoSizeSelectionCrossView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoSizeSelectionRepView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class SizeSelectionRegisterService {

    public List<InformacaoSizeSelectionCrossView> ajustaInformacaoParaCross(final List<InformacaoSizeSelectionRepView> list) {
        final Double qtPrincipal = calculaQtdePrincipalTotal(list);
        calculaPercentuais(list, qtPrincipal);
        // Runs after calculaPercentuais, so the cross views are built from rows whose
        // peClassificado is already set.
        return criaListaRegistrosCross(list);
    }

    private List<InformacaoSizeSelectionCrossView> criaListaRegistrosCross(final List<InformacaoSizeSelectionRepView> list) {
        final List<InformacaoSizeSelectionCrossView> listCross = new ArrayList<InformacaoSizeSelectionCrossView>();
        for (final InformacaoSizeSelectionRepView informacaoSizeSelectionRepView : list) {
            final InformacaoSizeSelectionCrossView informacaoSizeSelectionCrossView = new InformacaoSizeSelectionCrossView(informacaoSizeSelectionRepView);
            listCross.add(informacaoSizeSelectionCrossView);
        }
        return listCross;
    }

    private void calculaPercentuais(final List<InformacaoSizeSelectionRepView> list, final Double qtPrincipal) {
        for (final InformacaoSizeSelectionRepView view : list) {
            // The total is passed first and the row's quantity second; each row needs a non-null
            // qtPrincipal.
            final Double percentual = DecimalUtil.relacao(qtPrincipal, view.getQtPrincipal().doubleValue());
            view.setPeClassificado(percentual);
        }
    }

    private Double calculaQtdePrincipalTotal(final List<InformacaoSizeSelectionRepView> list) {
        // Starts at zero, so an empty list gives a total of 0 and an empty cross list.
        Double qtPrincipal = new Double(0.0);
        for (final InformacaoSizeSelectionRepView view : list) {
            qtPrincipal = DecimalUtil.somar(qtPrincipal, view.getQtPrincipal(), 2);
        }
        return qtPrincipal;
    }
}
