/*
 * Carries a bulk change of manifest situation: the ids of the manifests to change and the
 * situation they should take. The facade hands it through the service to the DAO. Both setters
 * fire property changes with the stored value, so a form bound to this bean sees each update.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SituacaoManifestoDestinatarioEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

public class ManifestoDestinatarioEletronicoAlteracaoSituacao implements Serializable {
	/**
	 * Because this is a Set, repeated ids collapse and each manifest appears once in the change.
	 */
	private Set<Integer> idsManifestosDestinatariosEletronicos;
	private SituacaoManifestoDestinatarioEnum dmSituacao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Set<Integer> getIdsManifestosDestinatariosEletronicos() {
		return idsManifestosDestinatariosEletronicos;
	}

	public void setIdsManifestosDestinatariosEletronicos(Set<Integer> idsManifestosDestinatariosEletronicos) {
		Object oldValue = this.idsManifestosDestinatariosEletronicos;
		this.idsManifestosDestinatariosEletronicos = idsManifestosDestinatariosEletronicos;
		changeSupport.firePropertyChange("idsManifestosDestinatariosEletronicos",
															oldValue, this.idsManifestosDestinatariosEletronicos);
	}

	public SituacaoManifestoDestinatarioEnum getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * A null situation is stored and fired as given; nothing here checks it.
	 */
	public void setDmSituacao(SituacaoManifestoDestinatarioEnum dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}

}
