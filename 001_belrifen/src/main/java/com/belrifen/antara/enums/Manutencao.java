/*
 * Maintenance kinds: corrective, preventive, routine and other, coded "C", "P", "R" and "O". Their
 * labels are fixed when the class is initialized.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum Manutencao implements EnumDomain {
    CORRETIVA("C", DefaultMessages.get("CORRETIVA")),
    PREVENTIVA("P", DefaultMessages.get("PREVENTIVA")),
    ROTINA("R", DefaultMessages.get("ROTINA")),
    OUTRAS("O", DefaultMessages.get("OUTRAS"));

    private String value;
    private String meaning;

    Manutencao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }
}
