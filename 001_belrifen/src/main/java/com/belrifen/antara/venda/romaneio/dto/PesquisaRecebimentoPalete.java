/*
 * Holds the filter for a pallet receipt search: a company, a start and end date, a volume, and a
 * romaneio number with an item sequence. Each setter stores the value and fires a
 * PropertyChangeEvent named after the field, so registered listeners can react to every change of
 * a filter field.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaRecebimentoPalete implements Serializable {

	private Empresa empresa;
	/**
	 * Joda-Time LocalDate values carry no time of day; both dates start as null, and nothing here
	 * checks that dtInicial is not after dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Volume volume;
	private Integer nrRomaneio;
	private Integer sqRomaneioItem;

	/**
	 * Created with the object, so events from it name this instance as their source; listeners
	 * added through addPropertyChangeListener receive the events of every property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// No event fires when the new value equals a non-null old value.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		Object oldValue = this.nrRomaneio;
		this.nrRomaneio = nrRomaneio;
		changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
	}

	public Integer getSqRomaneioItem() {
		return sqRomaneioItem;
	}

	public void setSqRomaneioItem(Integer sqRomaneioItem) {
		Object oldValue = this.sqRomaneioItem;
		this.sqRomaneioItem = sqRomaneioItem;
		changeSupport.firePropertyChange("sqRomaneioItem", oldValue, sqRomaneioItem);
	}
}
