/*
 * Enumerates four report layouts coded "A", "S", "MC" and "DB". toString builds each label through
 * DefaultMessages on every call, so a label reflects the messages current at that moment.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioMovimentoBancario implements EnumDomain {
    ANALITICO_PADRAO("A", "ANALITICO_PADRAO"), 
    SINTETICO_PADRAO("S", "SINTETICO_PADRAO"), 
    MOVIMENTO_CAIXA("MC", "MOVIMENTO_CAIXA"), 
    DISPONIBILIDADE_BANCARIA("DB", "DISPONIBILIDADE_BANCARIA");

    private String value;
    private String meaning;

    private TipoRelatorioMovimentoBancario(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        // Three labels join two message keys with a space. For example, ANALITICO_PADRAO gives the
        // ANALITICO label, a space, then the PADRAO label. DISPONIBILIDADE_BANCARIA uses a single
        // key.
        switch (this) {
            case ANALITICO_PADRAO:
                return DefaultMessages.get("ANALITICO") + " " + DefaultMessages.get("PADRAO");
            case MOVIMENTO_CAIXA:
                return DefaultMessages.get("MOVIMENTO") + " " + DefaultMessages.get("CAIXA");
            case DISPONIBILIDADE_BANCARIA:
                return DefaultMessages.get("DISPONIBILIDADE_BANCARIA");
            case SINTETICO_PADRAO:
                return DefaultMessages.get("SINTETICO") + " " + DefaultMessages.get("PADRAO");
        }
        // Java does not treat a switch statement over an enum as covering every case, so this
        // trailing return is needed to compile; each current constant returns inside the switch.
        return null;
    }
}
