/*
 * Assembles a MisturaItemChemicalBatch, which links a mix item to a chemical batch together with
 * its principal and managerial quantities and a user stamp. Calls may be chained in any order
 * after create(). build() copies the collected values into a new instance each time it is called.
 */
package com.belrifen.antara.industrial.consumo.bo.util;

import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaItemChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

/**
 * Builder para a classe misturaItemChemicalBatch.
 * 
 */
public final class MisturaItemChemicalBatchBuilder {

    private MisturaItem misturaItem;

    private ChemicalBatch chemicalBatch;

    private String usuarioStamp;

    /**
     * Both quantities start at 0.00, so a build without the three-argument with() gives zero
     * quantities rather than null. Passing null to with() replaces these defaults with null.
     */
    private Double qtPrincipal = 0.00;

    private Double qtGerencial = 0.00;

    public static MisturaItemChemicalBatchBuilder create() {
        return new MisturaItemChemicalBatchBuilder();
    }

    public MisturaItemChemicalBatchBuilder to(MisturaItem misturaItem) {
        this.misturaItem = misturaItem;
        return this;
    }

    /**
     * Sets the batch and both quantities together, so the quantities always describe the batch
     * given in the same call.
     */
    public MisturaItemChemicalBatchBuilder with(ChemicalBatch chemicalBatch, Double qtPrincipal, Double qtGerencial) {
        this.chemicalBatch = chemicalBatch;
        this.qtPrincipal = qtPrincipal;
        this.qtGerencial = qtGerencial;
        return this;
    }

    public MisturaItemChemicalBatchBuilder with(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
        return this;
    }

    /**
     * Values are read at call time. Calling build() again after more setters gives a second object
     * with the newer values, and earlier results are not changed.
     */
    public MisturaItemChemicalBatch build() {
        MisturaItemChemicalBatch result = new MisturaItemChemicalBatch();

        result.setChemicalBatch(this.chemicalBatch);
        result.setQtPrincipal(this.qtPrincipal);
        result.setQtGerencial(this.qtGerencial);
        result.setUsuarioStamp(this.usuarioStamp);
        result.setMisturaItem(this.misturaItem);

        return result;
    }

}
