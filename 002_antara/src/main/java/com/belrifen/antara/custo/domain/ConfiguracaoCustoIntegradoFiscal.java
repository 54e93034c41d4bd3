/*
 * Configuration of one fiscal cost type for a company and market: which product groups are
 * apportioned, which are used for balances, which management structures apply and which accounting
 * account groups feed it. Each setter fires a property change through the shared changeSupport, so
 * bound listeners see every replacement of a field. The add methods create a missing list through
 * its setter, which fires an event, and then append in place, which fires none. getInstancia
 * expands the configuration into an instance for one generation run. The getCds and getIds methods
 * flatten the lists into id sets.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.MercadoInternoExterno;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfiguracaoCustoIntegradoFiscal implements Serializable {

	/**
	 * Identifier; equals and hashCode rely on it alone.
	 */
	@LookupFilter(maxLenght = 20)
	private Integer idConfiguracao;

	@LookupProperty(maxLenght = 100)
	private String nmConfiguracao;
	
	private Empresa empresa;
	
	private SimNao dmExecutaApropriacao;
	
	private SugestaoContabil sugestaoContabil;

	private TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal;
	
	private MercadoInternoExterno tipoMercado;

	/**
	 * Product groups whose cost is apportioned; null until set or until the first
	 * addGrupoProdutoRateio.
	 */
	private List<GrupoProduto> gruposProdutosRateio;
	
	/**
	 * Product groups used for balances; null until set or until the first addGrupoProdutoSaldo.
	 */
	private List<GrupoProduto> gruposProdutosSaldo;
	
	private List<EstruturaGerencial> estruturasGerenciais;
	
	/**
	 * Account groups; getInstancia creates one configurable item per group and per structure, and
	 * getIdsContasContabeis flattens their accounts.
	 */
	private List<GrupoContaContabilFiscal> gruposContasContabeis;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Shared by every setter; listeners registered here are told of each field change by property
	 * name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public Integer getIdConfiguracao() {
		return idConfiguracao;
	}

	public void setIdConfiguracao(Integer idConfiguracao) {
		// The third argument assigns the field before the event fires, so listeners already read
		// the new value. firePropertyChange sends nothing when old and new are equal and non-null.
		changeSupport.firePropertyChange("idConfiguracao", this.idConfiguracao, this.idConfiguracao = idConfiguracao);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
	public String getNmConfiguracao() {
		return nmConfiguracao;
	}

	public void setNmConfiguracao(String nmConfiguracao) {
		changeSupport.firePropertyChange("nmConfiguracao", this.nmConfiguracao, this.nmConfiguracao = nmConfiguracao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	public SimNao getDmExecutaApropriacao() {
		return dmExecutaApropriacao;
	}

	public void setDmExecutaApropriacao(SimNao dmExecutaApropriacao) {
		changeSupport.firePropertyChange("dmExecutaApropriacao", this.dmExecutaApropriacao, this.dmExecutaApropriacao = dmExecutaApropriacao);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		changeSupport.firePropertyChange("sugestaoContabil", this.sugestaoContabil, this.sugestaoContabil = sugestaoContabil);
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "TIPO")
	public TipoCustoIntegradoFiscal getTipoCustoIntegradoFiscal() {
		return tipoCustoIntegradoFiscal;
	}

	public void setTipoCustoIntegradoFiscal(TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal) {
		changeSupport.firePropertyChange("tipoCustoIntegradoFiscal", this.tipoCustoIntegradoFiscal, this.tipoCustoIntegradoFiscal = tipoCustoIntegradoFiscal);
	}

	public List<GrupoProduto> getGruposProdutosRateio() {
		return gruposProdutosRateio;
	}

	public void setGruposProdutosRateio(List<GrupoProduto> gruposProdutosRateio) {
		changeSupport.firePropertyChange("gruposProdutosRateio", this.gruposProdutosRateio, this.gruposProdutosRateio = gruposProdutosRateio);
	}
	
	/**
	 * A null list is replaced through the setter, firing one event for the new empty list. The add
	 * itself changes the list in place with no event, and duplicates are kept.
	 */
	public void addGrupoProdutoRateio(GrupoProduto grupoProduto) {
		if (getGruposProdutosRateio() == null) {
			setGruposProdutosRateio(new ArrayList<>());
		}
		
		getGruposProdutosRateio().add(grupoProduto);
	}
	
	public List<GrupoProduto> getGruposProdutosSaldo() {
		return gruposProdutosSaldo;
	}
	
	public void setGruposProdutosSaldo(List<GrupoProduto> gruposProdutosSaldo) {
		changeSupport.firePropertyChange("gruposProdutosSaldo", this.gruposProdutosSaldo, this.gruposProdutosSaldo = gruposProdutosSaldo);
	}
	
	public void addGrupoProdutoSaldo(GrupoProduto grupoProduto) {
		if (getGruposProdutosSaldo() == null) {
			setGruposProdutosSaldo(new ArrayList<>());
		}
		
		getGruposProdutosSaldo().add(grupoProduto);
	}

	public List<EstruturaGerencial> getEstruturasGerenciais() {
		return estruturasGerenciais;
	}
	
	public void setEstruturasGerenciais(List<EstruturaGerencial> estruturasGerenciais) {
		changeSupport.firePropertyChange("estruturasGerenciais", this.estruturasGerenciais, this.estruturasGerenciais = estruturasGerenciais);
	}
	
	public void addEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		if (getEstruturasGerenciais() == null) {
			setEstruturasGerenciais(new ArrayList<>());
		}
		
		getEstruturasGerenciais().add(estruturaGerencial);
	}

	public List<GrupoContaContabilFiscal> getGruposContasContabeis() {
		return gruposContasContabeis;
	}

	public void setGruposContasContabeis(List<GrupoContaContabilFiscal> gruposContasContabeis) {
		changeSupport.firePropertyChange("gruposContasContabeis", this.gruposContasContabeis, this.gruposContasContabeis = gruposContasContabeis);
	}
	
	public void addGrupoContaContabilFiscal(GrupoContaContabilFiscal grupoContaContabilFiscal) {
		if (getGruposContasContabeis() == null) {
			setGruposContasContabeis(new ArrayList<>());
		}
		
		getGruposContasContabeis().add(grupoContaContabilFiscal);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		final ConfiguracaoCustoIntegradoFiscal other = (ConfiguracaoCustoIntegradoFiscal) obj;

		// Equality depends only on the id; two unsaved instances with null ids are never equal
		// unless they are the same object. hashCode is derived from the id as well.
		return (idConfiguracao != null && idConfiguracao.equals(other.idConfiguracao)) ? true : false;
	}

	@Override
	public int hashCode() {
		return idConfiguracao == null ? 0 : idConfiguracao.hashCode();
	}

	/**
	 * Builds a new instance linked to this configuration and to the run, stamped with the run's
	 * usuarioStamp, and fills its items per management structure. For example, 2 structures and 3
	 * account groups give 2 × (5 + 3) = 16 items.
	 */
	public InstanciaConfiguracaoCustoIntegradoFiscal getInstancia(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {
		String usuarioStamp = geradorCustoIntegradoFiscal.getUsuarioStamp();
		InstanciaConfiguracaoCustoIntegradoFiscal instancia = new InstanciaConfiguracaoCustoIntegradoFiscal();
		instancia.setConfiguracaoCustoIntegradoFiscal(this);
		instancia.setGeradorCustoIntegradoFiscal(geradorCustoIntegradoFiscal);
		instancia.setUsuarioStamp(usuarioStamp);
		instancia.setItens(new ArrayList<>());
		
		// With no structures, a one-element list holding null makes the loop run once, producing
		// items with no structure.
		List<EstruturaGerencial> estruturas = CollectionsUtil.isNotEmpty(getEstruturasGerenciais()) ? 
				getEstruturasGerenciais() : Arrays.asList((EstruturaGerencial) null);
		// With no account groups the loop adds nothing, so the instance ends up with an empty item
		// list.
		List<GrupoContaContabilFiscal> grupos = CollectionsUtil.isNotEmpty(getGruposContasContabeis()) ? 
				getGruposContasContabeis() : new ArrayList<>();
		
		for (EstruturaGerencial estruturaGerencial : estruturas) {
			
			// The five fixed item kinds are added only when there is at least one account group.
			if (grupos.size() > 0) {
				instancia.addItem(new InstanciaConfiguracaoCustoIntegradoFiscalItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_INICIAL, estruturaGerencial, usuarioStamp));
				instancia.addItem(new InstanciaConfiguracaoCustoIntegradoFiscalItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_FINAL, estruturaGerencial, usuarioStamp));
				instancia.addItem(new InstanciaConfiguracaoCustoIntegradoFiscalItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO, estruturaGerencial, usuarioStamp));
				instancia.addItem(new InstanciaConfiguracaoCustoIntegradoFiscalItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO_GERENCIAL, estruturaGerencial, usuarioStamp));
				instancia.addItem(new InstanciaConfiguracaoCustoIntegradoFiscalItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.VALOR_APROPRIADO, estruturaGerencial, usuarioStamp));
			}
			
			for (GrupoContaContabilFiscal grupo : grupos) {
				// Each configurable item is named after its group's account group name, so every
				// group needs a non-null getNomeGrupoConta().
				InstanciaConfiguracaoCustoIntegradoFiscalItem item = new InstanciaConfiguracaoCustoIntegradoFiscalItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL, 
						estruturaGerencial, grupo.getNomeGrupoConta().getNmGrupoConta(), usuarioStamp);
				item.setGrupoContaContabilFiscal(grupo);
				instancia.addItem(item);
			}
		}
		
		// Order comes from the items' own compareTo, not from the insertion order above.
		Collections.sort(instancia.getItens());
		
		return instancia;
	}

	public Set<Integer> getCdsGruposProdutosRateio() {
		return getCdsGrupos(getGruposProdutosRateio());
	}

	public Set<Integer> getCdsGruposProdutosSaldo() {
		return getCdsGrupos(getGruposProdutosSaldo());
	}

	/**
	 * Always returns a new mutable set, empty for a null or empty list; groups sharing a code
	 * collapse into one entry.
	 */
	private Set<Integer> getCdsGrupos(List<GrupoProduto> gruposProdutos) {
		Set<Integer> cdsGruposProdutos = new HashSet<Integer>();
		if (CollectionsUtil.isEmpty(gruposProdutos)) {
			return cdsGruposProdutos;
		}
		
		for (GrupoProduto grupo : gruposProdutos) {
			cdsGruposProdutos.add(grupo.getCdGrupoProduto());
		}
		
		return cdsGruposProdutos;
	}
	
	public Set<Integer> getIdsEstruturasGerenciais() {
		Set<Integer> result = new HashSet<>();
		if (CollectionsUtil.isEmpty(getEstruturasGerenciais())) {
			return result;
		}
		
		for (EstruturaGerencial estrutura : getEstruturasGerenciais()) {
			result.add(estrutura.getIdEstruturaGerencial());
		}
		
		return result;
	}

	/**
	 * Accounts of all groups are merged; groups with no accounts are skipped, and an account
	 * present in two groups appears once.
	 */
	public Set<Integer> getIdsContasContabeis() {
		Set<Integer> result = new HashSet<>();
		if (CollectionsUtil.isEmpty(getGruposContasContabeis())) {
			return result;
		}
		
		for (GrupoContaContabilFiscal grupo : getGruposContasContabeis()) {
			if (CollectionsUtil.isNotEmpty(grupo.getContasContabeis())) {
				for (ContaContabil contaContabil : grupo.getContasContabeis()) {
					result.add(contaContabil.getIdContaContabil());
				}
			}
		}
		
		return result;
	}

	/**
	 * Only the name is used; a null name yields the text "null".
	 */
	public String toFormattedString() {
		StringBuilder result = new StringBuilder();
		result.append(getNmConfiguracao());
		
		return result.toString();
	}

	public MercadoInternoExterno getTipoMercado() {
		return tipoMercado;
	}

	public void setTipoMercado(MercadoInternoExterno tipoMercado) {
		changeSupport.firePropertyChange("tipoMercado", this.tipoMercado, this.tipoMercado = tipoMercado);
	}

}
