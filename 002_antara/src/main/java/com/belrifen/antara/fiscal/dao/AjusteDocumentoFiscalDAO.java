/*
 * Saves, loads, deletes and queries AjusteDocumentoFiscal entities through the shared DaoManager.
 * It also checks whether any ItemNatureza records still reference an adjustment.
 */
package com.belrifen.antara.fiscal.dao;

import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AjusteDocumentoFiscalDAO {
	
	@Resource
	private DaoManager dao;

	public void save(AjusteDocumentoFiscal ajusteDocumentoFiscal) {
		dao.save(ajusteDocumentoFiscal);
	}

	public List<AjusteDocumentoFiscal> queryByExample(AjusteDocumentoFiscal example) {
		return dao.queryByExample(AjusteDocumentoFiscal.class, example);
	}

	/**
	 * Only the selection's id is used; its other fields are ignored.
	 */
	public AjusteDocumentoFiscal load(AjusteDocumentoFiscal selection) {
		return dao.load(AjusteDocumentoFiscal.class, selection.getIdAjusteDocumentoFiscal());
	}
	
	public void delete(AjusteDocumentoFiscal ajusteDocumentoFiscal) {
		dao.delete(ajusteDocumentoFiscal);
	}
	
	/**
	 * Counts ItemNatureza rows joined to this adjustment's id and returns true only for a count
	 * above zero; a null count is treated as false.
	 */
	public boolean existsCfopVinculada(AjusteDocumentoFiscal ajusteDocumentoFiscal) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(itna) ");
		hql.append(" from ItemNatureza itna ");
		hql.append(" inner join itna.ajusteDocumentoFiscal ajdf ");
		// The id is bound through the builder as :idAjuste, and toNamedParameters passes that
		// binding to the query.
		hql.append(" where ajdf.idAjusteDocumentoFiscal = :idAjuste ", ajusteDocumentoFiscal.getIdAjusteDocumentoFiscal());
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return count != null && count.longValue() > 0;
	}

}
