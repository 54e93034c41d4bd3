/*
 * Holds one row of a stock-operation lookup: the operation's id and name, its movement code, and
 * the names of the origin and destination locations. All of these are set through plain setters
 * that notify no one, and the one derived value turns the stored movement code into readable text.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.EntradaSaidaTransferencia;

import java.io.Serializable;

public class OperacaoEstoqueLookupView implements Serializable {

	private Integer idOperacaoEstoque;

	private String nmOperacaoEstoque;
	private String dmMovimento;

	private String nmLocalizacaoOrigem;
	private String nmLocalizacaoDestino;

	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}

	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;

	}

	public String getNmLocalizacaoOrigem() {
		return nmLocalizacaoOrigem;
	}

	public void setNmLocalizacaoOrigem(String nmLocalizacaoOrigem) {
		this.nmLocalizacaoOrigem = nmLocalizacaoOrigem;
	}

	public String getNmLocalizacaoDestino() {
		return nmLocalizacaoDestino;
	}

	public void setNmLocalizacaoDestino(String nmLocalizacaoDestino) {
		this.nmLocalizacaoDestino = nmLocalizacaoDestino;
	}
	
	public String getTxDmMovimento() {
		// Returns an empty string when no movement code is set; otherwise it looks the code up
		// among the movimentoEstoque options of EntradaSaidaTransferencia and returns that
		// option's meaning as a string.
		return getDmMovimento() == null ? "" : EntradaSaidaTransferencia.movimentoEstoque().getDomainOption(getDmMovimento()).getMeaning().toString() ;
	}
}
