/*
 * Serializable bean that ties one person to one manifest and fires a PropertyChangeEvent from
 * every setter, so bound views follow changes to the id, person, manifest, stamp and selected
 * flag. Listeners register through the add and remove methods, which share the single
 * changeSupport instance. build creates a link with only the person and the manifest set.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Links a driver (person) to a manifest. The selected flag is separate from the stored link.
 */
public class PessoaDocFiscal implements Serializable {

	private Integer idPessoaDocFiscal;

	private Pessoa pessoa;

	private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

	private boolean selected;

	private Date dataStamp;

	/**
	 * One support object per bean, created with this bean as the event source; it is the only
	 * place listeners are held.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPessoaDocFiscal() {
		return idPessoaDocFiscal;
	}

	public void setIdPessoaDocFiscal(Integer idPessoaDocFiscal) {
		// The old value is read before the assignment; when old and new values are equal and
		// non-null, PropertyChangeSupport sends no event.
		Object oldValue = this.idPessoaDocFiscal;
		this.idPessoaDocFiscal = idPessoaDocFiscal;
		this.changeSupport.firePropertyChange("idPessoaDocFiscal", oldValue, idPessoaDocFiscal);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Object oldValue = this.pessoa;
		this.pessoa = pessoa;
		this.changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public ManifestoDocumentoFiscal getManifestoDocumentoFiscal() {
		return manifestoDocumentoFiscal;
	}

	public void setManifestoDocumentoFiscal(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		Object oldValue = this.manifestoDocumentoFiscal;
		this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
		this.changeSupport.firePropertyChange("manifestoDocumentoFiscal", oldValue, manifestoDocumentoFiscal);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		// The booleans are boxed here, so a change from false to true notifies, while setting the
		// same value again does not.
		Object oldValue = this.selected;
		this.selected = selected;
		this.changeSupport.firePropertyChange("selected", oldValue, selected);
	}

	/**
	 * The id, stamp and selected flag keep their defaults (null, null, false); no listener can be
	 * attached yet, so the two setter events reach nobody.
	 */
	public static PessoaDocFiscal build(Pessoa pessoa, ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		PessoaDocFiscal pessoaDocFiscal = new PessoaDocFiscal();
		pessoaDocFiscal.setPessoa(pessoa);
		pessoaDocFiscal.setManifestoDocumentoFiscal(manifestoDocumentoFiscal);
		return pessoaDocFiscal;
	}
}
