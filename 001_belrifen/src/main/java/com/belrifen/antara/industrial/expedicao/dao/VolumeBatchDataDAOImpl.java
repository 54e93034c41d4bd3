/*
 * Computes stock balances per volume batch and stock location by summing stock movements in HQL.
 * Every public lookup ends in the four-argument getVolumesBatchesDatas, which can narrow the query
 * by volume ids, location, location-code range or batch ids. It runs the query through the
 * injected HibernateDaoManager, then forces loading of related entities on each row. The
 * production-order and product lookups first query matching volume ids and return an empty list
 * when there are none. The set- and map-returning methods reshape the same rows by batch, product
 * or location.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class VolumeBatchDataDAOImpl implements VolumeBatchDataDAO {

	@Resource
	protected HibernateDaoManager dao;

	/**
	 * Creates and later deletes the temporary id rows used when more than 500 volume ids are
	 * queried.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Filters by the volumes of the given batches, not by the batches themselves, so the map holds
	 * a row for every batch with balance in those volumes. Each key is the batch object returned
	 * by the query, and an empty input returns an empty map before any query runs.
	 */
	@Override
	public Map<VolumeBatch, VolumeBatchData> getSaldosPorBatch(Set<VolumeBatch> volumesBatch) {
		// A set, so several batches sharing one volume add its id once.
		Set<Integer> idsVolumes = new HashSet<Integer>();

		if (volumesBatch.isEmpty()) {
			return new HashMap<VolumeBatch, VolumeBatchData>();
		}

		for (VolumeBatch volumeBatch : volumesBatch) {
			idsVolumes.add(volumeBatch.getVolume().getIdVolume());
		}

		List<VolumeBatchData> saldos = getVolumesBatchesDatas(idsVolumes, null, null, null);
		Map<VolumeBatch, VolumeBatchData> saldoPorBatch = new HashMap<VolumeBatch, VolumeBatchData>();

		// A batch with balance in two locations comes back as two rows, and put keeps only the
		// last one read for that batch.
		for (VolumeBatchData volumeBatchData : saldos) {
			saldoPorBatch.put(volumeBatchData.getBatch(), volumeBatchData);
		}

		return saldoPorBatch;
	}

	/**
	 * A null location leaves the location unrestricted, as in every overload that passes it on.
	 */
	@Override
	public List<VolumeBatchData> getBatchesVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque) {
		return getVolumesBatchesDatas(Collections.singleton(volume.getIdVolume()), localizacaoEstoque);
	}

	@Override
	public List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque) {
		return getVolumesBatchesDatas(idsVolumes, localizacaoEstoque, null, null);
	}

	@Override
	public List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque, String cdsLocalizacaoEstoque) {
		return getVolumesBatchesDatas(idsVolumes, localizacaoEstoque, cdsLocalizacaoEstoque, null);
	}

	/**
	 * Builds one grouped query, binds its named parameters in the map, runs it and then loads
	 * related entities. A filter is added only when its argument is given, so with all four
	 * arguments absent every batch with a nonzero balance is returned.
	 */
	@Override
	public List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque, String cdsLocalizacaoEstoque, Set<VolumeBatch> volumesBatch) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		String sessionQueryHelperID = null;

		// many ids go through a helper table instead of a literal IN list
		if (idsVolumes != null && idsVolumes.size() > 500) {
			sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
			sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsVolumes);
		}

		// Net quantity counts only movements flagged dmAtualizaQtde = 'S', with 'E' adding and 'S'
		// subtracting. Example: an entry of 10, an exit of 4 and an unflagged entry of 3 give 6.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as quantidade ");
		// Same netting applied to qtMovimentoGer.
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as quantidadeGer, ");
		// The aliases quantidade, quantidadeGer, localizacaoEstoque and batch name the values
		// mapped into VolumeBatchData, read later through getBatch and getLocalizacaoEstoque.
		hql.append("\tloes as localizacaoEstoque, ");
		hql.append("\tvoba as batch ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tleft join empr.empresaImagem as emprImg, ");
		// VolumeBatch joins through the where clause (moes.batch = voba), and its product, units
		// and volume are fetched with it.
		hql.append("\tVolumeBatch voba  ");
		hql.append("\tinner join fetch voba.produto as produ  ");
		hql.append("\tinner join fetch produ.unidadeMedidaGerencial unmg ");
		hql.append("\tinner join fetch produ.unidadeMedida unme ");
		hql.append("\tinner join fetch voba.volume as volu  ");
		hql.append("where moes.batch = voba ");

		if (CollectionsUtil.isNotEmpty(idsVolumes)) {
			if (sessionQueryHelperID != null) {
				// The subselect reads the ids stored under this call's helper id, keeping the
				// query text short however many ids there are.
				hql.append("and   voba.volume.idVolume in (select seqh.identifierNumeric ");
				hql.append("                         \t\tfrom SessionQueryHelper seqh  ");
				hql.append("                         \t\twhere seqh.idSessionQueryHelper = :sessionQueryHelperID )  ");
				parameters.put("sessionQueryHelperID", sessionQueryHelperID);
			} else {
				hql.append("and   voba.volume.idVolume in ( :idsVolumes ) ");
				parameters.put("idsVolumes", idsVolumes);
			}
		}

		// por padrão, vamos considerar esta pesquisa unicamente para a localização de estoque informada
		if (localizacaoEstoque != null) {
			hql.append("and   loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		if (CollectionsUtil.isNotEmpty(volumesBatch)) {
			List<Long> idsVolumesBatch = new ArrayList<Long>();
			for (VolumeBatch volumeBatch : volumesBatch) {
				idsVolumesBatch.add(volumeBatch.getIdBatch());
			}
			// HQLUtil appends the restriction on voba.idBatch for the batch ids collected above.
			HQLUtil.hugeInHQL(idsVolumesBatch, "voba.idBatch", hql);
		}

		// The code string is parsed by HQLRangeParser into a condition on
		// loes.cdLocalizacaoEstoque, and its input format is whatever that parser accepts.
		if (cdsLocalizacaoEstoque != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", cdsLocalizacaoEstoque, false);
			hql.append(" and ").append(parser.hql());
		}

		// Whole entities are selected next to the sums, so each needs all of its columns in the
		// group by, which createGroupByForBean supplies.
		hql.append("group by ");
		hql.append(dao.createGroupByForBean(VolumeBatch.class, "voba"));
		hql.append("," + dao.createGroupByForBean(Volume.class, "volu"));
		hql.append("," + dao.createGroupByForBean(Produto.class, "produ"));
		hql.append("," + dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append("," + dao.createGroupByForBean(UnidadeMedida.class, "unmg"));
		hql.append("," + dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		// Drops rows whose net quantity is zero, judged on qtMovimento only. Example: entry 10 and
		// exit 10 drop the row even if the qtMovimentoGer sum is nonzero.
		hql.append(" having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0 )");

		List<VolumeBatchData> result = dao.namedQuery(VolumeBatchData.class, hql.toString(), parameters);

		// The helper rows are removed only after the results have been read.
		if (sessionQueryHelperID != null) {
			sessionQueryHelperService.delete(sessionQueryHelperID);
		}

		// For each row with a volume, loads packaging, product, location and its deposit. It also
		// loads the product's fiscal classification, both units, parent product and detail list,
		// plus both characteristic references of each detail.
		for (VolumeBatchData volumeBatch : result) {
			if (volumeBatch.getBatch().getVolume() != null) {
				dao.initialize(volumeBatch.getBatch().getVolume().getEmbalagem());
				dao.initialize(volumeBatch.getBatch().getProduto());
				dao.initialize(volumeBatch.getLocalizacaoEstoque());
				if (volumeBatch.getLocalizacaoEstoque() != null) {
					dao.initialize(volumeBatch.getLocalizacaoEstoque().getDeposito());
				}
				if (volumeBatch.getBatch().getProduto() != null) {
					dao.initialize(volumeBatch.getBatch().getProduto().getClassificacaoFiscal());
					dao.initialize(volumeBatch.getBatch().getProduto().getUnidadeMedida());
					dao.initialize(volumeBatch.getBatch().getProduto().getUnidadeMedidaGerencial());
					dao.initialize(volumeBatch.getBatch().getProduto().getProdutoSuperior());
					dao.initialize(volumeBatch.getBatch().getProduto().getProdutosDetalhes());

					for (ProdutoDetalhe produtoDetalhe : volumeBatch.getBatch().getProduto().getProdutosDetalhes()) {
						dao.initialize(produtoDetalhe.getCaracteristica());
						dao.initialize(produtoDetalhe.getDetalheCaracteristica());
					}
				}
			}
		}

		return result;
	}

	/**
	 * Volumes come from the batches listed in the closure items of the order, matched by its id as
	 * the single positional parameter.
	 */
	@Override
	public List<VolumeBatchData> getVolumesBatchesOrdemProducao(OrdemProducao ordemProducao, LocalizacaoEstoque localizacaoEstoque) {

		StringBuffer hql = new StringBuffer();

		hql.append("select volu.idVolume ");
		hql.append("from EncerramentoOP enop ");
		hql.append("inner join enop.ordemProducaoBatch as opba ");
		hql.append("inner join opba.ordemProducao as orpr ");
		hql.append("inner join enop.itensEncerramentosOps as iteo ");
		hql.append("inner join iteo.batch as batc ");
		hql.append("inner join batc.volume as volu ");
		hql.append("where orpr.idOrdemProducao = ? ");

		List<Integer> volumeIdList = dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());

		// Repeated volume ids from several closure items collapse here.
		Set<Integer> idSet = new HashSet<Integer>();

		if (volumeIdList != null && volumeIdList.size() > 0) {
			for (Integer idVolume : volumeIdList) {
				idSet.add(idVolume);
			}
		}

		// without volumes the search would not be restricted to any volume
		if (idSet.isEmpty()) {
			return Collections.<VolumeBatchData> emptyList();
		}

		return getVolumesBatchesDatas(idSet, localizacaoEstoque);

	}

	/**
	 * Matches batches by product code, and distinct keeps each volume id once.
	 */
	@Override
	public List<VolumeBatchData> getVolumesBatchesProduto(Produto produto, LocalizacaoEstoque localizacaoEstoque) {

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct volu.idVolume ");
		hql.append("from VolumeBatch voba ");
		hql.append("inner join voba.produto as prod ");
		hql.append("inner join voba.volume as volu ");
		hql.append("where prod.cdProduto = ? ");

		Set<Integer> idSet = new HashSet<Integer>(dao.query(hql.toString(), produto.getCdProduto()));

		return idSet.isEmpty() ? Collections.<VolumeBatchData> emptyList() : getVolumesBatchesDatas(idSet, localizacaoEstoque);

	}

	@Override
	public List<VolumeBatchData> getBatchesVolume(Volume volume, String cdsLocalizacaoEstoque) {
		return getVolumesBatchesDatas(Collections.singleton(volume.getIdVolume()), null, cdsLocalizacaoEstoque);
	}

	@Override
	public List<VolumeBatchData> getBatchesVolume(Volume volume) {
		return getVolumesBatchesDatas(Collections.singleton(volume.getIdVolume()), null, null, null);
	}

	/**
	 * Goes through the three-argument overload with a null location, so only the code range
	 * narrows locations.
	 */
	@Override
	public List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, String cdsLocalizacaoEstoque) {
		return getVolumesBatchesDatas(idsVolumes, null, cdsLocalizacaoEstoque);
	}

	/**
	 * Returns an empty list without querying, whereas passing an empty set to the four-argument
	 * method would drop the volume filter.
	 */
	@Override
	public List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes) {
		if (idsVolumes.isEmpty()) {
			return new ArrayList<VolumeBatchData>();
		}
		return getVolumesBatchesDatas(idsVolumes, null, null, null);
	}

	/**
	 * Collects the product of each batch with balance in that location, so a product with several
	 * batches appears once as far as Produto equality goes.
	 */
	@Override
	public Set<Produto> getProdutosComSaldoFromBatchesVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque) {
		List<VolumeBatchData> batchesVolume = getBatchesVolume(volume, localizacaoEstoque);
		Set<Produto> produtos = new HashSet<Produto>();

		for (VolumeBatchData volumeBatchData : batchesVolume) {
			produtos.add(volumeBatchData.getBatch().getProduto());
		}

		return produtos;
	}

	/**
	 * Collects every location where any batch of the volume has a nonzero balance.
	 */
	@Override
	public Set<LocalizacaoEstoque> getLocalizacoesEstoqueComSaldoFromBatchesVolume(Volume volume) {
		List<VolumeBatchData> batchesVolume = getBatchesVolume(volume);
		Set<LocalizacaoEstoque> locais = new HashSet<LocalizacaoEstoque>();

		for (VolumeBatchData volumeBatchData : batchesVolume) {
			locais.add(volumeBatchData.getLocalizacaoEstoque());
		}

		return locais;
	}

	@Override
	public List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque, Set<VolumeBatch> volumesBatch) {
		return getVolumesBatchesDatas(idsVolumes, localizacaoEstoque, null, volumesBatch);
	}
}
