/*
 * Suggests suppliers for category 'C' products of a company from their shipment lots
 * (LoteExpediente) whose shipment has situation 'N'. One query pairs each supplier with a product
 * code and keeps only shipments on that product's latest date. Distinct works on the supplier and
 * product pair, so one supplier with many lots of a product on that date yields one row.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.prospeccao.dto.LeatherNecessitySugestionaFornecedorDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class LeatherNecessitySugestionaFornecedorDAO {

	@Resource
	private DaoManager dao;
	
	public List<LeatherNecessitySugestionaFornecedorDTO> pesquisaFornecedoresPorProduto(List<String> cdsProdutos, Empresa empresa) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select distinct forn as sugestaoFornecedor ");
		hql.append(", prod.cdProduto as cdProduto ");
		
		hql.append("from LoteExpediente loex ");
		hql.append("inner join loex.produto prod ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.empresa empr ");
		hql.append("inner join expe.pessoaFornecedor forn ");

		hql.append("where expe.dmSituacao = 'N' ");
		hql.append("and prod.dmCategoriaProduto = 'C' ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		// Appends the prod.cdProduto filter for cdsProdutos into both hql and parameters.
		HQLUtil.hugeInHQL(cdsProdutos, "prod.cdProduto", hql, parameters);
		
		// Keeps only shipments dated on the product's latest 'N' date. The subquery is limited
		// to the same company, so that date is the company's own latest shipment date.
		// Several suppliers on the same date each give a row.
		hql.append("and expe.dtExpediente = ( select max( expe2.dtExpediente ) from LoteExpediente loex2  ");
		hql.append("		inner join loex2.expediente expe2 ");
		hql.append("		inner join loex2.produto prod2  ");
		hql.append("		where prod.cdProduto = prod2.cdProduto ");
		hql.append("		and expe2.dmSituacao = 'N' ");
		hql.append("		and expe2.empresa = expe.empresa ) ");
		
		// Rows come back in no set order, since the query has no order by.
		List<LeatherNecessitySugestionaFornecedorDTO> sugestoes = dao.namedQuery(LeatherNecessitySugestionaFornecedorDTO.class, hql.toString(), parameters);
		
		// Calls dao.initialize on each supplier and on its formatted string before the list is
		// returned.
		for(LeatherNecessitySugestionaFornecedorDTO sugestao : sugestoes) {
			
			dao.initialize(sugestao.getSugestaoFornecedor());
			dao.initialize(sugestao.getSugestaoFornecedor().toFormattedString());
		
		}
		
		return sugestoes;
	}

	
}
