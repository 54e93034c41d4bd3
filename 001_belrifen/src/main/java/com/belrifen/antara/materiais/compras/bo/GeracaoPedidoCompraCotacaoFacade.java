/*
 * Generates purchase orders from selected supplier quotations in one call annotated as
 * transactional. It loads the quotations by id and splits them by their parent quotation's
 * CouroOutros value. Leather quotations go to GeracaoPedidoCompraCouroCotacaoService and all
 * others go to PedidoCompraBO. The order numbers from both generators are returned together in one
 * response.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.antara.materiais.comprascouro.dto.GeracaoPedidoCompraCotacaoResponse;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class GeracaoPedidoCompraCotacaoFacade {

	@Resource
	protected PedidoCompraBO pedidoCompraBO;

	@Resource
	protected GeracaoPedidoCompraCouroCotacaoService geracaoPedidoCompraCouroCotacaoService;

	@Resource
	protected DaoManager dao;

	@Resource
	protected CotacaoBO cotacaoBO;

	@AntaraTransactional
	public GeracaoPedidoCompraCotacaoResponse generatePedidos(List<Integer> idsCotacoesFornecedores,
			UsuarioAntara usuarioAntara, TipoPedidoCompra tipoPedidoCompra, ItemNatureza itemNatureza) {

		List<CotacaoFornecedor> cotacoesCouro = new ArrayList<>();
		List<CotacaoFornecedor> cotacoesOutros = new ArrayList<>();

		List<CotacaoFornecedor> cotacoesFornecedores = cotacaoBO.loadCotacoesFornecedores(idsCotacoesFornecedores);
		// A quotation whose CouroOutros is anything other than COURO, null included, goes to the
		// general list.
		for (CotacaoFornecedor cotacaoFornecedor : cotacoesFornecedores) {
			if (CouroOutros.COURO == cotacaoFornecedor.getCotacao().getCouroOutros()) {
				cotacoesCouro.add(cotacaoFornecedor);
			} else {
				cotacoesOutros.add(cotacaoFornecedor);
			}
		}

		// Both generators are called even when their list is empty. General orders come back as
		// Integer numbers and leather orders as Long numbers, and the response keeps them as
		// separate sets.
		Set<Integer> nrsPedidosCompras = pedidoCompraBO.geraPedidoFromCotacaoFornecedor(cotacoesOutros, usuarioAntara,
				tipoPedidoCompra, itemNatureza);

		Set<Long> nrsPedidosComprasCouros = geracaoPedidoCompraCouroCotacaoService.generatePedidos(cotacoesCouro,
				usuarioAntara);

		return new GeracaoPedidoCompraCotacaoResponse(nrsPedidosCompras, nrsPedidosComprasCouros);
	}
}
