/*
 * Blocks the release of a note whose apportionment list holds any note flagged "N", raising an
 * internationalized business exception; a note without apportionment records always passes.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

public class LiberacaoNotaFornecedorValidator {

    public static void validateLiberacao(NotaFornecedor notaFornecedor) {
        if (CollectionsUtil.isNotEmpty(notaFornecedor.getNotasFornecedoresRateios())) {
            for (NotaFornecedor notaRateada : notaFornecedor.getNotasFornecedoresRateios()) {
                // Only an explicit "N" blocks the release; a null flag on a listed note does not.
                if ("N".equals(notaRateada.getDmNotaLiberada())) {
                    I18nMessage message = I18nMessage.create();
                    message.concatI18n("PARA_LIBERAR_UMA_NOTA_DE_RATEIO_DE_FRETE_TODAS_AS_NOTAS_QUE_RECEBERAM_O_RATEIO_DEVEM_ESTAR_LIBERADAS");
                    throw new BusinessRuntimeInternationalizedException(message);
                }
            }
        }
    }

}
