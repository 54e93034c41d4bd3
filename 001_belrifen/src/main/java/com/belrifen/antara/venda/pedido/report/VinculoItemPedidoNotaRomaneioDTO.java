/*
 * Links one order item to an ItemNotaCliente and a RomaneioItem, which are held as object
 * references. The item is given by id, sequence, order number, product code and name, main
 * quantity and value. Values go in through setters and come out unchanged, and both references
 * stay null until set.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.io.Serializable;

public class VinculoItemPedidoNotaRomaneioDTO implements Serializable {
	
	private Integer idItemPedido;
	private Integer sqItem;
	private Integer nrPedido;
	private String cdProduto;
	private String nmProduto;
	private Double qtPrincipalItem;
	private Double vlItem;
	/**
	 * Serializing this object also serializes the referenced ItemNotaCliente and RomaneioItem,
	 * since neither field is transient.
	 */
	private ItemNotaCliente itemNotaCliente;
	/**
	 * The accessors are named getRomaneitem and setRomaneitem, so bean-based tools see a property
	 * called romaneitem. Renaming only the field leaves that property name as it is, while
	 * renaming the accessors changes it.
	 */
	private RomaneioItem romaneitem;
	
	public Integer getIdItemPedido() {
		return idItemPedido;
	}
	
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
	
	public Integer getSqItem() {
		return sqItem;
	}
	
	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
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
	
	public Double getQtPrincipalItem() {
		return qtPrincipalItem;
	}
	
	public void setQtPrincipalItem(Double qtPrincipalItem) {
		this.qtPrincipalItem = qtPrincipalItem;
	}
	
	public Double getVlItem() {
		return vlItem;
	}
	
	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}
	
	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}
	
	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		this.itemNotaCliente = itemNotaCliente;
	}
	
	public RomaneioItem getRomaneitem() {
		return romaneitem;
	}
	
	public void setRomaneitem(RomaneioItem romaneitem) {
		this.romaneitem = romaneitem;
	}

}
