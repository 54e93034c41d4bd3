/*
 * Names the print blocks of a scenario, sales expenses, fixed expenses and marginal cost, with the
 * codes D, F and C.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum BlocoDeImpressaoCenarioEnum implements EnumDomain{

    /**
     * The message key here is DESPESA_COM_VENDAS, plural, while the constant name is singular;
     * lookups use the key, not the name.
     */
    DESPESA_COM_VENDA("D", "DESPESA_COM_VENDAS"),
    DESPESAS_FIXAS("F", "DESPESAS_FIXAS"),
    CUSTO_MARGINAL("C", "CUSTO_MARGINAL");

    private String value;
    private String meaning;

    BlocoDeImpressaoCenarioEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }


    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        // Resolves the key through DefaultMessages on every call; toString(Locale) does the same
        // for a given locale.
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
