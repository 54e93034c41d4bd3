/*
 * Reads and saves EventoFinanceiro entities through the inherited dao. The read methods load
 * events and then initialize the lazy associations callers need, so those can be read after
 * loading: both flow accounts and the bank operation type, or the accounting suggestions. save
 * first checks that no other event shares the code or the name, then delegates to BOTemplate.save.
 * movimentosFinanceiros counts references from four movement entities to tell whether an event is
 * in use.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EventoFinanceiroSugestaoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.UniquenessViolatedException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Classe que trata dos eventos financeiros
 *
 */
public class EventoFinanceiroBO extends BOTemplate {
	
	/**
	 * Loads by id and forces the two flow accounts and the bank operation type to be fetched;
	 * result is dereferenced directly, so this relies on dao.load returning an entity.
	 */
	public EventoFinanceiro get(final Integer id) throws AntaraException {
		final EventoFinanceiro result = dao.load(EventoFinanceiro.class, id);
		dao.initialize(result.getContaFluxoDestino());
		dao.initialize(result.getContaFluxoOrigem());
		dao.initialize(result.getTipoOperacaoBco());
		return result;
	}
	
	/**
	 * Looks the event up by cdEventoFinanceiro; when no row matches it returns null and skips the
	 * initialization.
	 */
	public EventoFinanceiro getByCd(String cd) {
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT evfi ")
				.append(" FROM EventoFinanceiro evfi ")
				.append(" WHERE evfi.cdEventoFinanceiro = :cd ", cd)
				;
		EventoFinanceiro result = (EventoFinanceiro) dao.uniqueNamedQuery(hql.toString(),  hql.toNamedParameters());	
		if (result != null) {
			dao.initialize(result.getContaFluxoDestino());
			dao.initialize(result.getContaFluxoOrigem());
			dao.initialize(result.getTipoOperacaoBco());
		}
		return result;
	}
	
	/**
	 * Initializes the same three associations on each matched event; a null list from the dao is
	 * returned as is.
	 */
	public List<EventoFinanceiro> queryByExample(final EventoFinanceiro example) throws AntaraException {
		final List<EventoFinanceiro> result = dao.queryByExample(EventoFinanceiro.class, example);
		if(result != null) {
			for (final EventoFinanceiro evento : result) {
				dao.initialize(evento.getTipoOperacaoBco());
				dao.initialize(evento.getContaFluxoDestino());
				dao.initialize(evento.getContaFluxoOrigem());
			}
		}
		return result;
	}
	
	/**
	 * Loads by id, fetches the suggestion collection and then each entry's SugestaoContabil, so
	 * the whole chain is loaded.
	 */
	public EventoFinanceiro getEventoSugestaoContabil(final Integer idEventoFinanceiro) throws AntaraException{
		final StringBuffer hql = new StringBuffer("");
		hql.append("select evfi ");
		hql.append("from EventoFinanceiro as evfi ");
		hql.append("where evfi.idEventoFinanceiro = ? ");
		final EventoFinanceiro result = dao.load(EventoFinanceiro.class, idEventoFinanceiro);
		dao.initialize(result.getEventosSugestoesContabeis());
		if(!result.getEventosSugestoesContabeis().isEmpty()){
			for (EventoFinanceiroSugestaoContabil obj : result.getEventosSugestoesContabeis()) {
				dao.initialize(obj.getSugestaoContabil());
			}
		}
		return result;
	}
	
	/**
	 * Uniqueness runs first, so a duplicate code or name throws before anything is written.
	 */
	public Object save(final EventoFinanceiro eventoFinanceiro) {
		verificaUnicidade(eventoFinanceiro);
		return super.save(eventoFinanceiro);
	}
	
	/**
	 * Verifica a unicidade do código e da descrição do evento financeiro.
	 * @param eventoFinanceiro
	 * @throws AntaraException
	 */
	private void verificaUnicidade(final EventoFinanceiro eventoFinanceiro) throws AntaraException {
		// The code is checked before the name, so an event that duplicates both reports only
		// CODIGO. Example: event id 5 holds code 10. A new event (id null) with code 10 counts 1
		// and fails, while saving event 5 itself excludes id 5 and counts 0.
		Long quantidadeMesmoCodigo = this.getCountByProperty(eventoFinanceiro.getIdEventoFinanceiro(), "cdEventoFinanceiro",
				eventoFinanceiro.getCdEventoFinanceiro());
		
		if(quantidadeMesmoCodigo > 0) {
			throw new UniquenessViolatedException("CODIGO", true);
		}
		
		Long quantidadeMesmoNome = this.getCountByProperty(eventoFinanceiro.getIdEventoFinanceiro(),
				"nmEventoFinanceiro", eventoFinanceiro.getNmEventoFinanceiro());
		
		if(quantidadeMesmoNome > 0) {
			throw new UniquenessViolatedException("DESCRICAO", true);
		}
	}
	
	/**
	 * Counts events whose property equals value, using a rowCount projection. When currentId is
	 * given, that event is left out, so an entity being updated is not compared with itself; a
	 * null id means a new event and all rows are counted.
	 */
	private Long getCountByProperty(final Integer currentId, final String property, final Object value) {
		final DetachedCriteria criteria = DetachedCriteria.forClass(EventoFinanceiro.class);
		criteria.setProjection(Projections.rowCount());
		criteria.add(Restrictions.eq(property, value));
		
		if(currentId != null) {
			criteria.add(Restrictions.ne("idEventoFinanceiro", currentId));
		}
		
		final Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);
		return count;
	}
	
	/**
	 * Checks MovimentoFornecedor, MovimentoCliente, MovimentoValorFluxo and MovimentoBancario in
	 * that order. It returns true at the first one with a matching reference, so the later queries
	 * are skipped; it returns false only when all four count zero. The argument is matched against
	 * idEventoFinanceiro.
	 */
	public boolean movimentosFinanceiros(Integer cdEventoFinanceiro) throws AntaraException, HibernateException{
		StringBuffer hqlFrom= new StringBuffer();
		hqlFrom.append("from MovimentoFornecedor as bean ");
    	if (searchMovimentosFinanceiros(cdEventoFinanceiro, hqlFrom.toString())){
    		return true;
    	}else{
    		hqlFrom = new StringBuffer();
    		hqlFrom.append("from MovimentoCliente as bean ");
    		if (searchMovimentosFinanceiros(cdEventoFinanceiro, hqlFrom.toString())){
    			return true;
    		}else{
    		   hqlFrom = new StringBuffer();
    		   hqlFrom.append("from MovimentoValorFluxo as bean ");
    		   if (searchMovimentosFinanceiros(cdEventoFinanceiro, hqlFrom.toString())){
   	    			return true;
    		   }else{
                  hqlFrom = new StringBuffer();
                  hqlFrom.append("from MovimentoBancario as bean ");
                  if (searchMovimentosFinanceiros(cdEventoFinanceiro, hqlFrom.toString())){
      	    		 return true;
                  }
    		   }
    		}
    	}
    	return false;
    }

 

 
 /**
  * Builds select count(evfi.idEventoFinanceiro) from the given entity as bean, inner join
  * bean.eventoFinanceiro as evfi, where evfi.idEventoFinanceiro = ?. The trailing space in each
  * fragment keeps the clauses apart. A null or zero count means no reference.
  */
 private boolean searchMovimentosFinanceiros(Integer cdEventoFinanceiro, String hqlFrom) {
      StringBuffer hql = new StringBuffer();
      hql.append("select count(evfi.idEventoFinanceiro) ");
      hql.append(hqlFrom);
      hql.append("inner join bean.eventoFinanceiro as evfi ");
      hql.append("where evfi.idEventoFinanceiro = ? ");
      Number result = (Number) dao.uniqueResult(hql.toString(), cdEventoFinanceiro);
      if (result != null && result.intValue() > 0){
           return true;
      }else{
           return false;
      }
}}
