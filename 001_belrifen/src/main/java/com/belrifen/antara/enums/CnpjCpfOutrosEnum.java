/*
 * A document type choice: CPF "1", CNPJ "2" or others "3", with labels translated once when the
 * enum initializes. cnpjCpfOutrosEnum packs the three constants into a Domain with labels
 * translated per call. toString returns the stored label, and there is no reverse lookup from a
 * code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 *
 * <p>
 * CNPJ CPF ou Outros
 * <p>
 *
 */
public enum CnpjCpfOutrosEnum implements EnumDomain {

    CPF("1",DefaultMessages.get("CPF")),
    CNPJ("2",DefaultMessages.get("CNPJ")),
    OUTROS("3",DefaultMessages.get("OUTROS"));

    private String value;
    private String meaning;

    CnpjCpfOutrosEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain cnpjCpfOutrosEnum() {
        return new Domain(new CnpjCpfOutrosEnum[]{CPF, CNPJ, OUTROS},
                    new String[]{DefaultMessages.get("CPF"),
                            DefaultMessages.get("CNPJ"),
                            DefaultMessages.get("OUTROS")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }


}
