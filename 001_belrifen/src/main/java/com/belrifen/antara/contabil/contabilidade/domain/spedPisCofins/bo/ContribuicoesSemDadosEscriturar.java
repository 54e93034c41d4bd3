/*
 * Builds record 0120 for a period with nothing to report. The line holds the identifier, the month
 * and year formatted as MMyyyy, and the constant column "04", all written through the SPED line
 * writer.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class ContribuicoesSemDadosEscriturar implements Registro{
  private LocalDate mesAnoApuracao;

  public ContribuicoesSemDadosEscriturar(LocalDate mesAnoApuracao) {
    this.mesAnoApuracao = mesAnoApuracao;
  }

  @Override
  public String toString() {
    LineWriter writer = SpedHelper.createWriter();
    writer.appendColumn(getIdentificador())
        .appendColumn(mesAnoApuracao.toString("MMyyyy"))
        .appendColumn("04");
    return writer.toString();
  }

  @Override
  public String getIdentificador() {
    return "0120";
  }
}
