/*
 * Builds a per-order summary of output cost movements from two branches. Orders whose situation is
 * "5" use disqualification quantities and DESCLASSIFICACAO cost rows. Every other order uses
 * closing quantities and CLASSIFICACAO or ENCERRAMENTO_OP rows. Each branch queries quantities and
 * cost rows, then merge copies unit codes and closing quantities onto the cost rows. The two
 * branch results are concatenated and grouped by order id.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoOpRepDTO;
import com.belrifen.antara.industrial.custo.report.util.AgrupadorDadosEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class CustoIntegradoResumoRepService {

	/**
	 * Injected collaborators; fatorConversaoBO is passed to the grouping helper inside merge.
	 */
	@Resource
	protected CustoIntegradoResumoRepDAO custoIntegradoResumoRepDAO;
	@Resource
	protected EncerramentoOPDAO encerramentoOPDAO;
	@Resource
	protected DesclassificacaoOPDAO desclassificacaoOPDAO;
	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	/**
	 * Example: DTOs for order 10 with situation "5" and order 11 with another situation send 10 to
	 * the disqualification branch and 11 to the closing branch. The map holds 10 and 11 only if
	 * their queries return rows.
	 */
	public Map<Integer, List<MovimentacaoResumidaCustoIntegrado>> getMovimentosSaidaResumo(List<MovimentoCustoOpRepDTO> dtos, TipoValorCusto tipoValorCusto) {

		List<MovimentacaoResumidaCustoIntegrado> movimentacoes = new ArrayList<MovimentacaoResumidaCustoIntegrado>();

		// Compared as a string, so a null situation falls to the closing branch.
		Set<Integer> idsOPsTotalmenteDesclassificadas = dtos.stream()
								.filter(dto -> "5".equals(dto.getDmSituacao()))
								.map(dto -> dto.getIdOrdemProducao())
								.collect(Collectors.toSet());
		
		List<MovimentacaoResumidaCustoIntegrado> movimentacoesDesclassificacao = getMovimentacaoSaidaFromDesclassificacaoOP(
				idsOPsTotalmenteDesclassificadas, tipoValorCusto);
		movimentacoes.addAll(movimentacoesDesclassificacao);

		Set<Integer> idsOrdensProducoes = dtos.stream().map(dto -> dto.getIdOrdemProducao()).collect(Collectors.toSet());
		// Removing the disqualified ids keeps any order from reaching both queries, so no cost row
		// is counted twice.
		idsOrdensProducoes.removeAll(idsOPsTotalmenteDesclassificadas);

		List<MovimentacaoResumidaCustoIntegrado> movimentacoesEncerramento = getMovimentacaoSaidaFromEncerramentoOP(
				idsOrdensProducoes, tipoValorCusto);
		movimentacoes.addAll(movimentacoesEncerramento);

		// groupingBy keeps encounter order, so disqualification rows precede closing rows inside
		// an order's list.
		Map<Integer, List<MovimentacaoResumidaCustoIntegrado>> result = movimentacoes.stream()
				.collect(Collectors.groupingBy(MovimentacaoResumidaCustoIntegrado::getIdOrdemProducao));

		return result;
	}

	private List<MovimentacaoResumidaCustoIntegrado> getMovimentacaoSaidaFromDesclassificacaoOP(
			Set<Integer> idsOrdensProducoes, TipoValorCusto tipoValorCusto) {

		// An empty id set returns an empty list without touching either DAO; addAll accepts the
		// immutable empty list.
		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return Collections.<MovimentacaoResumidaCustoIntegrado>emptyList();
		}

		List<ResumoEncerramentoOrdemProducaoDTO> desclassificacoes = desclassificacaoOPDAO.getQuantidadeGerDesclassificadasPorUnidadeMed(idsOrdensProducoes);
		List<MovimentacaoResumidaCustoIntegrado> movimentacaoSaida = custoIntegradoResumoRepDAO.queryMovimentacaoSaidaResumida(idsOrdensProducoes, tipoValorCusto, TipoCustoSaida.DESCLASSIFICACAO);

		return merge(desclassificacoes, movimentacaoSaida);
	}

	private List<MovimentacaoResumidaCustoIntegrado> getMovimentacaoSaidaFromEncerramentoOP(
			Set<Integer> idsOrdensProducoes, TipoValorCusto tipoValorCusto) {

		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return Collections.<MovimentacaoResumidaCustoIntegrado>emptyList();
		}

		// Unlike the disqualification branch, this branch passes two output types, so
		// classification and closing movements are summed together.
		List<ResumoEncerramentoOrdemProducaoDTO> encerramentos = encerramentoOPDAO.getQuantidadeGerEncerramentosPorUnidadeMed(idsOrdensProducoes);
		List<MovimentacaoResumidaCustoIntegrado> movimentacaoSaida = custoIntegradoResumoRepDAO.queryMovimentacaoSaidaResumida(idsOrdensProducoes, tipoValorCusto, TipoCustoSaida.CLASSIFICACAO, TipoCustoSaida.ENCERRAMENTO_OP);

		return merge(encerramentos, movimentacaoSaida);
	}

	/**
	 * Groups the quantity rows into one entry per order id through the helper, then sorts the cost
	 * rows in place by their natural order. It mutates and returns the same cost-row objects. A
	 * row with no grouped entry keeps the units from the query and gets no closing quantities.
	 */
	private List<MovimentacaoResumidaCustoIntegrado> merge(List<ResumoEncerramentoOrdemProducaoDTO> dadosQuantidades,
			List<MovimentacaoResumidaCustoIntegrado> movimentacaoCusto) {

		Map<Integer, ResumoEncerramentoOrdemProducaoDTO> encerramentoPorIdOp = new AgrupadorDadosEncerramentoOP(fatorConversaoBO).agruparConverterParaPrimeiraUnidadeEncerramentoOP(dadosQuantidades);
		Collections.sort(movimentacaoCusto);

		List<MovimentacaoResumidaCustoIntegrado> result = new ArrayList<MovimentacaoResumidaCustoIntegrado>();

		for (MovimentacaoResumidaCustoIntegrado movimentacao : movimentacaoCusto) {

			ResumoEncerramentoOrdemProducaoDTO dadosEncerramento = encerramentoPorIdOp
					.get(movimentacao.getIdOrdemProducao());

			if (dadosEncerramento != null) {

				// Overwrites the unit codes read by the query with those of the grouped closing
				// data, so the quantities set below are expressed in the same units.
				movimentacao.setCdUnidadeMedida(dadosEncerramento.getCdUnidadeMedida());
				movimentacao.setCdUnidadeMedidaGer(dadosEncerramento.getCdUnidadeMedidaGerencial());
				movimentacao.setQtEncerramento(dadosEncerramento.getQuantidadeEncerramento());
				movimentacao.setQtEncerramentoGer(dadosEncerramento.getQuantidadeEncerramentoGer());
			}

			result.add(movimentacao);
		}
		
		return result;
	}

}
