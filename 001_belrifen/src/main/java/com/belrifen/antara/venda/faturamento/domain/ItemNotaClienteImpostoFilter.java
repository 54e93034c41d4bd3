/*
 * Holds the inputs for a tax calculation on one customer invoice item: the item itself, an issue
 * date, the item's nature, a user stamp and a company. Only the item and its nature are set at
 * construction. The date, user stamp and company stay null until their setters are called, so a
 * caller must set them before they are read.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ItemNotaClienteImpostoFilter implements Serializable {

    private ItemNotaCliente itemNotaCliente;
    private LocalDate dtEmissao;
    private ItemNatureza itemNatureza;
    private String usuarioStamp;
    private Empresa empresa;

    /**
     * The item must be non-null, because its nature is read here. A null item throws
     * NullPointerException. The nature is copied only once, so a later setItemNotaCliente leaves
     * itemNatureza pointing at the old item's nature.
     */
    public ItemNotaClienteImpostoFilter(ItemNotaCliente itemNotaCliente) {
        this.itemNotaCliente = itemNotaCliente;
        this.itemNatureza = itemNotaCliente.getItemNatureza();
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        this.itemNotaCliente = itemNotaCliente;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        this.itemNatureza = itemNatureza;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }
}
