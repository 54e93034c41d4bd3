/*
 * Totals the number of hides measured in packages (qtPeles of MedicaoPacote) for one company and
 * writes one value per shift day into a report column. fillColumn first builds an
 * NrDiasViewService, which both bound helpers need, then sets the window from
 * buscaDataAjustadaInicial and buscaDataAjustadaFinal. When the company's ParametroInforme uses an
 * hour-based shift start, the window is aligned to that hour. The query groups by exact timestamp.
 * verificaDataAjustada then moves each timestamp to its shift day with buscaDataInformeAjustada
 * and sums rows that share a day. buscaDataCorreta converts each day before it is stored.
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

public class QtdePrincipalMedicaoPacoteColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private DaoManager dao;
	private final ParametroInformeBO parametroInformeBO;
	private final FeriadoBO feriadoBO;
	/**
	 * Replaced on each fillColumn call. It must be set before the date helpers run, because they
	 * read it.
	 */
	private NrDiasViewService service;
	
	public QtdePrincipalMedicaoPacoteColumnQuery( DaoManager dao, ParametroInformeBO parametroInformeBO, FeriadoBO feriadoBO ) {
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
		this.feriadoBO = feriadoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		
		NrDiasFilterView nrDiasFilterView = this.buscaNrDias(column);
		this.service = new NrDiasViewService( feriadoBO, nrDiasFilterView, empresa);
		
		// Depends on service having been assigned on the line above.
		Date dtInicial = buscaDataAjustadaInicial( periodo.getStart(), empresa );
		Date dtFinal = buscaDataAjustadaFinal( periodo.getEnd(), empresa );
		
		Map<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		// The measurement time is used when present; otherwise the record's dataStamp stands in.
		hql.append(" select coalesce(mepa.dtHoraMedicao, mepa.dataStamp ), sum(mepa.qtPeles) ");
		hql.append(" from MedicaoPacote mepa ");
		hql.append(" inner join mepa.empresa empr ");
		hql.append(" inner join mepa.ordemProducao orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join mepa.medidora medi ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		
		parameters.put( "cdEmpresa", empresa.getCdEmpresa() );

		// The same window is bound twice in different types. dtHoraMedicao is compared as
		// LocalDateTime, while dataStamp, checked only for rows without a measurement time, is
		// compared as Date.
		hql.append(" and  ( (mepa.dtHoraMedicao between :dtInicial and :dtFinal) ");
		parameters.put( "dtInicial", DateUtils.convertDateToLocalDateTime(dtInicial) );
		parameters.put( "dtFinal", DateUtils.convertDateToLocalDateTime(dtFinal) );
		
		hql.append("        or ( mepa.dtHoraMedicao is null and (mepa.dataStamp between :dataInicial and :dataFinal) ) ) ");
		parameters.put( "dataInicial", dtInicial );
		parameters.put( "dataFinal", dtFinal );

        String cdsTiposOrdensProducoes = this.getData(column, "Parameter-Tipo-Ordem-Producao");
        String cdsMaquinas = this.getData(column, "Parameter-Maquina");
        String cdsOperacoes = this.getData( column, "Operacao" );
        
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
        
        // Keeps only packages whose production order has an operational operation with a code in
        // the range, matched through orpr1 = orpr.
        if (StringUtils.isNotEmpty(cdsOperacoes)) {
        	
            HQLRangeParser parser = new HQLRangeParser();
            hql.append(" and exists (select 1 ");
            hql.append( "			from OpOperacional opop");
            hql.append( "			inner join opop.operacao oper");
            hql.append( "			inner join opop.ordemProducao orpr1");
            hql.append( "			where orpr1 = orpr ");
            parser.parse("oper.cdOperacao", cdsOperacoes, false);
            hql.append(" and ").append(parser.hql()).append(" ) ");
        }
		
		// Groups by exact timestamp, so rows here are not yet per day. Merging into shift days
		// happens in verificaDataAjustada.
		hql.append( " group by coalesce(mepa.dtHoraMedicao, mepa.dataStamp ) " );
		
		List<Object[]> result = dao.namedQuery( hql.toString(), parameters );

		result = this.verificaDataAjustada( result, column, empresa );
		
		for ( Object[] obj : result ) {
			// After verificaDataAjustada, obj[0] is always a Date and obj[1] a Double, which these
			// casts rely on.
			column.setValue( service.buscaDataCorreta((Date) obj[0] ), new DoubleValue( (Double) obj[1] ) );
		}
		
	}

    /**
     * Shifts the start with the service. With an hour-based shift start, it moves back one day and
     * adds the shift hour and minute to the start's own time. For example, 00:00 on day 10 with a
     * 06:00 shift gives 06:00 on day 9. Otherwise the shifted start is returned as is.
     */
    private Date buscaDataAjustadaInicial(DateTime dtPeriodo, Empresa empresa) {
    	
    	ParametroInforme parametroInforme = parametroInformeBO.get( empresa );
    	
    	DateTime dtAjustada = service.buscaDataRetroativa( dtPeriodo );
    	
    	if ( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ) {
    		
    		LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime( parametroInforme.getHrInicioTurnoDia() );
    		
    		dtAjustada = dtAjustada.minusDays(1);
    		dtAjustada = dtAjustada.plusHours( dtParametro.getHourOfDay() );
    		dtAjustada = dtAjustada.plusMinutes( dtParametro.getMinuteOfHour() );
    		
    	}
    	
		return dtAjustada.toDate();
		
	}
    
    /**
     * With an hour-based shift start, the window closes one second before that hour on the end's
     * own day. Example: end at 23:59:59 on day 20 with a 06:00 shift gives 05:59:59 on day 20.
     */
    private Date buscaDataAjustadaFinal(DateTime dtPeriodo, Empresa empresa) {
    	
    	ParametroInforme parametroInforme = parametroInformeBO.get( empresa );
    	
    	DateTime dtAjustada = service.buscaDataRetroativa( dtPeriodo );
    	
    	if ( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ) {
    		
    		LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime( parametroInforme.getHrInicioTurnoDia() );
    		
    		// Subtracting one second leaves the shift-start instant out of the window, because
    		// buscaDataInformeAjustada assigns that instant to the next day.
    		dtAjustada = dtAjustada.withTimeAtStartOfDay();
    		dtAjustada = dtAjustada.plusHours( dtParametro.getHourOfDay() );
    		dtAjustada = dtAjustada.plusMinutes( dtParametro.getMinuteOfHour() );
    		dtAjustada = dtAjustada.minusSeconds(1);
    		
    	}
    	
		return dtAjustada.toDate();
		
	}
    
    private NrDiasFilterView buscaNrDias(ManagementColumn column) {
        
        String value = this.getData(column, "Parameter-Nr-Dias");
        
        return  StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
        
    }

	/**
	 * Each row's timestamp is replaced by its shift day, and rows with the same yyyy/MM/dd key are
	 * summed. Each key keeps the latest row, which carries the running total and that row's own
	 * time. Because the result comes from HashMap values, the output order is unspecified.
	 */
	protected List<Object[]> verificaDataAjustada( List<Object[]> result, ManagementColumn column, Empresa empresa ) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		HashMap<String, Object[]> hash = new HashMap<>();
		
		Date dtMedicao = null;
		
		for (Object[] row : result) {
			
			// Handles the two types the coalesce can return. Anything that is neither Date nor
			// LocalDateTime fails the cast.
			if ( row[0] instanceof Date ) {
				dtMedicao = this.buscaDataInformeAjustada( (Date) row[0], empresa );
			} else {
				dtMedicao = this.buscaDataInformeAjustada( DateUtils.convertLocalDateTimeToDate( (LocalDateTime) row[0] ), empresa );
			}

			row[0] = dtMedicao;
			
			String key = sdf.format( dtMedicao );
			
			if ( ! hash.containsKey(key) ) {

				// The first row of a day has its sum normalised to a double.
				row[1] = ((Number) row[1]).doubleValue(); 
			
			} else {

				// Adds this row's sum to the day's stored total through DecimalUtil.somar.
				row[1] = DecimalUtil.somar( (Number) hash.get(key)[1], (Number) row[1], 8 ).doubleValue();
				
			}

			hash.put( key, row );
			
		}
		
		return new ArrayList<Object[]>( hash.values() );
		
	}
    
	/**
	 * With an hour-based shift start, a time at or after that day's shift start moves to the next
	 * day with its time kept, while earlier times stay. With a 06:00 start, 05:30 on day 10 stays
	 * on day 10, and 06:00 or 14:00 on day 10 becomes day 11. ParametroInforme is fetched on every
	 * call.
	 */
	private Date buscaDataInformeAjustada( Date date, Empresa empresa ) {
    	
    	ParametroInforme parametroInforme = parametroInformeBO.get( empresa );
    	
    	LocalDateTime dtInforme = DateUtils.convertDateToLocalDateTime( date );
    	
    	if ( TipoInicioTurnoInformeProducao.HORA.equals( parametroInforme.getDmTipoInicioTurno() ) ) {
    		
    		LocalDateTime dtParametro = new LocalDateTime( dtInforme.getYear(), dtInforme.getMonthOfYear(), dtInforme.getDayOfMonth(), 0, 0 );
    		dtParametro = dtParametro.plusHours( parametroInforme.getHrInicioTurnoDia().getHours() );
    		dtParametro = dtParametro.plusMinutes( parametroInforme.getHrInicioTurnoDia().getMinutes() );
    		
    		if ( dtInforme.isAfter( dtParametro ) || dtInforme.equals( dtParametro ) ) {
    			dtInforme = dtInforme.plusDays(1);
    		}
    		
    	}
    	
    	return DateUtils.convertLocalDateTimeToDate( dtInforme );
    	
    }
	
}
