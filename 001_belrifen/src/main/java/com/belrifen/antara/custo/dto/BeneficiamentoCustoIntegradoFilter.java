package com.belrifen.antara.custo.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Search of beneficiamentos: the example's filled properties, an inclusive movement date range, and
 * whether only those that came from a production order are wanted.
 */
public class BeneficiamentoCustoIntegradoFilter implements Serializable {

	private BeneficiamentoCustoIntegrado beneficiamentoCustoIntegrado;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * This is a primitive, so it starts as false. Unless it is set, the search is not limited to
	 * beneficiamentos that came from a production order.
	 */
	private boolean somenteOriginarioDeOP;

	public BeneficiamentoCustoIntegrado getBeneficiamentoCustoIntegrado() {
		return beneficiamentoCustoIntegrado;
	}

	public void setBeneficiamentoCustoIntegrado(BeneficiamentoCustoIntegrado beneficiamentoCustoIntegrado) {
		this.beneficiamentoCustoIntegrado = beneficiamentoCustoIntegrado;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	/**
	 * The getter uses the "get" prefix rather than "is", but the bean property is still
	 * somenteOriginarioDeOP.
	 */
	public boolean getSomenteOriginarioDeOP() {
		return somenteOriginarioDeOP;
	}

	public void setSomenteOriginarioDeOP(boolean somenteOriginarioDeOP) {
		this.somenteOriginarioDeOP = somenteOriginarioDeOP;
	}
}
