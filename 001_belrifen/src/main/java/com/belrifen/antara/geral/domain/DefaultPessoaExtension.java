/*
 * Holds a person reference as an Integer code and as a Pessoa object, firing a bound-property
 * event from each setter; neither setter updates the other value.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultPessoaExtension implements PessoaExtension {
	private Integer cdPessoa;
	private Pessoa pessoa;
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	@Override
	public void setCdPessoa(Integer pessoa)  {
		// java.beans.PropertyChangeSupport skips the event when old and new values are equal and
		// non-null, so re-setting the same code, e.g. 7 to 7, notifies nobody.
		Object oldValue = this.cdPessoa;
		this.cdPessoa = pessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, pessoa);
	}
	@Override
	public Integer getCdPessoa() {
		return  this.cdPessoa;
	}
	@Override
	public void setPessoa(Pessoa pessoa)  {
		Object oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}
	@Override
	public Pessoa getPessoa() {
		return  this.pessoa;
	}
}
