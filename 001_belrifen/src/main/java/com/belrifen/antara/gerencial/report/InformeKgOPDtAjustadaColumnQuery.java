/*
 * Builds a report column of summed order real weight (vlPesoReal) from production reports, per
 * turn-adjusted day, for one company and period. The column's settings choose whether reports are
 * dated by their start (dtInforme) or exit (dtInformeSaida) timestamp, filter by operation and
 * order type, and may add a percentage on top. Turn-based bounds come from the day-mapping
 * service, which must exist before they are computed. Query rows are shifted to their turn day,
 * truncated to midnight and merged per day. The percentage is then applied to each day's total
 * before it is written to the column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.QuantidadeInicialFinalEnum;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class InformeKgOPDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager			dao;
	private final ParametroInformeBO	parametroInformeBO;
	private final FeriadoBO				feriadoBO;
	/**
	 * Recreated on each fillColumn call; the bound methods depend on it being set first.
	 */
	private NrDiasViewService			service;

	public InformeKgOPDtAjustadaColumnQuery(DaoManager dao,
			ParametroInformeBO parametroInformeBO,
			FeriadoBO feriadoBO) {
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
		this.feriadoBO = feriadoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		Double vlPercentual = buscaValorPecentual(column);
		// An absent setting yields "I".
		String dmInicialFinal = buscaTipoDataInicialFinal(column);
		NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
		service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);

		String cdsOperacao = getData(column, "Operacao");
		String cdsTipoOP = getData(column, "Parameter-Tipo-Ordem-Producao");

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		Date dtInicial = buscaDataAjustadaInicial(periodo.getStart(), empresa);
		Date dtFinal = buscaDataAjustadaFinal(periodo.getEnd(), empresa);

		// The selected date field is also used in the between, group by and order by clauses
		// below, so all four stay on the same field.
		if (QuantidadeInicialFinalEnum.INICIAL.getValue().equals(dmInicialFinal)) {
			hql.append("select info.dtInforme ");
		} else {
			hql.append("select info.dtInformeSaida ");
		}
		hql.append("	   , sum(orpr.vlPesoReal) ");
		hql.append("from Informe info ");
		hql.append("left join info.ordemProducao orpr ");
		hql.append("left join orpr.tipoOrdemProducao tiop ");
		hql.append("left join orpr.empresa empr ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer uger ");
		hql.append("left join info.operacao oper ");
		hql.append("left join info.maquina maqu ");

		// Reports tied to a stop event are excluded. The company equality also drops rows whose
		// left joins found no order or company.
		hql.append("where info.eventoParada is null ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");

		if (StringUtils.isNotEmpty(cdsOperacao)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("oper.cdOperacao", cdsOperacao, true);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(cdsTipoOP)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOP, false);
			hql.append(" and " + parser.hql());
		}

		if (QuantidadeInicialFinalEnum.INICIAL.getValue().equals(dmInicialFinal)) {
			hql.append(" and info.dtInforme between :dtPeriodoInicial and :dtPeriodoFinal ");
			hql.append(" group by info.dtInforme ");
			hql.append(" order by info.dtInforme ");
		} else {
			hql.append(" and info.dtInformeSaida between :dtPeriodoInicial and :dtPeriodoFinal ");
			hql.append(" group by info.dtInformeSaida ");
			hql.append(" order by info.dtInformeSaida ");
		}
		parameters.put("dtPeriodoInicial", dtInicial);
		parameters.put("dtPeriodoFinal", dtFinal);
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		// Because the query groups by full timestamp, this step merges the rows into one per turn
		// day.
		result = agrupaPorDataSomaPercentual(result, vlPercentual, empresa);

		for (Object[] row : result) {
			// The percentage is applied once to each day's merged total.
			row[1] = somaPercentual((Double) row[1], vlPercentual);
			column.setValue(service.buscaDataCorreta((Date) row[0]), new DoubleValue((Double) row[1]));
		}
	}

	private List<Object[]> agrupaPorDataSomaPercentual(List<Object[]> result, Double vlPercentual, Empresa empresa) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		HashMap<String, Object[]> hash = new HashMap<String, Object[]>();
		Date dtInforme = null;
		for (Object[] row : result) {
			// The turn-adjusted timestamp is truncated to its calendar day, so every output date
			// sits at midnight.
			dtInforme = DateUtils.convertLocalDateToDate(DateUtils.convertDateToLocalDate(buscaDataInformeAjustada((Date) row[0],
					empresa)));
			String key = sdf.format(dtInforme);
			row[0] = dtInforme;
			if (hash.containsKey(key)) {
				// The stored running total is added to this row's weight; the row then replaces
				// it, carrying the sum forward.
				row[1] = DecimalUtil.somar((Number) hash.get(key)[1], (Double) row[1], 8).doubleValue();
			} else {
				row[0] = dtInforme;
			}
			hash.put(key, row);
		}

		return new ArrayList<Object[]>(hash.values());
	}

	private String buscaTipoDataInicialFinal(ManagementColumn column) {
		String dmTipoData = getData(column, "Quantidade-Inicial-Final");

		return StringUtils.isEmpty(dmTipoData) ? "I" : dmTipoData;
	}

	/**
	 * With a 06:00 turn start, the 5th at 00:00 becomes the 4th at 06:00, so the report window
	 * opens on the turn that counts for the 5th.
	 */
	private Date buscaDataAjustadaInicial(DateTime dtPeriodo, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa(dtPeriodo);

		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime(parametroInforme.getHrInicioTurnoDia());
			dtAjustada = dtAjustada.minusDays(1);
			dtAjustada = dtAjustada.plusHours(dtParametro.getHourOfDay());
			dtAjustada = dtAjustada.plusMinutes(dtParametro.getMinuteOfHour());
		}
		return dtAjustada.toDate();
	}

	private Date buscaDataAjustadaFinal(DateTime dtPeriodo, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa(dtPeriodo);

		// The end moves to one second before the turn start on its own day.
		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime(parametroInforme.getHrInicioTurnoDia());
			dtAjustada = dtAjustada.withTimeAtStartOfDay();
			dtAjustada = dtAjustada.plusHours(dtParametro.getHourOfDay());
			dtAjustada = dtAjustada.plusMinutes(dtParametro.getMinuteOfHour());
			dtAjustada = dtAjustada.minusSeconds(1);
		}
		return dtAjustada.toDate();
	}

	private NrDiasFilterView buscaNrDias(ManagementColumn column) {
		String value = getData(column, "Parameter-Nr-Dias");
		return StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
	}

	/**
	 * Adds vlPercentual percent of the total, dividing by 100 at 8 decimals. For example, 200 with
	 * 5 gives 200 + 200 × 0.05 = 210, and a null percentage returns the value unchanged.
	 */
	private Double somaPercentual(Double qtInforme, Double vlPercentual) {
		Double qtTotal = qtInforme;
		if (vlPercentual != null) {
			qtTotal = DecimalUtil.somar(qtTotal,
                    DecimalUtil.multiplicar(qtTotal, DecimalUtil.dividir(vlPercentual, 100.0, 8)));
		}
		return qtTotal;
	}

	private Double buscaValorPecentual(ManagementColumn column) {
		String percent = getData(column, "Soma-percentual");
		// A non-numeric setting throws NumberFormatException.
		return StringUtils.isEmpty(percent) ? null : new Double(percent);
	}

	/**
	 * A report at or after the turn start belongs to the next day. With a 06:00 start, the 4th at
	 * 06:00 maps to the 5th, and the 4th at 05:59 stays on the 4th.
	 */
	private Date buscaDataInformeAjustada(Date date, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		LocalDateTime dtInforme = DateUtils.convertDateToLocalDateTime(date);

		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
			LocalDateTime dtParametro = new LocalDateTime(dtInforme.getYear(),
					dtInforme.getMonthOfYear(),
					dtInforme.getDayOfMonth(),
					0,
					0);
			dtParametro = dtParametro.plusHours(parametroInforme.getHrInicioTurnoDia().getHours());
			dtParametro = dtParametro.plusMinutes(parametroInforme.getHrInicioTurnoDia().getMinutes());
			if (dtInforme.isAfter(dtParametro) || dtInforme.equals(dtParametro)) {
				dtInforme = dtInforme.plusDays(1);
			}
		}
		return DateUtils.convertLocalDateTimeToDate(dtInforme);
	}

}
