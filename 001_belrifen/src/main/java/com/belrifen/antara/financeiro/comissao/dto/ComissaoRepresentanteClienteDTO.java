/*
 * Holds one customer-level commission row for a representative. The row has the commission version
 * it belongs to, representative and customer, value type and percentage, a pair of day counts, and
 * three article characteristics. It is a plain getter/setter holder with no validation or derived
 * values, and every field starts null. Each field is read and written on its own, so any
 * consistency between fields is left to the code that fills the object.
 */
package com.belrifen.antara.financeiro.comissao.dto;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class ComissaoRepresentanteClienteDTO {
	
	private ComissaoRepresentanteVersao comissaoRepresentanteVersao;
	private Pessoa      				representante;
	private Pessoa      				cliente;
	private TipoValorComissaoEnum 		dmTipoValorComissao;
	/**
	 * peComissao is boxed, so a row whose percentage was never set returns null, not zero.
	 */
	private  Double 					peComissao;
	/**
	 * nrDiasInicial and nrDiasFinal are boxed and unchecked: nothing here requires both to be set
	 * or keeps the initial count at or below the final one.
	 */
	private  Integer 					nrDiasInicial;
	private  Integer 					nrDiasFinal;
	/**
	 * artigo, estadoPele and grupoArtigo may each be null independently; this class requires none
	 * of them.
	 */
	private DetalheCaracteristica 		artigo;
	private DetalheCaracteristica 		estadoPele;
	private DetalheCaracteristica 		grupoArtigo;

	public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
		return comissaoRepresentanteVersao;
	}

	public void setComissaoRepresentanteVersao( ComissaoRepresentanteVersao comissaoRepresentanteVersao ) {
		this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante( Pessoa representante ) {
		this.representante = representante;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente( Pessoa cliente ) {
		this.cliente = cliente;
	}

	public TipoValorComissaoEnum getDmTipoValorComissao() {
		return dmTipoValorComissao;
	}

	public void setDmTipoValorComissao( TipoValorComissaoEnum dmTipoValorComissao ) {
		this.dmTipoValorComissao = dmTipoValorComissao;
	}

	public Double getPeComissao() {
		return peComissao;
	}

	public void setPeComissao( Double peComissao ) {
		this.peComissao = peComissao;
	}

	public Integer getNrDiasInicial() {
		return nrDiasInicial;
	}

	public void setNrDiasInicial( Integer nrDiasInicial ) {
		this.nrDiasInicial = nrDiasInicial;
	}

	public Integer getNrDiasFinal() {
		return nrDiasFinal;
	}

	public void setNrDiasFinal( Integer nrDiasFinal ) {
		this.nrDiasFinal = nrDiasFinal;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo( DetalheCaracteristica artigo ) {
		this.artigo = artigo;
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele( DetalheCaracteristica estadoPele ) {
		this.estadoPele = estadoPele;
	}

	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}

	public void setGrupoArtigo( DetalheCaracteristica grupoArtigo ) {
		this.grupoArtigo = grupoArtigo;
	}
}
