/*
 * Forces the lazy empresa association of a chemical batch to load; a null batch is ignored.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import org.hibernate.Hibernate;

/**
 * Inicializador de batch químico.
 */
public final class ChemicalBatchInitializer {

    public static void initialize(ChemicalBatch chemicalBatch) {
        if (chemicalBatch != null) {
            Hibernate.initialize(chemicalBatch.getEmpresa());
        }
    }

}
