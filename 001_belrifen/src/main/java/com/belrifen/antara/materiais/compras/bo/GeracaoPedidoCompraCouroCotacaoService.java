/*
 * Creates leather purchase orders from supplier quotations and then marks their parent quotations
 * with situation "G". A PedidoCompraCouroCotacaoBuilder turns the quotations into
 * PedidoCompraCouro objects, and PedidoCompraCouroBO saves them and returns their numbers. The
 * quotations are updated only after that.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.bo.PedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class GeracaoPedidoCompraCouroCotacaoService {

	@Resource
	protected DaoManager dao;

	@Resource
	protected PedidoCompraCouroBO pedidoCompraCouroBO;

	@Resource
	protected ParametroMaterialBO parametroMaterialBO;

	@Resource
	protected ParametroCompraCouroBO parametroCompraCouroBO;

	@AntaraTransactional
	public Set<Long> generatePedidos(List<CotacaoFornecedor> cotacoesCouro, UsuarioAntara usuarioAntara) {
		// Orders are saved before quotations are marked, so an exception while building or saving
		// leaves no quotation set to "G", the value CotacaoFornecedorDAOImpl filters on.
		Set<Long> nrsPedidosComprasCouros = createPedidos(cotacoesCouro, usuarioAntara);

		updateCotacoes(cotacoesCouro);

		return nrsPedidosComprasCouros;
	}

	protected Set<Long> createPedidos(List<CotacaoFornecedor> cotacoesCouro, UsuarioAntara usuarioAntara) {
		PedidoCompraCouroCotacaoBuilder builder = new PedidoCompraCouroCotacaoBuilder(this.parametroMaterialBO,
				this.parametroCompraCouroBO);

		List<PedidoCompraCouro> pedidos = builder.build(cotacoesCouro, usuarioAntara);

		List<Long> nrsPedidosComprasCouros = pedidoCompraCouroBO.saveAll(pedidos);

		// The list from saveAll is copied into a set, so a number returned twice appears once.
		return new HashSet<>(nrsPedidosComprasCouros);
	}

	protected void updateCotacoes(List<CotacaoFornecedor> cotacoesCouro) {
		for (CotacaoFornecedor cotacaoFornecedor : cotacoesCouro) {
			// Several supplier quotations can share one Cotacao; it is then set to "G" once per
			// supplier, with the same end result.
			cotacaoFornecedor.getCotacao().setDmSituacao("G");
			dao.save(cotacaoFornecedor);
		}
	}

}
