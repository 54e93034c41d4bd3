package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;

/**
 * Subclasse para a entidade Contabil.Estrutura Gerencial
 */
public class EstruturaGerencialBO extends BOTemplate<EstruturaGerencial> {

	/**
	 * Ids are accumulated across the recursive tree walks. Each public entry point resets this
	 * field, so a single instance must not run two walks at the same time.
	 */
	private String stringIDsEstruturasGerenciais;

	/**
	 * Salva a estrutura gerencial após validar a sua unicidade
	 * 
	 * @param estruturaGerencial
	 * @return EstruturaGerencial
	 * @throws AntaraException
	 */
	@Override
	public EstruturaGerencial save(EstruturaGerencial estruturaGerencial) throws AntaraException {

		// Uniqueness is checked before saving; a conflict throws BusinessRuleException and nothing
		// is persisted.
		if (validaUnicidade(estruturaGerencial)) {
			super.save(estruturaGerencial);
		} else {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}

		return estruturaGerencial;
	}

	/**
	 * Retorna o próximo código para EstruturaGerencial
	 * 
	 * @return Integer
	 * @throws AntaraException
	 */
	public Integer getProximoCodigo() throws AntaraException {

		// Gives the same result as getMaxCdEstruturaGerencial: the current maximum plus one, or 1
		// when the table is empty.
		StringBuffer hql = new StringBuffer();
		hql.append("select max(estrutura.cdEstruturaGerencial) from EstruturaGerencial as estrutura "); //$NON-NLS-1$

		Integer result = (Integer) dao.uniqueResult(hql.toString());

		if (result == null) {
			return 1;
		} else {
			return result + 1;
		}
	}

	/**
	 * Metodo que verifica se já existe uma estrutura gerencial cadastrada com os mesmos dados de estrutura gerencial
	 * 
	 * @param estruturaGerencial
	 *            A estrutura gerencial.
	 * @return A unicidade, de acordo com os parametros
	 */
	@SuppressWarnings("unchecked")
	private boolean validaUnicidade(EstruturaGerencial estruturaGerencial) {

		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append(" select esge "); //$NON-NLS-1$
		hql.append(" from EstruturaGerencial as esge "); //$NON-NLS-1$
		// A conflict requires the same structure type and either the same cdEstruturado or the
		// same cdEstruturaGerencial. The parentheses keep the OR inside the type filter.
		hql.append(" where esge.tipoEstrutura.cdTipoEstrutura = ? "); //$NON-NLS-1$

		params.add(estruturaGerencial.getTipoEstrutura().getCdTipoEstrutura());
		hql.append(" and (esge.cdEstruturado = ? "); //$NON-NLS-1$

		params.add(estruturaGerencial.getCdEstruturado());
		hql.append(" or esge.cdEstruturaGerencial = ? ) "); //$NON-NLS-1$

		params.add(estruturaGerencial.getCdEstruturaGerencial());

		// On update the record itself is excluded, so saving it unchanged is not reported as a
		// duplicate of itself.
		if (estruturaGerencial.getIdEstruturaGerencial() != null) {// Se for update o comando abaixo deverá ser executado.
			hql.append("  and esge.idEstruturaGerencial <> ? "); //$NON-NLS-1$
			params.add(estruturaGerencial.getIdEstruturaGerencial());
		}

		List<EstruturaEmpresa> result = (List<EstruturaEmpresa>) dao.query(hql.toString(), params.toArray());
		// Returns true when no conflicting row exists, meaning the record may be saved.
		if (result != null && result.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Retorna o EstruturaGerencial (Inicializando Listas)
	 * 
	 * @param id
	 *            Id do Estrutura Gerencial
	 * @return EstruturaGerencial
	 * @throws AntaraException
	 */
	public EstruturaGerencial get(Integer id) throws AntaraException {
		EstruturaGerencial result = dao.load(EstruturaGerencial.class, id);
		// Initializing the entity itself forces the proxy returned by load to hit the database
		// here instead of later, outside the session.
		dao.initialize(result);
		dao.initialize(result.getTipoEstrutura());
		dao.initialize(result.getEstruturaGerencialOrigem());
		// Each linked EstruturaEmpresa gets its company and structure type loaded so they can be
		// used once the session is closed.
		if (result.getEstruturasEmpresas() != null) {
			for (EstruturaEmpresa estruturaEmpresa : result.getEstruturasEmpresas()) {
				initializeEstruturaEmpresa(estruturaEmpresa);
			}
		}
		return result;
	}

	/**
	 * Metodo que retorna a estruturaGerencial de acordo com o codigo da estrutura Gerencial e parametro da <b> empresa</b>
	 * 
	 * @param cdEstruturaGerencial
	 * @param cdEmpresa
	 * @return EstruturaGerencial
	 */
	@SuppressWarnings("unchecked")
	public EstruturaGerencial getByEstruturaGer(Integer cdEstruturaGerencial, Integer cdEmpresa) {

		HashMap<String, Object> param = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select estge ");
		hql.append(" from EstruturaEmpresa as este ");
		hql.append(" inner join este.estruturaGerencial as estge ");
		hql.append(" inner join este.empresa as emp ");
		// The named parameters are bound from the map, so the order of the put calls does not
		// matter.
		hql.append(" where emp.cdEmpresa = :cdEmpresa ");

		param.put("cdEmpresa", cdEmpresa);
		hql.append(" and estge.cdEstruturaGerencial = :cdEstGer ");

		param.put("cdEstGer", cdEstruturaGerencial);

		List<EstruturaGerencial> result = (List<EstruturaGerencial>) dao.namedQuery(hql.toString(), param);

		// When several rows match, only the first is returned; with no match the result is null.
		if (result != null && result.size() > 0) {
			return result.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Faz a consulta de entidades EstruturaGerencial por exemplo (Inicializando Listas)
	 * 
	 * @param example
	 *            Objeto exemplo
	 * @return Lista de entidades do tipo EstruturaGerencial
	 * @throws AntaraException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<EstruturaGerencial> queryByExample(EstruturaGerencial example) throws AntaraException {
		List<EstruturaGerencial> result = dao.queryByExample(EstruturaGerencial.class, example, new String[] { "cdEstruturado" }); //$NON-NLS-1$
		if (result != null) {
			for (EstruturaGerencial estruturaGerencial : result) {
				dao.initialize(estruturaGerencial.getEstruturaGerencialOrigem());
			}
		}
		return result;
	}

	/**
	 * Método privado de inicialização da entidade EstruturaEmpresa
	 * 
	 * @param estruturaEmpresa
	 * @throws AntaraException
	 */
	private void initializeEstruturaEmpresa(EstruturaEmpresa estruturaEmpresa) throws AntaraException {
		dao.initialize(estruturaEmpresa.getEmpresa());
		dao.initialize(estruturaEmpresa.getEstruturaGerencial().getTipoEstrutura());
	}

	/**
	 * Save da Lista de EstruturaGerencial nas respectivas EstruturaEmpresa
	 * 
	 * @param listEstruturaGerencial
	 * @param empresa
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveListEstrEmpresa(List<EstruturaGerencial> listEstruturaGerencial, Empresa empresa) throws AntaraException {
		// Any failure, checked or not, is rethrown as SystemException, so callers never see the
		// original exception type directly.
		try {

			// Busca uma única vez as estruturas empresas existentes.
			EstruturaEmpresa estrutEmpresa = new EstruturaEmpresa();
			// The existing records are fetched once, before the loop, and the same list is reused
			// for every structure in the input.
			estrutEmpresa.setEmpresa(empresa);

			List<EstruturaEmpresa> estruturasEmpresas = queryByExampleEmpresa(estrutEmpresa);

			for (EstruturaGerencial estruturaGerencial : listEstruturaGerencial) {

				EstruturaEmpresa estruturaEmpresa = new EstruturaEmpresa();
				estruturaEmpresa.setEmpresa(empresa);
				estruturaEmpresa.setEstruturaGerencial(estruturaGerencial);

				// Verifica se a estrutura empresa existe ou não na lista consultada.
				if (!existeEstruEmpresa(estruturasEmpresas, estruturaEmpresa)) {
					// Se não existir, insere na base.

					// Add os Atributos da Estrutura Empresa
					estruturaEmpresa.setEstruturaGerencial(estruturaGerencial);
					// New links are always created unblocked.
					estruturaEmpresa.setAoBloqueada("N");
					estruturaEmpresa.setEmpresa(empresa);
					estruturaEmpresa.setEstruturaGerencial(estruturaGerencial);
					estruturaEmpresa.setUsuarioStamp(estruturaGerencial.getUsuarioStamp());

					dao.save(estruturaEmpresa);
				}
			}
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Método utilizado para verificar se existe uma determinada EstruturaEmpresa dentro de uma lista de estruturas empresas.
	 * 
	 * @param estruturasEmpresas
	 * @param estrutura
	 * @return true se encontrou e false se nao encontrou
	 */
	private boolean existeEstruEmpresa(List<EstruturaEmpresa> estruturasEmpresas, EstruturaEmpresa estrutura) {
		// The loop does not stop at the first match; the result is true whenever any entry has the
		// same structure and company.
		boolean resp = false;
		for (EstruturaEmpresa estruturaEmpresa : estruturasEmpresas) {
			// Se a estrutura e a empresa forem iguais, retorna true.
			if (estruturaEmpresa.getEstruturaGerencial().getIdEstruturaGerencial().equals(estrutura.getEstruturaGerencial().getIdEstruturaGerencial())
					&& estruturaEmpresa.getEmpresa().getCdEmpresa().equals(estrutura.getEmpresa().getCdEmpresa())) {
				resp = true;
			}
		}
		return resp;
	}

	/**
	 * Método utilizado para consultar as EstruturaEmpresa existentes a partir de um exemplo
	 * 
	 * @param example
	 * @return List<EstruturaEmpresa>
	 * @throws AntaraException
	 */
	private List<EstruturaEmpresa> queryByExampleEmpresa(EstruturaEmpresa example) throws AntaraException {

		return (List<EstruturaEmpresa>) dao.queryByExample(EstruturaEmpresa.class, example);

	}

	/**
	 * Retorna a String de IDs a partir de uma faixa de pesquisa de Códigos
	 * 
	 * @param valorEstrutura
	 * @return String
	 * @throws AntaraException
	 */
	public String geraIDs(String valorEstrutura) throws AntaraException {

		// Both public id builders run the same steps: reset the accumulator, expand the range,
		// then walk the tree. They differ only in whether tokens are read as ids or as codes.
		String ids = "";
		String result = "";

		try {

			stringIDsEstruturasGerenciais = "";
			result = geraFaixaPesquisa(valorEstrutura);
			ids = geraIDsFull(result);

		} catch (Exception e) {

			// Every failure, including a malformed range or an empty result, is reported as this
			// single generic message.
			throw new BusinessRuleException(DefaultMessages.get("ERRO_DESCONHECIDO_LINHA") + " -> EstruturaGerencialBO.geraIDs");

		}
		return ids;
	}

	/**
	 * Retorna a String de IDs a partir de uma faixa de pesquisa de Códigos de estruturas
	 * 
	 * @param valorEstrutura
	 * @return String
	 * @throws AntaraException
	 */
	public String geraIDsFromCDs(String valorEstrutura) throws AntaraException {

		String ids = "";
		String result = "";

		try {

			stringIDsEstruturasGerenciais = "";
			result = geraFaixaPesquisa(valorEstrutura);
			ids = geraIDsFullFromCDs(result);

		} catch (Exception e) {

			throw new BusinessRuleException(DefaultMessages.get("ERRO_DESCONHECIDO_LINHA") + " -> EstruturaGerencialBO.geraIDs");

		}
		return ids;
	}

	/**
	 * Retorna a String de IDs percorrendo todas as faixas entre vírgulas.
	 * 
	 * @param stringIds
	 * @return String
	 * @throws PersistenceMechanismException
	 */
	private String geraIDsFull(String stringIds) throws PersistenceMechanismException {

		String ids = stringIds;
		String aux = "";

		// Each token must be followed by a comma. For input "3,7," the loop handles 3 and then 7
		// and stops on an empty string; a last token without a comma makes indexOf return -1 and
		// substring throws.
		while (ids.length() > 0) {

			aux = ids.substring(0, ids.indexOf(","));
			getTreeAnaliticos(Integer.valueOf(aux));
			ids = ids.substring(ids.indexOf(",") + 1);
		}

		// The trailing comma is removed, so "5,9," becomes "5,9". If nothing was collected the
		// length is 0, substring(0, -1) throws, and geraIDs turns that into its generic error.
		return stringIDsEstruturasGerenciais.substring(0, (stringIDsEstruturasGerenciais.length() - 1));
	}

	/**
	 * Retorna a String de IDs percorrendo todas as faixas entre vírgulas de CDs de estrutura.
	 * 
	 * @param stringIds
	 * @return String
	 * @throws PersistenceMechanismException
	 */
	private String geraIDsFullFromCDs(String stringIds) throws PersistenceMechanismException {

		String ids = stringIds;
		String aux = "";

		while (ids.length() > 0) {

			// Each token is parsed as a cdEstruturaGerencial code, but the output still holds
			// idEstruturaGerencial values.
			aux = ids.substring(0, ids.indexOf(","));
			getTreeAnaliticosFromCDs(Integer.valueOf(aux));
			ids = ids.substring(ids.indexOf(",") + 1);
		}

		return stringIDsEstruturasGerenciais.substring(0, (stringIDsEstruturasGerenciais.length() - 1));
	}

	/**
	 * Monta a string de ids levando em consideração se a estrutura é, ou não, analítica
	 * 
	 * @param id
	 *            Id da estrutura gerencial
	 * @return String - lista de ids separada por vírgula (,)
	 */
	private String getTreeAnaliticos(Integer id) {

		EstruturaGerencial estruturaGerencial = dao.get(EstruturaGerencial.class, id);

		if (estruturaGerencial != null) {

			// Only "S" entries that have children are expanded. Their children are visited
			// recursively and the "S" entry itself is not added. Any other value, and an "S" entry
			// with no children, adds its own id.
			if ("S".equals(estruturaGerencial.getTpAnaliticoSintetico())) {
				if (CollectionsUtil.isNotEmpty(estruturaGerencial.getEstruturasGerenciaisFilhas())) {
					for (EstruturaGerencial estruturaGerencialFilha : estruturaGerencial.getEstruturasGerenciaisFilhas()) {
						getTreeAnaliticos(estruturaGerencialFilha.getIdEstruturaGerencial());
					}
				} else {
					// Ids are appended with a trailing comma; geraIDsFull strips the final one.
					stringIDsEstruturasGerenciais = stringIDsEstruturasGerenciais + estruturaGerencial.getIdEstruturaGerencial() + ",";
				}
			} else {
				stringIDsEstruturasGerenciais = stringIDsEstruturasGerenciais + estruturaGerencial.getIdEstruturaGerencial() + ",";
			}
		}

		// The return value is the whole accumulator so far, not only this subtree, and the callers
		// ignore it.
		return stringIDsEstruturasGerenciais;
	}

	/**
	 * Monta a string de ids levando em consideração se a estrutura é, ou não, analítica (Buscando pelo CD da estrutura)
	 * 
	 * @param cdEstruturaGerencial
	 * @return String - lista de ids separada por vírgula (,)
	 */
	private String getTreeAnaliticosFromCDs(Integer cdEstruturaGerencial) {

		// The lookup is by code through getByCdEstruturaGerencial, which returns the first match
		// or null. A code that matches nothing is skipped silently.
		EstruturaGerencial estruturaGerencial = getByCdEstruturaGerencial(cdEstruturaGerencial);

		if (estruturaGerencial != null) {

			if ("S".equals(estruturaGerencial.getTpAnaliticoSintetico())) {
				if (CollectionsUtil.isNotEmpty(estruturaGerencial.getEstruturasGerenciaisFilhas())) {
					for (EstruturaGerencial estruturaGerencialFilha : estruturaGerencial.getEstruturasGerenciaisFilhas()) {
						// Children are followed by their code, so when codes repeat, the walk
						// continues from whichever row getByCdEstruturaGerencial returns first.
						getTreeAnaliticosFromCDs(estruturaGerencialFilha.getCdEstruturaGerencial());
					}
				} else {
					stringIDsEstruturasGerenciais = stringIDsEstruturasGerenciais + estruturaGerencial.getIdEstruturaGerencial() + ",";
				}
			} else {
				stringIDsEstruturasGerenciais = stringIDsEstruturasGerenciais + estruturaGerencial.getIdEstruturaGerencial() + ",";
			}
		}

		return stringIDsEstruturasGerenciais;
	}

	/**
	 * Retorna o TipoEstruturaGerencial a partir do código
	 * 
	 * @param cdTipoEstrutura
	 * @return TipoEstruturaGerencial
	 */
	public TipoEstruturaGerencial getTipoEstruturaGerencialByCd(Integer cdTipoEstrutura) {
		return dao.get(TipoEstruturaGerencial.class, cdTipoEstrutura);
	}

	/**
	 * Método que retorna o próximo número de cdEstruturaGerencial
	 * 
	 * @return Integer
	 * @throws AntaraException
	 */
	public Integer getMaxCdEstruturaGerencial() throws AntaraException {

		StringBuffer hql = new StringBuffer();
		hql.append("select max(esge.cdEstruturaGerencial) from EstruturaGerencial as esge"); //$NON-NLS-1$
		Object result = dao.uniqueResult(hql.toString());

		if (result != null) {
			// Max plus one, for example 41 gives 42; an empty table gives 1.
			return new Integer(((Integer) result).intValue() + 1);
		} else {
			return new Integer(1);
		}

	}



	/**
	 * Método que pesquisa informações por cdEstruturado
	 * 
	 * @param cdEstruturado
	 * @return List<EstruturaGerencial>
	 */
	public List<EstruturaGerencial> getByCdEstruturado(String cdEstruturado) {

		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append(" select esge ");
		hql.append(" from EstruturaGerencial as esge ");
		hql.append(" where esge.cdEstruturado = ? ");
		params.add(cdEstruturado);

		return (List<EstruturaGerencial>) dao.query(hql.toString(), params.toArray());

	}

	/**
	 * Metodo que traz uma lista das descrições de estrutura gerencial de acordo com os cdEstruturaGerencial informados
	 * 
	 * @param cdsEstruturaGerencial
	 * @return List<String>
	 */
	public List<String> getListTipoEstruturaGerencial(String cdsEstruturaGerencial) {

		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		// params stays empty because the range parser writes its values into the HQL text itself.
		List params = new ArrayList();

		hql.append(" select esge.dsEstruturaGerencial ");
		hql.append(" from EstruturaGerencial as esge ");
		hql.append(" where 1 = 1 ");

		// The range string is turned into a condition on cdEstruturaGerencial by HQLRangeParser;
		// the format it accepts is whatever that parser accepts.
		parser.parse("esge.cdEstruturaGerencial", cdsEstruturaGerencial, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		return (List<String>) dao.query(hql.toString(), params.toArray());

	}

	/**
	 * Busca a estrutura gerencial através do código de estrutura gerencial e o tipo de estrutura
	 * 
	 * @param cdEstruturaGerencial
	 * @param cdTipoEstrutura
	 * @return EstruturaGerencial
	 */
	public EstruturaGerencial getEstruturaGerencial(int cdEstruturaGerencial, Integer cdTipoEstrutura) {
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencial.class, "esge");
		criteria.createAlias("tipoEstrutura", "ties");
		// The int code is autoboxed; uniqueResultByDetachedCriteria is expected to find at most
		// one row for a code and type.
		criteria.add(Restrictions.eq("esge.cdEstruturaGerencial", cdEstruturaGerencial));
		criteria.add(Restrictions.eq("ties.cdTipoEstrutura", cdTipoEstrutura));
		return (EstruturaGerencial) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Retorna a lista de Estruturas Gerenciais a partir dos Ids.
	 * 
	 * @param idsEstruturasGerenciais
	 * @return List<EstruturaGerencial>
	 */
	@SuppressWarnings("unchecked")
	public List<EstruturaGerencial> getEstruturasGerenciais(Collection<Integer> idsEstruturasGerenciais) {

		// An empty or null collection returns an empty list instead of running an IN clause with
		// no values.
		if (CollectionsUtil.isEmpty(idsEstruturasGerenciais)) {
			return new ArrayList<EstruturaGerencial>();
		} else {
			DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencial.class);

			criteria.add(Restrictions.in("idEstruturaGerencial", idsEstruturasGerenciais));

			return (List<EstruturaGerencial>) dao.findByDetachedCriteria(criteria);
		}
	}

	/**
	 * Método que retorna a estrutura gerencial através do código da mesma
	 * 
	 * @param cdEstruturaGerencial
	 * @return EstruturaGerencial
	 */
	@SuppressWarnings("unchecked")
	public EstruturaGerencial getByCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append(" select esge ");
		hql.append(" from EstruturaGerencial as esge ");
		hql.append(" where esge.cdEstruturaGerencial = ? ");
		params.add(cdEstruturaGerencial);

		List<EstruturaGerencial> list = (List<EstruturaGerencial>) dao.query(hql.toString(), params.toArray());

		// Several rows can share a code; only the first one returned is used.
		return CollectionsUtil.isNotEmpty(list) ? list.get(0) : null;

	}

	public void save(TipoEstruturaGerencial tipoEstruturaGerencial) throws AntaraException {
		dao.save(tipoEstruturaGerencial);
	}

	/**
	 * Busca a estrutura gerencial através dos códigos de integração do centro de custo e da divisão
	 * 
	 * @param cdCentroCustoIntegracao
	 *            - código do centro de custo
	 * @param cdDivisaoIntegracao
	 *            - código de integração da divisão
	 * @return EstruturaGerencial
	 */
	public EstruturaGerencial getByCdCentroCustoDivisaoIntegracao(String cdCentroCustoIntegracao, String cdDivisaoIntegracao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencial.class);
		criteria.add(Restrictions.eq("cdCentroCusto", cdCentroCustoIntegracao));
		// With a blank division only the cost center is filtered, which can match more rows than a
		// unique result allows.
		if (StringUtils.isNotBlank(cdDivisaoIntegracao)) {
			criteria.add(Restrictions.eq("cdIntegracao", cdDivisaoIntegracao));
		}
		return (EstruturaGerencial) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Busca a estrutura gerencial através do código Externo
	 * 
	 * @param cdIntegracao
	 * @return EstruturaGerencial
	 */
	public EstruturaGerencial gtByCdIntegracao(String cdIntegracao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencial.class);
		// With a blank code no filter is added, so the criteria covers the whole table.
		if (StringUtils.isNotBlank(cdIntegracao)) {
			criteria.add(Restrictions.eq("cdIntegracao", cdIntegracao));
		}
		return (EstruturaGerencial) dao.uniqueResultByDetachedCriteria(criteria);
	}

}
