/*
 * Lists the NF-e events handled, each carrying an internal code, a readable name, the official
 * event type number and a file prefix. getValue exposes the event type as text, and
 * valueOf(Integer) maps an event type back to its constant.
 */
package com.belrifen.antara.enums.nfe;

import com.belrifen.domain.EnumDomain;

public enum TipoNfeEvento implements EnumDomain {

    CARTA_CORRECAO(0, "Carta Correcao", 110110, "eventoCCE"),
    CANCELAMENTO(1, "Cancelamento", 110111, "eventoCNC");

    private Integer cdEvento;
    private String eventoName;
    private Integer tpEvento;
    private String prefix;

    TipoNfeEvento(Integer cdEvento, String eventoName, Integer tpEvento, String prefix) {
        this.cdEvento = cdEvento;
        this.eventoName = eventoName;
        this.tpEvento = tpEvento;
        this.prefix = prefix;
    }

    @Override
    public String getValue() {
        return tpEvento.toString();
    }

    public Integer getTpEvento() {
        return tpEvento;
    }

    public String getEventoName() {
        return eventoName;
    }

    public Integer getCdEvento() {
        return cdEvento;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Overloads the generated valueOf(String) and matches on tpEvento, e.g. 110111 gives
     * CANCELAMENTO; returns null for an unknown or null input.
     */
    public static TipoNfeEvento valueOf(Integer tpEvento) {
        for (TipoNfeEvento tipoNFeEvento : values()) {
            if (tipoNFeEvento.getTpEvento().equals(tpEvento)) {
                return tipoNFeEvento;
            }
        }
        return null;
    }
}
