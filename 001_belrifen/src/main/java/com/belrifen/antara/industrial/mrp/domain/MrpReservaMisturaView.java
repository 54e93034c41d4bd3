/*
 * Flattens a Mistura into a read-only snapshot of its number, formatted composition, composition
 * version and main quantity, for listing as an MRP reservation.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.industrial.consumo.domain.Mistura;

import java.io.Serializable;

public class MrpReservaMisturaView implements Serializable {

	private Integer nrMistura;
	private String composicaoAsString;
	private Integer nrVersaoComposicao;
	private Double qtPrincipal;
		
	/**
	 * Reads everything once, at construction. Later changes to the Mistura are not reflected, and
	 * the chain through getComposicaoVersao needs a non-null version and composition.
	 */
	public MrpReservaMisturaView(Mistura mistura) {
		super();
		this.nrMistura = mistura.getNrMistura();
		this.composicaoAsString = mistura.getComposicaoVersao().getComposicao().toFormattedString();
		this.nrVersaoComposicao = mistura.getComposicaoVersao().getNrVersao();
		this.qtPrincipal = mistura.getQtPrincipal();
	}

	public Integer getNrMistura() {
		return nrMistura;
	}

	public void setNrMistura(Integer nrMistura) {
		this.nrMistura = nrMistura;
	}

	public String getComposicaoAsString() {
		return composicaoAsString;
	}

	public void setComposicaoAsString(String composicaoAsString) {
		this.composicaoAsString = composicaoAsString;
	}

	public Integer getNrVersaoComposicao() {
		return nrVersaoComposicao;
	}

	public void setNrVersaoComposicao(Integer nrVersaoComposicao) {
		this.nrVersaoComposicao = nrVersaoComposicao;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}	
}
