/*
 * Mutable JavaBean for one priced line of a purchase tariff version, linked to its parent
 * TarifaCompraVersao and to optional records such as Pais, Agenciador, Produto and several
 * DetalheCaracteristica values. Every setter follows the same pattern: it remembers the old value,
 * assigns the new one, then fires a PropertyChangeEvent through the shared changeSupport so that
 * registered listeners see the change. Identity rests only on idItemTarifaCompra, because equals
 * and hashCode ignore every other field. As a result, an item whose id is still null equals
 * nothing but itself.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemTarifaCompra implements Serializable {
	public ItemTarifaCompra() {
	}

	/**
	 * Implementa o suporte a notificação de mudança de estado pro Beans.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive an event from each setter below, synchronously on the
	 * calling thread, whenever a property value changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * This identifier alone decides equality and hashing, and while it is null the item is equal
	 * only to itself.
	 */
	private Integer idItemTarifaCompra;
	private TarifaCompraVersao tarifaCompraVersao;
	private Pais pais;
	private Agenciador agenciador;
	private Produto produto;
	/**
	 * The six DetalheCaracteristica fields are independent references, and each has its own setter
	 * and event name, so a listener can tell which one changed.
	 */
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica moduloClasse;
	private DetalheCaracteristica grupoAnimal;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica caracPele;
	private DetalheCaracteristica tamanho;
	private Double vlPreco;
	private Integer nrSequencia;
	private Integer nrOrdem;
	private String txDescricao;
	private String usuarioStamp;
	private Date dataStamp;

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		// The old value is captured before the assignment because PropertyChangeSupport compares
		// old and new with equals and skips the event when they are equal and non-null. Setting
		// the same user twice therefore fires nothing, while a change from null to null still
		// fires.
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		Agenciador oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}

	public DetalheCaracteristica getEstadoPele() {
		return this.estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public DetalheCaracteristica getModuloClasse() {
		return this.moduloClasse;
	}

	/**
	 * The event passes this.moduloClasse, which after the assignment holds the same reference as
	 * the parameter, so listeners receive the value just set.
	 */
	public void setModuloClasse(DetalheCaracteristica ModuloClasse) {
		DetalheCaracteristica oldValue = this.moduloClasse;
		this.moduloClasse = ModuloClasse;
		changeSupport.firePropertyChange("moduloClasse", oldValue,
				this.moduloClasse);
	}

	public DetalheCaracteristica getGrupoAnimal() {
		return this.grupoAnimal;
	}

	public void setGrupoAnimal(DetalheCaracteristica GrupoAnimal) {
		DetalheCaracteristica oldValue = this.grupoAnimal;
		this.grupoAnimal = GrupoAnimal;
		changeSupport.firePropertyChange("grupoAnimal", oldValue,
				this.grupoAnimal);
	}

	public DetalheCaracteristica getAnimalBase() {
		return this.animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica AnimalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = AnimalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
	}

	public DetalheCaracteristica getCaracPele() {
		return this.caracPele;
	}

	public void setCaracPele(DetalheCaracteristica CaracPele) {
		DetalheCaracteristica oldValue = this.caracPele;
		this.caracPele = CaracPele;
		changeSupport.firePropertyChange("caracPele", oldValue, this.caracPele);
	}

	public DetalheCaracteristica getTamanho() {
		return this.tamanho;
	}

	public void setTamanho(DetalheCaracteristica Tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = Tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, this.tamanho);
	}

	public Double getVlPreco() {
		return vlPreco;
	}

	public void setVlPreco(Double vlPreco) {
		// A null price is replaced by 0.0 before the old value is read, so the field is never null
		// after any call to this setter, and only a fresh instance returns null. For example, on a
		// new item setVlPreco(null) fires an event from null to 0.0, and a second identical call
		// fires nothing because 0.0 equals 0.0.
		vlPreco = vlPreco == null ? new Double(0) : vlPreco;
		Double oldValue = this.vlPreco;
		this.vlPreco = vlPreco;
		changeSupport.firePropertyChange("vlPreco", oldValue, vlPreco);
	}

	public String getTxDescricao() {
		return txDescricao;
	}

	public void setTxDescricao(String txDescricao) {
		String oldValue = this.txDescricao;
		this.txDescricao = txDescricao;
		changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
	}

	public Integer getNrSequencia() {
		return nrSequencia;
	}

	public void setNrSequencia(Integer nrSequencia) {
		Integer oldValue = this.nrSequencia;
		this.nrSequencia = nrSequencia;
		changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
	}

	public Integer getNrOrdem() {
		return nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		Integer oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}

	public TarifaCompraVersao getTarifaCompraVersao() {
		return tarifaCompraVersao;
	}

	public void setTarifaCompraVersao(TarifaCompraVersao tarifaCompraVersao) {
		TarifaCompraVersao oldValue = this.tarifaCompraVersao;
		this.tarifaCompraVersao = tarifaCompraVersao;
		changeSupport.firePropertyChange("tarifaCompraVersao", oldValue, tarifaCompraVersao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdItemTarifaCompra() {
		return idItemTarifaCompra;
	}

	public void setIdItemTarifaCompra(Integer idItemTarifaCompra) {
		Integer oldValue = this.idItemTarifaCompra;
		this.idItemTarifaCompra = idItemTarifaCompra;
		changeSupport.firePropertyChange("idItemTarifaCompra", oldValue,
				idItemTarifaCompra);
	}

	/**
	 * BeanUtils computes the hash from the class name and the id alone, so it agrees with equals,
	 * which also looks only at the id.
	 */
	@Override
	public int hashCode() {

		return BeanUtils.calculateHashcode(getClass().getName(),
				idItemTarifaCompra);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ItemTarifaCompra)) {
			return false;
		}

		ItemTarifaCompra castedObj = (ItemTarifaCompra) o;
		// Both ids must be non-null before they are compared, so two distinct instances with null
		// ids are never equal, even if every other field matches. Because the check uses
		// instanceof, a subclass instance with the same id also counts as equal.
		if (idItemTarifaCompra != null
				&& castedObj.getIdItemTarifaCompra() != null) {
			return this.idItemTarifaCompra
					.equals(castedObj.getIdItemTarifaCompra());
		}
		return false;
	}

	@Override
	public String toString() {
		// Only the scalar fields are printed. Associations such as tarifaCompraVersao, produto and
		// the characteristic fields are left out, which keeps the output short and avoids calling
		// their own toString methods.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[ItemTarifaCompra:");
		buffer.append(" idItemTarifaCompra: ");
		buffer.append(this.idItemTarifaCompra);
		buffer.append(" nrSequencia: ");
		buffer.append(this.nrSequencia);
		buffer.append(" nrOrdem: ");
		buffer.append(this.nrOrdem);
		buffer.append(" vlPreco: ");
		buffer.append(this.vlPreco);
		buffer.append(" txDescricao: ");
		buffer.append(this.txDescricao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
}
