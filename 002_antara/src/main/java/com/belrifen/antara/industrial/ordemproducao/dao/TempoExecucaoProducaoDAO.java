/*
 * Builds two production-time reports as lists of TempoExecucao through HQL queries run by the
 * DaoManager. reportTempoExecucao picks one operational record per production order in the company
 * and date window: the one with the latest realized date. It then calls
 * getDatasIniciaisFromOrdensProducoes to attach each order's earliest Informe date, drops orders
 * without one, and computes the days between the two dates. getDatasIniciaisFromOrdensProducoes
 * passes the order ids through SessionQueryHelper rows keyed by a per-call id, writing them before
 * its query and deleting them after. reportTempoExecucaoDetalhado walks one order's scheduled
 * operations in sequence order, measuring each step in minutes and days and keeping a running
 * total in days.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.TipoQuebraRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.antara.enums.TipoRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.TempoExecucao;
import com.belrifen.antara.industrial.ordemproducao.report.TempoExecucaoProducaoRepFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

@AntaraService
public class TempoExecucaoProducaoDAO {
	
	@Resource
	private DaoManager dao;
	
	//  ****** >>> SESSION QUERY HELPER <<< ******
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	
	/**
	 * Lists the last completed operation of each production order in the period,
	 * keeping only orders that have a first Informe date, with the elapsed days between both.
	 */
	public List<TempoExecucao> reportTempoExecucao(TempoExecucaoProducaoRepFilter filter) throws AntaraException {
		
		// Each optional code filter below creates its own parser, so this variable only carries
		// the most recent one.
		HQLRangeParser parser = null;
		// Holds the values for the positional ? placeholders in the order they appear in the HQL:
		// start date, end date, company code.
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,letr.txLetraAno as letrTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao\tas tiopCdTipoOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,argr.cdDetalheCaracteristica as argrCdDetalheCaracteristica ");
		hql.append("      ,argr.nmDetalheCaracteristica as argrNmDetalheCaracteristica ");
		hql.append("      ,orpr.qtExpedicao as orprQtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer as orprQtExpedicaoGer ");
		hql.append("      ,opop.dtRealizado as opopDtRealizado ");
		hql.append("      ,clie.nmRazaoSocial as clieNmRazaoSocial ");
		hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.letraAno as letr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("left join arti.detalheCaracteristicaPai argr ");
		// The nested subqueries choose one row per order: among the order's records with the
		// latest non-null dtRealizado, the highest sequence. Example: seq 3 on day 10, seq 5 and
		// seq 7 on day 12 gives seq 7.
		hql.append("where opop.sqOpOperacional = (select max(opop1.sqOpOperacional) ");
		hql.append("                              from OpOperacional opop1 ");
		hql.append("\t\t\t\t   \t\t\t  inner join opop1.ordemProducao orpr1 ");
		hql.append("\t\t\t\t\t\t\t  where orpr.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append("\t\t\t\t   \t\t\t  and opop1.dtRealizado is not null ");
		hql.append("                              and opop1.dtRealizado = (select max(opop2.dtRealizado) ");
		hql.append("                                                       from OpOperacional as opop2 ");
		hql.append("                                                       inner join opop2.ordemProducao as orpr2 ");
		hql.append("                                                       where orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append("                                                      \t and opop2.dtRealizado is not null)) ");
		hql.append("and opop.dtRealizado is not null ");
		// Only orders whose dmSituacao is '1' are reported.
		hql.append("and orpr.dmSituacao = '1' ");
		hql.append("and opop.dtRealizado between ? and ? ");
		// The window runs from the start of the initial day to 23:59:59 of the final day, so the
		// whole final day is covered. Example: a final date of 31/03 gives 31/03 23:59:59.
		params.add(filter.getDataInicial().toDateTimeAtStartOfDay().toDate());
		params.add(filter.getDataFinal().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toDateTime().toDate());
		
		hql.append("and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());
		
		// Each code filter is applied only when its text is non-empty. The parser turns the code
		// expression into a condition on the named column, which is ANDed on; clients are parsed
		// with the flag true, the others with false.
		if (StringUtils.isNotEmpty(filter.getCdsCliente())){
			parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getCdsCliente(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsArtigo())){
			parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		// The group comes from a left join, so an article without a parent group has a null group
		// code and fails any group condition.
		if (StringUtils.isNotEmpty(filter.getCdsGrupoArtigo())){
			parser = new HQLRangeParser();
			parser.parse("argr.cdDetalheCaracteristica", filter.getCdsGrupoArtigo(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsTipoOrdemProducao())){
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		// NORMAL with an ARTIGO break sorts by article first, and NORMAL with a GRUPO_ARTIGO break
		// sorts by group first. Any other report type or break, including null, sorts by realized
		// date first.
		if (TipoRelatorioTempoExecucaoProducaoEnum.NORMAL == filter.getTipoRelatorio() && TipoQuebraRelatorioTempoExecucaoProducaoEnum.ARTIGO == filter.getTipoQuebra()){
			hql.append("order by arti.cdDetalheCaracteristica, argr.cdDetalheCaracteristica, opop.dtRealizado, clie.cdPessoa ");
		}else if (TipoRelatorioTempoExecucaoProducaoEnum.NORMAL == filter.getTipoRelatorio() && TipoQuebraRelatorioTempoExecucaoProducaoEnum.GRUPO_ARTIGO == filter.getTipoQuebra()){
			hql.append("order by argr.cdDetalheCaracteristica, arti.cdDetalheCaracteristica, opop.dtRealizado, clie.cdPessoa ");
		}else{
			hql.append("order by opop.dtRealizado, clie.cdPessoa, arti.cdDetalheCaracteristica, argr.cdDetalheCaracteristica ");
		}
		
		
		// The column aliases match TempoExecucao's property names (for example
		// orprIdOrdemProducao), which is how each row is mapped onto the DTO.
		List<TempoExecucao> temposExecucoes = dao.query(TempoExecucao.class, hql.toString() , params.toArray());
		
		if (temposExecucoes != null && temposExecucoes.size()>0){
			
			// The set removes repeated ids before they are written as helper rows for the second
			// query.
			Set<Integer> idOrdensProducoes = new HashSet<Integer>();
			for (TempoExecucao tempoExecucao : temposExecucoes) {
				idOrdensProducoes.add(tempoExecucao.getOrprIdOrdemProducao());
			}
			
			// One query fetches the earliest Informe date for all listed orders instead of one
			// query per row.
			List<Object[]> resultMinSqOpOperacional = getDatasIniciaisFromOrdensProducoes(idOrdensProducoes);
			List<TempoExecucao> result = new ArrayList<TempoExecucao>(); 
			
			for (TempoExecucao tempoExecucao : temposExecucoes) {
				Object[] objRemover = null;
				// Ids are matched by comparing their string forms. A matched pair is removed so
				// later scans get shorter; a second row for the same order would then find no
				// match and be dropped.
				if (CollectionsUtil.isNotEmpty(resultMinSqOpOperacional)){
					for (Object[] objMinSq : resultMinSqOpOperacional) {
						if (tempoExecucao.getOrprIdOrdemProducao().toString().equals(((Integer)objMinSq[0]).toString())){
							objRemover = objMinSq;
							tempoExecucao.setInfoDtPrimeiroInforme((Timestamp)objMinSq[1]);
							break;
						}
					}
					if (objRemover != null){
						resultMinSqOpOperacional.remove(objRemover);
					}
				}
				// Rows whose order has no Informe keep a null first date and are left out of the
				// result. If the second query returned nothing, every row is dropped and an empty
				// list is returned.
				if (tempoExecucao.getInfoDtPrimeiroInforme() != null ){
					tempoExecucao.setOpopDtRealizadoMaiorSequencia(tempoExecucao.getOpopDtRealizado());
					// The day difference runs from the first Informe to the last realized date;
					// intValue truncates it to whole days before it is stored as a Double.
					tempoExecucao.setDiferencaEmDias(new Double(DateUtils.diferencaEmDias(tempoExecucao.getInfoDtPrimeiroInforme(), tempoExecucao.getOpopDtRealizadoMaiorSequencia()).intValue()));
					result.add(tempoExecucao);
				}
			}
			// The filtered list replaces the query result only when rows came back; a null or
			// empty result is returned as is.
			temposExecucoes = result;
		}
		
		return temposExecucoes;
	}

	
	/**
	 * Returns pairs of [idOrdemProducao, earliest Informe date] for the given production orders.
	 */
	public List<Object[]> getDatasIniciaisFromOrdensProducoes(Set<Integer> idOrdensProducoes){
		List<Object> parameters = new ArrayList<Object>();
		// This id keys the helper rows for this call only, so concurrent calls do not see each
		// other's order ids.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();	
		StringBuilder hql = new StringBuilder();
		
		hql.append("select  ");
		hql.append("	  orpr.idOrdemProducao ");
		hql.append("	, min(info.dtInforme) from Informe as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		// "1=1" lets every later condition begin with "and".
		hql.append(" where 1=1 ");
		
		// The ids must be stored as helper rows before the query runs, because the IN subquery
		// reads them from SessionQueryHelper by this id rather than from a literal list.
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idOrdensProducoes);
		
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = ? ) ");
		parameters.add(sessionQueryHelperID);
		
		// Grouping gives one row per order holding its minimum dtInforme; orders with no Informe
		// do not appear at all.
		hql.append(" group by orpr.idOrdemProducao ");
		
		// Each row is an Object[] of {order id, earliest date}, which the caller casts to Integer
		// and Timestamp.
		List<Object[]> resultMinSqOpOperacional = dao.query(hql.toString(), parameters.toArray());
		
		// The helper rows are removed once the result is read, so they do not stay in the table
		// after the call.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		
		return resultMinSqOpOperacional;	
	}
	
	
	/**
	 * Lists the scheduled operations of one production order with the time spent on each
	 * step and the accumulated total in days.
	 */
	public List<TempoExecucao> reportTempoExecucaoDetalhado(TempoExecucaoProducaoRepFilter filter) throws AntaraException {
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select oppr.sqOpProgramacao as opprSqOpProgramacao ");
		hql.append("      ,oper.nmOperacao as operNmOperacao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,argr.cdDetalheCaracteristica as argrCdDetalheCaracteristica ");
		hql.append("      ,argr.nmDetalheCaracteristica as argrNmDetalheCaracteristica ");
		hql.append("      ,oppr.dtRealizada as opprDtRealizada ");
		hql.append("      ,clie.nmRazaoSocial as clieNmRazaoSocial ");
		hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oppr.dtRealizadaInicial as opprDtRealizadaInicial ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,letr.txLetraAno as letrTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.operacao as oper ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.letraAno as letr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("left join arti.detalheCaracteristicaPai as argr ");
		// Restricts to a single production order, which must also belong to the filter's company.
		hql.append("where orpr.idOrdemProducao = ? ");
		params.add(filter.getOrdemProducao().getIdOrdemProducao());
		hql.append("and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());		
		// Sequence order matters: the loop treats each row's predecessor in the list as the
		// previous step.
		hql.append("order by oppr.sqOpProgramacao ");
		
		List<TempoExecucao> temposExecucoes = dao.query(TempoExecucao.class, hql.toString() , params.toArray());
		
		if (temposExecucoes != null && temposExecucoes.size()>0){
 			LocalDateTime dtRealizadoAnterior = null;
 			LocalDateTime auxDtRealizadoAnterior = null;
 			// Running total in days, summed to two decimals and written on every row.
 			Double acumulado = 0D;
 			for (TempoExecucao tempoExecucao : temposExecucoes) {
 				
 				LocalDateTime auxDtRealizada = null;
 				if (tempoExecucao.getOpprDtRealizada() != null){
 					// The realized date is rebuilt down to the minute with seconds dropped, so
 					// differences count whole minutes.
 					auxDtRealizada = new LocalDateTime(
 							tempoExecucao.getOpprDtRealizada().getYear(), 
 							tempoExecucao.getOpprDtRealizada().getMonthOfYear(), 
 							tempoExecucao.getOpprDtRealizada().getDayOfMonth(), 
 							tempoExecucao.getOpprDtRealizada().getHourOfDay(), 
 							tempoExecucao.getOpprDtRealizada().getMinuteOfHour());
 				}
 				
 				LocalDateTime auxDtRealizadaInicial = null;
 				if (tempoExecucao.getOpprDtRealizadaInicial() != null){
 					auxDtRealizadaInicial = new LocalDateTime(
 						tempoExecucao.getOpprDtRealizadaInicial().getYear(), 
 						tempoExecucao.getOpprDtRealizadaInicial().getMonthOfYear(), 
 						tempoExecucao.getOpprDtRealizadaInicial().getDayOfMonth(), 
 						tempoExecucao.getOpprDtRealizadaInicial().getHourOfDay(), 
 						tempoExecucao.getOpprDtRealizadaInicial().getMinuteOfHour());
 				}
 				
 				// The previous step's realized date is also cut to the minute; it stays null for
 				// the first row or after a row without a realized date.
 				if (dtRealizadoAnterior != null ){
 					auxDtRealizadoAnterior = new LocalDateTime(dtRealizadoAnterior.getYear(), dtRealizadoAnterior.getMonthOfYear(), dtRealizadoAnterior.getDayOfMonth(), dtRealizadoAnterior.getHourOfDay(), dtRealizadoAnterior.getMinuteOfHour());
 				}else{
 					auxDtRealizadoAnterior = null;
 				}
 				
 				// Durations are set only when the row has both a realized and an initial realized
 				// date; otherwise the difference fields are left as mapped.
 				if (auxDtRealizada != null && auxDtRealizadaInicial != null){
 					// The first row measures from its own initial date to its realized date.
 					if (temposExecucoes.indexOf(tempoExecucao)==0){
 						// Absolute minutes divided by 1440 and rounded up to two decimals.
 						// Example: 90 minutes gives 0.0625, stored as 0.07 days.
 						Double minutosEmDias = new Double(new BigDecimal(Math.abs(Minutes.minutesBetween(auxDtRealizada,auxDtRealizadaInicial).getMinutes())).divide(new BigDecimal(1440),2,BigDecimal.ROUND_UP).doubleValue());
 						tempoExecucao.setDiferencaEmMinutos(new Double(Math.abs(Minutes.minutesBetween(auxDtRealizada,auxDtRealizadaInicial).getMinutes())));
 						tempoExecucao.setDiferencaEmDias(minutosEmDias);
 						acumulado = DecimalUtil.somar(acumulado, minutosEmDias, 2);
 					}else{
 						if (auxDtRealizadoAnterior != null){
 							// Later rows measure from the previous row's realized date, not from
 							// their own initial date. Example: 08:00 to 14:30 is 390 minutes,
 							// which is 0.2708 and is stored as 0.28 days.
 							Double minutosEmDias = new Double(new BigDecimal(Math.abs(Minutes.minutesBetween(auxDtRealizada,auxDtRealizadoAnterior).getMinutes())).divide(new BigDecimal(1440),2,BigDecimal.ROUND_UP).doubleValue());
 							tempoExecucao.setDiferencaEmMinutos(new Double(Math.abs(Minutes.minutesBetween(auxDtRealizada,auxDtRealizadoAnterior).getMinutes())));
 							tempoExecucao.setDiferencaEmDias(minutosEmDias);
 							acumulado = DecimalUtil.somar(acumulado, minutosEmDias, 2);
 						}else{
 							// With no previous realized date to measure from, the step counts as
 							// zero and the total is unchanged.
 							tempoExecucao.setDiferencaEmMinutos(0D);
 							tempoExecucao.setDiferencaEmDias(0D);
 						}
 					}
 				}
 				
 				// Every row carries the total reached so far, including rows that got no duration.
 				tempoExecucao.setAcumulado(acumulado);
 				// Carries this row's realized date forward; a null here makes the next row's step
 				// zero.
 				dtRealizadoAnterior = tempoExecucao.getOpprDtRealizada() == null ? null : tempoExecucao.getOpprDtRealizada();
 			}			
		}
		
		return temposExecucoes;
	}
	
}
