/*
 * Service for types of maintenance order, built on BOTemplate and using its dao for loading,
 * example queries, lookups and transactional save and delete.
 */
package com.belrifen.antara.industrial.manutencao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.manutencao.domain.TipoOSManutencao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.lookup.compartilhado.LookupParameter;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class TipoOSManutencaoBO extends BOTemplate {

	public TipoOSManutencao get(Integer id) throws AntaraException {
		TipoOSManutencao result = dao.load(TipoOSManutencao.class, id);
		return result;
	}

	public List<TipoOSManutencao> queryByExample(TipoOSManutencao example) throws AntaraException {
		return dao.queryByExample(TipoOSManutencao.class, example);
	}
	
	/**
	 * An identifier takes precedence over a text filter, and each branch ends in "and" so that the
	 * situation clause completes it. With an identifier the clause becomes id = :id and dmSituacao
	 * = :situacao. Because situacao is always bound to "A", only rows with that status are
	 * returned.
	 */
	public List<TipoOSManutencao> lookupQuery(LookupContext context) throws AntaraException {
		StringBuffer hql = new StringBuffer("select tipoOSManutencao from TipoOSManutencao as tipoOSManutencao ");
		hql.append(" where ");

		if(context.getIdentifier() != null) {
			hql.append(" tipoOSManutencao.idTipoOSManutencao = :id and");
		} else if(context.getFilter() != null) {
			hql.append(" tipoOSManutencao.nmTipoOSManutencao like :filter and");
		}

		hql.append(" tipoOSManutencao.dmSituacao = :situacao");

		context.getParameters().put(new LookupParameter("situacao", true), "A");

		return dao.lookupQuery(hql.toString(), context);
	}
	
	/**
	 * Save and delete carry AntaraTransactional, while the reads in this class do not.
	 */
	@AntaraTransactional
	public void save(TipoOSManutencao bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(TipoOSManutencao bean) {
		dao.delete(bean);
	}
	
}
