/*
 * Lists six kinds of account. Each kind pairs a two-digit code, returned by getValue, with a
 * message key that toString looks up through DefaultMessages, so the displayed text is not tied to
 * the constant's name.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum NaturezaConta
    implements EnumDomain
{
    CONTA_DE_ATIVO("01", "CONTA_DE_ATIVO"),
    CONTA_DE_PASSIVO("02", "CONTA_DE_PASSIVO"),
    PATRIMONIO_LIQUIDO("03", "PATRIMONIO_LIQUIDO"),
    CONTA_DE_RESULTADO("04", "CONTA_DE_RESULTADO"),
    CONTA_DE_COMPENSACAO("05", "CONTA_DE_COMPENSACAO"),
    OUTRAS("09", "OUTRAS");

    private String value;
    private String meaning;

    private NaturezaConta( String value, String meaning )
    {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue()
    {
        return value;
    }

    public String toString()
    {
        return DefaultMessages.get( meaning );
    }
}
