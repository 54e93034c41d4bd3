/*
 * Holds a set of optional criteria values and four Double totals in one serializable bean; nothing
 * here applies them to data. Every setter stores the new value and then reports the change through
 * the single PropertyChangeSupport instance, so a listener registered with
 * addPropertyChangeListener learns of each edit before the setter returns. Nine
 * DetalheCaracteristica fields form a group: getDetalhesCaracteristicas gathers them into one
 * list, getIdsDetalhes turns that list into a set of ids, and possuiDetalhes tells whether any of
 * them is set. All fields start null and may be left null.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.DataFiltroEnum;
import com.belrifen.antara.enums.DiasAntiguidade;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Implements Serializable, so every non-transient field, changeSupport included, must itself be
 * serializable when an instance is written.
 */
public class EstoquePorDiasAntiguidadeFilter implements Serializable {
	private Empresa empresa;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	private Pais pais;
	private LocalizacaoEstoque localizacaoEstoque;
	private Pessoa fornecedor;
	private IndiceEconomico indiceEconomico;
	/**
	 * Joda-Time LocalDate holds a date with no time of day or time zone, so comparisons against it
	 * work on whole days.
	 */
	private LocalDate dtSaldo;
	
	/**
	 * The nine DetalheCaracteristica fields below are read as a group by possuiDetalhes and
	 * getDetalhesCaracteristicas; a new one added here must be added to both, or getIdsDetalhes
	 * will leave it out without any error.
	 */
	private DetalheCaracteristica classe;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica cor;
	
	/**
	 * Kept as a single String; this class neither splits nor checks it, so any format rules belong
	 * to the code that reads it.
	 */
	private String cdsProdutos;
	
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private Volume volume;
	private Batch batch;
	private UnidadeMedida unMedConversao;
	private Deposito deposito;
	
	/**
	 * Both enum choices have no default and stay null until their setter is called.
	 */
	private DiasAntiguidade diasAntiguidade;
	private PrincipalGerencial principalGerencial;
	
	/**
	 * The four totals are not computed here; they hold whatever the caller last set, and as Double
	 * objects they can be null, which callers must handle before unboxing.
	 */
	private Double totalQtPeriodo1;
	private Double totalQtPeriodo2;
	private Double totalQtPeriodo3;
	private Double totalQtPeriodo4;
	
	private DataFiltroEnum porQualDataFiltrar;
	
	/**
	 * One PropertyChangeSupport serves every setter and uses this bean as the event source, so
	 * getSource() on each event returns this object and listeners tell properties apart only by
	 * the name string passed in each fire call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public DataFiltroEnum getPorQualDataFiltrar() {
		return porQualDataFiltrar;
	}

	public void setPorQualDataFiltrar(DataFiltroEnum porQualDataFiltrar) {
		// The old value is read before the assignment so the event carries both the previous and
		// the new value; swapping these two lines would report the new value as the old one.
		Object oldValue = this.porQualDataFiltrar;
		this.porQualDataFiltrar = porQualDataFiltrar;
		// PropertyChangeSupport fires nothing when the old and new values are equal by equals and
		// both non-null, so setting the same value twice notifies once, while null replaced by
		// null still fires. Listeners that filter by name depend on this string matching the
		// property name.
		changeSupport.firePropertyChange("porQualDataFiltrar", oldValue, porQualDataFiltrar);
	}

	public Double getTotalQtPeriodo1() {
		return totalQtPeriodo1;
	}

	public void setTotalQtPeriodo1(Double totalQtPeriodo1) {
		Object oldValue = this.totalQtPeriodo1;
		this.totalQtPeriodo1 = totalQtPeriodo1;
		changeSupport.firePropertyChange("totalQtPeriodo1", oldValue, totalQtPeriodo1);
	}

	public Double getTotalQtPeriodo2() {
		return totalQtPeriodo2;
	}

	public void setTotalQtPeriodo2(Double totalQtPeriodo2) {
		Object oldValue = this.totalQtPeriodo2;
		this.totalQtPeriodo2 = totalQtPeriodo2;
		changeSupport.firePropertyChange("totalQtPeriodo2", oldValue, totalQtPeriodo2);
	}

	public Double getTotalQtPeriodo3() {
		return totalQtPeriodo3;
	}

	public void setTotalQtPeriodo3(Double totalQtPeriodo3) {
		Object oldValue = this.totalQtPeriodo3;
		this.totalQtPeriodo3 = totalQtPeriodo3;
		changeSupport.firePropertyChange("totalQtPeriodo3", oldValue, totalQtPeriodo3);
	}

	public Double getTotalQtPeriodo4() {
		return totalQtPeriodo4;
	}

	public void setTotalQtPeriodo4(Double totalQtPeriodo4) {
		Object oldValue = this.totalQtPeriodo4;
		this.totalQtPeriodo4 = totalQtPeriodo4;
		changeSupport.firePropertyChange("totalQtPeriodo4", oldValue, totalQtPeriodo4);
	}

	/**
	 * Registers a listener for all properties of this bean; a null argument is ignored, and adding
	 * the same listener twice makes it receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes one registration of the listener, so one added twice still gets each event once
	 * afterwards; null or unregistered listeners are ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	public void setInternoExterno(InternoExterno internoExterno) {
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		Object oldValue = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		Object oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		Object oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		Object oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public UnidadeMedida getUnMedConversao() {
		return unMedConversao;
	}

	public void setUnMedConversao(UnidadeMedida unMedConversao) {
		Object oldValue = this.unMedConversao;
		this.unMedConversao = unMedConversao;
		changeSupport.firePropertyChange("unMedConversao", oldValue, unMedConversao);
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		Object oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}

	public DiasAntiguidade getDiasAntiguidade() {
		return diasAntiguidade;
	}

	public void setDiasAntiguidade(DiasAntiguidade diasAntiguidade) {
		Object oldValue = this.diasAntiguidade;
		this.diasAntiguidade = diasAntiguidade;
		changeSupport.firePropertyChange("diasAntiguidade", oldValue, diasAntiguidade);
	}

	public PrincipalGerencial getPrincipalGerencial() {
		return principalGerencial;
	}

	public void setPrincipalGerencial(PrincipalGerencial principalGerencial) {
		Object oldValue = this.principalGerencial;
		this.principalGerencial = principalGerencial;
		changeSupport.firePropertyChange("principalGerencial", oldValue, principalGerencial);
	}

	/**
	 * Returns true when at least one of the nine detail fields is non-null. It checks the same
	 * fields that getDetalhesCaracteristicas gathers, so a false result means getIdsDetalhes
	 * returns an empty set and a caller can skip work on detail ids.
	 */
	public boolean possuiDetalhes(){
		return (cor != null || classe != null || estadoPele != null || subTipo != null 
				|| tamanho != null || tipoPelo != null || espessura != null || artigo != null || animalBase != null);
	}
	/**
	 * Builds a new set on each call, so changing the returned set does not alter the filter.
	 * Example: cor with id 5, artigo with id 5 and tamanho with id 8, the rest null, gives {5, 8},
	 * since the HashSet keeps one copy of the duplicate 5; iteration order is not fixed.
	 */
	public Set<Integer> getIdsDetalhes(){
		Set<Integer> ids = new HashSet<Integer>();
		for (DetalheCaracteristica detalheCaracteristica : getDetalhesCaracteristicas()) {
			// The list always has nine slots and unset fields appear in it as null, so this check
			// prevents a NullPointerException when reading the id.
			if(detalheCaracteristica != null){
				ids.add(detalheCaracteristica.getIdDetalheCaracteristica());
			}
		}
		return ids;
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	/**
	 * Copies the current nine detail references into a fresh ArrayList in a fixed order, nulls
	 * included; only getIdsDetalhes calls it, and because the list is rebuilt each time it
	 * reflects the latest setter calls.
	 */
	private List<DetalheCaracteristica> getDetalhesCaracteristicas(){
		List<DetalheCaracteristica> list = new ArrayList<>();
		list.add(cor);
		list.add(classe);
		list.add(estadoPele);
		list.add(subTipo);
		list.add(tamanho);
		list.add(tipoPelo);
		list.add(espessura);
		list.add(artigo);
		list.add(animalBase);
		return list;
	}
}
