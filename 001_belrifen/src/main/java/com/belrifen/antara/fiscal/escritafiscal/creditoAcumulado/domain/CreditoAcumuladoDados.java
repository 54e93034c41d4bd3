/*
 * Holds one mutable record of per-note figures and identifiers, each field read and written
 * through a getter and setter pair. Every setter keeps the same order: it reads the current value,
 * assigns the new one, then passes both to a shared PropertyChangeSupport. A registered listener
 * therefore hears about each change after the field already holds the new value. No setter checks
 * its input, so any field may be null, and nothing makes two fields agree with each other.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CreditoAcumuladoDados implements Serializable {

	/**
	 * Kept apart from notaSaidaEscrita, and no setter copies one into the other, so the two can
	 * disagree unless the caller sets both.
	 */
	private Integer idNotaSaidaEscrita;
	private String ficha;
	private NotaSaidaEscrita notaSaidaEscrita;
	private Integer codLegal;
	private Double ivaUtilizado;
	private Double perMedIcms;
	private Double credEstIcms;
	private Double icmsGera;
	private Double valorBC;
	private Double icmsDeb;
	private Integer compOper;
	private String numDeclExp;
	@Deprecated
	private String numDeclExpInd;
	private java.util.Date dataStamp;
	private String usuarioStamp;
	private LocalDate dtEmissaoCA;
	private String nrDocumentoFiscal;
	private String serieDocumentoFiscal;
	private String nrDeclaracaoDespacho;

	/**
	 * Shared by every setter. The listener is registered against this instance. When the record is
	 * serialized, PropertyChangeSupport writes only the listeners that are themselves
	 * Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for all properties. The same listener added twice is called twice per
	 * change until it is removed the same number of times.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public String getFicha() {
		return ficha;
	}

	/**
	 * The old value is captured before assignment so listeners receive both. PropertyChangeSupport
	 * sends no event when old and new are equal and non-null, so setting the same ficha twice
	 * notifies once. Changing null to null also sends an event.
	 */
	public void setFicha(String ficha) {
		Object oldValue = this.ficha;
		this.ficha = ficha;
		changeSupport.firePropertyChange("ficha", oldValue, ficha);
	}

	public Integer getIdNotaSaidaEscrita() {
		return idNotaSaidaEscrita;
	}

	/**
	 * The identifier alone is changed here. The notaSaidaEscrita object, if present, is not
	 * updated or cleared.
	 */
	public void setIdNotaSaidaEscrita(Integer idNotaSaidaEscrita) {
		Object oldValue = this.idNotaSaidaEscrita;
		this.idNotaSaidaEscrita = idNotaSaidaEscrita;
		changeSupport.firePropertyChange("idNotaSaidaEscrita", oldValue, idNotaSaidaEscrita);
	}

	/**
	 * Events for the object use the equals of NotaSaidaEscrita to decide whether a change is
	 * reported, so an equal but distinct instance may pass silently.
	 */
	public void setNotaSaidaEscrita(NotaSaidaEscrita notaSaidaEscrita) {
		Object oldValue = this.notaSaidaEscrita;
		this.notaSaidaEscrita = notaSaidaEscrita;
		changeSupport.firePropertyChange("notaSaidaEscrita", oldValue, notaSaidaEscrita);
	}

	public NotaSaidaEscrita getNotaSaidaEscrita() {
		return notaSaidaEscrita;
	}

	public Integer getCodLegal() {
		return codLegal;
	}

	public void setCodLegal(Integer codLegal) {
		Object oldValue = this.codLegal;
		this.codLegal = codLegal;
		changeSupport.firePropertyChange("codLegal", oldValue, codLegal);
	}

	public Double getIvaUtilizado() {
		return ivaUtilizado;
	}

	/**
	 * The boxed Double values here and in the other numeric setters are compared with
	 * Double.equals. Setting 1.0 over 1.0 sends no event, NaN over NaN sends none, and 0.0 over
	 * -0.0 does send one.
	 */
	public void setIvaUtilizado(Double ivaUtilizado) {
		Object oldValue = this.ivaUtilizado;
		this.ivaUtilizado = ivaUtilizado;
		changeSupport.firePropertyChange("ivaUtilizado", oldValue, ivaUtilizado);
	}

	public Double getPerMedIcms() {
		return perMedIcms;
	}

	public void setPerMedIcms(Double perMedIcms) {
		Object oldValue = this.perMedIcms;
		this.perMedIcms = perMedIcms;
		changeSupport.firePropertyChange("perMedIcms", oldValue, perMedIcms);
	}

	public Double getCredEstIcms() {
		return credEstIcms;
	}

	public void setCredEstIcms(Double credEstIcms) {
		Object oldValue = this.credEstIcms;
		this.credEstIcms = credEstIcms;
		changeSupport.firePropertyChange("credEstIcms", oldValue, credEstIcms);
	}

	public Double getIcmsGera() {
		return icmsGera;
	}

	public void setIcmsGera(Double icmsGera) {
		Object oldValue = this.icmsGera;
		this.icmsGera = icmsGera;
		changeSupport.firePropertyChange("icmsGera", oldValue, icmsGera);
	}

	public Double getValorBC() {
		return valorBC;
	}

	public void setValorBC(Double valorBC) {
		Object oldValue = this.valorBC;
		this.valorBC = valorBC;
		changeSupport.firePropertyChange("valorBC", oldValue, valorBC);
	}

	public void setIcmsDeb(Double icmsDeb) {
		Object oldValue = this.icmsDeb;
		this.icmsDeb = icmsDeb;
		changeSupport.firePropertyChange("icmsDeb", oldValue, icmsDeb);
	}

	public Double getIcmsDeb() {
		return icmsDeb;
	}

	public Integer getCompOper() {
		return compOper;
	}

	public void setCompOper(Integer compOper) {
		Object oldValue = this.compOper;
		this.compOper = compOper;
		changeSupport.firePropertyChange("compOper", oldValue, compOper);
	}

	public String getNumDeclExp() {
		return numDeclExp;
	}

	public void setNumDeclExp(String numDeclExp) {
		Object oldValue = this.numDeclExp;
		this.numDeclExp = numDeclExp;
		changeSupport.firePropertyChange("numDeclExp", oldValue, numDeclExp);
	}

	/**
	 * Still fully working. Both accessors read and write the field, and the setter notifies
	 * listeners like the others.
	 */
	@Deprecated
	public String getNumDeclExpInd() {
		return numDeclExpInd;
	}

	@Deprecated
	public void setNumDeclExpInd(String numDeclExpInd) {
		Object oldValue = this.numDeclExpInd;
		this.numDeclExpInd = numDeclExpInd;
		changeSupport.firePropertyChange("numDeclExpInd", oldValue, numDeclExpInd);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("datastamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public LocalDate getDtEmissaoCA() {
		return dtEmissaoCA;
	}

	/**
	 * Joda LocalDate is immutable and compared by value, so a new instance for the same day fires
	 * nothing.
	 */
	public void setDtEmissaoCA(LocalDate dtEmissaoCA) {
		Object oldValue = this.dtEmissaoCA;
		this.dtEmissaoCA = dtEmissaoCA;
		changeSupport.firePropertyChange("dtEmissaoCA", oldValue, dtEmissaoCA);
	}

	public String getNrDocumentoFiscal() {
		return nrDocumentoFiscal;
	}

	public void setNrDocumentoFiscal(String nrDocumentoFiscal) {
		Object oldValue = this.nrDocumentoFiscal;
		this.nrDocumentoFiscal = nrDocumentoFiscal;
		changeSupport.firePropertyChange("nrDocumentoFiscal", oldValue, nrDocumentoFiscal);
	}

	public String getSerieDocumentoFiscal() {
		return serieDocumentoFiscal;
	}

	public void setSerieDocumentoFiscal(String serieDocumentoFiscal) {
		Object oldValue = this.serieDocumentoFiscal;
		this.serieDocumentoFiscal = serieDocumentoFiscal;
		changeSupport.firePropertyChange("serieDocumentoFiscal", oldValue, serieDocumentoFiscal);
	}

	public String getNrDeclaracaoDespacho() {
		return nrDeclaracaoDespacho;
	}

	public void setNrDeclaracaoDespacho(String nrDeclaracaoDespacho) {
		Object oldValue = this.nrDeclaracaoDespacho;
		this.nrDeclaracaoDespacho = nrDeclaracaoDespacho;
		changeSupport.firePropertyChange("nrDeclaracaoDespacho", oldValue, nrDeclaracaoDespacho);
	}
	
	
	

}
