/*
 * Runs two HQL queries over the batches tied to one volume, each with the volume id as its only
 * parameter. One returns the unit-of-measure ids of the batch products, choosing the main or the
 * managerial unit by the PrincipalGerencial value. The other returns the distinct product codes of
 * stock movements whose situation is 'N'.
 */
package com.belrifen.antara.materiais.estoque.volume;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorMovimentoVolumeDAO {

    @Resource
    private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<Integer> getIdsUnidadesMedidasFromBatches(Volume volume, PrincipalGerencial principalGerencial) {
		
		StringBuffer hql = new StringBuffer("select ");

		switch (principalGerencial) {
		
			case PRINCIPAL:
				hql.append(" umpr.idUnidadeMedida ");
				break;
			case GERENCIAL:
				hql.append(" umge.idUnidadeMedida ");
				break;
			default:
				break;
		}
		
		hql.append("from Batch b ");
		hql.append("inner join b.volume as v ");
		hql.append("inner join b.produto as p ");
		hql.append("inner join p.unidadeMedida as umpr ");
		// Both unit joins are inner, so a product that lacks either unit gives no row, even when
		// only the other unit is selected.
		hql.append("inner join p.unidadeMedidaGerencial as umge ");
		hql.append("where v.idVolume = ? ");
		
		return (List<Integer>) dao.query(hql.toString(), volume.getIdVolume());
	}

	@SuppressWarnings("unchecked")
	public List<String> getCdsProdutosFromBatchesDoVolume(Volume volume) {

		StringBuffer hql = new StringBuffer();
		// Distinct collapses repeated codes when several movements or batches share a product.
		hql.append("select distinct p.cdProduto ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch b ");
		hql.append("inner join b.volume as v ");
		hql.append("inner join b.produto as p ");
		hql.append("where v.idVolume = ? ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		return (List<String>) dao.query(hql.toString(), volume.getIdVolume());
	}
}
