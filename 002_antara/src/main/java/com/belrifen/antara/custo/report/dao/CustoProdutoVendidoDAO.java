/*
 * Reads sold items' per-batch quantities from customer invoices and, separately, the fiscal cost
 * values booked for one batch against one invoice. The first query returns one
 * CustoProdutoVendidoView per item-to-production-order link, without aggregation, for sale
 * operations issued within the filter's dates; the batch and invoice id on each row match the two
 * arguments the second method takes. The second method sums cost movements per
 * TipoCustoIntegradoFiscal and returns them in a map.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.domain.CustoProdutoVendidoFilter;
import com.belrifen.antara.custo.report.domain.CustoProdutoVendidoView;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CustoProdutoVendidoDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * Quantities come straight from each item-order link (inop), so one invoice item spread over
	 * several batches yields several rows.
	 */
	public List<CustoProdutoVendidoView> queryQuantidadesCustosProdutosVendidos(CustoProdutoVendidoFilter filter){
		
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select  ");
		hql.append("	 nocl.idNotaCliente as idNotaCliente ");
		hql.append("	,empr.cdEmpresa as cdEmpresa ");
		hql.append("	,empr.nmRazaoSocial as nmEmpresa ");
		hql.append("	,batc as batch ");
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("	,inop.qtPrincipal as qtPrincipal ");
		hql.append("	,inop.qtGerencial as qtGerencial ");
		hql.append("	,umpr.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	,umge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append("	,opes.dmTipoMovimento as dmTipoMovimentoOperacaoEstoque ");
		hql.append("	,loor.proprioTerceiro as dmTipoEstoqueLocalizacao ");
		hql.append("from ItemNotaCliente incl ");
		hql.append("inner join incl.itemNatureza itna ");
		hql.append("inner join incl.itensNotasOrdensProducoes inop ");
		hql.append("inner join inop.operacaoEstoque opes ");
		hql.append("inner join opes.localizacaoOrigem loor ");
		hql.append("inner join inop.batch batc ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.unidadeMedida umpr ");
		hql.append("inner join prod.unidadeMedidaGerencial umge ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join incl.notaCliente nocl ");
		hql.append("inner join nocl.empresa empr ");
		hql.append("where itna.dmOperacao = ? ");
		
		// Params are added in the same order as the '?' marks appear: operation type, then start
		// date, then end date.
		params.add(TipoOperacaoFiscal.VENDA);
		
		// SQL between includes both ends, so invoices issued on the initial or final date are
		// kept.
		hql.append("and nocl.dtEmissao between ? and ? ");
		
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

			
		// Company codes always go through hugeInHQL; group codes are added only when non-blank,
		// otherwise all groups are included.
		HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);
		
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			HQLUtil.hugeInHQL(filter.getCdsGruposProdutos(), "grpr.cdGrupoProduto", hql);
		}
		
		List<CustoProdutoVendidoView> queryResult = dao.query(CustoProdutoVendidoView.class, hql.toString(), params.toArray());
		
		// Each row's batch is passed to dao.initialize before the list is returned.
		for (CustoProdutoVendidoView view : queryResult) {
			dao.initialize(view.getBatch().toFormattedString());
		}
		
		return queryResult;
	}
	
	/**
	 * Both arguments must be non-null, since getIdBatch and longValue are called on them; returns
	 * an empty map when no matching cost movement exists.
	 */
	public Map<TipoCustoIntegradoFiscal, Double> queryValoresFromNotaCliente(Batch batch, Integer idNotaCliente){
		
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select mcfi.tipoCustoIntegradoFiscal, sum(mcfi.vlMovimento) from MovimentoCustoFiscal mcfi ");
		hql.append(" inner join mcfi.documento docu ");
		hql.append(" inner join mcfi.batch batc ");
		
		hql.append(" where batc.idBatch = ? ");
		params.add(batch.getIdBatch());
		
		hql.append(" and docu.dmTipoDocumento = 'NCL' ");
		hql.append(" and docu.idSource = ? ");
		// The invoice id is passed as a long to match the docu.idSource comparison; only documents
		// of type 'NCL' are considered.
		params.add(idNotaCliente.longValue());
		
		hql.append(" group by mcfi.tipoCustoIntegradoFiscal ");

		List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		
		Map<TipoCustoIntegradoFiscal, Double> result = new HashMap<>();
		
		// Each row is one cost type with its summed value, e.g. movements of 10.0 and 2.5 of one
		// type become a single entry of 12.5; types with no movements get no key.
		for (Object[] objects : queryResult) {
			result.put((TipoCustoIntegradoFiscal) objects[0], (Double) objects[1]);
		}
		
		return result;
	}
}
