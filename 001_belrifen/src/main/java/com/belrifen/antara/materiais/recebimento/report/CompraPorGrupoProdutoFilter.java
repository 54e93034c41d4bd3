/*
 * Carries the user's choices for the purchases-by-product-group report and is read by
 * CompraPorGrupoProdutoReportDAOImpl to build its query. It holds a date range, a company, three
 * economic indexes, lists of product groups, person groups and persons, their matching code-range
 * strings, and the grouping level. Each setter records the old value, assigns, then fires a
 * property change through one PropertyChangeSupport, so bound screens stay in sync. The has*
 * methods test the lists for content, and the isBy* methods turn the grouping enum into flags.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.TipoQuebraRelatorioCompraPorGrupoProduto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class CompraPorGrupoProdutoFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private List<GrupoProduto> gruposProdutos;
	private List<GrupoPessoa> gruposPessoas;
	private List<Pessoa> pessoas;
	private Empresa empresa;
	/**
	 * The three indexes play separate roles in the DAO: the filter index restricts which notes are
	 * read, the presentation index chooses which indexed item values are summed, and the company
	 * index is compared with the filter index to decide whether notes lacking an index also
	 * qualify.
	 */
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoEmpresa;

	// Faixas
	private String cdsGruposProdutos;
	/**
	 * Code-range text for each dimension; the DAO feeds each non-blank string to HQLRangeParser
	 * against the product group code, person group code or supplier code, and skips blank or null
	 * ones.
	 */
	private String cdsGruposPessoas;
	private String cdsPessoasMulti;

	/**
	 * Grouping level read through the isBy* methods; null leaves them all false.
	 */
	private TipoQuebraRelatorioCompraPorGrupoProduto tipoQuebraRelatorioCompraPorGrupoProduto;

	/** Objeto responsável pelo gerenciamento de listeners. */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adiciona o PropertyChangeListener ao changeSupport.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove o PropertyChangeListener do changeSupport.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public List<GrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}

	public List<GrupoPessoa> getGruposPessoas() {
		return gruposPessoas;
	}

	public List<Pessoa> getPessoas() {
		return pessoas;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public TipoQuebraRelatorioCompraPorGrupoProduto getTipoQuebraRelatorioCompraPorGrupoProduto() {
		return tipoQuebraRelatorioCompraPorGrupoProduto;
	}

	/**
	 * Setters share one pattern: old value first, then assignment, then the event, so listeners
	 * reading the bean inside the callback already see the new value; equal non-null old and new
	 * values fire no event.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * Replacing the list with an equal one fires nothing, and changing the held list in place
	 * fires nothing either, since only this setter notifies.
	 */
	public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
		Object oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
	}

	public void setGruposPessoas(List<GrupoPessoa> gruposPessoas) {
		Object oldValue = this.gruposPessoas;
		this.gruposPessoas = gruposPessoas;
		changeSupport.firePropertyChange("gruposPessoas", oldValue, gruposPessoas);
	}

	public void setPessoas(List<Pessoa> pessoas) {
		Object oldValue = this.pessoas;
		this.pessoas = pessoas;
		changeSupport.firePropertyChange("pessoas", oldValue, pessoas);
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public void setTipoQuebraRelatorioCompraPorGrupoProduto(TipoQuebraRelatorioCompraPorGrupoProduto tipoQuebraRelatorioCompraPorGrupoProduto) {
		// oldValue is typed as the enum here instead of Object; firePropertyChange takes Objects,
		// so the behaviour is the same.
		TipoQuebraRelatorioCompraPorGrupoProduto oldValue = this.tipoQuebraRelatorioCompraPorGrupoProduto;
		this.tipoQuebraRelatorioCompraPorGrupoProduto = tipoQuebraRelatorioCompraPorGrupoProduto;
		changeSupport.firePropertyChange("tipoQuebraRelatorioCompraPorGrupoProduto", oldValue, tipoQuebraRelatorioCompraPorGrupoProduto);
	}

	/**
	 * True only for a non-null list with at least one element, so callers need not check for null
	 * themselves.
	 */
	public boolean hasGruposProdutos() {
		return (gruposProdutos != null) && (!gruposProdutos.isEmpty());
	}

	public boolean hasGruposPessoas() {
		return (gruposPessoas != null) && (!gruposPessoas.isEmpty());
	}

	public boolean hasPessoas() {
		return (pessoas != null) && (!pessoas.isEmpty());
	}

	/**
	 * The constant is the receiver of equals, so a null grouping returns false instead of
	 * throwing; the result is a boxed Boolean that is never null.
	 */
	public Boolean isByLinha() {

		return TipoQuebraRelatorioCompraPorGrupoProduto.LINHA.equals(tipoQuebraRelatorioCompraPorGrupoProduto);
	}

	public Boolean isByGrupo() {

		return TipoQuebraRelatorioCompraPorGrupoProduto.GRUPO.equals(tipoQuebraRelatorioCompraPorGrupoProduto);
	}

	public Boolean isBySubGrupo() {

		return TipoQuebraRelatorioCompraPorGrupoProduto.SUB_GRUPO.equals(tipoQuebraRelatorioCompraPorGrupoProduto);
	}

	public Boolean isByProduto() {

		return TipoQuebraRelatorioCompraPorGrupoProduto.PRODUTO.equals(tipoQuebraRelatorioCompraPorGrupoProduto);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		// this.cdsGruposProdutos is the argument just assigned, so the event carries the same new
		// value as in the other setters.
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, this.cdsGruposProdutos);
	}

	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		Object oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, this.cdsGruposPessoas);
	}

	public String getCdsPessoasMulti() {
		return cdsPessoasMulti;
	}

	public void setCdsPessoasMulti(String cdsPessoasMulti) {
		Object oldValue = this.cdsPessoasMulti;
		this.cdsPessoasMulti = cdsPessoasMulti;
		changeSupport.firePropertyChange("cdsPessoasMulti", oldValue, this.cdsPessoasMulti);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		Object oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

}
