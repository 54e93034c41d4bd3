/*
 * Payable or receivable, stored as "P" or "R". The type can be decoded from that code, and it can
 * be converted from a DebitoCredito movement type.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum PagarReceber implements EnumDomain {



  PAGAR("P"),
  RECEBER("R");

  private final String value;

  private PagarReceber(String value) {
    this.value =  value;
  }


  public String getValue() {
    return this.value;
  }

  public static PagarReceber value(String value) {
    if("P".equals(value)) {
      return PAGAR;
    }else if("R".equals(value)) {
      return RECEBER;
    }
    return null;
  }


  /**
   * CREDITO becomes RECEBER and DEBITO becomes PAGAR. Null input, or a constant that neither case
   * matches, yields null.
   */
  public static PagarReceber fromDebitoCredito(DebitoCredito tipoMovimento) {
    if (tipoMovimento != null) {
      switch (tipoMovimento) {
        case CREDITO:
          return RECEBER;
        case DEBITO:
          return PAGAR;
      }
    }
    return null;
  }
}
