/*
 * Processes one stock movement from validation to saving and follow-up alerts, using a location
 * balance handed out by a BalanceCoordinator. After the three validators run, execute fetches the
 * balance for the movement's discriminator and registers its release to run once the surrounding
 * transaction completes. Outgoing movements reserve against that balance before the value is
 * calculated and the quantity is possibly rounded. Then the movement is saved and applied to the
 * balance, product and unit values are updated, and the balance is validated. The calculator,
 * rounding service and balance validator are optional and skipped when null, and boolean flags
 * turn off balance handling, balance updates and replacement-value updates.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.bo.ArredondamentoQuantidadeService;
import com.belrifen.antara.materiais.estoque.bo.CalculadorValorMovimento;
import com.belrifen.antara.materiais.estoque.bo.LimpaBinLocationService;
import com.belrifen.antara.materiais.estoque.bo.ValidadorMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.bo.ValidadorSaldo;
import com.belrifen.antara.materiais.estoque.bo.ValorProdutoService;
import com.belrifen.antara.materiais.estoque.bo.saldo.BalanceCoordinator;
import com.belrifen.antara.materiais.estoque.bo.saldo.BalanceDiscriminator;
import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalanceDefault;
import com.belrifen.antara.materiais.estoque.bo.service.MailEstoqueMaximoMinimoTask;
import com.belrifen.antara.materiais.estoque.bo.service.MailTempoEstoqueMaximoTask;
import com.belrifen.antara.materiais.estoque.bo.service.MailTempoEstoqueMinimoService;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTaskQueue;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.transaction.AfterCompletionCommand;
import com.belrifen.antara.util.transaction.AfterTransactionExecutor;
import com.belrifen.antara.util.transaction.TransactionStatus;

import javax.annotation.Resource;

public class MovimentoEstoqueAperfeicoadoCommand implements MovimentoEstoqueCommand {

    /**
     * Called first in execute without a null check, so it must be configured; the date validator
     * and the location-lock validator follow it in that order.
     */
    private ValidadorMovimentoEstoque validadorMovimento;

    private ValidadorMovimentoEstoque validadorDatasMovimento;

    private ValidadorMovimentoEstoque validadorBloqueioLocalizacaoEstoque;

    private ValorProdutoService valorProdutoService;

    private MovimentoEstoqueDAO movimentoEstoqueDAO;

    private CalculadorValorMovimento calculadorValorMovimento;

    private ValidadorSaldo validadorSaldo;

    private ArredondamentoQuantidadeService arredondamentoQuantidadeService;

    /**
     * When false, the movement is still saved but is not applied to the location balance.
     */
    private boolean atualizaSaldo = true;

    /**
     * When false, no balance is fetched or released, and value calculation, rounding, product and
     * unit value updates and balance validation are skipped.
     */
    private boolean utilizaSaldoService = true;

    /**
     * When false, atualizadorValorReposicao is not called before the movement is saved.
     */
    private boolean utilizaAtualizadorValorReposicao = true;

    /**
     * Hands out the balance for a discriminator in getBalance; each balance obtained is handed
     * back through releaseBalance, which execute defers until after the transaction.
     */
    @Resource
    private BalanceCoordinator balanceCoordinator;

    /**
     * Runs submitted callbacks after the current transaction completes; execute uses it only to
     * release the balance.
     */
    @Resource
    private AfterTransactionExecutor afterTransactionExecutor;

    @Resource
    private AsynchronousTaskQueue asynchronousTaskQueue;

    @Resource
    private AtualizadorValorUnitario atualizadorValorUnitario;

    @Resource
    private AtualizadorValorReposicao atualizadorValorReposicao;

    @Resource
    private MailTempoEstoqueMinimoService mailTempoEstoqueMinimoService;

    @Resource
    protected LimpaBinLocationService limpaBinLocationService;

    public void setValidadorMovimento(ValidadorMovimentoEstoque validadorMovimento) {
        this.validadorMovimento = validadorMovimento;
    }

    public void setValidadorDatasMovimento(ValidadorMovimentoEstoque validadorDatasMovimento) {
        this.validadorDatasMovimento = validadorDatasMovimento;
    }

    public void setValidadorBloqueioLocalizacaoEstoque(ValidadorMovimentoEstoque validadorBloqueioLocalizacaoEstoque) {
        this.validadorBloqueioLocalizacaoEstoque = validadorBloqueioLocalizacaoEstoque;
    }

    public void setValorProdutoService(ValorProdutoService valorProdutoService) {
        this.valorProdutoService = valorProdutoService;
    }

    public void setMovimentoEstoqueDAO(MovimentoEstoqueDAO movimentoEstoqueDAO) {
        this.movimentoEstoqueDAO = movimentoEstoqueDAO;
    }

    public void setCalculadorValorMovimento(CalculadorValorMovimento calculadorValorMovimento) {
        this.calculadorValorMovimento = calculadorValorMovimento;
    }

    public void setValidadorSaldo(ValidadorSaldo validadorSaldo) {
        this.validadorSaldo = validadorSaldo;
    }

    public void setAtualizaSaldo(boolean atualizaSaldo) {
        this.atualizaSaldo = atualizaSaldo;
    }

    public void setAsynchronousTaskQueue(AsynchronousTaskQueue asynchronousTaskQueue) {
        this.asynchronousTaskQueue = asynchronousTaskQueue;
    }

    public void setArredondamentoQuantidadeService(ArredondamentoQuantidadeService arredondamentoQuantidadeService) {
        this.arredondamentoQuantidadeService = arredondamentoQuantidadeService;
    }

    public AtualizadorValorUnitario getAtualizadorValorUnitario() {
        return atualizadorValorUnitario;
    }

    public void setAtualizadorValorUnitario(AtualizadorValorUnitario atualizadorValorUnitario) {
        this.atualizadorValorUnitario = atualizadorValorUnitario;
    }

    public void setAtualizadorValorReposicao(AtualizadorValorReposicao atualizadorValorReposicao) {
        this.atualizadorValorReposicao = atualizadorValorReposicao;
    }

    public void setMailTempoEstoqueMinimoService(MailTempoEstoqueMinimoService mailTempoEstoqueMinimoService) {
        this.mailTempoEstoqueMinimoService = mailTempoEstoqueMinimoService;
    }

    public void setLimpaBinLocationService(LimpaBinLocationService limpaBinLocationService) {
        this.limpaBinLocationService = limpaBinLocationService;
    }

    /**
     * Order matters: validation precedes any balance access, the reservation and value calculation
     * precede saving, and the balance is updated before product values are refreshed and the
     * balance is validated, so those later steps receive the balance after the movement has been
     * applied.
     */
    public void execute(final MovimentoEstoque movimentoEstoque) {
        this.validadorMovimento.validar(movimentoEstoque);
        this.validadorDatasMovimento.validar(movimentoEstoque);
        validadorBloqueioLocalizacaoEstoque.validar(movimentoEstoque);

        // Derived from the movement; it decides which balance the coordinator returns.
        final BalanceDiscriminator discriminator = new BalanceDiscriminator(movimentoEstoque);

        LocationBalanceDefault balance = null;
        if(utilizaSaldoService) {
            // A final local is needed because the anonymous callback below captures it.
            final LocationBalanceDefault finalBalance = balanceCoordinator.getBalance(discriminator);
            balance = finalBalance;
            // The callback ignores the status it receives, so the release does not depend on how
            // the transaction ends.
            afterTransactionExecutor.submit(new AfterCompletionCommand() {
                public void execute(TransactionStatus status) {
                    balanceCoordinator.releaseBalance(finalBalance);
                }
            });
        }

        // Only outgoing movements reserve quantity, and they do so before the value is calculated
        // from the balance.
        if(movimentoEstoque.isSaida()) {
            balance.reserve(movimentoEstoque);
        }

        if(deveCalcularValor() && utilizaSaldoService) {
            // The calculator receives the company-wide balance taken from the location balance,
            // not the location balance itself.
            calculadorValorMovimento.calcular(movimentoEstoque, balance.getCompanyBalance());
        }

        // The rounding check reads balance.getQuantity() only after the utilizaSaldoService test
        // passes, so a null balance is never read here.
        if(utilizaSaldoService && deveArredondarQuantidadeGerencial(movimentoEstoque, balance)) {
            arredondamentoQuantidadeService.execute(movimentoEstoque);
        }

        if(utilizaAtualizadorValorReposicao) {
            atualizadorValorReposicao.atualizarValorReposicaoNosMovimentosEstoqueMoeda(movimentoEstoque);
        }
        // Saved only after value calculation, rounding and the replacement-value update, so the
        // stored record carries their results.
        movimentoEstoqueDAO.saveMovimentoEstoque(movimentoEstoque);

        if (atualizaSaldo) {
            // The movement is converted to a StockMovement so that the balance can apply it.
            balance.apply(LocationBalanceDefault.StockMovement.from(movimentoEstoque));
        }

        if(utilizaSaldoService) {
            // Product values are refreshed from the company balance after the movement has been
            // applied to it.
            valorProdutoService.atualizarValoresProduto(movimentoEstoque, balance.getCompanyBalance());
            atualizadorValorUnitario.execute(movimentoEstoque);
        }

        if(deveValidarSaldo() && utilizaSaldoService) {
            // Runs after the update, so it checks the balance that results from this movement.
            validadorSaldo.validarSaldo(movimentoEstoque, balance);
        }
        // Both alert tasks are queued with the movement and the balance and run outside this call;
        // the minimum-time check below runs synchronously.
        asynchronousTaskQueue.post(new MailEstoqueMaximoMinimoTask(movimentoEstoque, balance));
        asynchronousTaskQueue.post(new MailTempoEstoqueMaximoTask(movimentoEstoque, balance));
        mailTempoEstoqueMinimoService.processar(movimentoEstoque);
        // Last step, after every alert has been queued or processed.
        limpaBinLocationService.limparBinLocation(movimentoEstoque);
    }

    /**
     * Value calculation is turned on by configuring a calculator; with none set, it is skipped.
     */
    private boolean deveCalcularValor() {
        return calculadorValorMovimento != null;
    }

    /**
     * Needs both a rounding service and a partial take from the balance; with no service, the
     * balance is not compared at all.
     */
    private boolean deveArredondarQuantidadeGerencial(MovimentoEstoque movimentoEstoque, LocationBalance balance) {
        return arredondamentoQuantidadeService != null && baixaParcial(movimentoEstoque, balance);
    }

    /**
     * Compares the movement quantity with the balance quantity using a tolerance of 0.0001; for
     * example, moving 4 out of a balance of 10 counts as different and rounding runs, while moving
     * 10 out of 10 does not.
     */
    private boolean baixaParcial(MovimentoEstoque movimentoEstoque, LocationBalance balance) {
        return DecimalUtil.isValorDiferente(movimentoEstoque.getQtMovimento(), balance.getQuantity(), Double.valueOf(0.0001));
    }

    /**
     * Balance validation runs only when a validator is configured.
     */
    private boolean deveValidarSaldo() {
        return validadorSaldo != null;
    }

    public void setUtilizaAtualizadorValorReposicao(boolean utilizaAtualizadorValorReposicao) {
        this.utilizaAtualizadorValorReposicao = utilizaAtualizadorValorReposicao;
    }

    /**
     * Turning this off also skips registering the release callback, since no balance is obtained.
     */
    public void setUtilizaSaldoService(boolean utilizaSaldoService) {
        this.utilizaSaldoService = utilizaSaldoService;
    }

}
