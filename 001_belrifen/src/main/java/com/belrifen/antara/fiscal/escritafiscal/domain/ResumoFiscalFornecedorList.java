/*
 * Groups fiscal book items into one summary per person code and serves the summaries as a List.
 * addAllItensEscritasFiscais accumulates into the map and drops the cached list. size, get, set
 * and add rebuild that list lazily from the map's values, in HashMap's unspecified order.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.List;
import java.util.Map;

public class ResumoFiscalFornecedorList extends ResumoFiscalList {
    
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    /**
     * Not transient, unlike in the CFOP list, so a serialized instance carries this snapshot as
     * well as the map.
     */
    private List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
        for (ItemEscritaFiscal itemEscritaFiscal : itens) {
            // Invalidates the snapshot for each item; with an empty input the old snapshot stays.
            resumosTemporarios = null;
            ResumoFiscal resumoFiscal = resumos.get(  buildKey(itemEscritaFiscal) );
            if(resumoFiscal == null) {
                resumoFiscal = create(itemEscritaFiscal);
                resumos.put( buildKey(itemEscritaFiscal), resumoFiscal); 
            }
            resumoFiscal.addItemEscrita(itemEscritaFiscal);
        }
    }
    
    /**
     * Gives an inbound invoice summary for ENTRADA and an outbound one for any other value, null
     * included.
     */
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoFiscalNotaEntrada();
        return new ResumoFiscalNotaSaida();
    }
    
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        // Because toString is called on it, an item without a person code throws
        // NullPointerException.
        return itemEscritaFiscal.getCdPessoa().toString();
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
