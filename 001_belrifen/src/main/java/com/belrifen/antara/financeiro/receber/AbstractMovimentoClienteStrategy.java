/*
 * Recomputes a receivable installment's figures for each economic index after a customer movement.
 * process first rebuilds the received amount and then the paid interest from all non-reversed
 * movements of the movement's installment. Finally it links each of the movement's index entries
 * back to it. Figures are stored on every index entry of the installment. The received amount is
 * also copied to the installment for the title's index, and the interest for the strategy's index.
 * Subclasses decide through validaSaldoFinal what final balance is acceptable.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public abstract class AbstractMovimentoClienteStrategy implements MovimentoClienteStrategy {

    protected IndiceEconomico indiceEconomico;

    public AbstractMovimentoClienteStrategy(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    @Override
    public void process(MovimentoCliente movimentoCliente) {
        calculaSaldoParcela(movimentoCliente.getTituloParcelaReceber());
        calculaValorJurosPago(movimentoCliente.getTituloParcelaReceber());
        atualizaMovimentosIdx(movimentoCliente);
    }

    /**
     * Credits add their interest and debits subtract it, each step rounded to two decimals by
     * DecimalUtil. For example, credits with interest 10.00 and 2.50 and a debit of 1.00 give
     * 11.50.
     */
    protected void calculaValorJurosPago(TituloParcelaReceber tituloParcelaReceber) {
        List<MovimentoCliente> listaMovimentos = tituloParcelaReceber.getMovimentosClientes();
        double jurosPago;
        IndiceEconomico indiceParcela;

        for (TituloParcelaRecebIdx parcelaIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
            jurosPago = 0D;
            indiceParcela = parcelaIdx.getParametroIndexador().getIndiceEconomico();

            for (MovimentoCliente movimentoCliente : listaMovimentos) {
                // Only movements flagged N count, so reversed movements and those with a null flag
                // are skipped.
                if ("N".equals(movimentoCliente.getDmLancamentoEstornado())) {
                    MovimentoClienteIdx movimentoclienteIdx = movimentoCliente.getMovimentoClienteIdx(indiceParcela);
                    // A flag other than C or D contributes nothing.
                    if (movimentoCliente.getDmDebitoCredito().equals("C")) {
                        jurosPago = DecimalUtil.somar(jurosPago, movimentoclienteIdx.getVlJuro(), 2);
                    } else if (movimentoCliente.getDmDebitoCredito().equals("D")){
                        jurosPago = DecimalUtil.subtrair(jurosPago, movimentoclienteIdx.getVlJuro(), 2);
                    }
                }
            }
            parcelaIdx.setVlJuroPago(jurosPago);

            // Interest is copied for the strategy's own index, unlike the received amount, which
            // uses the title's index.
            if (indiceParcela.equals(indiceEconomico)) {
                tituloParcelaReceber.setVlJuroPago(jurosPago);
            }
        }
    }

    /**
     * Balance here is debits minus credits of launch values, and received equals title value minus
     * discount minus that balance. For example, with title 100, discount 5, debits 95 and credits
     * 40, the balance is 55 and received is 40.
     */
    protected void calculaSaldoParcela(TituloParcelaReceber tituloParcelaReceber) {
        double vlRecebido;
        IndiceEconomico indiceTitulo = tituloParcelaReceber.getTituloReceber().getIndiceEconomico();

        List<MovimentoCliente> listaMovimentos = tituloParcelaReceber.getMovimentosClientes();
        double saldoTitulo;

        IndiceEconomico indiceParcela;

        for (TituloParcelaRecebIdx parcelaIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
            saldoTitulo = 0D;
            indiceParcela = parcelaIdx.getParametroIndexador().getIndiceEconomico();
            for (MovimentoCliente movimentoCliente : listaMovimentos) {
                if ("N".equals(movimentoCliente.getDmLancamentoEstornado())) {

                    MovimentoClienteIdx movimentoclienteIdx = movimentoCliente.getMovimentoClienteIdx(indiceParcela);

                    if (movimentoCliente.getDmDebitoCredito().equals("D")) {

                        saldoTitulo = DecimalUtil.somar(saldoTitulo, movimentoclienteIdx.getVlLancamento(), 2);

                    } else if (movimentoCliente.getDmDebitoCredito().equals("C")) {

                        saldoTitulo = DecimalUtil.subtrair(saldoTitulo, movimentoclienteIdx.getVlLancamento(), 2);
                    }
                }
            }
            // This subtraction is plain double arithmetic; only the following one is rounded to
            // two decimals.
            double vlTitulo = parcelaIdx.getVlTitulo() - parcelaIdx.getVlDesconto();
            vlRecebido = DecimalUtil.subtrair(vlTitulo, saldoTitulo, 2);
            parcelaIdx.setVlRecebido(vlRecebido);

            // validaSaldoFinal runs only for the title's index and gets the raw balance, after
            // vlRecebido has already been set on the installment.
            if (indiceParcela.equals(indiceTitulo)) {
                tituloParcelaReceber.setVlRecebido(vlRecebido);
                validaSaldoFinal(saldoTitulo, tituloParcelaReceber);
            }
        }
    }

    /**
     * Every index entry gets its back-reference to the parent movement.
     */
    protected void atualizaMovimentosIdx(MovimentoCliente movimento) {
        for (MovimentoClienteIdx movimentoClienteIdx : movimento.getMovimentosClientesIdx()) {
            movimentoClienteIdx.setMovimentoCliente(movimento);
        }
    }

    /**
     * Package-private abstract, so only subclasses in this package can implement it.
     */
    abstract void validaSaldoFinal(Double saldoTitulo, TituloParcelaReceber tituloParcelaReceber);
}
