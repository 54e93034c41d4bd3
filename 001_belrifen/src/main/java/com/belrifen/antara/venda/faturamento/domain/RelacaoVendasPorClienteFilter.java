/*
 * Holds filter criteria as a Serializable bean: a Pessoa, an emission date pair, an
 * IndiceEconomico, sort and ranking enums, a TipoOperacaoFiscal, several String code fields, a
 * UnidadeMedida, a list of Empresa and a TipoClienteArtigo. Each setter stores the new value and
 * then reports the change through one shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener therefore see each change of any criterion. No setter validates or
 * normalizes what it receives.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.OrdenacaoMaiorMenor;
import com.belrifen.antara.enums.OrdenacaoRankingVendas;
import com.belrifen.antara.enums.TipoClienteArtigo;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class RelacaoVendasPorClienteFilter implements Serializable {
	private Pessoa pessoa;
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	private IndiceEconomico indiceEconomico;
	private OrdenacaoMaiorMenor ordenacao;
	private TipoOperacaoFiscal tipoOperacao;
	private String cdsOperacoesFaturamento;
	private String cdGrupoPessoa;
	private String cdsClientes;
	private String cdsArtigos;
	private String cdsCFOP;
	private OrdenacaoRankingVendas dmRanking;
	private UnidadeMedida unidadeMedida;
	private List<Empresa> listaEmpresas;
	private TipoClienteArtigo tipoPesquisa;

	/**
	 * Shared by every setter and written out with the bean when it is serialized. Only listeners
	 * that are Serializable are kept in that form.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	/**
	 * Whether an event fires depends on Pessoa.equals. No event fires when old and new are equal
	 * and non-null, but setting null over null still fires one.
	 */
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		// The value is stored before firing because listeners run synchronously inside this call.
		// A listener that calls getPessoa during the event already sees the new value, which it
		// would not if these lines were swapped.
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	/**
	 * No check ties dtEmissaoDe to dtEmissaoAte, so a start date after the end date is stored
	 * unchanged.
	 */
	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		LocalDate oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		LocalDate oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public OrdenacaoMaiorMenor getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(OrdenacaoMaiorMenor ordenacao) {
		OrdenacaoMaiorMenor oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}

	public TipoOperacaoFiscal getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoFiscal tipoOperacao) {
		// Declaring oldValue as Object does not change the event, since the values are still
		// TipoOperacaoFiscal constants. Setting the same constant again fires nothing.
		Object oldValue = this.tipoOperacao;
		this.tipoOperacao = tipoOperacao;

		changeSupport.firePropertyChange("tipoOperacao", oldValue, tipoOperacao);
	}

	public String getCdsOperacoesFaturamento() {
		return cdsOperacoesFaturamento;
	}

	/**
	 * The string is stored verbatim, without trimming, splitting or parsing.
	 */
	public void setCdsOperacoesFaturamento(String cdsOperacoesFaturamento) {
		Object oldValue = this.cdsOperacoesFaturamento;
		this.cdsOperacoesFaturamento = cdsOperacoesFaturamento;
		changeSupport.firePropertyChange("cdsOperacoesFaturamento", oldValue, cdsOperacoesFaturamento);
	}

	public String getCdGrupoPessoa() {
		return cdGrupoPessoa;
	}

	public void setCdGrupoPessoa(String cdGrupoPessoa) {
		Object oldValue = this.cdGrupoPessoa;
		this.cdGrupoPessoa = cdGrupoPessoa;
		changeSupport.firePropertyChange("cdGrupoPessoa", oldValue, cdGrupoPessoa);
	}

	public List<Empresa> getListaEmpresas() {
		return listaEmpresas;
	}

	/**
	 * The list is kept by reference, not copied. Editing it in place and then passing the same
	 * list again fires no event, because old and new are the same object and so are equal.
	 */
	public void setListaEmpresas(List<Empresa> listaEmpresas) {
		Object oldValue = this.listaEmpresas;
		this.listaEmpresas = listaEmpresas;
		changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsCFOP() {
		return cdsCFOP;
	}

	public void setCdsCFOP(String cdsCFOP) {
		Object oldValue = this.cdsCFOP;
		this.cdsCFOP = cdsCFOP;
		changeSupport.firePropertyChange("cdsCFOP", oldValue, cdsCFOP);
	}

	public OrdenacaoRankingVendas getDmRanking() {
		return dmRanking;
	}

	/**
	 * Changing from one OrdenacaoRankingVendas constant to another fires one event carrying both
	 * constants. Passing the same constant fires none.
	 */
	public void setDmRanking(OrdenacaoRankingVendas dmRanking) {
		Object oldValue = this.dmRanking;
		this.dmRanking = dmRanking;
		changeSupport.firePropertyChange("dmRanking", oldValue, dmRanking);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public TipoClienteArtigo getTipoPesquisa() {
		return tipoPesquisa;
	}

	/**
	 * Follows the same store-then-fire order as every setter above, so a listener reading
	 * getTipoPesquisa during the event sees the new value.
	 */
	public void setTipoPesquisa(TipoClienteArtigo tipoPesquisa) {
		Object oldValue = this.tipoPesquisa;
		this.tipoPesquisa = tipoPesquisa;
		changeSupport.firePropertyChange("tipoPesquisa", oldValue, tipoPesquisa);
	}

}
