/*
 * Handles direction release of orders. The two finders set fixed status codes on the caller's
 * example object, which they modify, before querying. saveLiberacao runs the analysis validator
 * before changing anything, then records the release, creates opening movements, updates and
 * saves. cancelLiberacao clears the direction, commercial and financial releases together.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PesquisaPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PedidoLiberacaoDirecaoService {

	@Resource
	private PedidoBO pedidoBO;

	@Resource(name = "pedidoLiberacaoService")
	private LiberacaoPedido liberacaoPedido;

	@Resource
	private PedidoAnaliseCriticaValidator pedidoAnaliseCriticaValidator;

	public List<PesquisaPedido> findPedidosNaoLiberados(Pedido example) {
		// These codes are written into the caller's example and stay there after the call.
		example.setDmSituacao("0");
		example.setDmLiberacaoComercial("S");
		example.setDmLiberacaoFinanceira("S");
		example.setDmLiberacaoDirecao("N");
		example.setDmTipoPedido("2");
		return pedidoBO.queryByExamplePedidoAndSemLiberacaoIndustrial(example);
	}

	/**
	 * Unlike the unreleased search, this one does not filter on the commercial or financial flags.
	 */
	public List<PesquisaPedido> findPedidosLiberados(Pedido example) {
		example.setDmSituacao("0");
		example.setDmLiberacaoDirecao("S");
		example.setDmTipoPedido("2");
		return pedidoBO.queryByExamplePedidoAndSemLiberacaoIndustrial(example);
	}

	public void saveLiberacao(Pedido pedido) {
		// Runs first, so an exception from the validator stops the release before any flag,
		// movement or save happens.
		validaAnaliseCritica(pedido);
		pedido.setDmLiberacaoDirecao("S");
		pedido.setTxUsuarioLibDirecao(pedido.getUsuarioStamp());
		pedido.setDtLiberacaoDirecao(new LocalDate());
		// Movements are created after the release fields are set, so the order passed in already
		// shows as released.
		pedidoBO.criaMovimentosAberturaParaPedido(pedido, "1544");
		this.liberacaoPedido.update(pedido);
		pedidoBO.savePedido(pedido);
	}

	private void validaAnaliseCritica(Pedido pedido) {
		this.pedidoAnaliseCriticaValidator.validate(pedido);
	}

	/**
	 * Resets all three releases, not just direction, clearing each user and date. The order then
	 * has to pass commercial and financial release again.
	 */
	public void cancelLiberacao(Pedido pedido) {
		pedido.setDmLiberacaoDirecao("N");
		pedido.setTxUsuarioLibDirecao(null);
		pedido.setDtLiberacaoDirecao(null);
		pedido.setDmLiberacaoComercial("N");
		pedido.setTxUsuarioLibComercial(null);
		pedido.setDtLiberacaoComercial(null);
		pedido.setDmLiberacaoFinanceira("N");
		pedido.setTxUsuarioLibFinanceira(null);
		pedido.setDtLiberacaoFinanceira(null);
		pedidoBO.savePedido(pedido);
	}
}
