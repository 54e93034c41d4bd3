/*
 * A serializable bean that carries one row of leather purchase order data: order, item,
 * expediente, supplier, quantities and dates, each exposed through a get/set pair. A few getters
 * derive values from the current fields instead of returning one field. getOrdenacao concatenates
 * six fields into a fixed-layout sort key. getExpedienteFormatado assembles a hyphenated code from
 * four fields and stores it. Three getters render Joda dates in short style, and one resolves a
 * month name. Callers must fill the source fields before reading any derived getter, because
 * nothing is computed on assignment.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CarteiraPedidoCompraCouro implements Serializable{

	/**
	 * Last segment of the getExpedienteFormatado string, appended after the company letter through
	 * string concatenation.
	 */
	private Integer sqLoteExpediente;
	/**
	 * Third segment of getExpedienteFormatado, placed between the two-character year and the lot
	 * sequence.
	 */
	private String cdLetraEmpresa;
	/**
	 * Only the last two characters of this year's decimal text reach getExpedienteFormatado; for
	 * 1234 the segment is "34".
	 */
	private Integer nrAno;
	/**
	 * Gate and first segment of getExpedienteFormatado: while this is null that getter returns
	 * null, whatever the other three parts hold.
	 */
	private Long nrExpediente;
	private String nmPais;
	/**
	 * Read by getDtPrevistaChegadaFormatado and also the only source of the month in
	 * getMesPedidoCompraPorExtenso.
	 */
	private LocalDate dtPrevistaChegada;
	private LocalDate dtPrevistaInspecao;
	/**
	 * Second segment of the getOrdenacao key, right after the order number.
	 */
	private Integer sqItemPedidoCompraCouro;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String tipoPele;
	private String subCaracteristicaPele;
	private String animalBase;
	private String fornecedor;
	private String dmSituacao;
	/**
	 * Fourth getOrdenacao segment; Joda's LocalDate.toString yields ISO yyyy-MM-dd, whose text
	 * order matches date order.
	 */
	private LocalDate dtPedidoCompraCouro;
	/**
	 * First and most significant segment of the getOrdenacao key.
	 */
	private Long nrPedidoCompraCouro;
	private Double vlUnitario;
	private Double qtMovimento;
	private Double qtMovimentoPeles;
	private Double qtMovimentoPesQuadrados;
	private String nmIndiceEconomico;
	/**
	 * Third getOrdenacao segment, taken as text exactly as stored.
	 */
	private String dmTipoMovimento;
	/**
	 * Holds the last string built by getExpedienteFormatado, which overwrites it on every call
	 * while nrExpediente is non-null.
	 */
	private String expedienteFormatado;
	private String txObservacao;
	private Double qtTotalMovimento;
	private Double qtTotalMovimentoPeles;
	private Double qtTotalPesQuadrados;
	private Integer idItemPedidoCompraCouro;
	private Double qtItemPedidoCompraCouro;
	private Double qtPelesItem;
	private Double qtPesQuadradosItem;
	private Integer idPedidoCompraCouro;
	private String txComercialInvoice;

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public LocalDate getDtPrevistaChegada() {
		return dtPrevistaChegada;
	}

	public void setDtPrevistaChegada(LocalDate dtPrevistaChegada) {
		this.dtPrevistaChegada = dtPrevistaChegada;
	}

	public LocalDate getDtPrevistaInspecao() {
		return dtPrevistaInspecao;
	}

	public void setDtPrevistaInspecao(LocalDate dtPrevistaInspecao) {
		this.dtPrevistaInspecao = dtPrevistaInspecao;
	}

	public Integer getSqItemPedidoCompraCouro() {
		return sqItemPedidoCompraCouro;
	}

	public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
		this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getTipoPele() {
		return tipoPele;
	}

	public void setTipoPele(String tipoPele) {
		this.tipoPele = tipoPele;
	}

	public String getSubCaracteristicaPele() {
		return subCaracteristicaPele;
	}

	public void setSubCaracteristicaPele(String subCaracteristicaPele) {
		this.subCaracteristicaPele = subCaracteristicaPele;
	}

	public String getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(String animalBase) {
		this.animalBase = animalBase;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public LocalDate getDtPedidoCompraCouro() {
		return dtPedidoCompraCouro;
	}

	public void setDtPedidoCompraCouro(LocalDate dtPedidoCompraCouro) {
		this.dtPedidoCompraCouro = dtPedidoCompraCouro;
	}

	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}

	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public Double getQtMovimentoPeles() {
		return qtMovimentoPeles;
	}

	public void setQtMovimentoPeles(Double qtMovimentoPeles) {
		this.qtMovimentoPeles = qtMovimentoPeles;
	}

	public Double getQtMovimentoPesQuadrados() {
		return qtMovimentoPesQuadrados;
	}

	public void setQtMovimentoPesQuadrados(Double qtMovimentoPesQuadrados) {
		this.qtMovimentoPesQuadrados = qtMovimentoPesQuadrados;
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public void setDmTipoMovimento(String dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}

	/**
	 * Builds the key in a fixed order: order number, item sequence, movement type, order date,
	 * animal base, skin type. Each part goes through StrUtil.lpad with width 20 and fill "0", so
	 * every segment starts at a fixed offset when lpad yields exactly 20 characters. A null part
	 * becomes a single space before padding, so the key keeps its layout. To change the sort
	 * priority, reorder these terms.
	 */
	public String getOrdenacao() {
		return StrUtil.lpad(getNrPedidoCompraCouro() == null ? " " : getNrPedidoCompraCouro().toString(), 20, "0")
				+ StrUtil.lpad(getSqItemPedidoCompraCouro() == null ? " " : getSqItemPedidoCompraCouro().toString(),
						20, "0")
				+ StrUtil.lpad(getDmTipoMovimento() == null ? " " : getDmTipoMovimento(), 20, "0")
				+ StrUtil.lpad(getDtPedidoCompraCouro() == null ? " " : getDtPedidoCompraCouro().toString(), 20, "0")
				+ StrUtil.lpad(getAnimalBase() == null ? " " : getAnimalBase(), 20, "0")
				+ StrUtil.lpad(getTipoPele() == null ? " " : getTipoPele(), 20, "0");
	}

	public String getExpedienteFormatado() {
		// A null expediente number short-circuits to null and leaves the stored field untouched.
		if (getNrExpediente() != null) {
			// Concatenating with "" turns the Integer year into its decimal text so substring can
			// take its tail.
			String nrAno = "" + getNrAno();
			// substring(length - 2) keeps the last two characters. For example, expediente 451,
			// year 1234, letter "B" and lot 3 give "451-34-B-3".
			expedienteFormatado = getNrExpediente().toString() + "-" + nrAno.substring((nrAno.length() - 2)) + "-"
					+ getCdLetraEmpresa() + "-" + getSqLoteExpediente();
			return expedienteFormatado;
		}
		return null;
	}

	/**
	 * The getter recomputes this field whenever nrExpediente is set, so a value stored here is
	 * replaced on the next read.
	 */
	public void setExpedienteFormatado(String expedienteFormatado) {
		this.expedienteFormatado = expedienteFormatado;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public Double getQtTotalMovimento() {
		return qtTotalMovimento;
	}

	public void setQtTotalMovimento(Double qtTotalMovimento) {
		this.qtTotalMovimento = qtTotalMovimento;
	}

	public Double getQtTotalMovimentoPeles() {
		return qtTotalMovimentoPeles;
	}

	public void setQtTotalMovimentoPeles(Double qtTotalMovimentoPeles) {
		this.qtTotalMovimentoPeles = qtTotalMovimentoPeles;
	}

	public Double getQtTotalPesQuadrados() {
		return qtTotalPesQuadrados;
	}

	public void setQtTotalPesQuadrados(Double qtTotalPesQuadrados) {
		this.qtTotalPesQuadrados = qtTotalPesQuadrados;
	}

	public Integer getIdItemPedidoCompraCouro() {
		return idItemPedidoCompraCouro;
	}

	public void setIdItemPedidoCompraCouro(Integer idItemPedidoCompraCouro) {
		this.idItemPedidoCompraCouro = idItemPedidoCompraCouro;
	}

	public Double getQtItemPedidoCompraCouro() {
		return qtItemPedidoCompraCouro;
	}

	public void setQtItemPedidoCompraCouro(Double qtItemPedidoCompraCouro) {
		this.qtItemPedidoCompraCouro = qtItemPedidoCompraCouro;
	}

	public Double getQtPelesItem() {
		return qtPelesItem;
	}

	public void setQtPelesItem(Double qtPelesItem) {
		this.qtPelesItem = qtPelesItem;
	}

	public Double getQtPesQuadradosItem() {
		return qtPesQuadradosItem;
	}

	public void setQtPesQuadradosItem(Double qtPesQuadradosItem) {
		this.qtPesQuadradosItem = qtPesQuadradosItem;
	}

	public Integer getIdPedidoCompraCouro() {
		return idPedidoCompraCouro;
	}

	public void setIdPedidoCompraCouro(Integer idPedidoCompraCouro) {
		this.idPedidoCompraCouro = idPedidoCompraCouro;
	}
	
	/**
	 * Uses Joda's short date style, which depends on the locale, so the printed layout follows the
	 * JVM's default locale.
	 */
	public String getDtPrevistaChegadaFormatado(){ 
		 return DateTimeFormat.shortDate().print(getDtPrevistaChegada()).toString();
	}
	
	/**
	 * Same locale-dependent short-style formatting as getDtPrevistaChegadaFormatado, applied to
	 * the order date.
	 */
	public String getDtPedidoCompraCouroFormatado(){ 
		 return DateTimeFormat.shortDate().print(getDtPedidoCompraCouro()).toString();
	}
	
	/**
	 * Takes the month from the expected arrival date, not the order date, via
	 * DateUtils.retornaMes, and passes it to DateUtils.mesPorExtensoLocalDate for the name.
	 */
	public String getMesPedidoCompraPorExtenso(){
		return DateUtils.mesPorExtensoLocalDate(DateUtils.retornaMes(getDtPrevistaChegada()));
	}

	public void setTxComercialInvoice(String txComercialInvoice) {
		this.txComercialInvoice = txComercialInvoice;
	}

	public String getTxComercialInvoice() {
		return txComercialInvoice;
	}

	/**
	 * Same short-style formatting, applied to the expected inspection date.
	 */
	public String getDtPrevistaInspecaoFormatado(){ 
		 return DateTimeFormat.shortDate().print(getDtPrevistaInspecao()).toString();
	}

}
