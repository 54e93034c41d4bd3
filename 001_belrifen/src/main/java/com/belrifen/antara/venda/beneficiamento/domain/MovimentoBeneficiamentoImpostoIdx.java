/*
 * Holds the values of one tax row for a single index parameter, linked back to its
 * MovimentoBeneficiamentoImposto: a calculation base, an amount sent, a movement amount and an
 * index value. The balance is worked out on read as vlImpostoRemessa minus vlMovimento whenever
 * both are present. Setters report changes through a shared PropertyChangeSupport, apart from the
 * id and balance setters, which fire nothing. The parent finds these rows with a JXPath query on
 * parametroIndexador/indiceEconomico, which reads parametroIndexador through its getter.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoBeneficiamentoImpostoIdx implements Serializable, InterfaceIdx {

    private Integer idMovimentoBeneficiamentoImpostoIdx;
    private MovimentoBeneficiamentoImposto movimentoBeneficiamentoImposto;
    /**
     * The parent lookup, MovimentoBeneficiamentoImposto.getMovimentoBeneficiamentoImpostoIdx,
     * matches the indiceEconomico property reached through this reference.
     */
    private ParametroIndexador parametroIndexador;
    private Double vlBaseCalculo;
    private Double vlImpostoRemessa;
    
    private Double vlMovimento;
    private Double vlImpostoSaldo;
    private Double vlIndEconomico;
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

    public Integer getIdMovimentoBeneficiamentoImpostoIdx() {
        return idMovimentoBeneficiamentoImpostoIdx;
    }

    public void setIdMovimentoBeneficiamentoImpostoIdx(Integer idItemBeneficiamentoImpostoIdx) {
        // Assigns without firing an event, although hashCode and equals depend on this id.
        this.idMovimentoBeneficiamentoImpostoIdx = idItemBeneficiamentoImpostoIdx;
    }

    public MovimentoBeneficiamentoImposto getMovimentoBeneficiamentoImposto() {
        return movimentoBeneficiamentoImposto;
    }

    public void setMovimentoBeneficiamentoImposto(MovimentoBeneficiamentoImposto movimentoBeneficiamentoImposto) {
        MovimentoBeneficiamentoImposto oldValue = this.movimentoBeneficiamentoImposto;
        this.movimentoBeneficiamentoImposto = movimentoBeneficiamentoImposto;
        changeSupport.firePropertyChange("movimentoBeneficiamentoImposto", oldValue, movimentoBeneficiamentoImposto);
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public Double getVlBaseCalculo() {
        return vlBaseCalculo;
    }

    public void setVlBaseCalculo(Double vlBaseCalculo) {
        Double oldValue = this.vlBaseCalculo;
        this.vlBaseCalculo = vlBaseCalculo;
        changeSupport.firePropertyChange("vlBaseCalculo", oldValue, vlBaseCalculo);
    }

    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        Double oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
    }
    
    public Double getVlImpostoRemessa() {
        return vlImpostoRemessa;
    }

    public void setVlImpostoRemessa(Double vlImpostoRemessa) {
        Double oldValue = this.vlImpostoRemessa;
        this.vlImpostoRemessa = vlImpostoRemessa;
        changeSupport.firePropertyChange("vlImpostoRemessa", oldValue, vlImpostoRemessa);
    }

    /**
     * Derived balance: remessa 100.0 and movimento 30.0 give 70.0, and a movement above the
     * remessa gives a negative result. With either value null, it returns the field as it is.
     */
    public Double getVlImpostoSaldo() {
        if (this.getVlImpostoRemessa() != null && this.getVlMovimento() != null) {
            // Computed on each call through the getters, so it follows every later change to
            // either input; nothing is stored and no event of its own is fired.
            return new Double(this.getVlImpostoRemessa().doubleValue() - this.getVlMovimento().doubleValue());
        }
        return vlImpostoSaldo;
    }

    public void setVlImpostoSaldo(Double vlImpostoSaldo) {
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
        // The hash combines the class name and the id, so it shifts when the id is assigned; set
        // the id before adding the row to hash-based collections.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovimentoBeneficiamentoImpostoIdx);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof MovimentoBeneficiamentoImpostoIdx))
            return false;

        MovimentoBeneficiamentoImpostoIdx castedObj = (MovimentoBeneficiamentoImpostoIdx) o;
        // Distinct rows are equal only when both ids are non-null and equal; two rows without ids
        // are never equal.
        if (idMovimentoBeneficiamentoImpostoIdx != null && castedObj.getIdMovimentoBeneficiamentoImpostoIdx() != null) {
            return idMovimentoBeneficiamentoImpostoIdx.equals(castedObj.getIdMovimentoBeneficiamentoImpostoIdx());
        } else {
            return false;
        }
    }

    /**
     * Omits parametroIndexador, vlImpostoRemessa and the derived balance. The parent tax row is
     * appended through its toString, which in turn appends its movement.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append("idMovimentoBeneficiamentoImpostoIdx:");
        buffer.append(idMovimentoBeneficiamentoImpostoIdx);
        buffer.append(" movimentoBeneficiamentoImposto: ");
        buffer.append(movimentoBeneficiamentoImposto);
        buffer.append(" vlBaseCalculo: ");
        buffer.append(vlBaseCalculo);
        buffer.append(" vlMovimento: ");
        buffer.append(vlMovimento);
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
