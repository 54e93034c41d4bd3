/*
 * Sorts inventory rows in place, ordered by product code inside each report break. Each comparator
 * builds a string key per row, with the break fields first and the product code last, and compares
 * the keys lexicographically. Padding with '0' gives the fields fixed widths, so keys line up
 * position by position.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrdenadorInventarioEstoqueStrategyCodigo implements OrdenadorInventarioEstoqueStrategy
{

	@Override
	public void orderQuebraPorGrupoProduto(List<InventarioEstoque> inventariosEstoques)
	{
		// Keys are rebuilt on every comparison. Collections.sort is stable, so rows with equal
		// keys keep their incoming order.
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
		@Override
		public int compare(InventarioEstoque o1, InventarioEstoque o2) 
		{
			// Example: group code "1.2" padded right to 10 gives "1.20000000", followed by the
			// group name, then product "45" padded left to 18 gives "000000000000000045". A row
			// with no group gets "0000000000" and an empty name, so all ungrouped rows share one
			// prefix.
			String ordenacao1 = StrUtil.rpad(o1.getGrupoProduto()==null?"0":o1.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
			ordenacao1 = ordenacao1 + (o1.getGrupoProduto()==null?"":o1.getGrupoProduto().getNmGrupoProduto());
			ordenacao1 = ordenacao1 + StrUtil.lpad(o1.getCdProduto(), 18, "0");
			
			
			String ordenacao2 = StrUtil.rpad(o2.getGrupoProduto()==null?"0":o2.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
			ordenacao2 = ordenacao2 + (o2.getGrupoProduto()==null?"":o2.getGrupoProduto().getNmGrupoProduto());
			ordenacao2 = ordenacao2 + StrUtil.lpad(o2.getCdProduto(), 18, "0");
			
			return ordenacao1.compareTo(ordenacao2);
		}
	});
	}

	@Override
	public void orderQuebraPorLinha(List<InventarioEstoque> inventariosEstoques)
	{
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) 
			{
				// Same key layout as the product-group break, but it reads the origin product
				// group.
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProdutoOrigem()==null?"0":o1.getGrupoProdutoOrigem().getCdEstruturaEditado(), 10, "0");
				ordenacao1 = ordenacao1 + (o1.getGrupoProdutoOrigem()==null?"":o1.getGrupoProdutoOrigem().getNmGrupoProduto());
				ordenacao1 = ordenacao1 + StrUtil.lpad(o1.getCdProduto(), 18, "0");
			
				String ordenacao2 = StrUtil.rpad(o2.getGrupoProdutoOrigem()==null?"0":o2.getGrupoProdutoOrigem().getCdEstruturaEditado(), 10, "0");
				ordenacao2 = ordenacao2 + (o2.getGrupoProdutoOrigem()==null?"":o2.getGrupoProdutoOrigem().getNmGrupoProduto());
				ordenacao2 = ordenacao2 + StrUtil.lpad(o2.getCdProduto(), 18, "0");

			
				return ordenacao1.compareTo(ordenacao2);
			}
		});	
	}

	@Override
	public void orderQuebraPorLocalizacao(List<InventarioEstoque> inventariosEstoques)
	{
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2) 
			{
				// Both parts are padded on the left, so location "7" becomes "0000000007" and
				// sorts before "0000000012". Rows with no location are keyed as location "0".
				String ordenacao1 = StrUtil.lpad(o1.getCdLocalizacaoEstoque()==null?"0":o1.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao1 = ordenacao1 + StrUtil.lpad(o1.getCdProduto(), 18, "0");
					
				String ordenacao2 = StrUtil.lpad(o2.getCdLocalizacaoEstoque()==null?"0":o2.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao2 = ordenacao2 + StrUtil.lpad(o2.getCdProduto(), 18, "0");
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}

	@Override
	public void orderSemQuebra(List<InventarioEstoque> inventariosEstoque)
	{
		Collections.sort(inventariosEstoque, new Comparator<InventarioEstoque>() {
		@Override
		public int compare(InventarioEstoque o1, InventarioEstoque o2) 
		{ 
			// With no break, only the padded product code decides the order.
			String ordenacaoProduto1 = StrUtil.lpad(o1.getCdProduto(), 18, "0");
			String ordenacaoProduto2 = StrUtil.lpad(o2.getCdProduto(), 18, "0");
			return (ordenacaoProduto1.compareTo(ordenacaoProduto2));
				
		}
	});		
	}

	@Override
	public void orderQuebraPorGrupoEstoque(List<InventarioEstoque> inventariosEstoques)
	{
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override
			public int compare(InventarioEstoque o1, InventarioEstoque o2)
			{
				// The stock group's code and name are each padded right to 10 with '0'. A missing
				// group uses "0" for both, giving a 20-character prefix of zeros.
				String ordenacao1 = StrUtil.rpad(o1.getGrupoEstoque()==null?"0":o1.getGrupoEstoque().getCdGrupoEstoque(), 10, "0");
					   ordenacao1 += StrUtil.rpad(o1.getGrupoEstoque()==null?"0":o1.getGrupoEstoque().getNmGrupoEstoque(), 10, "0");
					   // The product code is appended without padding, unlike in the other breaks.
					   ordenacao1 += o1.getCdProduto();
					   
					   String ordenacao2 = StrUtil.rpad(o2.getGrupoEstoque()==null?"0":o2.getGrupoEstoque().getCdGrupoEstoque(), 10, "0");
					   ordenacao2 += StrUtil.rpad(o2.getGrupoEstoque()==null?"0":o2.getGrupoEstoque().getNmGrupoEstoque(), 10, "0");
					   ordenacao2 += o2.getCdProduto();
					   
					   return ordenacao1.compareTo(ordenacao2);
				}
			});		
	}

}
