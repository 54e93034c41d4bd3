/*
 * Request body for the controller's transactionInput and listLog endpoints. For transactionInput,
 * StockAuditService resolves the bin identifier, audit id and volume id into entities and copies
 * the user stamp and the count flag onto the inventory detail it saves. For listLog, only the user
 * stamp and the audit id are read, to select the log rows.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.domain;

public class LeatherMaterialStockTakingDTO {

	private String binLocationIdentifier;

	private Integer idStockAudit;

	private Integer idVolume;

	private String usuarioStamp;

	/**
	 * A primitive field, so it stays false unless the caller sets it; transformForLog copies it
	 * into the detail's verifyQuantity.
	 */
	private boolean assignForPhysicalCount;

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public boolean isAssignForPhysicalCount() {
		return assignForPhysicalCount;
	}

	public void setAssignForPhysicalCount(boolean assignForPhysicalCount) {
		this.assignForPhysicalCount = assignForPhysicalCount;
	}

	public Integer getIdStockAudit() {
		return idStockAudit;
	}

	public void setIdStockAudit(Integer idStockAudit) {
		this.idStockAudit = idStockAudit;
	}

	public String getBinLocationIdentifier() {
		return binLocationIdentifier;
	}

	public void setBinLocationIdentifier(String binLocationIdentifier) {
		this.binLocationIdentifier = binLocationIdentifier;
	}

}
