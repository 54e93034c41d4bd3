/*
 * Records one costed stock movement, an entry or an exit, against a LoteCusto. It holds a regular
 * and a managerial quantity, four monetary totals, enums that classify the cost, and links to
 * whichever production, stock, fiscal or sales record produced it. Most setters report their
 * change through the shared changeSupport, so listeners registered with addPropertyChangeListener
 * see each update. The add and remove helpers read the current total, combine it with another
 * value through DecimalUtil at a caller-given scale and write the result back through the setter;
 * addValores and removeValores do this for a whole second movement at once. Unit values are
 * derived on demand by dividing a total by a quantity, and equality rests on idMovimentoLoteCusto
 * alone.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.ReprocessamentoExecutorEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteOP;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMisturaItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Bean with no explicit constructor: a new instance starts with every reference null,
 * movimentoPrecoPreDeterminado false and its own changeSupport; newMovimentoLoteCustoZerado is the
 * static factory that fills in starting values.
 */
public class MovimentoLoteCusto implements Serializable {

	/**
	 * Identity key: equals and hashCode use only this value, so a movement without an id is equal
	 * only to itself.
	 */
	private Long idMovimentoLoteCusto;

	/**
	 * Main cost classification. printTipoMovimento calls toString on it in both of its branches,
	 * so it must be set before that method or getTipoMovimento runs; isMovimentoMP compares it
	 * with MATERIA_PRIMA.
	 */
	private TipoCusto tipoCusto;

	/**
	 * When set, printTipoMovimento shows it first and puts tipoCusto in parentheses after it.
	 */
	private TipoCustoSaida tipoCustoSaida;

	/**
	 * This and the next two enums are optional refinements of tipoCusto; each one is appended to
	 * the printed type and to the formatted and inheritance keys, which show an empty segment or
	 * "*" when it is null.
	 */
	private TipoValorCustoOperacionalEnum tipoValorCustoOperacional;

	private TipoValorCustoPesagemEnum tipoValorCustoPesagem;

	private TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento;

	private LocalDate dtMovimento;

	private EntradaSaida sentido;

	/**
	 * Only SIM makes isMovimentoHerdado return true; its setter assigns without firing a
	 * property-change event.
	 */
	private SimNao origemMovimentoHeranca;

	private ReprocessamentoExecutorEnum reprocessamentoExecutorEnum;

	private String tipoDocumentoKey;

	/**
	 * Kept to at most 50 characters by setNrDocumento.
	 */
	private String nrDocumento;

	/**
	 * Compared by possuiMesmaSqFluxoOperacional, where a null on either side still counts as a
	 * match.
	 */
	private Integer sqFluxoOperacional;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Divisor of the regular unit-value getters; addValores and removeValores update it together
	 * with the monetary totals.
	 */
	private Double qtMovimento;
	/**
	 * Managerial quantity, the divisor of the ...Gerencial unit getters; addValores and
	 * removeValores leave it unchanged, so only addQtMovimentoGer or its setter alters it.
	 */
	private Double qtMovimentoGer;

	/**
	 * These are totals for the whole movement, not per-unit prices; the ...Unitario getters divide
	 * them by a quantity.
	 */
	private BigDecimal valorCustoMedio;
	private BigDecimal valorPrecoReposicao;
	private BigDecimal valorUltimaCompra;
	/**
	 * Carried along by addValores, removeValores, setValores and getValorCusto(), but possuiValor
	 * ignores it and getValorCusto(TipoValorCusto) has no branch that returns it.
	 */
	private BigDecimal valorFiscal;

	private LoteCusto loteCusto;

	/**
	 * Another movement this one points to; possuiMovimentoReferenciado only checks that it is
	 * non-null.
	 */
	private MovimentoLoteCusto movimentoReferenciado;

	private ItemEncerramentoOP itemEncerramentoOP;

	private ItemDesclassificacaoOP itemDesclassificacaoOP;

	private ItemAberturaOP itemAberturaOP;

	private ItemRequisicaoEstoque itemRequisicaoEstoque;

	private SubProduto subProduto;

	private ItemCorte itemCorte;

	private MovimentacaoProdutoItem movimentacaoProdutoItem;

	private Informe informe;

	private ConsumoMisturaItem consumoMisturaItem;

	private PesagemOrdemProducao pesagemOrdemProducao;

	private Operacao operacao;

	private OpOperacional opOperacional;

	private Imposto imposto;

	private AgrupadorVolume agrupadorVolume;

	private ManutencaoVolumeBatch manutencaoVolumeBatch;

	private SessaoClassificacaoVolume sessaoClassificacaoVolume;

	private DesmembradorVolume desmembradorVolume;

	private Romaneio romaneio;

	private BeneficiamentoCustoIntegrado beneficiamento;

	private Documento documento;

	/**
	 * Starts null; addItemNotaOrdemProducao creates the list on first use.
	 */
	private List<ItemNotaOrdemProducao> itensNotasOrdensProducoes;

	/**
	 * Starts null; addPlanoCargaItem creates the list on first use.
	 */
	private List<PlanoCargaItem> planosCargasItens;

	/**
	 * Starts null; addEstoqueItemNotaFornecedor creates it, and neither path fires an event
	 * because its setter does not notify.
	 */
	private List<EstoqueItemNotaFornecedor> estoquesItensNotasFornecedores;

	/**
	 * Starts null; addConsumoListaComponente creates it by direct field assignment, so no event
	 * fires at creation.
	 */
	private List<ConsumoListaComponenteOP> consumosListasComponentes;

	private ItemNotaCliente itemNotaCliente;

	/**
	 * Primitive flag, false by default; its setter fires no event.
	 */
	private boolean movimentoPrecoPreDeterminado;

	/**
	 * Source of every property-change event; it is built with this movement as the event source
	 * and is protected, so subclasses can fire through it too.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/* ========== PROPERTIES ========== */

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Listeners added here receive the events of every setter that goes through changeSupport,
		// not of the few that assign directly.
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Long getIdMovimentoLoteCusto() {
		return idMovimentoLoteCusto;
	}

	public void setIdMovimentoLoteCusto(Long idMovimentoLoteCusto) {
		// The old value argument is read before the assignment in the third argument runs, because
		// Java evaluates arguments left to right, so listeners get the real previous value;
		// PropertyChangeSupport sends nothing when old and new are equal and non-null.
		changeSupport.firePropertyChange("idMovimentoLoteCusto", this.idMovimentoLoteCusto,
				this.idMovimentoLoteCusto = idMovimentoLoteCusto);
	}

	public LoteCusto getLoteCusto() {
		return loteCusto;
	}

	public void setLoteCusto(LoteCusto loteCusto) {
		changeSupport.firePropertyChange("loteCusto", this.loteCusto, this.loteCusto = loteCusto);
	}

	public MovimentoLoteCusto getMovimentoReferenciado() {
		return movimentoReferenciado;
	}

	public void setMovimentoReferenciado(MovimentoLoteCusto movimentoReferenciado) {
		changeSupport.firePropertyChange("movimentoReferenciado", this.movimentoReferenciado,
				this.movimentoReferenciado = movimentoReferenciado);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		changeSupport.firePropertyChange("dtMovimento", this.dtMovimento, this.dtMovimento = dtMovimento);
	}

	public EntradaSaida getSentido() {
		return sentido;
	}

	public void setSentido(EntradaSaida sentido) {
		changeSupport.firePropertyChange("sentido", this.sentido, this.sentido = sentido);
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		changeSupport.firePropertyChange("qtMovimento", this.qtMovimento, this.qtMovimento = qtMovimento);
	}

	/**
	 * Goes through setQtMovimento, so the combined result raises a qtMovimento event just as a
	 * direct set would.
	 */
	public void addQtMovimento(Double valorToAdd, int scale) {
		setQtMovimento(DecimalUtil.somar(getQtMovimento(), valorToAdd, scale));
	}

	public void removeQtMovimento(Double valorToRemove, int scale) {
		// Subtraction counterpart of addQtMovimento, also written back through the setter.
		setQtMovimento(DecimalUtil.subtrair(getQtMovimento(), valorToRemove, scale));
	}

	public void addQtMovimentoGer(Double valorToAdd, int scale) {
		setQtMovimentoGer(DecimalUtil.somar(getQtMovimentoGer(), valorToAdd, scale));
	}

	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		// Captures the old value in a local first, which has the same effect as the inline form
		// used in other setters.
		Object oldValue = this.qtMovimentoGer;
		this.qtMovimentoGer = qtMovimentoGer;
		changeSupport.firePropertyChange("qtMovimentoGer", oldValue, qtMovimentoGer);
	}

	public BigDecimal getValorCustoMedio() {
		return valorCustoMedio;
	}

	public void setValorCustoMedio(BigDecimal valorCustoMedio) {
		changeSupport.firePropertyChange("valorCustoMedio", this.valorCustoMedio,
				this.valorCustoMedio = valorCustoMedio);
	}

	public void addValorCustoMedio(BigDecimal valorToAdd, int scale) {
		// Accumulates into the total, not into a unit price; callers pass the scale the combined
		// value should carry.
		setValorCustoMedio(DecimalUtil.somar(getValorCustoMedio(), valorToAdd, scale));
	}

	public void removeValorCustoMedio(BigDecimal valorToRemove, int scale) {
		setValorCustoMedio(DecimalUtil.subtrair(getValorCustoMedio(), valorToRemove, scale));
	}

	public Double getValorCustoMedioUnitario() {
		// Example: a total of 150.00 over a qtMovimento of 3.0 yields 50.0, while a null total or
		// a zero quantity yields 0.0 instead of a division.
		return getValorUnitario(getValorCustoMedio());
	}

	public Double getValorCustoMedioUnitarioGerencial() {
		// Same division but by qtMovimentoGer, so the regular and managerial unit values differ
		// whenever the two quantities differ.
		return getValorUnitarioGerencial(getValorCustoMedio());
	}

	public BigDecimal getValorPrecoReposicao() {
		return valorPrecoReposicao;
	}

	public void setValorPrecoReposicao(BigDecimal valorPrecoReposicao) {
		changeSupport.firePropertyChange("valorPrecoReposicao", this.valorPrecoReposicao,
				this.valorPrecoReposicao = valorPrecoReposicao);
	}

	public void addValorPrecoReposicao(BigDecimal valorToAdd, int scale) {
		setValorPrecoReposicao(DecimalUtil.somar(getValorPrecoReposicao(), valorToAdd, scale));
	}

	public void removeValorPrecoReposicao(BigDecimal valorToRemove, int scale) {
		setValorPrecoReposicao(DecimalUtil.subtrair(getValorPrecoReposicao(), valorToRemove, scale));
	}

	public Double getValorPrecoReposicaoUnitario() {
		return getValorUnitario(getValorPrecoReposicao());
	}

	public Double getValorPrecoReposicaoUnitarioGerencial() {
		return getValorUnitarioGerencial(getValorPrecoReposicao());
	}

	public BigDecimal getValorUltimaCompra() {
		return valorUltimaCompra;
	}

	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		changeSupport.firePropertyChange("valorUltimaCompra", this.valorUltimaCompra,
				this.valorUltimaCompra = valorUltimaCompra);
	}

	public void addValorUltimaCompra(BigDecimal valorToAdd, int scale) {
		setValorUltimaCompra(DecimalUtil.somar(getValorUltimaCompra(), valorToAdd, scale));
	}

	public void removeValorUltimaCompra(BigDecimal valorToRemove, int scale) {
		setValorUltimaCompra(DecimalUtil.subtrair(getValorUltimaCompra(), valorToRemove, scale));
	}

	public Double getValorUltimaCompraUnitario() {
		return getValorUnitario(getValorUltimaCompra());
	}

	public Double getValorUltimaCompraUnitarioGerencial() {
		return getValorUnitarioGerencial(getValorUltimaCompra());
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	public BigDecimal getValorFiscal() {
		return valorFiscal;
	}

	public void setValorFiscal(BigDecimal valorFiscal) {
		Object oldValue = this.valorFiscal;
		this.valorFiscal = valorFiscal;
		changeSupport.firePropertyChange("valorFiscal", oldValue, valorFiscal);
	}

	public void addValorFiscal(BigDecimal valorToAdd, int scale) {
		setValorFiscal(DecimalUtil.somar(getValorFiscal(), valorToAdd, scale));
	}

	public void removeValorFiscal(BigDecimal valorToRemove, int scale) {
		setValorFiscal(DecimalUtil.subtrair(getValorFiscal(), valorToRemove, scale));
	}

	public SimNao getOrigemMovimentoHeranca() {
		return origemMovimentoHeranca;
	}

	public void setOrigemMovimentoHeranca(SimNao origemMovimentoHeranca) {
		// Plain assignment: unlike most setters here, no property-change event is fired.
		this.origemMovimentoHeranca = origemMovimentoHeranca;
	}

	public ReprocessamentoExecutorEnum getReprocessamentoExecutorEnum() {
		return reprocessamentoExecutorEnum;
	}

	public void setReprocessamentoExecutorEnum(ReprocessamentoExecutorEnum reprocessamentoExecutorEnum) {
		Object oldValue = this.reprocessamentoExecutorEnum;
		this.reprocessamentoExecutorEnum = reprocessamentoExecutorEnum;
		changeSupport.firePropertyChange("reprocessamentoExecutorEnum", oldValue, reprocessamentoExecutorEnum);
	}

	public ItemEncerramentoOP getItemEncerramentoOP() {
		return itemEncerramentoOP;
	}

	public void setItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP) {
		Object oldValue = this.itemEncerramentoOP;
		this.itemEncerramentoOP = itemEncerramentoOP;
		changeSupport.firePropertyChange("itemEncerramentoOP", oldValue, itemEncerramentoOP);
	}

	public Integer getSqFluxoOperacional() {
		return sqFluxoOperacional;
	}

	public void setSqFluxoOperacional(Integer sqFluxoOperacional) {
		Object oldValue = this.sqFluxoOperacional;
		this.sqFluxoOperacional = sqFluxoOperacional;
		changeSupport.firePropertyChange("sqFluxoOperacional", oldValue, sqFluxoOperacional);
	}

	public boolean possuiMesmaSqFluxoOperacional(MovimentoLoteCusto outroMovimentoLoteCusto) {
		// A missing sequence on either side is treated as compatible: 5 against null gives true, 5
		// against 5 gives true and 5 against 7 gives false. The other movement itself must not be
		// null, or a NullPointerException follows.
		if (getSqFluxoOperacional() == null || outroMovimentoLoteCusto.getSqFluxoOperacional() == null) {
			return true;
		}
		return getSqFluxoOperacional().equals(outroMovimentoLoteCusto.getSqFluxoOperacional());
	}

	public ItemDesclassificacaoOP getItemDesclassificacaoOP() {
		return itemDesclassificacaoOP;
	}

	public void setItemDesclassificacaoOP(ItemDesclassificacaoOP itemDesclassificacaoOP) {
		Object oldValue = this.itemDesclassificacaoOP;
		this.itemDesclassificacaoOP = itemDesclassificacaoOP;
		changeSupport.firePropertyChange("itemDesclassificacaoOP", oldValue, itemDesclassificacaoOP);
	}

	public ItemAberturaOP getItemAberturaOP() {
		return itemAberturaOP;
	}

	public void setItemAberturaOP(ItemAberturaOP itemAberturaOP) {
		Object oldValue = this.itemAberturaOP;
		this.itemAberturaOP = itemAberturaOP;
		changeSupport.firePropertyChange("itemAberturaOP", oldValue, itemAberturaOP);
	}

	public ItemRequisicaoEstoque getItemRequisicaoEstoque() {
		return itemRequisicaoEstoque;
	}

	public void setItemRequisicaoEstoque(ItemRequisicaoEstoque itemRequisicaoEstoque) {
		Object oldValue = this.itemRequisicaoEstoque;
		this.itemRequisicaoEstoque = itemRequisicaoEstoque;
		changeSupport.firePropertyChange("itemRequisicaoEstoque", oldValue, itemRequisicaoEstoque);
	}

	public SubProduto getSubProduto() {
		return subProduto;
	}

	public void setSubProduto(SubProduto subProduto) {
		Object oldValue = this.subProduto;
		this.subProduto = subProduto;
		changeSupport.firePropertyChange("subProduto", oldValue, subProduto);
	}

	public ItemCorte getItemCorte() {
		return itemCorte;
	}

	public void setItemCorte(ItemCorte itemCorte) {
		Object oldValue = this.itemCorte;
		this.itemCorte = itemCorte;
		changeSupport.firePropertyChange("itemCorte", oldValue, itemCorte);
	}

	public MovimentacaoProdutoItem getMovimentacaoProdutoItem() {
		return movimentacaoProdutoItem;
	}

	public void setMovimentacaoProdutoItem(MovimentacaoProdutoItem movimentacaoProdutoItem) {
		Object oldValue = this.movimentacaoProdutoItem;
		this.movimentacaoProdutoItem = movimentacaoProdutoItem;
		changeSupport.firePropertyChange("movimentacaoProdutoItem", oldValue, movimentacaoProdutoItem);
	}

	public String getTipoDocumentoKey() {
		return tipoDocumentoKey;
	}

	public void setTipoDocumentoKey(String tipoDocumentoKey) {
		Object oldValue = this.tipoDocumentoKey;
		this.tipoDocumentoKey = tipoDocumentoKey;
		changeSupport.firePropertyChange("tipoDocumentoKey", oldValue, tipoDocumentoKey);
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		// Longer numbers are cut to their first 50 characters, so a 60-character value keeps
		// characters 0 to 49, and listeners receive the shortened value.
		if (nrDocumento != null && nrDocumento.length() > 50) {
			nrDocumento = nrDocumento.substring(0, 50);
		}
		Object oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
	}

	public TipoCusto getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(TipoCusto tipoCusto) {
		Object oldValue = this.tipoCusto;
		this.tipoCusto = tipoCusto;
		changeSupport.firePropertyChange("tipoCusto", oldValue, tipoCusto);
	}

	public TipoCustoSaida getTipoCustoSaida() {
		return tipoCustoSaida;
	}

	public void setTipoCustoSaida(TipoCustoSaida tipoCustoSaida) {
		Object oldValue = this.tipoCustoSaida;
		this.tipoCustoSaida = tipoCustoSaida;
		changeSupport.firePropertyChange("tipoCustoSaida", oldValue, tipoCustoSaida);
	}

	public TipoValorCustoOperacionalEnum getTipoValorCustoOperacional() {
		return tipoValorCustoOperacional;
	}

	public void setTipoValorCustoOperacional(TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
		Object oldValue = this.tipoValorCustoOperacional;
		this.tipoValorCustoOperacional = tipoValorCustoOperacional;
		changeSupport.firePropertyChange("tipoValorCustoOperacional", oldValue, tipoValorCustoOperacional);
	}

	public TipoValorCustoPesagemEnum getTipoValorCustoPesagem() {
		return tipoValorCustoPesagem;
	}

	public void setTipoValorCustoPesagem(TipoValorCustoPesagemEnum tipoValorCustoPesagem) {
		Object oldValue = this.tipoValorCustoPesagem;
		this.tipoValorCustoPesagem = tipoValorCustoPesagem;
		changeSupport.firePropertyChange("tipoValorCustoPesagem", oldValue, tipoValorCustoPesagem);
	}

	public TipoValorCustoAcabamentoEnum getTipoValorCustoAcabamento() {
		return tipoValorCustoAcabamento;
	}

	public void setTipoValorCustoAcabamento(TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento) {
		Object oldValue = this.tipoValorCustoAcabamento;
		this.tipoValorCustoAcabamento = tipoValorCustoAcabamento;
		changeSupport.firePropertyChange("tipoValorCustoAcabamento", oldValue, tipoValorCustoAcabamento);
	}

	public Informe getInforme() {
		return informe;
	}

	public void setInforme(Informe informe) {
		Object oldValue = this.informe;
		this.informe = informe;
		changeSupport.firePropertyChange("informe", oldValue, informe);
	}

	public ConsumoMisturaItem getConsumoMisturaItem() {
		return consumoMisturaItem;
	}

	public void setConsumoMisturaItem(ConsumoMisturaItem consumoMisturaItem) {
		Object oldValue = this.consumoMisturaItem;
		this.consumoMisturaItem = consumoMisturaItem;
		changeSupport.firePropertyChange("consumoMisturaItem", oldValue, consumoMisturaItem);
	}

	public PesagemOrdemProducao getPesagemOrdemProducao() {
		return pesagemOrdemProducao;
	}

	public void setPesagemOrdemProducao(PesagemOrdemProducao pesagemOrdemProducao) {
		Object oldValue = this.pesagemOrdemProducao;
		this.pesagemOrdemProducao = pesagemOrdemProducao;
		changeSupport.firePropertyChange("pesagemOrdemProducao", oldValue, pesagemOrdemProducao);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		Object oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
	}

	public Imposto getImposto() {
		return imposto;
	}

	public void setImposto(Imposto imposto) {
		Object oldValue = this.imposto;
		this.imposto = imposto;
		changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}

	public AgrupadorVolume getAgrupadorVolume() {
		return agrupadorVolume;
	}

	public void setAgrupadorVolume(AgrupadorVolume agrupadorVolume) {
		Object oldValue = this.agrupadorVolume;
		this.agrupadorVolume = agrupadorVolume;
		changeSupport.firePropertyChange("agrupadorVolume", oldValue, agrupadorVolume);
	}

	public ManutencaoVolumeBatch getManutencaoVolumeBatch() {
		return manutencaoVolumeBatch;
	}

	public void setManutencaoVolumeBatch(ManutencaoVolumeBatch manutencaoVolumeBatch) {
		Object oldValue = this.manutencaoVolumeBatch;
		this.manutencaoVolumeBatch = manutencaoVolumeBatch;
		changeSupport.firePropertyChange("manutencaoVolumeBatch", oldValue, manutencaoVolumeBatch);
	}

	public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
		return sessaoClassificacaoVolume;
	}

	public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		Object oldValue = this.sessaoClassificacaoVolume;
		this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
		changeSupport.firePropertyChange("sessaoClassificacaoVolume", oldValue, sessaoClassificacaoVolume);
	}

	public DesmembradorVolume getDesmembradorVolume() {
		return desmembradorVolume;
	}

	public void setDesmembradorVolume(DesmembradorVolume desmembradorVolume) {
		Object oldValue = this.desmembradorVolume;
		this.desmembradorVolume = desmembradorVolume;
		changeSupport.firePropertyChange("desmembradorVolume", oldValue, desmembradorVolume);
	}

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	public BeneficiamentoCustoIntegrado getBeneficiamento() {
		return beneficiamento;
	}

	public void setBeneficiamento(BeneficiamentoCustoIntegrado beneficiamento) {
		Object oldValue = this.beneficiamento;
		this.beneficiamento = beneficiamento;
		changeSupport.firePropertyChange("beneficiamento", oldValue, beneficiamento);
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		Object oldValue = this.documento;
		this.documento = documento;
		changeSupport.firePropertyChange("documento", oldValue, documento);
	}

	public List<ItemNotaOrdemProducao> getItensNotasOrdensProducoes() {
		return itensNotasOrdensProducoes;
	}

	public void setItensNotasOrdensProducoes(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
		Object oldValue = this.itensNotasOrdensProducoes;
		this.itensNotasOrdensProducoes = itensNotasOrdensProducoes;
		changeSupport.firePropertyChange("itensNotasOrdensProducoes", oldValue, itensNotasOrdensProducoes);
	}

	public void addItemNotaOrdemProducao(ItemNotaOrdemProducao itemNotaOrdemProducao) {
		// Creating the list goes through its setter and fires an itensNotasOrdensProducoes event;
		// adding to an existing list fires nothing because the list is changed in place.
		if (getItensNotasOrdensProducoes() == null) {
			setItensNotasOrdensProducoes(new ArrayList<ItemNotaOrdemProducao>());
		}
		getItensNotasOrdensProducoes().add(itemNotaOrdemProducao);
	}

	public List<PlanoCargaItem> getPlanosCargasItens() {
		return planosCargasItens;
	}

	public void setPlanosCargasItens(List<PlanoCargaItem> planosCargasItens) {
		Object oldValue = this.planosCargasItens;
		this.planosCargasItens = planosCargasItens;
		changeSupport.firePropertyChange("planosCargasItens", oldValue, planosCargasItens);
	}

	public void addPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		// Same lazy creation as above, firing a planosCargasItens event only when the list is
		// first built.
		if (getPlanosCargasItens() == null) {
			setPlanosCargasItens(new ArrayList<PlanoCargaItem>());
		}
		getPlanosCargasItens().add(planoCargaItem);
	}

	public List<EstoqueItemNotaFornecedor> getEstoquesItensNotasFornecedores() {
		return estoquesItensNotasFornecedores;
	}

	public void setEstoquesItensNotasFornecedores(List<EstoqueItemNotaFornecedor> estoquesItensNotasFornecedores) {
		// Assigns without firing an event, unlike most setters here.
		this.estoquesItensNotasFornecedores = estoquesItensNotasFornecedores;
	}

	public void addEstoqueItemNotaFornecedor(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor) {
		if (getEstoquesItensNotasFornecedores() == null) {
			setEstoquesItensNotasFornecedores(new ArrayList<EstoqueItemNotaFornecedor>());
		}
		getEstoquesItensNotasFornecedores().add(estoqueItemNotaFornecedor);
	}

	public boolean possuiValor() {
		// valorFiscal is not consulted, so a movement whose only nonzero total is fiscal reports
		// false.
		return possuiValorCustoMedio() || possuiValorPrecoReposicao() || possuiValorUltimaCompra();
	}

	public boolean possuiValorCustoMedio() {
		// A null total counts as no value; otherwise the zero test goes through
		// DecimalUtil.isValorDiferente with 0.001 as its margin argument rather than an exact
		// comparison.
		return valorCustoMedio != null
				&& (DecimalUtil.isValorDiferente(valorCustoMedio.doubleValue(), 0.0, 0.001) == true);
	}

	public boolean possuiValorUltimaCompra() {
		return valorUltimaCompra != null
				&& (DecimalUtil.isValorDiferente(valorUltimaCompra.doubleValue(), 0.0, 0.001) == true);
	}

	public boolean possuiValorPrecoReposicao() {
		return valorPrecoReposicao != null
				&& (DecimalUtil.isValorDiferente(valorPrecoReposicao.doubleValue(), 0.0, 0.001) == true);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MovimentoLoteCusto)) {
			return false;
		}

		MovimentoLoteCusto castedObj = (MovimentoLoteCusto) obj;
		// Movements without an id are never equal to another instance, only to themselves through
		// the reference check above.
		if (getIdMovimentoLoteCusto() == null || castedObj.getIdMovimentoLoteCusto() == null) {
			return false;
		}

		return getIdMovimentoLoteCusto().equals(castedObj.getIdMovimentoLoteCusto());
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, the same single field that equals relies on.
		return BeanUtils.calculateHashcode(getClass().getName(), getIdMovimentoLoteCusto());
	}

	public boolean isEntrada() {
		// Uses the constant's equals, so a null sentido makes both isEntrada and isSaida false.
		return EntradaSaida.ENTRADA.equals(getSentido());
	}

	public boolean isSaida() {
		return EntradaSaida.SAIDA.equals(getSentido());
	}

	public boolean possuiMovimentoReferenciado() {
		return movimentoReferenciado != null;
	}

	public boolean possuiBatch() {
		// Delegates to the lot and throws a NullPointerException when no loteCusto is set.
		return getLoteCusto().possuiBatch();
	}

	public boolean isMovimentoHerdado() {
		// True only for SIM; null or any other SimNao value gives false.
		return getOrigemMovimentoHeranca() != null && getOrigemMovimentoHeranca() == SimNao.SIM;
	}

	public String getTipoMovimento() {
		StringBuilder result = new StringBuilder();
		// A null sentido appears as the text "null", since StringBuilder.append writes a null that
		// way.
		result.append(getSentido()).append("-").append(printTipoMovimento());
		return result.toString();
	}

	public String printTipoMovimento() {
		StringBuilder result = new StringBuilder();
		// Exit-type branch: with tipoCustoSaida X and tipoCusto Y the text starts "X (Y)", and
		// each non-null refinement then adds " - Z".
		if (tipoCustoSaida != null) {
			result.append(tipoCustoSaida.toString());
			result.append(" (").append(tipoCusto.toString());
			result.append(")");
		} else {
			result.append(tipoCusto.toString());
		}

		if (tipoValorCustoOperacional != null) {
			result.append(" - ").append(tipoValorCustoOperacional.toString());
		}

		if (tipoValorCustoPesagem != null) {
			result.append(" - ").append(tipoValorCustoPesagem.toString());
		}

		if (tipoValorCustoAcabamento != null) {
			result.append(" - ").append(tipoValorCustoAcabamento.toString());
		}

		return result.toString();
	}

	public boolean isMovimentoMP() {
		// Reference comparison is enough for enum constants; a null tipoCusto gives false.
		return TipoCusto.MATERIA_PRIMA == this.tipoCusto;
	}

	/* ==== UTILS ==== */
	public void addValores(MovimentoLoteCusto movimentoLoteCustoToAdd, int scale) {
		// Adds the other movement's qtMovimento and all four monetary totals into this one, each
		// through its setter so every field fires its own event; qtMovimentoGer is not included.
		addQtMovimento(movimentoLoteCustoToAdd.getQtMovimento(), scale);
		addValorCustoMedio(movimentoLoteCustoToAdd.getValorCustoMedio(), scale);
		addValorFiscal(movimentoLoteCustoToAdd.getValorFiscal(), scale);
		addValorPrecoReposicao(movimentoLoteCustoToAdd.getValorPrecoReposicao(), scale);
		addValorUltimaCompra(movimentoLoteCustoToAdd.getValorUltimaCompra(), scale);
	}

	/**
	 * Mirror of addValores: subtracts the same five fields at the given scale and also leaves
	 * qtMovimentoGer as it was.
	 */
	public void removeValores(MovimentoLoteCusto movimentoLoteCustoToRemove, int scale) {
		removeQtMovimento(movimentoLoteCustoToRemove.getQtMovimento(), scale);
		removeValorCustoMedio(movimentoLoteCustoToRemove.getValorCustoMedio(), scale);
		removeValorFiscal(movimentoLoteCustoToRemove.getValorFiscal(), scale);
		removeValorPrecoReposicao(movimentoLoteCustoToRemove.getValorPrecoReposicao(), scale);
		removeValorUltimaCompra(movimentoLoteCustoToRemove.getValorUltimaCompra(), scale);
	}

	private Double getValorUnitario(BigDecimal valorTotal) {
		// A null total, a null quantity or a quantity exactly equal to zero (margin argument 0.0)
		// returns 0.0 instead of dividing; otherwise the division runs with 16 as its scale
		// argument.
		if (valorTotal == null || getQtMovimento() == null
				|| !DecimalUtil.isValorDiferente(getQtMovimento(), 0.0, 0.0)) {
			return 0.0;
		}
		return DecimalUtil.dividir(valorTotal, getQtMovimento(), 16);
	}

	private Double getValorUnitarioGerencial(BigDecimal valorTotal) {
		// Same guards and scale as getValorUnitario, applied to qtMovimentoGer.
		if (valorTotal == null || getQtMovimentoGer() == null
				|| !DecimalUtil.isValorDiferente(getQtMovimentoGer(), 0.0, 0.0)) {
			return 0.0;
		}
		return DecimalUtil.dividir(valorTotal, getQtMovimentoGer(), 16);
	}

	@Override
	public String toString() {
		// Prints only identity, date, document type, direction, inheritance and reprocessing
		// fields; quantities and monetary totals are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoLoteCusto:");
		buffer.append(" idMovimentoLoteCusto: ");
		buffer.append(idMovimentoLoteCusto);
		buffer.append(" dtMovimento: ");
		buffer.append(dtMovimento);
		buffer.append(" tipoDocumentoKey: ");
		buffer.append(tipoDocumentoKey);
		buffer.append(" sentido: ");
		buffer.append(sentido);
		buffer.append(" origemMovimentoHeranca: ");
		buffer.append(origemMovimentoHeranca);
		buffer.append(" reprocessamentoExecutorEnum: ");
		buffer.append(reprocessamentoExecutorEnum);
		buffer.append("]");
		return buffer.toString();
	}

	public CustoMoedaDTO getValorCusto() {
		// Null totals become 0.0 through getDouble, so the DTO always carries numbers; the
		// argument order is custo medio, reposicao, ultima compra, fiscal.
		return new CustoMoedaDTO(getDouble(valorCustoMedio), getDouble(valorPrecoReposicao),
				getDouble(valorUltimaCompra), getDouble(valorFiscal));
	}

	private Double getDouble(BigDecimal decimal) {
		if (decimal == null) {
			return 0.0;
		}
		return decimal.doubleValue();
	}

	public MovimentoLoteCusto getClone() {
		// The copy comes from BeanUtils.cloneBean, so how deeply references are copied depends on
		// that helper.
		MovimentoLoteCusto movimento = BeanUtils.cloneBean(this);
		return movimento;
	}

	public void setValores(CustoMoedaDTO valores) {
		// Replaces all four totals, each firing its own event; a null valores throws a
		// NullPointerException.
		setValorCustoMedio(valores.getValorCustoMedio());
		setValorUltimaCompra(valores.getValorUltimaCompra());
		setValorPrecoReposicao(valores.getValorPrecoReposicao());
		setValorFiscal(valores.getValorFiscal());
	}

	public String getTipoMovimentoToFormattedString() {
		StringBuilder result = new StringBuilder();
		// Segments are joined by "-" with empty strings for null refinements, so a movement with
		// only tipoCusto set ends in "---", and a null tipoCusto prints as "null".
		result.append(getTipoCusto()).append("-")
				.append(getTipoValorCustoOperacional() != null ? getTipoValorCustoOperacional() : "").append("-")
				.append(getTipoValorCustoPesagem() != null ? getTipoValorCustoPesagem() : "").append("-")
				.append(getTipoValorCustoAcabamento() != null ? getTipoValorCustoAcabamento() : "");
		return result.toString();
	}

	public Double getValorCustoAsDouble(TipoValorCusto tipoValor) {
		BigDecimal result = getValorCusto(tipoValor);
		// A null from getValorCusto(TipoValorCusto), including for types it does not handle,
		// becomes 0.0.
		return result != null ? result.doubleValue() : 0.0;
	}

	public BigDecimal getValorCusto(TipoValorCusto tipoValor) {
		// Only three types map to fields; any other value, null included, falls through to return
		// null.
		if (TipoValorCusto.CUSTO_MEDIO == tipoValor) {
			return getValorCustoMedio();
		} else if (TipoValorCusto.VALOR_REPOSICAO == tipoValor) {
			return getValorPrecoReposicao();
		} else if (TipoValorCusto.VALOR_ULTIMA_COMPRA == tipoValor) {
			return getValorUltimaCompra();
		}
		return null;
	}

	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		Object oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}

	public boolean isMovimentoPrecoPreDeterminado() {
		return movimentoPrecoPreDeterminado;
	}

	public void setMovimentoPrecoPreDeterminado(boolean movimentoPrecoPreDeterminado) {
		this.movimentoPrecoPreDeterminado = movimentoPrecoPreDeterminado;
	}

	public String getHerancaCustoIntegradoKey() {
		// Each null part becomes "*": with only tipoCusto set, the key is its getValue() followed
		// by "-*-*-*". Unlike getTipoMovimentoToFormattedString, this uses getValue() and not
		// toString().
		return String.format("%s-%s-%s-%s", getTipoCusto() != null ? getTipoCusto().getValue() : "*",
				getTipoValorCustoOperacional() != null ? getTipoValorCustoOperacional().getValue() : "*",
				getTipoValorCustoPesagem() != null ? getTipoValorCustoPesagem().getValue() : "*",
				getTipoValorCustoAcabamento() != null ? getTipoValorCustoAcabamento().getValue() : "*");
	}

	public static MovimentoLoteCusto newMovimentoLoteCustoZerado() {
		MovimentoLoteCusto movimentoZerado = new MovimentoLoteCusto();
		// Starting values: MATERIA_PRIMA as the type and 0.0 for both quantities, so every unit
		// getter returns 0.0.
		movimentoZerado.setTipoCusto(TipoCusto.MATERIA_PRIMA);
		movimentoZerado.setQtMovimento(0.0);
		movimentoZerado.setQtMovimentoGer(0.0);

		CustoMoedaDTO valores = new CustoMoedaDTO();
		// The movement is passed to replicaValores on a default-constructed CustoMoedaDTO, so any
		// monetary values it starts with come from that call.
		valores.replicaValores(movimentoZerado);

		return movimentoZerado;
	}

	public void addConsumoListaComponente(ConsumoListaComponenteOP consumoListaComponenteOP) {
		// Builds the list by direct field assignment, so unlike setConsumosListasComponentes no
		// event fires when it is created.
		if (this.consumosListasComponentes == null)
			this.consumosListasComponentes = new ArrayList<>();
		this.consumosListasComponentes.add(consumoListaComponenteOP);
	}

	public List<ConsumoListaComponenteOP> getConsumosListasComponentes() {
		return consumosListasComponentes;
	}

	public void setConsumosListasComponentes(List<ConsumoListaComponenteOP> consumosListasComponentes) {
		Object oldValue = this.consumosListasComponentes;
		this.consumosListasComponentes = consumosListasComponentes;
		changeSupport.firePropertyChange("consumosListasComponentes", oldValue, consumosListasComponentes);
	}

	public Empresa getEmpresa() {
		// Resolution order is the lot's own empresa, then its batch's, then its production
		// order's; when a batch is present its empresa is returned even if null, without trying
		// the order, and the result is null when there is no lot or no source.
		LoteCusto loteCusto = getLoteCusto();
		if (loteCusto == null) {
			return null;
		}

		Empresa empresa = loteCusto.getEmpresa();
		if (empresa != null) {
			return empresa;
		}

		Batch batch = loteCusto.getBatch();
		if (batch != null) {
			return batch.getEmpresa();
		}

		OrdemProducao ordemProducao = loteCusto.getOrdemProducao();
		if (ordemProducao != null) {
			return ordemProducao.getEmpresa();
		}

		return null;
	}
}
