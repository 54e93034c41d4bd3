/*
 * Builds and runs one aggregated HQL report query that returns stock balances, as of the filter's
 * final date, for batches linked to an AberturaOP, with one CustoFiscalProdutoRepView row per
 * company, product, group, units, movement type, location ownership and batch. The query joins
 * AberturaOP and MovimentoEstoque as two separate roots and ties them through the batch id.
 * Optional company and product-group restrictions are added only when their code strings are
 * non-empty. After the query runs, each row's batch is passed through dao.initialize before the
 * list is returned.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoProcessamentoFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CustoFiscalProdutoProcessamentoDAO {
	
	@Resource
	protected DaoManager dao;
	
	/**
	 * Returns only groups whose principal balance is positive; the query is parameterized only
	 * through the HQLBuilder, whose named parameters are handed to namedQuery together with the
	 * built string.
	 */
	public List<CustoFiscalProdutoRepView> queryBatchAberturaOP(CustoFiscalProdutoProcessamentoFilter filter){
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select ");
		hql.append("	    prod.cdProduto as cdProduto ");
		hql.append("	   ,prod.nmProduto as nmProduto ");
		hql.append("	   ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("	   ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("	   ,batc as batch ");
		hql.append("	   ,opes.dmTipoMovimento as dmTipoMovimentoOperacaoEstoque ");
		hql.append("	   ,loes.proprioTerceiro as dmTipoEstoqueLocalizacao ");
		hql.append("  	   ,empr.cdEmpresa as cdEmpresa ");
		hql.append("  	   ,empr.nmRazaoSocial as nmEmpresa ");
		// Only movements flagged dmAtualizaQtde = 'S' count: entries add and exits subtract, e.g.
		// E 10, S 4 and a flagged-'N' movement of 7 give 10 - 4 + 0 = 6; a flagged movement with
		// any other dmMovimento yields null, which SQL sum ignores.
		hql.append(" 	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ELSE 0 END) as qtPrincipal ");
		hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ELSE 0 END) as qtGerencial ");
		hql.append("	   ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	   ,unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		// AberturaOP and MovimentoEstoque are separate roots here, so without the batch-id
		// condition further down every opening would pair with every movement.
		hql.append(" from AberturaOP abop, MovimentoEstoque moes ");
		hql.append(" inner join abop.ordemProducaoBatch batc ");
		hql.append(" inner join moes.batch moesBatc ");
		hql.append(" inner join batc.produto prod ");
		hql.append(" inner join prod.unidadeMedida unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial unge ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" inner join abop.operacaoEstoque opes ");
 		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" inner join abop.ordemProducao orpr ");
		hql.append(" inner join orpr.empresa empr ");
		// Both date conditions use the same :dtAbertura name and the same value, the filter's
		// final date, so openings and movements are cut off at one date.
		hql.append(" where abop.dtAberturaOp <= :dtAbertura ", filter.getDtFinal());
		hql.append(" and moes.dtMovimento <= :dtAbertura ", filter.getDtFinal());
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and batc.idBatch = moesBatc.idBatch ");
		
		// Each range parser builds its condition from the filter's code string; when the string is
		// empty the condition is skipped and all companies or groups are included.
		if(StringUtils.isNotEmpty(filter.getCdsEmpresas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append(" and ").append(parser.hql());
		}
		if(StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		hql.append(" group by empr.cdEmpresa ,empr.nmRazaoSocial , prod.cdProduto ,prod.nmProduto ,grpr.cdGrupoProduto, grpr.nmGrupoProduto, unme.cdUnidadeMedida, unge.cdUnidadeMedida ");
		// The trailing comma is required because the batch's group-by columns from
		// createGroupByForBean follow directly; selecting batc as an entity needs all of its
		// columns grouped.
		hql.append("	,opes.dmTipoMovimento ,loes.proprioTerceiro,");
		hql.append(dao.createGroupByForBean(OrdemProducaoBatch.class, "batc"));
		// Repeats the qtPrincipal expression because HQL cannot refer to the select alias here; a
		// group whose entries and exits cancel, e.g. E 5 and S 5, sums to 0 and is dropped.
		hql.append(" having   (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ELSE 0 END) > 0) ");
		
		List<CustoFiscalProdutoRepView> result = dao.namedQuery(CustoFiscalProdutoRepView.class, hql.toString(), hql.toNamedParameters());
		
		// The null check skips the loop when the query gives no list, and null is then returned as
		// is.
		if(result != null) {
			for (CustoFiscalProdutoRepView e : result) {
				dao.initialize(e.getBatch().toFormattedString());
			}
		}
		return result;
	}


}
