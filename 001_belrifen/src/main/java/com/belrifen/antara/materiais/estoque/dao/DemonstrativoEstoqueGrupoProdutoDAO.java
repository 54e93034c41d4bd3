/*
 * Builds and runs four HQL reports for a stock statement grouped by product group, each returning
 * rows mapped onto a result class by column alias. Two queries read stock movements
 * (MovimentoEstoque) and leave out batches opened by a production order; the other two read lot
 * cost movements (MovimentoLoteCusto) of exactly those production-order batches. Each pair has a
 * period query, with one row per movement or per batch and direction, and an opening-balance query
 * that nets everything before the first day of the month per product. Each call builds its own
 * parameter map and query string, and the class keeps no state between calls.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.dto.SaldoDemonstrativiEstoqueDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class DemonstrativoEstoqueGrupoProdutoDAO extends HibernateDaoManager {

	/**
	 * DESCONSIDERA PRODUTOS EM ELABORAÇÃO, POIS ELES ESTÃO SENDO CONSIDERADOS EM OUTRO REPORT
	 */
	public List<DemonstrativoEstoqueGrupoProduto> reportDemonstrativoEstoqueGrupoProdutoDesconsiderandoProdutosEmElaboracao(DemonstrativoEstoqueGrupoProdutoFilter filter) {
		// Parameter keys must match the named placeholders (:dtInicio, :dtFim, :cdEmpresa, :inec)
		// written into the HQL below; a placeholder with no key makes the query fail.
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select     moes.idMovimentoEstoque     as idMovimentoEstoque       ");
		hql.append("           ,prod.cdProduto              as cdProduto                ");
		hql.append("           ,prod.nmProduto              as nmProduto                ");
		hql.append("           ,prod.dmCategoriaProduto     as dmCategoriaProduto       ");
		hql.append("           ,moes.dmMovimento            as dmMovimento              ");
		hql.append("           ,grpr.cdGrupoProduto         as cdGrupoProduto           ");
		hql.append("           ,grpr.nmGrupoProduto         as nmGrupoProduto           ");
		hql.append("           ,grpr.cdEstruturaEditado     as cdEstruturaEditado       ");
		hql.append("           ,moes.dmAtualizaQtde         as dmAtualizaQtde           ");
		hql.append("           ,moes.dmAtualizaValor        as dmAtualizaValor          ");
		hql.append("           ,unme.cdUnidadeMedida        as cdUnidadeMedida          ");
		hql.append("           ,unmeGer.cdUnidadeMedida     as cdUnidadeMedidaGerencial ");
		hql.append("           ,batc.idBatch                as idBatch                  ");
		// Quantity and value are summed unsigned; the direction stays in dmMovimento, so the
		// caller must apply the sign. Because idMovimentoEstoque is in the group by, each row sums
		// only the MovimentoEstoqueMoeda rows of one movement that pass the filters.
		hql.append("           ,sum(moes.qtMovimento)       as qtMovimento              ");
		hql.append("		   ,sum( " + this.createQueryValorMovimentoEstoque(filter.getTipoValorCusto()) + " ) as vlMovimento ");

		hql.append(" from       MovimentoEstoqueMoeda       as moem     ");
		hql.append(" inner join moem.movimentoEstoque       as moes     ");
		hql.append(" inner join moes.localizacaoEstoque     as loes     ");
		hql.append(" inner join loes.empresa                as empr     ");
		hql.append(" inner join moes.operacaoEstoque        as opes     ");
		hql.append(" inner join moes.produto                as prod     ");
		hql.append(" left  join moes.batch                  as batc     ");
		hql.append(" inner join prod.grupoProduto           as grpr     ");
		hql.append(" inner join prod.unidadeMedida          as unme     ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmeGer  ");
		
		// BETWEEN includes both ends. When the filter has a last day of month, the month bounds
		// are used; otherwise the free dtInicial/dtFinal range is used.
		hql.append(" where moes.dtMovimento between :dtInicio and :dtFim ");

		if (filter.getUltimoDiaMes() != null) {
			params.put("dtInicio", filter.getPrimeiroDiaMes());
			params.put("dtFim", filter.getUltimoDiaMes());
		} else {
			params.put("dtInicio", filter.getDtInicial());
			params.put("dtFim", filter.getDtFinal());
		}


		// Optional restriction to operations whose dmMovimento is 'E' or 'S', applied only when
		// the filter asks for entries and exits alone.
		if (filter.incluirApenasEntradasESaidas()) {
			hql.append(" and opes.dmMovimento in ('E','S') ");
		}

		// The left join keeps movements without a batch (batc is null). A movement with a batch is
		// kept only if no AberturaOP points to that batch through ordemProducaoBatch, so
		// production-order batches are not counted twice with the in-process report.
		hql.append(" and ( (batc is null) or not exists ( ");
		hql.append(" select abop from AberturaOP as abop inner join abop.ordemProducaoBatch as ebat where ebat.idBatch = batc.idBatch ");
		hql.append(" ) ) "); // que não foram originados por OP

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// The economic index is reached through each MovimentoEstoqueMoeda row's
		// parametroIndexador, so only value rows in the chosen index take part in the sums.
		hql.append(" and moem.parametroIndexador.indiceEconomico.idIndiceEconomico = :inec ");
		params.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());
	
		// Only movements with dmSituacao 'N' are counted; the opening-balance query applies the
		// same rule.
		hql.append(" and moes.dmSituacao = 'N' ");

		// Gera range condition
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
		
		hql.append(" and " + parser.hql());
		
		// Every non-aggregated column in the select is repeated here; a column added to the select
		// must also be added to this list or the query is rejected.
		hql.append(" group by moes.idMovimentoEstoque, grpr.cdGrupoProduto, grpr.nmGrupoProduto, ");
		hql.append(" grpr.cdEstruturaEditado, prod.cdProduto, prod.nmProduto, prod.dmCategoriaProduto, ");
		hql.append(" moes.dmMovimento, moes.dmAtualizaQtde, moes.dmAtualizaValor, unme.cdUnidadeMedida, unmeGer.cdUnidadeMedida, batc.idBatch ");
		// A row stays if either sum is positive: a movement with quantity 0 and value 12.5 is
		// kept, and one with both at 0 is dropped.
		hql.append(" having sum(moes.qtMovimento) > 0 ");
		hql.append("     or sum( " + this.createQueryValorMovimentoEstoque(filter.getTipoValorCusto()) + " ) > 0 "); // Evita exibir todos os movimentos zerados
		hql.append(" order by grpr.cdGrupoProduto, prod.cdProduto, moes.dmMovimento ");
		
		return this.namedQuery(DemonstrativoEstoqueGrupoProduto.class, hql.toString(), params);
	}

	/**
	 * Nets every movement dated before getPrimeiroDiaMes into one signed quantity and value per
	 * product. The cutoff always comes from getPrimeiroDiaMes, whether or not the filter carries a
	 * last day of month.
	 */
	@SuppressWarnings("unchecked")
	public List<SaldoDemonstrativiEstoqueDTO> getSaldosAnterioresDesconsiderandoProdutosEmElaboracao(
				DemonstrativoEstoqueGrupoProdutoFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto          as cdProduto          ");
		hql.append("      ,prod.nmProduto          as nmProduto          ");
		hql.append("      ,grpr.cdGrupoProduto     as cdGrupoProduto     ");
		hql.append("      ,grpr.nmGrupoProduto     as nmGrupoProduto     ");
		hql.append("      ,unme.cdUnidadeMedida    as cdUnidadeMedida    ");
		hql.append("      ,grpr.cdEstruturaEditado as cdEstruturaEditado ");
		hql.append("      ,unmeGer.cdUnidadeMedida as cdUnidadeMedidaGer ");
		// Quantity counts only when the product category is 'C' or the movement updates quantity.
		// An entry adds and an exit subtracts: entries of 10 and 6 with an exit of 4 give 12. Any
		// other dmMovimento makes the inner CASE null, which SUM skips.
		hql.append("      ,sum(CASE WHEN prod.dmCategoriaProduto = 'C' or moes.dmAtualizaQtde = 'S' ");
		hql.append("            THEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimento ");
		hql.append("                       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("                  END) ");
		hql.append("            ELSE 0 ");
		hql.append("          END) as quantidadeSaldo ");
		// Value follows the same sign rule, but it is gated by dmAtualizaValor rather than
		// dmAtualizaQtde.
		hql.append("      ,sum(CASE WHEN prod.dmCategoriaProduto = 'C' or moes.dmAtualizaValor = 'S' ");
		// The helper fragment names the aliases prod, moem and moes, so the joins below must keep
		// those aliases.
		hql.append("             THEN(CASE WHEN moes.dmMovimento = 'E' THEN   "  + this.createQueryValorMovimentoEstoque(filter.getTipoValorCusto()) );
		hql.append("                       WHEN moes.dmMovimento = 'S' THEN - " + this.createQueryValorMovimentoEstoque(filter.getTipoValorCusto()));
		hql.append("                  END) ");
		hql.append("             ELSE 0 ");
		hql.append("            END) as valorSaldo ");
		// The base here is MovimentoEstoque, joined to its MovimentoEstoqueMoeda rows. The period
		// query starts from MovimentoEstoqueMoeda; the join chain is the same either way.
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moem.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" left join moes.batch as batc ");
		
		
		// Movimentos anteriores ao primeiro dia do mês
		hql.append(" where moes.dtMovimento < :dtEmissao ");
		params.put("dtEmissao", filter.getPrimeiroDiaMes());
		hql.append(" and moes.dmSituacao = 'N' ");
		
		// The same production-order exclusion as in the period query, so the opening balance and
		// the period movements cover the same set of batches.
		hql.append(" and ( (batc is null) or not exists ( ");
		hql.append(" select abop from AberturaOP as abop inner join abop.ordemProducaoBatch as ebat where ebat.idBatch = batc.idBatch ");
		hql.append(" ) ) "); // que não foram originados por OP
		
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Gera range condition
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
		hql.append(" and " + parser.hql());
		
		// There is no movement id in the grouping, so each product yields one balance row.
		hql.append(" group by grpr.cdGrupoProduto, grpr.nmGrupoProduto, grpr.cdEstruturaEditado, prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida,unmeGer.cdUnidadeMedida ");

		// The select expressions are repeated because HAVING cannot use select aliases. Any
		// non-zero net passes, including negative balances; a product whose net quantity and net
		// value are both 0 is dropped.
		hql.append(" having (sum(CASE WHEN prod.dmCategoriaProduto = 'C' or moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t\t THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t END) ELSE 0 END) != 0 ");
		hql.append(" or sum(CASE WHEN prod.dmCategoriaProduto = 'C' or moes.dmAtualizaValor = 'S' ");
		hql.append("        THEN(CASE WHEN moes.dmMovimento = 'E' THEN " + this.createQueryValorMovimentoEstoque(filter.getTipoValorCusto()));
		hql.append(" \t\t\t WHEN moes.dmMovimento = 'S' THEN - " + this.createQueryValorMovimentoEstoque(filter.getTipoValorCusto()));
		hql.append("\t\t\t END) ELSE 0 END) != 0 ) ");
		
		hql.append(" order by grpr.cdGrupoProduto, prod.cdProduto ");
		
		return this.namedQuery(SaldoDemonstrativiEstoqueDTO.class, hql.toString(), params);
	}

	/**
	 * Returns a CASE fragment used inside SUM. Category 'C' products read moem's integrated-cost
	 * field as it is; other products read the plain field named by the enum. Field names come from
	 * the enum and are pasted straight into the HQL, and a null tipoValorCusto throws a
	 * NullPointerException.
	 */
	protected String createQueryValorMovimentoEstoque(TipoValorCusto tipoValorCusto) {
		StringBuffer hql = new StringBuffer();

		hql.append(" (CASE WHEN prod.dmCategoriaProduto = 'C' THEN moem." + tipoValorCusto.getMovimentoEstoqueMoedaCustoIntegradoFieldName());
		hql.append("       ELSE ( moem." + tipoValorCusto.getMovimentoEstoqueMoedaFieldName());
		// Only for these two cost types is the field multiplied by the movement quantity. For
		// example, a field value of 2.5 and qtMovimento 4 give 10. The 'C' branch is never
		// multiplied.
		if (tipoValorCusto == TipoValorCusto.VALOR_REPOSICAO || tipoValorCusto == TipoValorCusto.VALOR_ULTIMA_COMPRA)
			hql.append(" * moes.qtMovimento ");
		hql.append("  ) ");
		hql.append("  END) "); 
			
		
		return hql.toString();
	}


	/**
	 * Utiliza o histórico dos lotes para gerar o estoque dos produtos em elaboração (a quantidade vem de
	 * qtPrincipal, qtExpedicao e qtDesclassificada da ordem de produção).
	 */
	public List<DemonstrativoEstoqueGrupoProduto> reportDemonstrativoEstoqueGrupoProdutoSomenteProdutosEmElaboracao(DemonstrativoEstoqueGrupoProdutoFilter filter) {
		// Uses getFieldName and reads MovimentoLoteCusto fields directly, so the category CASE and
		// quantity scaling of createQueryValorMovimentoEstoque do not apply here.
		String tipoValorCusto = filter.getTipoValorCusto().getFieldName();

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		
		hql.append("select  ");
		hql.append("            prod.cdProduto              as cdProduto                ");
		hql.append("           ,prod.nmProduto              as nmProduto                ");
		hql.append("           ,prod.dmCategoriaProduto     as dmCategoriaProduto       ");
		// A sentido of 'E' maps to 'E' and every other value maps to 'S', so the caller sees only
		// the two directions.
		hql.append("           ,case when mlcu.sentido = 'E' then 'E' else 'S' end as dmMovimento ");
		hql.append("           ,grpr.cdGrupoProduto         as cdGrupoProduto           ");
		hql.append("           ,grpr.nmGrupoProduto         as nmGrupoProduto           ");
		hql.append("           ,grpr.cdEstruturaEditado     as cdEstruturaEditado       ");
		// These constant flags make the caller treat every in-process row as updating both
		// quantity and value.
		hql.append("           ,'S' 	        				as dmAtualizaQtde       ");
		hql.append("           ,'S'	   					    as dmAtualizaValor			 ");
		hql.append("           ,unme.cdUnidadeMedida        as cdUnidadeMedida          ");
		hql.append("           ,unmeGer.cdUnidadeMedida     as cdUnidadeMedidaGerencial ");
		hql.append("           ,batc.idBatch                as idBatch                  ");
		// The quantity is the production order's remaining amount, not a sum of movements. For
		// example, 100 - 30 - 5 = 65. The order quantities are in group by, which gives one row
		// per batch and direction; only the entry row carries it, as the exits are already netted.
		hql.append(" ,case when mlcu.sentido = 'E' then (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada) else 0 end as qtMovimento ");
		// The alias vlMovimentoBigDecimal differs from vlMovimento in the other period query. The
		// result class must map both names. Each row holds one direction, so the value is
		// unsigned; exit rows are subtracted by the caller.
		hql.append(" ,sum( mlcu."	+ tipoValorCusto + " ) as vlMovimentoBigDecimal ");
		
		// Inner joins keep only lot movements whose batch has a production order with an
		// AberturaOP. The location filtered below is the one on the AberturaOP, not one on the
		// movement.
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.aberturaOP as abop ");
		hql.append(" inner join abop.localizacaoEstoque as loes ");

		// The same date choice as in the stock-movement report. No company, economic index or
		// dmSituacao condition is added in this query.
		hql.append(" where mlcu.dtMovimento between :dtInicio and :dtFim ");

		if (filter.getUltimoDiaMes() != null) {
			params.put("dtInicio", filter.getPrimeiroDiaMes());
			params.put("dtFim", filter.getUltimoDiaMes());
		} else {
			params.put("dtInicio", filter.getDtInicial());
			params.put("dtFim", filter.getDtFinal());
		}

		// Gera range condition
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
		hql.append(" and " + parser.hql());

		// Including mlcu.sentido gives at most two rows per batch, one for entries and one for
		// exits.
		hql.append(" group by prod.cdProduto, prod.nmProduto, prod.dmCategoriaProduto, mlcu.sentido, grpr.cdGrupoProduto, grpr.nmGrupoProduto, ");
		hql.append("grpr.cdEstruturaEditado, unme.cdUnidadeMedida, unmeGer.cdUnidadeMedida, batc.idBatch, orpr.qtPrincipal, orpr.qtExpedicao, orpr.qtDesclassificada ");
		// Keeps only batches whose net value in this direction is not zero.
		hql.append(" having sum( case when mlcu.sentido = 'E' then mlcu."	+ tipoValorCusto + " else -mlcu." + tipoValorCusto + " end ) != 0 ");
		// Sorting by sentido puts 'E' before 'S' within each product.
		hql.append(" order by grpr.cdGrupoProduto, prod.cdProduto, mlcu.sentido ");
		
		return this.namedQuery(DemonstrativoEstoqueGrupoProduto.class, hql.toString(), params);
	}
	

	
	/**
	 * Nets lot cost movements before getPrimeiroDiaMes per product for production-order batches.
	 * Unlike the in-process period query, quantity here comes from mlcu.qtMovimento and not from
	 * the order's remaining amount.
	 */
	@SuppressWarnings("unchecked")
	public List<SaldoDemonstrativiEstoqueDTO> getSaldosAnterioresSomenteProdutosEmElaboracao(
			DemonstrativoEstoqueGrupoProdutoFilter filter) {
		String tipoValorCusto = filter.getTipoValorCusto().getFieldName();
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto          as cdProduto          ");
		hql.append("      ,prod.nmProduto          as nmProduto          ");
		hql.append("      ,grpr.cdGrupoProduto     as cdGrupoProduto     ");
		hql.append("      ,grpr.nmGrupoProduto     as nmGrupoProduto     ");
		hql.append("      ,unme.cdUnidadeMedida    as cdUnidadeMedida    ");
		hql.append("      ,grpr.cdEstruturaEditado as cdEstruturaEditado ");
		hql.append("      ,unmeGer.cdUnidadeMedida as cdUnidadeMedidaGer ");
		// Entries add and everything else subtracts: lot entries of 50 and exits of 20 give a
		// quantity balance of 30.
		hql.append(" ,sum( case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end ) as quantidadeSaldo ");
		hql.append(" ,sum( case when mlcu.sentido = 'E' then mlcu."	+ tipoValorCusto + " else -mlcu." + tipoValorCusto + " end ) as valorSaldo ");
		
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.aberturaOP as abop ");
		hql.append(" inner join abop.localizacaoEstoque as loes ");
		
		// Movimentos anteriores ao primeiro dia do mês
		hql.append(" where mlcu.dtMovimento < :dtEmissao ");
		params.put("dtEmissao", filter.getPrimeiroDiaMes());
		
		
		// Gera range condition
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
		hql.append(" and " + parser.hql());
		
		// Grouping only by product and its display columns yields one balance row per product
		// across all of its batches.
		hql.append(" group by prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, grpr.nmGrupoProduto, unme.cdUnidadeMedida, grpr.cdEstruturaEditado, unmeGer.cdUnidadeMedida ");
		// A product stays when either net is non-zero, the same rule as the stock-movement balance
		// query.
		hql.append(" having sum( case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end ) != 0 ");
		hql.append(" or sum( case when mlcu.sentido = 'E' then mlcu."	+ tipoValorCusto + " else -mlcu." + tipoValorCusto + " end ) != 0 ");
		
		hql.append(" order by grpr.cdGrupoProduto, prod.cdProduto ");
		
		return this.namedQuery(SaldoDemonstrativiEstoqueDTO.class, hql.toString(), params);
	}

}
