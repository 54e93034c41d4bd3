/*
 * Contract for in-place sorting of inventory rows, with one method for each report break: product
 * group, line, stock location, stock group, or none.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;

import java.util.List;

public interface OrdenadorInventarioEstoqueStrategy
{
	void orderQuebraPorGrupoProduto(List<InventarioEstoque> inventariosEstoques);

	void orderQuebraPorLinha(List<InventarioEstoque> inventariosEstoques);

	void orderQuebraPorLocalizacao(List<InventarioEstoque> inventariosEstoques);

	void orderSemQuebra(List<InventarioEstoque> inventariosEstoque);

	void orderQuebraPorGrupoEstoque(List<InventarioEstoque> inventariosEstoques);
}
