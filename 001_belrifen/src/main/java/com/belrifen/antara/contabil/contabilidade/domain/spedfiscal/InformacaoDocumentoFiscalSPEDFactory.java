/*
 * Chooses the invoice source for a fixed-asset item.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;

public class InformacaoDocumentoFiscalSPEDFactory {

    public static InformacaoDocumentoFiscalSPED make(ItemImobilizado itemImobilizado) {

        // An item linked to a supplier-invoice item uses that invoice. Any other item is treated
        // as having an invoice entered outside the system.
        if (itemImobilizado.getItemNotaFornecedor() != null) {
            return new InformacaoDocumentoFiscalSPEDNotaFornecedor(itemImobilizado);
        } else {
            return new InformacaoDocumentoFiscalSPEDNotaForaDoSistema(itemImobilizado);
        }
    }

}
