/*
 * Holds one row of a classified-pallets table. Pallet name and size are exposed as columns 0 and 1
 * through the table annotation, and a separate flag marks whether the row can be undone.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class OldPeleClassificadaOPView implements Serializable {

    private final String nmPallet;
    private final Double tamanho;

    private boolean undoable;

    public OldPeleClassificadaOPView(String nmPallet, Double tamanho, StatusClassificacao statusClassificacao) {
        this.nmPallet = nmPallet;
        this.tamanho = tamanho;
        // The flag starts true only for status ENCERRADO. A null or any other status gives false,
        // and setUndoable can change it later.
        undoable = StatusClassificacao.ENCERRADO.equals(statusClassificacao);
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
