package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Domain Object para a tabela ContratoCambio
 * 
 * @hibernate.class lazy="true" table="APP.ContratoCambio"
 */

public class ContratoCambio implements Serializable {

	/**
	 * Primary key mapped with generator-class="assigned", so it must be set before the object is
	 * saved and it also feeds hashCode().
	 */
	private Integer idContratoCambio;

	/**
	 * Lookup filtering for this field is limited to 15 characters by the annotation.
	 */
	@LookupFilter(maxLenght = 15)
	private String nrContratoCambio;

	private Empresa empresa;

	private Pessoa cliente;

	private Agencia agencia;

	private Agencia agenciaCredito;

	private Portador portador;

	private Portador portadorCredito;

	private TipoContratoCambio tipoContratoCambio;

	private IndiceEconomico indiceEconomico;

	private SugestaoContabil sugestaoContabil;

	private EventoFinanceiro eventoFinanceiro;

	private LocalDate dtContratoCambio;

	private LocalDate dtFechamento;

	private LocalDate dtEncerramento;

	private LocalDate dtEntregaDocumento;

	private LocalDate dtVencimento;

	private Double vlMoedaEstrangeira;

	private Double vlMoedaNacional;

	private Double vlIndiceEconomico;

	private Double vlDesagioNacional;

	private Double vlDesagioEstrangeiro;

	private Double vlSaldoCredito;

	private Double vlSaldoDebito;

	private Double peDesagio;

	private String dmSituacao;

	private String txObservacao;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Mapped as a one-to-many list keyed by the ContratoCambio column of
	 * APP.MovimentoContratoCambio.
	 */
	private List<MovimentoContratoCambio> movimentosContratosCambios;

	/**
	 * Property Change Support
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Adicionar listener na classe
	 * 
	 * @param l
	 *            listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Every setter below fires through this support, so a registered listener hears about each
		// change that alters a value.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remover referencia para o listener na classe
	 * 
	 * @param l
	 *            listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Removes one registration only. A listener that was added twice still receives events
		// once.
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Retorna o valor do atributo changeSupport.
	 * 
	 * @return PropertyChangeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		// This is the live instance, not a copy. Listeners added through it behave the same as
		// those added through addPropertyChangeListener.
		return changeSupport;
	}

	/**
	 * Define o valor do atributo changeSupport.
	 * 
	 * @param changeSupport
	 *            The changeSupport to set.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Swapping the support drops every listener registered on the previous instance, and later
		// events go only to listeners of the new one.
		this.changeSupport = changeSupport;

	}

	/**
	 * Retorna o valor do atributo agenciaCredito.
	 * 
	 * @return Agencia
	 * @hibernate.many-to-one column="AgenciaCredito"
	 *                        class="com.belrifen.antara.financeiro.domain.Agencia"
	 */
	public Agencia getAgenciaCredito() {
		return agenciaCredito;
	}

	/**
	 * Define o valor do atributo agenciaCredito.
	 * 
	 * @param agenciaCredito
	 *            The agenciaCredito to set.
	 */
	public void setAgenciaCredito(Agencia agenciaCredito) {
		// The old value is captured before the assignment so the event carries both states.
		// PropertyChangeSupport sends no event when old and new are equal and non-null.
		Agencia oldValue = this.agenciaCredito;
		this.agenciaCredito = agenciaCredito;
		changeSupport.firePropertyChange("agenciaCredito", oldValue,
				agenciaCredito);
	}

	/**
	 * Retorna o valor do atributo agencia.
	 * 
	 * @return Agencia
	 * @hibernate.many-to-one column="Agencia"
	 *                        class="com.belrifen.antara.financeiro.domain.Agencia"
	 */
	public Agencia getAgencia() {
		return agencia;
	}

	/**
	 * Define o valor do atributo agencia.
	 * 
	 * @param agencia
	 *            The agencia to set.
	 */
	public void setAgencia(Agencia agencia) {
		// Same pattern as the other setters: capture the old value, assign, then fire under the
		// bean property name.
		Agencia oldValue = this.agencia;
		this.agencia = agencia;
		changeSupport.firePropertyChange("agencia", oldValue, agencia);
	}

	/**
	 * Retorna o valor do atributo portadorCredito.
	 * 
	 * @return Portador
	 * @hibernate.many-to-one column="PortadorCredito"
	 *                        class="com.belrifen.antara.geral.domain.Portador"
	 */
	public Portador getPortadorCredito() {
		return portadorCredito;
	}

	/**
	 * Define o valor do atributo portadorCredito.
	 * 
	 * @param portadorCredito
	 *            The portadorCredito to set.
	 */
	public void setPortadorCredito(Portador portadorCredito) {
		Portador oldValue = this.portadorCredito;
		this.portadorCredito = portadorCredito;
		changeSupport.firePropertyChange("portadorCredito", oldValue,
				portadorCredito);
	}

	/**
	 * Retorna o valor do atributo portador.
	 * 
	 * @return Portador
	 * @hibernate.many-to-one column="Portador"
	 *                        class="com.belrifen.antara.geral.domain.Portador"
	 */
	public Portador getPortador() {
		return portador;
	}

	/**
	 * Define o valor do atributo portador.
	 * 
	 * @param portador
	 *            The portador to set.
	 */
	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	/**
	 * Retorna o valor do atributo indiceEconomico.
	 * 
	 * @return IndiceEconomico
	 * @hibernate.many-to-one column="IndiceEconomico"
	 *                        class="com.belrifen.antara.geral.domain.IndiceEconomico"
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;

	}

	/**
	 * Define o valor do atributo indiceEconomico.
	 * 
	 * @param indiceEconomico
	 *            The indiceEconomico to set.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		// Both the index association and the numeric vlIndiceEconomico are kept, and neither
		// setter updates the other.
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);

	}

	/**
	 * Retorna o valor do atributo cliente.
	 * 
	 * @return Pessoa
	 * @hibernate.many-to-one column="Cliente"
	 *                        class="com.belrifen.antara.geral.domain.Pessoa"
	 */
	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * Define o valor do atributo cliente.
	 * 
	 * @param cliente
	 *            The cliente to set.
	 */
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);

	}

	/**
	 * Retorna o valor do atributo empresa.
	 * 
	 * @return Empresa
	 * @hibernate.many-to-one column="Empresa"
	 *                        class="com.belrifen.antara.geral.domain.Empresa"
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Define o valor do atributo empresa.
	 * 
	 * @param empresa
	 *            The empresa to set.
	 */
	public void setEmpresa(Empresa empresa) {
		// The property name string must match the getter name so that bound listeners and binding
		// frameworks can resolve it.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Retorna o valor do atributo sugestaoContabil.
	 * 
	 * @return SugestaoContabil
	 * @hibernate.many-to-one column="SugestaoContabil"
	 *                        class="com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil"
	 */
	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	/**
	 * Define o valor do atributo sugestaoContabil.
	 * 
	 * @param sugestaoContabil
	 *            The sugestaoContabil to set.
	 */
	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue,
				sugestaoContabil);

	}

	/**
	 * Retorna o valor do atributo eventoFinanceiro.
	 * 
	 * @return EventoFinanceiro
	 * @hibernate.many-to-one column="EventoFinanceiro"
	 *                        class="com.belrifen.antara.financeiro.domain.EventoFinanceiro"
	 */
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	/**
	 * Define o valor do atributo eventoFinanceiro.
	 * 
	 * @param eventoFinanceiro
	 *            The eventoFinanceiro to set.
	 */
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue,
				eventoFinanceiro);

	}

	/**
	 * Retorna o valor do atributo tipoContratoCambio.
	 * 
	 * @return TipoContratoCambio
	 * @hibernate.many-to-one column="TipoContratoCambio"
	 *                        class="com.belrifen.antara.venda.exportacao.domain.TipoContratoCambio"
	 */
	public TipoContratoCambio getTipoContratoCambio() {
		return tipoContratoCambio;
	}

	/**
	 * Define o valor do atributo tipoContratoCambio.
	 * 
	 * @param tipoContratoCambio
	 *            The tipoContratoCambio to set.
	 */
	public void setTipoContratoCambio(TipoContratoCambio tipoContratoCambio) {
		TipoContratoCambio oldValue = this.tipoContratoCambio;
		this.tipoContratoCambio = tipoContratoCambio;
		changeSupport.firePropertyChange("tipoContratoCambio", oldValue,
				tipoContratoCambio);

	}

	/**
	 * Retorna o valor do atributo dataStamp.
	 * 
	 * @return Date
	 * @hibernate.property column="DataStamp" type="timestamp"
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Define o valor do atributo dataStamp.
	 * 
	 * @param dataStamp
	 *            The dataStamp to set.
	 */
	public void setDataStamp(Date dataStamp) {
		// An equal Date does not trigger an event, so re-stamping with the same instant is silent.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

	}

	/**
	 * Retorna o valor do atributo dmSituacao.
	 * 
	 * @return String
	 * @hibernate.property column="dmSituacao" type="string"
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Define o valor do atributo dmSituacao.
	 * 
	 * @param dmSituacao
	 *            The dmSituacao to set.
	 */
	public void setDmSituacao(String dmSituacao) {
		// The stored code is a raw string. ContratoCambioQueryView resolves it to display text
		// through the aberto/encerrado domain.
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);

	}

	/**
	 * Retorna o valor do atributo dtContratoCambio.
	 * 
	 * @return LocalDate
	 * @hibernate.property column="dtContratoCambio" type="LocalDate"
	 */
	public LocalDate getDtContratoCambio() {
		return dtContratoCambio;
	}

	/**
	 * Define o valor do atributo dtContratoCambio.
	 * 
	 * @param dtContratoCambio
	 *            The dtContratoCambio to set.
	 */
	public void setDtContratoCambio(LocalDate dtContratoCambio) {
		LocalDate oldValue = this.dtContratoCambio;
		this.dtContratoCambio = dtContratoCambio;
		changeSupport.firePropertyChange("dtContratoCambio", oldValue,
				dtContratoCambio);

	}

	/**
	 * Retorna o valor do atributo dtEncerramento.
	 * 
	 * @return LocalDate
	 * @hibernate.property column="dtEncerramento" type="LocalDate"
	 */
	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	/**
	 * Define o valor do atributo dtEncerramento.
	 * 
	 * @param dtEncerramento
	 *            The dtEncerramento to set.
	 */
	public void setDtEncerramento(LocalDate dtEncerramento) {
		LocalDate oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue,
				dtEncerramento);

	}

	/**
	 * Retorna o valor do atributo dtEntregaDocumento.
	 * 
	 * @return LocalDate
	 * @hibernate.property column="dtEntregaDocumento" type="LocalDate"
	 */
	public LocalDate getDtEntregaDocumento() {
		return dtEntregaDocumento;
	}

	/**
	 * Define o valor do atributo dtEntregaDocumento.
	 * 
	 * @param dtEntregaDocumento
	 *            The dtEntregaDocumento to set.
	 */
	public void setDtEntregaDocumento(LocalDate dtEntregaDocumento) {
		LocalDate oldValue = this.dtEntregaDocumento;
		this.dtEntregaDocumento = dtEntregaDocumento;
		changeSupport.firePropertyChange("dtEntregaDocumento", oldValue,
				dtEntregaDocumento);

	}

	/**
	 * Retorna o valor do atributo dtFechamento.
	 * 
	 * @return LocalDate
	 * @hibernate.property column="dtFechamento" type="LocalDate"
	 */
	public LocalDate getDtFechamento() {
		return dtFechamento;
	}

	/**
	 * Define o valor do atributo dtFechamento.
	 * 
	 * @param dtFechamento
	 *            The dtFechamento to set.
	 */
	public void setDtFechamento(LocalDate dtFechamento) {
		LocalDate oldValue = this.dtFechamento;
		this.dtFechamento = dtFechamento;
		changeSupport.firePropertyChange("dtFechamento", oldValue, dtFechamento);

	}

	/**
	 * Retorna o valor do atributo dtVencimento.
	 * 
	 * @return LocalDate
	 * @hibernate.property column="dtVencimento" type="LocalDate"
	 */
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	/**
	 * Define o valor do atributo dtVencimento.
	 * 
	 * @param dtVencimento
	 *            The dtVencimento to set.
	 */
	public void setDtVencimento(LocalDate dtVencimento) {
		LocalDate oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);

	}

	/**
	 * Retorna o valor do atributo idContratoCambio.
	 * 
	 * @return Integer
	 * @hibernate.id column="IDContratoCambio" type="java.lang.Integer"
	 *               generator-class="assigned"
	 */
	public Integer getIdContratoCambio() {
		return idContratoCambio;
	}

	/**
	 * Define o valor do atributo idContratoCambio.
	 * 
	 * @param idContratoCambio
	 *            The idContratoCambio to set.
	 */
	public void setIdContratoCambio(Integer idContratoCambio) {
		// The id feeds hashCode(), so setting it after the object has been placed in a hash-based
		// collection moves it to another bucket.
		Integer oldValue = this.idContratoCambio;
		this.idContratoCambio = idContratoCambio;
		changeSupport.firePropertyChange("idContratoCambio", oldValue,
				idContratoCambio);

	}

	/**
	 * Retorna o valor do atributo peDesagio.
	 * 
	 * @return Double
	 * @hibernate.property column="peDesagio" type="java.lang.Double"
	 */
	public Double getPeDesagio() {
		return peDesagio;
	}

	/**
	 * Define o valor do atributo peDesagio.
	 * 
	 * @param peDesagio
	 *            The peDesagio to set.
	 */
	public void setPeDesagio(Double peDesagio) {
		// Unlike the vl* amounts, the percentage has no paired national or foreign counterpart.
		Double oldValue = this.peDesagio;
		this.peDesagio = peDesagio;
		changeSupport.firePropertyChange("peDesagio", oldValue, peDesagio);

	}

	/**
	 * Retorna o valor do atributo txObservacao.
	 * 
	 * @return String
	 * @hibernate.property column="txObservacao" type="java.lang.String"
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Define o valor do atributo txObservacao.
	 * 
	 * @param txObservacao
	 *            The txObservacao to set.
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport
				.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * Retorna o valor do atributo nrContratoCambio.
	 * 
	 * @return String
	 * @hibernate.property column="nrContratoCambio" type="java.lang.String"
	 */
	public String getNrContratoCambio() {
		return nrContratoCambio;
	}

	/**
	 * Define o valor do atributo nrContratoCambio.
	 * 
	 * @param nrContratoCambio
	 *            The nrContratoCambio to set.
	 */
	public void setNrContratoCambio(String nrContratoCambio) {
		String oldValue = this.nrContratoCambio;
		this.nrContratoCambio = nrContratoCambio;
		changeSupport.firePropertyChange("nrContratoCambio", oldValue,
				nrContratoCambio);
	}

	/**
	 * Retorna o valor do atributo usuarioStamp.
	 * 
	 * @return String
	 * @hibernate.property column="UsuarioStamp" type="java.lang.String"
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Define o valor do atributo usuarioStamp.
	 * 
	 * @param usuarioStamp
	 *            The usuarioStamp to set.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport
				.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Retorna o valor do atributo vlDesagioNacional.
	 * 
	 * @return Double
	 * @hibernate.property column="vlDesagioNacional" type="java.lang.Double"
	 */
	public Double getVlDesagioNacional() {
		return vlDesagioNacional;
	}

	/**
	 * Define o valor do atributo vlDesagioNacional.
	 * 
	 * @param vlDesagioNacional
	 *            The vlDesagioNacional to set.
	 */
	public void setVlDesagioNacional(Double vlDesagioNacional) {
		Double oldValue = this.vlDesagioNacional;
		this.vlDesagioNacional = vlDesagioNacional;
		changeSupport.firePropertyChange("vlDesagioNacional", oldValue,
				vlDesagioNacional);

	}

	/**
	 * Retorna o valor do atributo vlDesagioEstrangeiro.
	 * 
	 * @return Double
	 * @hibernate.property column="vlDesagioEstrangeiro" type="java.lang.Double"
	 */
	public Double getVlDesagioEstrangeiro() {
		return vlDesagioEstrangeiro;
	}

	/**
	 * Define o valor do atributo vlDesagioEstrangeiro.
	 * 
	 * @param vlDesagioEstrangeiro
	 *            The vlDesagioEstrangeiro to set.
	 */
	public void setVlDesagioEstrangeiro(Double vlDesagioEstrangeiro) {
		Double oldValue = this.vlDesagioEstrangeiro;
		this.vlDesagioEstrangeiro = vlDesagioEstrangeiro;
		changeSupport.firePropertyChange("vlDesagioEstrangeiro", oldValue,
				vlDesagioEstrangeiro);

	}

	/**
	 * Retorna o valor do atributo vlMoedaEstrangeira.
	 * 
	 * @return Double
	 * @hibernate.property column="vlMoedaEstrangeira" type="java.lang.Double"
	 */
	public Double getVlMoedaEstrangeira() {
		return vlMoedaEstrangeira;
	}

	/**
	 * Define o valor do atributo vlMoedaEstrangeira.
	 * 
	 * @param vlMoedaEstrangeira
	 *            The vlMoedaEstrangeira to set.
	 */
	public void setVlMoedaEstrangeira(Double vlMoedaEstrangeira) {
		// Doubles are compared with equals(), so 0.0 and -0.0 count as different values and fire
		// an event.
		Double oldValue = this.vlMoedaEstrangeira;
		this.vlMoedaEstrangeira = vlMoedaEstrangeira;
		changeSupport.firePropertyChange("vlMoedaEstrangeira", oldValue,
				vlMoedaEstrangeira);

	}

	/**
	 * Retorna o valor do atributo vlMoedaNacional.
	 * 
	 * @return Double
	 * @hibernate.property column="vlMoedaNacional" type="java.lang.Double"
	 */
	public Double getVlMoedaNacional() {
		return vlMoedaNacional;
	}

	/**
	 * Define o valor do atributo vlMoedaNacional.
	 * 
	 * @param vlMoedaNacional
	 *            The vlMoedaNacional to set.
	 */
	public void setVlMoedaNacional(Double vlMoedaNacional) {
		Double oldValue = this.vlMoedaNacional;
		this.vlMoedaNacional = vlMoedaNacional;
		changeSupport.firePropertyChange("vlMoedaNacional", oldValue,
				vlMoedaNacional);

	}

	/**
	 * Retorna o valor do atributo vlIndiceEconomico.
	 * 
	 * @return Double
	 * @hibernate.property column="vlIndiceEconomico" type="java.lang.Double"
	 */
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	/**
	 * Define o valor do atributo vlIndiceEconomico.
	 * 
	 * @param vlIndiceEconomico
	 *            The vlIndiceEconomico to set.
	 */
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Double oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue,
				vlIndiceEconomico);

	}

	/**
	 * Retorna o valor do atributo vlSaldoCredito.
	 * 
	 * @return Double
	 * @hibernate.property column="vlSaldoCredito" type="java.lang.Double"
	 */
	public Double getVlSaldoCredito() {
		return vlSaldoCredito;
	}

	/**
	 * Define o valor do atributo vlSaldoCredito.
	 * 
	 * @param vlSaldoCredito
	 *            The vlSaldoCredito to set.
	 */
	public void setVlSaldoCredito(Double vlSaldoCredito) {
		Double oldValue = this.vlSaldoCredito;
		this.vlSaldoCredito = vlSaldoCredito;
		changeSupport.firePropertyChange("vlSaldoCredito", oldValue,
				vlSaldoCredito);

	}

	/**
	 * Retorna o valor do atributo vlSaldoDebito.
	 * 
	 * @return Double
	 * @hibernate.property column="vlSaldoDebito" type="java.lang.Double"
	 */
	public Double getVlSaldoDebito() {
		return vlSaldoDebito;
	}

	/**
	 * Define o valor do atributo vlSaldoDebito.
	 * 
	 * @param vlSaldoDebito
	 *            The vlSaldoDebito to set.
	 */
	public void setVlSaldoDebito(Double vlSaldoDebito) {
		Double oldValue = this.vlSaldoDebito;
		this.vlSaldoDebito = vlSaldoDebito;
		changeSupport.firePropertyChange("vlSaldoDebito", oldValue,
				vlSaldoDebito);

	}

	/**
	 * Retorna o valor do atributo movimentosContratosCambios.
	 * 
	 * @return List
	 * @hibernate.list table="APP.MovimentoContratoCambio"
	 *                 class="com.belrifen.antara.venda.exportacao.domain.MovimentoContratoCambio"
	 * @hibernate.collection-one-to-many class="com.belrifen.antara.venda.exportacao.domain.MovimentoContratoCambio"
	 * @hibernate.collection-key column="ContratoCambio"
	 */
	public List<MovimentoContratoCambio> getMovimentosContratosCambios() {
		return movimentosContratosCambios;
	}

	/**
	 * Define o valor do atributo movimentosContratosCambios.
	 * 
	 * @param movimentosContratosCambios
	 *            The movimentosContratosCambios to set.
	 */
	public void setMovimentosContratosCambios(
			List<MovimentoContratoCambio> movimentosContratosCambios) {
		// Only replacing the list reference fires an event. Adding to or removing from the current
		// list is not reported, and passing the same list instance fires nothing.
		List<MovimentoContratoCambio> oldValue = this.movimentosContratosCambios;
		this.movimentosContratosCambios = movimentosContratosCambios;
		changeSupport.firePropertyChange("movimentosContratosCambios",
				oldValue, movimentosContratosCambios);

	}

	/**
	 * hashCode calculado a partir do nome da classe e do idContratoCambio.
	 * 
	 * @return int
	 */
	@Override
	public int hashCode() {
		// Derived only from the class name and the id, so every instance with a null id of this
		// class shares one hash. The hash also changes once the id is assigned.
		return BeanUtils.calculateHashcode(getClass().getName(),
				idContratoCambio);
	}

	/**
	 * equals calculado a partir do idContratoCambio.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean equals(Object obj) {
		// The other side is read through its getter, so a lazy proxy compares by its loaded id.
		// Instances without an id are only equal to themselves.
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ContratoCambio)) {
			return false;
		}
		Integer otherId = ((ContratoCambio) obj).getIdContratoCambio();
		return idContratoCambio != null && idContratoCambio.equals(otherId);
	}

	/**
	 * toString é usado para exibir a propriedade da classe 'ContratoCambio'
	 * como uma string.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// Only scalar columns are printed. Associations and the movement list are left out, so
		// calling toString never walks into those objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("ContratoCambio:");
		buffer.append(" idContratoCambio: ");
		buffer.append(this.idContratoCambio);
		buffer.append(" dtContratoCambio: ");
		buffer.append(this.dtContratoCambio);
		buffer.append(" dtEncerramento: ");
		buffer.append(this.dtEncerramento);
		buffer.append(" dtEntregaDocumento: ");
		buffer.append(this.dtEntregaDocumento);
		buffer.append(" dtFechamento: ");
		buffer.append(this.dtFechamento);
		buffer.append(" dtVencimento: ");
		buffer.append(this.dtVencimento);
		buffer.append(" vlMoedaEstrangeira: ");
		buffer.append(this.vlMoedaEstrangeira);
		buffer.append(" vlMoedaNacional: ");
		buffer.append(this.vlMoedaNacional);
		buffer.append(" vlIndiceEconomico: ");
		buffer.append(this.vlIndiceEconomico);
		buffer.append(" vlSaldoCredito: ");
		buffer.append(this.vlSaldoCredito);
		buffer.append(" vlSaldoDebito: ");
		buffer.append(this.vlSaldoDebito);
		buffer.append(" vlDesagioNacional: ");
		buffer.append(this.vlDesagioNacional);
		buffer.append(" vlDesagioEstrangeiro: ");
		buffer.append(this.vlDesagioEstrangeiro);
		buffer.append(" peDesagio: ");
		buffer.append(this.peDesagio);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("");
		return buffer.toString();
	}

}
