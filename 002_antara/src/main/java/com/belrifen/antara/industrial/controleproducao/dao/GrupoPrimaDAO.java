/*
 * Thin persistence wrapper for GrupoPrima: save and delete run under @AntaraTransactional, while
 * load fetches by id and query finds matches by example, each delegating to the injected
 * DaoManager.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.industrial.controleproducao.domain.GrupoPrima;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoPrimaDAO {

	@Resource
	private DaoManager dao;
	
	 @AntaraTransactional
	 public void save(GrupoPrima bean){
		dao.save(bean);
	 }
	 
	 @AntaraTransactional
	 public void delete(GrupoPrima bean){
		dao.delete(bean);
	 }
		
	 public GrupoPrima load(Integer idGrupoPrima){
		GrupoPrima grupoClassificacao = dao.load(GrupoPrima.class, idGrupoPrima);
		return grupoClassificacao;
	 }
	 //Pesquisa padrao
	 public List<GrupoPrima> query(GrupoPrima bean){
		return dao.queryByExample(GrupoPrima.class, bean);
	 }
}
