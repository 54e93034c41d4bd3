/*
 * Holds the data of one fiscal note together with the data of a single item, that item's tax index
 * objects and a set of already formatted text values, as a flat bean that callers fill through
 * setters and read through getters. Most note-level setters publish a PropertyChangeEvent through
 * one shared PropertyChangeSupport. Many item-level and text-value setters only assign the field,
 * so listeners do not hear of those changes. Through EstoqueItf it exposes the item list, the
 * emission date, the company and the stamp user. A few getters compute or normalise on read: the
 * weights are parsed from text with thousands dots and a decimal comma, the total is defaulted to
 * zero, and the entry/exit flag is rewritten to a digit.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Carries two groups of state side by side: header fields such as series, person, carrier and
 * dates, and item fields such as product, quantity and per-tax index objects. Nothing in the class
 * keeps these groups, or the text totals, consistent with one another. Whoever fills an instance
 * decides which combination it represents.
 */
public class NotaFiscalImpressao implements Serializable, EstoqueItf {

	private SerieNotaFiscal serieNotaFiscal;
	private TextoGeral textoGeral;
	private TipoFrete tipoFrete;
	private UnidadeFederativa unidadeFederativa;
	private CondicaoPagamento condicaoPagamento;
	private EspecieNotaFiscal especieNotaFiscal;
	private Pessoa pessoa;
	private Pessoa pessoaTransportadora;
	private Pessoa pessoaMotorista;
	private UnidadeFederativa unidadeFederativaCarreta;
	private Empresa empresa;
	private EventoFinanceiro eventoFinanceiro;
	private IndiceEconomico indiceEconomico;
	/**
	 * Read and written through getNotaOrigem and setNotaOrigem, whose event uses the property name
	 * notaOrigem rather than the field name.
	 */
	private NotaFiscalItf notaFiscalOrigem;
	private String nrNotaFiscal;
	private LocalDate dtEmissao;
	private String dmTipoNota;
	private String dmTipoMoeda;
	private String dmSituacao;
	private String nrOficio;
	private LocalDate dtValidadeOficio;
	private String nrSeloFiscal;
	private String nrSerieSeloFiscal;
	private String nmMotorista;
	private String nrPlacaVeiculo;
	private String nrPlacaCarreta;
	private String txViaTransporte;
	private LocalDate dtSaida;
	private Date hrSaida;
	private String txObservacao;
	private String txDadoAdicional;
	private String dmAgrupaAlbara;
	/**
	 * A raw List with no element type fixed here. getList hands out this same reference, so
	 * replacing it through setItensNotas also changes what EstoqueItf callers receive.
	 */
	private List itensNotas;
	private Double vlIndEconomico;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Kept apart from dtEmissao. Neither setter updates the other, so a caller that changes the
	 * date must also set this text wherever the text is read.
	 */
	private String dtEmissaoStr;
	private Integer idItemNota;
	private String txItem;
	private ClassificacaoFiscal classificacaoFiscal;
	private String dmOrigemProduto;
	private String dmEntradaSaida;
	private ItemNatureza itemNatureza;
	private UnidadeMedida unidadeMedida;
	private Double qtItem;
	private ItemNotaFicalIdxItf itemNotaIdx;
	private ItemNotaFiscalImpostoIdxItf impostoIcmsIdx;
	private ItemNotaFiscalImpostoIdxItf impostoIpiIdx;
	private ItemNotaFiscalImpostoIdxItf impostoFunruralIdx;
	private ItemNotaFiscalImpostoIdxItf impostoPisIdx;
	private ItemNotaFiscalImpostoIdxItf impostoCofinsIdx;
	private ItemNotaFiscalImpostoIdxItf impostoCsllIdx;
	private ItemNotaFiscalImpostoIdxItf impostoIssIdx;
	private ItemNotaFiscalImpostoIdxItf impostoIrrfIdx;
	private Integer sqItemNota;
	private DetalheCaracteristica artigo;
	private Produto produto;
	private NotaFiscalIdxItf notaIdx;

	private NotaFiscalImpostoIdxItf impostoNotaIcmsIdx;
	private NotaFiscalImpostoIdxItf impostoNotaIpiIdx;

	private String txCFOP;
	private String txClassificacaoFiscal;
	private Integer pagina;
	private String calculoIcmsSubstituicao;
	private String icmsSubstituicao;
	/**
	 * The text values from vlProduto through vlFrete are stored exactly as given, with no parsing.
	 * Among them only setVlDesconto fires a change event.
	 */
	private String vlProduto;
	private String vlSeguro;
	private String vlDesconto;
	private String vlDespesasAcessorias;
	private String vlImpostoIpi;
	private String vlNota;
	private String vlFrete;


	private String vlSubTotalCfop;

	/**
	 * The volume, packaging and weight texts all fire change events. The two weight strings also
	 * feed getQtPesoLiquidoDouble and getQtPesoBrutoDouble, which expect a decimal comma.
	 */
	private String qtVolumes;
	private String txEspecie;
	private String txMarca;
	private String txNumero;
	private String qtPesoLiquido;
	private String qtPesoBruto;

	private String vlImpostoBaseIcms;
	private String vlImpostoIcms;
	private String vlImpostoFunrural;

	/**
	 * A boxed total whose getter never returns null. Unlike the text totals beside it, it is
	 * numeric.
	 */
	private Double valorTotalNota;
	/**
	 * Four raw lists assigned without change events and without defaults, so each getter returns
	 * null until its setter is called.
	 */
	private List titulos1;
	private List titulos2;
	private List titulos3;
	private List titulos4;

	

	public String getVlDesconto() {
		return vlDesconto;
	}

	/**
	 * Captures the old text before assigning, so listeners registered for vlDesconto receive both
	 * the previous and the new value.
	 */
	public void setVlDesconto(String vlDesconto) {
		Object oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue,vlDesconto);
	}

	/**
	 * Shared by every bound setter. As a field initialiser it is in place before any constructor
	 * body runs, so setters called on a constructed instance always find it. PropertyChangeSupport
	 * skips the event when the old and new values are equal and non-null, so setting the same
	 * value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives events from every bound setter, whatever the property name.
	 * Setters that only assign never reach it.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Double getValorTotalNota() {
		// Normalises on read. A null total, or a zero one (0.0 or -0.0), is replaced by a fresh
		// 0.0 and written back without firing valorTotalNota. So the first read after construction
		// returns 0.0 rather than null, and no listener is told. A stored 15.5 is returned
		// unchanged.
		if (valorTotalNota == null || valorTotalNota.doubleValue() == 0D)
			valorTotalNota = new Double(0D);
		return valorTotalNota;
	}

	public void setValorTotalNota(Double valorTotalNota) {
		Object oldValue = this.valorTotalNota;
		this.valorTotalNota = valorTotalNota;
		this.changeSupport.firePropertyChange("valorTotalNota", oldValue,valorTotalNota);
	}

	public List getTitulos1() {
		return titulos1;
	}

	public void setTitulos1(List titulos1) {
		this.titulos1 = titulos1;
	}

	public List getTitulos2() {
		return titulos2;
	}

	public void setTitulos2(List titulos2) {
		this.titulos2 = titulos2;
	}

	public List getTitulos3() {
		return titulos3;
	}

	public void setTitulos3(List titulos3) {
		this.titulos3 = titulos3;
	}

	public List getTitulos4() {
		return titulos4;
	}

	public void setTitulos4(List titulos4) {
		this.titulos4 = titulos4;
	}

	public String getTxClassificacaoFiscal() {
		return txClassificacaoFiscal;
	}

	/**
	 * Plain assignment with no change event, like most item-level and text-value setters in this
	 * block. Within it, only the PIS, COFINS, CSLL, ISS and IRRF index setters notify listeners.
	 */
	public void setTxClassificacaoFiscal(String txClassificacaoFiscal) {
		this.txClassificacaoFiscal = txClassificacaoFiscal;
	}

	public SerieNotaFiscal getSerieNotaFiscal() {
		return this.serieNotaFiscal;
	}

	public String getVlImpostoBaseIcms() {
		return vlImpostoBaseIcms;
	}

	public void setVlImpostoBaseIcms(String vlImpostoBaseIcms) {
		this.vlImpostoBaseIcms = vlImpostoBaseIcms;
	}

	public String getVlImpostoIcms() {
		return vlImpostoIcms;
	}

	public void setVlImpostoIcms(String vlImpostoIcms) {
		this.vlImpostoIcms = vlImpostoIcms;
	}

	public String getVlImpostoFunrural() {
		return vlImpostoFunrural;
	}

	public void setVlImpostoFunrural(String vlImpostoFunrural) {
		this.vlImpostoFunrural = vlImpostoFunrural;
	}

	public String getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(String vlFrete) {
		this.vlFrete = vlFrete;
	}

	public String getCalculoIcmsSubstituicao() {
		return calculoIcmsSubstituicao;
	}

	public void setCalculoIcmsSubstituicao(String calculoIcmsSubstituicao) {
		this.calculoIcmsSubstituicao = calculoIcmsSubstituicao;
	}

	public String getIcmsSubstituicao() {
		return icmsSubstituicao;
	}

	public void setIcmsSubstituicao(String icmsSubstituicao) {
		this.icmsSubstituicao = icmsSubstituicao;
	}

	public String getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}

	public void setVlDespesasAcessorias(String vlDespesasAcessorias) {
		this.vlDespesasAcessorias = vlDespesasAcessorias;
	}

	public String getVlImpostoIpi() {
		return vlImpostoIpi;
	}

	public void setVlImpostoIpi(String vlImpostoIpi) {
		this.vlImpostoIpi = vlImpostoIpi;
	}

	public String getVlNota() {
		return vlNota;
	}

	public void setVlNota(String vlNota) {
		this.vlNota = vlNota;
	}

	public String getVlProduto() {
		return vlProduto;
	}

	public void setVlProduto(String vlProduto) {
		this.vlProduto = vlProduto;
	}

	public String getVlSeguro() {
		return vlSeguro;
	}

	public void setVlSeguro(String vlSeguro) {
		this.vlSeguro = vlSeguro;
	}

	public String getTxCFOP() {
		return txCFOP;
	}

	public void setTxCFOP(String txCFOP) {
		this.txCFOP = txCFOP;
	}

	public Integer getPagina() {
		return pagina;
	}

	public void setPagina(Integer pagina) {
		this.pagina = pagina;
	}

	/**
	 * A note-level ICMS index of type NotaFiscalImpostoIdxItf. It is distinct from the item-level
	 * impostoIcmsIdx, and the two are held and set independently.
	 */
	public NotaFiscalImpostoIdxItf getImpostoNotaIcmsIdx() {
		return impostoNotaIcmsIdx;
	}

	public void setImpostoNotaIcmsIdx(NotaFiscalImpostoIdxItf impostoNotaIcmsIdx) {
		this.impostoNotaIcmsIdx = impostoNotaIcmsIdx;
	}

	public NotaFiscalImpostoIdxItf getImpostoNotaIpiIdx() {
		return impostoNotaIpiIdx;
	}

	public void setImpostoNotaIpiIdx(NotaFiscalImpostoIdxItf impostoNotaIpiIdx) {
		this.impostoNotaIpiIdx = impostoNotaIpiIdx;
	}

	public NotaFiscalIdxItf getNotaIdx() {
		return notaIdx;
	}

	public void setNotaIdx(NotaFiscalIdxItf notaIdx) {
		this.notaIdx = notaIdx;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public ClassificacaoFiscal getClassificacaoFiscal() {
		return this.classificacaoFiscal;
	}

	public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
		this.classificacaoFiscal = classificacaoFiscal;
	}

	public String getDmOrigemProduto() {
		return this.dmOrigemProduto;
	}

	public void setDmOrigemProduto(String dmOrigemProduto) {
		this.dmOrigemProduto = dmOrigemProduto;
	}

	public Integer getIdItemNota() {
		return idItemNota;
	}

	public void setIdItemNota(Integer idItemNota) {
		this.idItemNota = idItemNota;
	}

	/**
	 * The item-level ICMS index. Its setter fires no event, and neither do the IPI and FUNRURAL
	 * setters. The PIS, COFINS, CSLL, ISS and IRRF setters below do fire events.
	 */
	public ItemNotaFiscalImpostoIdxItf getImpostoIcmsIdx() {
		return impostoIcmsIdx;
	}

	public void setImpostoIcmsIdx(ItemNotaFiscalImpostoIdxItf impostoIcmsIdx) {
		this.impostoIcmsIdx = impostoIcmsIdx;
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoIpiIdx() {
		return impostoIpiIdx;
	}

	public void setImpostoIpiIdx(ItemNotaFiscalImpostoIdxItf impostoIpiIdx) {
		this.impostoIpiIdx = impostoIpiIdx;
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoFunruralIdx() {
		return impostoFunruralIdx;
	}

	public void setImpostoFunruralIdx(ItemNotaFiscalImpostoIdxItf impostoFunruralIdx) {
		this.impostoFunruralIdx = impostoFunruralIdx;
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoPisIdx() {
		return impostoPisIdx;
	}

	public void setImpostoPisIdx(ItemNotaFiscalImpostoIdxItf impostoPisIdx) {
		// Reads the old value before the assignment, so the event carries both values under the
		// name impostoPisIdx. The COFINS, CSLL, ISS and IRRF setters follow the same steps.
		Object oldValue = this.impostoPisIdx;
		this.impostoPisIdx = impostoPisIdx;
		changeSupport.firePropertyChange("impostoPisIdx", oldValue, impostoPisIdx);
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoCofinsIdx() {
		return impostoCofinsIdx;
	}

	public void setImpostoCofinsIdx(ItemNotaFiscalImpostoIdxItf impostoCofinsIdx) {
		Object oldValue = this.impostoCofinsIdx;
		this.impostoCofinsIdx = impostoCofinsIdx;
		changeSupport.firePropertyChange("impostoCofinsIdx", oldValue, impostoCofinsIdx);
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoCsllIdx() {
		return impostoCsllIdx;
	}

	public void setImpostoCsllIdx(ItemNotaFiscalImpostoIdxItf impostoCsllIdx) {
		Object oldValue = this.impostoCsllIdx;
		this.impostoCsllIdx = impostoCsllIdx;
		changeSupport.firePropertyChange("impostoCsllIdx", oldValue, impostoCsllIdx);
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoIssIdx() {
		return impostoIssIdx;
	}

	public void setImpostoIssIdx(ItemNotaFiscalImpostoIdxItf impostoIssIdx) {
		Object oldValue = this.impostoIssIdx;
		this.impostoIssIdx = impostoIssIdx;
		changeSupport.firePropertyChange("impostoIssIdx", oldValue, impostoIssIdx);
	}

	public ItemNotaFiscalImpostoIdxItf getImpostoIrrfIdx() {
		return impostoIrrfIdx;
	}

	public void setImpostoIrrfIdx(ItemNotaFiscalImpostoIdxItf impostoIrrfIdx) {
		Object oldValue = this.impostoIrrfIdx;
		this.impostoIrrfIdx = impostoIrrfIdx;
		changeSupport.firePropertyChange("impostoIrrfIdx", oldValue, impostoIrrfIdx);
	}

	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}

	public void setItemNatureza(ItemNatureza itemNatureza) {
		this.itemNatureza = itemNatureza;
	}

	public ItemNotaFicalIdxItf getItemNotaIdx() {
		return itemNotaIdx;
	}

	public void setItemNotaIdx(ItemNotaFicalIdxItf itemNotaIdx) {
		this.itemNotaIdx = itemNotaIdx;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Integer getSqItemNota() {
		return sqItemNota;
	}

	public void setSqItemNota(Integer sqItemNota) {
		this.sqItemNota = sqItemNota;
	}

	public String getTxItem() {
		return txItem;
	}

	public void setTxItem(String txItem) {
		this.txItem = txItem;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		// From here on, the bound setters share one order: remember the old value, assign, then
		// fire under a name matching the property. Because the event fires after the assignment, a
		// listener that calls the getter inside its handler already sees the new value.
		Object oldValue = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
		this.changeSupport.firePropertyChange("serieNotaFiscal", oldValue,	serieNotaFiscal);
	}

	public TextoGeral getTextoGeral() {
		return textoGeral;
	}

	public void setTextoGeral(TextoGeral textoGeral) {
		Object oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		this.changeSupport.firePropertyChange("textoGeral", oldValue,textoGeral);
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		this.changeSupport.firePropertyChange("tipoFrete", oldValue,tipoFrete);
	}

	public UnidadeFederativa getUnidadeFederativa() {
		return this.unidadeFederativa;
	}

	public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
		Object oldValue = this.unidadeFederativa;
		this.unidadeFederativa = unidadeFederativa;
		this.changeSupport.firePropertyChange("unidadeFederativa", oldValue,unidadeFederativa);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		this.changeSupport.firePropertyChange("condicaoPagamento", oldValue,condicaoPagamento);
	}

	public EspecieNotaFiscal getEspecieNotaFiscal() {
		return this.especieNotaFiscal;
	}

	public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
		Object oldValue = this.especieNotaFiscal;
		this.especieNotaFiscal = especieNotaFiscal;
		this.changeSupport.firePropertyChange("especieNotaFiscal", oldValue,especieNotaFiscal);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Object oldValue = this.pessoa;
		this.pessoa = pessoa;
		this.changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Pessoa getPessoaMotorista() {
		return pessoaMotorista;
	}

	public void setPessoaMotorista(Pessoa pessoaMotorista) {
		Object oldValue = this.pessoaMotorista;
		this.pessoaMotorista = pessoaMotorista;
		this.changeSupport.firePropertyChange("pessoaMotorista", oldValue,pessoaMotorista);
	}

	public Pessoa getPessoaTransportadora() {
		return pessoaTransportadora;
	}

	public void setPessoaTransportadora(Pessoa pessoaTransportadora) {

		Object oldValue = this.pessoaTransportadora;
		this.pessoaTransportadora = pessoaTransportadora;
		this.changeSupport.firePropertyChange("pessoaTransportadora", oldValue,pessoaTransportadora);
	}

	public UnidadeFederativa getUnidadeFederativaCarreta() {
		return unidadeFederativaCarreta;
	}

	public void setUnidadeFederativaCarreta(
			UnidadeFederativa unidadeFederativaCarreta) {
		Object oldValue = this.unidadeFederativaCarreta;
		this.unidadeFederativaCarreta = unidadeFederativaCarreta;
		this.changeSupport.firePropertyChange("unidadeFederativaCarreta",oldValue, unidadeFederativaCarreta);
	}

	@Override
	public Empresa getEmpresa() {
		// Satisfies EstoqueItf. It returns the company set through setEmpresa, or null before
		// that.
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		Object oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue,eventoFinanceiro);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue,indiceEconomico);
	}

	/**
	 * The accessor pair is named notaOrigem while the field is notaFiscalOrigem, so bean
	 * introspection sees a property called notaOrigem.
	 */
	public NotaFiscalItf getNotaOrigem() {
		return notaFiscalOrigem;
	}

	public void setNotaOrigem(NotaFiscalItf notaOrigem) {
		NotaFiscalItf oldValue = notaFiscalOrigem;
		this.notaFiscalOrigem = notaOrigem;
		// Fires after the assignment, with the new field value, under the name notaOrigem. A
		// listener that filters by name must use that name.
		this.changeSupport.firePropertyChange("notaOrigem", oldValue,notaFiscalOrigem);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		this.changeSupport.firePropertyChange("nrNotaFiscal", oldValue,nrNotaFiscal);
	}

	public void setNrNotaFiscal(Integer nrNotaFiscal) {
		// Converts the number to decimal text and delegates to the String overload, so exactly one
		// event fires and it carries String values. For example, 1234 becomes "1234" and a null
		// Integer stays null. A bare null literal is ambiguous between the two overloads and does
		// not compile without a cast.
		this.setNrNotaFiscal(nrNotaFiscal != null ? nrNotaFiscal.toString() : null);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getDmTipoNota() {
		return dmTipoNota;
	}

	public void setDmTipoNota(String dmTipoNota) {
		String oldValue = this.dmTipoNota;
		this.dmTipoNota = dmTipoNota;
		this.changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		this.changeSupport.firePropertyChange("dmTipoMoeda", oldValue,dmTipoMoeda);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue,dmSituacao);
	}

	public String getDmEntradaSaida() {
		// Rewrites the stored flag on read: "E" becomes "0" and "S" becomes "1", and the digit is
		// written back to the field, so later reads return the digit. Any other value, including
		// null or a lowercase letter, is returned unchanged. The rewrite fires no event.
		if (dmEntradaSaida != null) {
			if (dmEntradaSaida.equals("E"))
				dmEntradaSaida = "0";
			else if (dmEntradaSaida.equals("S"))
				dmEntradaSaida = "1";
		}
		return dmEntradaSaida;
	}

	public void setDmEntradaSaida(String dmEntradaSaida) {
		// Stores whatever it receives, with no event and no translation. After setting "S", the
		// field holds the letter until the next getDmEntradaSaida call turns it into "1".
		this.dmEntradaSaida = dmEntradaSaida;
	}

	public String getNrOficio() {
		return nrOficio;
	}

	public void setNrOficio(String nrOficio) {
		String oldValue = this.nrOficio;
		this.nrOficio = nrOficio;
		this.changeSupport.firePropertyChange("nrOficio", oldValue, nrOficio);
	}

	public LocalDate getDtValidadeOficio() {
		return dtValidadeOficio;
	}

	public void setDtValidadeOficio(LocalDate dtValidadeOficio) {
		Object oldValue = this.dtValidadeOficio;
		this.dtValidadeOficio = dtValidadeOficio;
		this.changeSupport.firePropertyChange("dtValidadeOficio", oldValue,dtValidadeOficio);
	}

	public String getNrSeloFiscal() {
		return nrSeloFiscal;
	}

	public void setNrSeloFiscal(String nrSeloFiscal) {
		String oldValue = this.nrSeloFiscal;
		this.nrSeloFiscal = nrSeloFiscal;
		this.changeSupport.firePropertyChange("nrSeloFiscal", oldValue,nrSeloFiscal);
	}

	public String getNrSerieSeloFiscal() {
		return nrSerieSeloFiscal;
	}

	public void setNrSerieSeloFiscal(String nrSerieSeloFiscal) {
		String oldValue = this.nrSerieSeloFiscal;
		this.nrSerieSeloFiscal = nrSerieSeloFiscal;
		this.changeSupport.firePropertyChange("nrSerieSeloFiscal", oldValue,nrSerieSeloFiscal);
	}

	public String getQtVolumes() {
		return qtVolumes;
	}

	public void setQtVolumes(String qtVolumes) {
		String oldValue = this.qtVolumes;
		this.qtVolumes = qtVolumes;
		this.changeSupport.firePropertyChange("qtVolumes", oldValue,qtVolumes);
	}

	public String getTxEspecie() {
		return txEspecie;
	}

	public void setTxEspecie(String txEspecie) {
		String oldValue = this.txEspecie;
		this.txEspecie = txEspecie;
		this.changeSupport.firePropertyChange("txEspecie", oldValue,txEspecie);
	}

	public String getTxMarca() {
		return txMarca;
	}

	public void setTxMarca(String txMarca) {
		String oldValue = this.txMarca;
		this.txMarca = txMarca;
		this.changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
	}

	public String getTxNumero() {
		return txNumero;
	}

	public void setTxNumero(String txNumero) {
		String oldValue = this.txNumero;
		this.txNumero = txNumero;
		this.changeSupport.firePropertyChange("txNumero", oldValue, txNumero);
	}

	public String getQtPesoLiquido() {
		return qtPesoLiquido;
	}

	/*
	 * qtPesoLiquido e qtPesoBruto vem formatados com ponto de milhar e
	 * virgula decimal (ex.: 1.500,25); os pontos sao removidos e a virgula
	 * vira ponto antes da conversao
	 */

	public Double getQtPesoLiquidoDouble() {
		// A null field returns null. After stripping, a blank result also returns null, for
		// example a field holding only ".". Input must use a comma as the decimal mark: "1.500,25"
		// parses to 1500.25, while "12.5" loses its dot and reads as 125.0. Text that still fails
		// to parse, such as "12kg", throws NumberFormatException to the caller, because this
		// getter has no catch.
		if (getQtPesoLiquido() != null) {
			String qtPesoLiquido = getQtPesoLiquido().replace(".", "").replace(",", ".");
			if (StringUtils.isNotBlank(qtPesoLiquido)) {
				return new Double(qtPesoLiquido);
			}
		}

		return null;
	}

	public void setQtPesoLiquido(String qtPesoLiquido) {
		String oldValue = this.qtPesoLiquido;
		this.qtPesoLiquido = qtPesoLiquido;
		this.changeSupport.firePropertyChange("qtPesoLiquido", oldValue,qtPesoLiquido);
	}

	public String getQtPesoBruto() {
		return qtPesoBruto;
	}

	public Double getQtPesoBrutoDouble() {
		// Applies the same dot and comma normalisation as getQtPesoLiquidoDouble, and null or
		// blank text still gives null. Here, though, text that does not parse yields 0.0 instead
		// of an exception. So "abc" reads as 0.0 while an empty string reads as null.
		if (getQtPesoBruto() != null) {
			String qtPesoBruto = getQtPesoBruto().replace(".", "").replace(",",	".");
			if (StringUtils.isNotBlank(qtPesoBruto)) {
				try {
					return new Double(qtPesoBruto);
				} catch (NumberFormatException e) {
					return 0.0;
				}
			}
		}

		return null;
	}

	public void setQtPesoBruto(String qtPesoBruto) {
		String oldValue = this.qtPesoBruto;
		this.qtPesoBruto = qtPesoBruto;
		this.changeSupport.firePropertyChange("qtPesoBruto", oldValue,qtPesoBruto);
	}

	public String getNmMotorista() {
		return nmMotorista;
	}

	public void setNmMotorista(String nmMotorista) {
		String oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		this.changeSupport.firePropertyChange("nmMotorista", oldValue,nmMotorista);
	}

	public String getNrPlacaVeiculo() {
		return nrPlacaVeiculo;
	}

	public void setNrPlacaVeiculo(String nrPlacaVeiculo) {
		String oldValue = this.nrPlacaVeiculo;
		this.nrPlacaVeiculo = nrPlacaVeiculo;
		this.changeSupport.firePropertyChange("nrPlacaVeiculo", oldValue,nrPlacaVeiculo);
	}

	public String getNrPlacaCarreta() {
		return nrPlacaCarreta;
	}

	public void setNrPlacaCarreta(String nrPlacaCarreta) {
		String oldValue = this.nrPlacaCarreta;
		this.nrPlacaCarreta = nrPlacaCarreta;
		this.changeSupport.firePropertyChange("nrPlacaCarreta", oldValue,nrPlacaCarreta);
	}

	public String getTxViaTransporte() {
		return txViaTransporte;
	}

	public void setTxViaTransporte(String txViaTransporte) {
		String oldValue = this.txViaTransporte;
		this.txViaTransporte = txViaTransporte;
		this.changeSupport.firePropertyChange("txViaTransporte", oldValue,txViaTransporte);
	}

	public LocalDate getDtSaida() {
		return dtSaida;
	}

	public void setDtSaida(LocalDate dtSaida) {
		Object oldValue = this.dtSaida;
		this.dtSaida = dtSaida;
		this.changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
	}

	public Date getHrSaida() {
		return hrSaida;
	}

	public void setHrSaida(Date hrSaida) {
		Object oldValue = this.hrSaida;
		this.hrSaida = hrSaida;
		this.changeSupport.firePropertyChange("hrSaida", oldValue, hrSaida);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue,txObservacao);
	}

	public String getTxDadoAdicional() {
		return txDadoAdicional;
	}

	public void setTxDadoAdicional(String txDadoAdicional) {
		String oldValue = this.txDadoAdicional;
		this.txDadoAdicional = txDadoAdicional;
		this.changeSupport.firePropertyChange("txDadoAdicional", oldValue,txDadoAdicional);
	}

	public String getDmAgrupaAlbara() {
		return dmAgrupaAlbara;
	}

	public void setDmAgrupaAlbara(String dmAgrupaAlbara) {
		String oldValue = this.dmAgrupaAlbara;
		this.dmAgrupaAlbara = dmAgrupaAlbara;
		this.changeSupport.firePropertyChange("dmAgrupaAlbara", oldValue,dmAgrupaAlbara);
	}

	public List getItensNotas() {
		return itensNotas;
	}

	public void setItensNotas(List itensNotas) {
		// Bound like the header fields. The event compares list references, not contents, so
		// adding elements to the current list fires nothing.
		List oldValue = this.itensNotas;
		this.itensNotas = itensNotas;
		this.changeSupport.firePropertyChange("itensNotas", oldValue,itensNotas);
	}

	@Override
	public String getUsuarioStamp() {
		// Satisfies EstoqueItf by returning the stamp user as set, with no default.
		return usuarioStamp;
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldValue,vlIndEconomico);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue,dataStamp);
	}

	@Override
	public String toString() {
		// Shows only the item text in brackets, and gives "[null]" when txItem is unset. No header
		// field appears, so two instances for different notes with the same item text print alike.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(this.txItem);
		buffer.append("]");

		return buffer.toString();
	}

	public String getDtEmissaoStr() {
		return dtEmissaoStr;
	}

	public void setDtEmissaoStr(String dtEmissaoStr) {
		this.dtEmissaoStr = dtEmissaoStr;
	}

	@Override
	public List getList() {
		// EstoqueItf view of the items. It returns the same reference as getItensNotas, with no
		// copy, so changes made through either one are visible through the other.
		return getItensNotas();
	}

	@Override
	public LocalDate getDtMovimento() {
		// The EstoqueItf movement date is the emission date. dtSaida plays no part, and the result
		// is null while dtEmissao is unset.
		return getDtEmissao();
	}

	public void setCfop() {
		// A one-way marker: it sets isCfop to "S" with no change event. The class offers no setter
		// that returns it to "N".
		this.isCfop = "S";
	}

	/**
	 * A text flag rather than a boolean, starting at "N". isCfop() returns this string, so a test
	 * must compare text, for example "S".equals(isCfop()).
	 */
	private String isCfop = "N";

	public String isCfop() {
		return this.isCfop;
	}

	public void setVlSubTotalCfop(String vlSubTotalCfop) {
		// Fires vlSubTotalCfop with the previous text. Most other text totals in the class only
		// assign.
		String oldValue = this.vlSubTotalCfop;
		this.vlSubTotalCfop = vlSubTotalCfop;
		this.changeSupport.firePropertyChange("vlSubTotalCfop", oldValue,vlSubTotalCfop);
	}

	public String getVlSubTotalCfop() {
		return vlSubTotalCfop;
	}

	/**
	 * A typed link to a NotaFiscal, held apart from notaFiscalOrigem and notaIdx. Setting one of
	 * these does not touch the others.
	 */
	private NotaFiscal notaFiscal;

	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(NotaFiscal notaFiscal) {
		// Fires notaFiscal after the assignment, following the same old-value, assign, fire order
		// as the other bound setters.
		Object oldValue = this.notaFiscal;
		this.notaFiscal = notaFiscal;
		this.changeSupport.firePropertyChange("notaFiscal", oldValue,notaFiscal);
	}

}
