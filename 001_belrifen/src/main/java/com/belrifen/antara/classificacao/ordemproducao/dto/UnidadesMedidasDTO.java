/*
 * Pairs two units of measure and compares instances by both of them, so two DTOs holding the same
 * pair count as equal.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

public class UnidadesMedidasDTO implements Serializable{

	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
	
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}
		if((obj == null)){
			return false;
		}
		// Uses instanceof, so an instance of a subclass can also compare equal.
		if(!(obj instanceof UnidadesMedidasDTO)){
			return false;
		}else {
			UnidadesMedidasDTO castedObj = (UnidadesMedidasDTO) obj;
			// ObjectUtils.equals treats two nulls as equal, so DTOs with matching null units
			// compare equal as well.
			return ObjectUtils.equals(castedObj.getUnidadeMedida(), this.unidadeMedida) && 
					ObjectUtils.equals(castedObj.getUnidadeMedidaGer(), this.unidadeMedidaGer);
		}
	}
	
}
