/*
 * Loads an order together with its latest PCP delivery-date changes as returned by the DAO. It
 * also saves an edited order plus one history record per authorized date change, all within one
 * transaction.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.dao.HistoricoAtualizacaoDataEntregaPCPDAO;
import com.belrifen.antara.venda.pedido.domain.HistoricoAtualizacaoDataEntregaPCP;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDateTime;

@AntaraService
public class PedidoBasicoFacade {

	@Resource
	private PedidoBO pedidoBO;

	@Resource
	private HistoricoAtualizacaoDataEntregaPCPDAO historicoAtualizacaoDataEntregaPCPDAO;

	public PedidoBasicoView load(Integer idPedido) {
		Pedido pedido = pedidoBO.getBasico(idPedido);
		List<HistoricoAtualizacaoDataEntregaPCP> ultimasAlteracoes = this.historicoAtualizacaoDataEntregaPCPDAO.getUltimasAlteracoes(idPedido);

		PedidoBasicoView view = new PedidoBasicoView();
		view.setPedido(pedido);
		view.setUltimasDatasEntregasPCPPorItemPedido(this.montaMapUltimasAlteracoes(ultimasAlteracoes));

		return view;
	}

	/**
	 * Collectors.toMap throws IllegalStateException on a repeated key, so the DAO must return at
	 * most one change per order item id. An empty list gives an empty map.
	 */
	private Map<Integer, HistoricoDataEntregaPCPView> montaMapUltimasAlteracoes(List<HistoricoAtualizacaoDataEntregaPCP> ultimasAlteracoes) {
		return ultimasAlteracoes.stream().map(HistoricoDataEntregaPCPView::new).collect(Collectors.toMap(HistoricoDataEntregaPCPView::getIdItemPedido, Function.identity()));
	}

	@AntaraTransactional
	@IntegrationPoint(value = "AlteraPedidoIntegration", methodAlias = "save")
	public Pedido saveAlteracao(Pedido pedido, List<AutorizaAtualizacaoDataEntregaPCPDTO> autorizacoesDataEntregaPCP) {
		// The order is saved first and the returned instance is used from here on, so each history
		// record takes its user stamp from the saved order.
		pedido = this.pedidoBO.saveAlteracaopedido(pedido);

		// A null or empty list saves only the order. Each DTO becomes one new record stamped with
		// the current time, so two DTOs for the same item create two records.
		if (CollectionUtils.isNotEmpty(autorizacoesDataEntregaPCP)) {

			for (AutorizaAtualizacaoDataEntregaPCPDTO dto : autorizacoesDataEntregaPCP) {

				HistoricoAtualizacaoDataEntregaPCP atualizacao = new HistoricoAtualizacaoDataEntregaPCP();
				atualizacao.setDtEntregaPCPAtualizado(dto.getDataAtualizada());
				atualizacao.setItemPedido(dto.getItemPedido());
				atualizacao.setUsuarioAutorizador(dto.getUsuarioAutorizador());
				atualizacao.setDtAtualizacao(LocalDateTime.now());
				atualizacao.setUsuarioStamp(pedido.getUsuarioStamp());

				this.historicoAtualizacaoDataEntregaPCPDAO.save(atualizacao);
			}
		}

		return pedido;
	}

}
