/*
 * Holds the criteria for the billing result analysis as a JavaBean whose setters notify registered
 * listeners, so a screen bound to it can react when a field is edited. Each setter stores the new
 * value and then fires a property change named after the field, passing the old and new values.
 * setProdutos is the exception: it stores the list without an event. filtrarCliente and
 * filtrarTipoPedido report whether their code strings hold any non-blank text. getCdsProdutos
 * turns the product list into a set of product codes.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoQuebraResultadoFaturamento;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class AnaliseResultadoFaturamentoFilter implements Serializable {

	/**
	 * The analysis period is given as a year-month value and as start and end dates; nothing in
	 * this class checks that they agree or that dtInicial comes before dtFinal.
	 */
	private Empresa empresa;
	private Integer anoMes;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	/**
	 * These code lists are kept as single strings exactly as typed. Only cdsClientes and
	 * idsTiposPedidos are examined here, and only to see whether they are blank.
	 */
	private String cdsAnimaisBases;
	private String cdsArtigos;
	private String cdsClasses;
	private String cdsCores;
	private String cdsEstadosPeles;
	private String cdsEspessuras;
	private String cdsClientes;
	private String idsTiposPedidos;
	
	private Double vlUnitarioFixo;
	
	private UnidadeMedida unidadeMedida;
	private IndiceEconomico indiceEconomico;
	private TipoValorCusto tipoValorCusto;

	/**
	 * Products to analyse. Unlike the other fields, changes to it fire no event, and
	 * getCdsProdutos needs it to be set first.
	 */
	private List<Produto> produtos;
	
	private TipoQuebraResultadoFaturamento tipoQuebra;

	private TipoOperacaoFiscal dmOperacao;
	
	/**
	 * Starts as SIM, so a new filter reads "yes" until a caller sets otherwise; every other
	 * criteria field starts null.
	 */
	private SimNao dmValorUnitarioComImposto = SimNao.SIM;
	
	
	/**
	 * Built with this filter as the event source, so events carry the filter as getSource().
	 * PropertyChangeSupport sends nothing when the old and new values are equal and non-null:
	 * calling setCdsCores("A") twice notifies listeners once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/**
	 * Listeners added here are notified by every setter except setProdutos.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value must be read before the assignment; reading it afterwards would pass the
		// new value twice, and no event would be sent for a non-null value.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getAnoMes() {
		return anoMes;
	}

	public void setAnoMes(Integer anoMes) {
		Object oldValue = this.anoMes;
		this.anoMes = anoMes;
		changeSupport.firePropertyChange("anoMes", oldValue, anoMes);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public String getCdsEspessuras() {
		return cdsEspessuras;
	}

	public void setCdsEspessuras(String cdsEspessuras) {
		Object oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessuras;
		changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
	}
	
	
	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}
	
	
	public String getIdsTiposPedidos() {
		return idsTiposPedidos;
	}

	public void setIdsTiposPedidos(String idsTiposPedidos) {
		Object oldValue = this.idsTiposPedidos;
		this.idsTiposPedidos = idsTiposPedidos;
		changeSupport.firePropertyChange("idsTiposPedidos", oldValue, idsTiposPedidos);
	}
	
	
	public Double getVlUnitarioFixo() {
		return vlUnitarioFixo;
	}

	public void setVlUnitarioFixo(Double vlUnitarioFixo) {
		Object oldValue = this.vlUnitarioFixo;
		this.vlUnitarioFixo = vlUnitarioFixo;
		changeSupport.firePropertyChange("vlUnitarioFixo", oldValue, vlUnitarioFixo);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	
	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}

	
	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		Object oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}

	
	public TipoQuebraResultadoFaturamento getTipoQuebra() {
		return tipoQuebra;
	}

	
	public void setTipoQuebra(TipoQuebraResultadoFaturamento tipoQuebra) {
		Object oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
	}


	public List<Produto> getProdutos() {
		return produtos;
	}


	/**
	 * Stores the list reference as given and fires no property change, unlike the other setters.
	 */
	public void setProdutos(List<Produto> produtos) {
		this.produtos = produtos;
	}
	
	
	/**
	 * True only when the client code string has a non-space character: null, "" and "  " all give
	 * false, meaning no client filter applies.
	 */
	public boolean filtrarCliente() {
		return StringUtils.isNotBlank(getCdsClientes());
	}
	
	
	/**
	 * Same blank test as filtrarCliente, applied to the order type ids: null or whitespace means
	 * no order type filter.
	 */
	public boolean filtrarTipoPedido() {
		return StringUtils.isNotBlank(getIdsTiposPedidos());
	}

	
	/**
	 * Collects each product's code into a HashSet, so duplicate codes appear once and list order
	 * is lost; an empty list gives an empty set. The loop dereferences getProdutos(), so calling
	 * this before setProdutos has been given a list throws NullPointerException.
	 */
	public Set<String> getCdsProdutos() {
		Set<String> cdsProdutos = new HashSet<String>();
		for (Produto produto : getProdutos()) {
			cdsProdutos.add(produto.getCdProduto());
		}
		return cdsProdutos;
	}


	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}


	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}


	public String getCdsClasses() {
		return cdsClasses;
	}


	public void setCdsClasses(String cdsClasses) {
		Object oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasses;
		changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
	}


	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}


	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadosPeles;
		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
	}


	public TipoOperacaoFiscal getDmOperacao() {
		return dmOperacao;
	}


	public void setDmOperacao(TipoOperacaoFiscal dmOperacao) {
		Object oldValue = this.dmOperacao;
		this.dmOperacao = dmOperacao;
		changeSupport.firePropertyChange("dmOperacao", oldValue, dmOperacao);
	}


	public SimNao getDmValorUnitarioComImposto() {
		return dmValorUnitarioComImposto;
	}


	public void setDmValorUnitarioComImposto(SimNao dmValorUnitarioComImposto) {
		Object oldValue = this.dmValorUnitarioComImposto;
		this.dmValorUnitarioComImposto = dmValorUnitarioComImposto;
		changeSupport.firePropertyChange("dmValorUnitarioComImposto", oldValue, dmValorUnitarioComImposto);
	}
	
}
