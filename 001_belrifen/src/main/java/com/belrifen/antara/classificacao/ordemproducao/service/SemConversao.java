/*
 * Returns the typed area without converting its unit. When a ParametroClassificacao has been set
 * through the setter, the value is passed to its aplicarVirgula together with the input unit's
 * decimal-digit count. Without a parameter, the value comes back as it was given.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ParametroClassificacao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class SemConversao implements ConversorUnidadeDigitacao, Serializable {

    private ParametroClassificacao parametroClassificacao;

    @Override
    public Double converteAreaDigitada(ModeloClassificacaoItem modeloClassificacaoItem, Double qtAreaDigitada) {
        if (parametroClassificacao != null) {
            // modeloClassificacaoItem and its ModeloClassificacao are used without a null check,
            // so both must be present. A model without an input unit passes null as the digit
            // count.
            UnidadeMedida unidadeMedida = modeloClassificacaoItem.getModeloClassificacao().getUnidadeMedidaEntrada();
            qtAreaDigitada = parametroClassificacao.aplicarVirgula(qtAreaDigitada,
                    unidadeMedida != null ? unidadeMedida.getNrDigitoDecimal() : null);
        }
        return qtAreaDigitada;
    }

    @Override
    public void setParametroClassificacao(ParametroClassificacao parametroClassificacao) {
        this.parametroClassificacao = parametroClassificacao;
    }
}
