package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.EncadernacaoNormal;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class DiarioAuxiliarFornecedorFilter implements Serializable{

	/**
	 * A supplier can be given three ways: this single Pessoa, the code string cdsFornecedor, or
	 * the fornecedores list. No setter updates the other two, so callers must keep them consistent
	 * themselves.
	 */
	private Pessoa fornecedor;
	private String cdsFornecedor;
	private List<Pessoa> fornecedores;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private GrupoPessoa grupoPessoa;
	private String cdsGruposPessoas;
	private List<GrupoPessoa> gruposPessoas;
	private EventoFinanceiro eventoFinanceiro;
	private String cdsEventosFinanceiros;
	/**
	 * ultimaPagina and ultimoLivro are nullable Integer values, stored only as given; no range or
	 * sign is checked here.
	 */
	private Integer ultimaPagina;
	private Integer ultimoLivro;
	private List<Empresa> empresas;
	private IndiceEconomico indiceEconomico;
	/**
	 * The three IndiceEconomico fields are set independently, and none of them is derived from or
	 * defaults to another.
	 */
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private EncadernacaoNormal tipoRelatorio;
	
	/**
	 * The java.beans support class sends no event when the old and new values are both non-null
	 * and equal. For example, replacing a list with a different list of equal content notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;

		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;

		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public GrupoPessoa getGrupoPessoa() {
		return grupoPessoa;
	}

	public void setGrupoPessoa(GrupoPessoa grupoPessoa) {
		GrupoPessoa oldValue = this.grupoPessoa;
		this.grupoPessoa = grupoPessoa;

		changeSupport.firePropertyChange("grupoPessoa", oldValue, grupoPessoa);
	}

	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		// Java evaluates arguments from left to right, so the current field value is read as the
		// old value before the embedded assignment stores and yields the new one. Swapping the two
		// arguments would report the new value twice.
		changeSupport.firePropertyChange("cdsGruposPessoas", this.cdsGruposPessoas,
				this.cdsGruposPessoas = cdsGruposPessoas);
	}

	public List<GrupoPessoa> getGruposPessoas() {
		return gruposPessoas;
	}

	public void setGruposPessoas(List<GrupoPessoa> gruposPessoas) {
		// This uses the same left-to-right trick as setCdsGruposPessoas. The list is stored by
		// reference, so later changes made in place fire nothing.
		changeSupport.firePropertyChange("gruposPessoas", this.gruposPessoas, this.gruposPessoas = gruposPessoas);
	}

	public String getCdNmGrupoPessoa() {
		return getGrupoPessoa() != null ? getGrupoPessoa().getCdGrupoPessoa().toString() + "  " + getGrupoPessoa().getNmGrupoPessoa() : DefaultMessages.get("TODOS");
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;

		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public String getCdNmEventoFinanceiro() {
		return getEventoFinanceiro() != null ? getEventoFinanceiro().getCdEventoFinanceiro().toString() + "  " + getEventoFinanceiro().getNmEventoFinanceiro() : DefaultMessages.get("TODOS");
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;

		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	/**
	 * There is no null guard here, so calling this with no supplier set throws a
	 * NullPointerException. getCdNmFornecedor checks for null first and only then calls it.
	 */
	public Integer getCdFornecedor() {
		return getFornecedor().getCdPessoa();
	}

	public String getNmFornecedor() {
		return getFornecedor().getNmRazaoSocial();
	}

	public String getCdNmFornecedor() {
		// The null check must come before getCdFornecedor and getNmFornecedor, since both
		// dereference the supplier directly.
		return getFornecedor() != null ? getCdFornecedor().toString() + "  " + getNmFornecedor() : DefaultMessages.get("TODOS");
	}

	public String getCdNmFornecedorReport() {
		return StringUtils.isNotBlank(cdsFornecedor) ? getCdsFornecedor() : DefaultMessages.get("TODOS");
	}

	public Integer getUltimaPagina() {
		return ultimaPagina;
	}

	public void setUltimaPagina(Integer ultimaPagina) {
		Integer oldValue = this.ultimaPagina;
		this.ultimaPagina = ultimaPagina;

		changeSupport.firePropertyChange("ultimaPagina", oldValue, ultimaPagina);
	}

	public Integer getUltimoLivro() {
		return ultimoLivro;
	}

	public void setUltimoLivro(Integer ultimoLivro) {
		Integer oldValue = this.ultimoLivro;
		this.ultimoLivro = ultimoLivro;

		changeSupport.firePropertyChange("ultimoLivro", oldValue, ultimoLivro);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/**
	 * The list is kept by reference. An equal list passed in again produces no event, as described
	 * for changeSupport.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;

		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;

		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;

		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;

		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}
	
	public void setTipoRelatorio(EncadernacaoNormal tipoRelatorio) {
		EncadernacaoNormal oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;

		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public EncadernacaoNormal getTipoRelatorio() {
		return tipoRelatorio;
	}

	public List<Pessoa> getFornecedores() {
		return fornecedores;
	}

	public void setFornecedores(List<Pessoa> fornecedores) {
		Object oldValue = this.fornecedores;
		this.fornecedores = fornecedores;

		changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
	}

	public String getCdsFornecedor() {
		return cdsFornecedor;
	}

	public void setCdsFornecedor(String cdsFornecedor) {
		Object oldValue = this.cdsFornecedor;
		this.cdsFornecedor = cdsFornecedor;

		changeSupport.firePropertyChange("cdsFornecedor", oldValue, cdsFornecedor);
	}

	public Object getCdsGruposPessoasReport() {
		return StringUtils.isNotBlank(cdsGruposPessoas) ? cdsGruposPessoas : DefaultMessages.get("TODOS");
	}

	public String getCdsEventosFinanceiros() {
		return cdsEventosFinanceiros;
	}

	public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
		Object oldValue = this.cdsEventosFinanceiros;
		this.cdsEventosFinanceiros = cdsEventosFinanceiros;

		// No format is checked on the code string, so whatever the caller supplies is stored and
		// broadcast unchanged.
		changeSupport.firePropertyChange("cdsEventosFinanceiros", oldValue, cdsEventosFinanceiros);
	}
}
