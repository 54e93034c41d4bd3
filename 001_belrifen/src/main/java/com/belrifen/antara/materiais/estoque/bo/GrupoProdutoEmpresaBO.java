/*
 * Loads, searches, saves and deletes GrupoProdutoEmpresa records through the inherited dao. Reads
 * initialize grupo de produto, empresa, fase de valorização, tipo de plano and conta contábil
 * before returning. codigoCadastrado tells whether a row for the same grupo and empresa exists.
 * Save does not call it, so callers wanting uniqueness must check first.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class GrupoProdutoEmpresaBO extends BOTemplate {

	public GrupoProdutoEmpresaBO() {
		super();
	}

	public GrupoProdutoEmpresa get(Integer id) throws PersistenceMechanismException {
		GrupoProdutoEmpresa result = dao.load(GrupoProdutoEmpresa.class, id);
		dao.initialize(result.getGrupoProduto());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getFaseValorizacao());
		dao.initialize(result.getTipoPlano());
		dao.initialize(result.getContaContabil());
		return result;
	}

	/**
	 * A null result from the dao is returned unchanged. Initialization only runs over a non-null
	 * list.
	 */
	public List<GrupoProdutoEmpresa> queryByExample(GrupoProdutoEmpresa example) throws PersistenceMechanismException {
		List<GrupoProdutoEmpresa> result = dao.queryByExample(GrupoProdutoEmpresa.class, example);
		if (result != null){
			for (GrupoProdutoEmpresa grupo : result) {
				dao.initialize(grupo.getGrupoProduto());
				dao.initialize(grupo.getEmpresa());
				dao.initialize(grupo.getFaseValorizacao());
				dao.initialize(grupo.getTipoPlano());
				dao.initialize(grupo.getContaContabil());
			}
		}
		
		return result;
	}

	/**
	 * Compares the associated entities themselves rather than their codes. No row is excluded, so
	 * a record that is already saved matches its own row and yields true.
	 */
	public boolean codigoCadastrado(GrupoProdutoEmpresa grupoProdutoEmpresa) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select grem from GrupoProdutoEmpresa as grem ");
		hql.append("where grem.grupoProduto = ? ");
		params.add(grupoProdutoEmpresa.getGrupoProduto());
		
		hql.append("  and grem.empresa = ? ");
		params.add(grupoProdutoEmpresa.getEmpresa());

		List result = dao.query(hql.toString(), params.toArray());

		if (result != null && result.size() > 0){
			return true;
		} else {
			return false;
		}

	}


	public void save(GrupoProdutoEmpresa bean) throws AntaraException {
		dao.save(bean);
	}

	public void delete(GrupoProdutoEmpresa bean) throws AntaraException {
		dao.delete(bean);
	}
}
