/*
 * Builds a numbering key from a chemical batch's company and year.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

public class NumberChemicalBatchKeyFactory {

   private ChemicalBatch chemicalBatch;

   public NumberChemicalBatchKeyFactory(ChemicalBatch chemicalBatch) {
      super();
      this.chemicalBatch = chemicalBatch;
   }

   /**
    * Reads the fields at call time, so the year must be set before calling.
    */
   public NumberChemicalBatchKey create() {
      return new NumberChemicalBatchKey(this.chemicalBatch.getEmpresa(), this.chemicalBatch.getNrAno());
   }
}
