/*
 * Serializable view for a measured volume or package, with pallet, package, volume, order,
 * product, classification, quantity and unit data plus a list of EtiquetaMedicaoPeleView rows.
 * Most members are plain accessors. setDadosPeles stores the rows and fills five order and product
 * fields from the last row, getQtPelesToDouble reads the Number count as a Double, and
 * getProdutoFormatted joins code and name. setDadosPeles overwrites those five fields whenever it
 * copies, so values set directly beforehand are lost, and a direct setter call made afterwards
 * replaces the copied value.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EtiquetasMedicaoView implements Serializable {

	private Integer idPalletMedidora;
	private Integer idMedicaoPacote;
	private Long nrPacote;
	private Integer idVolume;
	private Long nrVolume;
	private String nrVolumeFormatted;
	/**
	 * Joda-Time LocalDate, which holds a date with no time of day and no zone.
	 */
	private LocalDate dtVolume;
	private Integer idOrdemProducao;
	private String nrOrdemProducaoFormatted;
	private String cdProduto;
	private String nmProduto;
	private String nmComercialProduto;
	private String nmClasse;
	private String nmCor;
	private String nmArtigo;
	private String nmTamanho;
	/**
	 * qtPeles is declared as Number so any numeric type can be stored. getQtPelesToDouble is the
	 * null-safe way to read it as a double.
	 */
	private Number qtPeles;
	private Double qtMedicao;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	private Integer idUnidadeMedidaGerencial;
	/**
	 * This second unit pair sits beside idUnidadeMedida and cdUnidadeMedida. The two pairs are set
	 * independently, and nothing here converts qtMedicao between them.
	 */
	private String cdUnidadeMedidaGerencial;
	private String txObservacaoImpressaoVolume;
	private List<EtiquetaMedicaoPeleView> peles;
	
	public Integer getIdPalletMedidora() {
		return idPalletMedidora;
	}
	public void setIdPalletMedidora(Integer idPalletMedidora) {
		this.idPalletMedidora = idPalletMedidora;
	}	
	
	public Integer getIdMedicaoPacote() {
		return idMedicaoPacote;
	}
	public void setIdMedicaoPacote(Integer idMedicaoPacote) {
		this.idMedicaoPacote = idMedicaoPacote;
	}
	public Long getNrPacote() {
		return nrPacote;
	}
	public void setNrPacote(Long nrPacote) {
		this.nrPacote = nrPacote;
	}
	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	public Long getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}
	public String getNrVolumeFormatted() {
		return nrVolumeFormatted;
	}
	public void setNrVolumeFormatted(String nrVolumeFormatted) {
		this.nrVolumeFormatted = nrVolumeFormatted;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public String getNrOrdemProducaoFormatted() {
		return nrOrdemProducaoFormatted;
	}
	public void setNrOrdemProducaoFormatted(String nrOrdemProducaoFormatted) {
		this.nrOrdemProducaoFormatted = nrOrdemProducaoFormatted;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getNmComercialProduto() {
		return nmComercialProduto;
	}
	public void setNmComercialProduto(String nmComercialProduto) {
		this.nmComercialProduto = nmComercialProduto;
	}
	public String getNmClasse() {
		return nmClasse;
	}
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}
	public String getNmCor() {
		return nmCor;
	}
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	public String getNmTamanho() {
		return nmTamanho;
	}
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}	
	public Number getQtPeles() {
		return qtPeles;
	}
	public void setQtPeles(Number qtPeles) {
		this.qtPeles = qtPeles;
	}
	public Double getQtMedicao() {
		return qtMedicao;
	}
	public void setQtMedicao(Double qtMedicao) {
		this.qtMedicao = qtMedicao;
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
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}
	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}
	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}
	
	public String getTxObservacaoImpressaoVolume() {
		return txObservacaoImpressaoVolume;
	}
	public void setTxObservacaoImpressaoVolume(String txObservacaoImpressaoVolume) {
		this.txObservacaoImpressaoVolume = txObservacaoImpressaoVolume;
	}
	/**
	 * Returns the stored list reference itself, so changes the caller makes to it show up in this
	 * object.
	 */
	public List<EtiquetaMedicaoPeleView> getPeles() {
		return peles;
	}
	public void setPeles(List<EtiquetaMedicaoPeleView> peles) {
		this.peles = peles;
	}
	/**
	 * Null-safe read of qtPeles: an Integer 12 gives 12.0 and a null gives 0.0. As a result,
	 * callers cannot tell a missing count from a count of zero.
	 */
	public Double getQtPelesToDouble() {
		if(getQtPeles() != null) 
			return getQtPeles().doubleValue();
		else
			return 0d;
		
	}
	public LocalDate getDtVolume() {
		return dtVolume;
	}
	public void setDtVolume(LocalDate dtVolume) {
		this.dtVolume = dtVolume;
	}

	/**
	 * Stores the list reference exactly as given, and only touches the order and product fields
	 * when the check below passes.
	 */
	public void setDadosPeles(List<EtiquetaMedicaoPeleView> hides) {
		setPeles(hides);
		
		// Fields are copied only when CollectionsUtil.isNotEmpty accepts the list; otherwise the
		// earlier values of the five fields stay as they were.
		if(CollectionsUtil.isNotEmpty(hides)) {
			// The last element wins. With three rows, index 2 supplies the order and product
			// fields, and earlier rows are ignored even if their values differ.
			EtiquetaMedicaoPeleView peleView = hides.get(hides.size()-1);
			
			setIdOrdemProducao(peleView.getIdOrdemProducao());
			setNrOrdemProducaoFormatted(peleView.getNrOrdemProducaoFormatted());
		    setCdProduto(peleView.getCdProduto());
		    setNmProduto(peleView.getNmProduto());
		    setNmComercialProduto(peleView.getNmComercialProduto());
		}
		
	}

	/**
	 * Joins code and name with a hyphen, so cdProduto A10 and nmProduto Base give A10-Base. A null
	 * part appears as the text null through string concatenation.
	 */
	public String getProdutoFormatted() {
		return getCdProduto() + "-" + getNmProduto();
	}
}
