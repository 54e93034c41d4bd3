/*
 * Serializable holder of a report date and a Double minute count, with plain getters and setters
 * and no computation or validation.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.util.Date;

public class MinutosParadaViewColumnQuery implements Serializable{
	
	private Date dtInforme;
	private Double nrMinTrabalhados;
	
	
	public Date getDtInforme() {
		return dtInforme;
	}
	public void setDtInforme(Date dtInforme) {
		this.dtInforme = dtInforme;
	}
	public Double getNrMinTrabalhados() {
		return nrMinTrabalhados;
	}
	public void setNrMinTrabalhados(Double nrMinTrabalhados) {
		this.nrMinTrabalhados = nrMinTrabalhados;
	}

}
