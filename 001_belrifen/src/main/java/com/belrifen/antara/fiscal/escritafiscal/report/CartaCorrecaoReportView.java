/*
 * Holds the input for a correction-letter report as a JavaBean: the counterpart person, note type,
 * number, series and date, up to ten pairs of an alteration option with its text, and two free
 * texts. Every setter stores the value and then fires a property change with the old and new
 * values, so bound listeners see each edit. The enum lists thirty alteration codes, each with a
 * two-digit value and a display label. Derived getters turn the date and the person's address,
 * city, UF and CEP into text, giving an empty string rather than null when data is absent.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.domain.EnumDomain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CartaCorrecaoReportView {

	/**
	 * Events carry this bean as their source; the support holds both the all-property listeners
	 * and the per-property ones registered below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * A listener added here hears only changes to the named property, such as "dmOpcao3", which
	 * must match the name string each setter fires.
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	/**
	 * Each constant pairs a two-digit code with a label that starts with the same code; for
	 * example _07 has value "07" and shows as "07-Codigo Natureza Operacao".
	 */
	public enum OpcaoAlteracao implements EnumDomain {
		_01_RAZAO_SOCIAL		 ("01", "01-Razao Social"),
		_02_ENDERECO			 ("02", "02-Endereco"),
		_03_ESTADO				 ("03", "03-Estado"),
		_04_MUNICIPIO			 ("04", "04-Municipio"),
		_05_INSCRICAO_CNPJ		 ("05", "05-Inscricao CNPJ"),
		_06_INSCRICAO_ESTADUAL	 ("06", "06-Inscricao Estadual"),
		_07_CODIGO_CFOP			 ("07", "07-Codigo Natureza Operacao"), 
		_08_DATA_EMISSAO		 ("08", "08-Data Emissao"),	
		_09_DATA_SAIDA			 ("09", "09-Data Saida"), 
		_10_UNIDADE_DO_PRODUTO	 ("10", "10-Unidade do Produto"), 
		_11_QUANTIDADE_PRODUTO	 ("11", "11-Quantidade (Produto)"),
		_12_DESCRICAO_DA_MERCADORIA ("12", "12-Descricao da Mercadoria"),
		_13_PRECO_UNITARIO		 ("13", "13-Preco Unitario"), 
		_14_VALOR_DO_PRODUTO	 ("14", "14-Valor do Produto"), 
		_15_CLASSIFICACAO_FISCAL ("15", "15-Classificacao Fiscal"),
		_16_ALIQUOTA_DO_IPI		 ("16", "16-Aliquota do IPI"), 
		_17_VALOR_DO_IPI		 ("17", "17-Valor do IPI"), 
		_18_BASE_DE_CALCULO_DO_IPI ("18", "18-Base de Calculo do IPI"), 
		_19_VALOR_TOTAL_NOTA_FISCAL ("19", "19-Valor Total da Nota Fiscal"), 
		_20_ALIQUOTA_DO_ICMS	 ("20", "20-Aliquota do ICMS"),	
		_21_VALOR_DO_ICMS		 ("21", "21-Valor do ICMS"),
		_22_BASE_DE_CALCULO_DO_ICMS ("22", "22-Base de Calculo do ICMS"), 
		_23_TRANSPORTADORA		 ("23", "23-Transportadora"),
		_24_TERMO_ISENCAO_IPI	 ("24", "24-Termo Isencao IPI"), 
		_25_TERMO_ISENCAO_ICMS	 ("25", "25-Termo Isencao ICMS"),
		_26_PRACA_DE_PAGAMENTO	 ("26", "26-Praca de Pagamento"),	
		_27_VENCIMENTO			 ("27", "27-Vencimento"),	
		_28_VIA_DE_TRANSPORTE	 ("28", "28-Via de Transporte"),
		/**
		 * The last two entries have labels made only of the number and a dash.
		 */
		_29_LIVRE_1				 ("29", "29-"),	
		_30_LIVRE_2			     ("30", "30-");
	
	    private String meaning;
	    private String value;

	    /**
	     * Arguments come value first and meaning second, the reverse of the field order above.
	     */
	    private OpcaoAlteracao(String value, String meaning) {
	    	this.value= value;
	        this.meaning = meaning;
	    }

	    /**
	     * Anything that prints a constant shows its label, not the constant name.
	     */
	    public String toString() {
	        return meaning;
	    }

	    public String getValue() {
	        return value;
	    }

	    /**
	     * Scans all constants in declaration order and compares codes exactly, so "7" or " 07"
	     * find nothing; an unknown or null code returns null rather than throwing.
	     */
	    public static OpcaoAlteracao value(String value) {
		   for (OpcaoAlteracao objEnum : values()) {
		       if (objEnum.getValue().equals(value)) {
		          return objEnum;
		       }
		   }
		   return null;
	    }
	}
 
	/**
	 * Source of the address, city, UF and CEP texts built below.
	 */
	private Pessoa clienteFornecedor;
	private ClienteFornecedor dmTipoNota;
	private String nrNota;
	private String nrSerie;
	private LocalDate dtNota;
	/**
	 * Options one to ten each pair a dmOpcaoN code with a txOpcaoN text; the pairs are independent
	 * and any of them may be left null.
	 */
	private OpcaoAlteracao dmOpcao1;
	private String txOpcao1;
	private OpcaoAlteracao dmOpcao2;
	private String txOpcao2;
	private OpcaoAlteracao dmOpcao3;
	private String txOpcao3;
	private OpcaoAlteracao dmOpcao4;
	private String txOpcao4;
	private OpcaoAlteracao dmOpcao5;
	private String txOpcao5;
	private OpcaoAlteracao dmOpcao6;
	private String txOpcao6;
	private OpcaoAlteracao dmOpcao7;
	private String txOpcao7;
	private OpcaoAlteracao dmOpcao8;
	private String txOpcao8;
	private OpcaoAlteracao dmOpcao9;
	private String txOpcao9;
	private OpcaoAlteracao dmOpcao10;
	private String txOpcao10;
	/**
	 * Free texts whose getters return an empty string instead of null.
	 */
	private String txNome29;
	private String txNome30;

	public Pessoa getClienteFornecedor() {
		return this.clienteFornecedor;
	}

	/**
	 * The old value is read before assignment so the event can report it; PropertyChangeSupport
	 * sends nothing when old and new are equal and non-null, so setting the same person twice
	 * notifies only once.
	 */
	public void setClienteFornecedor(Pessoa clienteFornecedor) {
		Object oldValue = this.clienteFornecedor;
		this.clienteFornecedor = clienteFornecedor;
		changeSupport.firePropertyChange("clienteFornecedor", oldValue, clienteFornecedor);
	}

	public OpcaoAlteracao getDmOpcao1() {
		return this.dmOpcao1;
	}

	/**
	 * Same pattern as the other setters: the property name in the event is the field name, so
	 * renaming a field also means changing this string.
	 */
	public void setDmOpcao1(OpcaoAlteracao dmOpcao1) {
		Object oldValue = this.dmOpcao1;
		this.dmOpcao1 = dmOpcao1;
		changeSupport.firePropertyChange("dmOpcao1", oldValue, dmOpcao1);
	}

	public OpcaoAlteracao getDmOpcao2() {
		return this.dmOpcao2;
	}

	public void setDmOpcao2(OpcaoAlteracao dmOpcao2) {
		Object oldValue = this.dmOpcao2;
		this.dmOpcao2 = dmOpcao2;
		changeSupport.firePropertyChange("dmOpcao2", oldValue, dmOpcao2);
	}

	public OpcaoAlteracao getDmOpcao3() {
		return this.dmOpcao3;
	}

	public void setDmOpcao3(OpcaoAlteracao dmOpcao3) {
		Object oldValue = this.dmOpcao3;
		this.dmOpcao3 = dmOpcao3;
		changeSupport.firePropertyChange("dmOpcao3", oldValue, dmOpcao3);
	}

	public OpcaoAlteracao getDmOpcao4() {
		return this.dmOpcao4;
	}

	public void setDmOpcao4(OpcaoAlteracao dmOpcao4) {
		Object oldValue = this.dmOpcao4;
		this.dmOpcao4 = dmOpcao4;
		changeSupport.firePropertyChange("dmOpcao4", oldValue, dmOpcao4);
	}

	public OpcaoAlteracao getDmOpcao5() {
		return this.dmOpcao5;
	}

	public void setDmOpcao5(OpcaoAlteracao dmOpcao5) {
		Object oldValue = this.dmOpcao5;
		this.dmOpcao5 = dmOpcao5;
		changeSupport.firePropertyChange("dmOpcao5", oldValue, dmOpcao5);
	}

	public OpcaoAlteracao getDmOpcao6() {
		return this.dmOpcao6;
	}

	public void setDmOpcao6(OpcaoAlteracao dmOpcao6) {
		Object oldValue = this.dmOpcao6;
		this.dmOpcao6 = dmOpcao6;
		changeSupport.firePropertyChange("dmOpcao6", oldValue, dmOpcao6);
	}

	public OpcaoAlteracao getDmOpcao7() {
		return this.dmOpcao7;
	}

	public void setDmOpcao7(OpcaoAlteracao dmOpcao7) {
		Object oldValue = this.dmOpcao7;
		this.dmOpcao7 = dmOpcao7;
		changeSupport.firePropertyChange("dmOpcao7", oldValue, dmOpcao7);
	}

	public OpcaoAlteracao getDmOpcao8() {
		return this.dmOpcao8;
	}

	public void setDmOpcao8(OpcaoAlteracao dmOpcao8) {
		Object oldValue = this.dmOpcao8;
		this.dmOpcao8 = dmOpcao8;
		changeSupport.firePropertyChange("dmOpcao8", oldValue, dmOpcao8);
	}

	public OpcaoAlteracao getDmOpcao9() {
		return this.dmOpcao9;
	}

	public void setDmOpcao9(OpcaoAlteracao dmOpcao9) {
		Object oldValue = this.dmOpcao9;
		this.dmOpcao9 = dmOpcao9;
		changeSupport.firePropertyChange("dmOpcao9", oldValue, dmOpcao9);
	}

	public OpcaoAlteracao getDmOpcao10() {
		return this.dmOpcao10;
	}

	public void setDmOpcao10(OpcaoAlteracao dmOpcao10) {
		Object oldValue = this.dmOpcao10;
		this.dmOpcao10 = dmOpcao10;
		changeSupport.firePropertyChange("dmOpcao10", oldValue, dmOpcao10);
	}

	public ClienteFornecedor getDmTipoNota() {
		return this.dmTipoNota;
	}

	public void setDmTipoNota(ClienteFornecedor dmTipoNota) {
		Object oldValue = this.dmTipoNota;
		this.dmTipoNota = dmTipoNota;
		changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
	}

	public LocalDate getDtNota() {
		return this.dtNota;
	}

	public void setDtNota(LocalDate dtNota) {
		Object oldValue = this.dtNota;
		this.dtNota = dtNota;
		changeSupport.firePropertyChange("dtNota", oldValue, dtNota);
	}

	public String getNrNota() {
		return this.nrNota;
	}

	public void setNrNota(String nrNota) {
		Object oldValue = this.nrNota;
		this.nrNota = nrNota;
		changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
	}

	public String getNrSerie() {
		return this.nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		Object oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}

	/**
	 * Null becomes an empty string for callers, but the field itself still holds null, and
	 * setTxNome29 reports null as the old value.
	 */
	public String getTxNome29() {
		return this.txNome29 == null ? "" : txNome29;
	}

	public void setTxNome29(String txNome29) {
		Object oldValue = this.txNome29;
		this.txNome29 = txNome29;
		changeSupport.firePropertyChange("txNome29", oldValue, txNome29);
	}

	/**
	 * Same null-to-empty rule as getTxNome29.
	 */
	public String getTxNome30() {
		return this.txNome30 == null ? "" : txNome30;
	}

	public void setTxNome30(String txNome30) {
		Object oldValue = this.txNome30;
		this.txNome30 = txNome30;
		changeSupport.firePropertyChange("txNome30", oldValue, txNome30);
	}

	public String getTxOpcao1() {
		return this.txOpcao1;
	}

	public void setTxOpcao1(String txOpcao1) {
		Object oldValue = this.txOpcao1;
		this.txOpcao1 = txOpcao1;
		changeSupport.firePropertyChange("txOpcao1", oldValue, txOpcao1);
	}

	public String getTxOpcao2() {
		return this.txOpcao2;
	}

	public void setTxOpcao2(String txOpcao2) {
		Object oldValue = this.txOpcao2;
		this.txOpcao2 = txOpcao2;
		changeSupport.firePropertyChange("txOpcao2", oldValue, txOpcao2);
	}

	public String getTxOpcao3() {
		return this.txOpcao3;
	}

	public void setTxOpcao3(String txOpcao3) {
		Object oldValue = this.txOpcao3;
		this.txOpcao3 = txOpcao3;
		changeSupport.firePropertyChange("txOpcao3", oldValue, txOpcao3);
	}

	public String getTxOpcao4() {
		return this.txOpcao4;
	}

	public void setTxOpcao4(String txOpcao4) {
		Object oldValue = this.txOpcao4;
		this.txOpcao4 = txOpcao4;
		changeSupport.firePropertyChange("txOpcao4", oldValue, txOpcao4);
	}

	public String getTxOpcao5() {
		return this.txOpcao5;
	}

	public void setTxOpcao5(String txOpcao5) {
		Object oldValue = this.txOpcao5;
		this.txOpcao5 = txOpcao5;
		changeSupport.firePropertyChange("txOpcao5", oldValue, txOpcao5);
	}

	public String getTxOpcao6() {
		return this.txOpcao6;
	}

	public void setTxOpcao6(String txOpcao6) {
		Object oldValue = this.txOpcao6;
		this.txOpcao6 = txOpcao6;
		changeSupport.firePropertyChange("txOpcao6", oldValue, txOpcao6);
	}

	public String getTxOpcao7() {
		return this.txOpcao7;
	}

	public void setTxOpcao7(String txOpcao7) {
		Object oldValue = this.txOpcao7;
		this.txOpcao7 = txOpcao7;
		changeSupport.firePropertyChange("txOpcao7", oldValue, txOpcao7);
	}

	public String getTxOpcao8() {
		return this.txOpcao8;
	}

	public void setTxOpcao8(String txOpcao8) {
		Object oldValue = this.txOpcao8;
		this.txOpcao8 = txOpcao8;
		changeSupport.firePropertyChange("txOpcao8", oldValue, txOpcao8);
	}

	public String getTxOpcao9() {
		return this.txOpcao9;
	}

	public void setTxOpcao9(String txOpcao9) {
		Object oldValue = this.txOpcao9;
		this.txOpcao9 = txOpcao9;
		changeSupport.firePropertyChange("txOpcao9", oldValue, txOpcao9);
	}

	public String getTxOpcao10() {
		return this.txOpcao10;
	}

	public void setTxOpcao10(String txOpcao10) {
		Object oldValue = this.txOpcao10;
		this.txOpcao10 = txOpcao10;
		changeSupport.firePropertyChange("txOpcao10", oldValue, txOpcao10);
	}

	/**
	 * Formats with Joda-Time's short date style, which follows the default locale, so the text
	 * depends on where it runs; a null date gives an empty string.
	 */
	public String getTxDtNota(){
		return getDtNota() == null ? "" : DateTimeFormat.shortDate().print(getDtNota());
	}

	/**
	 * Joins trimmed street and district: for street " Rua A " and district "Centro" the result is
	 * "Rua A - Centro", and with a null street it is just "Centro".
	 */
	public String getTxEnderecoBairro() {
		StringBuffer txt = new StringBuffer("");

		if (getClienteFornecedor() != null) {
			if (getClienteFornecedor().getNmEndereco() != null) {
				txt.append(getClienteFornecedor().getNmEndereco().trim());
			}

			if (getClienteFornecedor().getNmBairro() != null) {
				// The separator is added only after non-blank text, so a street of only spaces
				// trims to nothing and yields no leading " - ".
				if (StringUtils.isNotBlank(txt.toString())) {
					txt.append(" - ");
				}
				txt.append(getClienteFornecedor().getNmBairro().trim());
			}
		}
		
		return txt.toString();
	}

	/**
	 * With a person set, the text is the trimmed city name, " - " and the trimmed UF code, such as
	 * "Campinas - SP"; without a person it is empty.
	 */
	public String getTxCidadeUF() {
		StringBuffer txt = new StringBuffer("");

		if (getClienteFornecedor() != null) {
			// Unlike the address getter, this chain checks nothing below the person, so cidade,
			// its name, its unidade federativa and that code must all be non-null.
			txt.append(getClienteFornecedor().getCidade().getNmCidade().trim())
					.append(" - ")
					.append(getClienteFornecedor().getCidade().getUnidadeFederativa().getCdUnidadeFederativa()
							.trim());
		}
		
		return txt.toString();
	}

	/**
	 * Returns the stored CEP text untouched, or an empty string when there is no person or no CEP.
	 */
	public String getTxCEP() {
		if (getClienteFornecedor() != null && getClienteFornecedor().getDmCep() != null) {
			return getClienteFornecedor().getDmCep();
		} else {
			return "";
		}
	}

}
