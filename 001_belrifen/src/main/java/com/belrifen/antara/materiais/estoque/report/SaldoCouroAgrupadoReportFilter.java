package com.belrifen.antara.materiais.estoque.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * This class is used to communicate parameters from a client side to the report generation.
 *
 *
 */
@SuppressWarnings("serial")
public class SaldoCouroAgrupadoReportFilter extends CouroAgrupadoReportFilter implements Serializable {

    private LocalDate dtSaldo;

    public LocalDate getDtSaldo() {
        return this.dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        // The arguments are evaluated left to right, so the old date is read before the
        // assignment, and the new date is both stored and passed as the new value.
        this.changeSupport.firePropertyChange("dtSaldo", this.dtSaldo, this.dtSaldo = dtSaldo);
    }
}
