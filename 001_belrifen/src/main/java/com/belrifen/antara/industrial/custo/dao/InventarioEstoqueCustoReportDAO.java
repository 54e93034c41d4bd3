/*
 * Builds and runs two HQL aggregate queries for an inventory cost report, both driven by the same
 * InventarioEstoqueReportFilter and both returning InventarioEstoqueCustoDTO rows per batch and
 * product, optionally split by stock location. The first query sums stock movements and leaves out
 * batches that have a production-order opening. The second covers only those batches: it sums
 * cost-lot movements and takes quantities from the production order. Each method appends the same
 * optional filter clauses, collects named parameters in a map, builds its group-by through
 * DaoManager.createGroupByForBean and runs through DaoManager.namedQuery. Neither method holds
 * state, so they can be called in any order.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.enums.QuebraInventarioEstoqueCusto;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueCustoDTO;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueReportFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class InventarioEstoqueCustoReportDAO {
	/**
	 * Injected collaborator that both builds the group-by lists for the selected entities and runs
	 * the finished query.
	 */
	@Resource
	private DaoManager dao;
	

	/**
	 * Stock quantity is signed by direction. Entries of 10 and 4 and an exit of 3, all with
	 * dmAtualizaQtde 'S', give qtEstoque 11. A movement without the 'S' flag adds 0.
	 */
	public List<InventarioEstoqueCustoDTO> reportQueryIgnorandoProdutosEmElaboracao(InventarioEstoqueReportFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();		
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select ");
		// The inner CASE has no ELSE, so a dmMovimento other than 'E' or 'S' yields null, which
		// SQL SUM skips.
		hql.append("	sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");
		
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoqueGer ");
		
		// A movement carries value when the product category is 'C' or the movement updates value.
		// The column name comes from the filter and is pasted into the HQL text rather than bound
		// as a parameter.
		hql.append("    ,sum(CASE WHEN prod.dmCategoriaProduto='C' or moes.dmAtualizaValor = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN memo.")
			.append(filter.getFieldInMovimentoEstoqueMoedaCustoIntegrado());
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - memo.")
			.append(filter.getFieldInMovimentoEstoqueMoedaCustoIntegrado());
		hql.append("		      END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as vlProdutoCouro ");
		
		// For average cost the stored field is summed as is. For other cost types it is treated as
		// a unit value and multiplied by qtMovimento: a unit value of 2.5 on an entry of 4 adds
		// 10, and on an exit of 4 subtracts 10.
		if(TipoValorCusto.CUSTO_MEDIO == filter.getTipoCusto()){
			hql.append("    ,sum(CASE WHEN prod.dmCategoriaProduto='C' or moes.dmAtualizaValor = 'S' ");
			hql.append("	    THEN (CASE WHEN moes.dmMovimento = 'E' THEN memo.")
				.append(filter.getTipoCusto().getMovimentoEstoqueMoedaFieldName());
			hql.append("	    		    WHEN moes.dmMovimento = 'S' THEN - memo.")
				.append(filter.getTipoCusto().getMovimentoEstoqueMoedaFieldName());
			hql.append("	    	  END) ");
			hql.append("	    ELSE 0 ");
			hql.append("	    END) as vOutrosProdutos ");
		}else{			
			String field = filter.getTipoCusto().getMovimentoEstoqueMoedaFieldName();
			hql.append("    ,sum(CASE WHEN prod.dmCategoriaProduto='C' or moes.dmAtualizaValor = 'S' ");
			hql.append("	    THEN (CASE WHEN moes.dmMovimento = 'E' THEN ( memo.").append(field)
				.append(" * moes.qtMovimento ) ");
			hql.append("			       WHEN moes.dmMovimento = 'S' THEN ( - memo.").append(field)
				.append(" * moes.qtMovimento ) ");
			hql.append("		      END)");			
			hql.append("	    ELSE 0 ");
			hql.append("		END) as vOutrosProdutos ");
		}
		
        // Whole entities are selected, so they must be covered by the generated group-by below.
        // The location column and its group-by share the same LOCALIZACAO_ESTOQUE condition and
        // must change together.
        hql.append("	,batc as batch ");
        hql.append("	,prod as produto ");
        if(filter.getQuebraInventarioEstoqueCusto().equals(QuebraInventarioEstoqueCusto.LOCALIZACAO_ESTOQUE)) {
	        hql.append("	,loes as localizacaoEstoque ");
        }
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.empresa as empr ");
		hql.append(" inner join moes.movimentosEstoquesMoedas memo ");
		hql.append(" inner join memo.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		// Left joins keep movements that have no batch, product or location. A later condition on
		// prod or loes still drops those rows when that filter is applied.
		hql.append(" left join moes.batch as batc ");
		hql.append(" left join moes.produto as prod ");
		hql.append(" left join prod.grupoProduto as grpr ");
		hql.append(" left join moes.localizacaoEstoque as loes ");

		// Keeps a movement when it has no batch, or when no AberturaOP refers to its batch through
		// ordemProducaoBatch. Batches with an opening are reported by
		// reportQuerySomenteProdutosEmElaboracao instead.
		hql.append(" where ( (batc is null) or not exists ( ");
		hql.append(" select abop from AberturaOP as abop inner join abop.ordemProducaoBatch as ebat where ebat.idBatch = batc.idBatch ");
		hql.append(" ) ) ");

		// Index, cutoff date and company are mandatory. Their getters are dereferenced directly,
		// so a null indiceEconomico or empresa throws before the query runs.
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// The cutoff date is inclusive.
		hql.append(" and moes.dtMovimento <= :dataLimite ");
		parameters.put("dataLimite", filter.getDataLimite());
		
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Matches products that have at least one detail whose characteristic id is in the
		// filter's set.
		if (filter.possuiCaracteristicas()) {
			hql.append(" and exists (select prod1 from Produto prod1  ");
			hql.append("		left join prod1.produtosDetalhes as prde  ");
			hql.append("		left join prde.detalheCaracteristica as deca  ");
			hql.append("		where deca.idDetalheCaracteristica in (:idsDetalhesCaracteristicas) ");
			hql.append("		and prod1 = prod) ");

			parameters.put("idsDetalhesCaracteristicas",
					filter.caracteristicasToSet());
		}
		
		// The group-code expression is turned into an HQL condition by HQLRangeParser and appended
		// as text.
		if (StringUtils.isNotEmpty(filter.getGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser("grpr.cdGrupoProduto",
					filter.getGruposProdutos(), true);

			hql.append(" and ").append(parser.hql());
		}
		
		if(filter.getLocalizacaoEstoque()!=null){
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");

			parameters.put("idLocalizacaoEstoque",
					filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		// "T" disables the category filter. Any other value is bound as the required
		// dmCategoriaProduto.
		if(!"T".equals(filter.getTipoEstoque())){
			hql.append(" and prod.dmCategoriaProduto = :dmCategoria");
			parameters.put("dmCategoria", filter.getTipoEstoque());
		}
		if(filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		

		// Groups by every property the DaoManager lists for each selected entity, which lets the
		// select return whole entities next to the sums.
		hql.append(" group by ");
		hql.append(this.dao.createGroupByForBean(Batch.class, "batc"))
			.append(" ,");
		hql.append(this.dao.createGroupByForBean(Produto.class, "prod"));
		if(filter.getQuebraInventarioEstoqueCusto().equals(QuebraInventarioEstoqueCusto.LOCALIZACAO_ESTOQUE)) {		
			hql.append(" ,").append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		}
		// Repeats the qtEstoque expression, so only rows with positive stock come back. Zero or
		// negative balances are excluded.
		hql.append(" having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END)) > 0 ");

		return this.dao.namedQuery(InventarioEstoqueCustoDTO.class,
				hql.toString(), parameters);
		
		
	}

	/**
	 * Reports batches tied to production orders. Value is summed from MovimentoLoteCusto, while
	 * quantities are read from the order itself.
	 */
	public List<InventarioEstoqueCustoDTO> reportQuerySomenteProdutosEmElaboracao(
			InventarioEstoqueReportFilter filter) {
		// Uses getFieldName, not getMovimentoEstoqueMoedaFieldName, because the column is read
		// from MovimentoLoteCusto here.
		String tipoValorCusto = filter.getTipoCusto().getFieldName();		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		// 'E' adds and any other sentido subtracts, so no row falls out of the sum.
		hql.append(" sum( case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto)
				.append(" else -mlcu.").append(tipoValorCusto)
				.append(" end ) as vlProdutoCouro ");
		// These expressions are not aggregates, which is why the order columns appear in the
		// group-by. With qtPrincipal 100, qtExpedicao 30 and qtDesclassificada 5, qtEstoque is 65.
		// With qtGerencial 200 and qtFator 2, qtEstoqueGer is 200 - 60 - 10 = 130.
		hql.append(" ,(orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada) as qtEstoque ");
		hql.append(" ,(orpr.qtGerencial - (orpr.qtFator * orpr.qtExpedicao) - (orpr.qtFator * orpr.qtDesclassificada) ) as qtEstoqueGer ");
		
		hql.append(",batc as batch ");
		hql.append(",prod as produto ");
        if(filter.getQuebraInventarioEstoqueCusto().equals(QuebraInventarioEstoqueCusto.LOCALIZACAO_ESTOQUE)) {
        	hql.append("	,loes as localizacaoEstoque ");
        }
		
		// All joins are inner, so only cost lots with a batch, product, group, order, opening and
		// location are counted.
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.aberturaOP as abop ");
		// The location is the one recorded on the production-order opening, not on individual
		// movements.
		hql.append(" inner join abop.localizacaoEstoque as loes ");
		hql.append(" where 1=1 ");
		
		hql.append(" and mlcu.dtMovimento <= :dataLimite ");
		parameters.put("dataLimite", filter.getDataLimite());
		
		// Orders whose situation is '1' or '5' are excluded.
		hql.append(" and orpr.dmSituacao not in ('1', '5') ");
		
		hql.append(" and orpr.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		
		if (filter.possuiCaracteristicas()) {
			hql.append(" and exists (select prod1 from Produto prod1  ");
			hql.append("		left join prod1.produtosDetalhes as prde  ");
			hql.append("		left join prde.detalheCaracteristica as deca  ");
			hql.append("		where deca.idDetalheCaracteristica in (:idsDetalhesCaracteristicas) ");
			hql.append("		and prod1 = prod) ");

			parameters.put("idsDetalhesCaracteristicas",
					filter.caracteristicasToSet());
		}
		
		if (StringUtils.isNotEmpty(filter.getGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser("grpr.cdGrupoProduto",
					filter.getGruposProdutos(), true);

			hql.append(" and ").append(parser.hql());
		}
		
		if(filter.getLocalizacaoEstoque()!=null){
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");

			parameters.put("idLocalizacaoEstoque",
					filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		if(!"T".equals(filter.getTipoEstoque())){
			hql.append(" and prod.dmCategoriaProduto = :dmCategoria");
			parameters.put("dmCategoria", filter.getTipoEstoque());
		}
		if(filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		
		
		// Also lists the managerial expedition, disqualified and cut columns, because the HAVING
		// clause reads some of them.
		hql.append(" group by orpr.qtPrincipal, orpr.qtExpedicao, orpr.qtDesclassificada, orpr.qtFator, orpr.qtGerencial, orpr.qtExpedicaoGer, orpr.qtDesclassificadaGer, orpr.qtCorteGer ");
		
		hql.append(" ,").append(this.dao.createGroupByForBean(Batch.class, "batc"));
		hql.append(" ,").append(this.dao.createGroupByForBean(Produto.class, "prod"));
		if(filter.getQuebraInventarioEstoqueCusto().equals(QuebraInventarioEstoqueCusto.LOCALIZACAO_ESTOQUE)) {		
			hql.append(" ,").append(this.dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		}
		
		// Both checks must hold. The managerial check subtracts the stored qtExpedicaoGer and
		// qtDesclassificadaGer, while the selected qtEstoqueGer uses qtFator times the principal
		// quantities, so the two values can differ.
		hql.append(" HAVING (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada) > 0 ");
		hql.append(" AND (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer) > 0 ");
		
		return this.dao.namedQuery(InventarioEstoqueCustoDTO.class,
				hql.toString(), parameters);
	}
	
}
