/*
 * Gives the validation steps that run when a romaneio is confirmed: a single volume-balance check
 * on the romaneio passed to the constructor.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class EfetivacaoRomaneioValidador implements AntaraValidationStack {

    private Romaneio romaneio;

    public EfetivacaoRomaneioValidador(Romaneio romaneio) {
        this.romaneio = romaneio;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
        // A new list and a new validator are built on each call, so each run checks the romaneio
        // as it stands at that moment.
        validators.add(new SaldoVolumeRomaneioValidator(romaneio));
        return validators;
    }

}
