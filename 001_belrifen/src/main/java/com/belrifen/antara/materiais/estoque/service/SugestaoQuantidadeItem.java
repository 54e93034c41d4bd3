/*
 * Supplies the product, quantity and qtAreaPele factor that SugestaoQuantidadeEncerramentoService
 * reads.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;

public interface SugestaoQuantidadeItem {

	public Produto getProduto();

	public Double getQuantidade();

	public Double getQtAreaPele();
	
}
