/*
 * Builds and runs one aggregate HQL query that totals outbound stock movements for the logged-in
 * company, a date range and one economic index. It groups the totals by origin product group,
 * management structure, product and analytical product group. Fixed conditions come first.
 * Optional narrowing by structure type codes, structure codes and movement type follows, and then
 * the mandatory named parameters. A shared range parser collects the product range and product
 * group conditions, which are appended only after the location condition. The text and its
 * parameters go to DaoManager.namedQuery with ResumoConsumoEstruturaGerencial as the result type.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.ResumoConsumoEstruturaGerencial;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsumoEstruturaGerencialReportDAO {

    @Resource
    private DaoManager dao;

    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    public List<ResumoConsumoEstruturaGerencial> reportConsumoEstruturaGerencial(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select grprOr.cdGrupoProduto as cdGrupoProdutoOrigem ");
        hql.append("      ,grprOr.nmGrupoProduto as nmGrupoProdutoOrigem ");
        hql.append("      ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
        hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
        hql.append("      ,esge.cdEstruturaEditado as cdEstruturaEditado ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,prod.nrDiasRessuprimento as qtRessuprimento ");
        hql.append("      ,grpr.cdEstruturaEditado as cdGrupoProduto ");
        // This correlated subquery sums the minimum quantities of every ProdutoQuantidade row for
        // the product, without limiting them by company or location. It depends only on prod,
        // which is already grouped, so it stays out of the group by.
        hql.append("      ,(select sum(prqt.qtMinima) from ProdutoQuantidade as prqt where prqt.produto = prod) as qtLimite ");
        hql.append("      ,sum(moem.vlMovimento) as vlConsumo ");
        hql.append("      ,sum(moes.qtMovimento) as qtConsumo ");
        hql.append("      ,grpr.cdGrupoProduto as cdGrupoProdutoAnalitico ");
        hql.append("      ,grpr.nmGrupoProduto as nmGrupoProdutoAnalitico ");
        // Averages the replacement value over all currency movement rows that fall into the group,
        // while vlConsumo and qtConsumo sum them.
        hql.append("      ,avg(moem.vlReposicao) as vlPrecoCompra ");
        hql.append("from MovimentoEstoqueMoeda as moem ");
        hql.append("inner join moem.movimentoEstoque as moes ");
        hql.append("inner join moem.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join loes.empresa as empr ");
        hql.append("inner join moes.produto as prod ");
        hql.append("inner join moes.operacaoEstoque as opes ");
        hql.append("inner join moes.estruturaGerencial as esge ");
        hql.append("inner join esge.tipoEstrutura tege ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join prod.grupoProduto as grpr ");
        // The left join keeps products whose group has no origin group, and their
        // cdGrupoProdutoOrigem and nmGrupoProdutoOrigem come back null.
        hql.append("left join grpr.grupoProdutoOrigem as grprOr ");
        hql.append("where moes.dmSituacao = 'N'  ");
        hql.append("  and opes.dmMovimento = 'S'  ");
        hql.append("  and moes.dmMovimento = 'S' ");

        // Each optional code list gets its own parser, whose condition is appended right away with
        // a leading and. An empty or null string adds nothing.
        if (StringUtils.isNotEmpty(movimentoProdutoFilter.getCdsTiposEstruturasGerenciais())) {
            HQLRangeParser rangeParser = new HQLRangeParser();
            rangeParser.parse("tege.cdTipoEstrutura", movimentoProdutoFilter.getCdsTiposEstruturasGerenciais(), true);
            hql.append(" and ").append(rangeParser.hql());
        }

        if (StringUtils.isNotEmpty(movimentoProdutoFilter.getCdsEstruturasGerenciais())) {
            HQLRangeParser rangeParser = new HQLRangeParser();
            rangeParser.parse("esge.cdEstruturaGerencial", movimentoProdutoFilter.getCdsEstruturasGerenciais(), true);
            hql.append(" and ").append(rangeParser.hql());
        }

        // Only the exact string "2" adds a movement-type restriction. Any other value, including
        // null, leaves every movement type in.
        if ("2".equals(movimentoProdutoFilter.getDmTipoMovimento())) {
            hql.append("  and moes.dmTipoMovimento = '2' ");
        }

        // Between is inclusive at both ends, so movements dated exactly dtInicial or dtFinal are
        // counted.
        hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", movimentoProdutoFilter.getDtInicial());
        parameters.put("dtFinal", movimentoProdutoFilter.getDtFinal());

        hql.append("  and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", movimentoProdutoFilter.getCdEmpresaLogada());

        hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", movimentoProdutoFilter.getIdIndiceEconomico());

        // This parser is shared by the product range and the optional product group. Its condition
        // is only emitted at the end, so any further parse calls must come before that append.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);

        if (movimentoProdutoFilter.getGrupoProduto() != null) {
            // The chosen group's code is turned into a string by grupoProdutoBO.geraIDs, and that
            // string is what the parser matches against grpr.cdGrupoProduto.
            String strGruposProdutos = this.grupoProdutoBO.geraIDs(movimentoProdutoFilter.getGrupoProduto()
                                                                                          .getCdGrupoProduto()
                                                                                          .toString());
            parser.parse("grpr.cdGrupoProduto", strGruposProdutos, true);
        }

        if (StringUtils.isNotBlank(movimentoProdutoFilter.getFaixaLocalizacoesEstoques())) {
            List<Integer> idsLocalizacoesFaixa = localizacaoEstoqueBO.getIdsLocalizacoesFaixa(movimentoProdutoFilter.getFaixaLocalizacoesEstoques());
            // The location id condition is written straight into hql, so it precedes the shared
            // parser's condition in the final text.
            HQLUtil.hugeInHQL(idsLocalizacoesFaixa, "loes.idLocalizacaoEstoque", hql);
        }

        // The parser's output is appended with and even when no group was chosen, so the product
        // range parse alone has to yield a valid expression.
        hql.append(" and ").append(parser.hql()).append(" ");
        // The group by lists every selected non-aggregate column except the subquery. A new plain
        // column in the select must also be added here.
        hql.append(
                "group by grprOr.cdGrupoProduto, grprOr.nmGrupoProduto, esge.cdEstruturaGerencial, esge.dsEstruturaGerencial, esge.cdEstruturaEditado, prod.cdProduto, prod.nmProduto, prod.nrDiasRessuprimento, grpr.cdEstruturaEditado, "
                        + " grpr.cdGrupoProduto, grpr.nmGrupoProduto ");
        // Ordering uses the same columns as the grouping, so rows come out by origin group, then
        // structure, then product.
        hql.append(
                "order by grprOr.cdGrupoProduto, grprOr.nmGrupoProduto, esge.cdEstruturaGerencial, esge.dsEstruturaGerencial, esge.cdEstruturaEditado, prod.cdProduto, prod.nmProduto, prod.nrDiasRessuprimento, grpr.cdEstruturaEditado, "
                        + " grpr.cdGrupoProduto, grpr.nmGrupoProduto ");
        return dao.namedQuery(ResumoConsumoEstruturaGerencial.class, hql.toString(), parameters);
    }
}
