/*
 * Builds traceability for material taken from a production-order batch. Each of the origin's
 * traceability entries is copied, and its lote quantity is set to the quantity taken times that
 * entry's percentage. Copies whose quantity comes out as zero are removed before the list is
 * returned.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class RastreabilidadeFactoryFromOP implements RastreabilidadeFactory<OrdemProducaoBatch> {

    @Override
    public List<BatchRastreabilidade> createRastreabilidade(Double qtMateriaPrimaOrigem,
            OrdemProducaoBatch batchOrigem) {

        List<BatchRastreabilidade> rastreabilidade = new ArrayList<BatchRastreabilidade>();

        for (BatchRastreabilidade rastreabilidadeOrigem : batchOrigem.getRastreabilidade()) {

            BatchRastreabilidade rastreabilidadeDestino = copyRastreabilidadeOP(rastreabilidadeOrigem);
            // Clears the identifier and data stamp so each copy does not keep the identity of the
            // origin's entry.
            rastreabilidadeDestino.setIdBatchRastreabilidade(null);
            rastreabilidadeDestino.setDataStamp(null);

            // Example: taking 200 from an origin with an entry at 25 percent gives 0.25 × 200 =
            // 50.000 for that lote.
            Double qtLoteExpediente = calcularQuantidadeDaRastreabilidade(qtMateriaPrimaOrigem, rastreabilidadeOrigem);
            rastreabilidadeDestino.setQtLoteExpediente(qtLoteExpediente);

            rastreabilidade.add(rastreabilidadeDestino);
        }
        
        // Entries with a 0 percentage, or a rateio that rounds to zero at scale 3, leave no entry.
        new QtZeradaBatchRastreabilidadeRemover().remove(rastreabilidade);

        return rastreabilidade;
    }

    private BatchRastreabilidade copyRastreabilidadeOP(BatchRastreabilidade rastreabilidadeToCopy) {
        BatchRastreabilidade newRastreabilidade = new BatchRastreabilidade();
        BeanUtils.copy(rastreabilidadeToCopy, newRastreabilidade);
        
        return newRastreabilidade;
    }

    private double calcularQuantidadeDaRastreabilidade(Double qtMateriaPrima,
            BatchRastreabilidade rastreabilidadeOrigem) {

        // Dividing at scale 100 keeps precision; the only rounding is the multiplication to scale
        // 3.
        Number peLote = DecimalUtil.dividir(rastreabilidadeOrigem.getPeLoteExpediente(), 100.0, 100);
        double rateioRastreabilidade = DecimalUtil.multiplicar(qtMateriaPrima, peLote, 3);

        return rateioRastreabilidade;
    }
}
