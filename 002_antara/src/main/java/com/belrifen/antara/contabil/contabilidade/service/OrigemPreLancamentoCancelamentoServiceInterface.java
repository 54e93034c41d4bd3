/*
 * Contract that the facade calls on whichever service its factory returns for a cancel type.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;

public interface OrigemPreLancamentoCancelamentoServiceInterface {

    void perform(OrigemPreLancamentoDefinitionDTO<?> definitionDTO);

}
