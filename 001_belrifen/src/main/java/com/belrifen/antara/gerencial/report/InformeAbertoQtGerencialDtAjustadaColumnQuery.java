/*
 * Builds a per-day column of summed management quantity (qtGerencial) for one company and period,
 * optionally converting rows to a single presentation unit. fillColumn stores a new
 * NrDiasViewService in the shared service field and uses it to compute shift-aligned bounds. It
 * then runs two HQL queries that share one parameters map, each returning rows of [dtEntrada,
 * summed quantity, management unit id], and concatenates the results. Only when
 * Unidade-Medida-Apresentacao is set are rows converted, moved to their shift day and merged per
 * day; values are then written under the date from the service's buscaDataCorreta.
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

public class InformeAbertoQtGerencialDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery{

	private final DaoManager dao;
	/**
	 * Used only when a presentation unit is configured, to check for and apply a conversion
	 * between units.
	 */
	private final FatorConversaoBO fatorConversaoBO;
	private final ParametroInformeBO parametroInformeBO;
	private final FeriadoBO feriadoBO;
	/**
	 * Reassigned on each fillColumn call and read by both date-bound methods, so those only work
	 * after fillColumn has set it.
	 */
	private NrDiasViewService service;
	
	public InformeAbertoQtGerencialDtAjustadaColumnQuery(DaoManager dao,
			FatorConversaoBO fatorConversaoBO,
			ParametroInformeBO parametroInformeBO,
			FeriadoBO feriadoBO){
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
		this.parametroInformeBO = parametroInformeBO;
		this.feriadoBO = feriadoBO;
	}
	
	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
		service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);		

		String cdsOperacao = this.getData(column, "Operacao");
		String cdsTipoOP = this.getData(column, "Parameter-Tipo-Ordem-Producao");
		
		// One map serves both queries; each puts the same three keys with the same values, so the
		// second call just overwrites them.
		Map<String, Object> parameters = new HashMap<>();
		Date dtInicial = this.buscaDataAjustadaInicial( periodo.getStart(), empresa );
		Date dtFinal = this.buscaDataAjustadaFinal( periodo.getEnd(), empresa );
		
		List<Object[]> result = this.buscaInformesAbertos(empresa, cdsOperacao, cdsTipoOP, parameters, dtInicial, dtFinal );
		result.addAll( this.buscaInformesAbertoOrdemProducao( empresa, cdsOperacao, cdsTipoOP, parameters, dtInicial, dtFinal) );

		// Without a presentation unit the rows come back untouched, so they are neither moved to
		// their shift day nor merged across timestamps and units.
		result = this.verificaUnidadeMedidaEDataAjustada(result, column, empresa);
		
		for(Object[] row :  result ){
			column.setValue(service.buscaDataCorreta((Date) row[0]), new DoubleValue( (Double) row[1] ));
		}
	}
	
	/**
	 * Sums qtGerencial per entry timestamp and management unit for entries linked directly to
	 * their order and operation; grouping by unit keeps quantities in different units apart so
	 * they can be converted before being added.
	 */
	private List<Object[]> buscaInformesAbertos(Empresa empresa, String cdsOperacao, String cdsTipoOP, Map<String, Object> parameters, Date dtInicial, Date dtFinal) {
		StringBuffer hql = new StringBuffer();
		hql.append("select inab.dtEntrada ");
		hql.append("       , sum(orpr.qtGerencial) ");
		hql.append("       , unmg.idUnidadeMedida ");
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
		
		// Filters are added only for non-empty parameters; without them every operation or order
		// type of the company is counted.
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
		hql.append("group by inab.dtEntrada, unmg.idUnidadeMedida ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}

	/**
	 * Same sum for entries linked through InformeAbertoOrdemProducao; here the operation filter
	 * applies to the operation of the linked opOperacional.
	 */
	private List<Object[]> buscaInformesAbertoOrdemProducao(Empresa empresa, String cdsOperacao,
			String cdsTipoOP, Map<String, Object> parameters, Date dtInicial, Date dtFinal) {
		StringBuffer hql = new StringBuffer();
		hql.append("select inab.dtEntrada ");
		hql.append("       , sum(orpr.qtGerencial) ");
		hql.append("       , unmg.idUnidadeMedida ");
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
		hql.append("group by inab.dtEntrada, unmg.idUnidadeMedida ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}
	
	/**
	 * Lower bound: the service's retroactive start, moved in HORA mode to the shift start of the
	 * previous day, so midnight of day D with a 06:00 shift gives 06:00 of day D-1.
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
	 * Upper bound: in HORA mode, the end day's shift start minus one second, such as 05:59:59 of
	 * day D for a 06:00 shift, so together with the lower bound the window spans whole shift days.
	 */
	private Date buscaDataAjustadaFinal( DateTime dtPeriodo, Empresa empresa ){
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		DateTime dtAjustada = service.buscaDataRetroativa( dtPeriodo );
		
		if( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ){
			LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime( parametroInforme.getHrInicioTurnoDia() );
			
			dtAjustada = dtAjustada.withTimeAtStartOfDay();
			dtAjustada = dtAjustada.plusHours( dtParametro.getHourOfDay() );
			dtAjustada = dtAjustada.plusMinutes( dtParametro.getMinuteOfHour() );
			dtAjustada = dtAjustada.minusSeconds(1);
		}
		
		return dtAjustada.toDate();
	}
	
	private NrDiasFilterView buscaNrDias( ManagementColumn column ){
		String value = getData(column, "Parameter-Nr-Dias");
		return StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
	}
	
	/**
	 * Converts each row to the presentation unit and merges rows by shift day, keyed on yyyy/MM/dd
	 * of the adjusted date; the stored date keeps its time of day. With presentation unit A and a
	 * 06:00 shift, A 100 at 07:00 of day D and B 50 at 08:00 of day D, with no B-to-A factor, give
	 * one row for D+1 holding 100 + 0 = 100. A non-integer Unidade-Medida-Apresentacao throws
	 * NumberFormatException.
	 */
	private List<Object[]> verificaUnidadeMedidaEDataAjustada( List<Object[]> result, ManagementColumn column, Empresa empresa){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		String data = getData(column, "Unidade-Medida-Apresentacao");
		if( StringUtils.isNotEmpty( data ) ){
			Integer idUnidadeMedidaApresentacao = new Integer( data );
			
			HashMap<String, Object[]> hash = new HashMap<>();
			Date dtInforme = null;
			for(Object[] row :  result ){
				dtInforme = buscaDataInformeAjustada((Date) row[0], empresa);
				String key = sdf.format(dtInforme);			
				// Every row of a day has its date replaced; later rows are summed
				// into the first and then take its map slot.
				row[0] = dtInforme;
				if( !hash.containsKey( key )) {
					row[1] = this.converteUnidadeMedida(idUnidadeMedidaApresentacao, row);
				} else {
					// The running total comes from the row already in the map, and the merged row
					// replaces it, so after the loop each day key holds one row with the full sum.
					row[1] = DecimalUtil.somar( 
							(Number) hash.get(key)[1], 
							this.converteUnidadeMedida(idUnidadeMedidaApresentacao, row), 
							8).doubleValue();
				}
				
				hash.put(key, row);			
			}
			// Order follows the HashMap, not the dates.
			return new ArrayList<>(hash.values());
		}
		return result;
	}
	
	/**
	 * Returns the shift day of an entry, keeping its time: with a 06:00 shift, 05:59 of day D
	 * stays on D, while 06:00 or later moves to D+1; outside HORA mode the date is unchanged.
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
	
	/**
	 * Returns the row's quantity in the presentation unit: unchanged when the unit ids are equal,
	 * converted by FatorConversaoBO when a factor exists, otherwise zero; the row itself is not
	 * modified.
	 */
	private Double converteUnidadeMedida( Integer idUnidadeMedidaApresentacao, Object[] old ){
		Number qtPrincipal = (Number) old[1];
		
		if( !idUnidadeMedidaApresentacao.equals( old[2]) ) {
			Integer idUnidadeMedidaEntrada = (Integer) old[2];
			if( fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao) ){
				qtPrincipal = fatorConversaoBO.converteValores( 
							idUnidadeMedidaEntrada, 
							idUnidadeMedidaApresentacao, 
							(Number) old[1]);  
			} else {
				// no conversion factor available: the amount is not counted
				qtPrincipal = 0;
			}					
		}
		
		return qtPrincipal.doubleValue();
	}
}
