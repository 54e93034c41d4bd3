/*
 * Holds the search criteria for listing representative-commission payments as a bound JavaBean:
 * each setter stores the new value and then fires a property-change event named after the field,
 * carrying old and new values, through one shared PropertyChangeSupport. Listeners must attach
 * through addPropertyChangeListener before the changes they need to see, because earlier events
 * are not replayed. The class only stores criteria and applies none of them itself.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.NacionalEstrangeira;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PagamentoMovimentoComissaoRepresentanteFilter implements Serializable {

	/**
	 * The start and end dates are set and stored independently; nothing here checks that dtInicial
	 * is not after dtFinal or that either one is present.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private ComissaoRepresentanteVersao comissaoRepresentanteVersao;
	/**
	 * Several codes are held in one String rather than a collection; this class stores the text as
	 * given and neither splits nor validates it.
	 */
	private String cdsRepresentantes;
	private TituloReceber tituloReceber;
	private Empresa empresa;
	private SituacaoPagamentoMovimentoComissao situacaoPagamento;
	private IndiceEconomico indiceEconomicoEmpresa;
	private NacionalEstrangeira moedaNacionalEstrangeira;
	private String cdsResponsaveisPedido;
	private String cdsGruposPessoas;
	private String cdsClientes;
	private String cdsModalidadesPagamentos;
	
	/**
	 * PropertyChangeSupport keeps duplicates, so a listener added twice receives each event twice,
	 * and each remove call takes out one registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * The parameter is spelled dtinicial, but the event carries the field name dtInicial, which is
	 * the name listeners must match.
	 */
	public void setDtInicial(LocalDate dtinicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtinicial;
		// No event is fired when old and new dates are equal and non-null, so setting the same
		// date again is silent; changing to or from null always fires.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtinicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtfinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtfinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtfinal);
	}

	public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
		return comissaoRepresentanteVersao;
	}

	public void setComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
		ComissaoRepresentanteVersao oldValue = this.comissaoRepresentanteVersao;
		this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
		changeSupport.firePropertyChange("comissaoRepresentanteVersao", oldValue, comissaoRepresentanteVersao);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public TituloReceber getTituloReceber() {
		return tituloReceber;
	}

	/**
	 * Object-valued criteria such as the receivable, company and commission version are held by
	 * reference, so changes made inside those objects later are not reported by this bean.
	 */
	public void setTituloReceber(TituloReceber tituloReceber) {
		TituloReceber oldValue = this.tituloReceber;
		this.tituloReceber = tituloReceber;
		changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Uses the same enum and property name as the payment row's situacaoPagamento, so a listener
	 * keyed on that name works with either bean.
	 */
	public void setSituacaoPagamento(SituacaoPagamentoMovimentoComissao situacaoPagamento) {
		SituacaoPagamentoMovimentoComissao oldValue = this.situacaoPagamento;
		this.situacaoPagamento = situacaoPagamento;
		changeSupport.firePropertyChange("situacaoPagamento", oldValue, situacaoPagamento);
	}

	public SituacaoPagamentoMovimentoComissao getSituacaoPagamento() {
		return situacaoPagamento;
	}

	public NacionalEstrangeira getMoedaNacionalEstrangeira() {
		return moedaNacionalEstrangeira;
	}

	public void setMoedaNacionalEstrangeira(NacionalEstrangeira moedaNacionalEstrangeira) {
		NacionalEstrangeira oldValue = this.moedaNacionalEstrangeira;
		this.moedaNacionalEstrangeira = moedaNacionalEstrangeira;
		changeSupport.firePropertyChange("moedaNacionalEstrangeira", oldValue, moedaNacionalEstrangeira);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public String getCdsResponsaveisPedido() {
		return cdsResponsaveisPedido;
	}

	public void setCdsResponsaveisPedido(String cdsResponsaveisPedido) {
		String oldValue = this.cdsResponsaveisPedido;
		this.cdsResponsaveisPedido = cdsResponsaveisPedido;
		changeSupport.firePropertyChange("cdsResponsaveisPedido", oldValue, cdsResponsaveisPedido);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		String oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
	}

	public String getCdsModalidadesPagamentos() {
		return cdsModalidadesPagamentos;
	}

	public void setCdsModalidadesPagamentos(String cdsModalidadesPagamentos) {
		String oldValue = this.cdsModalidadesPagamentos;
		this.cdsModalidadesPagamentos = cdsModalidadesPagamentos;
		changeSupport.firePropertyChange("cdsModalidadesPagamentos", oldValue, cdsModalidadesPagamentos);
	}

	/**
	 * Declared last but ready before any method runs, since field initializers execute during
	 * construction; on serialization PropertyChangeSupport writes only the listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
