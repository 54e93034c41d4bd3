/*
 * Collects the values for one item of an asset. These are its parent Imobilizado, asset number,
 * GrupoImobilizado, IndiceEconomico, supplier, name, acquisition dates, depreciation percentage
 * and months, currency code, BemComponente value, ContaContabil and source invoice line. It is a
 * plain bound bean: each setter stores the value as given and fires a property change named
 * exactly like the property. No method validates the fields or relates one to another.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeradorItemImobilizadoTemplate implements Serializable {

	/**
	 * Parent asset reference, null on a fresh template.
	 */
	private Imobilizado imobilizado;

	private String nrPatrimonio;

	private GrupoImobilizado grupoImobilizado;

	private IndiceEconomico indiceEconomico;
	
	private Pessoa pessoaFornecedorItemImobilizado;
	
	private String nmItemImobilizado;
	
	private LocalDate dtAquisicaoItemImobilizado;
	
	private LocalDate dtAquisicaoNovoItemImobilizado;
	
	/**
	 * A wrapper type, so null marks an unset percentage distinct from 0.0. The setter accepts any
	 * value, negatives included.
	 */
	private Double peDepreciacao;
	
	/**
	 * Kept independently of peDepreciacao. Nothing here derives one from the other, so callers
	 * must keep them consistent.
	 */
	private Integer nrMesesDepreciacao;
	
	/**
	 * Currency type kept as a raw string code; the setter does not restrict it to any set of
	 * values.
	 */
	private String dmTipoMoeda;

	private BemComponente bemComponente;

	private ContaContabil contaContabil;
	
	/**
	 * Source invoice line for this item. It is set the same way as the other fields, with no check
	 * that it belongs to a particular invoice.
	 */
	private ItemNotaFornecedor itemNotaFornecedor;
	
	/**
	 * One support object per instance. When serialized, PropertyChangeSupport writes only
	 * listeners that are themselves Serializable, so other listeners are absent after
	 * deserialization.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Leaves every field null. The owning GeradorImobilizadoTemplate creates one of these in its
	 * constructor.
	 */
	public GeradorItemImobilizadoTemplate() {
	}

    /**
     * Listeners get events only for this item's properties; listeners on the parent template are
     * separate.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.removePropertyChangeListener(l);
    }

	public Imobilizado getImobilizado() {
		return imobilizado;
	}

	public void setImobilizado(Imobilizado imobilizado) {
		// The old value is captured before assignment so the event reports both values. If old and
		// new are equal and non-null, no event is sent.
		Object oldValue = this.imobilizado;
		this.imobilizado = imobilizado;
		this.changeSupport.firePropertyChange("imobilizado", oldValue, imobilizado);
	}

	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	public void setNrPatrimonio(String nrPatrimonio) {
		Object oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		this.changeSupport.firePropertyChange("nrPatrimonio", oldValue, nrPatrimonio);
	}

	public GrupoImobilizado getGrupoImobilizado() {
		return grupoImobilizado;
	}

	public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
		Object oldValue = this.grupoImobilizado;
		this.grupoImobilizado = grupoImobilizado;
		this.changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Pessoa getPessoaFornecedorItemImobilizado() {
		return pessoaFornecedorItemImobilizado;
	}

	public void setPessoaFornecedorItemImobilizado(Pessoa pessoaFornecedorItemImobilizado) {
		Object oldValue = this.pessoaFornecedorItemImobilizado;
		this.pessoaFornecedorItemImobilizado = pessoaFornecedorItemImobilizado;
		this.changeSupport.firePropertyChange("pessoaFornecedorItemImobilizado", oldValue, pessoaFornecedorItemImobilizado);
	}

	public String getNmItemImobilizado() {
		return nmItemImobilizado;
	}

	public void setNmItemImobilizado(String nmItemImobilizado) {
		Object oldValue = this.nmItemImobilizado;
		this.nmItemImobilizado = nmItemImobilizado;
		this.changeSupport.firePropertyChange("nmItemImobilizado", oldValue, nmItemImobilizado);
	}

	public LocalDate getDtAquisicaoItemImobilizado() {
		return dtAquisicaoItemImobilizado;
	}

	public void setDtAquisicaoItemImobilizado(LocalDate dtAquisicaoItemImobilizado) {
		Object oldValue = this.dtAquisicaoItemImobilizado;
		this.dtAquisicaoItemImobilizado = dtAquisicaoItemImobilizado;
		this.changeSupport.firePropertyChange("dtAquisicaoItemImobilizado", oldValue, dtAquisicaoItemImobilizado);
	}

	public LocalDate getDtAquisicaoNovoItemImobilizado() {
		return dtAquisicaoNovoItemImobilizado;
	}

	public void setDtAquisicaoNovoItemImobilizado(LocalDate dtAquisicaoNovoItemImobilizado) {
		Object oldValue = this.dtAquisicaoNovoItemImobilizado;
		this.dtAquisicaoNovoItemImobilizado = dtAquisicaoNovoItemImobilizado;
		this.changeSupport.firePropertyChange("dtAquisicaoNovoItemImobilizado", oldValue, dtAquisicaoNovoItemImobilizado);
	}

	public Double getPeDepreciacao() {
		return peDepreciacao;
	}

	/**
	 * Fires with boxed Double values, so a change from 10.0 to 10.0 is silent while a change from
	 * null to 10.0 fires.
	 */
	public void setPeDepreciacao(Double peDepreciacao) {
		Object oldValue = this.peDepreciacao;
		this.peDepreciacao = peDepreciacao;
		this.changeSupport.firePropertyChange("peDepreciacao", oldValue, peDepreciacao);
	}

	public Integer getNrMesesDepreciacao() {
		return nrMesesDepreciacao;
	}

	public void setNrMesesDepreciacao(Integer nrMesesDepreciacao) {
		Object oldValue = this.nrMesesDepreciacao;
		this.nrMesesDepreciacao = nrMesesDepreciacao;
		this.changeSupport.firePropertyChange("nrMesesDepreciacao", oldValue, nrMesesDepreciacao);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		Object oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		this.changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public BemComponente getBemComponente() {
		return bemComponente;
	}

	/**
	 * Null is accepted and clears the BemComponente choice, firing an event that carries the
	 * previous value.
	 */
	public void setBemComponente(BemComponente bemComponente) {
		Object oldValue = this.bemComponente;
		this.bemComponente = bemComponente;
		this.changeSupport.firePropertyChange("bemComponente", oldValue, bemComponente);
	}

	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	/**
	 * The account is stored by reference; no type or structure check is made here.
	 */
	public void setContaContabil(ContaContabil contaContabil) {
		Object oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		this.changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		Object oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		this.changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}
}
