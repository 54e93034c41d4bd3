/*
 * Holds one hide-purchase forecast as a JavaBean: a company, three characteristic details, a
 * country and a unit of measure, a reference date, per-month hide quantities for a year plus the
 * following January to March, audit fields and a list of forecast items. Every setter stores its
 * value and then reports the change through the shared PropertyChangeSupport, so listeners see
 * each update after the field already holds the new value. The year and the reference date are
 * linked: the year is read from the date, and setting the year rewrites the date. Three report
 * filter fields turn a year range into printable first and last dates. Identity for equals and
 * hashCode rests only on the id.
 */
package com.belrifen.antara.materiais.pressuposto.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Entidade PrevisaoCompraCouro
 */
public class PrevisaoCompraCouro implements Serializable {

	/**
	 * Identifier that drives equals and hashCode; while it is null the object equals only itself.
	 */
	private Integer idPrevisaoCompraCouro;
	private Empresa empresa;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica cor;
	private Pais pais;
	private UnidadeMedida unidadeMedida;
	/**
	 * Reference date; getNrAno reads its year, so this field, not nrAno, is what callers get back
	 * as the year.
	 */
	private LocalDate dtAtual;
	/**
	 * Written by setNrAno and used there only as the old value of the "nrAno" event; getNrAno
	 * never reads it, so after a direct setDtAtual call the two can disagree.
	 */
	private Integer nrAno;
	/**
	 * Monthly hide quantities; each may be null, and nothing in this class checks their sign or
	 * range.
	 */
	private Long qtPelesJan;
	private Long qtPelesFev;
	private Long qtPelesMar;
	private Long qtPelesAbr;
	private Long qtPelesMai;
	private Long qtPelesJun;
	private Long qtPelesJul;
	private Long qtPelesAgo;
	private Long qtPelesSet;
	private Long qtPelesOut;
	private Long qtPelesNov;
	private Long qtPelesDez;
	/**
	 * Quantities for January to March of the year after the forecast year, kept beside the twelve
	 * months of the current year.
	 */
	private Long qtPelesJanProx;
	private Long qtPelesFevProx;
	private Long qtPelesMarProx;
	private String txObservacao;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private Date dataStamp;
	private String usuarioStamp;
	private List<ItemPrevisaoCompraCouro> itensPrevisoesComprasCouros;
	/**
	 * The three report filters travel with the entity but take no part in equals, hashCode or
	 * toString.
	 */
	private Integer nrAnoInicialReport;		// filtro para o report
	private Integer nrAnoFinalReport;		// filtro para o report
	private AnaliticoSintetico tipoRelatorio; // filtro para o report
	/**
	 * Shared by all setters and created with the object, so listeners can be added right after
	 * construction.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Leaves every field null; values set later through the setters are the ones that reach
	 * listeners.
	 */
	public PrevisaoCompraCouro() {
		// empty constructor
	}

	/**
	 * Listeners registered here receive every event fired by the setters below, including changes
	 * to the report filters.
	 */
	public void addPropertyChangeListener(
			final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

    public Integer getIdPrevisaoCompraCouro() {
		return idPrevisaoCompraCouro;
	}
 
	/**
	 * Pattern used by every setter: keep the old value, assign, then fire. PropertyChangeSupport
	 * sends no event when old and new values are equal and non-null, so setting the same id twice
	 * notifies only once.
	 */
	public void setIdPrevisaoCompraCouro(Integer idPrevisaoCompraCouro) {
		Object oldValue = this.idPrevisaoCompraCouro;
		this.idPrevisaoCompraCouro = idPrevisaoCompraCouro;
		changeSupport.firePropertyChange("idPrevisaoCompraCouro", oldValue, idPrevisaoCompraCouro);
	}
				
			
    public Empresa getEmpresa() {
		return empresa;
	}
 
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
				
			
    public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
 
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
				
			
    public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
 
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
				
			
    public DetalheCaracteristica getCor() {
		return cor;
	}
 
	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}
				
			
    public Pais getPais() {
		return pais;
	}
 
	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}
				
			
    public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
 
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
				
			
    public LocalDate getDtAtual() {
		return dtAtual;
	}
 
	public void setDtAtual(LocalDate dtAtual) {
		Object oldValue = this.dtAtual;
		this.dtAtual = dtAtual;
		changeSupport.firePropertyChange("dtAtual", oldValue, dtAtual);
	}

	/**
	 * Derived from dtAtual rather than the nrAno field: with dtAtual in June of year N this
	 * returns N, and with dtAtual null it returns null.
	 */
	public Integer getNrAno() {
		return (dtAtual == null) ? null : dtAtual.getYear();
	}

	/**
	 * Normalises the date to January 1 of the given year, so any day or month held earlier in
	 * dtAtual is replaced.
	 */
	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;

		// Goes through setDtAtual so listeners get a "dtAtual" event before the "nrAno" event.
		if (nrAno != null) {
			this.setDtAtual(new LocalDate(nrAno, 1, 1));
		} else {
			// Clears the field directly, so no "dtAtual" event fires on this path; listeners only
			// see the "nrAno" change.
			this.dtAtual = null;
		}

		// The old value comes from the stored nrAno field, not from getNrAno, so it is the last
		// year passed to this setter.
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

    public Long getQtPelesJan() {
		return qtPelesJan;
	}
 
	public void setQtPelesJan(Long qtPelesJan) {
		Object oldValue = this.qtPelesJan;
		this.qtPelesJan = qtPelesJan;
		changeSupport.firePropertyChange("qtPelesJan", oldValue, qtPelesJan);
	}
				
			
    public Long getQtPelesFev() {
		return qtPelesFev;
	}
 
	public void setQtPelesFev(Long qtPelesFev) {
		Object oldValue = this.qtPelesFev;
		this.qtPelesFev = qtPelesFev;
		changeSupport.firePropertyChange("qtPelesFev", oldValue, qtPelesFev);
	}
				
			
    public Long getQtPelesMar() {
		return qtPelesMar;
	}
 
	public void setQtPelesMar(Long qtPelesMar) {
		Object oldValue = this.qtPelesMar;
		this.qtPelesMar = qtPelesMar;
		changeSupport.firePropertyChange("qtPelesMar", oldValue, qtPelesMar);
	}
				
			
    public Long getQtPelesAbr() {
		return qtPelesAbr;
	}
 
	public void setQtPelesAbr(Long qtPelesAbr) {
		Object oldValue = this.qtPelesAbr;
		this.qtPelesAbr = qtPelesAbr;
		changeSupport.firePropertyChange("qtPelesAbr", oldValue, qtPelesAbr);
	}
				
			
    public Long getQtPelesMai() {
		return qtPelesMai;
	}
 
	public void setQtPelesMai(Long qtPelesMai) {
		Object oldValue = this.qtPelesMai;
		this.qtPelesMai = qtPelesMai;
		changeSupport.firePropertyChange("qtPelesMai", oldValue, qtPelesMai);
	}
				
			
    public Long getQtPelesJun() {
		return qtPelesJun;
	}
 
	public void setQtPelesJun(Long qtPelesJun) {
		Object oldValue = this.qtPelesJun;
		this.qtPelesJun = qtPelesJun;
		changeSupport.firePropertyChange("qtPelesJun", oldValue, qtPelesJun);
	}
				
			
    public Long getQtPelesJul() {
		return qtPelesJul;
	}
 
	public void setQtPelesJul(Long qtPelesJul) {
		Object oldValue = this.qtPelesJul;
		this.qtPelesJul = qtPelesJul;
		changeSupport.firePropertyChange("qtPelesJul", oldValue, qtPelesJul);
	}
				
			
    public Long getQtPelesAgo() {
		return qtPelesAgo;
	}
 
	public void setQtPelesAgo(Long qtPelesAgo) {
		Object oldValue = this.qtPelesAgo;
		this.qtPelesAgo = qtPelesAgo;
		changeSupport.firePropertyChange("qtPelesAgo", oldValue, qtPelesAgo);
	}
				
			
    public Long getQtPelesSet() {
		return qtPelesSet;
	}
 
	public void setQtPelesSet(Long qtPelesSet) {
		Object oldValue = this.qtPelesSet;
		this.qtPelesSet = qtPelesSet;
		changeSupport.firePropertyChange("qtPelesSet", oldValue, qtPelesSet);
	}
				
			
    public Long getQtPelesOut() {
		return qtPelesOut;
	}
 
	public void setQtPelesOut(Long qtPelesOut) {
		Object oldValue = this.qtPelesOut;
		this.qtPelesOut = qtPelesOut;
		changeSupport.firePropertyChange("qtPelesOut", oldValue, qtPelesOut);
	}
				
			
    public Long getQtPelesNov() {
		return qtPelesNov;
	}
 
	public void setQtPelesNov(Long qtPelesNov) {
		Object oldValue = this.qtPelesNov;
		this.qtPelesNov = qtPelesNov;
		changeSupport.firePropertyChange("qtPelesNov", oldValue, qtPelesNov);
	}
				
			
    public Long getQtPelesDez() {
		return qtPelesDez;
	}
 
	public void setQtPelesDez(Long qtPelesDez) {
		Object oldValue = this.qtPelesDez;
		this.qtPelesDez = qtPelesDez;
		changeSupport.firePropertyChange("qtPelesDez", oldValue, qtPelesDez);
	}
				
			
    public Long getQtPelesJanProx() {
		return qtPelesJanProx;
	}
 
	public void setQtPelesJanProx(Long qtPelesJanProx) {
		Object oldValue = this.qtPelesJanProx;
		this.qtPelesJanProx = qtPelesJanProx;
		changeSupport.firePropertyChange("qtPelesJanProx", oldValue, qtPelesJanProx);
	}
				
			
    public Long getQtPelesFevProx() {
		return qtPelesFevProx;
	}
 
	public void setQtPelesFevProx(Long qtPelesFevProx) {
		Object oldValue = this.qtPelesFevProx;
		this.qtPelesFevProx = qtPelesFevProx;
		changeSupport.firePropertyChange("qtPelesFevProx", oldValue, qtPelesFevProx);
	}
				
			
    public Long getQtPelesMarProx() {
		return qtPelesMarProx;
	}
 
	public void setQtPelesMarProx(Long qtPelesMarProx) {
		Object oldValue = this.qtPelesMarProx;
		this.qtPelesMarProx = qtPelesMarProx;
		changeSupport.firePropertyChange("qtPelesMarProx", oldValue, qtPelesMarProx);
	}
				
			
    public String getTxObservacao() {
		return txObservacao;
	}
 
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		Object oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Object oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}

    public Date getDataStamp() {
		return dataStamp;
	}
 
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
				
			
    public String getUsuarioStamp() {
		return usuarioStamp;
	}
 
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Returns the stored list reference itself; adding or removing items through it goes around
	 * the setter and fires no event.
	 */
	public List<ItemPrevisaoCompraCouro> getItensPrevisoesComprasCouros() {
		return itensPrevisoesComprasCouros;
	}

	/**
	 * The event carries list references, so setting the same list instance again fires nothing
	 * even if its contents changed.
	 */
	public void setItensPrevisoesComprasCouros(List<ItemPrevisaoCompraCouro> itensPrevisoesComprasCouros) {
		Object oldValue = this.itensPrevisoesComprasCouros;
		this.itensPrevisoesComprasCouros = itensPrevisoesComprasCouros;
		changeSupport.firePropertyChange("itensPrevisoesComprasCouros", oldValue, itensPrevisoesComprasCouros);
	}

	/**
	 * Consistent with equals, which compares only the id; the class name is combined with the id
	 * to form the hash.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				getIdPrevisaoCompraCouro());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// instanceof also accepts subclasses, so a subclass instance with the same id compares
		// equal.
		if (!(obj instanceof PrevisaoCompraCouro)) {
			return false;
		}

		PrevisaoCompraCouro castedObj = (PrevisaoCompraCouro) obj;

		// Two objects without an id are never equal unless they are the same instance, so new
		// forecasts without an id stay distinct in sets and lists.
		if ((this.getIdPrevisaoCompraCouro() == null)
				|| (castedObj.getIdPrevisaoCompraCouro() == null)) {
			return false;
		} else {
			return (this.getIdPrevisaoCompraCouro()
					.equals(castedObj.getIdPrevisaoCompraCouro()));
		}
	}

	/**
	 * Prints the id, the date, the fifteen monthly quantities, the observation and the two stamp
	 * fields; related entities, items, the launch fields and report filters are not included.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[PrevisaoCompraCouro:")
				.append(" idPrevisaoCompraCouro: ")
				.append(this.idPrevisaoCompraCouro).append(" dtAtual: ")
				.append(this.dtAtual).append(" qtPelesJan: ")
				.append(this.qtPelesJan).append(" qtPelesFev: ")
				.append(this.qtPelesFev).append(" qtPelesMar: ")
				.append(this.qtPelesMar).append(" qtPelesAbr: ")
				.append(this.qtPelesAbr).append(" qtPelesMai: ")
				.append(this.qtPelesMai).append(" qtPelesJun: ")
				.append(this.qtPelesJun).append(" qtPelesJul: ")
				.append(this.qtPelesJul).append(" qtPelesAgo: ")
				.append(this.qtPelesAgo).append(" qtPelesSet: ")
				.append(this.qtPelesSet).append(" qtPelesOut: ")
				.append(this.qtPelesOut).append(" qtPelesNov: ")
				.append(this.qtPelesNov).append(" qtPelesDez: ")
				.append(this.qtPelesDez).append(" qtPelesJanProx: ")
				.append(this.qtPelesJanProx).append(" qtPelesFevProx: ")
				.append(this.qtPelesFevProx).append(" qtPelesMarProx: ")
				.append(this.qtPelesMarProx).append(" txObservacao: ")
				.append(this.txObservacao).append(" dataStamp: ")
				.append(this.dataStamp).append(" usuarioStamp: ")
				.append(this.usuarioStamp).append("]");

		return buffer.toString();
	}

	public Integer getNrAnoInicialReport() {
		return nrAnoInicialReport;
	}

	public void setNrAnoInicialReport(Integer nrAnoInicialReport) {
		Object oldValue = this.nrAnoInicialReport;
		this.nrAnoInicialReport = nrAnoInicialReport;
		changeSupport.firePropertyChange("nrAnoInicialReport", oldValue, nrAnoInicialReport);
	}

	/**
	 * For an initial year N returns January 1 of N; null when no initial year is set.
	 */
	public LocalDate getDtInicialReport() {
		return (getNrAnoInicialReport() == null) ? null : new LocalDate(
				getNrAnoInicialReport(), 1, 1);
	}

	public Integer getNrAnoFinalReport() {
		return nrAnoFinalReport;
	}

	public void setNrAnoFinalReport(Integer nrAnoFinalReport) {
		Object oldValue = this.nrAnoFinalReport;
		this.nrAnoFinalReport = nrAnoFinalReport;
		changeSupport.firePropertyChange("nrAnoFinalReport", oldValue, nrAnoFinalReport);
	}

	/**
	 * For a final year M returns December 31 of M, so initial year N and final year M together
	 * span every day of years N through M inclusive.
	 */
	public LocalDate getDtFinalReport() {
		return (getNrAnoFinalReport() == null) ? null : new LocalDate(
				getNrAnoFinalReport(), 12, 31);
	}

	/**
	 * Formats with Joda's short date style, which follows the default locale; returns an empty
	 * string instead of null, so callers always get a string even with no initial year.
	 */
	public String getTxDtInicialReport() {
		return (getDtInicialReport() == null) ? "" : DateTimeFormat.shortDate()
				.print(getDtInicialReport());
	}

	/**
	 * Same as the initial text but for the final report date; empty when no final year is set.
	 */
	public String getTxDtFinalReport() {
		return (getDtFinalReport() == null) ? "" : DateTimeFormat.shortDate()
				.print(getDtFinalReport());
	}

    public AnaliticoSintetico getTipoRelatorio() {
		return tipoRelatorio;
	}

	/**
	 * Report filter for the report type; fires a "tipoRelatorio" event like the other setters and
	 * is ignored by equals, hashCode and toString.
	 */
	public void setTipoRelatorio(AnaliticoSintetico tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}
}
