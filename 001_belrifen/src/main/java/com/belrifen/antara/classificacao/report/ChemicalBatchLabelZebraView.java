/*
 * Serializable holder for one chemical batch's label data: identifiers, stock location, supplier
 * lot, creation and expiry dates, balance, and product with unit of measure. It has only plain
 * getters and setters with no defaults or checks, so any field never set reads as null.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ChemicalBatchLabelZebraView implements Serializable {
	
	private Long idChemicalBatch;
	private Long nrChemicalBatch;
	/**
	 * The location id is an Integer, while the batch id and batch number are Long values.
	 */
	private Integer idStockLocation;  
	private String  cdStockLocation;
	private String  supplierLot;
	/**
	 * Joda LocalDate values carry a date without time of day or time zone.
	 */
	private LocalDate dtCreation;
	private LocalDate dtExpire;    
	/**
	 * Boxed, so it can be null; callers unboxing it must handle that case.
	 */
	private Double  qtBalance;
	private String cdProduto;
	private String nmProduto;
	private String cdUnitOfMeasure;

	public String getCdProduto() {
		return cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}
	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}
	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}
	public void setNrChemicalBatch(Long nrChemicalBatch) {
		this.nrChemicalBatch = nrChemicalBatch;
	}
	public Integer getIdStockLocation() {
		return idStockLocation;
	}
	public void setIdStockLocation(Integer idStockLocation) {
		this.idStockLocation = idStockLocation;
	}
	public String getCdStockLocation() {
		return cdStockLocation;
	}
	public void setCdStockLocation(String cdStockLocation) {
		this.cdStockLocation = cdStockLocation;
	}
	public String getSupplierLot() {
		return supplierLot;
	}
	public void setSupplierLot(String supplierLot) {
		this.supplierLot = supplierLot;
	}
	public LocalDate getDtCreation() {
		return dtCreation;
	}
	public void setDtCreation(LocalDate dtCreation) {
		this.dtCreation = dtCreation;
	}
	public LocalDate getDtExpire() {
		return dtExpire;
	}
	public void setDtExpire(LocalDate dtExpire) {
		this.dtExpire = dtExpire;
	}
	public Double getQtBalance() {
		return qtBalance;
	}
	public void setQtBalance(Double qtBalance) {
		this.qtBalance = qtBalance;
	}
	public String getCdUnitOfMeasure() {
		return cdUnitOfMeasure;
	}
	public void setCdUnitOfMeasure(String cdUnitOfMeasure) {
		this.cdUnitOfMeasure = cdUnitOfMeasure;
	}
	
	
}
