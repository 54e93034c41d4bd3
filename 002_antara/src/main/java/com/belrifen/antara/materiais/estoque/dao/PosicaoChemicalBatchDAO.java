/*
 * Reads and writes chemical-batch positions and builds two movement-log reports. getPosicoes,
 * load, save and delete work on PosicaoChemicalBatch through DaoManager. getLogReportVolumes and
 * getLogReportQuimicos each query their own log entity and project it into the shared
 * LogPosicaoDepositoView, then pass the rows to initializeConsulta, which loads the associated
 * objects for both kinds of row.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LogPosicaoDepositoFilter;
import com.belrifen.antara.materiais.estoque.domain.LogPosicaoDepositoView;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class PosicaoChemicalBatchDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns every position of one batch, with its batch, stock location and deposit position
	 * initialized so callers can read them after the query; chemicalBatch must not be null.
	 */
	public List<PosicaoChemicalBatch> getPosicoes(ChemicalBatch chemicalBatch) {

		HQLBuilder hql = new HQLBuilder();

		hql.append(" select pocb ");
		hql.append(" from PosicaoChemicalBatch pocb ");
		// HQLBuilder binds the id to :idChemicalBatch in the same call, and toNamedParameters()
		// hands that binding to the query.
		hql.append(" where pocb.chemicalBatch.id = :idChemicalBatch ", chemicalBatch.getIdChemicalBatch());

		List<PosicaoChemicalBatch> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		result.stream().forEach(r -> {
			dao.initialize(r.getChemicalBatch());
			dao.initialize(r.getLocalizacaoEstoque());
			dao.initialize(r.getPosicaoDeposito());
		});

		return result;
	}

	/**
	 * Unlike getPosicoes, load initializes no associations.
	 */
	public PosicaoChemicalBatch load(Integer idPosicaoChemicalBatch) {
		return dao.load(PosicaoChemicalBatch.class, idPosicaoChemicalBatch);
	}

	public void save(PosicaoChemicalBatch posicaoChemicalBatch) {
		dao.save(posicaoChemicalBatch);
	}

	/**
	 * Deletes through an HQL statement with a positional parameter instead of loading the entity
	 * first.
	 */
	public void delete(Integer idPosicaoChemicalBatch) {
		dao.delete("delete PosicaoChemicalBatch pocb where pocb.id = ? ", new Object[] { idPosicaoChemicalBatch });
	}


	/**
	 * Builds the volume movement log, where each row holds the volume, the origin and destination
	 * positions, who made the move and when, and the product, quantity and unit. Product, unit and
	 * both positions are left-joined so log entries without them still appear, while volume and
	 * company are inner joins.
	 */
	public List<LogPosicaoDepositoView> getLogReportVolumes(LogPosicaoDepositoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select ");
		hql.append("  volu as volume ");
		hql.append(", pori as posicaoDepositoOrigem ");
		hql.append(", pode as posicaoDepositoDestino ");
		hql.append(", podel.dataStamp as dataHora ");
		hql.append(", podel.usuarioStamp as usuario ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", podel.qtEstoque as quantidade ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("from PosicaoDepositoVolumeLog as podel ");
		hql.append("inner join podel.volume as volu ");
		hql.append("left join podel.produto as prod ");
		hql.append("left join podel.posicaoDepositoOrigem as pori ");
		hql.append("left join podel.posicaoDepositoDestino as pode ");
		hql.append("left join prod.unidadeMedida unme ");
		hql.append("inner join volu.empresa as emp ");
		// 1=1 lets every optional condition below begin with and; with no filters set, every log
		// row that has a volume and company is returned.
		hql.append("where 1=1 ");

		if (null != filter.getEmpresa()) {
			hql.append(" and emp.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		// Specific volumes are restricted by id through HQLUtil.hugeInHQL, which writes into the
		// buffer. The date bounds are inclusive, and each is applied only when it is set.
		if (CollectionsUtil.isNotEmpty(filter.getVolumesEspecificos())) {
			HQLUtil.hugeInHQL(filter.getIdsVolumes(), "volu.idVolume ", hql);
		}

		if (null != filter.getDtInicial()) {
			hql.append(" and podel.dataStamp >= :dtInicial ");
			parameters.put("dtInicial", filter.getDtInicialAsDate());
		}

		if (null != filter.getDtFinal()) {
			hql.append(" and podel.dataStamp <= :dtFinal ");
			parameters.put("dtFinal", filter.getDtFinalAsDate());
		}

		// Newest log entries come first.
		hql.append(" order by podel.dataStamp DESC ");

		List<LogPosicaoDepositoView> found = dao.namedQuery(LogPosicaoDepositoView.class, hql.toString(), parameters);
		initializeConsulta(found);
		return found;
	}


	/**
	 * Builds the same report for chemical batches, with the batch taking the volume's place;
	 * product, unit and positions are again left-joined.
	 */
	public List<LogPosicaoDepositoView> getLogReportQuimicos(LogPosicaoDepositoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select chb as batchQuimico "); // 0
		hql.append(", pori as posicaoDepositoOrigem "); // 1
		hql.append(", pode as posicaoDepositoDestino "); // 2
		hql.append(", poch.dataStamp as dataHora "); // 3
		hql.append(", poch.usuarioStamp as usuario  "); // 4
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", poch.qtEstoque as quantidade ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("from PosicaoChemicalBatchLog as poch ");
		hql.append("inner join poch.chemicalBatch as chb ");
		hql.append("left join poch.produto prod ");
		hql.append("left join prod.unidadeMedida unme ");
		hql.append("left join poch.posicaoDepositoOrigem as pori ");
		hql.append("left join poch.posicaoDepositoDestino as pode ");
		hql.append("inner join chb.empresa as emp ");
		hql.append("where 1=1 ");

		if (null != filter.getEmpresa()) {
			hql.append(" and emp.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (CollectionsUtil.isNotEmpty(filter.getBatchsEspecificos())) {
			HQLUtil.hugeInHQL(filter.getIdsChemicalBatches(), "chb.idChemicalBatch", hql);
		}

		if (null != filter.getDtInicial()) {
			hql.append(" and poch.dataStamp >= :dtInicial ");
			parameters.put("dtInicial", filter.getDtInicialAsDate());
		}

		if (null != filter.getDtFinal()) {
			hql.append(" and poch.dataStamp <= :dtFinal ");
			parameters.put("dtFinal", filter.getDtFinalAsDate());
		}

		hql.append("order by poch.dataStamp DESC ");

		List<LogPosicaoDepositoView> found = dao.namedQuery(LogPosicaoDepositoView.class, hql.toString(), parameters);
		initializeConsulta(found);
		return found;

	}

	/**
	 * Rows from the volume query have no batch and rows from the batch query have no volume, and
	 * either position may be absent. For that reason the formatting calls are guarded by null
	 * checks, while the initialize calls on the entities themselves are not.
	 */
	private void initializeConsulta(List<LogPosicaoDepositoView> found) {
		for (LogPosicaoDepositoView row : found) {
			dao.initialize(row.getBatchQuimico());
			if (null != row.getBatchQuimico())
				dao.initialize(row.getBatchQuimico().toFormattedString());
			dao.initialize(row.getVolume());
			if (null != row.getVolume())
				dao.initialize(row.getVolume().toFormatedString());
			dao.initialize(row.getPosicaoDepositoDestino());
			if (null != row.getPosicaoDepositoDestino())
				dao.initialize(row.getPosicaoDepositoDestino().toFormattedString());
			dao.initialize(row.getPosicaoDepositoOrigem());
			if (null != row.getPosicaoDepositoOrigem())
				dao.initialize(row.getPosicaoDepositoOrigem().toFormattedString());
		}
	}

}
