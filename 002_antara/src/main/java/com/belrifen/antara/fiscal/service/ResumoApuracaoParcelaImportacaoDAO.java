/*
 * Runs the HQL queries behind the import-share summary: it aggregates supplier note items for a
 * period, checks whether summaries already exist, lists them by product and group ranges, deletes
 * and saves them, and fetches one product's summary. Every method goes through the injected
 * DaoManager. deleteFromPeriod reuses queryReport, so both methods apply the same filter.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacao;
import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacaoDTO;
import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacaoFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ResumoApuracaoParcelaImportacaoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Sums item value, IPI, ICMS and quantity of supplier note items that are indexed by the
	 * filter's economic index and issued in the period, giving one row per product and origin
	 * code; a product bought under two origins comes back as two rows.
	 */
	public List<ResumoApuracaoParcelaImportacaoDTO> queryGenerate(
			ResumoApuracaoParcelaImportacaoFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select prod as produto, ");
		hql.append("        itnf.dmOrigemProduto as percentualOrigemProduto, ");
		hql.append("        SUM(idx.vlItem) as vlCompras, ");
		hql.append("        SUM(idx.vlIpi) as vlIpi, ");
		hql.append("        SUM(idx.vlIcms) as vlIcms, ");
		hql.append("        SUM(itnf.qtItem) as quantidade ");
		hql.append(" from ItemNotaFornecedorIdx idx ");
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" inner join idx.itemNotaFornecedor itnf ");
		hql.append(" inner join itnf.notaFornecedor nofo ");
		hql.append(" inner join itnf.produto prod ");
		// Inner joins drop items whose product has no product group, here and in the report
		// queries below.
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" where inec.idIndiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", bean.getIndiceEconomico()
				.getIdIndiceEconomico());
		hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", bean.getDtInicial());
		parameters.put("dtFinal", bean.getDtFinal());
		// Selecting the whole product entity alongside aggregates needs the product's columns in
		// the group by, and createGroupByForBean builds them for the alias prod.
		hql.append(" group by itnf.dmOrigemProduto, ").append(
				dao.createGroupByForBean(Produto.class, "prod"));
		return dao.namedQuery(ResumoApuracaoParcelaImportacaoDTO.class,
				hql.toString(), parameters);
	}

	/**
	 * Checks only the period and ignores the product and group ranges; a null count is treated as
	 * no records.
	 */
	public boolean verificaRegistroExistente(
			ResumoApuracaoParcelaImportacaoFilter bean) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(rapi) ");
		hql.append(" from ResumoApuracaoParcelaImportacao rapi ");
		hql.append(" where rapi.periodo between ? and ? ");
		params.add(bean.getDtInicial());
		params.add(bean.getDtFinal());
		Number count = (Number) dao.uniqueResult(hql.toString(),
				params.toArray());
		return count != null && count.doubleValue() > 0;
	}

	public void save(ResumoApuracaoParcelaImportacao imp) {
		dao.save(imp);
	}

	/**
	 * Lists saved summaries in the period, narrowed by product code and product group ranges when
	 * those filters are filled in.
	 */
	public List<ResumoApuracaoParcelaImportacao> queryReport(
			ResumoApuracaoParcelaImportacaoFilter bean) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select rapi ");
		hql.append("from ResumoApuracaoParcelaImportacao rapi ");
		hql.append("inner join rapi.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where rapi.periodo between ? and ? ");
		params.add(bean.getDtInicial());
		params.add(bean.getDtFinal());
		// The parser collects the range conditions, and its output is appended after the period
		// condition.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotEmpty(bean.getCdsProdutos())) {
			parser.parse("prod.cdProduto", bean.getCdsProdutos(), false);
		}
		if (StringUtils.isNotEmpty(bean.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", bean
					.getCdsGruposProdutos(), true);
		}
		hql.append(" and " + parser.hql());
		List<ResumoApuracaoParcelaImportacao> query = dao.query(hql
				.toString(), params.toArray());
		if (CollectionsUtil.isNotEmpty(query)) {
			// Each product is initialized so its fields can be read after the query returns.
			for (ResumoApuracaoParcelaImportacao imp : query) {
				dao.initialize(imp.getProduto());
			}
		}
		return query;
	}

	@AntaraTransactional
	public void deleteFromPeriod(ResumoApuracaoParcelaImportacaoFilter bean) {
		// Deletes one by one whatever queryReport finds, so the filter's product and group ranges
		// also limit what is deleted.
		List<ResumoApuracaoParcelaImportacao> queryReport = queryReport(bean);
		for (ResumoApuracaoParcelaImportacao resumoApuracaoParcelaImportacao : queryReport) {
			dao.delete(resumoApuracaoParcelaImportacao);
		}
	}

	/**
	 * Looks up a single summary by product code within the date range through uniqueResult.
	 */
	public ResumoApuracaoParcelaImportacao getResumo(Produto produto,
			LocalDate dtInicial, LocalDate dtFinal) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select rapi ");
		hql.append("from ResumoApuracaoParcelaImportacao rapi ");
		hql.append("inner join rapi.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where rapi.periodo between ? and ? ");
		params.add(dtInicial);
		params.add(dtFinal);
		hql.append(" and prod.cdProduto = ? ");
		params.add(produto.getCdProduto());
		return (ResumoApuracaoParcelaImportacao) dao.uniqueResult(
				hql.toString(), params.toArray());
	}
}
