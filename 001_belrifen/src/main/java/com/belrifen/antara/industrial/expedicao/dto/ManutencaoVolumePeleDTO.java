/*
 * Wraps a VolumePele for editing. setVolumePele copies its area, sequence, situation, Volume,
 * VolumeBatch and measurement date into local bound properties, and updateDadosToVolumePele writes
 * the local values back. Between those two calls, edits stay in the DTO and do not reach the
 * wrapped VolumePele. A separate sequenciaManutencao, not copied from VolumePele, backs the two
 * comparison helpers.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ManutencaoVolumePeleDTO implements Serializable{

    private Integer sequenciaManutencao;
    private VolumePele volumePele;
    private Double qtArea;
	private Integer sequencia;
	private AtivoInativo situacao;
	private Volume volume;
	private VolumeBatch volumeBatch;
	private LocalDate dtMedicao;
	
    
    public ManutencaoVolumePeleDTO() {
		
	}
  
    /**
     * Field initializers, including changeSupport declared below, run before this body, so
     * setVolumePele can fire events here. No listener is attached yet, so none is notified.
     */
    public ManutencaoVolumePeleDTO(VolumePele volumePele) {
		setVolumePele(volumePele);
	}


	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }
	
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }
	
	public Integer getSequenciaManutencao() {
		return sequenciaManutencao;
	}
  
	public void setSequenciaManutencao(Integer sequenciaManutencao) {
		Object oldValue = this.sequenciaManutencao;
		this.sequenciaManutencao = sequenciaManutencao;
		changeSupport.firePropertyChange("sequenciaManutencao", oldValue, sequenciaManutencao);
	}
 
	public VolumePele getVolumePele() {
		return volumePele;
	}
	public void setVolumePele(VolumePele volumePele) {
		Object oldValue = this.volumePele;
		this.volumePele = volumePele;
		changeSupport.firePropertyChange("volumePele", oldValue, volumePele);
		// Runs after the volumePele event, so a listener reacting to volumePele still sees the
		// previous qtArea and other copied fields. Each copied field then fires its own event.
		refreshDadosFromVolumePele();
	}
	
	private void refreshDadosFromVolumePele() {
		if(getVolumePele() != null) {
			setQtArea(getVolumePele().getQtArea());
			setSequencia(getVolumePele().getSequencia());
			setSituacao(getVolumePele().getSituacao());
			setVolume(getVolumePele().getVolume());
			setVolumeBatch(getVolumePele().getVolumeBatch());
			setDtMedicao(getVolumePele().getDtMedicao());
		} else {
			setQtArea(null);
			setSequencia(null);
			setSituacao(null);
			setVolume(null);
			setVolumeBatch(null);
			setDtMedicao(null);
		}
	}
	public Double getQtArea() {
		return qtArea;
	}
	public void setQtArea(Double qtArea) {
		Object oldValue = this.qtArea;
		this.qtArea = qtArea;
		changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
	}
	public Integer getSequencia() {
		return sequencia;
	}
	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}
	public AtivoInativo getSituacao() {
		return situacao;
	}
	public void setSituacao(AtivoInativo situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}
	public Volume getVolume() {
		return volume;
	}
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}
	public VolumeBatch getVolumeBatch() {
		return volumeBatch;
	}
	public void setVolumeBatch(VolumeBatch volumeBatch) {
		Object oldValue = this.volumeBatch;
		this.volumeBatch = volumeBatch;
		changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);
	}
	public LocalDate getDtMedicao() {
		return dtMedicao;
	}
	public void setDtMedicao(LocalDate dtMedicao) {
		Object oldValue = this.dtMedicao;
		this.dtMedicao = dtMedicao;
		changeSupport.firePropertyChange("dtMedicao", oldValue, dtMedicao);
	}
	public boolean sequenciaManutencaoEquals(int desiredPosition) {
		// Integer.equals boxes desiredPosition and compares values, so 3 against 3 gives true.
		// sequenciaManutencao must be set first, since a null field throws NullPointerException.
		return sequenciaManutencao.equals(desiredPosition);
	}

	public boolean sequenciaManutencaoIsGreaterThan(int desiredPosition) {
		// Unboxes the Integer, so a null sequenciaManutencao throws NullPointerException here too.
		// With 4 against 2 the result is true, and with 2 against 2 it is false.
		return sequenciaManutencao > desiredPosition;
	}
	public boolean possuiDefeito(String defeito) {
		// Without a VolumePele there is nothing to check, so any defeito yields false.
		if(getVolumePele() != null) {
			return getVolumePele().possuiDefeito(defeito);
		}
		return false;
	}
	/**
	 * Does nothing when no VolumePele is wrapped. Otherwise the VolumePele receives each local
	 * value, including nulls.
	 */
	public void updateDadosToVolumePele() {
		if(getVolumePele() != null) {
			getVolumePele().setQtArea(getQtArea());
			getVolumePele().setSequencia(getSequencia());
			getVolumePele().setSituacao(getSituacao());
			getVolumePele().setVolume(getVolume());
			getVolumePele().setVolumeBatch(getVolumeBatch());
			getVolumePele().setDtMedicao(getDtMedicao());
		}
	}
	
	
	
}
