package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Representa o campo PesagemItemChemicalBatch de acordo com a necessidade do objeto ou do usuário.
 */
public class PesagemItemChemicalBatch implements Serializable {

    /**
     * Atributo idPesagemItemChemicalBatch
     */
    private Integer idPesagemItemChemicalBatch;
    /**
     * Atributo pesagemItem
     */
    private PesagemItem pesagemItem;
    /**
     * Atributo chemicalBatch
     */
    private ChemicalBatch chemicalBatch;
    /**
     * Atributo usuarioStamp
     */
    private String usuarioStamp;
    /**
     * Atributo dataStamp
     */
    private Date dataStamp;

    /**
     * This field is not transient, so any registered listeners are written out along with the
     * object when it is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Método addPropertyChangeListener
     *
     * @param l{@link PropertyChangeListener}
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Método removePropertyChangeListener
     *
     * @param l{@link PropertyChangeListener}
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * get idPesagemItemChemicalBatch
     *
     * @return Integer{@link Integer}
     */
    public Integer getIdPesagemItemChemicalBatch() {
        return idPesagemItemChemicalBatch;
    }

    /**
     * set idPesagemItemChemicalBatch
     *
     * @param idPesagemItemChemicalBatch{@link Integer}
     */
    public void setIdPesagemItemChemicalBatch(Integer idPesagemItemChemicalBatch) {
        Integer oldValue = this.idPesagemItemChemicalBatch;
        this.idPesagemItemChemicalBatch = idPesagemItemChemicalBatch;
        // The event fires after the field is assigned. There is no equals or hashCode here, so
        // identity is by reference and changing the id does not affect how collections treat this
        // object.
        this.changeSupport.firePropertyChange("idPesagemItemChemicalBatch",
                oldValue, idPesagemItemChemicalBatch);
    }

    /**
     * get pesagemItem
     *
     * @return PesagemItem{@link PesagemItem}
     */
    public PesagemItem getPesagemItem() {
        return pesagemItem;
    }

    /**
     * set pesagemItem
     *
     * @param pesagemItem{@link PesagemItem}
     */
    public void setPesagemItem(PesagemItem pesagemItem) {
        PesagemItem oldValue = this.pesagemItem;
        this.pesagemItem = pesagemItem;
        this.changeSupport.firePropertyChange("pesagemItem",
                oldValue, pesagemItem);
    }

    /**
     * get chemicalBatch
     *
     * @return ChemicalBatch{@link ChemicalBatch}
     */
    public ChemicalBatch getChemicalBatch() {
        return chemicalBatch;
    }

    /**
     * set chemicalBatch
     *
     * @param chemicalBatch{@link ChemicalBatch}
     */
    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        ChemicalBatch oldValue = this.chemicalBatch;
        this.chemicalBatch = chemicalBatch;
        this.changeSupport.firePropertyChange("chemicalBatch",
                oldValue, chemicalBatch);
    }

    /**
     * get usuarioStamp
     *
     * @return String{@link String}
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * set usuarioStamp
     *
     * @param usuarioStamp{@link String}
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp",
                oldValue, usuarioStamp);
    }

    /**
     * get dataStamp
     *
     * @return Date{@link Date}
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * set dataStamp
     *
     * @param dataStamp{@link Date}
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        // The Date is kept by reference, so changing that Date object later changes this field
        // without firing an event.
        this.changeSupport.firePropertyChange("dataStamp",
                oldValue, dataStamp);
    }

    public String toChemicalBatchFormattedString() {
        // This returns null, not an empty string, when no chemical batch is set, so callers that
        // join or display the result must handle null.
        return this.getChemicalBatch() != null ? this.getChemicalBatch().toFormattedString() : null;
    }
}
