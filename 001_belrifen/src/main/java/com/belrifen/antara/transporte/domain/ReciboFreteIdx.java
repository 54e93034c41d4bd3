/*
 * A serializable bean holding one freight receipt's amounts as expressed through one indexer
 * parameter, together with the rate applied. Each setter records the old value, stores the new one
 * and then fires a property change event, so registered listeners see the bean already updated. It
 * meets InterfaceIdx by reporting the net amount as the movement value.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Amounts of a freight receipt in the currency of one indexer parameter, with the rate used.
 */
public class ReciboFreteIdx implements Serializable, InterfaceIdx {

	private Integer idReciboFreteIdx;
	/**
	 * Back reference to the receipt that these converted amounts belong to.
	 */
	private ReciboFrete reciboFrete;
	private ParametroIndexador parametroIndexador;
	private Double vlIndEconomico;
	@IdxUpdater
	private Double vlFrete;
	@IdxUpdater
	private Double vlPedagio;
	@IdxUpdater
	private Double vlAdiantamento;
	@IdxUpdater
	private Double vlDescInss;
	@IdxUpdater
	private Double vlDescIrrf;
	@IdxUpdater
	private Double vlLiquido;
	/**
	 * Date and user name stamp, set by callers like any other property and firing events the same
	 * way.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Not transient, so it is serialized with the bean, and PropertyChangeSupport writes out only
	 * those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive an event from every setter in this class, including the
	 * stamp fields.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdReciboFreteIdx() {
		return idReciboFreteIdx;
	}

	public void setIdReciboFreteIdx(Integer idReciboFreteIdx) {
		Integer oldValue = this.idReciboFreteIdx;
		this.idReciboFreteIdx = idReciboFreteIdx;
		// firePropertyChange sends nothing when the old and new values are equal and not null, so
		// setting the same id twice notifies only once.
		changeSupport.firePropertyChange("idReciboFreteIdx", oldValue, idReciboFreteIdx);
	}

	public ReciboFrete getReciboFrete() {
		return reciboFrete;
	}

	public void setReciboFrete(ReciboFrete reciboFrete) {
		ReciboFrete oldValue = this.reciboFrete;
		this.reciboFrete = reciboFrete;
		changeSupport.firePropertyChange("reciboFrete", oldValue, reciboFrete);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		// Fired after the assignment, so a listener that calls getVlFrete inside its handler
		// already reads the new amount.
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlPedagio() {
		return vlPedagio;
	}

	public void setVlPedagio(Double vlPedagio) {
		Double oldValue = this.vlPedagio;
		this.vlPedagio = vlPedagio;
		changeSupport.firePropertyChange("vlPedagio", oldValue, vlPedagio);
	}

	public Double getVlAdiantamento() {
		return vlAdiantamento;
	}

	public void setVlAdiantamento(Double vlAdiantamento) {
		Double oldValue = this.vlAdiantamento;
		this.vlAdiantamento = vlAdiantamento;
		changeSupport.firePropertyChange("vlAdiantamento", oldValue, vlAdiantamento);
	}

	public Double getVlDescInss() {
		return vlDescInss;
	}

	public void setVlDescInss(Double vlDescInss) {
		Double oldValue = this.vlDescInss;
		this.vlDescInss = vlDescInss;
		changeSupport.firePropertyChange("vlDescInss", oldValue, vlDescInss);
	}

	public Double getVlDescIrrf() {
		return vlDescIrrf;
	}

	public void setVlDescIrrf(Double vlDescIrrf) {
		Double oldValue = this.vlDescIrrf;
		this.vlDescIrrf = vlDescIrrf;
		changeSupport.firePropertyChange("vlDescIrrf", oldValue, vlDescIrrf);
	}

	public Double getVlLiquido() {
		return vlLiquido;
	}

	public void setVlLiquido(Double vlLiquido) {
		Double oldValue = this.vlLiquido;
		this.vlLiquido = vlLiquido;
		changeSupport.firePropertyChange("vlLiquido", oldValue, vlLiquido);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * The net value of the receipt is its movement value.
	 */
	@Override
	public Double getVlMovimento() {
		// The net amount doubles as the movement value: with vlLiquido at 1500.0 the movement is
		// 1500.0, and a null net amount yields null.
		return vlLiquido;
	}
}
