/*
 * Mutable JavaBean for a price list that holds a list of ListaPrecoCouroVersao objects and treats
 * the one with the highest nrVersao as the current version. Its setters fire PropertyChangeEvents
 * through changeSupport. novaVersao adds a version, links it back to this list, and announces the
 * change under the name listaPrecoCouroVersaoAtual, which has no field or setter of its own.
 * Equality and hashing use only idListaPrecoCouro.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ListaPrecoCouro implements Serializable {


	public ListaPrecoCouro() {
	}

	/**
	 * Implementa o suporte a notificação de mudança de estado pro Beans.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@LookupFilter(maxLenght=9)
	private Integer idListaPrecoCouro;
	private Empresa empresa;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private String dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * The order of this list is not fixed, because reading the current version sorts it in place.
	 */
	private List<ListaPrecoCouroVersao> listaPrecosCourosVersoes;

	public Integer getIdListaPrecoCouro() {
		return idListaPrecoCouro;
	}

	public void setIdListaPrecoCouro(Integer idListaPrecoCouro) {
		Integer oldValue = this.idListaPrecoCouro;
		this.idListaPrecoCouro = idListaPrecoCouro;
		changeSupport.firePropertyChange("idListaPrecoCouro", oldValue,
				idListaPrecoCouro);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	
	/**
	 * Returns the stored list itself, so any change a caller makes goes straight into this object
	 * without firing an event.
	 */
	public List<ListaPrecoCouroVersao> getListaPrecosCourosVersoes() {
		return listaPrecosCourosVersoes;
	}

	public void setListaPrecosCourosVersoes(
			List<ListaPrecoCouroVersao> listaPrecosCourosVersoes) {
		List<ListaPrecoCouroVersao> oldValue = this.listaPrecosCourosVersoes;
		this.listaPrecosCourosVersoes = listaPrecosCourosVersoes;
		changeSupport.firePropertyChange("listaPrecosCourosVersoes", oldValue,
				listaPrecosCourosVersoes);
	}
	

	/**
	 * Sorts the stored list in ascending nrVersao order and returns its last element, so the
	 * version with the largest number wins. For example, versions numbered 1, 3, 2 become 1, 2, 3,
	 * and the one numbered 3 is returned. A null or empty list yields null. Each element must have
	 * a non-null nrVersao, because the comparator unboxes it.
	 */
	public ListaPrecoCouroVersao getListaPrecoCouroVersaoAtual(){
		
		if (this.getListaPrecosCourosVersoes()!=null && this.getListaPrecosCourosVersoes().size()>0){
	        Comparator<ListaPrecoCouroVersao> comparator = new Comparator<ListaPrecoCouroVersao>() {
	            public int compare(ListaPrecoCouroVersao v1, ListaPrecoCouroVersao v2) {
	                if (v1.getNrVersao().intValue()< v2.getNrVersao().intValue()) {
	                    return -1;
	                } else if (v1.getNrVersao().intValue() > v2.getNrVersao().intValue()) {
	                    return 1;
	                } else {
	                    // Equal numbers compare as 0, and since Collections.sort is stable, the
	                    // tied version that came later in the list stays last and is the one
	                    // returned.
	                    return 0;
	                }
	            }
	        };			
	        // The sort changes the field's own list, so that list must be modifiable, and anyone
	        // iterating it afterwards sees the new order.
	        Collections.sort(this.listaPrecosCourosVersoes, comparator);
			return this.listaPrecosCourosVersoes.get(this.listaPrecosCourosVersoes.size()-1);
		}	
		return null;
	}
	
	public void novaVersao(ListaPrecoCouroVersao novaVersao){
		// The current version is read before the add so that the event below can report it as the
		// old value.
		ListaPrecoCouroVersao versao = getListaPrecoCouroVersaoAtual();
		// The back-reference is set before the add, so the new version already points to its
		// owning list when it is stored.
		novaVersao.setListaPrecoCouro(this);
		// The list must already exist, because add is called on it directly without a null check.
		this.listaPrecosCourosVersoes.add(novaVersao);
		// The event always names novaVersao as the new current version.
		// getListaPrecoCouroVersaoAtual returns it only if its nrVersao is not smaller than any
		// other, and among ties only if it sits last.
		changeSupport.firePropertyChange("listaPrecoCouroVersaoAtual",versao,novaVersao);
	}
	
	@Override
	public int hashCode() {

		// The hash uses only the class name and the id, in step with equals.
		return BeanUtils.calculateHashcode(getClass().getName(),
				idListaPrecoCouro);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ListaPrecoCouro)) {
			return false;
		}

		ListaPrecoCouro castedObj = (ListaPrecoCouro) o;
		// Two lists are equal only when both ids are set and match, so lists with null ids equal
		// only themselves.
		if (idListaPrecoCouro != null
				&& castedObj.getIdListaPrecoCouro() != null) {
			return this.idListaPrecoCouro.equals(castedObj
					.getIdListaPrecoCouro());
		}
		return false;
	}

	@Override
	public String toString() {
		// Prints the scalar fields only, leaving out empresa, the characteristic references and
		// the version list.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[ListaPrecoCouro:");
		buffer.append(" idListaPrecoCouro: ");
		buffer.append(this.idListaPrecoCouro);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
