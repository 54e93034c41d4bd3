/*
 * Turns the inventory rows loaded for a filter into report views, one view per row in input order.
 * All the views share a single result list and a single grouping parameter derived from the
 * filter's break type.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;

import java.util.ArrayList;
import java.util.List;

public class InventarioEstoqueReportViewTransformer {
	
	private final InventarioEstoqueFilter filter;

	public InventarioEstoqueReportViewTransformer(InventarioEstoqueFilter filter) {
		this.filter = filter;
	}

	/**
	 * Each view receives the list while it is still being filled; since all views hold the same
	 * object, the list contains every view by the time totals are read. An empty input gives an
	 * empty list.
	 */
	public List<InventarioEstoqueReportView> transform(List<InventarioEstoque> inventariosEstoques) {
		List<InventarioEstoqueReportView> result = new ArrayList<InventarioEstoqueReportView>();
		InventarioEstoqueGroupingParameter groupingParameter = createGroupingParameter();
		for (InventarioEstoque inventarioEstoque : inventariosEstoques) {
			InventarioEstoqueReportView view = new InventarioEstoqueReportView();
			view.setInventarioEstoque(inventarioEstoque);
			view.setGroupingParameter(groupingParameter);
			view.setReportList(result);
			result.add(view);
		}
		return result;
		
	}

	/**
	 * Each flag is true only when the break type equals that constant, so at most one is set; a
	 * null or unmatched break type leaves all false and cascaded totals keyed by company alone.
	 * LINHA drives the origin-group flag.
	 */
	private InventarioEstoqueGroupingParameter createGroupingParameter() {
		InventarioEstoqueGroupingParameter parameter = new InventarioEstoqueGroupingParameter();
		parameter.setGroupByLocalizacaoEstoque(filter.getDmTipoQuebra() == QuebraInventarioEstoque.LOCALIZACAO_ESTOQUE);
		parameter.setGroupByGrupoEstoque(filter.getDmTipoQuebra() == QuebraInventarioEstoque.GRUPO_ESTOQUE);
		parameter.setGroupByGrupoProduto(filter.getDmTipoQuebra() == QuebraInventarioEstoque.GRUPO_PRODUTO);
		parameter.setGroupByGrupoOrigem(filter.getDmTipoQuebra() == QuebraInventarioEstoque.LINHA);
		return parameter;
	}
}
