package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

/**
 * Gross, net and tare weight of a volume or of its share in a weight split.
 */
public class PesoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper Doubles, so an unknown weight stays null; nothing here ties gross to net plus tare.
	 */
	private Double pesoBruto;
	private Double pesoLiquido;
	private Double pesoTara;

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		this.pesoTara = pesoTara;
	}
}
