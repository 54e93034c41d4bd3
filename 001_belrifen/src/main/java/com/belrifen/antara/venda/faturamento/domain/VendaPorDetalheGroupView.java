/*
 * Collects detail views that share one group key and indexes them by each view's detail code, so a
 * group can be searched per detail. A group starts either from a first view, whose buildGroupKey
 * becomes the key, or from a bare key, and later views join through addToGroup.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;
import java.util.HashMap;

public class VendaPorDetalheGroupView implements Serializable {

    private String groupKey;
    /**
     * Keyed by getCdDetalhe, so a second view with the same code replaces the first. addToGroup
     * does not compare the view's own group key with groupKey.
     */
    private HashMap<String, VendaPorDetalheView> vendasPorDetalhe = new HashMap<String, VendaPorDetalheView>();

    public VendaPorDetalheGroupView(VendaPorDetalheView vendaPorDetalheView) {
        setGroupKey(vendaPorDetalheView.buildGroupKey());
        vendasPorDetalhe.put(vendaPorDetalheView.getCdDetalhe(), vendaPorDetalheView);
    }

    public VendaPorDetalheGroupView(String groupKey) {
        setGroupKey(groupKey);
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public HashMap<String, VendaPorDetalheView> getVendasPorDetalhe() {
        return vendasPorDetalhe;
    }

    public void setVendasPorDetalhe(HashMap<String, VendaPorDetalheView> vendasPorDetalhe) {
        this.vendasPorDetalhe = vendasPorDetalhe;
    }

    public VendaPorDetalheView getVendaPorDetalhe(String key) {
        return vendasPorDetalhe.get(key);
    }

    public void addToGroup(VendaPorDetalheView vendaPorDetalhe) {
        vendasPorDetalhe.put(vendaPorDetalhe.getCdDetalhe(), vendaPorDetalhe);
    }
}
