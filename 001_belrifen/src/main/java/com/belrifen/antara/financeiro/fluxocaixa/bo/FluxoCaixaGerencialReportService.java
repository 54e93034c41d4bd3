/*
 * Builds a twelve-month management cash-flow report from open receivable and payable installments
 * and from projected flow values, with every amount converted into a presentation index. Six HQL
 * queries share the same date window, company filter and index filter, and each returns rows
 * already summed per flow account and due date. insereDados folds those rows into one map keyed by
 * month, account and identifier, so that rows for the same month and account collapse into one.
 * reportFluxoCaixaGerencial then regroups the merged monthly rows per account into annual views,
 * whose twelve month labels come from setaMeses, and sorts them by an order derived from the
 * identifier.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaGerencialAnualRepView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaGerencialFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaGerencialRepView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe para gerar o fluxo de caixa gerencial mensal e anual, baseado nos titulos em aberto do
 * contas a receber e a pagar e movimento valores fluxo.
 *
 */
@AntaraService("FluxoCaixaGerencialReportService")
public class FluxoCaixaGerencialReportService {

    /**
     * Injected DAO through which all six queries run. It is the class's only field, so each report
     * call builds its own maps and parameters and shares nothing with other calls except this
     * reference.
     */
    @Resource
    private DaoManager dao;

    /**
     * The filter needs a start date, a company index and a presentation index. A null in any of
     * them raises a NullPointerException inside the try, which surfaces as SystemException. If all
     * six queries come back empty, the method returns an empty list.
     */
    public List<FluxoCaixaGerencialAnualRepView> reportFluxoCaixaGerencial(FluxoCaixaGerencialFilter filter)
            throws AntaraException {

        try {

            // Merge map keyed by two-digit month, account id and identifier, as built in
            // insereDados. The window ends before the start month comes round again, so each month
            // number occurs at most once in a report. The month alone therefore tells periods
            // apart, with no year needed.
            HashMap<String, FluxoCaixaGerencialRepView> hash = new HashMap<String, FluxoCaixaGerencialRepView>();

            // The first query that supplies a given key keeps its row object, and later rows only
            // add to its amount. Fields not summed, such as dmSistema or idContaFluxoOrigem, come
            // from whichever query in this sequence reaches the key first.
            insereDados(getMovimentosClientes(filter), hash);

            // Only installments that have history rows, which the previous query excludes. Each
            // installment therefore enters through one of the two client queries, and in this one
            // it is booked to the account named in the history.
            insereDados(getMovimentosClienteComHistorico(filter), hash);

            insereDados(getMovimentosFornecedores(filter), hash);

            insereDados(getMovimentoFornecedoresComHistorico(filter), hash);

            // Credit flow values are inserted before debit ones. This only affects which row
            // object survives for a shared key.
            insereDados(getMovimentoValoresFluxoCredito(filter), hash);

            insereDados(getMovimentoValoresFluxoDebito(filter), hash);

            // Merged monthly rows, one per month, account and identifier. HashMap gives no
            // meaningful order here.
            List<FluxoCaixaGerencialRepView> listSeparadaPorMesConta = new ArrayList<>(hash.values());

            // agora obtem os dados para montar o relatório anual.
            // define que no hashconta armazenara somente um registro para cada
            // conta, para acumular em seus respectivos meses seus valores
            // encontrados na lista listSeparadaPorMesConta.
            HashMap<Integer, FluxoCaixaGerencialAnualRepView>hashConta = new HashMap<>();
            // Regroups by account id alone, without the identifier. If one account appears under
            // several identifiers, all their amounts land in the same annual row, and the first
            // row seen decides the annual identifier and order.
            for( FluxoCaixaGerencialRepView fluxoMensal : listSeparadaPorMesConta ){
                if( hashConta.get( fluxoMensal.getIdContaFluxo() ) == null ){
                    FluxoCaixaGerencialAnualRepView fluxoAnual = new FluxoCaixaGerencialAnualRepView();
                    fluxoAnual.setDmReceitaDespesa( fluxoMensal.getDmIdentificacaoFluxo() );
                    // Maps "R" to 0, "D" to 1 and anything else, including null, to 2. The final
                    // sort uses this value, so R accounts come first, then D, then the rest.
                    fluxoAnual.setOrder( "R".equals( fluxoMensal.getDmIdentificacaoFluxo() ) ? 0 :
                        "D".equals( fluxoMensal.getDmIdentificacaoFluxo() ) ? 1 : 2 );
                    fluxoAnual.setIdContaFluxo( fluxoMensal.getIdContaFluxo() );
                    fluxoAnual.setNmContaFluxo( fluxoMensal.getNmContaFluxo() );

                    // Month labels are set only when the annual row is created. Every account gets
                    // the same twelve labels, because they depend only on the filter.
                    this.setaMeses( fluxoAnual, filter );

                    // Passes the month as an unpadded string: March becomes "3". This matches the
                    // label format from setaMeses, whereas the merge key in insereDados uses the
                    // padded "03".
                    fluxoAnual.somaValores( String.valueOf( fluxoMensal.getDtPrevistaPagamento().getMonthOfYear()),
                            fluxoMensal.getVlLancamento() );

                    hashConta.put( fluxoMensal.getIdContaFluxo(), fluxoAnual );
                } else {
                    // The account already has an annual row, so this month's total is just added
                    // into it.
                    FluxoCaixaGerencialAnualRepView fluxoAnual = hashConta.get( fluxoMensal.getIdContaFluxo() );
                    fluxoAnual.somaValores( String.valueOf( fluxoMensal.getDtPrevistaPagamento().getMonthOfYear()),
                            fluxoMensal.getVlLancamento() );
                }
            }

            // One entry per distinct account id found in the six queries.
            List<FluxoCaixaGerencialAnualRepView> result = new ArrayList<>( hashConta.values() );

            // Collections.sort is stable, so accounts with equal order values keep their HashMap
            // iteration order, which carries no meaning. Order values are unique only per group,
            // so accounts inside a group are not sorted.
            Collections.sort( result, new Comparator<FluxoCaixaGerencialAnualRepView>() {
                @Override
                public int compare(FluxoCaixaGerencialAnualRepView o1, FluxoCaixaGerencialAnualRepView o2) {
                    return o1.getOrder().compareTo( o2.getOrder() );
                }
            } );

            return result;

        } catch (Exception e) {
            // Every exception, checked or unchecked, is wrapped in SystemException. This includes
            // DAO failures and nulls from the filter.
            throw new SystemException(e);
        }

    }

    /**
     * Seta a partir do mes inicial informando no filtro os meses do flucos de caixa anual.
     * @param fluxoAnual
     * @param filter
     */
    private void setaMeses(FluxoCaixaGerencialAnualRepView fluxoAnual, FluxoCaixaGerencialFilter filter ){
        // Labels run from the start month for twelve consecutive months. plusMonths rolls into the
        // next year and getMonthOfYear wraps around. For a start in month 11, the labels are 11,
        // 12, 1, 2 and so on up to 10.
        fluxoAnual.setNrMes01( String.valueOf( filter.getDtInicial().getMonthOfYear() ) );
        fluxoAnual.setNrMes02( String.valueOf( filter.getDtInicial().plusMonths(1).getMonthOfYear() ) );
        fluxoAnual.setNrMes03( String.valueOf( filter.getDtInicial().plusMonths(2).getMonthOfYear() ) );
        fluxoAnual.setNrMes04( String.valueOf( filter.getDtInicial().plusMonths(3).getMonthOfYear() ) );
        fluxoAnual.setNrMes05( String.valueOf( filter.getDtInicial().plusMonths(4).getMonthOfYear() ) );
        fluxoAnual.setNrMes06( String.valueOf( filter.getDtInicial().plusMonths(5).getMonthOfYear() ) );
        fluxoAnual.setNrMes07( String.valueOf( filter.getDtInicial().plusMonths(6).getMonthOfYear() ) );
        fluxoAnual.setNrMes08( String.valueOf( filter.getDtInicial().plusMonths(7).getMonthOfYear() ) );
        fluxoAnual.setNrMes09( String.valueOf( filter.getDtInicial().plusMonths(8).getMonthOfYear() ) );
        fluxoAnual.setNrMes10( String.valueOf( filter.getDtInicial().plusMonths(9).getMonthOfYear() ) );
        fluxoAnual.setNrMes11( String.valueOf( filter.getDtInicial().plusMonths(10).getMonthOfYear() ) );
        fluxoAnual.setNrMes12( String.valueOf( filter.getDtInicial().plusMonths(11).getMonthOfYear() ) );
    }

    /**
     * The first row for a key is stored by reference, and each later row with that key adds its
     * amount into that same object. The rows returned by the first query are therefore mutated in
     * place. A stored amount of null counts as zero before the addition.
     */
    private void insereDados(List<FluxoCaixaGerencialRepView> movimentos,
            HashMap<String, FluxoCaixaGerencialRepView> hash) throws Exception {
        Double vlLancamento;
        for (FluxoCaixaGerencialRepView movto : movimentos) {

            // Key example: a row due in month 3 for account 15 with identifier "R" gives "0315R".
            // Padding the month to two digits keeps month 1 with account 15 ("0115R") apart from
            // month 11 with account 5 ("115R").
            String key = StrUtil.lpad(String.valueOf(movto.getDtPrevistaPagamento().getMonthOfYear()), 2, "0")
                    + movto.getIdContaFluxo() + movto.getDmIdentificacaoFluxo();
            if (hash.get(key) != null) {
                vlLancamento = hash.get(key).getVlLancamento();
                // The running total is replaced by the result of DecimalUtil.somar, with 2 passed
                // as its third argument on every addition.
                vlLancamento = DecimalUtil.somar((vlLancamento != null ? vlLancamento : 0.0), movto.getVlLancamento(),
                        2);
                hash.get(key).setVlLancamento(vlLancamento);
            } else {
                // No copy is made: the query row itself becomes the accumulator for this key.
                hash.put(key, movto);
            }
        }

    }

    /**
     * Metodo para montar as consultas para gerar os dados do fluxo gerencial.
     **/

    /**
     * Metodo para obter os dados do fluxo tendo como origem clientes.
     *
     * @param filter
     * @return
     */
    private List<FluxoCaixaGerencialRepView> getMovimentosClientes(FluxoCaixaGerencialFilter filter) {
    	
        // Named parameters for the HQL. Each key put here must match a :name appended to the query
        // text.
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append(" select cfde.nmContaFluxo as nmContaFluxo ");
        hql.append("       ,cfde.idContaFluxo as idContaFluxo ");
        hql.append("       ,evfi.dmLancamentoDiarioAux as dmLancamentoDiarioAux ");
        hql.append("       ,evfi.dmSistema as dmSistema  ");
        hql.append("       ,cfde.cdEstruturaFluxo as cdEstrutura ");
        hql.append("       ,cfde.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
        hql.append("       ,cfor.idContaFluxo as idContaFluxoOrigem ");
        hql.append("       ,tipr.dtPrevistaPagamento as dtPrevistaPagamento ");
        // Open balance of the installment index row, converted at today's values. For 100 still
        // open, an installment index value of 5.0 and a presentation index value of 2.5, the
        // result is 100 * 5.0 / 2.5 = 200. The sum then adds the results over all rows in the
        // group.
        hql.append("       ,sum((obj.vlTitulo - obj.vlRecebido) * vaieMocl.vlIndEconomico / vaieAprese.vlIndEconomico) as vlLancamento ");
        hql.append("       ,cfde.nrNivel as nrNivel ");
        hql.append("       ,cfde.dmAnaliticaSintetica as dmAnaliticaSintetica ");
        // Starts from client movements, so an installment counts once for each movement row that
        // passes the filters below.
        hql.append(" from MovimentoCliente mocl ");
        hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
        hql.append(" inner join tipr.titulosParcelasRecebIdx as obj ");
        hql.append(" inner join obj.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join tipr.tituloReceber as titu ");
        hql.append(" inner join titu.empresa as empresa ");
        hql.append(" inner join mocl.eventoFinanceiro as evfi ");
        hql.append(" inner join evfi.contaFluxoDestino as cfde ");
        hql.append(" inner join cfde.contaFluxoOrigem as cfor ");
        // Two unrestricted joins on ValorIndiceEconomico. The where clause narrows one to the
        // installment's index and the other to the presentation index, both dated today.
        hql.append(" , ValorIndiceEconomico vaieMocl ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");
        
        // Keeps installments whose situation is not '2' and that are flagged 'S' as posted. Only
        // movements with debit/credit 'D' and reversal flag 'N' are kept.
        hql.append(" where tipr.dmSituacao != '2' ");
        hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
        hql.append(" and mocl.dmDebitoCredito = 'D' ");
        hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
        // Leaves out any receivable installment that has a HistoricoTitulo row. Those are covered
        // by getMovimentosClienteComHistorico with the history's account.
        hql.append(" and not exists (select idHistoricoTitulo ");
        hql.append("                       from HistoricoTitulo as hiti ");
        hql.append("                       where hiti.tituloParcelaReceber = tipr ) ");
        // The range includes the start and excludes the end, which is the first day of the month
        // twelve months after the start. For a start on day 15 of month 3, the range runs up to,
        // but not including, day 1 of month 3 of the next year.
        hql.append(" and  tipr.dtPrevistaPagamento >= :dtInicial and tipr.dtPrevistaPagamento < :dtFinal ");

        // The start date is used as given, including its day, while the end is moved to the first
        // day of a month.
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", DateUtils.primeiroDiaMesLocalDate( filter.getDtInicial().plusMonths(12) ));

        // Without a company, rows from all companies are included.
        if (filter.getEmpresa() != null) {
            hql.append("  and empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // When the filtered index is the company's default index, titles with no index of
            // their own are also kept. Otherwise only titles set explicitly to that index pass.
            // This comparison needs the company index whenever an index filter is set.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (titu.indiceEconomico is null " + "or titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            // No filtro, o código do indice!
            params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }

        // Insere a condicao da moeda de apresentacao.
        // Procura o indice padrão da empresa para encontrar os indices referentes aos titulos e filtrar somente
        // eles, caso seja um titulo que o indice não seja o padrão então busca o indice que foi informado no titulo
        // filtrado e para recalcula-lo busca o indice de apresentacao.
        hql.append("and ((mocl.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
        hql.append("  or (mocl.indiceEconomico is not null and inec = mocl.indiceEconomico)) ");
        // Joins the chosen indexer to its value row. Together with the two :dtAtual conditions,
        // this drops any title whose index, or the presentation index, has no value dated today
        // from the report.
        hql.append("and vaieMocl.indiceEconomico = inec ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        // Both index values are taken for today's date, not the due date, so a change in today's
        // values changes the converted amounts.
        hql.append("and vaieMocl.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
        
        // Insere os parametros utilizados para a aplicacao da moeda de
        // apresentacao na clausula where.
        params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        // new LocalDate() is today in the JVM's default time zone.
        params.put("dtAtual", new LocalDate());
        
        // Groups on every selected column that is not summed. Because the full due date is one of
        // them, one account can yield several rows per month, and insereDados merges those later.
        hql.append(" group by cfde.nmContaFluxo");
        hql.append("         ,cfde.idContaFluxo");
        hql.append("         ,evfi.dmLancamentoDiarioAux");
        hql.append("         ,evfi.dmSistema ");
        hql.append("         ,cfde.cdEstruturaFluxo");
        hql.append("         ,cfde.dmIdentificacaoFluxo");
        hql.append("         ,cfor.idContaFluxo ");
        hql.append("         ,tipr.dtPrevistaPagamento ");
        hql.append("         ,cfde.nrNivel ");
        hql.append("         ,cfde.dmAnaliticaSintetica ");

        // The select aliases match the view properties read later, such as idContaFluxo,
        // dtPrevistaPagamento and vlLancamento. The unrelated alias cdEstrutura carries
        // cdEstruturaFluxo.
        return dao.namedQuery(FluxoCaixaGerencialRepView.class, hql.toString(), params);
    }

    /**
     * Metodo para obter o movimento de clientes com historico.
     *
     * @param filter
     * @return
     */
    private List<FluxoCaixaGerencialRepView> getMovimentosClienteComHistorico(FluxoCaixaGerencialFilter filter) {

        // Same parameter set as the client query, except that no history exclusion is needed here.
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select cfde.nmContaFluxo as nmContaFluxo ");
        hql.append("      ,cfde.idContaFluxo as idContaFluxo ");
        hql.append("      ,evfi.dmLancamentoDiarioAux as dmLancamentoDiarioAux ");
        hql.append("      ,evfi.dmSistema as dmSistema  ");
        hql.append("      ,cfde.cdEstruturaFluxo as cdEstrutura ");
        hql.append("      ,cfde.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
        hql.append("      ,cfor.idContaFluxo as idContaFluxoOrigem ");
        hql.append("      ,tipr.dtPrevistaPagamento as dtPrevistaPagamento ");
        // Same conversion as the plain client query: open balance times today's installment index
        // value, divided by today's presentation index value.
        hql.append("      ,sum((obj.vlTitulo - obj.vlRecebido) * vaieMocl.vlIndEconomico / vaieAprese.vlIndEconomico) as vlLancamento ");
        hql.append("      ,cfde.nrNivel as nrNivel ");
        hql.append("      ,cfde.dmAnaliticaSintetica as dmAnaliticaSintetica ");
        // Starts from history rows, so only receivable installments with history are read.
        hql.append(" from HistoricoTitulo as hiti ");
        hql.append(" inner join hiti.tituloParcelaReceber as tipr ");
        hql.append(" inner join tipr.titulosParcelasRecebIdx as obj ");
        hql.append(" inner join obj.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        // Reaches the installment's client movements through the installment. The debit and
        // reversal filters below then apply to those movements.
        hql.append(" inner join tipr.movimentosClientes as mocl ");
        hql.append(" inner join tipr.tituloReceber as titu ");
        // The flow account comes from the history row, not from the event's destination account as
        // in getMovimentosClientes.
        hql.append(" inner join hiti.contaFluxo as cfde ");
        hql.append(" inner join mocl.eventoFinanceiro as evfi ");
        hql.append(" inner join cfde.contaFluxoOrigem as cfor ");
        hql.append(" inner join titu.empresa as empresa ");
        hql.append(" , ValorIndiceEconomico vaieMocl ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");
        // Same status and posting filters as the plain client query, so the two client queries
        // differ only in the history condition and in where the account comes from.
        hql.append(" where tipr.dmSituacao != '2' ");
        hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
        hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
        hql.append(" and mocl.dmDebitoCredito = 'D' ");
        // Same range as the other queries, ending before the first day of the month twelve
        // months after the start.
        hql.append(" and tipr.dtPrevistaPagamento >= :dtInicial and tipr.dtPrevistaPagamento < :dtFinal ");

        // Same window as the other five queries, so every month number again appears at most once.
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", DateUtils.primeiroDiaMesLocalDate( filter.getDtInicial().plusMonths(12) ));

        if (filter.getEmpresa() != null) {
            hql.append(" and empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // Titles with no index count as the company default only when the filtered index is
            // that default.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (titu.indiceEconomico is null or titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }
        
        // Insere a condicao da moeda de apresentacao.
        // Procura o indice padrão da empresa para encontrar os indices referentes aos titulos e filtrar somente
        // eles, caso seja um titulo que o indice não seja o padrão então busca o indice que foi informado no titulo
        // filtrado e para recalcula-lo busca o indice de apresentacao.
        hql.append("and ((mocl.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
        hql.append("  or (mocl.indiceEconomico is not null and inec = mocl.indiceEconomico)) ");
        // As in the other queries, a title without index values dated today produces no row.
        hql.append("and vaieMocl.indiceEconomico = inec ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append("and vaieMocl.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
        
        // Insere os parametros utilizados para a aplicacao da moeda de
        // apresentacao na clausula where.
        params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        params.put("dtAtual", new LocalDate());

        // Grouped by full due date. Rows are merged into months later, outside the query.
        hql.append(" group by cfde.nmContaFluxo ");
        hql.append("         ,cfde.idContaFluxo ");
        hql.append("         ,evfi.dmLancamentoDiarioAux ");
        hql.append("         ,evfi.dmSistema ");
        hql.append("         ,cfde.cdEstruturaFluxo ");
        hql.append("         ,cfde.dmIdentificacaoFluxo ");
        hql.append("         ,cfor.idContaFluxo ");
        hql.append("         ,tipr.dtPrevistaPagamento ");
        hql.append("         ,cfde.nrNivel ");
        hql.append("         ,cfde.dmAnaliticaSintetica ");

        // Rows from this query are merged into the same keys as the other five queries, so they
        // add to any amount already collected for the same month, account and identifier.
        return dao.namedQuery(FluxoCaixaGerencialRepView.class, hql.toString(), params);

    }

    /**
     * Metodo para obter os dados do fluxo tendo como origem fornecedores.
     *
     * @param filter
     * @return
     */
    private List<FluxoCaixaGerencialRepView> getMovimentosFornecedores(FluxoCaixaGerencialFilter filter) {

        // Payable counterpart of getMovimentosClientes, with supplier movements and paid amounts.
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select cfde.nmContaFluxo as nmContaFluxo ");
        hql.append("      ,cfde.idContaFluxo as idContaFluxo ");
        hql.append("      ,evfi.dmLancamentoDiarioAux as dmLancamentoDiarioAux ");
        hql.append("      ,evfi.dmSistema as dmSistema  ");
        hql.append("      ,cfde.cdEstruturaFluxo as cdEstrutura ");
        hql.append("      ,cfde.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
        hql.append("      ,cfor.idContaFluxo as idContaFluxoOrigem ");
        hql.append("      ,tipp.dtPrevistaPagamento as dtPrevistaPagamento ");
        // Open balance uses vlPago instead of vlRecebido. Conversion is the same: times today's
        // installment index value, divided by today's presentation index value.
        hql.append("      ,sum((obj.vlTitulo - obj.vlPago) * vaieMofo.vlIndEconomico / vaieAprese.vlIndEconomico) as vlLancamento ");
        hql.append("      ,cfde.nrNivel as nrNivel ");
        hql.append("      ,cfde.dmAnaliticaSintetica as dmAnaliticaSintetica ");
        
        // Starts from supplier movements, so an installment counts once for each movement row that
        // passes the filters.
        hql.append(" from MovimentoFornecedor as mofo ");
        hql.append(" inner join mofo.tituloParcelaPagar as tipp ");
        hql.append(" inner join tipp.titulosParcelasPagarIdx as obj ");
        hql.append(" inner join obj.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join tipp.tituloPagar as titu ");
        hql.append(" inner join titu.empresa as empresa ");
        hql.append(" inner join mofo.eventoFinanceiro as evfi ");
        hql.append(" inner join evfi.contaFluxoDestino as cfde ");
        hql.append(" inner join cfde.contaFluxoOrigem as cfor ");
        hql.append(" , ValorIndiceEconomico vaieMofo ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");

        // Keeps installments whose situation is not '2' and that are flagged 'S' as posted, with
        // movements not reversed.
        hql.append(" where tipp.dmSituacao != '2' ");
        hql.append("   and tipp.dmLancamentoEfetivado = 'S' ");
        hql.append("   and mofo.dmLancamentoEstornado = 'N' ");
        // Supplier movements are taken with 'C', while client movements use 'D'.
        hql.append("   and mofo.dmDebitoCredito        = 'C' ");
        // Only titles whose dmNotaLiberada is 'S' are included. The supplier history query applies
        // the same condition.
        hql.append("   and titu.dmNotaLiberada        = 'S' ");
        // Any history row for the payable installment excludes it here. It is then counted only by
        // getMovimentoFornecedoresComHistorico.
        hql.append("   and not exists(select tipp.idTituloParcelaPagar ");
        hql.append("\t\t\t\t  from HistoricoTitulo as hiti ");
        hql.append("\t\t\t\t  where hiti.tituloParcelaPagar = tipp ) ");
        // Same inclusive start and exclusive month-start end as the client queries.
        hql.append("   and  tipp.dtPrevistaPagamento >= :dtInicial and tipp.dtPrevistaPagamento < :dtFinal ");

        params.put("dtInicial", filter.getDtInicial());
        // Exclusive end on the first day of the month twelve months after the start.
        params.put("dtFinal", DateUtils.primeiroDiaMesLocalDate( filter.getDtInicial().plusMonths(12) ));

        // Without a company, payables of all companies are read.
        if (filter.getEmpresa() != null) {
            hql.append(" and empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // The company default index also admits titles that have no index set.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (titu.indiceEconomico is null or titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }
        
        // Insere a condicao da moeda de apresentacao.
        // Procura o indice padrão da empresa para encontrar os indices referentes aos titulos e filtrar somente
        // eles, caso seja um titulo que o indice não seja o padrão então busca o indice que foi informado no titulo
        // filtrado e para recalcula-lo busca o indice de apresentacao.
        hql.append(" and ((mofo.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
        hql.append("   or (mofo.indiceEconomico is not null and inec = mofo.indiceEconomico)) ");
        // Links the indexer chosen above to its value row, which the date conditions then narrow
        // to today.
        hql.append(" and vaieMofo.indiceEconomico = inec ");
        hql.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        // A missing value for today, on either index, removes the title from this report.
        hql.append(" and vaieMofo.dtValorIndEconomico = :dtAtual ");
        hql.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
        
        // Insere os parametros utilizados para a aplicacao da moeda de
        // apresentacao na clausula where.
        params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        params.put("dtAtual", new LocalDate());

        // Due date stays in the grouping, so merging into months happens later in insereDados.
        hql.append(" group by cfde.nmContaFluxo ");
        hql.append("         ,cfde.idContaFluxo ");
        hql.append("         ,evfi.dmLancamentoDiarioAux ");
        hql.append("         ,evfi.dmSistema ");
        hql.append("         ,cfde.cdEstruturaFluxo ");
        hql.append("         ,cfde.dmIdentificacaoFluxo ");
        hql.append("         ,cfor.idContaFluxo ");
        hql.append("         ,tipp.dtPrevistaPagamento ");
        hql.append("         ,cfde.nrNivel ");
        hql.append("         ,cfde.dmAnaliticaSintetica ");
        
        // The aliases match the view properties used when merging and regrouping.
        return dao.namedQuery(FluxoCaixaGerencialRepView.class, hql.toString(), params);

    }

    /**
     * Metodo para obter os dados do fluxo tendo como origem valores fluxo debito.
     *
     * @param filter
     * @return
     */
    private List<FluxoCaixaGerencialRepView> getMovimentoValoresFluxoDebito(FluxoCaixaGerencialFilter filter) {

        // Debit-side flow values, with the same parameter names as the title queries.
        Map<String,Object> params = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append("select cfde.nmContaFluxo as nmContaFluxo ");
        hql.append("      ,cfde.idContaFluxo as idContaFluxo ");
        hql.append("      ,evfi.dmLancamentoDiarioAux as dmLancamentoDiarioAux ");
        hql.append("      ,evfi.dmSistema as dmSistema  ");
        hql.append("      ,cfde.cdEstruturaFluxo as cdEstrutura ");
        hql.append("      ,cfde.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
        hql.append("      ,cfor.idContaFluxo as idContaFluxoOrigem ");
        // The forecast date is aliased as dtPrevistaPagamento, so these rows merge into the same
        // month keys as installment rows.
        hql.append("      ,vafl.dtPrevisto as dtPrevistaPagamento ");
        // Remaining forecast is vlPrevisto minus vlPago, converted with today's index values in
        // the same way as title balances.
        hql.append("      ,sum((obj.vlPrevisto - obj.vlPago) * vaieMov.vlIndEconomico / vaieAprese.vlIndEconomico) as vlLancamento ");
        hql.append("      ,cfde.nrNivel as nrNivel ");
        hql.append("      ,cfde.dmAnaliticaSintetica as dmAnaliticaSintetica ");
        
        // Starts from flow-value movements rather than titles, so there is no history exclusion or
        // HistoricoTitulo source.
        hql.append(" from MovimentoValorFluxo as mov ");
        hql.append(" inner join mov.valorFluxo as vafl ");
        hql.append(" inner join vafl.valoresFluxosIdx as obj ");
        hql.append(" inner join obj.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        // Company comes from the flow value itself, since there is no title here.
        hql.append(" inner join vafl.empresa as empresa ");
        hql.append(" inner join mov.eventoFinanceiro as evfi ");
        hql.append(" inner join evfi.contaFluxoDestino as cfde ");
        hql.append(" inner join cfde.contaFluxoOrigem as cfor ");
        hql.append(" , ValorIndiceEconomico vaieMov ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");

        // Keeps flow values whose situation is not '2' and that are flagged 'S' as posted. Only
        // movements with 'D' and reversal flag 'N' are kept.
        hql.append(" where vafl.dmSituacao != '2' ");
        hql.append("   and mov.dmDebitoCredito = 'D'");
        hql.append("   and vafl.dmLancamentoEfetivado = 'S' ");
        hql.append("   and mov.dmLancamentoEstornado = 'N' ");
        // The window is applied to the forecast date, with the same bounds as the title queries.
        hql.append("   and vafl.dtPrevisto >= :dtInicial and vafl.dtPrevisto < :dtFinal ");

        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", DateUtils.primeiroDiaMesLocalDate( filter.getDtInicial().plusMonths(12) ));

        if (filter.getEmpresa() != null) {
            hql.append(" and empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // The index filter checks the flow value's own index. A null index passes only when
            // the filtered index is the company default.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (vafl.indiceEconomico is null "
                        + "or vafl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and vafl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }
        
        // Insere a condicao da moeda de apresentacao.
        // Procura o indice padrão da empresa para encontrar os indices referentes aos titulos e filtrar somente
        // eles, caso seja um titulo que o indice não seja o padrão então busca o indice que foi informado no titulo
        // filtrado e para recalcula-lo busca o indice de apresentacao.
        hql.append(" and ((mov.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
        hql.append("   or (mov.indiceEconomico is not null and inec = mov.indiceEconomico)) ");
        // Pairs the chosen indexer with its value row. A missing value for today drops the flow
        // value from the report.
        hql.append(" and vaieMov.indiceEconomico = inec ");
        hql.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append(" and vaieMov.dtValorIndEconomico = :dtAtual ");
        hql.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
        
        // Insere os parametros utilizados para a aplicacao da moeda de
        // apresentacao na clausula where.
        params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        params.put("dtAtual", new LocalDate());

        // Grouped by full forecast date. Monthly merging happens afterwards.
        hql.append(" group by cfde.nmContaFluxo ");
        hql.append("         ,cfde.idContaFluxo ");
        hql.append("         ,evfi.dmLancamentoDiarioAux ");
        hql.append("         ,evfi.dmSistema ");
        hql.append("         ,cfde.cdEstruturaFluxo ");
        hql.append("         ,cfde.dmIdentificacaoFluxo ");
        hql.append("         ,cfor.idContaFluxo ");
        hql.append("         ,vafl.dtPrevisto ");
        hql.append("         ,cfde.nrNivel ");
        hql.append("         ,cfde.dmAnaliticaSintetica ");
        
        // These rows are merged together with title rows, so a flow account fed by both sources
        // gets a single monthly total.
        return dao.namedQuery(FluxoCaixaGerencialRepView.class, hql.toString(), params);

    }

    /**
     * Metodo para obter os dados do fluxo tendo como origem valores fluxo credito.
     *
     * @param filter
     * @return
     */
    private List<FluxoCaixaGerencialRepView> getMovimentoValoresFluxoCredito(FluxoCaixaGerencialFilter filter) {

        // Credit-side twin of getMovimentoValoresFluxoDebito. It differs only in the debit/credit
        // flag of the movement.
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select cfde.nmContaFluxo as nmContaFluxo ");
        hql.append("      ,cfde.idContaFluxo as idContaFluxo ");
        hql.append("      ,evfi.dmLancamentoDiarioAux as dmLancamentoDiarioAux ");
        hql.append("      ,evfi.dmSistema as dmSistema  ");
        hql.append("      ,cfde.cdEstruturaFluxo as cdEstrutura ");
        hql.append("      ,cfde.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
        hql.append("      ,cfor.idContaFluxo as idContaFluxoOrigem ");
        hql.append("      ,vafl.dtPrevisto as dtPrevistaPagamento ");
        // Same conversion as the debit side: remaining forecast times today's index value, divided
        // by today's presentation index value.
        hql.append("      ,sum((obj.vlPrevisto - obj.vlPago) * vaieMov.vlIndEconomico / vaieAprese.vlIndEconomico) as vlLancamento ");
        hql.append("      ,cfde.nrNivel as nrNivel ");
        hql.append("      ,cfde.dmAnaliticaSintetica as dmAnaliticaSintetica ");
        
        // Same joins as the debit query: flow value, its index rows, company, event and both flow
        // accounts.
        hql.append(" from MovimentoValorFluxo as mov ");
        hql.append(" inner join mov.valorFluxo as vafl ");
        hql.append(" inner join vafl.valoresFluxosIdx as obj ");
        hql.append(" inner join obj.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join vafl.empresa as empresa ");
        hql.append(" inner join mov.eventoFinanceiro as evfi ");
        hql.append(" inner join evfi.contaFluxoDestino as cfde ");
        hql.append(" inner join cfde.contaFluxoOrigem as cfor ");
        hql.append(" , ValorIndiceEconomico vaieMov ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");

        // Keeps flow values whose situation is not '2' and that are flagged 'S' as posted, with
        // movements not reversed.
        hql.append(" where vafl.dmSituacao != '2' ");
        hql.append("   and vafl.dmLancamentoEfetivado = 'S' ");
        hql.append("   and mov.dmLancamentoEstornado = 'N' ");
        hql.append("   and mov.dmDebitoCredito = 'C'");
        
        // Forecast date inside the shared window: inclusive start, end at the first day of the
        // month twelve months on.
        hql.append("   and vafl.dtPrevisto >= :dtInicial and vafl.dtPrevisto < :dtFinal ");

        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", DateUtils.primeiroDiaMesLocalDate( filter.getDtInicial().plusMonths(12) ));

        if (filter.getEmpresa() != null) {
            hql.append(" and empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // Flow values without an index pass only when the filtered index is the company
            // default.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (vafl.indiceEconomico is null or vafl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and vafl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }

        // Insere a condicao da moeda de apresentacao.
        // Procura o indice padrão da empresa para encontrar os indices referentes aos titulos e filtrar somente
        // eles, caso seja um titulo que o indice não seja o padrão então busca o indice que foi informado no titulo
        // filtrado e para recalcula-lo busca o indice de apresentacao.
        hql.append(" and ((mov.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
        hql.append("   or (mov.indiceEconomico is not null and inec = mov.indiceEconomico)) ");
        // A missing index value for today removes the flow value from the result.
        hql.append(" and vaieMov.indiceEconomico = inec ");
        hql.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append(" and vaieMov.dtValorIndEconomico = :dtAtual ");
        hql.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
        
        // Insere os parametros utilizados para a aplicacao da moeda de
        // apresentacao na clausula where.
        params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        params.put("dtAtual", new LocalDate());

        // Grouping mirrors the debit query, so both feed insereDados in the same shape.
        hql.append(" group by cfde.nmContaFluxo ");
        hql.append("         ,cfde.idContaFluxo ");
        hql.append("         ,evfi.dmLancamentoDiarioAux ");
        hql.append("         ,evfi.dmSistema ");
        hql.append("         ,cfde.cdEstruturaFluxo ");
        hql.append("         ,cfde.dmIdentificacaoFluxo ");
        hql.append("         ,cfor.idContaFluxo ");
        hql.append("         ,vafl.dtPrevisto ");
        hql.append("         ,cfde.nrNivel ");
        hql.append("         ,cfde.dmAnaliticaSintetica ");

        // Inserted before the debit rows in reportFluxoCaixaGerencial, so for a shared key the
        // credit row object holds the total.
        return dao.namedQuery(FluxoCaixaGerencialRepView.class, hql.toString(), params);

    }

    /**
     * Metodo para obter o movimento de fornecedores com historico.
     *
     * @param filter
     * @return
     */
    public List<FluxoCaixaGerencialRepView> getMovimentoFornecedoresComHistorico(FluxoCaixaGerencialFilter filter) {

        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select cfde.nmContaFluxo as nmContaFluxo ");
        hql.append("      ,cfde.idContaFluxo as idContaFluxo ");
        hql.append("      ,evfi.dmLancamentoDiarioAux as dmLancamentoDiarioAux ");
        hql.append("      ,evfi.dmSistema as dmSistema ");
        hql.append("      ,cfde.cdEstruturaFluxo as cdEstrutura ");
        hql.append("      ,cfde.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
        hql.append("      ,cfor.idContaFluxo as idContaFluxoOrigem ");
        hql.append("      ,tipp.dtPrevistaPagamento as dtPrevistaPagamento ");
        // Open payable balance converted with today's installment index value and today's
        // presentation index value, as in getMovimentosFornecedores.
        hql.append("      ,sum((obj.vlTitulo - obj.vlPago) * vaieMofo.vlIndEconomico / vaieAprese.vlIndEconomico) as vlLancamento ");
        hql.append("      ,cfde.nrNivel as nrNivel ");
        hql.append("      ,cfde.dmAnaliticaSintetica as dmAnaliticaSintetica ");
        
        // Starts from history rows, so only payable installments with history are read, which is
        // the complement of getMovimentosFornecedores.
        hql.append("from HistoricoTitulo as hiti ");
        hql.append(" inner join hiti.tituloParcelaPagar as tipp ");
        hql.append(" inner join tipp.titulosParcelasPagarIdx as obj ");
        hql.append(" inner join obj.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        // Reaches the installment's supplier movements, which are filtered below by flag 'C' and
        // not reversed.
        hql.append(" inner join tipp.movimentosFornecedores as mofo ");
        hql.append(" inner join tipp.tituloPagar as titu ");
        // The flow account comes from the history row, not from the event's destination account.
        hql.append(" inner join hiti.contaFluxo as cfde ");
        hql.append(" inner join mofo.eventoFinanceiro as evfi ");
        hql.append(" inner join cfde.contaFluxoOrigem as cfor ");
        hql.append(" inner join titu.empresa as empresa ");
        hql.append(" , ValorIndiceEconomico vaieMofo ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");

        // Same status, posting and released-note conditions as the plain supplier query.
        hql.append(" where tipp.dmSituacao != '2' ");
        hql.append("   and tipp.dmLancamentoEfetivado = 'S' ");
        hql.append("   and mofo.dmDebitoCredito = 'C' ");
        hql.append("   and mofo.dmLancamentoEstornado = 'N' ");
        hql.append("   and mofo.dmLancamentoEstornado = 'N' ");
        hql.append("   and titu.dmNotaLiberada = 'S' ");

        // Due date inside the shared window, with an exclusive month-start end.
        hql.append("   and tipp.dtPrevistaPagamento >= :dtInicial and tipp.dtPrevistaPagamento < :dtFinal ");

        params.put("dtInicial", filter.getDtInicial());
        // Exclusive end on the first day of the month twelve months after the start.
        params.put("dtFinal", DateUtils.primeiroDiaMesLocalDate( filter.getDtInicial().plusMonths(12) ));

        // Without a company, history-based payables of all companies are read.
        if (filter.getEmpresa() != null) {
            hql.append(" and empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // Titles with no index count only when the filtered index is the company default.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (titu.indiceEconomico is null or titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }
        
        // Insere a condicao da moeda de apresentacao.
        // Procura o indice padrão da empresa para encontrar os indices referentes aos titulos e filtrar somente
        // eles, caso seja um titulo que o indice não seja o padrão então busca o indice que foi informado no titulo
        // filtrado e para recalcula-lo busca o indice de apresentacao.
        hql.append(" and ((mofo.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
        hql.append("   or (mofo.indiceEconomico is not null and inec = mofo.indiceEconomico)) ");
        // Pairs the chosen indexer with its value row. A missing value for today excludes the
        // title.
        hql.append(" and vaieMofo.indiceEconomico = inec ");
        hql.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append(" and vaieMofo.dtValorIndEconomico = :dtAtual ");
        hql.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
        
        // Insere os parametros utilizados para a aplicacao da moeda de
        // apresentacao na clausula where.
        params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        params.put("dtAtual", new LocalDate());

        // Grouped on every selected column that is not summed, including the full due date and the
        // history account.
        hql.append(" group by cfde.nmContaFluxo ");
        hql.append("         ,cfde.idContaFluxo ");
        hql.append("         ,evfi.dmLancamentoDiarioAux ");
        hql.append("         ,evfi.dmSistema ");
        hql.append("         ,cfde.cdEstruturaFluxo ");
        hql.append("         ,cfde.dmIdentificacaoFluxo ");
        hql.append("         ,cfor.idContaFluxo ");
        hql.append("         ,tipp.dtPrevistaPagamento ");
        hql.append("         ,cfde.nrNivel ");
        hql.append("         ,cfde.dmAnaliticaSintetica ");

        // These rows are the last inserted among the title sources, so they only add amounts to
        // keys already created by earlier queries.
        return dao.namedQuery(FluxoCaixaGerencialRepView.class, hql.toString(), params);

    }
}
