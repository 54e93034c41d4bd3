/*
 * Walks a string in five two-character slots, passing each non-blank slot to the subclass's
 * getValue and yielding null for blank ones; it is its own Iterable, so a for-each loop consumes
 * it once.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public abstract class OcorrenciaIterator<T> implements Iterable<T>, Iterator<T> {
    private final String ocorrencias;
    private int ocorrenciaCorrente = -1;

    public OcorrenciaIterator(String ocorrencias) {
        this.ocorrencias = ocorrencias;

    }

    @Override
    public boolean hasNext() {
        // Counter starts at -1, so next runs for slots 0 to 4; slot 4 reads characters 8-9, which
        // needs a 10-character string.
        return ocorrenciaCorrente < 4;
    }

    @Override
    public T next() {
        ocorrenciaCorrente++;
        int startIndex = (ocorrenciaCorrente * 2);
        int endIndex = startIndex + 2;
        String ocorrencia = ocorrencias.substring(startIndex, endIndex);

        if(StringUtils.isEmpty(ocorrencia.trim())){
            return null;
        }

        return getValue(ocorrencia);
    }

    abstract T getValue(String ocorrencia);


    @Override
    public Iterator<T> iterator() {
        return this;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
