/*
 * Presents a config item as the formula identifier for its calculation base. Both strings are
 * derived from the item's description on every call, so description "A" gives identifier "ABase"
 * and display name "A(Base)".
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.util.FormulaIdentifier;

public class GeradorNotaItemBaseCalculoIdentifierView implements FormulaIdentifier
{

    private GeradorNotaConfigItem item;

    public GeradorNotaItemBaseCalculoIdentifierView(GeradorNotaConfigItem item){
        this.item = item;
    }

    public static GeradorNotaItemBaseCalculoIdentifierView create(GeradorNotaConfigItem item){
        return new GeradorNotaItemBaseCalculoIdentifierView(item);
    }

    @Override
    public String getIdentifier(){
        // The description is read at call time, so changing the item's tax or expense type renames
        // this identifier.
        return String.format("%sBase",item.getDescricao());
    }

    @Override
    public String getName(){
        return String.format("%s(Base)",item.getDescricao());
    }
}
