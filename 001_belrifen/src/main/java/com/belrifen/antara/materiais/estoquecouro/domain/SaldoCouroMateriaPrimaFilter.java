/*
 * Holds the selection criteria for a raw-hide stock balance query as an observable bean. Every
 * setter saves the old value, stores the new one and then fires a PropertyChangeEvent named after
 * the field, so listeners already see the updated field when they are told. Most criteria are
 * String fields named cds...; the rest are the company, movement date, batch, production order,
 * lot and two enum choices for stock type and location. Listeners must be added through
 * addPropertyChangeListener before the changes they should observe.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoCouroMateriaPrimaFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtMovimento;
	/**
	 * The cds fields are plain Strings with no parsing or validation here; the form the codes take
	 * is left to the code that reads them.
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
	 * Typed as the ProprioTerceiro enum, unlike the String of the same name in SaldoCouroFilter.
	 */
	private ProprioTerceiro dmTipoEstoque;
	private InternoExterno dmLocalizacao;

	/**
	 * Created with this bean as the event source, so each event's getSource() is the filter.
	 * PropertyChangeSupport sends no event when old and new values are equal and non-null: calling
	 * setCdsCores("X") twice notifies once, while going from null to null still notifies. On
	 * serialization only listeners that are themselves Serializable are written out.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here gets events for every property; this class offers no registration for
	 * a single property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment so the event carries the real previous
		// value; reading it afterwards would make old equal new and suppress the event.
		Object oldValue = this.empresa;
		this.empresa = empresa;

		// The name literal must match the bean property name; renaming the field without changing
		// the string leaves anything that listens for that name unnotified.
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;

		this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	/**
	 * The parameter name is singular while the property is plural; the event still uses
	 * cdsProdutos, the bean property name.
	 */
	public void setCdsProdutos(String cdsProduto) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProduto;

		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProduto);
	}

	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}

	public void setCdsLocalizacoesEstoques(String cdsLocalizacao) {
		Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacao;

		this.changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacao);
	}

	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimalBase) {
		Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimalBase;

		this.changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimalBase);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadoPele) {
		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadoPele;

		this.changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadoPele);
	}

	public String getCdsClasses() {
		return cdsClasses;
	}

	public void setCdsClasses(String cdsClasse) {
		Object oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasse;

		this.changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasse);
	}

	public String getCdsTamanhos() {
		return cdsTamanhos;
	}

	public void setCdsTamanhos(String cdsTamanho) {
		Object oldValue = this.cdsTamanhos;
		this.cdsTamanhos = cdsTamanho;

		this.changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanho);
	}

	public String getCdsSubTipos() {
		return cdsSubTipos;
	}

	public void setCdsSubTipos(String cdsSubTipo) {
		Object oldValue = this.cdsSubTipos;
		this.cdsSubTipos = cdsSubTipo;

		this.changeSupport.firePropertyChange("cdsSubTipos", oldValue, cdsSubTipo);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigo) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigo;

		this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigo);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdCor) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdCor;

		this.changeSupport.firePropertyChange("cdsCores", oldValue, cdCor);
	}

	public String getCdsEspessuras() {
		return cdsEspessuras;
	}

	public void setCdsEspessuras(String cdsEspessura) {
		Object oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessura;

		this.changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessura);
	}

	public String getCdsTiposPeles() {
		return cdsTiposPeles;
	}

	public void setCdsTiposPeles(String cdsTipoPele) {
		Object oldValue = this.cdsTiposPeles;
		this.cdsTiposPeles = cdsTipoPele;

		this.changeSupport.firePropertyChange("cdsTiposPeles", oldValue, cdsTipoPele);
	}

	public Batch getBatch() {
		return batch;
	}

	/**
	 * Entity criteria such as Batch are compared with their equals method when deciding whether to
	 * fire, so two distinct objects that compare equal produce no event.
	 */
	public void setBatch(Batch batch) {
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

	public void setCdsCaracteristicasPele(String cdsCaracteristicaPele) {
		Object oldValue = this.cdsCaracteristicasPele;
		this.cdsCaracteristicasPele = cdsCaracteristicaPele;

		this.changeSupport.firePropertyChange("cdsCaracteristicasPele", oldValue, cdsCaracteristicaPele);
	}

}
