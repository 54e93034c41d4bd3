package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ComplementoHistorico;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.BOTemplate;

import java.util.List;

/**
 * Subclasse para a entidade Contabil.Historico Padrao
 */
public class HistoricoPadraoBO extends BOTemplate {

	/**
	 * Retorna o histórico padrão (Inicializando listas)
	 * 
	 * @param id
	 * @return HistoricoPadrao
	 * @throws AntaraException
	 */
	public HistoricoPadrao get(Integer id) throws AntaraException {
		// The default overload always initializes the associations.
		return get(id, true);
	}

	public HistoricoPadrao get(Integer id, boolean initialize) throws AntaraException {

		// get is used rather than load, so a missing id returns null; initialize handles that
		// null.
		HistoricoPadrao historico = dao.get(HistoricoPadrao.class, id);

		if (initialize) {
			// Pass initialize false to skip loading the associations when only the entity's own
			// fields are needed.
			initialize(historico);
		}

		return historico;

	}

	/**
	 * Faz a consulta de entidades Historico Padrao por exemplo (Inicializando Listas)
	 * 
	 * @param example
	 *            Objeto exemplo
	 * @return Lista de entidades do tipo Historico Padrao
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<HistoricoPadrao> queryByExample(HistoricoPadrao example) throws AntaraException {

		List<HistoricoPadrao> result = dao.queryByExample(HistoricoPadrao.class, example);

		// The list from queryByExample is iterated directly, so it must not be null.
		for (HistoricoPadrao historico : result) {
			initialize(historico);
		}

		return result;
	}

	private void initialize(HistoricoPadrao historico) {

		if (historico == null) {
			return;
		}

		// The complement and origin are initialized so they can be read after the session is
		// closed.
		dao.initialize(historico.getComplementoHistorico());
		dao.initialize(historico.getOrigemSistema());

		// Reading the origin's OrigemContabil requires a non-null origin; without this check the
		// call would throw a NullPointerException.
		if (historico.getOrigemSistema() != null) {
			dao.initialize(historico.getOrigemSistema().getOrigemContabil());
		}

	}

	/**
	 * Verifica a existencia do Complemento de histórico em historico padrao, e efetua a busca verificando se existe algum histórico padrão associado ao
	 * ComplementoHistorico passado.
	 * 
	 * @param complementoHistorico
	 * @return quantidade de históricos padrão associados
	 */
	public Number verificaExistenciaComplementoHistorico(ComplementoHistorico complementoHistorico) {

		StringBuffer hql = new StringBuffer();
		hql.append("select count(hipa.cdHistorico) from  "); //$NON-NLS-1$
		hql.append("HistoricoPadrao as hipa ");
		// The comparison is made on the associated entity, not on a code. The count is 0 when
		// nothing references that complement.
		hql.append("where hipa.complementoHistorico = ? ");

		return (Number) dao.uniqueResult(hql.toString(), complementoHistorico);
	}

	/**
	 * Recebe um Histórico Padrão... o mesmo é inserido na Base.
	 * 
	 * @param bean
	 */
	public void save(HistoricoPadrao bean) {
		dao.save(bean);
	}

	/**
	 * Retira o Registro na base de dados
	 * 
	 * @param bean
	 *            HistoricoPadrao.
	 * @throws AntaraException
	 */
	public void delete(HistoricoPadrao bean) throws AntaraException {
		dao.delete(bean);
	}

}
