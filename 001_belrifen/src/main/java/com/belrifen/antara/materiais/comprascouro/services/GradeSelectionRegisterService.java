/*
 * Turns grade-classification rows into cross-view rows after setting each row's classification
 * share against its product's total. Totals per product are summed over the whole list first, then
 * each row's share is set, then each row is wrapped in a cross view.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.materiais.comprascouro.report.InformacaoGradeSelectionCrossView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoGradeSelectionRepView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@AntaraService
public class GradeSelectionRegisterService {

	public List<InformacaoGradeSelectionCrossView> ajustaInformacaoParaCross(List<InformacaoGradeSelectionRepView> list) {
		// Built per call, so concurrent calls keep their totals apart.
		HashMap<String, Double> totaisPorProduto = new HashMap<String, Double>();
		Double qtPrincipal = calculaQtdePrincipalTotal(list, totaisPorProduto);
		// Totals must be complete before any share is computed, so the two passes cannot be merged
		// into one loop.
		calculaPercentuais(list, qtPrincipal, totaisPorProduto);
		return criaListaRegistrosCross( list);
	}

	private List<InformacaoGradeSelectionCrossView> criaListaRegistrosCross(List<InformacaoGradeSelectionRepView> list) {
		List<InformacaoGradeSelectionCrossView> listCross = new ArrayList<InformacaoGradeSelectionCrossView>();
		for( InformacaoGradeSelectionRepView view : list ) {
			listCross.add(new InformacaoGradeSelectionCrossView(view));
		}
		return listCross;
	}

	private void calculaPercentuais( List<InformacaoGradeSelectionRepView> list, Double qtPrincipal, HashMap<String, Double> totaisPorProduto) {
		for( InformacaoGradeSelectionRepView view : list ) {
			// The share is DecimalUtil.relacao of the product total and the row quantity, rounded
			// to 4 decimals and stored on the row itself.
			Double percentual = DecimalUtil.relacao(totaisPorProduto.get( view.getCdProduto()), view.getQtClassificacao());
			view.setPeClassificado(DecimalUtil.roundDouble(percentual, 4));
		}
	}

	private Double calculaQtdePrincipalTotal(List<InformacaoGradeSelectionRepView> list, HashMap<String, Double> totaisPorProduto) {
		Double qtPrincipal = new Double(0);
		for( InformacaoGradeSelectionRepView view : list ) {
			// Rows A:30, A:70 and B:50 give A=100 and B=50. The first row of a product stores its
			// quantity as it is, and later rows are added via DecimalUtil.somar. A null product
			// code is a valid HashMap key, so such rows share one total.
			if ( totaisPorProduto.containsKey( view.getCdProduto()) ) {
				totaisPorProduto.put(view.getCdProduto(), DecimalUtil.somar(totaisPorProduto.get(view.getCdProduto()), view.getQtClassificacao()));
			} else {
				totaisPorProduto.put(view.getCdProduto(), view.getQtClassificacao());
			}
		}
		return qtPrincipal;
	}
	
	
}
