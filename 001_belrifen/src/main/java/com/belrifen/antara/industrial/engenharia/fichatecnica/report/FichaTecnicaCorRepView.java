/*
 * Serializable view of one color of a tonalidade. It carries its own ids and display names plus
 * two child lists, compositions and espessura items. The lists start out null: addComposicao and
 * addEspessuraItem create an ArrayList on first use and then append. A reader must therefore
 * handle null when nothing was ever added.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaCorRepView implements Serializable {

    /**
     * Both ids are nullable Integers, so compare them with equals rather than == when matching
     * against other views.
     */
    private Integer idFtTonalidade;
    private Integer idFtCor;
    private Integer idCombinacao;
    private Integer cdCartela;
    private String nmCor;
    private String nmCorFundo;
    private String nmImage;

    private List<FichaTecnicaComposicaoRepView> composicoes;
    private List<FichaTecnicaEspessuraItemRepView> espessurasItens;

    public List<FichaTecnicaComposicaoRepView> getComposicoes() {
        return composicoes;
    }

    /**
     * The list passed in is stored by reference, so later add calls append to the caller's list.
     */
    public void setComposicoes(List<FichaTecnicaComposicaoRepView> composicoes) {
        this.composicoes = composicoes;
    }

    /**
     * Goes through the getter and setter rather than the field, so a subclass that overrides them
     * also controls the lazy creation.
     */
    public void addComposicao(FichaTecnicaComposicaoRepView view) {
        if (getComposicoes() == null) {
            setComposicoes(new ArrayList<FichaTecnicaComposicaoRepView>());
        }
        getComposicoes().add(view);
    }

    public List<FichaTecnicaEspessuraItemRepView> getEspessurasItens() {
        return espessurasItens;
    }

    public void setEspessurasItens(List<FichaTecnicaEspessuraItemRepView> espessurasItens) {
        this.espessurasItens = espessurasItens;
    }

    /**
     * Same lazy-creation rule as addComposicao: the first call replaces a null list with a new
     * ArrayList.
     */
    public void addEspessuraItem(FichaTecnicaEspessuraItemRepView view) {
        if (getEspessurasItens() == null) {
            setEspessurasItens(new ArrayList<FichaTecnicaEspessuraItemRepView>());
        }
        getEspessurasItens().add(view);
    }



    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getIdFtCor() {
        return idFtCor;
    }

    public void setIdFtCor(Integer idFtCor) {
        this.idFtCor = idFtCor;
    }

    public Integer getIdCombinacao() {
        return idCombinacao;
    }

    public void setIdCombinacao(Integer idCombinacao) {
        this.idCombinacao = idCombinacao;
    }

    public Integer getCdCartela() {
        return cdCartela;
    }

    public void setCdCartela(Integer cdCartela) {
        this.cdCartela = cdCartela;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmCorFundo() {
        return nmCorFundo;
    }

    public void setNmCorFundo(String nmCorFundo) {
        this.nmCorFundo = nmCorFundo;
    }

    public String getNmImage() {
        return nmImage;
    }

    public void setNmImage(String nmImage) {
        this.nmImage = nmImage;
    }
}
