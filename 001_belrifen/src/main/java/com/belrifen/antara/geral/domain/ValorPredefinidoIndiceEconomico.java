/*
 * Stores a preset value of an economic index for one company as a persisted record, with the user
 * and time of its last change. Alongside the stored fields, a non-persisted flag lets screens mark
 * edited entries so that only those need to be saved. Equality and hashing follow the database id
 * and fall back to object identity while the id is null.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Value preset for an economic index in a company (used e.g. by cost simulations). The
 * valorAlterado flag is not stored: it marks entries edited since they were read.
 */
public class ValorPredefinidoIndiceEconomico implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idValorPredefinidoIndiceEconomico;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	/**
	 * A nullable Double, so an index with no preset value is distinct from a value of zero.
	 */
	private Double valor;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * transient, so Java serialization skips it and a deserialized copy reads false.
	 */
	private transient boolean valorAlterado;

	public boolean isValorAlterado() {
		return valorAlterado;
	}

	/**
	 * Nothing in this class sets the flag; setValor leaves it untouched, so callers must raise it
	 * themselves and clear it after saving.
	 */
	public void setValorAlterado(boolean valorAlterado) {
		this.valorAlterado = valorAlterado;
	}

	public Integer getIdValorPredefinidoIndiceEconomico() {
		return idValorPredefinidoIndiceEconomico;
	}

	public void setIdValorPredefinidoIndiceEconomico(Integer idValorPredefinidoIndiceEconomico) {
		this.idValorPredefinidoIndiceEconomico = idValorPredefinidoIndiceEconomico;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	@Override
	public int hashCode() {
		// Unsaved entries hash by identity, and saved ones by their id.
		return idValorPredefinidoIndiceEconomico == null ? System.identityHashCode(this) : idValorPredefinidoIndiceEconomico.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A null id matches only the same object, so two new entries for the same index and
		// company are still unequal.
		if (!(obj instanceof ValorPredefinidoIndiceEconomico) || idValorPredefinidoIndiceEconomico == null) {
			return false;
		}
		return idValorPredefinidoIndiceEconomico.equals(((ValorPredefinidoIndiceEconomico) obj).getIdValorPredefinidoIndiceEconomico());
	}
}
