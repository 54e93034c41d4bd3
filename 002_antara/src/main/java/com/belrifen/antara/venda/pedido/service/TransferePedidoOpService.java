/*
 * Moves links between production orders and order route steps from an origin route step to a
 * destination one, recording each move as movements. transferePedidoOP scans the selected
 * production orders. For each link on the origin step it writes a removal movement, repoints the
 * link, validates the order's final product, writes a transfer movement and saves the link.
 * Movement sequences come from getMaxSqMovimentoPedido, which counts per order item within one
 * call.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoProdutoFinalVersusPedidoService;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.dao.TransferePedidoOpDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TransferePedidoOpFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TransferePedidoOpService {

	@Resource
	protected TransferePedidoOpDAO transferePedidoOpDAO;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;
	
	@Resource
	private OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;
	
	/**
	 * Captura pedidos op a partir de um roteiro item pedido.
	 * 
	 * @param roip
	 * @return
	 * @throws AntaraException
	 */
	public List<PedidoOp> queryPedidoOp(RoteiroItemPedido roip) throws AntaraException {

		return transferePedidoOpDAO.queryPedidoOp(roip);

	}

	/**
	 * A partir do roteiro do item pedido de origem (que possue o pedido op),
	 * transferir os pedidos op de um item pedido para outro item pedido.
	 * 
	 * @param filter
	 * @throws AntaraException 
	 */
	@IntegrationPoint(value = "TransferePedidoOp", methodAlias = "transferePedidoOP")
	@AntaraTransactional
	public void transferePedidoOP(TransferePedidoOpFilter filter) throws AntaraException {

		// Maps each item id to the last sequence handed out in this call. It starts empty on every
		// call, so numbering only continues across links of the same item within one transfer.
		Map<Integer, Integer> map = new HashMap<>();
		for (OrdemProducao orpr : filter.getListOrdensProducoesSelecionadas()) {
			for (PedidoOp peop : orpr.getPedidosOp()) {
				// Links are matched to the origin step by id with equals, so links of the selected
				// orders on other steps stay as they are. The first movement is built before
				// repointing, so it lands on the origin item. The second is built after, so it
				// lands on the destination item.
				if (peop.getRoteiroItemPedido().getIdRoteiroItemPedido()
						.equals(filter.getRoteiroItemPedidoOrigem().getIdRoteiroItemPedido())) {

					// Gerar histórico 1
					transferePedidoOpDAO.saveMovimentoPedido(createMovimentoPedido(filter, peop, getMaxSqMovimentoPedido(map, peop), DefaultMessages.get("REMOVIDO") ));
					
					// Remover o vinculo anterior
					peop.setRoteiroItemPedido(filter.getRoteiroItemPedidoDestino());
					
					// Valida o produto final da OP contra o item pedido relacionado
					ordemProducaoProdutoFinalVersusPedidoService.validaProdutoFinaoOpContraItemPedidoRelacionado(peop.getOrdemProducao());
					
					// Gerar histórico 2
					transferePedidoOpDAO.saveMovimentoPedido(createMovimentoPedido(filter, peop, getMaxSqMovimentoPedido(map, peop), DefaultMessages.get("PEDIDO_TRANSFERIDO") ));

					// Salva o pedido op com o novo vínculo.
					transferePedidoOpDAO.savePedidoOP(peop);
					
					

				}
			}
		}
	}
	
	/**
	 * Builds an unsaved type "L" movement for the item that the link points to at call time.
	 * Company comes from the production order, client from the item's order, quantities from the
	 * link, and the date is today. The note joins the given text with the formatted origin and
	 * destination items from the filter.
	 */
	private MovimentoPedido createMovimentoPedido(TransferePedidoOpFilter transPedidoOpRQ, PedidoOp peop, Integer sqMovimento, String txObservacao) {
		ItemPedido itemPedido = peop.getRoteiroItemPedido().getItemPedido();
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		
		movimentoPedido.setEmpresa(peop.getOrdemProducao().getEmpresa());
		movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
		movimentoPedido.setDmTipoMovimentoPedido("L");
		movimentoPedido.setCdPrograma("1648");
		movimentoPedido.setDtMovimento(new LocalDate());
		movimentoPedido.setItemPedido(itemPedido);
		movimentoPedido.setQtMovimento(peop.getQtPrincipal());
		movimentoPedido.setQtMovimentoGer(peop.getQtGerencial());
		movimentoPedido.setUsuarioStamp(transPedidoOpRQ.getNmUsuario());
		movimentoPedido.setSqMovimentoPedido(sqMovimento);
		movimentoPedido.setTxObservacao(txObservacao + " - " 
				+ DefaultMessages.get("PEDIDO_ORIGEM") + ": " 
				+ transPedidoOpRQ.getRoteiroItemPedidoOrigem().getItemPedido().toFormattedString() + " "
				+ DefaultMessages.get("PEDIDO_DESTINO") + ": "
				+ transPedidoOpRQ.getRoteiroItemPedidoDestino().getItemPedido().toFormattedString());
		return movimentoPedido;
	}
	
	/**
	 * Returns the sequence for the next movement of the link's current item. The first request for
	 * an item uses the value from getLastSequenceMovimentoPedido unchanged, and later requests in
	 * the same call add one to the stored value. So if the lookup returns 7, that item's movements
	 * get 7, 8, 9.
	 */
	private Integer getMaxSqMovimentoPedido(Map<Integer, Integer> map, PedidoOp pedidoOp) {
		ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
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
