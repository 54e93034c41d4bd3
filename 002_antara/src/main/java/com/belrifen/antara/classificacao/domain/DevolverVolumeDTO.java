/*
 * Request carried into DevolverVolumeAntaraService.devolver, naming the volume, the company, an
 * optional production order, the two stock operations that define the move and the user who asked
 * for it.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.io.Serializable;

public class DevolverVolumeDTO implements Serializable {

    private Integer idVolume;
    /**
     * Optional. When it is null, devolver skips the order cancellation and only moves the volume.
     */
    private Integer idOrdemProducao;
    private Integer cdEmpresa;
    /**
     * Required. Its origin location becomes the movement's source.
     */
    private OperacaoEstoque operacaoEstoqueSaida;
    /**
     * Required. Its destination location becomes the movement's target.
     */
    private OperacaoEstoque operacaoEstoqueEntrada;
    /**
     * Recorded only on the cancellation log. The batch movements use their own fixed stamp.
     */
    private String usuarioStamp;

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
}
