/*
 * Bundles an order item with its production routes, a reference route item, the order items
 * already in use, two lot quantities with two units, and two DetalheCaracteristica values. It
 * passes them between callers as one Serializable object. Accessors only store and return
 * references, with no copying or checks. The one derived value, getProdutoEmElaboracao, picks a
 * product from the current roteiroItemPedido.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.io.Serializable;
import java.util.List;

public class LiberacaoItemPedidoProgramacaoDTO implements Serializable {
	
	/**
	 * The list reference is kept as given, so a caller that later changes the list also changes
	 * what this object returns.
	 */
	private List<RoteiroItemPedido> roteirosItensPedidos;
	/**
	 * getProdutoEmElaboracao reads only this single route, not the list above.
	 */
	private RoteiroItemPedido roteiroItemPedido;
	private ItemRoteiroProducao itemRoteiroProducaoReferencia;
	private List<ItemPedido> itensPedidosEmUso;
	private ItemPedido itemPedido;
	/**
	 * The two quantities are set independently, and no code here converts one into the other.
	 */
	private Double quantidadeLoteEconomico;
	private Double quantidadeLoteEconomicoGer;
	private UnidadeMedida unidadeMedidaLote;
	private UnidadeMedida unidadeMedidaGerLote;
	private DetalheCaracteristica espessuraFinal;
	private DetalheCaracteristica estadoPeleFinal;

	public Double getQuantidadeLoteEconomicoGer() {
		return quantidadeLoteEconomicoGer;
	}
	
	public Double getQuantidadeLoteEconomico() {
		return quantidadeLoteEconomico;
	}
	
	public ItemPedido getItemPedido() {
		return itemPedido;
	}
	
	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}
	
	public List<RoteiroItemPedido> getRoteirosItensPedidos() {
		return roteirosItensPedidos;
	}
	
	public ItemRoteiroProducao getItemRoteiroProducaoReferencia() {
		return itemRoteiroProducaoReferencia;
	}
	
	public void setItemRoteiroProducaoReferencia(
			ItemRoteiroProducao itemRoteiroProducaoReferencia) {
		this.itemRoteiroProducaoReferencia = itemRoteiroProducaoReferencia;
	}
	
	public List<ItemPedido> getItensPedidosEmUso() {
		return itensPedidosEmUso;
	}
	
	public void setItensPedidosEmUso(List<ItemPedido> itensPedidosEmUso) {
		this.itensPedidosEmUso = itensPedidosEmUso;
	}
	
	public UnidadeMedida getUnidadeMedidaLote() {
		return unidadeMedidaLote;
	}

	public void setUnidadeMedidaLote(UnidadeMedida unidadeMedidaLote) {
		this.unidadeMedidaLote = unidadeMedidaLote;
	}

	public UnidadeMedida getUnidadeMedidaGerLote() {
		return unidadeMedidaGerLote;
	}

	public void setUnidadeMedidaGerLote(UnidadeMedida unidadeMedidaGerLote) {
		this.unidadeMedidaGerLote = unidadeMedidaGerLote;
	}

	public void setRoteirosItensPedidos(
			List<RoteiroItemPedido> roteirosItensPedidos) {
		this.roteirosItensPedidos = roteirosItensPedidos;
	}
	
	
	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.roteiroItemPedido = roteiroItemPedido;
	}
	
	public void setItemPedido(ItemPedido itemPedido) {
		this.itemPedido = itemPedido;
	}
	
	public void setQuantidadeLoteEconomico(Double quantidadeLoteEconomico) {
		this.quantidadeLoteEconomico = quantidadeLoteEconomico;
	}
	
	public void setQuantidadeLoteEconomicoGer(Double quantidadeLoteEconomicoGer) {
		this.quantidadeLoteEconomicoGer = quantidadeLoteEconomicoGer;
	}

	public DetalheCaracteristica getEspessuraFinal() {
		return espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		this.espessuraFinal = espessuraFinal;
	}

	public DetalheCaracteristica getEstadoPeleFinal() {
		return estadoPeleFinal;
	}

	public void setEstadoPeleFinal(DetalheCaracteristica estadoPeleFinal) {
		this.estadoPeleFinal = estadoPeleFinal;
	}
	// Produto do roteiro; sem ele, o produto da cor da espessura do roteiro
	public Produto getProdutoEmElaboracao(){
		// First choice is the product set on the route itself. For example, a route with its own
		// product returns that product even if it also has an FtEspessuraItem.
		if(this.getRoteiroItemPedido()!=null && this.getRoteiroItemPedido().getProdutoEmElaboracao()!=null){
			return this.getRoteiroItemPedido().getProdutoEmElaboracao();
		}else if(this.getRoteiroItemPedido()!=null && this.getRoteiroItemPedido().getFtEspessuraItem()!=null){
			// Fallback through FtEspessuraItem. Only the route and its FtEspessuraItem are
			// null-checked, so this chain expects an FtEspessura with an FtCor to be present.
			return this.getRoteiroItemPedido().getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao();
		} else {
			// Reached when there is no route, or when the route has neither a product nor an
			// FtEspessuraItem; the caller receives null.
			return null;
		}
	}

}
