/*
 * Bindable filter for a stock-location balance query. It holds the company, the balance date, and
 * text lists of location, product group and product codes. It also holds break and product modes,
 * an economic index, a balance flag and a report break type. Each setter saves the old value,
 * assigns the new one, then fires a property change so that bound form fields refresh.
 * getTxDtSaldo renders the date as locale short text. The nested TipoQuebraRelatorio enum lists
 * the grouping choices, each with a stored code and a label.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SaldoLocalizacaoEstoqueProduto;
import com.belrifen.antara.enums.SaldoLocalizacaoEstoqueQuebra;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class SaldoLocalizacaoEstoqueFilter implements Serializable{
	
	private Empresa empresa;
    private LocalDate dtSaldo;
    private String cdsLocalizacoesEstoques;
    private String cdsGruposProdutos;
    private String cdsProdutos;
    private SaldoLocalizacaoEstoqueQuebra dmQuebra;
    private SaldoLocalizacaoEstoqueProduto dmProduto;
    private IndiceEconomico indiceEconomico;
    private Boolean comSaldo;
    private TipoQuebraRelatorio tipoQuebraRelatorio;
    
    /**
     * comSaldo starts as true, so a new filter has the flag on, and the remaining fields stay null
     * until they are set.
     */
    public SaldoLocalizacaoEstoqueFilter() {
    	super();
    	comSaldo = true;
    }
    
    /**
     * Field initializers run before the constructor body, so changeSupport exists even though it
     * is declared later. The constructor assigns comSaldo directly, so that default fires no
     * event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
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
	public LocalDate getDtSaldo() {
		return dtSaldo;
	}
	public void setDtSaldo(LocalDate dtSaldo) {
		Object oldValue = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		 changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
	}
	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}
	public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
		 Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		 changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
	}
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		 Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		 changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}
	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		 Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		 changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	public SaldoLocalizacaoEstoqueQuebra getDmQuebra() {
		return dmQuebra;
	}
	public void setDmQuebra(SaldoLocalizacaoEstoqueQuebra dmQuebra) {
		 Object oldValue = this.dmQuebra;
		this.dmQuebra = dmQuebra;
		 changeSupport.firePropertyChange("dmQuebra", oldValue, dmQuebra);
	}
	public SaldoLocalizacaoEstoqueProduto getDmProduto() {
		return dmProduto;
	}
	public void setDmProduto(SaldoLocalizacaoEstoqueProduto dmProduto) {
		 Object oldValue = this.dmProduto;
		this.dmProduto = dmProduto;
		 changeSupport.firePropertyChange("dmProduto", oldValue, dmProduto);
	}
	public Boolean getComSaldo() {
		return comSaldo;
	}
	/**
	 * As a Boolean, comSaldo also accepts null, so callers that unbox it must handle that case.
	 */
	public void setComSaldo(Boolean comSaldo) {
		 Object oldValue = this.comSaldo;
		this.comSaldo = comSaldo;
		 changeSupport.firePropertyChange("comSaldo", oldValue, comSaldo);
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		 Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		 changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public TipoQuebraRelatorio getTipoQuebraRelatorio() {
		return tipoQuebraRelatorio;
	}
	public void setTipoQuebraRelatorio(TipoQuebraRelatorio tipoQuebraRelatorio) {
		 Object oldValue = this.tipoQuebraRelatorio;
		this.tipoQuebraRelatorio = tipoQuebraRelatorio;
		 changeSupport.firePropertyChange("tipoQuebraRelatorio", oldValue, tipoQuebraRelatorio);
	}

	/**
	 * Each constant pairs a code from "0" to "5", returned by getValue, with a label looked up
	 * through DefaultMessages. toString returns the label, so anything that renders a constant as
	 * text shows the label, while getValue gives the code. Labels are resolved once, when the enum
	 * class initializes.
	 */
	public enum TipoQuebraRelatorio implements EnumDomain{
		L_ESTOQUE_UN_MEDIDA_LINHA ("0",  DefaultMessages.get("L_ESTOQUE/UN_MEDIDA/LINHA")),
		L_ESTOQUE_UN_MEDIDA_GRUPO ("1",  DefaultMessages.get("L_ESTOQUE/UN_MEDIDA/G_PRODUTO")),
		L_ESTOQUE_LINHA_GRUPO ("2",  DefaultMessages.get("L_ESTOQUE/LINHA/G_PRODUTO")),
		UN_MEDIDA_LINHA("3",  DefaultMessages.get("UN_MEDIDA/LINHA")),
		LINHA_GRUPO("4",  DefaultMessages.get("LINHA/G_PRODUTO")),
		LINHA("5",  DefaultMessages.get("LINHA"));

		
		private String value;
		private String meaning;
		
		private TipoQuebraRelatorio(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String getValue() {
			return this.value;
		}

		@Override
		public String toString() {
			return this.meaning;
		}
		
	}

	/**
	 * A null date yields an empty string instead of throwing. Otherwise the Joda shortDate
	 * formatter prints the date in the short style of the default locale; in a US locale, for
	 * example, that is month/day/two-digit year.
	 */
	public String getTxDtSaldo(){
    	
    	return getDtSaldo()==null ? "" : DateTimeFormat.shortDate().print(getDtSaldo());
    }
}
