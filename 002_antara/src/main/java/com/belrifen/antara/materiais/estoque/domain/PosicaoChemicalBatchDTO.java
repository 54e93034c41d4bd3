/*
 * Carries a batch relocation request: the batch, the selected position rows and a destination
 * deposit position. build copies these three from a PosicaoChemicalBatchView, and usuarioStamp is
 * supplied separately through its setter. Unlike the other beans, its setters fire no change
 * events.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.io.Serializable;
import java.util.List;

public class PosicaoChemicalBatchDTO implements Serializable {

	private ChemicalBatch chemicalBatch;
	private List<PosicaoChemicalBatchItemView> posicaoChemicalBatchItemViewList;
	private PosicaoDeposito posicaoDepositoDestino;
	/**
	 * build never sets this, so it stays null until setUsuarioStamp is called.
	 */
	private String usuarioStamp;
	
	/**
	 * Takes the screen's selected items and its chosen deposit position as the destination. The
	 * view's list is stored as returned.
	 */
	public static PosicaoChemicalBatchDTO build(PosicaoChemicalBatchView bean) {
		final PosicaoChemicalBatchDTO dto = new PosicaoChemicalBatchDTO();
		
		dto.setChemicalBatch(bean.getChemicalBatch());
		dto.setPosicaoChemicalBatchItemViewList(bean.getItensSelecionados());
		dto.setPosicaoDepositoDestino(bean.getPosicaoDeposito());
		
		return dto;
	}
	
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public List<PosicaoChemicalBatchItemView> getPosicaoChemicalBatchItemViewList() {
		return posicaoChemicalBatchItemViewList;
	}
	public PosicaoDeposito getPosicaoDepositoDestino() {
		return posicaoDepositoDestino;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}
	public void setPosicaoDepositoDestino(PosicaoDeposito posicaoDepositoDestino) {
		this.posicaoDepositoDestino = posicaoDepositoDestino;
	}
	public void setPosicaoChemicalBatchItemViewList(
			List<PosicaoChemicalBatchItemView> posicaoChemicalBatchItemViewList) {
		this.posicaoChemicalBatchItemViewList = posicaoChemicalBatchItemViewList;
	}
}
