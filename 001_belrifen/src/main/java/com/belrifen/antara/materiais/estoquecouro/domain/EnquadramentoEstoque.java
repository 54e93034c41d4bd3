package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.enquadramento.domain.EnquadramentoEstoqueExpedicaoFilter;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Enquadramento de Estoque Expedicao.
 * </p>
 */
public class EnquadramentoEstoque implements Serializable {

	private Integer idAnimalBase;

	private String nmAnimalBase;

	private Integer idLocalizacaoEstoque;

	private String cdLocalizacaoEstoque;

	private String nmLocalizacaoEstoque;

	private Integer idGrupoOperacaoEstoque;

	private String cdGrupoOperacaoEstoque;

	private String nmGrupoOperacaoEstoque;

	private Integer idOperacaoEstoque;

	private String nmOperacaoEstoque;

	private Integer cdEmpresa;

	private Integer nrMes;

	private Integer nrAno;

	private Double qtPeles;

	/**
	 * Starts at zero, unlike the other quantities, so it can be summed without a null check.
	 */
	private Double qtEstoque = 0d;

	private Double qtGerencial;

	private String nmOperacao;

	private String dmMovimento;

	private String dmAtualizaQtde;

	private String dmAtualizaValor;

	private String ordenacao;

	private List<EnquadramentoEstoque> itensEnquadramentosEstoques;

	/**
	 * Only the listener methods use this support; no setter in this class fires events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Cria um novo EnquadramentoEstoque.
	 */
	public EnquadramentoEstoque() {

	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {

		this.changeSupport.addPropertyChangeListener(l);

	}

	/**
	 * @return Retorna o dmMovimento.
	 */
	public String getDmMovimento() {

		return this.dmMovimento;

	}

	/**
	 * @param dmMovimento O dmMovimento a ser setado.
	 */
	public void setDmMovimento(String dmMovimento) {

		this.dmMovimento = dmMovimento;

	}

	/**
	 * @return Retorna o dmAtualizaQtde.
	 */
	public String getDmAtualizaQtde() {

		return this.dmAtualizaQtde;

	}

	/**
	 * @param dmAtualizaQtde O dmAtualizaQtde a ser setado.
	 */
	public void setDmAtualizaQtde(String dmAtualizaQtde) {

		this.dmAtualizaQtde = dmAtualizaQtde;

	}

	/**
	 * @return Retorna o dmAtualizaValor.
	 */
	public String getDmAtualizaValor() {

		return this.dmAtualizaValor;

	}

	/**
	 * @param dmAtualizaValor O dmAtualizaValor a ser setado.
	 */
	public void setDmAtualizaValor(String dmAtualizaValor) {

		this.dmAtualizaValor = dmAtualizaValor;

	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {

		this.changeSupport.removePropertyChangeListener(l);

	}

	/**
	 * @return Returns the changeSupport.
	 */
	public PropertyChangeSupport getChangeSupport() {

		return this.changeSupport;

	}

	/**
	 * @param changeSupport The changeSupport to set.
	 */
	public void setChangeSupport(final PropertyChangeSupport changeSupport) {

		this.changeSupport = changeSupport;

	}

	/**
	 * Retorna o id do animal base.
	 * 
	 * @return Returns the idAnimalBase.
	 */
	public Integer getIdAnimalBase() {

		return this.idAnimalBase;

	}

	/**
	 * Define o id do animal base.
	 * 
	 * @param idAnimalBase The idAnimalBase to set.
	 */
	public void setIdAnimalBase(final Integer idAnimalBase) {

		this.idAnimalBase = idAnimalBase;

	}

	/**
	 * Retorna o id da localizacao estoque.
	 * 
	 * @return Returns the idLocalizacaoEstoque.
	 */
	public Integer getIdLocalizacaoEstoque() {

		return this.idLocalizacaoEstoque;

	}

	/**
	 * Define o id da localizacao estoque.
	 * 
	 * @param idLocalizacaoEstoque The idLocalizacaoEstoque to set.
	 */
	public void setIdLocalizacaoEstoque(final Integer idLocalizacaoEstoque) {

		this.idLocalizacaoEstoque = idLocalizacaoEstoque;

	}

	/**
	 * Retorna o codigo da localizacao estoque.
	 * 
	 * @return Returns the cdLocalizacaoEstoque.
	 */
	public String getCdLocalizacaoEstoque() {

		return this.cdLocalizacaoEstoque;

	}

	/**
	 * Define o codigo da localizacao estoque.
	 * 
	 * @param cdLocalizacao The cdLocalizacaoEstoque to set.
	 */
	public void setCdLocalizacaoEstoque(final String cdLocalizacao) {

		this.cdLocalizacaoEstoque = cdLocalizacao;

	}

	/**
	 * Retorna o nome do animal base.
	 * 
	 * @return Returns the nmAnimalBase.
	 */
	public String getNmAnimalBase() {

		return this.nmAnimalBase;

	}

	/**
	 * Define o nome do animal base.
	 * 
	 * @param nmAnimalBase The nmAnimalBase to set.
	 */
	public void setNmAnimalBase(final String nmAnimalBase) {

		this.nmAnimalBase = nmAnimalBase;

	}

	/**
	 * Retorna o nome da localizacao estoque.
	 * 
	 * @return Returns the nmLocalizacaoEstoque.
	 */
	public String getNmLocalizacaoEstoque() {

		return this.nmLocalizacaoEstoque;

	}

	/**
	 * Define o nome da localizacao estoque.
	 * 
	 * @param nmLocalizacaoEstoque The nmLocalizacaoEstoque to set.
	 */
	public void setNmLocalizacaoEstoque(final String nmLocalizacaoEstoque) {

		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;

	}

	/**
	 * Retorna o codigo da empresa do enquadramento estoque.
	 * 
	 * @return Returns the cdEmpresa.
	 */
	public Integer getCdEmpresa() {

		return this.cdEmpresa;

	}

	/**
	 * Define o codigo da empresa do enquadramento estoque.
	 * 
	 * @param cdEmpresa The cdEmpresa to set.
	 */
	public void setCdEmpresa(final Integer cdEmpresa) {

		this.cdEmpresa = cdEmpresa;

	}

	/**
	 * Retorna o nr ano.
	 * 
	 * @return Returns the nrAno.
	 */
	public Integer getNrAno() {

		return this.nrAno;

	}

	/**
	 * Define o nr ano.
	 * 
	 * @param nrAno The nrAno to set.
	 */
	public void setNrAno(final Integer nrAno) {

		this.nrAno = nrAno;

	}

	/**
	 * Retorna o nr mes.
	 * 
	 * @return Returns the nrMes.
	 */
	public Integer getNrMes() {

		return this.nrMes;

	}

	/**
	 * Define o nr mes.
	 * 
	 * @param nrMes The nrMes to set.
	 */
	public void setNrMes(final Integer nrMes) {

		this.nrMes = nrMes;

	}

	/**
	 * Retorna o nome da operacao.
	 * 
	 * @return Returns the nmOperacao.
	 */
	public String getNmOperacao() {

		// An explicit operation name wins; otherwise it falls back to the stock operation id
		// joined to its name.
		return (this.nmOperacao == null) ? getNmOperacaoB() : this.nmOperacao;

	}

	/**
	 * Retorna o id+nome da operacao de estoque, ou null caso nao haja operacao de estoque.
	 * 
	 * @return
	 */
	private String getNmOperacaoB() {

		// No separator between id and name: id 12 with name "Venda" gives "12Venda". A null name
		// gives "12null".
		if (this.idOperacaoEstoque != null) return this.idOperacaoEstoque + this.nmOperacaoEstoque;
		else return null;

	}

	/**
	 * Define o nome da operacao.
	 * 
	 * @param nmOperacao O nmOperacao a ser setado.
	 */
	public void setNmOperacao(final String nmOperacao) {

		this.nmOperacao = nmOperacao;

	}

	/**
	 * Retorna o ordenacao.
	 * 
	 * @return Returns the ordenacao.
	 */
	public String getOrdenacao() {

		return this.ordenacao;

	}

	/**
	 * Define o ordenacao.
	 * 
	 * @param ordenacao The ordenacao to set.
	 */
	public void setOrdenacao(final String ordenacao) {

		this.ordenacao = ordenacao;

	}

	/**
	 * @return Returns the qtPeles.
	 */
	public Double getQtPeles() {

		return this.qtPeles;

	}

	/**
	 * @param qtPeles The qtPeles to set.
	 */
	public void setQtPeles(final Double qtPeles) {

		this.qtPeles = qtPeles;

	}

	/**
	 * Retorna o qt estoque.
	 * 
	 * @return Returns the qtEstoque.
	 */
	public Double getQtEstoque() {

		return this.qtEstoque;

	}

	/**
	 * Define o qt estoque.
	 * 
	 * @param qtEstoque The qtEstoque to set.
	 */
	public void setQtEstoque(final Double qtEstoque) {

		this.qtEstoque = qtEstoque;

	}

	/**
	 * Retorna o qt gerencial.
	 * 
	 * @return Returns the qtGerencial.
	 */
	public Double getQtGerencial() {

		return this.qtGerencial;

	}

	/**
	 * Define o qt gerencial.
	 * 
	 * @param qtGerencial The qtGerencial to set.
	 */
	public void setQtGerencial(final Double qtGerencial) {

		this.qtGerencial = qtGerencial;

	}

	public Integer getIdGrupoOperacaoEstoque() {

		return this.idGrupoOperacaoEstoque;

	}

	public void setIdGrupoOperacaoEstoque(final Integer idGrupoOperacaoEstoque) {

		this.idGrupoOperacaoEstoque = idGrupoOperacaoEstoque;

	}

	public String getCdGrupoOperacaoEstoque() {

		return this.cdGrupoOperacaoEstoque;

	}

	public void setCdGrupoOperacaoEstoque(final String cdGrupoOperacaoEstoque) {

		this.cdGrupoOperacaoEstoque = cdGrupoOperacaoEstoque;

	}

	public String getNmGrupoOperacaoEstoque() {

		return this.nmGrupoOperacaoEstoque;

	}

	public void setNmGrupoOperacaoEstoque(final String nmGrupoEstoque) {

		this.nmGrupoOperacaoEstoque = nmGrupoEstoque;

	}

	public Integer getIdOperacaoEstoque() {

		return this.idOperacaoEstoque;

	}

	public void setIdOperacaoEstoque(final Integer idOperacaoEstoque) {

		this.idOperacaoEstoque = idOperacaoEstoque;

	}

	public String getNmOperacaoEstoque() {

		return this.nmOperacaoEstoque;

	}

	public void setNmOperacaoEstoque(final String nmOperacaoEstoque) {

		this.nmOperacaoEstoque = nmOperacaoEstoque;

	}

	public List<EnquadramentoEstoque> getItensEnquadramentosEstoques() {

		return this.itensEnquadramentosEstoques;

	}

	public void setItensEnquadramentosEstoques(List<EnquadramentoEstoque> itensEnquadramentosEstoques) {

		this.itensEnquadramentosEstoques = itensEnquadramentosEstoques;

	}

	/**
	 * Retorna Id + Nome, ou Id + Não cadastrado.
	 * 
	 * @return
	 */
	public String codigoNome() {

		// The id is printed even when null, for example "null - " followed by the not-registered
		// message.
		return (this.getNmAnimalBase() != null) ? this.getIdAnimalBase() + " - " + this.getNmAnimalBase() : this.getIdAnimalBase()
				+ " - " + DefaultMessages.get("NAO_CADASTRADO");

	}

	/**
	 * Uses only some fields; operation group, operation id, location code, stock and managerial
	 * quantities and company are left out. The opening bracket is never closed.
	 */
	@Override
	public String toString() {

		final StringBuffer buffer = new StringBuffer();

		buffer.append("[EnquadramentoEstoque: ");

		buffer.append(" nrMes: ");
		buffer.append(this.nrMes);
		buffer.append(" nrAno: ");
		buffer.append(this.nrAno);
		buffer.append(" idAnimalBase: ");
		buffer.append(this.idAnimalBase);
		buffer.append(" nmAnimalBase: ");
		buffer.append(this.nmAnimalBase);
		buffer.append(" idLocalizacaoEstoque: ");
		buffer.append(this.idLocalizacaoEstoque);
		buffer.append(" nmLocalizacaoEstoque: ");
		buffer.append(this.nmLocalizacaoEstoque);
		buffer.append(" qtPeles: ");
		buffer.append(this.qtPeles);
		buffer.append(" nmOperacao: ");
		buffer.append(this.nmOperacao);
		buffer.append(" dmMovimento: ");
		buffer.append(this.dmMovimento);
		buffer.append(" dmAtualizaQtde: ");
		buffer.append(this.dmAtualizaQtde);
		buffer.append(" dmAtualizaValor: ");
		buffer.append(this.dmAtualizaValor);
		buffer.append(" ordenacao: ");
		buffer.append(this.ordenacao);

		return buffer.toString();

	}

	/**
	 * Retorna o character para ordenacao conforme o filtro de grupos de operacoes de estoques.
	 * <p>
	 * Retorna "Z" caso o filtro possua grupos de operacoes de estoques separados e entre eles esteja o grupo deste
	 * enquadramento; caso contrario, "A".
	 * </p>
	 * 
	 * @param filter
	 * @return um <code>String</code> contendo o caractere para ordenacao.
	 */
	public String getOrderCharacter(final EnquadramentoEstoqueExpedicaoFilter filter) {

		// "Z" sorts after "A", so rows from the filter's separated operation groups come last when
		// sorting by this character.
		if (filter.possuiGruposOperacoesEstoquesSeparadas()
				&& filter.idsGruposOperacoesEstoquesSeparadas().contains(this.getIdGrupoOperacaoEstoque())) return "Z";

		return "A";

	}

}
