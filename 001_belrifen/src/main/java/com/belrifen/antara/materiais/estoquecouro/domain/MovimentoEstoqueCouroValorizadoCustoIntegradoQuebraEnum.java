/*
 * Lists the grouping modes a report can break on. Each mode has a short stored code and one or
 * more message keys, and the localized texts of those keys form its display label.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum implements EnumDomain
{    
    PRODUTO                 ("P","PRODUTO"),
    PRODUTO_LOCALIZACAO     ("PL","PRODUTO","LOCALIZACAO_ESTOQUE");

    /**
     * The keys are kept in the order they were given, and that order sets the order of the parts
     * in the label.
     */
    private String[] meaningKeys;
    private String value;

    MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum (String value, String... meaningKeys)
    {
        this.value = value;
        this.meaningKeys = meaningKeys;
    }

    /**
     * Joins the localized texts with " / " and adds no leading separator. PRODUTO yields one text,
     * while PRODUTO_LOCALIZACAO yields the PRODUTO text + " / " + the LOCALIZACAO_ESTOQUE text.
     */
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        for (String meaningKey : meaningKeys)
        {
            if (result.length() > 0)
                result.append(" / ");
            result.append(DefaultMessages.get(meaningKey));
        }
        return result.toString();
    }

    /**
     * Returns the stored code, "P" or "PL", instead of the label.
     */
    @Override
    public String getValue()
    {
        return value;
    }
}
