/*
 * Labels a product-group row as a B line for one stock operation, built from the operation's id
 * and name.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.report;

import com.belrifen.antara.util.compartilhado.StrUtil;

public class EntradaGrupoProdutoOperacaoEstoqueView extends AbstractSaldoGrupoProdutoView {

	private Integer	idOperacaoEstoque;
	private String 	nmOperacaoEstoque;
	
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}
	
	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	@Override
	public String getNmLinha() {
		// idOperacaoEstoque must be non-null; it passes through StrUtil.lpad with width 4 and a
		// space.
		return "B - " + StrUtil.lpad(this.idOperacaoEstoque.toString(), 4, " ") + " - " + this.nmOperacaoEstoque;
	}
	
}
