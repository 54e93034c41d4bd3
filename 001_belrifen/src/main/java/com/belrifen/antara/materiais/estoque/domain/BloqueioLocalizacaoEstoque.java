/*
 * Holds one block record on a stock location, pointing at the product, CouroQuimico category,
 * production order, volume or batch involved, with the enum reason, the program code and source
 * id, and user and date stamps. It keeps no PropertyChangeSupport, so its setters assign without
 * notifying anyone. It defines no equals or hashCode, so two records with the same id are still
 * distinct objects to collections.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.MotivoBloqueioEstoque;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.io.Serializable;
import java.util.Date;

public class BloqueioLocalizacaoEstoque implements Serializable {

    private Integer idBloqueioLocalizacaoEstoque;

    /**
     * cdPrograma and idSource are stored as given; nothing here checks that the id belongs to the
     * program named by the code.
     */
    private String cdPrograma;

    private Integer idSource;

    private LocalizacaoEstoque localizacaoEstoque;

    private Produto produto;

    private MotivoBloqueioEstoque dmMotivoBloqueioEstoque;

    /**
     * A CouroQuimico value kept apart from produto. Both fields may be set together, since no
     * setter clears the other.
     */
    private CouroQuimico categoriaProdutoBloqueada;

    private OrdemProducao ordemProducao;

    private Volume volume;

    private Batch batch;

    private String nmUsuario;

    private String usuarioStamp;

    private Date dataStamp;

    public Integer getIdBloqueioLocalizacaoEstoque() {
        return idBloqueioLocalizacaoEstoque;
    }

    public void setIdBloqueioLocalizacaoEstoque(Integer idBloqueioLocalizacaoEstoque) {
        this.idBloqueioLocalizacaoEstoque = idBloqueioLocalizacaoEstoque;
    }

    public String getCdPrograma() {
        return cdPrograma;
    }

    public void setCdPrograma(String cdPrograma) {
        this.cdPrograma = cdPrograma;
    }

    public Integer getIdSource() {
        return idSource;
    }

    public void setIdSource(Integer idSource) {
        this.idSource = idSource;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

    public MotivoBloqueioEstoque getDmMotivoBloqueioEstoque() {
        return dmMotivoBloqueioEstoque;
    }

    public void setDmMotivoBloqueioEstoque(MotivoBloqueioEstoque dmMotivoBloqueioEstoque) {
        this.dmMotivoBloqueioEstoque = dmMotivoBloqueioEstoque;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Keeps the caller's Date object itself, so later changes made to that Date through the
     * caller's reference show up here too.
     */
    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public CouroQuimico getCategoriaProdutoBloqueada() {
        return categoriaProdutoBloqueada;
    }

    public void setCategoriaProdutoBloqueada(CouroQuimico categoriaProdutoBloqueada) {
        this.categoriaProdutoBloqueada = categoriaProdutoBloqueada;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }
}
