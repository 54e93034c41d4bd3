/*
 * Accumulates quantity and value for one unit of measure in one issue month; the report service
 * creates one per unit-month key and adds each later matching row into it.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class VendaCouroClienteCompanhiaSubTotalUnidadeMedida implements Serializable,Comparable<VendaCouroClienteCompanhiaSubTotalUnidadeMedida> {
	private Double vlItem;
	private Double qtGerencial;
	private LocalDate mesAnoEmissao;
	private String  cdUnidadeMedida;

	public Double getQtGerencial() {
		if (qtGerencial != null) 
			return qtGerencial;
		// Null is replaced by 0.0 and stored, so the first read also sets the field.
		return qtGerencial = 0.0;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public String getMesAnoEmissaoFormatted() {
		return DateTimeFormat.forPattern("MMM/yyyy").print(mesAnoEmissao);
	}

	public LocalDate getMesAnoEmissao() {
		return mesAnoEmissao;
	}

	public void setMesAnoEmissao(LocalDate mesAnoEmissao) {
		this.mesAnoEmissao = mesAnoEmissao;
	}

	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}

	public Double getVlItem() {
		return vlItem;
	}

	/**
	 * Compares full dates, and the stored date is that of the first row seen for the month, so
	 * ordering follows those dates; a null date on either side throws.
	 */
	public int compareTo(VendaCouroClienteCompanhiaSubTotalUnidadeMedida other) {
		return mesAnoEmissao.compareTo(other.getMesAnoEmissao());
	}

}
