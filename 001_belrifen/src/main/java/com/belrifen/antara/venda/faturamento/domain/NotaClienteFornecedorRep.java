/*
 * A report row bean whose getters return quantities and monetary values negated when tipo is "D",
 * and which can total a list of such rows by unit of measure. Most setters store the value and
 * notify PropertyChangeSupport listeners with the old and new values. The getTotal methods read
 * reportList, which must be set first. They hand it, together with the strategy built lazily in
 * getStrategy, to a TotalizadorUnidadePrincipalGerencial. That strategy is built from this class,
 * whose getters tagged with TotalizadorStrategyAnnotation carry the quantity, unit and policy
 * keys.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaClienteFornecedorRep implements Serializable {
	/**
	 * Sign switch for every quantity and value getter: "D" makes them return the negated stored
	 * number; any other value, including null, returns it unchanged because the test is
	 * "D".equals(tipo).
	 */
	private String tipo;
	private Integer cdNaturezaOperacao;
	private String nmNaturezaOperacao;
	private Double qtItem;
	private Double qtItemGer;
	private Integer sqItemNota;
	private String nrNotaFiscal;
	private Integer cdPessoa;
	private String nmRazaoSocial;
	private String nmFantasia;
	private LocalDate dtEmissaoRecebimento;
	private Double vlItem;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlDespesas;
	private Double vlDescontoAcrescimo;
	private Integer idItemNatureza;
	private Integer sqItemNatureza;
	private String nmItemNatureza;
	private String cdUnidadeMedidaPrincipal;
	private Integer idUnidadeMedidaPrincipal;
	private String dmTipoMedidaPrincipal;
	private String cdUnidadeMedidaGer;
	private Integer idUnidadeMedidaGer;
	private String dmTipoMedidaGer;
	private Double peIcms;
	private Double peIpi;
	private Double vlIcms;
	private Double vlIpi;
	private InternoExterno internoExterno;
	/**
	 * Rows that the getTotal methods aggregate; it is not filled by this class and stays null
	 * until setReportList is called.
	 */
	private List<NotaClienteFornecedorRep> reportList;

	private TotalizadorStrategy<NotaClienteFornecedorRep> strategy;

	/**
	 * Shared by all setters that notify; firePropertyChange sends no event when old and new values
	 * are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getTipo() {
		return this.tipo;
	}

	public void setTipo( String tipo ) {
		String oldValue = this.tipo;
		this.tipo = tipo;
		this.changeSupport.firePropertyChange( "tipo", oldValue, tipo );
	}

	/**
	 * The annotation value tags this getter under the quantity key read by the strategy that
	 * getStrategy builds from this class.
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getQtItem() {
		// Unlike the value getters there is no zero default, so a null qtItem throws
		// NullPointerException on unboxing; with qtItem 5.0 and tipo "D" the result is -5.0.
		return "D".equals( tipo ) ? - this.qtItem.doubleValue() : this.qtItem.doubleValue();
	}

	public void setQtItem( Double qtItem ) {
		Double oldValue = this.qtItem;
		this.qtItem = qtItem;
		this.changeSupport.firePropertyChange( "qtItem", oldValue, qtItem );
	}

	public String getNrNotaFiscal() {
		return this.nrNotaFiscal;
	}

	/**
	 * Accepts any object and stores its toString, so a null argument throws NullPointerException
	 * before anything changes. The event carries the raw argument as the new value, so a listener
	 * may receive Integer 123 while the getter returns "123", and a String old value never equals
	 * such an argument, so an event fires even when the text is unchanged.
	 */
	public void setNrNotaFiscal( Object nrNotaFiscal ) {
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal.toString();
		this.changeSupport.firePropertyChange( "nrNotaFiscal", oldValue, nrNotaFiscal );
	}

	public Integer getSqItemNota() {
		return this.sqItemNota;
	}

	public void setSqItemNota( Integer sqItemNota ) {
		Integer oldValue = this.sqItemNota;
		this.sqItemNota = sqItemNota;
		this.changeSupport.firePropertyChange( "sqItemNota", oldValue, sqItemNota );
	}

	public LocalDate getDtEmissaoRecebimento() {
		return this.dtEmissaoRecebimento;
	}

	public void setDtEmissaoRecebimento( LocalDate dtEmissaoRecebimento ) {
		LocalDate oldValue = this.dtEmissaoRecebimento;
		this.dtEmissaoRecebimento = dtEmissaoRecebimento;
		this.changeSupport.firePropertyChange( "dtEmissaoRecebimento", oldValue, dtEmissaoRecebimento );
	}

	public Double getVlItem() {
		// The zero default is written back into the field, so a null value becomes 0.0 from then
		// on, and that write fires no event; with vlItem 10.0 and tipo "D" the getter returns
		// -10.0.
		if (vlItem == null) {
			vlItem = 0.0;
		}
		return "D".equals( tipo ) ? - vlItem.doubleValue() : vlItem.doubleValue();
	}

	public void setVlItem(Double vlItem) {
		Double oldValue = this.vlItem;
		this.vlItem = vlItem;
		this.changeSupport.firePropertyChange( "vlItem", oldValue, vlItem );
	}

	public Double getVlFrete() {
		if (vlFrete == null) {
			vlFrete = 0.0;
		}
		// Same null-to-zero default and "D" negation as getVlItem.
		return "D".equals( tipo ) ? - vlFrete.doubleValue() : vlFrete.doubleValue();
	}

	public void setVlFrete(Double vlFrete) {
		Object oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		this.changeSupport.firePropertyChange( "vlFrete", oldValue, vlFrete );
	}

	public Double getVlSeguro() {
		if (vlSeguro == null) {
			vlSeguro = 0.0;
		}
		return "D".equals( tipo ) ? - vlSeguro.doubleValue() : vlSeguro.doubleValue();
	}

	public void setVlSeguro(Double vlSeguro) {
		Object oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		this.changeSupport.firePropertyChange( "vlSeguro", oldValue, vlSeguro );
	}

	public Double getVlDespesas() {
		if (vlDespesas == null) {
			vlDespesas = 0.0;
		}
		return "D".equals( tipo ) ? - vlDespesas.doubleValue() : vlDespesas.doubleValue();
	}

	public void setVlDespesas(Double vlDespesas) {
		Object oldValue = this.vlDespesas;
		this.vlDespesas = vlDespesas;
		this.changeSupport.firePropertyChange( "vlDespesas", oldValue, vlDespesas );
	}

	/**
	 * Sets the same field that the annotated getQtItemGer reads, so it feeds the gerencial
	 * quantity used in totals.
	 */
	public void setQtItemGer(Double qtItemGer) {
		Double oldValue = this.qtItemGer;
		this.qtItemGer = qtItemGer;
		this.changeSupport.firePropertyChange( "qtItemGer", oldValue, qtItemGer );
	}

	/**
	 * Writes the same field as setCdUnidadeMedidaPrincipal but fires under
	 * "unidadeMedidaPrincipal", so listeners registered for "cdUnidadeMedidaPrincipal" do not hear
	 * this change.
	 */
	public void setUnidadeMedidaPrincipal(String unidadeMedidaPrincipal) {
		String oldValue = this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal = unidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange( "unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal );
	}

	/**
	 * Writes the same field as setCdUnidadeMedidaGer but fires under "unidadeMedidaGer".
	 */
	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
		String oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = unidadeMedidaGer;
		this.changeSupport.firePropertyChange( "unidadeMedidaGer", oldValue, unidadeMedidaGer );
	}

	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public Integer getCdNaturezaOperacao() {
		return this.cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		Object oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;
		this.changeSupport.firePropertyChange( "cdNaturezaOperacao", oldValue, cdNaturezaOperacao );
	}

	public String getNmNaturezaOperacao() {
		return this.nmNaturezaOperacao;
	}

	public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
		Object oldValue = this.nmNaturezaOperacao;
		this.nmNaturezaOperacao = nmNaturezaOperacao;
		this.changeSupport.firePropertyChange( "nmNaturezaOperacao", oldValue, nmNaturezaOperacao );
	}

	public Integer getCdPessoa() {
		return this.cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Object oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		this.changeSupport.firePropertyChange( "cdPessoa", oldValue, cdPessoa );
	}

	public String getNmRazaoSocial() {
		return this.nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		Object oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		this.changeSupport.firePropertyChange( "nmRazaoSocial", oldValue, nmRazaoSocial );
	}

	public String getNmFantasia() {
		return this.nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		Object oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		this.changeSupport.firePropertyChange( "nmFantasia", oldValue, nmFantasia );
	}

	public Integer getIdItemNatureza() {
		return this.idItemNatureza;
	}

	public void setIdItemNatureza(Integer idItemNatureza) {
		Object oldValue = this.idItemNatureza;
		this.idItemNatureza = idItemNatureza;
		this.changeSupport.firePropertyChange( "idItemNatureza", oldValue, idItemNatureza );
	}

	public Integer getSqItemNatureza() {
		return this.sqItemNatureza;
	}

	public void setSqItemNatureza(Integer sqItemNatureza) {
		Object oldValue = this.sqItemNatureza;
		this.sqItemNatureza = sqItemNatureza;
		this.changeSupport.firePropertyChange( "sqItemNatureza", oldValue, sqItemNatureza );
	}

	public String getNmItemNatureza() {
		return this.nmItemNatureza;
	}

	public void setNmItemNatureza(String nmItemNatureza) {
		Object oldValue = this.nmItemNatureza;
		this.nmItemNatureza = nmItemNatureza;
		this.changeSupport.firePropertyChange( "nmItemNatureza", oldValue, nmItemNatureza );
	}

	public Double getVlIcms() {
		if (vlIcms == null) {
			vlIcms = 0.0;
		}
		// Same null-to-zero default and "D" negation as getVlItem.
		return "D".equals( tipo ) ? - vlIcms.doubleValue() : vlIcms.doubleValue();
	}

	public void setVlIcms(Double vlIcms) {
		Object oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		this.changeSupport.firePropertyChange( "vlIcms", oldValue, vlIcms );
	}

	public Double getVlIpi() {
		if (vlIpi == null) {
			vlIpi = 0.0;
		}
		return "D".equals( tipo ) ? - vlIpi.doubleValue() : vlIpi.doubleValue();
	}

	public void setVlIpi(Double vlIpi) {
		Object oldValue = this.vlIpi;
		this.vlIpi = vlIpi;
		this.changeSupport.firePropertyChange( "vlIpi", oldValue, vlIpi );
	}

	/**
	 * Unlike vlIcms, the rate is returned as stored, with no zero default and no negation for "D"
	 * rows.
	 */
	public Double getPeIcms() {
		return this.peIcms;
	}

	public void setPeIcms(Double peIcms) {
		Object oldValue = this.peIcms;
		this.peIcms = peIcms;
		this.changeSupport.firePropertyChange( "peIcms", oldValue, peIcms );
	}

	public Double getPeIpi() {
		return this.peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Object oldValue = this.peIpi;
		this.peIpi = peIpi;
		this.changeSupport.firePropertyChange( "peIpi", oldValue, peIpi );
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		Object oldValue = this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange( "cdUnidadeMedidaPrincipal", oldValue, cdUnidadeMedidaPrincipal );
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		this.changeSupport.firePropertyChange( "cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer );
	}

	/**
	 * Fires no property change event, unlike most setters here.
	 */
	public void setInternoExterno(InternoExterno internoExterno) {
		this.internoExterno = internoExterno;
	}

	public InternoExterno getInternoExterno() {
		return this.internoExterno;
	}

	/**
	 * Must be called before any getTotal method, which all read this list.
	 */
	public void setReportList(List<NotaClienteFornecedorRep> reportList) {
		Object oldValue = this.reportList;
		this.reportList = reportList;
		this.changeSupport.firePropertyChange( "reportList", oldValue, reportList );
	}

	public List<NotaClienteFornecedorRep> getReportList() {
		return this.reportList;
	}

	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtItemGer() {
		// Same sign rule and null behaviour as getQtItem, for the gerencial quantity.
		return "D".equals( tipo ) ? - this.qtItemGer.doubleValue() : this.qtItemGer.doubleValue();
	}

	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	/**
	 * Returns the same field as getCdUnidadeMedidaGer; only this name carries the annotation the
	 * strategy reads.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGer;
	}

	public TotalizadorStrategy<NotaClienteFornecedorRep> getStrategy() {
		// Built once per instance on first use and reused by every getTotal call.
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy<>(NotaClienteFornecedorRep.class);
		}
		return strategy;
	}

	/**
	 * Fixed policy for the strategy: always SUM, whatever the row holds.
	 */
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		// Totals the whole reportList; a new totalizer is made per call, so the result reflects
		// the list as it is at that moment.
		return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), this.reportList).getResult();
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorItemNatureza() {
		// Differs from getTotal only by the with call, which passes the property name, this row's
		// idItemNatureza and this row to the totalizer.
		return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), this.reportList)
				.with("idItemNatureza", this.getIdItemNatureza(), this)
				.getResult();
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorNaturezaOperacao() {
		// Same as getTotalPorItemNatureza, but with cdNaturezaOperacao and this row's value of it.
		return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), this.reportList)
				.with("cdNaturezaOperacao", this.getCdNaturezaOperacao(), this)
				.getResult();
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorMercadoExterno() {
		// Same pattern, with internoExterno and this row's value of it.
		return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), this.reportList)
				.with("internoExterno", this.getInternoExterno(), this)
				.getResult();
	}



	public Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}

	/**
	 * This setter and the other unit id and type setters below fire no property change event.
	 */
	public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
		this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public String getDmTipoMedidaPrincipal() {
		return dmTipoMedidaPrincipal;
	}

	public void setDmTipoMedidaPrincipal(String dmTipoMedidaPrincipal) {
		this.dmTipoMedidaPrincipal = dmTipoMedidaPrincipal;
	}

	public String getDmTipoMedidaGer() {
		return dmTipoMedidaGer;
	}

	public void setDmTipoMedidaGer(String dmTipoMedidaGer) {
		this.dmTipoMedidaGer = dmTipoMedidaGer;
	}

	public Double getVlDescontoAcrescimo() {
		if (vlDescontoAcrescimo == null) {
			vlDescontoAcrescimo = 0.0;
		}
		// Same null-to-zero default and "D" negation as getVlItem.
		return "D".equals( tipo ) ? - vlDescontoAcrescimo.doubleValue() : vlDescontoAcrescimo.doubleValue();
	}

	/**
	 * Fires no event, unlike the other monetary setters.
	 */
	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}
}
