/*
 * Holds one PlanoCargaItemProdutoTacho row as a bound JavaBean, linked up to a
 * PlanoCargaItemProduto and to an ItemEncerramentoOP. Each setter stores its value and fires a
 * PropertyChangeEvent named after the field through changeSupport. The parent keeps these rows in
 * its planosCargasItensProdutosTachos list, while this class keeps the back-reference in
 * planoCargaItemProduto, and neither side's setter updates the other. Equality and hashing use
 * only idPlanoCargaItemProdutoTacho, under the same rules as the parent class.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class PlanoCargaItemProdutoTacho implements Serializable {

    private Integer idPlanoCargaItemProdutoTacho;
    private PlanoCargaItemProduto planoCargaItemProduto;
    private ItemEncerramentoOP itemEncerramentoOP;

    private String ticketGanchera;
    private Long identificadorTacho;
    /**
     * Integer here, while the parent row stores its qtPecas as a Double, so moving counts between
     * the two needs a conversion.
     */
    private Integer qtPecas;
    private Double qtKilos;
    private Double qtKilosBruto;
    /**
     * A LocalDateTime, unlike the parent's LocalDate export date, so this field also keeps the
     * time of day.
     */
    private LocalDateTime dtExportacao;
    private Date dataStamp;
    private String usuarioStamp;


    /**
     * Per-instance event support with this row as the source; its listeners are separate from
     * those on the parent row, so a change here does not notify the parent's listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PlanoCargaItemProdutoTacho() {

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdPlanoCargaItemProdutoTacho() {
        return idPlanoCargaItemProdutoTacho;
    }

    public void setIdPlanoCargaItemProdutoTacho(Integer idPlanoCargaItemProdutoTacho) {
        Object oldValue = this.idPlanoCargaItemProdutoTacho;
        this.idPlanoCargaItemProdutoTacho = idPlanoCargaItemProdutoTacho;
        changeSupport.firePropertyChange("idPlanoCargaItemProdutoTacho", oldValue, this.idPlanoCargaItemProdutoTacho);
    }

    public Integer getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Integer qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        changeSupport.firePropertyChange("qtPecas", oldValue, this.qtPecas);
    }

    public Double getQtKilos() {
        return qtKilos;
    }

    public void setQtKilos(Double qtKilos) {
        Object oldValue = this.qtKilos;
        this.qtKilos = qtKilos;
        changeSupport.firePropertyChange("qtKilos", oldValue, this.qtKilos);
    }

    public Double getQtKilosBruto() {
        return qtKilosBruto;
    }

    /**
     * Passes the parameter rather than the field as the new value; after the assignment both hold
     * the same reference. As with every setter here, no event goes out when the old and new values
     * are equal and non-null.
     */
    public void setQtKilosBruto(Double qtKilosBruto) {
        Object oldValue = this.qtKilosBruto;
        this.qtKilosBruto = qtKilosBruto;
        changeSupport.firePropertyChange("qtKilosBruto", oldValue, qtKilosBruto);
    }

    public PlanoCargaItemProduto getPlanoCargaItemProduto() {
        return planoCargaItemProduto;
    }

    /**
     * Sets only this side of the link; the parent's list gains this row only when its own
     * addPlanoCargaItemProdutoTacho or list setter is called.
     */
    public void setPlanoCargaItemProduto(PlanoCargaItemProduto planoCargaItemProduto) {
        Object oldValue = this.planoCargaItemProduto;
        this.planoCargaItemProduto = planoCargaItemProduto;
        changeSupport.firePropertyChange("planoCargaItemProduto", oldValue, this.planoCargaItemProduto);
    }

    public ItemEncerramentoOP getItemEncerramentoOP() {
        return itemEncerramentoOP;
    }

    public void setItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP) {
        Object oldValue = this.itemEncerramentoOP;
        this.itemEncerramentoOP = itemEncerramentoOP;
        changeSupport.firePropertyChange("itemEncerramentoOP", oldValue, itemEncerramentoOP);
    }

    public LocalDateTime getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDateTime dtExportacao) {
        Object oldValue = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", oldValue, this.dtExportacao);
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

    public void setTicketGanchera(String ticketGanchera) {
        Object oldValue = this.ticketGanchera;
        this.ticketGanchera = ticketGanchera;
        changeSupport.firePropertyChange("ticketGanchera", oldValue, this.ticketGanchera);
    }

    public String getTicketGanchera() {
        return ticketGanchera;
    }

    public void setIdentificadorTacho(Long identificadorTacho) {
        Object oldValue = this.identificadorTacho;
        this.identificadorTacho = identificadorTacho;
        changeSupport.firePropertyChange("identificadorTacho", oldValue, this.identificadorTacho);
    }

    public Long getIdentificadorTacho() {
        return identificadorTacho;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof PlanoCargaItemProdutoTacho)) {
            return false;
        }

        final PlanoCargaItemProdutoTacho castedObj = (PlanoCargaItemProdutoTacho) o;

        // Returns false when either id is null, so two rows with no id are equal only if they are
        // the same object; with ids 7 and 7 the result is true, whatever the quantities or parent.
        if (getIdPlanoCargaItemProdutoTacho() != null && castedObj.getIdPlanoCargaItemProdutoTacho() != null) {
            return getIdPlanoCargaItemProdutoTacho().equals(castedObj.getIdPlanoCargaItemProdutoTacho());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // BeanUtils builds the hash from the class name and the same id that equals compares, so
        // rows with the same id hash alike; setting the id through its setter changes this value.
        return BeanUtils.calculateHashcode(getClass().getName(), idPlanoCargaItemProdutoTacho);
    }

    /**
     * Retorna uma representação em String desta instância de
     * <code>PlanoCargaItemProdutoTacho</code>
     *
     * @return um String contendo a representação de
     * <code>PlanoCargaItemProdutoTacho</code>
     */
    @Override
    public String toString() {

        // Prints the id, ticketGanchera, identificadorTacho, qtPecas, qtKilos and the stamp
        // fields. qtKilosBruto, dtExportacao and both associations are not printed, and the
        // parent's toString does not print its tacho list either, so printing one never walks into
        // the other.
        final StringBuffer buffer = new StringBuffer();

        buffer.append("[PlanoCargaItemProdutoTacho:");
        buffer.append(" idPlanoCargaItemProdutoTacho: ");
        buffer.append(this.idPlanoCargaItemProdutoTacho);
        buffer.append(" ticketGanchera: ");
        buffer.append(this.ticketGanchera);
        buffer.append(" identificadorTacho: ");
        buffer.append(this.identificadorTacho);
        buffer.append(" qtPecas: ");
        buffer.append(this.qtPecas);
        buffer.append(" qtKilos: ");
        buffer.append(this.qtKilos);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
