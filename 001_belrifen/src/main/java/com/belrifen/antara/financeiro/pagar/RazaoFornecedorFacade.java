/*
 * Builds the supplier ledger report rows. Movements from the DAO are combined with each supplier's
 * opening balance and updated closing balance, a grand total of opening balances is stamped on
 * each row, and the result is sorted by supplier. Opening balances are matched to movements by
 * cdPessoa and removed as they match, so the leftover list holds balances of suppliers without
 * movements. When the filter asks for accounts with balance or movement, the positive leftovers
 * are added as rows of their own. Two pass-through methods expose the DAO balance queries, and the
 * final-balance one is reduced to one row per supplier.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.ContaMovimento;
import com.belrifen.antara.financeiro.domain.SaldoFornecedorFilter;
import com.belrifen.antara.financeiro.pagar.bo.RazaoFornecedorDAO;
import com.belrifen.antara.financeiro.pagar.domain.RazaoMovimentoFornecedorReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RazaoFornecedorFacade {

    @Resource(name = "razaoFornecedorDAOImpl")
    private RazaoFornecedorDAO razaoFornecedorDAO;

    public List<RazaoMovimentoFornecedorReportView> getRazaoMovimentoFornecedorReportView(SaldoFornecedorFilter filter) {
        List<RazaoMovimentoFornecedorReportView> movimentos = razaoFornecedorDAO.getMovimentos(filter);
        List<RazaoMovimentoFornecedorReportView> saldos = razaoFornecedorDAO.saldosIniciais(filter);
        List<RazaoMovimentoFornecedorReportView> saldosFinais = razaoFornecedorDAO.saldosFinaisAtualizados(filter);

        HashMap<Integer, Double> hashSaldo = new HashMap<>();
        HashMap<Integer, Double> hashSaldoFinal = new HashMap<>();

        // primeiroLaco marks the first movement: only then is every non-zero opening balance
        // summed into vlSaldoFinalTotal, so every row gets the same grand total; for example,
        // balances 100 and -40 give 60 on each movement.
        boolean primeiroLaco = true;
        Double vlSaldoFinalTotal = 0.0;
        for (RazaoMovimentoFornecedorReportView movimento : movimentos) {
            Iterator<RazaoMovimentoFornecedorReportView> iterator = saldos.iterator();
            while (iterator.hasNext()) {
                RazaoMovimentoFornecedorReportView saldo = iterator.next();
                // Zero balances are dropped on the spot, so they never match, never count in the
                // total and never come back as rows.
                if (saldo.getVlSaldoInicial() == 0.00) {
                    iterator.remove();
                    continue;
                }

                if (primeiroLaco) {
                    vlSaldoFinalTotal = vlSaldoFinalTotal + saldo.getVlSaldoInicial();
                }

                if (movimento.getCdPessoa().equals(saldo.getCdPessoa())) {
                    hashSaldo.put(saldo.getCdPessoa(), saldo.getVlSaldoInicial());
                    iterator.remove();
                    // On the first pass the walk goes on past the match so every balance is
                    // summed into the total.
                    if (!primeiroLaco) {
                        break;
                    }
                }
            }
            // With no opening balances the total stays 0.0.
            movimento.setVlSaldoFinalTotal(vlSaldoFinalTotal);
            primeiroLaco = false;
        }

        Iterator<RazaoMovimentoFornecedorReportView> iterator = saldosFinais.iterator();
        while (iterator.hasNext()) {
            RazaoMovimentoFornecedorReportView saldoFinal = iterator.next();
            // If a supplier appears more than once, the first row wins here, like
            // saldosFinaisAtualizados.
            if (!hashSaldoFinal.containsKey(saldoFinal.getCdPessoa())) {
                hashSaldoFinal.put(saldoFinal.getCdPessoa(), saldoFinal.getVlSaldoInicial());
            }
        }

        // Suppliers with no opening or no closing balance get null in the matching field.
        for (RazaoMovimentoFornecedorReportView movimento : movimentos) {
            movimento.setVlSaldoInicial(hashSaldo.get(movimento.getCdPessoa()));
            movimento.setVlSaldoFinal(hashSaldoFinal.get(movimento.getCdPessoa()));
        }

        // Collections.sort is stable, so sorting by date first and by supplier last leaves each
        // supplier's movements in date order.
        ordenaPorDtMovimento(movimentos);

        // saldos now holds only unmatched balances, and only the positive ones become rows; with
        // no movements nothing was removed, so every positive balance is added here.
        if (ContaMovimento.CONTAS_COM_SALDO_OU_MOVIMENTO.equals(filter.getContaMovimento())) {
            for (RazaoMovimentoFornecedorReportView saldo : saldos) {
                if (saldo.getVlSaldoInicial() > 0.0) {
                    saldo.setVlSaldoFinal(hashSaldoFinal.get(saldo.getCdPessoa()));
                    movimentos.add(saldo);
                }
            }
        }

        ordenaPorFornecedor(movimentos);

        return movimentos;
    }

    private void ordenaPorDtMovimento(List<RazaoMovimentoFornecedorReportView> list) {
        Collections.sort(list, new Comparator<RazaoMovimentoFornecedorReportView>() {
            @Override
            public int compare(RazaoMovimentoFornecedorReportView o1, RazaoMovimentoFornecedorReportView o2) {
                return o1.getDtLancamento().compareTo(o2.getDtLancamento());
            }
        });
    }

    private void ordenaPorFornecedor(List<RazaoMovimentoFornecedorReportView> list) {
        Collections.sort(list, new Comparator<RazaoMovimentoFornecedorReportView>() {
            @Override
            public int compare(RazaoMovimentoFornecedorReportView o1, RazaoMovimentoFornecedorReportView o2) {
                return o1.getCdPessoa().compareTo(o2.getCdPessoa());
            }
        });
    }

    public List<RazaoMovimentoFornecedorReportView> saldosIniciais(SaldoFornecedorFilter filter) {
        return razaoFornecedorDAO.saldosIniciais(filter);
    }

    public List<RazaoMovimentoFornecedorReportView> saldosFinaisAtualizados(SaldoFornecedorFilter filter) {
        List<RazaoMovimentoFornecedorReportView> saldosFinaisAtualizados = razaoFornecedorDAO.saldosFinaisAtualizados(filter);

        // mantem apenas o primeiro saldo de cada pessoa
        Set<Integer> pessoas = new HashSet<>();
        // Which row counts as first depends on the order in which the DAO returns the rows.
        Iterator<RazaoMovimentoFornecedorReportView> it = saldosFinaisAtualizados.iterator();
        while (it.hasNext()) {
            RazaoMovimentoFornecedorReportView view = it.next();
            if (pessoas.contains(view.getCdPessoa())) {
                it.remove();
            } else {
                pessoas.add(view.getCdPessoa());
            }
        }

        return saldosFinaisAtualizados;
    }
}
