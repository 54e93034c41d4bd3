/*
 * Maps one-letter codes to batch kinds and each kind to the Batch subclass that models it. value
 * turns a stored code into a constant, getBatchClass picks the class for that constant, and
 * existsIn tests whether it belongs to a set of kinds the caller passes in.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum BatchType implements EnumDomain {


    /**
     * Labels are fetched from DefaultMessages once, when the enum class is initialised, and
     * toString returns that stored text.
     */
    ORDEM_PRODUCAO("O", DefaultMessages.get("ORDEM_PRODUCAO")),
    LOTE_EXPEDIENTE("L", DefaultMessages.get("LOTE_EXPEDIENTE")),
    VOLUME("V", DefaultMessages.get("VOLUME"));

    private String value;
    private String meaning;

    BatchType(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }


    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    public static BatchType value(String value){
        BatchType[] batchTypes = BatchType.values();
        for(BatchType batchType : batchTypes){
            // Matching ignores case, so "o" and "O" both give ORDEM_PRODUCAO; a null argument
            // throws NullPointerException here.
            if(value.equalsIgnoreCase(batchType.getValue()))
                return batchType;
        }
        // Reached for any code other than O, L or V, so callers get an exception rather than null.
        throw new RuntimeException("Enum inexistente");
    }

    public Class<? extends Batch> getBatchClass(){
        switch(this){
            case LOTE_EXPEDIENTE:
                return LoteExpedienteBatch.class;
            case ORDEM_PRODUCAO:
                return OrdemProducaoBatch.class;
            case VOLUME:
                return VolumeBatch.class;
            // None of the three current constants reach this branch; a constant added without its
            // own case falls back to the base Batch class.
            default:
                return Batch.class;
        }
    }

    public boolean existsIn(BatchType[] batchTypes){
        for (BatchType batchType: batchTypes){
            // Identity comparison is enough because enum constants are singletons; an empty array
            // gives false.
            if(this == batchType)
                return true;
        }
        return false;
    }

}
