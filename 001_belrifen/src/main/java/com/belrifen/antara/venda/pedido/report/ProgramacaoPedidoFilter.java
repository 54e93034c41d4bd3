/*
 * Holds the filter criteria for an order report as a serializable JavaBean and turns them into two
 * parameter maps. Each setter stores the value and then fires a PropertyChangeEvent through the
 * shared changeSupport, so listeners registered with addPropertyChangeListener are told of every
 * change. Multi-value criteria are each kept as one string, and the has* methods test them for
 * null or empty. getReportParameters builds a map with uppercase keys and dates formatted as text.
 * getParameters passes raw values under property-style keys and lets a selected ItemPedido
 * override the order number and item sequence.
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

public class ProgramacaoPedidoFilter implements Serializable {
	
	/**
	 * Sets the client locale to the JVM default when the filter is built, so a later change to the
	 * default locale does not affect an existing filter. Field initializers, including the
	 * emission date range, run before this body.
	 */
	public ProgramacaoPedidoFilter() {
		super();
		this.localeCliente = Locale.getDefault();
	}

	/**
	 * Shared by every setter to notify registered listeners. Listeners are called in the order
	 * they were added, and adding the same listener twice makes it receive each event twice.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener (PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener (PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }
    
	/**
	 * The default range runs from a date DateUtils derives from today up to today. Both ends are
	 * computed once, when the filter is created, so a filter kept past midnight keeps its original
	 * dates.
	 */
	private LocalDate nrEmissaoDe 				= DateUtils.primeiroDiaMesAnteriorLocalDate(new LocalDate());
	private LocalDate nrEmissaoAte 				= new LocalDate();
	/**
	 * Each of these criteria is held as a single string. Nothing here splits or validates them:
	 * they are only tested for null or empty and passed on unchanged.
	 */
	private String cdsRepresentantes;
	private String cdsSiglasPedidos;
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
	 * Starts as an empty string, so LAYOUT in the report map is empty rather than null unless a
	 * caller sets null.
	 */
	private String layout = "";
	private String listaEmpresas;
	private ItemPedido itemPedido;
	
	/**
	 * The enum criteria start with defaults. dmSituacaoPedido must stay non-null because
	 * getReportParameters dereferences it.
	 */
	private SimNao dmTodasSequencias = SimNao.SIM;
	private SituacaoOpReportEnum dmSituacaoOp = SituacaoOpReportEnum.TODAS_OP;
	private SituacaoPedidoReportEnum dmSituacaoPedido =  SituacaoPedidoReportEnum.ABERTOS;
	
	private ProgramacaoPedidoReportEnum dmTipoRelatorioProgramacaoPedido;
	private PedidoVersusOrdemProducaoReportEnum dmTipoRelatorioPedidoVersusOP = PedidoVersusOrdemProducaoReportEnum.COM_QUALIDADE_POR_COR_CLIENTE;
	
	private Locale localeCliente;
	
	public LocalDate getNrEmissaoDe() {
		return nrEmissaoDe;
	}

	/**
	 * Every property repeats this setter pattern: capture the old value, assign, then fire.
	 * PropertyChangeSupport skips the event only when the old and new values are equal and
	 * non-null. So setting null over null still notifies listeners, while setting an equal
	 * LocalDate does not.
	 */
	public void setNrEmissaoDe(LocalDate nrEmissaoDe) {
		Object oldValue = this.nrEmissaoDe;
        this.nrEmissaoDe = nrEmissaoDe;
        changeSupport.firePropertyChange("nrEmissaoDe", oldValue, this.nrEmissaoDe);
	}

	public LocalDate getNrEmissaoAte() {
		return nrEmissaoAte;
	}

	public void setNrEmissaoAte(LocalDate nrEmissaoAte) {
		Object oldValue = this.nrEmissaoAte;
        this.nrEmissaoAte = nrEmissaoAte;
        changeSupport.firePropertyChange("nrEmissaoAte", oldValue, this.nrEmissaoAte);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		Object oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	/**
	 * Present means non-null and not the empty string, so a string of spaces counts as present.
	 * The same rule holds for the other string has* methods.
	 */
	public boolean hasRepresentantes() {
		return this.cdsRepresentantes != null && !"".equals(this.cdsRepresentantes);
	}	
	
	public String getCdsSiglasPedidos() {
		return cdsSiglasPedidos;
	}

	public void setCdsSiglasPedidos(String cdsSiglasPedidos) {
		Object oldValue = this.cdsSiglasPedidos;
        this.cdsSiglasPedidos = cdsSiglasPedidos;
        changeSupport.firePropertyChange("cdsSiglasPedidos", oldValue, cdsSiglasPedidos);
	}

	public boolean hasSiglasPedidos() {
		return this.cdsSiglasPedidos != null && !"".equals(this.cdsSiglasPedidos);
	}		
	
	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public boolean hasArtigos() {
		return this.cdsArtigos != null && !"".equals(this.cdsArtigos);
	}	
	
	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}		

	public boolean hasCores() {
		return this.cdsCores != null && !"".equals(this.cdsCores);
	}
	
	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}



	public boolean hasClientes() {
		return this.cdsClientes != null && !"".equals(this.cdsClientes);
	}	
	
	public String getCdsClientesEntregas() {
		return cdsClientesEntregas;
	}

	public void setCdsClientesEntregas(String cdsClientesEntregas) {
		Object oldValue = this.cdsClientesEntregas;
        this.cdsClientesEntregas = cdsClientesEntregas;
        changeSupport.firePropertyChange("cdsClientesEntregas", oldValue, cdsClientesEntregas);
	}

	public boolean hasClientesEntregas() {
		return this.cdsClientesEntregas != null && !"".equals(this.cdsClientesEntregas);
	}	
	
	public String getIdsCompanhias() {
		return idsCompanhias;
	}

	public void setIdsCompanhias(String idsCompanhias) {
		Object oldValue = this.idsCompanhias;
        this.idsCompanhias = idsCompanhias;
        changeSupport.firePropertyChange("idsCompanhias", oldValue, this.idsCompanhias);
	}

	public boolean hasCompanhias() {
		return this.idsCompanhias != null && !"".equals(this.idsCompanhias);
	}		
	
	public String getCdsModulos() {
		return cdsModulos;
	}

	public void setCdsModulos(String cdsModulos) {
		Object oldValue = this.cdsModulos;
        this.cdsModulos = cdsModulos;
        changeSupport.firePropertyChange("cdsModulos", oldValue, cdsModulos);
	}

	public boolean hasModulos() {
		return this.cdsModulos != null && !"".equals(this.cdsModulos);
	}		
	
	public String getCdsTamanhos() {
		return cdsTamanhos;
	}

	public void setCdsTamanhos(String cdsTamanhos) {
		Object oldValue = this.cdsTamanhos;
        this.cdsTamanhos = cdsTamanhos;
        changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
	}

	public boolean hasTamanhos() {
		return this.cdsTamanhos != null && !"".equals(this.cdsTamanhos);
	}	
	
	public String getCdsTiposAcabados() {
		return cdsTiposAcabados;
	}

	public void setCdsTiposAcabados(String cdsTiposAcabados) {
		Object oldValue = this.cdsTiposAcabados;
        this.cdsTiposAcabados = cdsTiposAcabados;
        changeSupport.firePropertyChange("cdsTiposAcabados", oldValue, cdsTiposAcabados);
	}

	public boolean hasTiposAcabados() {
		return this.cdsTiposAcabados != null && !"".equals(this.cdsTiposAcabados);
	}	
	
	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}

	public boolean hasTiposOrdensProducoes() {
		return this.cdsTiposOrdensProducoes != null && !"".equals(this.cdsTiposOrdensProducoes);
	}		
	
	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}	
	
	/**
	 * Returns true for any non-null number, zero included, because an Integer never equals the
	 * empty string. hasSqItemPedido behaves the same way.
	 */
	public boolean hasNrPedido() {
		return this.nrPedido != null && !"".equals(this.nrPedido);
	}
	
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	public boolean hasSqItemPedido() {
		return this.sqItemPedido != null && !"".equals(this.sqItemPedido);
	}	
	
	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}

	public void setNrPedidoAgente(String nrPedidoAgente) {
		Object oldValue = this.nrPedidoAgente;
        this.nrPedidoAgente = nrPedidoAgente;
        changeSupport.firePropertyChange("nrPedidoAgente", oldValue, nrPedidoAgente);
	}

	public boolean hasNrPedidoAgente() {
		return this.nrPedidoAgente != null && !"".equals(this.nrPedidoAgente);
	}			
	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public boolean hasNrPedidoCliente() {
		return this.nrPedidoCliente != null && !"".equals(this.nrPedidoCliente);
	}		
	
	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		Object oldValue = this.layout;
        this.layout = layout;
        changeSupport.firePropertyChange("layout", oldValue, layout);
	}
	
	/**
	 * Sent as EMPRESA_LOGADA to the report map and as listaEmpresas to getParameters. No has*
	 * check exists for it, so null passes straight through to both.
	 */
	public String getListaEmpresas() {
		return this.listaEmpresas;
	}	

	public void setListaEmpresas(String listaEmpresas) {
		Object oldValue = this.listaEmpresas;
        this.listaEmpresas = listaEmpresas;
        changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
	}	
	
	public ItemPedido getItemPedido() {
		return this.itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	/**
	 * Only a null check: the item's order is not inspected here, although getParameters reads it
	 * whenever this returns true.
	 */
	public boolean hasItemPedido() {
		return this.itemPedido != null;
	}	
	
	/**
	 * Starts null, unlike dmTipoRelatorioPedidoVersusOP, which defaults to
	 * COM_QUALIDADE_POR_COR_CLIENTE. Neither value is placed in either parameter map.
	 */
	public ProgramacaoPedidoReportEnum getDmTipoRelatorioProgramacaoPedido() {
		return dmTipoRelatorioProgramacaoPedido;
	}

	public void setDmTipoRelatorioProgramacaoPedido(
			ProgramacaoPedidoReportEnum dmTipoRelatorioProgramacaoPedido) {
		Object oldValue = this.dmTipoRelatorioProgramacaoPedido;
        this.dmTipoRelatorioProgramacaoPedido = dmTipoRelatorioProgramacaoPedido;
        changeSupport.firePropertyChange("dmTipoRelatorioProgramacaoPedido", oldValue, dmTipoRelatorioProgramacaoPedido);
	}

	public PedidoVersusOrdemProducaoReportEnum getDmTipoRelatorioPedidoVersusOP() {
		return dmTipoRelatorioPedidoVersusOP;
	}

	public void setDmTipoRelatorioPedidoVersusOP(
			PedidoVersusOrdemProducaoReportEnum dmTipoRelatorioPedidoVersusOP) {
		Object oldValue = this.dmTipoRelatorioPedidoVersusOP;
        this.dmTipoRelatorioPedidoVersusOP = dmTipoRelatorioPedidoVersusOP;
        changeSupport.firePropertyChange("dmTipoRelatorioPedidoVersusOP", oldValue, dmTipoRelatorioPedidoVersusOP);
	}

	public SimNao getDmTodasSequencias() {
		return dmTodasSequencias;
	}

	public void setDmTodasSequencias(SimNao dmTodasSequencias) {
		Object oldValue = this.dmTodasSequencias;
        this.dmTodasSequencias = dmTodasSequencias;
        changeSupport.firePropertyChange("dmTodasSequencias", oldValue, dmTodasSequencias);
	}

	public SituacaoOpReportEnum getDmSituacaoOp() {
		return dmSituacaoOp;
	}

	public void setDmSituacaoOp(SituacaoOpReportEnum dmSituacaoOp) {
		Object oldValue = this.dmSituacaoOp;
        this.dmSituacaoOp = dmSituacaoOp;
        changeSupport.firePropertyChange("dmSituacaoOp", oldValue, dmSituacaoOp);
	}

	public SituacaoPedidoReportEnum getDmSituacaoPedido() {
		return dmSituacaoPedido;
	}

	public void setDmSituacaoPedido(SituacaoPedidoReportEnum dmSituacaoPedido) {
		Object oldValue = this.dmSituacaoPedido;
        this.dmSituacaoPedido = dmSituacaoPedido;
        changeSupport.firePropertyChange("dmSituacaoPedido", oldValue, dmSituacaoPedido);
	}
	
	/**
	 * Builds a fresh map on each call. Unset criteria are stored as null values rather than left
	 * out, which HashMap allows, so every key is present in each result.
	 */
	public Map<String,Object> getReportParameters() {
		Map<String,Object> map = new HashMap<>();
		map.put("EMPRESA_LOGADA", this.getListaEmpresas());
		
		// A null date becomes an empty string. Otherwise the date is printed in Joda's short style
		// with the formatter's default locale, so the text follows the JVM locale and not
		// localeCliente.
		map.put("EMISSAO_DE", 	this.getNrEmissaoDe() == null ? "" : (DateTimeFormat.shortDate().print(this.getNrEmissaoDe())));
		map.put("EMISSAO_ATE", 	this.getNrEmissaoAte() == null ? "" :(DateTimeFormat.shortDate().print(this.getNrEmissaoAte())));
	
		map.put("NUMERO_PEDIDO", this.getNrPedido());
		map.put("NUMERO_PEDIDO_AGENTE", this.getNrPedidoAgente());
		map.put("NUMERO_PEDIDO_CLIENTE", this.getNrPedidoCliente());
		map.put("REPRESENTANTE", this.getCdsRepresentantes());
		map.put("TIPO_PEDIDO", this.getCdsSiglasPedidos());
		map.put("CLIENTE", this.getCdsClientes());
		map.put("CLIENTE_ENTREGA", this.getCdsClientesEntregas());
		map.put("COMPANHIA", this.getIdsCompanhias());
		map.put("ARTIGO", this.getCdsArtigos());
		map.put("COR", this.getCdsCores());
		map.put("MODULO", this.getCdsModulos());
		map.put("TAMANHO", this.getCdsTamanhos());
		map.put("TIPO_ACABADO", this.getCdsTiposAcabados());
		map.put("TIPO_ORDEM_PRODUCAO", this.getCdsTiposOrdensProducoes());
		map.put("SQ_ITEM_PEDIDO", this.getSqItemPedido());
		
		map.put("LAYOUT", this.getLayout());
		// Throws NullPointerException if dmSituacaoPedido was set to null. The label comes from
		// the enum constant, so changing the default changes the printed situation.
		map.put("TX_SITUACAO", this.getDmSituacaoPedido().getTxLabelSituacaoPedido());
		
		return map;
	}
	
	/**
	 * Builds raw query parameters keyed by property name. Dates stay as LocalDate objects and may
	 * be null, unlike the formatted copies in getReportParameters.
	 */
	public Map<String,Object> getParameters() {
		Map<String,Object> map = new HashMap<>();
		
		map.put("nrEmissaoDe", this.getNrEmissaoDe());
		map.put("nrEmissaoAte", this.getNrEmissaoAte());
		map.put("nrPedidoAgente", this.getNrPedidoAgente());
		map.put("nrPedidoCliente", this.getNrPedidoCliente());
		map.put("listaEmpresas", this.getListaEmpresas());
		map.put("nrPedido", this.getNrPedido());
		map.put("sqItemPedido", this.getSqItemPedido());
		// A selected item takes precedence over the typed order number and sequence. For example,
		// with nrPedido 10 and an item from order 25 with sequence 3, the map ends with nrPedido
		// 25 and sqItemPedido 3. The item's getPedido must not return null here.
		if (this.hasItemPedido()){
			map.put("nrPedido", this.getItemPedido().getPedido().getNrPedido());
			map.put("sqItemPedido", this.getItemPedido().getSqItemPedido());
		}
		return map;
	}

	public String getIdsContatosPessoas() {
		return idsContatosPessoas;
	}

	public void setIdsContatosPessoas(String idsContatosPessoas) {
		Object oldValue = this.idsContatosPessoas;
        this.idsContatosPessoas = idsContatosPessoas;
        changeSupport.firePropertyChange("idsContatosPessoas", oldValue, idsContatosPessoas);
	}

	public Locale getLocaleCliente() {
		return localeCliente;
	}

	/**
	 * Fires localeCliente changes like the other setters. Apart from the constructor's default,
	 * this call is the only way the field changes.
	 */
	public void setLocaleCliente(Locale localeCliente) {
		Object oldValue = this.localeCliente;
        this.localeCliente = localeCliente;
        changeSupport.firePropertyChange("localeCliente", oldValue, localeCliente);
	}
}
