/*
 * Business rules for BlocoEconomico. save refuses a code already used by another block, and delete
 * refuses a block that any Pais still references. Both checks run HQL through the dao from
 * BOTemplate before the write happens.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.BlocoEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;

public class BlocoEconomicoBO extends BOTemplate<BlocoEconomico> {

	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public BlocoEconomico save(BlocoEconomico blocoEconomico)
			throws AntaraException {
		
		// The check runs before dao.save, so a duplicate code throws ApplicationException and
		// nothing is written.
		if(!verificaUnicidade(blocoEconomico)){			
			throw new ApplicationException("MSG_CODIGO_JA_CADASTRADO", true);
		}
		
		dao.save(blocoEconomico);
		return blocoEconomico;
	}
	
	private boolean verificaUnicidade(BlocoEconomico blocoEconomico){
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(blec) ");
		hql.append(" from BlocoEconomico as blec ");
		hql.append(" where blec.cdBlocoEconomico = ? ");
		params.add(blocoEconomico.getCdBlocoEconomico());
		
		// For an existing block its own row is excluded, so re-saving it with an unchanged code
		// still counts zero; a new block with no id is compared against every row.
		if(blocoEconomico.getIdBlocoEconomico() != null){
			hql.append(" and blec.idBlocoEconomico <> ? ");
			params.add(blocoEconomico.getIdBlocoEconomico());
		}
		
		Long quantidadeCd = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		
		return quantidadeCd < 1;
		
	}

	@Override
	public void delete(BlocoEconomico blocoEconomico) throws AntaraException {
		// delete calls intValue on the id, so the block must already have one.
		if(verificaPaisVinculado(blocoEconomico.getIdBlocoEconomico().intValue())){
			throw new ApplicationException("PAIS_VINCULADO",true);
		}	 
		dao.delete(blocoEconomico);
	}

	public boolean verificaPaisVinculado(Integer idBlocoEconomico) throws PersistenceMechanismException{
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pais ");
		hql.append("from Pais as pais ");
		hql.append("inner join pais.blocoEconomico as blec ");
		hql.append("where blec.idBlocoEconomico = ? "); 
		
		// Only whether any Pais row comes back matters; a null or empty list means the block can
		// be deleted.
		List<Moeda> list = (List<Moeda>) dao.query(hql.toString(),(long)idBlocoEconomico);
		
		if(list != null && list.size() > 0){
			return true;
		}
		
		return false;		
	}

}
