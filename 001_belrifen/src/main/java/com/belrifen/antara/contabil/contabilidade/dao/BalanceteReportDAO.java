/*
 * Builds and runs HQL report queries through the injected DaoManager: one over the chart of
 * accounts, two that sum posted entries and pre-entries per account and debit/credit side, one for
 * daily debit/credit totals of analytic accounts, and one for a signed balance per account. Each
 * method grows its query text in a buffer from the fields of a ContabilidadeReportFilter and
 * collects the matching parameters as it goes. Some methods bind positional '?' values, some bind
 * named parameters, and account-code or company ranges are turned into HQL by HQLRangeParser. The
 * methods share no state other than dao, so they can be called in any order.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SaldoLancamentoContaSped;
import com.belrifen.antara.contabil.contabilidade.report.BoletimCaixa;
import com.belrifen.antara.contabil.contabilidade.report.ContaContabilDTO;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.TipoPesquisaContabilidadeReport;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class BalanceteReportDAO {

    /**
     * Injected by the container; every method runs its query through it.
     */
    @Resource
    private DaoManager dao;

    /**
     * Lists accounts of the chart joined to their plan type and optional origin account, filtered
     * by the plan type, an edited-structure range or account codes, and nature rules; with
     * balanco=true each row also carries the director and accountant fields of ParametroContabil.
     */
    public List<ContaContabilDTO> pesquisaPlanosContas(ContabilidadeReportFilter contabilidadeReportFilter, boolean balanco)
            throws PersistenceMechanismException {
        // Positional parameters: each '?' appended below is followed by the params.add for it, so
        // list order follows text order; moving a filter block without its add would bind values
        // to the wrong placeholders.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        /*Select*/
        hql.append("select coco.idContaContabil as cocoIdContaContabil");
        hql.append("      ,coco.cdConta as cocoCdConta ");
        hql.append("      ,coco.dsConta as cocoDsConta ");
        hql.append("      ,coco.cdEstruturaEditado as cocoCdEstruturaEditado ");
        hql.append("      ,tipl.cdTipoPlano as tiplCdTipoPlano ");
        hql.append("      ,ccor.idContaContabil as ccorIdContaContabil ");
        hql.append("      ,coco.nrNivel as cocoNrNivel ");
        hql.append("      ,coco.tpAnaliticaSintetica as cocoTpAnaliticaSintetica ");
        hql.append("      ,coco.tpDevedorCredor as cocoTpDevedorCredor ");
        hql.append("      ,coco.tpGrupoConta as cocoTpGrupoConta ");
        hql.append("      ,coco.tpConta as cocoTpConta ");
        hql.append("      ,ccor.cdEstruturaEditado as ccorCdEstruturaEditadoOrigem ");
        hql.append("      ,coco.naturezaConta as cocoNaturezaConta ");
        // The extra select columns and the ParametroContabil entry in the from clause are both
        // keyed on balanco and must stay switched together.
        if (balanco) {
            hql.append("      ,paco.noDiretor as pacoNoDiretor ");
            hql.append("      ,paco.dsCargoDiretor as pacoDsCargoDiretor ");
            hql.append("      ,paco.dsDocDiretor as pacoDsDocDiretor ");
            hql.append("      ,paco.noContador as pacoNoContador ");
            hql.append("      ,paco.dsCargoContador as pacoDsCargoContador ");
            hql.append("      ,paco.dsDocContador as pacoDsDocContador ");
            hql.append("      ,paco.dsCpfContador as pacoDsCpfContador ");
        }
        /*From*/
        hql.append("from ContaContabil coco ");
        hql.append("inner join coco.tipoPlano tipl ");
        // A left join keeps accounts that have no origin account; for them the ccor columns come
        // back null.
        hql.append("left join coco.contaContabilOrigem as ccor ");
        if (balanco) {
            // Listed after a comma with no join condition, so each account row is paired with
            // every ParametroContabil row; with a single parameter row, every account gets the
            // same signature fields.
            hql.append(" 	,ParametroContabil as paco ");
        }

        // Always-true condition, so every optional filter below can start with "and" whatever was
        // appended before it.
        hql.append("where 1 = 1 ");

        if (contabilidadeReportFilter.getCdTipoPlano() != null) {
            hql.append("and tipl.cdTipoPlano = ? ");
            params.add(contabilidadeReportFilter.getCdTipoPlano());
        }

        //TODO refinar o filtro e a consulta
        HQLRangeParser parser = new HQLRangeParser();
        // When a structure range is asked for, it replaces the account-code list: the parse of
        // cdContas below runs only when this branch is skipped.
        if (contabilidadeReportFilter.isFaixaEstruturas()) {
            hql.append(" and coco.cdEstruturaEditado between ? and ?");
            params.add(contabilidadeReportFilter.getContaInicio());
            params.add(contabilidadeReportFilter.getContaFim());
        }

        if (!contabilidadeReportFilter.isFaixaEstruturas())
            parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
        // Runs even when no plan type is set, passing an empty string, unlike the other methods,
        // which skip this parse for a null plan type.
        parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

        // The excluded nature and the required nature are independent filters; both may be applied
        // in the same query.
        if (contabilidadeReportFilter.getDesconsideraTipoNaturezaConta() != null) {
            hql.append("and coco.naturezaConta <>  ? ");
            params.add(contabilidadeReportFilter.getDesconsideraTipoNaturezaConta());
        }

        if (contabilidadeReportFilter.getTipoNaturezaConta() != null) {
            hql.append("and coco.naturezaConta =  ? ");
            params.add(contabilidadeReportFilter.getTipoNaturezaConta());
        }



        // The range conditions built by the parser are appended only after all '?' filters.
        hql.append(" and ").append(parser.hql()).append(" ");
        hql.append("order by coco.idContaContabil ");//TODO ALTERAR A ORDENACAO

        return dao.query(ContaContabilDTO.class, hql.toString(), params.toArray());
    }

    /**
     * Sums posted-entry index values per account and debit/credit side, optionally per date too.
     * SALDO_INICIAL takes entries before the start date, MOVIMENTOS takes entries inside the
     * period, and any other search type adds no date filter.
     */
    public List<BoletimCaixa> pesquisaLancamentos(ContabilidadeReportFilter filter,
            TipoPesquisaContabilidadeReport dmTipoPesquisa, Boolean balanco, String lancamentosEncerramentos)
            throws PersistenceMechanismException {
        // Named parameters, so unlike the positional methods, the order of put calls does not
        // matter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        /*Select*/
        hql.append("select sum(laci.vlLancamento) as vlLancamento ");
        hql.append("      ,coco.idContaContabil as idContaContabil ");
        hql.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
        // The "SaldoConta" report adds dtLancamento to select, group by and order by; all three
        // checks must match, because a selected column that is neither grouped nor aggregated
        // makes the query invalid.
        if ("SaldoConta".equals(filter.getDmTipoReport()))
            hql.append("      ,laco.dtLancamento as dtLancamento ");
        /*From*/
        hql.append("from LancamentoContabilIdx as laci ");
        hql.append("    inner join laci.lancamentoContabil as laco ");
        hql.append("    inner join laci.parametroIndexador as pain ");
        hql.append("    inner join pain.indiceEconomico as inec ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("left  join laco.origemSistema orsi ");

        /*where*/
        hql.append("where laco.dmLancamentoEfetivado = 'S' ");

        // Every row is limited to one economic index, and getIndiceEconomico() must be non-null.
        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        if (filter.getCdTipoPlano() != null) {
            hql.append("and tipl.cdTipoPlano = :tipoPlano ");
            params.put("tipoPlano", filter.getCdTipoPlano());
        }

        // SALDO_INICIAL uses a strict "<", so an entry dated on the start day counts as a
        // movement, not as opening balance.
        if (TipoPesquisaContabilidadeReport.SALDO_INICIAL == dmTipoPesquisa) {
            hql.append("  and laco.dtLancamento < :dtLancamento ");
            params.put("dtLancamento", filter.getDtInicialPesquisa());
        } else if (TipoPesquisaContabilidadeReport.MOVIMENTOS == dmTipoPesquisa) {
            hql.append("  and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");

            params.put("dtEmissaoDe", filter.getDtInicialPesquisa());
            params.put("dtEmissaoAte", filter.getDtFinalPesquisa());

            // Closing entries are dropped only for MOVIMENTOS with "N"; the orsi null test keeps
            // entries that have no system origin.
            if ("N".equals(lancamentosEncerramentos)) {
                hql.append(" and ( orsi is null or orsi.origemContabil <> :origemContabilEncerramento ) ");
            }
        }
        // Put whether or not the closing filter was appended.
        params.put("origemContabilEncerramento", OrigemContabilEnum.ENCERRAMENTO_99);

        HQLRangeParser parser = new HQLRangeParser();

        // Same rule as in pesquisaPlanosContas: a structure range takes the place of the cdContas
        // list, which is also skipped when it is empty.
        if (filter.isFaixaEstruturas()) {
            hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim");
            params.put("contaInicio", filter.getContaInicio());
            params.put("contaFim", filter.getContaFim());
        }

        if (!filter.isFaixaEstruturas() && filter.getCdContas() != null && !"".equals(filter.getCdContas())) {
            parser.parse("coco.cdConta", filter.getCdContas(), true);
        }

        // Company filters are exclusive and checked in order: an explicit entity list wins, then a
        // cdEmpresas range text, then a single cdEmpresa; with none set, all companies are
        // included.
        if (filter.getListaEmpresas() != null) {
            hql.append(" and empr in (:empresas) ");
            params.put("empresas", filter.getListaEmpresas());
        } else if (StringUtils.isNotBlank(filter.getCdEmpresas())) {
            HQLRangeParser parserEmpresa = new HQLRangeParser();
            parserEmpresa.parse("empr.cdEmpresa", filter.getCdEmpresas(), true);
            hql.append(" and ").append(parserEmpresa.hql()).append(" ");
        } else if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa  = :empresa ");
            params.put("empresa", filter.getCdEmpresa());
        }

        // The plan type is applied twice when set: once as :tipoPlano above and once through the
        // parser here.
        if (filter.getCdTipoPlano() != null) {
            parser.parse("tipl.cdTipoPlano", filter.getCdTipoPlano().toString(), true);
        }

        hql.append(" and ").append(parser.hql()).append(" ");

        /*group by*/
        hql.append("group by coco.idContaContabil, laco.tpDebitoCredito ");
        // Adding the date to the group by splits each account/side sum into one row per entry
        // date.
        if ("SaldoConta".equals(filter.getDmTipoReport()))
            hql.append(", laco.dtLancamento ");

        // Groups whose opening sum is zero or less are dropped. For example, D 0 and C 150 for one
        // account give only the credit row.
        if (TipoPesquisaContabilidadeReport.SALDO_INICIAL == dmTipoPesquisa) {
            hql.append(" having sum(laci.vlLancamento) > 0 ");
        }
        /*order by*/
        hql.append("order by coco.idContaContabil, laco.tpDebitoCredito ");
        if ("SaldoConta".equals(filter.getDmTipoReport()))
            hql.append(", laco.dtLancamento ");



        // Rows are built as BoletimCaixa from the aliased columns.
        return dao.namedQuery(BoletimCaixa.class, hql.toString(), params);

    }

    /**
     * Mirror of pesquisaLancamentos over the pre-entry tables, where dates come from
     * oprel.dtOrigPreLanc instead of the entry date. Every filter, the "SaldoConta" columns, the
     * having clause and the company precedence follow the same rules.
     */
    public List<BoletimCaixa> pesquisaPreLancamentos(ContabilidadeReportFilter filter,
            TipoPesquisaContabilidadeReport dmTipoPesquisa, Boolean balanco, String lancamentosEncerramentos)
            throws PersistenceMechanismException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        /*Select*/
        hql.append("select sum(laci.vlLancamento) as vlLancamento ");
        hql.append("      ,coco.idContaContabil as idContaContabil ");
        hql.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
        if ("SaldoConta".equals(filter.getDmTipoReport()))
            hql.append("      ,oprel.dtOrigPreLanc as dtLancamento ");



        /*From*/
        hql.append("from PreLancamentoContabilIdx as laci ");
        hql.append("    inner join laci.preLancamentoContabil as laco ");
        hql.append("    inner join laci.parametroIndexador as pain ");
        hql.append("    inner join pain.indiceEconomico as inec ");
        hql.append("	inner join laco.contaContabil as coco ");
        hql.append("	inner join coco.tipoPlano as tipl ");
        hql.append("	inner join laco.empresa as empr ");
        // Unlike the posted-entry query, origin and system origin are inner joins, so pre-entries
        // without them are not returned.
        hql.append(" 	inner join laco.origemPreLancamento oprel ");
        hql.append(" 	inner join oprel.origemSistema as orsi ");

        /*where*/
        hql.append("	where laco.dmLancamentoEfetivado = 'S' ");

        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        if (filter.getCdTipoPlano() != null) {
            hql.append("and tipl.cdTipoPlano = :tipoPlano ");
            params.put("tipoPlano", filter.getCdTipoPlano());
        }

        // The date used for opening balance and period is the pre-entry origin date, with the same
        // strict "<" start boundary.
        if (TipoPesquisaContabilidadeReport.SALDO_INICIAL == dmTipoPesquisa) {
            hql.append("  and oprel.dtOrigPreLanc < :dtLancamento ");
            params.put("dtLancamento", filter.getDtInicialPesquisa());
        } else if (TipoPesquisaContabilidadeReport.MOVIMENTOS == dmTipoPesquisa) {
            hql.append("  and oprel.dtOrigPreLanc between :dtEmissaoDe and :dtEmissaoAte ");

            params.put("dtEmissaoDe", filter.getDtInicialPesquisa());
            params.put("dtEmissaoAte", filter.getDtFinalPesquisa());

            if ("N".equals(lancamentosEncerramentos)) {
                hql.append(" and ( orsi is null or orsi.origemContabil <> :origemContabilEncerramento ) ");
            }
        }
        // Put for every search type, as in pesquisaLancamentos.
        params.put("origemContabilEncerramento", OrigemContabilEnum.ENCERRAMENTO_99);

        HQLRangeParser parser = new HQLRangeParser();

        if (filter.isFaixaEstruturas()) {
            hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim");
            params.put("contaInicio", filter.getContaInicio());
            params.put("contaFim", filter.getContaFim());
        }

        if (!filter.isFaixaEstruturas() && filter.getCdContas() != null && !"".equals(filter.getCdContas())) {
            parser.parse("coco.cdConta", filter.getCdContas(), true);
        }

        // Same company precedence as in pesquisaLancamentos: list, then range text, then single
        // code.
        if (filter.getListaEmpresas() != null) {
            hql.append(" and empr in (:empresas) ");
            params.put("empresas", filter.getListaEmpresas());
        } else if (StringUtils.isNotBlank(filter.getCdEmpresas())) {
            HQLRangeParser parserEmpresa = new HQLRangeParser();
            parserEmpresa.parse("empr.cdEmpresa", filter.getCdEmpresas(), true);
            hql.append(" and ").append(parserEmpresa.hql()).append(" ");
        } else if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa  = :empresa ");
            params.put("empresa", filter.getCdEmpresa());
        }

        if (filter.getCdTipoPlano() != null) {
            parser.parse("tipl.cdTipoPlano", filter.getCdTipoPlano().toString(), true);
        }

        hql.append(" and ").append(parser.hql()).append(" ");

        /*group by*/
        hql.append("group by coco.idContaContabil, laco.tpDebitoCredito ");
        // Must match the "SaldoConta" checks on the select and the order by.
        if ("SaldoConta".equals(filter.getDmTipoReport()))
            hql.append(", oprel.dtOrigPreLanc ");

        // Same positive-sum rule for opening balances.
        if (TipoPesquisaContabilidadeReport.SALDO_INICIAL == dmTipoPesquisa) {
            hql.append(" having sum(laci.vlLancamento) > 0 ");
        }
        /*order by*/
        hql.append("order by coco.idContaContabil, laco.tpDebitoCredito ");
        if ("SaldoConta".equals(filter.getDmTipoReport()))
            hql.append(", oprel.dtOrigPreLanc ");



        return dao.namedQuery(BoletimCaixa.class, hql.toString(), params);

    }
    

    
    /**
     * Returns raw rows of analytic-account movements in the period, one per structure, date and
     * account code: [cdEstruturaConta, debit sum, credit sum, dtLancamento, cdConta]. For example,
     * entries D 100 and C 40 on one account and day give [estrutura, 100, 40, date, cdConta].
     */
    public List<Object[]> getMovimentosBalancete(
    		ContabilidadeReportFilter contabilidadeReportFilter, String dmConsideraEncerramento) throws AntaraException {

        // Positional parameters: their add order must follow the '?' order, with the optional
        // closing-origin value last.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select cocoD.cdEstruturaConta ");
        // Conditional sums split one index value column into a debit column and a credit column
        // inside a single grouped row.
        hql.append("      ,sum(CASE WHEN lacoD.tpDebitoCredito = 'D' THEN lacoidxD.vlLancamento ELSE 0 END) ");
        hql.append("      ,sum(CASE WHEN lacoD.tpDebitoCredito = 'C' THEN lacoidxD.vlLancamento ELSE 0 END) ");
        hql.append("      ,lacoD.dtLancamento ");
        hql.append("      ,cocoD.cdConta ");
        hql.append("from LancamentoContabil lacoD ");
        hql.append("inner join lacoD.contaContabil cocoD ");
        hql.append("inner join cocoD.tipoPlano tiplD ");
        hql.append("left join lacoD.lancamentosContabeisIdx lacoidxD ");
        hql.append("left join lacoidxD.parametroIndexador painD ");
        hql.append("left join lacoD.origemSistema orsi ");
        // The plan type and both period dates are bound without null checks, so the filter must
        // carry all of them.
        hql.append("inner join painD.indiceEconomico inecD ");
        hql.append("where inecD.idIndiceEconomico = ? ");
        params.add(contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("  and tiplD.cdTipoPlano = ? ");
        params.add(contabilidadeReportFilter.getCdTipoPlano());
        hql.append("  and lacoD.dtLancamento between ? and ? ");
        params.add(contabilidadeReportFilter.getDtInicialPesquisa());
        params.add(contabilidadeReportFilter.getDtFinalPesquisa());
        hql.append("  and lacoidxD.vlLancamento > 0 ");
        hql.append("  and lacoD.dmLancamentoEfetivado = 'S' ");
        hql.append("  and cocoD.tpAnaliticaSintetica = 'A' ");// somente contas analíticas
        
        // The ? for the closing origin and its params.add are both inside this branch, so they
        // stay in step.
        if ("N".equals(dmConsideraEncerramento)) {
    		hql.append(" and (orsi is null or orsi.origemContabil <> ? ) ");
    		params.add(OrigemContabilEnum.ENCERRAMENTO_99);
        }
        
        // Ordering by date first lists movements in date order, then by structure and code within
        // each day.
        hql.append("group by cocoD.cdEstruturaConta, lacoD.dtLancamento, cocoD.cdConta ");
        hql.append("order by lacoD.dtLancamento, cocoD.cdEstruturaConta, cocoD.cdConta ");

        // Rows come back as Object[] in select order, with no DTO mapping.
        List<Object[]> list = dao.query(hql.toString(), params.toArray());

        return list;
    }


    /**
     * Sums each account's entries as a signed balance, with credits positive and debits negative.
     * The date window takes every entry before the start date plus entries inside the period that
     * are not closing entries. For example, C 500 and D 200 give a vlSaldo of 300.
     */
    public List<SaldoLancamentoContaSped> saldoInicialLancamentosEncerrados(ContabilidadeReportFilter filter) {
        // HQLBuilder takes each fragment together with its value and turns them into named
        // parameters through toNamedParameters() at the end.
        HQLBuilder hql = new HQLBuilder();

        /*Select*/
        hql.append("select sum(CASE WHEN laco.tpDebitoCredito = 'C' THEN laci.vlLancamento ELSE -laci.vlLancamento END) as vlSaldo ");
        // Only idContaContabil and cdEstruturaConta are returned beside the sum, and the group by
        // lists exactly these two.
        hql.append("      ,coco.idContaContabil as idContaContabil ");
        hql.append("	  ,coco.cdEstruturaConta as cdEstruturaConta ");


        /*From*/
        hql.append("from LancamentoContabilIdx as laci ");
        hql.append("    inner join laci.lancamentoContabil as laco ");
        hql.append("    inner join laci.parametroIndexador as pain ");
        hql.append("    inner join pain.indiceEconomico as inec ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("left  join laco.origemSistema orsi ");

        /*where*/
        hql.append("where laco.dmLancamentoEfetivado = 'S' ");

        // Requires a non-null economic index on the filter, as in the other entry queries.
        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ", filter.getIndiceEconomico().getIdIndiceEconomico());

        if (filter.getCdTipoPlano() != null) {
            hql.append("and tipl.cdTipoPlano = :tipoPlano ", filter.getCdTipoPlano());
        }

        // The range is split over two appends, so each bound carries its own value.
        if (filter.isFaixaEstruturas()) {
            hql.append(" and coco.cdEstruturaEditado between :contaInicio ", filter.getContaInicio());
            hql.append(" and :contaFim ", filter.getContaFim());
        }

        // Traz somente lancamentos menores que o inicio do filtro ou menores que o
        // final do filtro e nao gerados por lancamento de encerramento.
        hql.append(" and ( laco.dtLancamento < :dtInicio ", filter.getDtInicialPesquisa());
        // :dtInicio appears twice with the same start date. For a period of the 1st to the 31st,
        // an entry dated the 31st counts only when it is not a closing entry, while a closing
        // entry dated before the 1st still counts.
        hql.append("\t   or ( laco.dtLancamento between :dtInicio ", filter.getDtInicialPesquisa());
        hql.append("\t\t\t\t\t\t\t\t      and :dtFinal ", filter.getDtFinalPesquisa());
        // The closing exclusion applies only inside the period branch of the OR, which the outer
        // parentheses group.
        hql.append(" \t\t   and ( orsi is null or orsi.origemContabil <> :origemContabilEncerramento ))) ", OrigemContabilEnum.ENCERRAMENTO_99);

        // Account codes are used only when no structure range was given and the text is not empty.
        if (!filter.isFaixaEstruturas() && filter.getCdContas() != null && !"".equals(filter.getCdContas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("coco.cdConta", filter.getCdContas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Same company precedence as in the other entry queries: list, then range text, then
        // single code.
        if (filter.getListaEmpresas() != null) {
            hql.append(" and empr in (:empresas) ", filter.getListaEmpresas());
        } else if (StringUtils.isNotBlank(filter.getCdEmpresas())) {
            HQLRangeParser parserEmpresa = new HQLRangeParser();
            parserEmpresa.parse("empr.cdEmpresa", filter.getCdEmpresas(), true);
            hql.append(" and ").append(parserEmpresa.hql()).append(" ");
        } else if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa  = :empresa ", filter.getCdEmpresa());
        }

        /*group by*/
        hql.append("group by coco.idContaContabil, coco.cdEstruturaConta ");

        /*order by*/
        hql.append("order by coco.idContaContabil, coco.cdEstruturaConta ");


        // Rows are built as SaldoLancamentoContaSped from the aliases vlSaldo, idContaContabil and
        // cdEstruturaConta.
        return dao.namedQuery(SaldoLancamentoContaSped.class, hql.toString(), hql.toNamedParameters());
    }
}
