/*
 * Holds search criteria for user-operation links: lists of users and stock operations, matching id
 * strings, and two codes. Each setter stores only its own field and fires a property-change event
 * under that field's name. Because no setter updates another field, a list and its id string
 * change independently, and callers must keep them consistent.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class UsuarioOperacaoEstoqueFilter implements Serializable {

	/**
	 * Kept apart from idsUsuariosAntara; setting one leaves the other as it was.
	 */
	private List<UsuarioAntara> usuariosAntara;

	private String idsUsuariosAntara;

	private List<OperacaoEstoque> operacoesEstoques;

	/**
	 * Like idsUsuariosAntara, this is a separate string that setOperacoesEstoques does not touch.
	 */
	private String idsOperacoesEstoques;

	private String cobDmMovimento;

	private String cobDmControleEstoque;

	/**
	 * Per-instance support through which all six setters report.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<UsuarioAntara> getUsuariosAntara() {
		return usuariosAntara;
	}

	public void setUsuariosAntara(List<UsuarioAntara> usuariosAntara) {
		Object oldValue = this.usuariosAntara;
		// Passing the same list instance again after editing it fires no event, because old and
		// new are the same non-null object, which PropertyChangeSupport treats as unchanged.
		this.usuariosAntara = usuariosAntara;
		changeSupport.firePropertyChange("usuariosAntara", oldValue, usuariosAntara);
	}

	public String getIdsUsuariosAntara() {
		return idsUsuariosAntara;
	}

	public void setIdsUsuariosAntara(String idsUsuariosAntara) {
		Object oldValue = this.idsUsuariosAntara;
		this.idsUsuariosAntara = idsUsuariosAntara;
		changeSupport.firePropertyChange("idsUsuariosAntara", oldValue, idsUsuariosAntara);
	}

	public List<OperacaoEstoque> getOperacoesEstoques() {
		return operacoesEstoques;
	}

	public void setOperacoesEstoques(List<OperacaoEstoque> operacoesEstoques) {
		Object oldValue = this.operacoesEstoques;
		this.operacoesEstoques = operacoesEstoques;
		changeSupport.firePropertyChange("operacoesEstoques", oldValue, operacoesEstoques);
	}

	public String getIdsOperacoesEstoques() {
		return idsOperacoesEstoques;
	}

	public void setIdsOperacoesEstoques(String idsOperacoesEstoques) {
		Object oldValue = this.idsOperacoesEstoques;
		this.idsOperacoesEstoques = idsOperacoesEstoques;
		changeSupport.firePropertyChange("idsOperacoesEstoques", oldValue, idsOperacoesEstoques);
	}

	public String getCobDmMovimento() {
		return cobDmMovimento;
	}

	public void setCobDmMovimento(String cobDmMovimento) {
		Object oldValue = this.cobDmMovimento;
		this.cobDmMovimento = cobDmMovimento;
		changeSupport.firePropertyChange("cobDmMovimento", oldValue, cobDmMovimento);
	}

	public String getCobDmControleEstoque() {
		return cobDmControleEstoque;
	}

	public void setCobDmControleEstoque(String cobDmControleEstoque) {
		Object oldValue = this.cobDmControleEstoque;
		this.cobDmControleEstoque = cobDmControleEstoque;
		changeSupport.firePropertyChange("cobDmControleEstoque", oldValue, cobDmControleEstoque);
	}
}
