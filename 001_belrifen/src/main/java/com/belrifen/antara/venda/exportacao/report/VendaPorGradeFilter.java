/*
 * Holds the selection criteria for a report as a JavaBean: a date range, paired code and name
 * strings for class, module, article, product and their groups, client, company and fiscal nature,
 * two units of measure, an economic index, two free-form option strings, a fiscal operation type,
 * a company object and an extension slot. Each setter stores its argument and then reports the
 * change through the one PropertyChangeSupport the bean owns. Listeners registered with
 * addPropertyChangeListener therefore see every edit in the order it is made. No setter validates
 * or normalises its argument, so null and empty values pass straight through.
 */
package com.belrifen.antara.venda.exportacao.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class VendaPorGradeFilter implements java.io.Serializable {
	/**
	 * Built with this bean as the event source, so every PropertyChangeEvent fired by the setters
	 * returns this filter from getSource(); listeners have no other way to learn of edits.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public VendaPorGradeFilter(){
	}
	/**
	 * Method 'addPropertyChangeListener'
	 *
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	/**
	 * Method 'removePropertyChangeListener'
	 *
	 * @param listener PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener){
	    changeSupport.removePropertyChangeListener(listener);
	}
	public PropertyChangeSupport getChangeSupport() {
	    return changeSupport;
	}
	/**
	 * Replaces the whole listener registry: listeners added to the previous support stay with it
	 * and hear neither this change nor later ones, while the "changeSupport" event goes to the new
	 * support's listeners. Passing null throws NullPointerException at the fire call, after the
	 * field has already been overwritten.
	 */
	public void setChangeSupport(PropertyChangeSupport _ChangeSup) {
		Object old = changeSupport;
		this.changeSupport = _ChangeSup;
		changeSupport.firePropertyChange("changeSupport", old, _ChangeSup);
	}
	private String nmPais;
	/**
	 * The filter never compares dtInicial with dtFinal, so a range whose start falls after its end
	 * is accepted as given and callers must supply a consistent pair.
	 */
	private org.joda.time.LocalDate dtInicial;
	private org.joda.time.LocalDate dtFinal;
	private String cdClasse;
	private String nmClasse;
	private String cdModuloClasse;
	private String nmModuloClasse;
	private String cdArtigo;
	private String nmArtigo;
	private String cdGrupoArtigo;
	private String nmGrupoArtigo;
	private String cdProduto;
	private String nmProduto;
	private String cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdCliente;
	private String nmCliente;
	private String cdEmpresa;
	private String nmEmpresa;
	private String cdNaturezaOperacao;
	private String nmNaturezaOperacao;
	/**
	 * These two fields start with a capital letter, but their setters fire under "uniMedPri" and
	 * "uniMedGer", which are the names listeners must match.
	 */
	private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida UniMedPri;
	private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida UniMedGer;

	/**
	 * May stay null; nothing here requires an index to be chosen before the filter is used.
	 */
	private com.belrifen.antara.geral.domain.IndiceEconomico indiceEconomico;
	
	/**
	 * Any string is accepted for these two options; which values mean something is left entirely
	 * to the code that reads the filter.
	 */
	private String cobExibicao;
	private String cobDados;
	/**
	 * A null here is stored and fired like any other value; it is not replaced by a default
	 * constant.
	 */
	private com.belrifen.antara.enums.TipoOperacaoFiscal cobTipoOperacao;
	/**
	 * Kept independently of cdEmpresa and nmEmpresa: setting the object does not update the
	 * strings, nor the reverse, so callers keep the three consistent themselves.
	 */
	private com.belrifen.antara.geral.domain.Empresa empresa;
	
	public String getNmPais() {
	    return nmPais;
	}
	public void setNmPais(String _nmPais) {
		Object old = this.nmPais;
		this.nmPais = _nmPais;
		// The field is written before the event fires, so a listener reading the bean sees the new
		// value. PropertyChangeSupport skips the event when old and new are equal and non-null:
		// calling setNmPais("BR") twice fires once, but setting null over null fires each time.
		// Every setter below follows this pattern.
		changeSupport.firePropertyChange("nmPais", old, _nmPais);
	}
	public org.joda.time.LocalDate getDtInicial() {
	    return dtInicial;
	}

	
	public void setDtInicial(org.joda.time.LocalDate _dtInicial) {
		Object old = this.dtInicial;
		this.dtInicial = _dtInicial;
		changeSupport.firePropertyChange("dtInicial", old, _dtInicial);
	}
	public org.joda.time.LocalDate getDtFinal() {
	    return dtFinal;
	}
	public void setDtFinal(org.joda.time.LocalDate _dtFinal) {
		Object old = this.dtFinal;
		this.dtFinal = _dtFinal;
		changeSupport.firePropertyChange("dtFinal", old, _dtFinal);
	}
	
	
	public String getCdClasse() {
	    return cdClasse;
	}
	public void setCdClasse(String _cdClasse) {
		Object old = this.cdClasse;
		this.cdClasse = _cdClasse;
		changeSupport.firePropertyChange("cdClasse", old, _cdClasse);
	}

	public String getNmClasse() {
	    return nmClasse;
	}
	public void setNmClasse(String _nmClasse) {
		Object old = this.nmClasse;
		this.nmClasse = _nmClasse;
		changeSupport.firePropertyChange("nmClasse", old, _nmClasse);
	}

	public String getCdModuloClasse() {
	    return cdModuloClasse;
	}
	public void setCdModuloClasse(String _cdModuloClasse) {
		Object old = this.cdModuloClasse;
		this.cdModuloClasse = _cdModuloClasse;
		changeSupport.firePropertyChange("cdModuloClasse", old, _cdModuloClasse);
	}


	// Trata o nome do tipo de modulo 
	public String getNmModuloClasse() {
	    return nmModuloClasse;
	}
	public void setNmModuloClasse(String _nmModuloClasse) {
		Object old = this.nmModuloClasse;
		this.nmModuloClasse = _nmModuloClasse;
		changeSupport.firePropertyChange("nmModuloClasse", old, _nmModuloClasse);
	}	
	
	
	public String getCdArtigo() {
	    return cdArtigo;
	}
	public void setCdArtigo(String _cdArtigo) {
		Object old = this.cdArtigo;
		this.cdArtigo = _cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", old, _cdArtigo);
	}
	public String getNmArtigo() {
	    return nmArtigo;
	}
	public void setNmArtigo(String _nmArtigo) {
		Object old = this.nmArtigo;
		this.nmArtigo = _nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", old, _nmArtigo);
	}

	public String getCdGrupoArtigo() {
	    return cdGrupoArtigo;
	}
	public void setCdGrupoArtigo(String _cdGrupoArtigo) {
		Object old = this.cdGrupoArtigo;
		this.cdGrupoArtigo = _cdGrupoArtigo;
		changeSupport.firePropertyChange("cdGrupoArtigo", old, _cdGrupoArtigo);
	}
	public String getNmGrupoArtigo() {
	    return nmGrupoArtigo;
	}
	public void setNmGrupoArtigo(String _nmGrupoArtigo) {
		Object old = this.nmGrupoArtigo;
		this.nmGrupoArtigo = _nmGrupoArtigo;
		changeSupport.firePropertyChange("nmGrupoArtigo", old, _nmGrupoArtigo);
	}
	public String getCdProduto() {
	    return cdProduto;
	}
	public void setCdProduto(String _cdProduto) {
		Object old = this.cdProduto;
		this.cdProduto = _cdProduto;
		changeSupport.firePropertyChange("cdProduto", old, _cdProduto);
	}
	public String getNmProduto() {
	    return nmProduto;
	}
	public void setNmProduto(String _nmProduto) {
		Object old = this.nmProduto;
		this.nmProduto = _nmProduto;
		changeSupport.firePropertyChange("nmProduto", old, _nmProduto);
	}
	public String getCdGrupoProduto() {
	    return cdGrupoProduto;
	}
	public void setCdGrupoProduto(String _cdGrupoProduto) {
		Object old = this.cdGrupoProduto;
		this.cdGrupoProduto = _cdGrupoProduto;
		changeSupport.firePropertyChange("cdGrupoProduto", old, _cdGrupoProduto);
	}
	public String getNmGrupoProduto() {
	    return nmGrupoProduto;
	}
	public void setNmGrupoProduto(String _nmGrupoProduto) {
		Object old = this.nmGrupoProduto;
		this.nmGrupoProduto = _nmGrupoProduto;
		changeSupport.firePropertyChange("nmGrupoProduto", old, _nmGrupoProduto);
	}
	public String getCdCliente() {
	    return cdCliente;
	}
	public void setCdCliente(String _cdCliente) {
		Object old = this.cdCliente;
		this.cdCliente = _cdCliente;
		changeSupport.firePropertyChange("cdCliente", old, _cdCliente);
	}
	public String getNmCliente() {
	    return nmCliente;
	}
	public void setNmCliente(String _nmCliente) {
		Object old = this.nmCliente;
		this.nmCliente = _nmCliente;
		changeSupport.firePropertyChange("nmCliente", old, _nmCliente);
	}
	
	public String getCdEmpresa() {
	    return cdEmpresa;
	}
	public void setCdEmpresa(String _cdEmpresa) {
		Object old = this.cdEmpresa;
		this.cdEmpresa = _cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", old, _cdEmpresa);
	}
	public String getNmEmpresa() {
	    return nmEmpresa;
	}
	public void setNmEmpresa(String _nmEmpresa) {
		Object old = this.nmEmpresa;
		this.nmEmpresa = _nmEmpresa;
		changeSupport.firePropertyChange("nmEmpresa", old, _nmEmpresa);
	}

	
	public String getCdNaturezaOperacao() {
	    return cdNaturezaOperacao;
	}
	public void setCdNaturezaOperacao(String _cdNaturezaOperacao) {
		Object old = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = _cdNaturezaOperacao;
		changeSupport.firePropertyChange("cdNaturezaOperacao", old, _cdNaturezaOperacao);
	}
	public String getNmNaturezaOperacao() {
	    return nmNaturezaOperacao;
	}
	public void setNmNaturezaOperacao(String _nmNaturezaOperacao) {
		Object old = this.nmNaturezaOperacao;
		this.nmNaturezaOperacao = _nmNaturezaOperacao;
		changeSupport.firePropertyChange("nmNaturezaOperacao", old, _nmNaturezaOperacao);
	}
	
	public UnidadeMedida getUniMedPri() {
	    return UniMedPri;
	}
	public void setUniMedPri(UnidadeMedida _UniMedPri) {
		Object old = this.UniMedPri;
		this.UniMedPri = _UniMedPri;
		// The event name here is "uniMedPri" in lower case, unlike the field name UniMedPri; a
		// listener filtering on the field name would miss it.
		changeSupport.firePropertyChange("uniMedPri", old, _UniMedPri);
	}
	public UnidadeMedida getUniMedGer() {
	    return UniMedGer;
	}
	public void setUniMedGer(UnidadeMedida _UniMedGer) {
		Object old = this.UniMedGer;
		this.UniMedGer = _UniMedGer;
		changeSupport.firePropertyChange("uniMedGer", old, _UniMedGer);
	}
	
	public IndiceEconomico getIndiceEconomico() {
	    return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico _indiceEconomico) {
		Object old = this.indiceEconomico;
		this.indiceEconomico = _indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", old, _indiceEconomico);
	}
	
	public String getCobExibicao() {
	    return cobExibicao;
	}
	public void setCobExibicao(String _cobExibicao) {
		Object old = this.cobExibicao;
		this.cobExibicao = _cobExibicao;
		changeSupport.firePropertyChange("cobExibicao", old, _cobExibicao);
	}
	public String getCobDados() {
	    return cobDados;
	}
	public void setCobDados(String _cobDados) {
		Object old = this.cobDados;
		this.cobDados = _cobDados;
		changeSupport.firePropertyChange("cobDados", old, _cobDados);
	}
	
	public com.belrifen.antara.enums.TipoOperacaoFiscal getCobTipoOperacao() {
	    return cobTipoOperacao;
	}
	public void setCobTipoOperacao(com.belrifen.antara.enums.TipoOperacaoFiscal _cobTipoOperacao) {
		Object old = this.cobTipoOperacao;
		this.cobTipoOperacao = _cobTipoOperacao;
		changeSupport.firePropertyChange("cobTipoOperacao", old, _cobTipoOperacao);
	}	
	
	
	

	public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
	    return empresa;
	}
	public void setEmpresa(com.belrifen.antara.geral.domain.Empresa _empresa) {
		Object old = this.empresa;
		this.empresa = _empresa;
		changeSupport.firePropertyChange("empresa", old, _empresa);
	}

	
	/**
	 * Holds any object implementing the marker interface; since that interface extends
	 * Serializable, whatever is stored here is declared serializable along with the filter.
	 */
	private VendaPorGradeFilterExtension extension;
	
	public VendaPorGradeFilterExtension getExtension() {
	    return extension;
	}
	public void setExtension(VendaPorGradeFilterExtension _extension) {
		Object old = this.extension;
		this.extension = _extension;
		// Replacing the extension fires one event for the slot as a whole; changes made inside the
		// extension object itself are not reported through this bean.
		changeSupport.firePropertyChange("extension", old, _extension);
	}
	
	
	
	
}
