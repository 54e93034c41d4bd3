/*
 * Holds the criteria for a purchase-totals report as a JavaBean whose setters each announce their
 * change. Every setter reads the old value, stores the new one and then fires a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport. Listeners
 * registered with addPropertyChangeListener therefore see the updated state when they are
 * notified. The two text getters turn the start and end dates into display strings, giving an
 * empty string when a date is unset.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.OpcaoDataEmissaoEntrada;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoQuebraRelatorioGrupoFornecedorRanking;
import com.belrifen.antara.enums.TipoRelatorioValorQuantidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable together with its PropertyChangeSupport; when it is serialized, java.beans keeps
 * only the listeners that are themselves Serializable, so any other listener must register again
 * after deserialization.
 */
public class TotalCompraReportFilter implements Serializable {
	
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private Pessoa fornecedor;
	private GrupoPessoa grupoFornecedor;
	/**
	 * Product-group codes are kept as one String exactly as given; nothing in this class splits or
	 * validates it, so its format is fixed by whoever sets and reads it.
	 */
	private String cdsGruposProdutos;
	/**
	 * Like cdsGruposProdutos, this is stored whole and unparsed.
	 */
	private String idsTiposNotas;
	private TipoOperacaoFiscal tipoOperacao;
	private OpcaoDataEmissaoEntrada tipoData;
	private TipoRelatorioValorQuantidade tipoRelatorio;
	private TipoQuebraRelatorioGrupoFornecedorRanking quebraReport;
	
	/**
	 * Created with this filter as the event source, so every PropertyChangeEvent reports this
	 * object; it is the only state shared by all setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive an event from every setter; adding the same listener twice
	 * makes it receive each event twice.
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
		// The old value is captured before the assignment because firePropertyChange sends no
		// event when the old and new values are equal and non-null; setting the same Empresa again
		// is silent, while going from null to null still fires.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	/**
	 * Formats with Joda's short date style for the JVM default locale; a null dtInicial gives an
	 * empty string instead of failing.
	 */
	public String getTxDtInicial(){
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	/**
	 * Applies the same null-to-empty rule as getTxDtInicial, here to dtFinal.
	 */
	public String getTxDtFinal(){
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(
			IndiceEconomico indiceEconomicoApresentacao) {
		Object oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	/**
	 * Each of indiceEconomicoApresentacao, indiceEconomicoFiltro and indiceEconomicoEmpresa fires
	 * under its own name, so a listener can tell which of the three changed.
	 */
	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public GrupoPessoa getGrupoFornecedor() {
		return grupoFornecedor;
	}

	public void setGrupoFornecedor(GrupoPessoa grupoFornecedor) {
		Object oldValue = this.grupoFornecedor;
		this.grupoFornecedor = grupoFornecedor;
		changeSupport.firePropertyChange("grupoFornecedor", oldValue, grupoFornecedor);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public String getIdsTiposNotas() {
		return idsTiposNotas;
	}

	public void setIdsTiposNotas(String idsTiposNotas) {
		Object oldValue = this.idsTiposNotas;
		this.idsTiposNotas = idsTiposNotas;
		changeSupport.firePropertyChange("idsTiposNotas", oldValue, idsTiposNotas);
	}

	public TipoOperacaoFiscal getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoFiscal tipoOperacao) {
		Object oldValue = this.tipoOperacao;
		this.tipoOperacao = tipoOperacao;
		changeSupport.firePropertyChange("tipoOperacao", oldValue, tipoOperacao);
	}

	public OpcaoDataEmissaoEntrada getTipoData() {
		return tipoData;
	}

	public void setTipoData(OpcaoDataEmissaoEntrada tipoData) {
		Object oldValue = this.tipoData;
		this.tipoData = tipoData;
		changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
	}

	public TipoRelatorioValorQuantidade getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(TipoRelatorioValorQuantidade tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public TipoQuebraRelatorioGrupoFornecedorRanking getQuebraReport() {
		return quebraReport;
	}


	/**
	 * Event names are string literals that match the field names; renaming a property without
	 * updating its literal would leave listeners keyed on the old name without notification.
	 */
	public void setQuebraReport(TipoQuebraRelatorioGrupoFornecedorRanking quebraReport) {
		Object oldValue = this.quebraReport;
		this.quebraReport = quebraReport;
		changeSupport.firePropertyChange("quebraReport", oldValue, quebraReport);
	}
	
}
