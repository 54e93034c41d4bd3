/*
 * Holds one fiscal document carried under a transport manifest. It links a
 * ManifestoDocumentoFiscal to either an issued NotaFiscal or a supplier NotaFornecedor, plus an
 * optional unloading municipality and a list of InfoUnidadeTransporte entries. Every setter stores
 * the value and then notifies the listeners registered on changeSupport. The derived getters at
 * the end read number, series, key, value and gross weight from notaFiscal when it is set, and
 * from notaFornecedor otherwise, so one of the two must be present before they are called.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DocumentoNotaFiscalTransporte implements Serializable {

	private Integer idDocumentoNotaFiscal;
	private ManifestoDocumentoFiscal manifestoDocumentoFiscal;
	private NotaFiscal notaFiscal;
	private NotaFornecedor notaFornecedor;
	private MunicipioIbge municipioIbgeDescarregamento;
	private List<InfoUnidadeTransporte> infoUnidadesTransportes;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * All setters share this. PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null, so calling setNotaFiscal twice with the same object notifies only
	 * once. A change to or from null always notifies.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/** Get: notaFiscal */
	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	/** Set: notaFiscal */
	public void setNotaFiscal(NotaFiscal notaFiscal) {
		// The old value is captured before the assignment so listeners receive the real (old, new)
		// pair; reading it afterwards would pass the new value twice and suppress the event.
		Object oldValue = this.notaFiscal;
		this.notaFiscal = notaFiscal;
		changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
	}

	/** Get: idDocumentoNotaFiscal */
	public Integer getIdDocumentoNotaFiscal() {
		return idDocumentoNotaFiscal;
	}

	/** Set: idDocumentoNotaFiscal */
	public void setIdDocumentoNotaFiscal(Integer idDocumentoNotaFiscal) {
		Object oldValue = this.idDocumentoNotaFiscal;
		this.idDocumentoNotaFiscal = idDocumentoNotaFiscal;
		changeSupport
				.firePropertyChange("idDocumentoNotaFiscal", oldValue, idDocumentoNotaFiscal);
	}

	/** Get: usuarioStamp */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/** Set: usuarioStamp */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/** Get: dataStamp */
	public Date getDataStamp() {
		return dataStamp;
	}

	/** Set: dataStamp */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/** Get: infoUnidadesTransportes */
	public List<InfoUnidadeTransporte> getInfoUnidadesTransportes() {
		// Returns the stored list itself, so adding or removing items through it changes this
		// document without firing any property event.
		return infoUnidadesTransportes;
	}

	/** Set: infoUnidadesTransportes */
	public void setInfoUnidadesTransportes(List<InfoUnidadeTransporte> infoUnidadesTransportes) {
		Object oldValue = this.infoUnidadesTransportes;
		// The list is stored as given. The documentoNotaFiscalTransporte back-reference of each
		// InfoUnidadeTransporte is not set here, so callers must keep both sides in step.
		this.infoUnidadesTransportes = infoUnidadesTransportes;
		changeSupport
				.firePropertyChange("infoUnidadesTransportes", oldValue, infoUnidadesTransportes);
	}

	/** Get: manifestoDocumentoFiscal */
	public ManifestoDocumentoFiscal getManifestoDocumentoFiscal() {
		return manifestoDocumentoFiscal;
	}

	/** Set: manifestoDocumentoFiscal */
	public void setManifestoDocumentoFiscal(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		Object oldValue = this.manifestoDocumentoFiscal;
		this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
		changeSupport
				.firePropertyChange("manifestoDocumentoFiscal", oldValue, manifestoDocumentoFiscal);
	}

	/** Get: notaFornecedor */
	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	/** Set: notaFornecedor */
	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		Object oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	/**
	 * Realiza o set do atributo municipioIbgeDescarregamento 
	 *
	 * @param municipioIbgeDescarregamento
	 */
	public void setMunicipioIbgeDescarregamento(MunicipioIbge municipioIbgeDescarregamento)
	{
		Object oldValue = this.municipioIbgeDescarregamento;
		this.municipioIbgeDescarregamento = municipioIbgeDescarregamento;
		changeSupport.firePropertyChange("municipioIbgeDescarregamento", oldValue, municipioIbgeDescarregamento);
	}
	
	/**
	 * obtem o atributo municipioIbgeDescarregamento 
	 *
	 * @return O atributo municipioIbgeDescarregamento 
	 */
	public MunicipioIbge getMunicipioIbgeDescarregamento()
	{
		return municipioIbgeDescarregamento;
	}
	
	public String getNrNota() {
		// notaFiscal wins when both are set. When notaFiscal is null the supplier number is
		// returned, and notaFornecedor must then be non-null.
		return notaFiscal != null ? notaFiscal.getNrNotaFiscal() : notaFornecedor.getNrNotaFiscalFornecedor();
	}

	public String getNrSerie() {
		return notaFiscal != null ? notaFiscal.getNrSerie() : notaFornecedor.getNrSerieFornecedor();
	}

	public String getChaveNFe() {
		// Uses the same precedence as getNrNota; for a supplier note the key comes from
		// getNrChaveNfe.
		return notaFiscal != null ? notaFiscal.getChaveNFe() : notaFornecedor.getNrChaveNfe();
	}

	public Double getVlNota() {
		// For an issued note the value sits one level down, in NotaFiscalValores, but for a
		// supplier note it is read directly from NotaFornecedor.
		if (getNotaFiscal() != null) {
			return getNotaFiscal().getNotaFiscalValores().getVlNota();
		} else {
			return getNotaFornecedor().getVlNota();
		}
	}

	public Double getQtPesoBruto() {
		if (getNotaFiscal() != null) {
			// Gross weight comes from the issued note's NotaFiscalTransporte part, or straight
			// from the supplier note.
			return getNotaFiscal().getNotaFiscalTransporte().getQtPesoBruto();
		} else {
			return getNotaFornecedor().getQtPesoBruto();
		}
	}

	public String getNmMunicipioIbge() 
	{
		// Uses only the explicitly set unloading municipality and returns an empty string instead
		// of null when none is set; it does not apply the fallback of
		// extractMunicipioIbgeDescarregamento.
		if (municipioIbgeDescarregamento == null) {
			return "";
		}
		return municipioIbgeDescarregamento.getNmMunicipioIbge();
	}
	
	public MunicipioIbge extractMunicipioIbgeDescarregamento() {
		// An explicitly set unloading municipality overrides any derived one.
		if (municipioIbgeDescarregamento != null) {
			return municipioIbgeDescarregamento;
		}

		// Fallback order is the issued note's municipality, then the city of the supplier note's
		// company, reached through nested getters that must all return non-null.
		if (getNotaFiscal() != null) {
			return getNotaFiscal().getMunicipioIbge();
		} else {
			return getNotaFornecedor().getEmpresa().getCidade().getMunicipioIbge();
		}
	}

}
