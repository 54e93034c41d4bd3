/*
 * Groups fiscal book items into one summary per person and supplier invoice number, then serves
 * them as a List sorted by person code and operation code. Items flow through
 * addAllItensEscritasFiscais into the map. The first read after that copies the map's values into
 * a list and sorts it. get sorts again on each call, so changes made through set or add are
 * reordered by the next get.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ResumoFiscalClienteList extends ResumoFiscalList {
    
    /**
     * Maps the key from buildKey to the summary that accumulates that person's items for one
     * invoice.
     */
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    /**
     * Sorted snapshot of the map's values; null means it must be rebuilt. It is not transient, so
     * it is serialized along with the map.
     */
    private List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itensEscritaFiscal) {
        for (ItemEscritaFiscal itemEscritaFiscal : itensEscritaFiscal) {
            // Invalidates the snapshot so the next read includes summaries created or updated
            // here.
            resumosTemporarios = null;
            ResumoFiscal resumoFiscal = resumos.get(  buildKey(itemEscritaFiscal) );
            
            if (resumoFiscal == null) {
                resumoFiscal = create(itemEscritaFiscal);
                resumos.put( buildKey(itemEscritaFiscal), resumoFiscal);
            }
            
            resumoFiscal.addItemEscrita(itemEscritaFiscal);
        }
    }
    
    /**
     * ENTRADA items start an inbound invoice summary, and any other value, null included, starts
     * an outbound one. Only the first item for a key decides.
     */
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoFiscalNotaEntrada();
        return new ResumoFiscalNotaSaida();
    }
    
    /**
     * String concatenation with a separator, so person 12 with invoice 34 and person 123 with
     * invoice 4 give distinct keys.
     */
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        return ( String.valueOf(itemEscritaFiscal.getCdPessoa()) + "|" + itemEscritaFiscal.getNrNotaFiscalFornecedor());
    }

    @Override
    public int size() {
        inicializaResumosTemporarios();
        return resumosTemporarios.size();
    }
    
    @Override
    public ResumoFiscal get(int index) {
        inicializaResumosTemporarios();
        // Re-sorts on each access, so indexes follow the comparator even after set or add.
        // AbstractList's iterator calls get once per element, so iterating sorts once per element.
        ordenaList();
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
            // Sorts once right after copying, since HashMap values come in no defined order.
            ordenaList();
        }
    }
    
    private void ordenaList(){
        java.util.Collections.sort(resumosTemporarios, new Comparator<ResumoFiscal>() {
            @Override
            public int compare(ResumoFiscal o1, ResumoFiscal o2) {
              // Builds a string from the person code padded to 10 and the operation code padded to
              // 4 with "0" via StrUtil.lpad, so string comparison orders by person first, then by
              // operation code. A null DadosGerais or code throws NullPointerException here.
              String regi1 = StrUtil.lpad(o1.getDadosGerais().getCdPessoa().toString(), 10, "0");
              regi1 = regi1.concat(StrUtil.lpad(o1.getDadosGerais().getCdNaturezaOperacao().toString(), 4, "0"));
              
              String regi2 = StrUtil.lpad(o2.getDadosGerais().getCdPessoa().toString(), 10, "0");
              regi2 = regi2.concat(StrUtil.lpad(o2.getDadosGerais().getCdNaturezaOperacao().toString(), 4, "0"));

              
              return regi1.compareTo(regi2);
            }
        });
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
