/*
 * Builds and runs two HQL reports for one company and one emission-date range. One returns
 * customer invoice items whose product has category 'C'; the other returns supplier invoice items
 * whose product has category 'Q'. Both read only notes with situation '1'. Each method builds the
 * query text in a StringBuffer next to a map whose keys must match the :named placeholders. It
 * optionally appends a product-group clause produced by HQLRangeParser and hands both the text and
 * the map to DaoManager.namedQuery.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("unchecked")
@AntaraRepository
public class AnaliseCompraProdutoQuimicoFaturamentoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Only itnc is selected, so the joins serve just the where clause, and callers still navigate
	 * from each item to its product and note.
	 */
	public List<ItemNotaCliente> getReportAnaliseCompraProdutoQuimicoGrupoFaturamento(AnaliseCompraProdutoQuimicoFaturamentoFilter filter) {

		
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itnc ");
		hql.append("from ItemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join itnc.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		// The always-true 1=1 lets every following condition, including the optional group clause,
		// start uniformly with "and".
		hql.append("where 1=1   ");
		hql.append("and prod.dmCategoriaProduto = 'C'   ");
		hql.append("and nocl.dmSituacao = '1'   ");
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// Precondition: filter.getEmpresa() must be non-null, because its code is read
		// unconditionally for this parameter.
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// The filter defaults this string to empty, so the group restriction is added only once
		// codes have been entered. The parser receives the column grpr.cdGrupoProduto and the raw
		// code text.
		if (StringUtils.isNotEmpty(filter.getCdsGrupoProdutoFaturamento())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGrupoProdutoFaturamento(), true);
			hql.append(" and " + parser.hql());
		}

		List<ItemNotaCliente> queryResult =  dao.namedQuery( hql.toString(), parameters);

		return queryResult;
	}

	public List<ItemNotaFornecedor> getReportAnaliseCompraProdutoQuimicoGrupoQuimico(AnaliseCompraProdutoQuimicoFaturamentoFilter filter) {

		
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itnf ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join itnf.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("where 1=1  ");
		hql.append("and prod.dmCategoriaProduto = 'Q' ");
		hql.append("and nofo.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		hql.append("and nofo.dmSituacao = '1' ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Same optional restriction as the billing query, but driven by the separate
		// chemical-group code string.
		if (StringUtils.isNotEmpty(filter.getCdsGrupoProdutoQuimico())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGrupoProdutoQuimico(), true);
			hql.append(" and " + parser.hql());
		}

		List<ItemNotaFornecedor> queryResult =  dao.namedQuery( hql.toString(), parameters);

		return queryResult;
	}

}
