/*
 * A Serializable bean for one line of an access total: a key, a description, an access count, a
 * total count and a Double named peTotalAcessos, with no logic beyond getters and setters.
 */
package com.belrifen.antara.usuario.report;

import java.io.Serializable;

public class LogAcessoProgramaTotalView implements Serializable  {

    private String chave;
    private String descricao;
    /**
     * The three numbers start at zero, so an object never filled reads 0 rather than null; nothing
     * here keeps peTotalAcessos in step with acessos and totalAcessos, so whoever fills the object
     * sets all three.
     */
    private Integer acessos              = 0;
    private Integer totalAcessos         = 0;
    private Double  peTotalAcessos       = 0d;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getAcessos() {
        return acessos;
    }

    public void setAcessos(Integer acessos) {
        this.acessos = acessos;
    }

    public Integer getTotalAcessos() {
        return totalAcessos;
    }

    public void setTotalAcessos(Integer totalAcessos) {
        this.totalAcessos = totalAcessos;
    }

    public Double getPeTotalAcessos() {
        return peTotalAcessos;
    }

    public void setPeTotalAcessos(Double peTotalAcessos) {
        this.peTotalAcessos = peTotalAcessos;
    }
}
