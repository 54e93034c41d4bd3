/*
 * Loads a formula's owning company, its company-link and version collections, and the company of
 * each link, so a caller can read them without further lazy loading. The loop is skipped when the
 * link collection is null.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaEmpresa;
import com.belrifen.lookup.LookupInitializer;

import org.hibernate.Hibernate;

public class FormulaLiberacaoInitializer implements LookupInitializer<Formula>{

    @Override
    public Formula initialize(Formula formula) {
        Hibernate.initialize(formula.getEmpresa());
        Hibernate.initialize(formula.getFormulasEmpresas());
        Hibernate.initialize(formula.getFormulasVersoes());
        if (formula.getFormulasEmpresas()!=null) {
            for (FormulaEmpresa formulaEmpresa: formula.getFormulasEmpresas()) {
                Hibernate.initialize(formulaEmpresa.getEmpresa());
            }
        }
        return formula;
    }

    
}
