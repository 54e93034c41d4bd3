/*
 * Wraps a single chemical batch id, which may be null, as a mutable property for request payloads.
 */
package com.belrifen.antara.android.chemicalbatchbinlocation.domain;

public class ChemicalBatchRequestDTO {
   
	private Long idChemicalBatch;

	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}
	
}
