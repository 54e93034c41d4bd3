/*
 * Pairs a product code with a ProprioTerceiro flag as a value whose equality and hash use both
 * fields, so it can serve as a key in hash collections.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

/**
 * Objeto de domínio transiente que reúne o código do produto 
 * e a indicação de próprio ou terceiro 
 */
public class ProdutoProprioTerceiro implements Serializable{

	//atributos
	private String cdProduto;
	private ProprioTerceiro proprioTerceiro;

	/** 
	 * Construtor
	 */
	public ProdutoProprioTerceiro(String cdProduto, ProprioTerceiro proprioTerceiro){
		this.cdProduto = cdProduto;
		this.proprioTerceiro = proprioTerceiro;
	}

	@Override
	public int hashCode() {

		// Adds the BeanUtils hash of each field, so the result does not depend on which field is
		// combined first.
		int hashcode = BeanUtils.calculateHashcode(String.class.getName(), this.cdProduto);
		hashcode += BeanUtils.calculateHashcode(ProprioTerceiro.class.getName(), this.proprioTerceiro);

		return hashcode;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) return false;
		if(!(obj instanceof ProdutoProprioTerceiro)) return false;
		ProdutoProprioTerceiro casted = (ProdutoProprioTerceiro) obj;
		
		// Requires a non-null cdProduto on this instance; the enum flags are then compared by
		// identity.
		if(!this.cdProduto.equals(casted.getCdProduto())) return false;
		if(this.proprioTerceiro != casted.getProprioTerceiro()) return false;
		
		return true;
		
	}

	
	public String getCdProduto() {
		return cdProduto;
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}
}
