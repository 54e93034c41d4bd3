/*
 * Holds the criteria for a minimum/maximum stock report as a bean whose setters notify registered
 * PropertyChangeListeners with the field name, old and new value. Three nested enums give the
 * choice fields: each constant carries a short code returned by getValue and a label from
 * DefaultMessages returned by toString. Two helpers derive values from the stored state: a
 * printable stock date, and a supplier-break flag that treats an unset choice as a break.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class EstoqueMinimoMaximoReportFilter implements Serializable {
	
	private Empresa empresa;
	private LocalDate dtEstoque;
	private IndiceEconomico indiceApresentacao;
	private String cdsGrupoProduto;
	private String cdsProduto;
	private AlfabeticaNumerica dmOrdenacao;
	/**
	 * These enum choices have no defaults and stay null until set. Of the derived helpers, only
	 * isQuebraFornecedor gives null a meaning.
	 */
	private SomenteComSaldo dmSomenteComSaldo;
	private TipoSituacaoEstoque dmTipoSituacaoEstoque;
	private QuebraFornecedor dmQuebraFornecedor;
	
	/**
	 * Built in the constructor, so listeners can be added right after construction and see every
	 * later setter call.
	 */
	private PropertyChangeSupport changeSupport;

	public EstoqueMinimoMaximoReportFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtEstoque() {
		return dtEstoque;
	}

	public void setDtEstoque(LocalDate dtEstoque) {
		// The old value is captured before the assignment so the event carries it. Equal non-null
		// old and new values fire nothing.
		LocalDate oldValue = this.dtEstoque;
		this.dtEstoque = dtEstoque;
		changeSupport.firePropertyChange("dtEstoque", oldValue, dtEstoque);
	}

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}

	public String getCdsGrupoProduto() {
		return cdsGrupoProduto;
	}

	public void setCdsGrupoProduto(String cdsGrupoProduto) {
		Object oldValue = this.cdsGrupoProduto;
		this.cdsGrupoProduto = cdsGrupoProduto;
		changeSupport.firePropertyChange("cdsGrupoProduto", oldValue, cdsGrupoProduto);
	}

	public String getCdsProduto() {
		return cdsProduto;
	}

	public void setCdsProduto(String cdsProduto) {
		Object oldValue = this.cdsProduto;
		this.cdsProduto = cdsProduto;
		changeSupport.firePropertyChange("cdsProduto", oldValue, cdsProduto);
	}
	
	public SomenteComSaldo getDmSomenteComSaldo() {
		return dmSomenteComSaldo;
	}

	public void setDmSomenteComSaldo(SomenteComSaldo dmSomenteComSaldo) {
		Object oldValue = this.dmSomenteComSaldo;
		this.dmSomenteComSaldo = dmSomenteComSaldo;
		changeSupport.firePropertyChange("dmSomenteComSaldo", oldValue, dmSomenteComSaldo);
	}

	public TipoSituacaoEstoque getDmTipoSituacaoEstoque() {
		return dmTipoSituacaoEstoque;
	}

	public void setDmTipoSituacaoEstoque(TipoSituacaoEstoque dmTipoSituacaoEstoque) {
		Object oldValue = this.dmTipoSituacaoEstoque;
		this.dmTipoSituacaoEstoque = dmTipoSituacaoEstoque;
		changeSupport.firePropertyChange("dmTipoSituacaoEstoque", oldValue, dmTipoSituacaoEstoque);
	}
	
	public QuebraFornecedor getDmQuebraFornecedor() {
		return dmQuebraFornecedor;
	}

	public void setDmQuebraFornecedor(QuebraFornecedor dmQuebraFornecedor) {
		Object oldValue = this.dmQuebraFornecedor;
		this.dmQuebraFornecedor = dmQuebraFornecedor;
		changeSupport.firePropertyChange("dmQuebraFornecedor", oldValue, dmQuebraFornecedor);
	}

	public AlfabeticaNumerica getDmOrdenacao() {
		return dmOrdenacao;
	}

	public void setDmOrdenacao(AlfabeticaNumerica dmOrdenacao) {
		Object oldValue = this.dmOrdenacao;
		this.dmOrdenacao = dmOrdenacao;
		changeSupport.firePropertyChange("dmOrdenacao", oldValue, dmOrdenacao);
	}

	/**
	 * Gives "" when no date is set. Otherwise it prints the date in Joda's short date style for
	 * the default locale, so the text depends on the machine's locale.
	 */
	public String getTxDtEstoque() {
		return getDtEstoque() == null ? "" : DateTimeFormat.shortDate().print(getDtEstoque());
	}	
	
	/**
	 * The codes are "N" for normal, "M" for above maximum and "A" for below minimum. The labels
	 * are built once when the enum loads, two of them by joining two messages with a space.
	 */
	public enum TipoSituacaoEstoque implements EnumDomain {
		NORMAL ("N", DefaultMessages.get("NORMAL")),
		ACIMA_DO_MAXIMO ("M", DefaultMessages.get("ACIMA_DO") + " " + DefaultMessages.get("MAXIMO")),
		ABAIXO_DO_MINIMO ("A", DefaultMessages.get("ABAIXO_DO") + " " + DefaultMessages.get("MINIMO"));
		
		private String meaning;
		private String value;
		
		private TipoSituacaoEstoque (String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		/**
		 * Returns the localized label, so anything printing a constant shows the label rather than
		 * the code or the constant name.
		 */
		public String toString() {
			return meaning;
		}
		
		public String getValue() {
			return value;
		}		
	}

	/**
	 * The codes are "1" for every product and "2" for only products with a balance. The labels
	 * come from DefaultMessages at enum load.
	 */
	public enum SomenteComSaldo implements EnumDomain {
		TODOS_OS_PRODUTOS ("1", DefaultMessages.get("TODOS_OS_PRODUTOS")),
		PRODUTOS_COM_SALDO ("2", DefaultMessages.get("PRODUTOS_COM_SALDO"));		
		
		private String meaning;
		private String value;
		
		private SomenteComSaldo (String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		public String toString() {
			return meaning;
		}

		public String getValue() {
			return value;
		}		
	} 
	
	/**
	 * The codes are "1" for no break and "2" for a break by supplier. isQuebraFornecedor reads
	 * only COM_QUEBRA and treats null as the same.
	 */
	public enum QuebraFornecedor implements EnumDomain {
		SEM_QUEBRA ("1", DefaultMessages.get("SEM_QUEBRA")),
		COM_QUEBRA ("2", DefaultMessages.get("COM_QUEBRA"));		
		
		private String meaning;
		private String value;
		
		private QuebraFornecedor (String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}
		
		public String getValue() {
			return value;
		}		
	}

	/**
	 * Método auxiliar que trata dmQuebraFornecedor igual a null como COM_QUEBRA.
	 */
	public Boolean isQuebraFornecedor () {
		//Se for null ou (COM_QUEBRA, será TRUE, do contrário será FALSE (SEM_QUEBRA).
		return getDmQuebraFornecedor() == null ? true : getDmQuebraFornecedor() == QuebraFornecedor.COM_QUEBRA;
	}	
}
