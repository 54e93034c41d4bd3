/*
 * Builds and runs HQL aggregate queries for the CurvaAbc report, each returning CurvaAbcReportView
 * rows keyed by product code. queryMovimentosEstoques nets stock movements in a date range for one
 * company and presentation index, grouped by product group and product. The two queryValoresCouros
 * methods total lot cost movements per product. One handles products under batch control and the
 * other handles products without it, and both convert each value from the company index to the
 * presentation index. Both take product codes as a set, store them in a session query helper table
 * for an IN subquery, and delete those helper rows after the query runs.
 */
package com.belrifen.antara.materiais.estoque.report.dao;

import com.belrifen.antara.materiais.estoque.report.CurvaAbcReportFilter;
import com.belrifen.antara.materiais.estoque.report.views.CurvaAbcReportView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Inherits namedQuery from HibernateDaoManager. Each method builds its HQL and its named-parameter
 * map side by side, so every :name appended needs a matching params.put.
 */
@AntaraRepository
public class CurvaAbcReportDAO extends HibernateDaoManager {

		/**
		 * Supplies the per-call helper id and the identifier rows that the two lot-cost queries
		 * read through their IN subquery.
		 */
		@Resource
		private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns one row per product group edit code, product code and name, with the net quantity
     * and value moved between dtInicial and dtFinal. The filter must carry a non-null empresa and
     * indiceApresentacao, because both are dereferenced unconditionally. tipoMovimentoEstoque,
     * location codes and group codes are optional narrowings.
     */
    public List<CurvaAbcReportView> queryMovimentosEstoques(CurvaAbcReportFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select grpr.cdEstruturaEditado  as cdGrupoProdutoEditado ");
        hql.append("       ,prod.cdProduto           as cdProduto ");
        hql.append("       ,prod.nmProduto           as nmProduto ");
        // vlReposicao and vlUltimaCompra are not in the group by, so max picks one value per
        // product across all of its movement rows.
        hql.append("       ,max(moem.vlReposicao)    as vlReposicao ");
        hql.append("       ,max(moem.vlUltimaCompra) as vlUltimaCompra ");

        // Quantidades
        hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        // Signed sum: entries add, exits subtract, and rows whose dmAtualizaQtde is not 'S' add 0.
        // For example, entries of 10 and 3 with an exit of 4 give qtMovimentada 9. A row with
        // dmAtualizaQtde 'S' and any other dmMovimento yields null, which SQL sum skips.
        hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("			END) ");
        hql.append("		ELSE 0 ");
        hql.append("		END) as qtMovimentada ");
        // Valores
        hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        // Uses the same signing for value, gated by dmAtualizaValor. It takes the amount from the
        // MovimentoEstoqueMoeda row, so totals are in the index selected by the
        // idIndiceApresentacao condition below.
        hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
        hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
        hql.append("				ELSE 0 ");
        hql.append("			END) as valorMovimentado ");

        hql.append(" from MovimentoEstoqueMoeda as moem ");
        hql.append("  inner join moem.movimentoEstoque as moes ");
        hql.append("  inner join moes.produto as prod ");
        hql.append("  inner join prod.grupoProduto as grpr ");
        hql.append("  inner join moes.localizacaoEstoque as loes ");
        hql.append("  inner join loes.empresa as empr ");
        // Only movements with dmSituacao 'N' count, and products of category 'C' are excluded.
        hql.append(" where moes.dmSituacao = 'N' ");
				hql.append(" and prod.dmCategoriaProduto <> 'C' ");
        // between is inclusive, so movements dated exactly on dtInicial or dtFinal are summed.
        hql.append("   and moes.dtMovimento between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        // Restricts moeda rows to the presentation index, so only the amounts recorded for that
        // index enter the sums.
        hql.append(" and moem.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceApresentacao ");
        params.put("idIndiceApresentacao", filter.getIndiceApresentacao().getIdIndiceEconomico());
        if (filter.getTipoMovimentoEstoque() != null) {
            hql.append(" and moes.dmTipoMovimento = :dmTipoMovimento ");
            params.put("dmTipoMovimento", filter.getTipoMovimentoEstoque().getValue());
        }
        if (StringUtils.isNotEmpty(filter.getCdsLocalizacoesEstoques())) {
            // Each range gets a fresh parser, so the clause appended from hql() holds only that
            // single parse.
            parser = new HQLRangeParser();
            parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StrUtil.validateString(filter.getCdsGruposProdutos())) {
            parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Group keys match the three non-aggregated select columns. Adding a plain column to the
        // select requires adding it here too.
        hql.append(" group by grpr.cdEstruturaEditado ");
        hql.append("         ,prod.cdProduto ");
        hql.append("         ,prod.nmProduto ");

        // Runs the assembled HQL with the named parameters collected above and returns the rows as
        // CurvaAbcReportView.
        return namedQuery(CurvaAbcReportView.class, hql.toString(), params);
    }

    /**
     * Totals, per product in cdsProdutos, the lot cost movements dated between dtInicial and
     * dtFinal for products with dmControlaBatch 'S'. It reaches product and company through the
     * lot's batch. The value column depends on tipoCustoValor, and the filter must carry a
     * non-null empresa, indiceEmpresa and indiceApresentacao.
     */
    public List<CurvaAbcReportView> queryValoresCourosComBatch(CurvaAbcReportFilter filter, Set<String> cdsProdutos) {
				Map<String, Object> params = new HashMap<>();
				StringBuffer hql = new StringBuffer();

				hql.append(" select prod.cdProduto as cdProduto ");
				// Each cost is converted using both index values on dtAtual. A cost of 100 with
				// company index 5 and presentation index 2 contributes 100 * 5 / 2 = 250. Any
				// other tipoCustoValor adds no value column, so only cdProduto is selected.
				switch(filter.getTipoCustoValor() ){
						case CUSTO_MEDIO:
								hql.append(" ,sum(mlcu.valorCustoMedio     * vaieMlcu.vlIndEconomico / vaieApre.vlIndEconomico ) as valorMovimentado ");
								break;
						case VALOR_REPOSICAO:
								hql.append(" ,sum(mlcu.valorPrecoReposicao * vaieMlcu.vlIndEconomico / vaieApre.vlIndEconomico ) as valorMovimentado ");
								break;
						case VALOR_ULTIMA_COMPRA:
								hql.append(" ,sum(mlcu.valorUltimaCompra   * vaieMlcu.vlIndEconomico / vaieApre.vlIndEconomico ) as valorMovimentado ");
								break;
						default:
								break;
				}
				hql.append(" from MovimentoLoteCusto mlcu ");
				hql.append("  inner join mlcu.loteCusto locu ");
				hql.append("  inner join locu.batch batc ");
				hql.append("  inner join batc.empresa empr ");
				hql.append("  inner join batc.produto prod ");
				// The two ValorIndiceEconomico aliases are comma joins, pinned below by index id
				// and dtAtual. If either index has no value on dtAtual, no row survives and the
				// result is empty.
				hql.append(", ValorIndiceEconomico vaieMlcu ");
				hql.append(", ValorIndiceEconomico vaieApre ");
				hql.append(" where prod.dmCategoriaProduto <> 'C' ");
				hql.append("   and prod.dmControlaBatch = 'S' ");
				hql.append("   and vaieMlcu.indiceEconomico.idIndiceEconomico = :idIndiceEmpresa ");
		    params.put("idIndiceEmpresa", filter.getIndiceEmpresa().getIdIndiceEconomico());
				hql.append("   and vaieApre.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
				params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
				hql.append("   and vaieMlcu.dtValorIndEconomico = :dtAtual ");
				hql.append("   and vaieApre.dtValorIndEconomico = :dtAtual ");
				params.put("dtAtual", filter.getDtAtual());
				hql.append("   and mlcu.dtMovimento between :dtInicial and :dtFinal ");
				params.put("dtInicial", filter.getDtInicial());
				params.put("dtFinal", filter.getDtFinal());
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

				// Order matters here. The helper rows must exist under this id before namedQuery
				// runs, and delete removes them once the list is obtained.
				String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
				sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, cdsProdutos);
				// Reading the product set through the helper table keeps the HQL text the same
				// size however many codes cdsProdutos holds.
				hql.append("  and prod.cdProduto in ( select seqh.identifierString ");
				hql.append("                          from SessionQueryHelper seqh  ");
				hql.append("                          where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
				params.put("sessionQueryHelperID", sessionQueryHelperID);

				hql.append(" group by prod.cdProduto ");
				List<CurvaAbcReportView> list = namedQuery(CurvaAbcReportView.class, hql.toString(), params);
				sessionQueryHelperService.delete(sessionQueryHelperID);

				return list;
    }

		/**
		 * Computes the same totals as queryValoresCourosComBatch, but for products with
		 * dmControlaBatch 'N', reading product and company straight from the cost lot. The index
		 * conversion, helper-table subquery and cleanup order are identical, so keep the two
		 * methods in step when changing either.
		 */
		public List<CurvaAbcReportView> queryValoresCourosSemBatch(CurvaAbcReportFilter filter, Set<String> cdsProdutos) {
				Map<String, Object> params = new HashMap<>();
				StringBuffer hql = new StringBuffer();

				hql.append(" select prod.cdProduto as cdProduto ");
				switch(filter.getTipoCustoValor() ){
						case CUSTO_MEDIO:
								hql.append(" ,sum(mlcu.valorCustoMedio     * vaieMlcu.vlIndEconomico / vaieApre.vlIndEconomico ) as valorMovimentado ");
								break;
						case VALOR_REPOSICAO:
								hql.append(" ,sum(mlcu.valorPrecoReposicao * vaieMlcu.vlIndEconomico / vaieApre.vlIndEconomico ) as valorMovimentado ");
								break;
						case VALOR_ULTIMA_COMPRA:
								hql.append(" ,sum(mlcu.valorUltimaCompra   * vaieMlcu.vlIndEconomico / vaieApre.vlIndEconomico ) as valorMovimentado ");
								break;
						default:
								break;
				}
				hql.append(" from MovimentoLoteCusto as mlcu ");
				hql.append("  inner join mlcu.loteCusto as locu ");
				hql.append("  inner join locu.produto as prod ");
				hql.append("  inner join locu.empresa as empr ");
				hql.append(", ValorIndiceEconomico vaieMlcu ");
				hql.append(", ValorIndiceEconomico vaieApre ");
				hql.append(" where prod.dmCategoriaProduto <> 'C' ");
				// This 'N' test, together with the 'S' in the batch variant, splits products
				// between the two methods.
				hql.append("   and prod.dmControlaBatch = 'N' ");
				hql.append("   and vaieMlcu.indiceEconomico.idIndiceEconomico = :idIndiceEmpresa ");
				params.put("idIndiceEmpresa", filter.getIndiceEmpresa().getIdIndiceEconomico());
				hql.append("   and vaieApre.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
				params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
				hql.append("   and vaieMlcu.dtValorIndEconomico = :dtAtual ");
				hql.append("   and vaieApre.dtValorIndEconomico = :dtAtual ");
				params.put("dtAtual", filter.getDtAtual());
				hql.append("   and mlcu.dtMovimento between :dtInicial and :dtFinal ");
				params.put("dtInicial", filter.getDtInicial());
				params.put("dtFinal", filter.getDtFinal());
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

				String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
				sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, cdsProdutos);
				hql.append("  and prod.cdProduto in ( select seqh.identifierString ");
				hql.append("                          from SessionQueryHelper seqh  ");
				hql.append("                          where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
				params.put("sessionQueryHelperID", sessionQueryHelperID);

				hql.append(" group by prod.cdProduto ");
				List<CurvaAbcReportView> list = namedQuery(CurvaAbcReportView.class, hql.toString(), params);
				sessionQueryHelperService.delete(sessionQueryHelperID);

				return list;
		}
}
