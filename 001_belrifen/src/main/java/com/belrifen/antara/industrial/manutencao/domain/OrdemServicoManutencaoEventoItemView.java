/*
 * Holds one row of a view that ties a maintenance event and one of its items to an analysis
 * record, identified by id and name, plus a control text. Unlike the other beans in this package,
 * it has plain getters and setters with no change events and no equality override.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.io.Serializable;

/**
 * Pojo(Plain Old Java Object) que representa uma view.
 */
public class OrdemServicoManutencaoEventoItemView implements Serializable {

    /**
     * Both the event id and the item id are kept, so a row identifies its item and the event that
     * owns it without further lookups.
     */
    private Integer idEventoManutencao;
    private Integer idEventoManutencaoItem;
    private Integer idAnalisePreliminarRisco;
    private String nmAnalisePreliminarRisco;
    private String txControleExistente;
    
    public OrdemServicoManutencaoEventoItemView() {
    }

    public Integer getIdEventoManutencao() {
        return idEventoManutencao;
    }

    public void setIdEventoManutencao(Integer idEventoManutencao) {
        this.idEventoManutencao = idEventoManutencao;
    }

    public Integer getIdEventoManutencaoItem(){
        return idEventoManutencaoItem;
    }

    public void setIdEventoManutencaoItem(Integer idEventoManutencaoItem) {
        this.idEventoManutencaoItem = idEventoManutencaoItem;
    }
    
    public Integer getIdAnalisePreliminarRisco(){
        return idAnalisePreliminarRisco;
    }

    public void setIdAnalisePreliminarRisco(Integer idAnalisePreliminarRisco) {
        this.idAnalisePreliminarRisco = idAnalisePreliminarRisco;
    }
    
    public String getNmAnalisePreliminarRisco(){
        return nmAnalisePreliminarRisco;
    }

    /**
     * The parameter is named nmClassificacao, but the value lands in nmAnalisePreliminarRisco,
     * which the matching getter returns.
     */
    public void setNmAnalisePreliminarRisco(String nmClassificacao) {
        this.nmAnalisePreliminarRisco = nmClassificacao;
    }

    public String getTxControleExistente() {
        return txControleExistente;
    }

    public void setTxControleExistente(String txControleExistente) {
        this.txControleExistente = txControleExistente;
    }
}
