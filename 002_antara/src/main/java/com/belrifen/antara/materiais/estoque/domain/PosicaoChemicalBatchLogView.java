/*
 * Table row model for one batch move. It pairs a chemical batch with a source deposit position, a
 * destination deposit position and a stock location. Each setter notifies registered
 * PropertyChangeListeners so that bound components see the change. The annotated getters supply
 * the three display columns as formatted strings. The static from factory builds a row from an
 * item view plus a chosen destination, and it writes the fields directly, so no change events fire
 * while the row is being built.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PosicaoChemicalBatchLogView implements Serializable {
	private ChemicalBatch chemicalBatch;
	private PosicaoDeposito posicaoDepositoOrigem;
	private PosicaoDeposito posicaoDepositoDestino;
	private LocalizacaoEstoque localizacaoEstoque;
	
	/**
	 * Each instance gets its own changeSupport, with this as the source of every event it sends.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		 // firePropertyChange sends nothing when the old and new values are equal and non-null, so
		 // setting the same batch twice notifies listeners only once.
		 changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}
	public PosicaoDeposito getPosicaoDepositoOrigem() {
		return posicaoDepositoOrigem;
	}
	public void setPosicaoDepositoOrigem(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDepositoOrigem;
		this.posicaoDepositoOrigem = posicaoDeposito;
		 changeSupport.firePropertyChange("posicaoDepositoOrigem", oldValue, posicaoDeposito);
	}

	public PosicaoDeposito getPosicaoDepositoDestino() {
		return posicaoDepositoDestino;
	}
	public void setPosicaoDepositoDestino(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDepositoDestino;
		this.posicaoDepositoDestino = posicaoDeposito;
		 changeSupport.firePropertyChange("posicaoDepositoDestino", oldValue, posicaoDeposito);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		 changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	/**
	 * The column indexes 0 to 2 fix the column order in the table. A null reference renders as an
	 * empty cell instead of throwing.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="BATCH_QUIMICO")
	public String getChemicalBatchFormatted() {
		return chemicalBatch != null? chemicalBatch.toFormattedString(): "";
	}
	/**
	 * The column keyed POSICAO_DEPOSITO shows the origin position, not the destination.
	 */
	@AnnotatedTableColumn(column=1, columnNameKey="POSICAO_DEPOSITO")
	public String getPosicaoDepositoFormatted() {
		return posicaoDepositoOrigem != null? posicaoDepositoOrigem.toFormattedString(): "";
	}
	@AnnotatedTableColumn(column=2, columnNameKey="POSICAO_DEPOSITO_ATUAL")
	public String getPosicaoDepositoDestinoFormatted() {
		return posicaoDepositoDestino != null? posicaoDepositoDestino.toFormattedString(): "";
	}
	/**
	 * itemView is dereferenced directly, so it must not be null. A null destination is accepted
	 * and renders as an empty column 2.
	 */
	public static PosicaoChemicalBatchLogView from(PosicaoChemicalBatchItemView itemView, PosicaoDeposito posicaoDepositoDestino) {
		PosicaoChemicalBatchLogView log = new PosicaoChemicalBatchLogView();
		log.chemicalBatch = itemView.getChemicalBatch();
		log.posicaoDepositoOrigem = itemView.getPosicaoDeposito();
		log.posicaoDepositoDestino = posicaoDepositoDestino;
		log.localizacaoEstoque  = itemView.getLocalizacaoEstoque();
		return log;
	}
}
