/*
 * Fills a report column with the summed qtPesQuadrados of package measurements per production day;
 * in shift-hour mode a day runs from one shift start to the next. fillColumn builds an
 * NrDiasViewService into a field and derives the query window from it and the company's
 * ParametroInforme. It queries sums per exact measurement time with optional order-type, machine
 * and operation filters. verificaDataAjustada then moves each time into its shift day and merges
 * rows per day, and each day goes through buscaDataCorreta before being written. The service must
 * exist before the window helpers run, as both call it.
 */
package com.belrifen.antara.gerencial.report;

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

public class QtdeGerencialMedicaoPacoteColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private DaoManager dao;
	private final ParametroInformeBO parametroInformeBO;
	private final FeriadoBO feriadoBO;
	/**
	 * Set at the start of each fillColumn call and read by both window helpers and by the final
	 * loop.
	 */
	private NrDiasViewService service;

	public QtdeGerencialMedicaoPacoteColumnQuery(DaoManager dao, ParametroInformeBO parametroInformeBO,
			FeriadoBO feriadoBO) {
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
		this.feriadoBO = feriadoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		NrDiasFilterView nrDiasFilterView = this.buscaNrDias(column);
		service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);

		// Must run after the service is built. With shift start 06:00 and bounds of day 1 00:00
		// and day 31 23:59:59, the window runs from 06:00 on the day before day 1 to 05:59:59 on
		// day 31. buscaDataInformeAjustada later files that whole window under days 1 to 31.
		Date dtInicial = this.buscaDataAjustadaInicial(periodo.getStart(), empresa);
		Date dtFinal = this.buscaDataAjustadaFinal(periodo.getEnd(), empresa);

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		// Uses the measurement time when present and otherwise the record stamp. Grouping by that
		// exact value returns one row per distinct timestamp, and verificaDataAjustada folds those
		// rows into days.
		hql.append(" select coalesce(mepa.dtHoraMedicao, mepa.dataStamp ), sum(mepa.qtPesQuadrados) ");
		hql.append(" from MedicaoPacote mepa ");
		hql.append(" inner join mepa.empresa empr ");
		hql.append(" inner join mepa.ordemProducao orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join mepa.medidora medi ");

		hql.append(" where empr.cdEmpresa = :cdEmpresa ");

		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		// The same window is bound twice: as LocalDateTime for dtHoraMedicao and as Date for
		// dataStamp. dataStamp is tested only when dtHoraMedicao is null.
		hql.append(" and " + " ( (mepa.dtHoraMedicao between :dtInicial and :dtFinal) ");

		parameters.put("dtInicial", DateUtils.convertDateToLocalDateTime(dtInicial));
		parameters.put("dtFinal", DateUtils.convertDateToLocalDateTime(dtFinal));

		hql.append("        or ( mepa.dtHoraMedicao is null and (mepa.dataStamp between :dataInicial and :dataFinal) ) ) ");
		parameters.put("dataInicial", dtInicial);
		parameters.put("dataFinal", dtFinal);

		String cdsTiposOrdensProducoes = getData(column, "Parameter-Tipo-Ordem-Producao");
		String cdsMaquinas = getData(column, "Parameter-Maquina");
		String cdsOperacoes = getData(column, "Operacao");

		if (StringUtils.isNotEmpty(cdsTiposOrdensProducoes)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTiposOrdensProducoes, false);
			hql.append(" and ").append(parser.hql());
		}

		if (StringUtils.isNotEmpty(cdsMaquinas)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("medi.cdMaquina", cdsMaquinas, false);
			hql.append(" and ").append(parser.hql());
		}

		// Keeps orders that have at least one OpOperacional whose operation code falls in the
		// range. The tab characters only separate the words of the subquery.
		if (StringUtils.isNotEmpty(cdsOperacoes)) {
			HQLRangeParser parser = new HQLRangeParser();
			hql.append(" and exists (select 1 ");
			hql.append("\t\t\tfrom OpOperacional opop");
			hql.append("\t\t\tinner join opop.operacao oper");
			hql.append("\t\t\tinner join opop.ordemProducao orpr1");
			hql.append("\t\t\twhere orpr1 = orpr ");
			parser.parse("oper.cdOperacao", cdsOperacoes, false);
			hql.append(" and ").append(parser.hql()).append(" ) ");
			
		}
		hql.append(" group by coalesce(mepa.dtHoraMedicao, mepa.dataStamp ) ");

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

		result = this.verificaDataAjustada(result, column, empresa);

		for (Object[] obj : result) {
			// Both casts hold because verificaDataAjustada stores a Date in position 0 and a
			// Double in position 1 of every row it returns.
			column.setValue(service.buscaDataCorreta((Date) obj[0]), new DoubleValue((Double) obj[1]));
		}
	}

	private Date buscaDataAjustadaInicial(DateTime dtPeriodo, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		// The shift hour and minute are added to whatever time the retroactive date already
		// carries. The end bound, by contrast, is reset to midnight first.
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
	 * With shift-hour mode the end moves to its own day's shift hour minus one second, e.g.
	 * 10 Mar 23:59:59 with shift 06:00 becomes 10 Mar 05:59:59.
	 */
	private Date buscaDataAjustadaFinal(DateTime dtPeriodo, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa(dtPeriodo);

		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {

			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime(parametroInforme.getHrInicioTurnoDia());

			// Resetting to midnight makes the end depend only on its day, whatever time
			// buscaDataRetroativa returns.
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
	 * Rewrites each row in place: position 0 becomes its shift-day time and position 1 a double,
	 * and rows whose new dates share a yyyy/MM/dd key are summed through DecimalUtil.somar. The
	 * last row of a day stays in the map with the running total, so the list holds one row per
	 * day, in HashMap order, stamped with that row's time. Example with shift 06:00: 10 at day 2
	 * 07:00 becomes day 3 07:00, and 5 at day 3 04:00 stays there, giving one day-3 row of 15.
	 */
	protected List<Object[]> verificaDataAjustada(List<Object[]> result, ManagementColumn column, Empresa empresa) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		HashMap<String, Object[]> hash = new HashMap<>();
		Date dtMedicao = null;
		for (Object[] row : result) {

			// The coalesced value may arrive as a Date or as a LocalDateTime; both are turned into
			// a Date before adjusting.
			if (row[0] instanceof Date) {
				dtMedicao = this.buscaDataInformeAjustada((Date) row[0], empresa);
			} else {
				dtMedicao = this.buscaDataInformeAjustada(DateUtils.convertLocalDateTimeToDate((LocalDateTime) row[0]),
						empresa);
			}

			row[0] = dtMedicao;

			String key = sdf.format(dtMedicao);

			if (!hash.containsKey(key)) {
				row[1] = ((Number) row[1]).doubleValue();
			} else {
				row[1] = DecimalUtil
						.somar(((Number) hash.get(key)[1]), ((Number) row[1]), 8)
						.doubleValue();
			}

			hash.put(key, row);
		}

		return new ArrayList<>(hash.values());
	}

	/**
	 * In shift-hour mode, a time at or after that calendar day's shift start moves one day ahead
	 * and keeps its time. For example, 07:00 on day 2 with shift 06:00 becomes 07:00 on day 3,
	 * while 05:00 stays on day 2. In any other mode the date returns unchanged, and
	 * ParametroInforme is fetched again for every row.
	 */
	private Date buscaDataInformeAjustada(Date date, Empresa empresa) {
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		LocalDateTime dtInforme = DateUtils.convertDateToLocalDateTime(date);
		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
			LocalDateTime dtParametro = new LocalDateTime(dtInforme.getYear(), dtInforme.getMonthOfYear(),
					dtInforme.getDayOfMonth(), 0, 0);
			dtParametro = dtParametro.plusHours(parametroInforme.getHrInicioTurnoDia().getHours());
			dtParametro = dtParametro.plusMinutes(parametroInforme.getHrInicioTurnoDia().getMinutes());
			if (dtInforme.isAfter(dtParametro) || dtInforme.equals(dtParametro)) {
				dtInforme = dtInforme.plusDays(1);
			}
		}
		return DateUtils.convertLocalDateTimeToDate(dtInforme);
	}
}
