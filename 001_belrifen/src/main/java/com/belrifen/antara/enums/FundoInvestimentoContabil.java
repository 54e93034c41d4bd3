/*
 * Named constants only, with no code, label or behaviour attached.
 */
package com.belrifen.antara.enums;

public enum FundoInvestimentoContabil {

    vlUnitCota,

    vlAplicacao,

    vlResgate,

    vlIRF,

    vlAjusteTotal,

    vlResgateBaseIRF,

    vlResgateIRF,

    vlRendimento

}
