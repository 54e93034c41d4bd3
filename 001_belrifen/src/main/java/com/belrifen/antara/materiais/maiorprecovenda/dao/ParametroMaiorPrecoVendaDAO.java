/*
 * Loads and saves the per-company ParametroMaiorPrecoVenda settings through the injected
 * DaoManager, with save running under AntaraTransactional. load selects the single record for a
 * company, optionally throws when none exists, and initializes the company and every
 * characteristic detail so callers can use them.
 */
package com.belrifen.antara.materiais.maiorprecovenda.dao;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.maiorprecovenda.domain.MaiorPrecoVendaCaracteristica;
import com.belrifen.antara.materiais.maiorprecovenda.domain.ParametroMaiorPrecoVenda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ParametroMaiorPrecoVendaDAO {

	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public void save(ParametroMaiorPrecoVenda maiorPrecoVenda){
		this.dao.save(maiorPrecoVenda);
	}
	
	/**
	 * Returns null instead of throwing when the company has no record.
	 */
	public ParametroMaiorPrecoVenda load(Empresa empresa){
		return this.load(empresa, false);
	}
	
	public ParametroMaiorPrecoVenda load(Empresa empresa, boolean showError){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroMaiorPrecoVenda.class);
		
		criteria.add(Restrictions.eq("empresa", empresa));
		// Fetches the company in the same query. uniqueResultByDetachedCriteria expects at most
		// one record per company.
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		
		ParametroMaiorPrecoVenda uniqueResult = (ParametroMaiorPrecoVenda)this.dao.uniqueResultByDetachedCriteria(criteria);
		
		// Raises a business error built from the EMPRESA, NAO_POSSUI and
		// PARAMETRO_MAIOR_PRECO_VENDA message keys, joined by spaces.
		if(uniqueResult==null && showError) {
			throw new BusinessRuntimeInternationalizedException( I18nMessage.create()
																	.concatI18n("EMPRESA").concat(" ")
																	.concatI18n("NAO_POSSUI").concat(" ")
																			.concatI18n("PARAMETRO_MAIOR_PRECO_VENDA").end());
		}
			
		if(uniqueResult!=null)	{
			this.dao.initialize(uniqueResult.getEmpresa()); 
			// A null or empty detail collection is skipped. Otherwise each detail and its
			// characteristic are loaded.
			if(CollectionsUtil.isNotEmpty(uniqueResult.getDetalhesCaracteristicas())) {
				for(MaiorPrecoVendaCaracteristica caracteristica : uniqueResult.getDetalhesCaracteristicas()) {
					this.dao.initialize(caracteristica); 
					this.dao.initialize(caracteristica.getCaracteristica()); 
				}
			}
		}	
		
		return uniqueResult;
	
	}
	
	
	

}
