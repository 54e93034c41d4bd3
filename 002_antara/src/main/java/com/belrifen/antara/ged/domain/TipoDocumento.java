/*
 * Describes a document type in a tree: each type may point to a parent type (tipoDocumentoOrigem)
 * and belongs to an Empresa. Its edited structure code joins the parent's edited code and its own
 * numeric code. Every setter fires a property-change event. The annotations feed lookup fields and
 * table columns, so the lookup uses the numeric code and the name, and tables show the code,
 * description and edited code in columns 0 to 2.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Optional;

public class TipoDocumento implements Serializable{

	private Integer idTipoDocumento;
	/**
	 * The lookup filters on this numeric code, and the annotation caps its input at five
	 * characters.
	 */
	@LookupFilter(maxLenght=5)
	private Integer cdTipoDocumento;
	@LookupProperty(maxLenght=100)
	private String nmTipoDocumento;
	/**
	 * Derived value; atualizaCdEstruturaEditado sets it, so it goes stale if the code or the
	 * parent changes and the method is not called again.
	 */
	private String cdEstruturaEditado;
	/**
	 * The parent type in the tree. When it is null, this type is a root whose edited code is just
	 * its own code.
	 */
	private TipoDocumento tipoDocumentoOrigem;
	private AnaliticoSintetico analiticoSintetico;
	private Empresa empresa;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdTipoDocumento() {
		return idTipoDocumento;
	}
	public void setIdTipoDocumento(Integer idTipoDocumento) {
		Object oldValue = this.idTipoDocumento;
		this.idTipoDocumento = idTipoDocumento;
		changeSupport.firePropertyChange("idTipoDocumento", oldValue, idTipoDocumento);
	}
	@AnnotatedTableColumn(column=0,columnNameKey="CODIGO")
	public Integer getCdTipoDocumento() {
		return cdTipoDocumento;
	}
	public void setCdTipoDocumento(Integer cdTipoDocumento) {
		Object oldValue = this.cdTipoDocumento;
		this.cdTipoDocumento = cdTipoDocumento;
		changeSupport.firePropertyChange("cdTipoDocumento", oldValue, cdTipoDocumento);
	}
	@AnnotatedTableColumn(column=1,columnNameKey="DESCRICAO")
	public String getNmTipoDocumento() {
		return nmTipoDocumento;
	}
	public void setNmTipoDocumento(String nmTipoDocumento) {
		Object oldValue = this.nmTipoDocumento;
		this.nmTipoDocumento = nmTipoDocumento;
		changeSupport.firePropertyChange("nmTipoDocumento", oldValue, nmTipoDocumento);
	}
	@AnnotatedTableColumn(column=2, columnNameKey="CODIGO_EDITADO")
	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}
	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		Object oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}
	public TipoDocumento getTipoDocumentoOrigem() {
		return tipoDocumentoOrigem;
	}
	public void setTipoDocumentoOrigem(TipoDocumento tipoDocumentoOrigem) {
		Object oldValue = this.tipoDocumentoOrigem;
		this.tipoDocumentoOrigem = tipoDocumentoOrigem;
		changeSupport.firePropertyChange("tipoDocumentoOrigem", oldValue, tipoDocumentoOrigem);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}
	
	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}


	/**
	 * Builds the dotted path: a parent with edited code "1.2" and a child code of 5 give "1.2.5",
	 * and with no parent the result is "5". It reads the parent's stored edited code without
	 * recomputing it, so the parent's value must already be set, which means updating from the
	 * root downwards.
	 */
	public void atualizaCdEstruturaEditado() {
		String cdEditadoOrigem = Optional.ofNullable(getTipoDocumentoOrigem()).map(o -> o.getCdEstruturaEditado().concat(".")).orElse("");
		setCdEstruturaEditado(cdEditadoOrigem + getCdTipoDocumento());
	}
	
	/**
	 * Joins the edited code and the name with " - ", so "1.2.5" and a name N give "1.2.5 - N".
	 */
	public String toFormattedString() {
		return new String (getCdEstruturaEditado() + " - " + getNmTipoDocumento());	
	}	

}
