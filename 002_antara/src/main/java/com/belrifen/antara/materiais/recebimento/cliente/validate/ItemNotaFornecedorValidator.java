/*
 * Checks a supplier note item against its ItemNatureza. A nature whose operation is not COMPRA but
 * whose dmBenefProprio flag is "S" adds one error to the result. The item is given at construction
 * and read only when validate runs.
 */
package com.belrifen.antara.materiais.recebimento.cliente.validate;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ItemNotaFornecedorValidator implements AntaraValidator {

    private ItemNotaFornecedor itemNotaFornecedor;

    public ItemNotaFornecedorValidator(ItemNotaFornecedor itemNotaFornecedor) {
        
        this.itemNotaFornecedor = itemNotaFornecedor;
        
    }

    @Override
    public void validate(AntaraValidationResult validation) {
        
        ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
        
        // Both conditions must hold: a non-COMPRA operation with "S" fails, while COMPRA with "S",
        // or any operation with another flag value, passes. getItemNatureza must not return null,
        // because its result is dereferenced directly.
        if (TipoOperacaoFiscal.COMPRA != itemNatureza.getDmOperacao() &&
                "S".equals(itemNatureza.getDmBenefProprio())) {
        
            validation.addError(DefaultMessages
                    .get("NATUREZA_DE_OPERACAO_EXIGE_MOVIMENTO_DE_BENEFICIAMENTO"));
            
        }
        
    }

}
