/*
 * Serializable holder for a batch id, a volume id and two decimal values, exposed through plain
 * getters and setters with no logic, so any field may be null.
 */
package com.belrifen.antara.classificacao.service;

import java.io.Serializable;

public class VolumeGradingPeleDTO implements Serializable {

	private Long idBatch;
	private Integer idVolume;
	private Double peCorte;
	private Double qtArea; 
	
	public Long getIdBatch() {
		return idBatch;
	}
	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}
	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	public Double getPeCorte() {
		return peCorte;
	}
	public void setPeCorte(Double peCorte) {
		this.peCorte = peCorte;
	}
	public Double getQtArea() {
		return qtArea;
	}
	public void setQtArea(Double qtArea) {
		this.qtArea = qtArea;
	}
	
	
}
