/*
 * Computes the produto-then-classificador report without charts, mirroring the classificador-first
 * rules. After grouping, grand totals per classe are built from all rows; each produto group then
 * gets its own subtotal list, percentages over the whole produto, and percentages over each
 * classificador inside that produto. All rows end up referencing one shared grand-total list, and
 * each produto's rows share one subtotal list.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.HashMap;
import java.util.List;

public class ClassificacaoNormalProdutoClassificadorRepRules extends ClassificacaoByClassificadorProdutoRepRules {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoFilter bean,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		List<ClassificacaoByClassificadorDetalheView> listaViews = agrupa(listClassificacoes, bean);
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashProduto = criaHashAgrupadoPorProduto(listaViews);
		// Grand totals come from all grouped rows before any splitting.
		List<ClassificacaoByClassificadorDetalheView> totalizadoresPorClasseGeral = criaListaTotalizadoraAgrupadaPorClasse(listaViews, bean.getDmPrincipalGerencial());
		
		for (List<ClassificacaoByClassificadorDetalheView> listByProduct : hashProduto.values()) {
			// Built from the produto's rows before their percentages are computed.
			List<ClassificacaoByClassificadorDetalheView> totalizadoresPorClasseSubTotal = criaListaTotalizadoraAgrupadaPorClasse(listByProduct, bean.getDmPrincipalGerencial());
			
			calculaPercentuaisSobreTotaisProduto(listByProduct, bean.getDmPrincipalGerencial());
			HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashSeparadoPorClassificador = criaHashAgrupadoPorClassificador(listByProduct);
			
			// Despite the variable name, each list here holds one classificador's rows within the
			// current produto.
			for (List<ClassificacaoByClassificadorDetalheView> listPorProduto : hashSeparadoPorClassificador.values()) {
				calculaPercentuaisSobreTotaisClassificadores(listPorProduto, bean.getDmPrincipalGerencial());
			}
			
			// One subtotal list instance is shared by every row of the produto group.
			for (final ClassificacaoByClassificadorDetalheView view : listByProduct) {
				view.setListSubTotal(totalizadoresPorClasseSubTotal);
			}
			
		}
		for (final ClassificacaoByClassificadorDetalheView view : listaViews) {
			view.setListTotalGeral(totalizadoresPorClasseGeral);
		}
		return listaViews;
	}

	/**
	 * Sort key puts produto first (padded to 18), then classificador (10) and ordem (5), so rows
	 * group by produto in the sorted output.
	 */
	@Override
	protected String getStrOrdenacao(ClassificacaoByClassificadorDetalheView obj) {
		return StrUtil.rpad(obj.getCdProduto(), 18, " ")
				+ StrUtil.lpad(obj.getCdClassificador().toString(), 10, " ")
				+ StrUtil.lpad(obj.getNrOrdem().toString(), 5, " ");
	}
	
	@Override
	protected ClassificadorByClassificadorProdutoRepAgrupador getAgrupador() {
		return new ClassificadorProdutoClasseRepAgrupador();
	}

}
