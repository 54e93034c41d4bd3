/*
 * Lists ICMS taxation situations by the code each one writes out, each with a flag saying whether
 * an ICMS base is calculated. Three static methods reach a constant: from a one-character domain
 * value, from a Tributacao, and from an integer code. convert(String) and valueOf(Integer) map
 * unknown input to OUTROS. Two predicates group the constants into the Simples Nacional set and
 * the set that must generate CEST.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.domain.EnumDomain;

public enum TributacaoICMS implements EnumDomain {
    TRIBUTADA_INTEGRALMENTE("00", true),
    TRIBUTADA_COM_COBRANCA_ICMS_POR_ST("10", true),
    COM_REDUCAO_BASE_CALCULO("20", true),
    ISENTA_NAO_TRIBUTADA_COM_COBRANCA_ICMS_POR_STI("30", false),
    ISENTA("40", false),
    NAO_TRIBUTADA("41", false),
    SUSPENSAO("50", false),
    DIFERIMENTO("51", true),
    ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO("60", false),
    COM_REDUCAO_BASE_CALCULO_COM_COBRANCA_ICMS_POR_STI("70", true),
    OUTROS("90", true),
    ICMSSN101("101", true),
    ICMSSN102("102", true),
    ICMSSN201("201", true),
    ICMSSN202("202", true),
    ICMSSN500("500", true),
    ICMSSN900("900", true)
    ;

    private final String value;
    private boolean calculaBaseICMS;

    TributacaoICMS(String value, boolean calculaBaseICMS) {
        this.value = value;
        this.calculaBaseICMS = calculaBaseICMS;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * toString returns the code rather than the constant name. For example, string concatenation
     * with ISENTA yields "40".
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * Only "1" and "2" are recognised. Null or any other string yields OUTROS.
     */
    public static TributacaoICMS convert(String dmIcms) {
        if ("1".equals(dmIcms)) {
            return TRIBUTADA_INTEGRALMENTE;
        }
        if ("2".equals(dmIcms)) {
            return NAO_TRIBUTADA;
        }
        return OUTROS;
    }

    public static TributacaoICMS convert(Tributacao tributacao) {
        return TributacaoICMS.valueOf(tributacao.getCdTributacao());
    }

    /**
     * Integer codes carry no leading zeros, so 0 gives TRIBUTADA_INTEGRALMENTE, whose value is
     * "00". A null codigo throws NullPointerException when the switch unboxes it.
     */
    public static TributacaoICMS valueOf(Integer codigo) {
        switch (codigo) {
            case 0:
                return TRIBUTADA_INTEGRALMENTE;
            case 10:
                return TRIBUTADA_COM_COBRANCA_ICMS_POR_ST;
            case 20:
                return COM_REDUCAO_BASE_CALCULO;
            case 30:
                return ISENTA_NAO_TRIBUTADA_COM_COBRANCA_ICMS_POR_STI;
            case 40:
                return ISENTA;
            case 41:
                return NAO_TRIBUTADA;
            case 50:
                return SUSPENSAO;
            case 51:
                return DIFERIMENTO;
            case 60:
                return ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO;
            case 70:
                return COM_REDUCAO_BASE_CALCULO_COM_COBRANCA_ICMS_POR_STI;
            case 101:
                return ICMSSN101;
            // Several codes collapse onto one constant. 102, 103, 300 and 400 all yield ICMSSN102,
            // so the code written out for any of them is "102".
            case 102:
            case 103:
            case 300:
            case 400:
                return ICMSSN102;
            case 201:
                return ICMSSN201;
            case 202:
            // 203 likewise becomes ICMSSN202, which writes "202".
            case 203:
                return ICMSSN202;
            case 500:
                return ICMSSN500;
            case 900:
                return ICMSSN900;
            default:
                return OUTROS;
        }
    }

    public boolean isCalculaBaseICMS() {
        return calculaBaseICMS;
    }

    /**
     * Returns true for exactly the six ICMSSN constants and false for every other constant.
     */
    public boolean isSimplesNacional() {
        switch (this) {
            case ICMSSN101:
            case ICMSSN102:
            case ICMSSN201:
            case ICMSSN202:
            case ICMSSN500:
            case ICMSSN900:
                return true;
            default:
                return false;
        }
    }

    /**
     * Among the Simples Nacional constants, only ICMSSN201 and ICMSSN900 return true. The other
     * true cases are the three constants named for ST charging, plus OUTROS.
     */
    public boolean deveGerarCEST(){
        switch (this) {
            case TRIBUTADA_COM_COBRANCA_ICMS_POR_ST:
            case ISENTA_NAO_TRIBUTADA_COM_COBRANCA_ICMS_POR_STI:
            case COM_REDUCAO_BASE_CALCULO_COM_COBRANCA_ICMS_POR_STI:
            case OUTROS:
            case ICMSSN201:
            case ICMSSN900:
                return true;
            default:
                return false;
        }
    }
}
