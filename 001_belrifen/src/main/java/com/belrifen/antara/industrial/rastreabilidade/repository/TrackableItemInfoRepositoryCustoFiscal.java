/*
 * Loads fiscal integrated-cost totals for traceability nodes. The four getInfo overloads run the
 * same aggregate over MovimentoCustoFiscal and differ only in the join path used to reach the
 * node's id. Each result row sums the movement value for one combination of direction, fiscal cost
 * type and whether an appropriation generated the movement. Rows are requested as
 * TrackableItemInfoCustoFiscal. A node with no movements yields an empty list.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoCustoFiscal;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoTypeCustoIntegradoFiscal;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TrackableItemInfoRepositoryCustoFiscal extends TrackableItemInfoRepository{

	@Resource
	private DaoManager dao;

	/**
	 * Always returns the same constant, so canHandle selects this loader only for
	 * CUSTO_INTEGRADO_FISCAL_TOTAL.
	 */
	@Override
	public <T extends TrackableItemInfoType> T getInfoType() {
		return (T) TrackableItemInfoTypeCustoIntegradoFiscal.CUSTO_INTEGRADO_FISCAL_TOTAL;
	}

	/**
	 * Covers movements on any batch tied to the lote expediente. Example: movements of 100 and 50
	 * without appropriation and 30 with one, all with the same direction and type, give two rows:
	 * 150 with 'N' and 30 with 'S'.
	 */
	@Override
	public List<? extends TrackableItemInfo> getInfo(LoteExpediente loteExpediente) {
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append(" sum(mcfi.vlMovimento) as vlMovimento  ");
		hql.append(",mcfi.sentido as sentidoMovimento ");
		hql.append(",mcfi.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		// Reduces the optional appropriation to an 'S'/'N' flag, so movements with and without one
		// are totalled apart.
		hql.append(",case when apro is null then 'N' else 'S' end as dmGeradoPorApropriacao ");
		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.batch batc ");
		hql.append("inner join batc.loteExpediente loex ");
		// Left join keeps movements that have no appropriation; an inner join would drop them and
		// the 'N' rows with them.
		hql.append("left join mcfi.apropriacao apro ");
		hql.append("where loex.idLoteExpediente = ? ");
		// The full case expression is repeated here so the grouping matches the selected flag
		// exactly.
		hql.append("group by mcfi.sentido, mcfi.tipoCustoIntegradoFiscal, case when apro is null then 'N' else 'S' end  ");
		
		List<? extends TrackableItemInfo> queryResult = dao.query(TrackableItemInfoCustoFiscal.class, hql.toString(), loteExpediente.getIdLoteExpediente());
		
		return queryResult;
	}

	@Override
	public List<? extends TrackableItemInfo> getInfo(OrdemProducao ordemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append(" sum(mcfi.vlMovimento) as vlMovimento  ");
		hql.append(",mcfi.sentido as sentidoMovimento ");
		hql.append(",mcfi.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(",case when apro is null then 'N' else 'S' end as dmGeradoPorApropriacao ");
		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.batch batc ");
		// Reaches the order through the movement's batch, so only batches belonging to that order
		// count.
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("left join mcfi.apropriacao apro ");
		hql.append("where orpr.idOrdemProducao = ? ");
		hql.append("group by mcfi.sentido, mcfi.tipoCustoIntegradoFiscal, case when apro is null then 'N' else 'S' end ");
		
		List<? extends TrackableItemInfo> queryResult = dao.query(TrackableItemInfoCustoFiscal.class, hql.toString(), ordemProducao.getIdOrdemProducao());
		
		return queryResult;
	}

	@Override
	public List<? extends TrackableItemInfo> getInfo(Volume volume) {
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append(" sum(mcfi.vlMovimento) as vlMovimento  ");
		hql.append(",mcfi.sentido as sentidoMovimento ");
		hql.append(",mcfi.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(",case when apro is null then 'N' else 'S' end as dmGeradoPorApropriacao ");
		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.batch batc ");
		// Only batches directly linked to the volume are summed.
		hql.append("inner join batc.volume volu ");
		hql.append("left join mcfi.apropriacao apro ");
		hql.append("where volu.idVolume = ? ");
		hql.append("group by mcfi.sentido, mcfi.tipoCustoIntegradoFiscal, case when apro is null then 'N' else 'S' end ");
		
		List<? extends TrackableItemInfo> queryResult = dao.query(TrackableItemInfoCustoFiscal.class, hql.toString(), volume.getIdVolume());
		
		return queryResult;
	}

	@Override
	public List<? extends TrackableItemInfo> getInfo(Batch batch) {
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append(" sum(mcfi.vlMovimento) as vlMovimento  ");
		hql.append(",mcfi.sentido as sentidoMovimento ");
		hql.append(",mcfi.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(",case when apro is null then 'N' else 'S' end as dmGeradoPorApropriacao ");
		hql.append("from MovimentoCustoFiscal mcfi ");
		// No further join; the batch's own movements are totalled.
		hql.append("inner join mcfi.batch batc ");
		hql.append("left join mcfi.apropriacao apro ");
		hql.append("where batc.idBatch = ? ");
		hql.append("group by mcfi.sentido, mcfi.tipoCustoIntegradoFiscal, case when apro is null then 'N' else 'S' end ");
		
		List<? extends TrackableItemInfo> queryResult = dao.query(TrackableItemInfoCustoFiscal.class, hql.toString(), batch.getIdBatch());
		
		return queryResult;
	}

}
