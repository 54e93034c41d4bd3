/*
 * Holds the criteria of an incoming-note report as a serializable bean. The criteria are receipt
 * dates, person, product group, company and operation-nature codes, three economic indices, a
 * grouping type, a fiscal operation type and four tax flags. Every setter stores the value and
 * then fires a property change under the field's own name. All setters share one
 * PropertyChangeSupport, so bound form components and listeners stay in step with the filter.
 * getSetCdNaturezaOperacao is the only member that derives data, turning the free-text nature code
 * list into a set of integers.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class NotaEntradaReportFilter implements Serializable {

	private LocalDate dtRecebimentoInicial;
	
	private LocalDate dtRecebimentoFinal;
	
	private String cdPessoa;
	
	private String cdGrupoProduto;
	
	private IndiceEconomico indiceEconomico;

	private IndiceEconomico indiceEconomicoFiltro;

	private IndiceEconomico indiceEconomicoEmpresa;
	
	private String tipoAgrupamento;
	
	private String cdEmpresas;
	
	private String cdNaturezaOperacao;
	
	private String sqItensNatureza;
	
	private TipoOperacaoFiscal dmTipoOperacao;
	
	/**
	 * The four tax flags start as false rather than null, so their getters return false until a
	 * caller sets them. Setting null is still accepted and is then returned as is.
	 */
	private Boolean icms = false; 
	
	private Boolean ipi = false; 
	
	private Boolean pis = false; 
	
	private Boolean cofins = false; 
	
	/*
	 * Suporte a bean binding e PropertyChangeListener
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners registered here receive an event from each setter. PropertyChangeSupport sends
	 * none when the old and new values are equal and non-null, so assigning the same value again
	 * stays silent.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtRecebimentoInicial() {
		return dtRecebimentoInicial;
	}

	public void setDtRecebimentoInicial(LocalDate dtRecebimentoInicial) {
		LocalDate oldValue = this.dtRecebimentoInicial;
		this.dtRecebimentoInicial = dtRecebimentoInicial;
		changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, dtRecebimentoInicial);
	}

	public LocalDate getDtRecebimentoFinal() {
		return dtRecebimentoFinal;
	}

	public void setDtRecebimentoFinal(LocalDate dtRecebimentoFinal) {
		LocalDate oldValue = this.dtRecebimentoFinal;
		this.dtRecebimentoFinal = dtRecebimentoFinal;
		changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, dtRecebimentoFinal);
	}

	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setTipoAgrupamento(String tipoAgrupamento) {
		String oldValue = this.tipoAgrupamento;
		this.tipoAgrupamento = tipoAgrupamento;
		this.changeSupport.firePropertyChange("tipoAgrupamento", oldValue, tipoAgrupamento);
	}

	public String getTipoAgrupamento() {
		return tipoAgrupamento;
	}

	public String getCdEmpresas() {
		return cdEmpresas;
	}

	public void setCdEmpresas(String cdEmpresas) {
		// The old value is held as Object here and in the setters below. firePropertyChange takes
		// Object arguments anyway, so the event is the same as with the typed local used in the
		// date setters.
		Object oldValue = this.cdEmpresas;
		this.cdEmpresas = cdEmpresas;
		this.changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
	}
	
	public void setSqItensNatureza(String sqItensNatureza) {
		Object oldValue = this.sqItensNatureza;
		this.sqItensNatureza = sqItensNatureza;
		this.changeSupport.firePropertyChange("sqItensNatureza", oldValue, sqItensNatureza);
	}

	public String getSqItensNatureza() {
		return sqItensNatureza;
	}

	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(String cdGrupoProduto) {
		Object oldValue = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;
		this.changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
	}

	public String getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(String cdNaturezaOperacao) {
		Object oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;
		this.changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}
	
	/**
	 * Expands the comma separated codes, where "a-b" is a range; for example "5,10-13" yields {5,
	 * 10, 11, 12, 13}, the upper bound being included.
	 */
	public Set<Integer> getSetCdNaturezaOperacao() {
		// A HashSet keeps each code once and has no order, so overlapping entries such as "3,1-5"
		// give {1, 2, 3, 4, 5}.
		Set<Integer> set = new HashSet<Integer>();
		// Splits on commas only, with no trimming. The field must be non-null, and a code written
		// with spaces, such as "5, 7", makes Integer.parseInt throw NumberFormatException.
		String[] cds = this.cdNaturezaOperacao.split(",");
		for (String cd : cds) {
			if (cd.contains("-")) {
				// A range needs digits on both sides. "10-" splits into a single element, so
				// reading index 1 throws. A leading minus, as in "-5", gives an empty first part
				// that parseInt rejects. In "1-2-3" only 1 and 2 are used.
				String[] intervalos = cd.split("-");
				Integer inicio = Integer.parseInt(intervalos[0]);
				Integer fim = Integer.parseInt(intervalos[1]);
				// When the start is above the end, as in "9-3", the range adds
				// nothing.
				for (int i = inicio; i <= fim; i++) 
					set.add(i);
			} else {
				set.add(Integer.parseInt(cd));
			}
		}
		return set;
	}

	
	public void setCdPessoa(String cdPessoa) {
		Object oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		this.changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	public String getCdPessoa() {
		return cdPessoa;
	}

	public void setDmTipoOperacao(TipoOperacaoFiscal dmTipoOperacao) {
		Object oldValue = this.dmTipoOperacao;
		this.dmTipoOperacao = dmTipoOperacao;
		this.changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
	}

	public TipoOperacaoFiscal getDmTipoOperacao() {
		return dmTipoOperacao;
	}
	
	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		this.changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}
	
	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		this.changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public Boolean getIcms() {
		return icms;
	}

	public void setIcms(Boolean icms) {
		Object oldValue = this.icms;
		this.icms = icms;
		this.changeSupport.firePropertyChange("icms", oldValue, icms);
	}

	public Boolean getIpi() {
		return ipi;
	}

	public void setIpi(Boolean ipi) {
		Object oldValue = this.ipi;
		this.ipi = ipi;
		this.changeSupport.firePropertyChange("ipi", oldValue, ipi);
	}

	public Boolean getPis() {
		return pis;
	}

	public void setPis(Boolean pis) {
		Object oldValue = this.pis;
		this.pis = pis;
		this.changeSupport.firePropertyChange("pis", oldValue, pis);
	}

	public Boolean getCofins() {
		return cofins;
	}

	public void setCofins(Boolean cofins) {
		Object oldValue = this.cofins;
		this.cofins = cofins;
		this.changeSupport.firePropertyChange("cofins", oldValue, cofins);
	}
	
}
