/*
 * Carries one flat row of plain values for the facilitator generator: purchase order keys,
 * quantities and unit value, references held as numbers or text, company, configurator, user and
 * time stamp. Unlike the log beans it holds no other domain objects, only their numbers and codes,
 * and its setters fire no change events. Every field is a wrapper type left null until set, so
 * callers unboxing a Double, Integer or Long must handle null.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;
import java.util.Date;

public class GeradorFacilitadorDTO implements Serializable{

	private Long nrPedidoCompraCouro;
	private Integer nrAno;
	private Integer sqItemPedidoCompraCouro;
	/**
	 * These four Double fields share their names with the quantity and value fields of
	 * ItemGeradorFacilitadorLog.
	 */
	private Double vlUnitario;
	private Double quantidadeLoteExpediente;
	private Double quantidadeGer;
	private Double quantidade;
	private String usuarioStamp;
	/**
	 * ordemProducao and nrNotaFiscalFornecedor are kept as text while idNotaCliente and
	 * nrExpediente are numeric keys; GeradorFacilitadorLog holds the full objects for these
	 * instead.
	 */
	private String ordemProducao;
	private String nrNotaFiscalFornecedor;
	private Integer idNotaCliente;
	private Long nrExpediente;
	private Integer cdEmpresa;
	private Date dataStamp;
	private String nmConfiguradorFacilitador;
	/**
	 * Both the name and the code of the configurator are stored, not the ConfiguradorFacilitador
	 * object itself.
	 */
	private String cdConfiguradorFacilitador;
	/**
	 * Setters only assign; nothing is validated, converted or notified.
	 */
	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
		this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public void setQuantidadeLoteExpediente(Double quantidadeLoteExpediente) {
		this.quantidadeLoteExpediente = quantidadeLoteExpediente;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public void setOrdemProducao(String ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		this.idNotaCliente = idNotaCliente;
	}
	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	public void setNmConfiguradorFacilitador(String nmConfiguradorFacilitador) {
		this.nmConfiguradorFacilitador = nmConfiguradorFacilitador;
	}
	public void setCdConfiguradorFacilitador(String cdConfiguradorFacilitador) {
		this.cdConfiguradorFacilitador = cdConfiguradorFacilitador;
	}
	/**
	 * Getters return the stored reference or null; no defaults are filled in.
	 */
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public Integer getSqItemPedidoCompraCouro() {
		return sqItemPedidoCompraCouro;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public Double getQuantidadeLoteExpediente() {
		return quantidadeLoteExpediente;
	}
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public Long getNrExpediente() {
		return nrExpediente;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public String getNmConfiguradorFacilitador() {
		return nmConfiguradorFacilitador;
	}
	public String getCdConfiguradorFacilitador() {
		return cdConfiguradorFacilitador;
	}
	public String getOrdemProducao() {
		return ordemProducao;
	}
	
	
	
}
