/*
 * Returns quantity summary rows from the DAO and builds totals from them per unit. Billed totals
 * group by cdUnidadeMedida and sum quantity, item value and display value; managerial totals group
 * by cdUnidadeMedidaGer and sum qtGerencial. Both skip rows rejected by deveSomar, and both use
 * the first row of each unit as the running total, so those input rows are changed.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.enums.TipoNotaResumoQuantidade;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.report.dao.ResumoQuantidadeDAO;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoQuantidadeRepView;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoQuantidadesFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoQuantidadeService {
	@Resource
	private ResumoQuantidadeDAO resumoQuantidadeDAO;

	public List<ResumoQuantidadeRepView> getReportResult(final ResumoQuantidadesFilter filter) {
		return resumoQuantidadeDAO.queryVendas(filter);
	}

	/**
	 * The first row of a unit is kept as the total, so its own vlTotalItem is the starting value
	 * and each later row adds its vlItem; for example KG rows with quantity 3 and 2 give one KG
	 * row with 5.
	 */
	public List<ResumoQuantidadeRepView> criaTotaisFaturadas(List<ResumoQuantidadeRepView> result,
			final ResumoQuantidadesFilter filter) {
		HashMap<String, ResumoQuantidadeRepView> map = new HashMap<>();
		for (ResumoQuantidadeRepView view : result) {
			if (deveSomar(filter, view)) {
				if (map.containsKey(view.getCdUnidadeMedida())) {
					ResumoQuantidadeRepView resumo = map.get(view.getCdUnidadeMedida());
					resumo.setQtItem(DecimalUtil.somar(resumo.getQtItem(), view.getQtItem(), 2));
					resumo.setVlTotalItem(DecimalUtil.somar(resumo.getVlTotalItem(), view.getVlItem()));
					resumo.setVlTotalItemApresentacao(DecimalUtil.somar(resumo.getVlTotalItemApresentacao(),
							view.getVlItemApresentacao()));
				} else {
					map.put(view.getCdUnidadeMedida(), view);
				}
			}
		}

		return new ArrayList<>(map.values());
	}

	/**
	 * Works like criaTotaisFaturadas but groups by the managerial unit and sums only the
	 * managerial quantity.
	 */
	public List<ResumoQuantidadeRepView> criaTotaisGerenciais(List<ResumoQuantidadeRepView> result,
															  final ResumoQuantidadesFilter filter) {
		HashMap<String, ResumoQuantidadeRepView> map = new HashMap<>();
		for (ResumoQuantidadeRepView view : result) {
			if (deveSomar(filter, view)) {

				if (map.containsKey(view.getCdUnidadeMedidaGer())) {
					ResumoQuantidadeRepView resumo = map.get(view.getCdUnidadeMedidaGer());
					resumo.setQtGerencial(DecimalUtil.somar(resumo.getQtGerencial(), view.getQtGerencial(), 2));
				} else {
					map.put(view.getCdUnidadeMedidaGer(), view);
				}
			}
		}
		return new ArrayList<>(map.values());
	}

	private boolean deveSomar(final ResumoQuantidadesFilter filter,
							  ResumoQuantidadeRepView view) {
		// With every note type selected, returns are left out and only billed rows are added up.
		// With any other type, every row is added.
		return !TipoNotaResumoQuantidade.TODAS.equals(filter.getTipoNota())
				|| view.getDmOperacao() != TipoOperacaoFiscal.DEVOLUCAO;
	}
}
