/*
 * Records one tax applied to a MovimentoBeneficiamento, with its percentage and reduction
 * percentage, plus a list of per-index MovimentoBeneficiamentoImpostoIdx rows. Setters broadcast
 * changes through a shared PropertyChangeSupport, except the id setter, which assigns without an
 * event. The lookup for a given IndiceEconomico runs a JXPath query over this bean's own
 * properties and returns the first row whose parameter refers to that index, or null. Equality and
 * hashing depend only on the id, as in the index row classes.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

public class MovimentoBeneficiamentoImposto implements Serializable {

    /**
     * Owning movement; toString appends it, so the printed text includes the movement's own
     * toString output.
     */
    private MovimentoBeneficiamento movimentoBeneficiamento;
    private Integer idMovimentoBeneficiamentoImposto;
    private Imposto imposto;
    private Double peImposto;
    private Double peReducaoImposto;
    /**
     * Per-index rows; may be null, and the lookup treats null and empty alike. The setter keeps
     * the caller's list reference, so later edits made through that reference show up here without
     * any event.
     */
    private List<MovimentoBeneficiamentoImpostoIdx> movimentosBeneficiamentosImpostosIdx;
    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // ----- Swing control
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdMovimentoBeneficiamentoImposto() {
        return idMovimentoBeneficiamentoImposto;
    }

    public void setIdMovimentoBeneficiamentoImposto(Integer idMovimentoBeneficiamentoImposto) {
        // Fires no property change, so bound listeners do not see id assignments, even though
        // hashCode and equals depend on this id.
        this.idMovimentoBeneficiamentoImposto = idMovimentoBeneficiamentoImposto;
    }

    public Imposto getImposto() {
        return imposto;
    }

    public void setImposto(Imposto imposto) {
        Imposto oldValue = this.imposto;
        this.imposto = imposto;
        changeSupport.firePropertyChange("imposto", oldValue, imposto);
    }

    public MovimentoBeneficiamento getMovimentoBeneficiamento() {
        return movimentoBeneficiamento;
    }

    public void setMovimentoBeneficiamento(MovimentoBeneficiamento movimentoBeneficiamento) {
        MovimentoBeneficiamento oldValue = this.movimentoBeneficiamento;
        this.movimentoBeneficiamento = movimentoBeneficiamento;
        changeSupport.firePropertyChange("movimentoBeneficiamento", oldValue, movimentoBeneficiamento);
    }

    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        Double oldValue = this.peImposto;
        this.peImposto = peImposto;
        changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
    }

    public Double getPeReducaoImposto() {
        return peReducaoImposto;
    }

    public void setPeReducaoImposto(Double peReducaoImposto) {
        Double oldValue = this.peReducaoImposto;
        this.peReducaoImposto = peReducaoImposto;
        changeSupport.firePropertyChange("peReducaoImposto", oldValue, peReducaoImposto);
    }

    public List<MovimentoBeneficiamentoImpostoIdx> getMovimentosBeneficiamentosImpostosIdx() {
        return movimentosBeneficiamentosImpostosIdx;
    }

    public void setMovimentosBeneficiamentosImpostosIdx(List<MovimentoBeneficiamentoImpostoIdx> movimentosBeneficiamentosImpostosIdx) {
        List<MovimentoBeneficiamentoImpostoIdx> oldValue = this.movimentosBeneficiamentosImpostosIdx;
        this.movimentosBeneficiamentosImpostosIdx = movimentosBeneficiamentosImpostosIdx;
        // Replacing the list fires one event. Adding or removing rows in the same list fires none,
        // because the old and new references passed here are then equal.
        changeSupport.firePropertyChange("movimentosBeneficiamentosImpostosIdx", oldValue, movimentosBeneficiamentosImpostosIdx);
    }

    /**
     * Returns the row whose parametroIndexador has the given indiceEconomico. When the list is
     * null or empty it returns null without building a JXPath context.
     */
    public MovimentoBeneficiamentoImpostoIdx getMovimentoBeneficiamentoImpostoIdx(IndiceEconomico indiceEconomico) {
        MovimentoBeneficiamentoImpostoIdx movimentoBeneficiamentoImpostoIdx = null;
        if (movimentosBeneficiamentosImpostosIdx != null) {
            if (movimentosBeneficiamentosImpostosIdx.size() != 0) {
                // The context is rooted at this bean, so the path reads
                // getMovimentosBeneficiamentosImpostosIdx and, for each row,
                // getParametroIndexador().getIndiceEconomico() through bean introspection.
                JXPathContext context = JXPathContext.newContext(this);
                // The index is passed as a variable rather than written into the path text. It is
                // declared on a fresh context for each call, so separate lookups share no
                // variables.
                context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
                context.setLenient(true);
                // JXPath getValue returns the first match. When nothing matches, it follows the
                // context's lenient setting, which is enabled here so that null is returned.
                movimentoBeneficiamentoImpostoIdx = (MovimentoBeneficiamentoImpostoIdx) context.getValue("movimentosBeneficiamentosImpostosIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
            }
        }

        return movimentoBeneficiamentoImpostoIdx;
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

    public int hashCode() {
        // The hash combines the class name and the id and changes when the id is first set, so
        // assign the id before storing instances in hash-based collections.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovimentoBeneficiamentoImposto);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof MovimentoBeneficiamentoImposto))
            return false;

        MovimentoBeneficiamentoImposto castedObj = (MovimentoBeneficiamentoImposto) o;
        // Distinct instances are equal only when both ids are set and equal; a row without an id
        // equals nothing but itself.
        if (idMovimentoBeneficiamentoImposto != null && castedObj.getIdMovimentoBeneficiamentoImposto() != null) {
            return idMovimentoBeneficiamentoImposto.equals(castedObj.getIdMovimentoBeneficiamentoImposto());
        } else {
            return false;
        }
    }

    /**
     * Leaves out imposto and the index rows; movimentoBeneficiamento is appended through its own
     * toString.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append("idMovimentoBeneficiamentoImposto:");
        buffer.append(idMovimentoBeneficiamentoImposto);
        buffer.append(" movimentoBeneficiamento: ");
        buffer.append(movimentoBeneficiamento);
        buffer.append(" peImposto: ");
        buffer.append(peImposto);
        buffer.append(" peReducaoImposto: ");
        buffer.append(peReducaoImposto);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

}
