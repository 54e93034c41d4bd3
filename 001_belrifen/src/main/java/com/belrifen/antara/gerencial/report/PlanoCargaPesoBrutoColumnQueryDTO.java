/*
 * Serializable holder pairing a load-plan date with a gross weight value, exposed through plain
 * getters and setters with no logic.
 */
package com.belrifen.antara.gerencial.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanoCargaPesoBrutoColumnQueryDTO implements Serializable {

	private LocalDate dtPlanoCarga;
	private Double vlPesoBruto;

	public LocalDate getDtPlanoCarga() {
		return dtPlanoCarga;
	}

	public void setDtPlanoCarga(LocalDate dtPlanoCarga) {
		this.dtPlanoCarga = dtPlanoCarga;
	}

	public Double getVlPesoBruto() {
		return vlPesoBruto;
	}

	public void setVlPesoBruto(Double vlPesoBruto) {
		this.vlPesoBruto = vlPesoBruto;
	}

}
