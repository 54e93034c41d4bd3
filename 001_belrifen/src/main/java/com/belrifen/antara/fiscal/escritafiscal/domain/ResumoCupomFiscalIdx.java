/*
 * Serializable bean that joins a ResumoItemMovtoDiarioCupomFiscal to a ParametroIndexador, with
 * Double amounts vlPis, vlCofins, vlItem and vlIndEconomico and audit stamps. Each setter reads
 * the old value, stores the new one and then fires a PropertyChangeEvent named after the property,
 * so listeners added through addPropertyChangeListener see the updated bean. Nothing here computes
 * one amount from another; each is stored as given.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ResumoCupomFiscalIdx implements Serializable {

	private Integer idResumoIdx;
	private ResumoItemMovtoDiarioCupomFiscal resumo;
	private ParametroIndexador parametroIndexador;
	private Double vlPis;
	private Double vlCofins;
	private Double vlItem;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * This is declared among the data fields but initialized at construction, with this bean as
	 * the event source. It is not transient, so it is serialized with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private Double vlIndEconomico;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdResumoIdx() {
		return idResumoIdx;
	}

	/**
	 * Changing the identifier also notifies listeners, as it does for any data property.
	 */
	public void setIdResumoIdx(Integer idResumoIdx) {
		Object oldValue = this.idResumoIdx;
		this.idResumoIdx = idResumoIdx;
		changeSupport.firePropertyChange("idResumoIdx", oldValue, idResumoIdx);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		Object oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public Double getVlPis() {
		return vlPis;
	}

	public void setVlPis(Double vlPis) {
		Object oldValue = this.vlPis;
		this.vlPis = vlPis;
		changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	}

	public Double getVlCofins() {
		return vlCofins;
	}

	public void setVlCofins(Double vlCofins) {
		Object oldValue = this.vlCofins;
		this.vlCofins = vlCofins;
		changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * No event fires when the old and new amounts are equal and non-null, but setting null over
	 * null still fires one.
	 */
	public void setVlIndEconomico(Double vlIndEconomico) {
		Object oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		Object oldValue = this.vlItem;
		this.vlItem = vlItem;
		changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}

	public ResumoItemMovtoDiarioCupomFiscal getResumo() {
		return resumo;
	}

	/**
	 * This sets only the reference from this index row to its summary; nothing on the summary is
	 * updated.
	 */
	public void setResumo(ResumoItemMovtoDiarioCupomFiscal resumo) {
		Object oldValue = this.resumo;
		this.resumo = resumo;
		changeSupport.firePropertyChange("resumo", oldValue, resumo);
	}

}
