/*
 * Computes the per-produto totals report without charts. Rows are grouped, grand totals per classe
 * are built from every grouped row, percentages are computed within each produto group, and the
 * same grand-total list is attached to each row; no subtotal list is set.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.HashMap;
import java.util.List;

public class ClassificacaoNormalTotalProdutoRepRules extends ClassificacaoByClassificadorProdutoRepRules {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoFilter bean,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		// Grouping uses the produto-and-classe agrupador returned by getAgrupador.
		List<ClassificacaoByClassificadorDetalheView> listaViews = agrupa(listClassificacoes, bean);
		List<ClassificacaoByClassificadorDetalheView> totalizadoresPorClasseGeral = criaListaTotalizadoraAgrupadaPorClasse(listaViews, bean.getDmPrincipalGerencial());
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashSeparadoPorProduto = criaHashAgrupadoPorProduto(listaViews);
		
		for (List<ClassificacaoByClassificadorDetalheView> listaPorProduto : hashSeparadoPorProduto.values()) {
			// Each call receives one produto's rows, so its percentages are relative to that
			// produto only.
			calculaPercentuaisSobreTotaisProduto(listaPorProduto, bean.getDmPrincipalGerencial());
		}
		
		for (final ClassificacaoByClassificadorDetalheView view : listaViews) {
			// One shared list instance, read from the first row by the chart rules.
			view.setListTotalGeral(totalizadoresPorClasseGeral);
		}
		return listaViews;
	}
	
	/**
	 * Produto first, padded to 18, then classificador (10) and ordem (5), so sorting keeps each
	 * produto's rows together.
	 */
	@Override
	protected String getStrOrdenacao(ClassificacaoByClassificadorDetalheView obj) {
		return StrUtil.rpad(obj.getCdProduto(), 18, " ")
				+ StrUtil.lpad(obj.getCdClassificador().toString(), 10, " ")
				+ StrUtil.lpad(obj.getNrOrdem().toString(), 5, " ");
	}
	
	/**
	 * Returns a fresh produto-and-classe agrupador on each call.
	 */
	@Override
	protected ClassificadorByClassificadorProdutoRepAgrupador getAgrupador() {
		return new ProdutoClasseRepAgrupador();
	}

}
