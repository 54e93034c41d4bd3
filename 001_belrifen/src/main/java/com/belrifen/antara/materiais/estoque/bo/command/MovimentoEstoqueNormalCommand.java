/*
 * Processes one stock movement inside a method marked @AntaraTransactional, using a SaldoLocal
 * balance read from SaldoService for the movement's location and date. The steps follow a fixed
 * order: validation, value calculation, optional quantity rounding, the replacement-value update,
 * saving, the balance update, product and unit value updates, balance validation, then alerts.
 * Unlike the coordinator-based command, nothing is reserved or released; the balance is only read
 * and then updated. The calculator, rounding service and balance validator are skipped when null,
 * and utilizaSaldoService gates the balance read and each step that calls methods on the balance.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.bo.ArredondamentoQuantidadeService;
import com.belrifen.antara.materiais.estoque.bo.CalculadorValorMovimento;
import com.belrifen.antara.materiais.estoque.bo.LimpaBinLocationService;
import com.belrifen.antara.materiais.estoque.bo.ValidadorMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.bo.ValidadorSaldo;
import com.belrifen.antara.materiais.estoque.bo.ValorProdutoService;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoLocal;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.bo.service.MailEstoqueMaximoMinimoComPedidoCompraTask;
import com.belrifen.antara.materiais.estoque.bo.service.MailEstoqueMaximoMinimoTask;
import com.belrifen.antara.materiais.estoque.bo.service.MailTempoEstoqueMaximoTask;
import com.belrifen.antara.materiais.estoque.bo.service.MailTempoEstoqueMinimoService;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTaskQueue;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

public class MovimentoEstoqueNormalCommand implements MovimentoEstoqueCommand {

    /**
     * Called first in execute without a null check, so it must be configured; the date validator
     * and the location-lock validator follow it.
     */
    private ValidadorMovimentoEstoque validadorMovimento;

    private ValidadorMovimentoEstoque validadorDatasMovimento;

    private ValidadorMovimentoEstoque validadorBloqueioLocalizacaoEstoque;

    @Resource
    private SaldoService saldoService;

    private ValorProdutoService valorProdutoService;

    private MovimentoEstoqueDAO movimentoEstoqueDAO;

    private CalculadorValorMovimento calculadorValorMovimento;

    private ValidadorSaldo validadorSaldo;

    private ArredondamentoQuantidadeService arredondamentoQuantidadeService;

    /**
     * When false, the saved movement is not applied to the SaldoLocal; the update also requires
     * utilizaSaldoService.
     */
    private boolean atualizaSaldo = true;

    /**
     * When false, saldoLocal stays null. The queued tasks still receive it.
     */
    private boolean utilizaSaldoService = true;

    /**
     * When false, atualizadorValorReposicao is not called before the movement is saved.
     */
    private boolean utilizaAtualizadorValorReposicao = true;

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

    public void setSaldoService(SaldoService saldoService) {
        this.saldoService = saldoService;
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
     * Order matters: the balance is read before the value is calculated from it, and the movement
     * is saved before the balance is updated and then validated.
     */
    @AntaraTransactional
    public void execute(final MovimentoEstoque movimentoEstoque) {
        this.validadorMovimento.validar(movimentoEstoque);
        this.validadorDatasMovimento.validar(movimentoEstoque);
        validadorBloqueioLocalizacaoEstoque.validar(movimentoEstoque);
        SaldoLocal saldoLocal = null;
        if(utilizaSaldoService) {
            // The balance is looked up by the movement, its location and its movement date.
            saldoLocal = this.saldoService.getSaldoLocal(movimentoEstoque, movimentoEstoque.getLocalizacaoEstoque(), movimentoEstoque.getDtMovimento());
        }
        if(deveCalcularValor() && utilizaSaldoService) {
            // The calculator receives the total balance rather than the SaldoLocal itself.
            calculadorValorMovimento.calcular(movimentoEstoque, saldoLocal.getSaldoTotal());
        }
        // baixaParcial runs only after the utilizaSaldoService test, since saldoLocal may be
        // null.
        if(utilizaSaldoService && deveArredondarQuantidadeGerencial(movimentoEstoque, saldoLocal)) {
            arredondamentoQuantidadeService.execute(movimentoEstoque);
        }
        if(utilizaAtualizadorValorReposicao) {
            atualizarValorReposicaoNosMovimentosEstoqueMoeda(movimentoEstoque);
        }
        // Saved after calculation, rounding and the replacement-value update, so the stored record
        // includes their results, and before the balance is updated.
        movimentoEstoqueDAO.saveMovimentoEstoque(movimentoEstoque);
        // Unlike the coordinator-based command, this update also checks utilizaSaldoService, since
        // saldoLocal is null without it.
        if (atualizaSaldo && utilizaSaldoService) {
            saldoLocal.atualizaSaldo(movimentoEstoque);
        }
        if(utilizaSaldoService) {
            // Product values are refreshed from the total balance after the movement has been
            // applied to it, when atualizaSaldo is on.
            valorProdutoService.atualizarValoresProduto(movimentoEstoque, saldoLocal.getSaldoTotal());
            atualizadorValorUnitario.execute(movimentoEstoque);
        }
        if(deveValidarSaldo() && utilizaSaldoService) {
            // Runs after the balance update, so it checks the balance that results from this
            // movement.
            validadorSaldo.validarSaldo(movimentoEstoque, saldoLocal);
        }
        // Three tasks are queued here, including MailEstoqueMaximoMinimoComPedidoCompraTask, which
        // the coordinator-based command does not post.
        asynchronousTaskQueue.post(new MailEstoqueMaximoMinimoTask(movimentoEstoque, saldoLocal));
        asynchronousTaskQueue.post(new MailEstoqueMaximoMinimoComPedidoCompraTask(movimentoEstoque, saldoLocal));
        asynchronousTaskQueue.post(new MailTempoEstoqueMaximoTask(movimentoEstoque, saldoLocal));
        // Processed synchronously, unlike the queued tasks above.
        mailTempoEstoqueMinimoService.processar(movimentoEstoque);
        limpaBinLocationService.limparBinLocation(movimentoEstoque);
    }

    /**
     * Rounding needs both a rounding service and a movement quantity that differs from the
     * balance's main quantity.
     */
    private boolean deveArredondarQuantidadeGerencial(MovimentoEstoque movimentoEstoque, SaldoLocal saldoLocal) {
        return arredondamentoQuantidadeService != null && baixaParcial(movimentoEstoque, saldoLocal);
    }

    /**
     * Compares the movement quantity with getQtPrincipal using a tolerance of 0.0001; for example,
     * a movement of 3 against a main quantity of 8 counts as different and rounding runs, while 8
     * against 8 does not.
     */
    private boolean baixaParcial(MovimentoEstoque movimentoEstoque, SaldoLocal saldoLocal) {
        return DecimalUtil.isValorDiferente(movimentoEstoque.getQtMovimento(), saldoLocal.getQtPrincipal(), Double.valueOf(0.0001));
    }

    private boolean deveValidarSaldo() {
        return validadorSaldo != null;
    }

    private boolean deveCalcularValor() {
        return calculadorValorMovimento != null;
    }

    /**
     * Thin wrapper that forwards the movement to atualizadorValorReposicao.
     */
    private void atualizarValorReposicaoNosMovimentosEstoqueMoeda(MovimentoEstoque movimentoEstoque) {
        atualizadorValorReposicao.atualizarValorReposicaoNosMovimentosEstoqueMoeda(movimentoEstoque);
    }

    public void setUtilizaAtualizadorValorReposicao(boolean utilizaAtualizadorValorReposicao) {
        this.utilizaAtualizadorValorReposicao = utilizaAtualizadorValorReposicao;
    }

    /**
     * Turning this off skips the balance read and every step that calls methods on the balance.
     */
    public void setUtilizaSaldoService(boolean utilizaSaldoService) {
        this.utilizaSaldoService = utilizaSaldoService;
    }

}
