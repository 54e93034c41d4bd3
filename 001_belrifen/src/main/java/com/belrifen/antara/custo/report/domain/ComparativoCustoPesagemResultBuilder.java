/*
 * Assembles the rows of the annual weighing cost comparison report. withPesagens groups the
 * weighing rows into ComparativoAnualCustoPesagemRepView objects and replaces the current result,
 * so it has to be called first. The abertura, encerramento and altered-formula steps then attach
 * data to the views already in that list, and build stamps the comparison month and returns the
 * list.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.report.filter.ComparativoAnualCustoPesagemFilter;
import com.belrifen.antara.custo.report.view.ComparativoAnualCustoPesagemRepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComparativoCustoPesagemResultBuilder {

	public static ComparativoCustoPesagemResultBuilder create() {
		return new ComparativoCustoPesagemResultBuilder();
	}

	protected List<ComparativoAnualCustoPesagemRepView> result = new ArrayList<ComparativoAnualCustoPesagemRepView>();

	public ComparativoCustoPesagemResultBuilder withPesagens(
			List<ComparativoCustoPesagemEfetivacaoPesagem> pesagens) {
		// Keys and values are the same view, so an equal view already in the map receives the next
		// pesagem and its values accumulate there. Grouping depends on the view's equals and hash
		// code.
		Map<ComparativoAnualCustoPesagemRepView, ComparativoAnualCustoPesagemRepView> mapCompartivos = new HashMap<ComparativoAnualCustoPesagemRepView, ComparativoAnualCustoPesagemRepView>();
		
		for (ComparativoCustoPesagemEfetivacaoPesagem comparativoCustoPesagemEfetivacaoPesagem : pesagens) {
			ComparativoAnualCustoPesagemRepView repView = new ComparativoAnualCustoPesagemRepView(comparativoCustoPesagemEfetivacaoPesagem);
			
			if ( mapCompartivos.containsKey( repView )) {
				mapCompartivos.get( repView ).addCustoPesagem( comparativoCustoPesagemEfetivacaoPesagem );
			}
			else {
				repView.addCustoPesagem( comparativoCustoPesagemEfetivacaoPesagem );
				mapCompartivos.put( repView, repView );
			}
			
		}
		
		// The order of the result follows the HashMap, not the input list.
		result = new ArrayList<>( mapCompartivos.values() );
		
		return this;
	}

	public ComparativoCustoPesagemResultBuilder withAberturasOPs(
			List<ComparativoCustoPesagemAberturaOP> aberturasOPs) {
		// Every opening row is compared with every view and each match is added, so one view can
		// collect several rows.
		for (ComparativoAnualCustoPesagemRepView repView : result) {
			for (ComparativoCustoPesagemAberturaOP comparativoCustoPesagemAberturaOP : aberturasOPs) {
				if (repView.equals( comparativoCustoPesagemAberturaOP )){
					repView.addQuantidadeAberturaOP(comparativoCustoPesagemAberturaOP );
				}
			}
		}
		return this;
	}

	public ComparativoCustoPesagemResultBuilder withEncerramentosOPs(
			List<ComparativoCustoPesagemEncerramentoOP> encerramentosOPs) {
		for (ComparativoAnualCustoPesagemRepView repView : result) {
			for (ComparativoCustoPesagemEncerramentoOP comparativoCustoPesagemEncerramentoOP : encerramentosOPs) {
				if (repView.equals( comparativoCustoPesagemEncerramentoOP )){
					repView.addQuantidadeEncerramento(comparativoCustoPesagemEncerramentoOP );
				}
			}
		}
		return this;
	}

	public List<ComparativoAnualCustoPesagemRepView> build(
			ComparativoAnualCustoPesagemFilter filter) {
		// preenche o numero do mês
		for (ComparativoAnualCustoPesagemRepView repView : result) {
			repView.setNrMesComparacao(filter.getNrMesComparacao());
		}
		// Returns the builder's own list, not a copy.
		return result;
	}
	
	
	/**
	 * Returns void, so it cannot sit in the call chain. Every view whose color id equals a changed
	 * formula's color is marked altered, once per matching formula.
	 */
	public void withFormulasVersoesAlteradas( List<CustoPesagemFormulaAlterada> formulasAlteradasPorCor ){
		for (ComparativoAnualCustoPesagemRepView repView : result) {
			for (CustoPesagemFormulaAlterada formulaCorAlterada : formulasAlteradasPorCor) {
				if ( repView.getIdCor().equals( formulaCorAlterada.getIdCor() ))
					repView.modificarParaAlterada( formulaCorAlterada );
			}
		}
	}

}
