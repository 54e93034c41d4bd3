package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Serializable account record whose setters fire property change events, so bound listeners see
 * every change with the old and new value.
 */
public class ContaContabilDTO implements Serializable {
	private Integer cocoIdContaContabil;
	private Integer cocoCdConta;
	private Integer tiplCdTipoPlano;
	private Integer ccorIdContaContabil;
	private Integer cocoNrNivel;
	private String cocoDsConta;
	private String cocoCdEstruturaEditado;
	private String ccorCdEstruturaEditadoOrigem;
	private String cocoTpAnaliticaSintetica;
	private String cocoTpDevedorCredor;
	private String cocoTpGrupoConta;
	private String pacoNoDiretor;
	private String pacoDsCargoDiretor;
	private String pacoDsDocDiretor;
	private String pacoNoContador;
	private String pacoDsCargoContador;
	private String pacoDsDocContador;
	private String pacoDsCpfContador;
	private String cocoTpConta;
	private NaturezaConta cocoNaturezaConta;

	/**
	 * The support object is created per instance, and it holds the registered listeners; they
	 * travel with the object when it is serialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for all properties; registering the same listener twice means it is
	 * notified twice.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener; a listener never added is ignored.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the cocoIdContaContabil
	 */
	public Integer getCocoIdContaContabil() {
		return cocoIdContaContabil;
	}

	/**
	 * @param newValue the cocoIdContaContabil to set
	 */
	public void setCocoIdContaContabil(Integer newValue) {
		// The old value is read before assignment so the event carries both values;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		Object oldValue = this.cocoIdContaContabil;
		this.cocoIdContaContabil = newValue;
		// The property name must match the getter name so bound components can resolve it;
		// renaming a field means renaming this string too.
		changeSupport.firePropertyChange("cocoIdContaContabil", oldValue, newValue);
	}

	/**
	 * @return the cocoCdConta
	 */
	public Integer getCocoCdConta() {
		return cocoCdConta;
	}

	/**
	 * @param newValue the cocoCdConta to set
	 */
	public void setCocoCdConta(Integer newValue) {
		Object oldValue = this.cocoCdConta;
		this.cocoCdConta = newValue;
		changeSupport.firePropertyChange("cocoCdConta", oldValue, newValue);
	}

	/**
	 * @return the ccorIdContaContabil
	 */
	public Integer getCcorIdContaContabil() {
		return ccorIdContaContabil;
	}

	/**
	 * @param newValue the ccorIdContaContabil to set
	 */
	public void setCcorIdContaContabil(Integer newValue) {
		// Same pattern as the other setters: read old value, assign, then fire, so listeners
		// observe the new state.
		Object oldValue = this.ccorIdContaContabil;
		this.ccorIdContaContabil = newValue;
		changeSupport.firePropertyChange("ccorIdContaContabil", oldValue, newValue);
	}

	/**
	 * @return the cocoNrNivel
	 */
	public Integer getCocoNrNivel() {
		return cocoNrNivel;
	}

	/**
	 * @param newValue the cocoNrNivel to set
	 */
	public void setCocoNrNivel(Integer newValue) {
		Object oldValue = this.cocoNrNivel;
		this.cocoNrNivel = newValue;
		changeSupport.firePropertyChange("cocoNrNivel", oldValue, newValue);
	}

	/**
	 * @return the tiplCdTipoPlano
	 */
	public Integer getTiplCdTipoPlano() {
		return tiplCdTipoPlano;
	}

	/**
	 * @param newValue the tiplCdTipoPlano to set
	 */
	public void setTiplCdTipoPlano(Integer newValue) {
		// The order of fields here differs from the declaration order but each setter only touches
		// its own field.
		Object oldValue = this.tiplCdTipoPlano;
		this.tiplCdTipoPlano = newValue;
		changeSupport.firePropertyChange("tiplCdTipoPlano", oldValue, newValue);
	}

	/**
	 * @return the cocoDsConta
	 */
	public String getCocoDsConta() {
		return cocoDsConta;
	}

	/**
	 * @param newValue the cocoDsConta to set
	 */
	public void setCocoDsConta(String newValue) {
		Object oldValue = this.cocoDsConta;
		this.cocoDsConta = newValue;
		changeSupport.firePropertyChange("cocoDsConta", oldValue, newValue);
	}

	/**
	 * @return the cocoCdEstruturaEditado
	 */
	public String getCocoCdEstruturaEditado() {
		return cocoCdEstruturaEditado;
	}

	/**
	 * @param newValue the cocoCdEstruturaEditado to set
	 */
	public void setCocoCdEstruturaEditado(String newValue) {
		Object oldValue = this.cocoCdEstruturaEditado;
		this.cocoCdEstruturaEditado = newValue;
		changeSupport.firePropertyChange("cocoCdEstruturaEditado", oldValue, newValue);
	}

	/**
	 * @return the ccorCdEstruturaEditadoOrigem
	 */
	public String getCcorCdEstruturaEditadoOrigem() {
		return ccorCdEstruturaEditadoOrigem;
	}

	/**
	 * @param newValue the ccorCdEstruturaEditadoOrigem to set
	 */
	public void setCcorCdEstruturaEditadoOrigem(String newValue) {
		Object oldValue = this.ccorCdEstruturaEditadoOrigem;
		this.ccorCdEstruturaEditadoOrigem = newValue;
		changeSupport.firePropertyChange("ccorCdEstruturaEditadoOrigem", oldValue, newValue);
	}

	/**
	 * @return the cocoTpAnaliticaSintetica
	 */
	public String getCocoTpAnaliticaSintetica() {
		return cocoTpAnaliticaSintetica;
	}

	/**
	 * @param newValue the cocoTpAnaliticaSintetica to set
	 */
	public void setCocoTpAnaliticaSintetica(String newValue) {
		Object oldValue = this.cocoTpAnaliticaSintetica;
		this.cocoTpAnaliticaSintetica = newValue;
		changeSupport.firePropertyChange("cocoTpAnaliticaSintetica", oldValue, newValue);
	}

	/**
	 * @return the cocoTpDevedorCredor
	 */
	public String getCocoTpDevedorCredor() {
		return cocoTpDevedorCredor;
	}

	/**
	 * @param newValue the cocoTpDevedorCredor to set
	 */
	public void setCocoTpDevedorCredor(String newValue) {
		Object oldValue = this.cocoTpDevedorCredor;
		this.cocoTpDevedorCredor = newValue;
		changeSupport.firePropertyChange("cocoTpDevedorCredor", oldValue, newValue);
	}

	/**
	 * @return the cocoTpGrupoConta
	 */
	public String getCocoTpGrupoConta() {
		return cocoTpGrupoConta;
	}

	/**
	 * @param newValue the cocoTpGrupoConta to set
	 */
	public void setCocoTpGrupoConta(String newValue) {
		Object oldValue = this.cocoTpGrupoConta;
		this.cocoTpGrupoConta = newValue;
		changeSupport.firePropertyChange("cocoTpGrupoConta", oldValue, newValue);
	}

	/**
	 * @return the cocoTpConta
	 */
	public String getCocoTpConta() {
		return cocoTpConta;
	}

	/**
	 * @param newValue the cocoTpConta to set
	 */
	public void setCocoTpConta(String newValue) {
		Object oldValue = this.cocoTpConta;
		this.cocoTpConta = newValue;
		changeSupport.firePropertyChange("cocoTpConta", oldValue, newValue);
	}

	/**
	 * @return the cocoNaturezaConta
	 */
	public NaturezaConta getCocoNaturezaConta() {
		return cocoNaturezaConta;
	}

	/**
	 * @param newValue the cocoNaturezaConta to set
	 */
	public void setCocoNaturezaConta(NaturezaConta newValue) {
		// NaturezaConta values are compared with equals; setting an equal value fires no event.
		Object oldValue = this.cocoNaturezaConta;
		this.cocoNaturezaConta = newValue;
		changeSupport.firePropertyChange("cocoNaturezaConta", oldValue, newValue);
	}

	/**
	 * @return the pacoNoDiretor
	 */
	public String getPacoNoDiretor() {
		return pacoNoDiretor;
	}

	/**
	 * @param newValue the pacoNoDiretor to set
	 */
	public void setPacoNoDiretor(String newValue) {
		Object oldValue = this.pacoNoDiretor;
		this.pacoNoDiretor = newValue;
		changeSupport.firePropertyChange("pacoNoDiretor", oldValue, newValue);
	}

	/**
	 * @return the pacoDsCargoDiretor
	 */
	public String getPacoDsCargoDiretor() {
		return pacoDsCargoDiretor;
	}

	/**
	 * @param newValue the pacoDsCargoDiretor to set
	 */
	public void setPacoDsCargoDiretor(String newValue) {
		Object oldValue = this.pacoDsCargoDiretor;
		this.pacoDsCargoDiretor = newValue;
		changeSupport.firePropertyChange("pacoDsCargoDiretor", oldValue, newValue);
	}

	/**
	 * @return the pacoDsDocDiretor
	 */
	public String getPacoDsDocDiretor() {
		return pacoDsDocDiretor;
	}

	/**
	 * @param newValue the pacoDsDocDiretor to set
	 */
	public void setPacoDsDocDiretor(String newValue) {
		Object oldValue = this.pacoDsDocDiretor;
		this.pacoDsDocDiretor = newValue;
		changeSupport.firePropertyChange("pacoDsDocDiretor", oldValue, newValue);
	}

	/**
	 * @return the pacoNoContador
	 */
	public String getPacoNoContador() {
		return pacoNoContador;
	}

	/**
	 * @param newValue the pacoNoContador to set
	 */
	public void setPacoNoContador(String newValue) {
		Object oldValue = this.pacoNoContador;
		this.pacoNoContador = newValue;
		changeSupport.firePropertyChange("pacoNoContador", oldValue, newValue);
	}

	/**
	 * @return the pacoDsCargoContador
	 */
	public String getPacoDsCargoContador() {
		return pacoDsCargoContador;
	}

	/**
	 * @param newValue the pacoDsCargoContador to set
	 */
	public void setPacoDsCargoContador(String newValue) {
		Object oldValue = this.pacoDsCargoContador;
		this.pacoDsCargoContador = newValue;
		changeSupport.firePropertyChange("pacoDsCargoContador", oldValue, newValue);
	}

	/**
	 * @return the pacoDsDocContador
	 */
	public String getPacoDsDocContador() {
		return pacoDsDocContador;
	}

	/**
	 * @param newValue the pacoDsDocContador to set
	 */
	public void setPacoDsDocContador(String newValue) {
		Object oldValue = this.pacoDsDocContador;
		this.pacoDsDocContador = newValue;
		changeSupport.firePropertyChange("pacoDsDocContador", oldValue, newValue);
	}

	/**
	 * @return the pacoDsCpfContador
	 */
	public String getPacoDsCpfContador() {
		return pacoDsCpfContador;
	}

	/**
	 * @param newValue the pacoDsCpfContador to set
	 */
	public void setPacoDsCpfContador(String newValue) {
		// Null-to-null changes fire no event; setting null over a value fires one with the old
		// value.
		Object oldValue = this.pacoDsCpfContador;
		this.pacoDsCpfContador = newValue;
		changeSupport.firePropertyChange("pacoDsCpfContador", oldValue, newValue);
	}

}
