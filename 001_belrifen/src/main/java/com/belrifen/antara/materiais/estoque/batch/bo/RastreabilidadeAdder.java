/*
 * Merges a batch's raw traceability entries so there is one entry per LoteExpediente, then
 * attaches them to a Batch and sets each entry's share of the total as a percentage. The
 * constructor does the grouping at once, keeping a HashMap from lote to the first entry seen for
 * it, and adds later quantities for that lote to that entry. addRastreabilidadeToBatch must come
 * after construction: it drops zero-quantity entries, hands the list to the batch and recomputes
 * percentages over the batch's whole traceability list.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RastreabilidadeAdder {

    /**
     * Holds one entry per lote in first-seen order; it is the list returned by
     * addRastreabilidadeToBatch.
     */
    private final List<BatchRastreabilidade> rastreabilidadeAgrupada;

    /**
     * Maps each lote to its representative entry in the grouped list. Grouping follows
     * LoteExpediente's equals and hashCode.
     */
    private final HashMap<LoteExpediente, BatchRastreabilidade> hashLoteRastreabilidade = new HashMap<LoteExpediente, BatchRastreabilidade>();
    
    public RastreabilidadeAdder(List<BatchRastreabilidade> preRastreabilidade) {
        rastreabilidadeAgrupada = new ArrayList<BatchRastreabilidade>();
        agruparRastreabilidadesComMesmoLote(preRastreabilidade);
    }

    public List<BatchRastreabilidade> addRastreabilidadeToBatch(Batch batch) {
        // Zero-quantity entries are removed before attaching, so they never get a percentage.
        // Merged sums that total zero are removed here too.
        new QtZeradaBatchRastreabilidadeRemover().remove(rastreabilidadeAgrupada);
        batch.addRastreabilidade(rastreabilidadeAgrupada);
        calcularPercentuaisRastreabilidade(batch);
        return rastreabilidadeAgrupada;
    }

    /**
     * Example: entries (A, 2.5), (B, 1), (A, 0.5) become (A, 3.0) and (B, 1). The first A object
     * from the input is the one kept and changed.
     */
    private void agruparRastreabilidadesComMesmoLote(List<BatchRastreabilidade> preRastreabilidade) {
        for (BatchRastreabilidade batchRastreabilidadeAdicionar : preRastreabilidade) {
            LoteExpediente lote = batchRastreabilidadeAdicionar.getLoteExpediente();

            if (loteJaFoiAdicionadoNaRastreabilidadeAgrupada(lote)) {
                agrupaNaRastreabilidadeDeMesmoLote(batchRastreabilidadeAdicionar);
            } else {
                addNaRastreabilidadeAgrupada(batchRastreabilidadeAdicionar);
            }
        }
    }

    private void addNaRastreabilidadeAgrupada(BatchRastreabilidade batchRastreabilidadeAdicionar) {
        rastreabilidadeAgrupada.add(batchRastreabilidadeAdicionar);
        hashLoteRastreabilidade.put(batchRastreabilidadeAdicionar.getLoteExpediente(), batchRastreabilidadeAdicionar);
    }

    private void agrupaNaRastreabilidadeDeMesmoLote(BatchRastreabilidade batchRastAgrupar) {
        BatchRastreabilidade batchRastAgrupada = hashLoteRastreabilidade.get(batchRastAgrupar.getLoteExpediente());
        
        // Changes the quantity on an object taken from the caller's list, summed at scale 3.
        batchRastAgrupada.setQtLoteExpediente(
                DecimalUtil.somar(batchRastAgrupada.getQtLoteExpediente(), batchRastAgrupar.getQtLoteExpediente(), 3));

    }

    private boolean loteJaFoiAdicionadoNaRastreabilidadeAgrupada(LoteExpediente keyLote) {
        return hashLoteRastreabilidade.containsKey(keyLote);
    }

    /**
     * Método que percorre todas as rastreabilidades de um Batch e calcula o percentual de cada uma sobre o
     * total
     * 
     * @param batch
     */
    private void calcularPercentuaisRastreabilidade(Batch batch) {

        // Acumulador para testar se o somatorio das porcentagens eh 100.
        Double peTotal = 0.0;

        // Soma a quantidade das rastreabilidades do Batch.
        double somaQtRastreabilidades = batch.calcularSomaQtRastreabilidades();

        // Each share is quantity divided by the sum at scale 10, times 100 at scale 2. If the sum
        // is zero, every entry gets 0.
        for (BatchRastreabilidade batchRastreabilidade : batch.getRastreabilidade()) {

            // Se existir quantidade.
            Double peLoteExpediente = (somaQtRastreabilidades != 0) ? DecimalUtil.multiplicar(
                    DecimalUtil.dividir(batchRastreabilidade.getQtLoteExpediente(), somaQtRastreabilidades, 10), 100, 2)
                    : new Double(0);

            // a = a + b, entao peTotal eh a + percentualItem.
            peTotal = DecimalUtil.somar(peTotal, peLoteExpediente);

            // Seta o percentual da quantidade no Lote.
            batchRastreabilidade.setPeLoteExpediente(peLoteExpediente);
        }

        // Se o pe Total do batch nao somar 100.
        if (peTotal != 100) {

            // Neste caso, o total ficou bem proximo, mas nao eh 100.

            // Ordena a lista por pe.
            Collections.sort(batch.getRastreabilidade(), new Comparator<BatchRastreabilidade>() {
                @Override
                public int compare(BatchRastreabilidade detalhe1, BatchRastreabilidade detalhe2) {
                    return detalhe1.getPeLoteExpediente().compareTo(detalhe2.getPeLoteExpediente());
                }
            });

            // Calcula a diferenca para 100.
            Double diferenca = DecimalUtil.subtrair(100.0, peTotal, 3);
            
            // In the example, the gap of 0.01 is added to the smallest entry, giving 33.34 and a
            // total of 100.
            if (diferenca != 0) {
                
                // Soma a diferença ao primeiro item da lista ordenada.
                Iterator iterator = batch.getRastreabilidade().iterator();
                if (iterator.hasNext()) {
                    BatchRastreabilidade batchRastreabilidade = (BatchRastreabilidade) iterator.next();    
                    batchRastreabilidade.setPeLoteExpediente(
                            DecimalUtil.somar(batchRastreabilidade.getPeLoteExpediente(), diferenca, 2));
                }
            }
        }
    }
}
