/*
 * Recomputes available and break minutes on a machine's calendar shift-days from its shift plans.
 * The main method loads every plan of the bean's machine and builds a per-day total from today
 * onward. It then loads the calendar days of that machine and company between the earliest and
 * latest day in the totals, and saves each calendar day whose date has a total. It returns true
 * when any calendar day was found, even if none of them matched a date.
 */
package com.belrifen.antara.industrial.programacaoproducao.cliente;

import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.bo.TurnoProgramacaoHelper;
import com.belrifen.antara.industrial.programacaoproducao.dao.PlanejamentoTurnoMaquinaDiaDAO;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDiaFilterDTO;
import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamenetoMaquinaView;
import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamentoTurnoMaquinaDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

@AntaraService
public class AtualizaMinutosDisponiveisCalendarioSetorBuilder {

	private TurnoProgramacaoHelper turnoProgramacaoHelper = new TurnoProgramacaoHelper();

	@Resource
	private PlanejamentoTurnoMaquinaDiaDAO planejamentoTurnoMaquinaDiaDAO;

	@Resource
	private CalendarioSetorBO calendarioSetorBO;

	@Resource(name = "FeriadoBO")
	protected FeriadoBO feriadoBO;

	@Resource
	private DaoManager dao;

	public boolean atualizaMinutosDisponiveisCalendarioSetorBuilder(PlanejamentoTurnoMaquinaDia bean,
																	Empresa empresa) {

		// Only the bean's machine is used; its own dates do not narrow the plans.
		List<PlanejamentoTurnoMaquinaDia> planejamentos = buscaPlanejamentos(bean);
		Map<LocalDate, PlanejamenetoMaquinaView> map = buildMinutosPorMaquinaTurnos(planejamentos, empresa);
		List<CalendarioTurnoDia> calendarios = buscaCalendarios(map, bean.getMaquina(), empresa);
		if (CollectionUtils.isNotEmpty(calendarios)) {
			atualizaCalendarioSetor(map, calendarios);
			return true;
		}
		return false;
	}

	private void atualizaCalendarioSetor(Map<LocalDate, PlanejamenetoMaquinaView> map, List<CalendarioTurnoDia> calendarios) {
		for (CalendarioTurnoDia calendarioDia : calendarios) {
			if (map.containsKey(calendarioDia.getDtCalendarioTurnoDia())) {
				PlanejamenetoMaquinaView planejamenetoMaquinaView = map.get(calendarioDia.getDtCalendarioTurnoDia());
				calendarioDia.atualizaMinutos(planejamenetoMaquinaView.getQtMinutosDisponiveis(), planejamenetoMaquinaView.getQtMinutosIntervalo());
				// Each matching day is saved on its own as soon as it is updated.
				dao.save(calendarioDia);
			}
		}
	}

	private List<PlanejamentoTurnoMaquinaDia> buscaPlanejamentos(PlanejamentoTurnoMaquinaDia bean) {
		return planejamentoTurnoMaquinaDiaDAO.queryPlanejamentos(bean.getMaquina());
	}

	/**
	 * The range comes from the totals, so calendar days lying between two plans' ranges fall
	 * inside the bounds but have no total and are left unchanged.
	 */
	private List<CalendarioTurnoDia> buscaCalendarios(Map<LocalDate, PlanejamenetoMaquinaView> map, Maquina maquina, Empresa empresa) {
		LocalDate dtInicio = extraiDataInicial(map);
		LocalDate dtFim = extraiDataFinal(map);
		return calendarioSetorBO.getCalendariosPorMaquina(buildFilter(maquina, empresa, dtInicio, dtFim));

	}

	private CalendarioTurnoDiaFilterDTO buildFilter(Maquina maquina, Empresa empresa, LocalDate dtInicio,
			LocalDate dtFim) {
		CalendarioTurnoDiaFilterDTO filter = new CalendarioTurnoDiaFilterDTO();
		filter.setDataInicio(dtInicio);
		filter.setDataFim(dtFim);
		filter.setEmpresa(empresa);
		filter.setMaquina(maquina);
		return filter;
	}

	public Map<LocalDate, PlanejamenetoMaquinaView> buildMinutosPorMaquinaTurnos(
		List<PlanejamentoTurnoMaquinaDia> planejamentos, Empresa empresa) {

		Map<LocalDate, PlanejamenetoMaquinaView> map = new LinkedHashMap<LocalDate, PlanejamenetoMaquinaView>();
		for (PlanejamentoTurnoMaquinaDia planejamento : planejamentos) {
			// Days before today are never recomputed: a plan from the 1st to the 10th read on the
			// 4th covers the 4th to the 10th, and a plan that ended before today adds nothing.
			LocalDate dtInicial = new LocalDate().isAfter(planejamento.getDtInicial()) ? new LocalDate() : planejamento.getDtInicial();
			LocalDate dtFinal = planejamento.getDtFinal();
			for (LocalDate data = dtInicial; !data.isAfter(dtFinal); data = data.plusDays(1)) {
				// Every day in range gets an entry, so calendar days that fall on unplanned
				// weekdays or holidays are still updated and saved, with totals nothing was added
				// to.
				if (!map.containsKey(data)) {
					PlanejamenetoMaquinaView planejamenetoMaquinaView = new PlanejamenetoMaquinaView();
					map.put(data, planejamenetoMaquinaView);
				}

				// Plans that overlap on a day add up, e.g. two plans of 480 minutes on the same
				// date give 960.
				if (verificaDiaPlanejado(planejamento, data.getDayOfWeek()) && dataNaoEhFeriado(data, empresa)) {
					PlanejamenetoMaquinaView planejamenetoMaquinaView = map.get(data);
					planejamenetoMaquinaView.addMinutosDisponiveis(calculaTotalMinutosPlanejamento(planejamento, data));
					planejamenetoMaquinaView.addMinutosIntervalo(calculaTotalIntervaloPlanejamento(planejamento, data));
				}
			}
		}
		return map;
	}

	private boolean dataNaoEhFeriado(LocalDate data, Empresa empresa) {
		return !feriadoBO.isFeriado(data, empresa, "A", "P");
	}

	/**
	 * The weekday here comes from Joda's getDayOfWeek, while the minute lookups number the day
	 * through DateUtils.buscaDiaSemana.
	 */
	private boolean verificaDiaPlanejado(PlanejamentoTurnoMaquinaDia planejamento, int dayOfWeek) {
		return planejamento.possuiDiaSemana(dayOfWeek);
	}

	private Integer calculaTotalMinutosPlanejamento(PlanejamentoTurnoMaquinaDia planejamento, LocalDate data) {

		Integer nrDiaSemana = DateUtils.buscaDiaSemana(data);
		TurnoItem turnoItem = planejamento.getTurno().getTurnoItem(nrDiaSemana.toString(), "inicio");
		// A shift with no item for that weekday contributes zero minutes rather than failing.
		if (turnoItem == null) {
			return 0;
		}
		return turnoProgramacaoHelper.calculaMinutos(turnoItem.getHrInicio(), turnoItem.getHrFim(), new Date(), new Date());
	}

	private Integer calculaTotalIntervaloPlanejamento(PlanejamentoTurnoMaquinaDia planejamento, LocalDate data) {
		Integer nrDiaSemana = DateUtils.buscaDiaSemana(data);
		TurnoItem turnoItem = planejamento.getTurno().getTurnoItem(nrDiaSemana.toString(), "inicio");
		if (turnoItem == null) {
			return 0;
		}
		return turnoProgramacaoHelper.calculaMinutosIntervalo(turnoItem.getHrIntervaloInicial(), turnoItem.getHrIntervaloFinal());
	}

	/**
	 * The map keeps insertion order, which follows the plans rather than the calendar, so the
	 * earliest date is searched over all keys; for keys 5th, 3rd, 7th it returns the 3rd, and null
	 * on an empty map.
	 */
	private LocalDate extraiDataInicial(Map<LocalDate, PlanejamenetoMaquinaView> map) {
		LocalDate dtInicio = null;
		for (Map.Entry<LocalDate, PlanejamenetoMaquinaView> entry : map.entrySet()) {
			if (dtInicio != null && !entry.getKey().isBefore(dtInicio)) {
				continue;
			}
			dtInicio = entry.getKey();
		}
		return dtInicio;
	}

	/**
	 * Mirror of extraiDataInicial keeping the latest key; with no plans from today on, both bounds
	 * are null when the filter is built.
	 */
	private LocalDate extraiDataFinal(Map<LocalDate, PlanejamenetoMaquinaView> map) {
		LocalDate dtFinal = null;
		for (Map.Entry<LocalDate, PlanejamenetoMaquinaView> entry : map.entrySet()) {
			if (dtFinal != null && !entry.getKey().isAfter(dtFinal)) {
				continue;
			}
			dtFinal = entry.getKey();
		}
		return dtFinal;
	}
}
