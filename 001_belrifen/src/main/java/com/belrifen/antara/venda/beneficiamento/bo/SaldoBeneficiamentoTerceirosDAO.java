/*
 * Reads third-party processing data for a balance report and looks up indexed processing values.
 * newQuery lists each qualifying movement in the period from the filter's start date to its end
 * date. querySaldoAnterior sums the same kind of movements from before the start date, grouped per
 * key, and gives the opening balance. Both queries build the same joins and filters in the same
 * order. The two getValorBeneficiamento methods find ValorBeneficiamentoIdx rows whose validity
 * window contains a return date. One finds them for a single product and the other for every
 * product of a supplier.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.SaldoBeneficiamentoTerceirosFilter;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.report.SaldoBeneficiamentoTerceirosView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class SaldoBeneficiamentoTerceirosDAO {

    /**
     * Injected data access manager through which every query here runs.
     */
    @Resource
    private DaoManager dao;


    /**
     * Builds an HQL string and a map of named parameters step by step, then runs them through
     * dao.namedQuery with the view class. Each row is one movement, with no aggregation, ordered
     * by movement date.
     */
    public List<SaldoBeneficiamentoTerceirosView> newQuery(SaldoBeneficiamentoTerceirosFilter filter) {
        HashMap<String, Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append("select pebe.cdPessoa            as pebeCdPessoa    ");
        hql.append("      ,pebe.nmRazaoSocial       as pebeNmFantasia  ");
        hql.append("      ,prod.cdProduto           as cdProduto       ");
        hql.append("      ,mobe.dtMovimento         as dtMovimento     ");
        hql.append("      ,mobe.dmTipoMovimento     as dmTipoMovimento ");
        // For movements of type 'S' the quantities come from the processing item
        // (qtBeneficiamentoGer and qtBeneficiamento). For any other type they come from the
        // movement itself (kgBalanca and qtMovimento). The first value pairs with the idUniMedGer
        // unit and the second with the idUniMedPri unit.
        hql.append("      ,CASE WHEN mobe.dmTipoMovimento = 'S'        ");
        hql.append("            THEN itbe.qtBeneficiamentoGer          ");
        hql.append("            ELSE mobe.kgBalanca                    ");
        hql.append("            END                 as qtRemessa       ");
        hql.append("      ,umge.idUnidadeMedida     as idUniMedGer     ");
        hql.append("      ,CASE WHEN mobe.dmTipoMovimento = 'S'        ");
        hql.append("            THEN itbe.qtBeneficiamento             ");
        hql.append("            ELSE mobe.qtMovimento                  ");
        hql.append("            END                 as pcRemessa       ");
        hql.append("      ,umpr.idUnidadeMedida     as idUniMedPri     ");
        // The joins are left joins, but the where clause tests bene and prod fields. Movements
        // with no item, no beneficiamento or no product therefore drop out, as they would with
        // inner joins.
        hql.append("from      MovimentoBeneficiamento  as mobe ");
        hql.append("left join mobe.itemBeneficiamento  as itbe ");
        hql.append("left join itbe.beneficiamento      as bene ");
        hql.append("left join itbe.produto             as prod ");
        hql.append("left join bene.empresa             as empr ");
        hql.append("left join itbe.unidadeMedida       as umpr ");
        hql.append("left join itbe.unidadeMedidaGer    as umge ");
        hql.append("left join bene.pessoaBeneficiador  as pebe ");
        hql.append("left join itbe.itemNotaCliente     as itnc ");
        hql.append("left join itnc.notaCliente         as nocl ");
        hql.append("left join itbe.itemNotaFornecedor  as itnf ");
        hql.append("left join itnf.notaFornecedor      as nofo ");

        // The characteristic joins are added only when the matching filter is set, because the
        // conditions added later refer to the dcep and dcab aliases. The join and its condition
        // must stay behind the same test.
        if (StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
            hql.append("left join prod.produtosDetalhes    as pdep ");
            // The WITH clause limits this join to details of the ESTADO_PELE characteristic. If
            // the animal base filter is also set, produtosDetalhes is joined a second time under
            // its own alias and its own characteristic id.
            hql.append("left join pdep.detalheCaracteristica as dcep WITH dcep.caracteristica.idCaracteristica = " + CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica() + " ");
        }

        if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())) {
            hql.append("left join prod.produtosDetalhes    as pdab ");
            hql.append("left join pdab.detalheCaracteristica as dcab WITH dcab.caracteristica.idCaracteristica = " + CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica() + " ");
        }

        // Fixed filters: only posted ('S') processing of type 'E', and only products of category
        // 'C'.
        hql.append("where bene.dmLancamentoEfetivado = 'S' ");
        hql.append("  and bene.dmTipoBeneficiamento  = 'E' ");
        hql.append("  and prod.dmCategoriaProduto    = 'C' ");

        if (filter.getEmpresa() != null) {
            hql.append("  and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        // The beneficiador filter is free text that HQLRangeParser turns into a condition on
        // pebe.cdPessoa. Null and the empty string both skip the filter, but a blank string of
        // spaces does not, unlike the StringUtils tests below.
        if (filter.getBeneficiador() != null && !"".equals(filter.getBeneficiador())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pebe.cdPessoa", filter.getBeneficiador(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }


        if (StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("dcep.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("dcab.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Both ends of between are inclusive. querySaldoAnterior uses a strict "less than" on
        // dtInicial. A movement dated exactly on the start date is therefore listed here and is
        // left out of the opening balance, so neither query counts it twice.
        hql.append("and mobe.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        hql.append("order by mobe.dtMovimento  ");

        // No distinct is used. If a product has more than one detail row for a filtered
        // characteristic that matches, the same movement can come back more than once.
        List<SaldoBeneficiamentoTerceirosView> result = dao.namedQuery(SaldoBeneficiamentoTerceirosView.class, hql.toString(), parameters);

        return result;
    }

    /**
     * Returns totals per beneficiary, product, movement type and units before the start date,
     * used as the opening balance for the period listed by newQuery.
     */
    public List<SaldoBeneficiamentoTerceirosView> querySaldoAnterior(SaldoBeneficiamentoTerceirosFilter filter) {
        // Repeats the joins and filters of newQuery, then aggregates. Changing a join or filter in
        // one query without the other would make the opening balance and the period listing
        // disagree.
        HashMap<String, Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append("select pebe.cdPessoa            as pebeCdPessoa    ");
        hql.append("      ,pebe.nmRazaoSocial       as pebeNmFantasia  ");
        hql.append("      ,prod.cdProduto           as cdProduto       ");
        hql.append("      ,mobe.dmTipoMovimento     as dmTipoMovimento ");
        // The same per-type choice as in newQuery, summed per group. Example: two movements of
        // type 'S' with qtBeneficiamentoGer 10 and 15, plus one of another type with kgBalanca 7,
        // on the same key, give two rows: one 'S' row with qtRemessa 25 and one row with qtRemessa
        // 7.
        hql.append("      ,sum(CASE WHEN mobe.dmTipoMovimento = 'S'    ");
        hql.append("            THEN itbe.qtBeneficiamentoGer          ");
        hql.append("            ELSE mobe.kgBalanca                    ");
        hql.append("            END)                as qtRemessa       ");

        hql.append("      ,umge.idUnidadeMedida     as idUniMedGer     ");
        hql.append("      ,sum(CASE WHEN mobe.dmTipoMovimento = 'S'    ");
        hql.append("            THEN itbe.qtBeneficiamento             ");
        hql.append("            ELSE mobe.qtMovimento                  ");
        hql.append("            END)                as pcRemessa       ");
        hql.append("      ,umpr.idUnidadeMedida     as idUniMedPri     ");
        hql.append("from      MovimentoBeneficiamento  as mobe ");
        hql.append("left join mobe.itemBeneficiamento  as itbe ");
        hql.append("left join itbe.beneficiamento      as bene ");
        hql.append("left join itbe.produto             as prod ");
        hql.append("left join bene.empresa             as empr ");
        hql.append("left join itbe.unidadeMedida       as umpr ");
        hql.append("left join itbe.unidadeMedidaGer    as umge ");
        hql.append("left join bene.pessoaBeneficiador  as pebe ");
        hql.append("left join itbe.itemNotaCliente     as itnc ");
        hql.append("left join itnc.notaCliente         as nocl ");
        hql.append("left join itbe.itemNotaFornecedor  as itnf ");
        hql.append("left join itnf.notaFornecedor      as nofo ");

        if (StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
            hql.append("left join prod.produtosDetalhes    as pdep ");
            hql.append("left join pdep.detalheCaracteristica as dcep WITH dcep.caracteristica.idCaracteristica = " + CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica() + " ");
        }

        if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())) {
            hql.append("left join prod.produtosDetalhes    as pdab ");
            hql.append("left join pdab.detalheCaracteristica as dcab WITH dcab.caracteristica.idCaracteristica = " + CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica() + " ");
        }

        hql.append("where bene.dmLancamentoEfetivado = 'S' ");
        hql.append("  and bene.dmTipoBeneficiamento  = 'E' ");
        hql.append("  and prod.dmCategoriaProduto    = 'C' ");

        if (filter.getEmpresa() != null) {
            hql.append("  and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        if (filter.getBeneficiador() != null && !"".equals(filter.getBeneficiador())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pebe.cdPessoa", filter.getBeneficiador(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Accumulates movements before the start date
        hql.append("and mobe.dtMovimento < :dtInicial ");
        // The upper bound is the start date, exclusive, so the saldo anterior is everything before
        // the period listed by newQuery; there is no lower bound.
        parameters.put("dtInicial", filter.getDtInicial());

        // These conditions come after the date condition. They are still ANDed inside the same
        // where clause, because the group by clause is appended only after all of them.
        if (StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("dcep.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("dcab.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // dmTipoMovimento and both unit ids are part of the grouping key. Entries and exits for
        // the same person and product stay in separate rows. Quantities in different units are
        // never summed together.
        hql.append("group by pebe.cdPessoa, pebe.nmRazaoSocial, prod.cdProduto, mobe.dmTipoMovimento, umge.idUnidadeMedida, umpr.idUnidadeMedida ");
        hql.append("order by pebe.cdPessoa, pebe.nmRazaoSocial, prod.cdProduto, mobe.dmTipoMovimento, umge.idUnidadeMedida, umpr.idUnidadeMedida ");

        List<SaldoBeneficiamentoTerceirosView> result = dao.namedQuery(SaldoBeneficiamentoTerceirosView.class, hql.toString(), parameters);

        return result;
    }

    /**
     * Looks up the indexed value for one company, supplier, product and economic index that is
     * valid on dtRetorno. All five arguments are bound directly as parameters, with no null
     * checks.
     */
    public ValorBeneficiamentoIdx getValorBeneficiamentoIdx(Integer cdEmpresa, Integer idIndiceEconomico, Integer cdPessoa, String cdProduto, LocalDate dtRetorno) {

        HashMap<String, Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append("select vabi ");
        hql.append("from ValorBeneficiamentoIdx as vabi ");
        hql.append("inner join vabi.valorBeneficiamento vabe  ");
        hql.append("inner join vabe.pessoaFornecedor pebe ");
        hql.append("inner join vabe.empresa empr ");
        hql.append("inner join vabe.produto prod ");
        hql.append("inner join vabi.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");

        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", cdEmpresa);

        hql.append("  and pebe.cdPessoa = :cdPessoa ");
        parameters.put("cdPessoa", cdPessoa);

        hql.append("  and prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", cdProduto);

        hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", idIndiceEconomico);

        // A null bound means that side of the validity window is open. Example: with
        // dtValidadeInicial set and dtValidadeFinal null, any dtRetorno on or after the start date
        // matches. Both bounds are inclusive.
        hql.append("  and ((vabe.dtValidadeInicial is null or :dtRetorno >= vabe.dtValidadeInicial) and ");
        hql.append("       (vabe.dtValidadeFinal is null or :dtRetorno <= vabe.dtValidadeFinal)) ");
        parameters.put("dtRetorno", dtRetorno);

        List<ValorBeneficiamentoIdx> result = dao.namedQuery(hql.toString(), parameters);

        // Returns null when nothing matches. With no order by clause, which row comes first when
        // several windows match is left to the database.
        return CollectionsUtil.isEmpty(result) ? null : result.get(0);

    }

    /**
     * Delegates to the full overload with null as the estado pele codes.
     */
    public List<ValorBeneficiamentoIdx> getValorBeneficiamentoPorFornecedorIdx(Integer cdEmpresa, Integer idIndiceEconomico, Integer cdPessoa, LocalDate dtRetorno) {
        return getValorBeneficiamentoPorFornecedorIdx(cdEmpresa, idIndiceEconomico, cdPessoa, dtRetorno, null);
    }

    /**
     * Same lookup as getValorBeneficiamentoIdx, but with no product join or product filter. It
     * returns every matching value for the supplier as a list, possibly empty, instead of only the
     * first one. The fragments and their values are collected by HQLBuilder, and toString and
     * toNamedParameters then supply the query and its parameters.
     */
    public List<ValorBeneficiamentoIdx> getValorBeneficiamentoPorFornecedorIdx(Integer cdEmpresa, Integer idIndiceEconomico, Integer cdPessoa, LocalDate dtRetorno, String cdsEstadoPeleInicial) {
        HQLBuilder hql = new HQLBuilder();

        // Fragments passed with a value carry the parameter for the named placeholder they
        // contain. The second validity fragment reuses :dtRetorno, so it is appended without a
        // value.
        hql.append(" SELECT vabi ")
                .append("\tFROM ValorBeneficiamentoIdx as vabi ")
                .append("     INNER JOIN vabi.valorBeneficiamento vabe  ")
                .append("     INNER JOIN vabe.pessoaFornecedor pebe ")
                .append("     INNER JOIN vabe.empresa empr ")
                .append("     INNER JOIN vabi.parametroIndexador pain ")
                .append("     INNER JOIN pain.indiceEconomico inec ")
                .append("\tWHERE empr.cdEmpresa = :cdEmpresa ", cdEmpresa)
                .append("     AND pebe.cdPessoa = :cdPessoa ", cdPessoa)
                .append("  \t  AND inec.idIndiceEconomico = :idIndiceEconomico ", idIndiceEconomico)
                .append("     AND ((vabe.dtValidadeInicial IS NULL or :dtRetorno >= vabe.dtValidadeInicial)", dtRetorno)
                .append("     AND (vabe.dtValidadeFinal IS NULL OR :dtRetorno <= vabe.dtValidadeFinal)) ")
                .appendParser("vabe.estadoPeleInicial.cdDetalheCaracteristica", cdsEstadoPeleInicial, false);

        // Both the query text and its parameters come from the same builder. Every fragment must
        // therefore be appended before this call.
        List<ValorBeneficiamentoIdx> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        return result;
    }


}
