/*
 * Carries an incoming leather purchase order header and its items for
 * IntegracaoPedidoCompraCouroBO.save. It also implements Fornecedor, so the same object can be
 * passed to supplier integration when the supplier has to be saved from its data. The order number
 * is stored in one field exposed under two property names, and addItem builds the item list on
 * demand.
 */
package com.belrifen.antara.materiais.comprascouro.integracao;

import com.belrifen.antara.geral.integracao.Fornecedor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PedidoCompraCouroDTO implements Serializable, Fornecedor {
	private Integer cdEmpresa;
	/**
	 * Used as the supplier key only when cdFornecedorCliente is null.
	 */
	private Integer cdFornecedor;
	private String cdFornecedorCliente;
	private String nmFornecedor;
	private Integer idCidade;
	/**
	 * Backs both getNrPedidoCompraCouro and getNrPedidoCompraCouroCliente, so setting either
	 * property changes the same value.
	 */
	private Long nrPedidoCompraCouroCliente;
	/**
	 * Its year is half of the key used to find an existing order.
	 */
	private Date dtPedidoCompraCouro;
	private Integer idIndiceEconomico;
	private Integer idLocalizacaoEstoque;
	private List<ItemPedidoCompraCouroDTO> itens;
	
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	public Date getDtPedidoCompraCouro() {
		return dtPedidoCompraCouro;
	}
	public void setDtPedidoCompraCouro(Date dtPedidoCompraCouro) {
		this.dtPedidoCompraCouro = dtPedidoCompraCouro;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	/**
	 * Another name for nrPedidoCompraCouroCliente; the integration reads the order number through
	 * this getter.
	 */
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouroCliente;
	}
	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouroCliente = nrPedidoCompraCouro;
	}
	public List<ItemPedidoCompraCouroDTO> getItens() {
		return itens;
	}
	public void setItens(List<ItemPedidoCompraCouroDTO> itens) {
		this.itens = itens;
	}
	@Override
	public Integer getIdCidade() {
		return idCidade;
	}
	public void setIdCidade(Integer idCidade) {
		this.idCidade = idCidade;
	}
	@Override
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public Long getNrPedidoCompraCouroCliente() {
		return nrPedidoCompraCouroCliente;
	}
	public void setNrPedidoCompraCouroCliente(Long nrPedidoCompraCouroCliente) {
		this.nrPedidoCompraCouroCliente = nrPedidoCompraCouroCliente;
	}
	@Override
	public String getCdFornecedorCliente() {
		return cdFornecedorCliente;
	}
	public void setCdFornecedorCliente(String cdFornecedorCliente) {
		this.cdFornecedorCliente = cdFornecedorCliente;
	}
	
	/**
	 * Creates the list on the first add, so a DTO built only through addItem never has a null
	 * list.
	 */
	public void addItem(ItemPedidoCompraCouroDTO itemPedido) {
		if (itens == null) {
			setItens(new ArrayList<>());
		}
		
		getItens().add(itemPedido);
	}
	
}
