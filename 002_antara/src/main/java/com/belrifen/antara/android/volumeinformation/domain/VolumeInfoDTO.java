/*
 * Plain serializable holder for the details of one volume: identifiers, quantities with their unit
 * codes, weights, descriptive text and date fields, each reached through a getter and setter pair.
 * Setters store the value as given, with no checks or conversion, and nothing is computed here, so
 * every value must be prepared by whoever fills the object. Every field is a String or a boxed
 * number, all of which are serializable, so an instance can be written out whole.
 */
package com.belrifen.antara.android.volumeinformation.domain;

import java.io.Serializable;

public class VolumeInfoDTO implements Serializable {

	private String volumeBarcode;
	/**
	 * Boxed types let each number stay null when nothing was supplied for it. Callers must check
	 * before unboxing, since unboxing null throws NullPointerException.
	 */
	private Integer idVolume;
	private Integer cdEmpresa;
	/**
	 * Held as Long while idVolume is Integer, so the two can't be swapped without a narrowing
	 * conversion that could overflow an int.
	 */
	private Long nrVolume;
	
	private String nmProduto;
	/**
	 * Each quantity is paired with the unit code field that follows it. The class does not link
	 * the two, so keeping them consistent is up to the caller.
	 */
	private Double qtPrincipal;
	private String cdUnidadeMedidaQtPrincipal;
	private Double qtGerencial;
	private String cdUnidadeMedidaQtGerencial;
	
	/**
	 * The weights are doubles with no unit field of their own in this class.
	 */
	private Double qtPesoLiquido;
	private Double qtPesoBruto;
	
	private String nmArtigo;
	private String nmClasse;
	private String nmTamanho;
	private String nmEspessura;
	
	private String nmFornecedor;
	
	/**
	 * The Formatted values and the dt fields are held as String rather than as number or date
	 * types. Any formatting must happen before the setter is called, and any comparison made on
	 * them is textual.
	 */
	private String nrLoteExpedienteFormatted;
	private String nrNotaFornecedorExpediente;
	private String dtLoteExpedinte;

	private String ordemProducao;
	private String dtEstoqueOrdemProducao;
	private String dtEncerramentoOrdemProducao;
	
	private String nrBarchFormatted;
	
	
	
	
	public String getNrBarchFormatted() {
		return nrBarchFormatted;
	}


	public void setNrBarchFormatted(String nrBarchFormatted) {
		this.nrBarchFormatted = nrBarchFormatted;
	}


	public String getVolumeBarcode() {
		return volumeBarcode;
	}

	
	/**
	 * The parameter is named tagContent, but the value is stored in volumeBarcode.
	 */
	public void setVolumeBarcode(String tagContent) {
		this.volumeBarcode = tagContent;
	}


	public Integer getIdVolume() {
		return idVolume;
	}


	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}


	public Integer getCdEmpresa() {
		return cdEmpresa;
	}


	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}


	public Long getNrVolume() {
		return nrVolume;
	}


	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}


	public String getNmProduto() {
		return nmProduto;
	}


	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}


	public Double getQtPrincipal() {
		return qtPrincipal;
	}


	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}


	public String getCdUnidadeMedidaQtPrincipal() {
		return cdUnidadeMedidaQtPrincipal;
	}


	public void setCdUnidadeMedidaQtPrincipal(String cdUnidadeMedidaQtPrincipal) {
		this.cdUnidadeMedidaQtPrincipal = cdUnidadeMedidaQtPrincipal;
	}


	public Double getQtGerencial() {
		return qtGerencial;
	}


	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}


	public String getCdUnidadeMedidaQtGerencial() {
		return cdUnidadeMedidaQtGerencial;
	}


	public void setCdUnidadeMedidaQtGerencial(String cdUnidadeMedidaQtGerencial) {
		this.cdUnidadeMedidaQtGerencial = cdUnidadeMedidaQtGerencial;
	}


	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}


	public void setQtPesoLiquido(Double qtPesoLiquido) {
		this.qtPesoLiquido = qtPesoLiquido;
	}


	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}


	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
	}


	public String getNmArtigo() {
		return nmArtigo;
	}


	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}


	public String getNmClasse() {
		return nmClasse;
	}


	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}


	public String getNmTamanho() {
		return nmTamanho;
	}


	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}


	public String getNmEspessura() {
		return nmEspessura;
	}


	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}


	public String getNmFornecedor() {
		return nmFornecedor;
	}


	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	
	public String getDtLoteExpedinte() {
		return dtLoteExpedinte;
	}
	
	public String getNrLoteExpedienteFormatted() {
		return nrLoteExpedienteFormatted;
	}

	public void setNrLoteExpedienteFormatted(String nrLoteExpedienteFormatted) {
		this.nrLoteExpedienteFormatted = nrLoteExpedienteFormatted;
	}
	
	public String getNrNotaFornecedorExpediente() {
		return nrNotaFornecedorExpediente;
	}

	public void setNrNotaFornecedorExpediente(String nrNotaFornecedorExpediente) {
		this.nrNotaFornecedorExpediente = nrNotaFornecedorExpediente;
	}


	public void setDtLoteExpedinte(String dtLoteExpedinte) {
		this.dtLoteExpedinte = dtLoteExpedinte;
	}

	
	public String getOrdemProducao() {
		return ordemProducao;
	}

	
	public void setOrdemProducao(String ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	
	public String getDtEstoqueOrdemProducao() {
		return dtEstoqueOrdemProducao;
	}

	
	public void setDtEstoqueOrdemProducao(String dtEstoqueOrdemProducao) {
		this.dtEstoqueOrdemProducao = dtEstoqueOrdemProducao;
	}

	
	public String getDtEncerramentoOrdemProducao() {
		return dtEncerramentoOrdemProducao;
	}

	
	public void setDtEncerramentoOrdemProducao(String dtEncerramentoOrdemProducao) {
		this.dtEncerramentoOrdemProducao = dtEncerramentoOrdemProducao;
	}	
	
}
