/*
 * Bean that links a DetalheCaracteristica, held as defeito, with qtDefeitos and txObservacao to a
 * QuebraPeso, plus user and date stamps. Each setter swaps the field and then fires a property
 * change through the shared changeSupport, so bound listeners receive old and new values. Identity
 * for equals and hashCode rests only on idQuebraPesoDefeito.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class QuebraPesoDefeito implements Serializable {

	private Integer idQuebraPesoDefeito;
	private QuebraPeso quebraPeso;
	private DetalheCaracteristica defeito;
	private Double qtDefeitos;
	private String txObservacao;
	private String usuarioStamp;
	private Date dataStamp;

	public QuebraPesoDefeito() { 
	
	}

	/**
	 * Created when the instance is constructed, before the empty constructor body runs, so
	 * listeners can be added right after new. PropertyChangeSupport skips the event when old and
	 * new values are equal and non-null, so setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdQuebraPesoDefeito() {
		return this.idQuebraPesoDefeito;
	}

	/**
	 * The old value is read before assignment so the event carries the previous id; every setter
	 * of this class follows the same capture-then-fire order.
	 */
	public void setIdQuebraPesoDefeito(Integer idQuebraPesoDefeito) {
		Integer oldValue = this.idQuebraPesoDefeito;
		this.idQuebraPesoDefeito = idQuebraPesoDefeito;
		changeSupport.firePropertyChange("idQuebraPesoDefeito", oldValue,
				idQuebraPesoDefeito);
	}

	public QuebraPeso getQuebraPeso() {
		return this.quebraPeso;
	}

	public void setQuebraPeso(QuebraPeso quebraPeso) {
		QuebraPeso oldValue = this.quebraPeso;
		this.quebraPeso = quebraPeso;
		changeSupport.firePropertyChange("quebraPeso", oldValue,
				quebraPeso);
	}

	public DetalheCaracteristica getDefeito() {
		return this.defeito;
	}

	public void setDefeito(DetalheCaracteristica defeito) {
		DetalheCaracteristica oldValue = this.defeito;
		this.defeito = defeito;
		changeSupport.firePropertyChange("defeito", oldValue,
				defeito);
	}
	
	public Double getQtDefeitos() {
		return qtDefeitos;
	}

	public void setQtDefeitos(Double qtDefeitos) {
		Double oldValue = this.qtDefeitos;
		this.qtDefeitos = qtDefeitos;
		changeSupport.firePropertyChange("qtDefeitos", oldValue,
				qtDefeitos);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue,
				dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 * Hashes the class name with the id alone, so the value changes once an id is assigned; keep
	 * instances out of hash-based collections until then if they must be found again.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idQuebraPesoDefeito);
	}

	/**
	 * Apart from the same reference, instances are equal only when both ids are non-null and
	 * equal, so two instances with null ids never match even with identical fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof QuebraPesoDefeito))
			return false;
		QuebraPesoDefeito castedObj = (QuebraPesoDefeito) o;
		if (idQuebraPesoDefeito != null && castedObj.getIdQuebraPesoDefeito() != null) {
			return idQuebraPesoDefeito.equals(
					castedObj.getIdQuebraPesoDefeito());
		}
		return false;
	}

	/**
	 * Prints only the id, quantity and stamps; quebraPeso, defeito and txObservacao are left out,
	 * so no associated object is traversed.
	 */
	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("QuebraPesoDefeito:");
		buffer.append(" idQuebraPesoDefeito:");
		buffer.append(this.idQuebraPesoDefeito);

		buffer.append(" qtDefeitos: ");
		buffer.append(qtDefeitos);

		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
