/*
 * Holds a work-in-progress valuation row: a product with its InternoExterno and ProprioTerceiro
 * classification, plus two quantities and a raw-material value typed as Number, so Integer,
 * Double, BigDecimal or any other subclass can be stored and readers must convert, for example
 * with doubleValue. Identity comes from the classification key alone: equals and hashCode use
 * produto, internoExterno and proprioTerceiro and ignore the amounts. So two rows with the same
 * key but different quantities count as one in a HashSet or as one map key.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dto;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ValorizacaoProdutoEmElaboracaoView implements Serializable {
	
	private Produto produto;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	
	private Number qtPrincipal;
	private Number qtGerencial;
	
	private Number valorMateriaPrima;
	
	
	
	

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	public void setInternoExterno(InternoExterno internoExterno) {
		this.internoExterno = internoExterno;
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		this.proprioTerceiro = proprioTerceiro;
	}

	public Number getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Number qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Number getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Number qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Number getValorMateriaPrima() {
		return valorMateriaPrima;
	}

	public void setValorMateriaPrima(Number valorMateriaPrima) {
		this.valorMateriaPrima = valorMateriaPrima;
	}

	/**
	 * Mixes the three key fields with the multiplier 31, treating null as 0, and leaves out the
	 * amounts so it agrees with equals; with all three null the result is 31*(31*(31*1+0)+0)+0 =
	 * 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((internoExterno == null) ? 0 : internoExterno.hashCode());
		result = prime * result + ((produto == null) ? 0 : produto.hashCode());
		result = prime * result
				+ ((proprioTerceiro == null) ? 0 : proprioTerceiro.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An instanceof check rather than a class comparison, so an instance of a subclass can
		// compare equal to this one.
		if (!(obj instanceof ValorizacaoProdutoEmElaboracaoView))
			return false;
		ValorizacaoProdutoEmElaboracaoView other = (ValorizacaoProdutoEmElaboracaoView) obj;
		// The classification fields are compared by reference with !=, which suffices for enum
		// constants, while produto needs the null check and equals below.
		if (internoExterno != other.internoExterno)
			return false;
		if (produto == null) {
			if (other.produto != null)
				return false;
		} else if (!produto.equals(other.produto))
			return false;
		if (proprioTerceiro != other.proprioTerceiro)
			return false;
		return true;
	}

	
	
	
	

}
