/*
 * A serializable bean holding export details for an output document: registration, dispatch and
 * bill-of-lading numbers, a set of dates, three enum indicators, a dispatch value, destination
 * country, currency code and user/time audit fields. Each setter stores the value and then fires a
 * PropertyChangeEvent through one shared PropertyChangeSupport. Listeners may register for every
 * property or for a single property name. The class does not override equals or hashCode, so two
 * instances are equal only when they are the same object.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.IndicadorDocumentoExportacao;
import com.belrifen.antara.enums.NaturezaExportacao;
import com.belrifen.antara.enums.TipoConhecimento;
import com.belrifen.antara.geral.domain.PaisIbge;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ComplementoExportacao implements Serializable {

    /**
     * Every field can be null; none of the setters checks or converts its argument.
     */
    private java.lang.Integer idComplementoExportacao;
    private NotaSaidaEscrita notaSaidaEscrita;
    private LocalDate dtEmissao;
    private java.lang.String nrRegistroExportacao;
    private java.lang.String nrDespacho;
    private java.lang.String nrConhecimentoEmbarque;
    private String nrDUE;
    private LocalDate dtDeclaracao;
    private LocalDate dtEmbarque;
    private LocalDate dtAverbacao;
    private LocalDate dtConhecimentoEmbarque;
    /**
     * These three indicators are typed enums, while dmAverbacao below is a plain String that
     * accepts any text.
     */
    private IndicadorDocumentoExportacao dmIndicadorDocumento;
    private TipoConhecimento dmTipoConhecimento;
    private NaturezaExportacao dmNaturezaExportacao;
    private java.lang.String dmAverbacao;
    private java.lang.Double vlDespacho;
    private PaisIbge paisDestino;
    private java.lang.String cdMoedaEstrangeira;
    private java.util.Date dataStamp;
    private java.lang.String usuarioStamp;
    
    /**
     * Created with this bean as the event source; every setter routes its notification through it.
     */
    private PropertyChangeSupport changeSupport =new PropertyChangeSupport(
		this);
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	/**
	 * The per-property overloads match on the exact string each setter passes to
	 * firePropertyChange, which is the field name. A listener added for "nrDUE" hears only
	 * setNrDUE, and one added under a misspelled name is never called. A listener removed with one
	 * overload stays registered under the other.
	 */
	public void removePropertyChangeListener(java.lang.String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p,l);
	}
	public void addPropertyChangeListener(java.lang.String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p,l);
	}
	
	public java.lang.Integer getIdComplementoExportacao(){
		return idComplementoExportacao;
	}


	/**
	 * Reads the old value before assigning it so the event can carry both values. No event fires
	 * when the old and new ids are equal and non-null; null replaced by null still fires.
	 */
	public void setIdComplementoExportacao(
			java.lang.Integer idComplementoExportacao) {
		Integer oldValue = this.idComplementoExportacao;
		this.idComplementoExportacao = idComplementoExportacao;
		changeSupport.firePropertyChange("idComplementoExportacao", oldValue, idComplementoExportacao);
	}


	public NotaSaidaEscrita getNotaSaidaEscrita() {
		return notaSaidaEscrita;
	}


	/**
	 * Stores the reference it is given. An event fires only when the new note differs from the old
	 * one by equals.
	 */
	public void setNotaSaidaEscrita(NotaSaidaEscrita notaSaidaEscrita) {
		NotaSaidaEscrita oldValue = this.notaSaidaEscrita;
		this.notaSaidaEscrita = notaSaidaEscrita;
		changeSupport.firePropertyChange("notaSaidaEscrita", oldValue, notaSaidaEscrita);
	}


	public LocalDate getDtEmissao() {
		return dtEmissao;
	}


	/**
	 * Setting a date equal to the current one, such as the same day twice, notifies no one.
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}


	public java.lang.String getNrRegistroExportacao() {
		return nrRegistroExportacao;
	}


	public void setNrRegistroExportacao(java.lang.String nrRegistroExportacao) {
		String oldValue = this.nrRegistroExportacao;
		this.nrRegistroExportacao = nrRegistroExportacao;
		changeSupport.firePropertyChange("nrRegistroExportacao", oldValue, nrRegistroExportacao);
	}


	public java.lang.String getNrDespacho() {
		return nrDespacho;
	}


	public void setNrDespacho(java.lang.String nrDespacho) {
		String oldValue = this.nrDespacho;
		this.nrDespacho = nrDespacho;
		changeSupport.firePropertyChange("nrDespacho", oldValue, nrDespacho);
	}


	public java.lang.String getNrConhecimentoEmbarque() {
		return nrConhecimentoEmbarque;
	}


	public void setNrConhecimentoEmbarque(
			java.lang.String nrConhecimentoEmbarque) {
		String oldValue = this.nrConhecimentoEmbarque;
		this.nrConhecimentoEmbarque = nrConhecimentoEmbarque;
		changeSupport.firePropertyChange("nrConhecimentoEmbarque", oldValue, nrConhecimentoEmbarque);
	}


	public LocalDate getDtDeclaracao() {
		return dtDeclaracao;
	}


	public void setDtDeclaracao(LocalDate dtDeclaracao) {
		LocalDate oldValue = this.dtDeclaracao;
		this.dtDeclaracao = dtDeclaracao;
		changeSupport.firePropertyChange("dtDeclaracao", oldValue, dtDeclaracao);
	}


	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}


	public void setDtEmbarque(LocalDate dtEmbarque) {
		LocalDate oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
	}


	public LocalDate getDtAverbacao() {
		return dtAverbacao;
	}


	public void setDtAverbacao(LocalDate dtAverbacao) {
		LocalDate oldValue = this.dtAverbacao;
		this.dtAverbacao = dtAverbacao;
		changeSupport.firePropertyChange("dtAverbacao", oldValue, dtAverbacao);
	}


	public LocalDate getDtConhecimentoEmbarque() {
		return dtConhecimentoEmbarque;
	}


	public void setDtConhecimentoEmbarque(LocalDate dtConhecimentoEmbarque) {
		LocalDate oldValue = this.dtConhecimentoEmbarque;
		this.dtConhecimentoEmbarque = dtConhecimentoEmbarque;
		changeSupport.firePropertyChange("dtConhecimentoEmbarque", oldValue, dtConhecimentoEmbarque);
	}


	public IndicadorDocumentoExportacao getDmIndicadorDocumento() {
		return dmIndicadorDocumento;
	}


	public void setDmIndicadorDocumento(IndicadorDocumentoExportacao dmIndicadorDocumento) {
		IndicadorDocumentoExportacao oldValue = this.dmIndicadorDocumento;
		this.dmIndicadorDocumento = dmIndicadorDocumento;
		changeSupport.firePropertyChange("dmIndicadorDocumento", oldValue, dmIndicadorDocumento);
	}


	public TipoConhecimento getDmTipoConhecimento() {
		return dmTipoConhecimento;
	}


	public void setDmTipoConhecimento(TipoConhecimento dmTipoConhecimento) {
		TipoConhecimento oldValue = this.dmTipoConhecimento;
		this.dmTipoConhecimento = dmTipoConhecimento;
		changeSupport.firePropertyChange("dmTipoConhecimento", oldValue, dmTipoConhecimento);
	}


	public NaturezaExportacao getDmNaturezaExportacao() {
		return dmNaturezaExportacao;
	}


	public void setDmNaturezaExportacao(
			NaturezaExportacao dmNaturezaExportacao) {
		NaturezaExportacao oldValue = this.dmNaturezaExportacao;
		this.dmNaturezaExportacao = dmNaturezaExportacao;
		changeSupport.firePropertyChange("dmNaturezaExportacao", oldValue, dmNaturezaExportacao);
	}


	public java.lang.String getDmAverbacao() {
		return dmAverbacao;
	}


	public void setDmAverbacao(java.lang.String dmAverbacao) {
		String oldValue = this.dmAverbacao;
		this.dmAverbacao = dmAverbacao;
		changeSupport.firePropertyChange("dmAverbacao", oldValue, dmAverbacao);
	}


	public java.lang.Double getVlDespacho() {
		return vlDespacho;
	}


	/**
	 * Double.equals decides suppression: 100.0 over 100.0 is silent, while 0.0 over -0.0 fires
	 * because the bit patterns differ. A NaN set over NaN is silent because Double.equals treats
	 * NaN as equal to itself.
	 */
	public void setVlDespacho(java.lang.Double vlDespacho) {
		Double oldValue = this.vlDespacho;
		this.vlDespacho = vlDespacho;
		changeSupport.firePropertyChange("vlDespacho", oldValue, vlDespacho);
	}


	public PaisIbge getPaisDestino() {
		return paisDestino;
	}


	public void setPaisDestino(PaisIbge paisDestino) {
		PaisIbge oldValue = this.paisDestino;
		this.paisDestino = paisDestino;
		changeSupport.firePropertyChange("paisDestino", oldValue, paisDestino);
	}


	public java.lang.String getCdMoedaEstrangeira() {
		return cdMoedaEstrangeira;
	}


	public void setCdMoedaEstrangeira(java.lang.String cdMoedaEstrangeira) {
		String oldValue = this.cdMoedaEstrangeira;
		this.cdMoedaEstrangeira = cdMoedaEstrangeira;
		changeSupport.firePropertyChange("cdMoedaEstrangeira", oldValue, cdMoedaEstrangeira);
	}


	public java.util.Date getDataStamp() {
		return dataStamp;
	}


	/**
	 * The Date is stored by reference. Changing that Date object later through setTime changes
	 * this field without any event, and a new Date with the same millisecond value fires nothing
	 * because Date.equals compares getTime().
	 */
	public void setDataStamp(java.util.Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    
	public String getNrDUE() {
		return nrDUE;
	}
	/**
	 * Fires under the name "nrDUE", which listeners added through the per-property overload must
	 * use exactly.
	 */
	public void setNrDUE(String value) {
		Object oldValue = this.nrDUE;
		this.nrDUE = value;
		changeSupport.firePropertyChange("nrDUE",oldValue,value);
	}
}
