/*
 * Writes one C140 line for a TituloReceber, valuing it with the IndiceEconomico given at
 * construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * C140 - Fatura (Código 01)
 *
 */
public class FaturaNotaCliente implements Registro {

   private TituloReceber tituloReceber;
   private IndiceEconomico indice;

   public FaturaNotaCliente(TituloReceber tituloReceber, IndiceEconomico indice) {
      this.tituloReceber = tituloReceber;
      this.indice = indice;
   }

   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      // The second and third columns are the fixed literals 1 and 00, and the fourth is
      // REGISTRO_FACULTATIVO. Then come the title number, the size of getTitulosParcelas, and
      // getVlReceber(indice) converted to Double for formatDecimal. Example: a title with three
      // parcels writes 3 in the parcel column.
      writer.appendColumn(this.getIdentificador())
              .appendColumn(String.valueOf(1))
              .appendColumn("00")
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(String.valueOf(this.tituloReceber.getNrTituloReceber()))
              .appendColumn(String.valueOf(this.tituloReceber.getTitulosParcelas().size()))
              .appendColumn(SpedHelper.formatDecimal(Double.valueOf(this.tituloReceber.getVlReceber(this.indice).doubleValue())));
      return writer.toString();
   }

   @Override
   public String getIdentificador() {
      return "C140";
   }
}
