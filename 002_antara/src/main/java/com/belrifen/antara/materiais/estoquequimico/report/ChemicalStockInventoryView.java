/*
 * A printable row of the chemical stock inventory report. It holds material, warehouse, bin, batch
 * and quantity values, a result warehouse and bin, and seven SimNao flags. Callers fill it through
 * its setters. The derived getters turn the batch and bin objects into codes and each flag into an
 * "X" or blank mark, and all of them tolerate null fields.
 */
package com.belrifen.antara.materiais.estoquequimico.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.io.Serializable;

public class ChemicalStockInventoryView implements Serializable {
	
	/**
	 * Plain values set by the caller; nothing in the class computes or checks them.
	 */
	private String materialCode;
	private String materialDescription;
	private String locationCode;
	private String warehouseCode;
	private ChemicalBatch chemicalBatch;
	private String supplierBatchNumber;
	private Double quantidade;
	private String unidadeMedida;
	private PosicaoDeposito binLocation;
	
	/**
	 * Result-side location data and flags. The flags are read directly or through the mark getters
	 * below.
	 */
	private String resultWarehouseCode;
	private PosicaoDeposito resultBinLocation;
	private SimNao flaggedToCheck;
	private SimNao foundMoreThanOnce;
	private SimNao notFoundPhysically;
	private SimNao foundPhysicallyOnly;
	private SimNao foundInTheRightWarehouse;
	private SimNao isInconsistent;
	private SimNao foundInTheRightBin;

	/**
	 * A second quantity, separate from quantidade; both are nullable and no relation between them
	 * is enforced.
	 */
	private Double qtAtual;
	
	public String getMaterialCode() {
		return materialCode;
	}
	
	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}
	
	public String getMaterialDescription() {
		return materialDescription;
	}
	
	public void setMaterialDescription(String materialDescription) {
		this.materialDescription = materialDescription;
	}
	
	public String getLocationCode() {
		return locationCode;
	}
	
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	
	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}
	
	public String getSupplierBatchNumber() {
		return supplierBatchNumber;
	}
	
	public void setSupplierBatchNumber(String supplierBatchNumber) {
		this.supplierBatchNumber = supplierBatchNumber;
	}
	
	public Double getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	
	public PosicaoDeposito getBinLocation() {
		return binLocation;
	}
	
	public void setBinLocation(PosicaoDeposito binLocation) {
		this.binLocation = binLocation;
	}

	public String getResultWarehouseCode() {
		return resultWarehouseCode;
	}

	public void setResultWarehouseCode(String resultWarehouseCode) {
		this.resultWarehouseCode = resultWarehouseCode;
	}

	public PosicaoDeposito getResultBinLocation() {
		return resultBinLocation;
	}

	public void setResultBinLocation(PosicaoDeposito resultBinLocation) {
		this.resultBinLocation = resultBinLocation;
	}

	public SimNao getFlaggedToCheck() {
		return flaggedToCheck;
	}

	public void setFlaggedToCheck(SimNao flaggedToCheck) {
		this.flaggedToCheck = flaggedToCheck;
	}

	public SimNao getFoundMoreThanOnce() {
		return foundMoreThanOnce;
	}

	public void setFoundMoreThanOnce(SimNao foundMoreThanOnce) {
		this.foundMoreThanOnce = foundMoreThanOnce;
	}

	public SimNao getNotFoundPhysically() {
		return notFoundPhysically;
	}

	public void setNotFoundPhysically(SimNao notFoundPhysically) {
		this.notFoundPhysically = notFoundPhysically;
	}

	public SimNao getFoundPhysicallyOnly() {
		return foundPhysicallyOnly;
	}

	public void setFoundPhysicallyOnly(SimNao foundPhysicallyOnly) {
		this.foundPhysicallyOnly = foundPhysicallyOnly;
	}

	public SimNao getFoundInTheRightWarehouse() {
		return foundInTheRightWarehouse;
	}

	public void setFoundInTheRightWarehouse(SimNao foundInTheRightWarehouse) {
		this.foundInTheRightWarehouse = foundInTheRightWarehouse;
	}

	public SimNao getIsInconsistent() {
		return isInconsistent;
	}

	public void setIsInconsistent(SimNao isInconsistent) {
		this.isInconsistent = isInconsistent;
	}

	public SimNao getFoundInTheRightBin() {
		return foundInTheRightBin;
	}

	public void setFoundInTheRightBin(SimNao foundInTheRightBin) {
		this.foundInTheRightBin = foundInTheRightBin;
	}

	/**
	 * Returns null when no batch is set, otherwise the batch's own formatted text.
	 */
	public String getChemicalBatchFormatted() {
		return chemicalBatch != null ? chemicalBatch.toFormattedString() : null;	
	}

	/**
	 * No separate result batch field exists, so this reads chemicalBatch as well and returns the
	 * same text as getChemicalBatchFormatted.
	 */
	public String getResultChemicalBatchFormatted() {
		return chemicalBatch != null ? chemicalBatch.toFormattedString() : null;	
	}

	/**
	 * Returns the bin's code, or null when no bin is set.
	 */
	public String getCdBinLocation() {
		return binLocation != null ? binLocation.getCdPosicaoDeposito() : null;
	}
	
	/**
	 * Same null handling as getCdBinLocation, applied to the result bin.
	 */
	public String getCdResultBinLocation() {
		return resultBinLocation != null ? resultBinLocation.getCdPosicaoDeposito() : null;
	}
	
	/**
	 * Compared by reference with ==. Only SimNao.SIM gives "X"; any other constant, and also null,
	 * gives a single space. For example, an unset flaggedToCheck yields " ", so the printed column
	 * keeps its one-character width.
	 */
	public String getFlaggedToCheckMark() {
		return flaggedToCheck == SimNao.SIM ? "X" : " ";
	}
	
	public String getFoundMoreThanOnceMark() {
		return foundMoreThanOnce == SimNao.SIM ? "X" : " ";
	}
	
	public String getNotFoundPhysicallyMark() {
		return notFoundPhysically == SimNao.SIM ? "X" : " ";
	}
	
	public String getFoundPhysicallyOnlyMark() {
		return foundPhysicallyOnly == SimNao.SIM ? "X" : " ";
	}

	public String getFoundInTheRightWarehouseMark() {
		return foundInTheRightWarehouse == SimNao.SIM ? "X" : " ";
	}
	
	/**
	 * Follows the same "X" or blank rule as the other mark getters; a null isInconsistent prints a
	 * space.
	 */
	public String getIsInconsistentMark() {
		return isInconsistent == SimNao.SIM ? "X" : " ";
	}
	
	/**
	 * Same rule for the right-bin flag; only SimNao.SIM is marked.
	 */
	public String getFoundInTheRightBinMark() {
		return foundInTheRightBin == SimNao.SIM ? "X" : " ";
	}
	
	/**
	 * Nullable; returned as stored, with no default when unset.
	 */
	public Double getQtAtual() {
		return qtAtual;
	}

	public void setQtAtual(Double qtAtual) {
		this.qtAtual = qtAtual;
	}

}
