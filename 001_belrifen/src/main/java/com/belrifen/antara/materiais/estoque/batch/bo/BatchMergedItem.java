/*
 * One source batch taking part in a merge, linked back to its owning BatchMerged. It keeps the
 * stock movement that took stock out of that source, plus its own id and timestamp.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.io.Serializable;
import java.util.Date;

public class BatchMergedItem implements Serializable {

    private Integer idBatchMergedItem;
    private VolumeBatch volumeBatch;
    /**
     * Filled by BatchMerged.vinculaMovimento when a movement's batch equals this item's volume
     * batch.
     */
    private MovimentoEstoque movimentoSaida;
    /**
     * Set by BatchMerged.addItem; items added through setItems keep whatever value they already
     * had.
     */
    private BatchMerged batchMerged;
    private Date dataStamp;

    public BatchMergedItem(VolumeBatch volumeBatch) {
        this.volumeBatch = volumeBatch;

    }
    /**
     * Leaves every field null, including the volume batch that vinculaMovimento compares against.
     */
    public BatchMergedItem() {

    }

    public void setIdBatchMergedItem(Integer idBatchMergedItem) {
        this.idBatchMergedItem = idBatchMergedItem;
    }

    public Integer getIdBatchMergedItem() {
        return idBatchMergedItem;
    }

    public void setVolumeBatch(VolumeBatch volumeBatch) {
        this.volumeBatch = volumeBatch;
    }

    public VolumeBatch getVolumeBatch() {
        return volumeBatch;
    }

    public void setMovimentoSaida(MovimentoEstoque movimentoEstoque) {
        this.movimentoSaida = movimentoEstoque;
    }

    public MovimentoEstoque getMovimentoSaida() {
        return movimentoSaida;
    }
    
    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }
	public void setBatchMerged(BatchMerged batchMerged) {
		this.batchMerged = batchMerged;
	}
	public BatchMerged getBatchMerged() {
		return batchMerged;
	}
}
