/*
 * Turns one romaneio item into a pedido movement record and saves it. Company, item, client and
 * date are copied from the item and its romaneio. The romaneio's main and gerencial quantities are
 * converted toward the pedido item's units, and the code decides which converted value becomes the
 * main quantity and which the gerencial one. A sequence comes from movimentoPedidoBO, and the
 * finished record goes to romaneioPedidoService to be saved.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.romaneio.bo.RomaneioMovimentoEstoqueService;
import com.belrifen.antara.venda.romaneio.bo.RomaneioPedidoService;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class GeradorMovimentosPedidosEfetivacaoRomaneio {

	@Resource
	PedidoVolumeDAO pedidoVolumeDAOImpl;

	@Resource
	MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	RomaneioPedidoService romaneioPedidoService;

	@Resource
	RomaneioMovimentoEstoqueService romaneioMovimentoEstoqueService;

	@Resource
	FatorConversaoBO fatorConversaoBO;

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	public void movimentaPedidoRomaneio(RomaneioItem romaneioItem) {
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		movimentoPedido.setEmpresa(romaneioItem.getRomaneio().getEmpresa());
		movimentoPedido.setItemPedido(romaneioItem.getItemPedido());
		// Must come after the company and item setters above, since it reads both back from
		// movimentoPedido to look up the item's route.
		movimentoPedido.setRoteiroItemPedido(movimentoPedidoBO.getRoteiroItemPedido(movimentoPedido.getItemPedido(),movimentoPedido.getEmpresa()));
		movimentoPedido.setCliente(romaneioItem.getRomaneio().getCliente());
		movimentoPedido.setRomaneioItem(romaneioItem);
		movimentoPedido.setDmTipoMovimentoPedido("4"); //romaneio
		movimentoPedido.setCdPrograma("1063");
		
		UnidadeMedida unidadeMedidaRomaneio = romaneioItem.getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerencialRomaneio = romaneioItem.getUnidadeMedidaGer();
		
		UnidadeMedida unidadeMedidaItemPedido = romaneioItem.getItemPedido().getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerencialItemPedido = romaneioItem.getItemPedido().getUnidadeMedidaGer();
		
		// Converts the romaneio's main quantity from the romaneio's main unit, offering the item's
		// gerencial unit and then its main unit as targets; the result is not yet assigned to
		// either field.
		double qtMovimento = conversorUnidadeMedidaService.converteValorPrimeiraUnidadeConversivel(
				unidadeMedidaRomaneio,
				romaneioItem.getQtMovimento(),
				unidadeMedidaGerencialItemPedido,
				unidadeMedidaItemPedido
			).doubleValue();
		
		// Same conversion for the gerencial quantity, with the candidate order reversed: the
		// item's main unit first.
		double qtMovimentoGer = conversorUnidadeMedidaService.converteValorPrimeiraUnidadeConversivel(
				unidadeMedidaGerencialRomaneio,
				romaneioItem.getQtMovimentoGer(),
				unidadeMedidaItemPedido,
				unidadeMedidaGerencialItemPedido
			).doubleValue();
		
		// Compares measure types, not the units themselves. Take a romaneio counted by area, with
		// weight as gerencial, against an item sold by weight, with area as gerencial: the types
		// differ, so the converted main romaneio quantity becomes the movement's gerencial
		// quantity.
		if (unidadeMedidaItemPedido.getDmTipoMedida().equals(unidadeMedidaRomaneio.getDmTipoMedida()))
		{
			movimentoPedido.setQtMovimento(qtMovimento);
			movimentoPedido.setQtMovimentoGer(qtMovimentoGer);
		}
		else
		{
			movimentoPedido.setQtMovimento(qtMovimentoGer);
			movimentoPedido.setQtMovimentoGer(qtMovimento);
		}
		
		// The sequence is whatever movimentoPedidoBO returns for this pedido item at the time of
		// the call.
		movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(romaneioItem.getItemPedido()));
		movimentoPedido.setDtMovimento(romaneioItem.getRomaneio().getDtMovimento());
		movimentoPedido.setUsuarioStamp(romaneioItem.getUsuarioStamp());

		romaneioPedidoService.saveMovimentoPedido(movimentoPedido);
	}
}
