/*
 * Records one merge of volume batches: the new merged batch, one item per source batch, the
 * document behind the merge and a timestamp. vinculaMovimento routes each stock movement to the
 * right side. A movement for the merged batch becomes the entry movement, and a movement for a
 * source batch becomes that item's exit movement. Items hold a back-reference to this object,
 * which addItem sets.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatchMerged implements Serializable {

    private Integer idBatchMerged;
    private List<BatchMergedItem> items;
    private VolumeBatch merged;
    private MovimentoEstoque movimentoEntrada;
    private Documento documento;
    private Date dataStamp;

    /**
     * Each source is wrapped through addItem so its back-reference is set. With no sources, items
     * stays null.
     */
    public BatchMerged(VolumeBatch merged, Documento documento, VolumeBatch... volumesBatch) {
        this.merged = merged;
        this.documento = documento;
        for(VolumeBatch volumeBatch : volumesBatch) {
            addItem(new BatchMergedItem(volumeBatch));
        }
    }

    /**
     * Leaves items null, so getOrigens and vinculaMovimento need items set or added first.
     */
    public BatchMerged() {}

    /**
     * Builds a new list on every call, in item order; changing it does not change the items.
     */
    public List<VolumeBatch> getOrigens() {
        List<VolumeBatch> origens = new ArrayList<>();

        for(BatchMergedItem item : items) {
            origens.add(item.getVolumeBatch());
        }
        return origens;
    }

    /**
     * merged must be non-null. A movement matching neither merged nor any item is dropped
     * silently, and if several items hold equal batches, each one gets it.
     */
    public void vinculaMovimento(MovimentoEstoque movimentoEstoque) {
        if(merged.equals(movimentoEstoque.getBatch())) {
            this.movimentoEntrada = movimentoEstoque;
        } else {
            for(BatchMergedItem item : this.items) {
                if(item.getVolumeBatch().equals(movimentoEstoque.getBatch())) {
                    item.setMovimentoSaida(movimentoEstoque);
                }
            }
        }
    }

    /**
     * Creates the list on first use and sets the back-reference before adding, so both sides
     * agree.
     */
    public void addItem(BatchMergedItem item) {

        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        item.setBatchMerged(this);
        this.items.add(item);
    }

    public void setIdBatchMerged(Integer idBatchMerged) {
        this.idBatchMerged = idBatchMerged;
    }

    public Integer getIdBatchMerged() {
        return idBatchMerged;
    }

    /**
     * Replaces the list as given; unlike addItem, it does not set the items' back-references.
     */
    public void setItems(List<BatchMergedItem> items) {
        this.items = items;
    }

    public List<BatchMergedItem> getItems() {
        return items;
    }

    public void setMerged(VolumeBatch merged) {
        this.merged = merged;
    }

    public VolumeBatch getMerged() {
        return merged;
    }

    public void setMovimentoEntrada(MovimentoEstoque movimentoEstoque) {
        this.movimentoEntrada = movimentoEstoque;
    }

    public MovimentoEstoque getMovimentoEntrada() {
        return movimentoEntrada;
    }
    
    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    
    public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}

}
