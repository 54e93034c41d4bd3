/*
 * Holds the input of a flow update over technical sheets: the sheet, thickness item, company, user
 * stamp, locale and the list of candidate flows with their selection flags. Every setter stores
 * the new value and then fires a property change named after the field through the shared
 * PropertyChangeSupport, so registered listeners receive both the old and the new value. The
 * facade reads the selected flow ids and the locale from this object when it runs the update.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AtualizaFluxoOperacionalFT implements Serializable{

	private FtEspessuraItem ftEspessuraItem;
	private FichaTecnica fichaTecnica;
	private Empresa empresa;
	private String usuarioStamp;
	private Locale locale;
	private List<AtualizaFluxoOperacionalFTFluxo> fluxosOperacionais;
	private Boolean marcarTodos;
	/**
	 * Created per instance with this bean as the event source. PropertyChangeSupport fires nothing
	 * when the old and new values are equal and non-null, so setting the same value twice notifies
	 * listeners once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	public FichaTecnica getFichaTecnica() {
		return fichaTecnica;
	}

	public void setFichaTecnica(FichaTecnica fichaTecnica) {
		Object oldValue = this.fichaTecnica;
		this.fichaTecnica = fichaTecnica;
		changeSupport.firePropertyChange("fichaTecnica", oldValue, fichaTecnica);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<AtualizaFluxoOperacionalFTFluxo> getFluxosOperacionais() {
		return fluxosOperacionais;
	}

	public void setFluxosOperacionais(List<AtualizaFluxoOperacionalFTFluxo> fluxosOperacionais) {
		Object oldValue = this.fluxosOperacionais;
		this.fluxosOperacionais = fluxosOperacionais;
		changeSupport.firePropertyChange("fluxosOperacionais", oldValue, fluxosOperacionais);
	}

	/**
	 * Collects the ids of the flows whose selecionado flag is true, and the set merges duplicates.
	 * fluxosOperacionais must already be set and each flag must be non-null, because the Boolean
	 * is unboxed in the if. Example: flows 3 (selected), 5 (not selected) and 3 (selected) give
	 * {3}.
	 */
	public Set<Integer> getIdsFluxosParaAtualizacao() {
		Set<Integer> ids = new HashSet<Integer>();
		for(AtualizaFluxoOperacionalFTFluxo fluxo: fluxosOperacionais){
			if(fluxo.getSelecionado()){
				ids.add(fluxo.getIdFluxoOperacional());
			}
		}
		
		return ids;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		Object oldValue = this.locale;
		this.locale = locale;
		changeSupport.firePropertyChange("locale", oldValue, locale);
	}

	public Boolean getMarcarTodos() {
		return marcarTodos;
	}

	public void setMarcarTodos(Boolean marcarTodos) {
		Object oldValue = this.marcarTodos;
		this.marcarTodos = marcarTodos;
		changeSupport.firePropertyChange("marcarTodos", oldValue, marcarTodos);
	}
}
