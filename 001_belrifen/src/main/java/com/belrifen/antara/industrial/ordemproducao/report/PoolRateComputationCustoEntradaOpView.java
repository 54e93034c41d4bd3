/*
 * Holds a production order's cost as a single row, along with the parts of the order's label.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;
import java.math.BigDecimal;

public class PoolRateComputationCustoEntradaOpView implements Serializable {

	private Double		vlCustoOp;
	private Integer		idOP;
	private Integer     nrOp;
	private String   	cdLetra;
	private String      letraAno;
	private String      tipoOp;

	public Integer getIdOP() {
		return idOP;
	}

	public void setIdOP(Integer idOP) {
		this.idOP = idOP;
	}

	/**
	 * Builds the same hyphen-joined label as the class view, such as 123-A-X-N; a null part prints
	 * as null.
	 */
	public String getOp() {
		return nrOp+"-"+cdLetra+"-"+letraAno+"-"+tipoOp;
	}

	public void setVlCustoDouble(Double vlCustoOp) {
		this.vlCustoOp = vlCustoOp;
	}

	public void setVlCustoOp(BigDecimal vlCustoOp) {
		this.vlCustoOp = vlCustoOp.doubleValue();
	}

	public Double getVlCustoOp() {
		return vlCustoOp;
	}

}
