/*
 * Carries a chemical batch id, a bin location identifier and a usuarioStamp value as plain mutable
 * properties with getters and setters. Nothing is validated, so any field may be null.
 */
package com.belrifen.antara.android.chemicalbatchbinlocation.domain;

public class ChemicalBatchBinLocationTransferDTO {
   
	private Long idChemicalBatch;
	private String binLocationIdentifier;
	private String usuarioStamp;


	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public String getBinLocationIdentifier() {
		return binLocationIdentifier;
	}

	public void setBinLocationIdentifier(String binLocationIdentifier) {
		this.binLocationIdentifier = binLocationIdentifier;
	}
	
}
