/*
 * Read-only contract for an inventory row: product code, unit code and id, accounting account,
 * quantity, unit and total value, and ownership fields.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.TipoPropriedadePosse;

public interface InventarioEstoqueInterface{

	public String getCdProduto();

	public String getCdUnidadeMedida();

	public Integer getCdContaContabil();

	public Integer getIdUnidadeMedida();

	public Double getQtEstoque();

	public Double getVlUnitario();

	public Double getVlEstoque();

	public TipoPropriedadePosse getDmPropriedadePosse();

	public Integer getCdPessoa();

}
