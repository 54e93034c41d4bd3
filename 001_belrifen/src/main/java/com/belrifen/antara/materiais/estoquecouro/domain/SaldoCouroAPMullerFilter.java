/*
 * Carries the criteria for a leather stock balance query. They are a company and a movement date,
 * String fields for products, locations and skin characteristics such as animal base, state,
 * class, size, subtype, article, colour, thickness and skin type, an optional batch, production
 * order or lote expediente, typed stock-type and location enums, and a presentation unit. Each
 * setter records the old value, assigns, and fires a PropertyChangeEvent named after its property
 * through one shared changeSupport, so bound listeners can follow edits. The class only holds
 * state; it does no filtering or validation itself.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoCouroAPMullerFilter implements Serializable {
	/**
	 * Created with this filter as the event source. Only listeners registered before a change
	 * receive it; current values are not replayed to late listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Any registered listener receives events from every setter in the filter, so it has to tell
	 * criteria apart by property name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
    {
        this.changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        this.changeSupport.removePropertyChangeListener(l);
    }
	/**
	 * All criteria start null, and no setter checks or rejects null, empty or malformed values.
	 */
	private Empresa empresa;
	private LocalDate dtMovimento;
	/**
	 * Each cds* field is stored exactly as given, with no trimming or parsing, so empty strings
	 * and null are both accepted.
	 */
	private String cdsProdutos;
	private String cdsLocalizacoesEstoques;
	private String cdsAnimaisBases;
	private String cdsEstadosPeles;
	private String cdsClasses;
	private String cdsTamanhos;
	private String cdsSubTipos;
	private String cdsArtigos;
	private String cdsCores;
	private String cdsEspessuras;
	private String cdsTiposPeles;
	private String cdsCaracteristicasPele;
	private Batch batch;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	/**
	 * Stock type and location are typed enums here, whereas SaldoCouro keeps its stock type as a
	 * String.
	 */
	private ProprioTerceiro dmTipoEstoque;
	private InternoExterno dmLocalizacao;
	private UnidadeMedida unidadeApresentacao;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is held as Object, which is all firePropertyChange takes; every setter
		// below follows this capture-assign-fire order.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	/**
	 * The parameter is named dtEntradaEstoque, but the value is stored in dtMovimento and the
	 * event is named dtMovimento.
	 */
	public void setDtMovimento(LocalDate dtEntradaEstoque) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtEntradaEstoque;
		this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtEntradaEstoque);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		// Setting a code string equal to the current non-null one fires no event, since
		// PropertyChangeSupport suppresses equal old and new values; null to null is still fired.
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}

	public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
		Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		this.changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
	}

	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		
		this.changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadosPeles;
		
		this.changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
	}

	public String getCdsClasses() {
		return cdsClasses;
	}

	public void setCdsClasses(String cdsClasses) {
		Object oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasses;
		
		this.changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
	}

	public String getCdsTamanhos() {
		return cdsTamanhos;
	}

	public void setCdsTamanhos(String cdsTamanhos) {
		Object oldValue = this.cdsTamanhos;
		this.cdsTamanhos = cdsTamanhos;
		
		this.changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
	}

	public String getCdsSubTipos() {
		return cdsSubTipos;
	}

	public void setCdsSubTipos(String cdsSubTipos) {
		Object oldValue = this.cdsSubTipos;
		this.cdsSubTipos = cdsSubTipos;
		
		this.changeSupport.firePropertyChange("cdsSubTipos", oldValue, cdsSubTipos);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		
		this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		
		this.changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public String getCdsEspessuras() {
		return cdsEspessuras;
	}

	public void setCdsEspessuras(String cdsEspessuras) {
		Object oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessuras;
		
		this.changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
	}
	
	public String getCdsTiposPeles()
	{
	    return this.cdsTiposPeles;
	}

	public void setCdsTiposPeles(String cdsTiposPeles)
	{
    	Object oldValue = this.cdsTiposPeles;
	    this.cdsTiposPeles = cdsTiposPeles;
	    
	    this.changeSupport.firePropertyChange("cdsTiposPeles", oldValue, cdsTiposPeles);
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		// Batch, production order and lote expediente are independent fields; nothing here stops
		// more than one of them from being set at once.
		Object oldValue = this.batch;
		this.batch = batch;
		
		this.changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public ProprioTerceiro getDmTipoEstoque() {
		return dmTipoEstoque;
	}

	public void setDmTipoEstoque(ProprioTerceiro dmTipoEstoque) {
		// Enum constants are singletons, so setting the same constant again produces equal old and
		// new values and fires nothing.
		Object oldValue = this.dmTipoEstoque;
		this.dmTipoEstoque = dmTipoEstoque;
		
		this.changeSupport.firePropertyChange("dmTipoEstoque", oldValue, dmTipoEstoque);
	}

	public InternoExterno getDmLocalizacao() {
		return dmLocalizacao;
	}

	public void setDmLocalizacao(InternoExterno dmLocalizacao) {
		Object oldValue = this.dmLocalizacao;
		this.dmLocalizacao = dmLocalizacao;
		
		this.changeSupport.firePropertyChange("dmLocalizacao", oldValue, dmLocalizacao);
	}

	public String getCdsCaracteristicasPele() {
	    return cdsCaracteristicasPele;
	}

	public void setCdsCaracteristicasPele(String cdsCaracteristicasPele) {
	    Object oldValue = this.cdsCaracteristicasPele;
	    this.cdsCaracteristicasPele = cdsCaracteristicasPele;
	    
	    this.changeSupport.firePropertyChange("cdsCaracteristicasPele", oldValue, cdsCaracteristicasPele);
	}

	public UnidadeMedida getUnidadeApresentacao() {
		return unidadeApresentacao;
	}

	public void setUnidadeApresentacao(UnidadeMedida unidadeApresentacao) {
		// Like every setter in this filter, it fires under a name that matches the field name, so
		// listeners can key on the field names.
		Object oldValue = this.unidadeApresentacao;
		this.unidadeApresentacao = unidadeApresentacao;
		
		this.changeSupport.firePropertyChange("unidadeApresentacao", oldValue, unidadeApresentacao);
	}
}
