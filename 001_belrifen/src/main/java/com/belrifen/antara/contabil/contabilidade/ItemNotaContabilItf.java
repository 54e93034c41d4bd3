/*
 * An accounting item that also exposes its operation-nature line.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;

public interface ItemNotaContabilItf extends ItemContabilItf {
    ItemNatureza getItemNaturezaOperacao();
}
