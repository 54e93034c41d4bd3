/*
 * Groups references to stock operations, packaging, volume numbering line, production order type,
 * thickness item, freight type, payment conditions, financial events, item natures, invoice
 * series, a beneficiador and supplier note settings under a code and a name. It is a JavaBean that
 * announces every change. Each setter keeps the old value, stores the new one and fires a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport, so listeners
 * registered for all properties or for a single one stay in step. Two derived getters read a
 * location from the AberturaOP stock operations instead of storing one.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ConfiguradorFacilitador implements Serializable {
	
	private Integer idConfiguradorFacilitador;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * The code carries LookupFilter with maxLenght 10, and the name below carries LookupProperty
	 * with maxLenght 100.
	 */
	@LookupFilter(maxLenght=10)
	private String cdConfiguradorFacilitador;
	@LookupProperty(maxLenght=100)
	private String nmConfiguradorFacilitador;
	/**
	 * General stock operation, kept apart from the two AberturaOP operations further down, which
	 * are the ones the derived location getters read.
	 */
	private OperacaoEstoque operacaoEstoque;

	private Embalagem embalagem;

	private LinhaNumeracaoVolume linhaNumeracaoVolume;

	/**
	 * Both AberturaOP operations must be set before their location getters are called, since those
	 * getters dereference them without a null check.
	 */
	private OperacaoEstoque operacaoEstoqueAberturaOP;

	private OperacaoEstoque operacaoEstoqueItemAberturaOP;

	private TipoOrdemProducao tipoOrdemProducao;

	private FtEspessuraItem ftEspessuraItem;

	/**
	 * This block and the NotaFornecedor block below hold parallel settings: payment condition,
	 * financial event and item nature appear once for each side, each with its own property name.
	 */
	private TipoFrete tipoFrete;
	private EventoFinanceiro eventoFinanceiro;
	private CondicaoPagamento condicaoPagamento;
	private ItemNatureza itemNaturezaNotaCliente;
	private SerieNotaFiscal serieNotaFiscal;
	private Pessoa beneficiador;

	private EspecieNotaFiscal especieNotaFornecedor;
	private TipoNota tipoNota;
	private CondicaoPagamento condicaoPagamentoNotaFornecedor;
	private EventoFinanceiro eventoFinanceiroNotaFornecedor;
	private ItemNatureza itemNaturezaNotaFornecedor;

	/**
	 * One support object is shared by all setters and created with this bean as the event source.
	 * It is serialized with the bean, and PropertyChangeSupport writes out only the listeners that
	 * are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	
	
	
	
	/**
	 * Listeners added with a name receive only events whose name equals it, so these names must
	 * match the string literals used in the setters exactly.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(propertyName, l);
	}

	/**
	 * Listeners added without a name receive the events of every property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}


	public String getCdConfiguradorFacilitador() {
		return cdConfiguradorFacilitador;
	}


	public void setCdConfiguradorFacilitador(String cdConfiguradorFacilitador) {
		// The old value is captured before assignment so the event carries both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null: setting
		// "ABC" over "ABC" notifies no one, while setting "ABC" over null sends one event.
		Object oldValue = this.cdConfiguradorFacilitador;
		this.cdConfiguradorFacilitador = cdConfiguradorFacilitador;
		this.changeSupport.firePropertyChange("cdConfiguradorFacilitador", oldValue, cdConfiguradorFacilitador);
	}


	public String getNmConfiguradorFacilitador() {
		return nmConfiguradorFacilitador;
	}


	/**
	 * The field and the fired property name are both nmConfiguradorFacilitador.
	 */
	public void setNmConfiguradorFacilitador(String nmConfiguradorFacilitador) {
		Object oldValue = this.nmConfiguradorFacilitador;
		this.nmConfiguradorFacilitador = nmConfiguradorFacilitador;
		this.changeSupport.firePropertyChange("nmConfiguradorFacilitador", oldValue, nmConfiguradorFacilitador);
	}


	public Integer getIdConfiguradorFacilitador() {
		return idConfiguradorFacilitador;
	}


	public void setIdConfiguradorFacilitador(Integer idConfiguradorFacilitador) {
		// Assigning an id notifies listeners like any other property.
		Object oldValue = this.idConfiguradorFacilitador;
		this.idConfiguradorFacilitador = idConfiguradorFacilitador;
		this.changeSupport.firePropertyChange("idConfiguradorFacilitador", oldValue, idConfiguradorFacilitador);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		// Date is mutable and stored as the same object, so changing the passed instance later
		// alters this field without firing any event.
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		// Replacing a referenced entity fires only if old and new differ by equals, so swapping in
		// an equal instance goes unnoticed by listeners.
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public OperacaoEstoque getOperacaoEstoqueAberturaOP() {
		return operacaoEstoqueAberturaOP;
	}

	public void setOperacaoEstoqueAberturaOP(OperacaoEstoque operacaoEstoqueAberturaOP) {
		Object oldValue = this.operacaoEstoqueAberturaOP;
		this.operacaoEstoqueAberturaOP = operacaoEstoqueAberturaOP;
		this.changeSupport.firePropertyChange("operacaoEstoqueAberturaOP", oldValue, operacaoEstoqueAberturaOP);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueAberturaOP() {
		// Derived on every call from operacaoEstoqueAberturaOP. It is not stored and fires no
		// event, and it throws NullPointerException while that operation is unset.
		return this.operacaoEstoqueAberturaOP.getlocalizacaoEntradaOuSaida();
	}

	public OperacaoEstoque getOperacaoEstoqueItemAberturaOP() {
		return operacaoEstoqueItemAberturaOP;
	}

	public void setOperacaoEstoqueItemAberturaOP(OperacaoEstoque operacaoEstoqueItemAberturaOP) {
		Object oldValue = this.operacaoEstoqueItemAberturaOP;
		this.operacaoEstoqueItemAberturaOP = operacaoEstoqueItemAberturaOP;
		this.changeSupport.firePropertyChange("operacaoEstoqueItemAberturaOP", oldValue, operacaoEstoqueItemAberturaOP);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueItemAberturaOP() {
		// Same derivation as the AberturaOP location, read from the item operation, with the same
		// requirement that the operation be set first.
		return this.operacaoEstoqueItemAberturaOP.getlocalizacaoEntradaOuSaida();
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		this.changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		this.changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		this.changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		Object oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		this.changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	public ItemNatureza getItemNaturezaNotaCliente() {
		return itemNaturezaNotaCliente;
	}

	public void setItemNaturezaNotaCliente(ItemNatureza itemNaturezaNotaCliente) {
		Object oldValue = this.itemNaturezaNotaCliente;
		this.itemNaturezaNotaCliente = itemNaturezaNotaCliente;
		this.changeSupport.firePropertyChange("itemNaturezaNotaCliente", oldValue, itemNaturezaNotaCliente);
	}

	public SerieNotaFiscal getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		Object oldValue = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
		this.changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
	}

	public Pessoa getBeneficiador() {
		return beneficiador;
	}

	public void setBeneficiador(Pessoa beneficiador) {
		Object oldValue = this.beneficiador;
		this.beneficiador = beneficiador;
		this.changeSupport.firePropertyChange("beneficiador", oldValue, beneficiador);
	}

	public ItemNatureza getItemNaturezaNotaFornecedor() {
		return itemNaturezaNotaFornecedor;
	}

	public void setItemNaturezaNotaFornecedor(ItemNatureza itemNaturezaNotaFornecedor) {
		Object oldValue = this.itemNaturezaNotaFornecedor;
		this.itemNaturezaNotaFornecedor = itemNaturezaNotaFornecedor;
		this.changeSupport.firePropertyChange("itemNaturezaNotaFornecedor", oldValue, itemNaturezaNotaFornecedor);
	}

	public EventoFinanceiro getEventoFinanceiroNotaFornecedor() {
		return eventoFinanceiroNotaFornecedor;
	}

	public void setEventoFinanceiroNotaFornecedor(EventoFinanceiro eventoFinanceiroNotaFornecedor) {
		Object oldValue = this.eventoFinanceiroNotaFornecedor;
		this.eventoFinanceiroNotaFornecedor = eventoFinanceiroNotaFornecedor;
		this.changeSupport.firePropertyChange("eventoFinanceiroNotaFornecedor", oldValue, eventoFinanceiroNotaFornecedor);
	}

	public CondicaoPagamento getCondicaoPagamentoNotaFornecedor() {
		return condicaoPagamentoNotaFornecedor;
	}

	/**
	 * Fornecedor counterpart of setCondicaoPagamento; its distinct property name lets listeners
	 * tell the two apart.
	 */
	public void setCondicaoPagamentoNotaFornecedor(CondicaoPagamento condicaoPagamentoNotaFornecedor) {
		Object oldValue = this.condicaoPagamentoNotaFornecedor;
		this.condicaoPagamentoNotaFornecedor = condicaoPagamentoNotaFornecedor;
		this.changeSupport.firePropertyChange("condicaoPagamentoNotaFornecedor", oldValue, condicaoPagamentoNotaFornecedor);
	}

	public TipoNota getTipoNota() {
		return tipoNota;
	}

	public void setTipoNota(TipoNota tipoNota) {
		Object oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		this.changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
	}

	public EspecieNotaFiscal getEspecieNotaFornecedor() {
		return especieNotaFornecedor;
	}

	/**
	 * Holds an EspecieNotaFiscal under a Fornecedor-specific name, fired as especieNotaFornecedor.
	 */
	public void setEspecieNotaFornecedor(EspecieNotaFiscal especieNotaFornecedor) {
		Object oldValue = this.especieNotaFornecedor;
		this.especieNotaFornecedor = especieNotaFornecedor;
		this.changeSupport.firePropertyChange("especieNotaFornecedor", oldValue, especieNotaFornecedor);
	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}

	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		// Java evaluates arguments left to right, so the field is read as the old value before the
		// assignment inside the third argument stores and passes the new one. The effect matches
		// the other setters.
		this.changeSupport.firePropertyChange("linhaNumeracaoVolume", this.linhaNumeracaoVolume, this.linhaNumeracaoVolume = linhaNumeracaoVolume);
	}

}
