/*
 * Accumulates quantities per component item id across repeated add calls, alongside one unit of
 * measure for the whole result.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe de retorno da necessidade de multiplas OPs
 *
 */
public class NecessidadeMultiplasOPsResult implements Serializable {

    private UnidadeMedida unidadeMedida;

    /**
     * Keyed by the item's id, not the item itself, so two ComponenteItem objects with the same id
     * share one running total.
     */
    private Map<Integer, Double> quantidadePorIdComponenteItem = new HashMap<Integer, Double>();

    public void add(ComponenteItem componenteItem, Double quantidadeAdd) {
        // Null on the first add for an id; getQuantidade likewise returns null for an id that was
        // never added.
        Double total = quantidadePorIdComponenteItem.get(componenteItem.getId());
        total = DecimalUtil.somar(3, total, quantidadeAdd);
        quantidadePorIdComponenteItem.put(componenteItem.getId(), total);
    }

    public Double getQuantidade(ComponenteItem componenteItem) {
        return quantidadePorIdComponenteItem.get(componenteItem.getId());
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
}
