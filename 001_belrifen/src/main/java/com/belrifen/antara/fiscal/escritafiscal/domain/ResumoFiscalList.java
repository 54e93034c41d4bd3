/*
 * Abstract base for the summary lists: an AbstractList of summaries that subclasses fill from
 * fiscal book items through addAllItensEscritasFiscais.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.util.AbstractList;
import java.util.List;

public abstract class ResumoFiscalList extends AbstractList<ResumoFiscal> implements java.io.Serializable {

    protected List<ResumoFiscal> resumosFiscais;
    
    public abstract void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itensEscritaFiscal);
}
