/*
 * Holds one operation with its per-company records, detail steps and scheduling links, and tells
 * bound listeners of every property change through a shared PropertyChangeSupport. Per-company
 * lookups go through getOperacaoEmpresa, which matches the per-company records by Empresa; the
 * company name, origin operation, management structure and variant rule all build on it. The
 * static empresaLogada is shared by every instance, so setEmpresaLogada must be called before
 * getNmOperacaoEmpresa or the no-argument empresaExigeVarianteOperacao can use a company. Detail
 * steps are kept in list order by their sqOperacaoDetalhe values, which the reorder, sort and
 * renumber methods keep in step.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.InformarRecorteEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPesoEnum;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Object domain for Operacao with reference to: <br>
 * <ul>
 * <li>tipoOperacao
 * <li>operacaoDetalhe-operacaoDetalhe
 * </ul>
 * 
 * 
 */
public class Operacao implements java.io.Serializable {

	/**
	 * Direction offsets for alteraPosicaoOperacaoDetalhe; each is added to a list index to reach
	 * the neighbouring detail.
	 */
	public static final Integer MOVE_TO_UP = -1;
	public static final Integer MOVE_TO_DOWN = 1;

	private java.lang.Integer idOperacao;

	@LookupFilter(maxLenght = 4)
	private java.lang.Integer cdOperacao;

	@LookupProperty(maxLenght = 70)
	private java.lang.String nmOperacao;

	private java.lang.String dmSituacao;

	private TipoOperacao tipoOperacao;

	private List<OperacaoDetalhe> operacoesDetalhes;
	
	private List<OperacaoEmpresa> operacoesEmpresas;
	
	private List<PontoProgramacao> pontosProgramacoes;
	
	private List<OpProgramacao> opProgramacoes;
	
	// Usado para verificar qual deve ser o nome da operacao a ser apresentado
	private static transient Empresa empresaLogada;

	private java.util.Date dataStamp;

	private java.lang.String usuarioStamp;
	
	private SimNao permiteApontamentoPreOp;
	
	private String codigoGER;
	
	private TipoValorCustoPesagemEnum tipoValorCustoFulao;
	
	private TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento;
	
	private InformarRecorteEnum informaTrimming;
	
	private SimNao exigeVarianteOperacao;
	
	private SimNao geraProgramacaoIndividual;
	
	private TipoPesoEnum dmTipoPeso;
	
	private SimNao dmConsideraRetrabalhoInformeForaDoFluxo;
	
	private SimNao dmDeveProgramar;

	private String dmAcaoAjuste;
	
	/**
	 * Starts with an empty company list, so getOperacaoEmpresa and addOperacaoEmpresa work without
	 * a null check by the caller.
	 */
	public Operacao() {
		setOperacoesEmpresas(new ArrayList<OperacaoEmpresa>());
	}

	/**
	 * Field initializers run before any constructor body, so this is ready even though both
	 * constructors call a setter that fires through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getCdOperacao() {
		return this.cdOperacao;
	}

	public InformarRecorteEnum getInformaTrimming() {
		return informaTrimming;
	}

	public void setInformaTrimming(InformarRecorteEnum informaTrimming) {
		Object oldValue = this.informaTrimming;
		this.informaTrimming = informaTrimming;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same value again notifies no one; every setter below follows this pattern.
		changeSupport.firePropertyChange("informaTrimming", oldValue, informaTrimming);
	}

	public void setCdOperacao(java.lang.Integer value) {
		Object oldValue = this.cdOperacao;
		this.cdOperacao = value;
		changeSupport.firePropertyChange("cdOperacao", oldValue, value);

	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date value) {
		Object oldValue = this.dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}

	public java.lang.String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(java.lang.String value) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = value;
		changeSupport.firePropertyChange("dmSituacao", oldValue, value);
	}

	public java.lang.String getNmOperacao() {
		return this.nmOperacao;
	}

	public void setNmOperacao(java.lang.String value) {
		Object oldValue = this.nmOperacao;
		this.nmOperacao = value;
		changeSupport.firePropertyChange("nmOperacao", oldValue, value);
	}

	public TipoOperacao getTipoOperacao() {
		return this.tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacao value) {
		Object oldValue = this.tipoOperacao;
		this.tipoOperacao = value;
		changeSupport.firePropertyChange("tipoOperacao", oldValue, value);
		// Dispara também a alteração de tipoOperacaoOperacional
		changeSupport.firePropertyChange("tipoOperacaoOperacional", null, isTipoOperacaoOperacional());
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String value) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	}

	public java.lang.Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		Object oldValue = this.idOperacao;
		this.idOperacao = idOperacao;
		changeSupport.firePropertyChange("idOperacao", oldValue, idOperacao);
	}

	public List<OperacaoEmpresa> getOperacoesEmpresas() {
		return operacoesEmpresas;
	}

	public void setOperacoesEmpresas(List<OperacaoEmpresa> list) {
		Object oldValue = this.operacoesEmpresas;
		this.operacoesEmpresas = list;
		changeSupport.firePropertyChange("operacoesEmpresas", oldValue, list);
	}

	/**
	 * Creates the list on first use; in that case listeners get an operacoesEmpresas event for the
	 * new list, but not for the element added after it.
	 */
	public void addOperacaoEmpresa(OperacaoEmpresa operacaoEmpresa) {
		if (this.getOperacoesEmpresas() == null) {
			this.setOperacoesEmpresas(new ArrayList<OperacaoEmpresa>());
		}
		this.getOperacoesEmpresas().add(operacaoEmpresa);
	}
	
	public List<PontoProgramacao> getPontosProgramacoes() {
		return pontosProgramacoes;
	}

	public void setPontosProgramacoes(List<PontoProgramacao> pontosProgramacoes) {
		Object oldValue = this.pontosProgramacoes;
		this.pontosProgramacoes = pontosProgramacoes;
		changeSupport.firePropertyChange("pontosProgramacoes", oldValue, pontosProgramacoes);
	}

	public List<OpProgramacao> getOpProgramacoes() {
		return opProgramacoes;
	}

	public void setOpProgramacoes(List<OpProgramacao> opProgramacoes) {
		Object oldValue = this.opProgramacoes;
		this.opProgramacoes = opProgramacoes;
		changeSupport.firePropertyChange("opProgramacoes", oldValue, opProgramacoes);
	}


	/**
	 * Returns the company-specific name when empresaLogada is set and has a matching record, else
	 * the base nmOperacao. The company name is returned even if it is null, because only a missing
	 * record triggers the fallback.
	 */
	public String getNmOperacaoEmpresa() {
		if (empresaLogada != null) {

			OperacaoEmpresa operacaoEmpresa = getOperacaoEmpresa(empresaLogada);

			if (operacaoEmpresa != null) {
				return operacaoEmpresa.getNmOperacaoEmpresa();
			}

		}
		return getNmOperacao();
	}

	/**
	 * Linear search returning the first record whose company equals the argument; returns null for
	 * a null company, a null or empty list, or no match. If duplicates exist for one company,
	 * later ones are never returned.
	 */
	public OperacaoEmpresa getOperacaoEmpresa(Empresa empresa) {

		if (empresa != null && operacoesEmpresas != null && operacoesEmpresas.size() > 0) {
			for (OperacaoEmpresa operacaoEmpresa : operacoesEmpresas) {
				if (operacaoEmpresa.getEmpresa().equals(empresa)) {
					return operacaoEmpresa;
				}
			}
		}
		return null;

	}

	/**
	 * Resolves the origin operation linked through the company record and fails with
	 * BusinessRuleException in two cases: no record for the company, or a record without an
	 * origin. Each message ends with "code - name" for the operation, the second using the
	 * company-specific name.
	 */
	public Operacao getOperacaoOrigem(Empresa empresaLogada) throws BusinessRuleException {
		Operacao operacaoOrigem = null;

		OperacaoEmpresa operacaoEmpresa = getOperacaoEmpresa(empresaLogada);
		String nmOperacao = DefaultMessages.get("OPERACAO") + ": " + getCdOperacao() + " - " + getNmOperacao();
		if (operacaoEmpresa == null) {
			throw new BusinessRuleException(
					DefaultMessages.get("OPERACAO_NAO_CONTEM_OPERACAO_EMPRESA") + ": \n " + nmOperacao);
		} else {
			// Rebuilt with the company name so the second error identifies the operation as that
			// company sees it.
			nmOperacao = DefaultMessages.get("OPERACAO") + ": " + getCdOperacao() + " - " + operacaoEmpresa.getNmOperacaoEmpresa();
			operacaoOrigem = operacaoEmpresa.getOperacaoOrigem();
			if (operacaoOrigem == null) {
				throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_VINCULO_OPERACAO_PROGRAMACAO_X_OPERACAO_OPERACIONAL") + ": \n " + nmOperacao);
			}

		}

		return operacaoOrigem;

	}

	public static void setEmpresaLogada(Empresa e) {
		empresaLogada = e;
	}

	/**
	 * Creates one company record per given company, each pointing back to this operation, so a new
	 * operation starts with an entry for every company. An empty list gives an empty company list.
	 */
	public Operacao(List<Empresa> empresas) {

		List<OperacaoEmpresa> operacaoEmpresas = new ArrayList<OperacaoEmpresa>();

		for (Empresa empresa : empresas) {
			OperacaoEmpresa operacaoEmpresa = new OperacaoEmpresa();
			operacaoEmpresa.setEmpresa(empresa);
			operacaoEmpresa.setOperacao(this);
			operacaoEmpresas.add(operacaoEmpresa);
		}
		setOperacoesEmpresas(operacaoEmpresas);

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;
		if (obj == null) 
			return false;
		if (!(obj instanceof Operacao)) 
			return false;
		
		Operacao castedObj = (Operacao) obj;

		// Two unsaved operations with null ids are never equal unless they are the same reference,
		// so unsaved instances in sets or lists compare by identity only.
		if (this.getIdOperacao() == null || castedObj.getIdOperacao() == null)
			return false;
		return (this.getIdOperacao().equals(castedObj.getIdOperacao()));
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Operacao:");
		buffer.append(" idOperacao: ");
		buffer.append(this.idOperacao);
		buffer.append(" cdOperacao: ");
		buffer.append(this.cdOperacao);
		buffer.append(" nmOperacao: ");
		buffer.append(this.nmOperacao);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public int hashCode() {
		// Uses the same id as equals, so equal objects hash alike; all null-id instances share one
		// hash.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idOperacao);
	}

	public List<OperacaoDetalhe> getOperacoesDetalhes() {
		return operacoesDetalhes;
	}

	public void setOperacoesDetalhes(List<OperacaoDetalhe> operacoesDetalhes) {
		Object oldValue = this.operacoesDetalhes;
		this.operacoesDetalhes = operacoesDetalhes;
		changeSupport.firePropertyChange("operacoesDetalhes", oldValue, operacoesDetalhes);
	}

	/**
	 * Moves a detail one place by swapping its sequence number with its neighbour's and then
	 * re-sorting the list. Example: details at indexes 1 and 2 with sequences 2 and 3; calling
	 * with index 2 and MOVE_TO_UP gives the one at index 2 sequence 2 and the other 3, and the
	 * sort puts them in the new order. Nothing changes at the list ends or for any other direction
	 * value. It assumes the sequences already match list order, as after
	 * resetSequenceOperacoesDetalhes.
	 */
	public void alteraPosicaoOperacaoDetalhe(Integer indice, Integer sentido) {
		OperacaoDetalhe operacaoDetalhe = getOperacoesDetalhes().get(indice);
		OperacaoDetalhe operacaoDetalheProximo = null;

		if (sentido == MOVE_TO_UP && indice > 0) {
			operacaoDetalheProximo = getOperacoesDetalhes().get(indice + MOVE_TO_UP);
		} else if (sentido == MOVE_TO_DOWN && indice < getOperacoesDetalhes().size() - 1) {
			operacaoDetalheProximo = getOperacoesDetalhes().get(indice + MOVE_TO_DOWN);
		}
		if (operacaoDetalheProximo != null) {
			Integer sqTemp = operacaoDetalhe.getSqOperacaoDetalhe();

			operacaoDetalhe.setSqOperacaoDetalhe(operacaoDetalheProximo.getSqOperacaoDetalhe());

			operacaoDetalheProximo.setSqOperacaoDetalhe(sqTemp);
			// Re-sorting makes the list order follow the swapped sequences. Without it the indexes
			// seen by later calls would no longer match the sequence values.
			orderOperacoesDetalhesBySq();
		}
	}

	/**
	 * Sorts the list in place by ascending sequence; every detail must have a non-null
	 * sqOperacaoDetalhe, or compareTo throws.
	 */
	public void orderOperacoesDetalhesBySq() {
		Collections.sort(getOperacoesDetalhes(), new Comparator<OperacaoDetalhe>() {

			@Override
			public int compare(OperacaoDetalhe operacaoDetalhe1, OperacaoDetalhe operacaoDetalhe2) {
				return operacaoDetalhe1.getSqOperacaoDetalhe().compareTo(operacaoDetalhe2.getSqOperacaoDetalhe());
			}
		});

	}

	/**
	 * Renumbers the details 1, 2, 3 … in their current list order, closing gaps and removing
	 * duplicate sequence numbers.
	 */
	public void resetSequenceOperacoesDetalhes() {
		int sq = 1;
		for (OperacaoDetalhe operacaoDetalhe : getOperacoesDetalhes()) {
			operacaoDetalhe.setSqOperacaoDetalhe(sq++);
		}
	}

	/**
	 * True only for an operation that already has an id and whose situation is "I"; a new, unsaved
	 * operation with "I" gives false, unlike isInativa.
	 */
	public boolean estaSendoInativada() {
		return ("I".equals(this.getDmSituacao()) && this.getIdOperacao() != null);
	}

	public boolean isInativa() {
		return "I".equals(this.getDmSituacao());
	}

	public SimNao getPermiteApontamentoPreOp() {
		return permiteApontamentoPreOp;
	}

	public void setPermiteApontamentoPreOp(SimNao permiteApontamentoPreOp) {
		Object oldValue = this.permiteApontamentoPreOp;
		this.permiteApontamentoPreOp = permiteApontamentoPreOp;
		changeSupport.firePropertyChange("permiteApontamentoPreOp", oldValue, permiteApontamentoPreOp);
	}

	public String toFormattedString() {
		// Returns an empty string when there is no code; otherwise "code - name", where a null
		// name is printed as "null".
		return (cdOperacao == null ? "" : cdOperacao + " - " + nmOperacao);
	}

	public void setCodigoGER(String codigoGER) {
		Object oldValue = this.codigoGER;
		this.codigoGER = codigoGER;
		changeSupport.firePropertyChange("codigoGER", oldValue, codigoGER);
	}

	public String getCodigoGER() {
		return codigoGER;
	}

	/**
	 * Returns null when the company has no record, as well as when the record holds no structure.
	 */
	public EstruturaGerencial getEstruturaGerencial(Empresa empresa) {
		OperacaoEmpresa operacaoEmpresa = getOperacaoEmpresa(empresa);
		if (operacaoEmpresa != null) {
			return operacaoEmpresa.getEstruturaGerencial();
		}
		return null;
	}

	public void setTipoValorCustoAcabamento(
			TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento) {
		Object oldValue = this.tipoValorCustoAcabamento;
		this.tipoValorCustoAcabamento = tipoValorCustoAcabamento;
		changeSupport.firePropertyChange("tipoValorCustoAcabamento", oldValue, tipoValorCustoAcabamento);
	}

	public TipoValorCustoAcabamentoEnum getTipoValorCustoAcabamento() {
		return tipoValorCustoAcabamento;
	}
	
	public void setTipoValorCustoFulao(
			TipoValorCustoPesagemEnum tipoValorCustoFulao) {
		Object oldValue = this.tipoValorCustoFulao;
		this.tipoValorCustoFulao = tipoValorCustoFulao;
		changeSupport.firePropertyChange("tipoValorCustoFulao", oldValue, tipoValorCustoFulao);
	}

	public SimNao getExigeVarianteOperacao() {
		return exigeVarianteOperacao;
	}

	public void setExigeVarianteOperacao(SimNao exigeVarianteOperacao) {
		Object oldValue = this.exigeVarianteOperacao;
		this.exigeVarianteOperacao = exigeVarianteOperacao;
		changeSupport.firePropertyChange("exigeVarianteOperacao", oldValue, exigeVarianteOperacao);
	}

	public TipoValorCustoPesagemEnum getTipoValorCustoFulao() {
		return tipoValorCustoFulao;
	}
	
	public boolean isCurtimento() {
		return TipoValorCustoPesagemEnum.CURTIMENTO == tipoValorCustoFulao;
	}
	
	public boolean isCaleiro() {
		return TipoValorCustoPesagemEnum.CALEIRO == tipoValorCustoFulao;
	}
	
	public boolean isTipoOperacaoOperacional() {
		// True only when a type is set and its flow marker is exactly "O"; a null type gives
		// false.
		return (getTipoOperacao() != null && "O".equals(getTipoOperacao().getDmTipoFluxo()));
	}

	public SimNao getGeraProgramacaoIndividual() {
		return geraProgramacaoIndividual;
	}

	public void setGeraProgramacaoIndividual(SimNao geraProgramacaoIndividual) {
		Object oldValue = this.geraProgramacaoIndividual;
		this.geraProgramacaoIndividual = geraProgramacaoIndividual;
		changeSupport.firePropertyChange("geraProgramacaoIndividual", oldValue, geraProgramacaoIndividual);
	}	

	/**
	 * Looks at the first scheduling point of the origin operation, not of this one, and compares
	 * its programming type with "3". An empty list gives false; a missing company record or origin
	 * raises the same BusinessRuleException as getOperacaoOrigem.
	 */
	public boolean isProgramacaoPorQuilo(Empresa empresa) {
		Operacao setor = getOperacaoOrigem(empresa);
		if(setor.getPontosProgramacoes().isEmpty()){
			return false;
		}
		return setor.getPontosProgramacoes().get(0).getDmTipoProgramacao().equals("3");
	}

	public TipoPesoEnum getDmTipoPeso() {
		return dmTipoPeso;
	}

	public void setDmTipoPeso(TipoPesoEnum dmTipoPeso) {
		Object oldValue = this.dmTipoPeso;
		this.dmTipoPeso = dmTipoPeso;
		changeSupport.firePropertyChange("dmTipoPeso", oldValue, dmTipoPeso);
	}

	public SimNao getDmConsideraRetrabalhoInformeForaDoFluxo() {
		return dmConsideraRetrabalhoInformeForaDoFluxo;
	}

	public void setDmConsideraRetrabalhoInformeForaDoFluxo(SimNao dmConsideraRetrabalhoInformeForaDoFluxo) {
		Object oldValue = this.dmConsideraRetrabalhoInformeForaDoFluxo;
		this.dmConsideraRetrabalhoInformeForaDoFluxo = dmConsideraRetrabalhoInformeForaDoFluxo;
		changeSupport.firePropertyChange("dmConsideraRetrabalhoInformeForaDoFluxo", oldValue, dmConsideraRetrabalhoInformeForaDoFluxo);
	}
	
	/**
	 * Uses the shared empresaLogada; when it is unset, getOperacaoEmpresa returns null and the
	 * operation-level value is returned.
	 */
	public SimNao empresaExigeVarianteOperacao() {
		return empresaExigeVarianteOperacao(empresaLogada);
	}
	
	/**
	 * A non-null company setting overrides the operation's own value; a missing record or a null
	 * company value falls back to exigeVarianteOperacao.
	 */
	public SimNao empresaExigeVarianteOperacao(Empresa empresa) {
		OperacaoEmpresa operacaoEmpresa = getOperacaoEmpresa(empresa);
		if (operacaoEmpresa != null && operacaoEmpresa.getExigeVarianteOperacao() != null) {
			return operacaoEmpresa.getExigeVarianteOperacao();
		}
		return getExigeVarianteOperacao();
	}

	public SimNao getDmDeveProgramar() {
		return dmDeveProgramar;
	}

	public void setDmDeveProgramar(SimNao dmDeveProgramar) {
		Object oldValue = this.dmDeveProgramar;
		this.dmDeveProgramar = dmDeveProgramar;
		changeSupport.firePropertyChange("dmDeveProgramar", oldValue, dmDeveProgramar);
	}

	public String getDmAcaoAjuste() {
		return dmAcaoAjuste;
	}

	public void setDmAcaoAjuste(String dmAcaoAjuste) {
		Object oldValue = this.dmAcaoAjuste;
		this.dmAcaoAjuste = dmAcaoAjuste;
		changeSupport.firePropertyChange("dmAcaoAjuste", oldValue, dmAcaoAjuste);
	}

	/**
	 * Treats null and any value other than NAO as true, so a new operation with no choice made
	 * counts as one to program.
	 */
	public boolean deveProgramar() {
		return dmDeveProgramar != SimNao.NAO;
	}
}
