/*
 * Production-order opening row in the weighing cost comparison, holding the order's principal
 * quantity with its unit and a real weight value; equality is inherited from the base ids.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.util.compartilhado.Conversor;
import com.belrifen.antara.util.compartilhado.Quantidade;

public class ComparativoCustoPesagemAberturaOP extends ComparativoCustoPesagem {

	private String cdUnidadeMedida;
	
	private Double qtPrincipalOP;
	
	private Quantidade quantidadePrincipalOP;
	
	private Double vlPesoReal;

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public void setQtPrincipalOP(Double qtPrincipalOP) {
		this.qtPrincipalOP = qtPrincipalOP;
	}
	
	public Double getVlPesoReal() {
		return vlPesoReal;
	}

	public void setVlPesoReal(Double vlPesoReal) {
		this.vlPesoReal = vlPesoReal;
	}

	/**
	 * Built lazily from the unit code and raw quantity on the first call and then cached, so both
	 * setters must run before it; later changes to them are not reflected.
	 */
	public Quantidade getQuantidadePrincipalOP() {
		if (quantidadePrincipalOP == null) {
			quantidadePrincipalOP = new Quantidade(cdUnidadeMedida, qtPrincipalOP);
		}
		return quantidadePrincipalOP;
	}

	public void setQuantidadePrincipalOP(Quantidade quantidadePrincipalOP) {
		this.quantidadePrincipalOP = quantidadePrincipalOP;
	}
	
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	

	@Override
	public void convertePrincipal(Conversor conversorUnidadeMedidaPrincipal) {
		// Replaces the cached quantity with its converted form, while management conversion stays
		// the inherited no-op.
		quantidadePrincipalOP = conversorUnidadeMedidaPrincipal.converter(getQuantidadePrincipalOP());
	}
		

	
}
