/*
 * Serializable row of the order search, filled by property name from the HQL aliases in
 * PesquisaPedidoDAO. Renaming a field therefore means renaming its alias too. Besides plain
 * accessors, it gives the situation code as display text.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class PesquisaPedidoView implements Serializable {
	private Integer idPedido; 
	private String nmEmpresa;
	private String nmTipoPedido;
	private Integer nrAno;
	private Integer nrPedido;
	private String nrPedidoCliente;
	private String nmCliente;
	private String dmSituacao;

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	/**
	 * This is computed on every call, not stored. The dmSituacao code is looked up in the
	 * situacaoPedido domain from DomainFactory, and that option's meaning is turned into a string.
	 */
	public String getTxSituacao(){
		return DomainFactory.situacaoPedido().getDomainOption(dmSituacao).getMeaning().toString();
	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

}
