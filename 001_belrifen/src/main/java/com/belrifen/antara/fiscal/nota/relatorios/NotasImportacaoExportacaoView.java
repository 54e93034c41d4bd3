/*
 * Holds one row of a report on notes that carry national, foreign and economic-index values,
 * filled through plain setters and read back by the report. Three derived getters build display
 * text on demand from the stored fields, so they always reflect the last setter call. When their
 * source is missing they return an empty string rather than null.
 */
package com.belrifen.antara.fiscal.nota.relatorios;

import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotasImportacaoExportacaoView implements Serializable {

	private Pessoa emitente;
	private String nrNotaFiscal;
	private LocalDate dtEmissao;
	private LocalDate dtRecebimento;
	private Double vlNacional;
	private Double vlEstrangeiro;
	private Double vlIndiceEconomico;
	private Integer idNota;

	public NotasImportacaoExportacaoView() {
	}

	public Pessoa getEmitente() {
		return emitente;
	}

	public void setEmitente(Pessoa emitente) {
		this.emitente = emitente;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public Double getVlNacional() {
		return vlNacional;
	}

	public void setVlNacional(Double vlNacional) {
		this.vlNacional = vlNacional;
	}

	public Double getVlEstrangeiro() {
		return vlEstrangeiro;
	}

	public void setVlEstrangeiro(Double vlEstrangeiro) {
		this.vlEstrangeiro = vlEstrangeiro;
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}

	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}

	public Integer getIdNota() {
		return idNota;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	/**
	 * Prints with Joda's short date style for the default locale, so the text depends on the JVM
	 * locale; a null date gives an empty string.
	 */
	public String getDtEmissaoFormatted() {
		if (dtEmissao != null) {
			   return DateTimeFormat.shortDate().print(dtEmissao);
		 }
		return "";
	}

	public String getDtRecebimentoFormatted() {
		if (dtRecebimento != null) {
			   return DateTimeFormat.shortDate().print(dtRecebimento);
		 }
		return "";
	}
	
	/**
	 * Joins the emitente's code and trade name with " - ", so code 15 and name Loja give "15 -
	 * Loja"; a null emitente gives an empty string.
	 */
	public String getPessoa() {
		if (emitente != null) {
			return emitente.getCdPessoa() + " - " + emitente.getNmFantasia();
		}
		return "";
	}
}
