/*
 * A serializable row bean for a report over ContratoVendasView entries. It holds product codes and
 * names, principal and gerencial quantities with their units, a delivery date and pedido/romaneio
 * numbers. Each setter stores the new value and then notifies listeners through one shared
 * PropertyChangeSupport. Getters tagged with TotalizadorStrategyAnnotation expose the principal
 * and gerencial quantities, their units and the policy under role names, and getStrategy builds an
 * AnnotatedTotalizadorStrategy from this class. getTotais passes that strategy and the list last
 * given to setReportList into TotalizadorUnidadePrincipalGerencial, so the totals cover whatever
 * rows that list holds.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ContratoVendasView implements Serializable {
    private String cdProduto;
    private String nmProduto;
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    /**
     * A Joda-Time LocalDate, a date with no time of day or zone; getDtEntregaFormatted renders it
     * for display.
     */
    private LocalDate dtEntrega;
    private Integer idEmpresaPedidoRomaneio;
    private Integer nrPedidoRomaneio;
    private String cdUnidadeMedidaPedidoRomaneio;
    private Double qtPrincipalPedidoRomaneio;
    private String cdUnidadeMedidaGerPedidoRomaneio;
    private Double qtGerencialPedidoRomaneio;
    private Integer nrRomaneio;
    private Integer nrPrioridade;
    private Integer cdExp;
    private String unidadesProdutoras;
    /**
     * Starts null, is created on the first getStrategy call and is kept afterwards; there is no
     * setter, so each instance builds its own strategy on first use.
     */
    private TotalizadorStrategy<ContratoVendasView> strategy;
    /**
     * The rows that getTotais totals; a plain field whose setter fires no property change event.
     */
    private List<ContratoVendasView> reportList;

    /**
     * Every setter that notifies listeners goes through this instance, and
     * addPropertyChangeListener and removePropertyChangeListener manage its listener list. As a
     * non-transient field of a Serializable class it is serialized with the bean, and
     * PropertyChangeSupport writes out only the listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        // The old value is read before the assignment so listeners receive both values;
        // PropertyChangeSupport drops the event when old and new are equal and non-null.
        LocalDate oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    /**
     * Tagged with the role name quantidadePrincipal for the annotation-based strategy built in
     * getStrategy; the unit that goes with it is tagged on getCdUnidadeMedida.
     */
    @TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        // Example: if qtPrincipal is 5.0 and 5.0 is set again, Double.equals holds and no event
        // fires; going from null to 5.0 fires one event with an old value of null.
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    @TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        String oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    /**
     * Tagged as quantidadeGerencial, the second quantity, with its unit tagged on
     * getCdUnidadeMedidaGer.
     */
    @TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    @TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        String oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public Integer getIdEmpresaPedidoRomaneio() {
        return idEmpresaPedidoRomaneio;
    }

    public void setIdEmpresaPedidoRomaneio(Integer idEmpresaPedidoRomaneio) {
        Integer oldValue = this.idEmpresaPedidoRomaneio;
        this.idEmpresaPedidoRomaneio = idEmpresaPedidoRomaneio;
        changeSupport.firePropertyChange("idEmpresaPedidoRomaneio", oldValue, idEmpresaPedidoRomaneio);
    }

    public Integer getNrPedidoRomaneio() {
        return nrPedidoRomaneio;
    }

    public void setNrPedidoRomaneio(Integer nrPedidoRomaneio) {
        Integer oldValue = this.nrPedidoRomaneio;
        this.nrPedidoRomaneio = nrPedidoRomaneio;
        changeSupport.firePropertyChange("nrPedidoRomaneio", oldValue, nrPedidoRomaneio);
    }

    public String getCdUnidadeMedidaPedidoRomaneio() {
        return cdUnidadeMedidaPedidoRomaneio;
    }

    public void setCdUnidadeMedidaPedidoRomaneio(String cdUnidadeMedidaPedidoRomaneio) {
        String oldValue = this.cdUnidadeMedidaPedidoRomaneio;
        this.cdUnidadeMedidaPedidoRomaneio = cdUnidadeMedidaPedidoRomaneio;
        changeSupport.firePropertyChange("cdUnidadeMedidaPedidoRomaneio", oldValue, cdUnidadeMedidaPedidoRomaneio);
    }

    /**
     * The PedidoRomaneio quantities and units carry no TotalizadorStrategyAnnotation, unlike
     * getQtPrincipal and getQtGerencial.
     */
    public Double getQtPrincipalPedidoRomaneio() {
        return qtPrincipalPedidoRomaneio;
    }

    public void setQtPrincipalPedidoRomaneio(Double qtPrincipalPedidoRomaneio) {
        Double oldValue = this.qtPrincipalPedidoRomaneio;
        this.qtPrincipalPedidoRomaneio = qtPrincipalPedidoRomaneio;
        changeSupport.firePropertyChange("qtPrincipalPedidoRomaneio", oldValue, qtPrincipalPedidoRomaneio);
    }

    public String getCdUnidadeMedidaGerPedidoRomaneio() {
        return cdUnidadeMedidaGerPedidoRomaneio;
    }

    public void setCdUnidadeMedidaGerPedidoRomaneio(String cdUnidadeMedidaGerPedidoRomaneio) {
        String oldValue = this.cdUnidadeMedidaGerPedidoRomaneio;
        this.cdUnidadeMedidaGerPedidoRomaneio = cdUnidadeMedidaGerPedidoRomaneio;
        changeSupport.firePropertyChange("cdUnidadeMedidaGerPedidoRomaneio", oldValue, cdUnidadeMedidaGerPedidoRomaneio);
    }

    public Double getQtGerencialPedidoRomaneio() {
        return qtGerencialPedidoRomaneio;
    }

    public void setQtGerencialPedidoRomaneio(Double qtGerencialPedidoRomaneio) {
        Double oldValue = this.qtGerencialPedidoRomaneio;
        this.qtGerencialPedidoRomaneio = qtGerencialPedidoRomaneio;
        changeSupport.firePropertyChange("qtGerencialPedidoRomaneio", oldValue, qtGerencialPedidoRomaneio);
    }

    /**
     * Uses the default locale's short date style. A null dtEntrega yields an empty string.
     */
    public String getDtEntregaFormatted() {
        if(getDtEntrega() == null) {
            return "";
        }
        return DateTimeFormat.shortDate().print(getDtEntrega());
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        Integer oldValue = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
        changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
    }

    public Integer getNrPrioridade() {
        return nrPrioridade;
    }

    public void setNrPrioridade(Integer nrPrioridade) {
        Integer oldValue = this.nrPrioridade;
        this.nrPrioridade = nrPrioridade;
        changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
    }

    public Integer getCdExp() {
        return cdExp;
    }

    public void setCdExp(Integer cdExp) {
        Integer oldValue = this.cdExp;
        this.cdExp = cdExp;
        changeSupport.firePropertyChange("cdExp", oldValue, cdExp);
    }

    public List<ContratoVendasView> getReportList() {
        return reportList;
    }

    public void setReportList(List<ContratoVendasView> reportList) {
        // Plain assignment: unlike the other setters, no event fires, so listeners are not told
        // about a new list.
        this.reportList = reportList;
    }

    public TotalizadorStrategy<ContratoVendasView> getStrategy() {
        // Lazy creation on the first call; every later call returns the same cached instance.
        if(this.strategy == null) {
            this.strategy = new AnnotatedTotalizadorStrategy<>(ContratoVendasView.class);
        }
        return strategy;
    }

    /**
     * Returns SUM for every instance whatever its state; the totalizadorPolicy tag places it next
     * to the quantity and unit tags.
     */
    @TotalizadorStrategyAnnotation(value = "totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy() {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }


    public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
        // A new TotalizadorUnidadePrincipalGerencial is built on each call, so the totals are
        // recomputed from the current reportList rather than cached; only the strategy is reused.
        return new TotalizadorUnidadePrincipalGerencial<ContratoVendasView>(getStrategy(),getReportList()).getResult();
    }

    public String getUnidadesProdutoras() {
        // A null field is replaced by an empty string and stored without firing an event. Example:
        // after setUnidadesProdutoras(null), this getter returns "" and leaves the field as "", so
        // a later setUnidadesProdutoras("X") reports an old value of "" rather than null.
        if(this.unidadesProdutoras == null) {
            this.unidadesProdutoras = "";
        }
        return unidadesProdutoras;
    }

    public void setUnidadesProdutoras(String unidadesProdutoras) {
        String oldValue = this.unidadesProdutoras;
        this.unidadesProdutoras = unidadesProdutoras;
        changeSupport.firePropertyChange("unidadesProdutoras", oldValue, unidadesProdutoras);
    }
}
