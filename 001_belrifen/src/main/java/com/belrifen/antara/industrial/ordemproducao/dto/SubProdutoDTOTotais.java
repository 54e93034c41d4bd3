package com.belrifen.antara.industrial.ordemproducao.dto;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Monta uma String com todos os totais de quantidades por agrupamento.
 */
public class SubProdutoDTOTotais implements Serializable {

    /**
     * Each key maps to the lines appended so far for that group; a missing key means no total was
     * ever added.
     */
    private Map<String, StringBuilder> totais = new HashMap<String, StringBuilder>();
    /**
     * Two fixed decimal places, e.g. 3.456 becomes "3.46"; the decimal separator follows the
     * default locale.
     */
    private DecimalFormat formatter = new DecimalFormat("###0.00");

    public SubProdutoDTOTotais() {
        super();
    }

    /**
     * adiciona um total a Lista de totais para dada chave(agrupador)
     * @param key a chave que será utilizada para agrupar no Map e poder retornar os totais. 
     * @param cdUnidadeMedida a Unidade de Medida do Total em questão, essa unidade é adicionada no final da quantidade
     *                adicionada em quantidade
     * @param quantidade a quantidade que será adicionada no total. Para cada chave/agrupador é utilizado um StringBuilder
     *                ao qual é utilizado append para adicionar o total no agrupamento. 
     */
    public void addTotal(String key, String cdUnidadeMedida, Double quantidade) {
        StringBuilder valor = this.totais.get(key);

        if (valor == null) {
            valor = new StringBuilder();
        } else {
            // A newline goes before every line except the first, so the result never starts or
            // ends with a line break.
            valor.append("\n");
        }

        // A null quantidade makes DecimalFormat throw IllegalArgumentException; a null unit is
        // appended as "null".
        valor.append(formatter.format(quantidade)).append(" ").append(cdUnidadeMedida);

        this.totais.put(key, valor);
    }

    /**
     * retorna o total para uma dada chave/agrupador
     * @param agrupamentoKey chave/agrupador para recuperar o total.
     * @return o total em String concatenado com a unidade de medida e separado por quebra de linha 
     * */
    public String getTotais(String agrupamentoKey) {
        StringBuilder result = this.totais.get(agrupamentoKey);

        // Unknown keys return an empty string, never null.
        return result != null ? result.toString() : "";
    }

}
