/*
 * Enumerates five report types. Each pairs a numeric string code from "1" to "5", returned by
 * getValue, with a display label. The label is looked up through DefaultMessages once, when the
 * enum class is initialized, and toString returns that stored text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioComparativoNotaFornecedorExpediente implements EnumDomain {

    POR_ANIMAL_BASE("1", DefaultMessages.get("POR_ANIMAL_BASE")),
    COMPRAS_DE_PELES("2", DefaultMessages.get("COMPRAS_DE_PELES")),
    POR_NOTA_FISCAL_EXPEDIENTE_RESUMIDO("3", DefaultMessages.get("POR_NOTA_FISCAL_EXPEDIENTE_RESUMIDO")),
    POR_NOTA_FISCAL_EXPEDIENTE_DETALHADO("4", DefaultMessages.get("POR_NOTA_FISCAL_EXPEDIENTE_DETALHADO")),
    POR_FORNECEDOR("5", DefaultMessages.get("POR_FORNECEDOR"));

    private String value;
    private String meaning;

    private TipoRelatorioComparativoNotaFornecedorExpediente(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }
}
