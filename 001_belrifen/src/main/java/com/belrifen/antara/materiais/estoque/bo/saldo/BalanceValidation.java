/*
 * Rejects a stock movement when the location balance would leave quantity or value negative,
 * either on the balance date or on any later day up to today. validate first checks the balance
 * itself. It then replays the daily quantity and value totals returned by SaldoService, from the
 * day after the balance date through today, and stops at the first negative running total. Each
 * failure throws an exception carrying a ProdutoSemSaldo built from the movement. A final check
 * rejects the case where one of the primary and secondary quantities is zero and the other is not.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.exceptions.ProdutoSemValorEstoqueException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Realiza a validação do saldo da localização.
 */
@AntaraService
public class BalanceValidation
{

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private SaldoService saldoService;

    public void setSaldoService(SaldoService saldoService)
    {
        this.saldoService = saldoService;
    }

    public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO)
    {
        this.indiceEconomicoBO = indiceEconomicoBO;
    }

    /**
     * Checks only the state on the balance date. Quantity is tested first, so a movement short on
     * both quantity and value reports the quantity failure.
     */
    private void verificaSaldo(LocationBalanceDefault locationBalance,
                                      MovimentoEstoque movimentoEstoque,
                                      IndiceEconomico indiceEconomico)
    {
        if (locationBalance.isQuantityNegtive())
        {
            ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoQuantidade(movimentoEstoque, locationBalance.getDate(), locationBalance.getQuantity());
            throw new ProdutoSemSaldoEstoqueException(produtoSemSaldo);
        }

        // A value failure reports the company-wide value and quantity rather than the location's,
        // together with the movement's own value in the company's index.
        if (locationBalance.isValueNegative(indiceEconomico))
        {
            ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoValor(movimentoEstoque.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento(),
                    locationBalance.getCompanyBalance().getValue(indiceEconomico), movimentoEstoque, locationBalance.getDate(), locationBalance.getCompanyBalance().getQuantity());
            throw new ProdutoSemValorEstoqueException(produtoSemSaldo);
        }
    }

    /**
     * Both builders copy the product, location, dates and movement quantity. The quantity variant
     * also carries the batch, while the value variant adds both values and, only when the batch is
     * a LoteExpedienteBatch, its lot.
     */
    private ProdutoSemSaldo criaProdutoSemSaldoQuantidade(MovimentoEstoque movimentoEstoque, LocalDate dtAtualMovimento, Double qtSaldo)
    {
        ProdutoSemSaldo produtoSemSaldo = new ProdutoSemSaldo();
        produtoSemSaldo.setProduto(movimentoEstoque.getProduto());
        produtoSemSaldo.setLocalizacaoEstoque(movimentoEstoque.getLocalizacaoEstoque());
        produtoSemSaldo.setDtMovimento(movimentoEstoque.getDtMovimento());
        produtoSemSaldo.setDtEstoque(dtAtualMovimento);
        produtoSemSaldo.setQtMovimento(movimentoEstoque.getQtMovimento());
        produtoSemSaldo.setQtSaldo(qtSaldo);
        produtoSemSaldo.setBatch(movimentoEstoque.getBatch());
        return produtoSemSaldo;
    }

    private ProdutoSemSaldo criaProdutoSemSaldoValor(Double vlMovimento, Double vlSaldo, MovimentoEstoque movimentoEstoque, LocalDate dtAtualMovimento, Double qtSaldo)
    {
        ProdutoSemSaldo produtoSemSaldo = new ProdutoSemSaldo();
        produtoSemSaldo.setProduto(movimentoEstoque.getProduto());
        produtoSemSaldo.setLocalizacaoEstoque(movimentoEstoque.getLocalizacaoEstoque());
        produtoSemSaldo.setDtMovimento(movimentoEstoque.getDtMovimento());
        produtoSemSaldo.setDtEstoque(dtAtualMovimento);
        produtoSemSaldo.setQtMovimento(movimentoEstoque.getQtMovimento());
        produtoSemSaldo.setVlMovimento(vlMovimento);
        produtoSemSaldo.setVlSaldo(vlSaldo);
        produtoSemSaldo.setQtSaldo(qtSaldo);
        if ( movimentoEstoque.getBatch() instanceof LoteExpedienteBatch )
        {
            produtoSemSaldo.setLoteExpediente(((LoteExpedienteBatch)movimentoEstoque.getBatch()).getLoteExpediente());
        }
        return produtoSemSaldo;
    }

    public void validate(LocationBalanceDefault locationBalance, MovimentoEstoque movimentoEstoque)
    {
        // Verifica os saldos dos movimentos futuros já inseridos no sistema:
        // -- Data de hoje
        LocalDate dtAtual = new LocalDate();
        // -- Data do saldo
        LocalDate dtAtualSaldo = locationBalance.getDate();

        Empresa empresa = movimentoEstoque.getEmpresa();
        // The company's economic index selects which of the balance's per-index values is checked.
        IndiceEconomico indiceEconomico = indiceEconomicoBO.getWithCache(empresa);

        verificaSaldo(locationBalance, movimentoEstoque, indiceEconomico);

        // The replay starts the day after the balance date. With a balance dated the 10th and
        // today being the 12th, movements from the 11th up to the 12th are requested. With a
        // balance dated today, the start is tomorrow, which is after today, so the replay is
        // skipped.
        dtAtualSaldo = dtAtualSaldo.plusDays(1);
        /** Quantidade do saldo. **/
        double qtPrincipal = locationBalance.getQuantity();
        double qtGerencial = locationBalance.getSecondaryQuantity();

        if ( !dtAtualSaldo.isAfter(dtAtual) )
        {
            /** Valor do saldo. **/
            double vlEstoque = locationBalance.getCompanyBalance().getValue(indiceEconomico);

            // Each daily total is added to the running quantities in the order the service returns
            // them. A negative running total on any day rejects the movement, even if later days
            // would bring it back up.
            List<MovimentoQuantidadeDiaria> movimentacaoQuantidade = saldoService.getMovimentacaoQuantidadeDiaria(movimentoEstoque, dtAtualSaldo, dtAtual);
            for (MovimentoQuantidadeDiaria movimentoDiario : movimentacaoQuantidade)
            {
                qtPrincipal = DecimalUtil.somar( 3, qtPrincipal, movimentoDiario.getQtEstoque());
                qtGerencial = DecimalUtil.somar( 3, qtGerencial, movimentoDiario.getQtEstoqueGer());
                if ( qtPrincipal < 0 || qtGerencial < 0)
                {
                    // The exception reports the original balance date, not the day on which the
                    // total went negative.
                    ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoQuantidade(movimentoEstoque, locationBalance.getDate(), qtPrincipal);
                    throw new ProdutoSemSaldoEstoqueException(produtoSemSaldo);
                }
            }

            List<MovimentoValorDiario> movimentacaoValor = saldoService.getMovimentacaoValorDiario(movimentoEstoque, dtAtualSaldo, dtAtual, indiceEconomico);
            for(MovimentoValorDiario movimentoValorDiario : movimentacaoValor)
            {
                // The running value starts from the company-wide value, not the location value,
                // and is summed at three decimals.
                vlEstoque = DecimalUtil.somar( 3, vlEstoque, movimentoValorDiario.getValorMovimentado() );
                if ( vlEstoque < 0)
                {
                    ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoValor(
                            movimentoEstoque.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento(), vlEstoque, movimentoEstoque, locationBalance.getDate(), qtPrincipal);
                    throw new ProdutoSemValorEstoqueException(produtoSemSaldo);
                }
            }
        }
        /*
         * Quando uma das quantidades principal e gerencial está 0 e a outra não, deve ser arrumado.
         * Essas quantidades deverão sempre estar com o mesmo saldo. Margem de erro definida em 0.0001
         */
        if ( (DecimalUtil.roundDouble(qtPrincipal, 3) == 0d &&
             DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(qtGerencial, 3), 0d, 0.0001d)) ||
             (DecimalUtil.roundDouble(qtGerencial, 3) == 0d &&
             DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(qtPrincipal, 3), 0d, 0.0001d)) )
        {
            // This check is also reached when the replay was skipped. Both quantities are compared
            // after rounding to three decimals: a primary of 0.0004 rounds to zero, so with a
            // secondary of 2.5 the movement is rejected, while both zero or both nonzero passes.
            I18nMessage message = I18nMessage.create();
            message.concatI18n("NO_CASO_DE_BAIXA_TOTAL_DE_UM_PRODUTO_AS_QUANTIDADES_PRINCIPAIS_E_GERENCIAIS_DEVERAO_SER_TOTAIS");
            message.concat("\n").concatI18n("PRODUTO").concat(locationBalance.getMaterialCode() + " - " + locationBalance.getMaterialName());
            // The batch line is included only when the balance has a batch.
            if (locationBalance.getBatch() != null)
            {
                message.concat("\n").concatI18n("BATCH").concat(": ").concat(locationBalance.getBatch().toFormattedString());
            }
            message.concat("\n").concatI18n("QTDE_PRINCIPAL").concat(locationBalance.getQuantity().toString());
            message.concat("\n").concatI18n("QTDE_GERENCIAL").concat(locationBalance.getSecondaryQuantity().toString()).end();
            throw new BusinessRuntimeInternationalizedException(message);
        }
    }

}
