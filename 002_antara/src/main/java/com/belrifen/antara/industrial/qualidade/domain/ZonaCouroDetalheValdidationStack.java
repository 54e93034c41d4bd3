/*
 * Supplies the validators for a ZonaCouroDetalhe: a single validator, the duplicate-region check.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ZonaCouroDetalheValdidationStack implements AntaraValidationStack {

    private ZonaCouroDetalhe zonaCouroDetalhe;
    
    
    public ZonaCouroDetalheValdidationStack(ZonaCouroDetalhe zonaCouroDetalhe) {
        this.zonaCouroDetalhe = zonaCouroDetalhe;
    }
    
    @Override
    public List<AntaraValidator> getValidators() {
        // Builds a new list on each call; validators added here are run by whatever handler
        // consumes this stack.
        final List<AntaraValidator> validators = new ArrayList<>();
        
        validators.add(new RegiaoCouroDetalheDuplicadoValidator(this.zonaCouroDetalhe));
        
        return validators;
    }
    
}
