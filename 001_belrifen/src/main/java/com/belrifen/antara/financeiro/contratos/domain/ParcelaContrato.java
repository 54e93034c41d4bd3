/*
 * Holds one contract installment: identifiers, due, correction and entry dates, text and flag
 * strings, Double amounts and rates, links to related financial and accounting records, and an
 * audit stamp. Every setter captures the old value, stores the new one and fires a bound-property
 * event through one shared PropertyChangeSupport, so registered listeners receive the property
 * name, old value and new value. toString prints scalar fields directly and reduces each linked
 * object to its key, or to null when the link is absent.
 */
package com.belrifen.antara.financeiro.contratos.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * There is no explicit constructor, so every field starts as null. The class is Serializable, and
 * the listener support below is serialized with it.
 */
public class ParcelaContrato implements Serializable {
	
    /**
     * Neither identifier is checked here: any Integer, including null or a negative number, is
     * accepted.
     */
    private Integer idParcelaContrato;

    private Integer seqParcelaContrato;

    /**
     * Only each linked record's key appears in toString. The setters use that record's own equals
     * to decide whether to fire an event.
     */
    private EventoFinanceiro eventoFinanceiro;

    private SugestaoContabil sugestaoContabil;

    private ValorFluxo valorFluxo;

    private TituloPagar tituloPagar;

    private Pessoa pessoaEndosso;

    private EstruturaGerencial estruturaGerencial;

    private OrigemPreLancamento origemPreLancamento;

    /**
     * Joda LocalDate values carry no time or zone. A null date is allowed and prints as null.
     */
    private LocalDate dtVencimento;

    private LocalDate dtCorrecao;

    private LocalDate dtEntrada;

    private String txObservacao;

    private String dmLocalContrato;

    private String dmContabiliza;

    /**
     * All amounts and rates are Double wrappers, so an unset value stays null rather than zero,
     * and setting 0.0 where null was stored fires an event.
     */
    private Double vlParcela;

    private Double vlIrrf;

    private Double vlBaseIrrf;

    private Double vlInss;

    private Double vlBaseContribuicao;

    private Double vlContribuicao;

    private Double vlPis;

    private Double vlCofins;

    private Double vlCsll;

    private Double vlIndiceEconomico;

    private Double vlImposto;

    private Double vlRetencao;

    private Double peContribuicao;

    private Double peIrrf;

    private Double pePis;

    private Double peCofins;

    private Double peCsll;

    private Double peInss;

    /**
     * The stamp pair is set like any other property and fires events as well. Nothing in this
     * class fills it automatically.
     */
    private Date dataStamp;

    private String usuarioStamp;

	/**
	 * All setters share this instance, with the installment as the event source. It is not
	 * transient, so it is serialized with the bean, and PropertyChangeSupport writes out only
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * PropertyChangeSupport ignores a null listener. A listener added twice is notified twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	
		changeSupport.addPropertyChangeListener(l);
		
	}

	/**
	 * Removes one registration of the listener, so a listener added twice needs two removals. An
	 * unknown or null listener is ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		
		changeSupport.removePropertyChangeListener(l);
		
	}

	public Integer getIdParcelaContrato() {
		return idParcelaContrato;
	}

	public void setIdParcelaContrato(Integer idParcelaContrato) {
		// The old value is read before the assignment so the event reports the real previous
		// value. PropertyChangeSupport skips the event when old and new are equal and both
		// non-null. Changing the id from 7 to 7 notifies nobody, 7 to 8 sends old 7 and new 8, and
		// null to null still fires, because a null side always counts as a change.
		Integer oldValue = this.idParcelaContrato;
	    this.idParcelaContrato = idParcelaContrato;
		// Listeners receive this string as the property name; it mirrors the field and getter
		// name.
		changeSupport.firePropertyChange("idParcelaContrato", oldValue, idParcelaContrato);
	}

	public Integer getSeqParcelaContrato() {
		return seqParcelaContrato;
	}

	public void setSeqParcelaContrato(Integer seqParcelaContrato) {
		Integer oldValue = this.seqParcelaContrato;
	    this.seqParcelaContrato = seqParcelaContrato;
		changeSupport.firePropertyChange("seqParcelaContrato", oldValue, seqParcelaContrato);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		// Equality of two EventoFinanceiro objects depends on that class's equals, so an equal but
		// distinct instance may produce no event.
		EventoFinanceiro oldValue = this.eventoFinanceiro;
	    this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
	    this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public ValorFluxo getValorFluxo() {
		return valorFluxo;
	}

	public void setValorFluxo(ValorFluxo valorFluxo) {
		ValorFluxo oldValue = this.valorFluxo;
	    this.valorFluxo = valorFluxo;
		changeSupport.firePropertyChange("valorFluxo", oldValue, valorFluxo);
	}

	public TituloPagar getTituloPagar() {
		return tituloPagar;
	}

	public void setTituloPagar(TituloPagar tituloPagar) {
		TituloPagar oldValue = this.tituloPagar;
	    this.tituloPagar = tituloPagar;
		changeSupport.firePropertyChange("tituloPagar", oldValue, tituloPagar);
	}

	public Pessoa getPessoaEndosso() {
		return pessoaEndosso;
	}

	public void setPessoaEndosso(Pessoa pessoaEndosso) {
		Pessoa oldValue = this.pessoaEndosso;
	    this.pessoaEndosso = pessoaEndosso;
		changeSupport.firePropertyChange("pessoaEndosso", oldValue, pessoaEndosso);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
	    this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		OrigemPreLancamento oldValue = this.origemPreLancamento;
	    this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		// Two LocalDate objects for the same day are equal, so setting the same due date again
		// fires nothing.
		LocalDate oldValue = this.dtVencimento;
	    this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}

	public LocalDate getDtCorrecao() {
		return dtCorrecao;
	}

	public void setDtCorrecao(LocalDate dtCorrecao) {
		LocalDate oldValue = this.dtCorrecao;
	    this.dtCorrecao = dtCorrecao;
		changeSupport.firePropertyChange("dtCorrecao", oldValue, dtCorrecao);
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		LocalDate oldValue = this.dtEntrada;
	    this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		// Strings compare by content, so replacing a text with an identical copy fires no event,
		// while a change between null and any text does.
		String oldValue = this.txObservacao;
	    this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getDmLocalContrato() {
		return dmLocalContrato;
	}

	public void setDmLocalContrato(String dmLocalContrato) {
		String oldValue = this.dmLocalContrato;
	    this.dmLocalContrato = dmLocalContrato;
		changeSupport.firePropertyChange("dmLocalContrato", oldValue, dmLocalContrato);
	}

	public String getDmContabiliza() {
		return dmContabiliza;
	}

	public void setDmContabiliza(String dmContabiliza) {
		String oldValue = this.dmContabiliza;
	    this.dmContabiliza = dmContabiliza;
		changeSupport.firePropertyChange("dmContabiliza", oldValue, dmContabiliza);
	}

	public Double getVlParcela() {
		return vlParcela;
	}

	public void setVlParcela(Double vlParcela) {
		// Example: going from 80.0 to 100.0 sends old 80.0 and new 100.0, and setting 100.0 again
		// sends nothing. Double.equals compares bit patterns, so 0.0 and -0.0 count as different
		// and fire an event.
		Double oldValue = this.vlParcela;
	    this.vlParcela = vlParcela;
		changeSupport.firePropertyChange("vlParcela", oldValue, vlParcela);
	}

	public Double getVlIrrf() {
		return vlIrrf;
	}

	public void setVlIrrf(Double vlIrrf) {
		Double oldValue = this.vlIrrf;
	    this.vlIrrf = vlIrrf;
		changeSupport.firePropertyChange("vlIrrf", oldValue, vlIrrf);
	}

	public Double getVlBaseIrrf() {
		return vlBaseIrrf;
	}

	public void setVlBaseIrrf(Double vlBaseIrrf) {
		Double oldValue = this.vlBaseIrrf;
	    this.vlBaseIrrf = vlBaseIrrf;
		changeSupport.firePropertyChange("vlBaseIrrf", oldValue, vlBaseIrrf);
	}

	public Double getVlInss() {
		return vlInss;
	}

	public void setVlInss(Double vlInss) {
		Double oldValue = this.vlInss;
	    this.vlInss = vlInss;
		changeSupport.firePropertyChange("vlInss", oldValue, vlInss);
	}

	public Double getVlBaseContribuicao() {
		return vlBaseContribuicao;
	}

	public void setVlBaseContribuicao(Double vlBaseContribuicao) {
		Double oldValue = this.vlBaseContribuicao;
	    this.vlBaseContribuicao = vlBaseContribuicao;
		changeSupport.firePropertyChange("vlBaseContribuicao", oldValue, vlBaseContribuicao);
	}

	public Double getVlContribuicao() {
		return vlContribuicao;
	}

	public void setVlContribuicao(Double vlContribuicao) {
		Double oldValue = this.vlContribuicao;
	    this.vlContribuicao = vlContribuicao;
		changeSupport.firePropertyChange("vlContribuicao", oldValue, vlContribuicao);
	}

	public Double getVlPis() {
		return vlPis;
	}

	public void setVlPis(Double vlPis) {
		Double oldValue = this.vlPis;
	    this.vlPis = vlPis;
		changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	}

	public Double getVlCofins() {
		return vlCofins;
	}

	public void setVlCofins(Double vlCofins) {
		Double oldValue = this.vlCofins;
	    this.vlCofins = vlCofins;
		changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	}

	public Double getVlCsll() {
		return vlCsll;
	}

	public void setVlCsll(Double vlCsll) {
		Double oldValue = this.vlCsll;
	    this.vlCsll = vlCsll;
		changeSupport.firePropertyChange("vlCsll", oldValue, vlCsll);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Double oldValue = this.vlIndiceEconomico;
	    this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	public Double getVlImposto() {
		return vlImposto;
	}

	public void setVlImposto(Double vlImposto) {
		Double oldValue = this.vlImposto;
	    this.vlImposto = vlImposto;
		changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public Double getVlRetencao() {
		return vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		Double oldValue = this.vlRetencao;
	    this.vlRetencao = vlRetencao;
		changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
	}

	public Double getPeContribuicao() {
		return peContribuicao;
	}

	public void setPeContribuicao(Double peContribuicao) {
		// No setter derives one value from another: each field changes only through its own
		// setter, so the caller must keep related amounts and rates consistent.
		Double oldValue = this.peContribuicao;
	    this.peContribuicao = peContribuicao;
		changeSupport.firePropertyChange("peContribuicao", oldValue, peContribuicao);
	}

	public Double getPeIrrf() {
		return peIrrf;
	}

	public void setPeIrrf(Double peIrrf) {
		Double oldValue = this.peIrrf;
	    this.peIrrf = peIrrf;
		changeSupport.firePropertyChange("peIrrf", oldValue, peIrrf);
	}

	public Double getPePis() {
		return pePis;
	}

	public void setPePis(Double pePis) {
		Double oldValue = this.pePis;
	    this.pePis = pePis;
		changeSupport.firePropertyChange("pePis", oldValue, pePis);
	}

	public Double getPeCofins() {
		return peCofins;
	}

	public void setPeCofins(Double peCofins) {
		Double oldValue = this.peCofins;
	    this.peCofins = peCofins;
		changeSupport.firePropertyChange("peCofins", oldValue, peCofins);
	}

	public Double getPeCsll() {
		return peCsll;
	}

	public void setPeCsll(Double peCsll) {
		Double oldValue = this.peCsll;
	    this.peCsll = peCsll;
		changeSupport.firePropertyChange("peCsll", oldValue, peCsll);
	}

	public Double getPeInss() {
		return peInss;
	}

	public void setPeInss(Double peInss) {
		Double oldValue = this.peInss;
	    this.peInss = peInss;
		changeSupport.firePropertyChange("peInss", oldValue, peInss);
	}

	public Date getDataStamp() {
		// Returns the stored Date object itself and stores it without a copy, so a caller that
		// modifies it changes this installment without firing any event.
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    @Override
    public String toString() {
        // Builds a single line that lists every field in declaration order, each as a label
        // followed by its value.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParcelaContrato:");
        buffer.append(" idParcelaContrato: ");
        buffer.append(this.idParcelaContrato);
        buffer.append(" seqParcelaContrato: ");
        buffer.append(this.seqParcelaContrato);
        buffer.append(" eventoFinanceiro: ");
        // Each linked object is reduced to one key, and a missing link prints null. The event uses
        // getCdEventoFinanceiro, while the other links use their id getters.
        buffer.append(this.eventoFinanceiro != null ? this.eventoFinanceiro.getCdEventoFinanceiro() : null);
        buffer.append(" sugestaoContabil: ");
        buffer.append(this.sugestaoContabil != null ? this.sugestaoContabil.getIdSugestaoContabil() : null);
        buffer.append(" valorFluxo: ");
        buffer.append(this.valorFluxo != null ? this.valorFluxo.getIdValoresFluxo() : null);
        buffer.append(" tituloPagar: ");
        buffer.append(this.tituloPagar != null ? this.tituloPagar.getIdTituloPagar() : null);
        buffer.append(" pessoaEndosso: ");
        buffer.append(this.pessoaEndosso != null ? this.pessoaEndosso.getCdPessoa() : null);
        buffer.append(" estruturaGerencial: ");
        buffer.append(this.estruturaGerencial != null ? this.estruturaGerencial.getIdEstruturaGerencial() : null);
        buffer.append(" origemPreLancamento: ");
        buffer.append(this.origemPreLancamento != null ? this.origemPreLancamento.getIdOrigemPreLancamento() : null);
        buffer.append(" dtVencimento: ");
        // Dates print through LocalDate.toString in ISO year-month-day form.
        buffer.append(this.dtVencimento);
        buffer.append(" dtCorrecao: ");
        buffer.append(this.dtCorrecao);
        buffer.append(" dtEntrada: ");
        buffer.append(this.dtEntrada);
        buffer.append(" txObservacao: ");
        buffer.append(this.txObservacao);
        buffer.append(" dmLocalContrato: ");
        buffer.append(this.dmLocalContrato);
        buffer.append(" dmContabiliza: ");
        buffer.append(this.dmContabiliza);
        buffer.append(" vlParcela: ");
        // Double values print through Double.toString, so 1500 appears as 1500.0 and very large
        // values switch to exponent form, such as 1.0E7.
        buffer.append(this.vlParcela);
        buffer.append(" vlIrrf: ");
        buffer.append(this.vlIrrf);
        buffer.append(" vlBaseIrrf: ");
        buffer.append(this.vlBaseIrrf);
        buffer.append(" vlInss: ");
        buffer.append(this.vlInss);
        buffer.append(" vlBaseContribuicao: ");
        buffer.append(this.vlBaseContribuicao);
        buffer.append(" vlContribuicao: ");
        buffer.append(this.vlContribuicao);
        buffer.append(" vlPis: ");
        buffer.append(this.vlPis);
        buffer.append(" vlCofins: ");
        buffer.append(this.vlCofins);
        buffer.append(" vlCsll: ");
        buffer.append(this.vlCsll);
        buffer.append(" vlIndiceEconomico: ");
        buffer.append(this.vlIndiceEconomico);
        buffer.append(" vlImposto: ");
        buffer.append(this.vlImposto);
        buffer.append(" vlRetencao: ");
        buffer.append(this.vlRetencao);
        buffer.append(" peContribuicao: ");
        buffer.append(this.peContribuicao);
        buffer.append(" peIrrf: ");
        buffer.append(this.peIrrf);
        buffer.append(" pePis: ");
        buffer.append(this.pePis);
        buffer.append(" peCofins: ");
        buffer.append(this.peCofins);
        buffer.append(" peCsll: ");
        buffer.append(this.peCsll);
        buffer.append(" peInss: ");
        buffer.append(this.peInss);
        buffer.append(" dataStamp: ");
        // java.util.Date prints through its own toString, in the JVM's default time zone.
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        // Example output begins "[ParcelaContrato: idParcelaContrato: 5 seqParcelaContrato: 1
        // eventoFinanceiro: null" and ends with "]".
        return buffer.toString();
    }

}
