/*
 * Common view over a source document's fiscal note: its number as text, the linked NotaFiscal, and
 * an IndiceEconomico that can be read and set.
 */
package com.belrifen.antara.fiscal.nota.bean;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public interface NotaFiscalAprovacaoInterface {

    public IndiceEconomico getIndiceEconomico();

    public String getNrNotaFiscal();

    public NotaFiscal getNotaFiscal();

    public void setIndiceEconomico(IndiceEconomico indiceEconomico);

}
