/*
 * Links the integer codigoSmartan to an OperacaoMaquina and carries two SimNao flags for that
 * link. It is a bound JavaBean whose setters fire property change events. As in OperacaoMaquina,
 * equality and hashing rest on id alone.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OperacaoMaquinaIntegracao implements Serializable {
    /**
     * Fixing this value keeps serialized instances readable while the field layout stays
     * compatible. Changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -6021676289950709972L;
    private Integer id;
    private Integer codigoSmartan;
    /**
     * Holds a reference to the linked object, so edits made through that object's own setters fire
     * no event here.
     */
    private OperacaoMaquina operacaoMaquinaAntara;
    private SimNao dmFormulaCor;
    private SimNao dmSomaTempoProcesso;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public OperacaoMaquinaIntegracao() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        // Java evaluates arguments left to right. The first this.id is therefore read as the old
        // value before the embedded assignment stores the new one and yields it as the new value,
        // and every setter in this class relies on the same order.
        changeSupport.firePropertyChange("id", this.id, this.id = id);
    }

    public Integer getCodigoSmartan() {
        return codigoSmartan;
    }

    public void setCodigoSmartan(Integer codigoSmartan) {
        changeSupport.firePropertyChange("codigoSmartan",this.codigoSmartan,this.codigoSmartan = codigoSmartan);
    }

    public OperacaoMaquina getOperacaoMaquinaAntara() {
        return operacaoMaquinaAntara;
    }

    public void setOperacaoMaquinaAntara(OperacaoMaquina operacaoMaquinaAntara) {
        changeSupport.firePropertyChange("operacaoMaquinaAntara",this.operacaoMaquinaAntara,this.operacaoMaquinaAntara = operacaoMaquinaAntara);
    }

    public SimNao getDmFormulaCor() {
        return dmFormulaCor;
    }

    public void setDmFormulaCor(SimNao dmFormulaCor) {
        changeSupport.firePropertyChange("dmFormulaCor",this.dmFormulaCor,this.dmFormulaCor = dmFormulaCor);
    }

    public SimNao getDmSomaTempoProcesso() {
        return dmSomaTempoProcesso;
    }

    public void setDmSomaTempoProcesso(SimNao dmSomaTempoProcesso) {
        changeSupport.firePropertyChange("dmSomaTempoProcesso",this.dmSomaTempoProcesso,this.dmSomaTempoProcesso = dmSomaTempoProcesso);
    }

    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof OperacaoMaquinaIntegracao)) {
            return false;
        }
        OperacaoMaquinaIntegracao castedObj = (OperacaoMaquinaIntegracao) o;
        // Reads the other object's field directly, while the final comparison calls getId, which
        // returns that same field. Two distinct instances with null ids never compare equal.
        if (this.id == null || castedObj.id == null) {
            return false;
        }
        return this.id.equals(castedObj.getId());
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[OperacaoMaquinaIntegracao:");
        buffer.append(" id: ");
        buffer.append(id);
        buffer.append(" codigoSmartan: ");
        buffer.append(codigoSmartan);
        buffer.append(" dmFormulaCor: ");
        buffer.append(dmFormulaCor);
        buffer.append(" dmSomaTempoProcesso: ");
        buffer.append(dmSomaTempoProcesso);
        buffer.append("]");
        return buffer.toString();
    }
}
