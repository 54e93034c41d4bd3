/*
 * Generates representative commission movements for a receivable title when its invoice is
 * finalized. The invoice and its financial event come from the title's first invoice link. For
 * each representative commission on the title, a percentage, a base value, a calculator that
 * combines the two and a movement builder are obtained and wired together. The builder then goes
 * to GeradorMovimentoComissaoService. The four protected fields are not injected; when one is
 * non-null, it replaces the object that would otherwise be built for each entry.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.domain.MovimentoComissaoRepresentanteBuilderInterface;
import com.belrifen.antara.financeiro.comissao.domain.MovimentoComissaoRepresentanteEfetivacaoNfeBuilder;
import com.belrifen.antara.financeiro.comissao.domain.PercentualComissaoRepresentanteEfetivacaoNfe;
import com.belrifen.antara.financeiro.comissao.domain.PercentualComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.domain.ValorBaseComissaoEfetivacaoNfe;
import com.belrifen.antara.financeiro.comissao.domain.ValorBaseComissaoInterface;
import com.belrifen.antara.financeiro.comissao.domain.ValorComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.domain.ValorComissaoRepresentanteLiquidacao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class MovimentoComissaoEfetivacaoNFeService {

    @Resource
    protected GeradorMovimentoComissaoService geradorMovimentoComissaoService;

    /**
     * When non-null, this one base object serves every commission entry in place of a
     * ValorBaseComissaoEfetivacaoNfe built from the entry and the event.
     */
    protected ValorBaseComissaoInterface valorBaseComissaoInterface;

    protected PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface;

    protected ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface;

    /**
     * When non-null, this single builder is returned for every entry, and its with calls run again
     * on the same object for each one.
     */
    protected MovimentoComissaoRepresentanteBuilderInterface movimentoComissaoRepresentanteBuilder;

    public void movimentarComissao(TituloReceber tituloReceber) {

        // Only the first TituloNotaCliente is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        NotaCliente notaCliente = tituloReceber.getTitulosNotasClientes().get(0).getNotaCliente();
        EventoFinanceiro eventoFinanceiro = notaCliente.getEventoFinanceiro();

        for (TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante : tituloReceber.getTitulosReceberComissoesRepresentantes()) {

            // These locals shadow the fields of the same name; the getters read the fields, not
            // these locals.
            PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface = getPercentualComissaoRepresentante(tituloReceberComissaoRepresentante);
            ValorBaseComissaoInterface valorBaseComissaoInterface = getValorBaseComissaBuilder(eventoFinanceiro, tituloReceberComissaoRepresentante);
            // The calculator is built from the percentage and base obtained just above, so it must
            // come after them.
            ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface = getValorComissaoRepresentante(percentualComissaoRepresentanteInterface, valorBaseComissaoInterface);

            MovimentoComissaoRepresentanteBuilderInterface builder = getMovimentoComissaoRepresentanteBuilder(tituloReceber, tituloReceberComissaoRepresentante);
            // The chain's return values are discarded, and builder itself is what gets passed on.
            builder.withEventoFinanceiro(eventoFinanceiro)
                    .withPercentual(percentualComissaoRepresentanteInterface)
                    .withBaseValue(valorBaseComissaoInterface)
                    .withCalculator(valorComissaoRepresentanteInterface);

            // One generation call per commission entry, each with the same title.
            geradorMovimentoComissaoService.gerarMovimentosComissoes(builder, tituloReceber);
        }
    }

    /**
     * By default a new builder is tied to this title and this commission entry.
     */
    private MovimentoComissaoRepresentanteBuilderInterface getMovimentoComissaoRepresentanteBuilder(TituloReceber tituloReceber,
            TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {

        if (movimentoComissaoRepresentanteBuilder != null) {

            return movimentoComissaoRepresentanteBuilder;
        }

        return new MovimentoComissaoRepresentanteEfetivacaoNfeBuilder(tituloReceber, tituloReceberComissaoRepresentante);
    }

    /**
     * By default ValorComissaoRepresentanteLiquidacao combines the entry's base and percentage.
     */
    private ValorComissaoRepresentanteInterface getValorComissaoRepresentante(
            PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface,
            ValorBaseComissaoInterface valorBaseComissaoInterface) {

        if (valorComissaoRepresentanteInterface != null) {

            return valorComissaoRepresentanteInterface;
        }

        return new ValorComissaoRepresentanteLiquidacao(valorBaseComissaoInterface, percentualComissaoRepresentanteInterface);
    }

    /**
     * By default the percentage is read from the given title commission entry.
     */
    private PercentualComissaoRepresentanteInterface getPercentualComissaoRepresentante(
            TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {

        if (percentualComissaoRepresentanteInterface != null) {

            return percentualComissaoRepresentanteInterface;
        }

        return new PercentualComissaoRepresentanteEfetivacaoNfe(tituloReceberComissaoRepresentante);
    }

    private ValorBaseComissaoInterface getValorBaseComissaBuilder(EventoFinanceiro eventoFinanceiro,
                                                                  TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {

        if (valorBaseComissaoInterface != null) {

            return valorBaseComissaoInterface;
        }

        return new ValorBaseComissaoEfetivacaoNfe(tituloReceberComissaoRepresentante, eventoFinanceiro);
    }
}
