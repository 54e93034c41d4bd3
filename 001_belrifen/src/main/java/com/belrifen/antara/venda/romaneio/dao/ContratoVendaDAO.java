/*
 * Contract for saving and removing the links between contract items and Romaneio or Pedido items,
 * and for resetting an ItemContratoVendas situation.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.venda.contrato.domain.ItemContratoPedido;
import com.belrifen.antara.venda.contrato.domain.ItemContratoRomaneio;
import com.belrifen.antara.venda.contrato.domain.ItemContratoVendas;
import com.belrifen.antara.venda.contrato.domain.RomaneioItemContrato;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

public interface ContratoVendaDAO {

	void save(RomaneioItemContrato bean);

	void save(ItemContratoRomaneio bean);

	void save(ItemContratoPedido item);

	/**
	 * Removes the RomaneioItemContrato records matching a romaneio number, a pedido number and a
	 * company code.
	 */
	void estornaRomaneioItemContrato(Integer nrRomaneios, Integer nrPedidos,Integer cdEmpresa);

	void estornaItemContratoPedido(ItemPedido itemPedido);

	void estornaItemContratoRomaneio(ItemPedido itemPedido);

	void atualizaSituacaoItemContratoVendas(ItemContratoVendas item);

}
