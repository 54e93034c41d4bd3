/*
 * Computes the classificador-then-produto report without charts. Rows are grouped first, the grand
 * totals per classe are built from all of them, then each classificador group gets its own
 * subtotal list and percentages worked at two levels: over the whole classificador, then over each
 * produto inside it. Every row leaves with references to a shared subtotal list and to one
 * grand-total list that the chart rules read later.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.HashMap;
import java.util.List;

public class ClassificacaoNormalClassificadorProdutoRepRules extends ClassificacaoByClassificadorProdutoRepRules {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoFilter bean,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		// All later steps work on the rows returned by agrupa, not on the raw input list.
		List<ClassificacaoByClassificadorDetalheView> listaViews = agrupa(listClassificacoes, bean);
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashSeparadoPorClassificador = criaHashAgrupadoPorClassificador(listaViews);
		List<ClassificacaoByClassificadorDetalheView> totalizadoresPorClasseGeral = criaListaTotalizadoraAgrupadaPorClasse(listaViews, bean.getDmPrincipalGerencial());
		
		for (List<ClassificacaoByClassificadorDetalheView> listaPorClassificador : hashSeparadoPorClassificador.values()) {
			// The subtotal list is built from the group's rows before the percentage calls run on
			// those same rows.
			List<ClassificacaoByClassificadorDetalheView> totalizadoresPorClasseSubTotal = criaListaTotalizadoraAgrupadaPorClasse(listaPorClassificador, bean.getDmPrincipalGerencial());
			
			calculaPercentuaisSobreTotaisClassificadores(listaPorClassificador, bean.getDmPrincipalGerencial());
			HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashSeparadoPorProduto = criaHashAgrupadoPorProduto(listaPorClassificador);
			
			for (List<ClassificacaoByClassificadorDetalheView> listPorProduto : hashSeparadoPorProduto.values()) {
				// Produto groups are split out of the current classificador group only, so each
				// produto percentage stays within one classificador.
				calculaPercentuaisSobreTotaisProduto(listPorProduto, bean.getDmPrincipalGerencial());
			}
			
			for (final ClassificacaoByClassificadorDetalheView view : listaPorClassificador) {
				// Every row of the group holds the same subtotal list instance, which the chart
				// rules take from the first row they keep.
				view.setListSubTotal(totalizadoresPorClasseSubTotal);
			}
			
		}
		for (final ClassificacaoByClassificadorDetalheView view : listaViews) {
			view.setListTotalGeral(totalizadoresPorClasseGeral);
		}
		return listaViews;
	}
	
	/**
	 * Fixed-width sort key: classificador padded to 10, produto to 18, ordem to 5, so no field's
	 * length shifts where the next one starts; with numbers padded on the left, classificador 9
	 * sorts before 10 as text.
	 */
	@Override
	protected String getStrOrdenacao(ClassificacaoByClassificadorDetalheView obj) {
		return StrUtil.lpad(obj.getCdClassificador().toString(), 10, " ")
				+ StrUtil.rpad(obj.getCdProduto(), 18, " ")
				+ StrUtil.lpad(obj.getNrOrdem().toString(), 5, " ");
	}
	
	/**
	 * A new agrupador is created on each call.
	 */
	@Override
	protected ClassificadorByClassificadorProdutoRepAgrupador getAgrupador() {
		return new ClassificadorProdutoClasseRepAgrupador();
	}

}
