/*
 * Holds one PlanoCargaItemProduto row as a bound JavaBean. Each setter stores its value and then
 * fires a PropertyChangeEvent named after the field through the shared changeSupport, so listeners
 * added with addPropertyChangeListener see every change made through the setters. The row points
 * up to a PlanoCargaItem and a Produto, and down to a list of PlanoCargaItemProdutoTacho rows,
 * which addPlanoCargaItemProdutoTacho creates on first use. Identity rests on
 * idPlanoCargaItemProduto alone: equals and hashCode ignore every other field, so two instances
 * can only match by value once an id has been set.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PlanoCargaItemProduto implements Serializable {

    private Integer idPlanoCargaItemProduto;
    private PlanoCargaItem planoCargaItem;
    private Produto produto;
    private Double qtPecas;
    private Double qtQuilosBruto;
    private Double qtQuilosLiquido;
    private Double qtQuilosRecorte;

    private String txNumeroLote;
    private String ticketGanchera;
    private Double qtPecasFabrica;
    private Double qtQuilosPagos;
    private Double vlPrecoReal;
    private Double vlPrecoPreDeterminado;
    private LocalDate dtExportacao;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Child rows; this stays null until the setter or addPlanoCargaItemProdutoTacho fills it. The
     * getter hands back this same list, not a copy, so changes made through that list fire no
     * event.
     */
    private List<PlanoCargaItemProdutoTacho> planosCargasItensProdutosTachos;


    /**
     * One support object per instance, created with this row as the event source; every setter
     * below fires through it, and the add and remove listener methods register against it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PlanoCargaItemProduto() {

    }

    /**
     * Listeners registered here receive events from every setter in the class, including the
     * single event fired when addPlanoCargaItemProdutoTacho first creates the child list.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Double getQtQuilosBruto() {
        return qtQuilosBruto;
    }

    /**
     * The old value is captured before the assignment so the event carries both values;
     * PropertyChangeSupport skips the event when old and new are equal and non-null, so calling
     * setQtQuilosBruto(2.5) twice notifies listeners once.
     */
    public void setQtQuilosBruto(Double qtQuilosBruto) {
        Object oldValue = this.qtQuilosBruto;
        this.qtQuilosBruto = qtQuilosBruto;
        changeSupport.firePropertyChange("qtQuilosBruto", oldValue, this.qtQuilosBruto);
    }

    public Double getQtQuilosLiquido() {
        return qtQuilosLiquido;
    }

    public void setQtQuilosLiquido(Double qtQuilosLiquido) {
        Object oldValue = this.qtQuilosLiquido;
        this.qtQuilosLiquido = qtQuilosLiquido;
        changeSupport.firePropertyChange("qtQuilosLiquido", oldValue, this.qtQuilosLiquido);
    }

    public Double getQtQuilosRecorte() {
        return qtQuilosRecorte;
    }

    public void setQtQuilosRecorte(Double qtQuilosRecorte) {
        Object oldValue = this.qtQuilosRecorte;
        this.qtQuilosRecorte = qtQuilosRecorte;
        changeSupport.firePropertyChange("qtQuilosRecorte", oldValue, this.qtQuilosRecorte);
    }

    public Double getQtQuilosPagos() {
        return qtQuilosPagos;
    }

    public void setQtQuilosPagos(Double qtQuilosPagos) {
        Object oldValue = this.qtQuilosPagos;
        this.qtQuilosPagos = qtQuilosPagos;
        changeSupport.firePropertyChange("qtQuilosPagos", oldValue, this.qtQuilosPagos);
    }

    public Double getVlPrecoReal() {
        return vlPrecoReal;
    }

    public void setVlPrecoReal(Double vlPrecoReal) {
        Object oldValue = this.vlPrecoReal;
        this.vlPrecoReal = vlPrecoReal;
        changeSupport.firePropertyChange("vlPrecoReal", oldValue, this.vlPrecoReal);
    }

    public Integer getIdPlanoCargaItemProduto() {
        return idPlanoCargaItemProduto;
    }

    /**
     * Changing the id also changes the results of equals and hashCode, since both read only this
     * field.
     */
    public void setIdPlanoCargaItemProduto(Integer idPlanoCargaItemProduto) {
        Object oldValue = this.idPlanoCargaItemProduto;
        this.idPlanoCargaItemProduto = idPlanoCargaItemProduto;
        changeSupport.firePropertyChange("idPlanoCargaItemProduto", oldValue, this.idPlanoCargaItemProduto);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public Double getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Double qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        changeSupport.firePropertyChange("qtPecas", oldValue, this.qtPecas);
    }

    public Double getQtPecasFabrica() {
        return qtPecasFabrica;
    }

    public void setQtPecasFabrica(Double qtPecasFabrica) {
        Object oldValue = this.qtPecasFabrica;
        this.qtPecasFabrica = qtPecasFabrica;
        changeSupport.firePropertyChange("qtPecasFabrica", oldValue, this.qtPecasFabrica);
    }

    public PlanoCargaItem getPlanoCargaItem() {
        return planoCargaItem;
    }

    public void setPlanoCargaItem(PlanoCargaItem planoCargaItem) {
        Object oldValue = this.planoCargaItem;
        this.planoCargaItem = planoCargaItem;
        changeSupport.firePropertyChange("planoCargaItem", oldValue, this.planoCargaItem);
    }

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        Object oldValue = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", oldValue, this.dtExportacao);
    }

    public String getTxNumeroLote() {
        return txNumeroLote;
    }

    public void setTxNumeroLote(String txNumeroLote) {
        Object oldValue = this.txNumeroLote;
        this.txNumeroLote = txNumeroLote;
        changeSupport.firePropertyChange("txNumeroLote", oldValue, this.txNumeroLote);
    }

    public String getTicketGanchera() {
        return ticketGanchera;
    }

    public void setTicketGanchera(String ticketGanchera) {
        Object oldValue = this.ticketGanchera;
        this.ticketGanchera = ticketGanchera;
        changeSupport.firePropertyChange("ticketGanchera", oldValue, this.ticketGanchera);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public Double getVlPrecoPreDeterminado() {
        return vlPrecoPreDeterminado;
    }

    /**
     * Fires with the parameter rather than the field, which holds the same reference after the
     * assignment.
     */
    public void setVlPrecoPreDeterminado(Double vlPrecoPreDeterminado) {
        Object oldValue = this.vlPrecoPreDeterminado;
        this.vlPrecoPreDeterminado = vlPrecoPreDeterminado;
        changeSupport.firePropertyChange("vlPrecoPreDeterminado", oldValue, vlPrecoPreDeterminado);
    }

    public List<PlanoCargaItemProdutoTacho> getPlanosCargasItensProdutosTachos() {
        return planosCargasItensProdutosTachos;
    }

    /**
     * Replaces the whole list reference and fires one event; items added later through the list
     * itself fire nothing.
     */
    public void setPlanosCargasItensProdutosTachos(List<PlanoCargaItemProdutoTacho> planosCargasItensProdutosTachos) {
        Object oldValue = this.planosCargasItensProdutosTachos;
        this.planosCargasItensProdutosTachos = planosCargasItensProdutosTachos;
        changeSupport.firePropertyChange("planosCargasItensProdutosTachos", oldValue, planosCargasItensProdutosTachos);
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof PlanoCargaItemProduto)) {
            return false;
        }

        final PlanoCargaItemProduto castedObj = (PlanoCargaItemProduto) o;

        // The ids are compared only when both are non-null; if either is null the result is false.
        // So two distinct unsaved instances never match, even with identical fields, while the
        // same instance still matches through the identity check above.
        if (getIdPlanoCargaItemProduto() != null && castedObj.getIdPlanoCargaItemProduto() != null) {
            return getIdPlanoCargaItemProduto().equals(castedObj.getIdPlanoCargaItemProduto());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // BeanUtils builds the hash from the class name and the same id that equals compares, so
        // rows with equal ids produce the same hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idPlanoCargaItemProduto);
    }

    /**
     * Retorna uma representação em String desta instância de
     * <code>PlanoCargaItemProduto</code>
     *
     * @return um String contendo a representação de
     * <code>PlanoCargaItemProduto</code>
     */
    @Override
    public String toString() {

        // Prints the id, qtPecas, dtExportacao, qtQuilosPagos, both prices and the stamp fields.
        // Associations, the lot and ticket fields and the other weights are not printed, and a
        // null field appears as the text null.
        final StringBuffer buffer = new StringBuffer();

        buffer.append("[PlanoCargaItemProduto:");
        buffer.append(" idPlanoCargaItemProduto: ");
        buffer.append(this.idPlanoCargaItemProduto);
        buffer.append(" qtPecas: ");
        buffer.append(this.qtPecas);
        buffer.append(" dtExportacao: ");
        buffer.append(this.dtExportacao);
        buffer.append(" qtQuilosPagos: ");
        buffer.append(this.qtQuilosPagos);
        buffer.append(" vlPrecoReal: ");
        buffer.append(this.vlPrecoReal);
        buffer.append(" vlPrecoPreDeterminado: ");
        buffer.append(this.vlPrecoPreDeterminado);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    public void addPlanoCargaItemProdutoTacho(PlanoCargaItemProdutoTacho planoCargaItemProdutoTacho){
        // A null list is replaced through the setter, so listeners get one
        // planosCargasItensProdutosTachos event going from null to the empty list. The add that
        // follows changes the list in place and fires nothing, and the tacho's own
        // planoCargaItemProduto is left as it was passed in.
        if(getPlanosCargasItensProdutosTachos() == null){
            setPlanosCargasItensProdutosTachos(new ArrayList<>());
        }

        getPlanosCargasItensProdutosTachos().add(planoCargaItemProdutoTacho);
    }
}
