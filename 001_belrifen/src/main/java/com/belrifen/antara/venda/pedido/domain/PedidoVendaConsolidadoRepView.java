package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Classe criada para mostrar os dados para o Relatório de Pedidos de Venda consolidados
 * 
 * Esta classe representa o pedido agrupado por artigos
 */

public class PedidoVendaConsolidadoRepView implements Serializable {

		private Integer nrPedido;
		private String nrPedidoRepresentante;
		private String nmCliente;
		private String nmTipoPedido;
		private LocalDate dtEmissao;
		/**
		 * Key is artigo+classe+tamanho+espessura concatenated with no separator, so ("AB","C") and
		 * ("A","BC") collide. Missing parts count as "".
		 */
		private Map<String,PedidoVendaConsolidadoArtigoRepView> itensPedidosPorCaracteristica = new HashMap<String,PedidoVendaConsolidadoArtigoRepView>();
		

	
		
		//Constructores
		public PedidoVendaConsolidadoRepView(){
			
		}
		
		/**
		 * getRepresentante() and getTipoPedido() must be non-null. A null customer order number
		 * prints as "null" in nrPedidoRepresentante.
		 */
		public PedidoVendaConsolidadoRepView(Pedido pedido, PedidoVendaConsolidadoRepFilter filter){
			this();
			setNrPedido(pedido.getNrPedido());
			setNrPedidoRepresentante(pedido.getNrPedidoCliente() + " - " + pedido.getRepresentante().getNmFantasia());
			setNmTipoPedido(pedido.getTipoPedido().getNmTipoPedido());
			setDtEmissao(pedido.getDtEmissao());
			if (pedido.getCliente() != null){
				setNmCliente(pedido.getCliente().getNmFantasia());
			}
			//Agregar os itens do pedido por Artigo + Classe + Tamanho + Espessura
			List<ItemPedido> itensPedidos = pedido.getItensPedidos();
			if (CollectionsUtil.isNotEmpty(itensPedidos)){
				for (ItemPedido itemPedido : itensPedidos) {
					// Items rejected by the situation or product filter are dropped, so an order
					// can end up with no articles.
					if (filter.permiteItemPedido(itemPedido) && filter.permiteProduto(itemPedido.getProduto())){
						addArtigoDoItemPedido(itemPedido);
					}
				}
			}
		}
		
		
		public Integer getNrPedido() {
			return nrPedido;
		}
		public void setNrPedido(Integer nrPedido) {
			this.nrPedido = nrPedido;
		}

		public String getNrPedidoRepresentante() {
			return nrPedidoRepresentante;
		}
		public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
			this.nrPedidoRepresentante = nrPedidoRepresentante;
		}

		public String getNmCliente() {
			return nmCliente;
		}
		public void setNmCliente(String nmCliente) {
			this.nmCliente = nmCliente;
		}

		public String getNmTipoPedido() {
			return nmTipoPedido;
		}
		public void setNmTipoPedido(String nmTipoPedido) {
			this.nmTipoPedido = nmTipoPedido;
		}
		
		/**********************Logica de criacao e agrupamento de Artigos******************************************/
		public void addArtigoDoItemPedido(ItemPedido itemPedido){
			//Verifica se já tem um item de pedido do mesmo tipo
			String caracteristicasItpe = buildCaracteristicasItpe(itemPedido);
			PedidoVendaConsolidadoArtigoRepView artigoRepView = itensPedidosPorCaracteristica.get(caracteristicasItpe);
			if (artigoRepView == null){
				artigoRepView = new PedidoVendaConsolidadoArtigoRepView(itemPedido);
				itensPedidosPorCaracteristica.put(caracteristicasItpe, artigoRepView);
			}else{
				//Se já tem o adiciona somente a cor ao artigo que já tem um item do tipo do item de pedido
				artigoRepView.addCorDoItemPedido(itemPedido);
			}
		}
		
		/**
		 * Must derive class the same way as the PedidoVendaConsolidadoArtigoRepView constructor;
		 * null parts become "" here but null there.
		 */
		public String buildCaracteristicasItpe(ItemPedido itemPedido){
			String nmArtigo = (itemPedido.getArtigo() != null) ? itemPedido.getArtigo().getNmDetalheCaracteristica() : "";
			String nmTamanho = (itemPedido.getTamanho() != null) ? itemPedido.getTamanho().getNmDetalheCaracteristica() : "";
			String nmEspessura = (itemPedido.getEspessuraFinal() != null) ? itemPedido.getEspessuraFinal().getNmDetalheCaracteristica() : "";

			String nmClasse = "";
			//Somente quando o item de pedido possuir uma modulo, deve ser considerada a classe da sua respectiva modulacao do item de pedido
			if (CollectionsUtil.isNotEmpty(itemPedido.getModulacoesItensPedidos()) && itemPedido.getModulacoesItensPedidos().size() == 1){
				ModulacaoItemPedido modulacaoItemPedido = itemPedido.getModulacoesItensPedidos().get(0);
				nmClasse = (modulacaoItemPedido.getClasse() != null) ? modulacaoItemPedido.getClasse().getNmDetalheCaracteristica() : "";
			}else{
				Produto produto = itemPedido.getProduto();
				nmClasse = (produto.getClasse() != null) ? produto.getClasse().getNmDetalheCaracteristica() : "";
			}
			
			return nmArtigo.concat(nmClasse).concat(nmTamanho).concat(nmEspessura);
		}
		
		/**
		 * Returns a new list sorted by article name, with null names last. Changes to it do not
		 * affect the grouping map.
		 */
		public List<PedidoVendaConsolidadoArtigoRepView> getArtigos() {
			ArrayList<PedidoVendaConsolidadoArtigoRepView> result = new ArrayList<PedidoVendaConsolidadoArtigoRepView>(this.itensPedidosPorCaracteristica.values());
			Collections.sort(result);
			return result;
		}

		
		public LocalDate getDtEmissao() {
			return dtEmissao;
		}

		public void setDtEmissao(LocalDate dtEmissao) {
			this.dtEmissao = dtEmissao;
		}
}
