/*
 * One indicator row for a three-year comparison: a group name, a presentation type, and values for
 * a reference year and the two years before it. Only the reference year is stored; the two earlier
 * year numbers are derived from it on each read, while the three values are set independently.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.enums.PercentualValor;

import java.io.Serializable;

public class IndicadorDemonstrativoView implements Serializable{

    private Integer year;
    private String nmGrupoIndicador;
    private PercentualValor dmTipoApresentacao;
    private Double valueYear;
    private Double valueLastYear;
    private Double valueBeforeLastYear;

    public Integer getYear() {
        return year;
    }

    public Integer getLastYear() {
        // Null-safe derivation: a year of 10 gives 9 here and 8 in getBeforeLastYear, and a null
        // year gives null instead of throwing on unboxing.
        return year == null ? null : year - 1;
    }

    public Integer getBeforeLastYear() {
        return year == null ? null : year - 2;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getNmGrupoIndicador() {
        return nmGrupoIndicador;
    }

    public void setNmGrupoIndicador(String nmGrupoIndicador) {
        this.nmGrupoIndicador = nmGrupoIndicador;
    }

    public PercentualValor getDmTipoApresentacao() {
        return dmTipoApresentacao;
    }

    public void setDmTipoApresentacao(PercentualValor dmTipoApresentacao) {
        this.dmTipoApresentacao = dmTipoApresentacao;
    }

    public Double getValueYear() {
        return valueYear;
    }

    public void setValueYear(Double valueYear) {
        this.valueYear = valueYear;
    }

    public Double getValueLastYear() {
        return valueLastYear;
    }

    public void setValueLastYear(Double valueLastYear) {
        this.valueLastYear = valueLastYear;
    }

    public Double getValueBeforeLastYear() {
        return valueBeforeLastYear;
    }

    public void setValueBeforeLastYear(Double valueBeforeLastYear) {
        this.valueBeforeLastYear = valueBeforeLastYear;
    }
}
