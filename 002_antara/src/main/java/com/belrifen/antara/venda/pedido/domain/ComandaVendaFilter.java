/*
 * Holds the user's choices for the sales comanda report and notifies bound listeners whenever one
 * of them changes. Each setter reads the previous value, stores the new one and fires a property
 * change named after the field, so a form bound through addPropertyChangeListener stays in step
 * with the filter. Setting the report type also refires the derived unidadeMedidaEnabled property,
 * which is true only for the RESUMIDO type. createComandaVendaReportFilter copies a subset of the
 * choices into a ComandaVendaReportFilter.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.EntregaEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoRelatorioComandaVenda;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.report.ComandaVendaReportFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComandaVendaFilter implements Serializable
{
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtRevisao;
    private String nmUsuarioContato;
    private Integer nrPedido;
    private Pessoa representante;
    private TipoPedido tipoPedido;
    private Pessoa cliente;
    private Companhia companhia;
    private ZonaVenda zonaVenda;
    private IndiceEconomico indiceEconomico;
    private TipoRelatorioComandaVenda tipoRelatorio;
    private EntregaEmissao tipoData;
    private UnidadeMedida unidadeMedida;
    private Empresa empresa;
    /**
     * A SimNao flag that reaches the report only through createComandaVendaReportFilter.
     */
    private SimNao imprimirObservacoesAlteracoesDataEntrega;

    /**
     * This filter is the event source, so listeners get it back from getSource. One listener
     * receives events for every property, including the derived unidadeMedidaEnabled.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * All fields start null, including tipoRelatorio, so isUnidadeMedidaEnabled is false until a
     * type is set.
     */
    public ComandaVendaFilter()
    {

    }
    /**
     * The listener is registered for all properties, not for a single one.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicial()
    {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial)
    {
        // The same order holds in every setter. The old value is read before assignment, because
        // reading it afterwards would report equal old and new values. PropertyChangeSupport fires
        // nothing when old and new are equal and non-null. For example, setting a date over null
        // fires once, and setting the same date again fires nothing.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue,  dtInicial);
    }

    public LocalDate getDtFinal()
    {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal)
    {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue,  dtFinal);
    }

    public LocalDate getDtRevisao()
    {
        return dtRevisao;
    }

    public void setDtRevisao(LocalDate dtRevisao)
    {
        Object oldValue = this.dtRevisao;
        this.dtRevisao = dtRevisao;
        changeSupport.firePropertyChange("dtRevisao", oldValue,  dtRevisao);
    }

    public String getNmUsuarioContato()
    {
        return nmUsuarioContato;
    }

    public void setNmUsuarioContato(String nmUsuarioContato)
    {
        Object oldValue = this.nmUsuarioContato;
        this.nmUsuarioContato = nmUsuarioContato;
        changeSupport.firePropertyChange("nmUsuarioContato", oldValue,  nmUsuarioContato);
    }

    public Integer getNrPedido()
    {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido)
    {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue,  nrPedido);
    }

    public Pessoa getRepresentante()
    {
        return representante;
    }

    public void setRepresentante(Pessoa representante)
    {
        Object oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue,  representante);
    }

    public TipoPedido getTipoPedido()
    {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido)
    {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        changeSupport.firePropertyChange("tipoPedido", oldValue,  tipoPedido);
    }

    public Pessoa getCliente()
    {
        return cliente;
    }

    public void setCliente(Pessoa cliente)
    {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue,  cliente);
    }

    public Companhia getCompanhia()
    {
        return companhia;
    }

    public void setCompanhia(Companhia companhia)
    {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue,  companhia);
    }

    public ZonaVenda getZonaVenda()
    {
        return zonaVenda;
    }

    public void setZonaVenda(ZonaVenda zonaVenda)
    {
        Object oldValue = this.zonaVenda;
        this.zonaVenda = zonaVenda;
        changeSupport.firePropertyChange("zonaVenda", oldValue,  zonaVenda);
    }

    public IndiceEconomico getIndiceEconomico()
    {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico)
    {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue,  indiceEconomico);
    }

    public TipoRelatorioComandaVenda getTipoRelatorio()
    {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioComandaVenda tipoRelatorio)
    {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue,  tipoRelatorio);
        // The old value is passed as the negation of the current one, so the two booleans always
        // differ and the event fires on every call. That includes a change from one non-RESUMIDO
        // type to another, so listeners may get repeated events carrying the same new value. The
        // call must come after the assignment above, because isUnidadeMedidaEnabled reads the
        // stored type.
        changeSupport.firePropertyChange("unidadeMedidaEnabled", !isUnidadeMedidaEnabled(),  isUnidadeMedidaEnabled());
    }

    public UnidadeMedida getUnidadeMedida()
    {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida)
    {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue,  unidadeMedida);
    }

    public EntregaEmissao getTipoData()
    {
        return tipoData;
    }

    public void setTipoData(EntregaEmissao tipoData)
    {
        Object oldValue = this.tipoData;
        this.tipoData = tipoData;
        changeSupport.firePropertyChange("tipoData", oldValue,  tipoData);
    }

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue,  empresa);
    }

    /**
     * Compares the enum constant by reference. A null report type yields false.
     */
    public boolean isUnidadeMedidaEnabled()
    {
        return TipoRelatorioComandaVenda.RESUMIDO == getTipoRelatorio();
    }

    /**
     * Builds a new report filter on each call from the current getters, copying twelve fields.
     * dtRevisao, nmUsuarioContato, empresa and tipoRelatorio are not carried over, so the report
     * filter does not see them.
     */
    public ComandaVendaReportFilter createComandaVendaReportFilter()
    {
        ComandaVendaReportFilter filter = new ComandaVendaReportFilter();
        filter.setDtInicial(getDtInicial());
        filter.setDtFinal(getDtFinal());
        filter.setCliente(getCliente());
        filter.setCompanhia(getCompanhia());
        // The unit is copied whatever isUnidadeMedidaEnabled returns, so a unit picked under
        // RESUMIDO still reaches the report filter after the type is switched.
        filter.setUnidadeMedida(getUnidadeMedida());
        filter.setIndiceEconomico(getIndiceEconomico());
        filter.setNrPedido(getNrPedido());
        filter.setZonaVenda(getZonaVenda());
        filter.setTipoPedido(getTipoPedido());
        filter.setRepresentante(getRepresentante());
        filter.setTipoData(getTipoData());
        filter.setImprimirObservacoesAlteracoesDataEntrega(getImprimirObservacoesAlteracoesDataEntrega());
        return filter;
    }

    public SimNao getImprimirObservacoesAlteracoesDataEntrega()
    {
        return imprimirObservacoesAlteracoesDataEntrega;
    }

    public void setImprimirObservacoesAlteracoesDataEntrega(SimNao imprimirObservacoesAlteracoesDataEntrega)
    {
        Object oldValue = this.imprimirObservacoesAlteracoesDataEntrega;
        this.imprimirObservacoesAlteracoesDataEntrega = imprimirObservacoesAlteracoesDataEntrega;
        changeSupport.firePropertyChange("imprimirObservacoesAlteracoesDataEntrega", oldValue,  imprimirObservacoesAlteracoesDataEntrega);
    }
}
