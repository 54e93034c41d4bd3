/*
 * Builds a monthly report of planned labour time per operation for unfinished production orders.
 * One HQL query reads the planned, not yet realized operational steps from the consulted date to
 * the end of that month. applyRulesOfDefaultMachine scales each row's minutes by the worker count
 * of a machine. totalizarSetores appends one total row per operation name,
 * completarDatasSemRegistros appends filler rows for days with no data, and
 * converteMinutosParaHoras turns every positive value into hours. These steps only run when the
 * query returns rows, and they must run in this order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO;
import com.belrifen.antara.industrial.controleproducao.view.SelecaoMaquinaOperacaoPadrao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.bo.MaquinaBO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.PlanejamentoMinutosSetorFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.PlanejamentoMinutosSetorReportView;
import com.belrifen.antara.industrial.ordemproducao.domain.PlanejamentoMinutosSetorView;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.CalculoConsumo;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoFactory;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class PlanejamentoMinutosSetorBO {

	@Resource
	protected DaoManager dao;

	@Resource
	private MaquinaBO maquinaBO;

	@Resource
	private MaquinaOperacaoBO maquinaOperacaoBO;

	@Resource
	private ConsumoFactory consumoFactory;

	/**
	 * Throws IllegalArgumentException when the filter has no consultation date. An empty query
	 * result returns an empty list and skips every post-processing step.
	 */
	public List<PlanejamentoMinutosSetorReportView> queryPlanejamentoMinutosSetor(PlanejamentoMinutosSetorFilter filter) {
		final HQLRangeParser parser = new HQLRangeParser();
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final LocalDate dtInicial = filter.getDtConsulta();

		if (dtInicial == null) {
			throw new IllegalArgumentException("Data da consulta obrigatório");
		}

		// The window runs from the consulted day itself, not from day 1, to the last day of its
		// month. For example, a consultation date of the 10th of a 30-day month covers days 10 to
		// 30.
		final LocalDate dtFinal = DateUtils.getUltimoDiaMes(dtInicial);

		final StringBuilder hql = new StringBuilder();
		hql.append("select oper.nmOperacao as nmOperacaoProgramacao									");
		hql.append("      ,oppr.dtPrevista as dtPrevistaFinal										");
		hql.append("      ,popr.dmTipoProgramacao as tipoProgramacao									");
		hql.append("      ,operOper.idOperacao as idOperacao											");
		// Machine and operational-step ids are reduced with min() so that each group yields one
		// id, which is later used to load the Maquina and the OpOperacional.
		hql.append("      ,min(maqu.idMaquina) as idMaquina												");
		hql.append("      ,min(opop.idOpOperacional) as idOpOperacional									");
		hql.append("      ,opop.qtTempoPadrao as qtMinutos											");
		hql.append("      ,orpr.qtGerencial as qtGerencial												");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal												");
		hql.append(" from OrdemProducao as orpr				    				    					");
		hql.append(" inner join orpr.programacoes oppr												");
		hql.append(" inner join oppr.operacao oper													");
		hql.append(" inner join oppr.opOperacionais opop												");
		hql.append(" inner join opop.operacao operOper				    				    			");
		hql.append(" inner join oppr.pontoProgramacao popr											");
		hql.append(" inner join popr.pontosMaquinas poma											");
		hql.append(" inner join poma.maquina maqu													");
		hql.append(" where 1=1																		");
		hql.append(" and orpr.dmSituacao in('0','1','3')											");
		hql.append(" and oppr.dtPrevistaInicial between :dtInicial and :dtFinal	    				");

		// The bounds are widened to 00:00:00 on the first day and 23:59:59 on the last day, so
		// steps planned at any time of the last day still fall inside the between.
		parameters.put("dtInicial", DateUtils.convertLocalDateToLocalDateTime(dtInicial, 0, 0, 0));
		parameters.put("dtFinal", DateUtils.convertLocalDateToLocalDateTime(dtFinal, 23, 59, 59));

		if (StringUtils.isNotEmpty(filter.getCdOperacao())) {
			parser.parse("oper.cdOperacao", filter.getCdOperacao(), true);
		}

		// The range condition produced by the parser is appended here, whether or not cdOperacao
		// was parsed into it.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" and opop.dtRealizado is null ");
		hql.append(" group by oper.nmOperacao        ");
		hql.append("         ,oppr.dtPrevista        ");
		hql.append("         ,popr.dmTipoProgramacao ");
		hql.append("         ,operOper.idOperacao    ");
		hql.append("         ,opop.qtTempoPadrao     ");
		hql.append("         ,orpr.qtGerencial ");
		hql.append("         ,orpr.qtPrincipal ");
		// Groups whose standard time is zero or negative are dropped, so every row that comes back
		// starts with positive minutes.
		hql.append(" having opop.qtTempoPadrao > 0       ");
		hql.append(" order by oppr.dtPrevista            ");

		final List<PlanejamentoMinutosSetorView> queryResult = dao.namedQuery(PlanejamentoMinutosSetorView.class, hql.toString(), parameters);
		List<PlanejamentoMinutosSetorReportView> result = new ArrayList<PlanejamentoMinutosSetorReportView>();

		if (CollectionsUtil.isNotEmpty(queryResult)) {
			result = applyRulesOfDefaultMachine(queryResult, filter);
			totalizarSetores(result);
			// The filler rows always start at day 1 and end at the last day of the consulted
			// month, but they take their month and year from the filter's nrMes and nrAno.
			completarDatasSemRegistros(result, 1, dtFinal.getDayOfMonth(), filter.getNrMes(), filter.getNrAno());
			converteMinutosParaHoras(result);
		}

		return result;
	}

	/**
	 * Divides by 60 and keeps one decimal place. For example, 150 minutes become 2.5. Rows with
	 * null or non-positive values, such as the filler rows, are left unchanged. Because this runs
	 * last, the total rows are converted as well.
	 */
	private void converteMinutosParaHoras(List<PlanejamentoMinutosSetorReportView> result) {
		for (PlanejamentoMinutosSetorReportView view : result) {
			if (view.getQtMinutos() != null && view.getQtMinutos() > 0) {
				view.setQtMinutos(DecimalUtil.dividir(view.getQtMinutos(), 60d, 1));
			}
		}
	}

	/**
	 * Produces one report row per query row. The query's planned date is carried into the report's
	 * dtPrevistaInicial field.
	 */
	private List<PlanejamentoMinutosSetorReportView> applyRulesOfDefaultMachine(List<PlanejamentoMinutosSetorView> queryResult,
			PlanejamentoMinutosSetorFilter filter) {

		final List<PlanejamentoMinutosSetorReportView> result = new ArrayList<PlanejamentoMinutosSetorReportView>();

		for (PlanejamentoMinutosSetorView view : queryResult) {
			// For programming types "1" and "2", the minutes are recomputed from the operation's
			// selected default machine. For every other type, the machine that came from the query
			// is used.
			if (isDefaultMachineRequired(view.getTipoProgramacao())) {

				final List<SelecaoMaquinaOperacaoPadrao> maquinasPadrao = maquinaOperacaoBO
						.findSelecaoMaquinaOperacao(dao.get(Operacao.class, view.getIdOperacao()), filter.getEmpresa());
				final Maquina maquinaPadrao = getMaquinaPadrao(maquinasPadrao);

				if (maquinaPadrao != null) {
					final Integer nrFuncionarios = maquinaPadrao.getNrFuncionarios();

					// When there is no default machine, its worker count is null or zero, or the
					// row has no planned date, the query's qtMinutos is kept as it is. The same
					// happens when the calculated time is null or zero.
					if (nrFuncionarios != null && nrFuncionarios != 0 && view.getDtPrevistaFinal() != null) {

						Double tempoPadrao = calculaTempoPadrao(maquinaPadrao, view.getDtPrevistaFinal().toLocalDate(), filter.getEmpresa(), dao
								.get(OpOperacional.class, view.getIdOpOperacional()), view.getQtGerencial(), view.getQtPrincipal());

						if (tempoPadrao != null && tempoPadrao != 0) {
							view.setQtMinutos(DecimalUtil.multiplicar(tempoPadrao, nrFuncionarios));
						}
					}
				}
			} else {
				// The query's minutes are multiplied by the machine's worker count. For example,
				// 30 minutes with 3 workers gives 90.
				final Maquina maquina = dao.get(Maquina.class, view.getIdMaquina());
				final Integer nrFuncionarios = maquina.getNrFuncionarios();

				if (nrFuncionarios != null && nrFuncionarios != 0) {
					view.setQtMinutos(DecimalUtil.multiplicar(view.getQtMinutos(), nrFuncionarios));
				}
			}

			final PlanejamentoMinutosSetorReportView planejamentoView = new PlanejamentoMinutosSetorReportView();
			planejamentoView.setDtPrevistaInicial(view.getDtPrevistaFinal());
			planejamentoView.setQtMinutos(view.getQtMinutos());
			planejamentoView.setNmOperacaoProgramacao(view.getNmOperacaoProgramacao());

			result.add(planejamentoView);
		}

		return result;
	}

	/**
	 * Builds a consumption calculator for the operational step at the given date and company, then
	 * evaluates it with the machine, the managerial and principal quantities, and the machine's
	 * worker count.
	 */
	private Double calculaTempoPadrao(Maquina maquinaPadrao, LocalDate dtOperacao, Empresa empresa, OpOperacional opOperacional,
			Double quantidadeGerencial, Double quantidadePrincipal) {
		CalculoConsumo calculoConsumo = consumoFactory.criarCalculoConsumoOpOperacional(opOperacional, dtOperacao, empresa);
		return calculoConsumo.calcular(maquinaPadrao, quantidadeGerencial, quantidadePrincipal, maquinaPadrao.getNrFuncionarios());
	}

	/**
	 * Returns false for null or any value other than "1" or "2".
	 */
	private boolean isDefaultMachineRequired(String tipoProgramacao) {
		return "1".equals(tipoProgramacao) || "2".equals(tipoProgramacao);
	}

	/**
	 * Adds a row dated at midnight for every day in the range that has no existing row. These
	 * filler rows carry no minutes.
	 */
	private void completarDatasSemRegistros(List<PlanejamentoMinutosSetorReportView> planejamentosMinutosSetor, int diaInicial, int diaFinal,
			int mes, int ano) {
		final Set<Integer> diasExistentes = getDiasExistentesComPlanejamentoMinutosSetor(planejamentosMinutosSetor);
		// The operation name for the filler rows is taken from the entry at index 1 of the list.
		final String nmPrimeiroSetor = planejamentosMinutosSetor.get(1).getNmOperacaoProgramacao();

		for (int dia = diaInicial; dia <= diaFinal; dia++) {
			if (!diasExistentes.contains(new Integer(dia))) {
				final PlanejamentoMinutosSetorReportView bean = new PlanejamentoMinutosSetorReportView();
				bean.setDtPrevistaInicial(new LocalDateTime(ano, mes, dia, 00, 00));
				bean.setNmOperacaoProgramacao(nmPrimeiroSetor);
				planejamentosMinutosSetor.add(bean);
			}
		}
	}

	private Set<Integer> getDiasExistentesComPlanejamentoMinutosSetor(List<PlanejamentoMinutosSetorReportView> planejamentosMinutosSetor) {
		final Set<Integer> diasExistentes = new HashSet<Integer>();

		for (PlanejamentoMinutosSetorReportView planejamentoMinutosSetorReportView : planejamentosMinutosSetor) {
			diasExistentes.add(planejamentoMinutosSetorReportView.getDiaAsInteger());
		}

		return diasExistentes;
	}

	/**
	 * Sums the minutes per operation name. For example, rows A=30, A=45 and B=60 produce totals
	 * A=75 and B=60.
	 */
	private void totalizarSetores(List<PlanejamentoMinutosSetorReportView> planejamentosMinutosSetor) {
		final Map<String, Double> totais = new HashMap<String, Double>();
		Double valor = null;

		for (PlanejamentoMinutosSetorReportView reportView : planejamentosMinutosSetor) {
			if (totais.containsKey(reportView.getNmOperacaoProgramacao())) {
				valor = totais.get(reportView.getNmOperacaoProgramacao());
			} else {
				valor = 0D;
			}

			valor = DecimalUtil.somar(0, valor, reportView.getQtMinutos());
			totais.put(reportView.getNmOperacaoProgramacao(), valor);
		}

		// Each total row gets the localized "TOTAL" label as its day. The rows are appended in
		// HashMap key order, which is not sorted.
		for (String nmSetor : totais.keySet()) {
			final PlanejamentoMinutosSetorReportView bean = new PlanejamentoMinutosSetorReportView();
			bean.setNmOperacaoProgramacao(nmSetor);
			bean.setDia(DefaultMessages.get("TOTAL"));
			bean.setQtMinutos(totais.get(nmSetor));
			planejamentosMinutosSetor.add(bean);
		}
	}

	/**
	 * Returns the first selection entry flagged "S", loaded through MaquinaBO. Returns null when
	 * the list is empty or no entry is flagged.
	 */
	private Maquina getMaquinaPadrao(List<SelecaoMaquinaOperacaoPadrao> maquinasPadrao) {
		if (CollectionsUtil.isNotEmpty(maquinasPadrao)) {
			for (SelecaoMaquinaOperacaoPadrao padrao : maquinasPadrao) {
				if ("S".equals(padrao.getDmSelecionada())) {
					return maquinaBO.getMaquinaById(padrao.getIdMaquina());
				}
			}
		}

		return null;
	}
}
