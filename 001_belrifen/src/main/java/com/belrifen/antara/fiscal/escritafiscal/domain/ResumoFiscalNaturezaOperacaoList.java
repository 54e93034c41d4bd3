/*
 * Groups fiscal book items into one summary per supplier invoice number, operation code and item
 * sequence within that code, and exposes them as a List sorted by operation code.
 * addAllItensEscritasFiscais fills the map and drops the cached list. Every size, get, set or add
 * call rebuilds the list when needed and then sorts it.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ResumoFiscalNaturezaOperacaoList extends ResumoFiscalList {
    
    private Map<String, ResumoFiscal> resumos = new java.util.HashMap<String, ResumoFiscal>();
    
    /**
     * Transient, so serialization skips it; after deserialization it starts null and is rebuilt
     * from the map.
     */
    private transient List<ResumoFiscal> resumosTemporarios;
    
    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
        for (ItemEscritaFiscal itemEscritaFiscal : itens) {
            // Invalidates the snapshot so new summaries are copied in on the next read.
            resumosTemporarios = null;
            ResumoFiscal resumo = resumos.get(  buildKey(itemEscritaFiscal) );
            if (resumo == null) {
                resumo = create(itemEscritaFiscal);
                resumos.put( buildKey(itemEscritaFiscal), resumo);
            }
            resumo.addItemEscrita(itemEscritaFiscal);
        }
    }
    
    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) 
            return new ResumoFiscalNotaEntrada();
        return new ResumoFiscalNotaSaida();
    }
    
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
        // Concatenates the invoice number, operation code and item sequence with no separators. A
        // null operation code or sequence throws NullPointerException from toString.
        return  itemEscritaFiscal.getNrNotaFiscalFornecedor()
                + itemEscritaFiscal.getCdNaturezaOperacao().toString()
                + itemEscritaFiscal.getSqItemNatureza().toString()
                + "";
    }
    
    private void inicializaResumosTemporarios() {
        if (resumosTemporarios == null) {
            resumosTemporarios = new java.util.ArrayList<ResumoFiscal>(resumos.values());
        }
        
        // Runs on every call, so size also sorts, and elements placed through add or set take
        // their sorted place at the next access.
        java.util.Collections.sort(resumosTemporarios, new Comparator<ResumoFiscal>() {
            @Override
            public int compare(ResumoFiscal o1, ResumoFiscal o2) {
              // Compares only the operation code, right-padded to 10 with "0" via StrUtil.rpad, as
              // strings. Summaries sharing a code keep their relative order because
              // Collections.sort is stable.
              String regi1 = StrUtil.rpad(o1.getDadosGerais().getCdNaturezaOperacao().toString(), 10, "0");
              String regi2 = StrUtil.rpad(o2.getDadosGerais().getCdNaturezaOperacao().toString(), 10, "0");
              return regi1.compareTo(regi2);
            }
        });
        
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
