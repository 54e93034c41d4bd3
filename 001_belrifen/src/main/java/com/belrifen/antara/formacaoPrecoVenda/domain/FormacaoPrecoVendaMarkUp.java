/*
 * Keeps one mark-up line of a sale-price formation consistent by chaining setters to
 * recalculations. The owner, a FormacaoPrecoVenda or a SimuladorCusto, supplies the cost totals.
 * Changing the fixed cost or the combined margin-plus-CDV percentage recomputes the sale price.
 * The new price then recomputes the CDV amount, the contribution margin and its percentage, the
 * total cost and the fixed-cost-plus-CDV sum, and then asks the owner's mark-up strategy to
 * refresh the other mark-ups. A separate simulation path derives market value, contribution and
 * profit from either a market value or a target profit percentage, depending on the valuation
 * method.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.custo.simulacao.domain.SimuladorCusto;
import com.belrifen.antara.enums.MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormacaoPrecoVendaMarkUp implements Serializable {

	private Integer idFormacaoPrecoVendaMarkUp;
	private FormacaoPrecoVenda formacaoPrecoVenda;
	private SimuladorCusto simuladorCusto;
	private GrupoCDVVersao grupoCDVVersao;
	/**
	 * Market value for the simulation: an input when the method is VALOR_DE_MERCADO, and written
	 * by the inverse formula when it is PERCENTUAL_LUCRO.
	 */
	private Double valorMercado;
	/**
	 * CDV amount plus the owner's total cost and its manual fixed-cost adjustment, rewritten by
	 * refreshValorCustoTotal each time valorPercentualCDV is set.
	 */
	private Double valorCustoTotal;
	private MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum dmMetodoValorizacao;

	// Lucro
	private Double peMargemLucroSimulacao;

	private String usuarioStamp;
	private Date dataStamp;

	private Double percentualTotalCDV;
	/**
	 * CDV amount in currency: the sale price times percentualTotalCDV over 100, plus
	 * valorTotalCDVFixos.
	 */
	private Double valorPercentualCDV;
	private Double peMargemLucro;
	/**
	 * Sum of percentualTotalCDV and peMargemLucro, the share of the sale price that does not cover
	 * cost; refreshValorPrecoVenda divides by the complement of this share.
	 */
	private Double peMargemLucroMaisPeCDV;
	private Double valorPrecoVenda;
	private Double valorContribuicaoMarginal;
	private Double peContribuicaoMarginal;
	
	private Double valorContribuicaoMarginalSimulacao;
	private Double peContribuicaoMarginalSimulacao;
	private Double valorMargemLucroSimulacao;

	/**
	 * Setting this value starts the full recalculation of price and simulation.
	 */
	private Double valorCustoFixoNG;
	private Double valorCustoFixoNGMaisValorPercentualCDV;
	private Double valorTotalCDVFixos;
		
	/**
	 * True only while one of the two simulation refreshes runs, so listeners receiving the events
	 * fired inside them can query isRefreshingValoresSimulacao.
	 */
	private boolean refreshingValoresSimulacao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public FormacaoPrecoVendaMarkUp() {

	}

	/* startPropertyChangesCommon */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdFormacaoPrecoVendaMarkUp() {
		return idFormacaoPrecoVendaMarkUp;
	}

	public void setIdFormacaoPrecoVendaMarkUp(Integer idFormacaoPrecoVendaMarkUp) {
		// Setters read the old value before assigning so that listeners get both values.
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		Object oldValue = this.idFormacaoPrecoVendaMarkUp;
		this.idFormacaoPrecoVendaMarkUp = idFormacaoPrecoVendaMarkUp;
		this.changeSupport.firePropertyChange("idFormacaoPrecoVendaMarkUp", oldValue, idFormacaoPrecoVendaMarkUp);
	}

	public FormacaoPrecoVenda getFormacaoPrecoVenda() {
		return formacaoPrecoVenda;
	}

	public void setFormacaoPrecoVenda(FormacaoPrecoVenda formacaoPrecoVenda) {
		Object oldValue = this.formacaoPrecoVenda;
		this.formacaoPrecoVenda = formacaoPrecoVenda;
		this.changeSupport.firePropertyChange("formacaoPrecoVenda", oldValue, formacaoPrecoVenda);
	}

	public SimuladorCusto getSimuladorCusto() {
		return simuladorCusto;
	}

	public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
		Object oldValue = this.simuladorCusto;
		this.simuladorCusto = simuladorCusto;
		this.changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
	}

	public GrupoCDVVersao getGrupoCDVVersao() {
		return grupoCDVVersao;
	}

	public void setGrupoCDVVersao(GrupoCDVVersao grupoCDVVersao) {
		Object oldValue = this.grupoCDVVersao;
		this.grupoCDVVersao = grupoCDVVersao;
		this.changeSupport.firePropertyChange("grupoCDVVersao", oldValue, grupoCDVVersao);
	}

	public Double getPercentualTotalCDV() {
		return percentualTotalCDV;
	}

	public void setPercentualTotalCDV(Double percentualTotalCDV) {
		Object oldValue = this.percentualTotalCDV;
		this.percentualTotalCDV = percentualTotalCDV;
		this.changeSupport.firePropertyChange("percentualTotalCDV", oldValue, percentualTotalCDV);
	}

	public Double getValorPercentualCDV() {
		return valorPercentualCDV;
	}

	public void setValorPercentualCDV(Double valorPercentualCDV) {
		Object oldValue = this.valorPercentualCDV;
		this.valorPercentualCDV = valorPercentualCDV;
		this.changeSupport.firePropertyChange("valorPercentualCDV", oldValue, valorPercentualCDV);
		// The three refreshes each read only the price and the CDV amount, which are already set
		// at this point, so their relative order does not change the results.
		refreshValorContribuicaoMarginal();
		refreshValorCustoTotal();
		refreshValorCustoFixoNGMaisValorPercentualCDV();
	}

	public Double getPeMargemLucro() {
		return peMargemLucro;
	}

	/**
	 * No recalculation follows here, so after changing this value or percentualTotalCDV the caller
	 * must run refreshPeMargemLucroMaisPeCDV to reprice.
	 */
	public void setPeMargemLucro(Double peMargemLucro) {
		Object oldValue = this.peMargemLucro;
		this.peMargemLucro = peMargemLucro;
		this.changeSupport.firePropertyChange("peMargemLucro", oldValue, peMargemLucro);
	}

	public Double getPeMargemLucroMaisPeCDV() {
		return peMargemLucroMaisPeCDV;
	}

	public void setPeMargemLucroMaisPeCDV(Double peMargemLucroMaisPeCDV) {
		Object oldValue = this.peMargemLucroMaisPeCDV;
		this.peMargemLucroMaisPeCDV = peMargemLucroMaisPeCDV;
		this.changeSupport.firePropertyChange("peMargemLucroMaisPeCDV", oldValue, peMargemLucroMaisPeCDV);
		// A new combined percentage immediately reprices this mark-up.
		refreshValorPrecoVenda();
	}

	public Double getValorPrecoVenda() {
		return valorPrecoVenda;
	}

	public void setValorPrecoVenda(Double valorPrecoVenda) {
		Object oldValue = this.valorPrecoVenda;
		this.valorPrecoVenda = valorPrecoVenda;
		this.changeSupport.firePropertyChange("valorPrecoVenda", oldValue, valorPrecoVenda);
		// The CDV amount and everything derived from it are updated before the owner's strategy is
		// told of the new price. With no owner, only the local chain runs.
		refreshValorPercentualCDV();
		if (this.getOwner() != null) {
			this.getOwner().getMarkUpStrategy().refreshMarkUpsValores(grupoCDVVersao, valorPrecoVenda);
		}
	}

	public Double getValorContribuicaoMarginal() {
		return valorContribuicaoMarginal;
	}

	public void setValorContribuicaoMarginal(Double valorContribuicaoMarginal) {
		Object oldValue = this.valorContribuicaoMarginal;
		this.valorContribuicaoMarginal = valorContribuicaoMarginal;
		this.changeSupport.firePropertyChange("valorContribuicaoMarginal", oldValue, valorContribuicaoMarginal);
		// Keeps the percentage in step with the amount, so no caller has to refresh it separately.
		refreshPercentualContribuicaoMarginal();
	}

	public Double getPeContribuicaoMarginal() {
		return peContribuicaoMarginal;
	}

	public void setPeContribuicaoMarginal(Double peContribuicaoMarginal) {
		Object oldValue = this.peContribuicaoMarginal;
		this.peContribuicaoMarginal = peContribuicaoMarginal;
		this.changeSupport.firePropertyChange("peContribuicaoMarginal", oldValue, peContribuicaoMarginal);
	}

	public Double getValorMercado() {
		return valorMercado;
	}

	public void setValorMercado(Double valorMercado) {
		Object oldValue = this.valorMercado;
		this.valorMercado = valorMercado;
		this.changeSupport.firePropertyChange("valorMercado", oldValue, valorMercado);
	}

	public Double getValorCustoTotal() {
		return valorCustoTotal;
	}

	public void setValorCustoTotal(Double valorCustoTotal) {
		Object oldValue = this.valorCustoTotal;
		this.valorCustoTotal = valorCustoTotal;
		this.changeSupport.firePropertyChange("valorCustoTotal", oldValue, valorCustoTotal);
	}

	public MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum getDmMetodoValorizacao() {
		return dmMetodoValorizacao;
	}

	/**
	 * Fires no event and triggers no refresh, so refreshValoresSimulacao must be called afterwards
	 * for the simulation to follow the new method.
	 */
	public void setDmMetodoValorizacao(MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum dmMetodoValorizacao) {
		this.dmMetodoValorizacao = dmMetodoValorizacao;
	}

	public Double getPeMargemLucroSimulacao() {
		return peMargemLucroSimulacao;
	}

	public void setPeMargemLucroSimulacao(Double peMargemLucroSimulacao) {
		Object oldValue = this.peMargemLucroSimulacao;
		this.peMargemLucroSimulacao = peMargemLucroSimulacao;
		this.changeSupport.firePropertyChange("peMargemLucroSimulacao", oldValue, peMargemLucroSimulacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getValorContribuicaoMarginalSimulacao() {
		return valorContribuicaoMarginalSimulacao;
	}

	public void setValorContribuicaoMarginalSimulacao(Double valorContribuicaoMarginalSimulacao) {
		Object oldValue = this.valorContribuicaoMarginalSimulacao;
		this.valorContribuicaoMarginalSimulacao = valorContribuicaoMarginalSimulacao;
		this.changeSupport.firePropertyChange("valorContribuicaoMarginalSimulacao", oldValue, valorContribuicaoMarginalSimulacao);
	}

	public Double getPeContribuicaoMarginalSimulacao() {
		return peContribuicaoMarginalSimulacao;
	}

	public void setPeContribuicaoMarginalSimulacao(Double peContribuicaoMarginalSimulacao) {
		Object oldValue = this.peContribuicaoMarginalSimulacao;
		this.peContribuicaoMarginalSimulacao = peContribuicaoMarginalSimulacao;
		this.changeSupport.firePropertyChange("peContribuicaoMarginalSimulacao", oldValue, peContribuicaoMarginalSimulacao);
	}

	public Double getValorMargemLucroSimulacao() {
		return valorMargemLucroSimulacao;
	}

	public void setValorMargemLucroSimulacao(Double valorMargemLucroSimulacao) {
		Object oldValue = this.valorMargemLucroSimulacao;
		this.valorMargemLucroSimulacao = valorMargemLucroSimulacao;
		this.changeSupport.firePropertyChange("valorMargemLucroSimulacao", oldValue, valorMargemLucroSimulacao);
	}
	
	public Double getValorCustoFixoNG() {
		return valorCustoFixoNG;
	}

	public void setValorCustoFixoNG(Double valorCustoFixoNG) {
		Object oldValue = this.valorCustoFixoNG;
		this.valorCustoFixoNG = valorCustoFixoNG;
		this.changeSupport.firePropertyChange("valorCustoFixoNG", oldValue, valorCustoFixoNG);
		// The fixed-cost sum is refreshed first, then the price and its cascade, and last the
		// simulation figures.
		refreshValorCustoFixoNGMaisValorPercentualCDV();
		refreshValorPrecoVenda();
		refreshValoresSimulacao();	
	}

	public Double getValorCustoFixoNGMaisValorPercentualCDV() {
		return valorCustoFixoNGMaisValorPercentualCDV;
	}

	public void setValorCustoFixoNGMaisValorPercentualCDV(Double valorCustoFixoNGMaisValorPercentualCDV) {
		Object oldValue = this.valorCustoFixoNGMaisValorPercentualCDV;
		this.valorCustoFixoNGMaisValorPercentualCDV = valorCustoFixoNGMaisValorPercentualCDV;
		this.changeSupport.firePropertyChange("valorCustoFixoNGMaisValorPercentualCDV", oldValue, valorCustoFixoNGMaisValorPercentualCDV);
	}
	
	public Double getValorTotalCDVFixos() {
		return valorTotalCDVFixos;
	}

	public void setValorTotalCDVFixos(Double valorTotalCDVFixos) {
		Object oldValue = this.valorTotalCDVFixos;
		this.valorTotalCDVFixos = valorTotalCDVFixos;
		this.changeSupport.firePropertyChange("valorTotalCDVFixos", oldValue, valorTotalCDVFixos);
	}

	/* endPropertyChangesCommon */

	public MarkUpOwner getOwner() {

		// When both references are set, the FormacaoPrecoVenda wins.
		if (this.getFormacaoPrecoVenda() != null) {
			return this.getFormacaoPrecoVenda();
		} else if (this.getSimuladorCusto() != null) {
			return this.getSimuladorCusto();
		}
		return null;
	}

	public void setOwner(MarkUpOwner bean) {
		// Null or any other implementation is ignored. The other reference is not cleared, so a
		// previously set FormacaoPrecoVenda still takes precedence in getOwner.
		if (bean instanceof FormacaoPrecoVenda) {
			this.setFormacaoPrecoVenda((FormacaoPrecoVenda) bean);
		} else if (bean instanceof SimuladorCusto) {
			this.setSimuladorCusto((SimuladorCusto) bean);
		}
	}

	public void refreshPeMargemLucroMaisPeCDV() {
		// For example, 10 percent CDV plus 20 percent margin gives 30.
		setPeMargemLucroMaisPeCDV(DecimalUtil.somar(8, this.getPercentualTotalCDV(), this.getPeMargemLucro()));
	}

	public void refreshValorPercentualCDV() {
		// For example, with price 125, 10 percent CDV and 3 in fixed CDVs: 0.10 times 125 is 12.5,
		// plus 3 gives 15.5.
		Double percentual = this.getPercentualTotalCDV() != null ? DecimalUtil.dividir(this.getPercentualTotalCDV(), 100,
				8).doubleValue() : 0d;
		Double valorPercentual = this.getValorPrecoVenda() != null ? DecimalUtil.multiplicar(8,
				this.getValorPrecoVenda(), percentual).doubleValue() : 0d;
		// With no price the amount is 0, even when fixed CDVs exist.
		valorPercentual = this.getValorPrecoVenda() != null ? DecimalUtil.somar(8,valorPercentual,this.getValorTotalCDVFixos()).doubleValue() : 0d;
		this.setValorPercentualCDV(valorPercentual);
	}

	public void refreshValorPrecoVenda() {

		Double valorPrecoVenda = 0d;
		MarkUpOwner owner = this.getOwner();
	
		// With no owner, or an owner without a total cost, the price becomes 0.
		if (owner != null && owner.getVlCustoTotal() != null) {
			
			Double vlCustoTotal = owner.getVlCustoTotal();

			// grupoCDVVersao must be set whenever the owner has a cost. For processing groups, the
			// adjusted raw material and the two manual by-product and devaluation adjustments are
			// removed from the base.
			if (this.grupoCDVVersao.getGrupoCDV().isDmBeneficiamento()) {
				vlCustoTotal = DecimalUtil.subtrair(8, vlCustoTotal, owner.getVlMateriaPrimaAjustado(),
						owner.getVlAjusteManualRecuperacaoSubProduto(), owner.getVlAjusteManualDesvalorizacaoDesclassificacao());
			}
			
			// For example, cost 100 plus adjustment 0 plus fixed CDVs 0, with a combined
			// percentage of 20: 80/100 is 0.8, and the price is 100/0.8 = 125.
			vlCustoTotal = DecimalUtil.somar(8, vlCustoTotal,getOwner().getVlAjusteManualCustoFixoNG(),getValorTotalCDVFixos());
			
			Double vlPercentual = DecimalUtil.subtrair(8, 100, this.getPeMargemLucroMaisPeCDV());
			Double percentual = DecimalUtil.dividir(vlPercentual,100, 8);
	
			// A combined percentage of exactly 100 would divide by zero, so the price stays 0
			// instead.
			if (DecimalUtil.isValorDiferente(percentual, 0d, 0d)) {
				valorPrecoVenda = DecimalUtil.dividir(vlCustoTotal, percentual, 8);
			}
		}

		// The setter runs even when the price is 0, so all dependent values are recomputed from
		// it.
		this.setValorPrecoVenda(valorPrecoVenda);

	}

	private void refreshValorContribuicaoMarginal() {
		Double result = 0d;
		MarkUpOwner owner = this.getOwner();
		if (owner != null) {
			Double vlCustoTotalFabricacao = owner.getVlCustoTotalFabricacao();
			if (vlCustoTotalFabricacao != null) {
				// Contribution margin is price minus CDV amount minus manufacturing cost. For
				// example, 125 - 15.5 - 80 = 29.5. Without an owner or manufacturing cost it is 0.
				result = DecimalUtil.subtrair(8, this.getValorPrecoVenda(), this.getValorPercentualCDV(),
						vlCustoTotalFabricacao);
			}
		}

		this.setValorContribuicaoMarginal(result);
	}

	private void refreshPercentualContribuicaoMarginal() {
		Double result = 0d;
		// A missing or zero price gives 0 instead of dividing. Otherwise, for example, 29.5/125
		// times 100 = 23.6.
		if (this.getValorContribuicaoMarginal() != null
				&& this.getValorPrecoVenda() != null
				&& DecimalUtil.isValorDiferente(this.getValorPrecoVenda(), 0d, 0d)) {
			result = DecimalUtil.dividir(this.getValorContribuicaoMarginal(), this.getValorPrecoVenda(),
					8);
			result = DecimalUtil.multiplicar(result, 100, 8);
		}
		this.setPeContribuicaoMarginal(result);
	}

	public void refreshValorCustoTotal() {
		
		Double result = 0d;
		MarkUpOwner owner = this.getOwner();
		
		if (owner != null) {
			// Without an owner the total cost is 0.
			result = DecimalUtil.somar(8,this.getValorPercentualCDV(),owner.getVlCustoTotal(),owner.getVlAjusteManualCustoFixoNG());
		}
		
		this.setValorCustoTotal(result);		
	}
	
	private void refreshValorCustoFixoNGMaisValorPercentualCDV(){
		// Called both when the fixed cost changes and when the CDV amount changes, so the sum
		// follows either input.
		Double result = DecimalUtil.somar(8, this.getValorCustoFixoNG(),this.getValorPercentualCDV()); 
		this.setValorCustoFixoNGMaisValorPercentualCDV(result);
	}

	public void refreshValoresSimulacao() {

		// Any other method, including null, leaves the simulation values as they are.
		if (MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum.PERCENTUAL_LUCRO == this.getDmMetodoValorizacao()) {
			this.refreshValoresSimulacaoFromPeMargemLucroSimulacao();
		} else if (MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum.VALOR_DE_MERCADO == this.getDmMetodoValorizacao()) {
			this.refreshValoresSimulacaoFromValorMercado();
		}
	}

	private void refreshValoresSimulacaoFromValorMercado() {
		try {
			Double vlMercado = this.getValorMercado();

			// Returning here still runs the finally block. The flag has not been raised yet at
			// this point, so the reset changes nothing.
			if (vlMercado == null) {
				return;
			}

			// Raised before the setters below fire their events. These paths read the owner
			// directly, so an owner must be present.
			this.refreshingValoresSimulacao = true;
			Double peTotalCDV = DecimalUtil.dividir(this.getPercentualTotalCDV(), 100, 20);
			Double custoTotal = DecimalUtil.somar(4, this.getOwner().getVlCustoTotal(), this.getOwner().getVlAjusteManualCustoFixoNG());
			Double custoTotalProducao = this.getOwner().getVlCustoTotalFabricacao();

			Double margemContribuicao = DecimalUtil.multiplicar(20, peTotalCDV, vlMercado);
			// CDV share of the market value is subtracted with the manufacturing cost. For
			// example, market 200, CDV 10 percent, manufacturing 100: 200 - 100 - 20 = 80, which
			// is 40 percent.
			margemContribuicao = DecimalUtil.subtrair(4, vlMercado, custoTotalProducao, margemContribuicao);
			this.setValorContribuicaoMarginalSimulacao(margemContribuicao);

			Double peMargemContribuicao = DecimalUtil.dividir(margemContribuicao, vlMercado, 20);
			this.setPeContribuicaoMarginalSimulacao(DecimalUtil.multiplicar(4, peMargemContribuicao, 100d));

			Double lucro = DecimalUtil.multiplicar(20, peTotalCDV, vlMercado);
			// Profit uses the full cost, including the manual fixed-cost adjustment, rather than
			// the manufacturing cost. For example, 200 - 120 - 20 = 60, which is 30 percent.
			lucro = DecimalUtil.subtrair(4, vlMercado, custoTotal, lucro);
			this.setValorMargemLucroSimulacao(lucro);

			Double peLucro = DecimalUtil.dividir(lucro, vlMercado, 20);
			this.setPeMargemLucroSimulacao(DecimalUtil.multiplicar(4, peLucro, 100d));
		} finally {
			this.refreshingValoresSimulacao = false;
		}
	}

	private void refreshValoresSimulacaoFromPeMargemLucroSimulacao() {
		try {
			this.refreshingValoresSimulacao = true;
			// A missing target profit is treated as 0 percent.
			Double peMargemLucroSimulacao = this.getPeMargemLucroSimulacao() != null ? this.getPeMargemLucroSimulacao().doubleValue()
					: 0d;
			Double peTotalCDV = DecimalUtil.dividir(this.getPercentualTotalCDV(), 100, 20);
			Double custoTotal = DecimalUtil.somar(4, this.getOwner().getVlCustoTotal(), this.getOwner().getVlAjusteManualCustoFixoNG());
			Double custoTotalProducao = this.getOwner().getVlCustoTotalFabricacao();
			Double peLucro = DecimalUtil.dividir(peMargemLucroSimulacao, 100, 20);
			// Inverse of the market-value path: the market value is the cost divided by the share
			// left after CDV and profit. For example, 120 / (1 - 0.10 - 0.30) = 200, which
			// reproduces the figures of the other path.
			Double vlMercado = DecimalUtil.subtrair(20, 1d, peTotalCDV, peLucro);
			vlMercado = DecimalUtil.dividir(custoTotal, vlMercado, 4);
			// setValorMercado starts no recalculation, so writing it here does not re-enter the
			// simulation.
			this.setValorMercado(vlMercado);

			Double margemContribuicao = DecimalUtil.multiplicar(20, peTotalCDV, vlMercado);
			margemContribuicao = DecimalUtil.subtrair(4, vlMercado, custoTotalProducao, margemContribuicao);
			this.setValorContribuicaoMarginalSimulacao(margemContribuicao);

			Double peMargemContribuicao = DecimalUtil.dividir(margemContribuicao, vlMercado, 20);
			this.setPeContribuicaoMarginalSimulacao(DecimalUtil.multiplicar(4, peMargemContribuicao, 100d));

			Double lucro = DecimalUtil.multiplicar(20, peTotalCDV, vlMercado);
			lucro = DecimalUtil.subtrair(4, vlMercado, custoTotal, lucro);
			this.setValorMargemLucroSimulacao(lucro);

		} finally {
			this.refreshingValoresSimulacao = false;
		}
	}

	/**
	 * Lets property listeners tell events fired by a simulation refresh apart from direct edits.
	 */
	public boolean isRefreshingValoresSimulacao() {
		return refreshingValoresSimulacao;
	}

}
