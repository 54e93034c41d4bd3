/*
 * Creates new links between selected production orders and the route steps of chosen order items,
 * writing one movement per link. saveVinculoPedidoOP walks the items, then each item's route steps
 * reloaded by id, then each selected order, so every combination gets one link. For example, 2
 * items with 3 steps each and 2 orders give 12 links and 12 movements. Movement sequences come
 * from a per-item counter kept only for one call.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoProdutoFinalVersusPedidoService;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.dao.VinculaPedidoOpDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.VinculaPedidoOpFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class VinculaPedidoOpService {

	@Resource
	protected VinculaPedidoOpDAO vinculaPedidoOpDAO;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;
	
	@Resource
	private OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;
	
	public VinculaPedidoOpService() {
		super();
	}

	/**
	 * Captura pedidos op a partir de um roteiro item pedido.
	 * 
	 * @param roip
	 * @return
	 * @throws AntaraException
	 */
	public List<PedidoOp> queryPedidoOp(RoteiroItemPedido roip) throws AntaraException {

		return vinculaPedidoOpDAO.queryPedidoOp(roip);

	}

	/**
	 * Each link carries the full order quantities of its item on every step, not a share split
	 * across steps.
	 */
	public void saveVinculoPedidoOP(VinculaPedidoOpFilter filter) throws AntaraException {

		Map<Integer, Integer> map = new HashMap<>();
		PedidoOp newPedidoOp;
		
		for (ItemPedido itpe : filter.getListItemPedido()) {
			// Reassigning the loop variable to the reloaded step leaves the item's list as it is.
			// Only the fresh copy is linked and used for the sequence lookup.
			for (RoteiroItemPedido roteiroItemPedido: itpe.getRoteirosItensPedidos()) {
				// Recarrega o roteiro item pedido pelo id.
				roteiroItemPedido = vinculaPedidoOpDAO.getRoteiroItemPedido(roteiroItemPedido.getIdRoteiroItemPedido());
				for (OrdemProducao orpr : filter.getListOrdensProducoesSelecionadas()) {
					newPedidoOp = new PedidoOp();
					newPedidoOp.setRoteiroItemPedido(roteiroItemPedido);
					newPedidoOp.setOrdemProducao(orpr);
					newPedidoOp.setQtGerencial(itpe.getQtPedidoGer());
					newPedidoOp.setQtPrincipal(itpe.getQtPedido());
					newPedidoOp.setUsuarioStamp(filter.getNmUsuario());
					
					// Runs before the save, so if it throws, this link and its movement are not
					// saved and the remaining combinations are not processed.
					ordemProducaoProdutoFinalVersusPedidoService.validaProdutoFinaoOpContraItemPedidoRelacionado(newPedidoOp.getOrdemProducao());
					
					vinculaPedidoOpDAO.savePedidoOP(newPedidoOp);
					
					// With no item set on the filter, the link's own item is the destination; the
					// filter is left unchanged. Every movement goes to the route step's item and
					// draws the next sequence for it. Only the destination text in the note
					// changes with the destination item.
					ItemPedido itemPedidoDestino = filter.getItemPedido() != null ? filter.getItemPedido() : itpe;
					vinculaPedidoOpDAO.saveMovimentoPedido(createMovimentoPedido(filter, newPedidoOp, itemPedidoDestino, getMaxSqMovimentoPedido(map, roteiroItemPedido.getItemPedido())));
				}
			}
		}
	}
	
	/**
	 * Builds an unsaved type "L" movement on the link's item, using company from the production
	 * order, client from the item's order, the link's quantities, today's date and a fixed program
	 * code. The note names the filter's route step item as origin and the given item as
	 * destination.
	 */
	private MovimentoPedido createMovimentoPedido(VinculaPedidoOpFilter vincPedidoOp, PedidoOp peop, ItemPedido itemPedidoDestino, Integer sqMovimento) {
		ItemPedido itemPedido = peop.getRoteiroItemPedido().getItemPedido();
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		
		movimentoPedido.setEmpresa(peop.getOrdemProducao().getEmpresa());
		movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
		movimentoPedido.setDmTipoMovimentoPedido("L");
		movimentoPedido.setCdPrograma("528");
		movimentoPedido.setDtMovimento(new LocalDate());
		movimentoPedido.setItemPedido(itemPedido);
		movimentoPedido.setQtMovimento(peop.getQtPrincipal());
		movimentoPedido.setQtMovimentoGer(peop.getQtGerencial());
		movimentoPedido.setUsuarioStamp(vincPedidoOp.getNmUsuario());
		movimentoPedido.setSqMovimentoPedido(sqMovimento);
		movimentoPedido.setTxObservacao(DefaultMessages.get("VINCULO") + " - "
				+ DefaultMessages.get("PEDIDO_ORIGEM") + ": " 
				+ vincPedidoOp.getRoteiroItemPedido().getItemPedido().toFormattedString() + " "
				+ DefaultMessages.get("PEDIDO_DESTINO") + ": "
				+ itemPedidoDestino.toFormattedString());
		return movimentoPedido;
	}
	
	/**
	 * Hands out movement sequences per item id within one call. The first request uses
	 * getLastSequenceMovimentoPedido's value unchanged, and each later one adds one. So an item
	 * with 3 steps and 2 selected orders, where the lookup returns 4, gets 4 through 9.
	 */
	private Integer getMaxSqMovimentoPedido(Map<Integer, Integer> map, ItemPedido itemPedido) {
		Integer sqMovimento = map.get(itemPedido.getIdItemPedido());
		if (sqMovimento == null) {
			 sqMovimento = movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido);
		} else {
			sqMovimento++;
		}
		map.put(itemPedido.getIdItemPedido(), sqMovimento);
		return sqMovimento;
	}
	
}
