/*
 * Gathers, for a report filter, the programmed quantities and calendar capacities of each sector
 * per day in the filter's period, plus the still-open programmed balance from before it.
 * buscaDadosGraficoPlanoMaquina runs the main programming query and, only when it returns rows,
 * calls buscaCapacidades and buscaDadosGraficoPlanoMaquinaDataAnteriorAtual, then merges the three
 * results into nine-slot Object[] rows. Rows from before the period come first, then one or more
 * rows per capacity day, and all of them are grouped into one GraficoPlanoMaquinaDTO per sector
 * code. Each query builds its own HQLRangeParser and parameter map from the same company, date and
 * sector/point filter values.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dto.GraficoPlanoMaquinaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.GraficoPlanoMaquinaReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Consultas do relatorio das capacidades
 *
 * 
 */
@AntaraService
public class GraficoPlanoMaquinaReportDAO {

	
	@Resource
	private DaoManager dao;
	
	

	/**
	 * Busca as programacoes e as capacidades dos setores no periodo do filtro,
	 * incluindo as capacidades sem programacao e o saldo programado anterior
	 * ao periodo, agrupados por setor.
	 * @param filter
	 * @return List<GraficoPlanoMaquinaDTO>
	 * @throws AntaraException 
	 */
	@SuppressWarnings("unchecked")
	public List<GraficoPlanoMaquinaDTO> buscaDadosGraficoPlanoMaquina(GraficoPlanoMaquinaReportFilter filter) throws AntaraException {
		
		// Collects the optional sector and programming-point ranges of the filter into one
		// condition for this query only.
		HQLRangeParser parser = new HQLRangeParser();
		
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		// Row layout reused by every merged row: 0 sector code, 1 sector name, 2 point name, 3
		// day, 4 capacity, 5 minutes, 6 programmed quantity, 7 programming type, 8 point code.
		hql.append("select setor.cdOperacao ");
		hql.append("	,setor.nmOperacao ");
		hql.append("	,popr.nmPontoProgramacao ");
		hql.append("	,catd.dtCalendarioTurnoDia ");
		hql.append("	,sum(catd.qtCapacidade) ");
		hql.append("	,sum(catd.qtMinutos) ");
		hql.append("	,sum(prtd.qtProgramada) ");
		hql.append("	,popr.dmTipoProgramacao ");
		hql.append("	,popr.cdPontoProgramacao ");
		hql.append("from CalendarioTurnoDia catd ");
		
		hql.append("inner join catd.calendarioTurno catu ");
		hql.append("inner join catu.calendarioSetor caset ");
		hql.append("inner join caset.empresa as csem ");
		// Inner join to the programmings, so only days that have at least one programming reach
		// this result; days with capacity alone come from buscaCapacidades.
		hql.append("inner join catd.programacoesTurnosDias prtd ");
		hql.append("left join caset.pontoProgramacao popr ");
		hql.append("left join popr.operacao as setor ");
		hql.append("left join setor.operacoesEmpresas as opem ");
		hql.append("left join opem.empresa as oeem ");
		
		// Comparing the left-joined company with the calendar's company keeps only the sector's
		// link to that same company, and drops rows where no such link exists.
		hql.append("where oeem = csem "				);
		hql.append(" and caset.dmSituacao = 'A' "	);
		
		hql.append(" and csem.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and catd.dtCalendarioTurnoDia between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getLdtInicial().toLocalDate());
		params.put("dtFinal", filter.getLdtFinal().toLocalDate());
		
		// Both ranges go into the same parser, and its combined text is appended after a single "
		// and ", so it has to form one valid condition.
		parser.parse("setor.cdOperacao", filter.getCdsSetores(), true);
		parser.parse("popr.cdPontoProgramacao", filter.getCdsPontosProgramacoes(), true);
		hql.append(" and "	).append(parser.hql()).append(" ");
		
		// Grouping also by programming point means one sector can yield several rows for the same
		// day, one per point.
		hql.append("group by setor.cdOperacao "	);
		hql.append("		,popr.cdPontoProgramacao "	);
		hql.append("	    ,setor.nmOperacao " 	    );
		hql.append("	    ,popr.nmPontoProgramacao "  );
		hql.append("	    ,catd.dtCalendarioTurnoDia "  );        
		hql.append("	    ,popr.dmTipoProgramacao "  );
		hql.append("order by setor.cdOperacao, catd.dtCalendarioTurnoDia ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), params);
		List<GraficoPlanoMaquinaDTO> planosMaquinas = new ArrayList<GraficoPlanoMaquinaDTO>();
		// With no programming in the period the method returns an empty list, and neither
		// capacities nor earlier balances are looked up.
		if (CollectionsUtil.isNotEmpty(result)) {
			List<Object[]> capacidades = buscaCapacidades(filter);
			List<Object[]> planoMaquinaDataAnteriorAtual = buscaDadosGraficoPlanoMaquinaDataAnteriorAtual(filter);
			 
			// Earlier balances are added first, so they lead each sector's list once the rows are
			// grouped below.
			List<Object[]> newResult2 = new ArrayList<Object[]>();
			
			if (CollectionsUtil.isNotEmpty(planoMaquinaDataAnteriorAtual)){
				newResult2.addAll(planoMaquinaDataAnteriorAtual);
			}
			
			//Cruzamento para pegar somente as datas que possuem capacidade ou programacao, pois a data eh setada
			//pela capacidade, joga para o resultado a quantidade programada casando pela data
			//e pela operacao e tambem traz aquela capacidade que nao possui programacao
			
			for (Iterator<Object[]> iter = capacidades.iterator(); iter.hasNext();) {
				Object[] capacidade = iter.next();
				boolean possuiProgramacao = false;
				// Each capacity row (sector, day) is matched against every programming row; for
				// example, two points of sector 10 on the same day both match one capacity row of
				// sector 10 for that day.
				for (Iterator<Object[]> iterator = result.iterator(); iterator.hasNext();) {
					Object[] obj = iterator.next();
					
					if(((LocalDate)obj[3]).compareTo( (LocalDate) capacidade[1]) == 0 &&
							((Integer)obj[0]).intValue() == ((Integer)capacidade[0]).intValue()){
						
						// Capacity and minutes are replaced with the sector-day totals from
						// buscaCapacidades, which are summed without the programming join and
						// without the point; programming rows whose day has no capacity row are
						// never added.
						obj[4] = capacidade[2];
						obj[5] = capacidade[3];
						newResult2.add(obj);
						possuiProgramacao = true;						
					}
				}
				
				// A capacity day with no programming still gets a row: point fields are empty
				// strings and programmed quantity 0.0, so each capacity day of the period appears
				// for its sector.
				if(!possuiProgramacao){
					Object[] dataCapacidade = new Object[9];
					dataCapacidade[0] = capacidade[0];
					dataCapacidade[1] = capacidade[4];
					dataCapacidade[2] = "";
					dataCapacidade[3] = capacidade[1];
					dataCapacidade[4] = capacidade[2];
					dataCapacidade[5] = capacidade[3];
					dataCapacidade[6] = 0.0d;
					dataCapacidade[7] = "";
					dataCapacidade[8] = "";
					
					newResult2.add(dataCapacidade);
				}
			
			}
			
			
			// Regroups the merged rows by sector code, keeping the order of newResult2, so each
			// sector's list holds its earlier balances first and then its days in capacity order.
			for (Iterator<Object[]> iter = newResult2.iterator(); iter.hasNext();) {
				Object[] newObj = iter.next();
				
				GraficoPlanoMaquinaDTO planoMaquina = null;
				// Linear scan of the sectors built so far; each sector gets exactly one DTO,
				// created the first time its code is seen.
				for (Iterator<GraficoPlanoMaquinaDTO> iterAcumula = planosMaquinas.iterator(); iterAcumula.hasNext();) {
					GraficoPlanoMaquinaDTO aux = iterAcumula.next();
					if(aux.getSetorCdOperacao().intValue() == ((Integer)newObj[0]).intValue()){
						planoMaquina = aux;
					}
				}
					
				if(planoMaquina == null){
					planoMaquina = new GraficoPlanoMaquinaDTO();
					planoMaquina.setSetorCdOperacao( (Integer)  newObj[0] );
					planoMaquina.setDadosPlanosMaquinas(new ArrayList<Object[]>());
					planoMaquina.getDadosPlanosMaquinas().add(newObj);
					planosMaquinas.add(planoMaquina);
				}else{
					planoMaquina.getDadosPlanosMaquinas().add(newObj);
				}
			}
		}
		
		return planosMaquinas;
	}

	/**
	 * Sums capacity and minutes per sector and day over the period, grouped without the point.
	 * Inner joins here leave out calendars that have no programming point or sector.
	 */
	@SuppressWarnings("unchecked")
	private List<Object[]> buscaCapacidades(GraficoPlanoMaquinaReportFilter filter) throws AntaraException{
		
		HQLRangeParser parser = new HQLRangeParser();
		
		Map<String, Object> params = new HashMap<String, Object>();

		
		StringBuffer hql = new StringBuffer();
		hql.append("select setor.cdOperacao "	);
		hql.append("	  ,catd.dtCalendarioTurnoDia "	);
		hql.append("	  ,sum(catd.qtCapacidade) "	);
		hql.append("	  ,sum(catd.qtMinutos) "	);
		hql.append("	  ,setor.nmOperacao "	     );
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join catd.calendarioTurno catu ");
		hql.append("inner join catu.calendarioSetor caset ");
		hql.append("inner join caset.pontoProgramacao popr ");
		hql.append("inner join popr.operacao as setor ");
		hql.append("inner join caset.empresa as empr ");
		
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		
		hql.append(" and catd.dtCalendarioTurnoDia between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getLdtInicial().toLocalDate());
		params.put("dtFinal", filter.getLdtFinal().toLocalDate());
		
		parser.parse("setor.cdOperacao", filter.getCdsSetores(), true);
		parser.parse("popr.cdPontoProgramacao", filter.getCdsPontosProgramacoes(), true);
		hql.append(" and "	).append(parser.hql()).append(" ");
		
		hql.append("group by setor.cdOperacao, setor.nmOperacao, catd.dtCalendarioTurnoDia "	);
		hql.append("order by setor.cdOperacao, catd.dtCalendarioTurnoDia ");
		
		List<Object[]> capacidades = dao.namedQuery(hql.toString(), params);
		
		return capacidades;
	}
	
	/**
	 * Sums the programmed quantity before the period start that still belongs to open work, one
	 * row per sector and point, laid out in the same nine slots as the main query.
	 */
	@SuppressWarnings("unchecked")
	private List<Object[]> buscaDadosGraficoPlanoMaquinaDataAnteriorAtual(GraficoPlanoMaquinaReportFilter filter) throws AntaraException{
	
			
			HQLRangeParser parser = new HQLRangeParser();
			
			Map<String, Object> params = new HashMap<String, Object>();

			
			StringBuffer hql = new StringBuffer();
			hql.append("select setor.cdOperacao, "	);
			hql.append("	setor.nmOperacao, "	    );
			hql.append("	popr.nmPontoProgramacao,	 "    );
			// Placeholders for day, capacity and minutes keep the row in the nine-slot layout; the
			// day slot is overwritten below.
			hql.append("	0, 	 "	);
			hql.append("	0, "	);
			hql.append("	0, "		);
			hql.append("	sum(prtd.qtProgramada), "	);
			hql.append("	popr.dmTipoProgramacao, ");
			hql.append("	popr.cdPontoProgramacao ");
			hql.append("from CalendarioTurnoDia catd ");

			
			hql.append("inner join catd.calendarioTurno catu ");
			hql.append("inner join catu.calendarioSetor caset ");
			hql.append("inner join caset.empresa as empr ");
			hql.append("inner join catd.programacoesTurnosDias prtd ");
			hql.append("left join caset.pontoProgramacao popr ");
			hql.append("left join popr.operacao as setor ");
			
			hql.append("where empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
			// Only programmings of production orders in situation '0' or '3' whose programming has
			// no realized date count toward this balance.
			hql.append(" and exists(select orpr.id from OrdemProducao orpr " );
			hql.append("            inner join orpr.programacoes oppr "		 );
			hql.append("            inner join oppr.programacoesTurnosDias prtdo ");
			hql.append("            where prtdo = prtd ");
			hql.append("              and orpr.dmSituacao in ('0','3') ");
			hql.append("              and oppr.dtRealizada is null) ");

			// Strictly before the first day of the filter, so this balance never overlaps the days
			// counted by the main query.
			hql.append("  and catd.dtCalendarioTurnoDia < :dtCalendarioTurnoDia ");
			params.put("dtCalendarioTurnoDia", filter.getLdtInicial().toLocalDate());
					
			
			parser.parse("setor.cdOperacao", filter.getCdsSetores(), true);
			parser.parse("popr.cdPontoProgramacao", filter.getCdsPontosProgramacoes(), true);
			hql.append(" and "	).append(parser.hql()).append(" ");
		
			// No day in the grouping: everything before the period folds into one balance per
			// sector and point.
			hql.append("group by setor.cdOperacao ");
			hql.append("		,popr.cdPontoProgramacao ");
			hql.append("	    ,setor.nmOperacao " 	    ); 
			hql.append("	    ,popr.nmPontoProgramacao "  );      
			hql.append("	    ,popr.dmTipoProgramacao " ); 
			hql.append("order by setor.cdOperacao "	);
			
			List<Object[]> result = dao.namedQuery(hql.toString(), params);
			List<Object[]> newResult2 = new ArrayList<Object[]>();
			
			if(CollectionsUtil.isNotEmpty(result) ){
		

				// Each balance row gets the day before the current system date, not a day taken
				// from the filter; run on a given day, the row carries the previous day.
				for (Iterator<Object[]> iterator = result.iterator(); iterator.hasNext();) {
					Object[] obj = iterator.next();

					//No caso da data abaixo do periodo, coloca-se a data de ontem para identificar que eh um
					//saldo abaixo
					obj[3] = new LocalDate().minusDays(1);
					newResult2.add(obj);
				}
			}
			
			return newResult2;
		
	}
}
