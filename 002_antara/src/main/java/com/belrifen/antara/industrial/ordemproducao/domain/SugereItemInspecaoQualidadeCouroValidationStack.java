/*
 * Validation stack that wraps the inspection record in a single
 * SugereItemInspecaoQualidadeCouroValidation. getValidators builds a new list on every call, so a
 * caller can change the returned list without affecting later calls.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SugereItemInspecaoQualidadeCouroValidationStack implements AntaraValidationStack {

    /**
     * Every validator this stack creates receives this same record reference.
     */
    private InspecaoQualidadeCouro inspecaoQualidadeCouro;

    public SugereItemInspecaoQualidadeCouroValidationStack(InspecaoQualidadeCouro inspecaoQualidadeCouro) {
        this.inspecaoQualidadeCouro = inspecaoQualidadeCouro;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> list = new ArrayList<AntaraValidator>();
        list.add(new SugereItemInspecaoQualidadeCouroValidation(inspecaoQualidadeCouro));
        return list;
    }
}
