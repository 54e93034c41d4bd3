/*
 * Reads and writes PalletMedidora records and their PalletMedidoraItem rows through the shared
 * DaoManager. Query methods build HQL or by-example searches, then pass each result through
 * initialize or initializeItem so that associations such as the machine, generated volume,
 * production order and product are loaded while the session is open. Item searches centre on the
 * dmEfetivado and dmSucessoProcessamento flags, which tell pending items apart from applied ones.
 * Unlinking from an EncerramentoOP clears the item links first and only then deletes the
 * VolumePele rows those items pointed to.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.bo.ParametroIntegracaoBO;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraQueryFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.OrdemProducaoPorPalletMedidoraDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraRepository
public class PalletMedidoraDAO {

	@Resource
	protected DaoManager dao;

	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	@Resource
	protected ParametroIntegracaoBO parametroIntegracaoBO;
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Before saving, a generated volume that has no numbering line gets the one set in the
	 * integration parameters of that volume's company; a volume that already has one keeps it, and
	 * pallets without a volume are saved unchanged.
	 */
	@AntaraTransactional
	public void save(PalletMedidora bean) {
		Volume volumeGerado = bean.getVolumeGerado();
		if (volumeGerado != null && volumeGerado.getLinhaNumeracaoVolume() == null) {
			ParametroIntegracao parametroIntegracao = parametroIntegracaoBO.getParametroIntegracao(bean.getVolumeGerado().getEmpresa(), true);
			volumeGerado.setLinhaNumeracaoVolume(parametroIntegracao.getLinhaNumeracaoVolumeEncerramentosBlueWare());
		}
		dao.save(bean);
	}

	@AntaraTransactional
	public void saveAll(List<PalletMedidora> palletsMedidoras) {
		// Going through save for each pallet gives every pallet the same numbering-line default;
		// an empty list saves nothing.
		for (PalletMedidora palletMedidora : palletsMedidoras) {
			this.save(palletMedidora);
		}
	}

	@AntaraTransactional
	public void saveItem(PalletMedidoraItem bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(PalletMedidora bean) {
		dao.delete(bean);
	}

	@AntaraTransactional
	public void delete(PalletMedidoraItem bean) {
		dao.delete(bean);
	}

	/**
	 * With initializeItens false, only the pallet's own associations are loaded and its item list
	 * is not walked.
	 */
	public PalletMedidora get(Integer id, boolean initializeItens) {
		PalletMedidora queryResult = dao.load(PalletMedidora.class, id);
		initialize(queryResult, initializeItens);
		return queryResult;
	}

	public List<PalletMedidora> queryByExample(PalletMedidora example) {
		// This overload always initializes the items as well.
		return queryByExample(example, true);
	}

	public List<PalletMedidora> queryByExample(PalletMedidora example, Boolean initializeItens) {
		// Results come newest id first because of the idPalletMedidora desc ordering.
		List<PalletMedidora> queryResult = dao.queryByExample(PalletMedidora.class, example, "idPalletMedidora desc");
		for (PalletMedidora palletMedidora : queryResult) {
			initialize(palletMedidora, initializeItens);
		}
		return queryResult;
	}

	public List<PalletMedidora> queryByPalletMedidoraFilter(PalletMedidoraQueryFilter palletMedidoraFilter, LocalDate dtAberturaInicial, LocalDate dtAberturaFinal, Boolean initializeItens) {
		// Clearing dtPallet keeps the example's own date out of the example-based condition, so
		// dates are filtered only by the two range arguments below.
		palletMedidoraFilter.getPalletMedidora().setDtPallet(null);
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// The query runs over items joined to their pallet, so a pallet with three items would
		// come back three times without distinct.
		hql.append(" select distinct pame ");
		hql.append(" from PalletMedidoraItem as pami ");
		hql.append(" inner join pami.palletMedidora pame ");

		if (palletMedidoraFilter.getPalletMedidora() != null) {
			// The date and item conditions below are appended with "and" after the where clause
			// built here.
			hql.append(dao.createWhere(PalletMedidora.class, palletMedidoraFilter.getPalletMedidora(), "pame", params));
		}
		// Both dates give an inclusive between, for example 2 and 5 matching days 2 through 5; a
		// lone start date or a lone end date matches only that exact day.
		if (dtAberturaInicial != null) {
			params.add(dtAberturaInicial);
			if (dtAberturaFinal != null) {
				hql.append(" and pame.dtPallet between ? and ? ");
				params.add(dtAberturaFinal);
			} else {
				hql.append(" and pame.dtPallet = ? ");
			}
		} else {
			if (dtAberturaFinal != null) {
				hql.append(" and pame.dtPallet = ? ");
				params.add(dtAberturaFinal);
			}
		}
		// The item example goes into a subquery on item ids, so its generated where clause can use
		// its own alias; the pallet is returned when any one of its items matches.
		if (palletMedidoraFilter.getPalletMedidoraItem() != null) {
			hql.append(" and pami.idPalletMedidoraItem in ( ");
			hql.append(" select pami2.idPalletMedidoraItem from PalletMedidoraItem as pami2 ");
			hql.append(dao.createWhere(PalletMedidoraItem.class, palletMedidoraFilter.getPalletMedidoraItem(), "pami2", params));
			hql.append(" ) ");
		}
		List<PalletMedidora> queryResult = dao.query(hql.toString(), params.toArray());
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			for (PalletMedidora palletMedidora : queryResult) {
				this.initialize(palletMedidora, initializeItens);
			}
		}

		return queryResult;
	}

	/**
	 * Loads the pallet's lazy associations, and each item's when asked, so callers can read them
	 * after the query returns.
	 */
	private void initialize(PalletMedidora palletMedidora, boolean initializeItens) {
		dao.initialize(palletMedidora.getMedidora());
		dao.initialize(palletMedidora.getModeloClassificacao());
		dao.initialize(palletMedidora.getProdutoMateriaPrima());
		if (palletMedidora.getVolumeGerado() != null) {
			Volume volumeGerado = palletMedidora.getVolumeGerado();
			dao.initialize(volumeGerado.toFormatedString());
			dao.initialize(volumeGerado.getLinhaNumeracaoVolume());
		}
		// Items are walked only when asked for and the list is not empty.
		if (initializeItens && CollectionsUtil.isNotEmpty(palletMedidora.getItensPalletsMedidora())) {
			for (PalletMedidoraItem item : palletMedidora.getItensPalletsMedidora()) {
				initializeItem(item);
			}
		}
	}

	/**
	 * Besides the item, this reloads its parent pallet's volume and machine and the order's and
	 * product's related data, so a caller holding only the item can reach them; the parent pallet
	 * itself is expected to be non-null.
	 */
	private void initializeItem(PalletMedidoraItem item) {
		dao.initialize(item);
		dao.initialize(item.getPalletMedidora());
		if (item.getPalletMedidora().getVolumeGerado() != null) {
			dao.initialize(item.getPalletMedidora().getVolumeGerado().toFormatedString());
			dao.initialize(item.getPalletMedidora().getVolumeGerado().getLinhaNumeracaoVolume());
		}
		if (item.getPalletMedidora().getMedidora() != null) {
			dao.initialize(item.getPalletMedidora().getMedidora());
		}
		dao.initialize(item.getOrdemProducao());
		// The order's year letter, company, type and product are loaded only when the item has an
		// order.
		if (item.getOrdemProducao() != null) {
			dao.initialize(item.getOrdemProducao().getLetraAno());
			dao.initialize(item.getOrdemProducao().getEmpresa());
			dao.initialize(item.getOrdemProducao().getTipoOrdemProducao());
			dao.initialize(item.getOrdemProducao().getProduto());
		}
		if (item.getProduto() != null) {
			dao.initialize(item.getProduto());
			dao.initialize(item.getProduto().getUnidadeMedida());
			dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
		}
	}

	public PalletMedidora getPalletMedidoraByNrPallet(Long nrPallet) {
		return getPalletMedidoraByNrPallet(nrPallet, null);
	}

	/**
	 * Filtrar por nrPallet e idMaquina
	 */
	public PalletMedidora getPalletMedidoraByNrPallet(Long nrPallet, Integer idMaquina) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select pame ");
		hql.append(" from PalletMedidora as pame ");
		hql.append(" inner join pame.medidora medi ");
		hql.append(" where pame.nrPallet = :nrPallet ", nrPallet);
		hql.appendNullable(" and medi.idMaquina = :idMaquina ", idMaquina);
		// uniqueNamedQuery expects at most one pallet for this number and machine; a match gets
		// its generated volume loaded, and no match returns null.
		PalletMedidora queryResult = (PalletMedidora) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		if (queryResult != null) {
			dao.initialize(queryResult.getVolumeGerado());
			if (queryResult.getVolumeGerado() != null) {
				dao.initialize(queryResult.getVolumeGerado().toFormatedString());
			}
		}
		return queryResult;
	}

	public List<PalletMedidoraItem> queryItensByExample(PalletMedidoraItem example) {
		List<PalletMedidoraItem> queryResult = dao.queryByExample(PalletMedidoraItem.class, example);
		for (PalletMedidoraItem item : queryResult) {
			initializeItem(item);
		}
		return queryResult;
	}

	/**
	 * Same as the one-argument search, but the join to the pallet lets the result also be narrowed
	 * to one machine.
	 */
	public List<PalletMedidoraItem> queryItensByExample(PalletMedidoraItem example, Medidora medidora) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select pami ");
		hql.append(" from PalletMedidoraItem as pami ");
		hql.append(" inner join pami.palletMedidora pame ");
		hql.append(dao.createWhere(PalletMedidoraItem.class, example, "pami", params));
		if (medidora != null) {
			// The machine is compared by idMaquina, so a Medidora object carrying only its id is
			// enough.
			hql.append(" and pame.medidora.idMaquina = ? ");
			params.add(medidora.getIdMaquina());
		}
		List<PalletMedidoraItem> queryResult = dao.query(hql.toString(), params.toArray());
		for (PalletMedidoraItem item : queryResult) {
			initializeItem(item);
		}
		return queryResult;
	}

	/**
	 * True as soon as the order has at least one item that is neither applied nor successfully
	 * processed.
	 */
	public boolean ordemProducaoPossuiPalletMedidoraItemSemSucessoProcessamento(OrdemProducao ordemProducao) {
		return getPalletMedidoraItemSemSucessoProcessamento(ordemProducao, null).size() > 0;
	}

	public List<PalletMedidoraItem> getPalletMedidoraItemSemSucessoProcessamento(OrdemProducao ordemProducao) {
		return getPalletMedidoraItemSemSucessoProcessamento(ordemProducao, null);
	}

	/**
	 * Builds an example with both flags set to NAO for this order and origin order text, and
	 * reuses the by-example item search, so each result is fully initialized.
	 */
	public List<PalletMedidoraItem> getPalletMedidoraItemSemSucessoProcessamento(OrdemProducao ordemProducao, String txOrdemProducaoOrigem) {
		PalletMedidoraItem example = new PalletMedidoraItem();
		example.setOrdemProducao(ordemProducao);
		example.setDmEfetivado(SimNao.NAO);
		example.setDmSucessoProcessamento(SimNao.NAO);
		example.setTxOrdemProducao(txOrdemProducaoOrigem);
		return queryItensByExample(example);
	}

	@AntaraTransactional
	public void desvincularPalletMedidoraItemDoEncerramentoOP(EncerramentoOP encerramentoOP) {
		Set<Integer> idsPalletsMedidorasItens = new HashSet<Integer>();
		Set<Integer> idsVolumesPeles = new HashSet<Integer>();
		getIdsPalletsMedidorasItensEIdsVolumesPelesVinculadosAoEncerramentoOP(encerramentoOP, idsPalletsMedidorasItens, idsVolumesPeles);

		// The update clears each item's volume link before the volumes are deleted below, so no
		// item still points at a VolumePele when it is removed; the items also become pending
		// again with dmEfetivado 'N'.
		if (CollectionsUtil.isNotEmpty(idsPalletsMedidorasItens)) {
			StringBuffer hql = new StringBuffer();
			// The where 1=1 base gives hugeInHQL a where clause to extend with the id restriction.
			hql.append(" update PalletMedidoraItem set itemEncerramentoOP = null, volumePele = null, dmEfetivado = 'N' where 1=1 ");
			HQLUtil.hugeInHQL(new ArrayList<Integer>(idsPalletsMedidorasItens), "idPalletMedidoraItem", hql);
			dao.update(hql.toString());
			// Flushing after each bulk statement sends it to the database before the next step
			// runs.
			dao.flush();
		}

		if (CollectionsUtil.isNotEmpty(idsVolumesPeles)) {
			StringBuffer hql = new StringBuffer();
			hql.append(" delete from VolumePele where 1=1 ");
			HQLUtil.hugeInHQL(new ArrayList<Integer>(idsVolumesPeles), "idVolumePele", hql);
			dao.delete(hql.toString());
			dao.flush();
		}
	}

	/**
	 * Fills the two caller-owned collections instead of returning a value; the caller passes empty
	 * sets.
	 */
	private void getIdsPalletsMedidorasItensEIdsVolumesPelesVinculadosAoEncerramentoOP(EncerramentoOP encerramentoOP, Collection<Integer> idsPalletsMedidorasItens, Set<Integer> idsVolumesPeles) {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select pameit.idPalletMedidoraItem, vope.idVolumePele ");
		hql.append(" from PalletMedidoraItem as pameit ");
		hql.append(" inner join pameit.itemEncerramentoOP as itenop ");
		hql.append(" inner join itenop.encerramentoOP as enop ");
		// The left join keeps items that have no volume; their volume id comes back null and is
		// skipped below.
		hql.append(" left join pameit.volumePele as vope ");
		hql.append(" where enop.idEncerramentoOP = ? ");

		params.add(encerramentoOP.getIdEncerramentoOP());

		List<Object[]> idsPalletsMedidorasItensEIdsVolumesPeles = dao.query(hql.toString(), params.toArray());
		for (Object[] ids : idsPalletsMedidorasItensEIdsVolumesPeles) {
			idsPalletsMedidorasItens.add((Integer) ids[0]);
			if (ids[1] != null) {
				idsVolumesPeles.add((Integer) ids[1]);
			}
		}
	}

	/**
	 * Searches by number only, without a machine filter.
	 */
	public boolean palletExists(Long nrPallet) {
		PalletMedidora pallet = getPalletMedidoraByNrPallet(nrPallet);
		return pallet != null;

	}

	/**
	 * Returns every item still pending, whatever its processing result, each fully initialized.
	 */
	public List<PalletMedidoraItem> queryItensNaoEfetivados() {
		PalletMedidoraItem example = new PalletMedidoraItem();
		example.setDmEfetivado(SimNao.NAO);

		return this.queryItensByExample(example);
	}

	/**
	 * Sums piece and managerial quantities of items that are pending but processed successfully,
	 * one row per production order, origin order text, contract and pair of units, ordered by
	 * order number.
	 */
	public List<OrdemProducaoPorPalletMedidoraDTO> queryOrdensProducaoFromItensNaoEfetivados() {

		StringBuilder hql = new StringBuilder();
		hql.append("select  ");
		hql.append("        orpr as ordemProducao ");
		hql.append("       ,pmit.txOrdemProducao as txOrdemProducaoOrigem");
		hql.append("       ,orpr.nrContrato as nrContrato ");
		hql.append("       ,sum(pmit.qtPele) as qtPrincipal");
		hql.append("       ,sum(pmit.qtGerencial) as qtGerencial");
		hql.append("       ,unme as unidadeMedida ");
		hql.append("       ,unge as unidadeMedidaGer ");
		hql.append(" from PalletMedidoraItem as pmit ");
		hql.append(" inner join pmit.ordemProducao as orpr ");
		hql.append("  left join pmit.produto as prod ");
		hql.append("  left join prod.unidadeMedidaGerencial as unge ");
		hql.append("  left join prod.unidadeMedida as unme ");
		hql.append(" where pmit.dmEfetivado = 'N' and pmit.dmSucessoProcessamento = 'S' ");

		// Selecting whole OrdemProducao and UnidadeMedida entities means every one of their
		// columns must be grouped, which createGroupByForBean lists for each alias.
		hql.append(" group by ").append(this.dao.createGroupByForBean(OrdemProducao.class, "orpr")).append(", " + dao.createGroupByForBean(UnidadeMedida.class, "unme")).append(", " + dao.createGroupByForBean(UnidadeMedida.class, "unge")).append(", pmit.txOrdemProducao ").append(", orpr.nrContrato ");
		hql.append(" order by orpr.nrOrdemProducao ");
		List<OrdemProducaoPorPalletMedidoraDTO> queryResult = dao.query(OrdemProducaoPorPalletMedidoraDTO.class, hql.toString());

		// The order, its product and units, and the row's units are loaded so the DTOs can be used
		// after the query returns; the unit joins are left joins, so those units can be null.
		for (OrdemProducaoPorPalletMedidoraDTO bean : queryResult) {
			OrdemProducao ordemProducao = bean.getOrdemProducao();
			dao.initialize(ordemProducao);
			dao.initialize(ordemProducao.toFormatedString());

			Produto produtoOrdemProducao = ordemProducao.getProduto();
			dao.initialize(produtoOrdemProducao);
			if (produtoOrdemProducao != null) {
				dao.initialize(produtoOrdemProducao.getUnidadeMedida());
				dao.initialize(produtoOrdemProducao.getUnidadeMedidaGerencial());
			}
			dao.initialize(bean.getUnidadeMedida());
			dao.initialize(bean.getUnidadeMedidaGer());

		}
		return queryResult;
	}

	public boolean verificaExistenciaItensNaoEfetivados() {
		StringBuilder hql = new StringBuilder();
		hql.append("select count(pameit) from PalletMedidoraItem as pameit ");
		hql.append("where pameit.dmEfetivado = 'N' ");

		// count returns a Long, and any value above zero means at least one pending item.
		Long registrosNaoEfetivados = (Long) dao.uniqueResult(hql.toString());

		return registrosNaoEfetivados > 0;
	}

	/**
	 * Finds the items linked to the given volumes by storing the volume ids as rows under a
	 * session helper id and matching against them in a subquery, instead of a long literal
	 * in-list.
	 */
	public List<PalletMedidoraItem> getPalletMedidoraItemByVolumePele(List<VolumePele> volumesPeles) {

		// A set stores each volume id once; an empty input list yields no helper rows and an empty
		// result.
		Set<Integer> idVolpes = new HashSet<Integer>();

		for (VolumePele vope : volumesPeles) {
			idVolpes.add(vope.getIdVolumePele());
		}

		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idVolpes);

		StringBuffer hql = new StringBuffer();

		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select pami from PalletMedidoraItem pami ");
		hql.append(" inner join pami.volumePele vope ");
		hql.append(" where 1 = 1 ");
		hql.append(" and vope.idVolumePele in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");

		params.put("sessionQueryHelperID", sessionQueryHelperID);

		List<PalletMedidoraItem> found = dao.namedQuery(hql.toString(), params);

		// The helper rows are removed once the query has run, so they do not stay under this id.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		return found;
	}

	/**
	 * Matches a pending pallet by number, machine and complement text together; uniqueNamedQuery
	 * expects at most one such pallet.
	 */
	public PalletMedidora findByNrPalletAndMedidoraAndTxPalletComplemento(Integer nrPallet, Medidora medidora, String txPalletComplemento) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select distinct pame ");
		hql.append("from PalletMedidora pame ");
		hql.append("where pame.nrPallet = :nrPalletParam ", nrPallet);
		hql.append("and pame.medidora = :medidoraParam ", medidora);
		hql.append("and pame.txPalletComplemento = :txPalletComplementoParam ", txPalletComplemento);
		hql.append("and pame.dmEfetivado = 'N' ");
		PalletMedidora palletMedidora = (PalletMedidora) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		if (palletMedidora != null) {
			// Loads the pallet, its machine and its item list, plus each item's back reference to
			// the pallet, so the whole structure can be walked after the session.
			Hibernate.initialize(palletMedidora);
			Hibernate.initialize(palletMedidora.getMedidora());
			Hibernate.initialize(palletMedidora.getItensPalletsMedidora());
			for (PalletMedidoraItem palletMedidoraItem : palletMedidora.getItensPalletsMedidora()) {
				Hibernate.initialize(palletMedidoraItem.getPalletMedidora());
			}
		}

		return palletMedidora;
	}

}
