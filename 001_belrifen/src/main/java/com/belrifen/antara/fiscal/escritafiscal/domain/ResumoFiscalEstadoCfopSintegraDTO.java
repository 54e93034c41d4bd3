/*
 * Holds the inbound and outbound CFOP summary lists for a SintegraFilter and chooses their
 * grouping once, in the constructor. When the filter names at least one state, both lists group by
 * state and operation code; otherwise both group by operation code only. Setters can replace
 * either list afterwards.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.SintegraFilter;

import java.io.Serializable;

public class ResumoFiscalEstadoCfopSintegraDTO implements Serializable {
    
    ResumoFiscalList resumoFiscalCfopEntrada;
    ResumoFiscalList resumoFiscalCfopSaida;
    
    /**
     * Both lists are created here, so the getters return non-null lists unless a setter later
     * stores null. A null filter throws NullPointerException in separaEstados.
     */
    public ResumoFiscalEstadoCfopSintegraDTO(SintegraFilter sintegra) {
        if(separaEstados(sintegra)) {
            resumoFiscalCfopEntrada = new ResumoFiscalEstadoCfopList();
            resumoFiscalCfopSaida = new ResumoFiscalEstadoCfopList();
        } else {
            resumoFiscalCfopEntrada = new ResumoFiscalCfopList();
            resumoFiscalCfopSaida = new ResumoFiscalCfopList();
        }
    }
    
    private boolean separaEstados(SintegraFilter sintegra) {
        // True only for a non-null, non-empty state list; null and empty both select the CFOP-only
        // grouping.
        return ((sintegra.getEstados() != null) && (sintegra.getEstados().size() > 0));
    }

    public ResumoFiscalList getResumoFiscalCfopEntrada() {
        return resumoFiscalCfopEntrada;
    }

    public void setResumoFiscalCfopEntrada(ResumoFiscalList resumoFiscalCfopEntrada) {
        this.resumoFiscalCfopEntrada = resumoFiscalCfopEntrada;
    }

    public ResumoFiscalList getResumoFiscalCfopSaida() {
        return resumoFiscalCfopSaida;
    }

    public void setResumoFiscalCfopSaida(ResumoFiscalList resumoFiscalCfopSaida) {
        this.resumoFiscalCfopSaida = resumoFiscalCfopSaida;
    }

    
}
