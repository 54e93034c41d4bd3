/*
 * Carries a codigoCentroCusto and the codigoAglutinacaoUtilizado chosen for it, both set only by
 * the constructor and read back through the getters of the infa IndicacaoCodigoAglutinacao
 * interface, which shares its simple name with the I052 record class in this package.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

public class IndicacaoCodigoAglutinacaoObject
        implements com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa.IndicacaoCodigoAglutinacao {
    private String codigoCentroCusto;
    private String codigoAglutinacaoUtilizado;

    public IndicacaoCodigoAglutinacaoObject(String codigoCentroCusto, String codigoAglutinacaoUtilizado) {
        this.codigoCentroCusto = codigoCentroCusto;
        this.codigoAglutinacaoUtilizado = codigoAglutinacaoUtilizado;
    }

    @Override
    public String getCodigoCentroCusto() {
        return codigoCentroCusto;
    }

    @Override
    public String getCodigoAglutinacaoUtilizado() {
        return codigoAglutinacaoUtilizado;
    }
}
