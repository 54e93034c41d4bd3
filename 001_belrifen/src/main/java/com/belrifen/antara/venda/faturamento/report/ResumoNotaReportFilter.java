package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the summary of issued customer invoices: period, company, the index the values are
 * shown in, the invoice index to filter on, the tax to show, customers and the invoice situation.
 */
public class ResumoNotaReportFilter implements Serializable {

	/**
	 * The issue bounds are Joda LocalDate values with no time. Nothing here checks that
	 * nrEmissaoDe is not after nrEmissaoAte.
	 */
	private LocalDate nrEmissaoDe;
	private LocalDate nrEmissaoAte;
	private Empresa empresa;
	/**
	 * Three IndiceEconomico fields, each with its own setter and event. Setting one never changes
	 * the others, so a caller that needs them in step must set each one.
	 */
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private TipoImpostoEnum impostoEnum;
	/**
	 * Customer codes are one free String, stored unparsed and unchecked.
	 */
	private String cdsClientes;
	private SituacaoNotaCliente dmOpcaoNota = SituacaoNotaCliente.TODOS;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getNrEmissaoDe() {
		return nrEmissaoDe;
	}

	public void setNrEmissaoDe(LocalDate nrEmissaoDe) {
		LocalDate oldValue = this.nrEmissaoDe;
		this.nrEmissaoDe = nrEmissaoDe;
		changeSupport.firePropertyChange("nrEmissaoDe", oldValue, nrEmissaoDe);
	}

	public LocalDate getNrEmissaoAte() {
		return nrEmissaoAte;
	}

	public void setNrEmissaoAte(LocalDate nrEmissaoAte) {
		LocalDate oldValue = this.nrEmissaoAte;
		this.nrEmissaoAte = nrEmissaoAte;
		changeSupport.firePropertyChange("nrEmissaoAte", oldValue, nrEmissaoAte);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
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

	public TipoImpostoEnum getImpostoEnum() {
		return impostoEnum;
	}

	public void setImpostoEnum(TipoImpostoEnum impostoEnum) {
		TipoImpostoEnum oldValue = this.impostoEnum;
		this.impostoEnum = impostoEnum;
		changeSupport.firePropertyChange("impostoEnum", oldValue, impostoEnum);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public SituacaoNotaCliente getDmOpcaoNota() {
		return dmOpcaoNota;
	}

	public void setDmOpcaoNota(SituacaoNotaCliente dmOpcaoNota) {
		SituacaoNotaCliente oldValue = this.dmOpcaoNota;
		this.dmOpcaoNota = dmOpcaoNota;
		changeSupport.firePropertyChange("dmOpcaoNota", oldValue, dmOpcaoNota);
	}

	/**
	 * Which invoices are listed: closed (with receivable titles), open (without), cancelled or all.
	 */
	public enum SituacaoNotaCliente implements EnumDomain {

		/**
		 * The first string is the code that getValue returns, and the second is the message key
		 * that toString looks up, so the letter and the displayed text can change independently.
		 */
		TODOS("T", "TODOS"),
		ABERTOS("A", "ABERTOS"),
		ENCERRADOS("E", "ENCERRADOS"),
		CANCELADOS("C", "CANCELADOS");

		private final String value;
		private final String meaning;

		SituacaoNotaCliente(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			// The text comes from DefaultMessages by key, so anything that prints a constant gets
			// the looked-up text, not the constant name.
			return DefaultMessages.get(meaning);
		}
	}
}
