/*
 * Holds the criteria for an order-versus-production-order report as a mutable, serializable bean.
 * Every setter stores its value and then fires a PropertyChangeSupport event named after the
 * field, so bound screens and other listeners can follow edits. The filter strings are kept
 * exactly as supplied, and the has methods report whether a filter was given. getReportParameters
 * reads the current state into a fresh map keyed by uppercase names for the report engine,
 * formatting the two emission dates as short-style text.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.PedidoVersusOrdemProducaoReportEnum;
import com.belrifen.antara.enums.ProgramacaoPedidoReportEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOpReportEnum;
import com.belrifen.antara.enums.SituacaoPedidoReportEnum;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PedidoVersusOrdemProducaoReportFilter implements Serializable {
	
	/**
	 * Computed once per instance from the current date through DateUtils, so a filter kept alive
	 * across days keeps its original window until setNrEmissaoDe is called.
	 */
	private LocalDate nrEmissaoDe = DateUtils.primeiroDiaMesAnteriorLocalDate(new LocalDate()); //primeiro dia do mes inicial
	/**
	 * Defaults to the creation day; getReportParameters turns a null here into an empty
	 * EMISSAO_ATE string instead of failing.
	 */
	private LocalDate nrEmissaoAte = new LocalDate();
	/**
	 * The cds and ids strings are never parsed here, only null/empty-checked and copied into the
	 * parameter map, so their separator format is whatever the caller and the report query agree
	 * on.
	 */
	private String cdsRepresentantes;
	private String idsTiposPedidos;
	private String cdsArtigos;
	private String cdsCores;	
	private String cdsClientes;
	private String cdsClientesEntregas;
	private String idsCompanhias;
	private String cdsModulos;
	private String cdsTamanhos;
	private String cdsTiposAcabados;
	private String cdsTiposOrdensProducoes;

	private Integer nrPedido;
	private Integer sqItemPedido;
	private String nrPedidoAgente;
	private String nrPedidoCliente;	
	private String idsContatosPessoas;
	
	
	/**
	 * Starts as an empty string rather than null, so the LAYOUT parameter is "" until a layout is
	 * set.
	 */
	private String layout = "";
	private String listaEmpresas;
	
	private ItemPedido 						itemPedido;
	private SimNao 							dmUtilizaRetrabalho;
	private SimNao 							dmTotalizaOPs;
	//relatório para programação de pedidos
	private ProgramacaoPedidoReportEnum         dmTipoRelatorioProgramacaoPedido;
	private PedidoVersusOrdemProducaoReportEnum dmTipoRelatorioPedidoVersusOP = PedidoVersusOrdemProducaoReportEnum.COM_QUALIDADE_POR_COR_CLIENTE;

	/**
	 * getReportParameters calls a method on dmSituacaoPedido without a null check, so setting that
	 * field to null makes the call throw a NullPointerException.
	 */
	private SimNao 						    dmTodasSequencias = SimNao.SIM;
	private SituacaoOpReportEnum            dmSituacaoOp      = SituacaoOpReportEnum.TODAS_OP;
	private SituacaoPedidoReportEnum        dmSituacaoPedido  = SituacaoPedidoReportEnum.ABERTOS;

	/**
	 * Defaults to the JVM's default locale at construction; a later change to the JVM default does
	 * not update an existing filter.
	 */
	private Locale							localeCliente = Locale.getDefault();
	
	public PedidoVersusOrdemProducaoReportFilter() {
		super();
	}
	
	/**
	 * Initialized with this filter as the event source; field initializers run before the
	 * constructor body, so listeners can be registered right after construction.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getNrEmissaoDe() {
		return nrEmissaoDe;
	}

	public void setNrEmissaoDe(LocalDate nrEmissaoDe) {
		// The old value is captured before the assignment so the event carries both values;
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
		// the same date twice notifies listeners once.
		Object oldValue = this.nrEmissaoDe;
		this.nrEmissaoDe = nrEmissaoDe;
		this.changeSupport.firePropertyChange("nrEmissaoDe", oldValue, this.nrEmissaoDe);
	}

	public LocalDate getNrEmissaoAte() {
		return nrEmissaoAte;
	}

	public void setNrEmissaoAte(LocalDate nrEmissaoAte) {
		Object oldValue = this.nrEmissaoAte;
		this.nrEmissaoAte = nrEmissaoAte;
		this.changeSupport.firePropertyChange("nrEmissaoAte", oldValue, this.nrEmissaoAte);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		Object oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		this.changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}
	/**
	 * True only for a non-null, non-empty string; a string of spaces such as " " still counts as a
	 * filter.
	 */
	public boolean hasRepresentantes() {
		return cdsRepresentantes != null && !"".equals(cdsRepresentantes);
	}
	
	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}


	public boolean hasArtigos() {
		return cdsArtigos != null && !"".equals(cdsArtigos);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		this.changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public boolean hasCores() {
		return cdsCores != null && !"".equals(cdsCores);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public boolean hasClientes() {
		return cdsClientes != null && !"".equals(cdsClientes);
	}
	
	public String getCdsClientesEntregas() {
		return cdsClientesEntregas;
	}

	public void setCdsClientesEntregas(String cdsClientesEntregas) {
		Object oldValue = this.cdsClientesEntregas;
		this.cdsClientesEntregas = cdsClientesEntregas;
		this.changeSupport.firePropertyChange("cdsClientesEntregas", oldValue, cdsClientesEntregas);
	}

	public boolean hasClientesEntregas() {
		return cdsClientesEntregas != null && !"".equals(cdsClientesEntregas);
	}

	public String getIdsCompanhias() {
		return idsCompanhias;
	}

	public void setIdsCompanhias(String idsCompanhias) {
		Object oldValue = this.idsCompanhias;
		this.idsCompanhias = idsCompanhias;
		this.changeSupport.firePropertyChange("idsCompanhias", oldValue, this.idsCompanhias);
	}

	public boolean hasCompanhias() {
		return idsCompanhias != null && !"".equals(idsCompanhias);
	}

	public String getCdsModulos() {
		return cdsModulos;
	}

	public void setCdsModulos(String cdsModulos) {
		Object oldValue = this.cdsModulos;
		this.cdsModulos = cdsModulos;
		this.changeSupport.firePropertyChange("cdsModulos", oldValue, cdsModulos);
	}

	public boolean hasModulos() {
		return cdsModulos != null && !"".equals(cdsModulos);
	}
	
	public String getCdsTamanhos() {
		return cdsTamanhos;
	}

	public void setCdsTamanhos(String cdsTamanhos) {
		Object oldValue = this.cdsTamanhos;
		this.cdsTamanhos = cdsTamanhos;
		this.changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
	}

	public boolean hasTamanhos() {
		return cdsTamanhos != null && !"".equals(cdsTamanhos);
	}

	public String getCdsTiposAcabados() {
		return cdsTiposAcabados;
	}

	public void setCdsTiposAcabados(String cdsTiposAcabados) {
		Object oldValue = this.cdsTiposAcabados;
		this.cdsTiposAcabados = cdsTiposAcabados;
		this.changeSupport.firePropertyChange("cdsTiposAcabados", oldValue, cdsTiposAcabados);
	}

	public boolean hasTiposAcabados() {
		return cdsTiposAcabados != null && !"".equals(cdsTiposAcabados);
	}

	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		this.changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}

	public boolean hasTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes != null && !"".equals(cdsTiposOrdensProducoes);
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		this.changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	/**
	 * An Integer never equals "", so only the null check decides the result; a pedido number of 0
	 * counts as present.
	 */
	public boolean hasNrPedido() {
		return nrPedido != null && !"".equals(nrPedido);
	}
	
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		this.changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	/**
	 * As with hasNrPedido, the result depends only on sqItemPedido being non-null.
	 */
	public boolean hasSqItemPedido() {
		return sqItemPedido != null && !"".equals(sqItemPedido);
	}


	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}

	public void setNrPedidoAgente(String nrPedidoAgente) {
		Object oldValue = this.nrPedidoAgente;
		this.nrPedidoAgente = nrPedidoAgente;
		this.changeSupport.firePropertyChange("nrPedidoAgente", oldValue, nrPedidoAgente);
	}

	public boolean hasNrPedidoAgente() {
		return nrPedidoAgente != null && !"".equals(nrPedidoAgente);
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		this.changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public boolean hasNrPedidoCliente() {
		return nrPedidoCliente != null && !"".equals(nrPedidoCliente);
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		Object oldValue = this.layout;
		this.layout = layout;
		this.changeSupport.firePropertyChange("layout", oldValue, layout);
	}
	
	public String getListaEmpresas() {
		return listaEmpresas;
	}

	public void setListaEmpresas(String listaEmpresas) {
		Object oldValue = this.listaEmpresas;
		this.listaEmpresas = listaEmpresas;
		this.changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
	}
	
	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		this.changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	/**
	 * por default retorna nulo
	 */
	public SimNao getDmUtilizaRetrabalho() {
		return dmUtilizaRetrabalho;
	}

	public void setDmUtilizaRetrabalho(SimNao dmUtilizaRetrabalho) {
		Object oldValue = this.dmUtilizaRetrabalho;
		this.dmUtilizaRetrabalho = dmUtilizaRetrabalho;
		this.changeSupport.firePropertyChange("dmUtilizaRetrabalho", oldValue, dmUtilizaRetrabalho);
	}

	public SimNao getDmTotalizaOPs() {
		return dmTotalizaOPs;
	}

	public void setDmTotalizaOPs(SimNao dmTotalizaOPs) {
		Object oldValue = this.dmTotalizaOPs;
		this.dmTotalizaOPs = dmTotalizaOPs;
		this.changeSupport.firePropertyChange("dmTotalizaOPs", oldValue, dmTotalizaOPs);
	}
	
	/**
	 * Unlike the string checks, this tests only for null, since itemPedido is an object reference.
	 */
	public boolean hasItemPedido() {
		return this.itemPedido != null;
	}

	public ProgramacaoPedidoReportEnum getDmTipoRelatorioProgramacaoPedido() {
		return dmTipoRelatorioProgramacaoPedido;
	}

	public void setDmTipoRelatorioProgramacaoPedido(ProgramacaoPedidoReportEnum dmTipoRelatorioProgramacaoPedido) {
		Object oldValue = this.dmTipoRelatorioProgramacaoPedido;
		this.dmTipoRelatorioProgramacaoPedido = dmTipoRelatorioProgramacaoPedido;
		this.changeSupport.firePropertyChange("dmTipoRelatorioProgramacaoPedido", oldValue, dmTipoRelatorioProgramacaoPedido);
	}

	public PedidoVersusOrdemProducaoReportEnum getDmTipoRelatorioPedidoVersusOP() {
		return dmTipoRelatorioPedidoVersusOP;
	}

	public void setDmTipoRelatorioPedidoVersusOP(PedidoVersusOrdemProducaoReportEnum dmTipoRelatorioPedidoVersusOP) {
		Object oldValue = this.dmTipoRelatorioPedidoVersusOP;
		this.dmTipoRelatorioPedidoVersusOP = dmTipoRelatorioPedidoVersusOP;
		this.changeSupport.firePropertyChange("dmTipoRelatorioPedidoVersusOP", oldValue, dmTipoRelatorioPedidoVersusOP);
	}

	public SimNao getDmTodasSequencias() {
		return dmTodasSequencias;
	}

	public void setDmTodasSequencias(SimNao dmTodasSequencias) {
		Object oldValue = this.dmTodasSequencias;
		this.dmTodasSequencias = dmTodasSequencias;
		this.changeSupport.firePropertyChange("dmTodasSequencias", oldValue, dmTodasSequencias);
	}

	public SituacaoOpReportEnum getDmSituacaoOp() {
		return dmSituacaoOp;
	}

	public void setDmSituacaoOp(SituacaoOpReportEnum dmSituacaoOp) {
		Object oldValue = this.dmSituacaoOp;
		this.dmSituacaoOp = dmSituacaoOp;
		this.changeSupport.firePropertyChange("dmSituacaoOp", oldValue, dmSituacaoOp);
	}

	public SituacaoPedidoReportEnum getDmSituacaoPedido() {
		return dmSituacaoPedido;
	}

	public void setDmSituacaoPedido(SituacaoPedidoReportEnum dmSituacaoPedido) {
		Object oldValue = this.dmSituacaoPedido;
		this.dmSituacaoPedido = dmSituacaoPedido;
		this.changeSupport.firePropertyChange("dmSituacaoPedido", oldValue, dmSituacaoPedido);
	}

	public String getIdsContatosPessoas() {
		return idsContatosPessoas;
	}

	public void setIdsContatosPessoas(String idsContatosPessoas) {
		Object oldValue = this.idsContatosPessoas;
		this.idsContatosPessoas = idsContatosPessoas;
		this.changeSupport.firePropertyChange("idsContatosPessoas", oldValue, idsContatosPessoas);
	}

	public Locale getLocaleCliente() {
		return localeCliente;
	}

	public void setLocaleCliente(Locale localeCliente) {
		Object oldValue = this.localeCliente;
		this.localeCliente = localeCliente;
		this.changeSupport.firePropertyChange("localeCliente", oldValue, localeCliente);
	}
	
	/**
	 * Builds a new HashMap on every call from the current values, so edits made to the returned
	 * map never reach the filter. Unset filters go in as null values rather than being left out,
	 * so every key is always present.
	 */
	public Map<String, Object> getReportParameters() {
		Map<String, Object> map = new HashMap<String, Object>();
		
	    map.put("EMPRESA_LOGADA", getListaEmpresas());
	     
	    // DateTimeFormat.shortDate uses Joda's default locale, not localeCliente, to print the
	    // date; a null date becomes "" so the report gets text either way.
	    map.put("EMISSAO_DE",  getNrEmissaoDe() == null  ? "" : DateTimeFormat.shortDate().print(getNrEmissaoDe()));
	    map.put("EMISSAO_ATE", getNrEmissaoAte() == null ? "" : DateTimeFormat.shortDate().print(getNrEmissaoAte()));
	    // Numeric filters are passed as Integer objects, unformatted, and stay null when unset.
	    map.put("NUMERO_PEDIDO",         getNrPedido());
	    map.put("NUMERO_PEDIDO_AGENTE",  getNrPedidoAgente());
	    map.put("NUMERO_PEDIDO_CLIENTE", getNrPedidoCliente());
	    map.put("REPRESENTANTE",         getCdsRepresentantes());
	    map.put("TIPO_PEDIDO",           getIdsTiposPedidos());
	    map.put("CLIENTE",               getCdsClientes());
	    map.put("CLIENTE_ENTREGA",       getCdsClientesEntregas());
	    map.put("COMPANHIA",             getIdsCompanhias());
	    map.put("ARTIGO",                getCdsArtigos());
	    map.put("COR",                   getCdsCores());	    
	    map.put("MODULO",                getCdsModulos());
	    map.put("TAMANHO",               getCdsTamanhos());
	    map.put("TIPO_ACABADO",          getCdsTiposAcabados());
	    map.put("TIPO_ORDEM_PRODUCAO",   getCdsTiposOrdensProducoes());
	    map.put("SQ_ITEM_PEDIDO",         getSqItemPedido());
	    map.put("LAYOUT",                getLayout());
	    
	    // Stores the enum's label text, not the enum itself, so the report receives a display
	    // string.
	    map.put("TX_SITUACAO", getDmSituacaoPedido().getTxLabelSituacaoPedido());
	    
		return map;
	}

	public String getIdsTiposPedidos() {
		return idsTiposPedidos;
	}

	/**
	 * Same store-then-notify pattern as the other setters; the value feeds the TIPO_PEDIDO report
	 * parameter.
	 */
	public void setIdsTiposPedidos(String idsTiposPedidos) {
		Object oldValue = this.idsTiposPedidos;
		this.idsTiposPedidos = idsTiposPedidos;
		this.changeSupport.firePropertyChange("idsTiposPedidos", oldValue, idsTiposPedidos);
	}
	
	
}
