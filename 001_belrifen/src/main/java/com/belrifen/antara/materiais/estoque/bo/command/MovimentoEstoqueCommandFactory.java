/*
 * Chooses the stock movement command for a new movement or for a cancellation, and builds it by
 * bean name through XMLBusinessFactory. Transfer is checked first, then entry, then exit; a
 * movement that matches none of these yields null. For entry and exit, the aperfeicoado field
 * picks between two bean names, while transfer commands use a single name either way.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

@AntaraService
public class MovimentoEstoqueCommandFactory {

    /**
     * Starts true and nothing in this class changes it, so the aperfeicoado bean names are the
     * ones used.
     */
    private boolean aperfeicoado = true;

    public MovimentoEstoqueCommand createCommandMovimentoNormal(MovimentoEstoque movimentoNormal) {
        // The transfer test comes first, so a transfer gets the transfer command whatever its
        // entry or exit flags say.
        if(movimentoNormal.getOperacaoEstoque().isTransferencia()) {
            return createTransferenciaCommand();
        } else if(movimentoNormal.isEntrada()) {
            return createEntradaCommand();
        } else if (movimentoNormal.isSaida()){
            return createSaidaCommand();
        }
        // Reached when the movement is neither a transfer, an entry nor an exit; callers must
        // handle null.
        return null;
    }

    /**
     * Same order of checks as createCommandMovimentoNormal, but returns the cancellation commands.
     */
    public MovimentoEstoqueCommand createCommandCancelamentoMovimento(MovimentoEstoque movimentoCancelar) {
        if(movimentoCancelar.getOperacaoEstoque().isTransferencia()) {
            return createEstornoTransferenciaCommand();
        } else if(movimentoCancelar.isEntrada()) {
            return createEstornoEntradaCommand();
        } else if (movimentoCancelar.isSaida()){
            return createEstornoSaidaCommand();
        }
        return null;
    }

    public MovimentoEstoqueCommand createEstornoSaidaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create(aperfeicoado ? "cancelamentoAperfeicoadoSaidaCommand" : "cancelamentoMovimentoSaidaCommand");
    }

    public MovimentoEstoqueCommand createEstornoEntradaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create(aperfeicoado ? "cancelamentoAperfeicoadoEntradaCommand" : "cancelamentoMovimentoEntradaCommand");
    }

    public MovimentoEstoqueCommand createEstornoTransferenciaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create("cancelamentoTransferenciaMovimentoCommand");
    }

    public MovimentoEstoqueCommand createSaidaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create(aperfeicoado ? "movimentoAperfeicoadoSaidaCommand" : "movimentoNormalSaidaCommand");
    }

    public MovimentoEstoqueCommand createEntradaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create(aperfeicoado ? "movimentoAperfeicoadoEntradaCommand" : "movimentoNormalEntradaCommand");
    }

    public MovimentoEstoqueCommand createTransferenciaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create("transferenciaMovimentoCommand");
    }

    /**
     * Not reached from either dispatch method above; callers request it directly.
     */
    public MovimentoEstoqueCommand createEntradaTransferenciaCommand() {
        return (MovimentoEstoqueCommand) XMLBusinessFactory.create(aperfeicoado ? "movimentoAperfeicoadoEntradaTransferenciaCommand" : "movimentoEntradaTransferenciaCommand");
    }

    public boolean isAperfeicoado() {
        return aperfeicoado;
    }

}
