/*
 * Reads and maintains sector calendars (CalendarioSetor). Each sector holds shift calendars
 * (CalendarioTurno), whose dated days (CalendarioTurnoDia) carry hours, minutes, capacity and
 * efficiency and own the ProgramacaoTurnoDia rows scheduled on them. Lookups build HQL strings or
 * Hibernate criteria through the inherited dao, many of them keeping only sectors whose dmSituacao
 * is 'A', and then call dao.initialize on the associations callers walk, so those are loaded
 * before the objects are returned. Writes generate days from a SemanaProducao with holidays
 * zeroed, fill days from an example or a batch object, save them, merge each sector into a single
 * shift calendar, or delete a sector after its ProgramacaoTurnoDia rows. Capacity queries sum the
 * days of one date and either fail or return null when no day matches.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurno;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDiaEmLote;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDiaFilterDTO;
import com.belrifen.antara.industrial.programacaoproducao.domain.DiaProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.SemanaProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.industrial.programacaoproducao.report.CalendarioTurnoDiaRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.transaction.annotation.Propagation;

/**
 * Customizações gerais para a entidade CalendarioSetor.
 */

public class CalendarioSetorBO extends BOTemplate
{
	/**
	 * Loads one sector by id starting from its shift days, so company, operation, ponto and turno
	 * all arrive through a single fetch-join query; the id is the only positional parameter.
	 */
	public CalendarioSetor get(Integer id) throws AntaraException
	{
	List<Object> params = new ArrayList<Object>();
	StringBuffer hql = new StringBuffer();
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia as catd ");
		hql.append("left join fetch catd.programacoesTurnosDias as prtd ");
		hql.append("inner join fetch catd.calendarioTurno as catu ");
		hql.append("inner join fetch catu.calendarioSetor as cast ");
		hql.append("inner join fetch cast.pontoProgramacao as popr ");
		hql.append("inner join fetch popr.operacao as oper ");
		hql.append("inner join fetch popr.empresa as empr ");
		hql.append("left  join fetch empr.empresaImagem ");
		hql.append("inner join fetch catu.turno as turn ");
		hql.append("where cast.idCalendarioSetor = ? ");
		params.add(id);

		// The left fetch join on programacoesTurnosDias returns a day once per programacao it has;
		// only the first row is used below, so those repeated rows do no harm.
		List<CalendarioTurnoDia> listCalendariosTurnosDias = this.dao.query(hql.toString(), params.toArray());
			
		// The sector is reached through its first shift day. A sector with no shift days therefore
		// returns null.
		if (CollectionUtils.isEmpty(listCalendariosTurnosDias))
		{
			return null;
		}
		CalendarioSetor result = listCalendariosTurnosDias.get(0).getCalendarioTurno().getCalendarioSetor();
	
		// Collections not covered by the fetch joins are loaded here, each one before the loop
		// that walks it: the operation's companies, then each shift's turno with its items and
		// their stops, then each shift's days with their programacoes.
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getCalendariosTurnos());
		this.dao.initialize(result.getPontoProgramacao().getOperacao());
		for (OperacaoEmpresa operacaoEmpresa : result.getPontoProgramacao().getOperacao().getOperacoesEmpresas()) 
		{
			this.dao.initialize(operacaoEmpresa.getEmpresa());
		}
     	for (CalendarioTurno calendarioTurno : result.getCalendariosTurnos()) 
     	{
			this.dao.initialize(calendarioTurno.getTurno());
			this.dao.initialize(calendarioTurno.getTurno().getTurnosItens());
			for (TurnoItem turnoItem : calendarioTurno.getTurno().getTurnosItens()) 
			{
				this.dao.initialize(turnoItem.getTurnosItensParadas());
			}
			this.dao.initialize(calendarioTurno.getCalendariosTurnosDias());
			for (CalendarioTurnoDia calendarioTurnoDia : calendarioTurno.getCalendariosTurnosDias()) 
			{
				this.dao.initialize(calendarioTurnoDia.getProgramacoesTurnosDias());
			}
		}
		
		return result;
	}

	/**
	 *  Processamento de manutenção de calendariosSetores.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void executeManutencaoCalendariosSetores() throws AntaraException
	{
		Set<CalendarioSetor> calendariosSetoresAlterados = new HashSet<CalendarioSetor>();
		
		List<CalendarioSetor> calendarios = null;
				
		try 
		{			
			// Every sector is read and, at the end of the loop body, saved, whether or not it had
			// anything to merge.
			calendarios = this.dao.findAll(CalendarioSetor.class);
			
			for (CalendarioSetor calendarioSetor : calendarios) 
			{
				
				// The first shift calendar of each sector is the one kept, and all others are
				// merged into it. A sector with no shift calendars has none to keep.
				CalendarioTurno calendarioTurnoPermanecer = calendarioSetor.getCalendariosTurnos().isEmpty() ? null : calendarioSetor.getCalendariosTurnos().get(0);
				
				List<CalendarioTurno> calendariosTurnosExcluir = new ArrayList<CalendarioTurno>();
				
				// Se tiver mais de um calendario...
				if (calendarioSetor.getCalendariosTurnos().size() > 1) 
				{
					// Pegar cada um dos calendários de turnos para exclusão...
					for (CalendarioTurno calendarioTurnoExcluir : calendarioSetor.getCalendariosTurnos()) 
					{
						// The kept calendar is recognised with equals, so every other calendar of
						// the sector is treated as one to merge away.
						if (!calendarioTurnoExcluir.equals(calendarioTurnoPermanecer)) 
						{

							for (CalendarioTurnoDia calendarioTurnoDiaExcluir : calendarioTurnoExcluir.getCalendariosTurnosDias()) 
							{
								// Se o calendário a excluir tiver programação vinculada... 
								List<ProgramacaoTurnoDia> programacoesTurnosDiasDoCalendarioAExcluir = calendarioTurnoDiaExcluir.getProgramacoesTurnosDias();
								
								// Days without programacoes are not moved; they stay with the
								// calendar that is taken off the sector below.
								if (programacoesTurnosDiasDoCalendarioAExcluir != null && programacoesTurnosDiasDoCalendarioAExcluir.size() > 0) 
								{
									calendarioSetor.setUsuarioStamp("XXX");
									
									// Transfere para o calendario que permanece a programação do calendario que será excluído...
									CalendarioTurnoDia calendarioTurnoDiaPermanecer = calendarioTurnoPermanecer.getCalendarioTurnoDia(calendarioTurnoDiaExcluir.getDtCalendarioTurnoDia()); 
									
									if (calendarioTurnoDiaPermanecer != null) 
									{
										// A day on that date already exists in the kept calendar,
										// so each programacao is repointed to it and added to its
										// list, keeping both sides of the association in step.
										for (ProgramacaoTurnoDia programacaoTurnoDiaAlterar : programacoesTurnosDiasDoCalendarioAExcluir) 
										{
											programacaoTurnoDiaAlterar.setCalendarioTurnoDia(calendarioTurnoDiaPermanecer);
											
											calendarioTurnoDiaPermanecer.getProgramacoesTurnosDias().add(programacaoTurnoDiaAlterar);
										}
									}
									else
									{
										// No day on that date exists in the kept calendar, so the
										// whole day is moved over with its programacoes. Example:
										// if the kept calendar has days D1 and D2 and a removed
										// one has programacoes on D2 and D3, the D2 programacoes
										// move onto the kept D2 and the D3 day moves over whole.
										calendarioTurnoDiaExcluir.setCalendarioTurno(calendarioTurnoPermanecer);
								
										calendarioTurnoPermanecer.getCalendariosTurnosDias().add(calendarioTurnoDiaExcluir);
									}
								}
							}
							
							calendariosTurnosExcluir.add(calendarioTurnoExcluir);
						}
					}
					
					// Removal happens after the loop rather than inside it, because removing from
					// getCalendariosTurnos while iterating that list would break the iteration.
					calendarioSetor.getCalendariosTurnos().removeAll(calendariosTurnosExcluir);
					
					calendariosSetoresAlterados.add(calendarioSetor);
				}

				this.dao.save(calendarioSetor);
			}
			
		}
		catch (Throwable e) 
		{
			// Any failure, errors included, surfaces as an AntaraException carrying only the
			// original message, and it ends the loop, so the sectors after the failing one are not
			// processed.
			throw new AntaraException(e.getMessage());
		}
	}
	/**
	 * Salva um bean.
	 */
	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Object save(Object obj) throws AntaraException {
		// Orphans are deleted and then flushed, so those deletes reach the database before the
		// inserts and updates produced by saving obj.
		try {

			/* remove obrigatoriamente todos os orfãos para depois criar */
			this.dao.deleteOrphansFirst(obj);
			
			this.dao.flush();
			this.dao.save(obj);

			return obj;
		} catch (AntaraException e) {
			// An AntaraException passes through unchanged; any other exception is wrapped using
			// only its message.
			throw e;
		} catch (Exception e) {
			throw new AntaraException(e.getMessage());
		}
	}
	
	/**
	 * Seleciona o calendário de turno dia ativo do ponto de programação na data.
	 * 
	 * @param ponto
	 *            - PontoProgramacao.
	 * @param date
	 *            - Data.
	 * @return CalendarioTurnoDia
	 */
	public CalendarioTurnoDia getCalendarioTurnoDia(PontoProgramacao ponto, LocalDate date) throws AntaraException {
		// Finds the day on the given date in an active sector of the given ponto.
		// DataAccessUtils.singleResult returns null when nothing matches and throws when more than
		// one day is found, so two active shifts of the same ponto on that date make this call
		// fail.
		DetachedCriteria criteria = DetachedCriteria.forClass(CalendarioTurnoDia.class);
		
		criteria.createAlias("calendarioTurno", "catu").createAlias("catu.calendarioSetor", "cas");
		criteria.add(Restrictions.eq("cas.pontoProgramacao", ponto));
		criteria.add(Restrictions.eq("cas.dmSituacao", "A"));
		criteria.add(Restrictions.eq("dtCalendarioTurnoDia", date));
		
		CalendarioTurnoDia calendarioTurnoDia = (CalendarioTurnoDia) DataAccessUtils.singleResult(this.dao.findByDetachedCriteria(criteria)); 
	
		if (calendarioTurnoDia != null) 
		{
			// Only the ponto is initialized; the shift and sector are walked just to reach it.
			this.dao.initialize(calendarioTurnoDia.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
		}
		
		return calendarioTurnoDia;
	}
	
	/**
	 * Busca os calendários de conjuntos especificados.
	 * 
	 * @param ponto - Os conjuntos.
	 * @param dataInicio - Data de início.
	 * @param dataFim - Data de fim.
	 * @return A lista de calendários para aquele período.
	 * @throws AntaraException - Em caso de erro.
	 */
	public List<CalendarioTurnoDia> getCalendariosTurnosDias(PontoProgramacao ponto, LocalDate dataInicio, LocalDate dataFim, String cdTurnos) throws AntaraException
	{
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct catd ");
		hql.append("from CalendarioTurnoDia as catd ");
		hql.append("inner join fetch catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.pontoProgramacao as popr ");
		hql.append("inner join catu.turno as turn ");
		hql.append("where cast.dmSituacao = 'A' ");
		// A null ponto leaves the ponto out of the filter, so active sectors of every ponto are
		// searched.
		if (ponto != null) {
			hql.append("  and popr = ? ");
			params.add(ponto);
		}
		// The turno codes are always turned into an HQL condition on turn.cdTurno by
		// HQLRangeParser and appended with 'and'.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("turn.cdTurno", cdTurnos, false);
		hql.append(" and ").append(parser.hql()).append(" ");
		// The date range is applied only when both ends are given, and between makes it inclusive
		// at both ends; if either end is null, days of all dates match.
		if(dataInicio != null && dataFim != null)
		{
			hql.append("  and catd.dtCalendarioTurnoDia between ? and ? ");
			params.add(dataInicio);
			params.add(dataFim);
		}

		List<CalendarioTurnoDia> result = this.dao.query(hql.toString(), params.toArray());
		// A result with no elements is returned without the turno initialization below.
		if( ! CollectionsUtil.isNotEmpty(result))
		{
			return result;
		}
		for( CalendarioTurnoDia calendarioTurnoDia : result)
		{
			// Each day's turno is loaded here; the calendarioTurno itself already came through the
			// fetch join.
			this.dao.initialize(calendarioTurnoDia.getCalendarioTurno().getTurno());
		}
						
		return result;
	}

	
	
	/**
	 * Executa uma query com base no objeto passado.
	 * 
	 * @param example - CalendarioSetor.
	 * @return Collection
	 */
	@SuppressWarnings("unchecked")
	public List<CalendarioSetor> queryByExample(CalendarioSetor example) throws AntaraException 
	{
		// Sectors matching the example come from dao.queryByExample and are then loaded down to
		// each shift day by initializeCalendarioTurnoDia.
		List<CalendarioSetor> result = this.dao.queryByExample(CalendarioSetor.class, example);
		
		if(result != null)
		{
			this.initializeCalendarioTurnoDia(result);
			
		}
		
		return result;
	}
	/**
	 * Builds a map from date to shift day across all matching sectors and shifts. The key is only
	 * the date, so when several days share a date, the one visited last wins. Example: two shifts,
	 * each with a day on the same date, leave one entry, holding the second shift's day in list
	 * order.
	 */
	public HashMap<LocalDate, CalendarioTurnoDia> buscaCalendarioTurnoDiaPorData(CalendarioSetor example) {

        List<CalendarioSetor> result = this.dao.queryByExample(CalendarioSetor.class, example);
        HashMap<LocalDate, CalendarioTurnoDia> map = new HashMap<LocalDate, CalendarioTurnoDia>();
        if (result != null) {
            this.initializeCalendarioTurnoDia(result);
            for (CalendarioSetor calSetor : result) {

                for (CalendarioTurno calendarioTurno : calSetor.getCalendariosTurnos()) {
                    for (CalendarioTurnoDia calendarioTurnoDia : calendarioTurno.getCalendariosTurnosDias()) {
                        map.put(calendarioTurnoDia.getDtCalendarioTurnoDia(), calendarioTurnoDia);
                    }
                }
            }

        }
        return map;
    }

    /**
     * Shared by queryByExample and buscaCalendarioTurnoDiaPorData. For each sector it loads the
     * company, the shift calendars, the ponto's operation with its company-specific name, the
     * company of every OperacaoEmpresa, and then each shift's days, initializing each collection
     * before the loop that walks it.
     */
    private void initializeCalendarioTurnoDia(List<CalendarioSetor> result) {
        for (CalendarioSetor calendarioSetor : result) {

            this.dao.initialize(calendarioSetor.getEmpresa());
            this.dao.initialize(calendarioSetor.getCalendariosTurnos());
            this.dao.initialize(calendarioSetor.getPontoProgramacao().getOperacao());
            this.dao.initialize(calendarioSetor.getPontoProgramacao().getOperacao().getNmOperacaoEmpresa());

            for (OperacaoEmpresa operacaoEmpresa : calendarioSetor.getPontoProgramacao().getOperacao().getOperacoesEmpresas()) {
                this.dao.initialize(operacaoEmpresa.getEmpresa());
            }

            for (CalendarioTurno calendarioTurno : calendarioSetor.getCalendariosTurnos()) {
                this.dao.initialize(calendarioTurno.getCalendariosTurnosDias());
                for (CalendarioTurnoDia calendarioTurnoDia : calendarioTurno.getCalendariosTurnosDias()) {
                    this.dao.initialize(calendarioTurnoDia);
                }
            }
        }
    }
	/**
	 * Executa uma query com base no objeto passado.
	 * 
	 * * @param example - CalendarioSetor.
	 * 
	 * @return Collection - Collection
	 */
	@SuppressWarnings("unchecked")
	public List<CalendarioSetor> unicidadeQueryByExample(CalendarioSetor example) throws AntaraException 
	{
		
		// Unlike queryByExample, nothing is initialized here, so the result holds only what the
		// dao loads by default.
		List<CalendarioSetor> result = this.dao.queryByExample(CalendarioSetor.class,example);
		
		return result;
	}
	
	
	/**
	 * Executa uma query com base no objeto passado.
	 * 
	 * @param example - CalendarioSetor.
	 * 
	 * @return Collection
	 */
	@SuppressWarnings("unchecked")
	public List<CalendarioSetor> queryByExampleCalendarioSetor(CalendarioSetor example) throws AntaraException 
	{
		List<CalendarioSetor> result = this.dao.queryByExample(CalendarioSetor.class, example);
		
		if( result != null )
		{
			
			for (CalendarioSetor calendarioSetor : result) 
			{
				this.dao.initialize(calendarioSetor.getEmpresa());
				this.dao.initialize(calendarioSetor.getPontoProgramacao().getOperacao());
				
				for (OperacaoEmpresa operacaoEmpresa : calendarioSetor.getPontoProgramacao().getOperacao().getOperacoesEmpresas()) 
				{
					this.dao.initialize(operacaoEmpresa.getEmpresa());
				}
				
				// Shift calendars and their turnos are loaded only when the sector has shift
				// calendars; the days themselves are not loaded by this method.
				if(CollectionUtils.isNotEmpty(calendarioSetor.getCalendariosTurnos()))
				{
					this.dao.initialize(calendarioSetor.getCalendariosTurnos());
					for(CalendarioTurno calendarioTurno : calendarioSetor.getCalendariosTurnos())
					{
						this.dao.initialize(calendarioTurno.getTurno());
					}
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Salva o calendário turno dia.
	 */
	public void saveCalendarioTurnoDia(CalendarioTurnoDia calendarioTurnoDia) throws AntaraException 
	{
		// Saves the single day directly through the dao, without the orphan deletion done by save.
		this.dao.save(calendarioTurnoDia);
	}	
	/**
	 * CONSULTA OS CALENDARIOS DE SETOR PARA O LOOKUP
	 * @param context
	 * @return
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<CalendarioSetor> lookupQuery(LookupContext context) throws AntaraException 
	{		
		StringBuffer hql = new StringBuffer("");
		hql.append("select caset ");
		hql.append("from CalendarioSetor as caset ");
		hql.append("inner join fetch caset.pontoProgramacao as popr ");
		hql.append("inner join fetch popr.operacao ");
		hql.append("inner join fetch caset.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");	
		
		// The company condition is always present. The named parameters empresa, id and filter are
		// not bound here; they are left to dao.lookupQuery, which receives the whole context.
		hql.append( " where empr.cdEmpresa = :empresa " );
		
		// An identifier takes precedence: when it is set, the text filter is ignored. Otherwise
		// the filter is matched against usuarioStamp with like.
		if(context.getIdentifier() != null) 
		{
			hql.append(" and caset.idCalendarioSetor = :id ");
		}
		else 
		{
			if(context.getFilter() != null) 
			{
				hql.append(" and caset.usuarioStamp like :filter ");
			}
		}		
		
		List<CalendarioSetor> list = this.dao.lookupQuery(hql.toString(), context);
		
		if(list != null)
		{
			for (CalendarioSetor calendarioSetor : list) 
			{
				this.dao.initialize(calendarioSetor.getEmpresa());
				// For each result the shift calendars are initialized first, and the loop below
				// then loads each calendar's days; turnos are not loaded.
				this.dao.initialize(calendarioSetor.getCalendariosTurnos());
				this.dao.initialize(calendarioSetor.getPontoProgramacao().getOperacao());
				
				for (CalendarioTurno calendarioTurno : calendarioSetor.getCalendariosTurnos()) 
				{
					this.dao.initialize(calendarioTurno.getCalendariosTurnosDias());
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Retorna uma lista de calendarios turnos do dia para que sejam alterados com base nos parâmetros.
	 * 
	 * @param cdPontoProgramacao - Ponto de programação.
	 * @param dtInicioCalendario - Data inicial.
	 * @param dtFimCalendario - Data final.
	 * @param cdTurno - Código do turno.
	 * @return Lista de calendários turnos dia.
	 * @throws AntaraException - Exceção
	 */
	public List<CalendarioTurnoDia> pesquisaCalendarioTurnoDiaAlteracao(Integer cdPontoProgramacao, LocalDate dtInicioCalendario, LocalDate dtFimCalendario, String cdTurno) throws AntaraException
	{
		// Searches active sectors by ponto code, turno code and an inclusive date range, ordering
		// days by date and then start hour. The left fetch join loads each day's programacoes in
		// the same query, and distinct collapses the repeated day rows that join produces.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct catd ");
		hql.append("from CalendarioTurnoDia as catd ");
		hql.append("left join fetch catd.programacoesTurnosDias as prtd ");
		hql.append("inner join fetch catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.pontoProgramacao as popr ");		
		hql.append("inner join catu.turno as turn ");
		hql.append("where cast.dmSituacao = 'A' ");
		hql.append("  and popr.cdPontoProgramacao = ? ");
		params.add(cdPontoProgramacao);
		hql.append("  and turn.cdTurno = ? ");
		params.add(cdTurno);
		hql.append("  and catd.dtCalendarioTurnoDia between ? and ? ");
		params.add(dtInicioCalendario);
		params.add(dtFimCalendario);
		hql.append("order by catd.dtCalendarioTurnoDia, catd.hrInicio ");
		
		List<CalendarioTurnoDia> result = this.dao.query(hql.toString(), params.toArray());

		// Only a null result raises the business exception; a list with no elements is returned as
		// is.
		if(result == null) 
		{
			throw new BusinessRuleException("NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA", true);
		}
		
		for(CalendarioTurnoDia calendarioTurno : result) 
		{
			// Each day's calendarioTurno is passed to initialize, although the fetch join has
			// already loaded it.
			this.dao.initialize(calendarioTurno.getCalendarioTurno());
		}
		
		return result;
	}
	/**
	 * Retorna uma lista de calendarios turnos do dia para que sejam alterados com base nos parâmetros.
	 * 
	 * @param cdsPontosProgramacoes - Pontos de programação.
	 * @param dtInicioCalendario - Data inicial.
	 * @param dtFimCalendario - Data final.
	 * @param cdTurno - Código do turno.
	 * @return Lista de calendários turnos dia.
	 * @throws AntaraException - Exceção
	 */
	public List<CalendarioTurnoDia> pesquisaCalendarioTurnoDiaAlteracao
	(
			String 		cdsPontosProgramacoes, 
			LocalDate 	dtInicioCalendario, 
			LocalDate 	dtFimCalendario, 
			String 		cdTurno
	) 
	throws AntaraException
	{
		// Runs the same search as the Integer overload, with two differences. The ponto codes go
		// through HQLRangeParser with its flag set to true, so several pontos can be matched in
		// one call. Sector, ponto and turno are fetched in the query instead of being initialized
		// afterwards.
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct catd ");
		hql.append("from CalendarioTurnoDia as catd ");
		hql.append("left join fetch catd.programacoesTurnosDias as prtd ");
		hql.append("inner join fetch catd.calendarioTurno as catu ");
		hql.append("inner join fetch catu.calendarioSetor as cast ");
		hql.append("inner join fetch cast.pontoProgramacao as popr ");
		hql.append("inner join fetch catu.turno as turn ");
		hql.append("where cast.dmSituacao = 'A' ");
		
		parser.parse("popr.cdPontoProgramacao", cdsPontosProgramacoes, true);
		hql.append( " and " ).append( parser.hql() ).append( " " );
				
		hql.append("  and turn.cdTurno = ? ");
		params.add(cdTurno);
		hql.append("  and catd.dtCalendarioTurnoDia between ? and ? ");
		params.add(dtInicioCalendario);
		params.add(dtFimCalendario);
		hql.append("order by catd.dtCalendarioTurnoDia, catd.hrInicio ");
		
		List<CalendarioTurnoDia> result = this.dao.query(hql.toString(), params.toArray());

		if(result == null) 
		{
			throw new BusinessRuleException("NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA", true);
		}
		
		return result;
	}

	
	/**
	 * Executa uma query com base no objeto passado.
	 * 
	 * @param example - Turno.
	 * @return Collection- Collection
	 */
	@SuppressWarnings("unchecked")
	public List<TurnoItem> pesquisaTurno(Turno example) throws AntaraException 
	{
		// Returns turno items, not turnos: a turno with three items appears three times, once per
		// item, each reaching the same turno through getTurno.
		final List<Object> parameters = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer("");
		
		hql.append("select tuit ");
		hql.append("from TurnoItem as tuit ");
		hql.append("inner join fetch tuit.turno as turn ");
		hql.append("inner join fetch turn.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");

		// The where clause is generated from the Turno example under the alias turn, and its
		// values are added to parameters, which is then passed to the query.
		hql.append( this.dao.createWhere( Turno.class, example, "turn", parameters ) );
		hql.append(" order by turn.cdTurno, turn.nmTurno ");
		

		List<TurnoItem> result = this.dao.query(hql.toString(), parameters.toArray());
		
		if( result != null )
		{
			for (TurnoItem turnoItem : result) 
			{    				
				Turno turno = turnoItem.getTurno();
				// The turno's items and company are initialized for every item, so a turno shared
				// by several items goes through these calls once per item.
				this.dao.initialize(turno.getTurnosItens());
				this.dao.initialize(turno.getEmpresa());
			}
		}
		
		return result;
		
	}

	
	/**
	 * Copia os horários, capacidade e eficiência do exemplo para cada calendário turno dia da lista.
	 * 
	 * @param calendarioTurnoDias - Calendários turnos dia a preencher.
	 * @param example - Calendário turno dia com os valores.
	 * @return A própria lista preenchida.
	 */
	public List<CalendarioTurnoDia> preencheTurnos(List<CalendarioTurnoDia> calendarioTurnoDias, CalendarioTurnoDia example) 
	{		
		// Copies start and end hours, interval hours, capacity, minutes, efficiency, productive
		// time and user stamp from the example onto each day; date, day numbers and
		// qtMinutosIntervalo keep their values. A null list is returned as null, example is read
		// only when the list has elements, and nothing is saved.
		if(calendarioTurnoDias != null) 
		{
			for(CalendarioTurnoDia turnoDia : calendarioTurnoDias) 
			{
				turnoDia.setHrInicio(example.getHrInicio());
				turnoDia.setHrFim(example.getHrFim());
				turnoDia.setHrIntervaloInicial(example.getHrIntervaloInicial());
				turnoDia.setHrIntervaloFinal(example.getHrIntervaloFinal());
				turnoDia.setQtCapacidade(example.getQtCapacidade());
				turnoDia.setQtMinutos(example.getQtMinutos());
				turnoDia.setPeEficiencia(example.getPeEficiencia());
				turnoDia.setPeTempoProdutivo(example.getPeTempoProdutivo());
				turnoDia.setUsuarioStamp(example.getUsuarioStamp());
			}
		}
		
		return calendarioTurnoDias;
	}
	
	/**
	 * Gera os calendários turnos dia do período com base na semana de produção, zerando os dias de feriado.
	 * 
	 * @param dtInicioCalendario - Data inicial.
	 * @param dtFimCalendario - Data final.
	 * @param semana - Semana de produção.
	 * @param empresaLogada - Empresa para a verificação de feriados.
	 * @return Lista de calendários turnos dia.
	 */
	public List<CalendarioTurnoDia> geraCalendarioTurnoDia(LocalDate dtInicioCalendario, LocalDate dtFimCalendario, SemanaProducao semana, Empresa empresaLogada) 
	throws AntaraException 
	{ 
		// FeriadoBO is created by name through the XML business factory and is asked about each
		// generated date.
		FeriadoBO feriadoBO = (FeriadoBO) XMLBusinessFactory.create( "FeriadoBO" );
		CalendarioTurnoDia turnoDia = null; 
		DiaProducao dia = null;
		Calendar horaFeriado = null;
		
		int nrDias = 0;
		List<CalendarioTurnoDia> calendariosDias = new ArrayList<CalendarioTurnoDia>();
		
		// Generates one unsaved day per date from dtInicioCalendario to dtFimCalendario inclusive.
		// A start and end three days apart give four days, equal dates give one, and a start after
		// the end gives an empty list. The new days are not linked to any CalendarioTurno.
		LocalDate dataAtual = dtInicioCalendario;
		// Realiza a geração com base nos dados de semana de produção...
		
		while(dataAtual.isBefore(dtFimCalendario) || dataAtual.isEqual(dtFimCalendario))
		{
			turnoDia = new CalendarioTurnoDia();
			// The production week supplies the template for each date; the day-end mapping and
			// qtMinutosIntervalo are read from it in both branches.
			dia = semana.getDiaProducao(dataAtual);
			boolean isFeriado = feriadoBO.isFeriado(dataAtual, empresaLogada, "A", "P");
			if(!isFeriado)
			{   
				turnoDia.setNrDiaInicio(dia.getNrDiaInicio());
				// A day-end number of "8" is stored as "1" and any other value is copied as is;
				// the holiday branch applies the same mapping.
				turnoDia.setNrDiaFim("8".equals(dia.getNrDiaFim()) ? "1" : dia.getNrDiaFim());
				turnoDia.setHrInicio(dia.getHrInicio());
				turnoDia.setDtCalendarioTurnoDia(dataAtual);
				turnoDia.setHrFim(dia.getHrFim());
				turnoDia.setHrIntervaloInicial(dia.getHrIntervaloInicial());
				turnoDia.setHrIntervaloFinal(dia.getHrIntervaloFinal());
				turnoDia.setQtMinutos(dia.getQtMinutos());
				turnoDia.setQtMinutosIntervalo(dia.getQtMinutosIntervalo());
				turnoDia.setQtCapacidade(dia.getQtCapacidade());
				turnoDia.setPeEficiencia(dia.getPeEficiencia());
				turnoDia.setPeTempoProdutivo(dia.getPeTempoProdutivo());
			}
			else
			{
				turnoDia.setNrDiaInicio(dia.getNrDiaInicio());
				turnoDia.setNrDiaFim("8".equals(dia.getNrDiaFim()) ? "1" : dia.getNrDiaFim());
				turnoDia.setDtCalendarioTurnoDia(dataAtual);
				// On a holiday all four hour fields get the same instant, so start, end and
				// interval coincide; Calendar months are zero-based, so the date set is 1 February
				// 1970 at midnight. Minutes, capacity, efficiency and productive time become zero,
				// while qtMinutosIntervalo still comes from the week.
				horaFeriado = Calendar.getInstance();
				horaFeriado.set(1970,1,1, 0,0,0 );
				turnoDia.setHrInicio(horaFeriado.getTime());
				turnoDia.setHrFim(horaFeriado.getTime());
				turnoDia.setHrIntervaloInicial(horaFeriado.getTime());
				turnoDia.setHrIntervaloFinal(horaFeriado.getTime());
				turnoDia.setQtMinutos(Integer.valueOf(0));
				turnoDia.setQtMinutosIntervalo(dia.getQtMinutosIntervalo());
				turnoDia.setQtCapacidade(Double.valueOf(0));
				turnoDia.setPeEficiencia(Double.valueOf(0));
				turnoDia.setPeTempoProdutivo(Double.valueOf(0));
			}
			
			calendariosDias.add(turnoDia); 
		
			// The next date is computed from the start plus the running counter, not from the
			// previous date. After the first day nrDias is 1, so the second date is the start plus
			// one day.
			dataAtual = dtInicioCalendario;
			dataAtual = dataAtual.plusDays(++nrDias);
		}
			
		return calendariosDias;
	}
	
	/**
	 * Executa uma query com base no objeto passado.
	 * 
	 * @param example - CalendarioSetor.
	 * @return Collection - Collection.
	 */
	public List<CalendarioTurnoDiaRepView> reportQuery(CalendarioSetor example) throws AntaraException {
		
		// Projects one row per shift day into CalendarioTurnoDiaRepView, naming each column with
		// an alias and joining in turno, operation and company name. The where clause is built
		// from the CalendarioSetor example under alias caso with named parameters, and rows are
		// ordered by ponto code, turno code and date.
		final Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append( "select popr.cdPontoProgramacao as cdPontoProgramacao " );
		hql.append( "      ,popr.nmPontoProgramacao as nmPontoProgramacao " );
		
		hql.append( "      ,caso.dmSituacao as dmSituacao ");
		hql.append( "	   ,turn.cdTurno as cdTurno " );
		hql.append( "	   ,turn.nmTurno as nmTurno " ); 
		hql.append( "	   ,catd.dtCalendarioTurnoDia as dtCalendarioTurnoDia ");
		hql.append( "	   ,catd.nrDiaInicio as nrDiaInicio ");
		
		hql.append( "	   ,catd.hrInicio as hrInicio ");
		hql.append( "	   ,catd.hrFim as hrFim ");
		hql.append( "	   ,catd.nrDiaFim as nrDiaFim ");
		hql.append( "	   ,catd.hrIntervaloInicial as hrIntervaloInicial ");
		hql.append( "	   ,catd.hrIntervaloFinal as hrIntervaloFinal ");
		hql.append( "	   ,catd.qtMinutos as qtMinutos ");
		hql.append( "	   ,catd.qtCapacidade as qtCapacidade ");
		hql.append( "	   ,catd.peEficiencia as peEficiencia ");
		hql.append( "	   ,catd.peTempoProdutivo as peTempoProdutivo ");
		hql.append( "	   ,catd.qtMinutosIntervalo as qtMinutosIntervalo ");
		hql.append( "	   ,oper.cdOperacao as cdOperacao ");
		hql.append( "	   ,oper.nmOperacao as nmOperacao ");
		hql.append( "	   ,empr.nmFantasia as nmEmpresa ");
		
		hql.append( "from CalendarioTurnoDia as catd ");
		hql.append( "inner join catd.calendarioTurno as catu ");
		hql.append( "inner join catu.turno as turn ");
		hql.append( "inner join catu.calendarioSetor as caso ");
		hql.append( "inner join caso.empresa as empr ");
		hql.append( "left join empr.empresaImagem ");
		hql.append( "inner join caso.pontoProgramacao as popr ");
		hql.append( "inner join popr.operacao as oper ");
		 
		hql.append( this.dao.createWhereNamed( CalendarioSetor.class, example, "caso", parameters ) );
		hql.append( " order by popr.cdPontoProgramacao, turn.cdTurno, catd.dtCalendarioTurnoDia" );
		
		List<CalendarioTurnoDiaRepView> result = this.dao.namedQuery(CalendarioTurnoDiaRepView.class, hql.toString(), parameters);
	
		return result;
	}
	

	
	/**
	 * Pesquisa os calendários turnos dia para determinada operação e dia de programação.
	 * 
	 * @param pontoProgramacao Operação que será alterada
	 * @param dtProgramacao    Data que será alterada.
	 * @return Lista de CalendarioTurnoDia
	 */
	public List<CalendarioTurnoDia> pesquisaCalendarioTurnoDia(PontoProgramacao pontoProgramacao, LocalDate dtProgramacao) throws AntaraException 
	{
		// Returns the days of active sectors on one date, ordered by start hour. The filter uses
		// the operation code of the ponto rather than the ponto itself, so days of every ponto
		// sharing that operation are returned. With no operation, every active sector's days on
		// that date come back.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();		
		hql.append("select catd from CalendarioTurnoDia as catd ");
		hql.append("where catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
		hql.append("  and catd.dtCalendarioTurnoDia = ? ");
		params.add(dtProgramacao);
		
		if(pontoProgramacao.getOperacao() != null) 
		{
			hql.append("and catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao.cdOperacao = ? ");
			params.add(pontoProgramacao.getOperacao().getCdOperacao());
		}
		hql.append("order by catd.dtCalendarioTurnoDia, catd.hrInicio ");
		List<CalendarioTurnoDia> result = this.dao.query(hql.toString(), params.toArray());
		
		if(result == null) 
		{
			throw new BusinessRuleException("NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA", true);
		}
	
		return result;
	}
	
	/**
	 * Seleciona o calendário turno dia com base no ponto de programação e turno
	 * 
	 * @param cdPontoProgramacao - ponto de programação
	 * @param cdTurno - turno
	 * @param dtCalendarioTurnoDia - data
	 * @return Lista de CalendarioTurnoDia
	 * @throws AntaraException
	 */
	public List<CalendarioTurnoDia> selecionaCalendarioTurnoDia(Integer cdPontoProgramacao, String cdTurno, LocalDate dtCalendarioTurnoDia) throws AntaraException 
	{
		// Narrows to one date, one ponto code and one turno code among active sectors; each
		// parameter is added right after its placeholder, so the positional order matches the
		// text.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();		
		hql.append("select catd from CalendarioTurnoDia as catd ");
		hql.append("where catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
		hql.append("and catd.dtCalendarioTurnoDia = ? ");
		params.add(dtCalendarioTurnoDia);		
		hql.append("and catd.calendarioTurno.calendarioSetor.pontoProgramacao.cdPontoProgramacao = ? ");
		params.add(cdPontoProgramacao);
		hql.append("and catd.calendarioTurno.turno.cdTurno = ? ");
		params.add(cdTurno);
		hql.append("order by catd.dtCalendarioTurnoDia, catd.hrInicio ");
		
		List<CalendarioTurnoDia> result = this.dao.query(hql.toString(), params.toArray());
	
		// As in pesquisaCalendarioTurnoDia, an empty list is returned normally and only a null
		// result raises NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA.
		if(result == null) 
		{
			throw new BusinessRuleException("NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA", true);
		}
	
		return result;
	}

		
	/**
	 * Verifica se registro já foi utilizado.
	 * 
	 * @param idCalendarioSetor
	 * 
	 * @return boolean
	 */
	public Boolean verificaJaUtilizadoCalendarioTurnoDiaComProgramacaoTurnoDia
		( 
				Integer idCalendarioSetor
		) throws AntaraException 
	{
		
			// Returns true when at least one ProgramacaoTurnoDia sits on a day of the given sector
			// and has a programacao whose ponto is the sector's ponto. The days come from the
			// sector's joins, the programacoes from a cross join matched on day id, and the sector
			// id is the only parameter.
			StringBuffer hql = new StringBuffer();
			hql.append( "select prtd.idProgramacaoTurnoDia ");
			hql.append( "from CalendarioTurnoDia as catd ");
			hql.append( "	inner join catd.calendarioTurno as catu ");
			hql.append( "	inner join catu.calendarioSetor as caset, ");
			hql.append( "	ProgramacaoTurnoDia as prtd ");
			hql.append( "	left join prtd.programacoes as oppr ");
			hql.append( "where caset.idCalendarioSetor = ? " );
			hql.append( " and caset.pontoProgramacao = oppr.pontoProgramacao ");
			hql.append( " and catd.idCalendarioTurnoDia = prtd.calendarioTurnoDia.idCalendarioTurnoDia ");
			
	
		return new Boolean(this.dao.query(hql.toString(), idCalendarioSetor).size() > 0);
		
	}
		
	/**
	 * Retorna a capacidade total do ponto de programação na data.
	 * 
	 * @param pontoProgramacao - Ponto de programação.
	 * @param dtPesquisa - Data.
	 * @return Capacidade disponível.
	 */
	public Double getCapacidadeSetor(PontoProgramacao pontoProgramacao, LocalDate dtPesquisa) throws AntaraException 
	{
		// Sums qtCapacidade over all active-sector shift days of the ponto on that date, so two
		// shifts of 400 and 300 give 700.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(catd.qtCapacidade) ");
		hql.append("from CalendarioTurnoDia as catd ");
		hql.append("where catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
		hql.append("  and catd.calendarioTurno.calendarioSetor.pontoProgramacao = ? ");
		params.add(pontoProgramacao);
		hql.append("  and catd.dtCalendarioTurnoDia = ? ");
		params.add(dtPesquisa);
		List capacidade =  this.dao.query(hql.toString(), params.toArray());
		// sum() returns one row even when no day matches, usually holding null, so a null sum is
		// treated the same as no rows.
		if(capacidade != null && capacidade.size() > 0 && capacidade.get(0) != null) 
		{
			return (Double) capacidade.get(0);
		}
		else
		{
			// The message is assembled from translated labels, the date in Joda's short style and
			// the ponto code, with \n\r between the lines.
			throw new BusinessRuleException(getTranslation("NAO_EXISTE_CALENDARIO_PARA_OPERACAO")+ "\n\r" +
										    getTranslation("DIA")+": "+ DateTimeFormat.shortDate().print( dtPesquisa ) + "\n\r"  +
										    getTranslation("PONTO_PROGRAMACAO")+": " + pontoProgramacao.getCdPontoProgramacao());
		}
		
	}
	
	/**
	 * Verifica a quantidade de minutos ou de capacidade de acordo com o tipo de programacao do ponto que está cadastrado para o calendario turno dia da operação passada.
	 * 
	 * @param dtInicio - data 
	 * @param opProgramacao - objeto opProgramacao
	 * @return Double - Quantidade de minutos ou capacidade disponível
	 * @throws AntaraException
	 */
	public Double qtdeCalendarioTurnoDiaDisponivel(LocalDate dtInicio, OpProgramacao opProgramacao) throws AntaraException
	{
		// Sums the operation's shift days on one date within the order's company. For rows whose
		// ponto has dmTipoProgramacao '3' it adds qtMinutos, and for all others qtCapacidade; the
		// choice is made per row, so one date can mix both. Here the active filter is on the
		// ponto's dmSituacao, not the sector's.
		StringBuffer hql = new StringBuffer("");
		ArrayList<Object> params = new ArrayList<Object>();

		// verifica o tipo da programação
		hql.append( "select sum(CASE WHEN catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmTipoProgramacao = '3' ");
		hql.append("					 THEN catd.qtMinutos ");
		hql.append("					 ELSE catd.qtCapacidade END) ");		
		hql.append( "from   CalendarioTurnoDia catd ");
		hql.append( "where  catd.dtCalendarioTurnoDia = ? ");
		params.add(dtInicio);
		hql.append( "and    catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmSituacao = 'A' ");
		hql.append( "and    catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao = ? ");
		hql.append( "and    catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = ? ");
		params.add(opProgramacao.getOperacao());
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		
		// Positional parameters follow the text: date, operation, company code, then the parent
		// detail only when this block is added, and the tonalidade last.
		if(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai() != null)
		{
			// A ponto qualifies when it has PontoGrupoAnimal rows and one of them is the order's
			// parent detail, or when it has none at all. Example: a ponto listing groups G1 and G2
			// matches parent G2 and is dropped for G3, while a ponto listing no group matches any
			// parent.
			hql.append( "and   ("); 
			// verifica se a programação é genérica para qlquer pai
			hql.append( "       ( ");
			hql.append( "        ( exists ( select poga.idPontoGrupoAnimal ");
			hql.append( "                   from   PontoGrupoAnimal poga ");
			hql.append( "					   where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
			hql.append( "					 )");
			hql.append( "        ) and ");
			hql.append( "        ( exists ( select poga.idPontoGrupoAnimal  ");
			hql.append( "                   from PontoGrupoAnimal poga  ");
			hql.append( "					   where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
			hql.append( "					   and poga.grupoAnimal = ? ");
			hql.append( "					 )");
			hql.append( "        )");
			hql.append( "       )");
			hql.append( "       or  ");
			hql.append( "       ( not exists ( select poga.idPontoGrupoAnimal  ");
			hql.append( "                      from PontoGrupoAnimal poga  ");
			hql.append( "					      where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
			hql.append( "					    ) ");
			hql.append( "       ) ");
			hql.append( "      ) ");
			params.add(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai());
		}
		
		// verifica se a programação é genérica para qualquer tonalidade
		hql.append( "and   ( ");
		hql.append( "       ( ");
		hql.append( "        ( exists ( select poto.idPontoTonalidade ");
		hql.append( "                   from PontoTonalidade poto  ");	
		hql.append( "					   where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append( "					 )");
		hql.append( "        ) and ");
		hql.append( "        ( exists ( select poto.idPontoTonalidade ");
		hql.append( "                   from PontoTonalidade poto ");
		hql.append( "					   where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append( "					   and poto.tonalidade = ? ");
		hql.append( "					 )");
		hql.append( "        ) ");
		hql.append( "       )");
		hql.append( "       or ");
		hql.append( "       ( not exists ( select poto.idPontoTonalidade  ");
		hql.append( "                      from PontoTonalidade poto  ");
		hql.append( "					      where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append( "					    ) ");
		hql.append( "       )  ");
		hql.append( "      ) ");
		params.add(opProgramacao.getOrdemProducao().getTonalidade());
		
		Object result = this.dao.uniqueResult(hql.toString(), params.toArray());
		// The dao may return the sum as a Long, which is widened to Double; any other value is
		// cast directly, so a null sum, as when no day matches, is returned as null.
		if(result instanceof Long) {
			return new Double(((Long)result).longValue());
		} else {
			return (Double) result;
		}
	}
	
	/**
	 * Método responsável por excluir todas as referências no banco de dados, referentes ao calendário do setor.
	 * 
	 * @param 	bean - Calendário de setor que será excluído.
	 * @throws 	AntaraException - Exceção.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteCalendarioSetor(CalendarioSetor bean) throws AntaraException 
	{
		// Each day's ProgramacaoTurnoDia rows are deleted one by one and flushed after each day,
		// so those deletes reach the database before the sector is deleted at the end. Shifts and
		// days get no delete call of their own here.
		try {
			
			for (CalendarioTurno calendarioTurno : bean.getCalendariosTurnos()) 
			{
				for (CalendarioTurnoDia calendarioTurnoDia : calendarioTurno.getCalendariosTurnosDias()) 
				{
					for (ProgramacaoTurnoDia programacaoTurnoDia : calendarioTurnoDia.getProgramacoesTurnosDias()) 
					{
						this.dao.delete(programacaoTurnoDia);
					}
					this.dao.flush();
				}
			}
			
			this.dao.delete(bean);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new AntaraException(e.getMessage());
		}
	}
	
	/**
	 * Busca lista de calendários setores de determinados pontos de programação, em determinado período.
	 * @param pontosProgramacoes
	 * @param dataInicial
	 * @param dataFinal
	 * @return Lista de calendários de setores em determinado período.
	 * @throws AntaraException
	 */
	public List<CalendarioTurnoDia> buscaCalendariosTurnosDias(List<PontoProgramacao> pontosProgramacoes, LocalDate dataInicial, LocalDate dataFinal) throws AntaraException
	{
		// Returns days of active sectors belonging to any of the given pontos within the inclusive
		// date range, fetching turno, sector, ponto and operation in the same query; the ponto
		// list is bound as a collection to the named parameter pontos.
		StringBuilder hql = new StringBuilder()
		.append(" select catd ")
		.append(" from CalendarioTurnoDia catd ")
		.append(" inner join fetch catd.calendarioTurno catu ")
		.append(" inner join fetch catu.turno turno ")
		.append(" inner join fetch catu.calendarioSetor cset ")
		.append(" inner join fetch cset.pontoProgramacao popr ")
		.append(" inner join fetch popr.operacao oper ")
		.append(" where cset.pontoProgramacao in (:pontos) ")
		.append(" and catd.dtCalendarioTurnoDia between :dtInicial and :dtFinal ")
		.append(" and cset.dmSituacao = 'A' ");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("pontos", pontosProgramacoes);
		parameters.put("dtInicial", dataInicial);
		parameters.put("dtFinal", dataFinal);
		List<CalendarioTurnoDia> list = this.dao.namedQuery(hql.toString(), parameters);
				
		return list;
	}
	/**
	 * Salva uma lista de CalendarioTurnoDiaEmLote.
	 *
	 * @param List<CalendarioTurnoDiaEmLote> calendarioTurnoDiaEmLoteList
	 */
	@AntaraTransactional
	public void saveCalendarioTurnoDiaEmLote(List<CalendarioTurnoDiaEmLote> calendarioTurnoDiaEmLoteList)
	{
		// For every day held by each batch object, BeanUtils.copy is called with the batch object
		// and that day, and the day is then saved; a null list makes the loop throw a
		// NullPointerException.
		for (CalendarioTurnoDiaEmLote calendarioTurnoDiaEmLote : calendarioTurnoDiaEmLoteList)
		{
			for (CalendarioTurnoDia calendarioTurnoDia : calendarioTurnoDiaEmLote.getCalendariosTurnosDias())
			{
				BeanUtils.copy(calendarioTurnoDiaEmLote, calendarioTurnoDia);
				this.dao.save(calendarioTurnoDia);
			}
		}
	}
	/**
	 * Recupera lista(s) de calendário turno dia com base nos critérios passados
	 *
	 * @param CalendarioTurnoDiaFilterDTO filter
	 * 
	 * @return List<CalendarioTurnoDia>
	 */
	public List<CalendarioTurnoDia> getCalendariosPorMaquina(CalendarioTurnoDiaFilterDTO filter) 
	{
		// Finds days of active sectors whose ponto is linked through pontosMaquinas to the
		// filter's machine, within the inclusive date range; the filter's machine, dates and
		// company are all read to build the parameters.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append(" select ctc ");
		hql.append(" from CalendarioTurnoDia ctc ");
		hql.append(" inner join ctc.calendarioTurno catu "); 
		hql.append(" inner join catu.calendarioSetor caset ");
		hql.append(" inner join caset.pontoProgramacao pogr ");
		hql.append(" inner join caset.empresa emp ");
		hql.append(" inner join pogr.pontosMaquinas pomaq ");
		hql.append(" inner join pomaq.maquina maq ");
		hql.append(" where maq.idMaquina = :idMaquina ");
		hql.append(" and ctc.dtCalendarioTurnoDia between :dtInicial and :dtFinal ");
		hql.append(" and caset.dmSituacao ='A'  ");
		
		params.put("idMaquina",filter.getMaquina().getIdMaquina());	
		params.put("dtInicial",filter.getDataInicio());	
		params.put("dtFinal",filter.getDataFim());
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		return this.dao.namedQuery(hql.toString(), params);
	}

}
