/*
 * Groups the inputs of a mass raw-material change across technical sheets: a company, a sheet
 * number, an article and a shade, a procedência, a list of MassiveChangeSpecSheet and a list of
 * MassiveChangeRawMaterial, and a user stamp. Each setter stores the value and fires a JavaBeans
 * property change to registered listeners with the old and new values. The class defines no id,
 * equals or hashCode, so instances compare by identity.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class MassiveChangeRawMaterialSpecSheet implements Serializable {

	// Fields

	private Empresa empresa;
	private Integer nrFichaTecnica;
	/**
	 * Article and shade share the DetalheCaracteristica type and are told apart only by their
	 * property names in change events.
	 */
	private DetalheCaracteristica artigo;
	private Procedencia procedencia;
	private DetalheCaracteristica tonalidade;
	private List<MassiveChangeSpecSheet> specsSheets; //ficha técnica
	private List<MassiveChangeRawMaterial> rawsMaterials; //materias primas
	private String usuarioStamp;

	
	public MassiveChangeRawMaterialSpecSheet() {
		
	}
	
	
	/**
	 * Not transient, so it is serialized along with the object. PropertyChangeSupport writes only
	 * those listeners that are themselves Serializable, and the rest are dropped.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
     * Add a PropertyChangeListener for all properties
     * @param listener The listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    	changeSupport.addPropertyChangeListener(listener);
    }
    
	/**
     * Remove a PropertyChangeListener registered for all properties
     * @param listener The listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    	changeSupport.removePropertyChangeListener(listener);
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }
    
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
  
	public Procedencia getProcedencia() {
		return this.procedencia;
	}

	public void setProcedencia(Procedencia procedencia) {
		Procedencia oldValue = this.procedencia;
		this.procedencia = procedencia;
		changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
	}
	
	public DetalheCaracteristica getTonalidade() {
		return this.tonalidade;
	}

	public void setTonalidade(DetalheCaracteristica tonalidade) {
		DetalheCaracteristica oldValue = this.tonalidade;
		this.tonalidade = tonalidade;
		changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
	}
	
	public List<MassiveChangeSpecSheet> getSpecsSheets() {
		return this.specsSheets;
	}

	/**
	 * An event fires only when a different list instance is assigned; adding to or removing from
	 * the current list notifies nobody.
	 */
	public void setSpecsSheets(List<MassiveChangeSpecSheet> specsSheets) {
		List<MassiveChangeSpecSheet> oldValue = this.specsSheets;
		this.specsSheets = specsSheets;
		changeSupport.firePropertyChange("specsSheets", oldValue, specsSheets);
	}
	
	public List<MassiveChangeRawMaterial> getRawsMaterials() {
		return this.rawsMaterials;
	}

	/**
	 * Same rule as setSpecsSheets: only replacing the list instance notifies listeners.
	 */
	public void setRawsMaterials(List<MassiveChangeRawMaterial> rawsMaterials) {
		List<MassiveChangeRawMaterial> oldValue = this.rawsMaterials;
		this.rawsMaterials = rawsMaterials;
		changeSupport.firePropertyChange("rawsMaterials", oldValue, rawsMaterials);
	}
	
	/**
	 * Integer values are compared with equals, so setting the same number again fires no event,
	 * while going to or from null always does.
	 */
	public void setNrFichaTecnica(Integer nrFichaTecnica){
		Integer oldValue = this.nrFichaTecnica;
		this.nrFichaTecnica = nrFichaTecnica;
		changeSupport.firePropertyChange("nrFichaTecnica", oldValue, nrFichaTecnica);
	}
	
	public Integer getNrFichaTecnica(){
		return this.nrFichaTecnica;
	}

	/**
	 * The user stamp is the only audit field here; no date stamp is kept.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
   
}
