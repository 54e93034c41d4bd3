/*
 * Carries a separation list sent from the Android client as a serializable payload: the employee,
 * company and stock-operation-suggestion identifiers, the user stamp, and the scanned volume
 * items. Items build up through addListaSeparacaoItem, and hasErrors then checks them to see
 * whether any volume failed validation.
 */
package com.belrifen.antara.android.venda.romaneio.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaSeparacaoDTO implements Serializable
{
    private Integer cdPessoaFuncionario;
    private Integer cdEmpresa;
    private Integer idSugestaoOperacaoEstoque;
    /**
     * Starts as an empty list so addListaSeparacaoItem and hasErrors work without a prior setter
     * call; passing null to the setter would make both throw.
     */
    private List<ListaSeparacaoItemDTO> listasSeparacoesItens = new ArrayList<>();
    private String usuarioStamp;

    public Integer getCdPessoaFuncionario() {
        return cdPessoaFuncionario;
    }

    public void setCdPessoaFuncionario(Integer cdPessoaFuncionario) {
        this.cdPessoaFuncionario = cdPessoaFuncionario;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public List<ListaSeparacaoItemDTO> getListasSeparacoesItens() {
        return listasSeparacoesItens;
    }

    public void setListasSeparacoesItens(List<ListaSeparacaoItemDTO> listasSeparacoesItens) {
        this.listasSeparacoesItens = listasSeparacoesItens;
    }

    public void addListaSeparacaoItem(final ListaSeparacaoItemDTO listaSeparacaoItemDTO)
    {
        this.listasSeparacoesItens.add(listaSeparacaoItemDTO);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }


    /**
     * True as soon as one item has a non-null validation result text, even an empty string; an
     * empty item list yields false.
     */
    public boolean hasErrors()
    {
        return getListasSeparacoesItens().stream().anyMatch(i-> i.getTxValidacaoVolumeResult() != null);
    }

    public Integer getIdSugestaoOperacaoEstoque() {
        return idSugestaoOperacaoEstoque;
    }

    public void setIdSugestaoOperacaoEstoque(Integer idSugestaoOperacaoEstoque) {
        this.idSugestaoOperacaoEstoque = idSugestaoOperacaoEstoque;
    }
}
