/*
 * The choice between a processor ("B") and a supplier brand ("M"). opcaoEnum supplies both, with
 * labels, as a selectable option list.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MarcaFornecedorBeneficiadorEnum implements EnumDomain{

    BENEFICIADOR("B",DefaultMessages.get("BENEFICIADOR")),
    MARCA_FORNECEDOR("M",DefaultMessages.get("MARCA_FORNECEDOR"));

    private String value;
    private String meaning;

    MarcaFornecedorBeneficiadorEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The constants and labels are listed in the same order, and the labels are fetched from
     * messages again on each call.
     */
    public static Domain opcaoEnum() {
        return new Domain(
                new MarcaFornecedorBeneficiadorEnum[]{BENEFICIADOR,MARCA_FORNECEDOR},
                new String[]{DefaultMessages.get("BENEFICIADOR"), DefaultMessages.get("MARCA_FORNECEDOR")}
        );
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }
}
