/*
 * Builds and runs an HQL aggregate report of received supplier-note items whose operation-nature
 * item carries a presumed-credit type. Only notes with both the posting-done and released flags
 * set to 'S' are read. Each optional filter field appends its condition and its named parameter
 * together, so the text and the params map stay in step. Rows are summed per note and operation
 * nature, then ordered by receipt date.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.AquisicoesCreditoPresumidoReportView;
import com.belrifen.antara.materiais.recebimento.report.AquisicoesCreditoPresumidoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService(value = "AquisicoesCreditoPresumidoReportBO")
public  class AquisicoesCreditoPresumidoReportBO {

	/**
	 * Injected data access used to run the assembled query.
	 */
	@Resource  private DaoManager dao;

	public List<AquisicoesCreditoPresumidoReportView> reportAquisicoesCreditoPresumido(AquisicoesCreditoPresumidoReportFilter filter) throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("SELECT nofo.dtRecebimento as dtRecebimento, ");
		hql.append("       nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor, ");
		hql.append("       pess.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("       pess.dmCnpjCpf as dmCnpjCpf, ");
		// Item value is quantity times unit price plus the discount/surcharge, with a null
		// discount counted as zero. For example, 10 × 2.50 + (−1.00) gives 24.00, summed over the
		// group.
		hql.append("       SUM((itnf.qtItem * itnf.vlPrecoUnitario) + coalesce(itnf.vlDescontoAcrescimo,0.0 )) as valorItem, ");
		hql.append("       SUM(itnf.vlIpi) as valorIPI, ");
		hql.append("       naop.cdNaturezaOperacao as cdNaturezaOperacao, ");
		hql.append("       nofo.txObservacao as txObservacao, ");
		hql.append("       nofo.idNotaFornecedor  as idNotaFornecedor, ");
		hql.append("       SUM(itnf.vlIcms)  as valorIcms ");
		hql.append("FROM ItemNotaFornecedor as itnf ");
		hql.append("     inner join itnf.notaFornecedor as nofo ");
		hql.append("     inner join itnf.itemNaturezaOperacao as itna ");
		hql.append("     inner join itna.naturezaOperacao as naop ");
		// Being an inner join, this drops items without a presumed-credit type even when no type
		// filter is given.
		hql.append("     inner join itna.tipoCreditoPresumido as ticp ");
		hql.append("     inner join nofo.emitente as pess ");
		hql.append("     inner join nofo.empresa as EMPR ");
		hql.append("WHERE nofo.dmLancamentoEfetivado = 'S' ");
		hql.append("  AND nofo.dmNotaLiberada = 'S' ");

		if(filter.getEmpresa()!=null){
			hql.append("  AND EMPR.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		// The date range applies only when both ends are set; a single end is ignored. BETWEEN
		// includes both dates.
		if(filter.getDtInicial()!=null && filter.getDtFinal()!=null){
			hql.append("  AND nofo.dtRecebimento between :dtInicial and :dtFinal ");
			params.put("dtInicial" , filter.getDtInicial());
			params.put("dtFinal" ,  filter.getDtFinal());
		}
		if(filter.getDmTipoPessoa()!=null){
			hql.append("  AND pess.dmIdentificaPessoa =:tipoPessoa ");
			params.put("tipoPessoa" , filter.getDmTipoPessoa().getValue());
		}
		if(filter.getTipoCreditoPresumido()!= null){
			hql.append("  AND ticp.idTipoCreditoPresumido  =:idTipoCreditoPresumido ");
			params.put("idTipoCreditoPresumido" , filter.getTipoCreditoPresumido().getIdTipoCreditoPresumido());
		}

		// Every non-aggregated selected column is grouped. Because the operation-nature code is
		// among them, a note whose items use two natures yields two rows.
		hql.append("GROUP BY nofo.dtRecebimento, ");
		hql.append("       nofo.nrNotaFiscalFornecedor, ");
		hql.append("       pess.nmRazaoSocial, ");
		hql.append("       pess.dmCnpjCpf, ");
		hql.append("       naop.cdNaturezaOperacao, ");
		hql.append("       nofo.txObservacao, ");
		hql.append("       nofo.idNotaFornecedor ");
		hql.append("ORDER BY nofo.dtRecebimento ");

		// The view class is passed so the DAO can map each aliased row into it.
		List<AquisicoesCreditoPresumidoReportView> list = dao.namedQuery(AquisicoesCreditoPresumidoReportView.class,hql.toString(), params);

		return list;
	}


}
