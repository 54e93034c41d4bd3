/*
 * Serializable bean for a purchase tariff: company, unit, economic index, year, indexer value, two
 * notes, an audit user and date, and a list of TarifaCompraVersao. Every setter keeps the old
 * value, stores the new one and then fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, so bound listeners see each edit. The version list is handled through
 * getUltimaVersao, which sorts it in place by nrVersao and returns the last entry. novaVersao and
 * removeUltimaVersao add or drop a version and then fire a "ultimaVersao" event that has no
 * matching field. Equality rests only on idTarifaCompra, so two instances with a null id never
 * compare equal.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.StrUtil;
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

public class TarifaCompra implements Serializable {

	private Integer idTarifaCompra;

	// Empresa da tarifa
	private Empresa empresa;
	
	private UnidadeMedida unidadeMedida; 
	
	private IndiceEconomico indiceEconomico;

	// Ano da tarifa
	@LookupFilter(maxLenght = 4)
	private Integer nrAno;

	private Double vlIndexador;

	@LookupProperty(maxLenght = 40)
	private String txObservacao1;

	private String txObservacao2;

	private String usuarioStamp;

	private Date dataStamp;

	// Lista de versoes da tarifa
	private List<TarifaCompraVersao> tarifasComprasVersoes;

	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
	 * setting the same value twice produces a single event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getVlIndexador() {
		return vlIndexador;
	}

	public void setVlIndexador(Double vlIndexador) {
		// Null is turned into 0.0 before the old value is captured. After setVlIndexador(null),
		// getVlIndexador returns 0.0 and listeners receive 0.0, never null, as the new value.
		vlIndexador = vlIndexador == null ? new Double(0) : vlIndexador;
		Double oldValue = this.vlIndexador;
		this.vlIndexador = vlIndexador;
		changeSupport.firePropertyChange("vlIndexador", oldValue, vlIndexador);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<TarifaCompraVersao> getTarifasComprasVersoes() {
		return tarifasComprasVersoes;
	}

	public void setTarifasComprasVersoes(List<TarifaCompraVersao> tarifasComprasVersoes) {
		List<TarifaCompraVersao> oldValue = this.tarifasComprasVersoes;
		// The caller's list is stored by reference, so getUltimaVersao's in-place sort also
		// reorders the list the caller holds.
		this.tarifasComprasVersoes = tarifasComprasVersoes;
		changeSupport.firePropertyChange("tarifasComprasVersoes", oldValue, tarifasComprasVersoes);
	}

	public Integer getIdTarifaCompra() {
		return idTarifaCompra;
	}

	public void setIdTarifaCompra(Integer idTarifaCompra) {
		Integer oldValue = this.idTarifaCompra;
		this.idTarifaCompra = idTarifaCompra;
		changeSupport.firePropertyChange("idTarifaCompra", oldValue, idTarifaCompra);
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

	// Retorna a ultima versao
	public TarifaCompraVersao getUltimaVersao() {

		// A null or empty list yields null, and removeUltimaVersao and novaVersao treat that as
		// "no current version".
		if ((tarifasComprasVersoes == null) || (tarifasComprasVersoes.size() <= 0)) {
			return null;
		}

		Comparator<TarifaCompraVersao> comparator = new Comparator<TarifaCompraVersao>() {
			public int compare(TarifaCompraVersao f1, TarifaCompraVersao f2) {

				// Every version must have a non-null nrVersao, or the intValue call throws
				// NullPointerException while sorting.
				if (f1.getNrVersao().intValue() < f2.getNrVersao().intValue()) {
					return -1;
				}
				if (f1.getNrVersao().intValue() > f2.getNrVersao().intValue()) {
					return 1;
				}
				return 0;
			}

		};

		// Sorts the stored list itself, so even this read reorders what getTarifasComprasVersoes
		// returns. The sort is stable, so among versions with the same number the one placed last
		// stays last and is returned. Example: numbers 3, 1, 2 become 1, 2, 3 and version 3 is
		// returned.
		Collections.sort(tarifasComprasVersoes, comparator);

		return tarifasComprasVersoes.get(tarifasComprasVersoes.size() - 1);

	}

	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idTarifaCompra);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof TarifaCompra)) {
			return false;
		}

		TarifaCompra castedObj = (TarifaCompra) o;
		// Both ids must be non-null. With a null id on either side the result is false, even when
		// every other field matches.
		if ((idTarifaCompra != null) && (castedObj.getIdTarifaCompra() != null)) {
			return idTarifaCompra.equals(castedObj.getIdTarifaCompra());
		} else {
			return false;
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Prints only scalar fields and leaves out the related objects, the notes and the version
		// list.
		buffer.append("[TarifaCompra:").append(" idTarifaCompra: ").append(idTarifaCompra);
		buffer.append(" nrAno: ").append(nrAno);
		buffer.append(" vlIndexador: ").append(vlIndexador);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp).append("]");
		return buffer.toString();
	}

	public void removeUltimaVersao() {
		// Example: with versions 1, 2, 3, version 3 is removed and the event carries old value 3
		// and new value 2. Removing the only version gives null as the new value.
		TarifaCompraVersao versao = getUltimaVersao();
		if (versao != null) {
			tarifasComprasVersoes.remove(versao);
			changeSupport.firePropertyChange("ultimaVersao", versao, getUltimaVersao());
		}
	}

	public void novaVersao(TarifaCompraVersao novaVersao) {
		// The current latest is captured before appending, so the event's old value is the
		// previous latest version, or null when there was none.
		TarifaCompraVersao versao = getUltimaVersao();

		// Only the back-reference is set here. nrVersao is not assigned, and the new entry counts
		// as latest only if its number is the highest.
		novaVersao.setTarifaCompra(this);

		if (tarifasComprasVersoes == null) {
			// The list is created on first use, so novaVersao works on a tariff whose list was
			// never set.
			tarifasComprasVersoes = new ArrayList<TarifaCompraVersao>();
		}

		tarifasComprasVersoes.add(novaVersao);
		changeSupport.firePropertyChange("ultimaVersao", versao, novaVersao);
	}

	public boolean isEqualsEmpresaAno(Integer cdEmpresa, Integer nrAno) {

		// Both sides go through the same mountStringEmpresaAno, so the answer depends only on the
		// padded company code and year. A null company, or a company with a null code, is replaced
		// by a single space.
		String compareA = mountStringEmpresaAno((getEmpresa() == null ? null : getEmpresa().getCdEmpresa()),
				(getNrAno() == null ? null : getNrAno()));
		String compareB = mountStringEmpresaAno(cdEmpresa, nrAno);

		if (compareA.equals(compareB)) {
			return true;
		}

		return false;
	}

	private String mountStringEmpresaAno(Integer cdEmpresa, Integer nrAno) {
		// Montando comparacao
		return StrUtil.lpad((cdEmpresa == null ? " " : cdEmpresa.toString()), 10, " ")
				+ StrUtil.lpad((nrAno == null ? " " : nrAno.toString()), 4, " ");
	}
}
