/*
 * Holds the criteria for a purchase-order movement report: company, date range, economic index,
 * supplier, order item, movement type and report layout. Each setter stores the value and fires a
 * property change event through the shared PropertyChangeSupport, so registered listeners see each
 * edit. The nested TipoRelatorioMovimento enum supplies the two layout choices, and getTxDtInicial
 * and getTxDtFinal turn the date bounds into printable text.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.enums.TipoMovimentoCompraEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoPedidoCompraReportFilter implements Serializable{

    private Empresa empresa;
    /**
     * Nothing here checks that dtInicial is not after dtFinal, and either bound may be null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    private IndiceEconomico indiceEconomico;
    private Pessoa fornecedor;
    private ItemPedidoCompra itemPedidoCompra;
    private TipoMovimentoCompraEnum tipoMovimentoCompra;
    private TipoRelatorioMovimento tipoRelatorio;

    /**
     * Uses this filter as the event source; equal non-null old and new values produce no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // Fields Getters and Setters
    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Pessoa oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue,fornecedor);
    }

    public ItemPedidoCompra getItemPedidoCompra() {
        return itemPedidoCompra;
    }

    public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
        ItemPedidoCompra oldValue = this.itemPedidoCompra;
        this.itemPedidoCompra = itemPedidoCompra;
        changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
    }

    public TipoMovimentoCompraEnum getTipoMovimentoCompra() {
        return tipoMovimentoCompra;
    }

    public void setTipoMovimentoCompra(TipoMovimentoCompraEnum tipoMovimentoCompra) {
        TipoMovimentoCompraEnum oldValue = this.tipoMovimentoCompra;
        this.tipoMovimentoCompra = tipoMovimentoCompra;
        changeSupport.firePropertyChange("tipoMovimentoCompra", oldValue, tipoMovimentoCompra);
    }

    public TipoRelatorioMovimento getTipoRelatorioCompra() {
        return tipoRelatorio;
    }

    /**
     * The event is published under the name "tipoRelatorio", not the accessor-derived
     * "tipoRelatorioCompra", so listeners that filter by property name must use the former.
     */
    public void setTipoRelatorioCompra(TipoRelatorioMovimento tipoRelatorio) {
        TipoRelatorioMovimento oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Each constant pairs a code string, returned by getValue, with a message key;
     * POR_EMISSAO_E_NOTA has code "0" and POR_PEDIDO_DE_COMPRA has code "1".
     */
    public enum TipoRelatorioMovimento implements EnumDomain {
        POR_EMISSAO_E_NOTA("0", "POR_EMISSAO_E_NOTA"),
        POR_PEDIDO_DE_COMPRA("1", "POR_PEDIDO_DE_COMPRA");

        private String value;
        private String meaning;

        private TipoRelatorioMovimento(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Resolves the message key through DefaultMessages using the JVM default locale, not
            // any locale chosen for a report, so the display text follows the server setting.
            return toString(Locale.getDefault());
        }

        /**
         * Private, so callers cannot request a specific locale; only the no-argument toString
         * reaches it.
         */
        private String toString(Locale locale) {
            return DefaultMessages.get(meaning, locale);
        }
    }


    /**
     * Retornando o data inicial formatada para o relatório.
     * @return
     */
    public String getTxDtInicial() {
        // An unset start date prints as an empty string; otherwise the short date style of the JVM
        // default locale applies, since the formatter carries no locale of its own.
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }


    /**
     * Same rule as getTxDtInicial, applied to the end date.
     */
    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }



}
