/*
 * Holds one set of indexed values for a MovimentoBeneficiamento, tied to a ParametroIndexador, as
 * a JavaBean. Its setters report each change through one shared PropertyChangeSupport, so bound
 * listeners can follow edits. When no unit value has been stored, the two unit getters work it out
 * on each read: they divide the total by the quantity read from the linked movement and do not
 * store the result. Identity rests only on idMovtoBeneficiamentoIdx, which feeds both hashCode and
 * equals.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * The changeSupport field is serialized with the bean, and PropertyChangeSupport writes out only
 * those listeners that are themselves Serializable.
 */
public class MovimentoBeneficiamentoIdx implements Serializable, InterfaceIdx {

    private Integer idMovtoBeneficiamentoIdx;
    /**
     * Back-reference to the owning movement; the unit getters read its quantities, so while it is
     * null they return the stored fields as they are.
     */
    private MovimentoBeneficiamento movimentoBeneficiamento;
    private ParametroIndexador parametroIndexador;

    @IdxUpdater
    private Double vlMovimento;
    @IdxUpdater
    private Double vlMovimentoUnitario;
    @IdxUpdater
    private Double vlFaturado;
    @IdxUpdater
    private Double vlFaturadoUnitario;
    private Double vlIndEconomico;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * One support per instance, created with this bean as the event source; every setter in this
     * class fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // ----- Swing control
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdMovtoBeneficiamentoIdx() {
        return idMovtoBeneficiamentoIdx;
    }

    public void setIdMovtoBeneficiamentoIdx(Integer idMovtoBeneficiamentoIdx) {
        Integer oldValue = this.idMovtoBeneficiamentoIdx;
        this.idMovtoBeneficiamentoIdx = idMovtoBeneficiamentoIdx;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same id again notifies nobody.
        changeSupport.firePropertyChange("idMovtoBeneficiamentoIdx", oldValue, idMovtoBeneficiamentoIdx);
    }

    public MovimentoBeneficiamento getMovimentoBeneficiamento() {
        return movimentoBeneficiamento;
    }

    public void setMovimentoBeneficiamento(MovimentoBeneficiamento movimentoBeneficiamento) {
        MovimentoBeneficiamento oldValue = this.movimentoBeneficiamento;
        this.movimentoBeneficiamento = movimentoBeneficiamento;
        changeSupport.firePropertyChange("movimentoBeneficiamento", oldValue, movimentoBeneficiamento);
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        Double oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
    }

    /**
     * Returns the stored unit value when one was set; otherwise it derives vlMovimento divided by
     * the movement's qtMovimento, e.g. 150.0 over a quantity of 3 gives 50.0.
     */
    public Double getVlMovimentoUnitario() {

        if (this.vlMovimentoUnitario == null) {

            if (this.movimentoBeneficiamento != null) {
                if (this.movimentoBeneficiamento.getQtMovimento() != null) {
                    // The quantity must be strictly positive, which rules out division by zero.
                    // With a zero or negative quantity, or with no vlMovimento, the method falls
                    // through and returns the stored field, which is null on this path.
                    if (this.vlMovimento != null && this.movimentoBeneficiamento.getQtMovimento().doubleValue() > 0) {
                        // The derived value is returned but not kept in the field and fires no
                        // event, so it is recomputed on each call and follows later changes to
                        // vlMovimento or the quantity.
                        return new Double(this.vlMovimento.doubleValue() / this.movimentoBeneficiamento.getQtMovimento().doubleValue());
                    }
                }
            }
        }

        // Reached either with a stored value or when no value can be derived; calling
        // setVlMovimentoUnitario(null) makes the getter derive the value again.
        return vlMovimentoUnitario;
    }

    public void setVlMovimentoUnitario(Double vlMovimentoUnitario) {
        Double oldValue = this.vlMovimentoUnitario;
        this.vlMovimentoUnitario = vlMovimentoUnitario;
        changeSupport.firePropertyChange("vlMovimentoUnitario", oldValue, vlMovimentoUnitario);
    }

    public Double getVlFaturado() {
        return vlFaturado;
    }

    public void setVlFaturado(Double vlFaturado) {
        Double oldValue = this.vlFaturado;
        this.vlFaturado = vlFaturado;
        changeSupport.firePropertyChange("vlFaturado", oldValue, vlFaturado);
    }

    /**
     * Same scheme as the movement unit value, using vlFaturado and qtFaturada: 200.0 billed over 4
     * units gives 50.0. Without a billed quantity above zero, the stored field is returned.
     */
    public Double getVlFaturadoUnitario() {

        if (this.vlFaturadoUnitario == null) {

            if (this.movimentoBeneficiamento != null) {
                if (this.movimentoBeneficiamento.getQtFaturada() != null) {
                    if (this.vlFaturado != null && this.movimentoBeneficiamento.getQtFaturada().doubleValue() > 0) {
                        return new Double(this.vlFaturado.doubleValue() / this.movimentoBeneficiamento.getQtFaturada().doubleValue());
                    }
                }
            }
        }

        return vlFaturadoUnitario;
    }

    public void setVlFaturadoUnitario(Double vlFaturadoUnitario) {
        Double oldValue = this.vlFaturadoUnitario;
        this.vlFaturadoUnitario = vlFaturadoUnitario;
        changeSupport.firePropertyChange("vlFaturadoUnitario", oldValue, vlFaturadoUnitario);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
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
        // The hash combines the runtime class name with the id. It changes once the id is
        // assigned, so an instance put into a hash-based collection before then may not be found
        // afterwards.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovtoBeneficiamentoIdx);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof MovimentoBeneficiamentoIdx))
            return false;

        MovimentoBeneficiamentoIdx castedObj = (MovimentoBeneficiamentoIdx) o;
        // Two distinct instances are equal only when both ids are non-null and equal; two new
        // instances with null ids are never equal, even when all their values match.
        if (idMovtoBeneficiamentoIdx != null && castedObj.getIdMovtoBeneficiamentoIdx() != null) {
            return idMovtoBeneficiamentoIdx.equals(castedObj.getIdMovtoBeneficiamentoIdx());
        } else {
            return false;
        }
    }

    /**
     * Lists the id, totals, index value and stamps. The unit values and linked objects are left
     * out, so printing derives nothing and does not walk into the movement.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append("MovimentoBeneficiamentoIdx:");
        buffer.append(" idMovtoBeneficiamentoIdx: ");
        buffer.append(idMovtoBeneficiamentoIdx);
        buffer.append(" vlMovimento: ");
        buffer.append(vlMovimento);
        buffer.append(" vlFaturado: ");
        buffer.append(vlFaturado);
        buffer.append(" vlIndEconomico: ");
        buffer.append(vlIndEconomico);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
