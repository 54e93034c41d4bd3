/*
 * Sorts a list of InventarioEstoque in place for each kind of report break, with the product name
 * as the last key in every order. Each break comparator builds one string key per item from a
 * code, an optional name and the product name, then compares the two keys with String.compareTo.
 * Collections.sort is stable, so items with equal keys keep their incoming order.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ordenador por descricao
 */
public class OrdenadorInventarioEstoqueStrategyDescricao implements OrdenadorInventarioEstoqueStrategy {

	/**
	 * Orders by product group. The group code goes through StrUtil.rpad with width 10 and "0". An
	 * item without a group uses "0" in place of the code and adds no group name.
	 */
	@Override
	public void orderQuebraPorGrupoProduto(final List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				// Ordena por grupo de produto
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProduto() == null ? "0" : o1.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
				ordenacao1 += o1.getGrupoProduto() == null ? "" : o1.getGrupoProduto().getNmGrupoProduto();
				// A null product name is appended as the text "null" by string concatenation, so
				// that item sorts as if it were named with that word.
				ordenacao1 += o1.getNmProduto();

				String ordenacao2 = StrUtil.rpad(o2.getGrupoProduto() == null ? "0" : o2.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
				ordenacao2 += o2.getGrupoProduto() == null ? "" : o2.getGrupoProduto().getNmGrupoProduto();
				ordenacao2 += o2.getNmProduto();

				// String.compareTo compares UTF-16 characters and is case-sensitive, so uppercase
				// sorts first: "Zinco" comes before "arame".
				return ordenacao1.compareTo(ordenacao2);
			}
		});

	}

	/**
	 * Uses the same key layout as the product-group order, but reads the origin product group
	 * instead.
	 */
	@Override
	public void orderQuebraPorLinha(final List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				// Ordena por grupo de produto de origem
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProdutoOrigem() == null ? "0" : o1.getGrupoProdutoOrigem().getCdEstruturaEditado(), 10, "0");
				ordenacao1 += o1.getGrupoProdutoOrigem() == null ? "" : o1.getGrupoProdutoOrigem().getNmGrupoProduto();
				ordenacao1 += o1.getNmProduto();

				String ordenacao2 = StrUtil.rpad(o2.getGrupoProdutoOrigem() == null ? "0" : o2.getGrupoProdutoOrigem().getCdEstruturaEditado(), 10, "0");
				ordenacao2 += o2.getGrupoProdutoOrigem() == null ? "" : o2.getGrupoProdutoOrigem().getNmGrupoProduto();
				ordenacao2 += o2.getNmProduto();

				return ordenacao1.compareTo(ordenacao2);
			}
		});

	}

	/**
	 * Orders by location code, which goes through StrUtil.lpad rather than rpad, with width 10 and
	 * "0". A missing location uses "0", and the product name follows directly.
	 */
	@Override
	public void orderQuebraPorLocalizacao(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				// Ordena por localizacao de estoque
				String ordenacao1 = StrUtil.lpad(o1.getCdLocalizacaoEstoque() == null ? "0" : o1.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao1 += o1.getNmProduto();

				String ordenacao2 = StrUtil.lpad(o2.getCdLocalizacaoEstoque() == null ? "0" : o2.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao2 += o2.getNmProduto();

				return ordenacao1.compareTo(ordenacao2);
			}
		});

	}


	@Override
	public void orderSemQuebra(final List<InventarioEstoque> inventariosEstoque) {
		// Ordenando pela descricao do produto
		Collections.sort(inventariosEstoque, new Comparator<InventarioEstoque>() {

			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				// Product names are compared directly, so every item here needs a non-null name. A
				// null name on either side throws NullPointerException.
				String ordenacaoProduto1 = o1.getNmProduto();
				String ordenacaoProduto2 = o2.getNmProduto();
				return ordenacaoProduto1.compareTo(ordenacaoProduto2);
			}
		});
	}

	/**
	 * Orders by stock group code through rpad, then by stock group name, then by product name.
	 * Items without a stock group use "0" and add no name.
	 */
	@Override
	public void orderQuebraPorGrupoEstoque(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				// Ordena por grupo de estoque
				String ordenacao1 = StrUtil.rpad(o1.getGrupoEstoque() == null ? "0" : o1.getGrupoEstoque().getCdGrupoEstoque(), 10, "0");
				ordenacao1 += o1.getGrupoEstoque() == null ? "" : o1.getGrupoEstoque().getNmGrupoEstoque();
				ordenacao1 += o1.getNmProduto();

				String ordenacao2 = StrUtil.rpad(o2.getGrupoEstoque() == null ? "0" : o2.getGrupoEstoque().getCdGrupoEstoque(), 10, "0");
				ordenacao2 += o2.getGrupoEstoque() == null ? "" : o2.getGrupoEstoque().getNmGrupoEstoque();
				ordenacao2 += o2.getNmProduto();

				return ordenacao1.compareTo(ordenacao2);
			}
		});

	}

}
