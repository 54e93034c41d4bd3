/*
 * Holds one row of financial-sheet data as a serializable bean. It carries a person code and
 * phone, an issue date, product, unit and representative fields, and a NotaCliente together with
 * one ItemNotaCliente. It has no logic: each field starts null and is read or replaced only
 * through its own getter and setter, with no copying or validation.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class FichaFinanceiraDTO implements Serializable
{   
    private Integer cdPessoa;
    private String tipoFone;
    private String nrTelefone;
    /**
     * A Joda LocalDate, which is a date without a time of day or a zone.
     */
    private LocalDate dtEmissao;
    private String cdProduto;
    private String nmRepresentante;
    private String cdUnidadeMedida;
    private String nmProduto;
    /**
     * Set separately from notaCliente. Nothing here keeps this id and that object in step.
     */
    private Integer idNotaCliente;
    private ItemNotaCliente item;
    /**
     * Item and invoice are stored by reference, so later changes made to those objects are visible
     * through the getters.
     */
    private NotaCliente notaCliente;

    public LocalDate getDtEmissao()
    {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao)
    {
        this.dtEmissao = dtEmissao;
    }

    public String getCdProduto()
    {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto)
    {
        this.cdProduto = cdProduto;
    }

    public String getNmRepresentante()
    {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante)
    {
        this.nmRepresentante = nmRepresentante;
    }

    public String getCdUnidadeMedida()
    {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida)
    {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getNmProduto()
    {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto)
    {
        this.nmProduto = nmProduto;
    }

    public Integer getIdNotaCliente()
    {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente)
    {
        this.idNotaCliente = idNotaCliente;
    }

    public ItemNotaCliente getItem()
    {
        return item;
    }

    public void setItem(ItemNotaCliente item)
    {
        this.item = item;
    }

    public NotaCliente getNotaCliente()
    {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente)
    {
        this.notaCliente = notaCliente;
    }

    public Integer getCdPessoa()
    {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa)
    {
        this.cdPessoa = cdPessoa;
    }

    public String getTipoFone()
    {
        return tipoFone;
    }

    public void setTipoFone(String tipoFone)
    {
        this.tipoFone = tipoFone;
    }

    public String getNrTelefone()
    {
        return nrTelefone;
    }

    public void setNrTelefone(String nrTelefone)
    {
        this.nrTelefone = nrTelefone;
    }

}
