/*
 * Stores one dated timing entry of an MtBancoTempo, with its factor and measured time, and derives
 * whole units per hour from those two values. Setters report changes through a per-instance
 * PropertyChangeSupport. Changing the factor or the time also reports the derived
 * qtUnidadePorHora, whose old value is computed before the field changes.
 */
package com.belrifen.antara.industrial.metodotempo.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MtBancoTempoItem implements Serializable {

	private Integer idMtBancoTempoItem;

	private MtBancoTempo mtBancoTempo;

	private LocalDate dtCronometragem;

	private Double qtFator;

	private Double nrTempoCronometrado;

	private Date dataStamp;

	private String usuarioStamp;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener property) {
		this.support.addPropertyChangeListener(property);
	}

	public void removePropertyChangeListener(PropertyChangeListener property) {
		this.support.removePropertyChangeListener(property);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dateStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dateStamp;
		this.support.firePropertyChange("dateStamp", oldValue, this.dataStamp);
	}

	public LocalDate getDtCronometragem() {
		return this.dtCronometragem;
	}

	public void setDtCronometragem(LocalDate dtCronometragem) {
		Object oldValue = this.dtCronometragem;
		this.dtCronometragem = dtCronometragem;
		this.support.firePropertyChange("dtCronometragem", oldValue, this.dtCronometragem);
	}

	public Integer getIdMtBancoTempoItem() {
		return this.idMtBancoTempoItem;
	}

	public void setIdMtBancoTempoItem(Integer idMtBancoTempoItem) {
		Object oldValue = this.idMtBancoTempoItem;
		this.idMtBancoTempoItem = idMtBancoTempoItem;
		this.support.firePropertyChange("idMtBancoTempoItem", oldValue, this.idMtBancoTempoItem);
	}

	public MtBancoTempo getMtBancoTempo() {
		return this.mtBancoTempo;
	}

	public void setMtBancoTempo(MtBancoTempo mtBancoTempo) {
		Object oldValue = this.mtBancoTempo;
		this.mtBancoTempo = mtBancoTempo;
		this.support.firePropertyChange("mtBancoTempo", oldValue, this.mtBancoTempo);
	}

	public Double getNrTempoCronometrado() {
		return this.nrTempoCronometrado;
	}

	/**
	 * The derived value is read before the assignment so listeners get the correct old
	 * qtUnidadePorHora. Moving that read below the assignment would make old and new equal and
	 * suppress the event.
	 */
	public void setNrTempoCronometrado(Double nrTempoCronometrado) {
		Object oldValue = this.nrTempoCronometrado;
		Object oldUnidadePorHora = getQtUnidadePorHora();
		this.nrTempoCronometrado = nrTempoCronometrado;
		this.support.firePropertyChange("nrTempoCronometrado",
				oldValue, this.nrTempoCronometrado);
		this.support.firePropertyChange("qtUnidadePorHora",
				oldUnidadePorHora, getQtUnidadePorHora());
	}

	public Double getQtFator() {
		return this.qtFator;
	}

	/**
	 * Same ordering as the time setter: the old derived value is captured first, then both the
	 * factor and the per-hour events fire.
	 */
	public void setQtFator(Double qtFator) {
		Object oldValue = this.qtFator;
		Object oldUnidadePorHora = getQtUnidadePorHora();
		this.qtFator = qtFator;
		this.support.firePropertyChange("qtFator", oldValue, this.qtFator);
		this.support.firePropertyChange("qtUnidadePorHora",
				oldUnidadePorHora, getQtUnidadePorHora());
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.support.firePropertyChange("usuarioStamp", oldValue,
				this.usuarioStamp);
	}
	
	/**
	 * Returns 60 / (nrTempoCronometrado * qtFator) rounded to the nearest whole number, or 0 when
	 * either input is null. For example, 0.5 and 1.2 give 60 / 0.6 = 100, and 0.7 with 1.0 gives
	 * 85.71, which rounds to 86.
	 */
	public Integer getQtUnidadePorHora() {
		if ((getQtFator() != null) && (getNrTempoCronometrado() != null)) {
			return Integer.valueOf((int) Math.round(60 / (getNrTempoCronometrado() * getQtFator())));
		}
		return Integer.valueOf(0);
	}

	/**
	 * Same identity rule as MtBancoTempo: null ids are never equal, and otherwise only the ids are
	 * compared.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MtBancoTempoItem)) {
			return false;
		}
		MtBancoTempoItem castedObj = (MtBancoTempoItem)o;
		if ((this.idMtBancoTempoItem == null) || castedObj.getIdMtBancoTempoItem() == null) {
			return false;
		}
		return this.idMtBancoTempoItem.equals(castedObj.getIdMtBancoTempoItem());
	}

	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idMtBancoTempoItem);
	}
}
