/*
 * Holds one line of a sales contract as a JavaBean: a product with a principal quantity and unit,
 * a managerial quantity and unit, a delivery date, a situation code, audit stamp fields, a link to
 * the parent ContratoVendas, and lists of ItemContratoPedido, ItemContratoRomaneio and
 * ItemContratoEmpresa records. Every setter except setCdExp saves the old value, stores the new
 * one and then reports the change through one shared PropertyChangeSupport, so registered
 * listeners see each edit in the order it is made. The company list is created on its first read,
 * while the order and romaneio lists stay null until they are set.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.LocalDate;

public class ItemContratoVendas implements Serializable
{
    private java.lang.Integer idItemContratoVendas;
    private java.lang.Integer seqItemContratoVendas;
    private Produto produto;
    private UnidadeMedida unidadeMedida;
    /**
     * Starts at zero rather than null, so a freshly built item reports a quantity of 0.0 until one
     * is set; the setter still accepts null and would overwrite this default.
     */
    private java.lang.Double qtPrincipal = 0D;
    private UnidadeMedida unidadeMedidaGer;
    /**
     * Starts at zero for the same reason as qtPrincipal, and is paired with unidadeMedidaGer
     * rather than unidadeMedida.
     */
    private java.lang.Double qtGerencial = 0D;
    private LocalDate dtEntrega;
    private java.lang.String dmSituacao;
    private ContratoVendas contratoVendas;
    private String usuarioStamp;
    private Date dataStamp;
    private Integer cdExp;
    private java.util.List<ItemContratoPedido> itemContratoPedidos;
    private java.util.List<ItemContratoRomaneio> itemContratoRomaneios;
    private java.util.List<ItemContratoEmpresa> itemContratoEmpresas;

    /**
     * There is one support instance per item, with this object as the event source. Equal non-null
     * old and new values produce no event, so setting 2.0 over 2.0 stays silent, while null over
     * null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A registered listener hears about every property set through the setters below, except
     * cdExp.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public java.lang.String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(java.lang.String dmSituacao) {
        // The old value is read before the assignment so the event can carry both values; swapping
        // the two lines would report the new value twice and suppress the event for any non-null
        // value.
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public ContratoVendas getContratoVendas(){
        return contratoVendas;
    }

    public java.lang.Integer getSeqItemContratoVendas() {
        return seqItemContratoVendas;
    }

    public void setSeqItemContratoVendas(java.lang.Integer seqItemContratoVendas) {
        Object oldValue = this.seqItemContratoVendas;
        this.seqItemContratoVendas = seqItemContratoVendas;
        changeSupport.firePropertyChange("seqItemContratoVendas", oldValue, seqItemContratoVendas);
    }

    public void setContratoVendas(ContratoVendas contratoVendas) {
        Object oldValue = this.contratoVendas;
        this.contratoVendas = contratoVendas;
        changeSupport.firePropertyChange("contratoVendas", oldValue, contratoVendas);
    }

    public java.lang.Integer getIdItemContratoVendas() {
        return idItemContratoVendas;
    }

    public void setIdItemContratoVendas(java.lang.Integer idItemContratoVendas) {
        Object oldValue = this.idItemContratoVendas;
        this.idItemContratoVendas = idItemContratoVendas;
        changeSupport.firePropertyChange("idItemContratoVendas", oldValue, idItemContratoVendas);
    }

    public Produto getProduto(){
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public UnidadeMedida getUnidadeMedida(){
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public java.lang.Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(java.lang.Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public UnidadeMedida getUnidadeMedidaGer(){
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public java.lang.Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(java.lang.Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public java.lang.Integer getCdExp() {
        return cdExp;
    }

    /**
     * Unlike the other setters, this one fires no property change event, so listeners are not told
     * when cdExp changes.
     */
    public void setCdExp(java.lang.Integer cdExp) {
        this.cdExp = cdExp;
    }

    /**
     * Returns the stored list itself, which stays null until setItemContratoPedidos is called;
     * additions made through the returned list fire no event.
     */
    public java.util.List<ItemContratoPedido> getItemContratoPedidos(){
        return itemContratoPedidos;
    }

    public void setItemContratoPedidos(java.util.List<ItemContratoPedido> itemContratoPedidos) {
        Object oldValue = this.itemContratoPedidos;
        this.itemContratoPedidos = itemContratoPedidos;
        changeSupport.firePropertyChange("itemContratoPedidos", oldValue, itemContratoPedidos);
    }

    /**
     * Returns the stored list itself, which is null until set; changes made through it are not
     * reported to listeners.
     */
    public java.util.List<ItemContratoRomaneio> getItemContratoRomaneios(){
        return itemContratoRomaneios;
    }

    public void setItemContratoRomaneios(java.util.List<ItemContratoRomaneio> itemContratoRomaneios) {
        Object oldValue = this.itemContratoRomaneios;
        this.itemContratoRomaneios = itemContratoRomaneios;
        changeSupport.firePropertyChange("itemContratoRomaneios", oldValue, itemContratoRomaneios);
    }

    /**
     * Creates and keeps an empty ArrayList on the first read when none is set, so this getter
     * never returns null and callers can add to the result directly; creating the list fires no
     * event.
     */
    public java.util.List<ItemContratoEmpresa> getItemContratoEmpresas(){
        if (this.itemContratoEmpresas == null) {
            this.itemContratoEmpresas = new ArrayList<>();
        }
        return itemContratoEmpresas;
    }

    /**
     * Replaces the whole list and fires an event carrying the old and new lists; passing null
     * clears it, and the next getItemContratoEmpresas call then creates a fresh empty list.
     */
    public void setItemContratoEmpresas(java.util.List<ItemContratoEmpresa> itemContratoEmpresas) {
        Object oldValue = this.itemContratoEmpresas;
        this.itemContratoEmpresas = itemContratoEmpresas;
        changeSupport.firePropertyChange("itemContratoEmpresas", oldValue, itemContratoEmpresas);
    }

    /**
     * Appends to the list returned by getItemContratoEmpresas, which creates one when it is
     * absent. No event fires for the addition and duplicates are not checked, so adding the same
     * entry twice stores it twice.
     */
    public void addItemContratoEmpresa(ItemContratoEmpresa itemContratoEmpresa) {
        if (getItemContratoEmpresas() == null)
            setItemContratoEmpresas(new ArrayList<>());

        getItemContratoEmpresas().add(itemContratoEmpresa);
    }

}
