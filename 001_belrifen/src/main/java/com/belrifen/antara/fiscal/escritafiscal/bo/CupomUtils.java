package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;

import javax.annotation.Resource;

/**
 * Classe utilizada para a geração de sequencias para o ECF
 * 
 */

@AntaraService
public class CupomUtils {

	@Resource
	private DaoManager dao ;
	
	/**
	 * Cached highest id handed out so far. Each call raises it, past the table's max when that is
	 * higher, so ids are not reused while this instance lives.
	 */
	private Integer nextItemCupomFiscal = 0;
	/**
	 * Last item sequence handed out per idCupomDs. Entries stay for the life of the instance.
	 */
	private HashMap<Integer , Integer> nextSqItemCupomFiscal = new HashMap<Integer, Integer>();

	private Integer nextCupomFiscal = 0;
	private HashMap<Integer , Integer> nextSqCupomFiscal = new HashMap<Integer,Integer>();

	
	/**
	 * Verifica qual o proximo item de cupom. 
	 * @return
	 */
	public Integer getNextItemCupomFiscal() {

		StringBuffer hql = new StringBuffer();
		hql.append(" select max(icfi.idItemCupomFiscal) ");
		hql.append(" from ItemCupomFiscal icfi ");
		
		// On an empty table max() yields null and the counter restarts at 1.
		Integer uniqueResult = (Integer) dao.uniqueResult(hql.toString());
		if (uniqueResult == null) {
			nextItemCupomFiscal = 1;
		} else {
			// If the stored max has not passed the cache, the id after the cached one is returned.
			if (uniqueResult <= nextItemCupomFiscal) {
				return ++nextItemCupomFiscal;
			}
			// Example: max 41 in the table with cache 10 gives 42.
			nextItemCupomFiscal = uniqueResult + 1;
		}
		return nextItemCupomFiscal;
	}
	
	
	
	/**
	 * Obtem a Proxima Sequencia de Itens do Cupom. 
	 * @param idCupomDs
	 * @return
	 */
	public Integer getNextSqItemCupomFiscal(Integer idCupomDs) {
		// The first call for a cupom seeds from the database. Later calls count only in memory and
		// do not see rows written elsewhere.
		if (!nextSqItemCupomFiscal.containsKey(idCupomDs)){
			nextSqItemCupomFiscal.put(idCupomDs, inititalSqItemCupomFiscal(idCupomDs));
		}
		
		Integer currentSequence = nextSqItemCupomFiscal.get(idCupomDs);
		// Example: stored max sqItem 3 gives 4, then 5 on the next call.
		Integer newSequence = currentSequence + 1;
		nextSqItemCupomFiscal.put(idCupomDs, newSequence);
		return newSequence;
	}
	
	/**
	 * Procura a ultima sequencia de itens gravada para o cupom.
	 * 
	 * @param idCupomDs
	 * @return
	 */
	private Integer inititalSqItemCupomFiscal(Integer idCupomDs) {
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select max(icfi.sqItem) ");
		hql.append(" from ItemCupomFiscal icfi ");
		hql.append(" inner join icfi.cupomFiscal as cufi ");
		hql.append(" where 1=1 ");
		hql.append(" and cufi.idCupomDs = ? ");

		Object result = dao.uniqueResult(hql.toString(),idCupomDs);
		// A cupom with no items starts at 0, so its first item gets sequence 1.
		if (result != null) {
			int resultInt = ((Integer)result).intValue();
			
			return new Integer(resultInt) ;
		} 
		
		return new Integer(0);
	}

	/**
	 * Obtem a Proxima Sequencia de Cupons da Reducao Z. 
	 * @param idReducaoZ
	 * @return
	 */
	public Integer getNextSqCupomFiscal(Integer idReducaoZ) {
		// Same lazy seeding as the item sequence, keyed by the Reducao Z id.
		if (!nextSqCupomFiscal.containsKey(idReducaoZ)){
			nextSqCupomFiscal.put(idReducaoZ, inititalSqCupomFiscal(idReducaoZ));
		}
		
		Integer currentSequence = nextSqCupomFiscal.get(idReducaoZ);
		Integer newSequence = currentSequence + 1;
		nextSqCupomFiscal.put(idReducaoZ, newSequence);
		return newSequence;
	}
	
	/**
	 * Procura o ultimo numero de cupom gravado para a Reducao Z.
	 * 
	 * @param idReducaoZ
	 * @return
	 */
	private Integer inititalSqCupomFiscal(Integer idReducaoZ) {
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select max(icfi.nrCupom) ");
		hql.append(" from CupomFiscal icfi ");
		hql.append(" inner join icfi.reducaoZ as z ");
		hql.append(" where 1=1 ");
		hql.append(" and z.idReducaoZ = ? ");

		Object result = dao.uniqueResult(hql.toString(),idReducaoZ);
		// A Reducao Z with no cupons returns 0, so its first cupom number is 1.
		if (result != null) {
			int resultInt = ((Integer)result).intValue();
			
			return new Integer(resultInt) ;
		} 
		
		return new Integer(0);
	}

	/**
	 * Verifica qual o proximo Cupom. 
	 * @return
	 */
	public Integer getNextCupomFiscal() {

		StringBuffer hql = new StringBuffer();
		hql.append(" select max(icfi.idCupomDs) ");
		hql.append(" from CupomFiscal icfi ");
		
		Integer uniqueResult = (Integer) dao.uniqueResult(hql.toString());
		if (uniqueResult == null) {
			nextCupomFiscal = 1;
		} else {
			// Same rule as the item id: the id after the cache until the stored max passes it.
			if (uniqueResult <= nextCupomFiscal) {
				return ++nextCupomFiscal;
			}
			nextCupomFiscal = uniqueResult + 1;
		}
		return nextCupomFiscal;
	}
	
	
}
