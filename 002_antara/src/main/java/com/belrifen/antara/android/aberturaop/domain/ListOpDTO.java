/*
 * Wraps a list of PreOpView entries as a single response object. The list reference is stored as
 * given, so the caller and this object share it.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.util.List;

public class ListOpDTO {

    private List<PreOpView> ordensProducoes;

    public ListOpDTO(List<PreOpView> ordensProducoes) {
        this.ordensProducoes = ordensProducoes;
    }

    public List<PreOpView> getOrdensProducoes() {
        return ordensProducoes;
    }

    public void setOrdensProducoes(List<PreOpView> ordensProducoes) {
        this.ordensProducoes = ordensProducoes;
    }
}
