/*
 * Holds one third-party transport record tied to a RequisicaoTransporte: the carrier Pessoa,
 * driver name, plate, an observation and a set of monetary amounts, each exposed as a bound bean
 * property. Every setter stores the new value and then reports it through the shared
 * PropertyChangeSupport, so registered listeners see each change. atualizaValores is the only
 * computation. Given a ParametroTransporte, it can first derive three deductions from
 * vlTotalRecibo, and it always rebuilds vlLiquidoReceber from the stored amounts. The Vl getters
 * turn a null field into 0, so that computation always works on non-null amounts.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RequisicaoTransporteTerceiro implements Serializable {

	private Integer idRequisicaoTransporteTerceiro; // 1
	private RequisicaoTransporte requisicaoTransporte; // 2
	private Pessoa transportador; // 3
	private String nmMotorista; // 4
	private String txPlaca; // 5
	private String txObservacao; // 6
	private Double vlIcms; // 7
	private Double vlContribPrevidenciaria;// 8
	private Double vlAdiantamento; // 9
	private Double vlSestSenat;// 10
	private Double vlInssEmpresa; // 11
	private Double vlLiquidoReceber; // 12
	private Double vlTotalRecibo; // 13
	private Double vlIrrf; // 14
	private Double vlIrrfMes; // 15
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * One support object per instance, created with it. Every setter fires through it, and
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public RequisicaoTransporteTerceiro() {
		super();
	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdRequisicaoTransporteTerceiro() {
		return this.idRequisicaoTransporteTerceiro;
	}

	public void setIdRequisicaoTransporteTerceiro(final Integer idRequisicaoTransporteTerceiro) {
		final Object oldValue = this.idRequisicaoTransporteTerceiro;
		this.idRequisicaoTransporteTerceiro = idRequisicaoTransporteTerceiro;
		changeSupport.firePropertyChange("idRequisicaoTransporteTerceiro", oldValue, idRequisicaoTransporteTerceiro);
	}

	public RequisicaoTransporte getRequisicaoTransporte() {
		return requisicaoTransporte;
	}

	public void setRequisicaoTransporte(final RequisicaoTransporte requisicaoTransporte) {
		final Object oldValue = this.requisicaoTransporte;
		this.requisicaoTransporte = requisicaoTransporte;
		changeSupport.firePropertyChange("requisicaoTransporte", oldValue, requisicaoTransporte);
	}

	public Pessoa getTransportador() {
		return transportador;
	}

	public void setTransportador(final Pessoa transportador) {
		final Object oldValue = this.transportador;
		this.transportador = transportador;
		changeSupport.firePropertyChange("transportador", oldValue, transportador);
	}

	public String getNmMotorista() {
		return nmMotorista;
	}

	public void setNmMotorista(final String nmMotorista) {
		final Object oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}

	public String getTxPlaca() {
		return txPlaca;
	}

	public void setTxPlaca(final String txPlaca) {
		final Object oldValue = this.txPlaca;
		this.txPlaca = txPlaca;
		changeSupport.firePropertyChange("txPlaca", oldValue, txPlaca);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(final String txObservacao) {
		final Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Double getVlIcms() {
		// A null field reads as 0.0. The conditional mixes int and Double, so the result is
		// unboxed to double and boxed again. The field is unboxed only when it is non-null.
		return vlIcms == null ? 0 : vlIcms;
	}

	public void setVlIcms(final Double vlIcms) {
		// oldValue is the raw field, not the getter result, so it can be null even though the
		// getter reports 0.0. Because of that, a first call with 0.0 still fires an event. The
		// same holds for every other Vl setter here.
		final Object oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}

	public Double getVlContribPrevidenciaria() {
		return vlContribPrevidenciaria == null ? 0 : vlContribPrevidenciaria;
	}

	public void setVlContribPrevidenciaria(final Double vlContribPrevidenciaria) {
		final Object oldValue = this.vlContribPrevidenciaria;
		this.vlContribPrevidenciaria = vlContribPrevidenciaria;
		changeSupport.firePropertyChange("vlContribPrevidenciaria", oldValue, vlContribPrevidenciaria);
	}

	public Double getVlAdiantamento() {
		return vlAdiantamento == null ? 0 : vlAdiantamento;
	}

	public void setVlAdiantamento(final Double vlAdiantamento) {
		final Object oldValue = this.vlAdiantamento;
		this.vlAdiantamento = vlAdiantamento;
		changeSupport.firePropertyChange("vlAdiantamento", oldValue, vlAdiantamento);
	}

	public Double getVlSestSenat() {
		return vlSestSenat == null ? 0 : vlSestSenat;
	}

	public void setVlSestSenat(final Double vlSestSenat) {
		final Object oldValue = this.vlSestSenat;
		this.vlSestSenat = vlSestSenat;
		changeSupport.firePropertyChange("vlSestSenat", oldValue, vlSestSenat);
	}

	public Double getVlInssEmpresa() {
		return vlInssEmpresa == null ? 0 : vlInssEmpresa;
	}

	public void setVlInssEmpresa(final Double vlInssEmpresa) {
		final Object oldValue = this.vlInssEmpresa;
		this.vlInssEmpresa = vlInssEmpresa;
		changeSupport.firePropertyChange("vlInssEmpresa", oldValue, vlInssEmpresa);
	}

	public Double getVlLiquidoReceber() {
		return vlLiquidoReceber == null ? 0 : vlLiquidoReceber;
	}

	public void setVlLiquidoReceber(final Double vlLiquidoReceber) {
		final Object oldValue = this.vlLiquidoReceber;
		this.vlLiquidoReceber = vlLiquidoReceber;
		changeSupport.firePropertyChange("vlLiquidoReceber", oldValue, vlLiquidoReceber);
	}

	public Double getVlTotalRecibo() {
		return vlTotalRecibo == null ? 0 : vlTotalRecibo;
	}

	public void setVlTotalRecibo(final Double vlTotalRecibo) {
		final Object oldValue = this.vlTotalRecibo;
		this.vlTotalRecibo = vlTotalRecibo;
		changeSupport.firePropertyChange("vlTotalRecibo", oldValue, vlTotalRecibo);
	}

	public Double getVlIrrf() {
		return vlIrrf == null ? 0 : vlIrrf;
	}

	public void setVlIrrf(final Double vlIrrf) {
		final Object oldValue = this.vlIrrf;
		this.vlIrrf = vlIrrf;
		changeSupport.firePropertyChange("vlIrrf", oldValue, vlIrrf);
	}

	public Double getVlIrrfMes() {
		return vlIrrfMes == null ? 0 : vlIrrfMes;
	}

	public void setVlIrrfMes(final Double vlIrrfMes) {
		final Object oldValue = this.vlIrrfMes;
		this.vlIrrfMes = vlIrrfMes;
		changeSupport.firePropertyChange("vlIrrfMes", oldValue, vlIrrfMes);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Recomputes this record's deductions and its net amount. Taxes are recalculated only when
	 * parametroTransporte is non-null and atualizaImpostos is true. Otherwise the stored
	 * deductions are kept and only vlLiquidoReceber is rebuilt from them.
	 */
	public void atualizaValores(final ParametroTransporte parametroTransporte, final boolean atualizaImpostos) {
		if (parametroTransporte != null && atualizaImpostos) {
			// percentual and fator are reassigned in each branch before use, so nothing carries
			// over from one tax to the next. reducao starts at 1.0, which applies each rate in
			// full.
			Double percentual = 0.0;
			Double reducao = 1.0;
			Double fator = 1.0;
			// A positive reduction percentage becomes a multiplier on every rate below. For
			// example, 50 gives 50 / 100 = 0.5, which halves each rate. A zero or negative value
			// leaves reducao at 1.0.
			if (parametroTransporte.getVlPeReducao() > 0.0)
				reducao = DecimalUtil.dividir(parametroTransporte.getVlPeReducao(), 100, 4);
			// Each tax follows the same pattern: rate / 100, times reducao at scale 4, then times
			// vlTotalRecibo. Example: a rate of 20 with a reduction of 50 gives 0.2 * 0.5 = 0.1,
			// so a receipt of 1000 yields 100. A null or non-positive rate leaves the stored value
			// untouched rather than zeroing it.
			if (parametroTransporte.getVlPeContribPrevidenciaria() != null
					&& parametroTransporte.getVlPeContribPrevidenciaria() > 0) {
				percentual = DecimalUtil.dividir(parametroTransporte.getVlPeContribPrevidenciaria(), 100, 4);
				fator = DecimalUtil.multiplicar(percentual, reducao, 4);
				this.setVlContribPrevidenciaria(DecimalUtil.multiplicar(this.getVlTotalRecibo(), fator));
			}
			// vlInssEmpresa is computed the same way, but it is not one of the amounts subtracted
			// in the net calculation below.
			if (parametroTransporte.getVlPeInssEmpresa() != null && parametroTransporte.getVlPeInssEmpresa() > 0) {
				percentual = DecimalUtil.dividir(parametroTransporte.getVlPeInssEmpresa(), 100, 4);
				fator = DecimalUtil.multiplicar(percentual, reducao, 4);
				this.setVlInssEmpresa(DecimalUtil.multiplicar(this.getVlTotalRecibo(), fator));
			}
			if (parametroTransporte.getVlPeSestSenat() != null && parametroTransporte.getVlPeSestSenat() > 0) {
				percentual = DecimalUtil.dividir(parametroTransporte.getVlPeSestSenat(), 100, 4);
				fator = DecimalUtil.multiplicar(percentual, reducao, 4);
				this.setVlSestSenat(DecimalUtil.multiplicar(this.getVlTotalRecibo(), fator));
			}
		}
		// The net amount is rebuilt in steps at scale 2. It starts from vlTotalRecibo, so any
		// earlier vlLiquidoReceber is discarded. It then adds vlIcms and subtracts vlIrrf,
		// vlIrrfMes, vlAdiantamento, vlContribPrevidenciaria and vlSestSenat. Example: 1000 + 50 −
		// 10 − 0 − 200 − 100 − 20 = 720. Each step goes through the setter, so listeners on
		// vlLiquidoReceber receive every intermediate value, not only the final one.
		this.setVlLiquidoReceber(DecimalUtil.somar(this.getVlTotalRecibo(), this.getVlIcms(), 2));
		this.setVlLiquidoReceber(DecimalUtil.subtrair(this.getVlLiquidoReceber(), this.getVlIrrf(), 2));
		this.setVlLiquidoReceber(DecimalUtil.subtrair(this.getVlLiquidoReceber(), this.getVlIrrfMes(), 2));
		this.setVlLiquidoReceber(DecimalUtil.subtrair(this.getVlLiquidoReceber(), this.getVlAdiantamento(), 2));
		this.setVlLiquidoReceber(
				DecimalUtil.subtrair(this.getVlLiquidoReceber(), this.getVlContribPrevidenciaria(), 2));
		this.setVlLiquidoReceber(DecimalUtil.subtrair(this.getVlLiquidoReceber(), this.getVlSestSenat(), 2));
	}
}
