/*
 * Holds the class and thickness characteristic details of a volume and renders them as one text
 * value.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

public class CaracteristicaVolume implements Serializable {

	private DetalheCaracteristica classe;
	private DetalheCaracteristica espessura;
	
	public DetalheCaracteristica getClasse() {
		return classe;
	}
	public void setClasse(DetalheCaracteristica classe) {
		this.classe = classe;
	}
	public DetalheCaracteristica getEspessura() {
		return espessura;
	}
	public void setEspessura(DetalheCaracteristica espessura) {
		this.espessura = espessura;
	}
	
	/**
	 * Joins class then thickness, each formatted by its own toFormattedString, with no separator.
	 * A null part is skipped, so with both null the result is an empty string.
	 */
	public String getString() {
		String retorno = "";
		if(this.classe != null) {
			retorno += this.classe.toFormattedString();
		}
		if(this.espessura != null) {
			retorno += this.espessura.toFormattedString();
		}
		return retorno;
	}

	
}
