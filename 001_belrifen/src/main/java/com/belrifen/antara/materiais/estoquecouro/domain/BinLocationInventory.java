/*
 * Holds one bin location inventory header as a JavaBean. Each setter stores the new value and then
 * notifies registered PropertyChangeListeners through a single PropertyChangeSupport. Alongside
 * the raw fields, the class exposes derived checks over the BinLocationState field and the two
 * SimNao flags, and each of these checks treats a null field as false. A count helper substitutes
 * 1 for a null or zero qtdContagens. The details list holds BinLocationInventoryDetail objects,
 * and that class declares its own binLocationInventory field pointing back to this type.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBloqueioInventario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class BinLocationInventory implements Serializable {

    @LookupFilter(maxLenght = 10)
    private Integer idBinLocationInventory;
    private LocalDate dtInventory;
    private Deposito warehouse;
    private BinLocationState binLocationState;
    @LookupProperty(maxLenght = 255)
    private String txDescription;
    private Date dataStamp;
    private String usuarioStamp;
    private Empresa company;
    /**
     * Holds the BinLocationInventoryDetail rows. It stays null until setDetails is called, because
     * nothing here creates it lazily.
     */
    private List<BinLocationInventoryDetail> details;

    private java.util.List<Produto> produtos;

    private TipoBloqueioInventario tipoBloqueio;

    private UsuarioAntara usuarioAntara;

    private String cdPrograma;

    /**
     * May be null or 0. Code that needs a usable count should read getQtdContagensGeracao instead
     * of this raw value.
     */
    private Integer qtdContagens;

    /**
     * This flag and emConferencia are tri-state: SIM, NAO or null. The is* helpers below turn each
     * of them into a plain boolean.
     */
    private SimNao precisaConferencia;

    private SimNao emConferencia;

    /**
     * Created with this bean as the event source, so every PropertyChangeEvent's getSource is this
     * instance. PropertyChangeSupport is Serializable and writes out only the listeners that are
     * themselves serializable.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public BinLocationInventory() {
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInventory() {
        return dtInventory;
    }

    /**
     * Every setter follows this order: it captures the old value before assigning, so the event
     * carries both values. firePropertyChange sends nothing when old and new are equal and
     * non-null, so setting the same value again notifies no one.
     */
    public void setDtInventory(LocalDate dtInventory) {
        LocalDate oldValue = this.dtInventory;
        this.dtInventory = dtInventory;
        changeSupport.firePropertyChange("dtInventory", oldValue, dtInventory);
    }

    public Deposito getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(Deposito warehouse) {
        Deposito oldValue = this.warehouse;
        this.warehouse = warehouse;
        changeSupport.firePropertyChange("warehouse", oldValue, warehouse);
    }

    public BinLocationState getBinLocationState() {
        return binLocationState;
    }

    public void setBinLocationState(BinLocationState binLocationState) {
        BinLocationState oldValue = this.binLocationState;
        this.binLocationState = binLocationState;
        changeSupport.firePropertyChange("binLocationState", oldValue, binLocationState);
    }

    public String getTxDescription() {
        return txDescription;
    }

    public void setTxDescription(String txDescription) {
        String oldValue = this.txDescription;
        this.txDescription = txDescription;
        changeSupport.firePropertyChange("txDescription", oldValue, txDescription);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.List<BinLocationInventoryDetail> getDetails() {
        return details;
    }

    /**
     * Fires only when the list reference is replaced. Adding to or removing from the list returned
     * by getDetails notifies no listener.
     */
    public void setDetails(java.util.List<BinLocationInventoryDetail> details) {
        java.util.List<BinLocationInventoryDetail> oldValue = this.details;
        this.details = details;
        changeSupport.firePropertyChange("details", oldValue, details);
    }

    public Empresa getCompany() {
        return company;
    }

    public void setCompany(Empresa company) {
        Empresa oldValue = this.company;
        this.company = company;
        changeSupport.firePropertyChange("company", oldValue, company);
    }

    public Integer getIdBinLocationInventory() {
        return idBinLocationInventory;
    }

    public void setIdBinLocationInventory(Integer idBinLocationInventory) {
        Integer oldValue = this.idBinLocationInventory;
        this.idBinLocationInventory = idBinLocationInventory;
        changeSupport.firePropertyChange("idBinLocationInventory", oldValue, idBinLocationInventory);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public String getCdPrograma() {
        return cdPrograma;
    }

    public void setCdPrograma(String cdPrograma) {
        String oldValue = this.cdPrograma;
        this.cdPrograma = cdPrograma;
        changeSupport.firePropertyChange("cdPrograma", oldValue, cdPrograma);
    }

    public java.util.List<Produto> getProdutos() {
        return produtos;
    }

    /**
     * Like setDetails, this notifies only on a new list reference, never on changes made inside
     * the list.
     */
    public void setProdutos(java.util.List<Produto> produtos) {
        java.util.List<Produto> oldValue = this.produtos;
        this.produtos = produtos;
        changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    public TipoBloqueioInventario getTipoBloqueio() {
        return tipoBloqueio;
    }

    public void setTipoBloqueio(TipoBloqueioInventario tipoBloqueio) {
        TipoBloqueioInventario oldValue = this.tipoBloqueio;
        this.tipoBloqueio = tipoBloqueio;
        changeSupport.firePropertyChange("tipoBloqueio", oldValue, tipoBloqueio);
    }

    public Integer getQtdContagens() {
        return qtdContagens;
    }

    public void setQtdContagens(Integer qtdContagens) {
        Integer oldValue = this.qtdContagens;
        this.qtdContagens = qtdContagens;
        changeSupport.firePropertyChange("qtdContagens", oldValue, qtdContagens);
    }

    /**
     * Yields the number of counts to generate, never null. A null or 0 stored value becomes 1, and
     * any other value passes through unchanged. For example, null gives 1, 0 gives 1 and 3 gives
     * 3.
     */
    public Integer getQtdContagensGeracao() {
        return (getQtdContagens() == null ? 1 : getQtdContagens() == 0 ? 1 : getQtdContagens());
    }

    public SimNao getPrecisaConferencia() {
        return precisaConferencia;
    }

    public void setPrecisaConferencia(SimNao precisaConferencia) {
        SimNao oldValue = this.precisaConferencia;
        this.precisaConferencia = precisaConferencia;
        changeSupport.firePropertyChange("precisaConferencia", oldValue, precisaConferencia);
    }

    /**
     * True only when precisaConferencia is SIM. Both NAO and null give false.
     */
    public boolean isNeedCheck() {
        return (getPrecisaConferencia() == null ? false : (SimNao.SIM == getPrecisaConferencia() ? true : false));
    }

    public SimNao getEmConferencia() {
        return emConferencia;
    }

    public void setEmConferencia(SimNao emConferencia) {
        SimNao oldValue = this.emConferencia;
        this.emConferencia = emConferencia;
        changeSupport.firePropertyChange("emConferencia", oldValue, emConferencia);
    }

    /**
     * Both null and NAO give false here. Because isInNotCheck also gives false on null, the two
     * methods are not complements.
     */
    public boolean isInCheck() {
        return (getEmConferencia() == null ? false : (SimNao.SIM == getEmConferencia() ? true : false));
    }

    /**
     * True only for an explicit NAO. An unset emConferencia counts as neither in check nor not in
     * check.
     */
    public boolean isInNotCheck() {
        return (getEmConferencia() == null ? false : (SimNao.NAO == getEmConferencia() ? true : false));
    }

    /**
     * For example, precisaConferencia SIM with emConferencia NAO gives true. SIM with
     * emConferencia null gives false, because isInNotCheck rejects null.
     */
    public boolean isCanGenerateCheck() {
        return (isNeedCheck() && isInNotCheck());
    }

    /**
     * These three checks compare the enum by identity. A null state makes all three false, so an
     * inventory can be none of opened, closed or canceled.
     */
    public boolean isInventoryOpened() {
        return (BinLocationState.ABERTO == getBinLocationState() ? true : false);
    }

    public boolean isInventoryClosed() {
        return (BinLocationState.ENCERRADO == getBinLocationState() ? true : false);
    }

    public boolean isInventoryCanceled() {
        return (BinLocationState.CANCELADO == getBinLocationState() ? true : false);
    }

    /**
     * Prints only the id and the two stamp fields. It does not walk the details or produtos lists,
     * so its output stays short no matter how many rows are loaded.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[BinLocationInventory:");
        buffer.append(" idBinLocationInventory: ");
        buffer.append(idBinLocationInventory);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
