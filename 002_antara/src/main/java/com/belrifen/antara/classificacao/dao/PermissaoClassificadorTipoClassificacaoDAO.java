/*
 * Repository for a classifier's classification-type permissions: find returns every permission row
 * joined to the given person, and save and delete hand single rows to the DaoManager.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.PermissaoClassificadorTipoClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PermissaoClassificadorTipoClassificacaoDAO {

	@Resource
	private DaoManager dao;
	
	public List<PermissaoClassificadorTipoClassificacao> find(Pessoa classificador) {
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" SELECT p ");
		hql.append(" FROM PermissaoClassificadorTipoClassificacao p ");
		hql.append(" INNER JOIN p.classificador c ");
		// The joined entity is compared with the bound Pessoa, so rows match by entity; a person
		// with no rows gets an empty list.
		hql.append(" WHERE c = :classificador ", classificador);

		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());	
	}

	public void save(PermissaoClassificadorTipoClassificacao permissao) {
		this.dao.save(permissao);
	}

	public void delete(PermissaoClassificadorTipoClassificacao permissao) {
		this.dao.delete(permissao);
	}

}
