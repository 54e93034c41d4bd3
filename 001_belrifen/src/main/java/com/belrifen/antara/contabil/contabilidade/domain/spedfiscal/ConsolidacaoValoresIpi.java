/*
 * Accumulates IPI totals for one CFOP and IPI situation into an E510 line. Each constructor takes
 * the CFOP and, when present, the IPI situation from an entry or exit item, and starts the three
 * totals at zero. The constructor does not sum the item it receives, so callers must also pass
 * that item to addEntradaEscrita or addSaidaEscrita. Each add call folds one item's values in
 * according to its dmIpi flag, and toString writes the totals.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ConsolidacaoValoresIpi implements Registro {

   private Integer cfop;
   /**
    * Stays null when the item has no IPI situation, and is then passed to appendColumn as null.
    */
   private String cstIpi;
   private Double vlContIpi;
   private Double vlBcIpi;
   private Double vlIpi;

   /**
    * The CFOP is the nature-of-operation code, so getItemNatureza and getNaturezaOperacao must not
    * return null.
    */
   public ConsolidacaoValoresIpi(ItemEntradaEscrita itemEntradaEscrita) {
      this.cfop = itemEntradaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();

      if (itemEntradaEscrita.getItemNatureza().getSituacaoTribIPI() != null) {
         this.cstIpi = itemEntradaEscrita.getItemNatureza().getSituacaoTribIPI().getValue();
      }

      this.vlContIpi = new Double(0.00);
      this.vlBcIpi = new Double(0.00);
      this.vlIpi = new Double(0.00);

   }

   public ConsolidacaoValoresIpi(ItemSaidaEscrita itemSaidaEscrita) {
      this.cfop = itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
      if (itemSaidaEscrita.getItemNatureza().getSituacaoTribIPI() != null) {
         this.cstIpi = itemSaidaEscrita.getItemNatureza().getSituacaoTribIPI().getValue();
      }
      this.vlContIpi = new Double(0.00);
      this.vlBcIpi = new Double(0.00);
      this.vlIpi = new Double(0.00);
   }

   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      writer.appendColumn(this.getIdentificador())
              .appendColumn(String.valueOf(this.cfop))
              .appendColumn(this.cstIpi)
              .appendColumn(SpedHelper.formatDecimal(this.vlContIpi))
              .appendColumn(SpedHelper.formatDecimal(this.vlBcIpi))
              .appendColumn(SpedHelper.formatDecimal(this.vlIpi));
      return writer.toString();
   }

   @Override
   public String getIdentificador() {
      return "E510";
   }

   /**
    * An item with dmIpi "2" adds nothing to the accounting or base totals, and only dmIpi "1" adds
    * to vlIpi. Example with contábil 100, base 90 and IPI 9: dmIpi "1" adds all three; "2" adds
    * none; "3" or null adds 100 and 90 but no IPI. The comparison is written as "2".equals, so a
    * null flag is accepted.
    */
   public void addSaidaEscrita(ItemSaidaEscrita itemSaidaEscrita) {
      this.vlContIpi = DecimalUtil.somar(this.vlContIpi, (!"2".equals(itemSaidaEscrita.getDmIpi()) ? itemSaidaEscrita.getVlContabil() : new Double(0)), 2);
      this.vlBcIpi = DecimalUtil.somar(this.vlBcIpi, (!"2".equals(itemSaidaEscrita.getDmIpi()) ? itemSaidaEscrita.getVlBaseIpi() : new Double(0)), 2);
      this.vlIpi = DecimalUtil.somar(this.vlIpi, ("1".equals(itemSaidaEscrita.getDmIpi()) ? itemSaidaEscrita.getVlIpi() : new Double(0)), 2);
   }

   /**
    * Applies the same flag rules to entry items, so entries and exits folded into one record share
    * the same totals.
    */
   public void addEntradaEscrita(ItemEntradaEscrita itemEntradaEscrita) {
      this.vlContIpi = DecimalUtil.somar(this.vlContIpi, (!"2".equals(itemEntradaEscrita.getDmIpi()) ? itemEntradaEscrita.getVlContabil() : new Double(0)), 2);
      this.vlBcIpi = DecimalUtil.somar(this.vlBcIpi, (!"2".equals(itemEntradaEscrita.getDmIpi()) ? itemEntradaEscrita.getVlBaseIpi() : new Double(0)), 2);
      this.vlIpi = DecimalUtil.somar(this.vlIpi, ("1".equals(itemEntradaEscrita.getDmIpi()) ? itemEntradaEscrita.getVlIpi() : new Double(0)), 2);
   }

   public Integer getCfop() {
      return cfop;
   }

   public Double getVlIpi() {
      return vlIpi;
   }

}
