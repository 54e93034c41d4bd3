/*
 * Represents one selectable row of chemical-batch stock position, built either from a stored
 * PosicaoChemicalBatch or from a balance record. Its setters fire property-change events.
 * atualizaQuantidade changes the quantity silently.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchDTO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PosicaoChemicalBatchItemView implements Serializable {

	/**
	 * A selection marker kept as text. The factories leave it null.
	 */
	private String dmSelecionado;
	private Integer idPosicaoChemicalBatch;
	private ChemicalBatch chemicalBatch;
	private LocalizacaoEstoque localizacaoEstoque;
	private PosicaoDeposito posicaoDeposito; 
	/**
	 * Starts at 0 rather than null, so a new row reads a zero quantity before any input.
	 */
	private Double quantidade = 0D;
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getDmSelecionado() {
		return dmSelecionado;
	}
	public void setDmSelecionado(String dmSelecionado) {
		Object oldValue= this.dmSelecionado;
		this.dmSelecionado = dmSelecionado;
		changeSupport.firePropertyChange("dmSelecionado", oldValue,dmSelecionado);
	}
	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Object oldValue= this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue,quantidade);
	}
	
	public Integer getIdPosicaoChemicalBatch() {
		return idPosicaoChemicalBatch;
	}
	
	public void setIdPosicaoChemicalBatch(Integer idPosicaoChemicalBatch) {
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

	/**
	 * Copies the id, batch, deposit position and location from the stored position. The selection
	 * marker stays null and the quantity stays 0. Events fire during construction, but the new
	 * instance has no listeners yet.
	 */
	public static PosicaoChemicalBatchItemView create(PosicaoChemicalBatch posicaoChemicalBatch) {
		PosicaoChemicalBatchItemView posicaoChemicalBatchItemView = new PosicaoChemicalBatchItemView();
		posicaoChemicalBatchItemView.setIdPosicaoChemicalBatch(posicaoChemicalBatch.getIdPosicaoChemicalBatch());
		posicaoChemicalBatchItemView.setChemicalBatch(posicaoChemicalBatch.getChemicalBatch());
		posicaoChemicalBatchItemView.setPosicaoDeposito(posicaoChemicalBatch.getPosicaoDeposito());
		posicaoChemicalBatchItemView.setLocalizacaoEstoque(posicaoChemicalBatch.getLocalizacaoEstoque());
		return posicaoChemicalBatchItemView;
	}

	/**
	 * Fills only the batch and the location from the balance, so the row's id and deposit position
	 * stay null.
	 */
	public static PosicaoChemicalBatchItemView create(SaldoChemicalBatchDTO saldo) {
		PosicaoChemicalBatchItemView posicaoChemicalBatchItemView = new PosicaoChemicalBatchItemView();
		posicaoChemicalBatchItemView.setChemicalBatch(saldo.getChemicalBatch());
		posicaoChemicalBatchItemView.setLocalizacaoEstoque(saldo.getLocalizacaoEstoque());
		return posicaoChemicalBatchItemView;
	}
	
	/**
	 * Unlike setQuantidade, this assigns without firing "quantidade". For example, moving the
	 * value from 0 to 5.0 updates getQuantidade but notifies no listener.
	 */
	public void atualizaQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
}
