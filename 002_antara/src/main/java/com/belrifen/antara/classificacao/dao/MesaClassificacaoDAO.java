/*
 * Persists classification tables along two paths: save is delegated to MesaClassificacaoBO, while
 * delete calls the DaoManager directly, so changes to the business object's save do not reach
 * delete.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.bo.MesaClassificacaoBO;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class MesaClassificacaoDAO {

	@Resource
	private DaoManager dao;	
	
	@Resource
	private MesaClassificacaoBO mesaClassificacaoBO;
	
	public void save(MesaClassificacao mesaClassificacao) {
		this.mesaClassificacaoBO.save(mesaClassificacao);
	}
	
	public void delete(MesaClassificacao mesaClassificacao) {
		dao.delete(mesaClassificacao);
	}

}
