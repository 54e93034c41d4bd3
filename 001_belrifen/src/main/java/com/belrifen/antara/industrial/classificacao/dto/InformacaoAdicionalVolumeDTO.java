/*
 * Wraps one VolumeBatchData as a read-only table row. Four annotated methods map to columns 0 to 3
 * under the name keys BATCH, CLASSE, QTDE and QTDE_GER, and each reads through the wrapped data on
 * every call instead of caching it.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

/**
 * Critalizar alguns calculos ou informap√ßoes associadas ao volume que sejam importantes na montagem
 */
public class InformacaoAdicionalVolumeDTO implements Serializable {


    /**
     * The field is final and is set only by the constructor. If it is null, every column method
     * throws NullPointerException.
     */
    final private VolumeBatchData volumeBatchData;



    public InformacaoAdicionalVolumeDTO(VolumeBatchData volumeBatchData) {
        this.volumeBatchData = volumeBatchData;
    }


    @AnnotatedTableColumn(column = 0, columnNameKey = "BATCH")
    public String formattedBatch(){
        return volumeBatchData.getBatch().toFormattedString();
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "CLASSE")
    public String classe(){
        // Returns an empty string when the product has no class, so this cell is never null. The
        // batch and the product themselves must be present.
        return volumeBatchData.getBatch().getProduto().getClasse()!=null?volumeBatchData.getBatch().getProduto().getClasse().getNmDetalheCaracteristica():"";
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "QTDE")
    public Double quantidadePrincipal(){
        return volumeBatchData.getQuantidade();
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "QTDE_GER")
    public Double quantidadeGerencial(){
        return volumeBatchData.getQuantidadeGer();
    }

}
