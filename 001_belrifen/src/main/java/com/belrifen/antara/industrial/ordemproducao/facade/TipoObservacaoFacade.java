/*
 * Passes reads, saves, deletes and example queries for observation types (TipoObservacao) straight
 * to the DAO, adding no rules of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.facade;

import com.belrifen.antara.industrial.ordemproducao.dao.TipoObservacaoDAOImpl;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoObservacao;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoObservacaoFacade  {

	@Resource
	private TipoObservacaoDAOImpl tipoObservacaoDAO;
	
	public TipoObservacao getTipoObservacao(Integer idTipoObservacao){
		return tipoObservacaoDAO.get(idTipoObservacao);
	}
	
	/**
	 * Uses saveOrUpdate, so the same call serves both new and existing types.
	 */
	public void saveTipoObservacao(TipoObservacao tipoObservacao){
		tipoObservacaoDAO.saveOrUpdate(tipoObservacao);
	}
	
	public void deleteTipoObservacao(TipoObservacao bean){
		tipoObservacaoDAO.delete(bean);
	}
	
	/**
	 * How the given bean is matched is decided by the DAO's findByExample.
	 */
	public List<TipoObservacao> queryByExampleTipoObservacao(TipoObservacao bean){
		return tipoObservacaoDAO.findByExample(bean);
	}	
	
}
