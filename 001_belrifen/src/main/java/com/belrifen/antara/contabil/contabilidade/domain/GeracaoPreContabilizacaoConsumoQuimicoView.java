/*
 * Widens the pre-accounting line with idEstruturaGerencial, cdGrupoProduto, idMovimentoEstoque,
 * seqPreLancamento and idOrigemPreLancamento. It also holds the stock movements behind the line,
 * the product groups listed as not linked, and the list of pre-entry origins. Only the name, id,
 * company-code, amount and idOrigemPreLancamento setters report through the PropertyChangeSupport.
 * The other setters, including every list setter, store silently. getOrigemContabil derives its
 * text from the first pre-entry origin, so that list must be filled before the value is read.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class GeracaoPreContabilizacaoConsumoQuimicoView implements Serializable
{
 	 
	private String nmSugestao;

	private String nmGrupoProduto;

	private Integer idSugestaoContabil;

	private String dsEstruturaGerencial;

	private Integer idEstruturaGerencial;

	private Integer cdGrupoProduto;

	private Double vlPreLancamento;

	private Double vlIndEconomico;

	private Integer cdEmpresa;

	private LocalDate dtPreLancamento;

	private String usuarioStamp;

	private List<MovimentoEstoque> 	movimentosEstoques;

	private List<GrupoProduto> gruposProdutosNaoVinculados;

	/**
	 * getOrigemContabil reads only the element at index 0. Later entries never affect that result.
	 */
	private List<OrigemPreLancamento> origensPreLancamentos;

	private Integer idMovimentoEstoque;

	private Integer seqPreLancamento;

	private Integer idOrigemPreLancamento;

	/**
	 * The event source is this bean. setChangeSupport swaps this object, and listeners on the old
	 * one stop hearing from this bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public GeracaoPreContabilizacaoConsumoQuimicoView()
	{
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
    {
    	changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
    	changeSupport.removePropertyChangeListener(l);
    }
    
	public PropertyChangeSupport getChangeSupport()
	{
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport)
	{
		this.changeSupport = changeSupport;
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}

	public void setNmSugestao(String value)
	{
		String oldValue = this.nmSugestao;
		this.nmSugestao = value;
		changeSupport.firePropertyChange("nmSugestao", oldValue, value);
	}

	public String getNmSugestao()
	{
		return this.nmSugestao;
	}
	
	public void setNmGrupoProduto(String value)
	{
			String oldValue      = this.nmGrupoProduto;
			this.nmGrupoProduto     = value;
			changeSupport.firePropertyChange("nmGrupoProduto", oldValue, value);
	}

	 public String getNmGrupoProduto()
	 {
			return this.nmGrupoProduto;
	 }
		 
	  
	 public void setIdSugestaoContabil(Integer value)
	 {
			Integer oldValue = this.idSugestaoContabil;
			this.idSugestaoContabil     = value;
			changeSupport.firePropertyChange("idSugestaoContabil", oldValue, value);
	 }

	 public Integer getIdSugestaoContabil()
	 {
			return this.idSugestaoContabil;
	 }
		 
	 
	 public void setDsEstruturaGerencial(String value)
	 {
			String oldValue = this.dsEstruturaGerencial;
			this.dsEstruturaGerencial      = value;
			changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, value);
	 }

	 public String getDsEstruturaGerencial()
	 {
			return this.dsEstruturaGerencial;
	 }	
	 
	 
	 public void setCdEmpresa(Integer value)
	 {
			Integer oldValue = this.cdEmpresa;
			this.cdEmpresa      = value;
			changeSupport.firePropertyChange("cdEmpresa", oldValue, value);
	 }

	 public Integer getCdEmpresa()
	 {
			return this.cdEmpresa;
	 }	
	   
	 public void setVlPreLancamento(Double value)
	 {
			Double oldValue = this.vlPreLancamento;
			this.vlPreLancamento      = value;
			changeSupport.firePropertyChange("vlPreLancamento", oldValue, value);
	 }

	 public Double getVlPreLancamento()
	 {
			return this.vlPreLancamento;
	 }	   
	  
	public void setDtPreLancamento(LocalDate value)
	{
			  
			this.dtPreLancamento = value; 
	}

    public LocalDate getDtPreLancamento()
	{
			return this.dtPreLancamento;
	}	
	  
    
	public void setUsuarioStamp(String value)
	{
			  
			this.usuarioStamp = value; 
	}

    public String getUsuarioStamp()
	{
			return this.usuarioStamp;
	}

	public void setIdEstruturaGerencial(Integer value)
	{
		this.idEstruturaGerencial = value;
	}

	public Integer getIdEstruturaGerencial()
	{
		return this.idEstruturaGerencial;
	}

	public void setCdGrupoProduto(Integer value)
	{
		this.cdGrupoProduto = value;
	}

	public Integer getCdGrupoProduto()
	{
		return this.cdGrupoProduto;
	}

	public void setMovimentosEstoques(List<MovimentoEstoque> value)
	{
		this.movimentosEstoques = value;
	}

	public List<MovimentoEstoque> getMovimentosEstoques()
	{
		return this.movimentosEstoques;
	}

	public void setOrigensPreLancamentos(List<OrigemPreLancamento> value)
	{
		// Silent store: replacing the origins list fires no event, even though it can change what
		// getOrigemContabil returns.
		this.origensPreLancamentos = value;
	}

	public List<OrigemPreLancamento> getOrigensPreLancamentos()
	{
		return this.origensPreLancamentos;
	}

	public void setIdMovimentoEstoque(Integer value)
	{
		this.idMovimentoEstoque = value;
	}

	public Integer getIdMovimentoEstoque()
	{
		return this.idMovimentoEstoque;
	}

	public void setGruposProdutosNaoVinculados(List<GrupoProduto> value)
	{
		this.gruposProdutosNaoVinculados = value;
	}

	public List<GrupoProduto> getGruposProdutosNaoVinculados()
	{
		return this.gruposProdutosNaoVinculados;
	}

	// Origem contábil da primeira origem de pré-lançamento
	public String getOrigemContabil(){
		// Requires origensPreLancamentos to be non-null and non-empty, and its first element to
		// have a non-null origemSistema. Otherwise this line throws (NullPointerException, or
		// IndexOutOfBoundsException for an empty list) instead of returning a value. As a
		// no-argument getter it is also seen as a read-only bean property origemContabil, so
		// introspection-based readers meet the same preconditions.
		OrigemContabilEnum origemContabil = getOrigensPreLancamentos().get(0).getOrigemSistema().getOrigemContabil();
		// A null enum gives an empty string rather than null, so callers always get text. For
		// example, a first origin whose origemSistema holds no OrigemContabilEnum yields ''. A set
		// enum yields its toString().
		return origemContabil != null ? origemContabil.toString() : "";
	}

	/**
	 * Stored without an event, like the other id and list setters near it.
	 */
	public void setSeqPreLancamento(Integer value) {
		this.seqPreLancamento = value;
	}

	public Integer getSeqPreLancamento() {
		return seqPreLancamento;
	}

	public Integer getIdOrigemPreLancamento() {
		return idOrigemPreLancamento;
	}

    public void setIdOrigemPreLancamento(Integer value) {
        // oldValue is typed Object only to feed firePropertyChange. The field itself stays an
        // Integer.
        Object oldValue      = this.idOrigemPreLancamento;
        this.idOrigemPreLancamento = value;
        changeSupport.firePropertyChange("idOrigemPreLancamento", oldValue, value);
    }

}
