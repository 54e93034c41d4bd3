/*
 * Holds one stock requisition row for display, as a mutable Serializable bean. It carries the
 * requisition date and number, the requester, the origin and destination locations, the product
 * and its units, the employee, the management structure, the machine, the quantities and value,
 * and the batch links. Setters store values as given, with no checks. The *Formatted getters build
 * display text on demand from the stored fields. Each one joins a code and its name as
 * "code-name", or returns "" when the code is null, so a view can bind to them without its own
 * null checks.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RequisicaoEstoqueView implements Serializable {
	
	/**
	 * Data da requisição
	 */
	private LocalDate dtRequisicao;
	/**
	 * Número original da requisição
	 */
	private Long nrRequisicaoEstoque;
	/**
	 * Solicitante
	 */
	private Integer cdRequisitante;
	/**
	 * Paired with cdRequisitante only inside getRequisitanteFormatted; nothing requires the name
	 * to be set when the code is.
	 */
	private String nmRequisitante;
	private String nmOperacaoEstoque;
	/**
	 * Location codes are Strings, unlike the Integer requester, employee and structure codes, but
	 * the formatted getters treat both kinds the same through string concatenation.
	 */
	private String cdLocalizacaoOrigem;
	private String nmLocalizacaoOrigem;
	private String cdLocalizacaoDestino;
	private String nmLocalizacaoDestino;
	
	/**
	 * Separate from qtRequisicao and qtRequisicaoGer; no method here derives one quantity from
	 * another, so each must be filled by whoever builds the row.
	 */
	private Double qtdeRequisicao;
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	/**
	 * Unidade de medida gerencial
	 */
	private String cdUnidadeMedidaGer;
	/**
	 * Texto da observação
	 */
	private String txObservacao;	
	/**
	 * Número da O.S.
	 */
	private Integer nrOrdemServico;	
	/**
	 * Matricula do funcionário
	 */
	private Integer cdFuncionario;
	/**
	 * Nome do funcionário
	 */
	private String nmFuncionario;
	/**
	 * Estrutura gerencial
	 */
	private Integer cdEstruturaGerencial;
	/**
	 * Descrição da estrutura gerencial
	 */
	private String dsEstruturaGerencial;
	/**
	 * Quantidade em U.M. Gerencial
	 */
	private Double qtRequisicaoGer;
	/**
	 * Quantidade em U.M. Estoque
	 */
	private Double qtRequisicao;
	/**
	 * Valor total da requisição
	 */
	private Double vlRequisicao;
	/**
	 * Máquina/colaborador
	 */
	private String cdMaquina;
	/**
	 * Read only by getMaquinaFormatted, together with cdMaquina.
	 */
	private String nmMaquina;
	/**
	 * Máquina/colaborador associado ao centro de custo
	 */
	private String cdMaquinaCentroDeCusto;
	/**
	 * The cost-centre machine pair has no formatted getter here, only its raw accessors.
	 */
	private String nmMaquinaCentroDeCusto;
	/**
	 * Numero do batch
	 */
	private Long nrBatch;
	
	/**
	 * Free-form string with no validation in this class.
	 */
	private String dmTipoMovimento;
	
	private Integer idIndiceEconomico;
	
	/**
	 * Kept independently of nrBatch and of idChemicalBatchOrigem/idChemicalBatchDestino; setting
	 * one does not update the others.
	 */
	private ChemicalBatch chemicalBatch;
	
	private Long idChemicalBatchOrigem;
	
	private Long idChemicalBatchDestino;
	
	

	public Long getIdChemicalBatchDestino() {
		return idChemicalBatchDestino;
	}

	public Long getIdChemicalBatchOrigem() {
		return idChemicalBatchOrigem;
	}

	public void setIdChemicalBatchDestino(Long idChemicalBatchDestino) {
		this.idChemicalBatchDestino = idChemicalBatchDestino;
	}

	public void setIdChemicalBatchOrigem(Long idChemicalBatchOrigem) {
		this.idChemicalBatchOrigem = idChemicalBatchOrigem;
	}

	/**
	 * @return the chemicalBatch formatado, ou vazio se não houver
	 */
	public String getChemicalBatchFormatted() {
		// A row without a batch yields empty text instead of failing when toFormattedString would
		// be called on null.
		if (null == this.getChemicalBatch())
			return "";
		return this.getChemicalBatch().toFormattedString();
	}
		
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}	

	public LocalDate getDtRequisicao() {
		return dtRequisicao;
	}
	public void setDtRequisicao(LocalDate dtRequisicao) {
		this.dtRequisicao = dtRequisicao;
	}
	public Long getNrRequisicaoEstoque() {
		return nrRequisicaoEstoque;
	}
	public void setNrRequisicaoEstoque(Long nrRequisicaoEstoque) {
		this.nrRequisicaoEstoque = nrRequisicaoEstoque;
	}
	public Double getQtdeRequisicao() {
		return qtdeRequisicao;
	}
	public void setQtdeRequisicao(Double qtdeRequisicao) {
		this.qtdeRequisicao = qtdeRequisicao;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getNrOrdemServico() {
		return nrOrdemServico;
	}

	public void setNrOrdemServico(Integer nrOrdemServico) {
		this.nrOrdemServico = nrOrdemServico;
	}

	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}

	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}
	/**
	 * Data da requisição
	 */
	public String getDataRequisicaoFormatted() {
		// Uses Joda's short date style for the default locale, so the same date prints differently
		// under different locales; a null date gives "".
		return (getDtRequisicao() == null ? "" :getDtRequisicao().toString(DateTimeFormat.shortDate()));
	}
	public String getProdutoFormatted() {
		// Only the code is tested for null, so a product with cdProduto "A10" and no name prints
		// "A10-null"; the same holds for every formatted getter below.
		return (getCdProduto() == null ? "" : getCdProduto() + "-" + getNmProduto());
	}
	public String getFuncionarioFormatted() {
		// The Integer code is converted by string concatenation, e.g. cdFuncionario 42 with
		// nmFuncionario "X" gives "42-X".
		return (getCdFuncionario() == null ? "" : getCdFuncionario() + "-" + getNmFuncionario());
	}
	public String getEstruturaGerencialFormatted() {
		// Same pattern for the management structure: a null cdEstruturaGerencial hides the
		// description even if dsEstruturaGerencial is set.
		return (getCdEstruturaGerencial() == null ? "" : getCdEstruturaGerencial() + "-" + getDsEstruturaGerencial());
	}
	public String getRequisitanteFormatted() {
		// Requester text comes from cdRequisitante and nmRequisitante; a null code returns "" even
		// when a name is present.
		return (getCdRequisitante() == null ? "" : getCdRequisitante() + "-" + getNmRequisitante());
	}
	public String getLocalizacaoOrigemFormatted() {
		// Origin location text; an empty-string code is not null, so "" plus a name gives "-name".
		return (getCdLocalizacaoOrigem() == null ? "" : getCdLocalizacaoOrigem() + "-" + getNmLocalizacaoOrigem());
	}
	public String getLocalizacaoDestinoFormatted() {
		// Destination location text, built the same way as the origin.
		return (getCdLocalizacaoDestino() == null ? "" : getCdLocalizacaoDestino() + "-" + getNmLocalizacaoDestino());
	}
	public String getMaquinaFormatted() {
		// Machine text from cdMaquina and nmMaquina; the cost-centre machine fields are not used
		// here.
		return (getCdMaquina() == null ? "" : getCdMaquina() + "-" + getNmMaquina());
	}
	public Integer getCdRequisitante() {
		return cdRequisitante;
	}

	public void setCdRequisitante(Integer cdRequisitante) {
		this.cdRequisitante = cdRequisitante;
	}

	public String getNmRequisitante() {
		return nmRequisitante;
	}

	public void setNmRequisitante(String nmRequisitante) {
		this.nmRequisitante = nmRequisitante;
	}

	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	public String getCdLocalizacaoOrigem() {
		return cdLocalizacaoOrigem;
	}

	public void setCdLocalizacaoOrigem(String cdLocalizacaoOrigem) {
		this.cdLocalizacaoOrigem = cdLocalizacaoOrigem;
	}

	public String getNmLocalizacaoOrigem() {
		return nmLocalizacaoOrigem;
	}

	public void setNmLocalizacaoOrigem(String nmLocalizacaoOrigem) {
		this.nmLocalizacaoOrigem = nmLocalizacaoOrigem;
	}

	public String getCdLocalizacaoDestino() {
		return cdLocalizacaoDestino;
	}

	public void setCdLocalizacaoDestino(String cdLocalizacaoDestino) {
		this.cdLocalizacaoDestino = cdLocalizacaoDestino;
	}

	public String getNmLocalizacaoDestino() {
		return nmLocalizacaoDestino;
	}

	public void setNmLocalizacaoDestino(String nmLocalizacaoDestino) {
		this.nmLocalizacaoDestino = nmLocalizacaoDestino;
	}

	public Double getQtRequisicaoGer() {
		return qtRequisicaoGer;
	}

	public void setQtRequisicaoGer(Double qtRequisicaoGer) {
		this.qtRequisicaoGer = qtRequisicaoGer;
	}

	public Double getQtRequisicao() {
		return qtRequisicao;
	}

	public void setQtRequisicao(Double qtRequisicao) {
		this.qtRequisicao = qtRequisicao;
	}

	public Double getVlRequisicao() {
		return vlRequisicao;
	}

	public void setVlRequisicao(Double vlRequisicao) {
		this.vlRequisicao = vlRequisicao;
	}

	public String getCdMaquina() {
		return cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	public String getCdMaquinaCentroDeCusto() {
		return cdMaquinaCentroDeCusto;
	}

	public void setCdMaquinaCentroDeCusto(String cdMaquinaCentroDeCusto) {
		this.cdMaquinaCentroDeCusto = cdMaquinaCentroDeCusto;
	}

	public String getNmMaquinaCentroDeCusto() {
		return nmMaquinaCentroDeCusto;
	}

	public void setNmMaquinaCentroDeCusto(String nmMaquinaCentroDeCusto) {
		this.nmMaquinaCentroDeCusto = nmMaquinaCentroDeCusto;
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public String getTxObservacao() {
		return txObservacao;
	}

	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public void setDmTipoMovimento(String dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}

	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}	
	
	
}
