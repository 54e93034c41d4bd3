/*
 * Builds cost view rows for a list of production orders. It loads the cost movements for the
 * company and cost type, loads the managerial quantities of closed orders in the requested unit,
 * and passes both to a grouping service that merges them into views. Both lookups use the same
 * list of order ids, and the grouping service is created new on each call.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.formacaoPrecoVenda.dao.FormacaoPrecoVendaDAO;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaAgrupadorCustoEQuantidadeService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.FormacaoPrecoVendaCustosDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.CustoIntegradoOrdemProducaoView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.EncerramentoOpBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoIntegradoOrdemProducaoService {
	
	@Resource(name = "EncerramentoOpBO")
	private EncerramentoOpBO encerramentoOpBO;
	@Resource
	private FormacaoPrecoVendaDAO formacaoPrecoVendaDAO;
	
	public List<CustoIntegradoOrdemProducaoView> getCustosFromOrdensProducao(
			Empresa empresa,
			List<Integer> idsOrdensProducao,
			TipoValorCusto tipoValorCusto,
			UnidadeMedida unidadeMedida) {
		List<FormacaoPrecoVendaCustosDTO> movimentosCusto = formacaoPrecoVendaDAO.queryMovimentoLoteCustoFormacaoPrecoVenda(
				empresa,
				tipoValorCusto,
				idsOrdensProducao);
		Map<Integer, FormacaoPrecoVendaCustosDTO> quantidadesEncerradas = encerramentoOpBO
				.getQuantidadesGerenciaisEncerrados(idsOrdensProducao, unidadeMedida);
		List<CustoIntegradoOrdemProducaoView> custosOPView = new FormacaoPrecoVendaAgrupadorCustoEQuantidadeService()
				.criaListaView(tipoValorCusto,
						unidadeMedida,
						quantidadesEncerradas,
						movimentosCusto);
		return custosOPView;
	}
	
}
