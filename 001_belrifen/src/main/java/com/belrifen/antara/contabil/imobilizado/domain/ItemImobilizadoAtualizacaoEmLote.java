/*
 * Represents one fixed asset as a row in a batch depreciation update. It holds the asset's
 * identity and acquisition data plus two parallel sets of depreciation state, one societária and
 * one fiscal: months planned and done, accumulated and monthly values, a percentage, last and next
 * movement dates, and a flag for the current month. Every setter records the old value, assigns
 * the new one and fires a PropertyChangeEvent named after the field. The method-aware getters
 * choose between the two sets from a MetodoDepreciacaoImobilizado, and the saldo getters derive
 * remaining months and book value from the stored fields.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ItemImobilizadoAtualizacaoEmLote implements Serializable {
	private Integer idItemImobilizado;
	private String nmItemImobilizado;
	private String nrPatrimonio;
	private LocalDate dtAquisicaoItemImobilizado;
	private Double vlAquisicao;

	private Integer nrMesesDepreciacao;
	private Integer nrMesesDepreciado;
	private Double vlDepreciacao;
	private Double vlDepreciacaoMes;
	private Double peDepreciacao;
	private LocalDate ultimoMovimento;
	private LocalDate dtProximoMovimento;
	private boolean depreciouNoMes;

	private Integer nrMesesDepreciacaoFiscal;
	private Integer nrMesesDepreciadoFiscal;
	private Double vlDepreciacaoFiscal;
	private Double vlDepreciacaoFiscalMes;
	private Double peDepreciacaoFiscal;
	private LocalDate ultimoMovimentoFiscal;
	private LocalDate dtProximoMovimentoFiscal;
	private boolean depreciouFiscalNoMes;

	/**
	 * Created in the constructor and never replaced, so a listener added at any time receives
	 * every later event; the bean passes itself as the event source.
	 */
	private PropertyChangeSupport changeSupport;

	public ItemImobilizadoAtualizacaoEmLote() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Listeners receive events from every setter below, but PropertyChangeSupport fires nothing
	 * when the old and new values are equal and non-null, so re-setting the same value is silent.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdItemImobilizado() {
		return idItemImobilizado;
	}

	public void setIdItemImobilizado(Integer idItemImobilizado) {
		// Reading the old value before assigning is what lets the event carry both; each setter
		// below repeats this read, assign, fire order.
		Object oldValue = this.idItemImobilizado;
		this.idItemImobilizado = idItemImobilizado;
		changeSupport.firePropertyChange("idItemImobilizado", oldValue, idItemImobilizado);
	}

	public String getNmItemImobilizado() {
		return nmItemImobilizado;
	}

	public void setNmItemImobilizado(String nmItemImobilizado) {
		Object oldValue = this.nmItemImobilizado;
		this.nmItemImobilizado = nmItemImobilizado;
		changeSupport.firePropertyChange("nmItemImobilizado", oldValue, nmItemImobilizado);
	}

	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	public void setNrPatrimonio(String nrPatrimonio) {
		Object oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		changeSupport.firePropertyChange("nrPatrimonio", oldValue, nrPatrimonio);
	}

	public LocalDate getDtAquisicaoItemImobilizado() {
		return dtAquisicaoItemImobilizado;
	}

	public void setDtAquisicaoItemImobilizado(LocalDate dtAquisicaoItemImobilizado) {
		Object oldValue = this.dtAquisicaoItemImobilizado;
		this.dtAquisicaoItemImobilizado = dtAquisicaoItemImobilizado;
		changeSupport.firePropertyChange("dtAquisicaoItemImobilizado", oldValue, dtAquisicaoItemImobilizado);
	}

	public Double getVlAquisicao() {
		return vlAquisicao;
	}

	public void setVlAquisicao(Double vlAquisicao) {
		Object oldValue = this.vlAquisicao;
		this.vlAquisicao = vlAquisicao;
		changeSupport.firePropertyChange("vlAquisicao", oldValue, vlAquisicao);
	}

	public Integer getNrMesesDepreciacao() {
		return nrMesesDepreciacao;
	}

	public void setNrMesesDepreciacao(Integer nrMesesDepreciacao) {
		Object oldValue = this.nrMesesDepreciacao;
		this.nrMesesDepreciacao = nrMesesDepreciacao;
		changeSupport.firePropertyChange("nrMesesDepreciacao", oldValue, nrMesesDepreciacao);
	}

	public Integer getNrMesesDepreciado() {
		return nrMesesDepreciado;
	}

	/**
	 * Returns the months already depreciated for the chosen method, never null.
	 * DEPRECIACAO_SOCIETARIA reads nrMesesDepreciado, and any other value, null included, reads
	 * nrMesesDepreciadoFiscal; a null count becomes 0. Example: with the societária method and
	 * nrMesesDepreciado null the result is 0.
	 */
	public Integer getNrMesesDepreciado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		return (MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado)
				? (getNrMesesDepreciado() == null ? 0 : getNrMesesDepreciado())
				: (getNrMesesDepreciadoFiscal() == null ? 0 : getNrMesesDepreciadoFiscal()));
	}

	public void setNrMesesDepreciado(Integer nrMesesDepreciado) {
		Object oldValue = this.nrMesesDepreciado;
		this.nrMesesDepreciado = nrMesesDepreciado;
		changeSupport.firePropertyChange("nrMesesDepreciado", oldValue, nrMesesDepreciado);
	}

	public Double getVlDepreciacao() {
		return vlDepreciacao;
	}

	public void setVlDepreciacao(Double vlDepreciacao) {
		Object oldValue = this.vlDepreciacao;
		this.vlDepreciacao = vlDepreciacao;
		changeSupport.firePropertyChange("vlDepreciacao", oldValue, vlDepreciacao);
	}

	public Double getVlDepreciacaoMes() {
		return vlDepreciacaoMes;
	}

	public void setVlDepreciacaoMes(Double vlDepreciacaoMes) {
		Object oldValue = this.vlDepreciacaoMes;
		this.vlDepreciacaoMes = vlDepreciacaoMes;
		changeSupport.firePropertyChange("vlDepreciacaoMes", oldValue, vlDepreciacaoMes);
	}

	public Double getPeDepreciacao() {
		return peDepreciacao;
	}

	public void setPeDepreciacao(Double peDepreciacao) {
		Object oldValue = this.peDepreciacao;
		this.peDepreciacao = peDepreciacao;
		changeSupport.firePropertyChange("peDepreciacao", oldValue, peDepreciacao);
	}

	public LocalDate getUltimoMovimento() {
		return ultimoMovimento;
	}

	public void setUltimoMovimento(LocalDate ultimoMovimento) {
		Object oldValue = this.ultimoMovimento;
		this.ultimoMovimento = ultimoMovimento;
		changeSupport.firePropertyChange("ultimoMovimento", oldValue, ultimoMovimento);
	}

	public LocalDate getDtProximoMovimento() {
		return dtProximoMovimento;
	}

	public void setDtProximoMovimento(LocalDate dtProximoMovimento) {
		Object oldValue = this.dtProximoMovimento;
		this.dtProximoMovimento = dtProximoMovimento;
		changeSupport.firePropertyChange("dtProximoMovimento", oldValue, dtProximoMovimento);
	}

	/**
	 * Named without the get or is prefix, so JavaBeans introspection does not see it as the reader
	 * of a depreciouNoMes property, although the setter still fires events under that name.
	 */
	public boolean depreciouNoMes() {
		return depreciouNoMes;
	}

	public void setDepreciouNoMes(boolean depreciouNoMes) {
		Object oldValue = this.depreciouNoMes;
		this.depreciouNoMes = depreciouNoMes;
		changeSupport.firePropertyChange("depreciouNoMes", oldValue, depreciouNoMes);
	}

	// Depreciação Fiscal

	public Integer getNrMesesDepreciacaoFiscal() {
		return nrMesesDepreciacaoFiscal;
	}

	public void setNrMesesDepreciacaoFiscal(Integer nrMesesDepreciacaoFiscal) {
		Object oldValue = this.nrMesesDepreciacaoFiscal;
		this.nrMesesDepreciacaoFiscal = nrMesesDepreciacaoFiscal;
		changeSupport.firePropertyChange("nrMesesDepreciacaoFiscal", oldValue, nrMesesDepreciacaoFiscal);
	}

	public Integer getNrMesesDepreciadoFiscal() {
		return nrMesesDepreciadoFiscal;
	}

	public void setNrMesesDepreciadoFiscal(Integer nrMesesDepreciadoFiscal) {
		Object oldValue = this.nrMesesDepreciadoFiscal;
		this.nrMesesDepreciadoFiscal = nrMesesDepreciadoFiscal;
		changeSupport.firePropertyChange("nrMesesDepreciadoFiscal", oldValue, nrMesesDepreciadoFiscal);
	}

	public Double getVlDepreciacaoFiscal() {
		return vlDepreciacaoFiscal;
	}

	public void setVlDepreciacaoFiscal(Double vlDepreciacaoFiscal) {
		Object oldValue = this.vlDepreciacaoFiscal;
		this.vlDepreciacaoFiscal = vlDepreciacaoFiscal;
		changeSupport.firePropertyChange("vlDepreciacaoFiscal", oldValue, vlDepreciacaoFiscal);
	}

	public Double getVlDepreciacaoFiscalMes() {
		return vlDepreciacaoFiscalMes;
	}

	public void setVlDepreciacaoFiscalMes(Double vlDepreciacaoFiscalMes) {
		Object oldValue = this.vlDepreciacaoFiscalMes;
		this.vlDepreciacaoFiscalMes = vlDepreciacaoFiscalMes;
		changeSupport.firePropertyChange("vlDepreciacaoFiscalMes", oldValue, vlDepreciacaoFiscalMes);
	}

	public Double getPeDepreciacaoFiscal() {
		return peDepreciacaoFiscal;
	}

	public void setPeDepreciacaoFiscal(Double peDepreciacaoFiscal) {
		Object oldValue = this.peDepreciacaoFiscal;
		this.peDepreciacaoFiscal = peDepreciacaoFiscal;
		changeSupport.firePropertyChange("peDepreciacaoFiscal", oldValue, peDepreciacaoFiscal);
	}

	public LocalDate getUltimoMovimentoFiscal() {
		return ultimoMovimentoFiscal;
	}

	public void setUltimoMovimentoFiscal(LocalDate ultimoMovimentoFiscal) {
		Object oldValue = this.ultimoMovimentoFiscal;
		this.ultimoMovimentoFiscal = ultimoMovimentoFiscal;
		changeSupport.firePropertyChange("ultimoMovimentoFiscal", oldValue, ultimoMovimentoFiscal);
	}

	public LocalDate getDtProximoMovimentoFiscal() {
		return dtProximoMovimentoFiscal;
	}

	public void setDtProximoMovimentoFiscal(LocalDate dtProximoMovimentoFiscal) {
		Object oldValue = this.dtProximoMovimentoFiscal;
		this.dtProximoMovimentoFiscal = dtProximoMovimentoFiscal;
		changeSupport.firePropertyChange("dtProximoMovimentoFiscal", oldValue, dtProximoMovimentoFiscal);
	}

	/**
	 * Like depreciouNoMes, this reader lacks the get or is prefix.
	 */
	public boolean depreciouFiscalNoMes() {
		return depreciouFiscalNoMes;
	}

	public void setDepreciouFiscalNoMes(boolean depreciouFiscalNoMes) {
		Object oldValue = this.depreciouFiscalNoMes;
		this.depreciouFiscalNoMes = depreciouFiscalNoMes;
		changeSupport.firePropertyChange("depreciouFiscalNoMes", oldValue, depreciouFiscalNoMes);
	}
	// Fim depreciação Fiscal

	public Integer getNrSaldoMesesDepreciacao() {
		// Remaining months of the societária plan: the planned count minus the months done, or the
		// planned count itself when nothing is recorded as done. Example: 60 planned and 12 done
		// gives 48; no clamp is applied, so 60 and 62 give -2. If months done is set but the
		// planned count is null, unboxing throws NullPointerException; if both are null the result
		// is null.
		if (getNrMesesDepreciado() == null) {
			return getNrMesesDepreciacao();
		}
		return getNrMesesDepreciacao() - getNrMesesDepreciado();
	}

	public Integer getNrSaldoMesesDepreciacaoFiscal() {
		// Same rule for the fiscal counts: 120 planned and 30 done gives 90, and a null done count
		// returns the planned count unchanged.
		if (getNrMesesDepreciadoFiscal() == null) {
			return getNrMesesDepreciacaoFiscal();
		}
		return getNrMesesDepreciacaoFiscal() - getNrMesesDepreciadoFiscal();
	}

	public boolean depreciouNoMes(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		// Chooses the flag by the same rule as getNrMesesDepreciado(metodo): only
		// DEPRECIACAO_SOCIETARIA reads the societária flag, and every other value, null included,
		// reads the fiscal one.
		return MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado)
				? depreciouNoMes()
				: depreciouFiscalNoMes();
	}

	public Double getVlSaldoSocietarioAtual() {
		// Book value under the societária plan: acquisition value and accumulated depreciation go
		// to DecimalUtil.subtrair with 2 as the last argument.
		Double vlSaldoAtual = DecimalUtil.subtrair(getVlAquisicao(), getVlDepreciacao(), 2);
		// The comparison unboxes both Doubles, so a null result or a null acquisition value throws
		// NullPointerException. Only a result above the acquisition value is replaced by 0.0; any
		// other result, negative included, is returned as is.
		if (vlSaldoAtual > getVlAquisicao())
			return 0.0;
		return vlSaldoAtual;
	}

	public Double getVlSaldoFiscalAtual() {
		// Same computation with the fiscal accumulated depreciation; both saldo getters use
		// vlAquisicao as their base, since only one acquisition value is stored.
		Double vlSaldoAtual = DecimalUtil.subtrair(getVlAquisicao(), getVlDepreciacaoFiscal(), 2);
		if (vlSaldoAtual > getVlAquisicao())
			return 0.0;
		return vlSaldoAtual;
	}

	public LocalDate getUltimoMovimento(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		// The test here is the reverse of the other method-aware getters: only DEPRECIACAO_FISCAL
		// reads the fiscal date, and any other value, null included, reads the societária one. A
		// null method therefore gives the societária date here but the fiscal counts and flag
		// elsewhere.
		if (MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL.equals(metodoDepreciacaoImobilizado)) {
			return getUltimoMovimentoFiscal();
		}
		return getUltimoMovimento();
	}

}
