/*
 * Lists the value types for chemical cost, each with a two-letter code and a message key. Each
 * type is also paired with the TipoValorCustoFormacaoPrecoVenda that
 * SimuladorCustoFTCoProdutoFormacaoPrecoVenda returns from getDmTipoValorCustoQuimico. toString
 * resolves the meaning key through DefaultMessages in the default locale.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorQuimicoSimuladorCustoFTCoProduto implements EnumDomain {

    CUSTO_MEDIO(
            "CM",
            "CUSTO_MEDIO",
            TipoValorCustoFormacaoPrecoVenda.CUSTO_MEDIO),
    /**
     * The only constant whose price-formation name is not its own name: it maps to
     * CUSTO_PRECO_REPOSICAO.
     */
    VALOR_REPOSICAO(
            "VR",
            "VALOR_REPOSICAO",
            TipoValorCustoFormacaoPrecoVenda.CUSTO_PRECO_REPOSICAO),

    VALOR_ULTIMA_COMPRA(
            "UC",
            "VALOR_ULTIMA_COMPRA",
            TipoValorCustoFormacaoPrecoVenda.CUSTO_ULTIMA_COMPRA);

    private String                          value;
    private String                          meaning;
    /**
     * Fixed in the constructor for each constant. It is never null for the three constants
     * declared.
     */
    private TipoValorCustoFormacaoPrecoVenda tipoCustoFormacaoPrecoVenda;

    private TipoValorQuimicoSimuladorCustoFTCoProduto(String value,
            String meaning,
            TipoValorCustoFormacaoPrecoVenda tipoCustoFormacaoPrecoVenda) {
        this.value = value;
        this.meaning = meaning;
        this.tipoCustoFormacaoPrecoVenda = tipoCustoFormacaoPrecoVenda;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    public TipoValorCustoFormacaoPrecoVenda getTipoCustoFormacaoPrecoVenda() {
        return tipoCustoFormacaoPrecoVenda;
    }

}
