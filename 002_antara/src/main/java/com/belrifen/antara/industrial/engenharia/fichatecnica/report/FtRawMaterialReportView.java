/*
 * Copies a technical-sheet raw material into a serializable report row that holds the product's
 * formatted name and its raw-material percentage, built only through the static factory.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;

import java.io.Serializable;

public class FtRawMaterialReportView implements Serializable {

	private String name;
	private Double percent;

	public static FtRawMaterialReportView fromMateriaPrima(FtMateriaPrima ftMateriaPrima) {
		return new FtRawMaterialReportView(ftMateriaPrima);
	}

	private FtRawMaterialReportView(FtMateriaPrima ftMateriaPrima) {
		this.name = ftMateriaPrima.getProduto().toFormattedString();
		this.percent = ftMateriaPrima.getPeMateriaPrima();
	}

	public String getName() {
		return name;
	}

	public Double getPercent() {
		return percent;
	}
}
