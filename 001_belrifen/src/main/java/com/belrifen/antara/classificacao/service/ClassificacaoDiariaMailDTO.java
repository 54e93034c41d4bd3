/*
 * Holds the filters for the daily classification mail, filled from text arguments. Setters turn
 * text into Integers, turn empty strings into null, or turn text into enums through each enum's
 * value method. Getters return the stored values, except the two retroactive-day getters, which
 * return 0 in place of null. cdsArtigo and cdsEspessura are stored exactly as received, with no
 * conversion.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.report.QuebraClassificacaoDiaria;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoClassificacao;

import org.apache.commons.lang.StringUtils;

public class ClassificacaoDiariaMailDTO {

    private Integer cdEmpresa;
    private Integer cdUsuario;
    private String cdClassificador;
    private String tipoRelatorio;
    private Integer nrDiasRetroativosInicial;
    private Integer nrDiasRetroativosFinal;
    private String cdsTiposOrdensProducoes;
    private String cdsArtigo;
    private String cdsEspessura;
    private SimNao diario;
    private SimNao unidadeMedida;
    private QuebraClassificacaoDiaria quebra;
    private TipoClassificacao tipoClassificacao;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public Integer getCdUsuario() {
        return cdUsuario;
    }

    public String getCdClassificador() {
        return cdClassificador;
    }

    public String getTipoRelatorio() {
        return tipoRelatorio;
    }

    /**
     * A missing or empty argument is stored as null and read back as 0, so callers always get a
     * day count without checking for null.
     */
    public Integer getNrDiasRetroativosInicial() {
        return nrDiasRetroativosInicial == null ? 0 : nrDiasRetroativosInicial;
    }

    public Integer getNrDiasRetroativosFinal() {
        return nrDiasRetroativosFinal == null ? 0 : nrDiasRetroativosFinal;
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public SimNao getDiario() {
        return diario;
    }

    public SimNao getUnidadeMedida() {
        return unidadeMedida;
    }

    public QuebraClassificacaoDiaria getQuebra() {
        return quebra;
    }

    public TipoClassificacao getTipoClassificacao() {
        return tipoClassificacao;
    }

    /**
     * The argument arrives as text. Null or "" becomes null, and text that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void setCdEmpresa(String cdEmpresa) {
        this.cdEmpresa = toInteger(cdEmpresa);
    }

    public void setCdUsuario(String cdUsuario) {
        this.cdUsuario = toInteger(cdUsuario);
    }
    public void setCdClassificador(String cdClassificador) {
        this.cdClassificador = nullEmpty(cdClassificador);
    }

    public void setTipoRelatorio(String tipoRelatorio) {
        this.tipoRelatorio = nullEmpty(tipoRelatorio);
    }

    public void setNrDiasRetroativosInicial(String nrDiasRetroativosInicial) {
        this.nrDiasRetroativosInicial = toInteger(nrDiasRetroativosInicial);
    }

    public void setNrDiasRetroativosFinal(String nrDiasRetroativosFinal) {
        this.nrDiasRetroativosFinal = toInteger(nrDiasRetroativosFinal);
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        this.cdsTiposOrdensProducoes = nullEmpty(cdsTiposOrdensProducoes);
    }

    public void setUnidadeMedida(String unidadeMedida) {
        // The text is turned into the enum by SimNao.value, and that method decides what happens
        // with null or unknown text.
        this.unidadeMedida = SimNao.value(unidadeMedida);
    }

    public void setDiario(String diario) {
        this.diario = SimNao.value(diario);
    }

    public void setTipoClassificacao(String tipoClassificacao) {
        this.tipoClassificacao = TipoClassificacao.value(tipoClassificacao);
    }

    public void setQuebra(String quebra) {
        this.quebra = QuebraClassificacaoDiaria.value(quebra);
    }

    /**
     * StringUtils.isEmpty is true only for null and "", so text holding only spaces, or a number
     * with spaces such as " 5", still reaches Integer.valueOf and throws.
     */
    private Integer toInteger(String value) {
        return StringUtils.isEmpty(value) ? null : Integer.valueOf(value);
    }
    /**
     * Stores "" as null so later checks only need to test for null. Text holding only spaces is
     * kept as it is.
     */
    private String nullEmpty(String value) {
        return StringUtils.isEmpty(value) ? null : value;
    }

    /**
     * Unlike the other text setters, this one stores the value without passing it through
     * nullEmpty, so an empty string stays empty instead of becoming null.
     */
    public void setCdsArtigo(String cdsArtigo){
        this.cdsArtigo = cdsArtigo;
    }

    public String getCdsArtigo() {
        return this.cdsArtigo;
    }

    public void setCdsEspessura(String cdsEspessura) {
        this.cdsEspessura = cdsEspessura;
    }

    public String getCdsEspessura() {
        return this.cdsEspessura;
    }
}
