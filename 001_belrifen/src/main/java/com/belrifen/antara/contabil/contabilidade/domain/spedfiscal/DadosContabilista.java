/*
 * Writes the 0100 line from ParametroContabil data and the company's IBGE municipality code. Eight
 * REGISTRO_FACULTATIVO columns sit between the document field and the e-mail field.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class DadosContabilista implements Registro {

   private Empresa empresa;
   private ParametroContabil parametroContabil;

   /**
    * Both arguments are kept by reference and read only when toString runs.
    */
   public DadosContabilista(ParametroContabil parametroContabil, Empresa empresa) {
      this.parametroContabil = parametroContabil;
      this.empresa = empresa;
   }

   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      // Only dots and hyphens are removed from getDsCpfContador before the value is fixed at 11
      // characters. For example, 111.222.333-44 becomes 11122233344, but slashes or spaces would
      // remain. The CPF getter must not return null, because replace is called on its result, and
      // the company's city must have its municipality set.
      writer.appendColumn(this.getIdentificador())
              .appendColumn(SpedHelper.stringMaxLength(parametroContabil.getNoContador(), 60))
              .appendColumn(SpedHelper.stringFixedLength(parametroContabil.getDsCpfContador().replace(".", "").replace("-", ""), 11))
              .appendColumn(SpedHelper.stringMaxLength(parametroContabil.getDsDocContador(), 15))
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(Registro.REGISTRO_FACULTATIVO)
              .appendColumn(parametroContabil.getEmailContador())
              .appendColumn(empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge());
      return writer.toString();
   }

   @Override
   public String getIdentificador() {
      return "0100";
   }
}
