/*
 * Serializable bean pairing a customer name with a purchase total, both wrapper fields that start
 * as null.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;

public class RankingCompraCliente implements Serializable {

	private String nmCliente;
	private Double vlCompras;
	
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public Double getVlCompras() {
		return vlCompras;
	}
	public void setVlCompras(Double vlCompras) {
		this.vlCompras = vlCompras;
	}
	
	
}
