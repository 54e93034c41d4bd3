/*
 * Replaces a proforma address view's type with display text in the given locale: order 1 and order
 * 6 get fixed labels, and any other order has its current type mapped through the invoice address
 * domain and enum.
 */
package com.belrifen.antara.venda.exportacao.util;

import com.belrifen.antara.enums.TipoEnderecoInvoiceEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.exportacao.dto.ProformaEnderecoExportacaoView;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public class TipoEnderecoProformaUpdater {

    private Locale locale;

    public TipoEnderecoProformaUpdater(Locale locale) {
        this.locale = locale;
    }

    public static TipoEnderecoProformaUpdater create(Locale locale) {
        return new TipoEnderecoProformaUpdater(locale);
    }

    public void configure(ProformaEnderecoExportacaoView viewEndereco) {
        if (viewEndereco.getOrdem() == 1) {
            viewEndereco.setTipoEndereco( DefaultMessages.get("IMPORTADOR", locale));
        } else if (viewEndereco.getOrdem() == 6) {
            viewEndereco.setTipoEndereco( DefaultMessages.get("VENDEDOR", locale));
        } else {
            // Here getTipoEndereco must hold a domain option key; it is overwritten with
            // translated text, so the key is gone afterwards.
            String meaning = TipoEnderecoInvoiceEnum.getFromValue(
                                    (String) DomainFactory.tipoInvoiceEndereco().getDomainOption(viewEndereco.getTipoEndereco()).getValue())
                                    .toString(locale);
            viewEndereco.setTipoEndereco(meaning);
        }
    }
}
