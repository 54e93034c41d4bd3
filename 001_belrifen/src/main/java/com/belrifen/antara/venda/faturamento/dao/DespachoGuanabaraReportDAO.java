/*
 * Builds and runs the HQL for a dispatch report over client invoices. Each row gives the carrier
 * name and code, invoice number, net and gross weight, volume count, client name, issue date and
 * the invoice value held for the chosen economic index. Rows are limited to the filter's company,
 * issue-date range and carrier codes, and to invoices that have a number, situation code "1" and a
 * carrier. The results come back as DespachoRepView, ordered by carrier code and then invoice
 * number.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.faturamento.report.DespachoGuanabaraReportFilter;
import com.belrifen.antara.venda.faturamento.report.DespachoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DespachoGuanabaraReportDAO {
	
	@Resource private DaoManager dao;
	
	/**
	 * The filter's presentation index, company and both dates are read without null checks, so
	 * each must be set.
	 */
	public List<DespachoRepView> reportDespacho(DespachoGuanabaraReportFilter filter) throws AntaraException{
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		// Every selected column has an alias, and namedQuery receives these aliases along with
		// DespachoRepView.class.
		hql.append("select tran.nmRazaoSocial as nmTransportador ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,nocl.qtPesoLiquido as qtPesoLiquido ");
		hql.append("      ,nocl.qtVolumes as qtVolumes ");
		hql.append("      ,noclIdx.vlNota as vlNota ");
		hql.append("      ,tran.cdPessoa as cdTransportador ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		hql.append("      ,nocl.qtPesoBruto as qtPesoBruto ");
		hql.append("from NotaClienteIdx as noclIdx ");
		hql.append("inner join noclIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join noclIdx.notaCliente as nocl ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join nocl.pessoaTransportadora as tran ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		hql.append("and nocl.nrNotaFiscalCliente is not null ");
		hql.append("and nocl.dmSituacao = '1' ");
		hql.append("and tran is not null ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and nocl.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
		parameters.put("dtEmissaoInicial", filter.getDtInicial());
		parameters.put("dtEmissaoFinal", filter.getDtFinal());
		
		// The carrier-code condition on tran.cdPessoa is produced by HQLRangeParser from the
		// filter's codes and joined to the query with and.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("tran.cdPessoa", filter.getCdsTransportadoras(),true);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append("order by tran.cdPessoa, nocl.nrNotaFiscalCliente ");
		return dao.namedQuery(DespachoRepView.class, hql.toString(), parameters);
	}

}
