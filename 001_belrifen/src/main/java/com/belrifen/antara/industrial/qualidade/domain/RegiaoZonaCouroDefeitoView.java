/*
 * Carries one row of data that pairs a region/zone with its group and a characteristic detail,
 * plus a situation code. The fields are plain getters and setters with no change notification. The
 * only derived value is getSituacao, which turns the stored situation code into display text
 * through the AtivoInativo domain.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;

public class RegiaoZonaCouroDefeitoView implements Serializable{
    
    private Integer cdRegiaoZonaCouro;
    private String nmRegiaoZonaCouro;
    private String cdGrupoRegiaoZona;
    private String nmGrupoRegiaoZona;
    private String cdDetalheCaracteristica;
    private String nmDetalheCaracteristica;
    /**
     * Raw situation code as stored; getSituacao reads it to produce readable text, so setting it
     * changes what both getters return.
     */
    private String dmSituacao;
    
    public RegiaoZonaCouroDefeitoView() {
    }

    public Integer getCdRegiaoZonaCouro() {
        return cdRegiaoZonaCouro;
    }

    public void setCdRegiaoZonaCouro(Integer cdRegiaoZonaCouro) {
        this.cdRegiaoZonaCouro = cdRegiaoZonaCouro;
    }

    public String getNmRegiaoZonaCouro() {
        return nmRegiaoZonaCouro;
    }

    public void setNmRegiaoZonaCouro(String nmRegiaoZonaCouro) {
        this.nmRegiaoZonaCouro = nmRegiaoZonaCouro;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getCdGrupoRegiaoZona() {
        return cdGrupoRegiaoZona;
    }

    public void setCdGrupoRegiaoZona(String cdGrupoRegiaoZona) {
        this.cdGrupoRegiaoZona = cdGrupoRegiaoZona;
    }

    public String getNmGrupoRegiaoZona() {
        return nmGrupoRegiaoZona;
    }

    public void setNmGrupoRegiaoZona(String nmGrupoRegiaoZona) {
        this.nmGrupoRegiaoZona = nmGrupoRegiaoZona;
    }

    public String getCdDetalheCaracteristica() {
        return cdDetalheCaracteristica;
    }

    public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
        this.cdDetalheCaracteristica = cdDetalheCaracteristica;
    }

    public String getNmDetalheCaracteristica() {
        return nmDetalheCaracteristica;
    }

    public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
        this.nmDetalheCaracteristica = nmDetalheCaracteristica;
    }

    /**
     * Returns an empty string when no code is set, so callers showing it never get null; otherwise
     * it looks the code up in the AtivoInativo domain options and returns that option's meaning as
     * text.
     */
    public String getSituacao() {
        return getDmSituacao()==null? "" : AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
    }

}
