/*
 * Bundles an invoice item with an optional production order, processing movement and order item,
 * all set through plain setters, and derives display values from them for text templates. The
 * derived getters read the stored references on each call rather than caching anything, so their
 * results follow the latest setter calls. The methods that walk the item's order movements,
 * production-order links or product read itemNotaCliente directly and need it set first. Only
 * getMovimentosPedidos returns an empty list when the item is absent.
 */
package com.belrifen.antara.venda.faturamento.template;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TextoItemNotaClienteView implements Serializable {
	private ItemNotaCliente itemNotaCliente;
	private OrdemProducao ordemProducao;
	private MovimentoBeneficiamento movimentoBeneficiamento;
	private ItemPedido itemPedido;
	
	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		this.itemNotaCliente = itemNotaCliente;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public MovimentoBeneficiamento getMovimentoBeneficiamento() {
		return movimentoBeneficiamento;
	}

	public void setMovimentoBeneficiamento(MovimentoBeneficiamento movimentoBeneficiamento) {
		this.movimentoBeneficiamento = movimentoBeneficiamento;
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		this.itemPedido = itemPedido;
	}	
	
	/**
	 * Joins the order number, the company letter code and the year letter with no separators, e.g.
	 * number 123, letter "B" and year "K" give "123BK"; an unset order yields an empty string
	 * rather than null.
	 */
	public String getTxOrdemProducaoFormatted() {
		StringBuilder builder = new StringBuilder();
		if(ordemProducao==null){
			return "";
		}
		builder.append(ordemProducao.getNrOrdemProducao());
		builder.append(ordemProducao.getEmpresa().getCdLetraEmpresa());
		builder.append(ordemProducao.getLetraAno().getTxLetraAno());
		return builder.toString();
	}	
	
	public ItemBeneficiamento getItemBeneficiamento() {
		return movimentoBeneficiamento==null?null:movimentoBeneficiamento.getItemBeneficiamento();
	}	
	
	/**
	 * Collects customer order numbers from the item's order movements, skipping movements without
	 * an order item or with an empty number; the set drops duplicates and keeps no particular
	 * order.
	 */
	public Set<String> getNrPedidosClientesUnicos() {		
		Set<String> set=new HashSet<String>();
		
		if (CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {			
			for (MovimentoPedido mp : itemNotaCliente.getMovimentosPedidos()) {
				if(mp.getItemPedido()!=null&&StringUtils.isNotEmpty(mp.getItemPedido().getNrPedidoCliente())){ 
					set.add(mp.getItemPedido().getNrPedidoCliente());
				}
			}
		}
		
		return set;
	}
	
	/**
	 * Walks the same movements but gathers the internal order numbers as text; unlike the customer
	 * variant it filters out only movements without an order item, not empty values.
	 */
	public Set<String> getNrPedidosUnicos() {
		
		Set<String> set=new HashSet<String>();
		
		if (CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {			
			for (MovimentoPedido mp : itemNotaCliente.getMovimentosPedidos()) {
				if(mp.getItemPedido()!=null){
					set.add(mp.getItemPedido().getPedido().getNrPedido().toString());
				}
			}
		}
		
		return set;
	}	

	public String getNrPedidoCliente() {	
		return getItemPedido().getNrPedidoCliente();
	}
	
	public List<MovimentoPedido> getMovimentosPedidos(){
		if (getItemNotaCliente() != null) {
			return getItemNotaCliente().getMovimentosPedidos();
		}
		return Collections.emptyList();	
	}

	/**
	 * Returns the item's own list when the utility check finds entries in it, otherwise the
	 * immutable empty list from Collections, so callers must not add to the result.
	 */
	public List<ItemNotaOrdemProducao> getItensNotasOrdensProducoes() {
		
		if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasOrdensProducoes())){
			return itemNotaCliente.getItensNotasOrdensProducoes();
		}
		
		return Collections.emptyList();	
	}

	public String getNmProduto() {		
		return  getItemNotaCliente().getProduto().getNmProduto();
	}
	
}
