/*
 * Reports whether a PlanoCargaItemProduto shares its Produto with another entry of a list. The
 * item to check is fixed at construction.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

public class PlanoCargaItemProdutoValidation {

	private PlanoCargaItemProduto planoCargaItemProduto;
	
	public PlanoCargaItemProdutoValidation(PlanoCargaItemProduto planoCargaItemProduto) {
		this.planoCargaItemProduto = planoCargaItemProduto;
	}
	
	public boolean existeProdutoDuplicado(List<PlanoCargaItemProduto> list) {
		
		if (planoCargaItemProduto == null || planoCargaItemProduto.getProduto() == null || CollectionsUtil.isEmpty(list)) {
			return false;
		}
		
		Produto produtoAtual = planoCargaItemProduto.getProduto();
		
		for (PlanoCargaItemProduto itemProduto : list) {
			// The checked item is skipped by identity, so a separate object that is equal to it
			// but sits in the list counts as a duplicate.
			if(this.planoCargaItemProduto != itemProduto){
				if(produtoAtual.equals(itemProduto.getProduto())){
					return true; 
				}
			}
		}
		return false;
	}
}
