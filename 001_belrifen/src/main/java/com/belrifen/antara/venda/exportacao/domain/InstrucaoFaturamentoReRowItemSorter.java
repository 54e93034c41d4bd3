/*
 * Groups raw item rows of an instruction into InstrucaoFaturamentoItemRe lines with one line for
 * each NCM and unit key. The constructor copies the rows, and getListaAgrupada walks them: the
 * first row with a given key becomes a new item with the next sequence number, and later rows add
 * their quantities to it. Rows whose unit type is "A" are converted through FatorConversaoBO into
 * the ParametroIndustrial M2 and P2 units and keyed by the P2 unit, so rows of that type with the
 * same NCM merge even if their original units differ.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReItemRowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstrucaoFaturamentoReRowItemSorter {

    private ParametroIndustrial parametroIndustrial;
    private FatorConversaoBO fatorConversaoBO;
    private List<InstrucaoFaturamentoReItemRowView> listaBruta = new ArrayList<>();
    /**
     * Keyed by GenericKey, so grouping depends on GenericKey's equals and hashCode.
     */
    private Map<GenericKey, InstrucaoFaturamentoItemRe> listaAgrupada = new HashMap<>();

    /**
     * The parameters supply the M2 and P2 units that conversion and keying need; a null parameter
     * fails only when a row of type "A" is met.
     */
    public InstrucaoFaturamentoReRowItemSorter(List<InstrucaoFaturamentoReItemRowView> rowList,
            ParametroIndustrial parametroIndustrial, FatorConversaoBO fatorConversaoBO) {
        this.parametroIndustrial = parametroIndustrial;
        setRawList(rowList);
        this.fatorConversaoBO = fatorConversaoBO;
    }

    /**
     * For example, two type-"A" rows with the same NCM in different original units both get the
     * key (NCM, P2 id) and so become one line.
     */
    private GenericKey getkey(InstrucaoFaturamentoReItemRowView rawRow) {
        Integer idUnidadeMedidaKey = rawRow.getUnidadeMedidaOriginal().getIdUnidadeMedida();
        if ("A".equals(rawRow.getUnidadeMedidaOriginal().getDmTipoMedida())) {
            idUnidadeMedidaKey = parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida();
        }
        GenericKey key = new GenericKey(rawRow.getNrMcm(), idUnidadeMedidaKey);
        return key;
    }

    /**
     * Results stay in listaAgrupada between calls, so a second call adds every row's quantities
     * again; the code expects one call per instance. Example: rows (X, kg, 2), (X, kg, 3) and (Y,
     * kg, 1) give X with sqItem 1 and quantity 5 and Y with sqItem 2. sqItem grows only for new
     * keys.
     */
    public List<InstrucaoFaturamentoItemRe> getListaAgrupada() {
        if (!listaBruta.isEmpty()) {
            Integer sqItem = 1;
            for (InstrucaoFaturamentoReItemRowView rawRow : listaBruta) {
                if (listaAgrupada.containsKey(getkey(rawRow))) {
                    addToExistentNcm(rawRow);
                } else {
                    addNewItemToAgrupada(rawRow, sqItem);
                    sqItem ++;
                }
            }
        }
        // The list follows HashMap order, which need not match sqItem, so callers sort by
        // getSqItem when order matters.
        return new ArrayList<>(listaAgrupada.values());
    }

    private void setRawList(List<InstrucaoFaturamentoReItemRowView> rowList) {
        listaBruta.addAll(rowList);
    }

    /**
     * Builds a standalone item with no sqItem or parent; sqItem is set only when the item opens a
     * new group.
     */
    private InstrucaoFaturamentoItemRe getRawConverted(InstrucaoFaturamentoReItemRowView itemRaw) {
        InstrucaoFaturamentoItemRe addNew = new InstrucaoFaturamentoItemRe();
        addNew.setNrNcm(itemRaw.getNrMcm());
        addNew.setTxDescricaoItem(itemRaw.getNmProduto());
        if ("A".equals(itemRaw.getUnidadeMedidaOriginal().getDmTipoMedida())) {
            addNew.setQtUnidadeMedidaPrincipal(convertToM2(itemRaw));
            addNew.setUnidadeMedidaPrincipal(parametroIndustrial.getUnidadeMedidaM2());
            addNew.setQtUnidadeMedidaSecundaria(convertToP2(itemRaw));
            addNew.setUnidadeMedidaSecundaria(parametroIndustrial.getUnidadeMedidaP2());
        } else {
            addNew.setQtUnidadeMedidaPrincipal(itemRaw.getQtUnidadeMedidaOriginal());
            addNew.setUnidadeMedidaPrincipal(itemRaw.getUnidadeMedidaOriginal());
        }
        return addNew;
    }

    private void addNewItemToAgrupada(InstrucaoFaturamentoReItemRowView itemRaw, Integer sqItem) {
        GenericKey key = getkey(itemRaw);
        InstrucaoFaturamentoItemRe rawConverted = getRawConverted(itemRaw);
        rawConverted.setSqItem(sqItem);
        listaAgrupada.put(key, rawConverted);
    }

    /**
     * Only the quantities are added; the first row's description stays on the grouped item.
     * Secondary quantities are added only when the grouped item has a secondary unit, which the
     * type-"A" branch gives it.
     */
    private void addToExistentNcm(InstrucaoFaturamentoReItemRowView itemRaw) {
        InstrucaoFaturamentoItemRe itemNewSum = getRawConverted(itemRaw);
        GenericKey key = getkey(itemRaw);
        Double qtUnPrincipal = DecimalUtil.somar(5, listaAgrupada.get(key).getQtUnidadeMedidaPrincipal(),
                itemNewSum.getQtUnidadeMedidaPrincipal());
        listaAgrupada.get(key).setQtUnidadeMedidaPrincipal(qtUnPrincipal);
        if (null != listaAgrupada.get(key).getUnidadeMedidaSecundaria()) {
            Double qtUnSecundar = DecimalUtil.somar(5, listaAgrupada.get(key).getQtUnidadeMedidaSecundaria(),
                    itemNewSum.getQtUnidadeMedidaSecundaria());
            listaAgrupada.get(key).setQtUnidadeMedidaSecundaria(qtUnSecundar);
        }
    }

    /**
     * Converts the row's original quantity from its original unit into the P2 unit through
     * FatorConversaoBO.
     */
    private Double convertToP2(InstrucaoFaturamentoReItemRowView itemRaw) {
        Double valor = fatorConversaoBO.converteValor(itemRaw.getUnidadeMedidaOriginal(), parametroIndustrial.getUnidadeMedidaP2(),
                itemRaw.getQtUnidadeMedidaOriginal());
        return valor;
    }

    private Double convertToM2(InstrucaoFaturamentoReItemRowView itemRaw) {
        Double valor = fatorConversaoBO.converteValor(itemRaw.getUnidadeMedidaOriginal(), parametroIndustrial.getUnidadeMedidaM2(),
                itemRaw.getQtUnidadeMedidaOriginal());
        return valor;
    }

}
