/*
 * Holds one row of weighing data for a report view. Most values are plain fields filled by
 * setters, while a group of getters reads live from the attached OrdemProducao and formats what it
 * finds. The text getters turn a missing date or toque into an empty string, but the batch-origin
 * getter yields null, so report code must handle both. Getters that delegate to the OrdemProducao
 * assume setOrdemProducao was called first; with no order set they throw NullPointerException.
 * Some values exist twice: qtGerencialOP is a stored copy, whereas getQtGerencial reads the
 * order's current value.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.format.DateTimeFormat;

/**
 * Serializable with no transient fields, so serializing a row also serializes the attached
 * OrdemProducao and everything reachable from it.
 */
public class PesagemItemSubRepView implements Serializable {
	private String nmArtigo;
	private Integer nrOrdemProducao;
	private Double qtPrincipal;
	private String nmCor;
	private String nmEspessuraFinal;
	private String nmEspessuraDivisao;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String cdLetraEmpresa;
	private String nmCliente;
	private String nmProcedencia;
	private String nmCompanhia;
	/**
	 * Source for every getter between the two uppercase markers and for getQtFator; none of them
	 * check it for null before walking into it.
	 */
	private OrdemProducao ordemProducao;
	private Double qtPeso;
	private Date dtRealizado;
	private String nmFulao;
	private String origemMP;
	/**
	 * Stored independently of getQtGerencial, which reads the order instead, so the two can differ
	 * if the order changes after this row is filled.
	 */
	private Double qtGerencialOP;
	private String unPrincipal;
	private String unGerencial;
	private Double qtSaldoPrincipal;
	private Double qtSaldoGerencial;
	private Double qtGerencialPesagemOp;
	private Double vlPesoTeorico;
	private Double qtPrincipalPesagemOp;
	private Double qtPesoTotalPesagem;
	
	
	//Nome do Artigo
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	//Número da OP
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	//Quantidade Principal
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	//Nome Cor
	public String getNmCor() {
		return nmCor;
	}
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	//Espessura Final
	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}
	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}
	//Ano Ordem de Producao
	public String getTxLetraAno() {
		return txLetraAno;
	}
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	//Tipo Ordem Producao
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	//Letra Empresa
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	//Nome do cliente
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	//Numero da OP
	public String getOrdemProducaoToFormattedString() {
		return this.getNrOrdemProducao() + 
			"-" + 
			this.getCdLetraEmpresa() + 
			"-" + 
			this.getTxLetraAno() + 
			"-" + this.getCdTipoOrdemProducao();
	}
	//Espessura Divisao
	public String getNmEspessuraDivisao() {
		return nmEspessuraDivisao;
	}
	public void setNmEspessuraDivisao(String nmEspessuraDivisao) {
		this.nmEspessuraDivisao = nmEspessuraDivisao;
	}
	//Procedencia
	public String getNmProcedencia() {
		return nmProcedencia;
	}
	public void setNmProcedencia(String nmProcedencia) {
		this.nmProcedencia = nmProcedencia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}
	public String getNmCompanhia() {
		return nmCompanhia;
	}

	//GETTERS AND SETTERS DE OBJETOS DA ORDEM DE PRODUCAO
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	
	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}
	
	public String getBatchOrigemToFormattedString() {
		// Returns null, not an empty string, when the order has no aberturaOP; otherwise the
		// formatting is left to that object.
		return this.getOrdemProducao().getAberturaOP() == null ? null : this.getOrdemProducao().getAberturaOP().getBatchOrigemToFormatedString();
	}
	
	public String getCdUnidadeMedida() {
		// This and the next getter read unit codes through the order with no guard on the unit
		// objects themselves, so a null unit throws instead of giving an empty code.
		return this.getOrdemProducao().getUnidadeMedida().getCdUnidadeMedida();
	}
	
	public String getCdUnidadeMedidaGer() {
		return this.getOrdemProducao().getUnidadeMedidaGer().getCdUnidadeMedida();
	}
	
	public Double getQtGerencial() {
		return this.getOrdemProducao().getQtGerencial();
	}
	
	public String getDtEntregaOriginal() {
		// Prints the date in Joda's full-date style, whose wording follows the default locale; a
		// missing date gives an empty string.
		return this.getOrdemProducao().getDtEntregaOriginal() != null ? DateTimeFormat.fullDate().print(this.getOrdemProducao().getDtEntregaOriginal()) : "";
	}
	
	public String getNmToque() {
		// Empty string when the order has no toque, so this report column never shows null.
		return this.getOrdemProducao().getToque() != null ? this.getOrdemProducao().getToque().getNmDetalheCaracteristica() : "";
	}
	
	public String getTxFulao() {
		return this.getOrdemProducao().getTxFulao();
	}
	
	//FIM DOS GETTERS AND SETTERS DE OBJETOS DA ORDEM DE PRODUCAO
	
	
	public void setQtPeso(Double qtPeso) {
		this.qtPeso = qtPeso;
	}
	public Double getQtPeso() {
		return qtPeso;
	}
	
	public Double getQtFator() {
		// Read from the order on each call; this view caches no copy of the factor.
		return this.getOrdemProducao().getQtFator();
	}
	
	public Date getDtRealizado() {
		return dtRealizado;
	}
	public void setDtRealizado(Date dtRealizado) {
		this.dtRealizado = dtRealizado;
	}
	
	public String getDtRealizadoFormatted() {
		// Blank when no realized date was set; otherwise formatting is handed to DateUtils with
		// the two flags shown.
		return this.getDtRealizado() != null ? DateUtils.convertStringComHorario(this.getDtRealizado(), true, false) : "";
	}
	
	public void setNmFulao(String nmFulao) {
		this.nmFulao = nmFulao;
	}
	public String getNmFulao() {
		return nmFulao;
	}

	public String getOrigemMP() {
		return origemMP;
	}

	public void setOrigemMP(String origemMP) {
		this.origemMP = origemMP;
	}

	public Double getQtGerencialOP() {
		return qtGerencialOP;
	}

	public void setQtGerencialOP(Double qtGerencialOP) {
		this.qtGerencialOP = qtGerencialOP;
	}

	public String getUnPrincipal() {
		return unPrincipal;
	}

	public void setUnPrincipal(String unPrincipal) {
		this.unPrincipal = unPrincipal;
	}

	public String getUnGerencial() {
		return unGerencial;
	}

	public void setUnGerencial(String unGerencial) {
		this.unGerencial = unGerencial;
	}

	public Double getQtSaldoPrincipal() {
		return qtSaldoPrincipal;
	}

	public void setQtSaldoPrincipal(Double qtSaldoPrincipal) {
		this.qtSaldoPrincipal = qtSaldoPrincipal;
	}

	public Double getQtSaldoGerencial() {
		return qtSaldoGerencial;
	}

	public void setQtSaldoGerencial(Double qtSaldoGerencial) {
		this.qtSaldoGerencial = qtSaldoGerencial;
	}

	public Double getQtGerencialPesagemOp() {
		return qtGerencialPesagemOp;
	}

	public void setQtGerencialPesagemOp(Double qtGerencialPesagemOp) {
		this.qtGerencialPesagemOp = qtGerencialPesagemOp;
	}

	public Double getVlPesoTeorico() {
		return vlPesoTeorico;
	}

	public void setVlPesoTeorico(Double vlPesoTeorico) {
		this.vlPesoTeorico = vlPesoTeorico;
	}

	public void setQtPrincipalPesagemOp(Double qtPrincipalPesagemOp) {
		this.qtPrincipalPesagemOp = qtPrincipalPesagemOp;
	}

	public Double getQtPrincipalPesagemOp() {
		return qtPrincipalPesagemOp;
	}

	public Double getQtPesoTotalPesagem() {
		return qtPesoTotalPesagem;
	}

	public void setQtPesoTotalPesagem(Double qtPesoTotalPesagem) {
		this.qtPesoTotalPesagem = qtPesoTotalPesagem;
	}

	


	
}
