/*
 * Labels a product-group row as a C line for one stock operation, built from the operation's id
 * and name.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.report;

import com.belrifen.antara.util.compartilhado.StrUtil;

public class SaidaGrupoProdutoOperacaoEstoqueView extends AbstractSaldoGrupoProdutoView {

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
		return "C - " + StrUtil.lpad(this.idOperacaoEstoque.toString(), 4, " ") + " - " + this.nmOperacaoEstoque;
	}

	
}
