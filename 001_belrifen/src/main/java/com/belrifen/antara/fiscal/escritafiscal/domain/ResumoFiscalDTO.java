/*
 * Serializable holder for three summary lists, named for invoice, CFOP and state grouping, with no
 * logic of its own. Having no constructor, each list is null until its setter is called, and the
 * setter stores the list it is given by reference.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

public class ResumoFiscalDTO implements Serializable {
    
    ResumoFiscalList resumoFiscalNota;
    ResumoFiscalList resumoFiscalCfop;
    ResumoFiscalList resumoFiscalEstado;

    public ResumoFiscalList getResumoFiscalNota() {
        return resumoFiscalNota;
    }

    public void setResumoFiscalNota(ResumoFiscalList resumoFiscalNota) {
        this.resumoFiscalNota = resumoFiscalNota;
    }

    public ResumoFiscalList getResumoFiscalCfop() {
        return resumoFiscalCfop;
    }

    public void setResumoFiscalCfop(ResumoFiscalList resumoFiscalCfop) {
        this.resumoFiscalCfop = resumoFiscalCfop;
    }

    public ResumoFiscalList getResumoFiscalEstado() {
        return resumoFiscalEstado;
    }

    public void setResumoFiscalEstado(ResumoFiscalList resumoFiscalEstado) {
        this.resumoFiscalEstado = resumoFiscalEstado;
    }

    
}
