/*
 * Links a sugestão contábil to a grupo de produto within a company, all through the injected
 * DaoManager. vincular checks that the suggestion, company and group are present, builds a new
 * link with the user stamp and saves it. desvincular finds the link by the same three values
 * through get and deletes it. queryByExample lists links, ordered by company code unless other
 * orders are given, and initializes each link's group, suggestion and company before returning
 * them.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilGrupoProduto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService("SugestaoContabilGrupoProdutoBO")
public class SugestaoContabilGrupoProdutoBO {

	/**
	 * Injected DaoManager that runs every query, save and delete of this service.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Matches on equality of all three fields and asks the dao for a unique result, so the triple
	 * acts as the key of a link; desvincular relies on this lookup.
	 */
	public SugestaoContabilGrupoProduto get (SugestaoContabil sugestaoContabil, Empresa empresa, GrupoProduto grupoProduto) {
		DetachedCriteria criteria = DetachedCriteria.forClass(SugestaoContabilGrupoProduto.class);
		criteria.add(Restrictions.eq("sugestaoContabil", sugestaoContabil));
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.add(Restrictions.eq("grupoProduto", grupoProduto));
		return (SugestaoContabilGrupoProduto) dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	/**
	 * Default ordering by company code, so links of company 1 are listed before those of company
	 * 2.
	 */
	public List<SugestaoContabilGrupoProduto> queryByExample(SugestaoContabilGrupoProduto example) {
		return queryByExample(example, "empresa.cdEmpresa");
	}
	
	/**
	 * Each row's group, suggestion and company are initialized one by one so callers can read them
	 * after the query; an empty result skips the loop and returns the empty list.
	 */
	public List<SugestaoContabilGrupoProduto> queryByExample(SugestaoContabilGrupoProduto example, String...orders) {
		List<SugestaoContabilGrupoProduto> result =  dao.queryByExample(SugestaoContabilGrupoProduto.class, example, orders);
		for(SugestaoContabilGrupoProduto scgp: result){
			dao.initialize(scgp.getGrupoProduto());
			dao.initialize(scgp.getSugestaoContabil());
			dao.initialize(scgp.getEmpresa());
			
		}
		return result;
	}
	
	
	public SugestaoContabilGrupoProduto save(SugestaoContabilGrupoProduto sugestaoContabilGrupoProduto) throws AntaraException{
		dao.save(sugestaoContabilGrupoProduto);
		return sugestaoContabilGrupoProduto;
	}

	/**
	 * Validation throws BusinessRuleException for any null argument before an object is built, so
	 * no partial link is saved; usuarioStamp is stored exactly as given.
	 */
	public SugestaoContabilGrupoProduto vincular(SugestaoContabil sugestaoContabil,
			Empresa empresa, GrupoProduto grupoProduto, String usuarioStamp) throws AntaraException {
		
		if(validateSugestaoContabilGrupoProduto(sugestaoContabil,empresa,grupoProduto)){
			SugestaoContabilGrupoProduto sugestaoContabilGrupoProduto = new SugestaoContabilGrupoProduto();
			sugestaoContabilGrupoProduto.setGrupoProduto(grupoProduto);
			sugestaoContabilGrupoProduto.setSugestaoContabil(sugestaoContabil);
			sugestaoContabilGrupoProduto.setEmpresa(empresa);
			sugestaoContabilGrupoProduto.setUsuarioStamp(usuarioStamp);
			return save(sugestaoContabilGrupoProduto);
		}else{
			return null;
		}
		
	}
	
	public void desvincular(SugestaoContabil sugestaoContabil,
			Empresa empresa, GrupoProduto grupoProduto, String usuarioStamp) throws AntaraException{
			// The same triple that get uses decides which link is removed; usuarioStamp is
			// accepted but not read here.
			SugestaoContabilGrupoProduto aDeletar = this.get(sugestaoContabil, empresa, grupoProduto);
			dao.delete(aDeletar);
	}
	
	/**
	 * Checks suggestion, company and group in that order and stops at the first null, so the
	 * message names only that field; when all three are present it returns true.
	 */
	public Boolean validateSugestaoContabilGrupoProduto(SugestaoContabil sugestaoContabil,Empresa empresa, GrupoProduto grupoProduto) throws BusinessRuleException{
	
		if(sugestaoContabil == null){
		// The message joins the localized required-field text with the label of the missing field.
		throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("SUGESTAO_CONTABIL"));
		}
	
		if(empresa == null){
		throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("EMPRESA"));
		}
	
		if(grupoProduto == null){
		throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("GRUPO_PRODUTO"));
		}
	
		return new Boolean(true);
	}
}
