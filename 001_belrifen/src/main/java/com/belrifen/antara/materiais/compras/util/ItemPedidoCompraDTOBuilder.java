/*
 * Turns purchase order items into ItemPedidoCompraDTO objects. Each one carries the item's
 * remaining balance both in the order's own units and in the product's delivery units, along with
 * its unit prices. transformerItemPedidoCompraDTO loads the company's ParametroMaterial once and
 * passes it to createItemPedidoCompraDTO for every item. That method picks the delivery units from
 * the parameters, converts the balances and then calls geraValoresUnitarios for the prices, with
 * every conversion going through ConversorUnidadeMedidaService.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraDTO;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemPedidoCompraDTOBuilder {

	@Resource
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	protected ParametroMaterialBO parametroMaterialBO;

	public List<ItemPedidoCompraDTO> transformerItemPedidoCompraDTO(Empresa empresa, List<ItemPedidoCompra> listItemPedidoCompra) {
		ParametroMaterial parametroMaterial = this.parametroMaterialBO.get(empresa);
		List<ItemPedidoCompraDTO> listItemPedidoCompraDTO = new ArrayList<ItemPedidoCompraDTO>();
		// Processing stops at the first item that fails: its exception is rewrapped with the order
		// number, and the DTOs built so far are not returned.
		for (ItemPedidoCompra itemPedidoCompra : listItemPedidoCompra) {
			try {

				ItemPedidoCompraDTO itemPedidoCompraDTO = createItemPedidoCompraDTO(parametroMaterial, itemPedidoCompra);
				listItemPedidoCompraDTO.add(itemPedidoCompraDTO);

			} catch (Exception e) {
				// The new exception keeps the original exception's message, so it shows both which
				// order failed and why.
				I18nMessage message = createI18NMessageWithNrPedido(itemPedidoCompra, e);
				throw new BusinessRuntimeInternationalizedException(message);
			}
		}
		return listItemPedidoCompraDTO;

	}

	public ItemPedidoCompraDTO createItemPedidoCompraDTO(ParametroMaterial parametroMaterial, ItemPedidoCompra itemPedidoCompra) {

		// The delivery units are taken from the item for the given material parameters. The
		// balances are read in these units and then converted to the order's units.
		UnidadeMedida unidadeMedidaProduto = itemPedidoCompra.getUnidadeMedidaParaEntrega(parametroMaterial);
		UnidadeMedida unidadeMedidaGerProduto = itemPedidoCompra.getUnidadeMedidaParaEntregaGer(parametroMaterial);

		Double qtSaldoNaUnidadeMedidaProduto = itemPedidoCompra.getSaldoItemPedidoCompra();
		Double qtSaldoGerNaUnidadeMedidaGerProduto = itemPedidoCompra.getSaldoGerItemPedidoCompra();

		// Quantities are converted from the product's delivery unit to the order item's unit. The
		// DTO keeps both forms, so callers can show either one without converting again.
		Double qtSaldoNaUnidadeMedidaDoPedido = (Double) this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaProduto, itemPedidoCompra.getUnidadeMedida(), qtSaldoNaUnidadeMedidaProduto, true);
		Double qtSaldoGerNaUnidadeMedidaGerDoPedido = (Double) this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGerProduto, itemPedidoCompra.getUnidadeMedidaGer(), qtSaldoGerNaUnidadeMedidaGerProduto, true);

		ItemPedidoCompraDTO itemDTO = new ItemPedidoCompraDTO();
		itemDTO.setItemPedidoCompra(itemPedidoCompra);
		itemDTO.setQtSaldo(qtSaldoNaUnidadeMedidaDoPedido);
		itemDTO.setQtSaldoGerencial(qtSaldoGerNaUnidadeMedidaGerDoPedido);

		itemDTO.setQtSaldoNaUnidadeMedidaProduto(qtSaldoNaUnidadeMedidaProduto);
		itemDTO.setQtSaldoGerencialNaUnidadeMedidaProduto(qtSaldoGerNaUnidadeMedidaGerProduto);

		itemDTO.setUnidadeMedidaItemPedido(itemPedidoCompra.getUnidadeMedida());
		itemDTO.setUnidadeMedidaGerItemPedido(itemPedidoCompra.getUnidadeMedidaGer());

		itemDTO.setUnidadeMedidaProduto(unidadeMedidaProduto);
		itemDTO.setUnidadeMedidaGerProduto(unidadeMedidaGerProduto);

		itemDTO.setTxObservacaoItemPedido(itemPedidoCompra.getTxObservacao());

		geraValoresUnitarios(parametroMaterial, itemPedidoCompra, itemDTO);
		return itemDTO;
	}

	protected void geraValoresUnitarios(ParametroMaterial parametroMaterial, ItemPedidoCompra itemPedidoCompra, ItemPedidoCompraDTO itemPedidoCompraDTO) {
		List<ValorUnitarioDTO> valoresUnitariosDTO = new ArrayList<ValorUnitarioDTO>();
		// One ValorUnitarioDTO is built for each index entry of the item, in the item's own order.
		// An item with no entries gets an empty list.
		for (ItemPedidoCompraIdx itemPedidoCompraIdx : itemPedidoCompra.getItensPedidosComprasIdx()) {
			Double vlUnitario = itemPedidoCompraIdx.getVlUnitario();
			// Prices are converted in the opposite direction from balances, from the order item's
			// unit to the delivery unit, using the monetary conversion instead of the quantity
			// one.
			Double vlUnitarioNaUnidadeMedidaProduto = (Double) this.conversorUnidadeMedidaService.converteValoreMonetarios(itemPedidoCompra.getUnidadeMedida(),
			itemPedidoCompra.getUnidadeMedidaParaEntrega(parametroMaterial), vlUnitario);

			ValorUnitarioDTO valorUnitarioDTO = new ValorUnitarioDTO();
			valorUnitarioDTO.setVlUnitario(vlUnitario);
			valorUnitarioDTO.setVlUnitarioUnidadeMedidaProduto(vlUnitarioNaUnidadeMedidaProduto);
			valorUnitarioDTO.setVlIndEconomico(itemPedidoCompraIdx.getVlIndEconomico());
			valorUnitarioDTO.setParametroIndexador(itemPedidoCompraIdx.getParametroIndexador());

			valoresUnitariosDTO.add(valorUnitarioDTO);
		}
		itemPedidoCompraDTO.setValoresUnitariosDTO(valoresUnitariosDTO);
	}

	/**
	 * Builds a message from the translated PEDIDO text, a space, the order number, " : " and the
	 * cause's message. The item must belong to an order that has a number.
	 */
	private I18nMessage createI18NMessageWithNrPedido(ItemPedidoCompra itemPedidoCompra, Exception e) {
		String nrPedido = itemPedidoCompra.getPedidoCompra().getNrPedidoCompra().toString();
		I18nMessage message = I18nMessage.create();
		message.concatI18n("PEDIDO").concat(" ");
		message.concat(nrPedido).concat(" : ");
		message.concat(e.getMessage());
		return message;
	}
}
