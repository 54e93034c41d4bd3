/*
 * Holds one aggregated row of the withholding query: tax code, supplier type, document, name,
 * emission date, and the summed base and withheld values. GeracaoDIRFService feeds each row into
 * IdentificacaoCodigoReceita, which routes it to a supplier and a month.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaImpostoRendaDTO implements Serializable {
	
	private Integer cdImpostoRenda;
	/**
	 * IdentificacaoCodigoReceita recognises only F and J here; rows with any other value are
	 * dropped.
	 */
	private String dmFisicaJuridicaFornecedor;
	/**
	 * Used as the key that merges rows into one supplier and as that supplier's sort key.
	 */
	private String nrDocumentoFornecedor;
	private String nmFornecedor;
	/**
	 * Only its month is used downstream, to pick the accumulator slot.
	 */
	private LocalDate dtEmissao;
	private Double vlBase;
	private Double vlRetencao;
	
	/**
	 * The parameter order mirrors the select list of the GeracaoDIRFDAO query, so the two must be
	 * kept in the same order.
	 */
	public ConsultaImpostoRendaDTO(Integer cdImpostoRenda, String dmFisicaJuridicaFornecedor, String nrDocumentoFornecedor,
			String nmFornecedor, LocalDate dtEmissao, Double vlBase, Double vlRetencao) {
		this();
		
		this.cdImpostoRenda = cdImpostoRenda;
		this.dmFisicaJuridicaFornecedor = dmFisicaJuridicaFornecedor;
		this.nrDocumentoFornecedor = nrDocumentoFornecedor;
		this.nmFornecedor = nmFornecedor;
		this.dtEmissao = dtEmissao;
		this.vlBase = vlBase;
		this.vlRetencao = vlRetencao;
	}
	
	public ConsultaImpostoRendaDTO() {
	}

	public Integer getCdImpostoRenda() {
		return cdImpostoRenda;
	}

	public void setCdImpostoRenda(Integer cdImpostoRenda) {
		this.cdImpostoRenda = cdImpostoRenda;
	}

	public String getDmFisicaJuridicaFornecedor() {
		return dmFisicaJuridicaFornecedor;
	}

	public void setDmFisicaJuridicaFornecedor(String dmFisicaJuridicaFornecedor) {
		this.dmFisicaJuridicaFornecedor = dmFisicaJuridicaFornecedor;
	}

	public String getNrDocumentoFornecedor() {
		return nrDocumentoFornecedor;
	}

	public void setNrDocumentoFornecedor(String nrDocumentoFornecedor) {
		this.nrDocumentoFornecedor = nrDocumentoFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Double getVlBase() {
		return vlBase;
	}

	public void setVlBase(Double vlBase) {
		this.vlBase = vlBase;
	}

	public Double getVlRetencao() {
		return vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		this.vlRetencao = vlRetencao;
	}

}
