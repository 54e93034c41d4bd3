/*
 * Holds criteria for looking up compensations for several articles at once, built fluently:
 * create() returns an empty filter and each chained method sets one field and returns the same
 * instance. Unlike the single-article filter, getCliente returns the stored client as is, and no
 * change events are fired.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.TipoBuscaArtigoCompensacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;
import java.util.Set;

public class ArtigosCompensacoesFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	private Set<DetalheCaracteristica> artigos;
	private Pessoa cliente;
	private String dmSituacao;
	private String dmFatorAjuste;
	private TipoBuscaArtigoCompensacao tipoBusca;
	
	/**
	 * Keeps the caller's set itself, not a copy, so later changes to that set show through
	 * getArtigos.
	 */
	public ArtigosCompensacoesFilter paraArtigos(Set<DetalheCaracteristica> artigos) {
		this.artigos = artigos;
		return this;
	}

	public ArtigosCompensacoesFilter paraCliente(Pessoa cliente) {
		this.cliente = cliente;
		return this;
	}

	public ArtigosCompensacoesFilter comSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
		return this;
	}

	public ArtigosCompensacoesFilter comDeFatorAjuste(String dmFatorAjuste) {
		this.dmFatorAjuste = dmFatorAjuste;
		return this;
	}

	public ArtigosCompensacoesFilter tipoBusca(TipoBuscaArtigoCompensacao tipoBusca) {
		this.tipoBusca = tipoBusca;
		return this;
	}

	public Set<DetalheCaracteristica> getArtigos() {
		return artigos;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public String getDmFatorAjuste() {
		return dmFatorAjuste;
	}

	public TipoBuscaArtigoCompensacao getTipoBusca() {
		return tipoBusca;
	}

	/**
	 * Entry point for a chain such as
	 * create().paraArtigos(set).paraCliente(pessoa).comSituacao(code).
	 */
	public static ArtigosCompensacoesFilter create() {
		return new ArtigosCompensacoesFilter();
	}
}
