/*
 * Table row for a classified pallet, showing its name and size in columns 0 and 1, plus a mutable
 * undoable flag.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class OldPeleClassificadaView implements Serializable {

    private final String nmPallet;
    private final Double tamanho;
    private boolean undoable;

    /**
     * undoable starts true only for ENCERRADO. Because equals is called on the constant, a null
     * status gives false. setUndoable can change the flag later.
     */
    public OldPeleClassificadaView(String nmPallet, Double tamanho, StatusClassificacao statusClassificacao) {
        this.nmPallet = nmPallet;
        this.tamanho = tamanho;
        this.undoable = StatusClassificacao.ENCERRADO.equals(statusClassificacao);
    }
    
    @AnnotatedTableColumn(column = 0, columnNameKey = "PALLET")
    public String getNmPallet() {
        return nmPallet;
    }
    
    @AnnotatedTableColumn(column = 1, columnNameKey = "TAMANHO")
    public Double getTamanho() {
        return tamanho;
    }
    
    public void setUndoable(boolean undoable) {
        this.undoable = undoable;
    }
    
    public boolean isUndoable() {
        return undoable;
    }

    
    
    
}
