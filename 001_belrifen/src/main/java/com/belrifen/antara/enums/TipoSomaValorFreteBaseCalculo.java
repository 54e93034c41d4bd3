/*
 * Chooses which tax bases the freight value is added to, stored as the codes "N", "PC", "S" and
 * "PX". The three static predicates nest: every option that adds freight to IPI also adds it to
 * ICMS, and every option that adds it to ICMS also adds it to PIS/COFINS.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoSomaValorFreteBaseCalculo implements EnumDomain {

    NENHUM("N", "NENHUM"),

    PIS_COFINS("PC", "PIS_/_COFINS"),

    PIS_COFINS_ICMS("S", "PIS_COFINS_ICMS"),

    PIS_COFINS_ICMS_IPI("PX", "PIS_COFINS_ICMS_IPI");

    private String value;

    private String meaning;

    private TipoSomaValorFreteBaseCalculo(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning.toString());
    }



    /**
     * True for PIS_COFINS, PIS_COFINS_ICMS and PIS_COFINS_ICMS_IPI. False for NENHUM and for null,
     * because only identity comparisons are used.
     */
    public static boolean somarValorFretePisCofins(TipoSomaValorFreteBaseCalculo dmTipoSomarValorFretePisCofins) {
        return TipoSomaValorFreteBaseCalculo.PIS_COFINS_ICMS == dmTipoSomarValorFretePisCofins
                || TipoSomaValorFreteBaseCalculo.PIS_COFINS == dmTipoSomarValorFretePisCofins
                || TipoSomaValorFreteBaseCalculo.PIS_COFINS_ICMS_IPI == dmTipoSomarValorFretePisCofins;
    }

    /**
     * For example, PIS_COFINS gives false here but true in the method above, so freight enters
     * only the PIS/COFINS base.
     */
    public static boolean somaValorFreteICMS(TipoSomaValorFreteBaseCalculo dmTipoSomarValorFreteBaseCalcuoICMS) {
        return TipoSomaValorFreteBaseCalculo.PIS_COFINS_ICMS == dmTipoSomarValorFreteBaseCalcuoICMS
                || TipoSomaValorFreteBaseCalculo.PIS_COFINS_ICMS_IPI == dmTipoSomarValorFreteBaseCalcuoICMS;
    }

    public static boolean somaValorFreteIPI(TipoSomaValorFreteBaseCalculo dmTipoSomarValorFreteBaseCalcuoICMS) {
        return TipoSomaValorFreteBaseCalculo.PIS_COFINS_ICMS_IPI == dmTipoSomarValorFreteBaseCalcuoICMS;
    }

}
