/*
 * Builds the three Sinco Contábil file texts for one parameter set. gerarSincoContabil runs three
 * generators in a fixed order that share one set of account ids. First the entry file is built
 * from the posting query, writing each partida followed by its counterparts. Next the balance file
 * is built from the analytic trial balance. Each of these two adds every account it writes to the
 * set. The chart-of-accounts file comes last and loads only those accounts, so it must stay after
 * the other two; run earlier, it would see an empty or partial set.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.LancamentoContabilSpedView;
import com.belrifen.antara.contabil.contabilidade.service.BalanceteReportService;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SincoContabilService {

    @Resource
    private BalanceteReportService balanceteReportService;
    @Resource
    private LancamentoContabilBO lancamentoContabilBO;
    @Resource
    private ContaContabilBO contaContabilBO;

    /**
     * Gerar todos os arquivos necessários para a importação do sinco contabil
     *
     * @param parameters parâmetros
     * @return devolve um read model, encapsulando todos os arquivos necessários.
     */
    public ArquivoSincoContabil gerarSincoContabil(SincoContabilParameters parameters) {
        ArquivoSincoContabil result = new ArquivoSincoContabil();
        // A HashSet, so an account used by many entries and balances is listed once in the plan
        // file.
        Set<Integer> idsContasContabeis = new HashSet<>();

        result.setArquivoLancamentosContabeis(generateArquivoLancamentosContabeis(parameters, idsContasContabeis));
        result.setArquivoSaldosMensais(generateArquivoSaldosMensais(parameters, idsContasContabeis));
        // Must come after both other generators, because it reads the ids they collected.
        result.setArquivoPlanoContas(generateArquivoPlanoContas(idsContasContabeis));

        return result;
    }

    private String generateArquivoPlanoContas(Set<Integer> idsContasContabeis) {
        StringBuilder registros = new StringBuilder();
        // Busca somente as contas usadas nos lançamentos e saldos gerados.
        List<ContaContabilSincoView> contasContabeis = contaContabilBO.getContasContabeisSinco(idsContasContabeis);

        for (ContaContabilSincoView contaContabil : contasContabeis) {
            // Today's date is handed to each record; the printed date column comes from the
            // account's own stamp.
            PlanoDeContasSinco planoDeContasSinco = new PlanoDeContasSinco(contaContabil, new LocalDate());
            registros.append(planoDeContasSinco.toString());
        }

        return registros.toString();
    }

    private String generateArquivoSaldosMensais(SincoContabilParameters parameters, Set<Integer> idsContasContabeis) {
        // The filter carries the parameters' period, companies and index with report type
        // "SaldoConta".
        List<Balancete> saldosPeriodicos = balanceteReportService.reportBalanceteAnalitico(montaContabilidadeReportFilter(parameters), false, "N");
        StringBuilder registros = new StringBuilder();

        for (Balancete saldo : saldosPeriodicos) {
            // Somente contas analíticas que possuem algum saldo ou movimento.
            if ("A".equals(saldo.getTpAnaliticaSintetica()) && possuiAlgumSaldoDiferenteDeZero(saldo)) {
                SaldoMensalSincoContabil saldoMensal = new SaldoMensalSincoContabil(saldo, parameters.getDtInicial());
                registros.append(saldoMensal.toString());
                idsContasContabeis.add(saldo.getIdConta());
            }
        }
        return registros.toString();
    }

    private String generateArquivoLancamentosContabeis(SincoContabilParameters parameters, Set<Integer> idsContasContabeis) {
        StringBuilder registros = new StringBuilder();
        // Companies travel as the compact code string, which is null when none are selected. The
        // nulls are unused filter arguments.
        List<LancamentoContabilSpedView> lancamentosContabeis = lancamentoContabilBO.queryByExampleEspecialComTipoPlano(parameters.getCdsEmpresas(),
                null, parameters.getDtInicial(), parameters.getDtFinal(), null, parameters.getIndiceEmpresa(), null);

        for (LancamentoContabilSpedView lancamentoContabil : lancamentosContabeis) {
            // Somente as partidas; as contrapartidas são geradas junto com elas.
            if ("P".equals(lancamentoContabil.getTpPartida())) {
                registros.append(new LancamentoContabilSinco(lancamentoContabil).toString());

                //efetuando loop na linhas de contrapartida para gerar o arquivo e conta contabil
                for (LancamentoContabilSpedView lancamentoContraPartida : lancamentoContabil.getLancamentosContabeisContrasPartidas()) {
                    // Each counterpart is built from its own view, so its counterpart column
                    // depends on that view's own nested list.
                    registros.append(new LancamentoContabilSinco(lancamentoContraPartida).toString());
                    idsContasContabeis.add(lancamentoContraPartida.getIdContaContabil());
                }

                idsContasContabeis.add(lancamentoContabil.getIdContaContabil());
            }
        }

        return registros.toString();
    }

    private boolean possuiAlgumSaldoDiferenteDeZero(Balancete saldo) {
        // Exact comparisons: 0.01 of credit alone is enough to keep the row. A null amount throws
        // NullPointerException at doubleValue.
        return saldo.getVlCreditos().doubleValue() != 0 || saldo.getVlDebitos().doubleValue() != 0
               || saldo.getVlSaldoFinalPositivo().doubleValue() != 0 || saldo.getVlSaldoInicialPositivo().doubleValue() != 0;
    }

    private ContabilidadeReportFilter montaContabilidadeReportFilter(SincoContabilParameters parameters) {
        ContabilidadeReportFilter contabilidadeReportFilter = new ContabilidadeReportFilter();
        contabilidadeReportFilter.setDtInicialPesquisa(parameters.getDtInicial());
        contabilidadeReportFilter.setDtFinalPesquisa(parameters.getDtFinal());
        // Copying into a HashSet drops duplicate companies. A null company list throws
        // NullPointerException here.
        contabilidadeReportFilter.setListaEmpresas(new HashSet<>(parameters.getEmpresas()));
        contabilidadeReportFilter.setDmTipoReport("SaldoConta");
        contabilidadeReportFilter.setIndiceEconomico(parameters.getIndiceEmpresa());
        return contabilidadeReportFilter;
    }

}
