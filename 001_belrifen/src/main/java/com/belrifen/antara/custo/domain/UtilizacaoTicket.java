/*
 * Value object pairing a cost lot id with a usage date. Equality and hash code depend on both
 * fields, so instances can act as set or map keys for one lot on one date.
 */
package com.belrifen.antara.custo.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class UtilizacaoTicket implements Serializable {

	private Long idLoteCusto;
	private LocalDate dtUtilizacao;
	
	public UtilizacaoTicket(Long idLoteCusto, LocalDate dtUtilizacao) {
		// Both values are required at construction, and a null throws IllegalArgumentException.
		// The setters accept null, so equals and hashCode still handle null fields.
		if( idLoteCusto == null || dtUtilizacao == null ) {
			throw new IllegalArgumentException("All arguments must be informed");
		}
		
		this.idLoteCusto = idLoteCusto;
		this.dtUtilizacao = dtUtilizacao;
	}
	
	public Long getIdLoteCusto() {
		return idLoteCusto;
	}
	/**
	 * Changing either field after the object is placed in a hash-based collection changes its hash
	 * code.
	 */
	public void setIdLoteCusto(Long idLoteCusto) {
		this.idLoteCusto = idLoteCusto;
	}
	public LocalDate getDtUtilizacao() {
		return dtUtilizacao;
	}
	public void setDtUtilizacao(LocalDate dtUtilizacao) {
		this.dtUtilizacao = dtUtilizacao;
	}

	@Override 
	public int hashCode() { 
		final int prime = 31; 
		int result = 1; 
		// Starting from 1, result = 31 * (31 + h(date)) + h(id), where a null field contributes 0.
		result = prime * result + ((dtUtilizacao == null) ? 0 : dtUtilizacao.hashCode()); 
		result = prime * result + ((idLoteCusto == null) ? 0 : idLoteCusto.hashCode()); 
		return result; 
	} 
 
	@Override 
	public boolean equals(Object obj) { 
		if (this == obj) return true; 
		if (obj == null) return false; 
		if (!(obj instanceof UtilizacaoTicket)) return false; 
		final UtilizacaoTicket other = (UtilizacaoTicket) obj; 
		if (dtUtilizacao == null) { 
			if (other.dtUtilizacao != null) return false; 
		} else if (!dtUtilizacao.equals(other.dtUtilizacao)) return false; 
		if (idLoteCusto == null) { 
			if (other.idLoteCusto != null) return false; 
		} else if (!idLoteCusto.equals(other.idLoteCusto)) return false; 
		return true; 
	} 
}
