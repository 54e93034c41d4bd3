/*
 * Builds a new order from a sample order. It copies the sample's properties into a fresh Pedido,
 * then resets identity, status, release flags and stamps. It also rebuilds each child collection
 * as new objects linked back to the new parent: items (with their modulations and index rows),
 * transports and export addresses. build() is the only public entry, and prepararNovoPedido walks
 * the nested prepara* methods depth-first. Every copy gets the usuarioStamp given to the
 * constructor.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.prospeccao.domain.ProspeccaoPedidoInterface;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

import org.joda.time.LocalDate;

/**
 Classe responsável por criar os pedidos de amostras dos itens de amostra
 **/
public class AmostraPedidoBuilderPedido implements ProspeccaoPedidoInterface {

	/**
	 * Source order; the builder only reads from it through getters and never calls a setter on it.
	 */
	private final Pedido amostraPedido;
	/**
	 * Written as usuarioStamp on the new order and on every child object it creates.
	 */
	private final String usuarioStamp;

	/**
	 * Construtor do builder de pedido amostra
	 * @param amostraPedido pedido amostra
	 * @param usuarioStamp usuário responsável pela ação
	 */
	public AmostraPedidoBuilderPedido(Pedido amostraPedido, String usuarioStamp) {
		this.amostraPedido = amostraPedido;
		this.usuarioStamp = usuarioStamp;
	}

	@Override
	public Pedido build() {
		Pedido pedido = new Pedido();
		// The copy must come before prepararNovoPedido, so the resets there overwrite the values
		// taken from the sample.
		BeanUtils.copy(amostraPedido, pedido);
		prepararNovoPedido(pedido);
		return pedido;
	}

	private void prepararNovoPedido(Pedido pedido) {
		// Order id and both order numbers are cleared so the copy keeps none of the sample's
		// identity.
		pedido.setIdPedido(null);
		// Status gets a fixed value, and the three release flags get "N" with their dates cleared,
		// so no approval on the sample carries over.
		pedido.setDmSituacao("0");
		pedido.setNrPedido(null);
		pedido.setNrPedidoCliente(null);
		pedido.setDmLiberacaoComercial("N");
		pedido.setDtLiberacaoComercial(null);
		pedido.setDmLiberacaoDirecao("N");
		pedido.setDtLiberacaoDirecao(null);
		pedido.setDmLiberacaoFinanceira("N");
		pedido.setDtLiberacaoFinanceira(null);
		// Emission date and year both come from the current date, not from the sample.
		pedido.setDtEmissao(new LocalDate());
		pedido.setNrAno(new LocalDate().getYear());
		pedido.setUsuarioStamp(usuarioStamp);
		pedido.setDataStamp(null);

		// Replaces whatever list the copy put here. The sample's item list is iterated without a
		// null check, so a null list throws NullPointerException.
		pedido.setItensPedidos(new ArrayList<ItemPedido>());
		for (ItemPedido itemAmostra : amostraPedido.getItensPedidos()){
			pedido.getItensPedidos().add(preparaItemPedido(itemAmostra,pedido));
		}
		pedido.setPedidosTransportes(new ArrayList<PedidoTransporte>());
		// Transports and export addresses are guarded by isNotEmpty, so a null or empty source
		// leaves an empty list on the new order.
		if (CollectionsUtil.isNotEmpty(amostraPedido.getPedidosTransportes())){
			for (PedidoTransporte pedidoTransporteAmostra : amostraPedido.getPedidosTransportes()){
				pedido.getPedidosTransportes().add(preparaPedidoTransporte(pedidoTransporteAmostra,pedido));
			}
		}
		pedido.setEnderecosExportacoes(new ArrayList<InvoiceEnderecoPedido>());
		if (CollectionsUtil.isNotEmpty(amostraPedido.getEnderecosExportacoes())) {
			for (InvoiceEnderecoPedido invoiceEnderecoAmostra : amostraPedido.getEnderecosExportacoes()) {
				pedido.getEnderecosExportacoes().add(preparaEnderecoInvoice(invoiceEnderecoAmostra,pedido));
			}
		}
		// Observations are never carried over; the new order starts with none.
		pedido.setPedidosObservacoes(new ArrayList<>());
	}

	/**
	 * Copies one export address, clears its id and data stamp, and points it at the new order.
	 */
	private InvoiceEnderecoPedido preparaEnderecoInvoice(InvoiceEnderecoPedido invoiceEnderecoAmostra, Pedido pedido) {
		InvoiceEnderecoPedido invoiceEnderecoPedido = new InvoiceEnderecoPedido();
		BeanUtils.copy(invoiceEnderecoAmostra,invoiceEnderecoPedido);
		invoiceEnderecoPedido.setDataStamp(null);
		invoiceEnderecoPedido.setIdInvoiceEndereco(null);
		invoiceEnderecoPedido.setUsuarioStamp(usuarioStamp);
		invoiceEnderecoPedido.setPedido(pedido);
		return invoiceEnderecoPedido;
	}

	/**
	 * Same pattern as the address copy, for one transport row.
	 */
	private PedidoTransporte preparaPedidoTransporte(PedidoTransporte pedidoTransporteAmostra, Pedido pedido) {

		PedidoTransporte pedidoTransporte = new PedidoTransporte();
		BeanUtils.copy(pedidoTransporteAmostra,pedidoTransporte);
		pedidoTransporte.setDataStamp(null);
		pedidoTransporte.setIdPedidoTransporte(null);
		pedidoTransporte.setUsuarioStamp(usuarioStamp);
		pedidoTransporte.setPedido(pedido);
		return pedidoTransporte;
	}

	/**
	 * Each item keeps a link to its sample item through setItemAmostra. Ordered quantities are set
	 * to 0.0 and delivery dates are cleared, so the caller must fill them in.
	 */
	private ItemPedido preparaItemPedido(ItemPedido itemAmostra,Pedido pedido) {
		ItemPedido itemPedido = new ItemPedido();
		BeanUtils.copy(itemAmostra,itemPedido);
		itemPedido.setPedido(pedido);
		itemPedido.setItemAmostra(itemAmostra);
		itemPedido.setQtPedido(0.0);
		itemPedido.setQtPedidoGer(0.0);
		itemPedido.setIdItemPedido(null);
		itemPedido.setUsuarioStamp(usuarioStamp);
		itemPedido.setDtEntrega(null);
		itemPedido.setDtEntregaOriginal(null);
		itemPedido.setDataStamp(null);
		itemPedido.setModulacoesItensPedidos(new ArrayList<ModulacaoItemPedido>());
		// Modulations and index rows are rebuilt one level deeper, each pointing back at the new
		// item rather than the sample item.
		for (ModulacaoItemPedido modulacaoItemAmostra : itemAmostra.getModulacoesItensPedidos()){
			itemPedido.getModulacoesItensPedidos().add(preparaModulacaoItemPedido(modulacaoItemAmostra,itemPedido));
		}
		itemPedido.setItensPedidosIdx(new ArrayList<ItemPedidoIdx>());
		for (ItemPedidoIdx itemAmostraIdx : itemAmostra.getItensPedidosIdx()){
			itemPedido.getItensPedidosIdx().add(preparaItemPedidoIdx(itemAmostraIdx,itemPedido));
		}
		// Commissions, movements, routings and production reservations are not copied; the item
		// starts with empty lists.
		itemPedido.setItensPedidosComissoesRepresentantes(new ArrayList<>());
		itemPedido.setMovimentosPedidos(new ArrayList<>());
		itemPedido.setRoteirosItensPedidos(new ArrayList<>());
		itemPedido.setItensPedidosComissoes(new ArrayList<>());
		itemPedido.setListaReservasPedidosProducoes(new ArrayList<>());
		return itemPedido;
	}

	private ItemPedidoIdx preparaItemPedidoIdx(ItemPedidoIdx itemAmostraIdx,ItemPedido itemPedido) {
		ItemPedidoIdx itemPedidoIdx = new ItemPedidoIdx();
		BeanUtils.copy(itemAmostraIdx,itemPedidoIdx);
		itemPedidoIdx.setDataStamp(null);
		itemPedidoIdx.setIdItemPedidoIdx(null);
		// Both unit values become 0.0, so the new order carries no prices from the sample.
		itemPedidoIdx.setVlUnitario(0.0);
		itemPedidoIdx.setVlUnitarioOp(0.0);
		itemPedidoIdx.setUsuarioStamp(usuarioStamp);
		itemPedidoIdx.setItemPedido(itemPedido);
		return itemPedidoIdx;
	}

	private ModulacaoItemPedido preparaModulacaoItemPedido(ModulacaoItemPedido modulacaoItemAmostra,ItemPedido itemPedido) {
		ModulacaoItemPedido modulacaoItemPedido = new ModulacaoItemPedido();
		BeanUtils.copy(modulacaoItemAmostra,modulacaoItemPedido);
		modulacaoItemPedido.setDataStamp(null);
		modulacaoItemPedido.setIdModulacaoItemPedido(null);
		modulacaoItemPedido.setItemPedido(itemPedido);
		modulacaoItemPedido.setUsuarioStamp(usuarioStamp);
		// A modulation owns its own index rows, which are rebuilt the same way and linked to the
		// new modulation.
		modulacaoItemPedido.setModulacoesItensPedidosIdx(new ArrayList<ModulacaoItemPedidoIdx>());
		for (ModulacaoItemPedidoIdx modulacaoItemAmostraIdx : modulacaoItemAmostra.getModulacoesItensPedidosIdx()){
			modulacaoItemPedido.getModulacoesItensPedidosIdx().add(preparaModulacaoItemPedidoIdx(modulacaoItemAmostraIdx,modulacaoItemPedido));
		}
		return modulacaoItemPedido;
	}

	private ModulacaoItemPedidoIdx preparaModulacaoItemPedidoIdx(ModulacaoItemPedidoIdx modulacaoItemAmostraIdx,ModulacaoItemPedido modulacaoItemPedido){
		ModulacaoItemPedidoIdx modulacaoItemPedidoIdx = new ModulacaoItemPedidoIdx();
		BeanUtils.copy(modulacaoItemAmostraIdx,modulacaoItemPedidoIdx);
		modulacaoItemPedidoIdx.setDataStamp(null);
		modulacaoItemPedidoIdx.setIdModulacaoItemPedidoIdx(null);
		modulacaoItemPedidoIdx.setModulacaoItemPedido(modulacaoItemPedido);
		modulacaoItemPedidoIdx.setUsuarioStamp(usuarioStamp);
		return modulacaoItemPedidoIdx;
	}
}
