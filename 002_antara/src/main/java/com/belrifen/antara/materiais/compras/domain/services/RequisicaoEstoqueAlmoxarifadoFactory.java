/*
 * Contract for turning a filled definition into stock requisitions. consumindoTudo returns a new
 * implementation that requests the full quantity of every listed balance.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

import java.util.List;

public interface RequisicaoEstoqueAlmoxarifadoFactory {

	List<RequisicaoEstoque> criar(RequisicaoEstoqueAlmoxarifadoDefinition definition);

	static RequisicaoEstoqueAlmoxarifadoFactory consumindoTudo() {
		return new RequisicaoEstoqueAlmoxarifadoFactoryConsumindoTudo();
	}
}
