/*
 * Holds one quality-release row of a report as a mutable serializable bean, carrying a tonality id
 * and an operational item sequence. Besides the plain accessors it offers two text getters that
 * turn the release-type and inspection-type enums into display strings.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.enums.TipoInspecao;
import com.belrifen.antara.enums.TipoLiberacao;

import java.io.Serializable;

public class FichaTecnicaLibQualidadeRepView implements Serializable {

    private Integer idFtTonalidade;
    private Integer sqFtOperacionalItem;
    private Integer cdOperacao;
    private String nmOperacao;

    private String codigo;
    private String descricao;
    /**
     * sequencia and sequenciaItem are independent Integer fields; nothing here orders rows by them
     * or checks their range.
     */
    private Integer sequencia;
    private TipoLiberacao tipoLiberacao;
    private Integer sequenciaItem;
    private TipoInspecao tipoInspecao;

    /**
     * Public no-argument constructor for reflective creation before the setters fill the fields.
     */
    public FichaTecnicaLibQualidadeRepView() {
    }

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getSqFtOperacionalItem() {
        return sqFtOperacionalItem;
    }

    public void setSqFtOperacionalItem(Integer sqFtOperacionalItem) {
        this.sqFtOperacionalItem = sqFtOperacionalItem;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    // Getters and Setters
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public TipoLiberacao getTipoLiberacao() {
        return tipoLiberacao;
    }

    public void setTipoLiberacao(TipoLiberacao tipoLiberacao) {
        this.tipoLiberacao = tipoLiberacao;
    }

    /**
     * Returns an empty string when no release type is set, otherwise the enum's toString text, so
     * a report field bound to it shows blank instead of null. This differs from
     * FichaTecnicaInstrucaoOperacionalDTO.getDmCritico, which returns null when unset.
     */
    public String getTxTipoLiberacao() {
        return getTipoLiberacao() == null ? "" :
                getTipoLiberacao().toString();
    }

    public Integer getSequenciaItem() {
        return sequenciaItem;
    }

    public void setSequenciaItem(Integer sequenciaItem) {
        this.sequenciaItem = sequenciaItem;
    }

    public TipoInspecao getTipoInspecao() {
        return tipoInspecao;
    }

    public void setTipoInspecao(TipoInspecao tipoInspecao) {
        this.tipoInspecao = tipoInspecao;
    }

    /**
     * Same rule as getTxTipoLiberacao: an empty string when the inspection type is null, otherwise
     * its toString text.
     */
    public String getTxTipoInspecao() {
        return getTipoInspecao() == null ? "" :
                getTipoInspecao().toString();
    }
}
