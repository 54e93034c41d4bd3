/*
 * Holds one row of a production-order query result: identifiers, quantities with units, customer,
 * article, color, order numbers, status, dates and product. Most members only store and return
 * fields. The managerial quantity is the exception: it is kept as a Quantity built from a value
 * and a digit count. Two setters feed it: setQtGerencial supplies the value and setQtDigitos the
 * digits, and either may be called first. The first call creates the Quantity, and later calls
 * replace it with the object returned by withValue or withDigit.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.ui.components.formatter.Quantity;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class OrdemProducaoConsultaView implements Serializable{
	

	private Integer idOrdemProducao ;
	private String cdLetraEmpresa ;
	private String txLetraAno ;
	private Integer nrOrdemProducao ;
	private String tipoOrdemProducao;
	private Double qtPrincipal ;
	private String cdUnidadeMedida ;
	/**
	 * Exposed as a Quantity but filled from a plain Double and a digit count, so the getter and
	 * setQtGerencial have different types.
	 */
	private Quantity qtGerencial;
	private String cdUnidadeMedidaGer ;
	private String nmCliente ;
	private String dmSituacao ;
	private String nmArtigo ;
	private String nmCor ;
	private Integer nrPedido ;
	private String nrPedidoCliente ;
	/**
	 * The planned date keeps a time of day, unlike the opening and closing dates, which are
	 * date-only.
	 */
	private LocalDateTime dtPrevista ;
	private LocalDate dtAbertura ;
	private LocalDate dtEncerramento ;
	private String cdProduto ; 
	private String nmProduto ;
	
	public OrdemProducaoConsultaView() {
		super();
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(String tipoOrdemProducao) {
		this.tipoOrdemProducao = tipoOrdemProducao;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Quantity getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		// When the value arrives before the digits, the Quantity comes from the one-argument
		// constructor; a later setQtDigitos passes it to withDigit.
		if(this.qtGerencial == null) {
			this.qtGerencial = new Quantity(qtGerencial);
		}else{
			// Replacing the field with the result of withValue keeps the digit count set earlier,
			// as long as withValue carries it over.
			this.qtGerencial = this.qtGerencial.withValue(qtGerencial);
		}
		
	}
	
	

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	public LocalDate getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(LocalDate dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}
	
	/**
	 * Fills in the digit count of the managerial quantity, creating the Quantity if no value has
	 * arrived yet.
	 */
	public void setQtDigitos(Integer qtDigitos) {
		
		if(qtGerencial==null) {
			// With no value yet, 0.00 stands as the value until setQtGerencial arrives; for
			// example, setQtDigitos(3) then setQtGerencial(12.5) gives Quantity(0.00, 3), then
			// withValue(12.5). A null digit count goes to the constructor unchanged here.
			qtGerencial = new Quantity(0.00, qtDigitos);
		}else{
			// On this path a null digit count becomes 0 before withDigit is called.
			qtGerencial = qtGerencial.withDigit(qtDigitos == null?0:qtDigitos);
		}
		
		
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}



}
