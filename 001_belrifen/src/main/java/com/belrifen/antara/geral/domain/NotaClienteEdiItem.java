/*
 * Carries the values of one item of an outgoing invoice for EDI as a mutable JavaBean: invoice
 * number and series, issue date, operation codes, product, quantities, unit price, and tax and
 * expense amounts. Callers create an empty instance and fill it through setters. Every setter
 * except setOrdenacao stores the value and then reports the old and new values to the listeners
 * held by a per-instance PropertyChangeSupport, so listeners must be registered before filling if
 * they are to see each value. No equals or hashCode is defined, so two items with identical values
 * are still distinct in collections.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Item da Nota Fiscal de Saída para EDI
 * 
 */
public class NotaClienteEdiItem implements Serializable
{
	/**
	 * Only changeSupport is initialized; every data field, including the amounts, starts as null.
	 */
	public NotaClienteEdiItem() {
        super();
    }

	/**
	 * Created with this item as the event source; because the field is not transient, it is
	 * serialized along with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added twice is notified twice per change and needs two removals to stop hearing
     * events.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added does nothing and throws no exception.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * All fields are wrapper types, so an unset value reads back as null rather than 0; unboxing a
     * never-set Double such as vlIcmsItem in arithmetic throws NullPointerException.
     */
    private Integer sqItemNotaCliente;
	private Integer idNotaFiscal;
	private Integer nrNotaFiscal;
	private String nrSerie;
	private String dmCgcCliente;
	/**
	 * Held by reference: getDtEmissao returns this same Date object, so changing it in place
	 * alters the item without firing any event.
	 */
	private Date dtEmissao;
	private String tpOperacao;
	private Integer cdNaturezaOperacao;
	private Integer sqItemNatureza;
	/**
	 * Amounts are held as Double, so sums of them carry binary floating-point rounding; for
	 * example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double vlIcmsItem;
	private Double vlIpiItem;
	private Double vlBaseIpiItem;
	private String dmCgcTransportador;
    private Double vlOutrasDespesasNota;
    private Double vlIssqnNota;
    private Double vlProdutos;
    private Double vlEmbalagem;
    private Double vlUnitario;
    private Double qtItem;
    private Double qtItemGer;
    private String cdProduto;
    private String nmUnidadeMedida;
    private String cdSituacaoTributaria;
    private Double peIcms;
    private Double peReducaoIcms;
    private String nrPedido;
    
    private String ordenacao;
	
	public Integer getSqItemNotaCliente() {
        return sqItemNotaCliente;
    }
    /**
     * Each setter follows this order: read the old value, assign, then fire. A listener that calls
     * the getter therefore already sees the new value. PropertyChangeSupport drops the event when
     * old and new are equal and non-null, so setting 5 over 5 is silent while null over null still
     * fires.
     */
    public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
        Integer oldValue = this.sqItemNotaCliente;
        this.sqItemNotaCliente = sqItemNotaCliente;
        // Listeners receive this literal string as the property name, so it must be changed
        // together with the property if the property is renamed.
        changeSupport.firePropertyChange("sqItemNotaCliente", oldValue, sqItemNotaCliente);
    }
    public Integer getIdNotaFiscal() {
        return idNotaFiscal;
    }
    public void setIdNotaFiscal(Integer idNotaFiscal) {
        Integer oldValue = this.idNotaFiscal;
        this.idNotaFiscal = idNotaFiscal;
        changeSupport.firePropertyChange("idNotaFiscal", oldValue, idNotaFiscal);
    }
    public Double getPeReducaoIcms() {
        return peReducaoIcms;
    }
    public void setPeReducaoIcms(Double peReducaoIcms) {
        Double oldValue = this.peReducaoIcms;
        this.peReducaoIcms = peReducaoIcms;
        changeSupport.firePropertyChange("peReducaoIcms", oldValue, peReducaoIcms);
    }
    public String getNrPedido() {
        return nrPedido;
    }
    public void setNrPedido(String nrPedido) {
        String oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }
    public Integer getNrNotaFiscal() {
        return nrNotaFiscal;
    }
    public void setNrNotaFiscal(Integer nrNotaFiscal) {
        Integer oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
    }
    public String getNrSerie() {
        return nrSerie;
    }
    public void setNrSerie(String nrSerie) {
        String oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }
    public String getDmCgcCliente() {
        return dmCgcCliente;
    }
    public void setDmCgcCliente(String dmCgcCliente) {
        String oldValue = this.dmCgcCliente;
        this.dmCgcCliente = dmCgcCliente;
        changeSupport.firePropertyChange("dmCgcCliente", oldValue, dmCgcCliente);
    }
    public Date getDtEmissao() {
        return dtEmissao;
    }
    /**
     * Dates are compared with Date.equals, that is by millisecond instant, so passing a new Date
     * object for the same instant fires no event.
     */
    public void setDtEmissao(Date dtEmissao) {
        Date oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }
    public String getTpOperacao() {
        return tpOperacao;
    }
    public void setTpOperacao(String tpOperacao) {
        String oldValue = this.tpOperacao;
        this.tpOperacao = tpOperacao;
        changeSupport.firePropertyChange("tpOperacao", oldValue, tpOperacao);
    }
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }
    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        Integer oldValue = this.cdNaturezaOperacao;
        this.cdNaturezaOperacao = cdNaturezaOperacao;
        changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
    }
    public Integer getSqItemNatureza() {
        return sqItemNatureza;
    }
    public void setSqItemNatureza(Integer sqItemNatureza) {
        Integer oldValue = this.sqItemNatureza;
        this.sqItemNatureza = sqItemNatureza;
        changeSupport.firePropertyChange("sqItemNatureza", oldValue, sqItemNatureza);
    }
    public Double getVlIcmsItem() {
        return vlIcmsItem;
    }
    /**
     * Doubles are compared with Double.equals, so replacing 0.0 with -0.0 fires an event and
     * replacing NaN with NaN does not.
     */
    public void setVlIcmsItem(Double vlIcmsItem) {
        Double oldValue = this.vlIcmsItem;
        this.vlIcmsItem = vlIcmsItem;
        changeSupport.firePropertyChange("vlIcmsItem", oldValue, vlIcmsItem);
    }
    public Double getVlIpiItem() {
        return vlIpiItem;
    }
    public void setVlIpiItem(Double vlIpiItem) {
        Double oldValue = this.vlIpiItem;
        this.vlIpiItem = vlIpiItem;
        changeSupport.firePropertyChange("vlIpiItem", oldValue, vlIpiItem);
    }
    public Double getPeIcms() {
        return peIcms;
    }
    public void setPeIcms(Double peIcms) {
        Double oldValue = this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
    }
    public Double getVlBaseIpiItem() {
        return vlBaseIpiItem;
    }
    public void setVlBaseIpiItem(Double vlBaseIpiItem) {
        Double oldValue = this.vlBaseIpiItem;
        this.vlBaseIpiItem = vlBaseIpiItem;
        changeSupport.firePropertyChange("vlBaseIpiItem", oldValue, vlBaseIpiItem);
    }
    public Double getVlOutrasDespesasNota() {
        return vlOutrasDespesasNota;
    }
    public void setVlOutrasDespesasNota(Double vlOutrasDespesasNota) {
        Double oldValue = this.vlOutrasDespesasNota;
        this.vlOutrasDespesasNota = vlOutrasDespesasNota;
        changeSupport.firePropertyChange("vlOutrasDespesasNota", oldValue, vlOutrasDespesasNota);
    }
    public Double getVlIssqnNota() {
        return vlIssqnNota;
    }
    public void setVlIssqnNota(Double vlIssqnNota) {
        Double oldValue = this.vlIssqnNota;
        this.vlIssqnNota = vlIssqnNota;
        changeSupport.firePropertyChange("vlIssqnNota", oldValue, vlIssqnNota);
    }
    public Double getVlProdutos() {
        return vlProdutos;
    }
    /**
     * vlUnitario, qtItem and vlProdutos are stored independently and nothing here derives one from
     * the others; for example, changing qtItem leaves vlProdutos as it was.
     */
    public void setVlProdutos(Double vlProdutos) {
        Double oldValue = this.vlProdutos;
        this.vlProdutos = vlProdutos;
        changeSupport.firePropertyChange("vlProdutos", oldValue, vlProdutos);
    }
    public String getDmCgcTransportador() {
        return dmCgcTransportador;
    }
    public void setDmCgcTransportador(String dmCgcTransportador) {
        String oldValue = this.dmCgcTransportador;
        this.dmCgcTransportador = dmCgcTransportador;
        changeSupport.firePropertyChange("dmCgcTransportador", oldValue, dmCgcTransportador);
    }
    public Double getVlEmbalagem() {
        return vlEmbalagem;
    }
    public void setVlEmbalagem(Double vlEmbalagem) {
        Double oldValue = this.vlEmbalagem;
        this.vlEmbalagem = vlEmbalagem;
        changeSupport.firePropertyChange("vlEmbalagem", oldValue, vlEmbalagem);
    }
    public Double getVlUnitario() {
        return vlUnitario;
    }
    public void setVlUnitario(Double vlUnitario) {
        Double oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }
    public Double getQtItem() {
        return qtItem;
    }
    /**
     * qtItem and qtItemGer are separate properties; setting one neither reads nor updates the
     * other.
     */
    public void setQtItem(Double qtItem) {
        Double oldValue = this.qtItem;
        this.qtItem = qtItem;
        changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
    }
    public Double getQtItemGer() {
        return qtItemGer;
    }
    public void setQtItemGer(Double qtItemGer) {
        Double oldValue = this.qtItemGer;
        this.qtItemGer = qtItemGer;
        changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
    }
    public String getCdProduto() {
        return cdProduto;
    }
    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }
    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }
    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        String oldValue = this.nmUnidadeMedida;
        this.nmUnidadeMedida = nmUnidadeMedida;
        changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
    }
    public String getCdSituacaoTributaria() {
        return cdSituacaoTributaria;
    }
    public void setCdSituacaoTributaria(String cdSituacaoTributaria) {
        String oldValue = this.cdSituacaoTributaria;
        this.cdSituacaoTributaria = cdSituacaoTributaria;
        changeSupport.firePropertyChange("cdSituacaoTributaria", oldValue, cdSituacaoTributaria);
    }
    public String getOrdenacao() {
        return ordenacao;
    }
    /**
     * Unlike every other setter in this class, it reads no old value and fires no event, so
     * listeners are not told when the ordering value changes.
     */
    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }
}
