/*
 * Builds a stock report per product group and product that sums the period's movements into
 * purchase, consumption, sales, other-entry and other-exit quantity and value totals, next to an
 * opening balance from all earlier movements. reportDemonstrativoEstoqueTipoMovimento drives the
 * path: buscaDemonstrativos queries the period, ajustaUnidadesMedidas can rewrite quantities into
 * the filter's unit, agrupaDemonstrativos merges rows by buildKey, and ajustaSaldosDemonstrativos
 * queries, converts and attaches opening balances before ordenaResult sorts. The movement and
 * balance queries apply the same filters and the same principal-or-gerencial choice of quantity
 * column and unit, so a change to one usually belongs in the other. Rows are edited in place and
 * nothing is kept between calls.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueTipoMovimento;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueTipoMovimentoAgrupado;
import com.belrifen.antara.materiais.estoque.domain.SaldoDemonstrativoEstoqueTipoMovimento;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class DemonstrativoEstoqueTipoMovimentoFacade {

    /**
     * Executes the HQL built by the two query methods, with its positional parameters.
     */
    @Resource
    private DaoManager dao;
    /**
     * Turns the filter's group codes into the id list handed to the group range parser in both
     * queries.
     */
    @Resource
    private GrupoProdutoBO grupoProdutoBO;
    /**
     * Checks for and applies unit conversion factors for movement and balance quantities.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    /**
     * Resolves the filter's location codes, within the filter's company, into the id ranges used
     * in both queries.
     */
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    /**
     * Order matters: units are converted before grouping so each aggregate takes the converted
     * unit code, and sorting comes last so rows created only from opening balances are sorted too.
     * With no unit in the filter each product keeps the unit its query returns.
     */
    public List<DemonstrativoEstoqueTipoMovimentoAgrupado> reportDemonstrativoEstoqueTipoMovimento(DemonstrativoEstoqueGrupoProdutoFilter filter) {
        List<DemonstrativoEstoqueTipoMovimento> demonstrativos = buscaDemonstrativos(filter);

        if (filter.getUnidadeMedida() != null) {
            ajustaUnidadesMedidas(demonstrativos, filter.getUnidadeMedida());
        }

        List<DemonstrativoEstoqueTipoMovimentoAgrupado> list = agrupaDemonstrativos(demonstrativos, filter);

        ordenaResult(list);

        return list;
    }

    /**
     * Rewrites each movement row in place into the filter's unit. A row already in that unit, or
     * with no conversion factor from its unit, is left as is, so the report can still mix units
     * when factors are missing.
     */
    private void ajustaUnidadesMedidas(List<DemonstrativoEstoqueTipoMovimento> demonstrativos, UnidadeMedida unidadeMedida) {
        Integer idUnidadeSaida = unidadeMedida.getIdUnidadeMedida();
        for (DemonstrativoEstoqueTipoMovimento demonstrativo : demonstrativos) {
            if (!idUnidadeSaida.equals(demonstrativo.getIdUnidadeMedida())
                    && fatorConversaoBO.existeFatorConversao(demonstrativo.getIdUnidadeMedida(), idUnidadeSaida)) {
                // Only the quantity goes through the factor; a money total is the same in any unit.
                // The id is overwritten last because the conversion above reads the original id.
                demonstrativo.setQtMovimento(fatorConversaoBO.converteValores(demonstrativo.getIdUnidadeMedida(), idUnidadeSaida, demonstrativo.getQtMovimento()));
                demonstrativo.setCdUnidadeMedida(unidadeMedida.getCdUnidadeMedida());
                demonstrativo.setIdUnidadeMedida(idUnidadeSaida);
            }
        }
    }

    /**
     * Fetches balances before the period and merges them into the aggregates by key, and the key
     * is built after unit conversion. A matching aggregate gets its opening quantity and value
     * set, not added, so if two balance rows share a key the later one wins; a balance whose key
     * had no movements in the period becomes a new aggregate holding only the opening figures.
     */
    private void ajustaSaldosDemonstrativos(HashMap<String, DemonstrativoEstoqueTipoMovimentoAgrupado> hash, DemonstrativoEstoqueGrupoProdutoFilter filter) {
        List<SaldoDemonstrativoEstoqueTipoMovimento> saldos = getSaldos(filter);

        if (filter.getUnidadeMedida() != null) {
            converteValoresSaldos(filter.getUnidadeMedida(), saldos);
        }
        for (SaldoDemonstrativoEstoqueTipoMovimento saldoDemonstrativoEstoqueTipoMovimento : saldos) {
            DemonstrativoEstoqueTipoMovimentoAgrupado demonstrativo = hash.get(saldoDemonstrativoEstoqueTipoMovimento.buildKey());
            if (demonstrativo != null) {
                demonstrativo.setQtSaldoInicial(saldoDemonstrativoEstoqueTipoMovimento.getQtSaldo());
                demonstrativo.setVlSaldoInicial(saldoDemonstrativoEstoqueTipoMovimento.getVlSaldo());
            } else {
                DemonstrativoEstoqueTipoMovimentoAgrupado demostrativoNew = createDemostrativoWithSaldo(saldoDemonstrativoEstoqueTipoMovimento);
                hash.put(demostrativoNew.buildKey(), demostrativoNew);
            }
        }
    }

    /**
     * Copies the descriptive fields and the opening balance; the movement totals stay at the new
     * object's defaults, and only the unit code is copied, not the unit id.
     */
    private DemonstrativoEstoqueTipoMovimentoAgrupado createDemostrativoWithSaldo(SaldoDemonstrativoEstoqueTipoMovimento saldoDemostrativo) {
        DemonstrativoEstoqueTipoMovimentoAgrupado demonstrativoAgrupado = new DemonstrativoEstoqueTipoMovimentoAgrupado();
        demonstrativoAgrupado.setCdGrupoProduto(saldoDemostrativo.getCdGrupoProduto());
        demonstrativoAgrupado.setNmGrupoProduto(saldoDemostrativo.getNmGrupoProduto());
        demonstrativoAgrupado.setCdProduto(saldoDemostrativo.getCdProduto());
        demonstrativoAgrupado.setNmProduto(saldoDemostrativo.getNmProduto());
        demonstrativoAgrupado.setCdUnidadeMedida(saldoDemostrativo.getCdUnidadeMedida());
        demonstrativoAgrupado.setQtSaldoInicial(saldoDemostrativo.getQtSaldo());
        demonstrativoAgrupado.setVlSaldoInicial(saldoDemostrativo.getVlSaldo());
        return demonstrativoAgrupado;
    }

    /**
     * Same rules as ajustaUnidadesMedidas, applied to the opening balance rows before they are
     * matched to aggregates.
     */
    private void converteValoresSaldos(UnidadeMedida unidade, List<SaldoDemonstrativoEstoqueTipoMovimento> saldos) {
        Integer idUnidadeSaida = unidade.getIdUnidadeMedida();
        for (SaldoDemonstrativoEstoqueTipoMovimento saldo : saldos) {
            if (!idUnidadeSaida.equals(saldo.getIdUnidadeMedida())
                    && fatorConversaoBO.existeFatorConversao(saldo.getIdUnidadeMedida(), idUnidadeSaida)) {
                // The id is reassigned only after the conversion, because the conversion call reads
                // the source unit id from the row. The value, a money total, is not converted.
                saldo.setQtSaldo(fatorConversaoBO.converteValores(saldo.getIdUnidadeMedida(), idUnidadeSaida, saldo.getQtSaldo()));
                saldo.setIdUnidadeMedida(idUnidadeSaida);
                saldo.setCdUnidadeMedida(unidade.getCdUnidadeMedida());
            }
        }
    }

    private List<DemonstrativoEstoqueTipoMovimentoAgrupado> agrupaDemonstrativos(List<DemonstrativoEstoqueTipoMovimento> listDemonstrativos, DemonstrativoEstoqueGrupoProdutoFilter filter) {
        // Keyed by each row's buildKey, so every row sharing a key adds into the same aggregate
        // whatever its direction or movement type.
        HashMap<String, DemonstrativoEstoqueTipoMovimentoAgrupado> hash = new HashMap<String, DemonstrativoEstoqueTipoMovimentoAgrupado>();

        for (DemonstrativoEstoqueTipoMovimento demonstrativo : listDemonstrativos) {
            // The aggregate is created on the first row of a key, taking names and unit code from
            // that row; it is created even when that row then matches none of the categories
            // below.
            if (hash.get(demonstrativo.buildKey()) == null) {
                DemonstrativoEstoqueTipoMovimentoAgrupado demonstrativoAgrupado = new DemonstrativoEstoqueTipoMovimentoAgrupado();
                demonstrativoAgrupado.setCdGrupoProduto(demonstrativo.getCdGrupoProduto());
                demonstrativoAgrupado.setNmGrupoProduto(demonstrativo.getNmGrupoProduto());
                demonstrativoAgrupado.setCdProduto(demonstrativo.getCdProduto());
                demonstrativoAgrupado.setNmProduto(demonstrativo.getNmProduto());
                demonstrativoAgrupado.setCdUnidadeMedida(demonstrativo.getCdUnidadeMedida());
                hash.put(demonstrativo.buildKey(), demonstrativoAgrupado);
            }

            DemonstrativoEstoqueTipoMovimentoAgrupado obj = hash.get(demonstrativo.buildKey());
            // The checks are exclusive and tried in this order, so a row matching several flags
            // counts only under the first. Quantities are summed passing 3 to DecimalUtil.somar
            // and money values passing 2.
            if (demonstrativo.isCompra()) {
                obj.setQtMovimentoCompra(DecimalUtil.somar(obj.getQtMovimentoCompra(), demonstrativo.getQtMovimento(), 3));
                obj.setVlMovimentoCompra(DecimalUtil.somar(obj.getVlMovimentoCompra(), demonstrativo.getVlMovimento(), 2));
            } else if (demonstrativo.isConsumo()) {
                obj.setQtMovimentoConsumo(DecimalUtil.somar(obj.getQtMovimentoConsumo(), demonstrativo.getQtMovimento(), 3));
                obj.setVlMovimentoConsumo(DecimalUtil.somar(obj.getVlMovimentoConsumo(), demonstrativo.getVlMovimento(), 2));
            } else if (demonstrativo.isVenda()) {
                obj.setQtMovimentoVenda(DecimalUtil.somar(obj.getQtMovimentoVenda(), demonstrativo.getQtMovimento(), 3));
                obj.setVlMovimentoVenda(DecimalUtil.somar(obj.getVlMovimentoVenda(), demonstrativo.getVlMovimento(), 2));
            } else if (demonstrativo.isOutros()) {
                // Only "other" movements are split by direction: "E" goes to entry, and any other
                // value, null included, goes to exit.
                if ("E".equals(demonstrativo.getDmEntradaSaida())) {
                    obj.setQtMovimentoOutrosEntrada(DecimalUtil.somar(obj.getQtMovimentoOutrosEntrada(), demonstrativo.getQtMovimento(), 3));
                    obj.setVlMovimentoOutrosEntrada(DecimalUtil.somar(obj.getVlMovimentoOutrosEntrada(), demonstrativo.getVlMovimento(), 2));
                } else {
                    obj.setQtMovimentoOutrosSaida(DecimalUtil.somar(obj.getQtMovimentoOutrosSaida(), demonstrativo.getQtMovimento(), 3));
                    obj.setVlMovimentoOutrosSaida(DecimalUtil.somar(obj.getVlMovimentoOutrosSaida(), demonstrativo.getVlMovimento(), 2));
                }
            }

        }

        // Must run after all movements are summed, since it overwrites opening figures on existing
        // aggregates and adds aggregates for keys not yet seen.
        ajustaSaldosDemonstrativos(hash, filter);

        // The map gives no defined order; ordenaResult sets the order afterwards.
        return new ArrayList<DemonstrativoEstoqueTipoMovimentoAgrupado>(hash.values());
    }

    /**
     * Public and usable alone: returns the raw grouped rows, before unit conversion and merging.
     * The filter's company and economic index must be set, as both are dereferenced.
     */
    public List<DemonstrativoEstoqueTipoMovimento> buscaDemonstrativos(DemonstrativoEstoqueGrupoProdutoFilter filter) throws AntaraException {
        LocalDate dtMovimentoInicial = filter.getDtInicial();

        // A set month takes priority over the start date: any day in month M of year Y gives day 1
        // of M in Y as the start.
        if (filter.getUltimoDiaMes() != null) {
            dtMovimentoInicial = new LocalDate(filter.getUltimoDiaMes().getYear(), filter.getUltimoDiaMes().getMonthOfYear(), 1);
        }

        // The end defaults to what DateUtils derives from the start date; an explicit end date
        // replaces it.
        LocalDate dtMovimentoFinal = DateUtils.ultimoDiaMesLocalDate(dtMovimentoInicial);

        if (filter.getDtFinal() != null) {
            dtMovimentoFinal = filter.getDtFinal();
        }

        Integer cdEmpresa = filter.getEmpresa().getCdEmpresa();
        Integer idIndiceEconomico = filter.getIndiceEconomico().getIdIndiceEconomico();

        // Parameters are positional and must be added in the same order as the ? marks: the two
        // dates, the optional consumption and category flags, then company and index. The range
        // filters below add HQL text but no parameters.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append("      ,moes.dmMovimento as dmEntradaSaida ");
        hql.append("      ,moes.dmTipoMovimento as dmTipoMovimento ");

        // Any value other than PRINCIPAL, null included, selects the gerencial quantity column;
        // the unit join below makes the same choice, so quantity and unit stay consistent.
        if (PrincipalGerencial.PRINCIPAL.equals(filter.getDmPrincipalGerencial())) {
            hql.append("      ,sum(moes.qtMovimento) as qtMovimento ");
        } else {
            hql.append("      ,sum(moes.qtMovimentoGer) as qtMovimento ");
        }

        // The value comes from the per-index money rows, and the index condition below limits it
        // to one economic index.
        hql.append("      ,sum(moem.vlMovimento) as vlMovimento ");
        hql.append(" from MovimentoEstoqueMoeda as moem ");
        hql.append(" inner join moem.movimentoEstoque as moes ");
        hql.append(" inner join moem.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join loes.empresa as empr ");
        hql.append(" inner join moes.operacaoEstoque as opes ");
        hql.append(" inner join moes.produto as prod ");
        hql.append(" inner join prod.grupoProduto as grpr ");

        if (PrincipalGerencial.PRINCIPAL.equals(filter.getDmPrincipalGerencial())) {
            hql.append(" inner join prod.unidadeMedida as unme ");
        } else {
            hql.append(" inner join prod.unidadeMedidaGerencial as unme ");
        }

        hql.append(" where moes.dtMovimento between  ? and ? ");
        params.add(dtMovimentoInicial);
        params.add(dtMovimentoFinal);

        if (StringUtils.isNotEmpty(filter.getDmConsumoControlado())) {
            hql.append(" and prod.dmConsumoControlado = ? ");
            params.add(filter.getDmConsumoControlado());
        }
        if (StringUtils.isNotEmpty(filter.getDmCategoriaProduto())) {
            hql.append(" and prod.dmCategoriaProduto = ? ");
            params.add(filter.getDmCategoriaProduto());
        }

        hql.append(" and empr.cdEmpresa = ? ");
        params.add(cdEmpresa);
        hql.append(" and inec.idIndiceEconomico = ? ");
        params.add(idIndiceEconomico);

        hql.append(" and moes.dmSituacao = 'N' ");

        // Group codes pass through grupoProdutoBO.geraIDs before range parsing, and the parser's
        // condition is inlined into the HQL.
        if (filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Location codes become an id string through localizacaoEstoqueBO for the filter's
        // company, then go through the same range parsing.
        if (!StringUtils.isEmpty(filter.getCdsLocalizacoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            String idLocalizacoes = localizacaoEstoqueBO.getLocalizacoesFaixa(filter.getCdsLocalizacoes(), filter.getEmpresa().getCdEmpresa());
            parser.parse("loes.idLocalizacaoEstoque", idLocalizacoes, false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Grouping includes direction and movement type, so each result row is one group, product,
        // unit, direction and type with its summed quantity and value; the order by repeats the
        // same columns.
        hql.append(" group by grpr.cdGrupoProduto, grpr.nmGrupoProduto,  prod.cdProduto,  prod.nmProduto, moes.dmMovimento, moes.dmTipoMovimento,unme.idUnidadeMedida,unme.cdUnidadeMedida ");
        hql.append(" order by grpr.cdGrupoProduto, grpr.nmGrupoProduto,  prod.cdProduto,  prod.nmProduto, moes.dmMovimento, moes.dmTipoMovimento,unme.idUnidadeMedida,unme.cdUnidadeMedida ");

        return dao.query(DemonstrativoEstoqueTipoMovimento.class, hql.toString(), params.toArray());
    }

    /**
     * Opening balance: movements strictly before the start date, derived as in
     * buscaDemonstrativos; the end date plays no part. Company, index, product flags and group and
     * location ranges are filtered as in the movement query.
     */
    private List<SaldoDemonstrativoEstoqueTipoMovimento> getSaldos(DemonstrativoEstoqueGrupoProdutoFilter filter) {
        LocalDate dtMovimentoInicial = filter.getDtInicial();

        if (filter.getUltimoDiaMes() != null) {
            dtMovimentoInicial = new LocalDate(filter.getUltimoDiaMes().getYear(), filter.getUltimoDiaMes().getMonthOfYear(), 1);
        }

        Integer cdEmpresa = filter.getEmpresa().getCdEmpresa();
        Integer idIndiceEconomico = filter.getIndiceEconomico().getIdIndiceEconomico();

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append("\t   , prod.cdProduto as cdProduto ");
        hql.append("       ,unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,grpr.nmGrupoProduto as nmGrupoProduto ");

        // Quantity is signed: entries add, exits subtract, and movements not flagged
        // dmAtualizaQtde = 'S' add 0. Example: a flagged entry of 10 and a flagged exit of 4, plus
        // an unflagged entry of 5, give a balance of 6.
        if (PrincipalGerencial.PRINCIPAL.equals(filter.getDmPrincipalGerencial())) {

            hql.append("       ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
            hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
            hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
            hql.append("\t\t\tEND) ");
            hql.append("\t\tELSE 0 ");
            hql.append("\t\tEND) as qtSaldo ");
        } else {

            hql.append("       ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
            hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
            hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
            hql.append("\t\t\tEND) ");
            hql.append("\t\tELSE 0 ");
            hql.append("\t\tEND) as qtSaldo ");
        }

        // Value uses the same signing but its own flag, dmAtualizaValor, so a movement can change
        // the quantity balance without changing the value balance, or the reverse.
        hql.append("\t  ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
        hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
        hql.append("\t\t\t\tELSE 0 ");
        hql.append("\t\t\tEND) as vlSaldo ");

        hql.append(" from MovimentoEstoque as moes ");
        hql.append("    inner join moes.movimentosEstoquesMoedas as moem ");
        hql.append("\tinner join moes.produto as prod ");

        if (PrincipalGerencial.PRINCIPAL.equals(filter.getDmPrincipalGerencial())) {
            hql.append(" inner join prod.unidadeMedida as unme ");
        } else {
            hql.append(" inner join prod.unidadeMedidaGerencial as unme ");
        }

        hql.append("\tinner join prod.grupoProduto as grpr ");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
        hql.append("\tinner join moem.parametroIndexador as pain ");
        hql.append("\tinner join pain.indiceEconomico as inec ");

        // Parameter order here differs from the movement query: date, company, the optional flags,
        // then index, matching the ? marks as appended.
        hql.append(" where moes.dtMovimento < ? ");
        params.add(dtMovimentoInicial);
        hql.append(" and empr.cdEmpresa = ? ");
        params.add(cdEmpresa);

        if (StringUtils.isNotEmpty(filter.getDmConsumoControlado())) {
            hql.append(" and prod.dmConsumoControlado = ? ");
            params.add(filter.getDmConsumoControlado());
        }
        if (StringUtils.isNotEmpty(filter.getDmCategoriaProduto())) {
            hql.append(" and prod.dmCategoriaProduto = ? ");
            params.add(filter.getDmCategoriaProduto());
        }

        hql.append(" and inec.idIndiceEconomico = ? ");
        params.add(idIndiceEconomico);

        hql.append(" and moes.dmSituacao = 'N' ");

        if (filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (!StringUtils.isEmpty(filter.getCdsLocalizacoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            String idLocalizacoes = localizacaoEstoqueBO.getLocalizacoesFaixa(filter.getCdsLocalizacoes(), filter.getEmpresa().getCdEmpresa());
            parser.parse("loes.idLocalizacaoEstoque", idLocalizacoes, false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        hql.append("group by grpr.cdGrupoProduto, prod.cdProduto, unme.idUnidadeMedida, unme.cdUnidadeMedida, prod.nmProduto, grpr.nmGrupoProduto ");

        // A group is kept when its quantity balance or its value balance is nonzero. Example: a
        // flagged entry of 10 units for 100 and an exit of 10 units for 80 give quantity 0 and
        // value 20, so the row stays, with zero stock and a value of 20.
        if (PrincipalGerencial.PRINCIPAL.equals(filter.getDmPrincipalGerencial())) {
            hql.append("\t having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
            hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
            hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
            hql.append("\t\t\tEND) ");
            hql.append("\t\tELSE 0 END) != 0 ");
        } else {
            hql.append("\t having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
            hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
            hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
            hql.append("\t\t\tEND) ");
            hql.append("\t\tELSE 0 END) != 0 ");
        }

        hql.append("or \tsum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moem.vlMovimento ");
        hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moem.vlMovimento ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 END) != 0)");
        hql.append("order by grpr.cdGrupoProduto, prod.cdProduto, unme.idUnidadeMedida, unme.cdUnidadeMedida ");

        return dao.query(SaldoDemonstrativoEstoqueTipoMovimento.class, hql.toString(), params.toArray());
    }

    /**
     * Sorts in place by group code, then by product code within the same group.
     */
    private void ordenaResult(List<DemonstrativoEstoqueTipoMovimentoAgrupado> list) {
        Collections.sort(list, new Comparator<DemonstrativoEstoqueTipoMovimentoAgrupado>() {

            @Override
            public int compare(DemonstrativoEstoqueTipoMovimentoAgrupado o1, DemonstrativoEstoqueTipoMovimentoAgrupado o2) {
                if (o1.getCdGrupoProduto().compareTo(o2.getCdGrupoProduto()) == 0) {
                    // When both product codes convert to Integer they compare numerically, so 9
                    // sorts before 10; if the conversion throws, the exception is caught and the
                    // codes' own compareTo decides.
                    try {
                        return new Integer(o1.getCdProduto()).compareTo(new Integer(o2.getCdProduto()));
                    } catch (Exception e) {
                        return o1.getCdProduto().compareTo(o2.getCdProduto());
                    }
                }
                return o1.getCdGrupoProduto().compareTo(o2.getCdGrupoProduto());
            }

        });
    }
}
