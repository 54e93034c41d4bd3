/*
 * Manages accounting suggestions (SugestaoContabil) and their child account rows
 * (SugestaoContabilConta) through the inherited dao, loading, querying, saving and deleting them.
 * The read methods force-load a long chain of associations, mostly through
 * initializeSugestaoContabilConta, so that callers get fully populated graphs. save and delete
 * handle the parent and its children in a set order: children are sorted before they are written,
 * and children are removed before their parent. Other methods link or unlink a suggestion to a
 * financial event or a current account. There are also helpers that issue the next id, check
 * whether an id is already used, and decide whether an invoice item's suggestion matches a
 * pre-posting.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.ItemNotaContabilItf;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaCorrenteSugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EventoFinanceiroSugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.lookup.ContaCorrenteSugestaoContabilVincularInitializer;
import com.belrifen.antara.contabil.contabilidade.lookup.EventoFinanceiroSugestaoContabilVincularInitializer;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;

/**
 * Keeps no state of its own; every method works through the dao field inherited from BOTemplate,
 * so transaction scope comes from the AntaraTransactional annotations or from the caller.
 */
public class SugestaoContabilBO extends BOTemplate {

	/**
	 * Loads the suggestion by id and walks its origin, its child list and each child's
	 * associations through initializeSugestaoContabilConta, so the returned graph can be read
	 * without further loading.
	 */
	public SugestaoContabil get(Integer id) throws AntaraException {
		SugestaoContabil result  = dao.load(SugestaoContabil.class, id);
		dao.initialize(result.getOrigemSistema());
		dao.initialize(result.getOrigemSistema().getOrigemContabil());

		dao.initialize(result.getSugestoesContabeisContas());
		for (SugestaoContabilConta conta : result.getSugestoesContabeisContas()) {
			initializeSugestaoContabilConta(conta);
		}
		
		return result;
	}

	
	/**
	 * Both getHistoricoPadrao() and getSugestaoContabil() are dereferenced here without a null
	 * check, so every child passed in must have both set. The rate type, ledger account and origin
	 * row are optional and are loaded only when present.
	 */
	private void initializeSugestaoContabilConta(SugestaoContabilConta conta) {
		dao.initialize(conta.getEmpresa());
		dao.initialize(conta.getHistoricoPadrao());
		dao.initialize(conta.getHistoricoPadrao().getOrigemSistema());
		dao.initialize(conta.getSugestaoContabil());
		dao.initialize(conta.getSugestaoContabil().getOrigemSistema());
		dao.initialize(conta.getValorContabil());
		dao.initialize(conta.getContaContabil());
		
		// The rate type's structure, criterion and bases, and each base's management structure,
		// are loaded only when a rate type is present.
		if(null != conta.getTipoRateio()){
			dao.initialize(conta.getTipoRateio());
			dao.initialize(conta.getTipoRateio().getTipoEstrutura());
			dao.initialize(conta.getTipoRateio().getMlcCriterioRateio());
			dao.initialize(conta.getTipoRateio().getBasesRateios());
			if(conta.getTipoRateio().getBasesRateios() != null){
				for (BaseRateio baseRateio : conta.getTipoRateio().getBasesRateios()) {
					dao.initialize(baseRateio.getEstruturaGerencial());
				}
			}
		}
		
		if(null != conta.getContaContabil()){
			dao.initialize(conta.getContaContabil().getContaContabilEquivalencia());
			dao.initialize(conta.getContaContabil().getContaContabilOrigem());
			dao.initialize(conta.getContaContabil().getContaContabilReferencial());
			dao.initialize(conta.getContaContabil().getContasContabeisDePara());
			dao.initialize(conta.getContaContabil().getContasContabeisPessoas());
			dao.initialize(conta.getContaContabil().getContasEmpresas());
			dao.initialize(conta.getContaContabil().getEspecieGerencial());
			dao.initialize(conta.getContaContabil().getTipoPlano());
		}
		
		// Both the origin row and its ledger account are checked, because either can be absent.
		if(null != conta.getSugContContaOrigem() && null != conta.getSugContContaOrigem().getContaContabil()){
			dao.initialize(conta.getSugContContaOrigem().getContaContabil());
		}
		
		// The standard history's origin was loaded earlier but may be null; its accounting origin
		// is read only when it exists.
		if (conta.getHistoricoPadrao().getOrigemSistema() != null) {
			dao.initialize(conta.getHistoricoPadrao().getOrigemSistema().getOrigemContabil());
		}
	}


	public List<SugestaoContabil> queryByExampleBasico(SugestaoContabil example) throws AntaraException {
		return dao.queryByExample(SugestaoContabil.class,example,new String[] {"idSugestaoContabil"});
	}
	
	
	/**
	 * The query selects child rows rather than parents, so that one fetch-joined query brings back
	 * each child together with its parent, origin, company, history, value, rate type and
	 * accounts. The example filters on the parent's fields through the suco alias.
	 */
	public List<SugestaoContabil> queryByExample(SugestaoContabil example) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select succ ");
		hql.append("from SugestaoContabilConta as succ ");
		hql.append("inner join fetch succ.sugestaoContabil as suco ");
		hql.append("inner join fetch suco.origemSistema as orsi ");
		hql.append("left  join fetch succ.empresa as empr ");
		hql.append("inner join fetch succ.historicoPadrao as hipa ");
		hql.append("inner join fetch succ.valorContabil as vaco ");
		hql.append("left  join fetch succ.tipoRateio as tira ");
		hql.append("left  join fetch succ.contaContabil as coco ");
		hql.append("left  join fetch succ.sugContContaOrigem as scco ");		
		hql.append("left  join fetch scco.contaContabil as cocn ");
		hql.append( dao.createWhere(SugestaoContabil.class, example, "suco", parameters) );
		hql.append("order by suco.idSugestaoContabil ");
		
		// The query returns one row per child, so a parent with three children shows up three
		// times here.
		List<SugestaoContabilConta> result = dao.query(hql.toString(), parameters.toArray());
		
		// The set collapses those repeated parents into one entry each before they are returned as
		// a list.
		HashSet<SugestaoContabil> hashSugestaoContabil = null;
		if (result != null) {
			hashSugestaoContabil = new HashSet<SugestaoContabil>();
			for (SugestaoContabilConta conta : result) {
				hashSugestaoContabil.add(conta.getSugestaoContabil());
				dao.initialize(conta.getSugestaoContabil().getOrigemSistema());
				
				initializeSugestaoContabilConta(conta);
			}
		}
		
		return new ArrayList<SugestaoContabil>(hashSugestaoContabil);
	}

	
	/**
	 * The children are deleted first and the parent last, inside one required transaction.
	 * AntaraException passes through unchanged, and any other exception is wrapped in
	 * SystemException.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete(SugestaoContabil sugestaoContabil) throws AntaraException {
    	try {
    		deleteSugestoesContabeisContas(sugestaoContabil.getSugestoesContabeisContas());
			dao.delete(sugestaoContabil);
        } catch(AntaraException e){
            throw e;
        } catch(Exception e){
            throw new SystemException(e);
        }
	}
	
	
	/**
	 * A null or empty list is skipped. Otherwise the list is sorted in place by posting type,
	 * which also reorders the caller's collection, and each child is deleted in that order.
	 */
	private void deleteSugestoesContabeisContas(List<SugestaoContabilConta> list) throws AntaraException {
		if (list != null && list.size() > 0) {
			orderByTipoLancamento(list);
			for (SugestaoContabilConta succ : list) {
				dao.delete(succ);
			}
		}
	}

	
	/**
	 * The parent is saved before its new children. The new children are saved, then flushed, and
	 * then every child goes through save again, including the ones just inserted. succExcluidas
	 * must not be null, because isEmpty() is called on it; only whether it is empty matters, not
	 * which rows it holds.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(SugestaoContabil sugestaoContabil, List<SugestaoContabilConta> succExcluidas ) throws AntaraException{

		// One exclusion is enough to bulk-delete every child row of this suggestion by parent id,
		// not just the excluded ones.
		if (!succExcluidas.isEmpty()) {
			dao.delete("delete SugestaoContabilConta succ where succ.sugestaoContabil.id = ?",
					   new Object[] {sugestaoContabil.getIdSugestaoContabil()});
			// Ids are nulled so every child in the list is saved as a new row, which pairs with the
			// bulk delete above; without an exclusion the children keep their ids and are updated.
			clearIds(sugestaoContabil.getSugestoesContabeisContas());
		}


		// Children are written in ascending sequence order; for example, sequences 3, 1, 2 are
		// saved as 1, 2, 3.
		orderBySeqSugContConta(sugestaoContabil.getSugestoesContabeisContas());

		dao.save(sugestaoContabil);


		for (SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()) {

			// Only children without an id are inserted here. After an exclusion, clearIds has set
			// every id to null, so this includes all of them.
			if(sugestaoContabilConta.getIdSugestaoContabilConta() == null){ 
				dao.save(sugestaoContabilConta);
			}
		}
		// The flush sends the inserts to the database before the second pass calls save on every
		// child again.
		dao.flush();
		
		for (SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()) {
			
			dao.save(sugestaoContabilConta);
		}
	}
	

	  /**
	   * Sorts the list in place by seqSugContConta, in ascending order.
	   */
	  private void orderBySeqSugContConta(List<SugestaoContabilConta> sugestoesContabeisContas) {
		  Collections.sort(sugestoesContabeisContas, new Comparator<SugestaoContabilConta>() {
	            public int compare(SugestaoContabilConta o1, SugestaoContabilConta o2) {
	                return o1.getSeqSugContConta().compareTo(o2.getSeqSugContConta());
	            }
	        });
	}
	  
	  
	/**
	 * Sorts the list in place by dmTipoLancamento, in ascending order; delete relies on this to
	 * set the order in which children are removed.
	 */
	private void orderByTipoLancamento(List<SugestaoContabilConta> succExcluidas) {
		  Collections.sort(succExcluidas, new Comparator<SugestaoContabilConta>() {
	            public int compare(SugestaoContabilConta o1, SugestaoContabilConta o2) {
	                return o1.getDmTipoLancamento().compareTo(o2.getDmTipoLancamento());
	            }
	        });
	}
	  

	/**
	 * Setting each id to null makes save treat the child as a new row.
	 */
	private void clearIds(List<SugestaoContabilConta> sugestoesContabeisContas) {
		for (SugestaoContabilConta succ : sugestoesContabeisContas) {
			succ.setIdSugestaoContabilConta(null);
		}
	}

	
	/**
	 * This is a lighter load than get: for each child it loads only the ledger account, history,
	 * rate type and value, and a missing suggestion is returned as null.
	 */
	public SugestaoContabil getInitialized(Integer idSugestaoContabil) throws AntaraException {
		SugestaoContabil sugestaoContabil = dao.load(SugestaoContabil.class, idSugestaoContabil);
		if (sugestaoContabil != null) {
			for (SugestaoContabilConta succ : sugestaoContabil.getSugestoesContabeisContas()) {
				dao.initialize(succ.getContaContabil());
				dao.initialize(succ.getHistoricoPadrao());
				dao.initialize(succ.getTipoRateio());
				dao.initialize(succ.getValorContabil());
			}
		}
		return sugestaoContabil;
	}

	/**
	 * Returns true as soon as any child row of the item's suggestion agrees with the pre-posting
	 * on four fields: ledger account id, debit/credit flag, value id and history code. An item
	 * without a suggestion gives false.
	 */
	public Boolean lancouAContabilidade(ItemNotaContabilItf itemNota, PreLancamentoContabil prlc) throws AntaraException {
		
		if (itemNota.getSugestaoContabil() == null) {
			return new Boolean(false);
		}
		
		for (SugestaoContabilConta sugestao : itemNota.getSugestaoContabil().getSugestoesContabeisContas()) {
			ContaContabil contaSugestao = null;
			if (sugestao.getContaContabil() != null) {
				contaSugestao = sugestao.getContaContabil();
			} 
			else {
				ContaContabilPessoaBO contaContabilPessoaBO = (ContaContabilPessoaBO)XMLBusinessFactory.create("ContaContabilPessoaBO");
				
				String tipoPessoa = "";
				// For a return (DEVOLUCAO) the person type is inverted: "C" becomes "F", and any
				// other value becomes "C". For every other operation the item's own type is used
				// as it is.
				if (TipoOperacaoFiscal.DEVOLUCAO ==  itemNota.getItemNaturezaOperacao().getDmOperacao()) {
					if ("C".equals(itemNota.getDmTipoPessoaDaContaContabil())) {
						tipoPessoa = "F";
					}
					else {
						tipoPessoa = "C";
					}
				}
				else {
					tipoPessoa = itemNota.getDmTipoPessoaDaContaContabil();
				}
				
				
				contaSugestao = contaContabilPessoaBO.buscaContaContabilPessoa(tipoPessoa,
																				itemNota.getOrigemContabil().getEmpresa(), 
																				itemNota.getOrigemContabil().getPessoa().getCdPessoa());
				
			}
			
			// The history codes are compared as int values, and the other three fields with
			// equals.
			if (contaSugestao.getIdContaContabil()
					.equals(prlc.getContaContabil().getIdContaContabil()) && 
				sugestao.getDmDebitoCredito().equals(prlc.getTpDebitoCredito()) &&
				sugestao.getValorContabil().getIdValorContabil().equals(prlc.getValorContabil().getIdValorContabil()) &&
				sugestao.getHistoricoPadrao().getCdHistorico().intValue() == prlc.getHistoricoPadrao().getCdHistorico().intValue()) {
				return new Boolean(true);
			}
			
		}
		
		return new Boolean(false);
	}

	public SugestaoContabilConta getSugestaoContabilConta(Integer id) throws AntaraException {
		return dao.load(SugestaoContabilConta.class, id);
	}

	public List<SugestaoContabilConta> queryByExampleSugestaoContabilConta(SugestaoContabilConta example) throws AntaraException {
		return dao.queryByExample(SugestaoContabilConta.class,example);
	}

	/**
	 * Returns true when at least one SugestaoContabil row has exactly this id.
	 */
	public boolean idSugestaoContabilJaUtilizado(Integer id) {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select suco ");
		hql.append("from SugestaoContabil as suco ");
		hql.append("where suco.idSugestaoContabil = ? ");
		param.add(id);
				
		List<SugestaoContabil> result = dao.query(hql.toString(), param.toArray());
		if (result.size() == 0) {
			return false;
		}
		
		return true;
	}
	//queryByExample Evento financeiro sugestao contabil
	public List<SugestaoContabil> queryByExampleEventoFinanceiroSugestaoContabil(SugestaoContabil example) throws AntaraException {
			List<Object> parameters = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();

			hql.append("select suco ");
			hql.append("from SugestaoContabil as suco ");
			hql.append("inner join fetch suco.origemSistema as orsi ");
			hql.append( dao.createWhere(SugestaoContabil.class, example, "suco", parameters) );
			hql.append("order by suco.idSugestaoContabil ");
			
		List<SugestaoContabil> result = dao.query(hql.toString(), parameters.toArray());
		
		
		if (result != null) {
			for (SugestaoContabil conta : result) {
				dao.initialize(conta.getOrigemSistema());
			}
		}
		
		return result;
	}
	//vinculoEventoFinanceiroSugestaoContabil
	public EventoFinanceiro vincularEventoFinanceiroSugestaoContabil(EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil,String usuarioStamp)
			throws AntaraException {

		// The validator either throws or returns true, so this block always runs when it returns.
		if(validateEventoFinanceiroSugestaoContabil(eventoFinanceiro, sugestaoContabil)){
			EventoFinanceiroSugestaoContabil eventoFinanceiroSugestaoContabil = new EventoFinanceiroSugestaoContabil();	      
			
			eventoFinanceiroSugestaoContabil.setSugestaoContabil(sugestaoContabil);
			eventoFinanceiroSugestaoContabil.setEventoFinanceiro(eventoFinanceiro);
			
			eventoFinanceiro.addEventoFinanceiroSugestaoContabil(eventoFinanceiroSugestaoContabil);			
			
			eventoFinanceiroSugestaoContabil.setUsuarioStamp(usuarioStamp);
			
			dao.save(eventoFinanceiroSugestaoContabil);
		}		
		return eventoFinanceiro;
	}
	//validateEventoFinanceiroSugestaoContabil
	public Boolean validateEventoFinanceiroSugestaoContabil(EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil)
			throws BusinessRuleException {
		if (eventoFinanceiro == null) {
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")+": "+ DefaultMessages.get("EVENTO_FINANCEIRO"));
		}
		if (sugestaoContabil == null) {
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")+": "+ DefaultMessages.get("CONTA_CORRENTE"));
		}
		return new Boolean(true);
	}
	//desvinculaEventoFinanceiroSugestaoContabil
	public EventoFinanceiro desvincularEventoFinanceiroSugestaoContabil(EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil,String usuarioStamp)
			throws AntaraException {

			EventoFinanceiroSugestaoContabil eventoFinanceiroSugestaoContabilADeletar = eventoFinanceiro.getEventoFinanceiroSugestaoContabil(sugestaoContabil);
			
			dao.delete(eventoFinanceiro.getEventoFinanceiroSugestaoContabil(sugestaoContabil));

			List<EventoFinanceiroSugestaoContabil> eventoFinanceiroSugestaoContabilList = eventoFinanceiro.getEventosSugestoesContabeis();
			Iterator<EventoFinanceiroSugestaoContabil> iterator = eventoFinanceiroSugestaoContabilList.iterator();
			while (iterator.hasNext()) {
			     EventoFinanceiroSugestaoContabil eventoFinanceiroSugestaoContabil = iterator.next();
			      // Entries are matched by id rather than by reference, so any copy in the list
			      // with the same link id is removed.
			      if(eventoFinanceiroSugestaoContabil.getIdEventoFinanceiroSugestaoContabil().equals(eventoFinanceiroSugestaoContabilADeletar.getIdEventoFinanceiroSugestaoContabil())){
			       iterator.remove();
			      }
			     }
			
			dao.save(eventoFinanceiro);
			// reload from DB
			eventoFinanceiro = dao.get(EventoFinanceiro.class, eventoFinanceiro.getIdEventoFinanceiro());
			
			// initializer
			EventoFinanceiroSugestaoContabilVincularInitializer  initializer = new EventoFinanceiroSugestaoContabilVincularInitializer();
			eventoFinanceiro = initializer.initialize(eventoFinanceiro);
			
			return eventoFinanceiro;
	}
	//queryByExample Conta Corrente sugestao contabil
	public List<SugestaoContabil> queryByExampleContaCorrenteSugestaoContabil(SugestaoContabil example) throws AntaraException {
			List<Object> parameters = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();

			hql.append("select suco ");
			hql.append("from SugestaoContabil as suco ");
			hql.append("inner join fetch suco.origemSistema as orsi ");
			hql.append( dao.createWhere(SugestaoContabil.class, example, "suco", parameters) );
			hql.append("order by suco.idSugestaoContabil ");
			
		List<SugestaoContabil> result = dao.query(hql.toString(), parameters.toArray());
		
		
		if (result != null) {
			for (SugestaoContabil conta : result) {
				dao.initialize(conta.getOrigemSistema());
			}
		}
		
		return result;
	}
	//vinculoContaCorrenteSugestaoContabil
	public ContaCorrente vincularContaCorrenteSugestaoContabil(ContaCorrente contaCorrente, SugestaoContabil sugestaoContabil,String usuarioStamp)
			throws AntaraException {
		// validar
		if(validateContaCorrenteSugestaoContabil(contaCorrente, sugestaoContabil)){
			ContaCorrenteSugestaoContabil contaCorrenteSugestaoContabil = new ContaCorrenteSugestaoContabil();	      
			
			contaCorrenteSugestaoContabil.setSugestaoContabil(sugestaoContabil);
			contaCorrenteSugestaoContabil.setContaCorrente(contaCorrente);
			
			contaCorrente.addContaCorrenteSugestaoContabil(contaCorrenteSugestaoContabil);			
			
			contaCorrenteSugestaoContabil.setUsuarioStamp(usuarioStamp);
			
			dao.save(contaCorrenteSugestaoContabil);
		}		
		return contaCorrente;
	}
	//validateContaCorrenteSugestaoContabil
	public Boolean validateContaCorrenteSugestaoContabil(ContaCorrente contaCorrente, SugestaoContabil sugestaoContabil)
			throws BusinessRuleException {
		if (contaCorrente == null) {
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")+": "+ DefaultMessages.get("EVENTO_FINANCEIRO"));
		}
		if (sugestaoContabil == null) {
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")+": "+ DefaultMessages.get("CONTA_CORRENTE"));
		}
		return new Boolean(true);
	}
	//desvinculaContaCorrenteSugestaoContabil
	public ContaCorrente desvincularContaCorrenteSugestaoContabil(ContaCorrente contaCorrente, SugestaoContabil sugestaoContabil,String usuarioStamp)
			throws AntaraException {

			ContaCorrenteSugestaoContabil contaCorrenteSugestaoContabilADeletar = contaCorrente.getContaCorrenteSugestaoContabil(sugestaoContabil);
			
			dao.delete(contaCorrente.getContaCorrenteSugestaoContabil(sugestaoContabil));

			List<ContaCorrenteSugestaoContabil> contaCorrenteSugestaoContabilList = contaCorrente.getContasSugestoesContabeis();
			Iterator<ContaCorrenteSugestaoContabil> iterator = contaCorrenteSugestaoContabilList.iterator();
			while (iterator.hasNext()) {
			     ContaCorrenteSugestaoContabil contaCorrenteSugestaoContabil = iterator.next();
			      if(contaCorrenteSugestaoContabil.getIdContaCorrenteSugestaoContabil().equals(contaCorrenteSugestaoContabilADeletar.getIdContaCorrenteSugestaoContabil())){
			       iterator.remove();
			      }
			     }
			
			dao.save(contaCorrente);
			// reload from DB
			contaCorrente = dao.get(ContaCorrente.class, contaCorrente.getIdContaCorrente());
			
			// initializer
			ContaCorrenteSugestaoContabilVincularInitializer  initializer = new ContaCorrenteSugestaoContabilVincularInitializer();
			contaCorrente = initializer.initialize(contaCorrente);
			
			return contaCorrente;
	}
	
	/**
	 * The next id is the current maximum plus one; with no rows it is 1. For example, a maximum of
	 * 41 gives 42.
	 */
	public Integer getNextIdSugestaoContabil() {
		//SELECT MAX(suco.id) FROM SugestaoContabil suco
		HQLBuilder hql = 
			new HQLBuilder().append(" SELECT MAX(suco.id) ").
							 append(" FROM SugestaoContabil suco ");

		Number max = (Number) dao.uniqueResult(hql.toString());
		
		if (max == null) {
			return 1;
		}
		return max.intValue() + 1;
	}
	
	
	/**
	 * Returns true only when dmContaCorrente is SimNao.SIM; a null value or any other value gives
	 * false.
	 */
	public Boolean validaSugestaoContabilContaDeContaCorrente(SugestaoContabilConta sugestaoContabilConta) {
		if (sugestaoContabilConta.getDmContaCorrente() != null &&
			sugestaoContabilConta.getDmContaCorrente().equals(SimNao.SIM)) {
			return true;
		}
		return false;
	}

}
