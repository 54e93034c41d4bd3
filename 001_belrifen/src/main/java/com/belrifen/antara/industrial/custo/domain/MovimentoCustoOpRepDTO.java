package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.domain.CrosstabData;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Report line for one cost movement of a production order. Lines can be accumulated through
 * addQtMovimento and addVlCusto, and they are grouped by the fields that take part in equals and
 * hashCode.
 */
public class MovimentoCustoOpRepDTO extends AbstractCustoOpRepDTO {
	
	private Integer idOrdemProducao;
	private String nmTipoOp;
	private String sqMovimentoCusto;
	private Double qtMovimento;
	private String dmOrigemMovimento;
	private EntradaSaida dmMovimento;
	private String dmSituacao;
	/**
	 * The name fields start as "" and not null, so concatenating them in a report never prints
	 * "null".
	 */
	private String nmOperacao = "";
	private String nmComplemento = "";
	private String nmCor = "";
	private String nmArtigo = "";
	private Integer idEstruturaGerencial;
	private Integer cdEstruturaGerencial;
	private String nmEstruturaGerencial;
	/**
	 * Starting at 0 lets addVlCusto accumulate from the first call.
	 */
	private Double vlCusto = 0D;
	private Double vlCustoDesvalorizacao = 0D;
	private LocalDate dtMovimento;
	private Operacao operacao;
	private Boolean origemMovimentoHeranca = false;

	private Map<Integer, List<CrosstabData>> movimentosHerancaPorOP;
	private Map<Integer, List<MovimentacaoResumidaCustoIntegrado>> movimentosResumoPorOP;
	
	/**
	 * @return the idOrdemProducao
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao the idOrdemProducao to set
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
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
	 * @return the dtMovimento
	 */
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	/**
	 * @param dtMovimento the dtMovimento to set
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	/**
	 * @return the dmMovimento
	 */
	public EntradaSaida getDmMovimento() {
		return dmMovimento;
	}
	/**
	 * @param dmMovimento the dmMovimento to set
	 */
	public void setDmMovimento(EntradaSaida dmMovimento) {
		this.dmMovimento = dmMovimento;
	}
	/**
	 * @return the sqMovimentoCusto
	 */
	public String getSqMovimentoCusto() {
		return sqMovimentoCusto;
	}
	/**
	 * @param sqMovimentoCusto the sqMovimentoCusto to set
	 */
	public void setSqMovimentoCusto(String sqMovimentoCusto) {
		this.sqMovimentoCusto = sqMovimentoCusto;
	}
	/**
	 * @return the qtMovimento
	 */
	public Double getQtMovimento() {
		return qtMovimento;
	}
	/**
	 * @param qtMovimento the qtMovimento to set
	 */
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	
	/**
	 * Adds to the current quantity through DecimalUtil.somar with scale 3. qtMovimento starts as
	 * null, so the first call relies on somar accepting a null operand.
	 */
	public void addQtMovimento(Double qtMovimento) {
		setQtMovimento(DecimalUtil.somar(3, qtMovimento, this.getQtMovimento()));
	}
	/**
	 * @return the dmOrigemMovimento
	 */
	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}
	/**
	 * @param dmOrigemMovimento the dmOrigemMovimento to set
	 */
	public void setDmOrigemMovimento(String dmOrigemMovimento) {
		this.dmOrigemMovimento = dmOrigemMovimento;
	}
	/**
	 * @return the nmOperacao
	 */
	public String getNmOperacao() {
		return nmOperacao;
	}
	/**
	 * @param nmOperacao the nmOperacao to set
	 */
	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}
	/**
	 * @return the nmComplemento
	 */
	public String getNmComplemento() {
		return nmComplemento;
	}
	/**
	 * @param nmComplemento the nmComplemento to set
	 */
	public void setNmComplemento(String nmComplemento) {
		this.nmComplemento = nmComplemento;
	}
	/**
	 * @return the idEstruturaGerencial
	 */
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}
	/**
	 * @param idEstruturaGerencial the idEstruturaGerencial to set
	 */
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		this.idEstruturaGerencial = idEstruturaGerencial;
	}
	/**
	 * @return the cdEstruturaGerencial
	 */
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}
	/**
	 * @param cdEstruturaGerencial the cdEstruturaGerencial to set
	 */
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}
	/**
	 * @return the nmEstruturaGerencial
	 */
	public String getNmEstruturaGerencial() {
		return nmEstruturaGerencial;
	}
	/**
	 * @param nmEstruturaGerencial the nmEstruturaGerencial to set
	 */
	public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
		this.nmEstruturaGerencial = nmEstruturaGerencial;
	}
	/**
	 * @return the vlCusto
	 */
	public Double getVlCusto() {
		return vlCusto;
	}
	/**
	 * @param vlCusto the vlCusto to set
	 */
	public void setVlCusto(Double vlCusto) {
		this.vlCusto = vlCusto;
	}
	
	/**
	 * Accumulates cost at scale 3. For example, 1.2345 plus 0.001 is kept to three decimals by
	 * somar.
	 */
	public void addVlCusto(Double vlCusto) {
		setVlCusto(DecimalUtil.somar(3, vlCusto, this.getVlCusto()));
	}
	/**
	 * @return the vlCustoDesvalorizacao
	 */
	public Double getVlCustoDesvalorizacao() {
		return this.vlCustoDesvalorizacao;
	}
	/**
	 * @param vlCustoDesvalorizacao the vlCustoDesvalorizacao to set
	 */
	public void setVlCustoDesvalorizacao(Double vlCustoDesvalorizacao) {
		this.vlCustoDesvalorizacao = vlCustoDesvalorizacao;
	}

	
	/**
	 * @return the operacao
	 */
	public Operacao getOperacao() {
		return operacao;
	}
	/**
	 * @param operacao the operacao to set
	 */
	public void setOperacao(Operacao operacao) {
		this.operacao = operacao;
	}
	
	/**
	 * Unit cost is cost divided by quantity, kept to 2 decimals, for example 100.0 / 3.0 = 33.33.
	 * A null, zero or negative quantity gives 0 and avoids a division by zero.
	 */
	public Double getVlCustoUnitario() {
		return (getQtMovimento() != null && getQtMovimento().doubleValue() > 0D ? 
				DecimalUtil.dividir(this.getVlCusto().doubleValue(), this.getQtMovimento().doubleValue(), 2).doubleValue() :
															 0D);
	}

	/**
	 * @return the origemMovimentoHeranca
	 */
	public Boolean getOrigemMovimentoHeranca() {
		return origemMovimentoHeranca;
	}
	/**
	 * @param origemMovimentoHeranca the origemMovimentoHeranca to set
	 */
	public void setOrigemMovimentoHeranca(Boolean origemMovimentoHeranca) {
		this.origemMovimentoHeranca = origemMovimentoHeranca;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dmMovimento == null) ? 0 : dmMovimento.hashCode());
		result = prime * result + ((dmOrigemMovimento == null) ? 0 : dmOrigemMovimento.hashCode());
		result = prime * result + ((dmSituacao == null) ? 0 : dmSituacao.hashCode());
		result = prime * result + ((dtMovimento == null) ? 0 : dtMovimento.hashCode());
		result = prime * result + ((idEstruturaGerencial == null) ? 0 : idEstruturaGerencial.hashCode());
		result = prime * result + ((nmComplemento == null) ? 0 : nmComplemento.hashCode());
		result = prime * result + ((nmOperacao == null) ? 0 : nmOperacao.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An instanceof check, and not a getClass comparison, so subclasses can be equal to this
		// class.
		if (!(obj instanceof MovimentoCustoOpRepDTO))
			return false;
		MovimentoCustoOpRepDTO other = (MovimentoCustoOpRepDTO) obj;
		// The reference comparison is valid here because EntradaSaida is an enum.
		if (dmMovimento != other.dmMovimento)
			return false;
		if (dmOrigemMovimento == null) {
			if (other.dmOrigemMovimento != null)
				return false;
		} else if (!dmOrigemMovimento.equals(other.dmOrigemMovimento))
			return false;
		if (dmSituacao == null) {
			if (other.dmSituacao != null)
				return false;
		} else if (!dmSituacao.equals(other.dmSituacao))
			return false;
		if (dtMovimento == null) {
			if (other.dtMovimento != null)
				return false;
		} else if (!dtMovimento.equals(other.dtMovimento))
			return false;
		if (idEstruturaGerencial == null) {
			if (other.idEstruturaGerencial != null)
				return false;
		} else if (!idEstruturaGerencial.equals(other.idEstruturaGerencial))
			return false;
		if (nmComplemento == null) {
			if (other.nmComplemento != null)
				return false;
		} else if (!nmComplemento.equals(other.nmComplemento))
			return false;
		if (nmOperacao == null) {
			if (other.nmOperacao != null)
				return false;
		} else if (!nmOperacao.equals(other.nmOperacao))
			return false;
		return true;
	}
	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}
	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}
	/**
	 * @param nmCor the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	/**
	 * @return the movimentosHerancaPorOP
	 */
	public Map<Integer, List<CrosstabData>> getMovimentosHerancaPorOP() {
		return movimentosHerancaPorOP;
	}
	/**
	 * @param movimentosHerancaPorOP the movimentosHerancaPorOP to set
	 */
	public void setMovimentosHerancaPorOP(
			Map<Integer, List<CrosstabData>> movimentosHerancaPorOP) {
		this.movimentosHerancaPorOP = movimentosHerancaPorOP;
	}
	/**
	 * @return the movimentosResumoPorOP
	 */
	public Map<Integer, List<MovimentacaoResumidaCustoIntegrado>> getMovimentosResumoPorOP() {
		return movimentosResumoPorOP;
	}
	/**
	 * @param movimentosResumoPorOP the movimentosResumoPorOP to set
	 */
	public void setMovimentosResumoPorOP(
			Map<Integer, List<MovimentacaoResumidaCustoIntegrado>> movimentosResumoPorOP) {
		this.movimentosResumoPorOP = movimentosResumoPorOP;
	}	
	/**
	 * @return the nmTipoOp
	 */
	public String getNmTipoOp() {
		return nmTipoOp;
	}
	/**
	 * @param nmTipoOp the nmTipoOp to set
	 */
	public void setNmTipoOp(String nmTipoOp) {
		this.nmTipoOp = nmTipoOp;
	}
	
}
