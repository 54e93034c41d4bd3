/*
 * Plain carrier for the date, user stamp and reverse OperacaoEstoque of a reversing movement. Its
 * setters only store values and fire no change events.
 */
package com.belrifen.antara.materiais.estoque.domain;

import org.joda.time.LocalDate;

public class MovimentoReversoDTO {

	private LocalDate dtMovimento;

	private String usuarioStamp;

	private OperacaoEstoque OperacaoEstoqueReversa;

	
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public OperacaoEstoque getOperacaoEstoqueReversa() {
		return OperacaoEstoqueReversa;
	}

	/**
	 * Stores into the field OperacaoEstoqueReversa, whose name differs from the parameter only by
	 * its first capital letter.
	 */
	public void setOperacaoEstoqueReversa(
			OperacaoEstoque operacaoEstoqueReversa) {
		OperacaoEstoqueReversa = operacaoEstoqueReversa;
	}
	
	
}
