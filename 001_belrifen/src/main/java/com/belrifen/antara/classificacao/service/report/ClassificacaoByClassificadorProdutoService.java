/*
 * Entry point for the classification report by classifier and product. It loads the period's
 * detail views from the DAO and, from the filter's report type, picks a rule set. The table path
 * runs table rules and then sorts their result. The graphic path runs graphic rules, which also
 * receive the matching table rules. Both paths return null when the DAO gives null or no rows.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.dao.ClassificacaoByClassificadorProdutoDAO;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoByClassificadorProdutoService {

	@Resource
	private ClassificacaoByClassificadorProdutoDAO classificacaoByClassificadorProdutoDAO;

	/**
	 * Returns null, not an empty list, when there is nothing to report, so callers must check for
	 * null.
	 */
	public List<ClassificacaoByClassificadorDetalheView> getListNormalReport(ClassificacaoByClassificadorProdutoFilter filter) {
		List<ClassificacaoByClassificadorDetalheView> listClassificacoes = classificacaoByClassificadorProdutoDAO.getClassificacoesPeriodo(filter);
		if((listClassificacoes != null) && (listClassificacoes.size() > 0)){
			ClassificacaoByClassificadorProdutoRepRules rules = getNormalRules(filter);
			List<ClassificacaoByClassificadorDetalheView> result = rules.executeRules(filter,listClassificacoes);
			// Sorting happens here, after executeRules, using the rule subclass's sort string.
			rules.ordenaLista(result);
			return result;
		}
		return null;
	}

	public List<ClassificacaoByClassificadorDetalheView> getListGraphicReport(ClassificacaoByClassificadorProdutoFilter filter) {
		List<ClassificacaoByClassificadorDetalheView> listClassificacoes = classificacaoByClassificadorProdutoDAO.getClassificacoesPeriodo(filter);
		if((listClassificacoes != null) && (listClassificacoes.size() > 0)){
			ClassificacaoByClassificadorProdutoGraphicRepRules graphicRules = defineGraphicRules(filter);
			List<ClassificacaoByClassificadorDetalheView> result = graphicRules.executeRules(getNormalRules(filter),filter,listClassificacoes);
			return result;
		}
		return null;
	}
	
	/**
	 * Each NORMAL type and its GRAFICO counterpart map to the same table rule class, so the
	 * graphic path computes the same figures as the table. Other types return null.
	 */
	private ClassificacaoByClassificadorProdutoRepRules getNormalRules(ClassificacaoByClassificadorProdutoFilter filter) {
		// A null report type makes the enum switch throw NullPointerException.
		switch (filter.getDmTipoRelatorio()) {
			case NORMAL_CLASSIFICADOR_PRODUTO :
			case GRAFICO_CLASSIFICADOR_PRODUTO:
				return new ClassificacaoNormalClassificadorProdutoRepRules();
			case NORMAL_PRODUTO_CLASSIFICADOR:
			case GRAFICO_PRODUTO_CLASSIFICADOR:
				return new ClassificacaoNormalProdutoClassificadorRepRules();
			case NORMAL_TOTAL_CLASSIFICADOR:
			case GRAFICO_TOTAL_CLASSIFICADOR:
				return new ClassificacaoNormalTotalClassificadorRepRules();
			case NORMAL_TOTAL_PRODUTO:
			case GRAFICO_TOTAL_PRODUTO:
				return new ClassificacaoNormalTotalProdutoRepRules();				
			default:
				return null;
		}
	}

	/**
	 * Only the four GRAFICO types map to a graphic rule set; any other type returns null.
	 */
	private ClassificacaoByClassificadorProdutoGraphicRepRules defineGraphicRules(ClassificacaoByClassificadorProdutoFilter filter) {
		switch (filter.getDmTipoRelatorio()) {
			case GRAFICO_CLASSIFICADOR_PRODUTO:
				return new ClassificacaoGraficoClassificadorProdutoRepRules();
			case GRAFICO_PRODUTO_CLASSIFICADOR:
				return new ClassificacaoGraficoProdutoClassificadorRepRules();
			case GRAFICO_TOTAL_CLASSIFICADOR:
				return new ClassificacaoGraficoTotalClassificadorRepRules();
			case GRAFICO_TOTAL_PRODUTO:
				return new ClassificacaoGraficoTotalProdutoRepRules();				
			default:
				return null;
		}
	}

}
