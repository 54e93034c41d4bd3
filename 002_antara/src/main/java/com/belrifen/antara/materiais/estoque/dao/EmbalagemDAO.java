/*
 * Data access for packaging records: it saves and deletes inside a transaction, loads by id, and
 * queries by example.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EmbalagemDAO {
	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(final Embalagem bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(final Embalagem bean) {
		dao.delete(bean);
	}
	
	public Embalagem load(final Integer idEmbalagem) {
		final Embalagem especieNotaFiscal = dao.load(Embalagem.class, idEmbalagem);
		return especieNotaFiscal;
	}
	
	public List<Embalagem> query(final Embalagem bean) {
		final List<Embalagem> queryByExample = dao.queryByExample(Embalagem.class, bean);
		return queryByExample;
	}
	
	/**
	 * Unlike query, it also passes "nmEmbalagem" to the DaoManager's by-example search.
	 */
	public List<Embalagem> queryByExample( final Embalagem example) throws AntaraException {
		final List<Embalagem> result = dao.queryByExample(
				Embalagem.class, example, new String[] {"nmEmbalagem"});
		return result;
	}

	

}
