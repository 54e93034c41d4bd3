/*
 * Builds and runs HQL reports of stock by product group and stock location for one company and one
 * economic index. The two balance methods share getHqlSaldoGrupoProduto, which sums signed
 * quantities and values of movements up to a cut-off date. The two period methods share
 * getLotesGruposPeriodo, which sums unsigned amounts per stock operation between two dates for one
 * movement direction. Each public method fills a positional parameter list in the order the
 * query's placeholders appear, and addFiltrosNaoObrigatorios appends the optional product code
 * last. Location and group filters are expanded into code strings through the two BO fields and
 * written into the query text.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.dao;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.SaldoGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.enquadramento.report.EntradaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaidaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoFinalGrupoProdutoView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoInicialGrupoProdutoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GroupByLocalizacaoDAOImpl implements SaldoGrupoProdutoRepDAO {

    /**
     * Executes each finished query, receiving the view class, the HQL text and the positional
     * parameters as an array.
     */
    @Resource
    private DaoManager dao;
    /**
     * Turns a product group code into the code string handed to the range parser for the group
     * filter.
     */
    @Resource
    private GrupoProdutoBO grupoProdutoBO;
    /**
     * Supplies the analytic locations beneath a non-analytic location when the location filter is
     * expanded.
     */
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    /**
     * Opening balance per product group and location; the parameters are bound as company, cut-off
     * date, index and then the optional product, matching the placeholder order of the balance
     * query.
     */
    @Override
    public List<SaldoInicialGrupoProdutoView> getSaldosGruposProdutosInicioDia(final SaldoGrupoProdutoFilter filter) throws Exception {
        StringBuffer hql = getHqlSaldoGrupoProduto(filter);

        List<Object> params = new ArrayList<Object>();
        params.add(filter.getEmpresa().getCdEmpresa());
        // The cut-off is the day before the start, so a start date of the 10th sums movements
        // dated up to the 9th and leaves the start day's own movements to the period queries.
        params.add(filter.getDtSaldoInicio().minusDays(1));
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        addFiltrosNaoObrigatorios(filter, params);

        return dao.query(SaldoInicialGrupoProdutoView.class, hql.toString(), params.toArray());
    }

    /**
     * Appends only the product code; location and product group are written into the query text
     * by HQLRangeParser, so they take no parameter here. This must stay in step with the product
     * check in getHqlSaldoGrupoProduto and getLotesGruposPeriodo.
     */
    private void addFiltrosNaoObrigatorios(final SaldoGrupoProdutoFilter filter, List<Object> params) {
        if (filter.getProduto() != null) {
            params.add(filter.getProduto().getCdProduto());
        }
    }

    /**
     * Closing balance per product group and location, built from the same query as the opening
     * balance and differing only in the date bound.
     */
    @Override
    public List<SaldoFinalGrupoProdutoView> getSaldosGruposProdutosFimDia(final SaldoGrupoProdutoFilter filter) throws Exception {
        StringBuffer hql = getHqlSaldoGrupoProduto(filter);

        List<Object> params = new ArrayList<Object>();
        params.add(filter.getEmpresa().getCdEmpresa());
        // The end date is used as is and the query compares with <=, so movements on the end day
        // are included.
        params.add(filter.getDtSaldoFim());
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        addFiltrosNaoObrigatorios(filter, params);

        return dao.query(SaldoFinalGrupoProdutoView.class, hql.toString(), params.toArray());
    }

    /**
     * Inflows per group, location and operation, for movements dated between the start and end
     * dates inclusive whose operation has the ENTRADA direction.
     */
    @Override
    public List<EntradaGrupoProdutoOperacaoEstoqueView> getEntradasGruposProdutosPeriodo(final SaldoGrupoProdutoFilter filter) throws Exception {
        StringBuffer hql = getLotesGruposPeriodo(filter);
        List<Object> params = new ArrayList<Object>();
        // The order here is index, start, end, direction, company, because the period query lists
        // its placeholders in that sequence, unlike the balance query.
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        params.add(filter.getDtSaldoInicio());
        params.add(filter.getDtSaldoFim());
        params.add(EntradaSaida.ENTRADA.getValue());
        params.add(filter.getEmpresa().getCdEmpresa());
        addFiltrosNaoObrigatorios(filter, params);

        return dao.query(EntradaGrupoProdutoOperacaoEstoqueView.class, hql.toString(), params.toArray());
    }

    /**
     * Same query as the inflows; only the SAIDA direction parameter differs, so the two methods
     * split movements by their operation's direction.
     */
    @Override
    public List<SaidaGrupoProdutoOperacaoEstoqueView> getSaidasGruposProdutosPeriodo(final SaldoGrupoProdutoFilter filter) throws Exception {
        StringBuffer hql = getLotesGruposPeriodo(filter);
        List<Object> params = new ArrayList<Object>();
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        params.add(filter.getDtSaldoInicio());
        params.add(filter.getDtSaldoFim());
        params.add(EntradaSaida.SAIDA.getValue());
        params.add(filter.getEmpresa().getCdEmpresa());
        addFiltrosNaoObrigatorios(filter, params);

        return dao.query(SaidaGrupoProdutoOperacaoEstoqueView.class, hql.toString(), params.toArray());
    }

    private StringBuffer getHqlSaldoGrupoProduto(final SaldoGrupoProdutoFilter filter) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto ");
        hql.append("    ,loes.cdLocalizacaoEstoque as cdQuebraString ");
        hql.append("	,loes.nmLocalizacaoEstoque as nmQuebra ");
        // Entries add and exits subtract, but only for movements flagged to update quantity;
        // others count as 0. For example an entry of 10 and an exit of 4 give qtEstoque 6. An
        // inner case with neither 'E' nor 'S' yields null, which sum skips.
        hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("			END) ");
        hql.append("		ELSE 0 ");
        hql.append("		END) as qtEstoque ");
        // Value uses the same signing, gated by dmAtualizaValor, and takes vlMovimento from the
        // movement's amount rows joined through moem.
        hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
        hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
        hql.append("				ELSE 0 ");
        hql.append("			END) as vlEstoque ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("	inner join moes.produto as prod ");
        hql.append("	inner join moes.localizacaoEstoque as loes ");
        hql.append("	inner join prod.grupoProduto as grpr ");
        hql.append("	inner join loes.empresa as empr ");
        hql.append("	inner join moes.operacaoEstoque as opes ");
        hql.append("	inner join moes.movimentosEstoquesMoedas as moem ");
        // These joins reach the economic index, so the index placeholder below selects which
        // amount rows supply vlMovimento.
        hql.append("	inner join moem.parametroIndexador as pain ");
        hql.append("	inner join pain.indiceEconomico as inec ");
        hql.append("where empr.cdEmpresa = ? ");
        hql.append("	and moes.dtMovimento <= ? ");
        // Only situation 'N' movements of stock-controlled products outside category 'C' count;
        // the period query applies the same three conditions, so balances and flows cover the same
        // movements.
        hql.append("	and moes.dmSituacao = 'N' ");
        hql.append("	and prod.dmControlaEstoque = 'S' ");
        hql.append("	and prod.dmCategoriaProduto <> 'C' ");
        hql.append("	and inec.idIndiceEconomico = ? ");

        // Only the product condition takes a positional parameter, bound last by
        // addFiltrosNaoObrigatorios.
        if (filter.getProduto() != null) {
            hql.append("	and prod.cdProduto = ? ");
        }

        // The location filter is turned into query text by the range parser, so it adds no
        // positional parameter.
        if (filter.getLocalizacaoEstoque() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("loes.cdLocalizacaoEstoque", getCodigosLocalizacoesEstoques(filter.getLocalizacaoEstoque()), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getGrupoProduto() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto ", getCodigosGruposProdutos(filter.getGrupoProduto()), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Grouping includes the location, so a group stocked in two locations yields two rows.
        hql.append("group by grpr.cdGrupoProduto ");
        hql.append("      ,grpr.nmGrupoProduto ");
        hql.append("      ,loes.cdLocalizacaoEstoque ");
        hql.append("	  ,loes.nmLocalizacaoEstoque ");
        hql.append("order by grpr.nmGrupoProduto ");

        return hql;
    }

    /**
     * Builds the period query shared by the inflow and outflow methods; it reuses the balance
     * query's joins and fixed conditions.
     */
    private StringBuffer getLotesGruposPeriodo(final SaldoGrupoProdutoFilter filter) {
        StringBuffer hql = new StringBuffer();
        hql.append("select grpr.cdGrupoProduto as cdGrupoProduto, ");
        hql.append("       grpr.nmGrupoProduto as nmGrupoProduto,   ");
        hql.append("       loes.cdLocalizacaoEstoque as cdQuebraString, ");
        hql.append("	   loes.nmLocalizacaoEstoque as nmQuebra, ");
        hql.append("       opes.nmOperacaoEstoque as nmOperacaoEstoque, ");
        hql.append("       opes.idOperacaoEstoque as idOperacaoEstoque, ");
        // Amounts are summed unsigned because the direction is fixed by the opes.dmMovimento
        // filter rather than by a sign; a flag other than 'S' or 'N' yields null, which sum skips.
        hql.append("       sum(case  ");
        hql.append("             when moes.dmAtualizaQtde = 'S' then (moes.qtMovimento) ");
        hql.append("             when moes.dmAtualizaQtde = 'N' then 0 ");
        hql.append("           end) as qtEstoque, ");
        // The value sum is gated by dmAtualizaValor, as in the balance query.
        hql.append("       sum(case  ");
        hql.append("             when moes.dmAtualizaValor = 'S' then (moem.vlMovimento) ");
        hql.append("             when moes.dmAtualizaValor = 'N' then 0 ");
        hql.append("           end) as vlEstoque     ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("	inner join moes.produto as prod ");
        hql.append("	inner join moes.localizacaoEstoque as loes ");
        hql.append("	inner join prod.grupoProduto as grpr ");
        hql.append("	left join grpr.grupoProdutoOrigem as grprOrigem ");
        hql.append("	inner join loes.empresa as empr ");
        hql.append("	inner join moes.operacaoEstoque as opes ");
        hql.append("	inner join moes.movimentosEstoquesMoedas as moem ");
        hql.append("	inner join moem.parametroIndexador as pain ");
        hql.append("	inner join pain.indiceEconomico as inec    ");
        hql.append(" ");
        hql.append("where inec.idIndiceEconomico = ? ");
        hql.append("and moes.dtMovimento between ? and ? ");
        // Compared with the EntradaSaida value bound by the caller, so one query text serves both
        // directions.
        hql.append("and opes.dmMovimento = ? ");
        hql.append("and empr.cdEmpresa = ? ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and prod.dmControlaEstoque = 'S' ");
        hql.append("and prod.dmCategoriaProduto <> 'C' ");


        if (filter.getProduto() != null) {
            hql.append("	and prod.cdProduto = ? ");
        }

        // Same location and group expansion as in the balance query, inlined as text with no
        // parameter.
        if (filter.getLocalizacaoEstoque() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("loes.cdLocalizacaoEstoque", getCodigosLocalizacoesEstoques(filter.getLocalizacaoEstoque()), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getGrupoProduto() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto ", getCodigosGruposProdutos(filter.getGrupoProduto()), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Grouping also by operation splits each group and location row into one row per stock
        // operation.
        hql.append("group by grpr.cdGrupoProduto ");
        hql.append("      ,grpr.nmGrupoProduto ");
        hql.append("      ,loes.cdLocalizacaoEstoque ");
        hql.append("	  ,loes.nmLocalizacaoEstoque ");
        hql.append("      ,opes.nmOperacaoEstoque ");
        hql.append("      ,opes.idOperacaoEstoque   ");
        hql.append(" ");
        hql.append("order by grpr.nmGrupoProduto ");
        return hql;
    }

    /**
     * Returns null when no group is given; both query builders call it only after checking the
     * group is present.
     */
    private String getCodigosGruposProdutos(final GrupoProduto grupoProduto) {
        if (grupoProduto != null) {
            return grupoProdutoBO.geraIDs(grupoProduto.getCdGrupoProduto().toString());
        }

        return null;
    }

    /**
     * An analytic location yields its own code; otherwise the codes of its analytic locations are
     * joined, each followed by a comma, for example "A1,A2,". An empty list gives an empty string.
     * The argument must be non-null, since isAnalitica is called on it directly.
     */
    private String getCodigosLocalizacoesEstoques(final LocalizacaoEstoque localizacaoEstoque) {
        if (localizacaoEstoque.isAnalitica()) {
            return localizacaoEstoque.getCdLocalizacaoEstoque();
        }

        List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);
        StringBuilder codigos = new StringBuilder();
        for (LocalizacaoEstoque localizacao : localizacoesEstoquesAnaliticas) {
            codigos.append(localizacao.getCdLocalizacaoEstoque()).append(",");
        }

        return codigos.toString();
    }

}
