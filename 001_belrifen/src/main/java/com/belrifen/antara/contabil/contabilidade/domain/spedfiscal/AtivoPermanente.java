/*
 * Turns one ApuracaoValoresCiap calculation into a single G110 line. The constructor copies the
 * two period dates and the seven amounts, and toString writes them through a SpedHelper LineWriter
 * in layout order. All copied values are immutable LocalDate and Double references, so later
 * changes to the source object are not reflected here.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * REGISTRO G110: ICMS - ATIVO PERMANENTE – CIAP
 */
public class AtivoPermanente implements Registro {

   private LocalDate dtInicio;
   private LocalDate dtFim;
   private Double vlSaldoinicial;
   private Double vlSomaParcelas;
   private Double vlTributadasExportacao;
   private Double vlTotal;
   private Double vlIndiceSaida;
   private Double vlImpostoApropriado;
   private Double vlTotalOutrosCreditos;

   /**
    * Every getter is read eagerly, so a null apuracaoValoresCiap fails here rather than when the
    * line is written.
    */
   public AtivoPermanente(ApuracaoValoresCiap apuracaoValoresCiap) {
      this.dtInicio = apuracaoValoresCiap.getDtInicial();
      this.dtFim = apuracaoValoresCiap.getDtFinal();
      this.vlSaldoinicial = apuracaoValoresCiap.getVlSaldoInicial();
      this.vlSomaParcelas = apuracaoValoresCiap.getVlSomaParcelas();
      this.vlTributadasExportacao = apuracaoValoresCiap.getVlExportacao();
      this.vlTotal = apuracaoValoresCiap.getVlTotal();
      this.vlIndiceSaida = apuracaoValoresCiap.getVlIndiceSaida();
      this.vlImpostoApropriado = apuracaoValoresCiap.getVlImpostoApropriado();
      this.vlTotalOutrosCreditos = apuracaoValoresCiap.getVlTotalOutrosCreditos();
   }

   @Override
   public String getIdentificador() {
      return "G110";
   }

   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      // The identifier comes first, then the start and end dates, then the amounts. Only
      // vlIndiceSaida gets an explicit comma separator and the pattern #0.00000000, which asks for
      // eight fractional digits; the other amounts use formatDecimal's default format. Moving any
      // column shifts every later field.
      writer.appendColumn(this.getIdentificador())
              .appendColumn(SpedHelper.format(this.dtInicio))
              .appendColumn(SpedHelper.format(this.dtFim))
              .appendColumn(SpedHelper.formatDecimal(this.vlSaldoinicial))
              .appendColumn(SpedHelper.formatDecimal(this.vlSomaParcelas))
              .appendColumn(SpedHelper.formatDecimal(this.vlTributadasExportacao))
              .appendColumn(SpedHelper.formatDecimal(this.vlTotal))
              .appendColumn(SpedHelper.formatDecimal(this.vlIndiceSaida, ',', "#0.00000000"))
              .appendColumn(SpedHelper.formatDecimal(this.vlImpostoApropriado))
              .appendColumn(SpedHelper.formatDecimal(this.vlTotalOutrosCreditos));
      return writer.toString();

   }
}
