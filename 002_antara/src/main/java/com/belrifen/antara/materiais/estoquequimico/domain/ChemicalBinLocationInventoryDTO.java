/*
 * Carries one batch-and-bin row of chemical stock: batch, product, stock location, current bin,
 * warehouse and two quantities, with plain accessors and no change events. The detail class's DTO
 * constructor copies only the batch, current bin and warehouse from it. getKey combines the batch
 * and bin ids into a single string.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ChemicalBinLocationInventoryDTO implements Serializable {

	private ChemicalBatch chemicalBatch;
	
	private Produto produto;
	
	private LocalizacaoEstoque localizacaoEstoque;
	
	private PosicaoDeposito currentBinLocation;
	
	private Deposito deposito;
	
	private Double mainQuantity;
	
	private Double managerialQuantity;

    public ChemicalBinLocationInventoryDTO() {
		super();
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public PosicaoDeposito getCurrentBinLocation() {
		return currentBinLocation;
	}

	public void setCurrentBinLocation(PosicaoDeposito currentBinLocation) {
		this.currentBinLocation = currentBinLocation;
	}

	public Double getMainQuantity() {
		return mainQuantity;
	}

	public void setMainQuantity(Double mainQuantity) {
		this.mainQuantity = mainQuantity;
	}

	public Double getManagerialQuantity() {
		return managerialQuantity;
	}

	public void setManagerialQuantity(Double managerialQuantity) {
		this.managerialQuantity = managerialQuantity;
	}
	
    /**
     * Formats the ids as "batch-bin": batch 7 in bin 12 gives "7-12", and with no current bin the
     * second part is empty, giving "7-". The batch and its id must be non-null, and a bin that is
     * present must have a non-null id, or the toString call fails.
     */
    public String getKey() {
		return String.format("%s-%s", this.getChemicalBatch().getIdChemicalBatch().toString(), this.getCurrentBinLocation() != null ? this.getCurrentBinLocation().getIdPosicaoDeposito().toString() : "");
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		this.deposito = deposito;
	}

}
