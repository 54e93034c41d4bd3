/*
 * A bean pairing an entry movement with an exit movement. Every setter fires a PropertyChangeEvent
 * from a shared PropertyChangeSupport, so listeners see the old and new values. Equality and hash
 * depend only on idMovimentoEstoqueReferenciado, so the two linked movements play no part in
 * identity.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 *	Vinculo entre um movimento de estoque de entrada e um movimento de estoque de saida.
 */
public class MovimentoEstoqueReferenciado implements Serializable
{
	private Integer idMovimentoEstoqueReferenciado;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private MovimentoEstoque movimentoEstoqueEntrada;
	
	private MovimentoEstoque movimentoEstoqueSaida;
	
	/**
	 * Per-instance listener registry with this bean as the source. Under java.beans, setting a
	 * value equal to the current non-null one fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	public Integer getIdMovimentoEstoqueReferenciado()
	{
		return idMovimentoEstoqueReferenciado;
	}

	public void setIdMovimentoEstoqueReferenciado(Integer idMovimentoEstoqueReferenciado)
	{
		Integer oldValue = this.idMovimentoEstoqueReferenciado;
		this.idMovimentoEstoqueReferenciado = idMovimentoEstoqueReferenciado;
		changeSupport.firePropertyChange("idMovimentoEstoqueReferenciado", oldValue, idMovimentoEstoqueReferenciado);
	}

	public MovimentoEstoque getMovimentoEstoqueEntrada()
	{
		return movimentoEstoqueEntrada;
	}

	/**
	 * Fires movimentoEstoqueEntrada after assignment, so a listener reading the bean sees the new
	 * entry movement. The exit side is neither checked nor changed.
	 */
	public void setMovimentoEstoqueEntrada(MovimentoEstoque movimentoEstoqueEntrada)
	{
		MovimentoEstoque oldValue = this.movimentoEstoqueEntrada;
		this.movimentoEstoqueEntrada = movimentoEstoqueEntrada;
		changeSupport.firePropertyChange("movimentoEstoqueEntrada", oldValue, movimentoEstoqueEntrada);
	}

	public MovimentoEstoque getMovimentoEstoqueSaida()
	{
		return movimentoEstoqueSaida;
	}

	/**
	 * Independent of the entry side; nothing here requires both movements to be set or to differ.
	 */
	public void setMovimentoEstoqueSaida(MovimentoEstoque movimentoEstoqueSaida)
	{
		MovimentoEstoque oldValue = this.movimentoEstoqueSaida;
		this.movimentoEstoqueSaida = movimentoEstoqueSaida;
		changeSupport.firePropertyChange("movimentoEstoqueSaida", oldValue, movimentoEstoqueSaida);
	}
	
	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Returns true for the same object. Otherwise both ids must be non-null and equal, so two
	 * unsaved links never match even when they point at the same movements.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		else if (o == null) {
			return false;
		}
		if (!(o instanceof MovimentoEstoqueReferenciado)) return false;
		MovimentoEstoqueReferenciado castedObj = (MovimentoEstoqueReferenciado)o;
		if (idMovimentoEstoqueReferenciado == null || castedObj.getIdMovimentoEstoqueReferenciado() == null) {
			return false;
		} else {
			return idMovimentoEstoqueReferenciado.equals(castedObj.getIdMovimentoEstoqueReferenciado());
		}
	}

	/**
	 * Combines the class name and id, matching the id-only equals. An id assigned after insertion
	 * into a hash-based collection leaves the entry unreachable by lookup.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoEstoqueReferenciado);
	}

	/**
	 * Prints the id and stamps only; the two movements are not included.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoEstoqueReferenciado:");
		buffer.append(" idMovimentoEstoqueReferenciado: ");
		buffer.append(this.idMovimentoEstoqueReferenciado);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	
}
