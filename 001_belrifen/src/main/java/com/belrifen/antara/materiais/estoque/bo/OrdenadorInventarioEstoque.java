/*
 * Sorts inventory rows in place for a report. It reads the sort order and the break type from the
 * parameter map, picks a strategy from the sort order, then calls that strategy's method for the
 * break. If either map entry is missing, the list is left in its current order.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;

import java.util.List;
import java.util.Map;

public class OrdenadorInventarioEstoque
{

	@SuppressWarnings("unchecked")
	public void ordenar(List<InventarioEstoque> inventariosEstoques, Map<String, Object> parameters)
	{
		// The sort order comes from key "ORDENACAO_REPORT" and must be an OrdenaInventarioEstoque,
		// or the cast fails.
		OrdenaInventarioEstoque ordenacao =  (OrdenaInventarioEstoque) parameters.get("ORDENACAO_REPORT");
		if(ordenacao == null)
		{
			return;
		}
		
		
		// The break type comes from key "QUEBRA_REPORT". It is checked before a strategy is
		// created, so a missing break skips all sorting work.
		QuebraInventarioEstoque quebra = (QuebraInventarioEstoque) parameters.get("QUEBRA_REPORT");
		if(quebra == null)
		{
			return;
		}
		
		OrdenadorInventarioEstoqueStrategy strategy = this.getStrategy(ordenacao);
		
		// The enum values are compared one by one, and a break value not listed here leaves the
		// list unsorted.
		if(quebra == QuebraInventarioEstoque.GRUPO_PRODUTO)
		{
			strategy.orderQuebraPorGrupoProduto(inventariosEstoques);
		}else
		if(quebra == QuebraInventarioEstoque.LINHA)
		{
			strategy.orderQuebraPorLinha(inventariosEstoques);
		}else
		if(quebra == QuebraInventarioEstoque.LOCALIZACAO_ESTOQUE)
		{
			strategy.orderQuebraPorLocalizacao(inventariosEstoques);
		}else
		if(quebra == QuebraInventarioEstoque.SEM_QUEBRA)
		{
			strategy.orderSemQuebra(inventariosEstoques);
		}else
			if(quebra == QuebraInventarioEstoque.GRUPO_ESTOQUE)
			{
				strategy.orderQuebraPorGrupoEstoque(inventariosEstoques);
			}
	}

	/**
	 * Maps CODIGO and DESCRICAO to their strategy classes, and any other sort order yields null.
	 */
	private OrdenadorInventarioEstoqueStrategy getStrategy(OrdenaInventarioEstoque ordenacao)
	{
		if(ordenacao == OrdenaInventarioEstoque.CODIGO)
		{
			return new OrdenadorInventarioEstoqueStrategyCodigo();
		}
		if(ordenacao == OrdenaInventarioEstoque.DESCRICAO)
		{
			return new OrdenadorInventarioEstoqueStrategyDescricao();
		}
		return null;
	}

}
