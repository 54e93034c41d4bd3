/*
 * Holds the filter values for one report run: a company, an initial and final LocalDate, two
 * IndiceEconomico values, a TipoEstruturaGerencial, four free-text code strings, a SimNao, a
 * Boolean flag and two enum selectors. Each setter stores its value and then publishes the change
 * through the single shared PropertyChangeSupport, so any component bound to this object sees
 * every edit. The getTx* getters turn the dates into display text for the report. The class does
 * no cross-field checks: a dtInicial later than dtFinal, or any null, is stored as given.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.EntregaEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConferenciaPedidoCompraCouroReportFilter implements Serializable {
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private IndiceEconomico indiceEmpresa;
	private IndiceEconomico indiceEconomico;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private String cdsFornecedores;
	private String cdsProdutos;
	private String cdsGruposProdutos;
	private String cdsEstruturasGerenciais;
	private SimNao comCentroCusto;
	/**
	 * Starts as false rather than null, so isApenasEmAtraso returns false until a caller changes
	 * it; setApenasEmAtraso still accepts null.
	 */
	private Boolean apenasEmAtraso = false;
	private EntregaEmissao tipoPesquisa;
	private CouroOutros tipoCategoriaProduto;
	
	/**
	 * The one event channel shared by every setter, with this filter as the event source. When the
	 * filter is serialized, PropertyChangeSupport writes only the listeners that are themselves
	 * Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	//region ## getSet ##

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Listeners added here are notified by every setter below. PropertyChangeSupport skips the
		// event when the old and new values are equal and non-null, so setting the same value
		// twice notifies once.
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener (PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The previous value is captured before the assignment so the event can carry both sides;
		// reading it after the assignment would report the new value as the old one.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public String getTxDtInicial() {
		// Formats with Joda's locale-dependent short date style, so the text depends on the
		// default locale. A null date gives an empty string, so the report can print it without a
		// null check.
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getTxDtFinal() {
		// Same rule as getTxDtInicial: a null dtFinal gives an empty string, otherwise the
		// short-style date text.
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
	
	public IndiceEconomico getIndiceEmpresa() {
		return this.indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Boolean isApenasEmAtraso() {
		return apenasEmAtraso;
	}

	public void setApenasEmAtraso(Boolean apenasEmAtraso) {
		Object oldValue = this.apenasEmAtraso;
		this.apenasEmAtraso = apenasEmAtraso;
		changeSupport.firePropertyChange("apenasEmAtraso", oldValue, apenasEmAtraso);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		// The code-list strings are stored exactly as passed, with no parsing, trimming or
		// validation here; any format they follow is decided by whoever reads them.
		Object oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public String getCdsEstruturasGerenciais() {
		return cdsEstruturasGerenciais;
	}

	public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
		Object oldValue = this.cdsEstruturasGerenciais;
		this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
		changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, cdsEstruturasGerenciais);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public SimNao getComCentroCusto() {
		return comCentroCusto;
	}

	public void setComCentroCusto(SimNao comCentroCusto) {
		Object oldValue = this.comCentroCusto;
		this.comCentroCusto = comCentroCusto;
		changeSupport.firePropertyChange("comCentroCusto", oldValue, comCentroCusto);
	}
	
	public EntregaEmissao getTipoPesquisa() {
		return this.tipoPesquisa;
	}
	
	public void setTipoPesquisa(EntregaEmissao tipoPesquisa) {
		Object oldValue = this.tipoPesquisa;
		this.tipoPesquisa = tipoPesquisa;
		changeSupport.firePropertyChange("tipoPesquisa", oldValue, tipoPesquisa);
	}
	
	public CouroOutros getTipoCategoriaProduto() {
		return this.tipoCategoriaProduto;
	}
	
	public void setTipoCategoriaProduto(CouroOutros tipoCategoriaProduto) {
		Object oldValue = this.tipoCategoriaProduto;
		this.tipoCategoriaProduto = tipoCategoriaProduto;
		changeSupport.firePropertyChange("tipoCategoriaProduto", oldValue, tipoCategoriaProduto);
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
	}

	//endregion
}
