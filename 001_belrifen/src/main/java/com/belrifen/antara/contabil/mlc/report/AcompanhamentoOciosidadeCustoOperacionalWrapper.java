/*
 * Holds a report's cross-tab cells together with its planned and realized totals.
 */
package com.belrifen.antara.contabil.mlc.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcompanhamentoOciosidadeCustoOperacionalWrapper implements Serializable {

	private List<AcompanhamentoOciosidadeCrossRepView> crossList;
	
	/**
	 * Totals start at zero, not null, so a wrapper with no data reports 0.0.
	 */
	private Double totalPrevisto = 0D;
	private Double totalRealizado = 0D;
	
	
	public List<AcompanhamentoOciosidadeCrossRepView> getCrossList() {
		// A null list is replaced by a new empty ArrayList, which is stored and returned, so
		// callers can add cells to it directly.
		if(crossList != null) {
			return crossList;
		}else {
			crossList = new ArrayList<AcompanhamentoOciosidadeCrossRepView>();
			
			return crossList;
		}
	}
	public void setCrossList(List<AcompanhamentoOciosidadeCrossRepView> list) {
		this.crossList = list;
	}
	public Double getTotalPrevisto() {
		return totalPrevisto;
	}
	public void setTotalPrevisto(Double totalPrevisto) {
		this.totalPrevisto = totalPrevisto;
	}
	public Double getTotalRealizado() {
		return totalRealizado;
	}
	public void setTotalRealizado(Double totalRealizado) {
		this.totalRealizado = totalRealizado;
	}
	
}
