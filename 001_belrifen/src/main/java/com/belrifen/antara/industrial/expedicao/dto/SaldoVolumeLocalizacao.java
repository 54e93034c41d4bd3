/*
 * Holds one row of quantity data for a Volume: identifying numbers, a packaging code and name, and
 * two quantity/unit pairs (qtEstoque with cdUnidadeMedida, qtEstoqueGer with cdUnidadeMedidaGer).
 * Each setter assigns its field and fires a bound-property event through the shared changeSupport.
 * getEmbalagem derives display text from the two packaging fields and is not a bound property.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class SaldoVolumeLocalizacao implements Serializable{

	/**
	 * idVolume and volume are set independently, and setting one never updates the other, so
	 * callers keep them consistent.
	 */
	private Integer idVolume;
    private Long nrVolume;
    private Integer nrAno;
    private String cdEmbalagem;
    private String nmEmbalagem;
    /**
     * Each quantity goes with the unit field that follows it. Nothing here converts between the
     * two pairs.
     */
    private Double qtEstoque;
    private String cdUnidadeMedida;
    private Double qtEstoqueGer;
    private String cdUnidadeMedidaGer;
    
    private Volume volume;
    
    /**
     * Shared by all setters, with this row as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }
	
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		Object oldValue = this.idVolume;
		this.idVolume = idVolume;
		// Fires after the assignment, and only when old and new differ or both are null.
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		Object oldValue = this.qtEstoque;
		this.qtEstoque = qtEstoque;
		changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		Object oldValue = this.qtEstoqueGer;
		this.qtEstoqueGer = qtEstoqueGer;
		changeSupport.firePropertyChange("qtEstoqueGer", oldValue, qtEstoqueGer);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public String getNmEmbalagem() {
		return nmEmbalagem;
	}

	public void setNmEmbalagem(String nmEmbalagem) {
		Object oldValue = this.nmEmbalagem;
		this.nmEmbalagem = nmEmbalagem;
		changeSupport.firePropertyChange("nmEmbalagem", oldValue, nmEmbalagem);
	}

	public String getCdEmbalagem() {
		return cdEmbalagem;
	}

	public void setCdEmbalagem(String cdEmbalagem) {
		Object oldValue = this.cdEmbalagem;
		this.cdEmbalagem = cdEmbalagem;
		changeSupport.firePropertyChange("cdEmbalagem", oldValue, cdEmbalagem);
	}

	public String getEmbalagem() {
		// Built by string concatenation, so CX and Caixa give CX-Caixa, and a null field appears
		// as the text null. No event fires for this value, so a listener must watch cdEmbalagem
		// and nmEmbalagem to notice a change.
		return this.cdEmbalagem + "-" + this.nmEmbalagem;
	}

	
	
    
	
}
