/*
 * Builds a report column of open production entry quantities per turn-adjusted day, for one
 * company and period. fillColumn first creates the day-mapping service from the column's Nr-Dias
 * setting, then uses it to widen the period into turn-based start and end bounds. Two HQL queries
 * sum the orders' qtPrincipal by entry timestamp and unit: one over InformeAberto and one over the
 * InformeAbertoOrdemProducao link table. When a display unit is configured, rows are converted,
 * moved to their turn day and merged per day. Each row is then written to the column under the
 * date the service maps it to.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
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

public class InformeAbertoQtPrincipalDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager			dao;
	private final FatorConversaoBO		fatorConversaoBO;
	private final ParametroInformeBO	parametroInformeBO;
	private final FeriadoBO				feriadoBO;
	/**
	 * Replaced on every fillColumn call; both bound methods read it, so it must be assigned before
	 * they run.
	 */
	private NrDiasViewService			service;

	public InformeAbertoQtPrincipalDtAjustadaColumnQuery(DaoManager dao,
			FatorConversaoBO fatorConversaoBO,
			ParametroInformeBO parametroInformeBO,
			FeriadoBO feriadoBO) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
		this.parametroInformeBO = parametroInformeBO;
		this.feriadoBO = feriadoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
		// This assignment must stay before the two bound calls below, which call
		// service.buscaDataRetroativa.
		service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);

		String cdsOperacao = getData(column, "Operacao");
		String cdsTipoOP = getData(column, "Parameter-Tipo-Ordem-Producao");

		// Both queries bind the same three keys to the same values, so sharing one map gives the
		// second query identical bindings.
		Map<String, Object> parameters = new HashMap<String, Object>();

		Date dtInicial = buscaDataAjustadaInicial(periodo.getStart(), empresa);
		Date dtFinal = buscaDataAjustadaFinal(periodo.getEnd(), empresa);
		// Rows from the two sources are appended, not merged, so the same timestamp and unit can
		// occur twice until the unit step regroups them.
		List<Object[]> result = buscaInformesAbertos(empresa, cdsOperacao, cdsTipoOP, parameters, dtInicial, dtFinal);
		result.addAll(buscaInformesAbertoOrdemProducao(empresa, cdsOperacao, cdsTipoOP, parameters, dtInicial, dtFinal));
		// Without a display unit the rows keep their raw dtEntrada and native units, and no
		// per-day merge happens.
		result = verificaUnidadeMedidaEDataAjustada(result, column, empresa);
		for (Object[] row : result) {
			// row[0] is the entry date and row[1] the quantity as a Double; buscaDataCorreta picks
			// the column date each one is stored under.
			column.setValue(service.buscaDataCorreta((Date) row[0]), new DoubleValue((Double) row[1]));
		}
	}

	/**
	 * Returns rows of [dtEntrada, summed qtPrincipal, unit id] for open entries tied directly to
	 * an order, with the operation taken from the entry itself.
	 */
	private List<Object[]> buscaInformesAbertos(Empresa empresa,
			String cdsOperacao,
			String cdsTipoOP,
			Map<String, Object> parameters,
			Date dtInicial,
			Date dtFinal) {
		StringBuffer hql = new StringBuffer();
		hql.append("select inab.dtEntrada ");
		hql.append("       , sum(orpr.qtPrincipal) ");
		hql.append("       , unme.idUnidadeMedida ");
		hql.append("from InformeAberto as inab ");
		hql.append("inner join inab.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join inab.operacao as oper ");
		hql.append("inner join inab.empresa as empr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");

		// The always-true clause lets each later condition start with "and".
		hql.append("where 1=1 ");

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("and inab.dtEntrada between :dtPeriodoInicial and :dtPeriodoFinal ");
		parameters.put("dtPeriodoInicial", dtInicial);
		parameters.put("dtPeriodoFinal", dtFinal);

		// Operation and order-type codes are turned into conditions by HQLRangeParser; the two
		// calls pass different flags as the third argument.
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

		// Grouping uses the full timestamp, so there is one row per distinct entry moment and
		// unit; days are merged later.
		hql.append("group by inab.dtEntrada, unme.idUnidadeMedida ");

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}

	/**
	 * Same row shape as buscaInformesAbertos, but it reaches entries through the order link table
	 * and takes the operation from opOperacional, so an entry can count once per linked order.
	 */
	private List<Object[]> buscaInformesAbertoOrdemProducao(Empresa empresa,
			String cdsOperacao,
			String cdsTipoOP,
			Map<String, Object> parameters,
			Date dtInicial,
			Date dtFinal) {
		StringBuffer hql = new StringBuffer();
		hql.append("select inab.dtEntrada ");
		hql.append("       , sum(orpr.qtPrincipal) ");
		hql.append("       , unme.idUnidadeMedida ");
		hql.append("from InformeAbertoOrdemProducao as iaop ");
		hql.append("inner join iaop.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join iaop.informeAberto as inab ");
		hql.append("inner join iaop.opOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join inab.empresa as empr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("where 1=1 ");

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("and inab.dtEntrada between :dtPeriodoInicial and :dtPeriodoFinal ");
		parameters.put("dtPeriodoInicial", dtInicial);
		parameters.put("dtPeriodoFinal", dtFinal);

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

		hql.append("group by inab.dtEntrada, unme.idUnidadeMedida ");
		hql.append("order by inab.dtEntrada, unme.idUnidadeMedida ");

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}

	/**
	 * With a 06:00 turn start, a retroactive date of the 5th at 00:00 becomes the 4th at 06:00,
	 * the opening of the turn that counts for the 5th. Any time already on that date is added on
	 * top, because the date is not truncated first.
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

	/**
	 * The matching end: with a 06:00 turn start, period end 5th 23:59:59 becomes 5th 05:59:59, one
	 * second before the turn that counts for the 6th.
	 */
	private Date buscaDataAjustadaFinal(DateTime dtPeriodo, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa(dtPeriodo);

		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime(parametroInforme.getHrInicioTurnoDia());
			dtAjustada = dtAjustada.withTimeAtStartOfDay();
			dtAjustada = dtAjustada.plusHours(dtParametro.getHourOfDay());
			dtAjustada = dtAjustada.plusMinutes(dtParametro.getMinuteOfHour());
			dtAjustada = dtAjustada.minusSeconds(1);
		}
		return dtAjustada.toDate();
	}

	/**
	 * A null filter is passed on to NrDiasViewService when the parameter is absent.
	 */
	private NrDiasFilterView buscaNrDias(ManagementColumn column) {
		String value = getData(column, "Parameter-Nr-Dias");
		return StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
	}

	private List<Object[]> verificaUnidadeMedidaEDataAjustada(List<Object[]> result,
			ManagementColumn column,
			Empresa empresa) {
		// The key keeps only the calendar day, so every adjusted row on the same day shares one
		// entry.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String data = getData(column, "Unidade-Medida-Apresentacao");
		if (StringUtils.isNotEmpty(data)) {
			// The setting must be a numeric unit id; other text throws NumberFormatException.
			Integer idUnidadeMedidaApresentacao = new Integer(data);
			HashMap<String, Object[]> hash = new HashMap<String, Object[]>();
			Date dtInforme = null;

			for (Object[] row : result) {
				dtInforme = buscaDataInformeAjustada((Date) row[0], empresa);
				String key = sdf.format(dtInforme);
				// The adjusted timestamp replaces the raw one and keeps its time of day.
				row[0] = dtInforme;
				if (hash.containsKey(key)) {
					// The stored row's running total is added to this row's converted quantity,
					// and this row then replaces it in the map. For example, 10 then 5 on the same
					// day leaves one row holding 15.
					row[1] = DecimalUtil.somar((Number) hash.get(key)[1],
                            converteUnidadeMedida(idUnidadeMedidaApresentacao, row), 8).doubleValue();
				} else {
					row[1] = converteUnidadeMedida(idUnidadeMedidaApresentacao, row);
				}
				hash.put(key, row);
			}
			// One row per adjusted day is returned, in HashMap order.
			return new ArrayList<Object[]>(hash.values());
		}
		return result;
	}

	/**
	 * Moves an entry at or after the day's turn start to the next day. With a 06:00 start, the 4th
	 * at 06:00 becomes the 5th at 06:00, while the 4th at 05:59 stays on the 4th.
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

	/**
	 * Returns the quantity unchanged when the row's unit (row[2]) already equals the display unit.
	 * Otherwise it converts through fatorConversaoBO.
	 */
	private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Object[] old) {
		Number qtPrincipal = (Number) old[1];
		if (!idUnidadeMedidaApresentacao.equals(old[2])) {
			Integer idUnidadeMedidaEntrada = (Integer) old[2];
			if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao)) {
				qtPrincipal = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada,
						idUnidadeMedidaApresentacao,
						(Number) old[1]);
			} else {
				// When no conversion factor exists, the row adds nothing to its day.
				qtPrincipal = 0;
			}
		}
		return qtPrincipal.doubleValue();
	}

}
