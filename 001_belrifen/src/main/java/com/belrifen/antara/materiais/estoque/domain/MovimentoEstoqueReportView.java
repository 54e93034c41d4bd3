package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Row of a stock-movement report with JavaBeans change notification. Besides its own fields it
 * holds the whole row list (theList), so any row can compute totals for the full report.
 */
public class MovimentoEstoqueReportView implements Serializable {

	/**
	 * Identificador do produto
	 */
	private Produto							produto;
	/**
	 * Quantidade movimentada do unidade principal.
	 */
	private Double							qtMovimento;
	/**
	 * Numero do documento ou referencia do que gerou o movimento (NF, OP, Ident
	 * de Mov de Estoque Anterior, etc)
	 */
	private String							nrDocumento;
	/**
	 * Dt e hora do movimento
	 */
	private Date							dataStamp;
	/**
	 * Identifica o status do movimento. (Deve começar em N e depois mudar para
	 * C)
	 */
	private String							dmSituacao;
	/**
	 * Indica se o movimento é E ou S
	 */
	private String							dmTipoMovimento;
	/**
	 * Indica se atualiza o valor do movimento
	 */
	private String							dmAtualizaValor;
	/**
	 * Indica se atualiza a quantidade do movimento
	 */
	private String							dmAtualizaQtde;
	/**
	 * Identifica a Operação de Estoque deste movimento
	 */
	private OperacaoEstoque					operacaoEstoque;
	/**
	 * Quantidade movimentada do unidade ger.
	 */
	private Double							qtMovimentoGer;
	private Integer							idMovimentoEstoque;
	/**
	 * Identica a origem do movimento de estoque
	 */
	private String							dmOrigemMovimento;
	private LocalDate						dtMovimento;
	private LocalDate						dtProcessamento;
	private Empresa							empresa;
	private String							dmMovimento;

	private LocalizacaoEstoque				localizacaoEstoque;

	private Batch							batch;
	
	private String							nrOrdemProducaoDestino;
	
	/**
	 * Rows that the totals are computed over. It stays null until setTheList is called, and
	 * getTotal and getTotalPorDataDocumento pass it to the totalizer as is.
	 */
	private List<MovimentoEstoqueReportView> theList;
	
	/**
	 * Every setter below notifies through this support. An event is skipped only when old and new
	 * values are both non-null and equal, so setting null over null still fires.
	 */
	private PropertyChangeSupport	changeSupport	= new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto old = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", old, produto);
	}

	/**
	 * Quantidade movimentada do unidade principal. Quantidade movimentada do
	 * unidade principal.
	 * 
	 * @return o valor do atributo qtMovimento.
	 */
	
	public Double getQtMovimento() {
		return qtMovimento;
	}

	/**
	 * Quantidade movimentada do unidade principal.
	 * 
	 * @param qtMovimento
	 *            é o novo valor do atributo qtMovimento.
	 */
	public void setQtMovimento(Double qtMovimento) {
		Double old = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", old, qtMovimento);
	}

	/**
	 * Numero do documento Numero do documento ou referencia do que gerou o
	 * movimento (NF, OP, Ident de Mov de Estoque Anterior, etc)
	 * 
	 * @return o valor do atributo nrDocumento.
	 */
	public String getNrDocumento() {
		return nrDocumento;
	}

	/**
	 * Numero do documento Numero do documento ou referencia do que gerou o
	 * movimento (NF, OP, Ident de Mov de Estoque Anterior, etc)
	 * 
	 * @param nrDocumento
	 *            é o novo valor do atributo nrDocumento.
	 */
	public void setNrDocumento(String nrDocumento) {
		// Documents are cut to 20 characters before the old value is captured. Listeners therefore
		// see the stored value: a 25-character number arrives as its first 20 characters.
		if ((nrDocumento != null) && (nrDocumento.length() > 20)) {
			// limita o numero do documento a 20 caracteres
			nrDocumento = nrDocumento.substring(0, 20);
		}
		String old = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento", old, nrDocumento);
	}

	/**
	 * Dt e hora do movimento
	 * 
	 * @return o valor do atributo dataStamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Dt e hora do movimento
	 * 
	 * @param dataStamp
	 *            é o novo valor do atributo dataStamp.
	 */
	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}

	/**
	 * Identifica o status do movimento. (Deve começar em N e depois mudar para
	 * C) Identifica o status do movimento. (Deve começar em N e depois mudar
	 * para C) Itens do enumerador: <link href="N">N <link href="C">C
	 * 
	 * @return o valor do atributo dmSituacao.
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Identifica o status do movimento. (Deve começar em N e depois mudar para
	 * C) Identifica o status do movimento. (Deve começar em N e depois mudar
	 * para C) Itens do enumerador: <link href="N">N <link href="C">C
	 * 
	 * @param dmSituacao
	 *            é o novo valor do atributo dmSituacao.
	 */
	public void setDmSituacao(String dmSituacao) {
		String old = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", old, dmSituacao);
	}

	/**
	 * Indica se o movimento é E ou S Indica se o movimento é E ou S. Itens do
	 * enumerador: <link href="E">Entrada <link href="S">Saida
	 * 
	 * @return o valor do atributo dmTipoMovimento.
	 */
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	/**
	 * Indica se o movimento é E ou S Indica se o movimento é E ou S. Itens do
	 * enumerador: <link href="E">Entrada <link href="S">Saida
	 * 
	 * @param dmTipoMovimento
	 *            é o novo valor do atributo dmTipoMovimento.
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		String old = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", old, dmTipoMovimento);
	}

	/**
	 * Indica se atualiza o valor do movimento Indica se atualiza o valor do
	 * movimento. Itens do enumerador: <link href="N">Não <link href="S">Sim
	 * 
	 * @return o valor do atributo dmAtualizaValor.
	 */
	public String getDmAtualizaValor() {
		return dmAtualizaValor;
	}

	/**
	 * Indica se atualiza o valor do movimento Indica se atualiza o valor do
	 * movimento. Itens do enumerador: <link href="N">Não <link href="S">Sim
	 * 
	 * @param dmAtualizaValor
	 *            é o novo valor do atributo dmAtualizaValor.
	 */
	public void setDmAtualizaValor(String dmAtualizaValor) {
		String old = this.dmAtualizaValor;
		this.dmAtualizaValor = dmAtualizaValor;
		changeSupport.firePropertyChange("dmAtualizaValor", old, dmAtualizaValor);
	}

	/**
	 * Indica se atualiza a quantidade do movimento Indica se atualiza a
	 * quantidade do movimento. Itens do enumerador: <link href="N">Não <link
	 * href="S">Sim
	 * 
	 * @return o valor do atributo dmAtualizaQtde.
	 */
	public String getDmAtualizaQtde() {
		return dmAtualizaQtde;
	}

	/**
	 * Indica se atualiza a quantidade do movimento Indica se atualiza a
	 * quantidade do movimento. Itens do enumerador: <link href="N">Não <link
	 * href="S">Sim
	 * 
	 * @param dmAtualizaQtde
	 *            é o novo valor do atributo dmAtualizaQtde.
	 */
	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		String old = this.dmAtualizaQtde;
		this.dmAtualizaQtde = dmAtualizaQtde;
		changeSupport.firePropertyChange("dmAtualizaQtde", old, dmAtualizaQtde);
	}

	/**
	 * Identifica a Operação de Estoque deste movimento Identifica a Operação de
	 * Estoque deste movimento
	 * 
	 * @return o valor do atributo operacaoEstoque.
	 */
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	/**
	 * Identifica a Operação de Estoque deste movimento Identifica a Operação de
	 * Estoque deste movimento
	 * 
	 * @param operacaoEstoque
	 *            é o novo valor do atributo operacaoEstoque.
	 */
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque old = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", old, operacaoEstoque);
	}

	/**
	 * Quantidade movimentada do unidade ger. Quantidade movimentada do unidade
	 * ger.
	 * 
	 * @return o valor do atributo qtMovimentoGer.
	 */
	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	/**
	 * Quantidade movimentada do unidade ger.
	 * 
	 * @param qtMovimentoGer
	 *            é o novo valor do atributo qtMovimentoGer.
	 */
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		Double old = this.qtMovimentoGer;
		this.qtMovimentoGer = qtMovimentoGer;
		changeSupport.firePropertyChange("qtMovimentoGer", old, qtMovimentoGer);
	}

	/**
	 * @return the idMovimentoEstoque
	 */
	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	/**
	 * @param idMovimentoEstoque
	 *            the idMovimentoEstoque to set
	 */
	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		Integer old = this.idMovimentoEstoque;
		this.idMovimentoEstoque = idMovimentoEstoque;
		changeSupport.firePropertyChange("idMovimentoEstoque", old, idMovimentoEstoque);
	}

	/**
	 * @return the dmOrigemMovimento
	 */
	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}

	/**
	 * @param dmOrigemMovimento
	 *            the dmOrigemMovimento to set
	 */
	public void setDmOrigemMovimento(String dmOrigemMovimento) {
		String old = this.dmOrigemMovimento;
		this.dmOrigemMovimento = dmOrigemMovimento;
		changeSupport.firePropertyChange("dmOrigemMovimento", old, dmOrigemMovimento);
	}

	/**
	 * @return the dtMovimento
	 */

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	/**
	 * @param dtMovimento
	 *            the dtMovimento to set
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate old = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", old, dtMovimento);
	}

	public LocalDate getDtProcessamento() {
		return dtProcessamento;
	}

	public void setDtProcessamento(LocalDate dtProcessamento) {
		LocalDate old = this.dtProcessamento;
		this.dtProcessamento = dtProcessamento;
		changeSupport.firePropertyChange("dtProcessamento", old, dtProcessamento);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa old = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", old, empresa);
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		String old = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", old, dmMovimento);
	}

	/**
	 * @return the localizacaoEstoque
	 */
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	/**
	 * @param localizacaoEstoque
	 *            the localizacaoEstoque to set
	 */
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque old = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", old, localizacaoEstoque);
	}
	
	
	public String getNrOrdemProducaoDestino() {
		return nrOrdemProducaoDestino;
	}

	public void setNrOrdemProducaoDestino(String nrOrdemProducaoDestino) {
		String oldNrOrdemProducaoDestino = this.nrOrdemProducaoDestino;
		this.nrOrdemProducaoDestino = nrOrdemProducaoDestino;
		changeSupport.firePropertyChange("nrOrdemProducaoDestino", oldNrOrdemProducaoDestino, nrOrdemProducaoDestino);
	}

	public void setBatch(Batch batch) {
		Batch old = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", old, batch);
	}

	public Batch getBatch() {
		return batch;
	}
	
	
	/* ----------------------------------------------------------
	 *                  TOTALIZADOR METHODS
	 * ---------------------------------------------------------- */
	
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getSaldo() {
		return this.getQuantidadePeloMovimento(qtMovimento);
	}

	/**
	 * The sign comes from dmMovimento, not dmTipoMovimento. Only the exact string "E" keeps the
	 * quantity positive; any other value, including null, negates it.
	 */
	private Double getQuantidadePeloMovimento(Double quantidadeMovimento) {
		// For "E" the quantity is returned unchanged, even when it is null.
		if ("E".equals(this.getDmMovimento())) {
			return quantidadeMovimento;
		}
		// Outside "E" a null quantity throws a NullPointerException here. Example: qtMovimento
		// 12.5 with dmMovimento "S" gives -12.5.
		return new Double((quantidadeMovimento.doubleValue()) * -1);
	}
	
	/**
	 * The totalizer reads the management-unit balance through this tag, with the same sign rule as
	 * getSaldo.
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getSaldoGer() {
		return this.getQuantidadePeloMovimento(qtMovimentoGer);
	}

	/**
	 * Every row asks for its units to be summed; the policy is the same fixed constant for all
	 * rows.
	 */
	@TotalizadorStrategyAnnotation(value = "totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Fails with a NullPointerException if produto or its principal unit is null. Each row is
	 * grouped by this unit code.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return this.getProduto().getUnidadeMedida().getCdUnidadeMedida();
	}
	
	/**
	 * Same chain as above, but through the product's management unit; a product without one throws
	 * here.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return this.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida();
	}
	
	private TotalizadorStrategy<MovimentoEstoqueReportView> strategy;
	
	public TotalizadorStrategy<MovimentoEstoqueReportView> getStrategy() {
		// The strategy is built lazily and kept for this instance, so reflection over the
		// annotated getters runs at most once per row object. There is no synchronization around
		// this check.
		if (strategy == null) {
			// The strategy reads the values tagged with TotalizadorStrategyAnnotation on this
			// class.
			strategy = new AnnotatedTotalizadorStrategy<MovimentoEstoqueReportView>(MovimentoEstoqueReportView.class);
		}
		return strategy;
	}
	
	/**
	 * A new view object is returned on each call. The totals are only computed when getTotais is
	 * called, so they follow whatever theList holds at that moment.
	 */
	public TotalizadorUnidadeMedidaInterface getTotal() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				// A fresh totalizer is built on every call; nothing is cached between calls.
				TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueReportView> totalizador = 
						new TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueReportView>(
								MovimentoEstoqueReportView.this.getStrategy(),
								MovimentoEstoqueReportView.this.theList);
				return totalizador.getResult();
			}
		};
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorDataDocumento () {
		// Same totals as getTotal, restricted with the key "dataDocumento" set to this row's
		// date-plus-document value.
		return new TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueReportView>(getStrategy(), theList).
		with("dataDocumento", this.getDataDocumento()).getResult();
	}
	
	public String getDataDocumento () {
		// The short-format movement date is followed directly by the document number, with no
		// separator. Example: a date printed as "05/03/12" and document "123" give "05/03/12123".
		// String.concat throws a NullPointerException when nrDocumento is null.
		return DateTimeFormat.shortDate().print(this.getDtMovimento()).concat(this.getNrDocumento());
	}

	/**
	 * Replaces the list that totals are computed over and notifies listeners with the old and new
	 * list references.
	 */
	public void setTheList(List<MovimentoEstoqueReportView> theList) {
		List<MovimentoEstoqueReportView> old = this.theList;
		this.theList = theList;
		changeSupport.firePropertyChange("theList", old, theList);
	}

}
