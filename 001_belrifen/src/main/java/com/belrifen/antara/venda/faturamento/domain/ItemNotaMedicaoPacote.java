/*
 * Serializable bean that links one MedicaoPacote to one ItemNotaCliente and records who changed
 * the link and when. Each setter stores the new value and then fires a PropertyChangeEvent through
 * the shared changeSupport, so listeners added with addPropertyChangeListener see every
 * assignment. Identity rests only on idItemNotaMedicaoPacote: equals compares that id, and
 * hashCode is computed from it together with the class name.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaMedicaoPacote implements Serializable {

	/** Construtor padrao. */
    public ItemNotaMedicaoPacote() {
    }

    /**
     * One support object per instance, with this bean as the event source; every setter below
     * fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	private Integer idItemNotaMedicaoPacote;
	private MedicaoPacote medicaoPacote;
	private ItemNotaCliente itemNotaCliente;
	private Date dataStamp;
	private String usuarioStamp;

	public Integer getIdItemNotaMedicaoPacote() {
		return this.idItemNotaMedicaoPacote;
	}
	
	public void setIdItemNotaMedicaoPacote(Integer value){
		Integer oldValue = this.idItemNotaMedicaoPacote;
		this.idItemNotaMedicaoPacote = value;
		// PropertyChangeSupport does not fire when old and new are equal and non-null, so setting
		// the same id twice notifies listeners only once.
		changeSupport.firePropertyChange("idItemNotaMedicaoPacote", oldValue, value);
	}

	public MedicaoPacote getMedicaoPacote() {
		return this.medicaoPacote;
	}
	
	public void setMedicaoPacote(MedicaoPacote value){
		MedicaoPacote oldValue = this.medicaoPacote;
		this.medicaoPacote = value;
		changeSupport.firePropertyChange("medicaoPacote", oldValue, value);
	}

	public ItemNotaCliente getItemNotaCliente() {
		return this.itemNotaCliente;
	}
	
	public void setItemNotaCliente(ItemNotaCliente value){
		ItemNotaCliente oldValue = this.itemNotaCliente;
		this.itemNotaCliente = value;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, value);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date value){
		Date oldValue = this.dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String value){
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	}
	
    /**
     * Calcula o hashcode pela regra do identificador tecnico
     * @return o hashcode do identificador tecnico utilizado nas transferencia de dados entre camadas
     */
    public int hashCode() {
        // Mixing in the class name keeps this bean from sharing a hash with a bean of another
        // class that has the same id value.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idItemNotaMedicaoPacote);
    }

    /**
     * Compara a igualdade de um objeto. Para duas instancias serem iguais devem possuir o atributo
     * tecnico preenchido e igual.
     * @param obj O objeto a que deve ser comparado
     * @return true se os objetos possuirem o mesmo valor para o idItemNotaMedicaoPacote
     */
    public boolean equals(Object obj){
        if (this == obj) return true;
        // The instanceof test also accepts subclasses of this bean.
        if((obj == null) || (!(obj instanceof ItemNotaMedicaoPacote))) return false;

        ItemNotaMedicaoPacote castedObj = (ItemNotaMedicaoPacote) obj;
        // An instance whose id is still null is equal only to itself, never to another instance,
        // even one with identical fields.
        if ((this.idItemNotaMedicaoPacote == null) || (castedObj.getIdItemNotaMedicaoPacote() == null)) return false;

        return ((this.idItemNotaMedicaoPacote.equals(castedObj.getIdItemNotaMedicaoPacote())));
    }

    public String toString() {
        // Only the id and the stamp fields are printed; the linked MedicaoPacote and
        // ItemNotaCliente are left out.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[ItemNotaMedicaoPacote:")
        	.append(" idItemNotaMedicaoPacote: ").append(idItemNotaMedicaoPacote)
        	.append(" dataStamp: ").append(dataStamp)
        	.append(" usuarioStamp: ").append(usuarioStamp)
        .append("]");
        
        return buffer.toString();
    }
}
