/*
 * Builds and runs HQL aggregate queries for an in-process inventory cost report, returning rows
 * mapped onto InventarioCustoEmProcessoReportView through the injected DaoManager. Two queries net
 * stock movements up to a cutoff date into signed principal and managerial balances, one query per
 * open production order and one for finished product. The third query fetches replacement values
 * for a set of product codes. Each method builds its own StringBuffer and parameter map, so calls
 * share only the injected dao and LocalizacaoEstoqueBO. The filter always supplies the company and
 * cutoff date, and may add products and stock locations.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.report.InventarioCustoEmProcessoFilter;
import com.belrifen.antara.industrial.custo.report.InventarioCustoEmProcessoReportView;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Stateless repository: both fields are injected, and nothing is written to them after injection.
 */
@AntaraRepository
public class InventarioCustoEmProcessoReportDAO {

    /**
     * Runs each assembled HQL string with its named parameters and builds the view rows from the
     * select aliases.
     */
    @Resource
    private DaoManager dao;

	/**
	 * Expands the locations chosen in the filter into analytic locations before they restrict the
	 * movement queries.
	 */
	@Resource(name = "LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * Nets movements whose batch belongs to a production order opening (AberturaOP), giving one
	 * row per order, product and location whose principal and managerial balances are both
	 * positive.
	 */
	public List<InventarioCustoEmProcessoReportView> queryInventarioEmProcesso(InventarioCustoEmProcessoFilter filter) {
	    // Company and cutoff are bound on every call; the optional product and location parameters
	    // are added only when their clauses are appended.
	    Map<String, Object> parameters = new HashMap<>();
        parameters.put("empresa", filter.getEmpresa());
        parameters.put("dtLimite", filter.getDtLimite());
        
        StringBuffer hql = new StringBuffer();				
        
        hql.append(" select op.id as idOrdemProducao "); 
        // Order label is number, company letter, year letter and order type code joined by
        // hyphens; order 123 with letters A and K and type OP reads "123-A-K-OP".
        hql.append("\t   ,(trim(str(op.nrOrdemProducao)) || '-' || op.empresa.cdLetraEmpresa || '-' || op.letraAno.txLetraAno || '-' || op.tipoOrdemProducao.cdTipoOrdemProducao) as txOrdemProducao");
        hql.append("       ,prod.cdProduto as cdProduto "); 
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,op.qtPrincipal as qtAberturaPrincipalOP ");
        hql.append("       ,op.qtGerencial as qtAberturaGerencialOP ");
        hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("       ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("       ,local.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append("       ,local.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        // Entries ('E') add and exits ('S') subtract, counted only when dmAtualizaQtde is 'S';
        // movements E 10, S 4 and an E 3 flagged otherwise give 6. Any other dmMovimento leaves
        // the inner CASE null, which SUM skips.
        hql.append("       ,sum(CASE WHEN me.dmAtualizaQtde = 'S' ");
        hql.append("                    THEN(CASE WHEN me.dmMovimento = 'E' THEN (me.qtMovimento) ");
        hql.append("                              WHEN me.dmMovimento = 'S' THEN - (me.qtMovimento) ");
        hql.append("                         END)  ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) as qtPrincipal ");
        hql.append("       ,sum(CASE WHEN me.dmAtualizaQtde = 'S' ");
        hql.append("                   THEN(CASE WHEN me.dmMovimento = 'E' THEN (me.qtMovimentoGer) ");
        hql.append("                             WHEN me.dmMovimento = 'S' THEN - (me.qtMovimentoGer) ");
        hql.append("                        END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) as qtGerencial ");

        hql.append(" from MovimentoEstoque me  ");
        hql.append(" inner join me.localizacaoEstoque local ");
        hql.append(" inner join me.produto prod ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        // AberturaOP is joined by a comma, with no association path from the movement; the opba =
        // me.batch condition below is what links the two sides.
        hql.append("     , AberturaOP ao ");
        hql.append(" inner join ao.ordemProducaoBatch opba ");
        hql.append(" inner join opba.ordemProducao op ");
        
        // Without this condition the comma join would pair every movement with every opening
        // batch.
        hql.append(" where opba = me.batch ");
        // Cutoff is inclusive, so movements dated exactly on dtLimite are counted.
        hql.append(" and   me.dtMovimento <= :dtLimite ");
        hql.append(" and   me.empresa = :empresa ");
        
        // Product restriction is applied only when the filter reports products; otherwise all
        // products of the company are considered.
        if(filter.hasProduto()) {
        	parameters.put("produtos", filter.getProdutos());
        	
        	hql.append(" and   me.produto in (:produtos) ");
        }
        if(filter.hasLocalizacaoEstoque()) {
	        // The analytic expansion, the property path, the query text and the parameter map are
	        // passed to HQLUtil.hugeInHQL under the name prefix "localizacoesEstoque".
	        List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacoesEstoque());
	        HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "me.localizacaoEstoque", hql, parameters, "localizacoesEstoque");
        }
        
        // Every non-aggregated select expression is listed, including each piece concatenated into
        // txOrdemProducao and the order's opening quantities; leaving one out breaks the grouping
        // on databases that enforce it.
        hql.append(" group by op.id ");
        hql.append("      , op.nrOrdemProducao ");
        hql.append("      , op.empresa.cdLetraEmpresa ");
        hql.append("      , op.letraAno.txLetraAno ");
        hql.append("      , op.tipoOrdemProducao.cdTipoOrdemProducao ");
        hql.append("      , op.qtPrincipal ");
        hql.append("      , op.qtGerencial ");
        hql.append("      , prod.cdProduto ");
        hql.append("      , prod.nmProduto ");
        hql.append("      , unme.cdUnidadeMedida ");
        hql.append("      , unmg.cdUnidadeMedida ");
        hql.append("      , local.cdLocalizacaoEstoque ");
        hql.append("      , local.nmLocalizacaoEstoque ");
        // HAVING repeats both sums instead of using the aliases; a group with principal 5 and
        // managerial 0 is dropped because both must be above zero.
        hql.append(" having sum(CASE WHEN me.dmAtualizaQtde = 'S' ");
        hql.append("                    THEN(CASE WHEN me.dmMovimento = 'E' THEN (me.qtMovimento) ");
        hql.append("                              WHEN me.dmMovimento = 'S' THEN - (me.qtMovimento) ");
        hql.append("                         END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) > 0 ");
        hql.append(" and    sum(CASE WHEN me.dmAtualizaQtde = 'S' ");
        hql.append("                    THEN(CASE WHEN me.dmMovimento = 'E' THEN (me.qtMovimentoGer) ");
        hql.append("                              WHEN me.dmMovimento = 'S' THEN - (me.qtMovimentoGer) ");
        hql.append("                         END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) > 0 ");
        // Rows come out by location code, then by product code.
        hql.append(" order by local.cdLocalizacaoEstoque, prod.cdProduto ");
			
	    List<InventarioCustoEmProcessoReportView> result = dao.namedQuery(InventarioCustoEmProcessoReportView.class, hql.toString(), parameters);
	    
	    return result;
	}

	/**
	 * Nets every movement that has a batch, taking the production order from the batch itself or,
	 * failing that, from its origin batch; the result has the same shape as the in-process query
	 * but without order opening quantities.
	 */
	public List<InventarioCustoEmProcessoReportView> queryInventarioProdutoPronto(InventarioCustoEmProcessoFilter filter)  {
		
		Map<String, Object> parameters = new HashMap<>();
        parameters.put("empresa", filter.getEmpresa());
        parameters.put("dtLimite", filter.getDtLimite());
        
        StringBuffer hql = new StringBuffer();				
        // When the batch has no order, the origin batch's order id is used; if neither exists the
        // id is null.
        hql.append(" select coalesce(orpr.idOrdemProducao, orprOrigem.idOrdemProducao) as idOrdemProducao ");
        // The label follows the same fallback: the batch's own order, then the origin order, and
        // an empty string when both are missing.
        hql.append("\t,(case WHEN orpr is not null THEN ");
        hql.append("\t\t(trim(str(orpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || leop.txLetraAno || '-' || tiop.cdTipoOrdemProducao) ");
        hql.append("\tELSE ");
        hql.append("\t\tcase WHEN orprOrigem is not null THEN ");
        hql.append("\t\t\t(trim(str(orprOrigem.nrOrdemProducao)) || '-' || emopO.cdLetraEmpresa || '-' || leopO.txLetraAno || '-' || tiopO.cdTipoOrdemProducao) ");
        hql.append("\t\tELSE '' END ");
        hql.append("\tEND) as txOrdemProducao ");
        hql.append("      , prod.cdProduto as cdProduto ");
        hql.append("      , prod.nmProduto as nmProduto ");
        hql.append("      , unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      , local.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append("      , local.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        hql.append("      , sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("                    THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimento) ");
        hql.append("                              WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimento) ");
        hql.append("                         END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) as qtPrincipal ");
        hql.append("      , sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("                   THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimentoGer) ");
        hql.append("                             WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimentoGer) ");
        hql.append("                        END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) as qtGerencial ");
        
        hql.append(" from MovimentoEstoque as moes ");
        hql.append(" inner join moes.localizacaoEstoque local ");
        hql.append(" inner join moes.produto as prod ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        // The inner join drops movements without a batch, while the left joins keep batches that
        // have no order or no origin.
        hql.append(" inner join moes.batch as batc ");
        hql.append(" left join batc.ordemProducao as orpr ");
        hql.append(" left join batc.batchOrigem as baor ");
        hql.append(" left join baor.ordemProducao as orprOrigem ");
        hql.append(" left join orpr.empresa as emop ");
        hql.append(" left join orpr.letraAno as leop ");
        hql.append(" left join orpr.tipoOrdemProducao as tiop ");
        hql.append(" left join orprOrigem.empresa as emopO ");
        hql.append(" left join orprOrigem.letraAno as leopO ");
        hql.append(" left join orprOrigem.tipoOrdemProducao as tiopO ");        
        // Same inclusive cutoff and company restriction as the in-process query.
        hql.append(" where moes.dtMovimento <= :dtLimite ");
        hql.append(" and   moes.empresa = :empresa ");
        
        // Optional restrictions repeat those of queryInventarioEmProcesso, applied to the moes
        // alias.
        if(filter.hasProduto()) {
        	parameters.put("produtos", filter.getProdutos());
        	
        	hql.append(" and   moes.produto in (:produtos) ");
        }
        if(filter.hasLocalizacaoEstoque()) {
	        List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacoesEstoque());
	        HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "moes.localizacaoEstoque", hql, parameters, "localizacoesEstoque");
        }
        
        // Both order ids and the label parts of both orders are grouped, so a batch with its own
        // order and one relying on its origin form separate groups even for the same product and
        // location.
        hql.append(" group by orpr.nrOrdemProducao ");
        hql.append(", emop.cdLetraEmpresa ");
        hql.append(", leop.txLetraAno ");
        hql.append(", tiop.cdTipoOrdemProducao ");        
        hql.append(", orprOrigem.nrOrdemProducao ");
        hql.append(", emopO.cdLetraEmpresa ");
        hql.append(", leopO.txLetraAno ");
        hql.append(", tiopO.cdTipoOrdemProducao ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orprOrigem.idOrdemProducao ");
        hql.append(", prod.cdProduto ");
        hql.append(", prod.nmProduto ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unmg.cdUnidadeMedida ");
        hql.append(", local.cdLocalizacaoEstoque ");
        hql.append(", local.nmLocalizacaoEstoque ");
        // Keeps only groups whose principal and managerial balances are both strictly positive.
        hql.append(" having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("                    THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimento) ");
        hql.append("                              WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimento) ");
        hql.append("                         END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) > 0 ");
        hql.append(" and    sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("                    THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimentoGer) ");
        hql.append("                              WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimentoGer) ");
        hql.append("                         END) ");
        hql.append("                 ELSE 0 ");
        hql.append("            END) > 0 ");
        // Ordered by location code and product code, matching the in-process query.
        hql.append(" order by local.cdLocalizacaoEstoque, prod.cdProduto ");
			
	    List<InventarioCustoEmProcessoReportView> result = dao.namedQuery(InventarioCustoEmProcessoReportView.class, hql.toString(), parameters);
	    
	    return result;
	}
	
	/**
	 * Returns cdProduto and vlReposicao from ProdutoValorMoeda for the given product codes,
	 * restricted to the filter's company and economic index.
	 */
	public List<InventarioCustoEmProcessoReportView> queryCustosFromProdutoValorMoeda(Set<String> cdProdutos, InventarioCustoEmProcessoFilter filter) {
		// An empty set returns at once, so no query is run with an empty product list.
		if (cdProdutos.isEmpty()) {
			return Collections.emptyList();
		}
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();

		hql.append(" select prod.cdProduto as cdProduto ");
		hql.append("      , prvm.vlReposicao as vlReposicao ");
		hql.append(" from ProdutoValorMoeda as prvm ");
		hql.append(" inner join prvm.produto as prod ");
		hql.append(" where prvm.empresa = :empresa ");
		params.put("empresa", filter.getEmpresa());

		// The set is copied into an ArrayList for hugeInHQL, which also receives the parameter map
		// that the company was put into just above.
		HQLUtil.hugeInHQL(new ArrayList<String>(cdProdutos), "prod.cdProduto", hql, params, "setProdutos");

		// Appended after the product clause, and starting with "and", so it extends the where
		// clause already built.
		hql.append(" and   prvm.parametroIndexador.indiceEconomico = :indiceEconomico ");
		params.put("indiceEconomico", filter.getIndiceEconomico());
		
		// Only the cdProduto and vlReposicao aliases are selected, so only those two values come
		// from this query.
		List<InventarioCustoEmProcessoReportView> custoProdutoValorMoeda = dao.namedQuery(InventarioCustoEmProcessoReportView.class, hql.toString(), params);
		
		return custoProdutoValorMoeda;
	}

}
