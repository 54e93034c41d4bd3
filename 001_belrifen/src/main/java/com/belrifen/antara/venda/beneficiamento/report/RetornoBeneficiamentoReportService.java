/*
 * Builds a report of returned processing goods: one aggregated HQL query sums billed value and
 * quantity per receipt date, supplier note, unit, product, supplier and economic index, for one
 * company and date range. The query result is mapped into RetornoBeneficiamentoView rows through
 * the DAO. Each row then gets a unit processing value, taken from BeneficiamentoBO and reduced by
 * the company's PIS and COFINS rates. A final in-memory sort on each row's getOrdenacao() sets the
 * order returned to callers.
 */
package com.belrifen.antara.venda.beneficiamento.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.RetornoBeneficiamentoFilter;
import com.belrifen.antara.venda.beneficiamento.domain.RetornoBeneficiamentoView;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RetornoBeneficiamentoReportService {

	@Resource
	private DaoManager dao;
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	@Resource
	private BeneficiamentoBO beneficiamentoBO;


	/**
	 * Filter must carry a non-null empresa, because getCdEmpresa() is called on it unguarded. The
	 * date, index and optional code filters are bound as named parameters or appended range
	 * clauses.
	 */
	public List<RetornoBeneficiamentoView> getReportRetornoBeneficiamento(RetornoBeneficiamentoFilter filter) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		hql.append("select \t");
		hql.append("nofr.dtRecebimento as dtRecebimento ");
		hql.append("\t,nofr.nrNotaFiscalFornecedor as nrNotaFiscalFornecedorRetorno ");
		hql.append("\t,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("\t,prod.cdProduto as cdProduto ");
		hql.append("\t,emit.cdPessoa as cdPessoaFornecedor ");
		hql.append("\t,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append("\t,prod.nmProduto as nmProduto ");
		hql.append("\t,emit.nmRazaoSocial as nmRazaoSocial ");
		// Only the two sums are aggregates, so every other selected column must appear in the
		// group by below or the query is invalid.
		hql.append("\t,sum(mobi.vlFaturado) as vlFaturado ");
		hql.append("\t,sum(mobe.qtFaturadaGer) as qtFaturada ");
		hql.append("from MovimentoBeneficiamentoIdx mobi ");
		hql.append("inner join mobi.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join mobi.movimentoBeneficiamento mobe ");
		hql.append("inner join mobe.itemNotaFornecedorRetorno infr ");

		hql.append("inner join infr.notaFornecedor nofr ");
		hql.append("inner join nofr.emitente emit ");
		hql.append("inner join mobe.unidadeMedidaGer unme ");
		hql.append("inner join mobe.itemBeneficiamento itbe ");
		hql.append("inner join itbe.beneficiamento bene ");
		hql.append("inner join bene.empresa empr ");
		hql.append("inner join infr.produto prod ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and nofr.dtRecebimento between :dtInicial and :dtFinal "); 
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("and mobe.dmTipoMovimento = 'E' ");
		hql.append("and bene.dmTipoBeneficiamento = 'E' ");
		// Compares the joined entity itself to the filter's index object, so the parameter must be
		// an entity instance, not an id.
		hql.append("and inec = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico());
		// HQLRangeParser turns the user's code text into a clause on the given path, which is
		// appended with a leading "and". Product and supplier pass different third arguments to
		// parse.
		if(StringUtils.isNotBlank(filter.getCdProduto())){
			HQLRangeParser parser = new HQLRangeParser();
	        parser.parse("prod.cdProduto", filter.getCdProduto(), false);
	        hql.append("and " + parser.hql());
		}
		if(StringUtils.isNotBlank(filter.getCdFornecedor())){
			HQLRangeParser parser = new HQLRangeParser();
	        parser.parse("emit.cdPessoa", filter.getCdFornecedor(), true);
	        hql.append("and " + parser.hql());
		}
	
		// Keep this list in step with the select columns; the order by repeats it but is replaced
		// by the sort at the end.
		hql.append("group by nofr.dtRecebimento ");
		hql.append("\t,nofr.nrNotaFiscalFornecedor ");
		hql.append("\t,unme.cdUnidadeMedida ");
		hql.append("\t,prod.cdProduto ");
		hql.append("\t,emit.cdPessoa ");
		hql.append("\t,inec.idIndiceEconomico ");
		hql.append("\t,prod.nmProduto ");
		hql.append("\t,emit.nmRazaoSocial ");
		hql.append("order by nofr.dtRecebimento ");
		hql.append("\t,nofr.nrNotaFiscalFornecedor ");
		hql.append("\t,unme.cdUnidadeMedida ");
		hql.append("\t,prod.cdProduto ");
		hql.append("\t,emit.cdPessoa ");
		hql.append("\t,inec.idIndiceEconomico ");
		hql.append("\t,prod.nmProduto ");
		hql.append("\t,emit.nmRazaoSocial ");
		
		List<RetornoBeneficiamentoView> result = this.dao.namedQuery(RetornoBeneficiamentoView.class, hql.toString(), parameters);
		
		// Sales parameters are fetched before the emptiness check, so this lookup runs even when
		// no rows came back.
		ParametroVenda parametroVenda = parametroVendaServer.get(filter.getEmpresa());
		if(CollectionsUtil.isNotEmpty(result)){
			setVlBeneficiamentoUnitario(result, parametroVenda);
		}
		
		// Runs after the unit values are set, so the final order comes from getOrdenacao() and not
		// from the HQL order by.
		ordenaRetornoBeneficiamentoView(result);
		
		return result;

	}

	private void ordenaRetornoBeneficiamentoView(List<RetornoBeneficiamentoView> result) {
		Comparator<RetornoBeneficiamentoView> retornoBeneficiamentoView = new Comparator<RetornoBeneficiamentoView>() {
			@Override
			public int compare(RetornoBeneficiamentoView o1, RetornoBeneficiamentoView o2) {
				return o1.getOrdenacao().compareTo(o2.getOrdenacao());
			}
		};
		Collections.sort(result, retornoBeneficiamentoView);
	}

	private void setVlBeneficiamentoUnitario(List<RetornoBeneficiamentoView> result, ParametroVenda parametroVenda) {
		// Without sales parameters the rate is 0.0 and values pass through unreduced; otherwise
		// PIS plus COFINS summed at scale 2, e.g. 1.65 + 7.6 = 9.25.
		Double pePisCofins = parametroVenda == null? 0.0 : DecimalUtil.somar(2, parametroVenda.getPePis(), parametroVenda.getPeCofins()).doubleValue();
		Map<String, Double> mapValoresBeneficiamentoIdx = new HashMap<String, Double>();
		
		for (RetornoBeneficiamentoView view : result) {		
			// Cache key is the product code padded to 18 characters with "0" followed by the
			// supplier code, e.g. "123" and "45" give "00000000000000012345". The fixed width
			// keeps different product/supplier pairs from joining into the same string.
			String key = StrUtil.lpad(view.getCdProduto(), 18, "0")+view.getCdPessoaFornecedor();			
			if(mapValoresBeneficiamentoIdx.containsKey(key)) {
				Double vlBeneficiamentoUnitario = mapValoresBeneficiamentoIdx.get(key);
				view.setVlBeneficiamentoUnitario(vlBeneficiamentoUnitario);
			} else {
				// The key is stored as 0.0 before the lookup, so when the BO returns null, later
				// rows with the same key get 0.0 without another BO call.
				mapValoresBeneficiamentoIdx.put(key, 0.0);
				ValorBeneficiamentoIdx valorBeneficiamentoIdx = beneficiamentoBO.getValorBeneficiamentoIdx(view.getCdPessoaFornecedor(), view.getCdProduto(), view.getIdIndiceEconomico());
				if(valorBeneficiamentoIdx != null) {
					// Unit value minus its PIS/COFINS share, rounded to scale 4: 10.0 - (10.0 *
					// 9.25 / 100) = 10.0 - 0.925 = 9.075.
					Double vlBeneficiamento = DecimalUtil.subtrair(4, valorBeneficiamentoIdx.getVlBeneficiamento(), DecimalUtil.dividir(DecimalUtil.multiplicar(valorBeneficiamentoIdx.getVlBeneficiamento(), pePisCofins, 8), 100.0, 8));
					view.setVlBeneficiamentoUnitario(vlBeneficiamento);
					mapValoresBeneficiamentoIdx.put(key, vlBeneficiamento);
				}				
			}
		}
	}

}
