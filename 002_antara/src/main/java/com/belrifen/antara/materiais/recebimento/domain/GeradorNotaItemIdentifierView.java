/*
 * Exposes an identifier and name pair through FormulaIdentifier. When built from a config item,
 * both take the item's description, so the item is named by its description.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.util.FormulaIdentifier;

public class GeradorNotaItemIdentifierView implements FormulaIdentifier {
    private String identifier;
    private String name;

    public GeradorNotaItemIdentifierView(String identifier, String name){
        this.identifier = identifier;
        this.name = name;
    }

    public GeradorNotaItemIdentifierView(GeradorNotaConfigItem item){
        this.identifier = item.getDescricao();
        this.name = item.getDescricao();
    }

    /**
     * Static form of the item constructor, usable as a method reference.
     */
    public static GeradorNotaItemIdentifierView create (GeradorNotaConfigItem item){
        return new GeradorNotaItemIdentifierView(item);
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
