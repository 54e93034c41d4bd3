/*
 * Renders record 60, the free-text complement of one invoice, as a line with one empty column on
 * each side of the invoice's observation text.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class Bloco60
    implements Registro {

  private String txComplementar;

  public Bloco60(NotaCliente notaCliente) {
    this.txComplementar = notaCliente.getTxObservacao();

  }

  public String getIdentificador() {
    return "60";
  }

  public String toString() {
    LineWriter writer = SpedHelper.createWriter();
    // Line breaks become spaces so the text stays on one line, and the result is cut to 255
    // characters. A null observation yields an empty column.
    writer.appendColumnSemSeparador(getIdentificador()).
        appendColumn("").
        appendColumn( (this.txComplementar == null) ? "" : SpedHelper.stringMaxLength(this.txComplementar.replace("\n", " "),
        255)).
        appendColumn("");
    return writer.toStringSemSeparador();
  }
}
