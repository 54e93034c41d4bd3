/*
 * Builds the rows of a cost summary report from two query sources: closing quantities from
 * ResumoCustosQuimicosDAO, and monthly rows produced by a ResumoCustoQuimicoMensal from the
 * injected factory. generate reads the closing quantities first. It then gathers the monthly rows,
 * groups everything under a key chosen by the filter's analytic or synthetic mode, and sorts the
 * groups. Production is converted into the filter's unit through FatorConversaoBO, and a unit cost
 * is derived from each group's running totals.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.materiais.compras.bo.ResumoCustosQuimicosDAO;
import com.belrifen.antara.materiais.compras.domain.ResumoCustosQuimicosFilter;
import com.belrifen.antara.materiais.compras.report.ResumoCustosQuimicosQuery;
import com.belrifen.antara.materiais.compras.report.ResumoCustosQuimicosView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe Service de Report que gera a view Resumo de custos químicos
 */
@AntaraService
public class ResumoCustosQuimicosReportService {

	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	@Resource
	protected ResumoCustosQuimicosDAO resumoCustosQuimicosDAO;

	@Resource
	protected ResumoCustosQuimicosMensalFactory resumoCustosQuimicosMensalFactory;

	/**
	 * When the closing-quantity query returns nothing, the result is an empty list, and the
	 * monthly queries and the grouping never run.
	 */
	public List<ResumoCustosQuimicosView> generate(ResumoCustosQuimicosFilter filter) {
		List<ResumoCustosQuimicosView> view = new ArrayList<ResumoCustosQuimicosView>();

		List<ResumoCustosQuimicosQuery> queryEncerramentoOps = this.resumoCustosQuimicosDAO.queryQtEncerradas(filter);

		if (CollectionsUtil.isNotEmpty(queryEncerramentoOps)) {
			List<ResumoCustosQuimicosQuery> queryQuimicos = queryQuimicosView(filter);

			view = agrupa(queryEncerramentoOps, queryQuimicos, filter);
			view = ordena(view, filter);
		}

		return view;
	}

	/**
	 * Calls gera once per month, walking backwards from the filter's final date. Each step uses
	 * DateUtils.getUltimoDiaMes on the previous month, and the loop stops once that date is no
	 * longer after the initial date. Because of the do-while, the final month is always queried.
	 * For example, an initial date on the first of March and a final date in May query May, April
	 * and March, as long as each stepped date falls after the first of its month.
	 */
	private List<ResumoCustosQuimicosQuery> queryQuimicosView(ResumoCustosQuimicosFilter filter) {
		ResumoCustoQuimicoMensal resumo = this.resumoCustosQuimicosMensalFactory.create();
		List<ResumoCustosQuimicosQuery> result = new ArrayList<ResumoCustosQuimicosQuery>();

		LocalDate dtFinal = filter.getDtFinal();
		do {
			result.addAll(resumo.gera(dtFinal, filter));
			dtFinal = DateUtils.getUltimoDiaMes(dtFinal.minusMonths(1));
		} while (dtFinal.isAfter(filter.getDtInicial()));

		return result;
	}

	/**
	 * Merges the rows into one view per key. In synthetic mode the closing-quantity rows are
	 * merged ahead of the monthly rows; in analytic mode only the monthly rows are merged. Custo
	 * is recomputed after every row from the group's totals.
	 */
	private List<ResumoCustosQuimicosView> agrupa(List<ResumoCustosQuimicosQuery> queryEncerramentoOps, List<ResumoCustosQuimicosQuery> queryQuimicos, ResumoCustosQuimicosFilter filter) {
		List<ResumoCustosQuimicosQuery> query = new ArrayList<ResumoCustosQuimicosQuery>();
		if (AnaliticoSintetico.SINTETICO == filter.getAnaliticoSintetico()) {
			query.addAll(queryEncerramentoOps);
		}
		query.addAll(queryQuimicos);

		// This is the target unit for every production conversion. The filter's unit must be set,
		// because its id is read with no check.
		Integer idPecas = filter.getUniMed().getIdUnidadeMedida();
		Map<String, ResumoCustosQuimicosView> resumosCustosQuimicosAgrupado = new HashMap<String, ResumoCustosQuimicosView>();
		ResumoCustosQuimicosView resumoCustoQuimicoView = null;
		Double total = 0.0;
		for (ResumoCustosQuimicosQuery item : query) {
			String key = montaChave(item, filter);
			total = DecimalUtil.somar(8, total, item.getQtEncerramento());
			// The first row of a key fixes the view's mes, data, code and name; later rows with
			// the same key only add to the totals.
			if ((resumoCustoQuimicoView = resumosCustosQuimicosAgrupado.get(key)) == null) {
				resumoCustoQuimicoView = new ResumoCustosQuimicosView();
				resumoCustoQuimicoView.setMes(key);
				resumoCustoQuimicoView.setData(item.getDtEncerramento());
				resumoCustoQuimicoView.setCdProduto(item.getCdProduto());
				resumoCustoQuimicoView.setNmProduto(item.getNmProduto());
				resumoCustoQuimicoView.setTotalPago(item.getVlMovimento());
				// Null, zero or negative quantities are skipped, so quantidade stays unset until a
				// positive value arrives.
				if (item.getQtMovimento() != null && item.getQtMovimento() > 0) {
					resumoCustoQuimicoView.setQuantidade(item.getQtMovimento());
				}
				if (item.getQtEncerramento() != null && item.getQtEncerramento() > 0) {
					// longValue truncates the converted production to a whole number; for example,
					// 12.9 becomes 12.
					resumoCustoQuimicoView.setProducao(this.fatorConversaoBO.converteValores(item.getIdUniMed(), idPecas, item.getQtEncerramento()).longValue());
				}
				// Cost is set only when total paid and production are both positive, which avoids
				// dividing by zero. For example, 150.0 paid over 60 units gives 2.50.
				if (resumoCustoQuimicoView.getTotalPago() != null && resumoCustoQuimicoView.getTotalPago() > 0 && resumoCustoQuimicoView.getProducao() != null && resumoCustoQuimicoView.getProducao() > 0) {
					resumoCustoQuimicoView.setCusto(DecimalUtil.dividir(Double.valueOf(resumoCustoQuimicoView.getTotalPago().doubleValue()), Double.valueOf(resumoCustoQuimicoView.getProducao().doubleValue()), 2));
				}
			} else {
				resumoCustoQuimicoView.setTotalPago(DecimalUtil.somar(8, resumoCustoQuimicoView.getTotalPago(), item.getVlMovimento()));
				if (item.getQtMovimento() != null && item.getQtMovimento() > 0) {
					resumoCustoQuimicoView.setQuantidade(DecimalUtil.somar(resumoCustoQuimicoView.getQuantidade(), item.getQtMovimento(), 2));
				}
				if (item.getQtEncerramento() != null && item.getQtEncerramento() > 0) {
					// The stored production is added to the new converted amount and the sum is
					// truncated, so each row's fraction is lost at its own step.
					resumoCustoQuimicoView.setProducao(DecimalUtil.somar(resumoCustoQuimicoView.getProducao(), this.fatorConversaoBO.converteValores(item.getIdUniMed(), idPecas, item.getQtEncerramento()), 2).longValue());
				}
				// Working from the totals makes custo a weighted average: 100.0 paid for 40 units
				// followed by 50.0 paid for 20 units gives 150.0 / 60 = 2.50.
				if (resumoCustoQuimicoView.getTotalPago() != null && resumoCustoQuimicoView.getTotalPago() > 0 && resumoCustoQuimicoView.getProducao() != null && resumoCustoQuimicoView.getProducao() > 0) {
					resumoCustoQuimicoView.setCusto(DecimalUtil.dividir(Double.valueOf(resumoCustoQuimicoView.getTotalPago().doubleValue()), Double.valueOf(resumoCustoQuimicoView.getProducao().doubleValue()), 2));
				}
			}
			resumosCustosQuimicosAgrupado.put(key, resumoCustoQuimicoView);
		}

		// data inicial final e indice economico
		for (String key : resumosCustosQuimicosAgrupado.keySet()) {
			// Every group is given the same period, index id and tipoOp from the filter. The
			// filter's indice economico must be set, because its id is read with no check.
			resumoCustoQuimicoView = resumosCustosQuimicosAgrupado.get(key);
			resumoCustoQuimicoView.setDataInicial(filter.getDtInicial().toString(DateTimeFormat.forPattern("MM/YYYY")));
			resumoCustoQuimicoView.setDataFinal(filter.getDtFinal().toString(DateTimeFormat.forPattern("MM/YYYY")));
			resumoCustoQuimicoView.setIndiceEconomico(filter.getIndiceEconomico().getIdIndiceEconomico().toString());
			resumoCustoQuimicoView.setTipoOp(filter.getTipoOp());
			System.out.println(resumoCustoQuimicoView);
		}

		// A HashMap has no defined order, so generate depends on ordena afterwards.
		return new ArrayList<ResumoCustosQuimicosView>(resumosCustosQuimicosAgrupado.values());
	}

	/**
	 * In analytic mode each product code forms a group. Otherwise each closing month forms a
	 * group, written as the full month name and year in the default locale.
	 */
	private String montaChave(ResumoCustosQuimicosQuery item, ResumoCustosQuimicosFilter filter) {
		if (AnaliticoSintetico.ANALITICO.equals(filter.getAnaliticoSintetico())) {
			return item.getCdProduto();
		} else {
			return item.getDtEncerramento().toString(DateTimeFormat.forPattern("MMMM/YYYY"));
		}
	}

	/**
	 * Sorts the list in place and returns the same list. Analytic groups sort by product name.
	 * Synthetic groups sort by the data taken from each group's first row, because the month-name
	 * keys would not sort in calendar order.
	 */
	private List<ResumoCustosQuimicosView> ordena(List<ResumoCustosQuimicosView> view, final ResumoCustosQuimicosFilter filter) {
		Collections.sort(view, new Comparator<ResumoCustosQuimicosView>() {
			@Override
			public int compare(ResumoCustosQuimicosView o1, ResumoCustosQuimicosView o2) {
				if (AnaliticoSintetico.ANALITICO == filter.getAnaliticoSintetico()) {
					return o1.getNmProduto().compareTo(o2.getNmProduto());
				} else {
					return o1.getData().compareTo(o2.getData());
				}
			}
		});
		return view;
	}

}
