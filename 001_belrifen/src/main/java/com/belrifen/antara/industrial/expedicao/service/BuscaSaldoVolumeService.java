/*
 * Computes the stock balance of the batch behind a volume batch by summing that batch's stock
 * movements in one HQL query run through the injected DaoManager.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class BuscaSaldoVolumeService {

	@Resource
	protected DaoManager dao;
	
	@Resource(name="VolumeBO")
	protected VolumeBO volumeBO;
	
	public Double getSaldoProdutobyVolumeBatch(VolumeBatch volumeBatch) {
		if (volumeBatch!=null) {
			Map<String,Object> parameters = new HashMap<String,Object>();
			
			StringBuffer hql = new StringBuffer();
			
			hql.append("select  "); 
			hql.append("sum ( ");
			// Entries ('E') add and exits ('S') subtract, so entries of 10 and 4 with an exit of 3
			// give 11; a movement of any other type gives null in the CASE and is left out of the
			// sum.
			hql.append("	(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("  	 	 WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("     	END) ");
			hql.append(") as qtEstoque ");
			hql.append(" ");
			hql.append("from MovimentoEstoque as moes  ");
			hql.append("inner join moes.produto as prod ");
			hql.append("inner join moes.batch as baor ");
			hql.append("where " );
			hql.append("baor.idBatch = :idBatch ");
			
			parameters.put("idBatch", volumeBatch.getIdBatch());
			
			return (Double)dao.uniqueNamedQuery(hql.toString(),parameters);
		}
		
		// A null volume batch returns null without running the query.
		return null;
	}
	
}
