/*
 * Holds the parameters of one fiscal SPED generation: company, period and inventory dates,
 * inventory options, revenue, headcount and payroll figures, plus parameter objects, a company
 * index and an error accumulator. The setters for the user-editable fields notify registered
 * listeners through a PropertyChangeSupport, while the parameter, index and accumulator setters
 * assign without notifying.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.enums.MotivoInventarioSpedFiscal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SpedFiscalFilter  implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicioPeriodo;
	private LocalDate dtFimPeriodo;
	private LocalDate dtFimInventario;
	private SimNao curvaABC;
	private String cdsGrupoProduto;
	private MotivoInventarioSpedFiscal dmMotivoInventario;
	private Double vlFaturamento;
	private Integer qtdeFuncionarios;
	private Double vlFolhaPagamento;
	private LocalDate dtVencimentoObrigacoesIcms;

	/**
	 * The setters for these three fire no events, so listeners never see them change.
	 */
	private ParametroSped parametroSped;
	private ParametroVenda parametroVenda;
	private ParametroContabil parametroContabil;


	private IndiceEconomico indiceEmpresa;


	/**
	 * Held by reference, so whoever sets it and whoever reads it share the same instance.
	 */
	private AcumuladorErrosSpedFiscal acumuladorErrosSpedFiscal;
	/**
	 * Created with the filter itself as event source, so each event's getSource() returns this
	 * filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive every named property change fired by the setters below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	/**
	 * Removes one registration; a listener added twice must be removed twice to stop all
	 * notifications.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The old value is captured before assignment so the event carries both; no event fires when
	 * both are equal and non-null, e.g. setting the same Empresa twice notifies once.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicioPeriodo() {
		return dtInicioPeriodo;
	}

	/**
	 * The event name matches the field name, and listeners that filter by name rely on this exact
	 * string.
	 */
	public void setDtInicioPeriodo(LocalDate dtInicioPeriodo) {
		LocalDate oldValue = this.dtInicioPeriodo;
		this.dtInicioPeriodo = dtInicioPeriodo;
		changeSupport.firePropertyChange("dtInicioPeriodo", oldValue, dtInicioPeriodo);
	}

	public LocalDate getDtFimPeriodo() {
		return dtFimPeriodo;
	}

	/**
	 * As with the other date setters, a change from null to a date fires, while an equal LocalDate
	 * does not.
	 */
	public void setDtFimPeriodo(LocalDate dtFimPeriodo) {
		LocalDate oldValue = this.dtFimPeriodo;
		this.dtFimPeriodo = dtFimPeriodo;
		changeSupport.firePropertyChange("dtFimPeriodo", oldValue, dtFimPeriodo);
	}

	public LocalDate getDtFimInventario() {
		return dtFimInventario;
	}

	/**
	 * Fires under "dtFimInventario", a name separate from the period end, so each date is tracked
	 * on its own.
	 */
	public void setDtFimInventario(LocalDate dtFimInventario) {
		LocalDate oldValue = this.dtFimInventario;
		this.dtFimInventario = dtFimInventario;
		changeSupport.firePropertyChange("dtFimInventario", oldValue, dtFimInventario);
	}

	public SimNao getCurvaABC() {
		return curvaABC;
	}

	/**
	 * Enum constants compare by identity, so reassigning the same SimNao constant fires nothing.
	 */
	public void setCurvaABC(SimNao curvaABC) {
		SimNao oldValue = this.curvaABC;
		this.curvaABC = curvaABC;
		changeSupport.firePropertyChange("curvaABC", oldValue, curvaABC);
	}

	public String getCdsGrupoProduto() {
		return cdsGrupoProduto;
	}

	/**
	 * Strings compare with equals, so assigning equal text held in a different String object fires
	 * nothing.
	 */
	public void setCdsGrupoProduto(String cdsGrupoProduto) {
		String oldValue = this.cdsGrupoProduto;
		this.cdsGrupoProduto = cdsGrupoProduto;
		changeSupport.firePropertyChange("cdsGrupoProduto", oldValue, cdsGrupoProduto);
	}

	public MotivoInventarioSpedFiscal getDmMotivoInventario() {
		return dmMotivoInventario;
	}

	public void setDmMotivoInventario(MotivoInventarioSpedFiscal dmMotivoInventario) {
		MotivoInventarioSpedFiscal oldValue = this.dmMotivoInventario;
		this.dmMotivoInventario = dmMotivoInventario;
		changeSupport.firePropertyChange("dmMotivoInventario", oldValue, dmMotivoInventario);
	}

	public Double getVlFaturamento() {
		return vlFaturamento;
	}

	/**
	 * Double values compare with equals, so 10.0 replacing 10.0 fires nothing while 10.0 replacing
	 * 10.5 fires.
	 */
	public void setVlFaturamento(Double vlFaturamento) {
		Double oldValue = this.vlFaturamento;
		this.vlFaturamento = vlFaturamento;
		changeSupport.firePropertyChange("vlFaturamento", oldValue, vlFaturamento);
	}

	public Integer getQtdeFuncionarios() {
		return qtdeFuncionarios;
	}

	/**
	 * Assigning null over null still fires, because the no-event rule covers only equal non-null
	 * values.
	 */
	public void setQtdeFuncionarios(Integer qtdeFuncionarios) {
		Integer oldValue = this.qtdeFuncionarios;
		this.qtdeFuncionarios = qtdeFuncionarios;
		changeSupport.firePropertyChange("qtdeFuncionarios", oldValue, qtdeFuncionarios);
	}

	public Double getVlFolhaPagamento() {
		return vlFolhaPagamento;
	}

	public void setVlFolhaPagamento(Double vlFolhaPagamento) {
		Double oldValue = this.vlFolhaPagamento;
		this.vlFolhaPagamento = vlFolhaPagamento;
		changeSupport.firePropertyChange("vlFolhaPagamento", oldValue, vlFolhaPagamento);
	}

	public LocalDate getDtVencimentoObrigacoesIcms() {
		return dtVencimentoObrigacoesIcms;
	}

	/**
	 * Fires under "dtVencimentoObrigacoesIcms"; renaming the field without changing this string
	 * leaves listeners on the old name.
	 */
	public void setDtVencimentoObrigacoesIcms(LocalDate dtVencimentoObrigacoesIcms) {
		LocalDate oldValue = this.dtVencimentoObrigacoesIcms;
		this.dtVencimentoObrigacoesIcms = dtVencimentoObrigacoesIcms;
		changeSupport.firePropertyChange("dtVencimentoObrigacoesIcms", oldValue, dtVencimentoObrigacoesIcms);
	}

	public ParametroSped getParametroSped() {
		return parametroSped;
	}

	public void setParametroSped(ParametroSped parametroSped) {
		this.parametroSped = parametroSped;
	}

	public ParametroVenda getParametroVenda() {
		return parametroVenda;
	}

	public void setParametroVenda(ParametroVenda parametroVenda) {
		this.parametroVenda = parametroVenda;
	}

	public ParametroContabil getParametroContabil() {
		return parametroContabil;
	}

	public void setParametroContabil(ParametroContabil parametroContabil) {
		this.parametroContabil = parametroContabil;
	}


	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		this.indiceEmpresa = indiceEmpresa;
	}

	public AcumuladorErrosSpedFiscal getAcumuladorErrosSpedFiscal() {
		return acumuladorErrosSpedFiscal;
	}

	public void setAcumuladorErrosSpedFiscal(AcumuladorErrosSpedFiscal acumuladorErrosSpedFiscal) {
		this.acumuladorErrosSpedFiscal = acumuladorErrosSpedFiscal;
	}
}
