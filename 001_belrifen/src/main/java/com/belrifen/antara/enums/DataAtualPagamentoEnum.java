/*
 * Codes "A" and "P" for the current and the payment date; toString resolves each constant's
 * message key in DefaultMessages on every call, so the label is not fixed when the class loads.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DataAtualPagamentoEnum implements EnumDomain
{
    DATA_ATUAL("A", "DATA_ATUAL"),
    DATA_PAGAMENTO("P", "DATA_PAGAMENTO");

    private String value;
    private String meaningKey;

    DataAtualPagamentoEnum(String value, String meaningKey)
    {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue()
    {
        return value;
    }

    public String toString()
    {
        return DefaultMessages.get(meaningKey);
    }

}
