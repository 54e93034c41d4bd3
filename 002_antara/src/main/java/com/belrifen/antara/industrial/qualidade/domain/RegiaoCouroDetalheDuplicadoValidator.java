/*
 * Checks that no two RegiaoCouroDetalhe entries of a ZonaCouroDetalhe point at the same
 * RegiaoZonaCouro, and adds one error to the validation result when they do.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.HashSet;

public class RegiaoCouroDetalheDuplicadoValidator implements AntaraValidator {

    private ZonaCouroDetalhe zonaCouroDetalhe;
            
            
    public RegiaoCouroDetalheDuplicadoValidator(ZonaCouroDetalhe zonaCouroDetalhe) {
        this.zonaCouroDetalhe = zonaCouroDetalhe;
    }
    
    @Override
    public void validate(AntaraValidationResult result) {
        
        if (CollectionsUtil.isEmpty(this.zonaCouroDetalhe.getRegioesCourosDetalhes()))
            return;

        // Repeats are detected through the equals and hashCode of RegiaoZonaCouro; for regions A,
        // B, A the third entry is found in the set and the error is added.
        final HashSet<RegiaoZonaCouro> regiaoZonaCouros = new HashSet<>();
        
        for (final RegiaoCouroDetalhe regiaoCouroDetalhe : this.zonaCouroDetalhe.getRegioesCourosDetalhes()) {
            if (regiaoZonaCouros.contains(regiaoCouroDetalhe.getRegiaoZonaCouro())) {
                result.addError("DOIS_ITENS_POSSUEM_MESMA_REGIAO_ZONA_COURO");
                // Stops at the first repeat so the error appears once, however many duplicates
                // exist.
                break;
            }
            regiaoZonaCouros.add(regiaoCouroDetalhe.getRegiaoZonaCouro());
        }
        
    }
    
}
