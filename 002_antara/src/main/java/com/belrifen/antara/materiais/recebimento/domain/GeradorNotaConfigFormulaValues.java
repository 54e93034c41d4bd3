/*
 * Builds the identifier lists that the formula editors offer for a note configuration.
 * valuesToFormulaBaseCalculo serves one item's base-calculation formula: value identifiers for all
 * described items, then base identifiers for described tax items, then a fixed "vlItem" entry.
 * valuesToFormulaTotalItem serves the configuration's total formula and leaves out the base
 * identifiers. Both wrap the list in a GeradorNotaItemFormulaValue together with their argument.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.util.FormulaIdentifier;
import com.belrifen.antara.contabil.util.FormulaValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.hibernate.tool.hbm2x.StringUtils;

public class GeradorNotaConfigFormulaValues implements Serializable {

    /**
     * Used as both identifier and name of the fixed item-value entry. The field is public and not
     * final, so reassigning it changes every list built afterwards.
     */
    public static String vlItem = "vlItem";

    public FormulaValue valuesToFormulaBaseCalculo(GeradorNotaConfigItem item){
        // The item must have a parent config with a non-null item list. That list includes the
        // item itself, so its own identifiers are offered too.
        List<GeradorNotaConfigItem> itens = item.getGeradorNotaConfig().getItens();
        List<FormulaIdentifier> result = extractFormulaIdentifiers( itens );
        // Order example: a tax item described "A" and an expense item described "B" give entries
        // for A, then B, then A's base (identifier "ABase"), then vlItem.
        result.addAll( extractBaseCalculoFormulaIdentifiers( itens ) );
        result.add( new GeradorNotaItemIdentifierView(vlItem, vlItem));
        return new GeradorNotaItemFormulaValue(result, item  );
    }

    public FormulaValue valuesToFormulaTotalItem(GeradorNotaConfig bean){
        List<FormulaIdentifier> result = extractFormulaIdentifiers( bean.getItens());
        result.add( new GeradorNotaItemIdentifierView(vlItem, vlItem));
        return new GeradorNotaItemFormulaValue(result, bean);
    }

    /**
     * Items whose description is empty are dropped. getDescricao returns "" when a tax item has no
     * tax or an expense item has no expense type.
     */
    private List<FormulaIdentifier> extractFormulaIdentifiers(List<GeradorNotaConfigItem> itens){
        return itens.stream().filter(item -> StringUtils.isNotEmpty(item.getDescricao()))
            .<FormulaIdentifier>map(GeradorNotaItemIdentifierView::create).collect(Collectors.toList());
    }

    /**
     * Only tax items get a base entry, and the same empty-description filter applies.
     */
    private Collection<FormulaIdentifier> extractBaseCalculoFormulaIdentifiers(List<GeradorNotaConfigItem> itens) {
        return itens.stream().filter( GeradorNotaConfigItem::isTributo ).filter(item -> StringUtils.isNotEmpty(item.getDescricao()))
            .map((item) -> (FormulaIdentifier)GeradorNotaItemBaseCalculoIdentifierView.create(item)).collect(Collectors.toList());
    }

    /**
     * Unlike the extract methods, this applies no description or tax filter. It always returns two
     * entries: value first, then base.
     */
    public List<FormulaIdentifier> geraIdentifiers(GeradorNotaConfigItem item){
        List<FormulaIdentifier> result = new ArrayList<>();
        result.add(GeradorNotaItemIdentifierView.create(item));
        result.add(GeradorNotaItemBaseCalculoIdentifierView.create(item));
        return result;
    }

    public GeradorNotaItemBaseCalculoIdentifierView geraIdentifierBase( GeradorNotaConfigItem item){
        return GeradorNotaItemBaseCalculoIdentifierView.create(item);
    }

    public GeradorNotaItemIdentifierView geraIdentifierValor(GeradorNotaConfigItem item){
        return GeradorNotaItemIdentifierView.create(item);
    }
}
