/*
 * Input contract for a unit-price suggestion: the product, unit of measure, company, economic
 * index and price type a price service needs to look up a value.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.enums.TipoValorUnitarioProduto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface SugestaoValorUnitarioProdutoInterface{

	Produto getProduto();
	IndiceEconomico getIndiceEconomico();
	UnidadeMedida getUnidadeMedida();
	Empresa getEmpresa();
	TipoValorUnitarioProduto getTipoValorUnitarioProduto();
}
