/*
 * Data access for FCI records, the stored InformacaoFCI rows, and the billing totals taken from
 * the import apportionment summary. Every query limits its period to a calendar month: either a
 * between on the month's first and last day, or equality with the last day. Some product
 * associations are initialized before the results are returned.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.FichaConteudoImportacao;
import com.belrifen.antara.fiscal.domain.FichaConteudoImportacaoGeradorFilter;
import com.belrifen.antara.fiscal.domain.InformacaoFCI;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class FichaConteudoImportacaoDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	public void save(FichaConteudoImportacao importacao) {
		dao.save(importacao);
	}

	/**
	 * Finds the record for the product's code within the month containing the given date, through
	 * dao.uniqueResult. Returns null when there is none.
	 */
	public FichaConteudoImportacao getResumo(Produto produto, LocalDate periodo) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select fci ");
		hql.append(" from FichaConteudoImportacao fci ");
		hql.append(" inner join fci.produto prod ");
		hql.append(" where prod.cdProduto = ? ");
		params.add(produto.getCdProduto());
		hql.append(" and fci.periodo between ? and ? ");
		params.add(periodo.dayOfMonth().withMinimumValue());
		params.add(periodo.dayOfMonth().withMaximumValue());
		FichaConteudoImportacao result = (FichaConteudoImportacao) dao.uniqueResult(hql.toString(), params.toArray());
		if ( result != null ) {
			// Initializes the product and whatever its formatted string loads, so the record can
			// be used once the DAO call is over.
			dao.initialize(result.getProduto());
			dao.initialize(result.getProduto().toFormattedString());
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Parameters here are named, unlike the positional ones in the other queries.
	 */
	public List<InformacaoFCI> buscaProdutos(FichaConteudoImportacaoGeradorFilter bean) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select fci ");
		hql.append(" from InformacaoFCI fci ");
		hql.append(" inner join fci.produto prod ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" where fci.periodo = :periodo ");
		// Rows are matched on the month's last day exactly, so any day of the month chosen as the
		// period finds the same rows.
		params.put("periodo", bean.getPeriodo().dayOfMonth().withMaximumValue());

		// The product codes are not bound as a parameter: they are written as rows under this
		// call's session-helper ID and read back by the subquery. A blank list skips the
		// restriction altogether.
		if (StringUtils.isNotBlank(bean.getCdsProdutos())) {
			sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, bean.getCdsProdutos());
			hql.append(" and prod.cdProduto in ( select seqh.identifierString ");
			hql.append("                         from SessionQueryHelper seqh  ");
			hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
			params.put("sessionQueryHelperID", sessionQueryHelperID);
		}
		// The group condition comes from the range parser applied to the filter's group codes and
		// is always added with " and ".
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", bean.getCdsGruposProdutos(), true);
		hql.append(" and ").append(parser.hql());
		List<InformacaoFCI> result = dao.namedQuery(hql.toString(), params);
		// Deletes the helper rows this call wrote, once the query has returned.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		if(CollectionsUtil.isNotEmpty(result)) {
			for(InformacaoFCI informacaoFCI : result) {
				// Initializes the product, its fiscal classification, its unit of measure and its
				// formatted string for every row, so callers can read them after the query.
				dao.initialize(informacaoFCI.getProduto());	
				dao.initialize(informacaoFCI.getProduto().getClassificacaoFiscal());	
				dao.initialize(informacaoFCI.getProduto().getUnidadeMedida());	
				dao.initialize(informacaoFCI.getProduto().toFormattedString());	
			}
		}
		
		return result;
	}

	/**
	 * Billed value = purchases - IPI - ICMS, so 1000 - 100 - 180 gives 720. The aliases produto
	 * and vlFaturado have to match ValorFaturamento's properties for the mapping to work.
	 */
	public ValorFaturamento buscaFaturamentoParaProduto(LocalDate periodo, Produto produto) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select rapi.produto as produto ");
		hql.append("        ,rapi.vlCompras - rapi.vlIpi - rapi.vlIcms as vlFaturado ");
		hql.append(" from ResumoApuracaoParcelaImportacao rapi ");
		hql.append(" inner join rapi.produto prod ");
		hql.append(" where rapi.periodo between ? and ? ");
		params.add(periodo.dayOfMonth().withMinimumValue());
		params.add(periodo.dayOfMonth().withMaximumValue());
		hql.append(" and prod.cdProduto = ? ");
		params.add(produto.getCdProduto());
		return dao.uniqueResult(ValorFaturamento.class, hql.toString(), params.toArray());
	}

	public void delete(FichaConteudoImportacao resumo) {
		dao.delete(resumo);
	}
}
