/*
 * Holds one card record as a JavaBean with bound properties. Each setter saves the old value,
 * stores the new one and reports the change through one shared PropertyChangeSupport, using the
 * field name as the property name. Getters hand back the stored objects as they are, so listeners
 * see only changes made through setters, never edits made inside a returned list or date.
 * Revisions are appended through add, which also points each revision back at this card. Equality
 * and hash code rest on idCartela alone.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Cartela implements Serializable {

	/**
	 * Sole basis of equals and hashCode; CartelaCopyService clears it on copies, so a copy never
	 * equals its source.
	 */
	private Integer idCartela;
	private CartelaExtension cartelaExtension;
	/**
	 * Numeric code kept apart from idCartela and outside equality, so as far as this class goes
	 * two records may share it.
	 */
	private Integer cdCartela;
	private Empresa empresa;
	private Pessoa pessoa;
	private TipoCartela tipoCartela;
	private ArtigoCliente artigoCliente;
	private Companhia companhia;
	private Produto produto;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica toque;
	private DetalheCaracteristica matiz;
	private DetalheCaracteristica corFundo;
	private DetalheCaracteristica brilho;
	private DetalheCaracteristica pigmento;
	private DetalheCaracteristica fixacao;
	private DetalheCaracteristica tingimento;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica luz;
	private ModeloProduto modeloProduto;
	/**
	 * Text code kept alongside cdCartela; CartelaCopyService clears it on copies as well.
	 */
	private String cdCartelaCliente;
	private LocalDate dtCadastro;
	private LocalDate dtChegada;
	private LocalDate dtInativacao;
	private LocalDate dtRevisao;
	private String txObservacao;
	private String txEstacao;
	private String txUsuarioCriacao;
	private String dmSituacao;
	/**
	 * The list handed to the constructor or setter is kept, not copied, so later changes the
	 * caller makes to it show here without any event.
	 */
	private List<Empresa> cartelasEmpresas;
	/**
	 * Link to another Cartela; setting it fires an event here but sets nothing on the other card.
	 */
	private Cartela cartelaVinculada;
	/**
	 * Null until setRevisoes is called or the first add creates it.
	 */
	private List<CartelaHistoricoRevisao> revisoes;

	/**
	 * CartelaCopyService clears usuarioStamp on copies but leaves dataStamp as copied.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Separate from cartelasEmpresas; nothing in this class keeps the two lists apart or in step.
	 */
	private List<Empresa> empresasNaoVinculadas;

	/**
	 * Leaves every field null, including both company lists and revisoes.
	 */
	public Cartela() {
		super();
	}
	
	/**
	 * Assigns the field directly rather than through the setter, so no event fires, and no
	 * listener can be registered yet anyway.
	 */
	public Cartela(List<Empresa> list) {
		this.cartelasEmpresas = list;
	}

	/**
	 * Registra os components interessados em changeSupport.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registra os components interessados em changeSupport.
	 * 
	 * @param l : Component que implementa PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// PropertyChangeSupport keeps duplicates, so a listener added twice is called twice for
		// each change.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remove os components interessados em changeSupport.
	 * 
	 * @param l : Component que implementa PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Drops one registration per call; a listener added twice is still called once after one
		// removal.
		changeSupport.removePropertyChangeListener(l);
	}

	public void setCartelaExtension(CartelaExtension cartelaExtension) {
		CartelaExtension oldValue = this.cartelaExtension;
		this.cartelaExtension = cartelaExtension;
		// firePropertyChange sends nothing when old and new values are equal and non-null, so
		// setting the same extension again is silent, while null to null still fires.
		this.changeSupport.firePropertyChange("cartelaExtension", oldValue, cartelaExtension);
	}

	public CartelaExtension getCartelaExtension() {
		return this.cartelaExtension;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setTipoCartela(TipoCartela tipoCartela) {
		TipoCartela oldValue = this.tipoCartela;
		this.tipoCartela = tipoCartela;
		this.changeSupport.firePropertyChange("tipoCartela", oldValue, tipoCartela);
	}

	public TipoCartela getTipoCartela() {
		return this.tipoCartela;
	}

	public void setDtCadastro(LocalDate dtCadastro) {
		LocalDate oldValue = this.dtCadastro;
		this.dtCadastro = dtCadastro;
		// Joda LocalDate compares by value, so passing a new object holding the same date fires no
		// event.
		this.changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
	}

	public LocalDate getDtCadastro() {
		return this.dtCadastro;
	}

	public void setDtChegada(LocalDate dtChegada) {
		LocalDate oldValue = this.dtChegada;
		this.dtChegada = dtChegada;
		this.changeSupport.firePropertyChange("dtChegada", oldValue, dtChegada);
	}

	public LocalDate getDtChegada() {
		return this.dtChegada;
	}

	public void setDtInativacao(LocalDate dtInativacao) {
		LocalDate oldValue = this.dtInativacao;
		this.dtInativacao = dtInativacao;
		this.changeSupport.firePropertyChange("dtInativacao", oldValue, dtInativacao);
	}

	public LocalDate getDtInativacao() {
		return this.dtInativacao;
	}

	public void setDtRevisao(LocalDate dtRevisao) {
		Object oldValue = this.dtRevisao;
		this.dtRevisao = dtRevisao;
		this.changeSupport.firePropertyChange("dtRevisao", oldValue, dtRevisao);
	}

	public LocalDate getDtRevisao() {
		return this.dtRevisao;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getAnimalBase() {
		return this.animalBase;
	}

	public void setTingimento(DetalheCaracteristica tingimento) {
		DetalheCaracteristica oldValue = this.tingimento;
		this.tingimento = tingimento;
		this.changeSupport.firePropertyChange("tingimento", oldValue, tingimento);
	}

	public DetalheCaracteristica getTingimento() {
		return this.tingimento;
	}

	public void setBrilho(DetalheCaracteristica brilho) {
		DetalheCaracteristica oldValue = this.brilho;
		this.brilho = brilho;
		this.changeSupport.firePropertyChange("brilho", oldValue, brilho);
	}

	public DetalheCaracteristica getBrilho() {
		return this.brilho;
	}

	public void setCompanhia(Companhia companhia) {
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		this.changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}

	public Companhia getCompanhia() {
		return this.companhia;
	}

	public void setCorFundo(DetalheCaracteristica corFundo) {
		DetalheCaracteristica oldValue = this.corFundo;
		this.corFundo = corFundo;
		this.changeSupport.firePropertyChange("corFundo", oldValue, corFundo);
	}

	public DetalheCaracteristica getCorFundo() {
		return this.corFundo;
	}

	public void setFixacao(DetalheCaracteristica fixacao) {
		DetalheCaracteristica oldValue = this.fixacao;
		this.fixacao = fixacao;
		this.changeSupport.firePropertyChange("fixacao", oldValue, fixacao);
	}

	public DetalheCaracteristica getFixacao() {
		return this.fixacao;
	}

	public void setMatiz(DetalheCaracteristica matiz) {
		DetalheCaracteristica oldValue = this.matiz;
		this.matiz = matiz;
		this.changeSupport.firePropertyChange("matiz", oldValue, matiz);
	}

	public DetalheCaracteristica getMatiz() {
		return this.matiz;
	}

	public void setPigmento(DetalheCaracteristica pigmento) {
		DetalheCaracteristica oldValue = this.pigmento;
		this.pigmento = pigmento;
		this.changeSupport.firePropertyChange("pigmento", oldValue, pigmento);
	}

	public DetalheCaracteristica getPigmento() {
		return this.pigmento;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return this.tipoAcabado;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		this.changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public DetalheCaracteristica getEspessura() {
		return this.espessura;
	}

	public void setLuz(DetalheCaracteristica luz) {
		DetalheCaracteristica oldValue = this.luz;
		this.luz = luz;
		this.changeSupport.firePropertyChange("luz", oldValue, luz);
	}

	public DetalheCaracteristica getLuz() {
		return this.luz;
	}

	public void setToque(DetalheCaracteristica toque) {
		DetalheCaracteristica oldValue = this.toque;
		this.toque = toque;
		this.changeSupport.firePropertyChange("toque", oldValue, toque);
	}

	public DetalheCaracteristica getToque() {
		return this.toque;
	}

	public void setArtigoCliente(ArtigoCliente artigoCliente) {
		ArtigoCliente oldValue = this.artigoCliente;
		this.artigoCliente = artigoCliente;
		this.changeSupport.firePropertyChange("artigoCliente", oldValue, artigoCliente);
	}

	public ArtigoCliente getArtigoCliente() {
		return this.artigoCliente;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setModeloProduto(ModeloProduto modeloProduto) {
		ModeloProduto oldValue = this.modeloProduto;
		this.modeloProduto = modeloProduto;
		this.changeSupport.firePropertyChange("modeloProduto", oldValue, modeloProduto);
	}

	public ModeloProduto getModeloProduto() {
		return this.modeloProduto;
	}

	public void setCartelasEmpresas(List<Empresa> cartelasEmpresas) {
		List<Empresa> oldValue = this.cartelasEmpresas;
		this.cartelasEmpresas = cartelasEmpresas;
		// List equality compares elements in order, so replacing the list with another holding the
		// same companies in the same order fires nothing.
		this.changeSupport.firePropertyChange("cartelasEmpresas", oldValue, cartelasEmpresas);
	}

	/**
	 * Returns the stored list itself; adding to it changes this record without an event.
	 */
	public List<Empresa> getCartelasEmpresas() {
		return this.cartelasEmpresas;
	}

	public void setIdCartela(Integer idCartela) {
		Integer oldValue = this.idCartela;
		this.idCartela = idCartela;
		// Integer compares by value, so setting the same id again is silent; changing the id also
		// changes equals and hashCode, so set it before placing the card in a hash-based
		// collection, not while it is there.
		this.changeSupport.firePropertyChange("idCartela", oldValue, idCartela);
	}

	public Integer getIdCartela() {
		return this.idCartela;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxEstacao(String txEstacao) {
		String oldValue = this.txEstacao;
		this.txEstacao = txEstacao;
		this.changeSupport.firePropertyChange("txEstacao", oldValue, txEstacao);
	}

	public String getTxEstacao() {
		return this.txEstacao;
	}

	public void setTxUsuarioCriacao(String txUsuarioCriacao) {
		String oldValue = this.txUsuarioCriacao;
		this.txUsuarioCriacao = txUsuarioCriacao;
		this.changeSupport.firePropertyChange("txUsuarioCriacao", oldValue, txUsuarioCriacao);
	}

	public String getTxUsuarioCriacao() {
		return this.txUsuarioCriacao;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		this.changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Pessoa getPessoa() {
		return this.pessoa;
	}

	public void setCdCartela(Integer cdCartela) {
		Integer oldValue = this.cdCartela;
		this.cdCartela = cdCartela;
		this.changeSupport.firePropertyChange("cdCartela", oldValue, cdCartela);
	}

	public Integer getCdCartela() {
		return this.cdCartela;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	public void setCdCartelaCliente(String cdCartelaCliente) {
		String oldValue = this.cdCartelaCliente;
		this.cdCartelaCliente = cdCartelaCliente;
		this.changeSupport.firePropertyChange("cdCartelaCliente", oldValue, cdCartelaCliente);
	}

	public String getCdCartelaCliente() {
		return this.cdCartelaCliente;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		// Example: with dmSituacao "X", setDmSituacao("X") fires nothing because the strings are
		// equal, while setDmSituacao("Y") fires with old "X" and new "Y".
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setCartelaVinculada(Cartela cartelaVinculada) {
		Object oldValue = this.cartelaVinculada;
		this.cartelaVinculada = cartelaVinculada;
		// The comparison uses Cartela.equals, so a different instance with the same non-null
		// idCartela counts as unchanged and fires nothing.
		this.changeSupport.firePropertyChange("cartelaVinculada", oldValue, cartelaVinculada);
	}

	public Cartela getCartelaVinculada() {
		return this.cartelaVinculada;
	}

	public List<CartelaHistoricoRevisao> getRevisoes() {
		return revisoes;
	}

	public void setRevisoes(List<CartelaHistoricoRevisao> revisoes) {
		Object oldValue = this.revisoes;
		this.revisoes = revisoes;
		this.changeSupport.firePropertyChange("revisoes", oldValue, revisoes);
	}

	public void add(CartelaHistoricoRevisao revisao) {
		// Null revisions are ignored silently.
		if (revisao == null) {
			return;
		}

		// Creating the list through the setter fires one revisoes event from null to the empty
		// list.
		if (getRevisoes() == null) {
			this.setRevisoes(new ArrayList<CartelaHistoricoRevisao>());
		}

		// Appending in place keeps the same list reference, so no further event fires.
		getRevisoes().add(revisao);
		// Keeps the two sides of the link in step; without it the revision would not point at the
		// card holding it.
		revisao.setCartela(this);
	}

	public void remove(CartelaHistoricoRevisao revisao) {
		// Needs revisoes to be non-null, as after add or setRevisoes; removal goes by the
		// revision's equals, fires no event and leaves the revision's back link pointing here.
		getRevisoes().remove(revisao);
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// Date is mutable and is stored as given, so later changes to that object by the caller
		// bypass events.
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setEmpresasNaoVinculadas(List<Empresa> empresasNaoVinculadas) {
		Object oldValue = this.empresasNaoVinculadas;
		this.empresasNaoVinculadas = empresasNaoVinculadas;
		this.changeSupport.firePropertyChange("empresasNaoVinculadas", oldValue, empresasNaoVinculadas);
	}

	public List<Empresa> getEmpresasNaoVinculadas() {
		return this.empresasNaoVinculadas;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		// instanceof also accepts subclasses, which are then compared by id as well.
		if (!(o instanceof Cartela)) {
			return false;
		}

		Cartela castedObj = (Cartela) o;
		// Unsaved records with null ids are equal only to themselves, which the first check
		// already covers; for example ids 7 and 7 give true, while null and 7 give false.
		if (this.idCartela == null || castedObj.getIdCartela() == null) {
			return false;
		}
		return this.idCartela.equals(castedObj.getIdCartela());
	}

	public int hashCode() {
		// Uses the same single field as equals, so equal records hash alike; the value changes
		// whenever idCartela changes.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idCartela);
	}

	public String toString() {
		// Shows only identity, codes, observation, registration date, situation and stamp fields,
		// with null fields printed as "null"; related objects are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Cartela:");
		buffer.append(" idCartela: ").append(this.idCartela);
		buffer.append(" cdCartela: ").append(this.cdCartela);
		buffer.append(" txObservacao: ").append(this.txObservacao);
		buffer.append(" dtCadastro: ").append(this.dtCadastro);
		buffer.append(" dmSituacao: ").append(this.dmSituacao);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
