/*
 * Serializable bean that pairs a user, by id and name, with a stock operation, by id and name,
 * plus the operation's dmMovimento and dmControleEstoque string codes. It has no logic. The
 * no-argument constructor leaves every field null, and each accessor reads or writes only its own
 * field, so callers fill it one property at a time through the setters.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class UsuarioOperacaoEstoqueView implements Serializable{

    private Integer idUsuario;
    private String nmUsuario;
    private Integer idOperacaoEstoque;
    private String nmOperacaoEstoque;
    /**
     * Kept as a raw String, like dmMovimento, and no value check is made on set.
     */
    private String dmMovimento;
    private String dmControleEstoque;
    
    public UsuarioOperacaoEstoqueView() {
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }

    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        this.idOperacaoEstoque = idOperacaoEstoque;
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        this.nmOperacaoEstoque = nmOperacaoEstoque;
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {
        this.dmMovimento = dmMovimento;
    }

    public String getDmControleEstoque() {
        return dmControleEstoque;
    }

    public void setDmControleEstoque(String dmControleEstoque) {
        this.dmControleEstoque = dmControleEstoque;
    }
}
