/*
 * Groups fiscal book items into one summary per federative unit and supplier invoice number, and
 * exposes them as a List sorted by unit and operation code. addAllItensEscritasFiscais accumulates
 * into the map and drops the cached list. Each size, get, set, add or addAll call rebuilds the
 * list if needed and then sorts it, so positions follow the comparator at the moment of the call.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ResumoFiscalEstadoList extends ResumoFiscalList {
    
    /**
     * Maps the key from buildKey to the summary that accumulates that invoice's items in that
     * unit.
     */
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    private List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itensEscritaFiscal) {
        for (ItemEscritaFiscal itemEscritaFiscal : itensEscritaFiscal) {
            // Forces the next read to copy the map again so new summaries appear.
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
     * Gives an inbound invoice summary for ENTRADA and an outbound one for any other value; only
     * the first item of a key decides.
     */
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoFiscalNotaEntrada();
        return new ResumoFiscalNotaSaida();
    }
    
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        // Concatenates the unit and the invoice number with no separator between them.
        return itemEscritaFiscal.getCdUnidadeFederativa() + itemEscritaFiscal.getNrNotaFiscalFornecedor();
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
        
        // Sorts on every call, not only after a rebuild. An element placed through add or set
        // moves into comparator order on the next access, and every size call pays for a full
        // sort.
        java.util.Collections.sort(resumosTemporarios, new Comparator<ResumoFiscal>() {
            @Override
            public int compare(ResumoFiscal o1, ResumoFiscal o2) {
              // Pads the unit to 10 and the operation code to 4 with "0" via StrUtil.lpad, then
              // compares as strings, unit first and operation code second. Summaries for different
              // invoices with the same unit and code compare equal and keep their relative order,
              // since Collections.sort is stable.
              String regi1 = StrUtil.lpad(o1.getDadosGerais().getCdUnidadeFederativa(), 10, "0");
              regi1 = regi1.concat(StrUtil.lpad(o1.getDadosGerais().getCdNaturezaOperacao().toString(), 4, "0"));
              
              String regi2 = StrUtil.lpad(o2.getDadosGerais().getCdUnidadeFederativa(), 10, "0");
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
