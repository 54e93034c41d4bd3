/*
 * Validates a Mistura by checking each of its formulas in turn. Within one formula, no two items
 * may share the same sequence number, and every formula must have a product. The first violation
 * found stops the check with a BusinessRuntimeInternationalizedException that carries an i18n
 * message key.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaItem;

import java.util.HashSet;

public class MisturaValidation {

    public void validate(Mistura mistura){
        HashSet<Integer> sequences = new HashSet<Integer>();
        for(MisturaFormula misturaFormula : mistura.getMisturasFormulas()){
            // The set is cleared for each formula, so sequences only have to be unique within one
            // formula. For example, formulas A and B can each hold an item with sequence 1, but
            // two items with sequence 1 inside A fail.
            sequences.clear();
            for(MisturaItem misturaItem : misturaFormula.getMisturasItens()){
                if(sequences.contains(misturaItem.getSqMisturaItem())) {
                    I18nMessage i18nMessage = I18nMessage.create();
                    i18nMessage.concatI18n("SEQUENCIA_X_ESTA_INCORRETA")
                            .withI18n("ITENS");
                    throw new BusinessRuntimeInternationalizedException(i18nMessage);
                }
                sequences.add(misturaItem.getSqMisturaItem());
            }

            // Because this check runs after the item loop, a duplicate sequence in a formula is
            // reported before that formula's missing product.
            if(null == misturaFormula.getProduto()) {
                I18nMessage i18nMessage = I18nMessage.create();
                i18nMessage.concatI18n("ITEM_DA_FORMULA_DA_MISTURA_DEVE_TER_PRODUTO_INFORMADO");
                throw new BusinessRuntimeInternationalizedException(i18nMessage);
            }
        }
    }

}
