/*
 * Persistence for operation types: transactional save and delete, plus load by id and query by
 * example through the shared DaoManager.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoOperacaoDAO {
	@Resource
	private DaoManager dao;	
	
	@AntaraTransactional
	public void save(TipoOperacao bean){
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(TipoOperacao bean){
		dao.delete(bean);
	}
	
	public TipoOperacao load(Integer idTipoOperacao){
		TipoOperacao tipoOperacao = dao.load(TipoOperacao.class, idTipoOperacao);
		return tipoOperacao;
	}
	
	/**
	 * The given bean serves as the example, and the matching rows come from the DaoManager.
	 */
	public List<TipoOperacao> query(TipoOperacao bean){
		List<TipoOperacao> queryByExample = dao.queryByExample(TipoOperacao.class, bean); 
		return queryByExample;
	}	
}
