/*
 * Groups fiscal book items into one summary per pair of federative unit and operation code, and
 * exposes those summaries as a List. Items go into a map through addAllItensEscritasFiscais, which
 * drops the cached list. size, get, set, add and addAll rebuild that list from the map's values on
 * demand, in HashMap's unspecified order.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ResumoFiscalEstadoCfopList extends ResumoFiscalList {
    
    /**
     * Maps the key from buildKey to its summary; items that repeat a key keep accumulating into
     * the same summary object.
     */
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    private List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itensEscritaFiscal) {
        for (ItemEscritaFiscal itemEscritaFiscal : itensEscritaFiscal) {
            // Clearing the snapshot per item makes the next read include new summaries; an empty
            // input leaves it as it was.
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
     * Uses the same ICMS-per-CFOP summary types as the CFOP-only list: ENTRADA picks the inbound
     * one, any other value the outbound one.
     */
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoIcmsPorCfopEntrada();
        return new ResumoIcmsPorCfopSaida();
    }
    
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        // Plain concatenation with no separator between unit and operation code; a null unit with
        // operation 5102 gives "null5102" through Java string conversion.
        return itemEscritaFiscal.getCdUnidadeFederativa() + itemEscritaFiscal.getCdNaturezaOperacao().toString();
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
     * Copies the map values only when the snapshot is null, so repeated reads reuse one list until
     * new items arrive.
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

    @Override
    public boolean addAll(Collection<? extends ResumoFiscal> c) {
        inicializaResumosTemporarios();
        return resumosTemporarios.addAll(c);
    }
    
    
}
