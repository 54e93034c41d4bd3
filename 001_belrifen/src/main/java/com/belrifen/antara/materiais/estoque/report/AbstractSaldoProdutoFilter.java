/*
 * Holds the criteria for a product balance report as a bound bean: each non-abstract property
 * setter publishes the old and new value through a shared PropertyChangeSupport. Listeners, such
 * as a screen's bindings, can then react to any filter change. The possui* predicates answer
 * whether a criterion is set. They test object criteria for null, and string criteria, including
 * those that subclasses compute through the abstract getters, with StringUtils.isNotEmpty. The
 * formatted getters turn the selected order, lot, product or volume into display text and return
 * null when nothing is selected.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.VinculoVolumeRomaneio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public abstract class AbstractSaldoProdutoFilter implements Serializable {
	
	private LocalDate dtSaldo;
	private Empresa empresa;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Volume volume;
	private Batch batch;
	private Produto produto;
	
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	private String dmCategoriaProduto;
	private Pais pais;
	
	private String loesAnaliticoSintetico;
	private String txObservacaoVolume;
	
	private Integer nrPedido;
	private Pessoa pessoa;
	
	private VinculoVolumeRomaneio vinculoVolumeRomaneio = VinculoVolumeRomaneio.TODOS;
	
	private List<LocalizacaoEstoque> localizacoesEstoqueList;
	
	/**
	 * Set by plain assignment in its setter, so, unlike the other lists and properties here,
	 * changes to it reach no listener.
	 */
	private List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas;
	
	/**
	 * Subclasses decide how these criteria are stored and rendered as text. The base class only
	 * reads them through the possui* checks and isConsultaSaldoVolumeRomaneio, so a subclass may
	 * return null or an empty string to mean "no filter".
	 */
	public abstract String getLocalizacoesEstoques();
	public abstract String getEstadosPeles();
	public abstract String getClasses();
	public abstract String getCores();
	public abstract String getSubTipos();
	public abstract String getTamanhos();
	public abstract String getTiposPelos();
	public abstract String getEspessuras();
	public abstract String getArtigos();
	public abstract String getAnimaisBases();
	public abstract String getProdutos();
	public abstract String getRomaneios();
	public abstract String getGruposProdutos();
	public abstract SimNao getConsultaSaldoVolumeRomaneio();
	public abstract String getCdCliente();
	public abstract String getCdFase();	
	public abstract Pessoa getClassificador();	
	public abstract Empresa getUnidadeOrigem();	
	public abstract MaiorMenorIgual getDmPesoMedioVolume();	
	public abstract Boolean isByClient();	
	public abstract Double getVlPesoMedio();
	
    /**
     * Uses this filter as the event source, and is protected so subclasses can fire events for the
     * properties they add with the same support object.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener registered under a name receives only events fired with exactly that string, such
     * as "ordemProducao". A listener registered through the unnamed overload receives every
     * property's events.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(propertyName, l);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}
	
	/**
	 * Yields null when no order is chosen, so a caller must not concatenate or trim the result
	 * without checking.
	 */
	public String getOrdemProducaoFormatted() {
		return this.ordemProducao == null ? null : this.ordemProducao.toFormatedString();
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		// The previous value is captured before the field is overwritten so the event carries
		// both. PropertyChangeSupport fires nothing when old and new are equal and non-null, so
		// setting the same order twice notifies listeners only once.
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, this.ordemProducao);
	}
	
	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}

	public String getLoteExpedienteFormatted() {
		return this.loteExpediente == null ? null : this.loteExpediente.toFormatedString();
	}
	
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, this.loteExpediente);
	}

	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		this.changeSupport.firePropertyChange("batch", oldValue, this.batch);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public String getProdutoFormatted() {
		return this.produto == null ? null : this.produto.toFormattedString();
	}
	
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}
	
	public void setDtSaldo(LocalDate dtSaldo) {
		Object oldValue = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		this.changeSupport.firePropertyChange("dtSaldo", oldValue, this.dtSaldo);
	}

	public LocalDate getDtSaldo() {
		return this.dtSaldo;
	}

	/**
	 * isNotEmpty is false only for null or "". A value of " " counts as a product filter, so a
	 * subclass that can produce blank text must trim it itself.
	 */
	public boolean possuiProduto() {
		return StringUtils.isNotEmpty(this.getProdutos());
	}

	public boolean possuiRomaneio() {
		return StringUtils.isNotEmpty(this.getRomaneios());
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida){
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
	}
	
	public UnidadeMedida getUnidadeMedida(){
		return this.unidadeMedida;
	}
	
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer){
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, this.unidadeMedidaGer);
	}
	
	public UnidadeMedida getUnidadeMedidaGer(){
		return this.unidadeMedidaGer;
	}
	
	public Pais getPais() {
		return this.pais;
	}
	
	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		this.changeSupport.firePropertyChange("pais", oldValue, this.pais);
	}
	
	/**
	 * An object-valued criterion, so only null means "absent". Any OrdemProducao instance counts
	 * as a filter, whatever its contents.
	 */
	public boolean possuiOP() {
		return this.getOrdemProducao() != null;
	}

	public boolean possuiLoteExpediente() {
		return this.getLoteExpediente() != null;
	}

	/**
	 * Like the other string checks below, this delegates to the abstract getter on every call, so
	 * the answer follows whatever the subclass currently computes.
	 */
	public boolean possuiLocalizacaoEstoque() {
		return StringUtils.isNotEmpty(this.getLocalizacoesEstoques());
	}

	public boolean possuiUnidadeMedida() {
		return this.getUnidadeMedida() != null;
	}
		
	public boolean possuiUnidadeMedidaGer() {
		return this.getUnidadeMedidaGer() != null;
	}
	

	public boolean possuiAnimalBase() {
		return StringUtils.isNotEmpty(this.getAnimaisBases());
	}

	public boolean possuiClasse() {
		return StringUtils.isNotEmpty(this.getClasses());
	}

	public boolean possuiCor() {
		return StringUtils.isNotEmpty(this.getCores());
	}

	public boolean possuiTamanho() {
		return StringUtils.isNotEmpty(this.getTamanhos());
	}

	public boolean possuiSubTipo() {
		return StringUtils.isNotEmpty(this.getSubTipos());
	}

	public boolean possuiTipoPelo() {
		return StringUtils.isNotEmpty(this.getTiposPelos());
	}

	public boolean possuiEspessura() {
		return StringUtils.isNotEmpty(this.getEspessuras());
	}

	public boolean possuiArtigo() {
		return StringUtils.isNotEmpty(this.getArtigos());
	}
	
	public boolean possuiEstadoPele() {
		return StringUtils.isNotEmpty(this.getEstadosPeles());
	}
	
	public void setEmpresa(Empresa empresa){
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}
	
	public Empresa getEmpresa(){
		return this.empresa;
	}
	
	public void setInternoExterno(InternoExterno internoExterno){
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		this.changeSupport.firePropertyChange("internoExterno", oldValue, this.internoExterno);
	}
	
	public InternoExterno getInternoExterno(){
		return this.internoExterno;
	}

	/**
	 * A null InternoExterno means no restriction. Any enum constant, whichever it is, makes this
	 * true.
	 */
	public boolean possuiInternoExterno() {
		return this.getInternoExterno() != null;
	}
	
	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro){
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		this.changeSupport.firePropertyChange("proprioTerceiro", oldValue, this.proprioTerceiro);
	}
	
	public ProprioTerceiro getProprioTerceiro(){
		return this.proprioTerceiro;
	}
	
	public void setVinculoVolumeRomaneio(VinculoVolumeRomaneio vinculoVolumeRomaneio){
		Object oldValue = this.vinculoVolumeRomaneio;
		this.vinculoVolumeRomaneio = vinculoVolumeRomaneio;
		this.changeSupport.firePropertyChange("vinculoVolumeRomaneio", oldValue, this.vinculoVolumeRomaneio);
	}
	
	public VinculoVolumeRomaneio getVinculoVolumeRomaneio(){
		return this.vinculoVolumeRomaneio;
	}
	
	public List<LocalizacaoEstoque> getLocalizacoesEstoqueList() {
		return this.localizacoesEstoqueList;
	}
	
	public void setLocalizacoesEstoqueList(List<LocalizacaoEstoque> localizacoesEstoqueList) {
		Object oldValue = this.localizacoesEstoqueList;
		this.localizacoesEstoqueList = localizacoesEstoqueList;
		this.changeSupport.firePropertyChange("localizacoesEstoqueList", oldValue, this.localizacoesEstoqueList);
	}
	
	public String getDmCategoriaProduto() {
		return this.dmCategoriaProduto;
	}

	/**
	 * Checks the stored category text rather than an abstract getter, so setDmCategoriaProduto("")
	 * turns the filter off just as null does.
	 */
	public boolean possuiDmCategoriaProduto() {
		return StringUtils.isNotEmpty(this.getDmCategoriaProduto());
	}
	
	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		Object oldValue = this.dmCategoriaProduto;
		this.dmCategoriaProduto = dmCategoriaProduto;
		this.changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, this.dmCategoriaProduto);
	}
	
	public boolean possuiProprioTerceiro() {
		return this.getProprioTerceiro() != null;
	}
	
	public boolean possuiBatch() {
		return this.getBatch() != null;
	}
	
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, this.volume);
	}
	
	public Volume getVolume() {
		return this.volume;
	}
	
	public String getVolumeFormatted() {
		return this.volume == null ? null : this.volume.toFormatedString();
	}
	
	public String getLoesAnaliticoSintetico() {
		return this.loesAnaliticoSintetico;
	}

	public void setLoesAnaliticoSintetico(String loesAnaliticoSintetico) {
		// Typed as String instead of Object like the other setters, which changes nothing in the
		// event that is fired.
		String oldValue = this.loesAnaliticoSintetico;
		this.loesAnaliticoSintetico = loesAnaliticoSintetico;
		this.changeSupport.firePropertyChange("loesAnaliticoSintetico", oldValue, this.loesAnaliticoSintetico);
	}

	public boolean possuiVolume() {
		return this.getVolume() != null;
	}
	
	/**
	 * Calling equals on the constant keeps this null-safe: a null answer from the subclass gives
	 * false, exactly as NAO does.
	 */
	public boolean isConsultaSaldoVolumeRomaneio() {
		return SimNao.SIM.equals(this.getConsultaSaldoVolumeRomaneio());
	}

	public String getTxObservacaoVolume() {
		return this.txObservacaoVolume;
	}

	public void setTxObservacaoVolume(String txObservacaoVolume) {
		// Java evaluates arguments left to right, so the current field is read as the old value
		// before the assignment expression stores the new one and supplies it as the new value.
		// Reordering these would send the new value twice.
		this.changeSupport.firePropertyChange("txObservacaoVolume", this.txObservacaoVolume, this.txObservacaoVolume = txObservacaoVolume);
	}

	public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticas() {
		return localizacoesEstoquesAnaliticas;
	}

	/**
	 * Plain assignment: no property change event is fired, so bound listeners are not told when
	 * this list is replaced.
	 */
	public void setLocalizacoesEstoquesAnaliticas(List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas) {
		this.localizacoesEstoquesAnaliticas = localizacoesEstoquesAnaliticas;
	}

	public Integer getNrPedido() {
		return this.nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		// Same single-expression pattern as setTxObservacaoVolume: the old number is read first,
		// then replaced. Two equal non-null Integers suppress the event.
		this.changeSupport.firePropertyChange("nrPedido", this.nrPedido, this.nrPedido = nrPedido);
	}

	public Pessoa getPessoa() {
		return this.pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		// Follows the same pattern. The event fires when the Pessoa changes, or when either value
		// is null.
		this.changeSupport.firePropertyChange("pessoa", this.pessoa, this.pessoa = pessoa);
	}
	
}
