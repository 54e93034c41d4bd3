/*
 * Builds commission-analysis report rows per sales representative from HQL queries over receivable
 * titles, customer invoices and customer movements, then reorders and adjusts the rows in memory.
 * getComissoesTitulos joins the results of two disjoint queries: titles linked to an invoice, and
 * titles with no invoice link. It sorts them by a composite string key and zeroes repeated
 * quantities. getComissoesNota runs its own invoice-based query and re-sorts by due date. Every
 * query builder follows the same pattern: joins that depend on a filter are added only when that
 * filter is set, and named parameters go into a map handed to dao.namedQuery with the HQL text.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.financeiro.receber.domain.AnaliseComissaoRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.AnaliseComissaoRepresentanteRepView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the injected DaoManager, and each call builds its own StringBuffer and
 * parameter map, so calls do not share query data.
 */
@AntaraService(value = "AnaliseComissaoPorRepresentanteReportDAO")
public class AnaliseComissaoPorRepresentanteReportDAO {

    /**
     * Runs every query through namedQuery and also supplies the GROUP BY column list for the
     * selected UnidadeMedida entity.
     */
    @Resource
    private DaoManager dao;

    /**
     * The order of steps matters: the two query results are merged first, then sorted, and only
     * then passed to the quantity pass, which compares each row with its immediate neighbour. The
     * list returned by the first query must accept addAll.
     */
    public List<AnaliseComissaoRepresentanteRepView> getComissoesTitulos(AnaliseComissaoRepresentanteFilter filter) {

        List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes = getComissoesTituloComVinculoNota(filter);
        listComissoesRepresentantes.addAll(getComissoesSemVinculoNota(filter));
        // Sorting before zeroing is what makes rows with the same title number neighbours when
        // their sort keys agree; without it the zeroing pass would see query order and leave
        // duplicates.
        ordenaRegistrosTitulo(listComissoesRepresentantes);
        zeraQuantidadesMesmaNota(listComissoesRepresentantes);

        return listComissoesRepresentantes;
    }

    /**
     * Walks the sorted list and sets quantity to 0 on any row whose nrTituloReceber equals the
     * previous row's. Each row of a title repeats the invoice item total, so only the first keeps
     * it. Example: titles 100, 100, 101 with quantities 7, 7, 5 become 7, 0, 5, so summing the
     * column counts title 100 once. Rows of one title are zeroed only when they end up adjacent.
     */
    private void zeraQuantidadesMesmaNota(List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes) {

        // Starts as null so the first row is never zeroed.
        Integer nrNotaAnterior = null;

        for (AnaliseComissaoRepresentanteRepView view : listComissoesRepresentantes) {
            if (nrNotaAnterior != null) {
                // Once a previous number exists, the current row's title number is unboxed here,
                // so it must not be null.
                if (nrNotaAnterior.intValue() == view.getNrTituloReceber().intValue()) {
                    view.setQuantidade(new Double(0));
                }
            }
            // Updated on every row, including zeroed ones, so each comparison is against the
            // immediate predecessor only.
            nrNotaAnterior = view.getNrTituloReceber();
        }
    }

    /**
     * Orders rows by a string key built from representative code, customer name, duplicate number
     * and the data field, each padded to 50 characters by StrUtil, and compared with
     * String.compareTo. Collections.sort is stable, so rows with equal keys keep their merged
     * query order. Duplicate number and data must be non-null because toString is called on them.
     */
    private void ordenaRegistrosTitulo(List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes) {
        Collections.sort(listComissoesRepresentantes, new Comparator<AnaliseComissaoRepresentanteRepView>() {
            @Override
            public int compare(AnaliseComissaoRepresentanteRepView o1,
                               AnaliseComissaoRepresentanteRepView o2) {

                // A row with no representative gets an empty code before padding, so all such rows
                // share that part of the key.
                String str1 = StrUtil.lpad((o1.getCdRepresentante() != null ? o1.getCdRepresentante().toString() : ""), 50, " ");
                str1 += StrUtil.lpad(o1.getNmCliente(), 50, " ");
                str1 += StrUtil.rpad(o1.getNumeroDuplicata().toString(), 50, " ");
                str1 += StrUtil.rpad(o1.getData().toString(), 50, " ");

                String str2 = StrUtil.lpad((o2.getCdRepresentante() != null ? o2.getCdRepresentante().toString() : ""), 50, " ");
                str2 += StrUtil.lpad(o2.getNmCliente(), 50, " ");
                str2 += StrUtil.rpad(o2.getNumeroDuplicata().toString(), 50, " ");
                str2 += StrUtil.rpad(o2.getData().toString(), 50, " ");

                // Compares the whole concatenated key lexicographically, so an earlier field
                // decides before any later field is looked at.
                return str1.compareTo(str2);
            }
        });
    }

    /**
     * Same key as ordenaRegistrosTitulo except the last field is the due date instead of data. It
     * is used only by getComissoesNota, whose final order therefore comes from this sort. Ties
     * keep the HQL order because the sort is stable.
     */
    private void ordenaRegistrosNota(List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes) {
        Collections.sort(listComissoesRepresentantes, new Comparator<AnaliseComissaoRepresentanteRepView>() {
            @Override
            public int compare(AnaliseComissaoRepresentanteRepView o1,
                               AnaliseComissaoRepresentanteRepView o2) {
                String str1 = StrUtil.lpad((o1.getCdRepresentante() != null ? o1.getCdRepresentante().toString() : ""), 50, " ");
                str1 += StrUtil.lpad(o1.getNmCliente(), 50, " ");
                str1 += StrUtil.rpad(o1.getNumeroDuplicata().toString(), 50, " ");
                str1 += StrUtil.rpad(o1.getDtVencimento().toString(), 50, " ");

                String str2 = StrUtil.lpad((o2.getCdRepresentante() != null ? o2.getCdRepresentante().toString() : ""), 50, " ");
                str2 += StrUtil.lpad(o2.getNmCliente(), 50, " ");
                str2 += StrUtil.rpad(o2.getNumeroDuplicata().toString(), 50, " ");
                str2 += StrUtil.rpad(o2.getDtVencimento().toString(), 50, " ");

                return str1.compareTo(str2);
            }

        });
    }

    /**
     * Selects posted credit movements on the parcels of titles linked to a customer invoice. Each
     * credit is paired with a debit movement on the same parcel that carries the commission rows,
     * and the invoice item quantities are summed per unit of measure.
     */
    private List<AnaliseComissaoRepresentanteRepView> getComissoesTituloComVinculoNota(
            AnaliseComissaoRepresentanteFilter filter) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select tire.nrTituloReceber as nrTituloReceber ");
        hql.append("      ,tipr.nrParcelaReceber as nrParcela ");
        hql.append("      ,tipr.dtVencimento as dtVencimento ");
        hql.append("      ,tire.dtEmissao as dtEmissaoTitulo ");
        hql.append("      ,mocl.dtLancamento as data ");
        hql.append("      ,moix.vlLancamento as  valor ");
        hql.append("      ,repr.cdPessoa as cdRepresentante  ");
        hql.append("      ,repr.nmRazaoSocial as nmRepresentante ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmRazaoSocial as nmCliente ");
        hql.append("      ,mocc.peComissao as peComissao ");
        hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
        // mocl1 is a second join over the same parcel's movements: mocl is restricted to the
        // credit and mocl1 to the debit, and the commission percentage is read from the debit's
        // commission rows.
        hql.append(" \t  ,mocl1.idMovimentoCliente as idMovimentoAbertura");
        hql.append("\t  ,mocl.idMovimentoCliente as idMovimentoCredito ");
        // Joining the invoice items multiplies rows, and the GROUP BY collapses them. Quantity is
        // the item total for the grouped combination and repeats on every parcel of the title,
        // which is why zeraQuantidadesMesmaNota zeroes repeats later.
        hql.append("      ,sum(itnc.qtItemGer) as quantidade ");
        // Selects the whole unit entity, so every one of its columns must appear in the GROUP BY;
        // createGroupByForBean supplies them.
        hql.append("      ,unne as unidadeMedida ");
        hql.append("from NotaCliente as nocl   ");
        hql.append("inner join nocl.titulosNotasClientes as tinc   ");
        hql.append("inner join nocl.itensNotasClientes as itnc ");
        hql.append("inner join itnc.unidadeMedidaGer as unne ");
        hql.append("inner join tinc.tituloReceber as tire    ");
        // The inecTire alias is joined only when the title index filter is set, matching the
        // single place that references it.
        if (filter.getIndiceEconomicoFiltro() != null) {
            hql.append(" inner join tire.indiceEconomico as inecTire  ");
        }
        hql.append("inner join tire.titulosParcelasReceber as tipr    ");
        hql.append("inner join tipr.movimentosClientes as mocl    ");
        hql.append("inner join tipr.movimentosClientes as mocl1    ");
        hql.append("inner join mocl.movimentosClientesIdx as moix    ");
        hql.append("inner join moix.parametroIndexador as pain    ");
        hql.append("inner join pain.indiceEconomico as inec    ");
        hql.append("inner join mocl1.movimentosClientesComissoes as mocc   ");
        hql.append("inner join mocl.eventoFinanceiro as evfi   ");
        // Left join keeps commission rows without a representative; they come back with a null
        // cdRepresentante, unlike the other two queries, which use an inner join here.
        hql.append("left join mocc.representante as repr   ");
        hql.append("inner join tire.empresa as empr   ");
        hql.append("inner join tire.cliente as clie   ");

        // The person-group joins exist only when group codes are given. The same condition guards
        // the grpe restriction further down, so the alias is present exactly when used.
        if (filter.getCdsGruposPessoas() != null && StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
            hql.append("inner join clie.tiposPessoas as tipe ");
            hql.append("inner join tipe.grupoPessoa as grpe ");
        }

        // The always-true condition lets every later restriction start with " and " whatever
        // filters are present.
        hql.append(" where 1 = 1 ");
        hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
        hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
        hql.append(" and mocl1.dmDebitoCredito = 'D'   ");
        hql.append(" and mocl.dmDebitoCredito = 'C'  ");

        // indiceEconomico restricts the index of the movement's indexed value, the inec alias
        // reached through moix. The separate indiceEconomicoFiltro restricts the title's own
        // index.
        if (filter.getIndiceEconomico() != null) {
            hql.append(" and inec =:indiceApres");
            params.put("indiceApres", filter.getIndiceEconomico());
        }

        if (filter.getIndiceEconomicoFiltro() != null) {
            hql.append(" and inecTire =:indiceFiltro");
            params.put("indiceFiltro", filter.getIndiceEconomicoFiltro());
        }

        // hugeInHQL appends the company restriction on alias empr and adds its own parameters to
        // params. An empty or null list adds nothing, so every company is included.
        if ((filter.getEmpresas() != null) && (filter.getEmpresas().size() > 0)) {
            HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params);
        }

        // HQLRangeParser turns the code string into an HQL condition on the given path, which is
        // appended with a leading " and ".
        if (filter.getCdsRepresentantes() != null && StringUtils.isNotEmpty(filter.getCdsRepresentantes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsClientes() != null && StringUtils.isNotEmpty(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsGruposPessoas() != null && StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The date range applies to the credit's posting date, and only when both bounds are set;
        // a single bound is ignored.
        if ((filter.getDtInicial() != null) && (filter.getDtFinal() != null)) {
            hql.append("  and mocl.dtLancamento between :dtInicial and :dtFinal ");
            params.put("dtInicial", filter.getDtInicial());
            params.put("dtFinal", filter.getDtFinal());
        }

        hql.append(" group by tire.nrTituloReceber  ,tipr.nrParcelaReceber   ,mocl.dtLancamento    ,moix.vlLancamento    ,repr.cdPessoa  ,repr.nmRazaoSocial ,clie.cdPessoa, clie.nmRazaoSocial ,mocc.peComissao,nocl.idNotaCliente, mocl1.idMovimentoCliente, mocl.idMovimentoCliente ");
        hql.append("      ,tipr.dtVencimento ,tire.dtEmissao , ");
        hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unne"));

        // This order is replaced by ordenaRegistrosTitulo in getComissoesTitulos; it only decides
        // the order of rows whose sort keys tie.
        hql.append(" order by repr.cdPessoa ASC, clie.nmRazaoSocial ASC, mocl.dtLancamento ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber  ASC   ");

        return dao.namedQuery(AnaliseComissaoRepresentanteRepView.class, hql.toString(), params);
    }

    /**
     * Same shape as the linked-title query but driven from MovimentoCliente and without invoice
     * items. quantidade, unidadeMedida, idNotaCliente and the movement ids are not selected, so
     * this query does not fill them. There is no GROUP BY, so each matching join combination is
     * one row.
     */
    private List<AnaliseComissaoRepresentanteRepView> getComissoesSemVinculoNota(
            AnaliseComissaoRepresentanteFilter filter) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select tire.nrTituloReceber as nrTituloReceber ");
        hql.append("      ,tipr.nrParcelaReceber as nrParcela ");
        hql.append("      ,tipr.dtVencimento as dtVencimento ");
        hql.append("      ,tire.dtEmissao as dtEmissaoTitulo ");
        hql.append("      ,mocl.dtLancamento as data ");
        hql.append("      ,moix.vlLancamento as  valor ");
        hql.append("      ,repr.cdPessoa as cdRepresentante  ");
        hql.append("      ,repr.nmRazaoSocial as nmRepresentante ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmRazaoSocial as nmCliente ");
        hql.append("      ,mocc.peComissao as peComissao ");
        hql.append(" from MovimentoCliente as mocl  ");
        hql.append(" inner join mocl.tituloParcelaReceber as tipr  ");
        hql.append(" inner join tipr.movimentosClientes as mocl1  ");
        hql.append(" inner join tipr.tituloReceber as tire  ");
        if (filter.getIndiceEconomicoFiltro() != null) {
            hql.append(" inner join tire.indiceEconomico as inecTire  ");
        }
        hql.append(" inner join mocl.movimentosClientesIdx as moix  ");
        hql.append(" inner join moix.parametroIndexador as pain  ");
        hql.append(" inner join pain.indiceEconomico as inec  ");
        hql.append(" inner join mocl1.movimentosClientesComissoes as mocc ");
        hql.append(" inner join mocl.eventoFinanceiro as evfi ");
        // Inner join here, so commission rows without a representative are dropped from this part
        // of the report.
        hql.append(" inner join mocc.representante as repr ");
        hql.append(" inner join tire.empresa as empr ");
        hql.append(" inner join tire.cliente as clie ");

        if (filter.getCdsGruposPessoas() != null && StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
            hql.append("inner join clie.tiposPessoas as tipe ");
            hql.append("inner join tipe.grupoPessoa as grpe ");
        }

        hql.append(" where 1 = 1 ");
        hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
        hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
        hql.append(" and mocl.dmDebitoCredito = 'C' ");
        hql.append(" and mocl1.dmDebitoCredito = 'D' ");

        // Excludes any title that appears in a TituloNotaCliente with a note. The linked-title
        // query requires that link through an inner join, so the two lists share no title and
        // concatenating them does not duplicate one.
        hql.append(" and not exists (select tinc from TituloNotaCliente as tinc ");
        hql.append("\t\t\t\t inner join tinc.tituloReceber as tire2 ");
        hql.append("\t\t\t\t inner join tinc.notaCliente as nocl ");
        hql.append("\t\t\t\t where tire2 = tire ) ");

        if (filter.getIndiceEconomico() != null) {
            hql.append(" and inec =:indiceApres");
            params.put("indiceApres", filter.getIndiceEconomico());
        }

        if (filter.getIndiceEconomicoFiltro() != null) {
            hql.append(" and inecTire =:indiceFiltro");
            params.put("indiceFiltro", filter.getIndiceEconomicoFiltro());
        }

        if ((filter.getEmpresas() != null) && (filter.getEmpresas().size() > 0)) {
            HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params);
        }

        if (filter.getCdsRepresentantes() != null && StringUtils.isNotEmpty(filter.getCdsRepresentantes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsClientes() != null && StringUtils.isNotEmpty(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsGruposPessoas() != null && StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((filter.getDtInicial() != null) && (filter.getDtFinal() != null)) {
            hql.append("  and mocl.dtLancamento between :dtInicial and :dtFinal ");
            params.put("dtInicial", filter.getDtInicial());
            params.put("dtFinal", filter.getDtFinal());
        }

        // As with the other query, this order only breaks ties after the in-memory sort in
        // getComissoesTitulos.
        hql.append(" order by repr.cdPessoa ASC, clie.nmRazaoSocial ASC, mocl.dtLancamento ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber  ASC ");

        return dao.namedQuery(AnaliseComissaoRepresentanteRepView.class, hql.toString(), params);
    }

    /**
     * Builds one row per invoice, debit movement, commission and unit combination for customer
     * invoices with situation '1'. Company and customer come from the invoice rather than the
     * title, and the date range filters the invoice issue date. The result is re-sorted by
     * ordenaRegistrosNota before it is returned, and quantities are not zeroed here.
     */
    public List<AnaliseComissaoRepresentanteRepView> getComissoesNota(AnaliseComissaoRepresentanteFilter bean) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        // The invoice number is aliased as nrTituloReceber and its issue date as data, so the same
        // view class carries invoice rows.
        hql.append("select nocl.nrNotaFiscalCliente as nrTituloReceber ");
        hql.append("      ,nocl.dtEmissao as data ");
        hql.append("       ,moix.vlLancamento as  valor ");
        hql.append("      ,repr.cdPessoa as cdRepresentante  ");
        hql.append("      ,repr.nmRazaoSocial as nmRepresentante ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmRazaoSocial as nmCliente ");
        hql.append("      ,mocc.peComissao as peComissao ");
        hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
        hql.append("      ,tipr.dtVencimento as dtVencimento ");
        hql.append("      ,tire.dtEmissao as dtEmissaoTitulo ");
        hql.append("      ,sum(itnc.qtItemGer) as quantidade ");
        hql.append("      ,unne as unidadeMedida ");
        hql.append("from NotaCliente as nocl   ");
        hql.append("inner join nocl.titulosNotasClientes as tinc   ");
        hql.append("inner join nocl.itensNotasClientes as itnc   ");
        hql.append("inner join itnc.unidadeMedidaGer as unne   ");
        hql.append("inner join tinc.tituloReceber as tire    ");
        if (bean.getIndiceEconomicoFiltro() != null) {
            hql.append(" inner join tire.indiceEconomico as inecTire  ");
        }
        hql.append("inner join tire.titulosParcelasReceber as tipr    ");
        hql.append("inner join tipr.movimentosClientes as mocl    ");
        hql.append("inner join mocl.movimentosClientesIdx as moix ");
        hql.append("inner join moix.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        // Commission rows hang directly off the debit movement here, with no second movement alias
        // as in the title queries.
        hql.append("inner join mocl.movimentosClientesComissoes as mocc   ");
        hql.append("inner join mocl.eventoFinanceiro as evfi   ");
        hql.append("inner join mocc.representante as repr   ");
        hql.append("inner join nocl.empresa as empr   ");
        hql.append("inner join nocl.pessoa as clie   ");

        if (bean.getCdsGruposPessoas() != null && StringUtils.isNotEmpty(bean.getCdsGruposPessoas())) {
            hql.append("inner join clie.tiposPessoas as tipe ");
            hql.append("inner join tipe.grupoPessoa as grpe ");
        }

        hql.append("where 1 = 1   ");
        hql.append("and nocl.dmSituacao = '1'   ");
        hql.append("and tipr.dmLancamentoEfetivado = 'S'   ");
        hql.append("and mocl.dmLancamentoEstornado = 'N'   ");
        // Only debit movements qualify; no credit movement is joined, so posting dates play no
        // part in this query.
        hql.append("and mocl.dmDebitoCredito = 'D'   ");

        if (bean.getIndiceEconomico() != null) {
            hql.append(" and inec =:indiceApres");
            params.put("indiceApres", bean.getIndiceEconomico());
        }

        if (bean.getIndiceEconomicoFiltro() != null) {
            hql.append(" and inecTire =:indiceFiltro");
            params.put("indiceFiltro", bean.getIndiceEconomicoFiltro());
        }

        if ((bean.getEmpresas() != null) && (bean.getEmpresas().size() > 0)) {
            HQLUtil.hugeInHQL(bean.getEmpresas(), "empr", hql, params);
        }

        if (bean.getCdsRepresentantes() != null && StringUtils.isNotEmpty(bean.getCdsRepresentantes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", bean.getCdsRepresentantes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (bean.getCdsClientes() != null && StringUtils.isNotEmpty(bean.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", bean.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (bean.getCdsGruposPessoas() != null && StringUtils.isNotEmpty(bean.getCdsGruposPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpe.cdGrupoPessoa", bean.getCdsGruposPessoas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((bean.getDtInicial() != null) && (bean.getDtFinal() != null)) {
            hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
            params.put("dtInicial", bean.getDtInicial());
            params.put("dtFinal", bean.getDtFinal());
        }

        // The grouping lists every selected non-aggregated column, so the sum totals items per
        // combination. Example: an invoice with items of 3 and 4 in one unit, one title, one
        // parcel, one debit, one indexed value and one commission row yields a single row with
        // quantity 7. A second parcel would repeat 7 on its own row.
        hql.append(" group by nocl.nrNotaFiscalCliente, nocl.dtEmissao, moix.vlLancamento, nocl.dtEmissao,repr.cdPessoa, repr.nmRazaoSocial, clie.cdPessoa,  ");
        hql.append(" clie.nmRazaoSocial, mocc.peComissao, nocl.idNotaCliente, tipr.dtVencimento, tire.dtEmissao, ");
        hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unne"));

        hql.append(" order by repr.cdPessoa ASC, clie.nmRazaoSocial ASC, nocl.dtEmissao ASC, nocl.nrNotaFiscalCliente  ASC ");


        // The HQL ORDER BY only fixes tie order; the stable sort below sets the final order by
        // representative, customer, number and due date.
        List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes = dao.namedQuery(AnaliseComissaoRepresentanteRepView.class, hql.toString(), params);

        ordenaRegistrosNota(listComissoesRepresentantes);

        return listComissoesRepresentantes;
    }
}
