/*
 * Saves ParametroClassificacao records and reads one back through DaoManager.get, using the
 * company code passed to load as the entity key.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ParametroClassificacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroClassificacaoDAO {
	
	@Resource
	private DaoManager dao;
	
	public void save(ParametroClassificacao parametro){
		dao.save(parametro);
	}
	
	public ParametroClassificacao load(Integer cdEmpresa){
		return this.dao.get( ParametroClassificacao.class , cdEmpresa );
	}

}
