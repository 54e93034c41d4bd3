/*
 * Holds a nomenclator record: its number, year, name, type code, several DetalheCaracteristica
 * references, location, supplier and product. It also holds two child lists, one of links to
 * companies and one of numbered versions. Every setter stores the value and then notifies
 * registered PropertyChangeListeners through one shared PropertyChangeSupport, so bound views see
 * each change. Versions form an ordered history: getUltimaVersao sorts the list and returns the
 * highest number, and addNovaVersao builds the next version from copies of the latest one's items.
 * removeVersao drops the latest version only while it is not released. Equality and hash codes
 * rest only on idNomenclator.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.system.HibernateListModelWrapper;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Nomenclator implements Serializable {
	
	private DetalheCaracteristica caracteristicaEstadoPele;
	private String dmTipoNomenclator;
	private DetalheCaracteristica caracteristicaConservacaoPele;
	private DetalheCaracteristica caracteristicaArtigo;
	private Date dataStamp;
	private DetalheCaracteristica caracteristicaPele;
	private Double quantidadePele;
	private Integer idNomenclator;
	private Agenciador agenciador;
	private DetalheCaracteristica caracteristicaMedida;
	private DetalheCaracteristica caracteristicaAnimalBase;
	private Pais pais;
	private Cidade cidade;
	private Integer nrNomenclator;
	private String usuarioStamp;
	private String nmNomenclator;
	private Empresa empresa;
	private Integer nrAno;
	private UnidadeMedida unidadeMedida;
	private Double pesoPele;
	private DetalheCaracteristica subCaracteristicaPele;
	private List<NomenclatorEmpresa> nomenclatorEmpresas;
	private List<NomenclatorVersao> nomenclatorVersoes;
	private Produto produto;
	private Pessoa fornecedor;
	
	/**
	 * Shared by every setter and by the version methods. It is created in the field initializer,
	 * which runs before either constructor body, so the setters called from the constructors
	 * already have it. firePropertyChange sends nothing when the old and new values are equal and
	 * non-null, so setting the same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Starts with an empty company list but leaves nomenclatorVersoes null; addNovaVersao creates
	 * that list on first use.
	 */
	public Nomenclator() {
		this.setNomenclatorEmpresas(new ArrayList<NomenclatorEmpresa>());
	}
	
	/**
	 * Builds one NomenclatorEmpresa per given Empresa, each pointing back to this instance, so
	 * both sides of every link agree from the start. An empty list yields no links, and a null
	 * list throws NullPointerException in the loop. nomenclatorVersoes stays null here as well.
	 */
	public Nomenclator(List<Empresa> empresas) {
		List<NomenclatorEmpresa> nomenclatorEmpresas = new ArrayList<NomenclatorEmpresa>();
		for(Empresa empresa : empresas) {
			NomenclatorEmpresa nomenclatorEmpresa = new NomenclatorEmpresa();
			nomenclatorEmpresa.setEmpresa(empresa);
			nomenclatorEmpresa.setNomenclator(this);
			nomenclatorEmpresas.add(nomenclatorEmpresa);
		}
		this.setNomenclatorEmpresas(nomenclatorEmpresas);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}


	public DetalheCaracteristica getCaracteristicaEstadoPele() {
		return caracteristicaEstadoPele;
	}

	public void setCaracteristicaEstadoPele(
			DetalheCaracteristica caracteristicaEstadoPele) {
		DetalheCaracteristica oldValue = this.caracteristicaEstadoPele;
		this.caracteristicaEstadoPele = caracteristicaEstadoPele;
		changeSupport.firePropertyChange("caracteristicaEstadoPele", oldValue, caracteristicaEstadoPele);
	}

	public String getDmTipoNomenclator() {
		return dmTipoNomenclator;
	}

	public void setDmTipoNomenclator(String dmTipoNomenclator) {
		String oldValue = this.dmTipoNomenclator;
		this.dmTipoNomenclator = dmTipoNomenclator;
		changeSupport.firePropertyChange("dmTipoNomenclator", oldValue, dmTipoNomenclator);
	}
	
	public DetalheCaracteristica getCaracteristicaConservacaoPele() {
		return caracteristicaConservacaoPele;
	}

	public void setCaracteristicaConservacaoPele(
			DetalheCaracteristica caracteristicaConservacaoPele) {
		DetalheCaracteristica oldValue = this.caracteristicaConservacaoPele;
		this.caracteristicaConservacaoPele = caracteristicaConservacaoPele;
		changeSupport.firePropertyChange("caracteristicaConservacaoPele", oldValue, caracteristicaConservacaoPele);
	}

	public DetalheCaracteristica getCaracteristicaArtigo() {
		return caracteristicaArtigo;
	}

	public void setCaracteristicaArtigo(
			DetalheCaracteristica caracteristicaArtigo) {
		DetalheCaracteristica oldValue = this.caracteristicaArtigo;
		this.caracteristicaArtigo = caracteristicaArtigo;
		changeSupport.firePropertyChange("caracteristicaArtigo", oldValue, caracteristicaArtigo);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getCaracteristicaPele() {
		return caracteristicaPele;
	}

	public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
		DetalheCaracteristica oldValue = this.caracteristicaPele;
		this.caracteristicaPele = caracteristicaPele;
		changeSupport.firePropertyChange("caracteristicaPele", oldValue, caracteristicaPele);
	}

	public Double getQuantidadePele() {
		return quantidadePele;
	}

	public void setQuantidadePele(Double quantidadePele) {
		Double oldValue = this.quantidadePele;
		this.quantidadePele = quantidadePele;
		changeSupport.firePropertyChange("quantidadePele", oldValue, quantidadePele);
	}

	public Integer getIdNomenclator() {
		return idNomenclator;
	}

	public void setIdNomenclator(Integer idNomenclator) {
		Integer oldValue = this.idNomenclator;
		this.idNomenclator = idNomenclator;
		changeSupport.firePropertyChange("idNomenclator", oldValue, idNomenclator);
	}

	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		Agenciador oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}

	public DetalheCaracteristica getCaracteristicaMedida() {
		return caracteristicaMedida;
	}

	public void setCaracteristicaMedida(
			DetalheCaracteristica caracteristicaMedida) {
		DetalheCaracteristica oldValue = this.caracteristicaMedida;
		this.caracteristicaMedida = caracteristicaMedida;
		changeSupport.firePropertyChange("caracteristicaMedida", oldValue, caracteristicaMedida);
	}

	public DetalheCaracteristica getCaracteristicaAnimalBase() {
		return caracteristicaAnimalBase;
	}

	public void setCaracteristicaAnimalBase(
			DetalheCaracteristica caracteristicaAnimalBase) {
		DetalheCaracteristica oldValue = this.caracteristicaAnimalBase;
		this.caracteristicaAnimalBase = caracteristicaAnimalBase;
		changeSupport.firePropertyChange("caracteristicaAnimalBase", oldValue, caracteristicaAnimalBase);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		Cidade oldValue = this.cidade;
		this.cidade = cidade;
		changeSupport.firePropertyChange("cidade", oldValue, cidade);
	}

	public Integer getNrNomenclator() {
		return nrNomenclator;
	}

	public void setNrNomenclator(Integer nrNomenclator) {
		Integer oldValue = this.nrNomenclator;
		this.nrNomenclator = nrNomenclator;
		changeSupport.firePropertyChange("nrNomenclator", oldValue, nrNomenclator);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getNmNomenclator() {
		return nmNomenclator;
	}

	public void setNmNomenclator(String nmNomenclator) {
		String oldValue = this.nmNomenclator;
		this.nmNomenclator = nmNomenclator;
		changeSupport.firePropertyChange("nmNomenclator", oldValue, nmNomenclator);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getPesoPele() {
		return pesoPele;
	}

	public void setPesoPele(Double pesoPele) {
		Double oldValue = this.pesoPele;
		this.pesoPele = pesoPele;
		changeSupport.firePropertyChange("pesoPele", oldValue, pesoPele);
	}

	public DetalheCaracteristica getSubCaracteristicaPele() {
		return subCaracteristicaPele;
	}

	public void setSubCaracteristicaPele(
			DetalheCaracteristica subCaracteristicaPele) {
		DetalheCaracteristica oldValue = this.subCaracteristicaPele;
		this.subCaracteristicaPele = subCaracteristicaPele;
		changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
	}

	/**
	 * Returns the live list rather than a copy, so callers' edits go straight into this object
	 * without any property event.
	 */
	public List<NomenclatorEmpresa> getNomenclatorEmpresas() {
		return nomenclatorEmpresas;
	}

	public List<NomenclatorVersao> getNomenclatorVersoes() {
		return nomenclatorVersoes;
	}
	
	/**
	 * Replaces the whole list reference. The event fires only when the new list is not equal to
	 * the old one, so passing the same list back after editing it in place notifies no one.
	 */
	public void setNomenclatorEmpresas(
			List<NomenclatorEmpresa> list) {
		List<NomenclatorEmpresa> oldValue = this.nomenclatorEmpresas;
		this.nomenclatorEmpresas = list;
		changeSupport.firePropertyChange("nomenclatorEmpresas", oldValue, list) ;
	}
	
	public void setNomenclatorVersoes(
			List<NomenclatorVersao> list) {
		List<NomenclatorVersao> oldValue = this.nomenclatorVersoes;
		this.nomenclatorVersoes = list;
		changeSupport.firePropertyChange("nomenclatorVersoes", oldValue, list) ;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}
	

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}
	
	/**
	 * Sorts nomenclatorVersoes in place, ascending by nrVersao, and returns the last element,
	 * which has the highest number. For versions 1, 3, 2 the list becomes 1, 2, 3 and version 3 is
	 * returned. Returns null when the list is null or empty. Because the sort reorders the shared
	 * list, any caller holding that list sees the new order.
	 */
	public NomenclatorVersao getUltimaVersao() {
		NomenclatorVersao nomenclatorVersao = null;
		if (nomenclatorVersoes != null && nomenclatorVersoes.size() >= 1) {
			Collections.sort(nomenclatorVersoes,
					new Comparator<NomenclatorVersao>() {
						@Override
						public int compare(NomenclatorVersao n1,
								NomenclatorVersao n2) {
							// The numbers are unboxed for comparison, so a version with a null
							// nrVersao throws NullPointerException here.
							if (n1.getNrVersao() > n2.getNrVersao()) {
								return 1;
							}
							if (n1.getNrVersao() < n2.getNrVersao()) {
								return -1;
							}
							return 0;
						}
					});
			nomenclatorVersao = nomenclatorVersoes.get(nomenclatorVersoes
					.size() - 1);
		}
		return nomenclatorVersao;
	}
	
	/**
	 * Appends a new version numbered one past the latest, or 1 when there is none, marks it
	 * released with today's date, and fills it with copies of the latest version's items. The
	 * latest version is looked up before the new one is added, since afterwards getUltimaVersao
	 * would return the new one. Listeners get an ultimaVersao event from the previous latest,
	 * which may be null, to the new version.
	 */
	public void addNovaVersao(NomenclatorVersao nomenclatorVersao) {
		NomenclatorVersao ultimaVersao = getUltimaVersao();
		if (ultimaVersao != null) {
			// Example: if the latest is version 4, the new one gets 5.
			nomenclatorVersao.setNrVersao(new Long(ultimaVersao.getNrVersao() + 1));
		} else {
			nomenclatorVersao.setNrVersao(new Long(1));
		}
		nomenclatorVersao.setDmLiberado("S");
		nomenclatorVersao.setDtLiberacao(new LocalDate());
		nomenclatorVersao.setNomenclator(this);
		// Any items already on the passed version are dropped; the new list starts empty and is
		// filled only from the previous version.
		nomenclatorVersao.setNomenclatorItens(new HibernateListModelWrapper<NomenclatorItem>( new ArrayList<NomenclatorItem>()));
		if (ultimaVersao != null
				&& ultimaVersao.getNomenclatorItens() != null) {
			for(NomenclatorItem item : ultimaVersao.getNomenclatorItens()) {
				NomenclatorItem itemNovo = new NomenclatorItem();
				// Each item is copied field by field, and then its id and dataStamp are cleared,
				// so the copy carries no identity of the source row. It is then linked to the new
				// version instead of the old one.
				BeanUtils.copy(item, itemNovo);
				itemNovo.setIdNomenclatorItem(null);
				itemNovo.setDataStamp(null);
				itemNovo.setNomenclatorVersao(nomenclatorVersao);
				nomenclatorVersao.getNomenclatorItens().add(itemNovo);
			}
		}
		
		// The no-arg constructor leaves this list null, so the first version creates it, and
		// setNomenclatorVersoes then fires a nomenclatorVersoes event.
		if (this.getNomenclatorVersoes() == null) {
			this.setNomenclatorVersoes(new ArrayList<NomenclatorVersao>());
		}
		this.getNomenclatorVersoes().add(nomenclatorVersao);
		
		changeSupport.firePropertyChange("ultimaVersao", ultimaVersao, nomenclatorVersao);
		
	}
	
	/**
	 * Removes the latest version only if its dmLiberado is not "S". A version added by
	 * addNovaVersao starts as "S", so it can be removed only after that flag has been changed.
	 * Otherwise nothing happens and no event fires. After a removal the event reports the new
	 * latest version, which is null if the list became empty.
	 */
	public void removeVersao() {
		NomenclatorVersao ultimaVersao = getUltimaVersao();
		if (ultimaVersao != null && !"S".equals(ultimaVersao.getDmLiberado()) ) {
			if (this.getNomenclatorVersoes() != null ) { 
				this.getNomenclatorVersoes().remove(ultimaVersao);
				NomenclatorVersao nomenclatorVersao = getUltimaVersao();
				changeSupport.firePropertyChange("ultimaVersao", ultimaVersao, nomenclatorVersao);
			}
		}
	}
	
	/**
	 * Joins year and number with a hyphen: nrAno 7 and nrNomenclator 15 give "7-15". A null nrAno
	 * throws NullPointerException, while a null nrNomenclator appears as "null".
	 */
	public String toFormatedString() {
		return this.getNrAno().toString() + "-" + this.getNrNomenclator();
	}

	/**
	 * Two instances are equal only when both have a non-null idNomenclator and the ids match. An
	 * instance without an id equals nothing but itself, so records that have no id yet never merge
	 * with each other in sets.
	 */
	public boolean equals(Object o) {

	    if (this == o) {
	      return true;
	    }
	    if (o == null) {
	      return false;
	    }
	    if ( !(o instanceof Nomenclator) ) {
	      return false;
	    }
	    Nomenclator castedObj = (Nomenclator) o;
	    if (this.idNomenclator == null || castedObj.getIdNomenclator() == null ) {
	    	return false;
	    }
	    return this.idNomenclator.equals(castedObj.getIdNomenclator());
	}

	/**
	 * Built from the class name and idNomenclator, in line with equals, which also compares only
	 * the id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getIdNomenclator());
	}

	/**
	 * Lists only the scalar fields and leaves out related entities and the child lists.
	 */
	public String toString() {

	    StringBuffer buffer = new StringBuffer();
	    buffer.append("[Nomenclator:");
	    buffer.append(" dmTipoNomenclator: ");
	    buffer.append(dmTipoNomenclator);
	    buffer.append(" dataStamp: ");
	    buffer.append(dataStamp);
	    buffer.append(" idNomenclator: ");
	    buffer.append(idNomenclator);
	    buffer.append(" nrNomenclator: ");
	    buffer.append(nrNomenclator);
	    buffer.append(" usuarioStamp: ");
	    buffer.append(usuarioStamp);
	    buffer.append(" nmNomenclator: ");
	    buffer.append(nmNomenclator);
	    buffer.append(" nrAno: ");
	    buffer.append(nrAno);
	    buffer.append("]");
	    return buffer.toString();
	}
	
}
