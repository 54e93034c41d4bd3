package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra data attached to the entity by its code; must be serializable like the entity.
 */
public interface PessoaExtension extends Serializable{

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getCdPessoa();

	void setCdPessoa(Integer cdPessoa);

	Pessoa getPessoa();

	void setPessoa(Pessoa pessoa);
}
