/*
 * Holds one supplier movement as a mutable JavaBean: its amounts, dates, text flags and links to
 * banking, accounting, cash-flow and title objects. Each setter stores the new value and then
 * reports the old and new values through one shared PropertyChangeSupport, so registered listeners
 * see every change made through a setter. Identity for equals and hashCode rests on
 * idMovimentoFornecedor alone. Index entries in movimentosFornecedoresIdx are found with a JXPath
 * query keyed on an economic index, and lancaContabilidade reads a single flag from the linked
 * SugestaoContabil.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class MovimentoFornecedor implements Serializable {

	/**
	 * Sole key used by equals and hashCode; while it is null the object is equal only to itself.
	 */
	private Integer idMovimentoFornecedor;

	/**
	 * Sequence number printed after the slash in toFormattedString.
	 */
	private Integer sqMovimentoFornecedor;

	private MovimentoBancario movimentoBancario;

	private EventoFinanceiro eventoFinanceiro;

	private SugestaoContabil sugestaoContabil;

	private OrigemPreLancamento origemPreLancamento;

	private IndiceEconomico indiceEconomico;

	private DebitoCredito dmDebitoCredito;

	private ContaFluxo contaFluxo;

	private LocalDate dtFluxo;

	private LocalDate dtLancamento;

	private LocalDate dtProcessamento;

	private LocalDate dtExportacao;

	private LocalDate dtImportacao;

	private Double vlDesconto;

	private Double vlAcrescimo;

	private Double vlJuro;

	private Double vlOutrasDespesas;

	private Double vlPago;

	private Double vlLancamento;

	private Double vlImposto;

	private Double vlIndEconomico;

	private Double vlVariacaoAtiva;

	private Double vlVariacaoPassiva;

	private Double vlRetencao;

	private String observacao;

	private String dmNotaDuplicata;

	private String dmLancamentoEstornado;

	private String dmLancamentoEfetivado;

	private String dmConfirmaExportacao;
	private Integer usuaIdLancamentoEfetivado;

	private Date dataStamp;

	private String usuarioStamp;

	private TituloParcelaPagar tituloParcelaPagar;

	/**
	 * Created lazily by its getter, so a direct read of the field can still see null;
	 * getMovimentoFornecedorIdx checks the field itself for that reason.
	 */
	private List<MovimentoFornecedorIdx> movimentosFornecedoresIdx;
	/**
	 * Uses this bean as the event source and is shared by every setter; listeners added through
	 * addPropertyChangeListener hear all of them.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener receives events for every property, because firePropertyChange is called with
	 * the property name and no per-property registration is offered here.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovimentoFornecedor() {
		return idMovimentoFornecedor;
	}

	/**
	 * Changing the id changes hashCode and equals, so an instance held in a hash-based collection
	 * must be removed before the id is set and added back afterwards.
	 */
	public void setIdMovimentoFornecedor(Integer idMovimentoFornecedor) {
		Integer oldValue = this.idMovimentoFornecedor;
		this.idMovimentoFornecedor = idMovimentoFornecedor;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the id to 5 twice notifies only once; setting null over null still fires.
		changeSupport.firePropertyChange("idMovimentoFornecedor",
				oldValue,
				idMovimentoFornecedor);
	}

	public MovimentoBancario getMovimentoBancario() {
		return movimentoBancario;
	}

	/**
	 * Replaces only the reference; the event carries the previous and new objects, not a copy of
	 * their contents.
	 */
	public void setMovimentoBancario(MovimentoBancario movimentoBancario) {
		MovimentoBancario oldValue = this.movimentoBancario;
		this.movimentoBancario = movimentoBancario;
		changeSupport.firePropertyChange("movimentoBancario",
				oldValue,
				movimentoBancario);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro",
				oldValue,
				eventoFinanceiro);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil",
				oldValue,
				sugestaoContabil);
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		OrigemPreLancamento oldValue = this.origemPreLancamento;
		this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento",
				oldValue,
				origemPreLancamento);
	}

	public LocalDate getDtFluxo() {
		return dtFluxo;
	}

	public void setDtFluxo(LocalDate dtFluxo) {
		LocalDate oldValue = this.dtFluxo;
		this.dtFluxo = dtFluxo;
		changeSupport.firePropertyChange("dtFluxo", oldValue, dtFluxo);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		changeSupport.firePropertyChange("dtLancamento",
				oldValue,
				dtLancamento);
	}

	public LocalDate getDtProcessamento() {
		return dtProcessamento;
	}

	public void setDtProcessamento(LocalDate dtProcessamento) {
		LocalDate oldValue = this.dtProcessamento;
		this.dtProcessamento = dtProcessamento;
		changeSupport.firePropertyChange("dtProcessamento",
				oldValue,
				dtProcessamento);
	}

	public String getDmNotaDuplicata() {
		return dmNotaDuplicata;
	}

	public void setDmNotaDuplicata(String dmNotaDuplicata) {
		String oldValue = this.dmNotaDuplicata;
		this.dmNotaDuplicata = dmNotaDuplicata;
		changeSupport.firePropertyChange("dmNotaDuplicata",
				oldValue,
				dmNotaDuplicata);
	}

	public DebitoCredito getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
		DebitoCredito oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		changeSupport.firePropertyChange("dmDebitoCredito",
				oldValue,
				dmDebitoCredito);
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	/**
	 * Double.equals compares bit patterns, so replacing 0.0 with -0.0 counts as a change and fires
	 * an event, while 1.5 over 1.5 does not.
	 */
	public void setVlDesconto(Double vlDesconto) {
		Double oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}

	public Double getVlAcrescimo() {
		return vlAcrescimo;
	}

	public void setVlAcrescimo(Double vlAcrescimo) {
		Double oldValue = this.vlAcrescimo;
		this.vlAcrescimo = vlAcrescimo;
		changeSupport.firePropertyChange("vlAcrescimo",
				oldValue,
				vlAcrescimo);
	}

	public Double getVlJuro() {
		return vlJuro;
	}

	public void setVlJuro(Double vlJuro) {
		Double oldValue = this.vlJuro;
		this.vlJuro = vlJuro;
		changeSupport.firePropertyChange("vlJuro", oldValue, vlJuro);
	}

	public Double getVlOutrasDespesas() {
		return vlOutrasDespesas;
	}

	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		Double oldValue = this.vlOutrasDespesas;
		this.vlOutrasDespesas = vlOutrasDespesas;
		changeSupport.firePropertyChange("vlOutrasDespesas",
				oldValue,
				vlOutrasDespesas);
	}

	public Double getVlPago() {
		return vlPago;
	}

	public void setVlPago(Double vlPago) {
		Double oldValue = this.vlPago;
		this.vlPago = vlPago;
		changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento",
				oldValue,
				vlLancamento);
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		String oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}

	public String getDmLancamentoEstornado() {
		return dmLancamentoEstornado;
	}

	/**
	 * The flag is stored as given with no check on its text; the same holds for the other dm
	 * String setters.
	 */
	public void setDmLancamentoEstornado(String dmLancamentoEstornado) {
		String oldValue = this.dmLancamentoEstornado;
		this.dmLancamentoEstornado = dmLancamentoEstornado;
		changeSupport.firePropertyChange("dmLancamentoEstornado",
				oldValue,
				dmLancamentoEstornado);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado",
				oldValue,
				dmLancamentoEfetivado);
	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(
			Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado",
				oldValue,
				usuaIdLancamentoEfetivado);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The Date is kept by reference, so later changes to that Date object alter this bean without
	 * any change event.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",
				oldValue,
				usuarioStamp);
	}

	public Double getVlImposto() {
		return vlImposto;
	}

	public void setVlImposto(Double vlImposto) {
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico",
				oldValue,
				vlIndEconomico);
	}

	public Double getVlVariacaoAtiva() {
		return vlVariacaoAtiva;
	}

	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		Double oldValue = this.vlVariacaoAtiva;
		this.vlVariacaoAtiva = vlVariacaoAtiva;
		changeSupport.firePropertyChange("vlVariacaoAtiva",
				oldValue,
				vlVariacaoAtiva);
	}

	public Double getVlVariacaoPassiva() {
		return vlVariacaoPassiva;
	}

	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		Double oldValue = this.vlVariacaoPassiva;
		this.vlVariacaoPassiva = vlVariacaoPassiva;
		changeSupport.firePropertyChange("vlVariacaoPassiva",
				oldValue,
				vlVariacaoPassiva);
	}

	public Double getVlRetencao() {
		return vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		Double oldValue = this.vlRetencao;
		this.vlRetencao = vlRetencao;
		changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
	}

	public TituloParcelaPagar getTituloParcelaPagar() {
		return tituloParcelaPagar;
	}

	public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) {
		TituloParcelaPagar oldValue = this.tituloParcelaPagar;
		this.tituloParcelaPagar = tituloParcelaPagar;
		changeSupport.firePropertyChange("tituloParcelaPagar",
				oldValue,
				tituloParcelaPagar);
	}

	/**
	 * The first call on a null field creates and keeps an empty ArrayList without firing a change
	 * event. Later calls return that same list, so items added to it directly also fire no event.
	 */
	public List<MovimentoFornecedorIdx> getMovimentosFornecedoresIdx() {
		if (movimentosFornecedoresIdx != null)
			return movimentosFornecedoresIdx;
		else
			return (movimentosFornecedoresIdx =
					new ArrayList<MovimentoFornecedorIdx>());
	}

	public void setMovimentosFornecedoresIdx(
			List<MovimentoFornecedorIdx> movimentosFornecedoresIdx) {
		// If the getter ran earlier, oldValue is the lazily created list rather than null, and
		// listeners see that list as the previous value.
		List<MovimentoFornecedorIdx> oldValue = this.movimentosFornecedoresIdx;
		this.movimentosFornecedoresIdx = movimentosFornecedoresIdx;
		changeSupport.firePropertyChange("movimentosFornecedoresIdx",
				oldValue,
				movimentosFornecedoresIdx);
	}

	/**
	 * Returns null at once when the list is null or empty, without building a JXPath context.
	 * Otherwise it runs a query against this bean and returns the first entry whose
	 * parametroIndexador/indiceEconomico equals the given index. When lenient is false and nothing
	 * matches, JXPath throws its not-found exception. When lenient is true, it returns null
	 * instead.
	 */
	public MovimentoFornecedorIdx getMovimentoFornecedorIdx(
			IndiceEconomico indiceEconomico, boolean lenient) {
		if (movimentosFornecedoresIdx != null &&
				movimentosFornecedoresIdx.size() != 0) {
			// The context is rooted at this bean, so the path's first step resolves through
			// getMovimentosFornecedoresIdx and then walks each entry's properties.
			JXPathContext context = JXPathContext.newContext(this);
			context.setLenient(lenient);

			// selects the entry whose indexing parameter refers to the given index
			context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
			// The index goes into the query as a declared variable and is not written into the
			// path text, so JXPath compares it as an object. The result is cast, so any
			// non-matching type in the list surfaces here.
			MovimentoFornecedorIdx movimentoFornecedorIdx = (MovimentoFornecedorIdx) context.getValue("movimentosFornecedoresIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");

			return movimentoFornecedorIdx;
		} else
			return null;
	}

	/**
	 * Strict lookup: an empty or null list still yields null, but a non-empty list with no
	 * matching entry makes JXPath throw, not return null.
	 */
	public MovimentoFornecedorIdx getMovimentoFornecedorIdx(
			IndiceEconomico indiceEconomico) {
		return getMovimentoFornecedorIdx(indiceEconomico, false);
	}

	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
		LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao",
				oldValue,
				dtExportacao);
	}

	public String getDmConfirmaExportacao() {
		return dmConfirmaExportacao;
	}

	public void setDmConfirmaExportacao(String dmConfirmaExportacao) {
		String oldValue = this.dmConfirmaExportacao;
		this.dmConfirmaExportacao = dmConfirmaExportacao;
		changeSupport.firePropertyChange("dmConfirmaExportacao",
				oldValue,
				dmConfirmaExportacao);
	}

	public LocalDate getDtImportacao() {
		return dtImportacao;
	}

	public void setDtImportacao(LocalDate dtImportacao) {
		LocalDate oldValue = this.dtImportacao;
		this.dtImportacao = dtImportacao;
		changeSupport.firePropertyChange("dtImportacao",
				oldValue,
				dtImportacao);
	}

	public Integer getSqMovimentoFornecedor() {
		return sqMovimentoFornecedor;
	}

	public void setSqMovimentoFornecedor(Integer sqMovimentoFornecedor) {
		Integer oldValue = this.sqMovimentoFornecedor;
		this.sqMovimentoFornecedor = sqMovimentoFornecedor;
		changeSupport.firePropertyChange("sqMovimentoFornecedor",
				oldValue,
				sqMovimentoFornecedor);
	}

	public ContaFluxo getContaFluxo() {
		return contaFluxo;
	}

	public void setContaFluxo(ContaFluxo contaFluxo) {
		ContaFluxo oldValue = this.contaFluxo;
		this.contaFluxo = contaFluxo;
		changeSupport.firePropertyChange("contaFluxo",
				oldValue,
				contaFluxo);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico",
				oldValue,
				indiceEconomico);
	}

	/**
	 * Built from the runtime class name and the id only, which keeps it in line with equals for
	 * saved objects. Any change to the id gives a new hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoFornecedor);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof MovimentoFornecedor))
			return false;

		MovimentoFornecedor castedObj = (MovimentoFornecedor) o;

		// Two distinct instances are equal only when both ids are non-null and equal. Ids 7 and 7
		// give true; if either id is null the result is false, even if every other field matches.
		if (this.idMovimentoFornecedor != null &&
				castedObj.getIdMovimentoFornecedor() != null) {
			return this.idMovimentoFornecedor.equals(castedObj.getIdMovimentoFornecedor());
		} else
			return false;

	}

	/**
	 * Gives the title's formatted text, a slash, then the sequence number; a null sequence prints
	 * as "null". It dereferences tituloParcelaPagar, so that link must be set first or a
	 * NullPointerException follows.
	 */
	public String toFormattedString() {
		return tituloParcelaPagar.toFormattedString() + "/" + sqMovimentoFornecedor;
	}

	public String toString() {
		// Only six fields are listed; null values print as "null", and the linked objects are left
		// out.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[MovimentoFornecedor:");
		buffer.append(" idMovimentoFornecedor: ");
		buffer.append(idMovimentoFornecedor);
		buffer.append(" dtLancamento: ");
		buffer.append(dtLancamento);
		buffer.append(" vlLancamento: ");
		buffer.append(vlLancamento);
		buffer.append(" vlPago: ");
		buffer.append(vlPago);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * True only when a suggestion is linked and its flag is exactly "S"; a null flag, "N" or
	 * lowercase "s" all give false. Putting the literal first keeps a null flag from throwing.
	 */
	public boolean lancaContabilidade() {
		return sugestaoContabil != null &&
				"S".equals(sugestaoContabil.getDmLancaContabilidade());
	}
}
