/*
 * Holds one AberturaOP, set only by the constructor, together with the EncerramentoOP records
 * appended to it through addEncerramentoOP.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

import java.io.Serializable;
import java.util.List;

public class AberturaEncerramentosOP implements Serializable {

    private AberturaOP           aberturaOP;
    private List<EncerramentoOP> encerramentosOPs;

    public AberturaEncerramentosOP(AberturaOP aberturaOP) {
        this.aberturaOP = aberturaOP;
    }

    public void addEncerramentoOP(EncerramentoOP encerramentoOP) {
        // The list is created on the first add, so getEncerramentosOPs returns null until at least
        // one record has been added.
        if (this.encerramentosOPs == null) {
            this.encerramentosOPs = new java.util.ArrayList<>();
        }
        this.encerramentosOPs.add(encerramentoOP);
    }

    public AberturaOP getAberturaOP() {
        return aberturaOP;
    }

    public List<EncerramentoOP> getEncerramentosOPs() {
        return encerramentosOPs;
    }

}
