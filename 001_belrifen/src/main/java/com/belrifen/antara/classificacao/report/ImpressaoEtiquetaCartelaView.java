/*
 * Holds one row of label-print data as a JavaBean: a volume with its id and formatted number, two
 * quantities, a class name, a date, a company code, a selection mark and a batch. Most setters
 * save the old value, assign the new one and notify registered PropertyChangeListeners through the
 * shared changeSupport, so bound views can refresh. setVolume also copies the volume's id and
 * formatted number into their own properties, which fire their own events. Listeners only see
 * changes made after they are added through addPropertyChangeListener.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImpressaoEtiquetaCartelaView implements Serializable,CheckTableInterface{
	private String nrVolume;
	private Integer idVolume;
	private Volume volume ;
	private Double  qtPrincipal;
	private Double qtGerencial ;
	private String nmClasse;
	/**
	 * Set to the current date in the JVM's default time zone when the object is built, so a new
	 * row has a date until setDtVolume(null) is called.
	 */
	private LocalDate  dtVolume = new LocalDate();
	private Integer cdEmpresa;
	private String dmSelecionada;
	/**
	 * One support object per bean with this as the event source. It skips the event when the old
	 * and new values are equal and non-null, so setting qtPrincipal from 2.0 to 2.0 notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
	private Batch batch;
	
	public ImpressaoEtiquetaCartelaView() {
		super();
	}
	

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public String getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(String nrVolume) {
		final Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		final Object oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Volume getVolume() {
		return volume;
	}

	/**
	 * Events fire in the order "volume", then "idVolume" and "nrVolume" from the nested setters,
	 * so a "volume" listener still sees the old id and number. A null volume leaves idVolume and
	 * nrVolume unchanged rather than clearing them.
	 */
	public void setVolume(Volume volume) {
		final Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
		if(volume!=null){
			this.setIdVolume(volume.getIdVolume());
			this.setNrVolume(volume.toFormatedString());
		}
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		final Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		final Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		final Object oldValue = this.nmClasse;
		this.nmClasse = nmClasse;
		changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
	}

	public LocalDate getDtVolume() {
		return dtVolume;
	}

	public void setDtVolume(LocalDate dtVolume) {
		final Object oldValue = this.dtVolume;
		this.dtVolume = dtVolume;
		changeSupport.firePropertyChange("dtVolume", oldValue, dtVolume);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Fires no event, unlike most setters, so bound listeners are not told when the company
	 * changes.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * Implements the CheckTableInterface accessor as a plain assignment with no event.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}
	public void setBatch(Batch batch) {
		final Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}
	public Batch getBatch() {
		return batch;
	}
	
}
