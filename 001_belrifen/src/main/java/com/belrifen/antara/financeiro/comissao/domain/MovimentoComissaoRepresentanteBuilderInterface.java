/*
 * Builder contract for a MovimentoComissaoRepresentante. Each with-method feeds in one input
 * (percentage, base value, calculated commission or financial event) and returns the builder for
 * chaining, and build hands back the finished movement.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;

public interface MovimentoComissaoRepresentanteBuilderInterface {

    public MovimentoComissaoRepresentanteBuilderInterface withPercentual(PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface);
    public MovimentoComissaoRepresentanteBuilderInterface withBaseValue(ValorBaseComissaoInterface valorBaseInterface) ;
    public MovimentoComissaoRepresentanteBuilderInterface withCalculator(ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface) ;
    public MovimentoComissaoRepresentanteBuilderInterface withEventoFinanceiro(EventoFinanceiro eventoFinanceiro);
    public MovimentoComissaoRepresentante build();
}
