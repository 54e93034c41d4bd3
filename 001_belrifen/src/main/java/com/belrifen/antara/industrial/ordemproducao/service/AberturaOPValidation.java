/*
 * Supplies the validation stack run for one production-order opening. getValidators builds a new
 * list on every call, holding one validator: the check that ties packing-list volumes to the
 * opening's items.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class AberturaOPValidation implements AntaraValidationStack {
    private AberturaOP aberturaOP;

    /**
     * The opening is kept only so it can be handed to each validator that getValidators creates.
     */
    public AberturaOPValidation(AberturaOP aberturaOP) {
        this.aberturaOP = aberturaOP;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<>();

        /* valida o vínculo dos volumes dos romaneios com os itens da abertura */
        validators.add(new ValidaVinculoRomaneioVolumeItemAbertura(aberturaOP));

        return validators;
    }
}
