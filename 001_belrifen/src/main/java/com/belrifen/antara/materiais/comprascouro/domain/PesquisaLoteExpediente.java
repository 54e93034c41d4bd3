/*
 * Holds the values for a search: an expediente date range, a company, several characteristic
 * details, a supplier, year, number and sequence, a status, a stock location, contract and
 * supplier note numbers, a production order, a product, a search type and a supplier brand, plus
 * further flags and codes. Most setters store the new value and then fire a property change
 * through one shared PropertyChangeSupport, so listeners added with addPropertyChangeListener stay
 * in step. setIsSemMovimento, setComSaldo and setDtSaldo only assign. There is no explicit
 * constructor, so every field starts null or false except isSemMovimento, which starts true.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.TipoPesquisaExpediente;
import com.belrifen.antara.geral.domain.DefaultObjectInitialize;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaLoteExpediente implements Serializable {
	
	/**
	 * Neither this start date nor dtExpedienteFim is preset or checked against the other, and
	 * either may stay null.
	 */
	private LocalDate dtExpediente; 
	private LocalDate dtExpedienteFim;
	private Empresa empresa;
	private DetalheCaracteristica caracMedida;
	private DetalheCaracteristica caracPele;
	private DetalheCaracteristica subCarac;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private Pessoa fornecedor;
	private Integer nrAno;
	private Long nrExpediente;
	private Integer sqLoteExpediente;
	private String dmSituacao;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * nrContrato and nrNotaFornecedor are held as text rather than numbers, so values keep any
	 * leading zeros or letters they are given.
	 */
	private String nrContrato;
	private String nrNotaFornecedor;
	/**
	 * Boxed and defaulting to true, so a fresh search object starts with this flag on. Passing
	 * null to setIsSemMovimento makes isSemMovimento return null, and unboxing that at a caller
	 * throws NullPointerException.
	 */
	private Boolean isSemMovimento = true;
	private TipoPesquisaExpediente tipoPesquisaExpediente;
	private OrdemProducao ordemProducao;
	private Produto produto;
	/**
	 * Typed to LoteExpediente. Its setter fires an event like the other reference fields, with the
	 * old and new values passed as Object.
	 */
	private DefaultObjectInitialize<LoteExpediente> loexInitialize;
	
	
	/**
	 * Sends events with this object as their source. Listeners receive every property's change,
	 * since no per-name registration is offered here.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * comSaldo and dtSaldo are set without any event, so a listener is not told when they change.
	 * comSaldo starts false and dtSaldo starts null.
	 */
	private boolean comSaldo;
	private LocalDate dtSaldo;		 
	private String dmIdentificaFornecedor;
	/**
	 * Primitive, so it starts false and can never be null, unlike isSemMovimento.
	 */
	private boolean expedienteSemVinculoComPlanoCarga;
	private MarcaFornecedor marcaFornecedor;

	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtExpedienteFim() {
		return dtExpedienteFim;
	}

	public void setDtExpedienteFim(LocalDate dtExpedienteFim) {
		LocalDate oldValue = this.dtExpedienteFim;
		this.dtExpedienteFim = dtExpedienteFim;
		// The event carries the argument as its new value. PropertyChangeSupport drops the event
		// when the old and new values are equal and non-null, so repeating a date sends nothing.
		changeSupport.firePropertyChange("dtExpedienteFim", oldValue, dtExpedienteFim);
	}

	public LocalDate getDtExpediente() {
		return dtExpediente;
	}
	public void setDtExpediente(LocalDate dtExpediente) {
		LocalDate oldValue = this.dtExpediente;
		this.dtExpediente = dtExpediente;
		changeSupport.firePropertyChange("dtExpediente", oldValue, dtExpediente);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public DetalheCaracteristica getCaracMedida() {
		return caracMedida;
	}
	public void setCaracMedida(DetalheCaracteristica caracMedida) {
		DetalheCaracteristica oldValue = this.caracMedida;
		this.caracMedida = caracMedida;
		changeSupport.firePropertyChange("caracMedida", oldValue, caracMedida);
	}
	public DetalheCaracteristica getCaracPele() {
		return caracPele;
	}
	public void setCaracPele(DetalheCaracteristica caracPele) {
		DetalheCaracteristica oldValue = this.caracPele;
		this.caracPele = caracPele;
		changeSupport.firePropertyChange("caracPele", oldValue, caracPele);
	}
	public DetalheCaracteristica getSubCarac() {
		return subCarac;
	}
	public void setSubCarac(DetalheCaracteristica subCarac) {
		DetalheCaracteristica oldValue = this.subCarac;
		this.subCarac = subCarac;
		changeSupport.firePropertyChange("subCarac", oldValue, subCarac);
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	public Pessoa getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}
	public Long getNrExpediente() {
		return nrExpediente;
	}
	public void setNrExpediente(Long nrExpediente) {
		Long oldValue = this.nrExpediente;
		this.nrExpediente = nrExpediente;
		changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		Integer oldValue = this.sqLoteExpediente;
		this.sqLoteExpediente = sqLoteExpediente;
		changeSupport.firePropertyChange("sqLoteExpediente", oldValue, sqLoteExpediente);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		String oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		String oldValue = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
	}

	public Boolean isSemMovimento() {
		return isSemMovimento;
	}

	public void setIsSemMovimento(Boolean isSemMovimento) {
		// The setter name carries the "is" prefix, so it pairs with isSemMovimento rather than a
		// setSemMovimento. No event is fired.
		this.isSemMovimento = isSemMovimento;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * Lists only the numbering, date, status and supplier note fields. Company, supplier,
	 * characteristics and the other filters are left out of the text.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PesquisaLoteExpediente:");
		buffer.append(" nrExpediente: ");
		buffer.append(nrExpediente);
		buffer.append(" nrAno: ");
		buffer.append(nrAno);
		buffer.append(" dtExpediente: ");
		buffer.append(dtExpediente);
		buffer.append(" sqLoteExpediente: ");
		buffer.append(sqLoteExpediente);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" nrNotaFornecedor: ");
		buffer.append(nrNotaFornecedor);
		buffer.append("]");
		return buffer.toString();
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public String getDmIdentificaFornecedor() {
		return dmIdentificaFornecedor;
	}

	public void setDmIdentificaFornecedor(String dmIdentificaFornecedor) {
		String oldValue = this.dmIdentificaFornecedor;
		this.dmIdentificaFornecedor = dmIdentificaFornecedor;
		changeSupport.firePropertyChange("dmIdentificaFornecedor", oldValue, dmIdentificaFornecedor);
	}

	public boolean isComSaldo() {
		return comSaldo;
	}

	public void setComSaldo(boolean comSaldo) {
		this.comSaldo = comSaldo;
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	/**
	 * Stored as given; nothing ties dtSaldo to comSaldo, so either may be set without the other.
	 */
	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	public TipoPesquisaExpediente getTipoPesquisaExpediente() {
		return tipoPesquisaExpediente;
	}

	public void setTipoPesquisaExpediente(TipoPesquisaExpediente tipoPesquisaExpediente) {
		// The old value is held as Object, so the Object overload of firePropertyChange is used.
		// Setting the same enum constant again sends nothing.
		Object oldValue = this.tipoPesquisaExpediente;
		this.tipoPesquisaExpediente = tipoPesquisaExpediente;
		changeSupport.firePropertyChange("tipoPesquisaExpediente", oldValue, tipoPesquisaExpediente);
	}

	public void setExpedienteSemVinculoComPlanoCarga(boolean expedienteSemVinculoComPlanoCarga) {
		// Holding the old value as Object boxes it to Boolean, and the new boolean is boxed too,
		// so the Object overload runs. Setting false over false sends nothing, while setting true
		// over false sends one event carrying two Boolean values.
		Object oldValue = this.expedienteSemVinculoComPlanoCarga;
		this.expedienteSemVinculoComPlanoCarga = expedienteSemVinculoComPlanoCarga;
		changeSupport.firePropertyChange("expedienteSemVinculoComPlanoCarga", oldValue, expedienteSemVinculoComPlanoCarga);
	}
	
	public boolean isExpedienteSemVinculoComPlanoCarga() {
		return expedienteSemVinculoComPlanoCarga;
	}

	public DefaultObjectInitialize<LoteExpediente> getLoexInitialize() {
		return loexInitialize;
	}

	public void setLoexInitialize(DefaultObjectInitialize<LoteExpediente> loexInitialize) {
		// Fired under the name loexInitialize, so a listener that switches on property names must
		// use that exact string.
		Object oldValue = this.loexInitialize;
		this.loexInitialize = loexInitialize;
		changeSupport.firePropertyChange("loexInitialize", oldValue, loexInitialize);
	}

	public MarcaFornecedor getMarcaFornecedor() {
		return marcaFornecedor;
	}

	/**
	 * Setting null when the brand is already null still fires an event, because
	 * PropertyChangeSupport suppresses only pairs of equal non-null values.
	 */
	public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
		MarcaFornecedor oldValue = this.marcaFornecedor;
		this.marcaFornecedor = marcaFornecedor;
		changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
	}
	
}
