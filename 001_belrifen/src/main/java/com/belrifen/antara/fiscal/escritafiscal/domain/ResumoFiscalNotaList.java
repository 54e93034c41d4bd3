/*
 * Groups fiscal items into one summary per supplier note number, series, CFOP code and person
 * code. addAllItensEscritasFiscais creates a summary the first time a key appears, choosing the
 * entry or exit class by EntradaSaida, and feeds each item to it. The list methods work on a
 * snapshot of the map values that is built lazily and dropped for every item added.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumoFiscalNotaList extends ResumoFiscalList {
    private Map<String, ResumoFiscal> resumos = new HashMap<>();

    private List<ResumoFiscal> resumosTemporarios;

    @Override
    public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens){
        for(ItemEscritaFiscal itemEscritaFiscal : itens){
            // Dropping the snapshot makes the next list call rebuild it from the map; anything
            // placed through add or set is lost at that point.
            resumosTemporarios = null;
            ResumoFiscal resumo = resumos.get(buildKey(itemEscritaFiscal));
            if(resumo == null){
                resumo = create(itemEscritaFiscal);
                resumos.put(buildKey(itemEscritaFiscal),resumo);
            }
            resumo.addItemEscrita(itemEscritaFiscal);
        }
    }

    private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
        // Any other value, null included, gets the exit class.
        if(EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) {
            return new ResumoFiscalNotaEntradaRegistro();
        } else {
            return new ResumoFiscalNotaSaidaRegistro();
        }
    }

    /**
     * Note 123, series 1, CFOP 5102 and person 77 give "123|1|5102|77"; a null CFOP or person code
     * is written as the text null.
     */
    private String buildKey(ItemEscritaFiscal itemEscritaFiscal){
        // Fields are joined with a separator so each combination gives its own key; null number or
        // series throws.
        return itemEscritaFiscal.getNrNotaFiscalFornecedor().toString() + "|" + itemEscritaFiscal.getNrSerieFornecedor().toString() + "|" + itemEscritaFiscal.getCdNaturezaOperacao() + "|" + itemEscritaFiscal.getCdPessoa();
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
        return resumosTemporarios.set(index,element);
    }

    /**
     * The snapshot follows HashMap iteration order, not the order in which items arrived.
     */
    private void inicializaResumosTemporarios() {
        if(resumosTemporarios == null){
            resumosTemporarios = new ArrayList<>(resumos.values());
        }
    }

    @Override
    public boolean add(ResumoFiscal e) {
        inicializaResumosTemporarios();
        return resumosTemporarios.add(e);
    }


}
