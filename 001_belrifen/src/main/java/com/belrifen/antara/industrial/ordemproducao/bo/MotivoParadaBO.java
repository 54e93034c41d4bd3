package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.util.List;

/**
 * @see com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada
 */
public class MotivoParadaBO extends BOTemplate<MotivoParada> {
	/**
	 * @param id
	 *            Identificador da entidade MotivoParada.
	 * @return Recupera a entidade <code>MotivoParada</code> com base no
	 *         identificador informado.
	 */
	public MotivoParada get(Integer id) throws AntaraException {
		// Fetches through dao.load rather than dao.get.
		return this.dao.load(MotivoParada.class, id);
	}

	/**
	 * Procura por um conjunto de entidades <code>MotivoParada</code> com base
	 * em uma entidade template.
	 * 
	 * @param example
	 *            Entidade <code>MotivoParada</code> de exemplo, utilizada na criação da query.
	 */
	@Override
	public List<MotivoParada> queryByExample(MotivoParada example)
			throws AntaraException {
		List<MotivoParada> queryResult = this.dao.queryByExample(MotivoParada.class,
				example);
		return queryResult;
	}

	/**
	 * A WHERE is opened only when the context has a criterion. When both are present, the
	 * identifier takes precedence over the filter, and the filter is applied with like on
	 * nmMotivoParada.
	 */
	public List<MotivoParada> lookupQuery(LookupContext lc) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select motivoParada from MotivoParada as motivoParada ");
		if(lc.hasCriterion()){
			hql.append("where ");
		}
		if(lc.getIdentifier() != null){
			hql.append(" motivoParada.idMotivoParada = :id ");
		}else if(lc.getFilter() != null){
			hql.append(" motivoParada.nmMotivoParada like :filter ");
		}
		List<MotivoParada> queryResult = dao.lookupQuery(hql.toString(), lc);
		return queryResult;
	}

}
