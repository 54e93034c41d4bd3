/*
 * Loads, queries, saves and deletes the raw materials planned for a production order through the
 * shared DaoManager. It also lists the planned products with their share for one order. Loading by
 * id and by example run each returned bean through the same helper. That helper reads the bean's
 * production order and product, so both must be set on every bean returned.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.MateriaPrimaPrevistaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquefuturo.dto.MateriaPrimaProcessamentoCoProdutoDto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MateriaPrimaPrevistaOPDAO {

	
	@Resource
	private DaoManager dao;
	
	public MateriaPrimaPrevistaOP get(Integer id) {
		
		MateriaPrimaPrevistaOP bean = this.dao.load(MateriaPrimaPrevistaOP.class, id);
		
		this.initializaMateriaPrimaPrevistaOP(bean);
		
		return bean;
	}


	private void initializaMateriaPrimaPrevistaOP(MateriaPrimaPrevistaOP bean) {
		this.dao.initialize(bean.getOrdemProducao().toFormatedString());
		this.dao.initialize(bean.getOrdemProducao().getAnimalBase());
		this.dao.initialize(bean.getProduto().toFormattedString());
	}
	
	public List<MateriaPrimaPrevistaOP> queryByExample(MateriaPrimaPrevistaOP example) {
	
		List<MateriaPrimaPrevistaOP> list = 
				this.dao.queryByExample(MateriaPrimaPrevistaOP.class, example, new String[]{"ordemProducao"});
	
		// Only a non-empty result goes through the helper, bean by bean.
		if(CollectionsUtil.isNotEmpty(list)) {
			for (MateriaPrimaPrevistaOP bean : list) {
				this.initializaMateriaPrimaPrevistaOP(bean);
			}
		}
		
		return list;
	}
	public MateriaPrimaPrevistaOP save(MateriaPrimaPrevistaOP bean) {
		this.dao.save(bean);
		return bean;
	}
	  
	public void delete(MateriaPrimaPrevistaOP bean) {
		this.dao.delete(bean);
	}
	
	
	/**
	 * Selects each planned raw material's product and its peMateriaPrima value for one order,
	 * aliased produto and peParticipacao. Each row fills one
	 * MateriaPrimaProcessamentoCoProdutoDto. The order's id is bound to the single positional
	 * parameter, so the order must be non-null.
	 */
	public List<MateriaPrimaProcessamentoCoProdutoDto> getByOrdemProducao(OrdemProducao ordemProducao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mppo.produto as produto ");
		hql.append("      ,mppo.peMateriaPrima as peParticipacao ");
		hql.append("from MateriaPrimaPrevistaOP mppo ");
		hql.append("inner join mppo.ordemProducao orpr ");
		hql.append("where orpr.idOrdemProducao = ? ", ordemProducao.getIdOrdemProducao());
		return this.dao.query(MateriaPrimaProcessamentoCoProdutoDto.class, hql.toString(), hql.toParameters());
	}
}
