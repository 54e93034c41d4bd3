/*
 * Holds one purchase record tied to a stock movement as a JavaBean: a purchase value, an at-sight
 * price value, an economic-index value, the linked MovimentoEstoque and ParametroIndexador, and
 * user and date stamps. Every setter reads the old value, stores the new one and then reports the
 * change through one shared PropertyChangeSupport, so registered listeners see each update.
 * Identity rests on idMovimentoCompraMoeda alone: equals compares it, and hashCode passes it with
 * the class name to BeanUtils. A copy constructor moves the field values into a fresh instance
 * whose listener list starts empty.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoCompraMoeda implements Serializable {

	private Double vlPrecoAVista;

	private MovimentoEstoque movimentoEstoque;

	private String usuarioStamp;

	private Integer idMovimentoCompraMoeda;

	private Date dataStamp;

	private Double vlIndEconomico;

	private ParametroIndexador parametroIndexador;

	private Double vlCompra;

	/**
	 * Created per instance with this object as the event source; listeners added through
	 * addPropertyChangeListener receive the events of every setter below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the vlPrecoAVista
	 */

	public Double getVlPrecoAVista() {
		return this.vlPrecoAVista;
	}


	/**
	 * @param vlPrecoAVista the vlPrecoAVista to set
	 */

	public void setVlPrecoAVista(Double vlPrecoAVista) {
		// The old value must be read before the assignment, otherwise listeners would get the new
		// value as both old and new, and PropertyChangeSupport sends no event when old and new are
		// equal and non-null.
		Double oldValue = this.vlPrecoAVista;
		this.vlPrecoAVista = vlPrecoAVista;
		this.changeSupport.firePropertyChange("vlPrecoAVista", oldValue, vlPrecoAVista);
	}


	/**
	 * @return the movimentoEstoque
	 */

	public MovimentoEstoque getMovimentoEstoque() {
		return this.movimentoEstoque;
	}


	/**
	 * @param movimentoEstoque the movimentoEstoque to set
	 */

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		// PropertyChangeSupport compares with equals, so setting a MovimentoEstoque equal to the
		// current one notifies no listener even if it is a different object.
		MovimentoEstoque oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		this.changeSupport.firePropertyChange("movimentoEstoque", oldValue,
				movimentoEstoque);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the idMovimentoCompraMoeda
	 */

	public Integer getIdMovimentoCompraMoeda() {
		return this.idMovimentoCompraMoeda;
	}


	/**
	 * @param idMovimentoCompraMoeda the idMovimentoCompraMoeda to set
	 */

	public void setIdMovimentoCompraMoeda(Integer idMovimentoCompraMoeda) {
		Integer oldValue = this.idMovimentoCompraMoeda;
		this.idMovimentoCompraMoeda = idMovimentoCompraMoeda;
		this.changeSupport.firePropertyChange("idMovimentoCompraMoeda", oldValue,
				idMovimentoCompraMoeda);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the vlIndEconomico
	 */

	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	/**
	 * @param vlIndEconomico the vlIndEconomico to set
	 */

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		this.changeSupport.firePropertyChange("parametroIndexador", oldValue,
				parametroIndexador);
	}

	/**
	 * @return the vlCompra
	 */

	public Double getVlCompra() {
		return this.vlCompra;
	}

	/**
	 * @param vlCompra the vlCompra to set
	 */

	public void setVlCompra(Double vlCompra) {
		Double oldValue = this.vlCompra;
		this.vlCompra = vlCompra;
		this.changeSupport.firePropertyChange("vlCompra", oldValue, vlCompra);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MovimentoCompraMoeda)) {
			return false;
		}

		MovimentoCompraMoeda castedObj = (MovimentoCompraMoeda) o;

		// Equal only when both ids are set and match; if either id is null the result is false, so
		// two distinct instances without an id never match, while an instance still matches itself
		// through the identity check above.
		if (this.idMovimentoCompraMoeda != null &&
				castedObj.getIdMovimentoCompraMoeda() != null) {
			return this.idMovimentoCompraMoeda.equals(castedObj.getIdMovimentoCompraMoeda());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Depends only on the class name and idMovimentoCompraMoeda, so setting the id after the
		// object was put in a hash-based collection changes its hash there.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idMovimentoCompraMoeda);
	}

	@Override
	public String toString() {
		// Prints the id, the three values and the two stamps; movimentoEstoque and
		// parametroIndexador are left out of the text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("["); //$NON-NLS-1$
		buffer.append("MovimentoCompraMoeda:");
		buffer.append(" idMovimentoCompraMoeda: ");
		buffer.append(this.idMovimentoCompraMoeda);
		buffer.append(" vlCompra: ");
		buffer.append(this.vlCompra);
		buffer.append(" vlPrecoAVista: ");
		buffer.append(this.vlPrecoAVista);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);

		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Leaves every field null; only changeSupport is set up, by its initializer.
	 */
	public MovimentoCompraMoeda() {
	}

	/**
	 * Assigns the fields directly, so no change events fire and the source's listeners are not
	 * carried over. References are shared: the same MovimentoEstoque, ParametroIndexador and Date
	 * objects back both instances, so changing the Date through one shows in the other. A null
	 * argument throws NullPointerException at the first getter call.
	 */
	public MovimentoCompraMoeda(MovimentoCompraMoeda compraMoeda) {
		this.vlPrecoAVista = compraMoeda.getVlPrecoAVista();
		this.movimentoEstoque = compraMoeda.getMovimentoEstoque();
		this.usuarioStamp = compraMoeda.getUsuarioStamp();
		this.idMovimentoCompraMoeda = compraMoeda.getIdMovimentoCompraMoeda();
		this.dataStamp = compraMoeda.getDataStamp();
		this.vlIndEconomico = compraMoeda.getVlIndEconomico();
		this.parametroIndexador = compraMoeda.getParametroIndexador();
		this.vlCompra = compraMoeda.getVlCompra();
	}
}
