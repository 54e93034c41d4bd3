/*
 * One row type shared by every stage of the report. Note return rows fill idNotaFiscal, the unit
 * and qtRetornoNotaFiscal. Classified rows add beneficiador, note number, class and counts, and
 * totalizer rows reuse the same fields. The facade mutates rows in place between stages, so a
 * field's meaning depends on the stage that last wrote it.
 */
package com.belrifen.antara.materiais.estoque;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class SaldoCouroClassificadoView implements Serializable{

	private Integer idNotaFiscal;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	private Double qtRetornoNotaFiscal;

	private LocalDate dtRecebimento;
	private Integer cdBeneficiador;
	private String nmBeneficiador;
	private String nrNotaFiscal;
	private Integer idClasse;
	private String nmClasse;
	private Double qtClassificado;
	private Double qtTotClassificado;
	private Double qtDiferenca;

	/**
	 * Holds the raw count from the query; its setter mirrors the value into qtClassificado.
	 */
	private Long qtClassificadoLong;

	public Integer getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Integer idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * Returns the same field as getCdUnidadeMedida.
	 */
	public String getCdUnidadeMedida2() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtRetornoNotaFiscal() {
		return qtRetornoNotaFiscal;
	}

	public void setQtRetornoNotaFiscal(Double qtRetornoNotaFiscal) {
		this.qtRetornoNotaFiscal = qtRetornoNotaFiscal;
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public Integer getCdBeneficiador() {
		return cdBeneficiador;
	}

	public void setCdBeneficiador(Integer cdBeneficiador) {
		this.cdBeneficiador = cdBeneficiador;
	}

	public String getNmBeneficiador() {
		return nmBeneficiador;
	}

	public void setNmBeneficiador(String nmBeneficiador) {
		this.nmBeneficiador = nmBeneficiador;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public Double getQtClassificado() {
		return qtClassificado;
	}

	public void setQtClassificado(Double qtClassificado) {
		this.qtClassificado = qtClassificado;
	}

	/**
	 * Unboxes the Long and widens it to double, so a null argument throws NullPointerException.
	 */
	public void setQtClassificado(Long qtClassificado) {
		this.qtClassificado = new Double(qtClassificado);
	}

	public Double getQtTotClassificado() {
		return qtTotClassificado;
	}

	public void setQtTotClassificado(Double qtTotClassificado) {
		this.qtTotClassificado = qtTotClassificado;
	}

	public Double getQtDiferenca() {
		return qtDiferenca;
	}

	/**
	 * Uses Double.toString, so 5.0 prints as "5.0" and 0.0001 as "1.0E-4".
	 */
	public String getQtDiferencaFormatted() {
		return qtDiferenca == null ? null : qtDiferenca.toString();
	}

	public void setQtDiferenca(Double qtDiferenca) {
		this.qtDiferenca = qtDiferenca;
	}

	public String getDtRecebimentoFormatted() {
		// shortDate follows the default locale's short date style.
		return dtRecebimento == null ? null : DateTimeFormat.shortDate().print(dtRecebimento);
	}

	public String getBeneficiadorFormatted() {
		// String concatenation renders a missing part as "null", for example "7 - null".
		return cdBeneficiador + " - " + nmBeneficiador;
	}

	public Long getQtClassificadoLong() {
		return qtClassificadoLong;
	}

	public void setQtClassificadoLong(Long qtClassificadoLong) {
		this.qtClassificadoLong = qtClassificadoLong;
		// Keeps qtClassificado in step so the facade's Double arithmetic works on the count; a
		// null argument throws while unboxing.
		setQtClassificado(new Double(qtClassificadoLong));
	}



}
