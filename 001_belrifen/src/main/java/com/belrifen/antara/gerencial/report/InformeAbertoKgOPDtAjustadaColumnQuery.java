/*
 * Builds a per-day column of summed actual weight (vlPesoReal of production orders) for one
 * company and period, with days cut at the configured shift start instead of midnight. fillColumn
 * first stores a new NrDiasViewService in the shared service field, which both bound methods need,
 * then widens the period to shift boundaries. It runs two HQL queries, one for entries linked
 * directly to an order and one for entries linked through InformeAbertoOrdemProducao, and
 * concatenates their rows before regrouping them by shift day. Each daily total then gets the
 * optional percentage added and is written to the column under the date returned by the service's
 * buscaDataCorreta.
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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class InformeAbertoKgOPDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery{

	private final DaoManager dao;
	private final ParametroInformeBO parametroInformeBO;
	private final FeriadoBO feriadoBO;
	/**
	 * Replaced on every fillColumn call; buscaDataAjustadaInicial and buscaDataAjustadaFinal read
	 * it, so they only work after fillColumn has assigned it for the current column.
	 */
	private NrDiasViewService service;
	
	public InformeAbertoKgOPDtAjustadaColumnQuery(DaoManager dao,
			ParametroInformeBO parametroInformeBO,
			FeriadoBO feriadoBO){
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
		this.feriadoBO = feriadoBO;
	}
	
	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		
		Double vlPercentual = buscaValorPecentual( column );
		
		NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
		// Must be assigned before the two date-bound calls below, which call
		// service.buscaDataRetroativa; when the column has no Parameter-Nr-Dias, a null filter is
		// passed on as is.
		service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);		
		
		String cdsOperacao = this.getData(column, "Operacao");
		String cdsTipoOP = this.getData(column, "Parameter-Tipo-Ordem-Producao");
		Date dtInicial = buscaDataAjustadaInicial( periodo.getStart(), empresa);
		Date dtFinal = buscaDataAjustadaFinal( periodo.getEnd(), empresa);
		

		// Both queries return rows of [dtEntrada, summed weight], one per distinct entry timestamp
		// rather than per day, so one shift day can appear many times across and within the two
		// lists until they are regrouped.
		List<Object[]> result = this.buscaInformesAbertos(empresa, cdsOperacao, cdsTipoOP, dtInicial, dtFinal);
		result.addAll( this.buscaInformesAbertoOrdemProducao(empresa, cdsOperacao, cdsTipoOP, dtInicial, dtFinal) );

		result = this.agrupaPorDataSomaPercentual(result, vlPercentual, empresa);
		
		for(Object[] row :  result ){
			// The percentage is applied once to the already grouped daily total: 200 with
			// Soma-percentual 10 becomes 200 + 200 × 0.10 = 220, and with no percentage the total
			// is left unchanged.
			row[1] = this.somaPercentual( (Double)row[1], vlPercentual );
			column.setValue(service.buscaDataCorreta((Date) row[0]), new DoubleValue( (Double) row[1] ));
		}
	}

	/**
	 * Sums vlPesoReal per entry timestamp for entries tied to orders through
	 * InformeAbertoOrdemProducao, taking the operation from the linked opOperacional; rows whose
	 * informeAberto has an eventoParada are left out here.
	 */
	private Collection<? extends Object[]> buscaInformesAbertoOrdemProducao(
			Empresa empresa, String cdsOperacao, String cdsTipoOP, 
			Date dtInicial, Date dtFinal) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append("select inab.dtEntrada ");
		hql.append("       , sum(orpr.vlPesoReal) ");
		hql.append("from InformeAbertoOrdemProducao as iaop ");
		hql.append("inner join iaop.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join iaop.informeAberto as inab ");
		hql.append("inner join iaop.opOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join inab.empresa as empr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("where inab.eventoParada is null ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa() );
		hql.append("and inab.dtEntrada between :dtPeriodoInicial and :dtPeriodoFinal ");
		parameters.put("dtPeriodoInicial", dtInicial);
		parameters.put("dtPeriodoFinal", dtFinal);
		
		// Each filter is added only when its column parameter is non-empty; HQLRangeParser builds
		// the condition on the given path from the parameter text, so an empty parameter places no
		// restriction on that field.
		if (StringUtils.isNotEmpty(cdsOperacao)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("oper.cdOperacao", cdsOperacao, true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(cdsTipoOP)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOP, false);
			hql.append(" and " +	parser.hql());
		}
		hql.append("group by inab.dtEntrada ");
		hql.append("order by inab.dtEntrada ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}

	

	/**
	 * Sums vlPesoReal per entry timestamp for entries that reference their production order and
	 * operation directly; the period bounds are inclusive because of between, and the inner joins
	 * drop orders lacking either unit of measure.
	 */
	private List<Object[]> buscaInformesAbertos(Empresa empresa,
			String cdsOperacao, String cdsTipoOP, Date dtInicial, Date dtFinal) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append("select inab.dtEntrada ");
		hql.append("       , sum(orpr.vlPesoReal) ");
		hql.append("from InformeAberto as inab ");
		hql.append("inner join inab.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join inab.operacao as oper ");
		hql.append("inner join inab.empresa as empr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");		
		hql.append("where 1=1 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa() );
		hql.append("and inab.dtEntrada between :dtPeriodoInicial and :dtPeriodoFinal ");
		parameters.put("dtPeriodoInicial", dtInicial);
		parameters.put("dtPeriodoFinal", dtFinal);
		
		if (StringUtils.isNotEmpty(cdsOperacao)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("oper.cdOperacao", cdsOperacao, true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(cdsTipoOP)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOP, false);
			hql.append(" and " +	parser.hql());
		}
		hql.append("group by inab.dtEntrada ");
		hql.append("order by inab.dtEntrada ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}
	
	
	
	/**
	 * Merges rows that fall on the same shift day: buscaDataInformeAjustada shifts each date, and
	 * the LocalDate round trip then cuts it to midnight. The day's running total is carried into
	 * the newest row, which replaces the older one in the map. With a 06:00 shift start, 40 at
	 * 22:00 of day D and 60 at 03:00 of day D+1 both become D+1 with 100. Output order follows the
	 * HashMap, not the dates.
	 */
	private List<Object[]> agrupaPorDataSomaPercentual(List<Object[]> result, Double vlPercentual, Empresa empresa) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		HashMap<String, Object[]> hash = new HashMap<>();
		
		Date dtInforme = null;
		for(Object[] row :  result ){
			dtInforme = DateUtils.convertLocalDateToDate( DateUtils.convertDateToLocalDate( buscaDataInformeAjustada((Date) row[0], empresa) ) );
			row[0] = dtInforme;
			String key = sdf.format(dtInforme);
			
			if(hash.containsKey(key)) {
				row[1] = DecimalUtil.somar( (Number) hash.get(key)[1], (Double) row[1], 8).doubleValue();
			}
			hash.put(key, row);		
		}

		return new ArrayList<>(hash.values());
	}
	
	private List<Object[]> agrupaPorDataOsValores(List<Object[]> result, Empresa empresa) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
		HashMap<String, Object[]> hash = new HashMap<>();
		
		Date dtInforme = null;
		for(Object[] row :  result ){
			dtInforme = buscaDataInformeAjustada( (Date) row[0], empresa);
			String key = sdf.format(dtInforme);
			
			if(hash.containsKey(key)) {
				row[1] = DecimalUtil.somar( (Double) hash.get(key)[1], (Double) row[1], 8).doubleValue();
			} else {
				row[0] = dtInforme;
			}
			hash.put(key, row);
		}

		return new ArrayList<>(hash.values());
	}
	
	/**
	 * Lower query bound: the retroactive start from the service, which in HORA mode is moved back
	 * one day and forward by the shift start time. A start at midnight of day D with a 06:00 shift
	 * becomes 06:00 of day D-1; in other modes the retroactive date is used unchanged.
	 */
	private Date buscaDataAjustadaInicial( DateTime dtPeriodo, Empresa empresa ){
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa( dtPeriodo );	
		
		if( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ){
			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime( parametroInforme.getHrInicioTurnoDia() );
			
			dtAjustada = dtAjustada.minusDays(1);
			dtAjustada = dtAjustada.plusHours( dtParametro.getHourOfDay() );
			dtAjustada = dtAjustada.plusMinutes( dtParametro.getMinuteOfHour() );							
		}
		
		return dtAjustada.toDate();
	}
	
	/**
	 * Upper query bound, paired with buscaDataAjustadaInicial so the window covers whole shift
	 * days; outside HORA mode the retroactive date from the service is used as the bound
	 * unchanged.
	 */
	private Date buscaDataAjustadaFinal( DateTime dtPeriodo, Empresa empresa ){
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa( dtPeriodo );
		
		if( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ){
			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime( parametroInforme.getHrInicioTurnoDia() );
			
			// Back to the end day's shift start minus one second, making the between clause end at
			// 05:59:59 of that day when the shift starts at 06:00.
			dtAjustada = dtAjustada.withTimeAtStartOfDay();
			dtAjustada = dtAjustada.plusHours( dtParametro.getHourOfDay() );
			dtAjustada = dtAjustada.plusMinutes( dtParametro.getMinuteOfHour() );
			dtAjustada = dtAjustada.minusSeconds(1);
		}
		
		return dtAjustada.toDate();
	}
	

	
	/**
	 * Null when the column has no Parameter-Nr-Dias, otherwise the filter built from its text.
	 */
	private NrDiasFilterView buscaNrDias(ManagementColumn column ){
		String value = getData(column, "Parameter-Nr-Dias");
		return StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);		
	}
	
	private Double somaPercentual(Double qtInforme, Double vlPercentual ){
		Double qtTotal = qtInforme;
		if( vlPercentual != null ){
			qtTotal = DecimalUtil.somar( qtTotal, DecimalUtil.multiplicar( qtTotal, DecimalUtil.dividir(vlPercentual, 100d, 8)));						
		}
		return qtTotal;
	}
	
	/**
	 * Null when Soma-percentual is empty, which leaves totals unchanged in somaPercentual; a
	 * non-numeric value throws NumberFormatException from the Double constructor.
	 */
	private Double buscaValorPecentual( ManagementColumn column ){
		String percent = getData(column, "Soma-percentual");
		return StringUtils.isEmpty(percent) ? null : new Double(percent);
	}
	
	/**
	 * Maps an entry timestamp to the shift day it counts for; the time of day is kept and only the
	 * day may move. With a 06:00 shift, 05:59 of day D stays on D, while 06:00 and 22:30 of day D
	 * move to D+1; outside HORA mode the date is returned unchanged.
	 */
	private Date buscaDataInformeAjustada( Date date, Empresa empresa){
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		LocalDateTime dtInforme = DateUtils.convertDateToLocalDateTime( date );
		
		if( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ){
			LocalDateTime dtParametro = new LocalDateTime(dtInforme.getYear(), dtInforme.getMonthOfYear(), dtInforme.getDayOfMonth(), 0, 0); 
					
			dtParametro = dtParametro.plusHours( parametroInforme.getHrInicioTurnoDia().getHours() );
			dtParametro = dtParametro.plusMinutes( parametroInforme.getHrInicioTurnoDia().getMinutes() );
					
			// entries at or after the shift start belong to the next day
			if( dtInforme.isAfter( dtParametro ) || dtInforme.equals( dtParametro ) ){
				dtInforme = dtInforme.plusDays(1);
			}
		}		
		return  DateUtils.convertLocalDateTimeToDate( dtInforme );
	}	

}
