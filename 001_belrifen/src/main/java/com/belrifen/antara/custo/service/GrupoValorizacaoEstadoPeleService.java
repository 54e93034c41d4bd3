/*
 * Wraps GrupoValorizacaoEstadoPeleDAO for loading, saving, deleting and querying valuation groups,
 * and runs save and delete under AntaraTransactional.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoEstadoPeleDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoEstadoPeleService {

	
	@Resource
	protected GrupoValorizacaoEstadoPeleDAO grupoValorizacaoEstadoPeleDAO;

	
	public GrupoValorizacaoEstadoPele buscaGrupoValorizacaoEstadoPele(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele ){
		return pesquisaGruposDependentes(grupoValorizacaoEstadoPele);
	}

	/**
	 * Reloads the group through the DAO. When the reloaded group has a dependent, that dependent
	 * is loaded the same way, following the chain until a group without one. The method returns
	 * the reloaded top-level group.
	 */
	private GrupoValorizacaoEstadoPele pesquisaGruposDependentes(	GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		grupoValorizacaoEstadoPele = grupoValorizacaoEstadoPeleDAO.carregaGrupoValorizacaoEstadoPele(grupoValorizacaoEstadoPele);
		if(grupoValorizacaoEstadoPele.existeDependente()){
			pesquisaGruposDependentes(grupoValorizacaoEstadoPele.getGrupoValorizacaoDependente());
		}
		return grupoValorizacaoEstadoPele;
	}
	
	@AntaraTransactional
	public void salvarGrupoValorizacaoEstadoPele(GrupoValorizacaoEstadoPele model){
		grupoValorizacaoEstadoPeleDAO.salvar(model);
	}
	
	@AntaraTransactional
	public void deletarGrupoValorizacaoEstadoPele(GrupoValorizacaoEstadoPele model){
		grupoValorizacaoEstadoPeleDAO.deletar(model);
	}
	
	
	/**
	 * Both queries pass the filter to the DAO unchanged.
	 */
	public List<GrupoValorizacaoEstadoPele> buscaGruposValorizadoresEstadosPeles(GrupoValorizacaoServiceFilter filter) {
		return grupoValorizacaoEstadoPeleDAO.queryGruposValorizadores(filter);
	}
	
	
	public boolean existeGrupoValorizacaoParaEssePeriodo(GrupoValorizacaoServiceFilter filter) {
		return grupoValorizacaoEstadoPeleDAO.existeGrupoValorizacaoParaEssePeriodo(filter);
		
	}
	
	



  
}
