/*
 * Serializable row that implements CheckTableInterface. create fills it from a
 * CustoIntegradoOrdemProducaoView, copying identifiers, display names, the closed quantity with
 * its unit code and seven unit cost values. The selection flag dmSelecionada is the only setter
 * with a side effect: changing it may build one OrdemProducaoExcluidaCustoIntegrado from this row,
 * and that object then stays attached. Callers should fill the row first, through create or the
 * plain setters, and change the selection afterwards. isSelected reads the flag, while
 * hasOpExcluida reads whether the attached object exists, and the two can disagree.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.ordemproducao.domain.CustoIntegradoOrdemProducaoView;

import java.io.Serializable;
import java.math.BigDecimal;

public class ExclusaoOPsSemCustoIntegradoView implements Serializable, CheckTableInterface {
	
	private Integer idOrdemProducao;
	/**
	 * Only the exact string "S" counts as selected, both in isSelected and in the creation check,
	 * so null, "N" and a lowercase "s" all count as unselected.
	 */
	private String dmSelecionada;
	private String nmEmpresa;
	private Integer nrOrdemProducao;
	private String nmTipoOrdemProducao;
	private Double qtEncerrada;
	private String cdUnidadeMedida;
	private String nmCliente;
	private BigDecimal valorUnitarioMateriaPrima;
	private BigDecimal valorUnitarioProdutoQuimico;
	private BigDecimal valorUnitarioOperacionalDireto;
	private BigDecimal valorUnitarioOperacionalIndireto;
	private BigDecimal valorUnitarioBeneficiamento;
	private BigDecimal valorUnitarioDesvalorizacaoDesclassificacao;
	private BigDecimal valorUnitarioRecuperacaoSubProduto;
	
	/**
	 * Built lazily by criaOrdemProducaoExcluida; this class clears or replaces it only through
	 * setOrdemProducaoExcluida.
	 */
	private OrdemProducaoExcluidaCustoIntegrado ordemProducaoExcluida;
	
	/**
	 * The old value is captured before the assignment because the creation check depends on what
	 * the flag was, not on what it becomes.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		criaOrdemProducaoExcluida(oldValue); 
	}
	
	/**
	 * Returns early when the flag was already "S" or when an excluded-order object exists, so one
	 * is built only while the field is null. Trace: null to "S" builds it; "S" to "N" skips
	 * because the old value was "S"; "N" to "S" then skips because the object already exists.
	 * Going from null straight to "N" also builds it, since the new value is not checked.
	 */
	private void criaOrdemProducaoExcluida(String oldValue) {
		if ("S".equals(oldValue) || getOrdemProducaoExcluida() != null) return;
		
		// Passes this row as it stands at this moment; fields changed later are not pushed into
		// the created object by this class.
		setOrdemProducaoExcluida(OrdemProducaoExcluidaCustoIntegrado.create(this));
	}
	
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public Double getQtEncerrada() {
		return qtEncerrada;
	}

	public void setQtEncerrada(Double qtEncerrada) {
		this.qtEncerrada = qtEncerrada;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public BigDecimal getValorUnitarioMateriaPrima() {
		return valorUnitarioMateriaPrima;
	}

	public void setValorUnitarioMateriaPrima(BigDecimal valorUnitarioMateriaPrima) {
		this.valorUnitarioMateriaPrima = valorUnitarioMateriaPrima;
	}

	public BigDecimal getValorUnitarioProdutoQuimico() {
		return valorUnitarioProdutoQuimico;
	}

	public void setValorUnitarioProdutoQuimico(BigDecimal valorUnitarioProdutoQuimico) {
		this.valorUnitarioProdutoQuimico = valorUnitarioProdutoQuimico;
	}

	public BigDecimal getValorUnitarioOperacionalDireto() {
		return valorUnitarioOperacionalDireto;
	}

	public void setValorUnitarioOperacionalDireto(BigDecimal valorUnitarioOperacionalDireto) {
		this.valorUnitarioOperacionalDireto = valorUnitarioOperacionalDireto;
	}

	public BigDecimal getValorUnitarioOperacionalIndireto() {
		return valorUnitarioOperacionalIndireto;
	}

	public void setValorUnitarioOperacionalIndireto(BigDecimal valorUnitarioOperacionalIndireto) {
		this.valorUnitarioOperacionalIndireto = valorUnitarioOperacionalIndireto;
	}

	public BigDecimal getValorUnitarioBeneficiamento() {
		return valorUnitarioBeneficiamento;
	}

	public void setValorUnitarioBeneficiamento(BigDecimal valorUnitarioBeneficiamento) {
		this.valorUnitarioBeneficiamento = valorUnitarioBeneficiamento;
	}

	public BigDecimal getValorUnitarioDesvalorizacaoDesclassificacao() {
		return valorUnitarioDesvalorizacaoDesclassificacao;
	}

	public void setValorUnitarioDesvalorizacaoDesclassificacao(BigDecimal valorUnitarioDesvalorizacaoDesclassificacao) {
		this.valorUnitarioDesvalorizacaoDesclassificacao = valorUnitarioDesvalorizacaoDesclassificacao;
	}

	public BigDecimal getValorUnitarioRecuperacaoSubProduto() {
		return valorUnitarioRecuperacaoSubProduto;
	}

	public void setValorUnitarioRecuperacaoSubProduto(BigDecimal valorUnitarioRecuperacaoSubProduto) {
		this.valorUnitarioRecuperacaoSubProduto = valorUnitarioRecuperacaoSubProduto;
	}

	/**
	 * Every chained getter must return non-null, meaning the order, its company, type and client,
	 * and the unit, or a NullPointerException is thrown. The selection flag and the excluded-order
	 * object are left null, so the first setDmSelecionada call on the result builds the
	 * excluded-order object, whatever value it sets.
	 */
	public static ExclusaoOPsSemCustoIntegradoView create(CustoIntegradoOrdemProducaoView view) {
		ExclusaoOPsSemCustoIntegradoView exclusaoOPsSemCustoIntegradoView = new ExclusaoOPsSemCustoIntegradoView();
		
		exclusaoOPsSemCustoIntegradoView.setIdOrdemProducao(view.getOrdemProducao().getIdOrdemProducao());
		exclusaoOPsSemCustoIntegradoView.setNmEmpresa(view.getOrdemProducao().getEmpresa().getNmFantasia());
		exclusaoOPsSemCustoIntegradoView.setNrOrdemProducao(view.getOrdemProducao().getNrOrdemProducao());
		exclusaoOPsSemCustoIntegradoView.setNmTipoOrdemProducao(view.getOrdemProducao().getTipoOrdemProducao().getNmTipoOrdemProducao());
		exclusaoOPsSemCustoIntegradoView.setQtEncerrada(view.getQtEncerrada());
		exclusaoOPsSemCustoIntegradoView.setCdUnidadeMedida(view.getUnidadeMedida().getCdUnidadeMedida());
		// The company name and the client name are both read through getNmFantasia on their own
		// objects.
		exclusaoOPsSemCustoIntegradoView.setNmCliente(view.getOrdemProducao().getCliente().getNmFantasia());
		// The cost values are assigned by reference. BigDecimal is immutable, so sharing them with
		// the source view lets neither side change the other's amounts.
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioMateriaPrima(view.getValorUnitarioMateriaPrima());
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioProdutoQuimico(view.getValorUnitarioProdutoQuimico());
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioOperacionalDireto(view.getValorUnitarioOperacionalDireto());
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioOperacionalIndireto(view.getValorUnitarioOperacionalIndireto());
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioBeneficiamento(view.getValorUnitarioBeneficiamento());
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioDesvalorizacaoDesclassificacao(view.getValorUnitarioDesvalorizacaoDesclassificacao());
		exclusaoOPsSemCustoIntegradoView.setValorUnitarioRecuperacaoSubProduto(view.getValorUnitarioRecuperacaoSubProduto());
		return exclusaoOPsSemCustoIntegradoView;
	}
	
	/**
	 * Replaces the excluded-order object directly, bypassing the selection check. Setting null
	 * lets the next setDmSelecionada call, from any old value other than "S", build a new one.
	 */
	public void setOrdemProducaoExcluida(OrdemProducaoExcluidaCustoIntegrado ordemProducaoExcluida) {
		this.ordemProducaoExcluida = ordemProducaoExcluida;
	}
	
	public OrdemProducaoExcluidaCustoIntegrado getOrdemProducaoExcluida() {
		return this.ordemProducaoExcluida;
	}
	
	/**
	 * Turns true once an excluded-order object is attached and stays true after the row is
	 * deselected.
	 */
	public boolean hasOpExcluida() {
		return this.ordemProducaoExcluida != null ;
	}
	
	/**
	 * Compares through the literal, so a null flag yields false instead of throwing.
	 */
	public boolean isSelected() {
		return "S".equals(getDmSelecionada());
	}
}
