/*
 * Carries the data of one leather purchase-order item for a conference mail. It holds the order
 * number, year, id, date and currency code, the supplier code and name, and the item, its economic
 * index and its product as domain objects. It is a plain Serializable holder with getters and
 * setters and no logic or checks, so every field stays null until set.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MailConferenciaPedidoCompraCouroDTO implements Serializable {
	
	//pedido 
	private Long nrPedidoCompraCouro; 
	/**
	 * Year paired with nrPedidoCompraCouro for the order, while idPedidoCompraCouro holds a
	 * separate id.
	 */
	private Integer nrAno;
	private Integer cdFornecedor;
	private String nmFornecedor;
	//item pedido
	private ItemPedidoCompraCouro itemPedido;
	/**
	 * Kept as whole domain objects, unlike the supplier, which is carried only as a code and a
	 * name.
	 */
	private IndiceEconomico indiceEconomico;
	private Produto produto;
	private LocalDate dtPedido;
	private Integer idPedidoCompraCouro;
	/**
	 * Currency type kept as a raw code string, with no translation to display text here.
	 */
	private String dmTipoMoeda;

	
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}
	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public ItemPedidoCompraCouro getItemPedido() {
		return itemPedido;
	}
	public void setItemPedido(ItemPedidoCompraCouro itemPedido) {
		this.itemPedido = itemPedido;
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public void setDtPedido(LocalDate dtPedido) {
		this.dtPedido = dtPedido;
	}
	public LocalDate getDtPedido() {
		return dtPedido;
	}
	public void setIdPedidoCompraCouro(Integer idPedidoCompraCouro) {
		this.idPedidoCompraCouro = idPedidoCompraCouro;
	}
	public Integer getIdPedidoCompraCouro() {
		return idPedidoCompraCouro;
	}
	public void setDmTipoMoeda(String dmTipoMoeda) {
		this.dmTipoMoeda = dmTipoMoeda;
	}
	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}
	
}
