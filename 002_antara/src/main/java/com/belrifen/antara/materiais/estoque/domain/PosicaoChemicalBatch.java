/*
 * Records where a chemical batch is stored, meaning its stock location and deposit position,
 * together with audit stamps. It is a bean whose setters each fire a property-change event named
 * after the field. PosicaoChemicalBatchItemView.create reads this record to build a screen row.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PosicaoChemicalBatch implements Serializable {

	private Integer idPosicaoChemicalBatch;
	private ChemicalBatch chemicalBatch;
	private LocalizacaoEstoque localizacaoEstoque;
	private PosicaoDeposito posicaoDeposito;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Package-private, so classes in this package can reach the listener list directly. Every
	 * setter fires through it with this object as the source.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdPosicaoChemicalBatch() {
		return idPosicaoChemicalBatch;
	}
	public void setIdPosicaoChemicalBatch(Integer idPosicaoChemicalBatch) {
		// The previous value is captured first so listeners receive both old and new values. No
		// event fires when they are non-null and equal.
		Object oldValue= this.idPosicaoChemicalBatch;
		this.idPosicaoChemicalBatch = idPosicaoChemicalBatch;
		changeSupport.firePropertyChange("idPosicaoChemicalBatch", oldValue,idPosicaoChemicalBatch);
	}
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue= this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue,chemicalBatch);
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue= this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue,localizacaoEstoque);
	}
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue= this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue,posicaoDeposito);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * The audit stamps are plain values here; nothing in this class sets them automatically.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue= this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue= this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue,dataStamp);
	}
}
