/*
 * Creates commission movements when a receivable installment is settled. For each representative
 * commission on the settled title, it assembles a percentage source, a base-value source, a
 * calculator combining the two and a movement builder. It then gives the builder the client
 * movement's financial event and those three parts, and hands it to
 * GeradorMovimentoComissaoService to build, attach and save. The four protected fields act as
 * overrides: each getter returns its field when set and otherwise creates a liquidation-specific
 * object for the current commission.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.domain.MovimentoComissaoRepresentanteBuilderInterface;
import com.belrifen.antara.financeiro.comissao.domain.MovimentoComissaoRepresentanteLiquidacaoBuilder;
import com.belrifen.antara.financeiro.comissao.domain.PercentualComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.domain.PercentualComissaoRepresentanteLiquidacao;
import com.belrifen.antara.financeiro.comissao.domain.ValorBaseComissaoInterface;
import com.belrifen.antara.financeiro.comissao.domain.ValorBaseComissaoLiquidacao;
import com.belrifen.antara.financeiro.comissao.domain.ValorComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.domain.ValorComissaoRepresentanteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class GeradorMovimentoComissaoRepresentanteLiquidacaoTituloService {

    @Resource
    protected GeradorMovimentoComissaoService geradorMovimentoComissaoService;

    /**
     * These override fields are not injected, so they stay null unless a subclass or package code
     * sets them; when set, the same instance serves every commission of the title.
     */
    protected PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface;

    protected ValorBaseComissaoInterface valorBaseComissaoInterface;

    protected ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface;

    protected MovimentoComissaoRepresentanteBuilderInterface movimentoComissaoRepresentanteBuilderInterface;


    /**
     * Expects the movement to carry an installment; the facade only calls this after the validator
     * has checked that it is non-null and that the title has commissions.
     */
    public void movimentarComissoes(MovimentoCliente movimentoCliente) {

        /**
         * Movimento de comissões sendo gerado pela liquidação de títulos.
         */


        TituloParcelaReceber tituloParcelaReceber = movimentoCliente.getTituloParcelaReceber();
        TituloReceber tituloReceber = tituloParcelaReceber.getTituloReceber();


        for (TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante : tituloReceber.getTitulosReceberComissoesRepresentantes()) {


            // The percentage and base sources are created first because the calculator is built
            // from both of them.
            PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface = getPercentualComissaoRepresentanteInterface(movimentoCliente, tituloReceberComissaoRepresentante);
            ValorBaseComissaoInterface valorBaseComissaoInterface = getValorBaseComissaoInterface(movimentoCliente, tituloReceberComissaoRepresentante);
            ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface = getValorComissaoRepresentanteInterface(valorBaseComissaoInterface, percentualComissaoRepresentanteInterface);
            // Without an override, a new builder is bound to this movement and this representative
            // commission.
            MovimentoComissaoRepresentanteBuilderInterface movimentoComissaoRepresentanteBuilderInterface = getMovimentoComissaoRepresentanteBuilderInterface(movimentoCliente, tituloReceberComissaoRepresentante);

            // The settings are applied to the builder instance, which is then passed on as is; the
            // chain's return value is not used.
            movimentoComissaoRepresentanteBuilderInterface
                    .withEventoFinanceiro(movimentoCliente.getEventoFinanceiro())
                    .withBaseValue(valorBaseComissaoInterface)
                    .withCalculator(valorComissaoRepresentanteInterface)
                    .withPercentual(percentualComissaoRepresentanteInterface);

            // Each commission triggers its own build and save, so the title is saved once per
            // representative commission.
            geradorMovimentoComissaoService.gerarMovimentosComissoes(movimentoComissaoRepresentanteBuilderInterface, tituloReceber);
        }

    }

    /**
     * Returns the override when present; otherwise returns a new liquidation percentage bound to
     * this movement and commission.
     */
    private PercentualComissaoRepresentanteInterface getPercentualComissaoRepresentanteInterface(MovimentoCliente movimentoCliente, TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        if (percentualComissaoRepresentanteInterface != null) {
            return percentualComissaoRepresentanteInterface;
        }

        return new PercentualComissaoRepresentanteLiquidacao(movimentoCliente, tituloReceberComissaoRepresentante);
    }

    public ValorBaseComissaoInterface getValorBaseComissaoInterface(MovimentoCliente movimentoCliente, TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        if (valorBaseComissaoInterface != null) {
            return valorBaseComissaoInterface;
        }

        return new ValorBaseComissaoLiquidacao(movimentoCliente, tituloReceberComissaoRepresentante);
    }

    public ValorComissaoRepresentanteInterface getValorComissaoRepresentanteInterface(ValorBaseComissaoInterface valorBaseInterface, PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface) {
        if (valorComissaoRepresentanteInterface != null) {
            return valorComissaoRepresentanteInterface;
        }

        // The calculator receives the base and percentage sources created for the same commission
        // in the loop.
        return new ValorComissaoRepresentanteLiquidacao(valorBaseInterface, percentualComissaoRepresentanteInterface);
    }

    public MovimentoComissaoRepresentanteBuilderInterface getMovimentoComissaoRepresentanteBuilderInterface(MovimentoCliente movimentoCliente, TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        if (movimentoComissaoRepresentanteBuilderInterface != null) {
            return movimentoComissaoRepresentanteBuilderInterface;
        }

        return new MovimentoComissaoRepresentanteLiquidacaoBuilder(movimentoCliente, tituloReceberComissaoRepresentante);
    }

}
