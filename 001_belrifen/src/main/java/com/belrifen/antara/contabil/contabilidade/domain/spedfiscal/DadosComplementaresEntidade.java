/*
 * Writes the 0005 line for an Empresa. nmFantasia, address and bairro are limited to 60 characters
 * by stringMaxLength, and the CEP is fixed at 8. The remaining columns hold null or
 * REGISTRO_FACULTATIVO so that the column count stays constant.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class DadosComplementaresEntidade implements Registro {

   private Empresa empresa;

   public DadosComplementaresEntidade(Empresa empresa) {
      this.empresa = empresa;
   }

   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      // The fifth column is passed as null rather than REGISTRO_FACULTATIVO, so its output depends
      // on how LineWriter handles null. Keep the number of placeholders unchanged, or later fields
      // shift.
      writer.appendColumn(this.getIdentificador())
              .appendColumn(SpedHelper.stringMaxLength(empresa.getNmFantasia(), 60))
              .appendColumn(SpedHelper.stringFixedLength(this.empresa.getDmCep(), 8))
              .appendColumn(SpedHelper.stringMaxLength(this.empresa.getTxEndereco(), 60))
              .appendColumn(null)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(SpedHelper.stringMaxLength(this.empresa.getNmBairro(), 60))
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO);
      return writer.toString();
   }

   @Override
   public String getIdentificador() {
      return "0005";
   }
}
