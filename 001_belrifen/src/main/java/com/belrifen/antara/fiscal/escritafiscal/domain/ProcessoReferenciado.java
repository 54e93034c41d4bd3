/*
 * Holds one referenced process number and its IndiceProcesso, attached to an
 * InformacaoComplementarNotaFiscal, together with audit stamps. Each setter assigns the field and
 * then reports the change through a PropertyChangeSupport owned by this instance; no event fires
 * when the old and new values are equal and non-null. The class defines no equals or hashCode, so
 * two instances are equal only when they are the same object.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.IndiceProcesso;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProcessoReferenciado implements Serializable {
	
	private Integer idProcessoReferenciado;
	/**
	 * The setter only stores this reference and calls nothing on the owner, so any link from the
	 * owner back to this object has to be made separately.
	 */
	private InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal;
	private String numeroProcesso;
	private IndiceProcesso indiceProcesso;
	private Date dataStamp;
	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdProcessoReferenciado() {
		return idProcessoReferenciado;
	}

	/**
	 * An event fires even when null is replaced by null, because PropertyChangeSupport suppresses
	 * only pairs that are equal and non-null.
	 */
	public void setIdProcessoReferenciado(Integer idProcessoReferenciado) {
		Integer oldValue = this.idProcessoReferenciado;
		this.idProcessoReferenciado = idProcessoReferenciado;
		changeSupport.firePropertyChange("idProcessoReferenciado", oldValue,
				idProcessoReferenciado);
	}

	public InformacaoComplementarNotaFiscal getInformacaoComplementarNotaFiscal() {
		return informacaoComplementarNotaFiscal;
	}

	public void setInformacaoComplementarNotaFiscal(
			InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal) {
		InformacaoComplementarNotaFiscal oldValue = this.informacaoComplementarNotaFiscal;
		this.informacaoComplementarNotaFiscal = informacaoComplementarNotaFiscal;
		changeSupport.firePropertyChange("informacaoComplementarNotaFiscal",
				oldValue, informacaoComplementarNotaFiscal);
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		String oldValue = this.numeroProcesso;
		this.numeroProcesso = numeroProcesso;
		changeSupport.firePropertyChange("numeroProcesso", oldValue,
				numeroProcesso);
	}

	public IndiceProcesso getIndiceProcesso() {
		return indiceProcesso;
	}

	public void setIndiceProcesso(IndiceProcesso indiceProcesso) {
		IndiceProcesso oldValue = this.indiceProcesso;
		this.indiceProcesso = indiceProcesso;
		changeSupport.firePropertyChange("indiceProcesso", oldValue,
				indiceProcesso);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * The two stamps are set separately, so a caller that wants both updated must call both
	 * setters, and each call fires its own event.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport
				.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	
}
