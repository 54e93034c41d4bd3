/*
 * Serializable bean for a batch of accounting entries that reports each setter change to
 * registered PropertyChangeListener objects through one shared PropertyChangeSupport. It keeps two
 * child lists. The first holds items, each pointing at an OrigemPreLancamento, and the origin and
 * id views are built from it. The second holds LancamentoContabilEmLote links, which
 * criaVinculoLancamentosContabeis creates back to this batch. Identity for equals and hashCode
 * rests only on idLoteLancamentoContabil, and toFormattedString renders the batch as its number
 * plus an optional description.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.enums.SituacaoLoteLancamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class LoteLancamentoContabil implements Serializable {

	private Integer idLoteLancamentoContabil;
	private LocalDate dtLancamento;
	private TipoPlano tipoPlano;
	private GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento;
	private Integer nroLancamento;
	private String descricao;
	private NormalEncerramento tipoLancamento;
	private String arquivo;
	private String responsavelCriacao;
	private String responsavelRevisao;
	private String responsavelAutorizacao;
	private String responsavelOperador;
	private SituacaoLoteLancamento situacaoImpressao;
	private NormalCanceladoEstornado situacao;
	/**
	 * Both child lists start null. The read helpers below treat null like empty, while
	 * criaVinculoLancamentosContabeis creates the link list on first use.
	 */
	private List<LoteLancamentoContabilItem> loteLancamentoContabilItens;
	private List<LancamentoContabilEmLote> lancamentosContabeisEmLote;
	private Empresa empresa;

	
	private Date dataStamp;
	private String usuarioStamp;


	
	/**
	 * Package-private and created with this bean as the event source. Each setter reads the old
	 * value first, assigns, then fires, so listeners already see the new value stored.
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<LoteLancamentoContabilItem> getLoteLancamentoContabilItens() {
		return loteLancamentoContabilItens;
	}

	/**
	 * Replaces the list reference only; items added to or removed from the returned list later
	 * fire no event.
	 */
	public void setLoteLancamentoContabilItens(
			List<LoteLancamentoContabilItem> loteLancamentoContabilItens) {
		Object oldValue = this.loteLancamentoContabilItens;
		this.loteLancamentoContabilItens = loteLancamentoContabilItens;
		changeSupport.firePropertyChange("loteLancamentoContabilItens",
				oldValue, loteLancamentoContabilItens);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		Object oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		changeSupport.firePropertyChange("dtLancamento", oldValue,
				dtLancamento);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	public GrupoNumeracaoLoteLancamento getGrupoNumeracaoLoteLancamento() {
		return grupoNumeracaoLoteLancamento;
	}

	public void setGrupoNumeracaoLoteLancamento(
			GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento) {
		Object oldValue = this.grupoNumeracaoLoteLancamento;
		this.grupoNumeracaoLoteLancamento = grupoNumeracaoLoteLancamento;
		changeSupport.firePropertyChange("grupoNumeracaoLoteLancamento",
				oldValue, grupoNumeracaoLoteLancamento);
	}

	public Integer getNroLancamento() {
		return nroLancamento;
	}

	public void setNroLancamento(Integer nroLancamento) {
		Object oldValue = this.nroLancamento;
		this.nroLancamento = nroLancamento;
		changeSupport.firePropertyChange("nroLancamento", oldValue,
				nroLancamento);
	}

	
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public NormalEncerramento getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(NormalEncerramento tipoLancamento) {
		Object oldValue = this.tipoLancamento;
		this.tipoLancamento = tipoLancamento;
		changeSupport.firePropertyChange("tipoLancamento", oldValue,
				tipoLancamento);
	}

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		Object oldValue = this.arquivo;
		this.arquivo = arquivo;
		changeSupport.firePropertyChange("arquivo", oldValue, arquivo);
	}

	public String getResponsavelCriacao() {
		return responsavelCriacao;
	}

	public void setResponsavelCriacao(String responsavelCriacao) {
		Object oldValue = this.responsavelCriacao;
		this.responsavelCriacao = responsavelCriacao;
		changeSupport.firePropertyChange("responsavelCriacao", oldValue,
				responsavelCriacao);
	}

	public String getResponsavelRevisao() {
		return responsavelRevisao;
	}

	public void setResponsavelRevisao(String responsavelRevisao) {
		Object oldValue = this.responsavelRevisao;
		this.responsavelRevisao = responsavelRevisao;
		changeSupport.firePropertyChange("responsavelRevisao", oldValue,
				responsavelRevisao);
	}

	public String getResponsavelAutorizacao() {
		return responsavelAutorizacao;
	}

	public void setResponsavelAutorizacao(String responsavelAutorizacao) {
		Object oldValue = this.responsavelAutorizacao;
		this.responsavelAutorizacao = responsavelAutorizacao;
		changeSupport.firePropertyChange("responsavelAutorizacao", oldValue,
				responsavelAutorizacao);
	}

	public String getResponsavelOperador() {
		return responsavelOperador;
	}

	public void setResponsavelOperador(String responsavelOperador) {
		Object oldValue = this.responsavelOperador;
		this.responsavelOperador = responsavelOperador;
		changeSupport.firePropertyChange("responsavelOperador", oldValue,
				responsavelOperador);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Integer getIdLoteLancamentoContabil() {
		return idLoteLancamentoContabil;
	}

	public void setIdLoteLancamentoContabil(Integer idLoteLancamentoContabil) {
		Object oldValue = this.idLoteLancamentoContabil;
		this.idLoteLancamentoContabil = idLoteLancamentoContabil;
		changeSupport.firePropertyChange("idLoteLancamentoContabil",
				oldValue, idLoteLancamentoContabil);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<LancamentoContabilEmLote> getLancamentosContabeisEmLote() {
		return lancamentosContabeisEmLote;
	}

	public void setLancamentosContabeisEmLote(
			List<LancamentoContabilEmLote> lancamentosContabeisEmLote) {
		
		Object oldValue = this.lancamentosContabeisEmLote;
		this.lancamentosContabeisEmLote = lancamentosContabeisEmLote;
		changeSupport.firePropertyChange("lancamentosContabeisEmLote", oldValue, lancamentosContabeisEmLote);
	}
	
	/**
	 * True only when plan type, numbering group and entry date are all set; any one of them null
	 * gives false.
	 */
	public boolean podeAtualizarOrigensPreLancamentos() {
	 	return getTipoPlano() != null && getGrupoNumeracaoLoteLancamento() != null && getDtLancamento() != null; 
	}

	/**
	 * Builds a fresh list with one entry per item, in item order, so its size always matches the
	 * item count. An item without an origin contributes a null entry. Null or empty items yield an
	 * empty list, never null.
	 */
	public List<OrigemPreLancamento> getOrigensPreLancamentos() {
		List<OrigemPreLancamento> origensPreLancamentos = new ArrayList<OrigemPreLancamento>(); 
		if(CollectionsUtil.isNotEmpty(getLoteLancamentoContabilItens())) {
			for (LoteLancamentoContabilItem loteLancamentoItem : getLoteLancamentoContabilItens()) {
				origensPreLancamentos.add(loteLancamentoItem.getOrigemPreLancamento());
			}
		}
		return origensPreLancamentos;
	}
	
	/**
	 * Same walk as getOrigensPreLancamentos but collecting ids. Each item must have a non-null
	 * origin, since the origin is dereferenced without a check. Null or empty items give an empty
	 * list.
	 */
	public List<Integer> getIdsOrigensPreLancamentos() {
		List<Integer> idsOrigensPreLancamentos = new ArrayList<Integer>(); 
		if(CollectionsUtil.isNotEmpty(getLoteLancamentoContabilItens())) {
			for (LoteLancamentoContabilItem loteLancamentoItem : getLoteLancamentoContabilItens()) {
				idsOrigensPreLancamentos.add(loteLancamentoItem.getOrigemPreLancamento().getIdOrigemPreLancamento());
			}
		}
		return idsOrigensPreLancamentos;
	}
	
	/**
	 * Wraps each given entry in a LancamentoContabilEmLote that points at both the entry and this
	 * batch, copies the entry's usuarioStamp onto it, and appends it to the existing links. The
	 * argument must not be null, and an empty list adds nothing. Entries are not checked against
	 * links already present, so passing the same entry twice yields two links.
	 */
	public void criaVinculoLancamentosContabeis(List<LancamentoContabil> lancamentosContabeis) {
		
		// Creating the list through the setter fires one lancamentosContabeisEmLote event; the add
		// calls that follow fire none.
		if(getLancamentosContabeisEmLote() == null) setLancamentosContabeisEmLote(new ArrayList<LancamentoContabilEmLote>());
		
		for (LancamentoContabil lancamentoContabil : lancamentosContabeis) {
			LancamentoContabilEmLote lancamentoEmLote = new LancamentoContabilEmLote(); 
			lancamentoEmLote.setLancamentoContabil(lancamentoContabil);
			lancamentoEmLote.setLoteLancamentoContabil(this);
			lancamentoEmLote.setUsuarioStamp(lancamentoContabil.getUsuarioStamp());
			
			getLancamentosContabeisEmLote().add(lancamentoEmLote);
		}
	}

	
	
	public SituacaoLoteLancamento getSituacaoImpressao() {
		return situacaoImpressao;
	}

	public void setSituacaoImpressao(SituacaoLoteLancamento situacaoImpressao) {
		Object oldValue = this.situacaoImpressao;
		this.situacaoImpressao = situacaoImpressao;
		changeSupport.firePropertyChange("situacaoImpressao", oldValue, situacaoImpressao);
	}
	
	

	public NormalCanceladoEstornado getSituacao() {
		return situacao;
	}

	public void setSituacao(NormalCanceladoEstornado situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}


	/**
	 * The hash uses only the id. An id of 5 gives 31 * 1 + 5 = 36 and a null id gives 31, which
	 * keeps it consistent with equals in hash-based collections.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((idLoteLancamentoContabil == null) ? 0
						: idLoteLancamentoContabil.hashCode());
		return result;
	}

	/**
	 * Instances are equal when they are the same class and their ids are equal, or both ids are
	 * null. Other fields are ignored, so two unsaved batches with null ids compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals a LoteLancamentoContabil with the same id.
		if (getClass() != obj.getClass())
			return false;
		LoteLancamentoContabil other = (LoteLancamentoContabil) obj;
		if (idLoteLancamentoContabil == null) {
			if (other.idLoteLancamentoContabil != null)
				return false;
		} else if (!idLoteLancamentoContabil
				.equals(other.getIdLoteLancamentoContabil()))
			return false;
		return true;
	}
	
	/**
	 * Requires nroLancamento to be set. Number 12 with description Folha gives "12 - Folha", and a
	 * null or empty description gives just "12". A description of only spaces is kept as is, since
	 * isEmpty does not trim.
	 */
	public String toFormattedString() {
		if(StringUtils.isEmpty(getDescricao())) return getNroLancamento().toString();
		
		return getNroLancamento() + " - " + getDescricao();
	}

	
	
	
}
