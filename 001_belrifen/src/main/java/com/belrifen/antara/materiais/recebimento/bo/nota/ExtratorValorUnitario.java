/*
 * A strategy contract: given a filter, an implementation returns a unit-value DTO.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;

public interface ExtratorValorUnitario {
    ValorUnitarioDTO extrair(ExtratorValorUnitarioFilter filter);
}
