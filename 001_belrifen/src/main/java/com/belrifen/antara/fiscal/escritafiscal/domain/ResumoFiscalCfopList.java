/*
 * Groups fiscal book items into one summary per operation code (CdNaturezaOperacao) and exposes
 * the summaries as a List. addAllItensEscritasFiscais fills the map and drops the cached list.
 * size, get, set and add rebuild that list lazily from the map's values, in the order HashMap
 * leaves unspecified.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.List;
import java.util.Map;

public class ResumoFiscalCfopList extends ResumoFiscalList {
    
    /**
     * Map from the operation code string to its accumulated summary, and the source the cached
     * list is copied from.
     */
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    /**
     * Transient, so serialization skips it; after deserialization it starts null and is rebuilt
     * from the map on first access.
     */
    private transient List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
        for (ItemEscritaFiscal itemEscritaFiscal : itens) {
            // Dropping the cache makes the next size or get include summaries created in this
            // call; with an empty input list the old cache is kept.
            resumosTemporarios = null;
            ResumoFiscal resumo = resumos.get(  buildKey(itemEscritaFiscal) );
            if (resumo == null) {
                // The first item seen for a code decides the summary type: ENTRADA gives an
                // inbound summary, any other value, null included, an outbound one.
                resumo = create(itemEscritaFiscal);
                resumos.put( buildKey(itemEscritaFiscal), resumo);
            }
            resumo.addItemEscrita(itemEscritaFiscal);
        }
    }
    
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoIcmsPorCfopEntrada();
        return new ResumoIcmsPorCfopSaida();
    }
    
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        return  itemEscritaFiscal.getCdNaturezaOperacao().toString();
    }
    
    private void inicializaResumosTemporarios() {
        if (resumosTemporarios == null) {
            resumosTemporarios = new java.util.ArrayList<ResumoFiscal>(resumos.values());
        }
    }

    @Override
    public int size() {
        inicializaResumosTemporarios();
        return resumosTemporarios.size();
    }

    @Override
    public ResumoFiscal get(int index) {
        inicializaResumosTemporarios();
        return resumosTemporarios.get(index);
    }
    
    

    @Override
    public ResumoFiscal set(int index, ResumoFiscal element) {
        inicializaResumosTemporarios();
        return resumosTemporarios.set(index, element);
    }

    @Override
    public boolean add(ResumoFiscal e) {
        inicializaResumosTemporarios();
        return resumosTemporarios.add(e);
    }
    
}
