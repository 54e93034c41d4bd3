/*
 * Carries one rate change to CurrencyIdxUpdate: the changed index with its new rate, an optional
 * reference index, and the base index. setIndiceBase must supply the base index before update
 * runs.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.geral.domain.IndiceEconomico;

public class CurrencyTaxEvent {

    private IndiceEconomico indiceAlterado;
    private Double vlIndiceAlterado;
    private IndiceEconomico indiceEmpresa;
    private IndiceEconomico indiceReferencia;

    /**
     * currency must be an IndiceEconomico and tax any Number, stored as a double. Other types
     * raise ClassCastException, and a null tax raises NullPointerException.
     */
    public CurrencyTaxEvent(Object currency, Object tax, IndiceEconomico indiceReferencia) {
        this.indiceReferencia = indiceReferencia;
        this.indiceAlterado = (IndiceEconomico) currency;
        this.vlIndiceAlterado = ((Number) tax).doubleValue();
    }

    public void setIndiceBase(IndiceEconomico indiceEmpresa) {
        this.indiceEmpresa = indiceEmpresa;
    }

    public IndiceEconomico getIndiceAlterado() {
        return indiceAlterado;
    }

    public Double getVlIndiceAlterado() {
        return vlIndiceAlterado;
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public IndiceEconomico getIndiceReferencia() {
        return indiceReferencia;
    }
}
