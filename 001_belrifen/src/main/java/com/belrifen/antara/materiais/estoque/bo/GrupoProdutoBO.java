/*
 * Loads, queries, saves and deletes product groups, which form a tree in which each group may
 * point to an origin group and hold child groups. Groups whose dmAnaliticoSintetico is "S" (or
 * whose isSintetico() is true) are expanded into the leaf groups beneath them. Range strings of
 * codes are parsed by HQLRangeParser, and geraIDs/getCdsAnaliticos turn them into the codes of
 * those leaves. Saving such a group first rewrites the characteristics of its whole stored subtree
 * and then merges it. The demonstrativo queries walk upward from a set of codes to every ancestor,
 * and the count queries answer yes/no checks before changes.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;

public class GrupoProdutoBO extends BOTemplate {

	/**
	 * Injected validator that save consults; when it rejects a group, nothing is written.
	 */
	@Resource
	protected GrupoProdutoValidator grupoProdutoValidator;

	/**
	 * Carrega via identificador primario.
	 * 
	 * @param id
	 * @return objeto GrupoProduto 
	 * @throws PersistenceMechanismException
	 */
	public GrupoProduto get(Integer id) throws PersistenceMechanismException {
		// Each association touched below is initialized through dao.initialize, so the caller gets
		// the group with its related objects already loaded.
		GrupoProduto result = this.dao.load(GrupoProduto.class,
				id);

		initializeCaracteristicas(result);

		this.dao.initialize(result.getLocalizacaoEstoque());
		this.dao.initialize(result.getGrupoEstoque());

		if (result.getMetodoValorizacao() != null) {
			this.dao.initialize(result.getMetodoValorizacao());
			this.dao.initialize(result.getMetodoValorizacao()
					.getFaseValorizacao());
		}
		
		// Every per-company row gets its ledger account, plan type, valuation phase and company
		// loaded; an empty or null list skips the loop.
		if (CollectionsUtil.isNotEmpty(result.getGrupoProdutoEmpresas())) {
			for (GrupoProdutoEmpresa grupoProdutoEmpresa : result.getGrupoProdutoEmpresas()) {
				this.dao.initialize(grupoProdutoEmpresa.getContaContabil());
				this.dao.initialize(grupoProdutoEmpresa.getTipoPlano());
				this.dao.initialize(grupoProdutoEmpresa.getFaseValorizacao());
				this.dao.initialize(grupoProdutoEmpresa.getEmpresa());
			}
		}

		// The origin (parent) group is loaded together with its own characteristics, but not its
		// per-company rows.
		if (result.getGrupoProdutoOrigem() != null) {
			this.dao.initialize(result.getGrupoProdutoOrigem());
			initializeCaracteristicas(result.getGrupoProdutoOrigem());

			if (result.getMetodoValorizacao() != null) {
				this.dao.initialize(result.getMetodoValorizacao()
						.getFaseValorizacao());
			}
		}

	
		return result;
	}

	/**
	 * Looks up each code one at a time with getGrupoProdutoByCd and keeps the input order. A code
	 * with no group adds a null entry, which getIdsGruposProdutosAnaliticosESinteticos later
	 * strips out.
	 */
	@SuppressWarnings("rawtypes")
	public List<GrupoProduto> getGruposFromCdGrupo(
			Collection<Integer> cdsGruposProdutos) {
		List<GrupoProduto> result = new ArrayList<GrupoProduto>();

		for (Iterator iterator = cdsGruposProdutos.iterator(); iterator
				.hasNext();) {
			Integer cdGrupo = (Integer) iterator.next();
			result.add(getGrupoProdutoByCd(cdGrupo));
		}
		return result;
	}

	/**
	 * Executa um HQL que retorna a lista de GrupoProduto das faixas
	 * informadas.
	 */
	public List<GrupoProduto> getListaGruposProdutos(String idsGrupos) {
		// The params list stays empty, because the range condition is written into the HQL text by
		// the parser.
		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<Object>();

		hql.append(" select grupo from GrupoProduto as grupo ");
		hql.append(" where 1 = 1 ");

		// The range is first expanded by geraIDs, so a synthetic group in the filter is replaced
		// by its leaf groups before the cdGrupoProduto condition is built; a null or empty filter
		// returns every group.
		if (idsGrupos != null && !"".equals(idsGrupos)) {
			HQLRangeParser parser = new HQLRangeParser();
			String strGruposProdutos = geraIDs(idsGrupos);
			parser.parse("grupo.cdGrupoProduto", strGruposProdutos, true);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		List<GrupoProduto> result = this.dao.query(hql.toString(),
				params.toArray());
		if (result != null) {
			for (Iterator it = result.iterator(); it.hasNext();) {
				GrupoProduto grupoProduto = (GrupoProduto) it.next();
				dao.initialize(grupoProduto.getGrupoProdutoOrigem());
			}
		}
		return result;
	}

	/**
	 * Same range handling as getListaGruposProdutos, plus optional equality filters on situation
	 * and dmAnaliticoSintetico taken from the example; a null field on the example adds no
	 * condition.
	 */
	@SuppressWarnings("unchecked")
	public List<GrupoProduto> getGrupoProdutoParaVinculoSugestaoContabil(
			GrupoProduto example, String cdGruposProdutos) {
		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<Object>();

		hql.append(" select grupo from GrupoProduto as grupo ");
		hql.append(" where 1 = 1 ");

		if (example.getDmSituacao() != null) {
			hql.append(" and grupo.dmSituacao = ? ");
			params.add(example.getDmSituacao());
		}

		if (example.getDmAnaliticoSintetico() != null) {
			hql.append(" and grupo.dmAnaliticoSintetico = ? ");
			params.add(example.getDmAnaliticoSintetico());
		}

		if (cdGruposProdutos != null && !"".equals(cdGruposProdutos)) {
			HQLRangeParser parser = new HQLRangeParser();
			String strGruposProdutos = geraIDs(cdGruposProdutos);
			parser.parse("grupo.cdGrupoProduto", strGruposProdutos, true);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		List<GrupoProduto> result = this.dao.query(hql.toString(),
				params.toArray());
		if (result != null) {
			for (Iterator it = result.iterator(); it.hasNext();) {
				GrupoProduto grupoProduto = (GrupoProduto) it.next();
				dao.initialize(grupoProduto.getGrupoProdutoOrigem());
			}
		}
		return result;
	}

	/**
	 * Returns null when no group has the code; initializeCaracteristicas accepts that null.
	 */
	public GrupoProduto getGrupoProdutoByCd(Integer cdGrupoProduto) {
		String hql = "select grupo from GrupoProduto as grupo where grupo.cdGrupoProduto = ? ";
		GrupoProduto result = (GrupoProduto) this.dao.uniqueResult(hql,
				new Object[] { cdGrupoProduto });

		initializeCaracteristicas(result);

		return result;
	}

	/**
	 * Loads each characteristic and the language of each of its translations; a null group or an
	 * empty characteristic list does nothing.
	 */
	private void initializeCaracteristicas(GrupoProduto grupoProduto) {
		if ((grupoProduto != null)
				&& CollectionsUtil.isNotEmpty(grupoProduto.getCaracteristicas()))
			for (Caracteristica carac : grupoProduto.getCaracteristicas()) {
			
				this.dao.initialize(carac);
				if (CollectionsUtil.isNotEmpty(carac
						.getCaracteristicasIdiomas())) {
					for (CaracteristicaIdioma caracteristicaIdioma : carac
							.getCaracteristicasIdiomas()) {
						this.dao.initialize(caracteristicaIdioma.getIdioma());
					}

				}
			}
	}

	public GrupoProduto getGrupoProdutoByCdEstrutura(String cdEstrutura) {
		String hql = "select grupo from GrupoProduto as grupo where grupo.cdEstrutura = ? ";
		GrupoProduto result = (GrupoProduto) this.dao.uniqueResult(hql,
				new Object[] { cdEstrutura });

		initializeCaracteristicas(result);

		return result;
	}

	/**
	 * The string array passed to queryByExample names cdEstrutura; each result then has its origin
	 * group initialized.
	 */
	@SuppressWarnings("unchecked")
	public List<GrupoProduto> queryByExample(GrupoProduto example)
			throws PersistenceMechanismException {
		List<GrupoProduto> list = dao.queryByExample(GrupoProduto.class,
				example, new String[] { "cdEstrutura" });

		for (GrupoProduto grupoProduto : list) {
			dao.initialize(grupoProduto.getGrupoProdutoOrigem());
		}

		return list;
	}

	/**
	 * True when at least one stored group already has this edited structure code; a null count is
	 * treated as false.
	 */
	public boolean codigoCadastrado(String cdEstruturaEditado)
			throws AntaraException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList();

		hql.append("select count(grpr) from GrupoProduto as grpr ");
		hql.append("where grpr.cdEstruturaEditado = ? ");
		params.add(cdEstruturaEditado);

		Number result = (Number) this.dao.uniqueResult(hql.toString(),
				params.toArray());
		if (result != null && result.longValue() > 0L) {
			return true;
		}
		return false;
	}

	/**
	 * Reads only the flag column of the group. When no group has the code, or the flag is not
	 * SimNao.SIM, the answer is false.
	 */
	public boolean grupoProdutoUtilizaCustoPorLocalizacao(
			Integer cdGrupoProduto) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select grpr.dmCustoPorLocalizacao ");
		hql.append(" from GrupoProduto grpr ");
		hql.append(" where grpr.cdGrupoProduto = :cdGrupoProduto ",
				cdGrupoProduto);

		SimNao dmCustoPorLocalizacao = (SimNao) dao.uniqueNamedQuery(
				hql.toString(), hql.toNamedParameters());
		return SimNao.SIM.equals(dmCustoPorLocalizacao);
	}

	/**
	 * Counts the stored row with the same code whose flag differs from the object's, so 1 means
	 * the in-memory value changed. By SQL rules a null on either side matches no row, so the
	 * answer is then false.
	 */
	public boolean grupoProdutoAlterouDmCustoPorLocalizacao(
			GrupoProduto grupoProduto) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select count(grpr) ");
		hql.append(" from GrupoProduto grpr ");
		hql.append(" where grpr.cdGrupoProduto = :cdGrupoProduto ",
				grupoProduto.getCdGrupoProduto());
		hql.append("   and grpr.dmCustoPorLocalizacao <> :dmCustoPorLocalizacao",
				grupoProduto.getDmCustoPorLocalizacao());

		Number count = (Number) dao.uniqueNamedQuery(hql.toString(),
				hql.toNamedParameters());

		return count != null && count.longValue() > 0L;
	}

	/**
	 * An invalid group is returned as given, unsaved. AntaraException passes through unchanged,
	 * and any other exception is wrapped in SystemException. Characteristics are pushed down the
	 * tree before the merge, and the merged instance is what the caller should keep.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "GrupoProdutoBO", methodAlias = "save")
	public GrupoProduto save(GrupoProduto grupoProduto) throws AntaraException {
		try {
			if (!grupoProdutoValidator.isValid(grupoProduto)) {
				return grupoProduto;
			}

			atualizaDetalhes(grupoProduto, grupoProduto.getCaracteristicas());
			return (GrupoProduto) this.dao.merge(grupoProduto);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Calls save directly on this object under its own REQUIRED transaction annotation.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public GrupoProduto saveNoAspect(GrupoProduto grupoProduto)
			throws AntaraException {
		return save(grupoProduto);
	}

	/**
	 * Runs only for "S" groups that are already stored (code not null); new groups and other
	 * groups go straight to the merge.
	 */
	private void atualizaDetalhes(GrupoProduto grupoProduto,
			List<Caracteristica> caracteristicasNovas) throws AntaraException {
		if ("S".equals(grupoProduto.getDmAnaliticoSintetico())
				&& grupoProduto.getCdGrupoProduto() != null) {

			// Reloads the stored group, so the tree that is rewritten is the one in the database,
			// not the incoming object.
			GrupoProduto grupoProd = get(grupoProduto.getCdGrupoProduto());
			// Copy needed: passing the stored group's own list to removeAll would empty it during
			// the first call, and the children would then have nothing removed.
			List<Caracteristica> caracteristicas = new ArrayList<Caracteristica>();
			caracteristicas.addAll(grupoProd.getCaracteristicas());

			// The stored group's current characteristics are removed from it and from every
			// descendant, then the incoming list is added to all of them. Characteristics that
			// only a child held are left in place.
			removeDetalhesAntigos(grupoProd, caracteristicas);
			adicionaDetalhesNovos(grupoProd, caracteristicasNovas);

			// Flushes the subtree changes and copies the stored group's dataStamp onto the
			// incoming object, so the merge in save carries the stamp the stored row has after
			// this flush.
			this.dao.flush();
			grupoProduto.setDataStamp(grupoProd.getDataStamp());
		}
	}

	/**
	 * Walks the whole subtree depth-first and saves each child after its own descendants have been
	 * processed.
	 */
	private void removeDetalhesAntigos(GrupoProduto grupoProduto,
			List<Caracteristica> caracteristicasAntigas) throws AntaraException {
		if (grupoProduto != null) {

			grupoProduto.getCaracteristicas().removeAll(caracteristicasAntigas);

			for (GrupoProduto grupoProdutoFilho : grupoProduto
					.getGrupoProdutoFilhos()) {
				removeDetalhesAntigos(grupoProdutoFilho,
						caracteristicasAntigas);
				this.dao.save(grupoProdutoFilho);
			}
		}
	}

	/**
	 * Adds only characteristics the group does not already contain (by the list's contains), so
	 * repeated saves do not duplicate entries.
	 */
	private void adicionaDetalhesNovos(GrupoProduto grupoProduto,
			List<Caracteristica> caracteristicasNovas) throws AntaraException {
		if (grupoProduto != null) {
			for (Caracteristica caracteristica : caracteristicasNovas) {
				if (!grupoProduto.getCaracteristicas().contains(caracteristica)) {
					grupoProduto.getCaracteristicas().add(caracteristica);
				}

			}

			for (GrupoProduto grupoProdutoFilho : grupoProduto
					.getGrupoProdutoFilhos()) {
				adicionaDetalhesNovos(grupoProdutoFilho, caracteristicasNovas);
				this.dao.save(grupoProdutoFilho);
			}
		}
	}

	/**
	 * Expands a code range string into the string of analytical leaf codes; see getCdsAnaliticos.
	 */
	public String geraIDs(String valorGrupoProduto) throws AntaraException {

		return getCdsAnaliticos(valorGrupoProduto);
	}

	/**
	 * Pads each dot-separated segment to three digits and then pads the end with zeros up to len.
	 * Example: "1.2.3" with len 12 becomes "001" + "002" + "003" + "000" = "001002003000". A
	 * single character and "10" are special-cased to fixed 12-character results ("5" gives
	 * "005000000000") and ignore len. Segments longer than three digits are kept as they are, and
	 * a result longer than len is not cut.
	 */
	public static String preencherComZeros(String strValor, int len) {
		String strSemPonto = "";
		String temp = "";
		StringBuffer sb = new StringBuffer();
		StringBuffer sbAuxiliar = new StringBuffer();
		int count = 0;
		if (strValor.length() == 1) {
			strSemPonto = "00" + strValor + "000000000";
		} else if ("10".equals(strValor)) {
			strSemPonto = "0" + strValor + "000000000";
		} else {
			for (; count < strValor.length(); count++) {
				if (strValor.charAt(count) != '.') {
					temp = temp + strValor.charAt(count);
				} else {
					for (int nZeros = 0; nZeros < 3 - temp.length(); nZeros++) {
						sbAuxiliar.insert(nZeros, "0");
					}
					sb.append(sbAuxiliar.toString() + temp);
					temp = "";
					sbAuxiliar = new StringBuffer();
				}

			}

			// count always equals the length after the loop, so the last segment, which has no
			// trailing dot, is always padded and appended here.
			if (count == strValor.length()) {
				for (int nZeros = 0; nZeros < 3 - temp.length(); nZeros++) {
					sbAuxiliar.insert(nZeros, "0");
				}
				sb.append(sbAuxiliar.toString() + temp);
				sbAuxiliar = new StringBuffer();
				temp = "";
			}
			// The bound is recomputed each pass, but sb does not change inside the loop, so
			// exactly len minus the current length zeros are added, or none when that is not
			// positive.
			for (int i = 0; i < len - sb.length(); i++) {
				temp = temp + "0";
			}
			sb.append(temp);
			strSemPonto = sb.toString();
		}
		return strSemPonto;
	}

	/**
	 * Loads the root, initializes its subtree, and returns geraIDs of the root code, that is, the
	 * codes of its analytical leaves.
	 */
	@SuppressWarnings("rawtypes")
	public String getInitializedTree(GrupoProduto grupoProdutoRoot) {
		final GrupoProduto grupoProduto = this.dao.load(
				GrupoProduto.class, grupoProdutoRoot.getCdGrupoProduto());
		initializeTree(grupoProduto);
		return geraIDs(grupoProduto.getCdGrupoProduto().toString());
	}

	/**
	 * Collects the codes of non-"S" descendants, recursing through "S" children. The root's own
	 * code is never included, so a root without children yields an empty list.
	 */
	@SuppressWarnings({ "static-access" })
	public List<Integer> getTree(final GrupoProduto grupoProdutoRoot) {
		final List<Integer> treeString = new ArrayList();

		List<GrupoProduto> queried = grupoProdutoRoot.getGrupoProdutoFilhos();

		if ((queried != null) && (queried.size() > 0)) {
			for (GrupoProduto grupoProduto : queried) {
				if ("S".equals(grupoProduto.getDmAnaliticoSintetico())) {
					treeString.addAll(getTree(grupoProduto));
				} else {
					treeString.add(grupoProduto.getCdGrupoProduto());
				}

			}

		}

		return treeString;
	}

	/**
	 * Mirrors getTree: "S" children are descended into and other children are initialized as
	 * leaves.
	 */
	public void initializeTree(GrupoProduto grupoProdutoRoot) {
		dao.initialize(grupoProdutoRoot);

		List<GrupoProduto> queried = grupoProdutoRoot.getGrupoProdutoFilhos();

		if ((queried != null) && (queried.size() > 0))
			for (GrupoProduto grupoProduto : queried)
				if ("S".equals(grupoProduto.getDmAnaliticoSintetico()))
					initializeTree(grupoProduto);
				else
					dao.initialize(grupoProduto);
	}

	public List<GrupoProduto> findAll() throws AntaraException {
		List<GrupoProduto> gruposProdutos = this.dao
				.findAll(GrupoProduto.class);
		return gruposProdutos;
	}

	/**
	 * Starting point of the upward walk, with an empty accumulator.
	 */
	public List<DemonstrativoEstoqueGrupoProduto> queryDemonstrativoPais(
			Set<Integer> gruposProdutos) {
		return queryDemonstrativoPais(gruposProdutos,
				new ArrayList<DemonstrativoEstoqueGrupoProduto>());
	}

	/**
	 * Each round selects the distinct parents of the current codes, adds them to pais, and repeats
	 * with the parents' codes until a round finds none. Example: 7 → 3 → 1 first yields row 3
	 * (origin 1), then row 1 (origin null through the left join), then nothing for {1}. The input
	 * groups themselves are not included.
	 */
	public List<DemonstrativoEstoqueGrupoProduto> queryDemonstrativoPais(
			Set<Integer> gruposProdutos,
			List<DemonstrativoEstoqueGrupoProduto> pais) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append(" select grpo.cdGrupoProduto as cdGrupoProduto, ");
		hql.append("	    grpo.nmGrupoProduto as nmGrupoProduto, ");
		hql.append("	    grpo.dmAnaliticoSintetico as dmAnaliticoSintetico, ");
		hql.append("	    grpo1.cdGrupoProduto as cdGrupoProdutoOrigem ");
		hql.append(" from GrupoProduto as grpr ");
		hql.append(" inner join grpr.grupoProdutoOrigem as grpo ");
		hql.append(" left join grpo.grupoProdutoOrigem as grpo1 ");
		hql.append(" where grpr.cdGrupoProduto in(:cds) ");
		params.put("cds", gruposProdutos);

		hql.append(" group by grpo.cdGrupoProduto, grpo.nmGrupoProduto, grpo.dmAnaliticoSintetico, grpo1.cdGrupoProduto ");

		List<DemonstrativoEstoqueGrupoProduto> result = this.dao
				.namedQuery(DemonstrativoEstoqueGrupoProduto.class,
						hql.toString(), params);

		if ((result != null) && (result.size() > 0)) {
			pais.addAll(result);
			gruposProdutos = getCds(result);

			return queryDemonstrativoPais(gruposProdutos, pais);
		}
		// Duplicates reached through several branches are dropped by the bean's equals/hashCode;
		// the resulting order is not defined.
		return new ArrayList<DemonstrativoEstoqueGrupoProduto>(new HashSet(pais));
	}

	/**
	 * One row per requested group with its parent's code; the left join keeps root groups with a
	 * null parent.
	 */
	public List<DemonstrativoEstoqueGrupoProduto> queryDemonstrativo(
			Set<Integer> gruposProdutos) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append(" select grpr.cdGrupoProduto as cdGrupoProduto, ");
		hql.append("	    grpr.nmGrupoProduto as nmGrupoProduto, ");
		hql.append("	    grpr.dmAnaliticoSintetico as dmAnaliticoSintetico, ");
		hql.append("	    grpo.cdGrupoProduto as cdGrupoProdutoOrigem ");
		hql.append(" from GrupoProduto as grpr ");
		hql.append(" left join grpr.grupoProdutoOrigem as grpo ");
		hql.append(" where grpr.cdGrupoProduto in(:cds) ");
		params.put("cds", gruposProdutos);

		hql.append(" group by grpr.cdGrupoProduto, grpr.nmGrupoProduto, grpr.dmAnaliticoSintetico, grpo.cdGrupoProduto ");

		return this.dao.namedQuery(DemonstrativoEstoqueGrupoProduto.class,
				hql.toString(), params);
	}

	/**
	 * Extracts the group codes of the rows, without duplicates.
	 */
	public Set<Integer> getCds(List<DemonstrativoEstoqueGrupoProduto> list) {
		Set<Integer> cds = new HashSet<Integer>();

		for (DemonstrativoEstoqueGrupoProduto bean : list) {
			cds.add(bean.getCdGrupoProduto());
		}

		return cds;
	}
	
	/**
	 * The flush sends the delete within this call, so a database failure such as a referencing row
	 * surfaces here rather than at a later flush.
	 */
	@IntegrationPoint(value = "GrupoProdutoBO", methodAlias = "delete")
	public void delete(GrupoProduto grupoProduto) throws AntaraException {
		this.dao.delete(grupoProduto);
		this.dao.flush();
	}
	
	/**
	 * Unlike the other range queries, the range is converted by geraFaixaPesquisa, not expanded
	 * through geraIDs, before parsing.
	 */
	public List<GrupoProduto> listAllFromRange(String range) {
		StringBuffer hql = new StringBuffer();
		hql.append(" from GrupoProduto as grpr ");
		hql.append(" where 1=1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", geraFaixaPesquisa(range), true);
		hql.append(" and ").append(parser.hql());
		return this.dao.query(hql.toString());
	}
	
	/**
	 * Comma-separated pieces that are not purely digits (including ones with spaces) are skipped.
	 * A blank input returns an empty immutable list.
	 */
	public List<Integer> getIdsGruposProdutosAnaliticosESinteticos(String cdsGruposProdutos) {
		if (StringUtils.isNotBlank(cdsGruposProdutos)) {
			cdsGruposProdutos = geraFaixaPesquisa(cdsGruposProdutos);
			Set<Integer> setCdsGruposProdutos = new HashSet<Integer>();
			for (String cdGrupoProduto : cdsGruposProdutos.split(",")) {
				if (StringUtils.isNotEmpty(cdGrupoProduto) && StringUtils.isNumeric(cdGrupoProduto)) {
					setCdsGruposProdutos.add(Integer.parseInt(cdGrupoProduto.trim()));
				}
			}
			return getIdsGruposProdutosAnaliticosESinteticos(setCdsGruposProdutos);
		}
		
		return Collections.emptyList();
	}
	
	/**
	 * Returns the given codes plus every group whose edited structure code starts with a given
	 * group's code followed by a dot. Example: code 5 with edited code "01.02" gives "where 1=1
	 * and ( grpr.cdEstruturaEditado like '01.02.%' or <range on 5> )".
	 */
	public List<Integer> getIdsGruposProdutosAnaliticosESinteticos(Set<Integer> cdsGruposProdutos) {
		List<GrupoProduto> gruposProdutos = getGruposFromCdGrupo(cdsGruposProdutos);
		// Drops null entries from codes that matched no group.
		gruposProdutos.removeAll(Collections.singleton(null));
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select grpr.cdGrupoProduto ");
		hql.append(" from GrupoProduto grpr ");
		hql.append(" where 1=1 ");
		
		if (CollectionsUtil.isNotEmpty(gruposProdutos)) {
			hql.append(" and ( ");
			Iterator<GrupoProduto> iterator = gruposProdutos.iterator();
			while (iterator.hasNext()) {
				GrupoProduto grupoProduto = iterator.next();
				hql.append("   grpr.cdEstruturaEditado like ? ");
				params.add(grupoProduto.getCdEstruturaEditado() + ".%");
				
				if (iterator.hasNext()) {
					hql.append(" or ");
				}
			}
			
			if (CollectionsUtil.isEmpty(cdsGruposProdutos)) {
				hql.append(" ) ");
			}
		}
		
		// When groups were found, the range condition is OR-ed in and closes the parenthesis
		// opened above; otherwise it is AND-ed on its own.
		if (CollectionsUtil.isNotEmpty(cdsGruposProdutos)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", cdsGruposProdutos, true);
			if (CollectionsUtil.isNotEmpty(gruposProdutos)) {
				hql.append(" or ").append(parser.hql()).append(" ) ");
			} else {
				hql.append(" and ( ").append(parser.hql()).append(" ) ");
			}
		}
		
		
		
		return this.dao.query(hql.toString(), params.toArray());
	}
	
	/**
	 * True when no product belongs to the group, so the group has none.
	 */
	public Boolean getProdutosGrupo(GrupoProduto grupoProduto) { 
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select count(prod) ");
		hql.append(" from Produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" where grpr.cdGrupoProduto = ? ");
		
		params.add(grupoProduto.getCdGrupoProduto());
		Long qtProdutos = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return qtProdutos == 0;
	}
	
	/**
	 * True when no PEPS lot movement exists for any product of the group.
	 */
	public boolean validaMovimentosPeps(GrupoProduto grupoProduto) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(mlpe) ");
		hql.append(" from MovimentoLotePeps as mlpe ");
		hql.append(" inner join mlpe.loteEntradaPeps as lepe ");
		hql.append(" inner join lepe.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" where grpr.cdGrupoProduto = ? ");

		params.add(grupoProduto.getCdGrupoProduto());
		Long qtMovimentos = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return qtMovimentos == 0;
	}
	
	/**
	 * With a blank second integration code, the search is limited to groups at nrNivel 1.
	 */
	public GrupoProduto getByCdIntegracao(String cdIntegracao, String cdIntegracao2) {
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoProduto.class);
		criteria.add(Restrictions.eq("cdIntegracao", cdIntegracao));
		if (StringUtils.isNotBlank(cdIntegracao2)) {
			criteria.add(Restrictions.eq("cdIntegracao2", cdIntegracao2));
		} else {
			criteria.add(Restrictions.eq("nrNivel", 1));
		}
		
		GrupoProduto grupoProduto = (GrupoProduto) dao.uniqueResultByDetachedCriteria(criteria);
		
		if (grupoProduto != null) {
			dao.initialize(grupoProduto.getGrupoProdutoOrigem());
			dao.initialize(grupoProduto.getCaracteristicas());
			dao.initialize(grupoProduto.getGrupoProdutoOrigem());
		}
		
		return grupoProduto;
	}

	/**
	 * Reads the groups in the range, replaces synthetic ones by their descendants until only
	 * non-synthetic groups remain, and formats their codes. Any failure becomes
	 * BusinessRuleException with the shown message key.
	 */
	public String getCdsAnaliticos(String cdsGruposProdutosFilter) {
		try {
			List<GrupoProduto> grupos = getGruposByCds(cdsGruposProdutosFilter);

			List<GrupoProduto> treeGrupos = avaliaGrupos(grupos);

			return MultiSelectionHelper.createStringCds(treeGrupos);
		} catch (Exception e) {
			throw new BusinessRuleException("DADOS_DE_GRUPO_PRODUTO_NAO_ENCONTRADOS_PARA_GERAR_FILTRO", true);
		}
	}

	/**
	 * Recursion depth follows the tree depth; a synthetic group with no children adds nothing.
	 */
	private List<GrupoProduto> avaliaGrupos(List<GrupoProduto> grupos) {
		List<GrupoProduto> gruposNew = new ArrayList<GrupoProduto>();

		for (GrupoProduto grupoProduto : grupos) {
			if (grupoProduto.isSintetico()) {
				List<GrupoProduto> result = getGruposByCdsGruposProdutosOrigens(grupoProduto
						.getCdGrupoProduto().toString());

				gruposNew.addAll(avaliaGrupos(result));
			} else {
				gruposNew.add(grupoProduto);
			}
		}

		return gruposNew;
	}

	private List<GrupoProduto> getGruposByCds(String cds) {
		StringBuffer hql = new StringBuffer();
		hql.append("select grpr ");
		hql.append("from GrupoProduto as grpr ");

		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("grpr.cdGrupoProduto", cds, true);
		hql.append("where ").append(parser.hql());

		return this.dao.query(hql.toString());
	}

	/**
	 * Selects the children of the given origin codes; the inner join leaves out groups without an
	 * origin.
	 */
	private List<GrupoProduto> getGruposByCdsGruposProdutosOrigens(String cds) {
		StringBuffer hql = new StringBuffer();

		hql.append("select grpr ");
		hql.append("from GrupoProduto as grpr ");
		hql.append("join grpr.grupoProdutoOrigem as gpor ");

		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("gpor.cdGrupoProduto", cds, true);

		hql.append("where ").append(parser.hql());

		return this.dao.query(hql.toString());
	}
	
	/**
	 * Counts movements of the group's products with dmSituacao 'N' and dmAtualizaValor 'S'.
	 */
	public boolean existeMovimentoEstoqueParaGrupProduto(Integer cdGrupoProduto) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select count(moes) ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaValor = 'S' ");
		hql.append(" and prod.grupoProduto.cdGrupoProduto = :cdGrupoProduto ", cdGrupoProduto);
		
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return count > 0;
	}
	
	/**
	 * True when the group's tipoCustoMedio is 'B'.
	 */
	public boolean custoMedioPorBatch(Integer cdGrupoProduto) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(grpr) ");
		hql.append("from GrupoProduto grpr ");
		hql.append("where grpr.tipoCustoMedio = 'B' ");
		hql.append("and grpr.cdGrupoProduto = :cdGrupoProduto ", cdGrupoProduto);
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return count > 0;
	}
	
}
