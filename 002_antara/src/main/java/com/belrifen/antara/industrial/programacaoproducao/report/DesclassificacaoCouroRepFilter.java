/*
 * Holds report filter criteria as bean properties: a date range, several criteria each kept as one
 * String, enum-typed choices, an Expediente and two units of measure. Every setter stores the new
 * value and then fires a PropertyChangeEvent named after the property, through one
 * PropertyChangeSupport shared by the whole instance. Listeners added through the four add/remove
 * methods are told of each change, either for every property or for one named property. The class
 * is Serializable; the change support is a field too, and it serializes only those of its
 * listeners that are themselves serializable.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDataOP;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoProdutoFinal;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DesclassificacaoCouroRepFilter implements Serializable {

    /**
     * These Joda LocalDate values carry no time of day, and nothing here checks that dataInicial
     * falls on or before dataFinal.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * Each of these criteria is kept as a single String. This class neither splits nor checks the
     * content, so the format is set by whatever code reads the filter.
     */
    private String strCdsOrdensProducoes;
    private String strIdsFasesDesclassificacoes;
    private String strCdsClientes;
    private String strCdsArtigos;
    private String strCdsCores;
    private String strCdsEstadosPeles;
    private String strCdsAnimaisBases;
    private String strCdsFornecedores;
    private String strNrsOrdensProducoes;
    private String strNrsPedidosVendas;
    private String strNrsPedidosClientes;
    private String strIdsMotivosDesclassificacoes;
    /**
     * Whether replacing this value fires an event depends on Expediente.equals; without an
     * override, only a different instance counts as a change.
     */
    private Expediente expediente;

    /**
     * Holds a type from the enums package, as do dmTipoDataOP, dmPrincipalGerencial and
     * dmMostrarTodosDefeitos. Setting the same constant again fires no event, because it is equal
     * to itself and non-null.
     */
    private OpcaoRelatorioDesclassificacaoCouro dmOpcaoRelatorio;

    private TipoDataOP dmTipoDataOP;

    /**
     * Unlike the other dm fields, this type comes from a report package. Its setter still fires in
     * the same way.
     */
    private OrdemProducaoProdutoFinal dmOrdemProducaoProdutoFinal;

    private PrincipalGerencial dmPrincipalGerencial;
    
    private String gruposDesclassificacoes;

    /**
     * The presentation unit and the filter unit are separate fields, and changing one never
     * updates the other or notifies the other's listeners.
     */
    private UnidadeMedida unidadeMedidaApresentacao;

    private UnidadeMedida unidadeMedidaFilter;
    
    private SimNao dmMostrarTodosDefeitos;
    
    /**
     * Created once per instance with this filter as the event source, so getSource() on every
     * event returns this object. It holds the listener lists for all properties.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here is told of every property change on this filter, whatever the
     * property's name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes only a listener that was added without a name; one registered for a single property
     * stays.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * A listener added here is told only of events whose name equals propertyName. For example,
     * one registered for "dataFinal" is called by setDataFinal but not by setDataInicial.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
    	changeSupport.addPropertyChangeListener(propertyName, l);
    }

    /**
     * Removes the listener only from the list for that exact property name.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
    	changeSupport.removePropertyChangeListener(propertyName, l);
    }

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	/**
	 * Every setter follows this pattern: keep the old value, assign the field, then fire.
	 * Assigning first lets a listener that calls the getter see the new value.
	 */
	public void setDataInicial(LocalDate dataInicial) {
    	LocalDate oldValue = this.dataInicial;
    	this.dataInicial = dataInicial;
    	this.changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	/**
	 * Once dataFinal holds a date d, setting an equal LocalDate fires nothing, while setting null
	 * fires an event with old value d and new value null.
	 */
	public void setDataFinal(LocalDate dataFinal) {
    	LocalDate oldValue = this.dataFinal;
    	this.dataFinal = dataFinal;
    	this.changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
	}

	public String getStrCdsOrdensProducoes() {
		return strCdsOrdensProducoes;
	}

	/**
	 * The name passed to firePropertyChange must match the name a listener registered with; a
	 * different spelling means that listener is never called.
	 */
	public void setStrCdsOrdensProducoes(String strCdsOrdensProducoes) {
    	String oldValue = this.strCdsOrdensProducoes;
    	this.strCdsOrdensProducoes = strCdsOrdensProducoes;
    	this.changeSupport.firePropertyChange("strCdsOrdensProducoes", oldValue, strCdsOrdensProducoes);
	}

	public String getStrIdsFasesDesclassificacoes() {
		return strIdsFasesDesclassificacoes;
	}

	public void setStrIdsFasesDesclassificacoes(String strIdsFasesDesclassificacoes) {
    	String oldValue = this.strIdsFasesDesclassificacoes;
    	this.strIdsFasesDesclassificacoes = strIdsFasesDesclassificacoes;
    	this.changeSupport.firePropertyChange("strIdsFasesDesclassificacoes", oldValue, strIdsFasesDesclassificacoes);
	}

	public String getStrCdsClientes() {
		return strCdsClientes;
	}

	/**
	 * Strings compare by content: setting "A" over an equal "A" fires no event, while "A" over "a"
	 * fires one.
	 */
	public void setStrCdsClientes(String strCdsClientes) {
    	String oldValue = this.strCdsClientes;
    	this.strCdsClientes = strCdsClientes;
    	this.changeSupport.firePropertyChange("strCdsClientes", oldValue, strCdsClientes);
	}

	public String getStrCdsArtigos() {
		return strCdsArtigos;
	}

	public void setStrCdsArtigos(String strCdsArtigos) {
    	String oldValue = this.strCdsArtigos;
    	this.strCdsArtigos = strCdsArtigos;
    	this.changeSupport.firePropertyChange("strCdsArtigos", oldValue, strCdsArtigos);
	}

	public String getStrCdsCores() {
		return strCdsCores;
	}

	public void setStrCdsCores(String strCdsCores) {
    	String oldValue = this.strCdsCores;
    	this.strCdsCores = strCdsCores;
    	this.changeSupport.firePropertyChange("strCdsCores", oldValue, strCdsCores);
	}

	public String getStrCdsEstadosPeles() {
		return strCdsEstadosPeles;
	}

	public void setStrCdsEstadosPeles(String strCdsEstadosPeles) {
    	String oldValue = this.strCdsEstadosPeles;
    	this.strCdsEstadosPeles = strCdsEstadosPeles;
    	this.changeSupport.firePropertyChange("strCdsEstadosPeles", oldValue, strCdsEstadosPeles);
	}

	public String getStrCdsAnimaisBases() {
		return strCdsAnimaisBases;
	}

	/**
	 * When both the old and the new value are null, the event still fires, because only equal
	 * non-null values suppress it.
	 */
	public void setStrCdsAnimaisBases(String strCdsAnimaisBases) {
    	String oldValue = this.strCdsAnimaisBases;
    	this.strCdsAnimaisBases = strCdsAnimaisBases;
    	this.changeSupport.firePropertyChange("strCdsAnimaisBases", oldValue, strCdsAnimaisBases);
	}

	public String getStrCdsFornecedores() {
		return strCdsFornecedores;
	}

	public void setStrCdsFornecedores(String strCdsFornecedores) {
    	String oldValue = this.strCdsFornecedores;
    	this.strCdsFornecedores = strCdsFornecedores;
    	this.changeSupport.firePropertyChange("strCdsFornecedores", oldValue, strCdsFornecedores);
	}

	public String getStrNrsOrdensProducoes() {
		return strNrsOrdensProducoes;
	}

	public void setStrNrsOrdensProducoes(String strNrsOrdensProducoes) {
    	String oldValue = this.strNrsOrdensProducoes;
    	this.strNrsOrdensProducoes = strNrsOrdensProducoes;
    	this.changeSupport.firePropertyChange("strNrsOrdensProducoes", oldValue, strNrsOrdensProducoes);
	}

	public String getStrNrsPedidosVendas() {
		return strNrsPedidosVendas;
	}

	public void setStrNrsPedidosVendas(String strNrsPedidosVendas) {
    	String oldValue = this.strNrsPedidosVendas;
    	this.strNrsPedidosVendas = strNrsPedidosVendas;
    	this.changeSupport.firePropertyChange("strNrsPedidosVendas", oldValue, strNrsPedidosVendas);
	}


	public String getStrNrsPedidosClientes() {
		return strNrsPedidosClientes;
	}

	public void setStrNrsPedidosClientes(String strNrsPedidosClientes) {
    	String oldValue = this.strNrsPedidosClientes;
    	this.strNrsPedidosClientes = strNrsPedidosClientes;
    	this.changeSupport.firePropertyChange("strNrsPedidosClientes", oldValue, strNrsPedidosClientes);
	}

	public String getStrIdsMotivosDesclassificacoes() {
		return strIdsMotivosDesclassificacoes;
	}

	public void setStrIdsMotivosDesclassificacoes(String strIdsMotivosDesclassificacoes) {
    	String oldValue = this.strIdsMotivosDesclassificacoes;
    	this.strIdsMotivosDesclassificacoes = strIdsMotivosDesclassificacoes;
    	this.changeSupport.firePropertyChange("strIdsMotivosDesclassificacoes", oldValue, strIdsMotivosDesclassificacoes);
	}

	public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
    	Expediente oldValue = this.expediente;
    	this.expediente = expediente;
    	this.changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public OpcaoRelatorioDesclassificacaoCouro getDmOpcaoRelatorio() {
		return dmOpcaoRelatorio;
	}

	/**
	 * The event carries both the old and the new value, so a listener can compare the previous
	 * report option with the new one without keeping its own copy.
	 */
	public void setDmOpcaoRelatorio(OpcaoRelatorioDesclassificacaoCouro dmOpcaoRelatorio) {
    	OpcaoRelatorioDesclassificacaoCouro oldValue = this.dmOpcaoRelatorio;
    	this.dmOpcaoRelatorio = dmOpcaoRelatorio;
    	this.changeSupport.firePropertyChange("dmOpcaoRelatorio", oldValue, dmOpcaoRelatorio);
	}

	public TipoDataOP getDmTipoDataOP() {
		return dmTipoDataOP;
	}

	public void setDmTipoDataOP(TipoDataOP dmTipoDataOP) {
    	TipoDataOP oldValue = this.dmTipoDataOP;
    	this.dmTipoDataOP = dmTipoDataOP;
    	this.changeSupport.firePropertyChange("dmTipoDataOP", oldValue, dmTipoDataOP);
	}

	public OrdemProducaoProdutoFinal getDmOrdemProducaoProdutoFinal() {
		return dmOrdemProducaoProdutoFinal;
	}

	public void setDmOrdemProducaoProdutoFinal(OrdemProducaoProdutoFinal dmOrdemProducaoProdutoFinal) {
    	OrdemProducaoProdutoFinal oldValue = this.dmOrdemProducaoProdutoFinal;
    	this.dmOrdemProducaoProdutoFinal = dmOrdemProducaoProdutoFinal;
    	this.changeSupport.firePropertyChange("dmOrdemProducaoProdutoFinal", oldValue, dmOrdemProducaoProdutoFinal);
	}

	public PrincipalGerencial getDmPrincipalGerencial() {
		return dmPrincipalGerencial;
	}

	public void setDmPrincipalGerencial(PrincipalGerencial dmPrincipalGerencial) {
    	PrincipalGerencial oldValue = this.dmPrincipalGerencial;
    	this.dmPrincipalGerencial = dmPrincipalGerencial;
    	this.changeSupport.firePropertyChange("dmPrincipalGerencial", oldValue, dmPrincipalGerencial);
	}

	public String getGruposDesclassificacoes() {
		return gruposDesclassificacoes;
	}

	/**
	 * This String criterion is named without the str prefix but is stored and announced the same
	 * way as the others.
	 */
	public void setGruposDesclassificacoes(String gruposDesclassificacoes) {
    	String oldValue = this.gruposDesclassificacoes;
    	this.gruposDesclassificacoes = gruposDesclassificacoes;
    	this.changeSupport.firePropertyChange("gruposDesclassificacoes", oldValue, gruposDesclassificacoes);
	}

	public UnidadeMedida getUnidadeMedidaApresentacao() {
		return unidadeMedidaApresentacao;
	}

	/**
	 * Only the presentation unit changes here; listeners registered for unidadeMedidaFilter are
	 * not notified.
	 */
	public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {
    	UnidadeMedida oldValue = this.unidadeMedidaApresentacao;
    	this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
    	this.changeSupport.firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
	}

	public UnidadeMedida getUnidadeMedidaFilter() {
		return unidadeMedidaFilter;
	}

	public void setUnidadeMedidaFilter(UnidadeMedida unidadeMedidaFilter) {
    	UnidadeMedida oldValue = this.unidadeMedidaFilter;
    	this.unidadeMedidaFilter = unidadeMedidaFilter;
    	this.changeSupport.firePropertyChange("unidadeMedidaFilter", oldValue, unidadeMedidaFilter);
	}

	public SimNao getDmMostrarTodosDefeitos() {
		return dmMostrarTodosDefeitos;
	}

	/**
	 * To be seen by listeners, each further property needs its own field, a getter, and a setter
	 * that fires under the same name.
	 */
	public void setDmMostrarTodosDefeitos(SimNao dmMostrarTodosDefeitos) {
    	SimNao oldValue = this.dmMostrarTodosDefeitos;
    	this.dmMostrarTodosDefeitos = dmMostrarTodosDefeitos;
    	this.changeSupport.firePropertyChange("dmMostrarTodosDefeitos", oldValue, dmMostrarTodosDefeitos);
	}


}
