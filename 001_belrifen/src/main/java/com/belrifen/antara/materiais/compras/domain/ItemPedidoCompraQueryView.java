/*
 * Holds twelve flat fields of a purchase-order item row, with plain getters and setters, no change
 * events and no mapping tags. Two derived getters turn dtEmissao and dmSituacao into display text,
 * each returning an empty string when its source is null, so callers can render any row without
 * null checks.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ItemPedidoCompraQueryView implements Serializable {

	// Fields
	private Integer idItemPedidoCompra;
	private String nmEmpresa;
	/**
	 * A Joda LocalDate, so it has no time or zone; getTxDtEmissao formats it for display.
	 */
	private LocalDate dtEmissao;
	private Integer nrPedidoCompra;
	private String nmFornecedor;
	private Integer sqItemPedidoCompra;
	private String nmProduto;
	private Double qtPedido;
	private String cdUnidadeMedida;
	private Double peIpi;
	private String dsEstruturaGerencial;
	/**
	 * Stores a code rather than text; getTxDmSituacao maps it to its meaning through
	 * DomainFactory.
	 */
	private String dmSituacao;

	/**
	 * @uml.property  name="idItemPedidoCompra"
	 */
	public Integer getIdItemPedidoCompra() {
		return idItemPedidoCompra;
	}

	/**
	 * @uml.property  name="idItemPedidoCompra"
	 */
	public void setIdItemPedidoCompra(Integer idItemPedidoCompra) {
		this.idItemPedidoCompra = idItemPedidoCompra;
	}

	/**
	 * @uml.property  name="nmEmpresa"
	 */
	public String getNmEmpresa() {
		return nmEmpresa;
	}

	/**
	 * @uml.property  name="nmEmpresa"
	 */
	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}	

	/**
	 * @uml.property  name="dtEmissao"
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * @uml.property  name="dtEmissao"
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}	

	/**
	 * @uml.property  name="nrPedidoCompra"
	 */
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	/**
	 * @uml.property  name="nrPedidoCompra"
	 */
	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		this.nrPedidoCompra = nrPedidoCompra;
	}	

	/**
	 * @uml.property  name="nmFornecedor"
	 */
	public String getNmFornecedor() {
		return nmFornecedor;
	}

	/**
	 * @uml.property  name="nmFornecedor"
	 */
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}	

	/**
	 * @uml.property  name="sqItemPedidoCompra"
	 */
	public Integer getSqItemPedidoCompra() {
		return sqItemPedidoCompra;
	}

	/**
	 * @uml.property  name="sqItemPedidoCompra"
	 */
	public void setSqItemPedidoCompra(Integer sqItemPedidoCompra) {
		this.sqItemPedidoCompra = sqItemPedidoCompra;
	}	

	/**
	 * @uml.property  name="nmProduto"
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @uml.property  name="nmProduto"
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}	

	/**
	 * @uml.property  name="qtPedido"
	 */
	public Double getQtPedido() {
		return qtPedido;
	}

	/**
	 * @uml.property  name="qtPedido"
	 */
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}	

	/**
	 * @uml.property  name="cdUnidadeMedida"
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @uml.property  name="cdUnidadeMedida"
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}	

	/**
	 * @uml.property  name="peIpi"
	 */
	public Double getPeIpi() {
		return peIpi;
	}

	/**
	 * @uml.property  name="peIpi"
	 */
	public void setPeIpi(Double peIpi) {
		this.peIpi = peIpi;
	}	

	/**
	 * @uml.property  name="dsEstruturaGerencial"
	 */
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	/**
	 * @uml.property  name="dsEstruturaGerencial"
	 */
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}	

	/**
	 * @uml.property  name="dmSituacao"
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @uml.property  name="dmSituacao"
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	/**
	 * Null gives ""; otherwise Joda's shortDate formatter prints with the JVM's default locale, so
	 * the same date reads differently under different locale settings.
	 */
	public String getTxDtEmissao() {
		return getDtEmissao() == null? "": DateTimeFormat.shortDate().print(getDtEmissao());
	}
	
	/**
	 * Null gives ""; otherwise the code is looked up in the situacaoPedidoCompra domain and the
	 * option's meaning is rendered with toString, so the text comes entirely from that domain
	 * definition.
	 */
	public String getTxDmSituacao() {
		return getDmSituacao()==null?"": DomainFactory.situacaoPedidoCompra().getDomainOption(getDmSituacao()).getMeaning().toString();
	}
}
