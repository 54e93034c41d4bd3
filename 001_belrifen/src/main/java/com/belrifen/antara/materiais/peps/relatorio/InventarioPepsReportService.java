/*
 * Produces the PEPS inventory report rows: it runs the DAO query, then enriches and sorts the rows
 * in place before returning the same list. The order is query, optional unit stamp, group lookup,
 * fixed location flags, and a sort last, so the sort sees rows that are already filled in.
 */
package com.belrifen.antara.materiais.peps.relatorio;

import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InventarioPepsReportService {
	@Resource
	private InventarioPepsReportDAO reportDAO;
	

	public List<InventarioEstoque> reportList(InventarioPepsFilter filter) {
		List<InventarioEstoque> result = reportDAO.queryList(filter);
		// A null quantity type leaves each row's unit indicator as the query produced it.
		if (filter.getTipoQuantidade() != null) {
			for (InventarioEstoque inventarioEstoque : result) {
				inventarioEstoque.setDmUnidadeMedida(filter.getTipoQuantidade().getValue());
			}
		}
		searchGruposProdutos(result);
		setPropriedadeLocalizacao(result);
		sort(filter, result);
		return result;
	}

	/**
	 * Every row is marked internal and owned, whatever its product.
	 */
	private void setPropriedadeLocalizacao(List<InventarioEstoque> result) {
		for (InventarioEstoque inventarioEstoque : result) {
			inventarioEstoque.setLocalizacaoInternaExterna(InternoExterno.INTERNO);
			inventarioEstoque.setLocalizacaoProprioTerceiro(ProprioTerceiro.PROPRIO);
		}
	}

	private void searchGruposProdutos(List<InventarioEstoque> queryList) {
		for (InventarioEstoque inventarioEstoque : queryList) {
			// Runs one load per row by group code, so a group shared by many products is looked up
			// once for each of its rows. The same object becomes both the group and the origin
			// group.
			GrupoProduto grupoProduto = reportDAO.load(GrupoProduto.class, inventarioEstoque.getCdGrupoProduto());
			inventarioEstoque.setGrupoProduto(grupoProduto);
			inventarioEstoque.setGrupoProdutoOrigem(grupoProduto);
		}
	}

	private void sort(InventarioPepsFilter filter,
			List<InventarioEstoque> list) {
		// Only CODIGO picks code ordering. Any other value, including null, falls to the name
		// ordering in the else branch.
		if (CodigoDescricao.CODIGO == filter.getOrdenacao()) {
			CollectionsUtil.sortByFields(list, "cdGrupoProduto", "cdProduto");
		} else {
			CollectionsUtil.sortByFields(list, "nmGrupoProduto", "nmProduto");
		}
	}
}
