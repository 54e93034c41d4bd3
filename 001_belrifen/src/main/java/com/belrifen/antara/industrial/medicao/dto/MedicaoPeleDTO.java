/*
 * Plain serializable record keyed by pallet number and order id, with area held in three fields,
 * class and supplier codes, and date-time values kept as strings. Unlike the bindable DTOs in this
 * package, it fires no change events. Two derived getters build a pallet-plus-order key string and
 * turn the operation date-time string into a LocalDate.
 */
package com.belrifen.antara.industrial.medicao.dto;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MedicaoPeleDTO implements Serializable {
	private Long nrPallet;
	private Integer idOrdemProducao;
	private Integer cdArtigo;
	private Integer cdMedidora;
	private Integer seqPele;
	/**
	 * Kept as text; only dtHrOperacao is parsed, by getDtHrOperacaoLocalDate.
	 */
	private String dtHrMedidora;
	private String dtHrOperacao;
	private Double qtAreaDM2;
	private Double qtAreaM2;
	private Double qtAreaFT2;
	private Integer cdClasse;
	private String cdMarcaFornecedor;
	private String cdProdutoClassificado;
	
	
	public Long getNrPallet() {
		return nrPallet;
	}
	public void setNrPallet(Long nrPallet) {
		this.nrPallet = nrPallet;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public Integer getCdArtigo() {
		return cdArtigo;
	}
	public void setCdArtigo(Integer cdArtigo) {
		this.cdArtigo = cdArtigo;
	}
	public Integer getCdMedidora() {
		return cdMedidora;
	}
	public void setCdMedidora(Integer cdMedidora) {
		this.cdMedidora = cdMedidora;
	}
	public Integer getSeqPele() {
		return seqPele;
	}
	public void setSeqPele(Integer seqPele) {
		this.seqPele = seqPele;
	}
	public String getDtHrMedidora() {
		return dtHrMedidora;
	}
	public void setDtHrMedidora(String dtHrMedidora) {
		this.dtHrMedidora = dtHrMedidora;
	}
	public String getDtHrOperacao() {
		return dtHrOperacao;
	}
	public void setDtHrOperacao(String dtHrOperacao) {
		this.dtHrOperacao = dtHrOperacao;
	}
	public Double getQtAreaDM2() {
		return qtAreaDM2;
	}
	public void setQtAreaDM2(Double qtAreaDM2) {
		this.qtAreaDM2 = qtAreaDM2;
	}
	public Double getQtAreaM2() {
		return qtAreaM2;
	}
	public void setQtAreaM2(Double qtAreaM2) {
		this.qtAreaM2 = qtAreaM2;
	}
	public Double getQtAreaFT2() {
		return qtAreaFT2;
	}
	public void setQtAreaFT2(Double qtAreaFT2) {
		this.qtAreaFT2 = qtAreaFT2;
	}
	public Integer getCdClasse() {
		return cdClasse;
	}
	public void setCdClasse(Integer cdClasse) {
		this.cdClasse = cdClasse;
	}
	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}
	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		this.cdMarcaFornecedor = cdMarcaFornecedor;
	}
	
	
	/**
	 * Concatenates the two values as text with no separator: nrPallet 12 and idOrdemProducao 345
	 * give "12345". A null field is written as "null", so a null nrPallet gives "null345".
	 */
	public String getIdentificadorMedicaoPacote() {
		return "" + nrPallet + idOrdemProducao;
	}
	
	/**
	 * Parses dtHrOperacao with the pattern dd/MM/yyyy HH:mm:ss and keeps only the date part; text
	 * in any other layout makes Joda throw IllegalArgumentException. A null or blank string yields
	 * today's date in the default time zone instead of failing.
	 */
	public LocalDate getDtHrOperacaoLocalDate() {
		if (StringUtils.isNotBlank(dtHrOperacao)) {
			return DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss").parseDateTime(dtHrOperacao).toLocalDate();
		}else {
			return new LocalDate();
		}
	}
	public void setCdProdutoClassificado(String cdProdutoClassificado) {
		this.cdProdutoClassificado = cdProdutoClassificado;
	}
	public String getCdProdutoClassificado() {
		return cdProdutoClassificado;
	}

}
