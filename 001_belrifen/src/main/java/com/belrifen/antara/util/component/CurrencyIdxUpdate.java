/*
 * Applies one rate change to a list of indexers and reprices a single named Double property across
 * them through MoedaManager. It first stores the new rate on the indexers of the changed index. If
 * the event names a distinct reference index, it derives the changed indexer's property from the
 * reference indexer. Otherwise it converts the changed value into the indexer of
 * event.getIndiceEmpresa() and reprices every other indexer from that one. Reflection failures
 * inside the try are printed, not thrown.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.List;

public class CurrencyIdxUpdate {

    private MoedaManager moedaManager = new MoedaManager();

    public void update(CurrencyTaxEvent event, List<? extends CurrencyIdx> indexadores, String propertyName) {
        IndiceEconomico indiceAlterado = event.getIndiceAlterado();
        Double vlTaxa = event.getVlIndiceAlterado();

        // This must run first, because aplicaTaxa later divides by the changed indexer's rate and
        // needs the new value there.
        indexadores.stream()
                .filter(idx -> idx.getIndice().equals(indiceAlterado))
                .forEach(idx -> idx.setVlIndice(vlTaxa));

        // Both lookups sit outside the try. If the list has no indexer for the base index or the
        // changed index, get() throws NoSuchElementException to the caller.
        CurrencyIdx idxEmpresa = indexadores.stream()
                .filter(idx -> idx.getIndice().equals(event.getIndiceEmpresa()))
                .findAny()
                .get();

        CurrencyIdx idxAlterado = indexadores.stream()
                .filter(idx -> idx.getIndice().equals(indiceAlterado))
                .findAny()
                .get();

        try {
            // Example: the reference holds 500 at rate 1 and the new rate is 5, so the changed
            // indexer's property becomes 500 × 1 ÷ 5 = 100.
            if ((event.getIndiceReferencia() != null) && !event.getIndiceReferencia().equals(indiceAlterado)) {
                CurrencyIdx idxReferencia = indexadores.stream()
                        .filter(idx -> idx.getIndice().equals(event.getIndiceReferencia()))
                        .findAny()
                        .get();
                moedaManager.aplicaTaxa(idxAlterado, idxReferencia, propertyName);
            } else {
                // Example: the changed indexer holds 100 and the new rate is 5, so the base
                // indexer gets 500. An indexer at rate 2.5 then gets 500 × base rate ÷ 2.5, which
                // is 200 when the base rate is 1.
                moedaManager.converteValorBase(idxEmpresa, vlTaxa, idxAlterado, propertyName);
                indexadores.stream()
                        .filter(idx -> !idx.getIndice().equals(indiceAlterado))
                        .forEach(idx -> {
                            try {
                                // A failure on one indexer is printed, and the loop continues with
                                // the rest.
                                moedaManager.aplicaTaxa(idx, idxEmpresa, propertyName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
