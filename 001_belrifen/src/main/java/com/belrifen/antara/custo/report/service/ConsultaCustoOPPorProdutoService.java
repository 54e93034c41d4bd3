/*
 * Builds a cost-by-product report for production order closings. Closing rows from the DAO become
 * views whose quantities are converted to the unit chosen in the filter. Those views are then
 * merged per order and product, so each pair appears once with its summed quantity. Every
 * integrated cost row is handed to every merged view through addValor, the views are sorted by
 * order id and product code, and the list is wrapped in a ResultadoConsulta. Conversion runs
 * before merging so that the quantities being summed share one unit.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.dao.ConsultaCustoOPRepDAO;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPProdutoReportView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ConsultaCustoOPPorProdutoService {

	@Resource
	protected ConsultaCustoOPRepDAO consultaCustoOPRepDAO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	public ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView> consultaCustoIntegradoPorProduto(ConsultaCustoOPParameters filter) {

		final ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView> resultadoConsulta = new ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView>();

		final List<MovimentoConsultaCustoOPProdutoReportView> encerramentos = pesquisaEncerramentos(filter, resultadoConsulta);

		final List<ConsultaCustoOPRepDTO> custosIntegrados = pesquisaCustosEncerramentos(filter);

		// The nested loop calls addValor once for each pair of view and cost row, so 20 views and
		// 50 cost rows give 1000 calls. No matching by order or product happens here.
		for (MovimentoConsultaCustoOPProdutoReportView encerramentoOP: encerramentos) {

			for (ConsultaCustoOPRepDTO custoEncerramento: custosIntegrados) {
				encerramentoOP.addValor(custoEncerramento);
			}
		}

		// Sorting is needed because the merged views come out of a HashMap, whose iteration order
		// is unspecified.
		ordenaResult(encerramentos);

		resultadoConsulta.setResultService(encerramentos);

		return resultadoConsulta;
	}

	private void ordenaResult(final List<MovimentoConsultaCustoOPProdutoReportView> encerramentos) {

		Collections.sort(encerramentos, new Comparator<MovimentoConsultaCustoOPProdutoReportView>() {

			@Override
			public int compare(final MovimentoConsultaCustoOPProdutoReportView o1, final MovimentoConsultaCustoOPProdutoReportView o2) {

				// Each side gets a key of order id followed by product code, so views are ordered
				// by order first and by product within the same order.
				final BasicComparator basic1 = new BasicComparator()
						.addValue(o1.getIdOrdemProducao())
						.addValue(o1.getCdProduto());

				final BasicComparator basic2 = new BasicComparator()
						.addValue(o2.getIdOrdemProducao())
						.addValue(o2.getCdProduto());

				return basic1.compareTo(basic2);
			}
		});
	}

	private List<ConsultaCustoOPRepDTO> pesquisaCustosEncerramentos(final ConsultaCustoOPParameters filter) {
		return consultaCustoOPRepDAO.consultaCustosEncerramentos(filter);
	}

	private List<MovimentoConsultaCustoOPProdutoReportView> pesquisaEncerramentos(final ConsultaCustoOPParameters filter, final ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView> resultadoConsulta) {

		final List<MovimentoConsultaCustoOPProdutoReportView> encerramentosOPs = consultaEncerramentoCustoOPPorProduto(filter);

		// Realiza a soma dos encerramentos por OP e Produto
		final Map<GenericKey, MovimentoConsultaCustoOPProdutoReportView> map = new HashMap<GenericKey, MovimentoConsultaCustoOPProdutoReportView>();
		// The first row seen for a key is kept and mutated. Later rows with the same order and
		// product only add their quantity, so name, client, status and the other fields come from
		// that first row. For example, two rows for order 10 and product A with 2.5 and 1.5 leave
		// one view holding 4.0.
		for (MovimentoConsultaCustoOPProdutoReportView encerramentoOP: encerramentosOPs) {

			final GenericKey key = new GenericKey(encerramentoOP.getIdOrdemProducao(), encerramentoOP.getCdProduto());

			if (map.containsKey(key)) {

				final MovimentoConsultaCustoOPProdutoReportView view = map.get(key);

				view.setQtEncerramento(DecimalUtil.somar(8, view.getQtEncerramento(), encerramentoOP.getQtEncerramento()));

				map.put(key, view);

			} else {
				map.put(key, encerramentoOP);
			}
		}

		// The order of this list follows the map and carries no meaning until the caller sorts it.
		return new ArrayList<MovimentoConsultaCustoOPProdutoReportView>(map.values());
	}

	private List<MovimentoConsultaCustoOPProdutoReportView> consultaEncerramentoCustoOPPorProduto(final ConsultaCustoOPParameters filter) {

		final List<ResumoEncerramentoOrdemProducaoDTO> encerramentosOPs = consultaCustoOPRepDAO.consultaEncerramentoCustoOPPorProduto(filter);

		final List<MovimentoConsultaCustoOPProdutoReportView> result = new ArrayList<MovimentoConsultaCustoOPProdutoReportView>();

		for (ResumoEncerramentoOrdemProducaoDTO encerramentoOP: encerramentosOPs) {

			// The filter's quantity type selects which quantity and which source unit the DTO
			// returns below, and it is also passed into the view.
			final PrincipalGerencial tipoQuantidade = filter.getTipoQuantidade();

			final MovimentoConsultaCustoOPProdutoReportView view = new MovimentoConsultaCustoOPProdutoReportView(tipoQuantidade);

			view.setIdOrdemProducao(encerramentoOP.getIdOrdemProducao());
			view.setCdProduto(encerramentoOP.getCdProduto());
			view.setNmProduto(encerramentoOP.getNmProduto());
			// The order number is turned into text, and stays null when the DTO has none.
			view.setNrOp(encerramentoOP.getNrOrdemProducao() != null ? encerramentoOP.getNrOrdemProducao().toString() : null);
			view.setTipoOp(encerramentoOP.getTipoOp());
			view.setNmCliente(encerramentoOP.getNmCliente());

			// Blank status values are skipped, so the view keeps whatever status it already holds.
			if (StringUtils.isNotBlank(encerramentoOP.getStatusOp())) {
				view.setStatusOp(encerramentoOP.getStatusOp());
			}

			final Double qtEncerramentoOP = encerramentoOP.getQtEncerramentoOP(tipoQuantidade);
			final Integer idUnidadeEncerramento = encerramentoOP.getIdUnidadeMedidaEncerramento(tipoQuantidade);

			// Converto o Quantitativo de acordo com o fator de conversao
			final Double qtEncerramentoConvertido = fatorConversaoBO.converteValores(idUnidadeEncerramento, filter.getUnidadeMedidaEncerramentoOP().getIdUnidadeMedida(), qtEncerramentoOP);

			// The converted value, in the filter's closing unit, is what gets summed during
			// merging, and the unit code set next labels every view with that same unit.
			view.setQtEncerramento(qtEncerramentoConvertido);

			view.setCdUnidadeEncerramento(filter.getUnidadeMedidaEncerramentoOP().getCdUnidadeMedida());

			result.add(view);
		}

		return result;
	}
}
