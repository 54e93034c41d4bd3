/*
 * Carries one batch row for stock information, holding either a chemical batch or a plain batch
 * number with its year. It also has a supplier lot, an expiry date and product and location codes.
 * getFormattedBatch turns the row into one display label.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class InformacaoBatchEstoqueViewDTO implements Serializable {
	
	
	
	private Long nrChemicalBatch;

	private Integer nrAnoChemicalBatch;
	
	private String nrLoteFornecedorChemicalBatch;
	
	private LocalDate dtVencimento;
	
	private Long nrBatch;

	private Integer nrAnoBatch;
	
	private String cdProduto;
	
	private String cdLocalizacaoEstoque;

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	public void setNrChemicalBatch(Long nrChemicalBatch) {
		this.nrChemicalBatch = nrChemicalBatch;
	}

	public Integer getNrAnoChemicalBatch() {
		return nrAnoChemicalBatch;
	}

	public void setNrAnoChemicalBatch(Integer nrAnoChemicalBatch) {
		this.nrAnoChemicalBatch = nrAnoChemicalBatch;
	}

	public String getNrLoteFornecedorChemicalBatch() {
		return nrLoteFornecedorChemicalBatch;
	}

	public void setNrLoteFornecedorChemicalBatch(String nrLoteFornecedorChemicalBatch) {
		this.nrLoteFornecedorChemicalBatch = nrLoteFornecedorChemicalBatch;
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}

	public Integer getNrAnoBatch() {
		return nrAnoBatch;
	}

	public void setNrAnoBatch(Integer nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	
	/**
	 * The chemical batch wins when both numbers are set; when neither is set the label is null.
	 */
	public String getFormattedBatch() {
		// Uses Joda's short date style for the default locale; with no expiry date, a single space
		// fills the date slot.
		String dt = null != dtVencimento ? DateTimeFormat.shortDate().print(dtVencimento).toString() : " ";
		if (nrChemicalBatch != null) {
			// With a blank supplier lot only two placeholders exist, so String.format ignores the
			// extra arguments. For example, batch 12 of year 5 prints "12/5", with no lot and no
			// expiry. With lot L9 it prints "12/5-L9" followed by the VENCIMENTO message, a colon
			// and the date.
			String format = StringUtils.isBlank(nrLoteFornecedorChemicalBatch) ? "%s/%s" : "%s/%s-%s %s: %s";

			return String.format(format, nrChemicalBatch, nrAnoChemicalBatch, nrLoteFornecedorChemicalBatch
					, DefaultMessages.get("VENCIMENTO"), dt);
		} else if (nrBatch != null) {
			// A plain batch always shows the expiry label. For example, batch 40 with a null year
			// prints "40/null" followed by the label and the date, because %s renders null as the
			// text null.
			return String.format("%s/%s %s: %s", nrBatch, nrAnoBatch, DefaultMessages.get("VENCIMENTO"), dt);
		}
		return null;
	}

}
