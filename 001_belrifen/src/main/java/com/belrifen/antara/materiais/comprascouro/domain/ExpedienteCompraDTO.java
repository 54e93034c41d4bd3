/*
 * Pairs a lot identifier with one DetalheCaracteristica reference as mutable, nullable properties.
 * Unlike its sibling classes it does not implement Serializable, and setArtigo stores the given
 * reference itself.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class ExpedienteCompraDTO {
	
	private Integer idLoteExpediente;
	private DetalheCaracteristica artigo;
	
	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}
	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}
	
}
