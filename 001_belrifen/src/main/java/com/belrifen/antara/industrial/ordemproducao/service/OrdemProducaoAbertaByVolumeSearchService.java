/*
 * Finds the production order whose opening items reference a batch in the given volume and whose
 * type, company and number match the search bean, returning the newest match by id or null when
 * none exists.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrdemProducaoAbertaByVolumeSearchService {
	@Resource
	private DaoManager dao;
	
	public OrdemProducao encontraOrdemProducaoAbertaComVolume(Volume volume, PesquisaOrdemProducao pesquisaOrdemProducao){
		HQLBuilder hql = new HQLBuilder();
		// DISTINCT because several opening items of one order may point to batches in the same
		// volume, which would repeat the order.
		hql.append(" SELECT DISTINCT orpr ");
		hql.append(" FROM OrdemProducao orpr ");
		hql.append(" INNER JOIN orpr.aberturaOP abop ");
		hql.append(" INNER JOIN abop.itensAbertura iaop ");
		hql.append(" INNER JOIN iaop.batch batc ");
		hql.append(" WHERE batc.volume = :volume ", volume);
		hql.append(" AND orpr.tipoOrdemProducao = :tipo ", pesquisaOrdemProducao.getTipoOrdemProducao());
		hql.append(" AND orpr.empresa = :empresa ", pesquisaOrdemProducao.getEmpresa());
		hql.append(" AND orpr.nrOrdemProducao = :numero ", pesquisaOrdemProducao.getNrOrdemProducao());
		
		// Descending id makes the first row the most recently created order, which is the one
		// returned below.
		hql.append(" ORDER BY orpr.id DESC ");
		
		List<OrdemProducao> result = dao.namedQuery(hql.toString(),hql.toNamedParameters());
		if(!result.isEmpty()){
			return result.get(0);
		}
		return null;
	}
}
