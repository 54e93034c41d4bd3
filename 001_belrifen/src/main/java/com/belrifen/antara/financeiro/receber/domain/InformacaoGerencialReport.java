/*
 * Bundles four domain objects into one report row as a mutable holder. Nothing ties the four
 * together, so each can be set, replaced or left null on its own. The getters return the same
 * references the setters received, so changes made through them show in the row.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;

/**
 * Row of the management information report: the client's information with its person, index and client group.
 */
public class InformacaoGerencialReport implements Serializable {

	/**
	 * Starts null like the other three fields; no constructor fills them.
	 */
	private InformacaoGerencial informacaoGerencial;
	private Pessoa pessoa;
	private IndiceEconomico indiceEconomico;
	private GrupoPessoa grupoPessoa;

	public InformacaoGerencial getInformacaoGerencial() {
		return informacaoGerencial;
	}

	public void setInformacaoGerencial(InformacaoGerencial informacaoGerencial) {
		this.informacaoGerencial = informacaoGerencial;
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public GrupoPessoa getGrupoPessoa() {
		return grupoPessoa;
	}

	public void setGrupoPessoa(GrupoPessoa grupoPessoa) {
		this.grupoPessoa = grupoPessoa;
	}
}
