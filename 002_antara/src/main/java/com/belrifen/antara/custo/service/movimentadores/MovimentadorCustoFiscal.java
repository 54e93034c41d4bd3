/*
 * Contract for a per-document-type cost mover: movimentaDocumento says whether a document is
 * handled, and gerarMovimentos builds its movements.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;

import java.util.List;

public interface MovimentadorCustoFiscal {

    public boolean movimentaDocumento(Documento documento);

    public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento);

}
