/*
 * Holds the filter values for a query linking Pedido, NotaCliente and Romaneio data: entities, a
 * date range, three flags, client codes as text, a second unit of measure and a report type. It is
 * a JavaBean in which every setter stores the value and then fires a bound-property event through
 * one shared PropertyChangeSupport, so a registered listener sees each edit with its property
 * name. The only derived value is getCdsClientes, which parses the comma-separated cdCliente text
 * into integers, so cdCliente must be filled before that call.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class VinculoItemPedidoNotaRomaneioFilter implements Serializable {

    private IndiceEconomico indiceEconomico;
    private UnidadeMedida unidadeMedida;
    /**
     * Kept apart from unidadeMedida and announced under its own property name; the row views below
     * carry the matching pair of principal and Ger quantities and unit codes.
     */
    private UnidadeMedida unidadeMedidaGer;
    private Pedido pedido;
    private Romaneio romaneio;
    private NotaCliente notaCliente;
    /**
     * dtInicial and dtFinal are set independently: no setter checks that the start is not after
     * the end, and either may stay null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    /**
     * Three independent flags, false by default; nothing here makes them exclusive, so any
     * combination can be set.
     */
    private boolean pesquisaNotaCliente;
    private boolean pesquisaPedido;
    private boolean pesquisaRomaneio;
    /**
     * Kept as raw text; getCdsClientes parses it again on every call, so no parsed copy can go
     * stale after setCdCliente.
     */
    private String cdCliente;
    private VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum dmTipoRelatorio;
    /**
     * Built per instance with this filter as the event source, so listeners get the filter from
     * PropertyChangeEvent.getSource().
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }
    public VinculoItemPedidoNotaRomaneioFilter() {
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Pattern shared by every setter: save the old value, assign, then fire. Firing after the
     * assignment lets a listener read the new value through the getter, and PropertyChangeSupport
     * sends nothing when old and new are equal and non-null, so setting the same instance twice
     * notifies only once.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        Object oldValue = this.pedido;
        this.pedido = pedido;
        changeSupport.firePropertyChange("pedido", oldValue, pedido);
    }

    public Romaneio getRomaneio() {
        return romaneio;
    }

    public void setRomaneio(Romaneio romaneio) {
        Object oldValue = this.romaneio;
        this.romaneio = romaneio;
        changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
    }

    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente) {
        Object oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The old boolean is boxed into an Object, so the Object overload of firePropertyChange is
     * used; an unchanged flag, such as false to false, fires nothing.
     */
    public void setPesquisaNotaCliente(boolean pesquisaNotaCliente) {
        Object oldValue = this.pesquisaNotaCliente;
        this.pesquisaNotaCliente = pesquisaNotaCliente;
        changeSupport.firePropertyChange("pesquisaNotaCliente", oldValue, pesquisaNotaCliente);
    }

    public boolean isPesquisaNotaCliente() {
        return pesquisaNotaCliente;
    }

    public void setPesquisaPedido(boolean pesquisaPedido) {
        Object oldValue = this.pesquisaPedido;
        this.pesquisaPedido = pesquisaPedido;
        changeSupport.firePropertyChange("pesquisaPedido", oldValue, pesquisaPedido);
    }

    public boolean isPesquisaPedido() {
        return pesquisaPedido;
    }

    public void setPesquisaRomaneio(boolean pesquisaRomaneio) {
        Object oldValue = this.pesquisaRomaneio;
        this.pesquisaRomaneio = pesquisaRomaneio;
        changeSupport.firePropertyChange("pesquisaRomaneio", oldValue, pesquisaRomaneio);
    }

    public boolean isPesquisaRomaneio() {
        return pesquisaRomaneio;
    }

    public void setCdCliente(String cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    public String getCdCliente() {
        return cdCliente;
    }

    public void setDmTipoRelatorio(VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    /**
     * Returns a new list in the written order: "12,7" gives [12, 7]. A null cdCliente throws
     * NullPointerException. An empty string splits to one empty token, which throws
     * NumberFormatException, as does " 7", since Integer.valueOf does not trim. Trailing commas
     * are dropped by split, so "12,7," still gives [12, 7].
     */
    public List<Integer> getCdsClientes() {
        List<Integer> list = new ArrayList<Integer>();
        for(String st : cdCliente.split(","))
            list.add(Integer.valueOf(st));

        return list;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }
}
