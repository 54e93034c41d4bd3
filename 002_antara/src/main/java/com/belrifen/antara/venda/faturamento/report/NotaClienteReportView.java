/*
 * Holds one row of a customer invoice report and computes unit-of-measure totals over a list of
 * such rows. Setters store fields and, for most properties, notify PropertyChangeListeners through
 * a shared PropertyChangeSupport. When tipo is "D", the quantity and monetary getters return
 * negated values, so totals built from those getters subtract those rows. The total methods each
 * build a fresh TotalizadorUnidadePrincipalGerencial over reportList, using an
 * AnnotatedTotalizadorStrategy created from this class. That strategy relies on the
 * @TotalizadorStrategyAnnotation keys on the quantity, unit and policy getters, so reportList must
 * be set before any total is requested.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Each instance is one report line, and can also carry the full list of lines in reportList so
 * that group totals can be computed relative to its own values.
 */
public class NotaClienteReportView implements Serializable {
	private static final long serialVersionUID = -6507684580498535724L;
	/**
	 * Compared only against "D": that value makes getQtItem, getQtItemGer and the vl getters
	 * (except the IVA ones) return negated values; any other value, including null, leaves them
	 * positive.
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
	
	private Double vlItem; //valor total
	private Double vlFrete; //valor do frete
	private Double vlSeguro; //valor do seguro
	private Double vlDespesas; //valor das despesas
	private Double vlDescontoAcrescimo; //valor desconto/acrescimo

	//dados do item-movimento
	private Integer idItemNatureza; 
	private Integer sqItemNatureza;
	private String nmItemNatureza;
	
	private Double peIcms;
	private Double peIpi;
	
	//valores da nota
	private Double vlIcms;
	private Double vlIpi;
	private String cdUnidadeMedidaPrincipal;
	private Integer idUnidadeMedidaPrincipal;
	private String dmTipoMedidaPrincipal;

	private String cdUnidadeMedidaGer;
	private Integer idUnidadeMedidaGer;
	private String dmTipoMedidaGer;
	
	//campos para IVA
	private Double vlIva;
	private Double peIva;
	private Double vlIvaRetenido;
	private Double peIvaRetenido;
	
	/**
	 * The rows that every total method aggregates over. It is read when a total is computed, not
	 * when it is assigned, so the rows must be in place before the first getTotal* call.
	 */
	private List<NotaClienteReportView> reportList;

	/**
	 * Created lazily by getStrategy and then reused for every total computed from this instance.
	 */
	private TotalizadorStrategy<NotaClienteReportView> strategy;	

	/**
	 * Used by most setters; the setters for the unit ids, measure types, vlDescontoAcrescimo,
	 * nmEmpresaEmissora, nrControle, txOrdemProducao, nrRomaneios and idsOrdensProducao assign
	 * without firing any event.
	 */
	private PropertyChangeSupport changeSupport= new PropertyChangeSupport(this);
	
	private List<Integer> idsOrdensProducao;
	private String txOrdemProducao;
	private String nmEmpresaEmissora;
	private Integer nrControle;
	private String nrRomaneios;
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		String oldValue= this.tipo;
		this.tipo= tipo;
		this.changeSupport.firePropertyChange("tipo", oldValue, tipo);
	}
	
	/**
	 * Tagged as the main-unit quantity that the annotation-driven strategy reads.
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getQtItem() {
		// The conditional mixes double and Double, so qtItem is unboxed in both branches: it must
		// be non-null, whatever the tipo. Example: qtItem 12.5 with tipo "D" returns -12.5.
		return "D".equals(tipo) ? -qtItem: qtItem;  
	}

	public void setQtItem(Double qtItem) {
		Double oldValue= this.qtItem;
		this.qtItem= qtItem;
		this.changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}

	
	
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	/**
	 * Takes any object and stores its toString(); a null argument throws NullPointerException. The
	 * event carries the object as passed, not the stored string, so listeners may receive a
	 * non-String new value.
	 */
	public void setNrNotaFiscal(Object nrNotaFiscal) {
		String oldValue= this.nrNotaFiscal;
		this.nrNotaFiscal= nrNotaFiscal.toString();
		this.changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public Integer getSqItemNota() {
		return sqItemNota;
	}

	public void setSqItemNota(Integer sqItemNota) {
		Integer oldValue= this.sqItemNota;
		this.sqItemNota= sqItemNota;
		this.changeSupport.firePropertyChange("sqItemNota", oldValue, sqItemNota);
	}

	public LocalDate getDtEmissaoRecebimento() {
		return dtEmissaoRecebimento;
	}

	public void setDtEmissaoRecebimento(LocalDate dtEmissaoRecebimento) {
		LocalDate oldValue= this.dtEmissaoRecebimento;
		this.dtEmissaoRecebimento= dtEmissaoRecebimento;
		this.changeSupport.firePropertyChange("dtEmissaoRecebimento", oldValue, dtEmissaoRecebimento);
	}

	public Double getVlItem() {
		// A null value is replaced by zero and written back to the field without firing a change
		// event; later reads then see 0.0 instead of null.
		if (vlItem== null)	vlItem= 0D;
		// Example: vlItem 150.0 with tipo "D" returns -150.0; the stored field stays positive, so
		// each read negates again rather than compounding.
		return "D".equals(tipo) ? -vlItem: vlItem;
	}

	public void setVlItem(Double vlItem) {
		Double oldValue= this.vlItem;
		this.vlItem= vlItem;
		this.changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}

	public Double getVlFrete() {
		if (vlFrete== null)	vlFrete= 0D;
		return "D".equals(tipo) ? -vlFrete: vlFrete; 
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue= this.vlFrete;
		this.vlFrete= vlFrete;
		this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
		
	}

	public Double getVlSeguro() {
		if (vlSeguro== null)	vlSeguro= 0D;
		return "D".equals(tipo) ? -vlSeguro: vlSeguro; 
	}

	public void setVlSeguro(Double vlSeguro) {
		Double oldValue= this.vlSeguro;
		this.vlSeguro= vlSeguro;
		this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}
	
	public Double getVlDespesas() {
		if (vlDespesas== null)	vlDespesas= 0D;
		return "D".equals(tipo) ? -vlDespesas: vlDespesas; 
	}

	public void setVlDespesas(Double vlDespesas) {
		Double oldValue= this.vlDespesas;
		this.vlDespesas= vlDespesas;
		this.changeSupport.firePropertyChange("vlDespesas", oldValue, vlDespesas);
	}

	public void setQtItemGer(Double qtItemGer) {
		Double oldValue= this.qtItemGer;
		this.qtItemGer= qtItemGer;
		this.changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
	}

	/**
	 * Writes the same field as setCdUnidadeMedidaPrincipal but fires under the name
	 * "unidadeMedidaPrincipal", so a listener bound to one name does not see changes made through
	 * the other setter.
	 */
	public void setUnidadeMedidaPrincipal(String unidadeMedidaPrincipal) {
		String oldValue= this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal= unidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
	}

	/**
	 * Shares its field with setCdUnidadeMedidaGer; only the event property name differs.
	 */
	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
		String oldValue= this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer= unidadeMedidaGer;
		this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	/**
	 * Returns the same value as getCdUnidadeMedidaGerencial, but it is not annotated, so the
	 * totalizer strategy does not use it.
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		Integer oldValue= this.cdNaturezaOperacao;
		this.cdNaturezaOperacao= cdNaturezaOperacao;
		this.changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}

	public String getNmNaturezaOperacao() {
		return nmNaturezaOperacao;
	}

	public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
		String oldValue= this.nmNaturezaOperacao;
		this.nmNaturezaOperacao= nmNaturezaOperacao;
		this.changeSupport.firePropertyChange("nmNaturezaOperacao", oldValue, nmNaturezaOperacao);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue= this.cdPessoa;
		this.cdPessoa= cdPessoa;
		this.changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue= this.nmRazaoSocial;
		this.nmRazaoSocial= nmRazaoSocial;
		this.changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		String oldValue= this.nmFantasia;
		this.nmFantasia= nmFantasia;
		this.changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}

	public Integer getIdItemNatureza() {
		return idItemNatureza;
	}

	public void setIdItemNatureza(Integer idItemNatureza) {
		Integer oldValue= this.idItemNatureza;
		this.idItemNatureza= idItemNatureza;
		this.changeSupport.firePropertyChange("idItemNatureza", oldValue, idItemNatureza);
	}

	public Integer getSqItemNatureza() {
		return sqItemNatureza;
	}

	public void setSqItemNatureza(Integer sqItemNatureza) {
		Integer oldValue= this.sqItemNatureza;
		this.sqItemNatureza= sqItemNatureza;
		this.changeSupport.firePropertyChange("sqItemNatureza", oldValue, sqItemNatureza);
	}

	public String getNmItemNatureza() {
		return nmItemNatureza;
	}

	public void setNmItemNatureza(String nmItemNatureza) {
		String oldValue= this.nmItemNatureza;
		this.nmItemNatureza= nmItemNatureza;
		this.changeSupport.firePropertyChange("nmItemNatureza", oldValue, nmItemNatureza);
	}

	public Double getVlIcms() {
		if (vlIcms== null)	vlIcms= 0D;
		return "D".equals(tipo) ? -vlIcms: vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		Double oldValue= this.vlIcms;
		this.vlIcms= vlIcms;
		this.changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}

	public Double getVlIpi() {
		if (vlIpi== null) vlIpi= 0D;
		return "D".equals(tipo) ? -vlIpi: vlIpi;
	}

	public void setVlIpi(Double vlIpi) {
		Double oldValue= this.vlIpi;
		this.vlIpi= vlIpi;
		this.changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
	}

	public Double getPeIcms() {
		return peIcms;
	}

	public void setPeIcms(Double peIcms) {
		Double oldValue= this.peIcms;
		this.peIcms= peIcms;
		this.changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}

	public Double getPeIpi() {
		return peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Double oldValue= this.peIpi;
		this.peIpi= peIpi;
		this.changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}


	/**
	 * The old value is read as Object only for the event; this setter and
	 * setUnidadeMedidaPrincipal both overwrite cdUnidadeMedidaPrincipal, so whichever runs last
	 * wins.
	 */
	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		Object oldValue= this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal= cdUnidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaPrincipal", oldValue, cdUnidadeMedidaPrincipal);
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue= this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer= cdUnidadeMedidaGer;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	/**
	 * Classifies the row by the first character of cdNaturezaOperacao's decimal text: 7101 gives
	 * "7" and returns EXTERNO, 5102 gives "5" and returns INTERNO. A null code throws
	 * NullPointerException, and a negative code starts with "-" and is classed INTERNO.
	 */
	public InternoExterno getInternoExterno() {
		String naturezaOperacao= getCdNaturezaOperacao().toString().substring(0, 1);
		if (naturezaOperacao.equals("7") || naturezaOperacao.equals("3"))
			return InternoExterno.EXTERNO;

		return InternoExterno.INTERNO;
	}
	
	public void setReportList(List<NotaClienteReportView > reportList) {
		Object oldValue= this.reportList;
		this.reportList= reportList;
		this.changeSupport.firePropertyChange("reportList", oldValue, reportList);
	}
	
	public List<NotaClienteReportView> getReportList() {
		return reportList;
	}
	
	/**
	 * Tagged as the management-unit quantity. As in getQtItem, qtItemGer must be non-null because
	 * it is unboxed in both branches.
	 */
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getQtItemGer() {
		return "D".equals(tipo) ? -qtItemGer: qtItemGer;  
	}

	/**
	 * Tagged as the key that groups quantities by main unit.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	/**
	 * The annotated accessor for the management unit; the strategy finds it by this key, not
	 * through getCdUnidadeMedidaGer.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGer;
	}
	
	/**
	 * Built once from the class so the strategy can find the annotated getters. The raw cast is
	 * needed because AnnotatedTotalizadorStrategy is constructed without a type argument.
	 */
	public TotalizadorStrategy<NotaClienteReportView> getStrategy() {
		if (strategy== null)
			strategy= (TotalizadorStrategy) new AnnotatedTotalizadorStrategy(NotaClienteReportView.class);
		return strategy;
	}

	/**
	 * Always returns SUM, so grouped quantities are summed; together with the sign flip on "D"
	 * rows this yields net totals.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	
	/**
	 * Totals the whole reportList with no grouping value. A new totalizer is built on every call,
	 * so results are recomputed each time rather than cached.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList).getResult();
	}	

	/**
	 * Passes this row's idItemNatureza under the key "idItemNatureza" (and this row as context),
	 * giving totals tied to the current item's nature.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorItemNatureza() {
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList)
				.with("idItemNatureza", getIdItemNatureza(), this)
				.getResult();
	}
	
	/**
	 * Chains two keys, the operation code and the year-month from getAnoMes, so this row needs
	 * both cdNaturezaOperacao and dtEmissaoRecebimento set; a null date makes getAnoMes throw
	 * before the totalizer runs.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalAnoMes() {
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList)
				.with("cdNaturezaOperacao", getCdNaturezaOperacao(), this)
				.with("anoMes", getAnoMes(), this)
				.getResult();
	}
	 	
	/**
	 * Same as getTotalAnoMes but keyed only on this row's cdNaturezaOperacao.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorNaturezaOperacao() {
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList)
				.with("cdNaturezaOperacao", getCdNaturezaOperacao(), this)
				.getResult();
	}

	
	/**
	 * Uses getInternoExterno, so it depends on cdNaturezaOperacao being non-null; the value is
	 * computed for this row before the totalizer is built.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorMercadoExterno() {
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList)
		.with("internoExterno", getInternoExterno(), this)
		.getResult();
	}
	
	/**
	 * Returns a deferred computation: nothing is totalled until getTotais is called, and at that
	 * point the current reportList and strategy are read.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalMercadoInterno() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				// The value is fixed at INTERNO rather than taken from this row, and null is
				// passed where the row-based totals pass this.
				return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList)
				.with("internoExterno", InternoExterno.INTERNO, null)
				.getResult();
			}
		};		
	}

	/**
	 * Mirror of getTotalMercadoInterno with the value fixed at EXTERNO, so the two together split
	 * reportList by getInternoExterno's classification.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalMercadoExterno() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList)
				.with("internoExterno", InternoExterno.EXTERNO, null)
				.getResult();
			}
		};		
	}
	
	public Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}

	/**
	 * Plain assignment with no change event, unlike the older bound properties above.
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

	/**
	 * Same null-to-zero default and "D" negation as the other monetary getters; the zero is
	 * written back to the field.
	 */
	public Double getVlDescontoAcrescimo() {
		if (vlDescontoAcrescimo==null) vlDescontoAcrescimo= 0D;
		return "D".equals(tipo) ? -vlDescontoAcrescimo: vlDescontoAcrescimo;
	}

	/**
	 * No change event is fired, so bound listeners are not told when the discount/addition value
	 * changes.
	 */
	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}

	
	public String getNmEmpresaEmissora() {
		return nmEmpresaEmissora;
	}

	public void setNmEmpresaEmissora(String nmEmpresaEmissora) {
		this.nmEmpresaEmissora = nmEmpresaEmissora;
	}

	public Integer getNrControle() {
		return nrControle;
	}

	public void setNrControle(Integer nrControle) {
		this.nrControle = nrControle;
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public String getNrRomaneios() {
		return nrRomaneios;
	}

	public void setNrRomaneios(String nrRomaneios) {
		this.nrRomaneios = nrRomaneios;
	}

	public List<Integer> getIdsOrdensProducao() {
		return idsOrdensProducao;
	}

	public void setIdsOrdensProducao(List<Integer> idsOrdensProducao) {
		this.idsOrdensProducao = idsOrdensProducao;
	}

	/**
	 * Returns the stored value as is: unlike the other monetary getters, null is not defaulted to
	 * zero and tipo "D" does not negate it; the same holds for peIva, vlIvaRetenido and
	 * peIvaRetenido.
	 */
	public Double getVlIva() {
		return vlIva;
	}

	public void setVlIva(Double vlIva) {
		Double oldValue= this.vlIva;
		this.vlIva= vlIva;
		this.changeSupport.firePropertyChange("vlIva", oldValue, vlIva);
	}

	public Double getPeIva() {
		return peIva;
	}

	public void setPeIva(Double peIva) {
		Double oldValue= this.peIva;
		this.peIva= peIva;
		this.changeSupport.firePropertyChange("peIva", oldValue, peIva);
	}

	public Double getVlIvaRetenido() {
		return vlIvaRetenido;
	}

	public void setVlIvaRetenido(Double vlIvaRetenido) {
		Double oldValue= this.vlIvaRetenido;
		this.vlIvaRetenido= vlIvaRetenido;
		this.changeSupport.firePropertyChange("vlIvaRetenido", oldValue, vlIvaRetenido);
	}

	public Double getPeIvaRetenido() {
		return peIvaRetenido;
	}

	public void setPeIvaRetenido(Double peIvaRetenido) {
		Double oldValue= this.peIvaRetenido;
		this.peIvaRetenido= peIvaRetenido;
		this.changeSupport.firePropertyChange("peIvaRetenido", oldValue, peIvaRetenido);
	}



	/**
	 * Formats the issue/receipt date as four-digit year followed by two-digit month, six digits in
	 * all, which is the grouping value used by getTotalAnoMes. Throws NullPointerException when
	 * the date is unset.
	 */
	public String getAnoMes() {
		return this.getDtEmissaoRecebimento().toString("yyyyMM");
	}

	

}
