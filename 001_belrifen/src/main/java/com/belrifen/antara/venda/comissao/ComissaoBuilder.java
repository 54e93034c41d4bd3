/*
 * Contract for commission builders: configure the handler and the origin, then call generate.
 */
package com.belrifen.antara.venda.comissao;

import java.util.List;

public interface ComissaoBuilder {

    void setResultHandler(ComissaoResultHandler comissaoResultHandler);

    <T> List<T> generate();

    void setComissaoOrigem(ComissaoOrigem comissaoOrigem);
}
