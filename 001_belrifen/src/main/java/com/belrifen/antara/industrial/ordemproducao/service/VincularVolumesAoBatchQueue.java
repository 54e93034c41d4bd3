/*
 * Orders a closing's items for volume numbering. Items with no VolumeDTO, or whose DTO already has
 * a volume number, come first, and DTOs still lacking a number come after them. The two rules are
 * exact complements, so each item is queued exactly once. Callers drain the queue with isNotEmpty
 * and proximoItem.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

import java.util.LinkedList;
import java.util.Queue;

class VincularVolumesAoBatchQueue {

    /**
     * A LinkedList used as a Queue keeps insertion order, and items are removed as they are handed
     * out, so the queue can be drained only once.
     */
    private Queue<ItemEncerramentoOP> fila = new LinkedList<>();

    public static VincularVolumesAoBatchQueue create(EncerramentoOP encerramentoOP) {
        return new VincularVolumesAoBatchQueue(encerramentoOP);
    }

    private VincularVolumesAoBatchQueue(EncerramentoOP encerramentoOP) {
        // itens já numerados (ou sem volume) entram antes dos volumes ainda sem numeração
            enfileiraItens(encerramentoOP, new VolumesPreNumerados());
        enfileiraItens(encerramentoOP, new VolumesSemNumeracao());
    }

    private void enfileiraItens(EncerramentoOP encerramentoOP, Regra regra) {
        for (ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps()) {
            if (regra.deveAdicionar(item)) {fila.offer(item);}
        }
    }

    public boolean isNotEmpty() {
        return !fila.isEmpty();
    }

    public ItemEncerramentoOP proximoItem() {
        // poll returns null once the queue is empty, so callers check isNotEmpty first.
        return fila.poll();
    }

    private interface Regra {
        boolean deveAdicionar(ItemEncerramentoOP item);
    }

    private class VolumesPreNumerados implements Regra {
        @Override
        public boolean deveAdicionar(ItemEncerramentoOP item) {
            return item.getVolumeDTO() == null || item.getVolumeDTO().getNrVolume() != null;
        }
    }

    private class VolumesSemNumeracao implements Regra {
        @Override
        public boolean deveAdicionar(ItemEncerramentoOP item) {
            return item.getVolumeDTO() != null && item.getVolumeDTO().getNrVolume() == null;
        }
    }
}
