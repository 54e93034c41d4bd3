/*
 * Writes one C140 line for a TituloPagar with the same fixed leading columns as FaturaNotaCliente,
 * valuing it with the IndiceEconomico given at construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class FaturaNotaFornecedor implements Registro {

   private  TituloPagar tituloPagar;
   private IndiceEconomico indice;

   public FaturaNotaFornecedor(TituloPagar tituloPagar, IndiceEconomico indice) {
      this.tituloPagar = tituloPagar;
      this.indice = indice;
   }


   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      // Unlike FaturaNotaCliente, the title column is getNrTituloFornecedor written as returned,
      // and the total comes from getVlTotalParcelas(indice) passed straight to formatDecimal. The
      // parcel count is the size of getTitulosParcelas.
      writer.appendColumn(this.getIdentificador())
              .appendColumn(String.valueOf(1))
              .appendColumn("00")
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(this.tituloPagar.getNrTituloFornecedor())
              .appendColumn(String.valueOf(this.tituloPagar.getTitulosParcelas().size()))
              .appendColumn(SpedHelper.formatDecimal(this.tituloPagar.getVlTotalParcelas(this.indice)));
      return writer.toString();
   }

   @Override
   public String getIdentificador() {
      return "C140";
   }
}
