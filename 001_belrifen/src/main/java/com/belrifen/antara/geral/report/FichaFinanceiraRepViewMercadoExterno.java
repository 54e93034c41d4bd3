package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * One line of a foreign-market invoice, covering the title, item, due date and payment. isVencer
 * and isVencida sort it into "not yet due" or "overdue" against today's date.
 */
public class FichaFinanceiraRepViewMercadoExterno implements Serializable {
	private Integer idNota;
	private Integer cdPessoa;
	private LocalDate dtEmissao;
	private String nrDuplicata;
	private String nmAgente;
	private String cdProduto;
	private String nmProduto;
	private String nrContainer;
	private String nmMoeda;
	private String nrInvoice;
	private String cdUnidadeMedida;
	private Double vlUnitario;
	private String nrTitulo;
	private String sqTitulo;
	private Double vlTotalProduto;
	private Double vlDesconto;
	private Double vlSaldo;
	private LocalDate dtVencimento;
	private LocalDate dtPagamento;
	private String nmFormaPagamento;
	private Double vlNota;
	private Integer idItemNotaCliente;
	private Integer idIndiceEconomico; 
	private String dmSituacao;
	
	/**
	 * @return vencimento
	 */
	public String getVencimento(){
		// A missing due date prints as an empty string here, whereas getPagamento and
		// getDtEmissaoFormatted return null for a missing date. Callers must handle both cases.
		return this.getDtVencimento() == null ? "" : DateTimeFormat.shortDate().print(this.getDtVencimento());
	}
	/**
	 * @return pagamento
	 */
	public String getPagamento(){
		return this.getDtPagamento() == null ? null : DateTimeFormat.shortDate().print(this.getDtPagamento());
	}
	/**
	 * @return dtEmissao formated
	 */
	public String getDtEmissaoFormatted(){
		return this.getDtEmissao() == null? null : DateTimeFormat.shortDate().print(this.getDtEmissao());
	}
	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	/**
	 * @return the idNota
	 */
	public Integer getIdNota() {
		return idNota;
	}

	/**
	 * @return the dtEmissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * @return the nrDuplicata
	 */
	public String getNrDuplicata() {
		return nrDuplicata;
	}

	/**
	 * @return the nmAgente
	 */
	public String getNmAgente() {
		// Names longer than 12 characters are cut to their first 12 for display. The stored value
		// is left whole.
		if (this.nmAgente != null && this.nmAgente.length() > 12)
			return this.nmAgente.substring(0, 12);
		return this.nmAgente;	
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		// Display is limited to the first 25 characters, and the stored name is kept intact.
		if (this.nmProduto != null && this.nmProduto.length() > 25)
			return this.nmProduto.substring(0, 25);
		return nmProduto;
	}

	/**
	 * @return the nrContainer
	 */
	public String getNrContainer() {
		return nrContainer;
	}

	/**
	 * @return the nmMoeda
	 */
	public String getNmMoeda() {
		return nmMoeda;
	}

	/**
	 * @return the nrInvoice
	 */
	public String getNrInvoice() {
		return nrInvoice;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @return the vlUnitario
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}

	/**
	 * @return the nrTitulo
	 */
	public String getNrTitulo() {
		return nrTitulo;
	}

	/**
	 * @return the sqTitulo
	 */
	public String getSqTitulo() {
		return sqTitulo;
	}

	/**
	 * @return the vlTotalProduto
	 */
	public Double getVlTotalProduto() {
		return vlTotalProduto;
	}

	/**
	 * @return the vlDesconto
	 */
	public Double getVlDesconto() {
		return vlDesconto;
	}

	/**
	 * @return the vlSaldo
	 */
	public Double getVlSaldo() {
		return vlSaldo;
	}

	/**
	 * @return the dtVencimento
	 */
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	/**
	 * @return the dtPagamento
	 */
	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * @param idNota the idNota to set
	 */
	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}

	/**
	 * @param dtEmissao the dtEmissao to set
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	/**
	 * @param nrDuplicata the nrDuplicata to set
	 */
	public void setNrDuplicata(String nrDuplicata) {
		this.nrDuplicata = nrDuplicata;
	}

	/**
	 * @param nmAgente the nmAgente to set
	 */
	public void setNmAgente(String nmAgente) {
		this.nmAgente = nmAgente;
	}

	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * @param nrContainer the nrContainer to set
	 */
	public void setNrContainer(String nrContainer) {
		this.nrContainer = nrContainer;
	}

	/**
	 * @param nmMoeda the nmMoeda to set
	 */
	public void setNmMoeda(String nmMoeda) {
		this.nmMoeda = nmMoeda;
	}

	/**
	 * @param nrInvoice the nrInvoice to set
	 */
	public void setNrInvoice(String nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @param vlUnitario the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	/**
	 * @param nrTitulo the nrTitulo to set
	 */
	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}

	/**
	 * @param sqTitulo the sqTitulo to set
	 */
	public void setSqTitulo(String sqTitulo) {
		this.sqTitulo = sqTitulo;
	}

	/**
	 * @param vlTotalProduto the vlTotalProduto to set
	 */
	public void setVlTotalProduto(Double vlTotalProduto) {
		this.vlTotalProduto = vlTotalProduto;
	}

	/**
	 * @param vlDesconto the vlDesconto to set
	 */
	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}

	/**
	 * @param vlSaldo the vlSaldo to set
	 */
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}

	/**
	 * @param dtVencimento the dtVencimento to set
	 */
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	/**
	 * @param dtPagamento the dtPagamento to set
	 */
	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}

	/**
	 * @return the nmFormaPagamento
	 */
	public String getNmFormaPagamento() {
		// Display is limited to the first 14 characters.
		if (this.nmFormaPagamento != null && this.nmFormaPagamento.length() > 14)
			return this.nmFormaPagamento.substring(0, 14);
		return nmFormaPagamento;
	}

	/**
	 * @param nmFormaPagamento the nmFormaPagamento to set
	 */
	public void setNmFormaPagamento(String nmFormaPagamento) {
		this.nmFormaPagamento = nmFormaPagamento;
	}

	/**
	 * @return the vlNota
	 */
	public Double getVlNota() {
		return vlNota;
	}

	/**
	 * @param vlNota the vlNota to set
	 */
	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}

	/**
	 * @param idItemNotaCliente the idItemNotaCliente to set
	 */
	public void setIdItemNotaCliente(Integer idItemNotaCliente) {
		this.idItemNotaCliente = idItemNotaCliente;
	}
	
	/**
	 * @return the idItemNotaCliente
	 */
	public Integer getIdItemNotaCliente() {
		return idItemNotaCliente;
	}

	/**
	 * @return the idIndiceEconomico
	 */
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	/**
	 * @param idIndiceEconomico the idIndiceEconomico to set
	 */
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	/**
	 * Converte o numero do container para Double, trocando virgula por ponto.
	 * @return o numero do container, ou null se nao informado
	 */
	public Double getNrContainerDouble() {
		// A comma is turned into a point so that values such as "12,5" parse as 12.5. Text that is
		// not a number makes Double.parseDouble throw NumberFormatException. An empty string also
		// fails to parse.
		if (this.getNrContainer() != null)
			return Double.parseDouble((this.getNrContainer().replaceAll(",", ".")));
		return null;
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	
	/**
	 * Titulo a vencer: vencimento hoje ou depois, e em aberto ou pago
	 * com data de pagamento posterior a hoje.
	 * @return true se o titulo esta a vencer
	 */
	public boolean isVencer(){
		// dtVencimento must not be null here, or the call throws NullPointerException. "Today" is
		// the current date in the default time zone, and a title due today counts as not yet due.
		boolean dataVencimentoSuperiorIgual = getDtVencimento().isAfter(new LocalDate()) || getDtVencimento().isEqual(new LocalDate());
		boolean pagoDataRecbtoMaior = false;
		//Titulo pago (situacao "2") com pagamento apos hoje ainda entra no calculo
		if ("2".equals(this.getDmSituacao()))
			if (this.getDtPagamento() != null)
				pagoDataRecbtoMaior = this.getDtPagamento().isAfter(new LocalDate()) ; 
		
		//Se o título estiver em aberto, entrará no cálculo
		boolean tituloEmAberto = !"2".equals(this.getDmSituacao());
		
		// A title counts when it is due today or later and is either not in situation "2", or is
		// in situation "2" with a payment date after today.
		return dataVencimentoSuperiorIgual &&  (pagoDataRecbtoMaior || tituloEmAberto);		
	}
	
	/**
	 * Titulo vencido: vencimento antes de hoje, e em aberto ou pago
	 * com data de pagamento posterior a hoje.
	 * @return true se o titulo esta vencido
	 */
	public boolean isVencida(){
		// dtVencimento must not be null. This is the strict complement of the date test in
		// isVencer, so a title cannot be both not-yet-due and overdue on the same day.
		boolean dataVencimentoInferior = getDtVencimento().isBefore(new LocalDate());
		boolean pagoDataRecbtoMaior = false;
		//Titulo pago (situacao "2") com pagamento apos hoje ainda entra no calculo
		if ("2".equals(this.getDmSituacao()))
			if (this.getDtPagamento() != null)
				pagoDataRecbtoMaior = this.getDtPagamento().isAfter(new LocalDate()) ; 

		//Se o título estiver em aberto, entrará no cálculo dos vencidos
		boolean tituloEmAberto = !"2".equals(this.getDmSituacao());
		
		// It applies the same open-or-paid-later rule as isVencer, only with a due date before
		// today.
		return dataVencimentoInferior &&  (pagoDataRecbtoMaior || tituloEmAberto);		
	}
	

}
