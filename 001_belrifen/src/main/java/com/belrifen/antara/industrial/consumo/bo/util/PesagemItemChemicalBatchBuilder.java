/*
 * Assembles a PesagemItemChemicalBatch, which links a weighing item to a chemical batch under a
 * user stamp. Its fluent calls follow create(). Unlike the mix-item builder, it carries no
 * quantities.
 */
package com.belrifen.antara.industrial.consumo.bo.util;

import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

/**
 * Builder para a classe pesagemItemChemicalBatch.
 */
public final class PesagemItemChemicalBatchBuilder {

    private PesagemItem pesagemItem;

    private ChemicalBatch chemicalBatch;

    private String usuarioStamp;

    public static PesagemItemChemicalBatchBuilder create() {
        return new PesagemItemChemicalBatchBuilder();
    }

    public PesagemItemChemicalBatchBuilder to(PesagemItem pesagemItem) {
        this.pesagemItem = pesagemItem;
        return this;
    }

    /**
     * This with() takes a ChemicalBatch, while the overload below takes the String user stamp.
     * Java picks between them by argument type.
     */
    public PesagemItemChemicalBatchBuilder with(ChemicalBatch chemicalBatch) {
        this.chemicalBatch = chemicalBatch;
        return this;
    }

    public PesagemItemChemicalBatchBuilder with(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
        return this;
    }

    /**
     * Any part that was never set is left null on the result.
     */
    public PesagemItemChemicalBatch build() {
        PesagemItemChemicalBatch result = new PesagemItemChemicalBatch();

        result.setChemicalBatch(this.chemicalBatch);
        result.setUsuarioStamp(this.usuarioStamp);
        result.setPesagemItem(this.pesagemItem);

        return result;
    }

}
