/*
 * Carries one generated batch volume together with its principal and managerial quantities, its
 * grouping key and the list of source batch balances grouped into it. Each setter fires a
 * property-change event named after its field, so bound listeners can follow edits.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class VolumeAgrupadoBatchGeradoDTO implements Serializable {

	private VolumeBatch volumeBatch;
	private Double qtPrincipal;
	private Double qtGerencial;
	private AgrupadorVolume agrupadorVolume;
	/**
	 * Stored by reference: the setter keeps the caller's list, and adding to or removing from that
	 * list later fires no event.
	 */
	private List<SaldoVolumeBatchDTO> batchesOrigensAgrupados;

	/**
	 * firePropertyChange sends nothing when the old and new values are equal and non-null, so
	 * setting an equal quantity, such as 5.0 over 5.0, or the same list instance notifies no
	 * listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public VolumeBatch getVolumeBatch() {
		return volumeBatch;
	}

	public void setVolumeBatch(VolumeBatch volumeBatch) {
		Object oldValue = this.volumeBatch;
		this.volumeBatch = volumeBatch;
		changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public AgrupadorVolume getAgrupadorVolume() {
		return agrupadorVolume;
	}

	public void setAgrupadorVolume(AgrupadorVolume agrupadorVolume) {
		Object oldValue = this.agrupadorVolume;
		this.agrupadorVolume = agrupadorVolume;
		changeSupport.firePropertyChange("agrupadorVolume", oldValue, agrupadorVolume);
	}

	public List<SaldoVolumeBatchDTO> getBatchesOrigensAgrupados() {
		return batchesOrigensAgrupados;
	}

	public void setBatchesOrigensAgrupados(List<SaldoVolumeBatchDTO> batchesOrigensAgrupados) {
		Object oldValue = this.batchesOrigensAgrupados;
		this.batchesOrigensAgrupados = batchesOrigensAgrupados;
		changeSupport.firePropertyChange("batchesOrigensAgrupados", oldValue, batchesOrigensAgrupados);
	}

}
