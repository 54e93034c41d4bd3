/*
 * Business operations for stock locations (LocalizacaoEstoque), which form a tree: synthetic
 * locations group their children through localizacaoOrigem, and analytic locations are the leaves.
 * Most methods build an HQL string with positional or named parameters, pass it to the inherited
 * dao, and then initialize the lazy associations their callers read. Range text goes through
 * HQLRangeParser. Synthetic locations are expanded to their analytic descendants in one of three
 * ways: recursive queries, the localizacoesFilhas collection, or a like match on the dotted
 * cdEstruturaEditado prefix. Lookups for a lot, batch, volume or production order sum stock
 * movements per location and keep only locations whose balance is nonzero.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * The class declares no fields of its own. Every method works through the dao inherited from
 * BOTemplate, so the only state shared between calls is whatever that dao holds.
 */
public class LocalizacaoEstoqueBO extends BOTemplate {

	/**
	 * Runs inside an existing transaction, or opens one if none exists. A synthetic location is
	 * checked for children before it is deleted; an analytic one is deleted directly.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "LocalizacaoEstoqueBO", methodAlias = "delete")
	public void delete(LocalizacaoEstoque localizacaoEstoque) throws BusinessRuntimeException {

		// The value is compared against the SINTETICO enum value. Any other value, including the
		// analytic one, takes the plain delete branch with no child check.
		if (localizacaoEstoque.getDmAnaliticoSintetico().equals(AnaliticoSintetico.SINTETICO.getValue())) {
			deletaLocalizacaoEstoqueSintetica(localizacaoEstoque);
		} else {
			this.dao.delete(localizacaoEstoque);
		}

		// The flush sends the pending delete to the database within this call. Any constraint
		// failure therefore surfaces here rather than later in the transaction.
		this.dao.flush();

	}

	/**
	 * Nao deve ser possivel excluir localizacoes sinteticas caso existam
	 * localizacoes a ela vinculadas. Verificamos se existe uma localizacao deste
	 * como parent, se existir nao podemos excluir.
	 * 
	 * @param localizacaoEstoque
	 * @throws BusinessRuntimeException
	 */
	private void deletaLocalizacaoEstoqueSintetica(LocalizacaoEstoque localizacaoEstoque)
			throws BusinessRuntimeException {
		// Deleting a parent that still has children would leave those children pointing at a
		// missing origin. The method throws instead, and nothing is deleted.
		if (localizacaoPossuiFilhos(localizacaoEstoque.getIdLocalizacaoEstoque())) {
			throw new BusinessRuntimeException(
					"NAO_E_POSSIVEL_EXCLUIR_ESTA_LOCALIZACAO_POSSUI_REGISTROS_VINCULADOS", true);
		}
		this.dao.delete(localizacaoEstoque);
	}

	/**
	 * 
	 * @param idLocalizacaoEstoque
	 * @return true se existirem Localizacoes filhas
	 */
	public boolean localizacaoPossuiFilhos(Integer idLocalizacaoEstoque) {
		// Counts the locations whose localizacaoOrigem has the given id, that is, the direct
		// children only. For example, a parent with three children gives a count of 3 and returns
		// true; a leaf gives 0 and returns false.
		StringBuffer hql = new StringBuffer();
		hql.append("select count(loca) ");
		hql.append("from LocalizacaoEstoque as loca ");
		hql.append("left join loca.localizacaoOrigem as loor ");
		hql.append("where loor.idLocalizacaoEstoque = ? ");
		Long result = (Long) this.dao.uniqueResult(hql.toString(), idLocalizacaoEstoque);

		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Recuperar localizacao estoque com seus relacionamentos
	 * 
	 * @param id
	 * @return LocalizacaoEstoque
	 * @throws PersistenceMechanismException
	 */
	public LocalizacaoEstoque get(Integer id) throws PersistenceMechanismException {

		// Loads one location by id and fetches its empresa, that empresa's image, its origin
		// location and its valuation phase in the same query.
		StringBuffer hql = new StringBuffer("");

		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("inner join fetch loes.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch loes.localizacaoOrigem ");
		hql.append("left join fetch loes.faseValorizacao ");
		hql.append("where loes.idLocalizacaoEstoque = ? ");

		// The result is dereferenced on the next line without a null check, so the id must exist.
		LocalizacaoEstoque result = (LocalizacaoEstoque) this.dao.uniqueResult(hql.toString(), id);
		this.dao.initialize(result.getLocalizacaoOrigem());

		// A root location has no origin. The origin's deposito is therefore initialized only when
		// an origin is present.
		if (null != result.getLocalizacaoOrigem()) {
			this.dao.initialize(result.getLocalizacaoOrigem().getDeposito());
		}

		this.dao.initialize(result.getFaseValorizacao());
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getDeposito());
		// Also initializes the associations that the fetch joins above do not cover, such as the
		// default chemical batch and the owner, so callers can read them after the session ends.
		this.dao.initialize(result.getDefaultChemicalBatch());
		this.dao.initialize(result.getProprietarioPortador());

		return result;
	}

	/**
	 * Selects the locations whose ids match the given range text. The params map stays empty
	 * because the parser writes the condition itself.
	 */
	private List<LocalizacaoEstoque> getLocalizacoesById(String idsLocalizacoesEstoques) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer("");

		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("where 1=1 ");

		HQLRangeParser parser = new HQLRangeParser();
		// The parser turns the id range text into a condition on loes.idLocalizacaoEstoque, which
		// is then appended after "where 1=1 and".
		parser.parse("loes.idLocalizacaoEstoque", idsLocalizacoesEstoques, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		return this.dao.namedQuery(hql.toString(), params);

	}

	/**
	 * 
	 * @param cdLocalizacao
	 * @param cdEmpresa
	 * @return LocalizacaoEstoque
	 * @throws PersistenceMechanismException
	 */
	public LocalizacaoEstoque getLocalizacaoByCd(String cdLocalizacao, Integer cdEmpresa)
			throws PersistenceMechanismException {
		// Finds one location by its code within one company. Both values are bound in the order
		// the placeholders appear: the code first, then cdEmpresa.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer("");
		
		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("inner join fetch loes.empresa as empr ");
		hql.append("where loes.cdLocalizacaoEstoque = ? ");
		params.add(cdLocalizacao);
		
		hql.append("and empr.cdEmpresa = ? ");
		params.add(cdEmpresa);

		
		
		// This returns the single matching row cast to LocalizacaoEstoque. The code and company
		// pair is what verificaUnicidadeCdLocalizacaoEstoquePorEmpresa keeps unique.
		return (LocalizacaoEstoque) this.dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * 
	 * @param cdsLocalizacao
	 * @param cdEmpresa
	 *            (pode ser nulo)
	 * @param ignoreRange
	 * @return List<LocalizacaoEstoque>
	 * @throws PersistenceMechanismException
	 */
	public List<LocalizacaoEstoque> getLocalizacoesByCd(String cdsLocalizacao, Integer cdEmpresa, boolean ignoreRange)
			throws PersistenceMechanismException {
		// Builds "where 1 = 1" first so that the range condition and the optional company filter
		// can each be added with a leading "and".
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer("");
		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("inner join fetch loes.empresa as empr ");
		hql.append("where 1 = 1 ");

		// The ignoreRange flag is passed straight into the parser's constructor, together with
		// true. The parsed condition is on the location code, not the id.
		HQLRangeParser parser = new HQLRangeParser(true,ignoreRange);
		parser.parse("loes.cdLocalizacaoEstoque", cdsLocalizacao, false);
		hql.append(" and ").append(parser.hql()).append(" ");

		// A null cdEmpresa leaves out the company filter, so matching codes from all companies are
		// returned.
		if (cdEmpresa != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(cdEmpresa);
		}

		return this.dao.query(hql.toString(), params.toArray());
	}

	/**
	 * 
	 * @param cdsLocalizacao
	 * @param cdEmpresa
	 *            (pode ser nulo)
	 * @return List<LocalizacaoEstoque>
	 * @throws PersistenceMechanismException
	 */
	public List<LocalizacaoEstoque> getLocalizacoesByCd(String cdsLocalizacao, Integer cdEmpresa)
			throws PersistenceMechanismException {
		// Delegates to the three-argument version with ignoreRange set to false.
		return getLocalizacoesByCd(cdsLocalizacao, cdEmpresa,false);
	}	
	

	/**
	 * 
	 * @param idLocalizacao
	 * @param cdEmpresa
	 * @return LocalizacaoEstoque
	 * @throws PersistenceMechanismException
	 */
	public LocalizacaoEstoque getLocalizacao(Integer idLocalizacao, Integer cdEmpresa)
			throws PersistenceMechanismException {
		// Like get(Integer), but the location must also belong to the company with the given code.
		// It initializes fewer associations: deposito is initialized, but the default chemical
		// batch and the owner are not.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer("");

		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("inner join fetch loes.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch loes.localizacaoOrigem ");
		hql.append("left join fetch loes.faseValorizacao ");
		hql.append("left join loes.empresa as empr ");
		hql.append("where loes.idLocalizacaoEstoque = ? ");
		params.add(idLocalizacao);

		hql.append("and empr.cdEmpresa = ? ");
		params.add(cdEmpresa);

		// Positional parameters are bound in insertion order: the id first, then cdEmpresa. The
		// result is dereferenced right away, so a match must exist.
		LocalizacaoEstoque result = (LocalizacaoEstoque) this.dao.uniqueResult(hql.toString(), params.toArray());
		this.dao.initialize(result.getLocalizacaoOrigem());
		this.dao.initialize(result.getFaseValorizacao());
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getDeposito());

		return result;
	}

	/**
	 * 
	 * Selecionar por exemplo
	 * 
	 * @param example
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public List<LocalizacaoEstoque> queryByExample(LocalizacaoEstoque example) throws PersistenceMechanismException {
		// dao.createWhere builds the where clause from the example entity with the alias loes, and
		// adds the values it needs to params in placeholder order.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer("");

		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("inner join fetch loes.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch loes.localizacaoOrigem ");
		hql.append("left join fetch loes.faseValorizacao ");
		hql.append(this.dao.createWhere(LocalizacaoEstoque.class, example, "loes", params));
		// Sorting by cdEstruturaEditado returns the rows in the order of the dotted structure
		// code.
		hql.append("order by loes.cdEstruturaEditado ");

		List<LocalizacaoEstoque> result = this.dao.query(hql.toString(), params.toArray());

		// Each row's origin, valuation phase and deposito are initialized one by one, so later
		// reads of these associations don't need an open session.
		for (LocalizacaoEstoque localizacaoEstoque : result) {
			this.dao.initialize(localizacaoEstoque.getLocalizacaoOrigem());
			this.dao.initialize(localizacaoEstoque.getFaseValorizacao());
			this.dao.initialize(localizacaoEstoque.getDeposito());
		}

		return result;
	}

	/**
	 * Retorna todas as Localizacoes Analiticas que estiverem dentro do intervalo da
	 * faixa especificada, retornando todos os seus filhos analiticos.
	 */
	public List<Integer> getIdsLocalizacoesFaixa(String faixa) throws AntaraException {

		// Selects only id and dmAnaliticoSintetico, aliased to the matching property names, for
		// the locations whose code falls in the range. buscaIdsAnaliticas then expands them to
		// analytic ids.
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append("select loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("      ,loes.dmAnaliticoSintetico as dmAnaliticoSintetico ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("where 1 = 1 ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("loes.cdLocalizacaoEstoque", faixa, false);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" order by loes.idLocalizacaoEstoque ");

		// The rows come back as LocalizacaoEstoque objects holding just those two columns, ordered
		// by id.
		List<LocalizacaoEstoque> local = this.dao.namedQuery(LocalizacaoEstoque.class, hql.toString(), params);
		List<Integer> localizacoesArray = null;
		// When the range matches nothing, the method returns null rather than an empty list, so
		// callers must check for null.
		if (local != null && local.size() > 0) {
			localizacoesArray = buscaIdsAnaliticas(local);
		}

		return localizacoesArray;
	}

	/**
	 * Analytic rows contribute their own id. Each synthetic row is passed to mountIdsAnaliticas2
	 * as a one-element parent list, which queries its children and calls back into this method.
	 * The two methods recurse together down the tree.
	 */
	private List<Integer> buscaIdsAnaliticas(List<LocalizacaoEstoque> locais) {
		List<Integer> ids = new ArrayList<Integer>();
		if (locais != null && locais.size() > 0) {
			for (LocalizacaoEstoque locFilho : locais) {
				if (locFilho.isAnalitica()) {
					ids.add(locFilho.getIdLocalizacaoEstoque());
				} else {
					List<Integer> idLocalizacaoPai = new ArrayList<Integer>();
					idLocalizacaoPai.add(locFilho.getIdLocalizacaoEstoque());
					ids.addAll(mountIdsAnaliticas2(idLocalizacaoPai));
				}

			}
		}
		return ids;
	}

	/**
	 * Returns the analytic ids reached from the given parents. When a parent has no children, the
	 * parent's own id is returned. For example, synthetic 7 with analytic children 8 and 9 gives
	 * [8, 9], and a childless synthetic 7 gives [7].
	 */
	private List<Integer> mountIdsAnaliticas2(List<Integer> idLocalizacaoPai) throws AntaraException {
		List<Integer> ids = new ArrayList<Integer>();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("      ,loes.dmAnaliticoSintetico as dmAnaliticoSintetico ");
		hql.append("from       LocalizacaoEstoque as loes ");
		hql.append("inner join loes.localizacaoOrigem as loor ");
		hql.append("where 1 = 1 ");

		// HQLUtil.hugeInHQL appends the restriction on loor.idLocalizacaoEstoque for the given
		// parent ids, and puts the matching values into params.
		HQLUtil.hugeInHQL(idLocalizacaoPai, "loor.idLocalizacaoEstoque", hql, params);

		hql.append(" order by loes.idLocalizacaoEstoque ");

		List<LocalizacaoEstoque> localizacoesArray = this.dao.namedQuery(LocalizacaoEstoque.class, hql.toString(),
				params);

		if (localizacoesArray != null && localizacoesArray.size() > 0) {
			ids.addAll(buscaIdsAnaliticas(localizacoesArray));
			return ids == null ? idLocalizacaoPai : ids;
		}

		return idLocalizacaoPai;
	}

	/**
	 * This is the same as the two-argument version with no company filter.
	 */
	public String getLocalizacoesFaixa(String faixa) throws AntaraException {
		return getLocalizacoesFaixa(faixa, null);
	}

	/**
	 * Returns the ids of the locations matched by the range, plus all of their descendants, as one
	 * comma-separated string. For example, location 10 with children 11 and 12 gives the ids 10,
	 * 11 and 12 joined by commas.
	 */
	public String getLocalizacoesFaixa(String faixa, Integer cdEmpresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("");
		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("where 1 = 1 ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("loes.cdLocalizacaoEstoque", faixa, false);
		hql.append(" and ").append(parser.hql()).append(" ");

		if (cdEmpresa != null) {
			// With a cdEmpresa, only locations of that company are matched. With null, the range
			// is applied across all companies.
			hql.append(" and loes.empresa.cdEmpresa = ? ");
			params.add(cdEmpresa);
		}

		hql.append(" order by loes.idLocalizacaoEstoque ");

		List<LocalizacaoEstoque> localizacoes = this.dao.query(hql.toString(), params.toArray());

		String result = extractIdsFilhas(localizacoes);
		// When no location matches, the join is empty, and the original faixa text is returned
		// unchanged instead of a list of ids.
		return StringUtils.isEmpty(result) ? faixa : result;
	}

	private String extractIdsFilhas(List<LocalizacaoEstoque> localizacoes) throws AntaraException {
		// A HashSet removes ids that appear under more than one matched location. As a result, the
		// joined string does not follow the query's id order.
		Set<Integer> ids = new HashSet<Integer>();
		if (localizacoes != null && localizacoes.size() > 0) {
			for (LocalizacaoEstoque localizacao : localizacoes) {
				ids.addAll(extractIdsFilhas(localizacao));
			}
		}
		return StringUtils.join(ids, ",");
	}

	/**
	 * Walks the localizacoesFilhas collection depth-first. The location's own id is added before
	 * its children's ids, so synthetic and analytic ids are both included.
	 */
	private Collection<Integer> extractIdsFilhas(LocalizacaoEstoque localizacao) {
		Collection<Integer> ids = new HashSet<Integer>();
		ids.add(localizacao.getIdLocalizacaoEstoque());
		if (localizacao.getLocalizacoesFilhas() != null) {
			for (LocalizacaoEstoque localizacaoFilha : localizacao.getLocalizacoesFilhas()) {
				ids.addAll(extractIdsFilhas(localizacaoFilha));
			}
		}
		return ids;
	}

	public Integer verificaExistenciaMovimento(LocalizacaoEstoque localizacaoEstoque) throws AntaraException {

		// Counts the stock movements posted to the given location. This is 0 when none exist,
		// which tells whether the location has movement history.
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoEstoque.class, "moes");
		criteria.setProjection(Projections.count("moes.idMovimentoEstoque"));
		criteria.setFetchMode("moes.localizacaoEstoque", FetchMode.JOIN);
		criteria.createAlias("moes.localizacaoEstoque", "loes");
		criteria.add(Restrictions.eq("loes.idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque()));

		Number result = (Number) this.dao.uniqueResultByDetachedCriteria(criteria);
		// A null count from the dao becomes 0. Otherwise the Number is narrowed to int.
		return result == null ? 0 : result.intValue();

	}

	@SuppressWarnings("unchecked")
	public void verificaUnicidadeCdEstruturaEditadoPorEmpresa(LocalizacaoEstoque localizacaoEstoque)
			throws EstoqueException {
		// Throws if any location of the same company already uses this cdEstruturaEditado. The
		// query does not exclude the entity's own id, so a row that is already stored matches
		// itself.
		StringBuilder hql = new StringBuilder();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select loes from LocalizacaoEstoque as loes ");
		hql.append("where loes.empresa.cdEmpresa = ? ");
		hql.append("and loes.cdEstruturaEditado = ? ");

		// The location's empresa must be set, because its cdEmpresa is read here with no null
		// check.
		params.add(localizacaoEstoque.getEmpresa().getCdEmpresa());
		params.add(localizacaoEstoque.getCdEstruturaEditado());

		List<LocalizacaoEstoque> list = this.dao.query(hql.toString(), params.toArray());
		if (list != null && list.size() > 0)
			throw new EstoqueException("CODIGO_ESTRUTURA_EDITADO_JA_EXISTE", true);
	}

	@SuppressWarnings("unchecked")
	public void verificaUnicidadeCdEstruturadoPorEmpresa(LocalizacaoEstoque localizacaoEstoque)
			throws EstoqueException {
		// This is the same check as above, but for cdEstruturado. It throws
		// CODIGO_ESTRUTURADO_JA_EXISTE when any row of the same company matches.
		StringBuilder hql = new StringBuilder();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select loes from LocalizacaoEstoque as loes ");
		hql.append("where loes.empresa.cdEmpresa = ? ");
		hql.append("and loes.cdEstruturado = ? ");

		params.add(localizacaoEstoque.getEmpresa().getCdEmpresa());
		params.add(localizacaoEstoque.getCdEstruturado());

		List<LocalizacaoEstoque> list = this.dao.query(hql.toString(), params.toArray());
		if (list != null && list.size() > 0)
			throw new EstoqueException("CODIGO_ESTRUTURADO_JA_EXISTE", true);

	}

	@SuppressWarnings("unchecked")
	public void verificaUnicidadeCdLocalizacaoEstoquePorEmpresa(LocalizacaoEstoque localizacaoEstoque)
			throws EstoqueException {
		// This is the same check for cdLocalizacaoEstoque within the company. It is the pair that
		// getLocalizacaoByCd looks up.
		StringBuilder hql = new StringBuilder();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select loes from LocalizacaoEstoque as loes ");
		hql.append("where loes.empresa.cdEmpresa = ? ");
		hql.append("and loes.cdLocalizacaoEstoque = ? ");

		params.add(localizacaoEstoque.getEmpresa().getCdEmpresa());
		params.add(localizacaoEstoque.getCdLocalizacaoEstoque());

		List<LocalizacaoEstoque> list = this.dao.query(hql.toString(), params.toArray());
		if (list != null && list.size() > 0)
			throw new EstoqueException("LOCALIZACAO_ESTOQUE_JA_EXISTE", true);
	}

	/**
	 * Retorna as localizacoes estoques analiticas a partir dos codigos da faixa
	 * sendo de todas as empresas
	 */
	public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticasPelosCdsTodasEmpresas(
			String cdsLocalizacaoEstoque) {
		// Passing null as the company makes getLocalizacoesByCd match the codes in every company.
		// The matches are then expanded to analytic locations.
		return getLocalizacoesEstoquesAnaliticas(getLocalizacoesByCd(cdsLocalizacaoEstoque, null));
	}

	/**
	 * Retorna as localizacoes estoques analiticas a partir dos codigos da faixa
	 * da empresa informada (de todas as empresas se nula)
	 */
	public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(
			String cdsLocalizacaoEstoque, Empresa empresa) {
		// A null empresa maps to a null cdEmpresa, which switches off the company filter.
		Integer cdEmpresa = empresa != null ? empresa.getCdEmpresa() : null;
		return getLocalizacoesEstoquesAnaliticas(getLocalizacoesByCd(cdsLocalizacaoEstoque, cdEmpresa));
	}

	public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticas(String idLocalizacaoEstoque) {
		// Here the argument is id range text, not a code range. It is resolved through
		// getLocalizacoesById before the expansion.
		return getLocalizacoesEstoquesAnaliticas(getLocalizacoesById(idLocalizacaoEstoque));

	}

	public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticas(LocalizacaoEstoque localizacaoEstoque) {
		// Wraps the single location in a list so that it can share the list-based expansion.
		return getLocalizacoesEstoquesAnaliticas(Arrays.asList(localizacaoEstoque));
	}

	public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticas(
			List<LocalizacaoEstoque> localizacoesEstoques) {

		// Builds one query that returns every analytic location covered by the input. Analytic
		// inputs match themselves through an in-list. Each synthetic input matches, within its own
		// company, the locations whose cdEstruturaEditado starts with its code followed by a dot.
		StringBuilder hql = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select loes from LocalizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");

		hql.append("where (");

		// obtem as localizacoes analiticas
		List<LocalizacaoEstoque> localizacoesAnaliticas = extractLocalizacoesEstoques(localizacoesEstoques, AnaliticoSintetico.ANALITICO.getValue());
		if (!localizacoesAnaliticas.isEmpty()) {
			// The analytic inputs are bound as entities, so "loes in" compares them by identity in
			// the query.
			hql.append(" loes in (:localizacoesAnaliticas) ");
			params.put("localizacoesAnaliticas", localizacoesAnaliticas);
		}

		// obtem as localizacoes estoque sinteticas (com filhos analiticos)
		List<LocalizacaoEstoque> localizacoesSinteticas = extractLocalizacoesEstoques(localizacoesEstoques, AnaliticoSintetico.SINTETICO.getValue());
		// Locations whose dmAnaliticoSintetico is neither value fall into neither list. Input made
		// only of such rows, or an empty input, returns an empty list before any query runs.
		if (localizacoesAnaliticas.isEmpty() && localizacoesSinteticas.isEmpty()) {
			return new ArrayList<LocalizacaoEstoque>();
		}
		if (!localizacoesSinteticas.isEmpty()) {

			// tem uma condicao anterior
			if (!localizacoesAnaliticas.isEmpty()) {
				hql.append(" or ");
			}

			for (Iterator<LocalizacaoEstoque> it = localizacoesSinteticas.iterator(); it.hasNext();) {
				LocalizacaoEstoque localizacaoEstoque = it.next();

				// The parameter name includes the location id, so each synthetic input gets its
				// own pattern parameter.
				String paramName = "localizacaoSintetica" + localizacaoEstoque.getIdLocalizacaoEstoque();
				hql.append(" (loes.cdEstruturaEditado like :")
						.append(paramName)
						.append(" ");
				params.put(paramName, localizacaoEstoque.getCdEstruturaEditado() + ".%");

				// empresa
				String paramName1 = "empresa" + localizacaoEstoque.getEmpresa().getCdEmpresa();
				hql.append(" and empr.cdEmpresa = :")
						.append(paramName1)
						.append(") ");
				params.put(paramName1, localizacaoEstoque.getEmpresa().getCdEmpresa());

				// tem proximo
				if (it.hasNext()) {
					hql.append(" or ");
				}
			}

		}

		// An input list with neither analiticas nor sinteticas has already returned an empty list
		// above, so the group closed here is never empty.
		hql.append(") and loes.dmAnaliticoSintetico = 'A' ");

		return this.dao.namedQuery(hql.toString(), params);

	}

	/**
	 * Keeps the input rows whose dmAnaliticoSintetico equals the given value, in input order. The
	 * input list must not be null.
	 */
	private List<LocalizacaoEstoque> extractLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques,
			String dmAnaliticoSintetico) {
		List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = new ArrayList<LocalizacaoEstoque>();
		for (LocalizacaoEstoque localizacaoEstoque : localizacoesEstoques) {
			if (dmAnaliticoSintetico.equals(localizacaoEstoque.getDmAnaliticoSintetico())) {
				localizacoesEstoquesAnaliticas.add(localizacaoEstoque);
			}
		}
		return localizacoesEstoquesAnaliticas;
	}

	/**
	 * Saves the default chemical batch first, so the batch is stored before the location that
	 * references it.
	 */
	@IntegrationPoint(value = "LocalizacaoEstoqueBO",methodAlias = "save")
	public void save(LocalizacaoEstoque localizacaoEstoque) throws AntaraException {

		// The batch service is looked up by name through XMLBusinessFactory on every call; the
		// instance is not kept in a field.
		ChemicalBatchService chbService = (ChemicalBatchService) XMLBusinessFactory.create("chemicalBatchService");

		if (null != localizacaoEstoque.getDefaultChemicalBatch()) {
			chbService.saveBatch(localizacaoEstoque.getDefaultChemicalBatch());
		}

		this.dao.save(localizacaoEstoque);
	}

	/**
	 * Obter a localizacao do lote de expediente atraves da localizacao estoque
	 * 
	 * @param loteExpediente
	 * @param empresa
	 * @param dataMovimento
	 * @return LocalizacaoEstoque
	 */
	public LocalizacaoEstoque getFromLoteExpediente(LoteExpediente loteExpediente, Empresa empresa,
			LocalDate dataMovimento) {

		// Tries two sources in order: first a location where the lot's batches still hold a
		// nonzero balance, then the location of the volume linked to the lot's origin batches as
		// of dataMovimento. It returns null when neither is found.
		LocalizacaoEstoque loesFromMovtoEstoque = buscaLocalizacaoFromMovimentoEstoque(loteExpediente);
		if (loesFromMovtoEstoque != null) {
			return loesFromMovtoEstoque;
		}

		/**
		 * Senao, busca a localizacao pelo volume do batch origem do lote de expediente
		 */
		LocalizacaoEstoque loesFromBatchOrigem = buscaLocalizacaoBatchOrigem(loteExpediente, empresa, dataMovimento);
		if (loesFromBatchOrigem != null) {
			return loesFromBatchOrigem;
		}

		return null;

	}

	/**
	 * Busca a localizacao do lote de expediente atraves da localizacao do
	 * MovtoEstoque
	 * 
	 * @param loteExpediente
	 * @return LocalizacaoEstoque
	 */
	private LocalizacaoEstoque buscaLocalizacaoFromMovimentoEstoque(LoteExpediente loteExpediente) {
		// Groups the movements of batches belonging to the lot by location, and keeps only the
		// groups whose net quantity is nonzero.
		HQLBuilder hqlMovtoEstoque = new HQLBuilder();
		hqlMovtoEstoque.append(" select ");
		hqlMovtoEstoque.append(" loes , max(moes.dtMovimento)   ");
		hqlMovtoEstoque.append(" from MovimentoEstoque as moes   ");
		hqlMovtoEstoque.append(" inner join moes.localizacaoEstoque as loes  ");
		hqlMovtoEstoque.append(" inner join loes.empresa as empr  ");
		hqlMovtoEstoque.append(" inner join moes.batch as leba   ");
		hqlMovtoEstoque.append(" inner join leba.loteExpediente as loex   ");
		hqlMovtoEstoque.append(" where 1=1 ");

		// Without an idLoteExpediente, no lot filter is added, and the movements of every lot are
		// considered.
		if (loteExpediente.getIdLoteExpediente() != null) {
			hqlMovtoEstoque.append(" and loex.idLoteExpediente = :idLoteExpediente ",
					loteExpediente.getIdLoteExpediente());
		}

		hqlMovtoEstoque.append(" group by  ");

		hqlMovtoEstoque.append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		// Only movements with dmAtualizaQtde 'S' count toward the balance. An entry 'E' adds
		// qtMovimento and an exit 'S' subtracts it. For example, E 100 and S 40 give 60, so the
		// group is kept; E 50 and S 50 give 0, so it is dropped.
		hqlMovtoEstoque.append(
				" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");

		Object[] movtoEstoque = (Object[]) this.dao.uniqueNamedQuery(hqlMovtoEstoque.toString(),
				hqlMovtoEstoque.toNamedParameters());

		// The first column is the location, and the second is its latest movement date. Only the
		// location is used, after its origin and deposito are initialized.
		if (movtoEstoque != null && movtoEstoque[0] != null) {
			LocalizacaoEstoque localizacao = (LocalizacaoEstoque) movtoEstoque[0];
			this.dao.initialize(localizacao.getLocalizacaoOrigem());
			this.dao.initialize(localizacao.getDeposito());
			return localizacao;
		} else {
			return null;
		}
	}

	/**
	 * Busca a localizacao de um lote de expediente atraves do volume dos seus
	 * batches origem
	 * 
	 * @param loteExpediente
	 * @param empresa
	 * @param dataMovimento
	 * @return LocalizacaoEstoque
	 */
	private LocalizacaoEstoque buscaLocalizacaoBatchOrigem(LoteExpediente loteExpediente, Empresa empresa,
			LocalDate dataMovimento) {
		// Finds the volume linked, through VolumeBatch, to an origin batch of this lot. The
		// location is then resolved from that volume's movements up to dataMovimento.
		StringBuilder hqlBatchOrigem = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hqlBatchOrigem.append(" select ");
		hqlBatchOrigem.append(" volu   ");
		hqlBatchOrigem.append(" from VolumeBatch as voba   ");
		hqlBatchOrigem.append(" inner join voba.volume as volu   ");
		hqlBatchOrigem.append(" inner join voba.batchOrigem batc  ");
		hqlBatchOrigem.append(" inner join batc.loteExpediente as loex   ");
		hqlBatchOrigem.append(" where 1=1 ");

		if (loteExpediente.getIdLoteExpediente() != null) {
			hqlBatchOrigem.append(" and loex.idLoteExpediente = ? ");
			params.add(loteExpediente.getIdLoteExpediente());
		}

		// dao.createGroupByForBean lists the Volume columns for the group by, so that each volume
		// appears once.
		hqlBatchOrigem.append(" group by  ");
		hqlBatchOrigem.append(this.dao.createGroupByForBean(Volume.class, "volu"));

		// The result is cast to a single Volume. With no match the result is null, and the method
		// returns null.
		Volume volume = (Volume) this.dao.uniqueResult(hqlBatchOrigem.toString(), params.toArray());

		if (volume != null) {
			LocalizacaoEstoque localizacao = getFromVolume(volume, empresa, dataMovimento);
			return localizacao;
		} else {
			return null;
		}

	}

	/**
	 * Obter a localizacao mais recente de um batch e empresa
	 * 
	 * @param batch
	 * @param empresa
	 * @return LocalizacaoEstoque
	 */
	public LocalizacaoEstoque getFromBatch(Batch batch, Empresa empresa) {

		// Returns the location where the batch still has a nonzero balance, using the same sum as
		// buscaLocalizacaoFromMovimentoEstoque.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append(" loes , max(moes.dtMovimento)   ");
		hql.append(" from MovimentoEstoque as moes   ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" where 1=1 ");

		// A batch with no id adds no filter, so movements of all batches are grouped.
		if (batch.getIdBatch() != null) {
			hql.append(" and voba.idBatch = :idVolume ", batch.getIdBatch());
		}

		hql.append(" group by  ");
		hql.append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(
				" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");

		Object[] obj = (Object[]) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		if (obj != null && obj[0] != null) {
			LocalizacaoEstoque localizacao = (LocalizacaoEstoque) obj[0];
			this.dao.initialize(localizacao.getLocalizacaoOrigem());
			this.dao.initialize(localizacao.getDeposito());
			return localizacao;
		} else {
			return null;
		}
	}

	/**
	 * Obter a localizacao do volume para uma empresa a partir de uma data de
	 * movimento
	 * 
	 * @param volume
	 * @param empresa
	 * @param dtMovimento
	 * @return LocalizacaoEstoque
	 */
	public LocalizacaoEstoque getFromVolume(Volume volume, Empresa empresa, LocalDate dtMovimento) {
		// The date filter makes the balance reflect only movements on or before dtMovimento. This
		// gives the location where the volume sat as of that day.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append(" loes  ");
		hql.append(" from MovimentoEstoque as moes   ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" inner join voba.volume as volu   ");
		hql.append("\n where 1=1 ");
		hql.append("\n and moes.dtMovimento <= :dtMovimento  ", dtMovimento);

		// A known idVolume is used directly. Without one, the volume is found by its number within
		// the given company, which is how getFromVolumeByNrVol calls this method.
		if (volume.getIdVolume() != null) {
			hql.append("\n and volu.idVolume = :idVolume ", volume.getIdVolume());
		} else {
			hql.append("\n and volu.nrVolume = :nrVolume ", volume.getNrVolume());
			hql.append("\n and volu.empresa = :empresa ", empresa);
		}

		// Grouping also by volu.nrVolume keeps a separate balance per volume number and location
		// pair.
		hql.append("\n group by  volu.nrVolume, ");
		hql.append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(
				"\n having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		hql.append("\n order by volu.nrVolume ");

		// The query result is cast to a single location, and its origin and deposito are
		// initialized only when a row was found.
		LocalizacaoEstoque localizacao = (LocalizacaoEstoque) this.dao.uniqueNamedQuery(hql.toString(),
				hql.toNamedParameters());

		if (localizacao != null) {
			this.dao.initialize(localizacao.getLocalizacaoOrigem());
			this.dao.initialize(localizacao.getDeposito());
		}

		return localizacao;
	}

	/**
	 * Obter a localizacao da ordem de producao para uma empresa a partir de uma
	 * data movimento
	 * 
	 * @param ordemProducao
	 * @param empresa
	 * @param dtMovimento
	 * @return List<LocalizacaoEstoque>
	 */
	@SuppressWarnings("unchecked")
	public List<LocalizacaoEstoque> getFromOrdemProducao(OrdemProducao ordemProducao, Empresa empresa,
			LocalDate dtMovimento) {
		// Returns the locations of the given company that, as of dtMovimento, still hold a nonzero
		// balance of batches whose origin batch belongs to the production order.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append(" loes ");
		hql.append(" from MovimentoEstoque as moes   ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" inner join voba.volume as volu   ");
		hql.append(" inner join voba.produto as prod  ");
		hql.append(" left join voba.batchOrigem as batchOrigem  ");
		hql.append(" left join voba.ordemProducao as orpr ");
		hql.append(" left join orpr.empresa as empOrpr  ");
		hql.append(" left join orpr.letraAno as letra  ");
		hql.append(" left join orpr.tipoOrdemProducao as tipoOp  ");
		hql.append(" left join batchOrigem.ordemProducao as opOrigem ");
		hql.append(" left join opOrigem.empresa as empOrprOrigem ");
		hql.append(" left join opOrigem.letraAno as letraOrigem  ");
		hql.append(" left join opOrigem.tipoOrdemProducao as tipoOpOrigem ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append(" and moes.dtMovimento <= :dtMovimento  ", dtMovimento);
		// The production order is matched through voba.batchOrigem, not through
		// voba.ordemProducao.
		hql.append(" and voba.batchOrigem.ordemProducao.idOrdemProducao = :idOrdemProducao ",
				ordemProducao.getIdOrdemProducao());

		hql.append(" group by  ");
		hql.append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(
				" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		// Ordering by dataStamp descending lists the most recently stamped locations first.
		hql.append(" order by loes.dataStamp desc ");

		List<LocalizacaoEstoque> localizacoes = (List<LocalizacaoEstoque>) this.dao.namedQuery(hql.toString(),
				hql.toNamedParameters());

		if (!CollectionsUtil.isEmpty(localizacoes)) {
			for (LocalizacaoEstoque localizacao : localizacoes) {
				this.dao.initialize(localizacao.getEmpresa());
				this.dao.initialize(localizacao.getLocalizacaoOrigem());
				this.dao.initialize(localizacao.getDeposito());
			}
		}

		return localizacoes;
	}

	/**
	 * Lists the direct children of one location, with their empresa, the empresa's image and the
	 * valuation phase fetched. Grandchildren are not included.
	 */
	public List<LocalizacaoEstoque> getLocalizacoesEstoqueFilhos(Integer idLocalizacaoEstoque) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append(" select loes ");
		hql.append(" from LocalizacaoEstoque as loes ");
		hql.append(" inner join loes.localizacaoOrigem as loor ");
		hql.append(" inner join fetch loes.empresa as empr ");
		hql.append(" left join fetch empr.empresaImagem ");
		hql.append(" left join fetch loes.faseValorizacao ");
		// The inner join on localizacaoOrigem means root locations never appear in the result.
		hql.append(" where loor.idLocalizacaoEstoque = ?");

		params.add(idLocalizacaoEstoque);

		List<LocalizacaoEstoque> result = this.dao.query(hql.toString(), params.toArray());

		for (LocalizacaoEstoque loes : result) {
			this.dao.initialize(loes.getLocalizacaoOrigem());
			this.dao.initialize(loes.getFaseValorizacao());
			this.dao.initialize(loes.getEmpresa());
			this.dao.initialize(loes.getDeposito());
		}

		return result;
	}

	/**
	 * Retorna a lista de Lote de Expedientes que nao possuem a mesma Localizacao
	 * Estoque
	 * 
	 * @param listValidate
	 * @param empresa
	 * @param dtMovimento
	 * @return List<LoteExpediente>
	 */
	public List<LoteExpediente> getLoexNotHasSameLE(List<LoteExpediente> listValidate, Empresa empresa,
			LocalDate dtMovimento) {
		// For each lot, resolves where its volume number sits as of dtMovimento. The lot is
		// included only when a location was found and it differs from the one the lot currently
		// holds.
		List<LoteExpediente> listLoexNotHasSameLE = new ArrayList<LoteExpediente>();
		for (LoteExpediente loex : listValidate) {
			// getVolumeDTO and getLocalizacaoEstoque are read without null checks, so each lot
			// must have both set.
			LocalizacaoEstoque localizacaoEstoque = getFromVolumeByNrVol(loex.getVolumeDTO().getNrVolume(), empresa,
					dtMovimento);
			if (localizacaoEstoque != null && !localizacaoEstoque.getIdLocalizacaoEstoque()
					.equals(loex.getLocalizacaoEstoque().getIdLocalizacaoEstoque())) {
				// The lot in the caller's list is updated in place with the newly resolved
				// location before it is added to the result.
				loex.setLocalizacaoEstoque(localizacaoEstoque);
				listLoexNotHasSameLE.add(loex);
			}
		}
		return listLoexNotHasSameLE;
	}

	private LocalizacaoEstoque getFromVolumeByNrVol(Long nrVolume, Empresa empresa, LocalDate dtMovimento) {
		// A transient Volume with only nrVolume set makes getFromVolume take its number and
		// company branch.
		Volume volume = new Volume();
		volume.setNrVolume(nrVolume);
		return getFromVolume(volume, empresa, dtMovimento);
	}

	/**
	 * Percorre recursivamente a Localizacao sintetica até encontrar uma analitica
	 * para considerar
	 * 
	 * @param localizacaoEstoque
	 * @param empresa
	 * @return localizacoes
	 */
	public List<LocalizacaoEstoque> consultaTodasLocalizacoesAnaliticasApartiDeUmaSintetica(
			LocalizacaoEstoque localizacaoEstoque, Empresa empresa) {

		// Obtem as localizacoes analiticas de uma sintetica
		List<LocalizacaoEstoque> localizacoes = consultaTodasLocalizacoesAnaliticas(localizacaoEstoque, empresa);

		return localizacoes;
	}

	/**
	 * Pega todas as Localizacoes Analiticas a partir de uma localizacao estoque
	 * Sintetica
	 * 
	 * @param localizacaoEstoque
	 * @param empresa
	 * @return List<LocalizacaoEstoque>
	 */
	private List<LocalizacaoEstoque> consultaTodasLocalizacoesAnaliticas(LocalizacaoEstoque localizacaoEstoque,
			Empresa empresa) {

		// Queries the children of a location within one company through queryByExample. Synthetic
		// children are expanded recursively, and every other child is kept as an analytic leaf. A
		// childless input returns an empty list.
		List<LocalizacaoEstoque> result = new ArrayList<LocalizacaoEstoque>();

		final LocalizacaoEstoque example = new LocalizacaoEstoque();
		example.setLocalizacaoOrigem(localizacaoEstoque);
		example.setEmpresa(empresa);
		List<LocalizacaoEstoque> localizacoes = queryByExample(example);

		for (LocalizacaoEstoque localizacao : localizacoes) {
			// The comparison uses the SINTETICO value only, so children with any other value are
			// collected as leaves.
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacao.getDmAnaliticoSintetico())) {
				result.addAll(consultaTodasLocalizacoesAnaliticas(localizacao, empresa));
			} else {
				result.add(localizacao);
			}
		}

		return result;

	}

	/**
	 * Carrega a localizacao estoque filtrado por Empresa, Deposito e Setor
	 * 
	 * @param cdEmpresa
	 * @param cdDeposito
	 * @param cdSetor
	 *            (pode ser nulo)
	 * @return
	 */
	public List<LocalizacaoEstoque> getLocalizacoesEstoqueDepositoSetorSemInitialize(Integer cdEmpresa,
			String cdDeposito, String cdSetor) {

		// The company and cdDepositoCliente are always filtered. The cdSetorCliente condition is
		// added only when cdSetor is not null. No associations are initialized, so lazy fields
		// need an open session.
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append(" select loes ");
		hql.append(" from LocalizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");

		params.add(cdEmpresa);

		hql.append("   and loes.cdDepositoCliente = ? ");

		params.add(cdDeposito);

		if (cdSetor != null) {
			hql.append("   and loes.cdSetorCliente = ? ");
			params.add(cdSetor);
		}

		List<LocalizacaoEstoque> result = this.dao.query(hql.toString(), params.toArray());

		return result;
	}

	/**
	 * Obter a localizacao do volume para uma empresa a partir de uma data de
	 * movimento
	 * 
	 * @param volume
	 * @param empresa
	 * @param dtMovimento
	 * @return List<LocalizacaoEstoque>
	 */
	public List<LocalizacaoEstoque> getVolumeFromLocalizacaoEstoque(Volume volume, Empresa empresa,
			LocalDate dtMovimento) {
		// Unlike getFromVolume, this query has no balance condition. It returns every location
		// where the volume had any movement up to dtMovimento, one row per location. It requires
		// an idVolume.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select loes ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" where 1=1 ");
		hql.append(" and moes.dtMovimento <= :dtMovimento  ", dtMovimento);
		hql.append(" and volu.idVolume = :idVolume ", volume.getIdVolume());
		hql.append(" and volu.empresa = :empresa ", empresa);

		hql.append(" group by  volu.nrVolume, ");
		hql.append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Obtem os codigos das {@link LocalizacaoEstoque} informadas separados por
	 * virgula
	 * 
	 * @param localizacoes
	 * @return
	 */
	public String getCdsAllChilds(List<LocalizacaoEstoque> localizacoes) {
		// Only the given locations' codes are joined; no children are loaded. For example, codes
		// A1 and A2 give "A1,A2", with no trailing comma.
		StringBuffer buffer = new StringBuffer();
		
		for (Iterator iterator = localizacoes.iterator(); iterator.hasNext();) {
			LocalizacaoEstoque localizacaoEstoque = (LocalizacaoEstoque) iterator.next();
			buffer.append(localizacaoEstoque.getCdLocalizacaoEstoque());
			
			if (iterator.hasNext())
				buffer.append(",");
		}
		
		return buffer.toString();
	}

	public List<LocalizacaoEstoque> getAllChilds(List<LocalizacaoEstoque> localizacoes) {
		// Merges the subtrees of all the given locations into one set, so shared nodes appear
		// once. The returned list has no defined order.
		Set<LocalizacaoEstoque> result = new HashSet<LocalizacaoEstoque>();
		for (LocalizacaoEstoque localizacao : localizacoes) {
			result.addAll(getAllChilds(localizacao));
		}
		return new ArrayList<LocalizacaoEstoque>(result);
	}

	public List<LocalizacaoEstoque> getAllChilds(LocalizacaoEstoque localizacaoEstoque) {
		// Reloads the location through get(Integer), so the location and each descendant cost one
		// query each before localizacoesFilhas is read.
		localizacaoEstoque = get(localizacaoEstoque.getIdLocalizacaoEstoque());

		Set<LocalizacaoEstoque> result = new HashSet<LocalizacaoEstoque>();

		result.add(localizacaoEstoque);

		if (CollectionsUtil.isNotEmpty(localizacaoEstoque.getLocalizacoesFilhas())) {
			for (LocalizacaoEstoque localizacaoFilha : localizacaoEstoque.getLocalizacoesFilhas()) {
				result.addAll(getAllChilds(localizacaoFilha));
			}
		}

		return new ArrayList<LocalizacaoEstoque>(result);
	}

	/**
	 * Busca os codigos das localizacoes que tenham virtual em seu nome
	 * @param cdEmpresa
	 * @return String
	 */	
	public String buscaCodigosLocalizacoesVirtuaisArlei(Integer cdEmpresa){

		// Collects the codes of the company's locations whose name contains VIRTUAL.
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append(" select loes.cdLocalizacaoEstoque ");
		hql.append(" from LocalizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");

		params.add(cdEmpresa);
		
		hql.append(" and loes.nmLocalizacaoEstoque like '%VIRTUAL%' ");
			
		List<String> localizacoes = this.dao.query(hql.toString(), params.toArray());		

		StringBuilder cds = new StringBuilder();
		if (CollectionsUtil.isNotEmpty(localizacoes)) {
			for (String cdLocalizacao : localizacoes) {
				// Each code is followed by a comma, so two matches give "V1,V2," and no match
				// gives an empty string.
				cds.append(cdLocalizacao).append(",");
			}
		}
		return cds.toString();
		
	}	

	/**
	 * @param cdLocalizacaoEstoque
	 * @param empresa
	 * @return
	 */
	public LocalizacaoEstoque getByCdIntegracao(String cdLocalizacaoEstoque, Empresa empresa) {
		// Despite the parameter name, the code is matched against cdDepositoCliente within the
		// given company.
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select loes ");
		hql.append(" from LocalizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append(" and loes.cdDepositoCliente = :cdDepositoCliente ");
		parameters.put("cdDepositoCliente", cdLocalizacaoEstoque);

		List<LocalizacaoEstoque> result = this.dao.namedQuery(hql.toString(), parameters);

		// More than one match raises a BusinessRuleException naming the code. Exactly one match is
		// returned with its associations initialized. No match returns null.
		if (result.size() > 1)
			throw new BusinessRuleException(
					"Multiplas localizacoes cadastradas com o codigo integracao " + cdLocalizacaoEstoque);
		else if (result.size() == 1) {
			LocalizacaoEstoque localizacaoEstoque = result.get(0);
			
			if (localizacaoEstoque != null) {
				this.dao.initialize(localizacaoEstoque.getLocalizacaoOrigem());
				this.dao.initialize(localizacaoEstoque.getFaseValorizacao());
				this.dao.initialize(localizacaoEstoque.getEmpresa());
				this.dao.initialize(localizacaoEstoque.getDeposito());
				this.dao.initialize(localizacaoEstoque.getProprietarioPortador());
			}
			return localizacaoEstoque;
		} else {
			return null;
		}
	}

	public List<String> getCdsEstruturaEditadoByCd(String cdsLocalizacoes) {
		
		// For each location in the code range, returns a pattern for use with like. An analytic
		// location gives its cdEstruturaEditado as it is. A synthetic one gets '%' appended, for
		// example "01.02" becomes "01.02%", which covers its descendants.
		HQLBuilder hql = new HQLBuilder();		
		
		hql.append(" select CASE WHEN loes.dmAnaliticoSintetico = 'A' THEN loes.cdEstruturaEditado "
								+ "ELSE (loes.cdEstruturaEditado||'%') END ");
		hql.append(" from LocalizacaoEstoque as loes ");
		hql.append(" where ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("loes.cdLocalizacaoEstoque", cdsLocalizacoes, false);
		// Unlike the other range queries, there is no "1=1" here. The parsed condition follows
		// "where" directly.
		hql.append(parser.hql());
		
		List<String> cds = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		return cds;
		
	}	

}
