/*
 * Holds one payable title as a JavaBean that notifies registered PropertyChangeListeners from
 * every setter, and aggregates the installments attached to it. Each setter follows the same
 * steps: it keeps the old value, assigns the new one, then fires a change event under the
 * property's name. The overdue, upcoming and balance totals add up the installments only when
 * dmLancamentoEfetivado is exactly "S", and return zero otherwise. getVlTotalParcelas always sums
 * the installments' values for a given economic index. addParcela builds the installment list
 * lazily and links each installment back to this title. Identity and "new" status come from
 * idTituloPagar alone.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.TituloItf;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements TituloItf by exposing its installment list through getTitulosParcelas; Serializable
 * also covers the changeSupport field.
 */
public class TituloPagar implements Serializable, TituloItf {

	// VO
	private Integer idTituloPagar;
	private Empresa empresa;
	private Pessoa fornecedor;
	private String nrTituloFornecedor;
	private String nrSerieTituloFornecedor;
	private LocalDate dtEmissao;
	private Pessoa credor;
	/**
	 * The three balance getters compare this with "S" case-sensitively, so null, "s" or any other
	 * value makes them return 0.
	 */
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private java.util.Date dataStamp;
	private String usuarioStamp;
	private String dmNotaLiberada;
	private IndiceEconomico indiceEconomico;
	private String dmTipoMoeda;
	private String dmAdiantamento;
	private LocalDate dtImportacao;

	// Relacionamentos
	private List<TituloParcelaPagar> titulosParcelasPagar;
	/**
	 * Starts as null and stays null until its setter is called; only the installment list is
	 * created on demand, by addParcela.
	 */
	private List<MovimentoComissaoPagar> movimentosComissoesPagar;
	private List<TituloNotaFornecedor> titulosNotasFornecedores;

	// ************************************
	// VO
	// ************************************
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive events from every setter, with this title as the source;
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdTituloPagar() {
		return this.idTituloPagar;
	}

	/**
	 * Changing the id also changes equals and hashCode, so a title should not be re-keyed while it
	 * sits in a hash-based collection.
	 */
	public void setIdTituloPagar(java.lang.Integer idTituloPagar) {
		Integer oldValue = this.idTituloPagar;
		this.idTituloPagar = idTituloPagar;
		changeSupport.firePropertyChange("idTituloPagar", oldValue, idTituloPagar);
	}

	public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getFornecedor() {
		return this.fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public java.lang.String getNrTituloFornecedor() {
		return this.nrTituloFornecedor;
	}

	public void setNrTituloFornecedor(java.lang.String nrTituloFornecedor) {
		String oldValue = this.nrTituloFornecedor;
		this.nrTituloFornecedor = nrTituloFornecedor;
		changeSupport.firePropertyChange("nrTituloFornecedor", oldValue, nrTituloFornecedor);
	}

	public LocalDate getDtEmissao() {
		return this.dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public Pessoa getCredor() {
		return this.credor;
	}

	public void setCredor(Pessoa credor) {
		Pessoa oldValue = this.credor;
		this.credor = credor;
		changeSupport.firePropertyChange("credor", oldValue, credor);
	}

	public String getDmLancamentoEfetivado() {
		return this.dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public java.lang.Integer getUsuaIdLancamentoEfetivado() {
		return this.usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(java.lang.Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public java.lang.String getDmNotaLiberada() {
		return this.dmNotaLiberada;
	}

	public void setDmNotaLiberada(java.lang.String dmNotaLiberada) {
		String oldValue = this.dmNotaLiberada;
		this.dmNotaLiberada = dmNotaLiberada;
		changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public String getDmAdiantamento() {
		return dmAdiantamento;
	}

	public void setDmAdiantamento(String dmAdiantamento) {
		String oldValue = this.dmAdiantamento;
		this.dmAdiantamento = dmAdiantamento;
		changeSupport.firePropertyChange("dmAdiantamento", oldValue, dmAdiantamento);
	}

	public LocalDate getDtImportacao() {
		return dtImportacao;
	}

	public void setDtImportacao(LocalDate dtImportacao) {
		LocalDate oldValue = this.dtImportacao;
		this.dtImportacao = dtImportacao;
		changeSupport.firePropertyChange("dtImportacao", oldValue, dtImportacao);
	}

	/**
	 * Devolve a List<TituloParcelaPagar> através do método
	 * getTitulosParcelasPagar().
	 */
	public java.util.List<TituloParcelaPagar> getTitulosParcelasPagar() {
		return this.titulosParcelasPagar;
	}

	/**
	 * Associa a classe relacionada através do parâmetro titulosParcelasPagar
	 * (java.util.List<TituloParcelaPagar>).
	 */
	public void setTitulosParcelasPagar(java.util.List<TituloParcelaPagar> titulosParcelasPagar) {
		// The given list is stored as is, not copied, so a later addParcela appends to the
		// caller's list; passing null makes the total getters throw if the flag is "S".
		List<TituloParcelaPagar> oldValue = this.titulosParcelasPagar;
		this.titulosParcelasPagar = titulosParcelasPagar;
		changeSupport.firePropertyChange("titulosParcelasPagar", oldValue, titulosParcelasPagar);
	}

	/**
	 * Devolve a List<MovimentoComissaoPagar> através do método
	 * getMovimentosComissoesPagar().
	 */
	public java.util.List<MovimentoComissaoPagar> getMovimentosComissoesPagar() {
		return this.movimentosComissoesPagar;
	}

	/**
	 * Associa a classe relacionada através do parâmetro movimentosComissoesPagar
	 * (java.util.List<MovimentoComissaoPagar>).
	 */
	public void setMovimentosComissoesPagar(java.util.List<MovimentoComissaoPagar> movimentosComissoesPagar) {
		List<MovimentoComissaoPagar> oldValue = this.movimentosComissoesPagar;
		this.movimentosComissoesPagar = movimentosComissoesPagar;
		changeSupport.firePropertyChange("movimentosComissoesPagar", oldValue, movimentosComissoesPagar);
	}

	/**
	 * Devolve a List<TituloNotaFornecedor> através do método
	 * getTitulosNotasFornecedores().
	 */
	public java.util.List<TituloNotaFornecedor> getTitulosNotasFornecedores() {
		return this.titulosNotasFornecedores;
	}

	/**
	 * Associa a classe relacionada através do parâmetro titulosNotasFornecedores
	 * (java.util.List<TituloNotaFornecedor>).
	 */
	public void setTitulosNotasFornecedores(java.util.List<TituloNotaFornecedor> titulosNotasFornecedores) {
		List<TituloNotaFornecedor> oldValue = this.titulosNotasFornecedores;
		this.titulosNotasFornecedores = titulosNotasFornecedores;
		changeSupport.firePropertyChange("titulosNotasFornecedores", oldValue, titulosNotasFornecedores);
	}

	public Double getValorVencido() {

		// Accumulated as a primitive double; each installment's getValorVencido result is unboxed
		// when it is added.
		double valor = 0;

		// Verificar se o DM na entidade é S
		if ("S".equals(getDmLancamentoEfetivado())) {

			// Precondition: when the flag is "S" the installment list must be non-null, otherwise
			// the for-each throws NullPointerException; an empty list yields 0.0.
			for (TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {

				// Example: installments with 100.0 and 50.5 overdue give 150.5.
				valor = valor + tituloParcelaPagar.getValorVencido();
			}
			return new Double(valor);

		} else {
			return new Double(0);
		}
	}

	public Double getValorVencer() {

		// Same pattern as getValorVencido, but it adds each installment's getValorVencer.
		double valor = 0;

		// Verificar se o DM na entidade é S
		if ("S".equals(getDmLancamentoEfetivado())) {

			for (TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {

				valor = valor + tituloParcelaPagar.getValorVencer();
			}

			return new Double(valor);

		} else {
			return new Double(0);
		}
	}

	/**
	 * Same flag check and summation, using each installment's getValorSaldo; for example, balances
	 * of 30.0 and 20.0 give 50.0.
	 */
	public Double getValorSaldo() {

		double valor = 0;

		// Verificar se o DM na entidade é S
		if ("S".equals(getDmLancamentoEfetivado())) {

			for (TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {

				valor = valor + tituloParcelaPagar.getValorSaldo();
			}

			return new Double(valor);

		} else {
			return new Double(0);
		}
	}

	/**
	 * The parameter shadows the field, so the index passed in is used rather than the title's own
	 * indiceEconomico. Unlike the three getters above, this method does not check
	 * dmLancamentoEfetivado.
	 */
	public Double getVlTotalParcelas(IndiceEconomico indiceEconomico) {

		Double valor = new Double(0);

		// Total de todos os parcelas
		for (TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {

			// Each installment must return a non-null indexed view for the given index, or
			// getVlTitulo throws. The running total is passed back into DecimalUtil.somar with 2
			// as the last argument each time.
			valor = DecimalUtil.somar(valor, tituloParcelaPagar.getTituloParcelaPagarIdx(indiceEconomico).getVlTitulo(),
					2);

		}

		// An empty list returns 0; a null list throws at the loop.
		return valor;
	}

	/**
	 * Redefinido métodos padrão da classe {@link Object}
	 */
	@Override
	public boolean equals(Object o) {

		// Verifica se o objeto é ele mesmo
		if (this == o) {
			return true;
		}

		// Verifica se o objeto é nulo
		if (o == null) {
			return false;
		}

		// Verifica se o objeto é do mesmo tipo
		if (!(o instanceof TituloPagar)) {
			return false;
		}

		// Verifica se há campos vazios e define o critério de equals
		TituloPagar castedObj = (TituloPagar) o;
		// Equality rests only on the id when both ids are set; other fields are ignored. Two
		// unsaved titles (null ids) are never equal unless they are the same instance, so new
		// titles stay distinct in sets.
		if ((idTituloPagar != null) && (castedObj.getIdTituloPagar() != null)) {
			return idTituloPagar.equals(castedObj.getIdTituloPagar());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, so an unsaved title's hash changes once an id is
		// assigned.
		return BeanUtils.calculateHashcode(getClass().getName(), idTituloPagar);
	}

	@Override
	public String toString() {
		// Only scalar fields are printed; the relation lists and the nested Empresa or Pessoa
		// objects are left out, so the output never walks the installments.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TituloPagar:");
		buffer.append(" idTituloPagar: ");
		buffer.append(idTituloPagar);
		buffer.append(" nrTituloFornecedor: ");
		buffer.append(nrTituloFornecedor);
		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);
		buffer.append(" dmTipoMoeda: ");
		buffer.append(dmTipoMoeda);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @see TituloItf
	 */
	@Override
	public List getTitulosParcelas() {
		// Returns the same list reference as getTitulosParcelasPagar, as a raw List, and can be
		// null before any installment is set or added.
		return titulosParcelasPagar;
	}

	public void addParcela(TituloParcelaPagar parcela) {
		// Creates the list on the first add, so a title built with no installments can still
		// receive them.
		if (titulosParcelasPagar == null)
			titulosParcelasPagar = new ArrayList<TituloParcelaPagar>();
		// Sets the back-reference before adding, so the installment already points to this title
		// when it appears in the list; a null parcela throws here, and adding the same parcela
		// twice stores it twice.
		parcela.setTituloPagar(this);
		titulosParcelasPagar.add(parcela);
	}

	public void setNrSerieTituloFornecedor(String nrSerieTituloFornecedor) {
		String oldValue = this.nrSerieTituloFornecedor;
		this.nrSerieTituloFornecedor = nrSerieTituloFornecedor;
		this.changeSupport.firePropertyChange("nrSerieTituloFornecedor", oldValue, nrSerieTituloFornecedor);
	}

	public String getNrSerieTituloFornecedor() {
		return nrSerieTituloFornecedor;
	}

	public boolean isNovoTitulo() {
		// True only while the id is null, that is, before an id has been assigned through
		// setIdTituloPagar.
		return getIdTituloPagar() == null;
	}
}
