/*
 * Lists the goods-origin codes "0" to "8" and converts between each constant and its one-character
 * code. toString and getValue both return the code, so string concatenation yields the code rather
 * than the constant name.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.domain.EnumDomain;

public enum OrigemMercadoria implements EnumDomain {
    NACIONAL("0"),
    ESTRANGEIRA_IMPORTACAO_DIRETA("1"),
    ESTRANGEIRA_MERCADO_INTERNO("2"),
    NACIONAL_COM_IMPORTACAO_MAIOR_40_E_MENOR_IGUAL_70("3"),
    NACIONAL_COM_PRODUCAO_EM_CONFORMIDADE_COM_OS_PROCESSOS_PRODUTIVOS_BASICOS("4"),
    NACIONAL_COM_IMPORTACAO_MENOR_IGUAL_40("5"),
    ESTRANGEIRA_IMPORTACAO_DIRETA_SEM_SIMILAR_NACIONAL_CONSTANTE_EM_LISTA_DE_RESOLUCAO_CAMEX_E_GAS_NATURAL("6"),
    ESTRANGEIRA_ADQ_MERCADO_INTERNO_SEM_SIMILAR_NACIONAL_CONSTANTE_EM_LISTA_DE_RESOLUCAO_CAMEX_E_GAS_NATURAL("7"),
    NACIONAL_COM_IMPORTACAO_MAIOR_70("8");

    private final String value;

    private OrigemMercadoria(String value){
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }

    /**
     * Linear search over all constants by code; for example "3" gives
     * NACIONAL_COM_IMPORTACAO_MAIOR_40_E_MENOR_IGUAL_70, and a null or unknown code throws
     * NfeException.
     */
    public static OrigemMercadoria convert(String dmOrigemProduto) {
        for(OrigemMercadoria origemMercadoria  : OrigemMercadoria.values()) {
            if(origemMercadoria.getValue().equals(dmOrigemProduto))
                return origemMercadoria;
        }
        throw new NfeException("Origem Produto n\u00e3o pode ser Null");
    }

    @Override
    public String getValue() {
        return value;
    }
}
