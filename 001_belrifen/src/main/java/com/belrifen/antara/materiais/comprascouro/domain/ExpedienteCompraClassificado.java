/*
 * Holds one flat row of values: a lot id, a Double pelt quantity, and for each of the prefixes
 * modu, clas and tama an id, a code, an order number and a name. Every field is a boxed number or
 * a String, so each starts null and instances serialize with no extra work. The accessors copy
 * values straight in and out, with no checks or defaults. toString reports only the modu fields
 * and the quantity.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared and the warning is silenced, so the runtime derives one from the
 * class shape. Adding or renaming fields then makes rows serialized earlier unreadable.
 */
@SuppressWarnings("serial")
public class ExpedienteCompraClassificado implements Serializable {
	
	private Integer loex_idLoteExpediente;
	/**
	 * This is a Double rather than an integer count, so fractional quantities pass through. A null
	 * value unboxed in a caller's arithmetic throws NullPointerException.
	 */
	private Double clex_qtPeles;
	private Integer modu_idDetalheCaracteristica;
	private String modu_cdDetalheCaracteristica;
	private String modu_nmDetalheCaracteristica;
	private Integer modu_nrOrdem;
	private Integer clas_idDetalheCaracteristica;
	private String clas_cdDetalheCaracteristica;
	private Integer clas_nrOrdem;
	private Integer tama_idDetalheCaracteristica;
	private String tama_cdDetalheCaracteristica;
	private Integer tama_nrOrdem;
	private String tama_nmDetalheCaracteristica;
	private String clas_nmDetalheCaracteristica;
	
	public Integer getModu_idDetalheCaracteristica() {
		return modu_idDetalheCaracteristica;
	}
	public void setModu_idDetalheCaracteristica(Integer moduIdDetalheCaracteristica) {
		modu_idDetalheCaracteristica = moduIdDetalheCaracteristica;
	}

	public String getModu_nmDetalheCaracteristica() {
		return modu_nmDetalheCaracteristica;
	}
	public void setModu_nmDetalheCaracteristica(String moduNmDetalheCaracteristica) {
		modu_nmDetalheCaracteristica = moduNmDetalheCaracteristica;
	}

	public Double getClex_qtPeles() {
		return clex_qtPeles;
	}
	public void setClex_qtPeles(Double clexQtPeles) {
		clex_qtPeles = clexQtPeles;
	}

	public Integer getModu_nrOrdem() {
		return modu_nrOrdem;
	}
	public void setModu_nrOrdem(Integer moduNrOrdem) {
		modu_nrOrdem = moduNrOrdem;
	}
	
	/**
	 * @param loex_IdLoteExpediente the loex_idLoteExpediente to set
	 */
	public void setLoex_idLoteExpediente(Integer loex_IdLoteExpediente) {
		// The parameter is spelled with a capital I, so it does not shadow the field and the bare
		// assignment reaches the field.
		loex_idLoteExpediente = loex_IdLoteExpediente;
	}
	/**
	 * @return the loex_idLoteExpediente
	 */
	public Integer getLoex_idLoteExpediente() {
		return loex_idLoteExpediente;
	}
	
	public String getClas_cdDetalheCaracteristica() {
		return clas_cdDetalheCaracteristica;
	}
	public void setClas_cdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
		clas_cdDetalheCaracteristica = clasCdDetalheCaracteristica;
	}
	public String getTama_cdDetalheCaracteristica() {
		return tama_cdDetalheCaracteristica;
	}
	public void setTama_cdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
		tama_cdDetalheCaracteristica = tamaCdDetalheCaracteristica;
	}
	public String getModu_cdDetalheCaracteristica() {
		return modu_cdDetalheCaracteristica;
	}
	public void setModu_cdDetalheCaracteristica(String moduCdDetalheCaracteristica) {
		modu_cdDetalheCaracteristica = moduCdDetalheCaracteristica;
	}
	public Integer getClas_nrOrdem() {
		return clas_nrOrdem;
	}
	public void setClas_nrOrdem(Integer clasNrOrdem) {
		clas_nrOrdem = clasNrOrdem;
	}
	public Integer getTama_nrOrdem() {
		return tama_nrOrdem;
	}
	public void setTama_nrOrdem(Integer tamaNrOrdem) {
		tama_nrOrdem = tamaNrOrdem;
	}
	public Integer getClas_idDetalheCaracteristica() {
		return clas_idDetalheCaracteristica;
	}
	public void setClas_idDetalheCaracteristica(Integer clasIdDetalheCaracteristica) {
		clas_idDetalheCaracteristica = clasIdDetalheCaracteristica;
	}
	public Integer getTama_idDetalheCaracteristica() {
		return tama_idDetalheCaracteristica;
	}
	public void setTama_idDetalheCaracteristica(Integer tamaIdDetalheCaracteristica) {
		tama_idDetalheCaracteristica = tamaIdDetalheCaracteristica;
	}

	/**
	 * Only four fields are printed, so rows that differ only in their loex, clas or tama values
	 * render the same text. StringBuffer writes a null field as the word null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ExpedienteCompraClassificado:");
		buffer.append(" modu_idDetalheCaracteristica: ");
		buffer.append(modu_idDetalheCaracteristica);
		buffer.append(" modu_nmDetalheCaracteristica: ");
		buffer.append(modu_nmDetalheCaracteristica);
		buffer.append(" clex_qtPeles: ");
		buffer.append(clex_qtPeles);
		buffer.append(" modu_nrOrdem: ");
		buffer.append(modu_nrOrdem);
		buffer.append("]");
		return buffer.toString();
	}
	/**
	 * The parameter has the same name as the field, so the this qualifier is what makes the
	 * assignment reach the field and not the parameter.
	 */
	public void setTama_nmDetalheCaracteristica(String tama_nmDetalheCaracteristica) {
		this.tama_nmDetalheCaracteristica = tama_nmDetalheCaracteristica;
	}
	public String getTama_nmDetalheCaracteristica() {
		return tama_nmDetalheCaracteristica;
	}
	public void setClas_nmDetalheCaracteristica(String clas_nmDetalheCaracteristica) {
		this.clas_nmDetalheCaracteristica = clas_nmDetalheCaracteristica;
	}
	public String getClas_nmDetalheCaracteristica() {
		return clas_nmDetalheCaracteristica;
	}

}
