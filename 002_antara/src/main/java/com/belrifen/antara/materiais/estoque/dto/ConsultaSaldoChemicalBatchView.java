package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * View utilizada na consulta/relatorio de saldo de chemicalBatches.
 */
public class ConsultaSaldoChemicalBatchView implements Serializable {
	
	/* propriedade cd produto da view de relatorio de estoque */
	private String cdProduto;
	
	/* propriedade nm produto da view de relatorio de estoque */
	private String nmProduto;

	/* propriedade cod chemicalBatch da view de relatorio de estoque */
	private Long idChemicalBatch;

	/* propriedade nr chemicalBatch da view de relatorio de estoque */
	private Long nrChemicalBatch;
	private Integer nrAno;

	/* propriedade nr lote fornecedor da view de relatorio de estoque */
	private String nrLoteFornecedor;

	/* propriedade saldo atual do lote do chemicalBatch */
	private Double qtSaldo;

	/* propriedade unidade de estoque, base de referencia para qt saldo */
	private String cdUnidadeMedida;

	/* propriedade dt criacao do chemicalBatch */
	private LocalDate dtCriacao;

	/* propriedade dt vencimento do chemicalBatch */
	private LocalDate dtVencimento;
	
	/* propriedade id localizacao estoque de estoque */
	private Integer idLocalizacaoEstoque;
	
	/* propriedade cd localizacao estoque de estoque */
	private String cdLocalizacaoEstoque;
	
	/* propriedade nm localizacao estoque de estoque */
	private String nmLocalizacaoEstoque;

	private StatusMovimentoEstoque statusMovimentoEstoque;
	/**
	 * ChemicalBatchStatus is used without an import, so it is resolved from this package.
	 */
	private ChemicalBatchStatus chemicalBatchStatus;
	
	/* propriedade de posicao do deposito de um chemicalBatch */
	private ConsultaPosicaoChemicalBatchView posicaoView;
	
	/* propriedade report list da view de relatorio de estoque */
	private List<ConsultaSaldoChemicalBatchView> reportList;

	/* indica se o chemicalBatch foi revalidado */
	private boolean foiRevalidado;

	/* suporte aos observadores de alteracao das propriedades */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	/**
	 * Construtor.
	 */
	public ConsultaSaldoChemicalBatchView() {
		super();
		// Starts with an empty position so the getters that read through posicaoView return null
		// instead of failing.
		this.posicaoView = new ConsultaPosicaoChemicalBatchView();
	}

	/**
	 * Incluir observador da classe
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Excluir observador da classe
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	/**
	 * Metodo de acesso da propriedade cdProduto
	 *
	 * @return cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	
	
	/**
	 * Metodo de alteracao da propriedade cdProduto
	 *
	 * @param cdProduto Novo valor
	 */
	public void setCdProduto(final String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	
	/**
	 * Metodo de acesso da propriedade nmProduto
	 *
	 * @return nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	
	/**
	 * Metodo de alteracao da propriedade nmProduto
	 *
	 * @param nmProduto Novo valor
	 */
	public void setNmProduto(final String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	
	/**
	 * Metodo de acesso da propriedade nrChemicalBatch
	 *
	 * @return nrChemicalBatch
	 */
	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	
	/**
	 * Metodo de alteracao da propriedade nrChemicalBatch
	 *
	 * @param nrChemicalBatch Novo valor
	 */
	public void setNrChemicalBatch(final Long nrChemicalBatch) {
		Object oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
		changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
	}

	
	/**
	 * Metodo de acesso da propriedade nrLoteFornecedor
	 *
	 * @return nrLoteFornecedor
	 */
	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}

	
	/**
	 * Metodo de alteracao da propriedade nrLoteFornecedor
	 *
	 * @param nrLoteFornecedor Novo valor
	 */
	public void setNrLoteFornecedor(final String nrLoteFornecedor) {
		Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
		changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
	}

	
	/**
	 * Metodo de acesso da propriedade qtSaldo
	 *
	 * @return qtSaldo
	 */
	public Double getQtSaldo() {
		return qtSaldo;
	}

	
	/**
	 * Metodo de alteracao da propriedade qtSaldo
	 *
	 * @param qtSaldo Novo valor
	 */
	public void setQtSaldo(final Double qtSaldo) {
		Object oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}

	
	/**
	 * Metodo de acesso da propriedade cdUnidadeMedida
	 *
	 * @return cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	
	/**
	 * Metodo de alteracao da propriedade cdUnidadeMedida
	 *
	 * @param cdUnidadeMedida Novo valor
	 */
	public void setCdUnidadeMedida(final String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	
	/**
	 * Metodo de acesso da propriedade dtCriacao
	 *
	 * @return dtCriacao
	 */
	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtCriacao
	 *
	 * @param dtCriacao Novo valor
	 */
	public void setDtCriacao(LocalDate dtCriacao) {
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	
	/**
	 * Metodo de acesso da propriedade dtVencimento
	 *
	 * @return dtVencimento
	 */
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtVencimento
	 *
	 * @param dtVencimento Novo valor
	 */
	public void setDtVencimento(final LocalDate dtVencimento) {
		Object oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}	
	
	
	/**
	 * Metodo de acesso da propriedade cdLocalizacaoEstoque
	 *
	 * @return cdLocalizacaoEstoque
	 */
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade cdLocalizacaoEstoque
	 *
	 * @param cdLocalizacaoEstoque Novo valor
	 */
	public void setCdLocalizacaoEstoque(final String cdLocalizacaoEstoque) {
		Object oldValue = this.cdLocalizacaoEstoque;
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
		changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
	}

	
	/**
	 * Metodo de acesso da propriedade nmLocalizacaoEstoque
	 *
	 * @return nmLocalizacaoEstoque
	 */
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade nmLocalizacaoEstoque
	 *
	 * @param nmLocalizacaoEstoque Novo valor
	 */
	public void setNmLocalizacaoEstoque(final String nmLocalizacaoEstoque) {
		Object oldValue = this.nmLocalizacaoEstoque;
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
		changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
	}

	/** 
	 * @return the cdDeposito
	 */
	public String getCdDeposito() {
		// Read-only: the position fields come only from posicaoView and have no setters or change
		// events here.
		return this.posicaoView.getCdDeposito();
	}

	/**
	 * @return the nrFila
	 */
	public String getNrFila() {
		return this.posicaoView.getNrFila();
	}

	
	/**
	 * @return the nrColuna
	 */
	public String getNrColuna() {
		return this.posicaoView.getNrColuna();
	}

	
	/**
	 * @return the nrAltura
	 */
	public String getNrAltura() {
		return this.posicaoView.getNrAltura();
	}

	
	/**
	 * @return the chemicalBatchStatus
	 */
	public ChemicalBatchStatus getChemicalBatchStatus() {
		return chemicalBatchStatus;
	}

	
	/**
	 * @param chemicalBatchStatus the chemicalBatchStatus to set
	 */
	public void setChemicalBatchStatus(ChemicalBatchStatus chemicalBatchStatus) {
		Object oldValue = this.chemicalBatchStatus;
		this.chemicalBatchStatus = chemicalBatchStatus;
		changeSupport.firePropertyChange("chemicalBatchStatus", oldValue, chemicalBatchStatus);
	}

	
	/**
	 * Metodo de acesso da propriedade statusMovimentoEstoque
	 *
	 * @return statusMovimentoEstoque
	 */
	public StatusMovimentoEstoque getStatusMovimentoEstoque() {
		return statusMovimentoEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade statusMovimentoEstoque
	 *
	 * @param statusMovimentoEstoque Novo valor
	 */
	public void setStatusMovimentoEstoque(final StatusMovimentoEstoque statusMovimentoEstoque) {
		Object oldValue = this.statusMovimentoEstoque;
		this.statusMovimentoEstoque = statusMovimentoEstoque;
		changeSupport.firePropertyChange("statusMovimentoEstoque", oldValue, statusMovimentoEstoque);
	}

	/**
	 * Metodo de acesso da propriedade cdPosicaoDeposito
	 *
	 * @return cdPosicaoDeposito
	 */
	public String getCdPosicaoDeposito() {
		return posicaoView.getCdPosicaoDeposito();
	}

	/**
	 * Metodo utilizado para formatar as posicoes de estoque.
	 * @return posicao formatada (fila-coluna-altura)
	 */
	public String getPosicaoDepositoToFormatted() {
		// Skips missing parts, so fila "A", coluna "3", altura "2" gives "A-3-2", and fila "A"
		// with altura "2" gives "A-2". With fila and coluna alone it gives "A-3-", with a trailing
		// dash.
		StringBuilder str = new StringBuilder();
		str.append(getNrFila() != null ? getNrFila() + "-" : "");
		str.append(getNrColuna() != null ? getNrColuna() + "-" : "");
		str.append(getNrAltura() != null ? getNrAltura() : "");
		return str.toString();
	}

	/**
	 * Metodo de acesso da propriedade nmDeposito
	 *
	 * @return nmDeposito
	 */
	public String getNmDeposito() {
		// Named nmDeposito but returns the position's dsDeposito.
		return this.posicaoView.getDsDeposito();
	}

	/**
	 * Metodo de acesso da propriedade idChemicalBatch
	 *
	 * @return idChemicalBatch
	 */
	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	/**
	 * Metodo de alteracao da propriedade idChemicalBatch
	 *
	 * @param idChemicalBatch Novo valor
	 */
	public void setIdChemicalBatch(final Long idChemicalBatch) {
		Object oldValue = this.idChemicalBatch;
		this.idChemicalBatch = idChemicalBatch;
		changeSupport.firePropertyChange("idChemicalBatch", oldValue, idChemicalBatch);
	}

	
	/**
	 * Metodo de acesso da propriedade idLocalizacaoEstoque
	 *
	 * @return idLocalizacaoEstoque
	 */
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade idLocalizacaoEstoque
	 *
	 * @param idLocalizacaoEstoque Novo valor
	 */
	public void setIdLocalizacaoEstoque(final Integer idLocalizacaoEstoque) {
		Object oldValue = this.idLocalizacaoEstoque;
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
		changeSupport.firePropertyChange("idLocalizacaoEstoque", oldValue, idLocalizacaoEstoque);
	}

	
	/**
	 * Metodo de acesso da propriedade saldoTotal
	 *
	 * @return saldoTotal
	 */
	public List<QuantidadeUnidade> getSaldoTotal() {
		// Recomputed on every call from reportList, with no caching; each unit of measure gets one
		// summed entry through the strategy.
		return new AgrupadorUnidadeMedida(
			new ConsultaSaldoChemicalBatchAgrupadorStrategy(),
			this.reportList
		).getResult();
	}
	
	/**
	 * Metodo de alteracao da propriedade reportList
	 *
	 * @param reportList Novo valor
	 */
	public void setReportList(final List<ConsultaSaldoChemicalBatchView> reportList) {
		Object oldValue = this.reportList;
		this.reportList = reportList;
		changeSupport.firePropertyChange("reportList", oldValue, reportList);
	}

	/**
	 * Metodo utilizado para adicionar o chemicalBatch ref a posicao
	 * @param consultaPosicaoChemicalBatchView
	 */
	public void addPosicaoView(final ConsultaPosicaoChemicalBatchView consultaPosicaoChemicalBatchView) {
		// A null argument keeps the current position, so posicaoView stays non-null. The object
		// passed in is kept by reference, not copied.
		this.posicaoView = consultaPosicaoChemicalBatchView == null ? 
			this.posicaoView : consultaPosicaoChemicalBatchView;
	}

	/**
	 * @return the posicaoView
	 */
	public ConsultaPosicaoChemicalBatchView getPosicaoView() {
		return posicaoView;
	}

	
	/**
	 * Metodo de acesso da propriedade dtCriacaoFormatted
	 *
	 * @return dtCriacaoFormatted
	 */
	public String getDtCriacaoFormatted() {
		return formataData(this.getDtCriacao());
	}

	
	/**
	 * Metodo de acesso da propriedade dtVencimentoFormatted
	 *
	 * @return dtVencimentoFormatted
	 */
	public String getDtVencimentoFormatted() {
		return formataData(this.getDtVencimento());
	}

	/** Metodo utilizado para formatar a data
	 * @param data
	 * @return data formatada, ou null se nao for possivel formatar
	 */
	private String formataData(final LocalDate data) {
		try {
			// shortDate follows the default locale, so the text changes from machine to machine.
			// Any formatting failure gives null rather than an exception.
			return DateTimeFormat.shortDate().print(data);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Metodo de acesso da propriedade nrAno
	 *
	 * @return nrAno
	 */
	public Integer getNrAno() {
		return nrAno;
	}

	
	/**
	 * Metodo de alteracao da propriedade nrAno
	 *
	 * @param nrAno Novo valor
	 */
	public void setNrAno(final Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	
	/**
	 * @return the foiRevalidado
	 */
	public boolean isFoiRevalidado() {
		return foiRevalidado;
	}

	/**
	 * @param foiRevalidado the foiRevalidado to set
	 */
	public void setFoiRevalidado(boolean foiRevalidado) {
		// The primitive is boxed to Boolean, so setting the same value again fires no event.
		Object oldValue = this.foiRevalidado;
		this.foiRevalidado = foiRevalidado;
		changeSupport.firePropertyChange("foiRevalidado", oldValue, Boolean.valueOf(foiRevalidado));
	}	
}
