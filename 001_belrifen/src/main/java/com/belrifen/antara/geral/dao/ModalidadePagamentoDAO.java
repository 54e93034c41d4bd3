/*
 * Looks up a payment mode by its code through an HQL query run by DaoManager.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ModalidadePagamentoDAO {

	@Resource
	private DaoManager dao;

	public ModalidadePagamento buscaModalidadePeloCodigo(String cdModalidadePagamento) {
		
		Map<String,Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select mopa ");
		hql.append("from ModalidadePagamento mopa ");
		hql.append("where mopa.cdModalidadePagamento = :cdModalidadePagamento ");
		parameters.put("cdModalidadePagamento", cdModalidadePagamento);

		List<ModalidadePagamento> result = dao.namedQuery(hql.toString(), parameters);
		// Returns the first row when any exist and null when none do. With no order by clause, the
		// first of several rows sharing a code is not fixed.
		if (CollectionsUtil.isNotEmpty(result))
			return result.get(0);

		return null;
	}

}
