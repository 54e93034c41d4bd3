/*
 * Computes the per-classificador totals report without charts. Rows are grouped, grand totals per
 * classe are built from all of them, percentages are worked out within each classificador group,
 * and every row gets the same grand-total list; no subtotal list is set here.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.HashMap;
import java.util.List;

public class ClassificacaoNormalTotalClassificadorRepRules extends ClassificacaoByClassificadorProdutoRepRules {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoFilter bean,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		// The agrupador from getAgrupador decides how rows are merged in agrupa, and only the
		// merged rows are used afterward.
		List<ClassificacaoByClassificadorDetalheView> listaViews = agrupa(listClassificacoes, bean);
		List<ClassificacaoByClassificadorDetalheView> totalizadoresPorClasseGeral = criaListaTotalizadoraAgrupadaPorClasse(listaViews, bean.getDmPrincipalGerencial());
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashSeparadoPorClassificador = criaHashAgrupadoPorClassificador(listaViews);
		
		for (List<ClassificacaoByClassificadorDetalheView> listaPorClassificador : hashSeparadoPorClassificador.values()) {
			// Each call sees only one classificador's rows, so percentages are relative to that
			// classificador.
			calculaPercentuaisSobreTotaisClassificadores(listaPorClassificador, bean.getDmPrincipalGerencial());
		}
		
		for (final ClassificacaoByClassificadorDetalheView view : listaViews) {
			// All rows share one list instance, so the chart rules can read it from the first row.
			view.setListTotalGeral(totalizadoresPorClasseGeral);
		}
		return listaViews;
	}

	/**
	 * Key has no produto part: classificador padded to 10 and ordem to 5, for example
	 * classificador 4 ordem 2.
	 */
	@Override
	protected String getStrOrdenacao(ClassificacaoByClassificadorDetalheView obj) {
		return StrUtil.lpad(obj.getCdClassificador().toString(), 10, " ")
				+ StrUtil.lpad(obj.getNrOrdem().toString(), 5, " ");
	}
	
	@Override
	protected ClassificadorByClassificadorProdutoRepAgrupador getAgrupador() {
		// Uses the classificador-and-classe agrupador, unlike the produto-based rules.
		return new ClassificadorClasseRepAgrupador();
	}

}
