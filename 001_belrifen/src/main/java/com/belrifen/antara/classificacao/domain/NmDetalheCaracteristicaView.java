package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

/**
 * A characteristic detail's name as a company calls it; filled by alias.
 */
public class NmDetalheCaracteristicaView implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field name has to match the alias in the query that fills this view.
	 */
	private String nmDetalheCaracteristicaEmpresa;

	public String getNmDetalheCaracteristicaEmpresa() {
		return nmDetalheCaracteristicaEmpresa;
	}

	public void setNmDetalheCaracteristicaEmpresa(String nmDetalheCaracteristicaEmpresa) {
		this.nmDetalheCaracteristicaEmpresa = nmDetalheCaracteristicaEmpresa;
	}
}
