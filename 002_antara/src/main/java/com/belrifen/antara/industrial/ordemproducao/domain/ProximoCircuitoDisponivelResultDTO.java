/*
 * Result of a next-circuit lookup: a fixed circuit plus an optional warning message, built only
 * through the two static factories because the constructor is private.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;

public class ProximoCircuitoDisponivelResultDTO implements Serializable {
    private final CircuitoTesteFisico proximoCircuito;
    private I18nMessage warning;

    public static ProximoCircuitoDisponivelResultDTO forCircuito(CircuitoTesteFisico proximoCircuito) {
        return new ProximoCircuitoDisponivelResultDTO(proximoCircuito);
    }

    /**
     * Builds through forCircuito, then attaches the warning; passing a null warning gives the same
     * result as forCircuito.
     */
    public static ProximoCircuitoDisponivelResultDTO forCircuitoWithWarning(CircuitoTesteFisico circuito, I18nMessage warning) {
        ProximoCircuitoDisponivelResultDTO result = forCircuito(circuito);
        result.setWarning(warning);
        return result;
    }

    private ProximoCircuitoDisponivelResultDTO(CircuitoTesteFisico circuito) {
        this.proximoCircuito = circuito;
    }

    public CircuitoTesteFisico getProximoCircuito() {
        return proximoCircuito;
    }

    /**
     * Returns null when no warning is set, otherwise the text from the warning's getResult.
     */
    public String getWarningAsText() {
        return hasWarnings() ? warning.getResult() : null;
    }

    public void setWarning(I18nMessage warning) {
        this.warning = warning;
    }

    public boolean hasWarnings() {
        return this.warning != null;
    }
}
