/*
 * Groups fiscal book items into one summary per value of getNrNcm and serves the summaries as a
 * List. addAllItensEscritasFiscais accumulates into the map and drops the cached list. size, get,
 * set and add rebuild that list lazily from the map's values, in HashMap's unspecified order.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.List;
import java.util.Map;

public class ResumoFiscalNcmList extends ResumoFiscalList {
    
    /**
     * HashMap accepts a null key, so all items without an NCM value collect under one summary.
     */
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    private List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
        for (ItemEscritaFiscal itemEscritaFiscal : itens) {
            // Invalidates per item, so the next read includes summaries created here; an empty
            // input keeps the snapshot.
            resumosTemporarios = null;
            ResumoFiscal resumo = resumos.get(  buildKey(itemEscritaFiscal) );
            if (resumo == null) {
                resumo = create(itemEscritaFiscal);
                resumos.put( buildKey(itemEscritaFiscal), resumo);
            }
            resumo.addItemEscrita(itemEscritaFiscal);
        }
    }
    
    /**
     * ENTRADA starts an inbound invoice summary and any other value an outbound one; the first
     * item for an NCM value decides.
     */
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoFiscalNotaEntrada();
        return new ResumoFiscalNotaSaida();
    }
    
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        return itemEscritaFiscal.getNrNcm();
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
    
    /**
     * Copies only when null, so set and add edit the same snapshot until the next
     * addAllItensEscritasFiscais clears it.
     */
    private void inicializaResumosTemporarios() {
        if (resumosTemporarios == null) {
           resumosTemporarios = new java.util.ArrayList<ResumoFiscal>(resumos.values());
        }
    }

    @Override
    public boolean add(ResumoFiscal e) {
        inicializaResumosTemporarios();
        return resumosTemporarios.add(e);
    }
    
}
