package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Adjusts report rows after the query: shift start and end times are computed from the shift
 * definition and then widened to cover the actual report dates.
 */
@AntaraService
public class ControleProducaoInformeService {

	/**
	 * Tratamento de informe que recebe List<ControleProducaoEficienciaGroupView> , como todas linhas possuem o mesmo filtro fazer
	 * ajustes e compensacoes aqui Para tal Filtro é possivel obter o ParametroInforme
	 * Sao chamadas diversar funcoes de preparation e ajustes/compensacoes dos dados do informe
	 * 
	 * @param result
	 * @param controleProducaoFilter
	 */
	public void transform(List<ControleProducaoEficienciaGroupView> result, ControleProducaoFilter controleProducaoFilter) {

		// Two separate passes: every row gets its shift window before any row is widened by its
		// report dates. The second step fills the empty report dates from the window that the first
		// computes, so the order must stay.
		result.forEach((i) -> {
			updateHorarios(i, controleProducaoFilter);
		});

		result.forEach((i) -> {
			updateDtInicioFimTurno(i, controleProducaoFilter);
		});

	}

	/**
	 * Does nothing for rows without a TurnoItem. Requires the filter to carry a ParametroInforme
	 * when the shift spans two days, and the row to have an adjusted report date.
	 */
	private void updateHorarios(ControleProducaoEficienciaGroupView view, ControleProducaoFilter filter) {

		ParametroInforme parametroInforme = filter.getParametroInforme();
		TurnoItem turnoItem = view.getTurnoItem();

		if (turnoItem != null) {

			Date hrInicio = turnoItem.getHrInicio();
			Date hrFim = turnoItem.getHrFim();

			// A shift whose end is not after its start crosses midnight, for example 22:00 to
			// 06:00, so the end is moved to the next day before the dates are adjusted.
			if (DateUtils.beforeEquals(hrFim, hrInicio)) {
				hrFim = DateUtils.buscaProximoDia(hrFim);
			}

			hrInicio = compensacaoDataLDT(hrInicio, filter).toDate();
			hrFim = compensacaoDataLDT(hrFim, filter).toDate();

			LocalDate dtAjustada = DateUtils.convertDateToLocalDate(view.getDtInformeAjustada());

			// A shift that starts and ends on different days is anchored to the adjusted date
			// either by its end, when DmDataAjusteTurnoFim is SIM (starts the day before), or by
			// its start (ends the day after).
			if (!turnoItem.getNrDiaInicio().equals(turnoItem.getNrDiaFim())) {

				if (parametroInforme.getDmDataAjusteTurnoFim() == SimNao.SIM) {
					view.setDtHrInicioTurno(DateUtils.convertLocalDateAndDateToLocalDateTime(dtAjustada.minusDays(1), hrInicio).toDateTime().toDate());
					view.setDtHrFimTurno(DateUtils.convertLocalDateAndDateToLocalDateTime(dtAjustada, hrFim).toDateTime().toDate());
				} else {
					view.setDtHrInicioTurno(DateUtils.convertLocalDateAndDateToLocalDateTime(dtAjustada, hrInicio).toDateTime().toDate());
					view.setDtHrFimTurno(DateUtils.convertLocalDateAndDateToLocalDateTime(dtAjustada.plusDays(1), hrFim).toDateTime().toDate());
				}

			} else {

				view.setDtHrInicioTurno(DateUtils.convertLocalDateAndDateToLocalDateTime(dtAjustada, hrInicio).toDateTime().toDate());
				view.setDtHrFimTurno(DateUtils.convertLocalDateAndDateToLocalDateTime(dtAjustada, hrFim).toDateTime().toDate());

			}
		}

	}

	/**
	 * Widens the shift window so it always contains the report entry and exit times. An empty
	 * entry or exit time takes the window's own start or end, already adjusted.
	 */
	private void updateDtInicioFimTurno(ControleProducaoEficienciaGroupView view, ControleProducaoFilter filter) {

		LocalDateTime ldtInicioTurno = (view.getDtHrInicioTurno() == null ? null : DateUtils.convertDateToLocalDateTime(view.getDtHrInicioTurno()));

		// Somente ira acontecer caso dt Inicio e fim heade sejam nulos: the already adjusted shift
		// time is taken as it is and does not widen the window.
		if (view.getDtInforme() == null) {
			view.setDtInforme(ldtInicioTurno);
		} else {
			LocalDateTime dtInforme = compensacaoDataLDT(view.getDtInforme().toDate(), filter);

			if (ldtInicioTurno == null || dtInforme.isBefore(ldtInicioTurno)) {
				view.setDtHrInicioTurno(dtInforme.toDate());
			}
		}

		LocalDateTime ldtFimTurno = (view.getDtHrFimTurno() == null ? null : DateUtils.convertDateToLocalDateTime(view.getDtHrFimTurno()));

		if (view.getDtInformeSaida() == null) {
			view.setDtInformeSaida(ldtFimTurno);
		} else {
			LocalDateTime dtInformeSaida = compensacaoDataLDT(view.getDtInformeSaida().toDate(), filter);

			if (ldtFimTurno == null || dtInformeSaida.isAfter(ldtFimTurno)) {
				view.setDtHrFimTurno(dtInformeSaida.toDate());
			}
		}

	}

	/**
	 * Converts to client local time and then applies the ParametroInforme cut-off adjustment. Both
	 * the filter time zone and its ParametroInforme are used without a null check.
	 */
	private LocalDateTime compensacaoDataLDT(Date data, ControleProducaoFilter filter) {

		ParametroInforme parametroInforme = filter.getParametroInforme();

		LocalDateTime ldt = DateUtils.getLocalDateTimeWithTimeZoneClient(data, filter.getTimeZone());

		return parametroInforme.getDataAjustadaLocalDateTime(ldt);

	}

	/**
	 * Rewrites both dates in place with the adjusted values. Every row must have non-null entry
	 * and exit dates.
	 */
	public void corrigeDatasInforme(List<ControleProducaoCompletoView> result, ControleProducaoFilter filter) {
		result.forEach((i) -> {
			i.setDtInforme(compensacaoDataLDT(i.getDtInforme().toDate(), filter).toDate());
			i.setDtInformeSaida(compensacaoDataLDT(i.getDtInformeSaida(), filter).toDate());
		});

	}

}
