/*
 * Groups the cost items of one integrated fiscal cost configuration instance and keeps each
 * managerial structure's consumption item in step with the structure's other items. An item
 * attached through addItem gets a back-reference to this instance. Whenever a non-consumption
 * item's valorTotal is set, the item calls refreshConsumo for its own EstruturaGerencial, and
 * refreshConsumo rewrites that structure's CONSUMO item as opening stock minus closing stock plus
 * every configurable item. The other query methods read the shared item list through a
 * CollectionFilter to total values by item type, by managerial structure or by fiscal account
 * group. Most setters fire PropertyChangeSupport events so that bound listeners see each change.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstanciaConfiguracaoCustoIntegradoFiscal implements Serializable {

    private Integer idInstanciaConfiguracaoCustoIntegradoFiscal;
    private GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal;
    private ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal;
    private String usuarioStamp;
    private Date dataStamp;
    private List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens;
    /**
     * Listeners registered here receive the events fired by the setters below.
     * setOrigemPreLancamento and setTotal change their fields without firing any event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private OrigemPreLancamento origemPreLancamento;
    /**
     * Plain flag that is read and written only through isTotal and setTotal; nothing else in this
     * class consults it.
     */
    private boolean isTotal = false;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInstanciaConfiguracaoCustoIntegradoFiscal() {
        return this.idInstanciaConfiguracaoCustoIntegradoFiscal;
    }

    public void setIdInstanciaConfiguracaoCustoIntegradoFiscal(Integer idInstanciaConfiguracaoCustoIntegradoFiscal) {

        final Object oldValue = this.idInstanciaConfiguracaoCustoIntegradoFiscal;
        this.idInstanciaConfiguracaoCustoIntegradoFiscal = idInstanciaConfiguracaoCustoIntegradoFiscal;
        changeSupport.firePropertyChange("idInstanciaConfiguracaoCustoIntegradoFiscal",
                oldValue,
                idInstanciaConfiguracaoCustoIntegradoFiscal);
    }

    public GeradorCustoIntegradoFiscal getGeradorCustoIntegradoFiscal() {
        return this.geradorCustoIntegradoFiscal;
    }

    public void setGeradorCustoIntegradoFiscal(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {

        final Object oldValue = this.geradorCustoIntegradoFiscal;
        this.geradorCustoIntegradoFiscal = geradorCustoIntegradoFiscal;
        changeSupport.firePropertyChange("geradorCustoIntegradoFiscal", oldValue, geradorCustoIntegradoFiscal);
    }

    public ConfiguracaoCustoIntegradoFiscal getConfiguracaoCustoIntegradoFiscal() {
        return this.configuracaoCustoIntegradoFiscal;
    }

    public void setConfiguracaoCustoIntegradoFiscal(
            ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal) {

        final Object oldValue = this.configuracaoCustoIntegradoFiscal;
        this.configuracaoCustoIntegradoFiscal = configuracaoCustoIntegradoFiscal;
        changeSupport.firePropertyChange("configuracaoCustoIntegradoFiscal", oldValue, configuracaoCustoIntegradoFiscal);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {

        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<InstanciaConfiguracaoCustoIntegradoFiscalItem> getItens() {
        return itens;
    }

    public void setItens(List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {
        final Object oldValue = this.itens;
        this.itens = itens;
        changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    /**
     * Adds an item and creates the list on first use; creating the list fires an "itens" event,
     * but the add itself fires none. Setting the back-reference is what lets the item's valorTotal
     * setter reach refreshConsumo here, so an item put in the list without
     * setInstanciaConfiguracao does not trigger recalculation.
     */
    public void addItem(InstanciaConfiguracaoCustoIntegradoFiscalItem item) {

        if (this.getItens() == null) {
            this.setItens(new ArrayList<>());
        }

        this.getItens().add(item);
        item.setInstanciaConfiguracao(this);
    }

    /**
     * Builds a new filter on each call, so each query below starts from the current full item
     * list.
     */
    public CollectionFilter<InstanciaConfiguracaoCustoIntegradoFiscalItem> getItensFilter() {
        return new CollectionFilter<>(this.getItens());
    }

    /**
     * Recomputes the CONSUMO item of one managerial structure from the items that share that
     * structure, and returns unchanged when the structure has no consumption item. Only the first
     * CONSUMO, ESTOQUE_INICIAL and ESTOQUE_FINAL match is used. A missing stock item counts as
     * zero because somar and subtrair replace null with a fresh zero-valued item.
     */
    public void refreshConsumo(EstruturaGerencial estruturaGerencial) {

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensDaEstrutura =
                this.getItensFilter().with(EstruturaGerencial.class, estruturaGerencial).getResult();

        InstanciaConfiguracaoCustoIntegradoFiscalItem itemConsumo = this.getConsumo(itensDaEstrutura);

        if (itemConsumo == null) {
            return;
        }

        InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueInicial = this.getEstoqueInicial(itensDaEstrutura);

        InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal = this.getEstoqueFinal(itensDaEstrutura);

        // The value is reset to zero first because somar and subtrair add onto the current value;
        // without the reset, every refresh would pile the new total onto the old one. Example:
        // opening stock 100, closing stock 30 and configurable items 20 and 5 give 0 + 100 - 30 +
        // 20 + 5 = 95.
        itemConsumo.update(0d);

        // Each of these writes goes through the consumption item's setValorTotal and fires one
        // valorTotal event per step. They do not call back into this method, because items of type
        // CONSUMO skip the refresh.
        itemConsumo.somar(itemEstoqueInicial);

        itemConsumo.subtrair(itemEstoqueFinal);

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensConfiguraveis =
                this.getItensConfiguraveis(itensDaEstrutura);

        for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itensConfiguraveis) {
            itemConsumo.somar(item);
        }

    }

    /**
     * Returns the first ESTOQUE_INICIAL item of the given list, or null when there is none.
     */
    private InstanciaConfiguracaoCustoIntegradoFiscalItem getEstoqueInicial(List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensDaEstrutura) {

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> estoquesIniciais =
                new CollectionFilter<>(itensDaEstrutura)
                    .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_INICIAL)
                    .getResult();

        return CollectionsUtil.isNotEmpty(estoquesIniciais) ? estoquesIniciais.get(0) : null;
    }

    /**
     * Returns the first ESTOQUE_FINAL item, or null when there is none; a null is subtracted as
     * zero.
     */
    private InstanciaConfiguracaoCustoIntegradoFiscalItem getEstoqueFinal(List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensDaEstrutura) {

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> estoquesFinais =
                new CollectionFilter<>(itensDaEstrutura)
                        .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_FINAL)
                        .getResult();

        return CollectionsUtil.isNotEmpty(estoquesFinais) ? estoquesFinais.get(0) : null;
    }

    private List<InstanciaConfiguracaoCustoIntegradoFiscalItem> getItensConfiguraveis(List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensDaEstrutura) {

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensConfiguraveis =
                new CollectionFilter<>(itensDaEstrutura)
                    .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL)
                    .getResult();

        return itensConfiguraveis;
    }

    /**
     * Returns the first CONSUMO item, or null when the structure has none, which makes
     * refreshConsumo stop early.
     */
    private InstanciaConfiguracaoCustoIntegradoFiscalItem getConsumo(List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensDaEstrutura) {

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> consumos = new CollectionFilter<>(itensDaEstrutura)
                    .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO)
                    .getResult();

        return CollectionsUtil.isNotEmpty(consumos) ? consumos.get(0) : null;
    }

    /**
     * Sums the valorTotal of every CONSUMO item per managerial structure, passing 16 as the first
     * DecimalUtil argument, against 2 in getVlTotal. Returns an empty map when there are no
     * consumption items.
     */
    public Map<EstruturaGerencial, Double> getVlTotalConsumoPorEstruturaGerencial() {

        Map<EstruturaGerencial, Double> result = new HashMap<>();

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensConsumo =
                this.getItensFilter()
                        .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO)
                        .getResult();

        if (CollectionsUtil.isEmpty(itensConsumo)) {
            return result;
        }

        for (InstanciaConfiguracaoCustoIntegradoFiscalItem itemConsumo : itensConsumo) {

            EstruturaGerencial estruturaGerencial = itemConsumo.getEstruturaGerencial();

            // For the first item of a structure, result.get yields null, which goes to
            // DecimalUtil.somar as the running total. Items whose structure is null are gathered
            // under the HashMap's null key. Example: two consumption items of one structure worth
            // 40 and 15 map that structure to 55.
            result.put(estruturaGerencial,
                    DecimalUtil.somar(16, result.get(estruturaGerencial),
                            itemConsumo.getValorTotal()));

        }

        return result;
    }

    /**
     * Sets the field without firing a property change event, unlike the earlier setters.
     */
    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        this.origemPreLancamento = origemPreLancamento;
    }

    public OrigemPreLancamento getOrigemPreLancamento() {
        return origemPreLancamento;
    }

    /**
     * Totals valorTotal over all items of the given type and returns 0 when nothing matches; the
     * Double accumulator is unboxed on return.
     */
    public double getVlTotal(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipo) {

        Double result = 0d;

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens = this.getItensFilter()
                .with(tipo).getResult();

        for (InstanciaConfiguracaoCustoIntegradoFiscalItem item: itens) {
            result = DecimalUtil.somar(2, result, item.getValorTotal());
        }

        return result;
    }

    /**
     * Uses the same grouping as getVlTotalConsumoPorEstruturaGerencial, but over CONFIGURAVEL
     * items keyed by their fiscal account group. There is no early return here, so an empty match
     * simply yields an empty map.
     */
    public Map<GrupoContaContabilFiscal, Double> getVlTotalPorGrupoContaContabil() {

        Map<GrupoContaContabilFiscal, Double> result = new HashMap<>();

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensConfiguraveis =
                getItensFilter()
                    .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL)
                    .getResult();

        for (InstanciaConfiguracaoCustoIntegradoFiscalItem instanciaConfiguracaoCustoIntegradoFiscalItem : itensConfiguraveis) {

            GrupoContaContabilFiscal grupoContaFiscal = instanciaConfiguracaoCustoIntegradoFiscalItem.getGrupoContaContabilFiscal();

            result.put(grupoContaFiscal, DecimalUtil.somar(16, result.get(grupoContaFiscal),
                    instanciaConfiguracaoCustoIntegradoFiscalItem.getValorTotal()));
        }

        return result;
    }

    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean total) {
        isTotal = total;
    }
}
