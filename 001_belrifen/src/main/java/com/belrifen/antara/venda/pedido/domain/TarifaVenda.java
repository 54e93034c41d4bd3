/*
 * Sales tariff header that owns a list of TarifaVendaVersao objects and reports every property
 * change to registered listeners through one PropertyChangeSupport. Each setter records the old
 * value, stores the new one, then fires an event under the property's name. getUltimaVersao picks
 * the version with the highest nrVersao, and removeUltimaVersao and novaVersao use it to fire an
 * "ultimaVersao" event from the previous latest version to the new one. Identity rests on
 * idTarifaVenda alone, so objects not yet given an id are equal only to themselves.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TarifaVenda implements Serializable {

	private Integer idTarifaVenda;
	private Empresa empresa;
	private UnidadeMedida unidadeMedida;
	private IndiceEconomico indiceEconomico;
	private DetalheCaracteristica estadoPele;
	@LookupFilter(maxLenght=4)
	private Integer nrAno;
	private Double vlIndexador;
	@LookupProperty(maxLenght=40)
	private String txObservacao1;
	private String txObservacao2;
	private String txObservacao3;
	private Date dataStamp;
	private String usuarioStamp;
	private List<TarifaVendaVersao> tarifasVendasVersoes;
	/**
	 * Shared by every setter and the version methods; PropertyChangeSupport skips the event when
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Starts with an empty, mutable list so novaVersao can add to it straight away.
	 */
	public TarifaVenda() {
		tarifasVendasVersoes = new ArrayList<TarifaVendaVersao>();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}
		
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public DetalheCaracteristica getEstadoPele() {
		return this.estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getVlIndexador() {
		return this.vlIndexador;
	}

	/**
	 * A null argument is stored as 0, so after any call the field is never null. Example: with a
	 * current value of 0, setVlIndexador(null) stores 0 and fires no event, because old and new
	 * are equal.
	 */
	public void setVlIndexador(Double vlIndexador) {
		vlIndexador = vlIndexador == null ? new Double(0) : vlIndexador;
		Double oldValue = this.vlIndexador;
		this.vlIndexador = vlIndexador;
		changeSupport.firePropertyChange("vlIndexador", oldValue, vlIndexador);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<TarifaVendaVersao> getTarifasVendasVersoes() {
		return tarifasVendasVersoes;
	}

	/**
	 * The list is stored by reference, not copied. If it is set to null, getUltimaVersao returns
	 * null, but novaVersao fails when it tries to add.
	 */
	public void setTarifasVendasVersoes(
			List<TarifaVendaVersao> tarifasVendasVersoes) {
		List<TarifaVendaVersao> oldValue = this.tarifasVendasVersoes;
		this.tarifasVendasVersoes = tarifasVendasVersoes;
		changeSupport.firePropertyChange("tarifasVendasVersoes", oldValue, tarifasVendasVersoes);
	}

	public Integer getIdTarifaVenda() {
		return idTarifaVenda;
	}

	public void setIdTarifaVenda(Integer idTarifaVenda) {
		Integer oldValue = this.idTarifaVenda;
		this.idTarifaVenda = idTarifaVenda;
		changeSupport.firePropertyChange("idTarifaVenda", oldValue, idTarifaVenda);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getTxObservacao1() {
		return txObservacao1;
	}

	public void setTxObservacao1(String txObservacao1) {
		String oldValue = this.txObservacao1;
		this.txObservacao1 = txObservacao1;
		changeSupport.firePropertyChange("txObservacao1", oldValue, txObservacao1);
	}

	public String getTxObservacao2() {
		return txObservacao2;
	}

	public void setTxObservacao2(String txObservacao2) {
		String oldValue = this.txObservacao2;
		this.txObservacao2 = txObservacao2;
		changeSupport.firePropertyChange("txObservacao2", oldValue, txObservacao2);
	}

	public String getTxObservacao3() {
		return txObservacao3;
	}

	public void setTxObservacao3(String txObservacao3) {
		String oldValue = this.txObservacao3;
		this.txObservacao3 = txObservacao3;
		changeSupport.firePropertyChange("txObservacao3", oldValue, txObservacao3);
	}
	
	/**
	 * Returns null when the list is null or empty. Otherwise the owned list is sorted in place, so
	 * callers holding it see the new order, and the highest nrVersao is returned. Example:
	 * versions numbered 3, 1, 2 become 1, 2, 3, and version 3 is returned. Every version needs a
	 * non-null nrVersao, because intValue() is called on each one. When numbers tie, the sort
	 * keeps the versions' existing order and returns the one that ends up last.
	 */
	public TarifaVendaVersao getUltimaVersao() {
		if (tarifasVendasVersoes != null && tarifasVendasVersoes.size() > 0){
			// sorts the versions by number so the last one is the most recent
			Comparator<TarifaVendaVersao> comparator = new Comparator<TarifaVendaVersao>() {
				public int compare(TarifaVendaVersao f1, TarifaVendaVersao f2) {
					if ( f1.getNrVersao().intValue() < f2.getNrVersao().intValue() )
					{
						return -1;
					}
					else if ( f1.getNrVersao().intValue() > f2.getNrVersao().intValue() )
					{
						return 1;
					}
					else
						return 0;
				}
			};
			Collections.sort(tarifasVendasVersoes, comparator);
			return tarifasVendasVersoes.get(tarifasVendasVersoes.size()-1);
		}
		return null;
	}

	/**
	 * Uses the class name and idTarifaVenda, to match equals; an object with a null id still
	 * hashes.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTarifaVenda);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}else if (o == null) {
			return false;
		}else if ( !(o instanceof TarifaVenda)) {
			return false;
		}else{
			TarifaVenda castedObj = (TarifaVenda) o;
			// Two distinct instances are never equal while either id is null, so new objects
			// cannot collide with each other in sets.
			if (this.idTarifaVenda == null || castedObj.getIdTarifaVenda() == null) 
				return false;
			else return this.idTarifaVenda.equals(castedObj.getIdTarifaVenda());
		}
	}

	/**
	 * Holds only the id, year, indexer and stamp fields; the observations and versions are left
	 * out.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TarifaVenda:");
		buffer.append(" idTarifaVenda: ");
		buffer.append(idTarifaVenda);
		buffer.append(" nrAno: ");
		buffer.append(nrAno);
		buffer.append(" vlIndexador: ");
		buffer.append(vlIndexador);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	/**
	 * Removes the version with the highest number, then fires "ultimaVersao" from it to the new
	 * latest version, which is null once the list is empty. Does nothing on an empty or null list.
	 */
	public void removeUltimaVersao() {
		TarifaVendaVersao versao = getUltimaVersao();
		if(versao != null){
			tarifasVendasVersoes.remove(versao);
			changeSupport.firePropertyChange("ultimaVersao", versao, getUltimaVersao());
		}
	}
	
	/**
	 * Looks up the previous latest version before adding, so the event carries it as the old
	 * value. It sets the back-reference and appends without sorting, and the event names
	 * novaVersao as the new value whatever its nrVersao; the next getUltimaVersao call re-sorts
	 * the list.
	 */
	public void novaVersao(TarifaVendaVersao novaVersao) {
		TarifaVendaVersao versao = getUltimaVersao();
		novaVersao.setTarifaVenda(this);
		tarifasVendasVersoes.add(novaVersao);
		changeSupport.firePropertyChange("ultimaVersao", versao, novaVersao);
	}
}
