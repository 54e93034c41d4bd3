package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasse para a entidade Contabil.Especie Gerencial
 */
public class EspecieGerencialBO extends BOTemplate {

	/**
	 * Retorna o próximo código para EspecieGerencial
	 * 
	 * @return Integer
	 * @throws AntaraException
	 */
	public Integer getProximoCodigo() throws AntaraException {

		// The next code is the highest cdEspGer plus one, so codes grow from the current maximum
		// and gaps left by deleted records are not reused.
		StringBuffer hql = new StringBuffer();
		hql.append("select max(especie.cdEspGer) from EspecieGerencial as especie "); //$NON-NLS-1$

		Integer result = (Integer) dao.uniqueResult(hql.toString());

		// max() over an empty table yields null, so the first code handed out is 1.
		if (result == null) {
			return 1;
		} else {
			return result + 1;
		}
	}

	/**
	 * Retorna o EspecieGerencial (Inicializando Listas)
	 * 
	 * @param id
	 *            Id do EspecieGerencial
	 * @return EspecieGerencial
	 * @throws AntaraException
	 */
	public EspecieGerencial get(Integer id) throws AntaraException {
		EspecieGerencial result = dao.load(EspecieGerencial.class, id);
		// The related type and origin are initialized here so callers can read them after the
		// session that loaded the entity is gone.
		dao.initialize(result.getTipoEspecieGerencial());
		dao.initialize(result.getEspecieGerencialOrigem());
		return result;
	}

	/**
	 * Faz a consulta de entidades EspecieGerencial por exemplo (Inicializando Listas)
	 * 
	 * @param example
	 *            Objeto exemplo
	 * @return Lista de entidades do tipo EspecieGerencial
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<EspecieGerencial> queryByExample(EspecieGerencial example) throws AntaraException {
		// The two property paths are passed to queryByExample along with the example; for the
		// other entities only cdEstruturado is passed this way.
		List<EspecieGerencial> result = dao.queryByExample(EspecieGerencial.class, example, new String[] { "tipoEspecieGerencial.cdTipoEspGer", //$NON-NLS-1$
				"cdEstruturaEspGer" }); //$NON-NLS-1$
		// Only the type is initialized for each result; the origin stays lazy, unlike in get.
		if (result != null) {
			for (EspecieGerencial especieGerencial : result) {
				dao.initialize(especieGerencial.getTipoEspecieGerencial());
			}
		}
		return result;
	}

	/**
	 * Verifica se o código da Espécie gerencial já foi cadastrado
	 * 
	 * @param codigo
	 *            Int
	 * @return Boolean
	 */
	@SuppressWarnings("unchecked")
	public boolean existeCodigoCadastrado(Integer codigo) {

		StringBuffer hql = new StringBuffer();
		List params = new ArrayList();

		hql.append("select especie from EspecieGerencial as especie "); //$NON-NLS-1$
		// The match is on the business code cdEspGer, and not on the generated id
		// idEspecieGerencial.
		hql.append("where especie.cdEspGer = ?");//$NON-NLS-1$
		params.add(codigo);

		List<EspecieGerencial> result = (List<EspecieGerencial>) dao.query(hql.toString(), params.toArray());
		// True as soon as at least one row shares the value.
		if (result.size() != 0 && result != null) {
			return true;
		}
		return false;
	}

	/**
	 * Verifica se o códigoEstruturadoEditado ja foi cadastrado
	 * 
	 * @param cdEstruturaEditado
	 *            String
	 * @return Boolean
	 */
	@SuppressWarnings("unchecked")
	public boolean existeCodigoEstruturadoCadastrado(String cdEstruturaEditado) {
		StringBuffer hql = new StringBuffer();
		List params = new ArrayList();

		hql.append("select especie from EspecieGerencial as especie "); //$NON-NLS-1$
		// A null cdEstruturaEditado is bound as a plain parameter, so the query looks for rows
		// equal to null.
		hql.append("where especie.cdEstruturaEditado = ?");//$NON-NLS-1$
		params.add(cdEstruturaEditado);
		List<EspecieGerencial> result = (List<EspecieGerencial>) dao.query(hql.toString(), params.toArray());
		if (result.size() != 0 && result != null) {
			return true;
		}
		return false;
	}

	/**
	 * Salva e valida a EspecieGerencial
	 * 
	 * @param especie
	 */
	public void saveEspecieGerencial(EspecieGerencial especie) {
		// Validation runs before save, so a duplicate code stops the insert with a
		// BusinessRuntimeException and nothing is written.
		validaNovoRegistro(especie);
		dao.save(especie);
	}

	/**
	 * Para um novo registro, verifica se o cdEspGer e o cdEstruturaEditado ainda não foram usados
	 * 
	 * @param especie
	 */
	private void validaNovoRegistro(EspecieGerencial especie) {
		// Only records without an id, meaning new ones, are checked; updates skip both uniqueness
		// checks.
		if (especie.getIdEspecieGerencial() == null) {
			// The code is checked first, so when both values are taken the caller sees the code
			// message.
			if (verificaExistenciaCodigoUsado(especie.getCdEspGer())) {
				throw new BusinessRuntimeException("MSG_CODIGO_JA_CADASTRADO", true);
			}
			if (existeCodigoEstruturadoCadastrado(especie.getCdEstruturaEditado())) {
				throw new BusinessRuntimeException("CODIGO_ESTRUTURA_EDITADO_JA_EXISTE", true);
			}
		}
	}

	/**
	 * Retorna falso se pode salvar.
	 * 
	 * @param cdEspGer
	 * @return true se o código já está em uso
	 */
	@SuppressWarnings("unchecked")
	private boolean verificaExistenciaCodigoUsado(Integer cdEspGer) {

		StringBuffer hql = new StringBuffer();

		List params = new ArrayList();

		// count() always returns one row, so the result is never null and intValue is always
		// reachable.
		hql.append("select count(especie.cdEspGer) from EspecieGerencial as especie "); //$NON-NLS-1$
		hql.append("where especie.cdEspGer = ?");
		params.add(cdEspGer);
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());

		return result.intValue() > 0 ? true : false;
	}

	/**
	 * Metodo que traz o maior cdEstruturaEditado da tabela EspecieGerencial
	 * 
	 * @param especieOrigem
	 * @return maior cdEstruturaEditado
	 * @throws AntaraException
	 */
	public String queryMaxCdEstruturadoEditado(EspecieGerencial especieOrigem) throws AntaraException {

		StringBuffer hql = new StringBuffer("");
		List params = new ArrayList();

		// max() on a string column compares text, so "10" ranks below "9" unless the codes are
		// zero-padded to a fixed width.
		hql.append(" select max (esge.cdEstruturaEditado) ");
		hql.append(" from EspecieGerencial as esge ");
		// "1 = 1" lets the optional filters below be appended with a plain " and ".
		hql.append(" where 1 = 1 ");

		// With no origin the maximum is taken over the whole table; with an origin it is
		// restricted to children of that origin that share its type.
		if (especieOrigem != null) {
			hql.append(" and esge.especieGerencialOrigem = ? ");
			hql.append(" and esge.tipoEspecieGerencial = ? ");

			
			// Parameter order must match the placeholder order: origin first, then type.
			params.add(especieOrigem);
			params.add(especieOrigem.getTipoEspecieGerencial());
		}
		return (String) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Retira o Registro na base de dados
	 * 
	 * @param bean
	 *            EspecieGerencial
	 * @throws AntaraException
	 */
	public void delete(EspecieGerencial bean) throws AntaraException {
		dao.delete(bean);
	}

}
