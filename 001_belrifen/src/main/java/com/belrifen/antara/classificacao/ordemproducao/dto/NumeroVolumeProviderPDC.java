/*
 * Resolves a pre-volume classification to a volume number by taking the product classification
 * model id of its first table/model entry and looking it up in the map given at construction. The
 * map is stored as passed, so entries the caller adds later are seen.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NumeroVolumeProviderPDC implements NumeroVolumeProvider, Serializable {

    /**
     * Keys are model ids as int, and values are the volume numbers returned.
     */
    private HashMap<Integer, Long> idModeloProdutoPorNumeroVolume;

    public NumeroVolumeProviderPDC(HashMap<Integer, Long> numeracaoVolume){
        this.idModeloProdutoPorNumeroVolume = numeracaoVolume;
    }

    @Override
    public Long getNrVolume(ClassificacaoOPPreVolume classificacaoOPPreVolume) {
        List<ClassificacaoOPMesaModeloPreVolume> mesasModelosClassificacoes
                = classificacaoOPPreVolume.getMesasModelosClassificacoes();

        // Only the first table/model entry determines the volume number
        for (ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume : mesasModelosClassificacoes) {
            Long idModeloProdutoComparado = classificacaoOPMesaModeloPreVolume
                    .getModeloClassificacaoProduto().getIdModeloClassificacaoProduto();

            // The Long id is narrowed with intValue because the map keys are Integer, and a Long
            // argument never equals an Integer key. An empty list or an id with no entry yields
            // null.
            return idModeloProdutoPorNumeroVolume.get(idModeloProdutoComparado.intValue());
        }

        return null;
    }

}
