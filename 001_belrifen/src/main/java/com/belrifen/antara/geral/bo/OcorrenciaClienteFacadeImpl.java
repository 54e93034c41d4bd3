/*
 * Implements the OcorrenciaCliente contract directly over an injected DaoManager. Both read paths
 * return occurrences with the client person (pessoaCliente) loaded.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.OcorrenciaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OcorrenciaClienteFacadeImpl implements OcorrenciaClienteFacade { 

	@Resource
	private DaoManager dao;

	@Override
	public OcorrenciaCliente get(Integer id) throws AntaraException {
		OcorrenciaCliente result = dao.get(OcorrenciaCliente.class, id);
		// The client person is initialized explicitly before the occurrence is returned.
		dao.initialize(result.getPessoaCliente());
		return result;
	}

	@Override
	public void save(OcorrenciaCliente ocorrenciaCliente) {
		dao.save(ocorrenciaCliente);
	}

	@Override
	public List<OcorrenciaCliente> queryByExample(OcorrenciaCliente example) throws AntaraException {
		List<OcorrenciaCliente> result = null;
		StringBuilder hql = new StringBuilder();
		List<Object> parameters = new ArrayList<Object>();
		hql.append("select ocorrencia from OcorrenciaCliente as ocorrencia ");
		// join fetch loads each occurrence's client in the same query. The alias "ocorrencia"
		// given to createWhere must match the alias used in the select.
		hql.append( " join fetch ocorrencia.pessoaCliente as pessoa ");
		hql.append(dao.createWhere(OcorrenciaCliente.class, example, "ocorrencia", parameters));
		// The parameters list filled by createWhere is passed to the query as positional values.
		result = dao.query(hql.toString(), parameters.toArray());
		return result;
	}

	@Override
	public void delete(OcorrenciaCliente ocorrenciaCliente) {
		dao.delete(ocorrenciaCliente);
	}
}
