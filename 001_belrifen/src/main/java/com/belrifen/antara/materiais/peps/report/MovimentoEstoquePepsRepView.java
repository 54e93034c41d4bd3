/*
 * A serializable bean that holds one row of a stock-movement report. Each setter stores its value
 * and then announces the change through one shared PropertyChangeSupport. The "Traduzido" getters
 * turn coded fields into one-letter labels via domain lookups. getArray flattens the row into a
 * fixed-position Object array, in which date, code and batch columns are already formatted. The
 * "ParaTotalizacao" getters pass quantities through only when dmAtualizaQtde is "S", so totals
 * built from those columns skip every other row.
 */
package com.belrifen.antara.materiais.peps.report;

import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Instances are mutable, and all state lives in the fields below. Because PropertyChangeSupport is
 * itself Serializable, registered listeners that are Serializable travel with the object when it
 * is serialized.
 */
public class MovimentoEstoquePepsRepView implements Serializable {

	private Integer cdEmpresa;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdProduto;
	private String nmProduto;
	private String nrDocumento;
	private LocalDate dtMovimento;
	private Integer idMovimentoEstoque;
	private Integer idOperacaoEstoque;
	private String nmOperacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String dmMovimento;
	private String dmAtualizaQtde;
	private String dmAtualizaValor;
	private String dmSituacao;
	private String nmTipoMovimento;
	/**
	 * Entrada, saida and saldo each come in a plain and a "Ger" quantity, plus an average price
	 * and a value; getArray emits them in that order per group.
	 */
	private Double qtMovimentoEntrada;
	private Double qtMovimentoEntradaGer;
	private Double vlPrecoMedioEntrada;
	private Double vlMovimentoEntrada;
	private Double qtMovimentoSaida;
	private Double qtMovimentoSaidaGer;
	private Double vlPrecoMedioSaida;
	private Double vlMovimentoSaida;
	private Double qtSaldoEstoque;
	private Double qtSaldoEstoqueGer;
	private Double vlPrecoMedioSaldoEstoque;
	private Double vlSaldoEstoque;
	/**
	 * The four ordenacao strings are only stored and exported as array columns 29 to 32; nothing
	 * in this class sorts by them.
	 */
	private String ordenacao0;
	private String ordenacao1;
	private String ordenacao2;
	private String ordenacao3;
	private String dmCreditaPis;
	private String dmCreditaCofins;
	private String dmCreditaIcms;
	private Integer idLoteEntradaPeps;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	/**
	 * These four fields have getters and setters but appear in neither getArray nor toString, so
	 * report columns never expose them.
	 */
	private Double qtMovimento;
	private Double qtMovimentoGer;
	private Double vlMovimento;
	private Double vlUnitario;
	/**
	 * The batch number and its year are combined by toChemicalBatchFormatted; on their own they
	 * are not exported by getArray.
	 */
	private Long nrChemicalBatch;
	private Integer nrAnoChemicalBatch;

	/**
	 * Created with this bean as the event source, so listeners see this row in
	 * PropertyChangeEvent.getSource. PropertyChangeSupport suppresses the event when the old and
	 * new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * A listener added here hears every property's setter; there is no per-property registration
	 * in this class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Every setter follows the same order: save the old value, assign, then fire. Because
	 * assignment comes first, a listener that calls the getter inside its handler already sees the
	 * new value.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;

		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		Integer oldValue = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;

		changeSupport.firePropertyChange("cdGrupoProduto", oldValue,
				cdGrupoProduto);
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		String oldValue = this.cdLocalizacaoEstoque;
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;

		changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue,
				cdLocalizacaoEstoque);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;

		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getDmAtualizaQtde() {
		return this.dmAtualizaQtde;
	}

	/**
	 * Looks up the SimNao domain option for the stored code, takes its toString and keeps the
	 * first character. If the lookup yields null, toString throws NullPointerException, and an
	 * empty label makes substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	public String getDmAtualizaQtdeTraduzido() {
		return SimNao.simNaoDomain().getDomainOption(this.dmAtualizaQtde)
				.toString().substring(0, 1);
	}

	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		String oldValue = this.dmAtualizaQtde;
		this.dmAtualizaQtde = dmAtualizaQtde;
		changeSupport.firePropertyChange("dmAtualizaQtde", oldValue,
				dmAtualizaQtde);
	}

	public String getDmAtualizaValor() {
		return dmAtualizaValor;
	}

	/**
	 * Uses the same SimNao lookup and first-letter truncation as getDmAtualizaQtdeTraduzido, and
	 * fails the same way on a code the domain cannot resolve.
	 */
	public String getDmAtualizaValorTraduzido() {
		return SimNao.simNaoDomain().getDomainOption(this.dmAtualizaValor)
				.toString().substring(0, 1);
	}

	public void setDmAtualizaValor(String dmAtualizaValor) {
		String oldValue = this.dmAtualizaValor;
		this.dmAtualizaValor = dmAtualizaValor;
		changeSupport.firePropertyChange("dmAtualizaValor", oldValue,
				dmAtualizaValor);
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	/**
	 * Uses the EntradaSaidaTransferencia movement domain and keeps only the first character of the
	 * option's text.
	 */
	public String getDmMovimentoTraduzido() {
		return EntradaSaidaTransferencia.movimentoEstoque()
				.getDomainOption(this.dmMovimento).toString().substring(0, 1);
	}

	public void setDmMovimento(String dmMovimento) {
		String oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;

		changeSupport
				.firePropertyChange("dmMovimento", oldValue, dmMovimento);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Resolves the situation code through DomainFactory, which is a different domain source from
	 * the other translated getters, and also truncates to one character.
	 */
	public String getDmSituacaoTraduzido() {
		return DomainFactory.situacaoMovimentoEstoque()
				.getDomainOption(this.dmSituacao).toString().substring(0, 1);
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;

		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;

		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	/**
	 * Returns an empty string, not null, when no date is set. Otherwise it uses Joda's short date
	 * style, whose pattern follows the JVM default locale, so the same date can print differently
	 * on different machines.
	 */
	public String getTxDtMovimento() {
		return this.getDtMovimento() == null ? "" : DateTimeFormat
				.shortDate().print(this.getDtMovimento());
	}

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		Integer oldValue = this.idMovimentoEstoque;
		this.idMovimentoEstoque = idMovimentoEstoque;

		changeSupport.firePropertyChange("idMovimentoEstoque", oldValue,
				idMovimentoEstoque);
	}

	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		Integer oldValue = this.idOperacaoEstoque;
		this.idOperacaoEstoque = idOperacaoEstoque;

		changeSupport.firePropertyChange("idOperacaoEstoque", oldValue,
				idOperacaoEstoque);
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		String oldValue = this.nmGrupoProduto;
		this.nmGrupoProduto = nmGrupoProduto;

		changeSupport.firePropertyChange("nmGrupoProduto", oldValue,
				nmGrupoProduto);
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		String oldValue = this.nmLocalizacaoEstoque;
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;

		changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue,
				nmLocalizacaoEstoque);
	}

	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		String oldValue = this.nmOperacaoEstoque;
		this.nmOperacaoEstoque = nmOperacaoEstoque;

		changeSupport.firePropertyChange("nmOperacaoEstoque", oldValue,
				nmOperacaoEstoque);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;

		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getNmTipoMovimento() {
		return nmTipoMovimento;
	}

	public void setNmTipoMovimento(String nmTipoMovimento) {
		String oldValue = this.nmTipoMovimento;
		this.nmTipoMovimento = nmTipoMovimento;

		changeSupport.firePropertyChange("nmTipoMovimento", oldValue,
				nmTipoMovimento);
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		String oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;

		changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
	}

	public String getOrdenacao2() {
		return ordenacao2;
	}

	public void setOrdenacao2(String ordenacao2) {
		String oldValue = this.ordenacao2;
		this.ordenacao2 = ordenacao2;

		changeSupport.firePropertyChange("ordenacao2", oldValue, ordenacao2);
	}

	public String getOrdenacao0() {
		return ordenacao0;
	}

	public void setOrdenacao0(String ordenacao0) {
		String oldValue = this.ordenacao0;
		this.ordenacao0 = ordenacao0;

		changeSupport.firePropertyChange("ordenacao0", oldValue, ordenacao0);
	}

	public String getOrdenacao1() {
		return ordenacao1;
	}

	public void setOrdenacao1(String ordenacao1) {
		String oldValue = this.ordenacao1;
		this.ordenacao1 = ordenacao1;

		changeSupport.firePropertyChange("ordenacao1", oldValue, ordenacao1);
	}

	public String getOrdenacao3() {
		return ordenacao3;
	}

	public void setOrdenacao3(String ordenacao3) {
		String oldValue = this.ordenacao3;
		this.ordenacao3 = ordenacao3;

		changeSupport.firePropertyChange("ordenacao3", oldValue, ordenacao3);
	}

	public Double getQtMovimentoEntrada() {
		return qtMovimentoEntrada;
	}

	public void setQtMovimentoEntrada(Double qtMovimentoEntrada) {
		Double oldValue = this.qtMovimentoEntrada;
		this.qtMovimentoEntrada = qtMovimentoEntrada;

		changeSupport.firePropertyChange("qtMovimentoEntrada", oldValue,
				qtMovimentoEntrada);
	}

	public Double getQtMovimentoEntradaGer() {
		return qtMovimentoEntradaGer;
	}

	public void setQtMovimentoEntradaGer(Double qtMovimentoEntradaGer) {
		Double oldValue = this.qtMovimentoEntradaGer;
		this.qtMovimentoEntradaGer = qtMovimentoEntradaGer;

		changeSupport.firePropertyChange("qtMovimentoEntradaGer", oldValue,
				qtMovimentoEntradaGer);
	}

	public Double getQtMovimentoSaida() {
		return qtMovimentoSaida;
	}

	public void setQtMovimentoSaida(Double qtMovimentoSaida) {
		Double oldValue = this.qtMovimentoSaida;
		this.qtMovimentoSaida = qtMovimentoSaida;

		changeSupport.firePropertyChange("qtMovimentoSaida", oldValue,
				qtMovimentoSaida);
	}

	public Double getQtMovimentoSaidaGer() {
		return qtMovimentoSaidaGer;
	}

	public void setQtMovimentoSaidaGer(Double qtMovimentoSaidaGer) {
		Double oldValue = this.qtMovimentoSaidaGer;
		this.qtMovimentoSaidaGer = qtMovimentoSaidaGer;

		changeSupport.firePropertyChange("qtMovimentoSaidaGer", oldValue,
				qtMovimentoSaidaGer);
	}

	public Double getQtSaldoEstoque() {
		return qtSaldoEstoque;
	}

	public void setQtSaldoEstoque(Double qtSaldoEstoque) {
		Double oldValue = this.qtSaldoEstoque;
		this.qtSaldoEstoque = qtSaldoEstoque;

		changeSupport.firePropertyChange("qtSaldoEstoque", oldValue,
				qtSaldoEstoque);
	}

	public Double getQtSaldoEstoqueGer() {
		return qtSaldoEstoqueGer;
	}

	public void setQtSaldoEstoqueGer(Double qtSaldoEstoqueGer) {
		Double oldValue = this.qtSaldoEstoqueGer;
		this.qtSaldoEstoqueGer = qtSaldoEstoqueGer;

		changeSupport.firePropertyChange("qtSaldoEstoqueGer", oldValue,
				qtSaldoEstoqueGer);
	}

	public Double getVlMovimentoEntrada() {
		return vlMovimentoEntrada;
	}

	public void setVlMovimentoEntrada(Double vlMovimentoEntrada) {
		Double oldValue = this.vlMovimentoEntrada;
		this.vlMovimentoEntrada = vlMovimentoEntrada;

		changeSupport.firePropertyChange("vlMovimentoEntrada", oldValue,
				vlMovimentoEntrada);
	}

	public Double getVlMovimentoSaida() {
		return vlMovimentoSaida;
	}

	public void setVlMovimentoSaida(Double vlMovimentoSaida) {
		Double oldValue = this.vlMovimentoSaida;
		this.vlMovimentoSaida = vlMovimentoSaida;

		changeSupport.firePropertyChange("vlMovimentoSaida", oldValue,
				vlMovimentoSaida);
	}

	public Double getVlPrecoMedioEntrada() {
		return vlPrecoMedioEntrada;
	}

	public void setVlPrecoMedioEntrada(Double vlPrecoMedioEntrada) {
		Double oldValue = this.vlPrecoMedioEntrada;
		this.vlPrecoMedioEntrada = vlPrecoMedioEntrada;

		changeSupport.firePropertyChange("vlPrecoMedioEntrada", oldValue,
				vlPrecoMedioEntrada);
	}

	public Double getVlPrecoMedioSaida() {
		return vlPrecoMedioSaida;
	}

	public void setVlPrecoMedioSaida(Double vlPrecoMedioSaida) {
		Double oldValue = this.vlPrecoMedioSaida;
		this.vlPrecoMedioSaida = vlPrecoMedioSaida;

		changeSupport.firePropertyChange("vlPrecoMedioSaida", oldValue,
				vlPrecoMedioSaida);
	}

	public Double getVlPrecoMedioSaldoEstoque() {
		return vlPrecoMedioSaldoEstoque;
	}

	public void setVlPrecoMedioSaldoEstoque(Double vlPrecoMedioSaldoEstoque) {
		Double oldValue = this.vlPrecoMedioSaldoEstoque;
		this.vlPrecoMedioSaldoEstoque = vlPrecoMedioSaldoEstoque;

		changeSupport.firePropertyChange("vlPrecoMedioSaldoEstoque", oldValue,
				vlPrecoMedioSaldoEstoque);
	}

	public Double getVlSaldoEstoque() {
		return vlSaldoEstoque;
	}

	public void setVlSaldoEstoque(Double vlSaldoEstoque) {
		Double oldValue = this.vlSaldoEstoque;
		this.vlSaldoEstoque = vlSaldoEstoque;

		changeSupport.firePropertyChange("vlSaldoEstoque", oldValue,
				vlSaldoEstoque);
	}

	public String getDmCreditaPis() {
		return this.dmCreditaPis;
	}

	public void setDmCreditaPis(String dmCreditaPis) {
		String oldValue = this.dmCreditaPis;
		this.dmCreditaPis = dmCreditaPis;
		changeSupport.firePropertyChange("dmCreditaPis", oldValue,
				dmCreditaPis);
	}

	public String getDmCreditaCofins() {
		return this.dmCreditaCofins;
	}

	public void setDmCreditaCofins(String dmCreditaCofins) {
		String oldValue = this.dmCreditaCofins;
		this.dmCreditaCofins = dmCreditaCofins;
		changeSupport.firePropertyChange("dmCreditaCofins", oldValue,
				dmCreditaCofins);
	}

	public String getDmCreditaIcms() {
		return this.dmCreditaIcms;
	}

	public void setDmCreditaIcms(String dmCreditaIcms) {
		String oldValue = this.dmCreditaIcms;
		this.dmCreditaIcms = dmCreditaIcms;
		changeSupport.firePropertyChange("dmCreditaIcms", oldValue,
				dmCreditaIcms);
	}

	public Integer getIdLoteEntradaPeps() {
		return this.idLoteEntradaPeps;
	}

	public void setIdLoteEntradaPeps(Integer idLoteEntradaPeps) {
		Integer oldValue = this.idLoteEntradaPeps;
		this.idLoteEntradaPeps = idLoteEntradaPeps;

		changeSupport.firePropertyChange("idLoteEntradaPeps", oldValue,
				idLoteEntradaPeps);
	}

	/**
	 * Prints only a subset of the fields, under a tag that differs from the class name. Null
	 * fields appear as the text "null" because StringBuffer.append(Object) renders them that way.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[MovimentoEstoqueReport:");
		buffer.append(" cdEmpresa ");
		buffer.append(this.cdEmpresa);
		buffer.append(" cdGrupoProduto ");
		buffer.append(this.cdGrupoProduto);
		buffer.append(" cdProduto ");
		buffer.append(this.cdProduto);
		buffer.append(" nrDocumento ");
		buffer.append(this.nrDocumento);
		buffer.append(" dtMovimento ");
		buffer.append(this.dtMovimento);
		buffer.append(" qtSaldoEstoque ");
		buffer.append(this.qtSaldoEstoque);
		buffer.append(" dmMovimento ");
		buffer.append(this.dmMovimento);
		buffer.append(" nmTipoMovimento ");
		buffer.append(this.nmTipoMovimento);
		buffer.append(" idLoteEntradaPeps ");
		buffer.append(this.idLoteEntradaPeps);
		buffer.append(" ]");

		return buffer.toString();
	}

	/**
	 * Produces 43 entries whose positions are the contract with whatever consumes the array. Index
	 * 6 is the formatted date, 12 to 15 are the one-letter codes, 17 to 28 are the entrada, saida
	 * and saldo figures, 38 is the batch and 39 to 42 are the totalization quantities. Inserting
	 * or moving an entry shifts every later index.
	 */
	public Object[] getArray() {
		List<Object> list = new ArrayList<Object>();

		list.add(getCdEmpresa());
		list.add(getCdGrupoProduto());
		list.add(getNmGrupoProduto());
		list.add(getCdProduto());
		list.add(getNmProduto());
		list.add(getNrDocumento());
		// Duplicates the logic of getTxDtMovimento, so a missing date becomes "" here rather than
		// null.
		list.add(getDtMovimento() == null ? "" : DateTimeFormat.shortDate()
				.print(getDtMovimento()));
		list.add(getIdMovimentoEstoque());
		list.add(getIdOperacaoEstoque());
		list.add(getNmOperacaoEstoque());
		list.add(getCdLocalizacaoEstoque());
		list.add(getNmLocalizacaoEstoque());
		// The four translated columns are computed eagerly, so one unresolvable code makes the
		// whole getArray call throw instead of yielding a partial row.
		list.add(getDmMovimentoTraduzido());
		list.add(getDmAtualizaQtdeTraduzido());
		list.add(getDmAtualizaValorTraduzido());
		list.add(getDmSituacaoTraduzido());
		list.add(getNmTipoMovimento());
		list.add(getQtMovimentoEntrada());
		list.add(getQtMovimentoEntradaGer());
		list.add(getVlPrecoMedioEntrada());
		list.add(getVlMovimentoEntrada());
		list.add(getQtMovimentoSaida());
		list.add(getQtMovimentoSaidaGer());
		list.add(getVlPrecoMedioSaida());
		list.add(getVlMovimentoSaida());
		list.add(getQtSaldoEstoque());
		list.add(getQtSaldoEstoqueGer());
		list.add(getVlPrecoMedioSaldoEstoque());
		list.add(getVlSaldoEstoque());
		list.add(getOrdenacao0());
		list.add(getOrdenacao1());
		list.add(getOrdenacao2());
		list.add(getOrdenacao3());
		list.add(getDmCreditaPis());
		list.add(getDmCreditaCofins());
		list.add(getDmCreditaIcms());
		list.add(getCdUnidadeMedida());
		list.add(getCdUnidadeMedidaGer());
		// This column is null when no batch number is set, even if the batch year is present.
		list.add(toChemicalBatchFormatted());
		// The totalization columns list the Ger quantity before the plain one, which is the
		// reverse of columns 17 and 18; consumers must use these exact indices.
		list.add(getQtMovimentoEntradaGerParaTotalizacao());
		list.add(getQtMovimentoEntradaParaTotalizacao());
		list.add(getQtMovimentoSaidaGerParaTotalizacao());
		list.add(getQtMovimentoSaidaParaTotalizacao());
		
		return list.toArray();
	}

	/**
	 * Declares the old value as Object, unlike the older setters; the fired event is the same
	 * because firePropertyChange takes Object arguments.
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue,
				cdUnidadeMedida);
	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue,
				cdUnidadeMedidaGer);
	}

	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		Object oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		Object oldValue = this.qtMovimentoGer;
		this.qtMovimentoGer = qtMovimentoGer;
		changeSupport.firePropertyChange("qtMovimentoGer", oldValue,
				qtMovimentoGer);
	}

	public Double getVlMovimento() {
		return vlMovimento;
	}

	public void setVlMovimento(Double vlMovimento) {
		Object oldValue = this.vlMovimento;
		this.vlMovimento = vlMovimento;
		changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	/**
	 * Java evaluates arguments left to right, so the first argument reads the old field value
	 * before the third argument assigns the new one. For example, with the field at 5,
	 * setNrChemicalBatch(7) fires (5, 7) and leaves the field at 7, matching the three-step
	 * pattern of the other setters.
	 */
	public void setNrChemicalBatch(Long nrChemicalBatch) {
		changeSupport.firePropertyChange("nrChemicalBatch",
				this.nrChemicalBatch, this.nrChemicalBatch = nrChemicalBatch);
	}

	public Integer getNrAnoChemicalBatch() {
		return nrAnoChemicalBatch;
	}

	/**
	 * Uses the same inline-assignment trick as setNrChemicalBatch, so the old year is captured
	 * before it is overwritten.
	 */
	public void setNrAnoChemicalBatch(Integer nrAnoChemicalBatch) {
		changeSupport.firePropertyChange("nrAnoChemicalBatch",
				this.nrAnoChemicalBatch,
				this.nrAnoChemicalBatch = nrAnoChemicalBatch);
	}

	/**
	 * Joins the batch number and year with a hyphen via %s, so batch 123 with year 24 gives
	 * "123-24". A null year yields "123-null", and a null batch returns null whatever the year.
	 */
	public String toChemicalBatchFormatted() {
		return nrChemicalBatch != null ? String.format("%s-%s", nrChemicalBatch,
				nrAnoChemicalBatch) : null;
	}
	
	/**
	 * Returns value unchanged only when dmAtualizaQtde is exactly "S" (case-sensitive, and
	 * null-safe because the literal is the receiver); any other code, including null, yields null.
	 * For example, "S" with 10.0 gives 10.0, and "N" with 10.0 gives null. The decision reads only
	 * dmAtualizaQtde, so it applies to whatever Double the caller passes.
	 */
	public Double getValorRealMovimento(Double value) {
		return "S".equals(getDmAtualizaQtde()) && value != null ? value : null;
	}
	
	/**
	 * Feeds array column 40; rows whose dmAtualizaQtde is not "S" contribute null here while
	 * column 17 still shows the raw quantity.
	 */
	public Double getQtMovimentoEntradaParaTotalizacao() {
		return getValorRealMovimento(getQtMovimentoEntrada());
	}
	
	/**
	 * Feeds array column 39, the filtered counterpart of the raw Ger entrada quantity in column
	 * 18.
	 */
	public Double getQtMovimentoEntradaGerParaTotalizacao() {
		return getValorRealMovimento(getQtMovimentoEntradaGer());
	}
	
	/**
	 * Feeds array column 42, applying the same "S" filter to the saida quantity shown raw in
	 * column 21.
	 */
	public Double getQtMovimentoSaidaParaTotalizacao() {
		return getValorRealMovimento(getQtMovimentoSaida());
	}
	
	/**
	 * Feeds array column 41, the filtered counterpart of the raw Ger saida quantity in column 22.
	 */
	public Double getQtMovimentoSaidaGerParaTotalizacao() {
		return getValorRealMovimento(getQtMovimentoSaidaGer());
	}

	
}
