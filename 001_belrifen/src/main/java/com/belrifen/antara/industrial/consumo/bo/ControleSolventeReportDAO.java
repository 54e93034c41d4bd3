/*
 * Holds the HQL queries behind the solvent control report. Each public method takes the same
 * filter and maps its rows into DTOs through the injected DaoManager. queryEstoque totals stock
 * movements of category 'Q' products into opening balance, entries, consumption and closing
 * balance. queryPeSolvente and queryFornecedorProduto list each product's solvent percentage and
 * suppliers. queryBuscaQuantidades and queryConsumoSolventeMensal give month-by-month quantities
 * for the year of the filter's end date. The methods share nothing but the dao field and can be
 * called in any order.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.dto.ControleSolventeDTO;
import com.belrifen.antara.industrial.consumo.dto.ControleSolventeSubRepDTO;
import com.belrifen.antara.industrial.consumo.report.ControleSolventeReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ControleSolventeReportDAO {

    /**
     * Injected by the container and used by every query method. It is protected, so subclasses can
     * reach it.
     */
    @Resource
    protected DaoManager dao;


    /**
     * Returns one row per product, with four sums computed over the movements up to dtFinal.
     */
    public List<ControleSolventeDTO> queryEstoque(ControleSolventeReportFilter filter)
    {
        StringBuffer hql                = new StringBuffer();
        Map<String, Object> params      = new HashMap<String, Object>();

        // Worked example with dtInicial at the start of a month. An entry of 100 and an exit of 30
        // before that day add 70 to the opening balance. An entry of 50 and an exit of 20 inside
        // the period add 50 to qtEntrada and 20 to qtConsumo. The last sum covers all of them:
        // 100-30+50-20 = 100, which equals 70+50-20.
        hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' and moes.dtMovimento < :dtInicial THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' and moes.dtMovimento < :dtInicial THEN  -moes.qtMovimento else 0 END) as vlSaldoInicialPeriodo, ");
        hql.append("sum(CASE WHEN moes.dmMovimento = 'E' and moes.dtMovimento >= :dtInicial THEN moes.qtMovimento ELSE 0 END) as qtEntrada, ");
        hql.append("sum(CASE WHEN moes.dmMovimento = 'S' and moes.dtMovimento >= :dtInicial THEN moes.qtMovimento ELSE 0 END) as qtConsumo,  ");
        // Any movement kind other than 'E' is subtracted here, while the other three sums only
        // count 'E' and 'S'.
        hql.append("sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento else -moes.qtMovimento END) as vlSaldoEstoquePerido, ");
        hql.append("      prod.cdProduto as cdProduto,  ");
        hql.append("      prod.nmProduto as nmProduto  ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        // The group join is a left join. Suppliers are matched in a subquery, so each movement is
        // counted once.
        hql.append("left join prod.grupoProduto grpr ");
        // dtFinal is the only bound in the where clause. dtInicial only splits the sums, so the
        // closing balance is cumulative from the first movement on record.
        hql.append("where moes.dtMovimento <= :dtFinal ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and prod.dmCategoriaProduto = 'Q' ");
        params.put("dtInicial",filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        // monta filtros
        HQLRangeParser parser = new HQLRangeParser();
        if(StringUtils.isNotEmpty(filter.getCdLocalizacoesEstoques()))
            parser.parse("loes.cdLocalizacaoEstoque", filter.getCdLocalizacoesEstoques(), false);
        if(StringUtils.isNotEmpty(filter.getCdProdutos()))
            parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
        if(StringUtils.isNotEmpty(filter.getCdFornecedores()))
        {
            // Supplier codes get their own parser, parsed with true. The exists subquery is tied
            // to the outer row through p2 = prod.
            HQLRangeParser parserFor = new HQLRangeParser();
            parserFor.parse("for.cdPessoa", filter.getCdFornecedores(), true);
            hql.append("and exists (select for.cdPessoa from Produto p2 inner join p2.fornecedoresProduto prfo inner join prfo.fornecedor as for where p2 = prod and " + parserFor.hql() + ") ");
        }

        hql.append(" and " + parser.hql()).append(" ");

        if(StringUtils.isNotEmpty(filter.getCdsGruposProdutos()))
        {
            // The group filter uses a parser built with a false constructor argument and is
            // applied to grpr, which comes from the left join.
            HQLRangeParser parserNotIn = new HQLRangeParser(false);
            parserNotIn.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
            hql.append(" and ").append(parserNotIn.hql());
        }

        // Both non-aggregated select columns must appear here, which makes one row of sums per
        // product.
        hql.append("group by prod.nmProduto ");
        hql.append("      ,prod.cdProduto ");
        hql.append("order by prod.nmProduto ");

        List<ControleSolventeDTO> result = dao.namedQuery(ControleSolventeDTO.class, hql.toString(), params);
        return result;
    }

    /**
     * For each product, keeps the row whose nrVersao is the highest among versions dated strictly
     * before dtFinal. For example, versions 1, 2 and 3 where only 1 and 2 fall before dtFinal give
     * version 2.
     */
    public List<ControleSolventeDTO> queryPeSolvente(ControleSolventeReportFilter filter)
    {
        StringBuffer hql                = new StringBuffer();
        Map<String, Object> params      = new HashMap<String, Object>();

        hql.append("select cosol.peSolvente as peSolvente ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,prod.cdProduto as cdProduto ");
        hql.append("from ControleSolvente as cosol ");
        hql.append("inner join cosol.produto as prod ");
        // Suppliers are left-joined, so products without a supplier are kept. A product with
        // several suppliers comes back once per supplier, each time with the same peSolvente.
        hql.append("left join prod.fornecedoresProduto prfo ");
        hql.append("left join prfo.fornecedor as for ");
        hql.append("where 1=1 ");
        hql.append(" and cosol.dtControleSolvente < :dtFinal ");
        hql.append(" and cosol.nrVersao = (select max(c.nrVersao) from ControleSolvente c where c.produto = prod and c.dtControleSolvente < :dtFinal) ");
        params.put("dtFinal", filter.getDtFinal());

        // monta filtros
        HQLRangeParser parser = new HQLRangeParser();
        if(StringUtils.isNotEmpty(filter.getCdProdutos()))
            parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
        if(StringUtils.isNotEmpty(filter.getCdFornecedores()))
            parser.parse("for.cdPessoa", filter.getCdFornecedores(), true);

        // Product and supplier conditions share one parser, and its hql() is appended even when
        // neither filter is set.
        hql.append(" and " + parser.hql()).append(" ");
        hql.append("order by prod.nmProduto ");

        List<ControleSolventeDTO> result = dao.namedQuery(ControleSolventeDTO.class, hql.toString(), params);
        return result;
    }

    /**
     * The joins are inner joins, so only products that have at least one supplier appear, with one
     * row per product and supplier pair. The only query parameters are whatever the parser's
     * conditions carry.
     */
    public List<ControleSolventeDTO> queryFornecedorProduto(ControleSolventeReportFilter filter)
    {
        StringBuffer hql                = new StringBuffer();
        Map<String, Object> params      = new HashMap<String, Object>();

        hql.append("select  prod.nmProduto as nmProduto ");
        hql.append("       ,prod.cdProduto as cdProduto ");
        hql.append("       ,for.nmRazaoSocial as nmFornecedor ");
        hql.append("from Produto as prod ");
        hql.append("inner join prod.fornecedoresProduto as fopr ");
        hql.append("inner join fopr.fornecedor as for ");
        hql.append(" where 1=1 ");

        // monta filtros
        HQLRangeParser parser = new HQLRangeParser();
        if(StringUtils.isNotEmpty(filter.getCdProdutos()))
            parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
        if(StringUtils.isNotEmpty(filter.getCdFornecedores()))
            parser.parse("for.cdPessoa", filter.getCdFornecedores(), true);

        hql.append(" and " + parser.hql()).append(" ");

        hql.append(" order by for.nmRazaoSocial ");
        hql.append("       , prod.nmProduto ");

        List<ControleSolventeDTO> result = dao.namedQuery(ControleSolventeDTO.class, hql.toString(), params);
        return result;
    }

    /**
     * Sums qtPeles times qtFator. Because info.dtInforme is in the group by, each row covers one
     * informe date, not a whole month, and nrMes repeats across rows of the same month.
     */
    public List<ControleSolventeSubRepDTO> queryBuscaQuantidades(ControleSolventeReportFilter filter)
    {
        StringBuffer hql                = new StringBuffer();
        Map<String, Object> params      = new HashMap<String, Object>();

        hql.append("select  sum(info.qtPeles * orpr.qtFator) as qtGerencial ");
        hql.append("	, unmg.idUnidadeMedida as idUnidadeMedidaGer ");
        hql.append("	, unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("	, month(info.dtInforme) as nrMes ");
        hql.append("	, info.dtInforme as dtInforme ");
        hql.append("    , arti.idDetalheCaracteristica as idArtigo ");
        hql.append("    , cor.idDetalheCaracteristica as idCor ");
        hql.append("    , espe.idDetalheCaracteristica as idEspessura ");
        hql.append("from Informe as info  ");
        hql.append("inner join info.opOperacional as opop ");
        hql.append("inner join opop.operacao as oper ");
        hql.append("inner join opop.ordemProducao as orpr ");
        hql.append("inner join orpr.artigo as arti ");
        hql.append("inner join orpr.cor as cor ");
        hql.append("inner join orpr.espessuraFinal as espe ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.unidadeMedidaGer as unmg ");
        hql.append(" where ( (orpr.dmSituacao <> '2')  and  (orpr.dmSituacao <> '5') )  ");
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        // The company and the operation are required here. getEmpresa() and getOperacao() must be
        // non-null, unlike the optional range filters.
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and year(info.dtInforme) = :ano ");
        // Year equal to and month at most those of dtFinal: a dtFinal in April selects months 1 to
        // 4 of that year, including days of April after dtFinal itself.
        params.put("ano",filter.getDtFinal().getYear());
        hql.append("and month(info.dtInforme) <= :mes ");
        params.put("mes", filter.getDtFinal().getMonthOfYear());
        hql.append("and oper.idOperacao = :idOperacao ");
        params.put("idOperacao",filter.getOperacao().getIdOperacao());
        hql.append(" group by unmg.idUnidadeMedida  ");
        hql.append("	,unmg.cdUnidadeMedida  ");
        hql.append("	, month(info.dtInforme) ");
        hql.append("    , info.dtInforme ");
        hql.append("	, arti.idDetalheCaracteristica ");
        hql.append("	, cor.idDetalheCaracteristica ");
        hql.append("	, espe.idDetalheCaracteristica ");
        hql.append("order by  month(info.dtInforme) ");

        List<ControleSolventeSubRepDTO> result = dao.namedQuery(ControleSolventeSubRepDTO.class, hql.toString(), params);
        return result;
    }

    public List<ControleSolventeSubRepDTO> queryConsumoSolventeMensal(ControleSolventeReportFilter filter)
    {
        StringBuffer hql                = new StringBuffer();
        Map<String, Object> params      = new HashMap<String, Object>();

        // Consumption is the quantity times the solvent percentage. For example, an exit of 200
        // with peSolvente 35 adds 70.
        hql.append("select  sum(moes.qtMovimento * csol.peSolvente / 100)  as qtConsumoSol ");
        hql.append("       , month(moes.dtMovimento) as nrMes ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.produto prod ");
        hql.append("left join moes.localizacaoEstoque as loes, ");
        // ControleSolvente is added with a comma join, and the where clause below ties it to the
        // product.
        hql.append("ControleSolvente csol ");

        hql.append("where 1 = 1 ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and prod.dmCategoriaProduto = 'Q' ");
        hql.append("and moes.dmMovimento = 'S'  ");
        hql.append("and year(moes.dtMovimento) = :ano ");
        hql.append("and month(moes.dtMovimento) <= :month ");

        hql.append("and csol.produto = prod ");
        // Every month uses the latest version dated before dtFinal, not the version that applied
        // in that month.
        hql.append("and csol.nrVersao = (select max(c.nrVersao) from ControleSolvente c where c.produto = prod and c.dtControleSolvente < :dtFinal) ");

        params.put("ano", filter.getDtFinal().getYear());
        params.put("dtFinal", filter.getDtFinal());
        params.put("month", filter.getDtFinal().getMonthOfYear());

        // Grouping only by month adds all products into one total per month.
        hql.append("group by  month(moes.dtMovimento) ");
        hql.append("order by  month(moes.dtMovimento) ");

        List<ControleSolventeSubRepDTO> result = dao.namedQuery(ControleSolventeSubRepDTO.class, hql.toString(), params);
        return result;
    }
}
