/*
 * Carries display data for one supplier note and renders it as one localized line; only the client
 * trade name is defaulted, and every other getter returns its field unchanged.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaFornecedorBeneficiamentoView implements Serializable {

	private LocalDate dtRemessa;
	private String nrSerie;
	private String nrNotaFiscal;
	private String nmFantasiaCliente;
	private Integer cdEmpresa;
	private Integer idNotaFornecedor;
	
	public LocalDate getDtRemessa() {
		return dtRemessa;
	}
	public void setDtRemessa(LocalDate dtRemessa) {
		this.dtRemessa = dtRemessa;
	}
	public String getNrSerie() {
		return nrSerie;
	}
	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}
	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}
	public String getNmFantasiaCliente() {
		// Maps a null trade name to an empty string, so the label ends in "- " rather than the
		// text "null".
		return null == this.nmFantasiaCliente ? "" : this.nmFantasiaCliente;
	}
	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getIdNotaFornecedor() {
		return this.idNotaFornecedor;
	}
	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}
	/**
	 * Joins the number, series, date and trade name into one label, with the NOTA and SERIE
	 * captions read from DefaultMessages and the date printed by Joda's locale-dependent short
	 * style. For number 123 and series 1 it gives "<NOTA>: 123 <SERIE>: 1 - <date> - <name>". A
	 * null number or series shows as "null".
	 */
	public String toFormattedString() {
		return DefaultMessages.get("NOTA") + ": " + getNrNotaFiscal() + " " + 
				DefaultMessages.get("SERIE") + ": " + getNrSerie() + " - " + DateTimeFormat.shortDate().print(getDtRemessa()) + " - " +
				getNmFantasiaCliente();
	}
}
