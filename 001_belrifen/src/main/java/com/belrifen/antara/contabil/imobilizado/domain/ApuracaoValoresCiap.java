/*
 * Holds one CIAP computation over a `PeriodoApuracao`: opening balance, sum of installments,
 * export value and total value, plus the installment movements it covers. It is a JavaBean whose
 * setters fire `PropertyChangeSupport` events. The setters for the sum, export and total values
 * also re-announce the three derived values, so bound views refresh them. The derived values are
 * computed on every call, never stored: the exit index is export divided by total, the
 * appropriated tax is the installment sum times that index, and other credits are summed from the
 * nested movements. The annotated getters supply the table columns, reading tax and dates through
 * the period.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ApuracaoValoresCiap implements Serializable {

	private Integer idApuracaoValoresCiap;
	
	private PeriodoApuracao periodoApuracao; 
	
	private Double vlSaldoInicial;
	
	private Double vlSomaParcelas;
	
	private Double vlExportacao;
	
	private Double vlTotal;
	
	private Date dataStamp;

	private String usuarioStamp;
	
	/**
	 * Created lazily by its getter, so code that reads through the getter never sees null.
	 */
	private List<MovimentoParcelaItemImobilizado> movimentosParcelasItensImobilizados;
	
	// Controle de alterações.
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	// Getters e Setters comuns*****************************************
	
	/** @param idApuracaoValoresCiap the idApuracaoValoresCiap to set */
	public void setIdApuracaoValoresCiap(Integer idApuracaoValoresCiap) {
		// The old value is read before assignment so listeners receive both values; `java.beans`
		// fires no event when old and new are equal and non-null.
		Object oldValue = this.idApuracaoValoresCiap;
		this.idApuracaoValoresCiap = idApuracaoValoresCiap;
		changeSupport.firePropertyChange("idApuracaoValoresCiap", oldValue, idApuracaoValoresCiap);
	}
	
	/** @return the idApuracaoValoresCiap */
	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public Integer getIdApuracaoValoresCiap() {
		return idApuracaoValoresCiap;
	}
	
	/** @return the nmImposto */
	@AnnotatedTableColumn(column=1, columnNameKey="IMPOSTO")
	public String getNmImposto(){
		// Chains through the period and its tax, so a null `periodoApuracao` throws here, and so
		// does a table render of this column.
		return getPeriodoApuracao().getImposto().getNmImposto();
	}
	
	/** @return the dtInicialApuracao */
	@AnnotatedTableColumn(column=2, columnNameKey="DATA_INICIAL")
	public LocalDate getDtInicial() {
		return getPeriodoApuracao().getDtInicialApuracao();
	}
	
	/** @return the dtFinalApuracao */
	@AnnotatedTableColumn(column=3, columnNameKey="DATA_FINAL")
	public LocalDate getDtFinal() {
		return getPeriodoApuracao().getDtFinalApuracao();
	}
	
	/** @return the dataStamp */
	public Date getDataStamp() {
		return dataStamp;
	}
	
	/** @param dataStamp the dataStamp to set */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/** @return the usuarioStamp */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/** @param usuarioStamp the usuarioStamp to set */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/** @return the periodoApuracao */
	public PeriodoApuracao getPeriodoApuracao() {
		return periodoApuracao;
	}

	/** @param periodoApuracao the periodoApuracao to set */
	public void setPeriodoApuracao(PeriodoApuracao periodoApuracao) {
		Object oldValue = this.periodoApuracao;
		this.periodoApuracao = periodoApuracao;
		changeSupport.firePropertyChange("periodoApuracao", oldValue, periodoApuracao);
	}

	/** @return the vlSaldoInicial */
	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	/** @param vlSomaInicial the vlSaldoInicial to set */
	public void setVlSaldoInicial(Double vlSomaInicial) {
		Object oldValue = this.vlSaldoInicial;
		this.vlSaldoInicial = vlSomaInicial;
		changeSupport.firePropertyChange("vlSaldoInicial", oldValue, vlSomaInicial);
	}

	/** @return the vlSomaParcelas */
	public Double getVlSomaParcelas() {
		return vlSomaParcelas;
	}

	/** @param vlSomaParcelas the vlSomaParcelas to set */
	public void setVlSomaParcelas(Double vlSomaParcelas) {
		Object oldValue = this.vlSomaParcelas;
		this.vlSomaParcelas = vlSomaParcelas;
		changeSupport.firePropertyChange("vlSomaParcelas", oldValue, vlSomaParcelas);
		// Fired after the own-property event, so listeners of the derived values see the new sum
		// already stored.
		notificaCamposCalculos();
	}

	/** @return the vlExportacao */
	public Double getVlExportacao() {
		return vlExportacao;
	}

	/** @param vlExportacao the vlExportacao to set */
	public void setVlExportacao(Double vlExportacao) {
		Object oldValue = this.vlExportacao;
		this.vlExportacao = vlExportacao;
		changeSupport.firePropertyChange("vlExportacao", oldValue, vlExportacao);
		notificaCamposCalculos();
	}

	/** @return the vlTotal */
	public Double getVlTotal() {
		return vlTotal;
	}

	/** @param vlTotal the vlTotal to set */
	public void setVlTotal(Double vlTotal) {
		Object oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
		notificaCamposCalculos();
	}

	/** @return Retorna o vlIndiceSaida */
	public Double getVlIndiceSaida() {
		// For example, `vlExportacao` 250 and `vlTotal` 1000 give 0.25000000. If either value is
		// null the result is 0.
		if (vlExportacao != null && vlTotal != null){
			return DecimalUtil.dividir(vlExportacao, vlTotal, 8);
		}
		return 0d;
	}
	
	/** @return Retorna o vlImpostoApropriado */
	public Double getVlImpostoApropriado() {
		if (vlSomaParcelas == null)
			return 0d;
		// For example, `vlSomaParcelas` 400 with an index of 0.25 gives 100.00. A null sum gives 0
		// without computing the index.
		return DecimalUtil.multiplicar(vlSomaParcelas, getVlIndiceSaida(), 2);
	}
	
	/** @return Retorna o vlTotalOutrosCreditos */
	public Double getVlTotalOutrosCreditos(){
		// The local `vlTotal` shadows the field of the same name. It accumulates every
		// `OutrosCreditosCiap` of every movement, rounding to 2 decimals at each step, and an
		// empty list gives 0.
		Double vlTotal = 0d;
		for (MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado : getMovimentosParcelasItensImobilizados()){
			for (OutrosCreditosCiap outrosCreditosCiap : movimentoParcelaItemImobilizado.getOutrosCreditosCiap()){
				vlTotal = DecimalUtil.somar(vlTotal, outrosCreditosCiap.getVlImpostoApropriado(), 2);
			}
		}
		return vlTotal;
	}
	
	private void notificaCamposCalculos(){
		// Passing null as the old value makes `java.beans` always fire these events, since
		// equal-value suppression only applies to non-null old values.
		changeSupport.firePropertyChange("vlIndiceSaida", null, getVlIndiceSaida());
		changeSupport.firePropertyChange("vlImpostoApropriado", null, getVlImpostoApropriado());
		changeSupport.firePropertyChange("vlTotalOutrosCreditos", null, getVlTotalOutrosCreditos());
	}

	/** @return the movimentosParcelasItensImobilizados */
	public List<MovimentoParcelaItemImobilizado> getMovimentosParcelasItensImobilizados() {
		// Lazy creation stores the new list in the field, so later calls return the same instance.
		if (movimentosParcelasItensImobilizados != null){
			return movimentosParcelasItensImobilizados;
		}
		else {
			movimentosParcelasItensImobilizados = new ArrayList<MovimentoParcelaItemImobilizado>();
			return movimentosParcelasItensImobilizados;
		}
	}

	/** @param movimentosParcelasItensImobilizados the movimentosParcelasItensImobilizados to set */
	public void setMovimentosParcelasItensImobilizados(
			List<MovimentoParcelaItemImobilizado> movimentosParcelasItensImobilizados) {
		Object oldValue = this.movimentosParcelasItensImobilizados;
		this.movimentosParcelasItensImobilizados = movimentosParcelasItensImobilizados;
		changeSupport.firePropertyChange("movimentosParcelasItensImobilizados", oldValue, movimentosParcelasItensImobilizados);
	}

	@Override
	public String toString() {
		// Prints only the id and the audit stamps, leaving out the period and the movement list.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[ApuracaoValoresCiap: ");
		buffer.append(" idApuracaoValoresCiap: ");
		buffer.append(this.idApuracaoValoresCiap);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		
		return buffer.toString();
	}
}
