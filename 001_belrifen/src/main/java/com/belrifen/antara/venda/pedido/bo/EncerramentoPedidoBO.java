/*
 * Posts one MovimentoPedido for each selected MovimentoPedidoVendaView inside a transaction,
 * moving the whole remaining balance of the view's RoteiroItemPedido. All roteiro items are loaded
 * by id in one query, and each view is then matched to its item in memory. Each new movement is
 * added to the item's and the roteiro item's collections before MovimentoPedidoBO saves it.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoVendaView;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class EncerramentoPedidoBO {

  @Resource
  private DaoManager dao;

  @Resource
  private MovimentoPedidoBO movimentoPedidoBO;

  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public void saveListMovimentosPedidos(HashMap<String, Object> map) throws AntaraException {	  

	// The map must hold movimentosPedidosVenda, dtMovimento, usuarioStamp and dmTipoMovimento with
	// the types cast here. A value of the wrong type fails its cast.
	Set<MovimentoPedidoVendaView> movimentosPedidosVenda = (Set<MovimentoPedidoVendaView>) map.get("movimentosPedidosVenda");

	// Starting with 0 keeps the IN list valid when the set is empty. For example, ids 5 and 7 give
	// 'in (0,5,7)'.
	StringBuffer hqlIds = new StringBuffer("0");

	for (MovimentoPedidoVendaView baixa : movimentosPedidosVenda) {
	  hqlIds.append("," + baixa.getIdRoteiroItemPedido());
	}

	StringBuffer hql = new StringBuffer();
	hql.append("select roip ");
	hql.append("from RoteiroItemPedido as roip ");
	hql.append("where roip.idRoteiroItemPedido in (" + hqlIds.toString() + ")");

	List<RoteiroItemPedido> listRoteirosItensPedidos = dao.find(hql.toString());
	LocalDate dtMovimento = (LocalDate) map.get("dtMovimento");
	String nmUsuarioLogado = (String) map.get("usuarioStamp");
	String dmTipoMovimento = (String) map.get("dmTipoMovimento");
	MovimentoPedido movimentoPedido = null;
	RoteiroItemPedido roteiroItemPedido = null;

	for (MovimentoPedidoVendaView baixaPedidoVenda : movimentosPedidosVenda) {
	  roteiroItemPedido = null;
	  // This is a linear search for each view. A view whose id was not loaded is skipped and gets
	  // no movement.
	  for (RoteiroItemPedido roteiroItemPedidoFor : listRoteirosItensPedidos) {
		if (roteiroItemPedidoFor.getIdRoteiroItemPedido().equals(baixaPedidoVenda.getIdRoteiroItemPedido())) {
		  roteiroItemPedido = roteiroItemPedidoFor;
		  break;
		}
	  }
	  if (roteiroItemPedido != null) {
		movimentoPedido = new MovimentoPedido();
		movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
		movimentoPedido.setUsuarioStamp(nmUsuarioLogado);
		movimentoPedido.setEmpresa(roteiroItemPedido.getEmpresaFabricacao());
		movimentoPedido.setItemPedido(roteiroItemPedido.getItemPedido());
		movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(roteiroItemPedido.getItemPedido()));
		movimentoPedido.setDtMovimento(dtMovimento);
		// Both quantities take the roteiro item's current balances, so the movement covers all
		// that remains.
		movimentoPedido.setQtMovimento(roteiroItemPedido.getSaldoQuantidade());
		movimentoPedido.setQtMovimentoGer(roteiroItemPedido.getSaldoQuantidadeGerencial());
		movimentoPedido.setDmTipoMovimentoPedido(dmTipoMovimento);
		movimentoPedido.setCdPrograma("762");
		// The movement is added to both in-memory collections before saving, so the object graph
		// already holds it when saveMvtoPedido runs.
		movimentoPedido.getRoteiroItemPedido().getMovimentosPedidos().add(movimentoPedido);
		movimentoPedido.getItemPedido().getMovimentosPedidos().add(movimentoPedido);
		movimentoPedidoBO.saveMvtoPedido(movimentoPedido, true);
	  }
	}
  }

}
