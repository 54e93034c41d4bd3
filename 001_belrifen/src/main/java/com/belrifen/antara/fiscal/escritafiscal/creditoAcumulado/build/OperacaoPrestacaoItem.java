/*
 * Groups one item's code, description, unit of measure and genre with the movement lines and
 * written outgoing items that belong to it. Both lists start null and are created on the first
 * add, so a getter returns null for an item that never received an entry. addMovimentoItem also
 * numbers movement lines that arrive without a launch number.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperacaoPrestacaoItem implements Serializable {
    private String                      cdItem;
    private String                      descricaoItem;
    private String                      cdUnidadeMedida;
    private Integer                     cdGenero;
    private List<MovimentacaoItem>      movimentosItens;
    private List<ItemSaidaEscrita>      itensSaidasEscritas;

    public String getCdItem() {
        return cdItem;
    }

    public void setCdItem(String cdItem) {
        this.cdItem = cdItem;
    }

    public String getDescricaoItem() {
        return descricaoItem;
    }

    public void setDescricaoItem(String descricaoItem) {
        this.descricaoItem = descricaoItem;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Integer getCdGenero() {
        return cdGenero;
    }

    public void setCdGenero(Integer cdGenero) {
        this.cdGenero = cdGenero;
    }

    /**
     * Returns the internal list itself, or null before the first addMovimentoItem. Adding to or
     * removing from it changes the numbers later additions get.
     */
    public List<MovimentacaoItem> getMovimentosItens() {
        return movimentosItens;
    }

    public List<ItemSaidaEscrita> getItensSaidasEscritas() {
        return itensSaidasEscritas;
    }

public void addMovimentoItem(MovimentacaoItem movimentoItem){
        if(movimentosItens == null){
            movimentosItens = new ArrayList<>();
        }

        // sem numero de lancamento informado, numera pela posicao na lista
        if(movimentoItem.getNrLancamento() == null){
            // The size is read before the add, so on an empty list the first unnumbered line gets
            // 1 and the third gets 3. Lines that arrive with a number still take a position:
            // adding one numbered 2 and then an unnumbered one gives 2 and 2.
            movimentoItem.setNrLancamento(movimentosItens.size() + 1);
        }

        movimentosItens.add(movimentoItem);
}

    /**
     * Appends with no numbering and no duplicate check, so the same entry added twice appears
     * twice.
     */
    public void addItemSaidaEscrita(ItemSaidaEscrita itemSaidaEscrita){
        if(itensSaidasEscritas == null){
            itensSaidasEscritas = new ArrayList<>();
        }
        itensSaidasEscritas.add(itemSaidaEscrita);
    }
}
