package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class UnidadeMedidaBO extends BOTemplate {

	/**
	 * Recupera um unidadeMedida
	 *
	 * @param idUnidade
	 *            id do unidadeMedida
	 * @return Um <code>UnidadeMedida</code>
	 * @throws AntaraException
	 */
	public UnidadeMedida get(Integer idUnidade) throws AntaraException {

		return dao.load(UnidadeMedida.class, idUnidade);
	}

	/**
	 * Recupera um unidadeMedida
	 *
	 * @param cdUnidade
	 *            codigo do unidadeMedida
	 * @return Um <code>UnidadeMedida</code>
	 * @throws AntaraException
	 */
	public UnidadeMedida get(String cdUnidade) throws AntaraException {
		UnidadeMedida unidadeMedida = new UnidadeMedida();
		unidadeMedida.setCdUnidadeMedida(cdUnidade);
		List<UnidadeMedida> result = dao.queryByExample(UnidadeMedida.class, unidadeMedida);
		// Returns the first match, or null when no unidade has this code.
		if (result.size() > 0)
			return result.get(0);
		else
			return null;
	}

	/**
	 * Retorna um list com todos os objetos do tipo UnidadeMedida
	 *
	 * @return Um <code>List<UnidadeMedida></code>
	 */
	public List<UnidadeMedida> queryAll() {

		return dao.query(" select unidadeMedida from UnidadeMedida as unidadeMedida where 1 = 1 ");

	}

	public UnidadeMedida getUnidadeMedidaByCd(String cdUnidadeMedida) {
		String hql = "select unid from UnidadeMedida as unid where unid.cdUnidadeMedida = ? ";

		return (UnidadeMedida) dao.uniqueResult(hql, cdUnidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaByCdCliente(String cdUnidadeCliente) {
		String hql = "select unid from UnidadeMedida as unid where unid.cdUnidadeCliente = ? ";

		return (UnidadeMedida) dao.uniqueResult(hql, cdUnidadeCliente);
	}

	/**
	 * Executa uma query By Example a partir do objeto passado como parametro
	 *
	 * @param example
	 *            o objeto criterio a ser procurado O objeto e inspecionado e a
	 *            query e criada por reflection
	 * @return Uma <code>List</code> com o resultado da pesquisa
	 * @throws AntaraException
	 *             se el ocorrer um error de execucao
	 */
	public List<UnidadeMedida> queryByExample(UnidadeMedida example) throws AntaraException {
		return dao.queryByExample(UnidadeMedida.class, example);
	}

	/**
	 * Salva um unidadeMedida
	 *
	 * @param unidadeMedida
	 *            objeto a ser persistido
	 * @throws AntaraException
	 *             se ocorrer um error de execucao
	 */
	@IntegrationPoint(value = "UnidadeMedidaBO", methodAlias = "save")
	public void save(UnidadeMedida unidadeMedida) throws AntaraException {
		dao.save(unidadeMedida);
	}

	/**
	 * Remove uma unidadeMedida
	 *
	 * @param unidadeMedida
	 *            objeto unidadeMedida a ser removido
	 * @throws AntaraException
	 */
	@IntegrationPoint(value = "UnidadeMedidaBO", methodAlias = "delete")
	public void delete(UnidadeMedida unidadeMedida) throws AntaraException {
		dao.delete(unidadeMedida);
		// Flushed immediately so that a delete failing on the database is raised inside this call.
		dao.flush();
	}
}
