/*
 * Holds one company's cost-calculation settings as a JavaBean in which every setter records the
 * previous value and fires a property change event through one shared PropertyChangeSupport, so
 * bound listeners such as an editing form see each change. Most settings are stored as raw codes
 * ("S", "1", "2", "I", "L") or SimNao values. Paired boolean query methods turn these codes into
 * the yes/no decisions that callers branch on. Equality and hash code rest on cdEmpresa alone.
 * getTipoValorCustoDomain and getTiposValoresCustosNaoVisiveis both read the same three visibility
 * flags and split the cost value types into an offered set and a hidden set.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCotacao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.Domain;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametroCusto implements Serializable {


	/**
	 * Sole identity key: equals and hashCode use only this field, so two instances with the same
	 * cdEmpresa compare equal even when every other setting differs.
	 */
	private Integer cdEmpresa;
	private Empresa empresa;
	private Operacao operacaoImpregnacao;
	private UnidadeMedida unidadeMedidaRelatorio;
	private String dmFormaValorMP;
	private String dmConsideraEfetivado;
	/**
	 * Read by calculaOperacionalPorArea ("1") and calculaOperacionalPorMinuto ("2"). Any other
	 * code, including null, makes both of them false.
	 */
	private String dmTipoCustoOperacional;
	private String dmValorUltimaCompra;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * This flag and the other dmAtualiza* string flags count as on only for exactly "S".
	 * utilizaCustoIntegrado ORs six of them together.
	 */
	private String dmAtualizaMateriaPrima;
	private String dmAtualizaQuimico;
	private String dmAtualizaOperacional;
	private String dmAtualizaSubProduto;
	private String dmAtualizaBeneficiamento;
	/**
	 * Code tested as "I" by isOrigemCalculoImpostoByItemNotaFornecedor and as "L" by
	 * isOrigemCalculoImpostoByLoteExpediente. A null or unrecognised code makes both false.
	 */
	private String dmOrigemCalculoImposto;
	private String dmMPIncluiValorDespesasExpediente;
	private SimNao dmMPIncluiDesconto;	
	private String dmAtualizaRequisicoes;
	private SimNao dmImpostosRecuperamValorExpediente;
	private SimNao dmAtualizaConsumoListaComponente;
	/**
	 * Together with the next two fields, decides which TipoValorCusto entries
	 * getTipoValorCustoDomain offers and which getTiposValoresCustosNaoVisiveis reports as hidden.
	 */
	private SimNao dmVisualizaVlCustoMedio;
	private SimNao dmVisualizaVlPrecoReposicao;
	private SimNao dmVisualizaVlUltimaCompra;
	private TipoValorCusto dmTipoValorCustoPadrao;
	private SimNao dmUtilizaRateiImpostoLoteExpediente;
	private Imposto impostoLoteExpediente;
	private SimNao  dmOcultarMovimentosSemCustoTotal;
	private SimNao dmExigeVinculoUsuarioProgramaPedidoRep;
	private Double toleranciaReprocessamento;
	private OrigemSistema origemSistemaCustoFiscal;
	private TipoCotacao dmTipoCotacaoSimuladorCusto;
	private SimNao utilizaIndiceEconomicoCompra;
	
	/**
	 * Created with this instance as the event source. Every setter fires through it, and
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives events for every property. The overload taking a property
	 * name limits it to that single name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * p must match the literal name a setter passes to firePropertyChange, such as
	 * "dmAtualizaQuimico", or the listener is never called.
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	public void setDmAtualizaBeneficiamento(String dmAtualizaBeneficiamento) {
		// The old value is captured before the assignment so the event can carry both values.
		// Reading it afterwards would make them equal and suppress the event.
		String oldValue = this.dmAtualizaBeneficiamento;
		this.dmAtualizaBeneficiamento = dmAtualizaBeneficiamento;
		changeSupport.firePropertyChange("dmAtualizaBeneficiamento", oldValue, dmAtualizaBeneficiamento);
	}

	public String getDmAtualizaBeneficiamento() {
		return dmAtualizaBeneficiamento;
	}

	public void setDmAtualizaSubProduto(String dmAtualizaSubProduto) {
		String oldValue = this.dmAtualizaSubProduto;
		this.dmAtualizaSubProduto = dmAtualizaSubProduto;
		changeSupport.firePropertyChange("dmAtualizaSubProduto", oldValue, dmAtualizaSubProduto);
	}

	public String getDmAtualizaSubProduto() {
		return dmAtualizaSubProduto;
	}

	public void setDmTipoCustoOperacional(String dmTipoCustoOperacional) {
		String oldValue = this.dmTipoCustoOperacional;
		this.dmTipoCustoOperacional = dmTipoCustoOperacional;
		changeSupport.firePropertyChange("dmTipoCustoOperacional", oldValue, dmTipoCustoOperacional);
	}

	public String getDmTipoCustoOperacional() {
		return dmTipoCustoOperacional;
	}

	public String getDmAtualizaMateriaPrima() {
		return dmAtualizaMateriaPrima;
	}

	public void setDmAtualizaMateriaPrima(String dmAtualizaMateriaPrima) {
		String oldValue = this.dmAtualizaMateriaPrima;
		this.dmAtualizaMateriaPrima = dmAtualizaMateriaPrima;
		changeSupport.firePropertyChange("dmAtualizaMateriaPrima", oldValue, dmAtualizaMateriaPrima);
	}

	public void setDmAtualizaOperacional(String dmAtualizaOperacional) {
		String oldValue = this.dmAtualizaOperacional;
		this.dmAtualizaOperacional = dmAtualizaOperacional;
		changeSupport.firePropertyChange("dmAtualizaOperacional", oldValue, dmAtualizaOperacional);
	}
	
	public String getDmAtualizaOperacional() {
		return dmAtualizaOperacional;
	}

	public String getDmAtualizaQuimico() {
		return dmAtualizaQuimico;
	}

	public void setDmAtualizaQuimico(String dmAtualizaQuimico) {
		String oldValue = this.dmAtualizaQuimico;
		this.dmAtualizaQuimico = dmAtualizaQuimico;
		changeSupport.firePropertyChange("dmAtualizaQuimico", oldValue, dmAtualizaQuimico);
	}

	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public Operacao getOperacaoImpregnacao() {
		return operacaoImpregnacao;
	}

	public void setOperacaoImpregnacao(Operacao operacaoImpregnacao) {
		Operacao oldValue = this.operacaoImpregnacao;
		this.operacaoImpregnacao = operacaoImpregnacao;
		changeSupport.firePropertyChange("operacaoImpregnacao", oldValue, operacaoImpregnacao);
	}

	public UnidadeMedida getUnidadeMedidaRelatorio() {
		return unidadeMedidaRelatorio;
	}

	public void setUnidadeMedidaRelatorio(UnidadeMedida unidadeMedidaRelatorio) {
		UnidadeMedida oldValue = this.unidadeMedidaRelatorio;
		this.unidadeMedidaRelatorio = unidadeMedidaRelatorio;
		changeSupport.firePropertyChange("unidadeMedidaRelatorio", oldValue, unidadeMedidaRelatorio);
	}
	
	public String getDmConsideraEfetivado() {
		return dmConsideraEfetivado;
	}

	public void setDmConsideraEfetivado(String dmConsideraEfetivado) {
		String oldValue = this.dmConsideraEfetivado;
		this.dmConsideraEfetivado = dmConsideraEfetivado;
		changeSupport.firePropertyChange("dmConsideraEfetivado", oldValue, dmConsideraEfetivado);
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getDmFormaValorMP() {
		return dmFormaValorMP;
	}

	public void setDmFormaValorMP(String dmFormaValorMP) {
		String oldValue = this.dmFormaValorMP;
		this.dmFormaValorMP = dmFormaValorMP;
		changeSupport.firePropertyChange("dmFormaValorMP", oldValue, dmFormaValorMP);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmValorUltimaCompra() {
		return dmValorUltimaCompra;
	}

	public void setDmValorUltimaCompra(String dmValorUltimaCompra) {
		String oldValue = this.dmValorUltimaCompra;
		this.dmValorUltimaCompra = dmValorUltimaCompra;
		changeSupport.firePropertyChange("dmValorUltimaCompra", oldValue, dmValorUltimaCompra);
	}

	public String getDmOrigemCalculoImposto() {
		return dmOrigemCalculoImposto;
	}

	public void setDmOrigemCalculoImposto(String dmOrigemCalculoImposto) {
		// Typed as Object, which selects the Object overload of firePropertyChange. The effect is
		// the same as in the String-typed setters.
		Object oldValue = this.dmOrigemCalculoImposto;
		this.dmOrigemCalculoImposto = dmOrigemCalculoImposto;
		changeSupport.firePropertyChange("dmOrigemCalculoImposto", oldValue,
				dmOrigemCalculoImposto);
	}
	
	public String getDmAtualizaRequisicoes() {
		return dmAtualizaRequisicoes;
	}

	public void setDmAtualizaRequisicoes(String dmAtualizaRequisicoes) {
		Object oldValue = this.dmAtualizaRequisicoes;
		this.dmAtualizaRequisicoes = dmAtualizaRequisicoes;
		changeSupport.firePropertyChange("dmAtualizaRequisicoes", oldValue,
				dmAtualizaRequisicoes);
	}
	
	public SimNao getDmImpostosRecuperamValorExpediente() {
		return dmImpostosRecuperamValorExpediente;
	}

	public void setDmImpostosRecuperamValorExpediente(SimNao dmImpostosRecuperamValorExpediente) {
		Object oldValue = this.dmImpostosRecuperamValorExpediente;
		this.dmImpostosRecuperamValorExpediente = dmImpostosRecuperamValorExpediente;
		changeSupport.firePropertyChange("dmImpostosRecuperamValorExpediente", oldValue ,
				dmImpostosRecuperamValorExpediente);
	}

	public SimNao getDmAtualizaConsumoListaComponente() {
		return dmAtualizaConsumoListaComponente;
	}

	public void setDmAtualizaConsumoListaComponente(SimNao dmAtualizaConsumoListaComponente) {
		Object oldValue = this.dmAtualizaConsumoListaComponente;
		this.dmAtualizaConsumoListaComponente = dmAtualizaConsumoListaComponente;
		changeSupport.firePropertyChange("dmAtualizaConsumoListaComponente", oldValue ,
				dmAtualizaConsumoListaComponente);
	}
	
	/**
	 * Enum identity comparison, so a null flag yields false instead of throwing.
	 */
	public boolean atualizaConsumoListaComponte() {
		return SimNao.SIM == this.getDmAtualizaConsumoListaComponente();
	}

	public SimNao getDmVisualizaVlCustoMedio() {
		return dmVisualizaVlCustoMedio;
	}

	public void setDmVisualizaVlCustoMedio(SimNao dmVisualizaVlCustoMedio) {
		Object oldValue = this.dmVisualizaVlCustoMedio;
		this.dmVisualizaVlCustoMedio = dmVisualizaVlCustoMedio;
		changeSupport.firePropertyChange("dmVisualizaVlCustoMedio", oldValue , dmVisualizaVlCustoMedio);
	}

	public SimNao getDmVisualizaVlPrecoReposicao() {
		return dmVisualizaVlPrecoReposicao;
	}

	public void setDmVisualizaVlPrecoReposicao(SimNao dmVisualizaVlPrecoReposicao) {
		Object oldValue = this.dmVisualizaVlPrecoReposicao;
		this.dmVisualizaVlPrecoReposicao = dmVisualizaVlPrecoReposicao;
		changeSupport.firePropertyChange("dmVisualizaVlPrecoReposicao", oldValue , dmVisualizaVlPrecoReposicao);
	}

	public SimNao getDmVisualizaVlUltimaCompra() {
		return dmVisualizaVlUltimaCompra;
	}

	public void setDmVisualizaVlUltimaCompra(SimNao dmVisualizaVlUltimaCompra) {
		Object oldValue = this.dmVisualizaVlUltimaCompra;
		this.dmVisualizaVlUltimaCompra = dmVisualizaVlUltimaCompra;
		changeSupport.firePropertyChange("dmVisualizaVlUltimaCompra", oldValue , dmVisualizaVlUltimaCompra);
	}

	public TipoValorCusto getDmTipoValorCustoPadrao() {
		return dmTipoValorCustoPadrao;
	}

	public void setDmTipoValorCustoPadrao(TipoValorCusto dmTipoValorCustoPadrao) {
		Object oldValue = this.dmTipoValorCustoPadrao;
		this.dmTipoValorCustoPadrao = dmTipoValorCustoPadrao;
		changeSupport.firePropertyChange("dmTipoValorCustoPadrao", oldValue ,
				dmTipoValorCustoPadrao);
	}

	/**
	 * A non-null cdEmpresa is required on both sides. An instance without one equals only itself
	 * through the reference check above, even when the other object's cdEmpresa is also null.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof ParametroCusto)) {
			return false;
		}
		final ParametroCusto castedObj = (ParametroCusto) o;
		if (this.cdEmpresa != null && castedObj.cdEmpresa != null) {
			return this.cdEmpresa.equals(castedObj.cdEmpresa);
		} else {
			return false;
		}
	}

	/**
	 * Built from the class name and cdEmpresa, matching equals: objects that compare equal share
	 * cdEmpresa and therefore share the hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.cdEmpresa);
	}

	/**
	 * Shows only dmFormaValorMP, usuarioStamp and dataStamp. A null field is appended as the text
	 * "null".
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("Parametro Informe:").append(" dmFormaValorMP: ").append(
				this.dmFormaValorMP).append(" usuarioStamp: ").append(
				this.usuarioStamp).append(" dataStamp: ").append(this.dataStamp)
				.append("]");
		return buffer.toString();
	}

	/**
	 * The comparison is case-sensitive and null-safe: "S" gives true, while "s", "N" or null give
	 * false.
	 */
	public boolean atualizaMateriaPrima() {
		return "S".equals(getDmAtualizaMateriaPrima());
	}

	/**
	 * The constant is the receiver of equals, so a null dmTipoCustoOperacional returns false
	 * instead of throwing.
	 */
	public boolean calculaOperacionalPorArea() {
		return "1".equals(getDmTipoCustoOperacional());
	}

	public boolean calculaOperacionalPorMinuto() {
		return "2".equals(getDmTipoCustoOperacional());
	}

	public boolean atualizaSubProduto() {
		return "S".equals(getDmAtualizaSubProduto());
	}

	public boolean atualizaQuimico() {
		return "S".equals(getDmAtualizaQuimico());
	}

	public boolean atualizaOperacional() {
		return "S".equals(getDmAtualizaOperacional());
	}

	public boolean atualizaBeneficiamento() {
		return "S".equals(getDmAtualizaBeneficiamento());
	}

	public boolean atualizaRequisicoes() {
		return "S".equals(getDmAtualizaRequisicoes());
	}

	/**
	 * True only for the code "I". The "L" case is handled by the methods below, and any other
	 * value satisfies neither.
	 */
	public boolean isOrigemCalculoImpostoByItemNotaFornecedor() {
		return "I".equals(getDmOrigemCalculoImposto());
	}

	/**
	 * Delegates to the overload with the stored code, so both paths share one definition of the
	 * "L" check.
	 */
	public boolean isOrigemCalculoImpostoByLoteExpediente() {
		return isOrigemCalculoImpostoByLoteExpediente(getDmOrigemCalculoImposto());
	}

	/**
	 * Tests any given code, not the stored one, so a caller can check a candidate value before
	 * setting it. For example, "L" returns true and "I" or null return false.
	 */
	public boolean isOrigemCalculoImpostoByLoteExpediente(String dmOrigemCalculoImposto) {
		return "L".equals(dmOrigemCalculoImposto);
	}

	/**
	 * True if any of the six update flags is "S", evaluated left to right with short-circuiting.
	 * For example, only dmAtualizaRequisicoes = "S" gives true, and all six null gives false.
	 */
	public boolean utilizaCustoIntegrado() {
		return this.atualizaMateriaPrima() || this.atualizaQuimico() || this.atualizaOperacional()
				|| this.atualizaSubProduto() || this.atualizaBeneficiamento()
				|| this.atualizaRequisicoes();
	}

	public String getDmMPIncluiValorDespesasExpediente() {
		return dmMPIncluiValorDespesasExpediente;
	}

	public void setDmMPIncluiValorDespesasExpediente(String dmMPIncluiValorDespesasExpediente) {
		Object oldValue = this.dmMPIncluiValorDespesasExpediente;
		this.dmMPIncluiValorDespesasExpediente = dmMPIncluiValorDespesasExpediente;
		changeSupport.firePropertyChange("dmMPIncluiValorDespesasExpediente", oldValue,
				dmMPIncluiValorDespesasExpediente);
	}
	
	public SimNao getDmMPIncluiDesconto() {
		return dmMPIncluiDesconto;
	}

	public void setDmMPIncluiDesconto(SimNao dmMPIncluiDesconto) {
		Object oldValue = this.dmMPIncluiDesconto;
		this.dmMPIncluiDesconto = dmMPIncluiDesconto;
		changeSupport.firePropertyChange("dmMPIncluiDesconto", oldValue,
				dmMPIncluiDesconto);
	}
	
	public boolean isMPIncluiDesconto() {
		return SimNao.SIM == getDmMPIncluiDesconto();
	}

	public boolean visualizaVlCustoMedio() {
		return SimNao.SIM == getDmVisualizaVlCustoMedio();
	}

	public boolean visualizaVlPrecoReposicao() {
		return SimNao.SIM == getDmVisualizaVlPrecoReposicao();
	}

	public boolean visualizaVlUltimaCompra() {
		return SimNao.SIM == getDmVisualizaVlUltimaCompra();
	}

	public Domain getTipoValorCustoDomain(){		
		// valores and meanings are parallel lists: entry i of meanings labels entry i of valores.
		// Each branch therefore adds to both, in the fixed order CUSTO_MEDIO, VALOR_REPOSICAO,
		// VALOR_ULTIMA_COMPRA.
		List<String> valores = new ArrayList<String>();
		List<String> meanings = new ArrayList<String>();


		// Example: with only the average-cost and last-purchase flags set to SIM, the lists end up
		// holding two entries, CUSTO_MEDIO then VALOR_ULTIMA_COMPRA.
		if(this.visualizaVlCustoMedio()){
			valores.add(TipoValorCusto.CUSTO_MEDIO.getValue());
			meanings.add(TipoValorCusto.CUSTO_MEDIO.toString());
		}

		if(this.visualizaVlPrecoReposicao()){
			valores.add(TipoValorCusto.VALOR_REPOSICAO.getValue());
			meanings.add(TipoValorCusto.VALOR_REPOSICAO.toString());
		}

		if(this.visualizaVlUltimaCompra()){
			valores.add(TipoValorCusto.VALOR_ULTIMA_COMPRA.getValue());
			meanings.add(TipoValorCusto.VALOR_ULTIMA_COMPRA.toString());
		}

		//Utiliza os tipos de valores de custo configurados
		if(CollectionsUtil.isNotEmpty(valores))
			return new Domain(valores.toArray(), meanings.toArray());
		
		// Reached when no visibility flag is SIM, including when all three are null. The domain
		// then comes from DomainFactory instead of being left empty.
		return DomainFactory.tipoValorCustoIntegrado();
	}
	
	/**
	 * Returns the complement of the visible types, in the same fixed order. For example, only
	 * dmVisualizaVlCustoMedio = SIM gives [VALOR_REPOSICAO, VALOR_ULTIMA_COMPRA]. When all three
	 * flags are unset it lists all three types, even though getTipoValorCustoDomain then falls
	 * back to the factory domain.
	 */
	public List<TipoValorCusto> getTiposValoresCustosNaoVisiveis(){
		List<TipoValorCusto> result = new ArrayList<TipoValorCusto>();
		
		// A null flag counts as not visible, because visualizaVlCustoMedio compares against SIM.
		if(!this.visualizaVlCustoMedio()){
			result.add(TipoValorCusto.CUSTO_MEDIO);
		}
		
		if(!this.visualizaVlPrecoReposicao()){
			result.add(TipoValorCusto.VALOR_REPOSICAO);
		}
		
		if(!this.visualizaVlUltimaCompra()){
			result.add(TipoValorCusto.VALOR_ULTIMA_COMPRA);
		}
		
		return result;
	}
	
	/**
	 * SimNao.SIM identity check: NAO and null both give false.
	 */
	public boolean impostosRecuperamValorExpediente() {
		return SimNao.SIM ==  this.getDmImpostosRecuperamValorExpediente();
	}

	public SimNao getDmUtilizaRateiImpostoLoteExpediente() {
		return dmUtilizaRateiImpostoLoteExpediente;
	}

	public SimNao getDmOcultarMovimentosSemCustoTotal() {
		return dmOcultarMovimentosSemCustoTotal;
	}

	public void setDmOcultarMovimentosSemCustoTotal(SimNao dmOcultarMovimentosSemCustoTotal) {
		Object oldValue = this.dmOcultarMovimentosSemCustoTotal;
		this.dmOcultarMovimentosSemCustoTotal = dmOcultarMovimentosSemCustoTotal;
		changeSupport.firePropertyChange("dmOcultarMovimentosSemCustoTotal", oldValue ,dmOcultarMovimentosSemCustoTotal);
	}
	
	/**
	 * Decides from dmOcultarMovimentosSemCustoTotal. Only SIM returns true.
	 */
	public boolean ocultarMovimentosSemCustoTotalmenteCalculado() {
		return SimNao.SIM == this.getDmOcultarMovimentosSemCustoTotal();
	}
	
	/**
	 * Stores the SimNao flag for dmUtilizaRateiImpostoLoteExpediente. No query helper reads it in
	 * this class, so callers compare the getter's value themselves.
	 */
	public void setDmUtilizaRateiImpostoLoteExpediente(SimNao dmUtilizaRateiImpostoLoteExpediente) {
		Object oldValue = this.dmUtilizaRateiImpostoLoteExpediente;
		this.dmUtilizaRateiImpostoLoteExpediente = dmUtilizaRateiImpostoLoteExpediente;
		changeSupport.firePropertyChange("dmUtilizaRateiImpostoLoteExpediente", oldValue ,
				dmUtilizaRateiImpostoLoteExpediente);
	}

	public Imposto getImpostoLoteExpediente() {
		return impostoLoteExpediente;
	}

	/**
	 * Stored as given. The setter does not check it against dmUtilizaRateiImpostoLoteExpediente or
	 * dmOrigemCalculoImposto.
	 */
	public void setImpostoLoteExpediente(Imposto impostoLoteExpediente) {
		Object oldValue = this.impostoLoteExpediente;
		this.impostoLoteExpediente = impostoLoteExpediente;
		changeSupport.firePropertyChange("impostoLoteExpediente", oldValue ,
				impostoLoteExpediente);
	}

	
	public SimNao getDmExigeVinculoUsuarioProgramaPedidoRep() {
		return dmExigeVinculoUsuarioProgramaPedidoRep;
	}

	public void setDmExigeVinculoUsuarioProgramaPedidoRep(SimNao dmExigeVinculoUsuarioProgramaPedidoRep) {
		Object oldValue = this.dmExigeVinculoUsuarioProgramaPedidoRep;
		this.dmExigeVinculoUsuarioProgramaPedidoRep = dmExigeVinculoUsuarioProgramaPedidoRep;
		changeSupport.firePropertyChange("dmExigeVinculoUsuarioProgramaPedidoRep", oldValue ,
				dmExigeVinculoUsuarioProgramaPedidoRep);
	}
	
	/**
	 * Reads dmExigeVinculoUsuarioProgramaPedidoRep. Only SIM gives true.
	 */
	public boolean exigeVinculoUsuarioProgramaPedido() {
		return SimNao.SIM == this.getDmExigeVinculoUsuarioProgramaPedidoRep();
	}

	public Double getToleranciaReprocessamento() {
		return toleranciaReprocessamento;
	}

	/**
	 * Accepts null and any double, with no range check here. Listeners are notified through the
	 * Object overload.
	 */
	public void setToleranciaReprocessamento(Double toleranciaReprocessamento) {
		Object oldValue = this.toleranciaReprocessamento;
		this.toleranciaReprocessamento = toleranciaReprocessamento;
		changeSupport.firePropertyChange("toleranciaReprocessamento", oldValue, toleranciaReprocessamento);
	}

	public OrigemSistema getOrigemSistemaCustoFiscal() {
		return origemSistemaCustoFiscal;
	}

	/**
	 * Stored as given and announced to listeners. No method in this class reads it.
	 */
	public void setOrigemSistemaCustoFiscal(OrigemSistema origemSistemaCustoFiscal) {
		Object oldValue = this.origemSistemaCustoFiscal;
		this.origemSistemaCustoFiscal = origemSistemaCustoFiscal;
		changeSupport.firePropertyChange("origemSistemaCustoFiscal", oldValue ,
				origemSistemaCustoFiscal);
	}

	public TipoCotacao getDmTipoCotacaoSimuladorCusto() {
		return dmTipoCotacaoSimuladorCusto;
	}

	/**
	 * Listeners registered for "dmTipoCotacaoSimuladorCusto" are notified only when the new value
	 * differs from the old one.
	 */
	public void setDmTipoCotacaoSimuladorCusto(TipoCotacao dmTipoCotacaoSimuladorCusto) {
		Object oldValue = this.dmTipoCotacaoSimuladorCusto;
		this.dmTipoCotacaoSimuladorCusto = dmTipoCotacaoSimuladorCusto;
		changeSupport.firePropertyChange("dmTipoCotacaoSimuladorCusto", oldValue , dmTipoCotacaoSimuladorCusto);
	}

	public SimNao getUtilizaIndiceEconomicoCompra() {
		return utilizaIndiceEconomicoCompra;
	}

	/**
	 * Unlike most SimNao settings here, this flag has no boolean helper, so callers must compare
	 * getUtilizaIndiceEconomicoCompra() with SimNao.SIM themselves.
	 */
	public void setUtilizaIndiceEconomicoCompra(SimNao utilizaIndiceEconomicoCompra) {
		Object oldValue = this.utilizaIndiceEconomicoCompra;
		this.utilizaIndiceEconomicoCompra = utilizaIndiceEconomicoCompra;
		changeSupport.firePropertyChange("utilizaIndiceEconomicoCompra", oldValue , utilizaIndiceEconomicoCompra);
	}

}
