/*
 * Freight-responsibility choices whose toString yields the numeric code written out: EMITENTE is 0
 * and DESTINATARIO is 1.
 */
package com.belrifen.antara.fiscal.nota.nfe;

public enum ModalidadeFrete {
    EMITENTE(0), DESTINATARIO(1);

    private final int value;

    ModalidadeFrete(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

}
