/*
 * Builds and runs one HQL aggregate over monthly PEPS lot balances for the inventory report. The
 * text and a parameter map are filled side by side. The query covers one company and one balance
 * date, restricted by the group code range that HQLRangeParser produces. Lot rows are summed into
 * one row per product and returned as InventarioEstoque objects.
 */
package com.belrifen.antara.materiais.peps.relatorio;

import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraRepository
public class InventarioPepsReportDAO extends HibernateDaoManager {
	public List<InventarioEstoque> queryList(InventarioPepsFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  spmp.dtSaldo            as dtSaldo   ");
		hql.append("      , prod.cdProduto          as cdProduto ");
		hql.append("      , prod.nmProduto          as nmProduto ");
		hql.append("      , clfi.nrNcm              as nrNcm");
		// The two CASE columns swap units. For a group whose stock control unit is 'G', the main
		// column gets the managerial unit and the managerial column gets the product unit. Any
		// other value, including null from the left join, keeps the product's own units.
		hql.append("      , (CASE WHEN grpr.dmUnidadeControleEstoque = 'G' THEN unmg.cdUnidadeMedida ELSE unme.cdUnidadeMedida END ) as cdUnidadeMedida ");
		hql.append("      , (CASE WHEN grpr.dmUnidadeControleEstoque = 'G' THEN unme.cdUnidadeMedida ELSE unmg.cdUnidadeMedida END ) as cdUnidadeMedidaGer ");
		hql.append("      , grpr.cdGrupoProduto     as cdGrupoProduto ");
		// The three sums add the balance, managerial balance and value of every lot of a product
		// on that date. For example, lots of 10 and 5 units give qtEstoque 15.
		hql.append("      , sum(slmp.qtSaldo)       as qtEstoque      ");
		hql.append("      , sum(slmp.qtSaldoGer)    as qtEstoqueGer   ");
		hql.append("      , sum(slmp.vlSaldo)       as vlEstoque ");
		hql.append("      , grpr.cdEstruturaEditado as cdEstruturaEditadoGrupoProduto ");
		// Selecting the whole product entity forces every mapped Produto column into the group by.
		// That is why createGroupByForBean is appended after the trailing comma below.
		hql.append("      , prod                    as produto   ");
		hql.append(" from SaldoLoteMesPeps               as slmp ");
		hql.append(" inner join slmp.saldoProdutoMesPeps as spmp ");
		hql.append(" inner join spmp.produto             as prod ");
		hql.append(" left  join prod.grupoProduto        as grpr ");
		hql.append(" inner join prod.classificacaoFiscal as clfi ");
		hql.append(" inner join spmp.empresa             as empr ");
		hql.append(" left  join grpr.metodoValorizacao   as meva ");
		hql.append(" inner join prod.unidadeMedida          as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		// The filter must carry a company, because getCdEmpresa is called on it directly.
		parameters.put("cdEmpresa",  filter.getEmpresa().getCdEmpresa());
		hql.append("  and spmp.dtSaldo = :dtSaldo ");
		parameters.put("dtSaldo",  filter.getDtFinal());
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		// The parser's output is always appended after " and ", so the statement is only valid if
		// hql() returns a complete condition.
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append(" group by grpr.cdEstruturaEditado, spmp.dtSaldo, prod.cdProduto, prod.nmProduto, clfi.nrNcm, grpr.dmUnidadeControleEstoque, unmg.cdUnidadeMedida, unme.cdUnidadeMedida, grpr.cdGrupoProduto, ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		hql.append(" order by grpr.cdEstruturaEditado, spmp.dtSaldo, prod.cdProduto, prod.nmProduto, clfi.nrNcm, unmg.cdUnidadeMedida, unme.cdUnidadeMedida, grpr.cdGrupoProduto ");
		
		// The select aliases (dtSaldo, qtEstoque and the rest) name the columns of each returned
		// row.
		return namedQuery(InventarioEstoque.class, hql.toString(), parameters);
	}
}
