/*
 * Serializable row bean for a material consumption movement report, filled through its setters and
 * read through getters that format or combine the stored fields. getOrdenacao builds a sort key
 * from the structure code, product code, machine code and the production order text that
 * getNrOrdemProducao assembles from four separate fields. getCdUnidadeMedida and
 * getCdUnidadeMedidaGer read the code from the two output UnidadeMedida objects, so those must be
 * set before either getter is called. Several getters unbox or dereference fields without a null
 * check, so the fields they read must be set before use.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.SituacaoMovimentoMaterialConsumoEnum;
import com.belrifen.antara.enums.nfe.ResumoDetalheEnum;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoMaterialConsumoView implements Serializable {	

	private Integer cdEstruturaGerencial;
	private String dsEstruturaGerencial;

	private String cdProduto;
	private String nmProduto;

	/**
	 * Identifier of the movement, exposed only through its getter and setter.
	 */
	private Integer idMovimentoMaterialConsumo;
	private LocalDate dtMovimento;
	private LocalDate dtFim;
	private SituacaoMovimentoMaterialConsumoEnum dmSituacao;
	private ResumoDetalheEnum dmResumoDetalhe;
	private Double qtMovimento;
	private String cdUnidadeMedidaMovimento;
	
	private String cdMaquina;
	private String nmMaquina;

	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private Integer cdCliente;
	private String nmRazaoSocial;
	private String nmArtigo;
	private String nmCor;
	private String nmEspessura;
	private String nmEspessuraDivisao;
	private String nmEspessuraRebaixe;
	private Integer nrOP;
	private Double nrMinutosTrabalhados;
	private Double qtPelesTrabalhadas;
	private Integer nrVezes;

	/**
	 * The quantity pair below has getters and setters only; no other method here reads it.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	/**
	 * unidadeMedida and unidadeMedidaGer are only stored and returned; the unit code getters read
	 * the two output units declared after them instead.
	 */
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;

	private UnidadeMedida unidadeMedidaPrincipalSaida;
	private UnidadeMedida unidadeMedidaGerencialSaida;
	
	
	public MovimentoMaterialConsumoView() {
		
	}
	
	/**
	 * Appends four parts, each passed through StrUtil.lpad with a width and a "0" fill: structure
	 * code 6, product code 18, machine code 6, order text 50. With fixed widths, plain string
	 * comparison orders rows by structure, then product, machine and order. For example, structure
	 * 12 gives "000012" if lpad fills on the left. cdEstruturaGerencial must be non-null because
	 * toString is called on it.
	 */
	public String getOrdenacao() {
		StringBuffer ordenar = new StringBuffer();
		ordenar = ordenar.append(StrUtil.lpad(this.getCdEstruturaGerencial().toString(), 6, "0"))
						 .append(StrUtil.lpad(this.getCdProduto(), 18, "0"))
						 .append(StrUtil.lpad(this.getCdMaquina(), 6, "0"))
						 .append(StrUtil.lpad(this.getNrOrdemProducao(), 50, "0"));
		return ordenar.toString(); 
	}
	
	/**
	 * Both wrappers are unboxed, so a null nrVezes or qtPelesTrabalhadas throws
	 * NullPointerException. The Integer is widened to double, for example 3 times 12.5 gives 37.5.
	 */
	public Double getTotalPelesTrabalhadas() {
		return this.nrVezes * this.qtPelesTrabalhadas;
	}
	
	public String getNmProduto() {
		return nmProduto;
	}
	
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}
	
	/**
	 * Formats with Joda style "SS". Unlike getDataFim there is no null guard, so dtMovimento must
	 * be set.
	 */
	public String getDataInicio() {
		return DateTimeFormat.forStyle("SS").print(dtMovimento);
	}
	
	/**
	 * A missing end date yields null instead of a formatted text.
	 */
	public String getDataFim() {
		return dtFim == null ? null : DateTimeFormat.forStyle("SS").print(dtFim);
	}
	
	public Double getQtMovimento() {
		return qtMovimento;
	}
	
	public String getCdUnidadeMedidaMovimento() {
		return cdUnidadeMedidaMovimento;
	}
	
	public String getCdMaquina() {
		return cdMaquina;
	}
	
	public String getNmMaquina() {
		return nmMaquina;
	}
	
	/**
	 * Joins the four order fields with dashes, for example nrOP 123, "A", "X", "P" gives
	 * "123-A-X-P". A null field appears as the text "null" through string concatenation.
	 */
	public String getNrOrdemProducao() {
		return getNrOP() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
	}
	
	public Integer getCdCliente() {
		return cdCliente;
	}
	
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	
	public String getNmArtigo() {
		return nmArtigo;
	}
	
	public String getNmCor() {
		return nmCor;
	}
	
	public String getNmEspessura() {
		return nmEspessura;
	}
	
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	public Double getQtGerencial() {
		return qtGerencial;
	}
	
	/**
	 * Reads unidadeMedidaPrincipalSaida, not unidadeMedida, and throws NullPointerException if it
	 * is unset.
	 */
	public String getCdUnidadeMedida() {
		return this.getUnidadeMedidaPrincipalSaida().getCdUnidadeMedida();
	}
	
	/**
	 * Same rule as getCdUnidadeMedida, but for the gerencial output unit.
	 */
	public String getCdUnidadeMedidaGer() {
		return this.getUnidadeMedidaGerencialSaida().getCdUnidadeMedida();
	}
	
	public Integer getIdMovimentoMaterialConsumo() {
		return idMovimentoMaterialConsumo;
	}
	
	/**
	 * Returns the enum's toString text, and requires dmSituacao to be set.
	 */
	public String getDmSituacao() {
		return dmSituacao.toString();
	}
	
	public UnidadeMedida getUnidadeMedidaPrincipalSaida() {
		return unidadeMedidaPrincipalSaida;
	}
	
	public void setUnidadeMedidaPrincipalSaida(UnidadeMedida unidadeMedidaPrincipalSaida) {
		this.unidadeMedidaPrincipalSaida = unidadeMedidaPrincipalSaida;
	}
	
	public UnidadeMedida getUnidadeMedidaGerencialSaida() {
		return unidadeMedidaGerencialSaida;
	}
	
	public void setUnidadeMedidaGerencialSaida(UnidadeMedida unidadeMedidaGerencialSaida) {
		this.unidadeMedidaGerencialSaida = unidadeMedidaGerencialSaida;
	}
	
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}
	
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	
	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		this.dtFim = dtFim;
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

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}
	
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	public void setIdMovimentoMaterialConsumo(Integer idMovimentoMaterialConsumo) {
		this.idMovimentoMaterialConsumo = idMovimentoMaterialConsumo;
	}

	public void setDmSituacao(SituacaoMovimentoMaterialConsumoEnum dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public void setCdUnidadeMedidaMovimento(String cdUnidadeMedidaMovimento) {
		this.cdUnidadeMedidaMovimento = cdUnidadeMedidaMovimento;
	}
	
	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}
	
	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}
	
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	
	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}
	
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public Integer getNrOP() {
		return nrOP;
	}

	public void setNrOP(Integer nrOP) {
		this.nrOP = nrOP;
	}

	public Double getNrMinutosTrabalhados() {
		return nrMinutosTrabalhados;
	}

	public void setNrMinutosTrabalhados(Double nrMinutosTrabalhados) {
		this.nrMinutosTrabalhados = nrMinutosTrabalhados;
	}

	public Double getQtPelesTrabalhadas() {
		return qtPelesTrabalhadas;
	}

	public void setQtPelesTrabalhadas(Double qtPelesTrabalhadas) {
		this.qtPelesTrabalhadas = qtPelesTrabalhadas;
	}

	public Integer getNrVezes() {
		return nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		this.nrVezes = nrVezes;
	}
	
	/**
	 * Like getDmSituacao, this calls toString directly, so dmResumoDetalhe must be non-null.
	 */
	public String getDmResumoDetalhe() {
		return dmResumoDetalhe.toString();
	}
	
	public void setDmResumoDetalhe(ResumoDetalheEnum dmResumoDetalhe) {
		this.dmResumoDetalhe = dmResumoDetalhe;
	}
	
	public String getNmEspessuraDivisao() {
		return nmEspessuraDivisao;
	}
	
	public void setNmEspessuraDivisao(String nmEspessuraDivisao) {
		this.nmEspessuraDivisao = nmEspessuraDivisao;
	}
	
	public String getNmEspessuraRebaixe() {
		return nmEspessuraRebaixe;
	}
	
	public void setNmEspessuraRebaixe(String nmEspessuraRebaixe) {
		this.nmEspessuraRebaixe = nmEspessuraRebaixe;
	}
}
