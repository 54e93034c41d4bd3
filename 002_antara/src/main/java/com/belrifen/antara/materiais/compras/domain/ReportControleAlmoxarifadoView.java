/*
 * Holds one row of flat values (codes, names, dates, a situation, quantities and units) with plain
 * getters and setters and no change events, unlike the filter beans. Three extra getters turn the
 * date fields into short locale-formatted text through one shared helper. Setters assign directly
 * without validation, so whatever a caller writes is what the getters return.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable, with fields that are JDK types, Joda-Time LocalDate values or the situation enum.
 */
public class ReportControleAlmoxarifadoView implements Serializable {

	private Integer cdEstruturaGerencial;
	private String cdEstruturaGerencialEstruturado;
	private String nmEstruturaGerencial;
	private LocalDate dtRequisitado;
	private Integer nrRequisicaoMaterial;
	private Integer cdRequisitante;
	private String nmRequisitante;
	private SituacaoItemRequisicaoMaterialAlmoxarifado situacao;
	private LocalDate dtReservado;
	private LocalDate dtConsumo;
	private Long nrRequisicaoEstoque;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Boxed Double quantities, so a missing value stays null instead of defaulting to 0.0; nothing
	 * here relates one quantity to another or to a unit code.
	 */
	private Double quantidade;
	private Double quantidageGer;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;

	
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	/**
	 * Setters assign straight to their fields: no old value is kept and no listener is told, so
	 * changes here are invisible to any observer.
	 */
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}

	public String getCdEstruturaGerencialEstruturado() {
		return cdEstruturaGerencialEstruturado;
	}

	public void setCdEstruturaGerencialEstruturado(String cdEstruturaGerencialEstruturado) {
		this.cdEstruturaGerencialEstruturado = cdEstruturaGerencialEstruturado;
	}

	public String getNmEstruturaGerencial() {
		return nmEstruturaGerencial;
	}

	public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
		this.nmEstruturaGerencial = nmEstruturaGerencial;
	}

	public LocalDate getDtRequisitado() {
		return dtRequisitado;
	}
	
	/**
	 * Formatted getters delegate to formataData, so a null date yields null rather than the text
	 * null.
	 */
	public String getDtRequisitadoFormatted() {
		return formataData(dtRequisitado);
	}

	public void setDtRequisitado(LocalDate dtRequisitado) {
		this.dtRequisitado = dtRequisitado;
	}

	public Integer getNrRequisicaoMaterial() {
		return nrRequisicaoMaterial;
	}

	public void setNrRequisicaoMaterial(Integer nrRequisicaoMaterial) {
		this.nrRequisicaoMaterial = nrRequisicaoMaterial;
	}

	public Integer getCdRequisitante() {
		return cdRequisitante;
	}

	public void setCdRequisitante(Integer cdRequisitante) {
		this.cdRequisitante = cdRequisitante;
	}

	public String getNmRequisitante() {
		return nmRequisitante;
	}

	public void setNmRequisitante(String nmRequisitante) {
		this.nmRequisitante = nmRequisitante;
	}

	public SituacaoItemRequisicaoMaterialAlmoxarifado getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoItemRequisicaoMaterialAlmoxarifado situacao) {
		this.situacao = situacao;
	}

	public LocalDate getDtReservado() {
		return dtReservado;
	}

	public String getDtReservadoFormatted() {
		return formataData(dtReservado);
	}	
	
	public void setDtReservado(LocalDate dtReservado) {
		this.dtReservado = dtReservado;
	}

	public LocalDate getDtConsumo() {
		return dtConsumo;
	}

	public String getDtConsumoFormatted() {
		return formataData(dtConsumo);
	}
	
	/**
	 * Formats with Joda's short date style, whose pattern is taken from the JVM default locale
	 * when printing, so the same row can print differently on machines with different locales. The
	 * null check returns null before formatting is attempted, so a missing date reaches the caller
	 * as null.
	 */
	private String formataData(LocalDate data) {
		return data != null ? DateTimeFormat.shortDate().print(data) : null;
	}
	
	public void setDtConsumo(LocalDate dtConsumo) {
		this.dtConsumo = dtConsumo;
	}

	public Long getNrRequisicaoEstoque() {
		return nrRequisicaoEstoque;
	}

	public void setNrRequisicaoEstoque(Long nrRequisicaoEstoque) {
		this.nrRequisicaoEstoque = nrRequisicaoEstoque;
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
	
	public Double getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	/**
	 * The getter and setter names keep the field's spelling quantidageGer, so bindings by property
	 * name must use that exact spelling.
	 */
	public Double getQuantidageGer() {
		return quantidageGer;
	}

	public void setQuantidageGer(Double quantidageGer) {
		this.quantidageGer = quantidageGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	
}
