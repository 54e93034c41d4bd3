/*
 * Holds one miscellaneous load-control record as a mutable JavaBean. It keeps references to
 * company, supplier, carrier, driver, vehicle, product and expedition lot, plus separate name
 * strings, invoice data, weights and an ordered list of ControleCargaDiversoEvento. Every setter
 * reports the change through one shared PropertyChangeSupport, so registered listeners see each
 * assignment. Events are looked up by direction, and toCargaReportView copies the names and
 * weights into a fresh ControleCargaDiversoCargaReportView. While doing so it scans the events for
 * weighing times and the sequence of directions.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.VeiculoTransportador;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Serializable, and convertible to a report row through CargaReportViewTransformable, which is
 * satisfied by toCargaReportView below.
 */
public class ControleCargaDiverso implements Serializable, CargaReportViewTransformable {

	// ///////////////////////////////////////////////////////////////////////
	//
	// CONSTRUTOR
	public ControleCargaDiverso() {
		super();
	}

	// ///////////////////////////////////////////////////////////////////////
	//
	// MÉTODOS DE AMBIENTE

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive the PropertyChangeEvent fired by every setter of this class;
	 * PropertyChangeSupport fires nothing when old and new values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// ///////////////////////////////////////////////////////////////////////
	//
	// ATRIBUTOS

	private Integer idControleCargaDiverso;

	private Empresa empresa;

	private Integer nrControleCargaDiverso;

	private LocalDateTime dtControleCarga;

	private AtivoInativo situacaoControleCarga;

	private Pessoa pessoaFornecedor;

	/**
	 * Kept alongside pessoaFornecedor and set on its own; the report view reads only this string,
	 * never the Pessoa reference.
	 */
	private String nmPessoaFornecedor;
	
	private Pessoa pessoaTransportador;

	private String nmPessoaTransportador;

	private VeiculoTransportador veiculoTransportador;
	
	/**
	 * Stored apart from veiculoTransportador; no code here derives one from the other.
	 */
	private String nrPlaca;
	
	private Pessoa pessoaMotorista;
	
	private String nmPessoaMotorista;
	
	private String nrNotaFiscal;
	
	private LocalDate dtNotaFiscal;
	
	private Produto produto;

	private String nmProduto;

	private String observacoes;
	
	private LoteExpediente loteExpediente;
	
	private Integer qtCouros;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Null until setEventos or addEvento creates it; list order matters, because getEvento returns
	 * the first match and getOrdemSentido and toCargaReportView follow this order.
	 */
	private List<ControleCargaDiversoEvento> eventos;
	
	// ///////////////////////////////////////////////////////////////////////
	//
	// PROPRIEDADES
	public Integer getIdControleCargaDiverso() {
		return idControleCargaDiverso;
	}

	public void setIdControleCargaDiverso(Integer idControleCargaDiverso) {
		// The old value is captured before assignment so the event carries both values; every
		// setter in the class repeats this pattern, and the property name string must match the
		// getter for bean-based binding to find it.
		Object oldValue = this.idControleCargaDiverso;
		this.idControleCargaDiverso = idControleCargaDiverso;
		changeSupport.firePropertyChange("idControleCargaDiverso", oldValue, idControleCargaDiverso);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNrControleCargaDiverso() {
		return nrControleCargaDiverso;
	}

	public void setNrControleCargaDiverso(Integer nrControleCargaDiverso) {
		Object oldValue = this.nrControleCargaDiverso;
		this.nrControleCargaDiverso = nrControleCargaDiverso;
		changeSupport.firePropertyChange("nrControleCargaDiverso", oldValue, nrControleCargaDiverso);
	}

	public LocalDateTime getDtControleCarga() {
		return dtControleCarga;
	}

	public void setDtControleCarga(LocalDateTime dtControleCarga) {
		Object oldValue = this.dtControleCarga;
		this.dtControleCarga = dtControleCarga;
		changeSupport.firePropertyChange("dtControleCarga", oldValue, dtControleCarga);
	}

	public AtivoInativo getSituacaoControleCarga() {
		return situacaoControleCarga;
	}

	public void setSituacaoControleCarga(AtivoInativo situacaoControleCarga) {
		Object oldValue = this.situacaoControleCarga;
		this.situacaoControleCarga = situacaoControleCarga;
		changeSupport.firePropertyChange("situacaoControleCarga", oldValue, situacaoControleCarga);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Object oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}
	
	public String getNmPessoaFornecedor() {
		return nmPessoaFornecedor;
	}

	public void setNmPessoaFornecedor(String nmPessoaFornecedor) {
		Object oldValue = this.nmPessoaFornecedor;
		this.nmPessoaFornecedor = nmPessoaFornecedor;
		changeSupport.firePropertyChange("nmPessoaFornecedor", oldValue, nmPessoaFornecedor);
	}

	public VeiculoTransportador getVeiculoTransportador() {
		return veiculoTransportador;
	}

	public void setVeiculoTransportador(VeiculoTransportador veiculoTransportador) {
		Object oldValue = this.veiculoTransportador;
		this.veiculoTransportador = veiculoTransportador;
		changeSupport.firePropertyChange("veiculoTransportador", oldValue, veiculoTransportador);
	}

	public String getNrPlaca() {
		return nrPlaca;
	}

	public void setNrPlaca(String nrPlaca) {
		Object oldValue = this.nrPlaca;
		this.nrPlaca = nrPlaca;
		changeSupport.firePropertyChange("nrPlaca", oldValue, nrPlaca);
	}

	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}

	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		Object oldValue = this.pessoaTransportador;
		this.pessoaTransportador = pessoaTransportador;
		changeSupport.firePropertyChange("pessoaTransportador", oldValue, pessoaTransportador);
	}

	public String getNmPessoaTransportador() {
		return nmPessoaTransportador;
	}

	public void setNmPessoaTransportador(String nmPessoaTransportador) {
		Object oldValue = this.nmPessoaTransportador;
		this.nmPessoaTransportador = nmPessoaTransportador;
		changeSupport.firePropertyChange("nmPessoaTransportador", oldValue, nmPessoaTransportador);
	}

	public Pessoa getPessoaMotorista() {
		return pessoaMotorista;
	}

	public void setPessoaMotorista(Pessoa pessoaMotorista) {
		Object oldValue = this.pessoaMotorista;
		this.pessoaMotorista = pessoaMotorista;
		changeSupport.firePropertyChange("pessoaMotorista", oldValue, pessoaMotorista);
	}

	public String getNmPessoaMotorista() {
		return nmPessoaMotorista;
	}

	public void setNmPessoaMotorista(String nmPessoaMotorista) {
		Object oldValue = this.nmPessoaMotorista;
		this.nmPessoaMotorista = nmPessoaMotorista;
		changeSupport.firePropertyChange("nmPessoaMotorista", oldValue, nmPessoaMotorista);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		Object oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public LocalDate getDtNotaFiscal() {
		return dtNotaFiscal;
	}

	public void setDtNotaFiscal(LocalDate dtNotaFiscal) {
		Object oldValue = this.dtNotaFiscal;
		this.dtNotaFiscal = dtNotaFiscal;
		changeSupport.firePropertyChange("dtNotaFiscal", oldValue, dtNotaFiscal);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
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

	public List<ControleCargaDiversoEvento> getEventos() {
		return eventos;
	}

	/**
	 * Replacing the list fires an event, but later adds or removals on the same list object fire
	 * none.
	 */
	public void setEventos(List<ControleCargaDiversoEvento> eventos) {
		Object oldValue = this.eventos;
		this.eventos = eventos;
		changeSupport.firePropertyChange("eventos", oldValue, eventos);
	}
	
	/**
	 * Creates the list lazily through setEventos, so listeners see one eventos change from null
	 * the first time only; later adds mutate the list silently, and nulls and duplicates are
	 * accepted.
	 */
	public void addEvento(ControleCargaDiversoEvento controleCargaEvento){
		if(getEventos() == null){
			setEventos(new ArrayList<ControleCargaDiversoEvento>());
		}
		getEventos().add(controleCargaEvento);
	}
	
	/**
	 * First ENTRADA event in list order, or null when there is none.
	 */
	public ControleCargaDiversoEvento getEventoEntrada(){
		return getEvento(EntradaSaida.ENTRADA);
	}

	public ControleCargaDiversoEvento getEventoSaida(){
		return getEvento(EntradaSaida.SAIDA);
	}

	/**
	 * Linear scan comparing enum identity; returns the first match, for example events [ENTRADA,
	 * SAIDA, ENTRADA] give the one at index 0 for ENTRADA, and null when CollectionsUtil.isEmpty
	 * reports the list empty or nothing matches.
	 */
	public ControleCargaDiversoEvento getEvento(EntradaSaida sentido){
		if(CollectionsUtil.isEmpty(getEventos())){
			return null;
		} else {
			for (ControleCargaDiversoEvento evento: getEventos()) {
				if(evento.getSentidoEvento() == sentido){
					return evento;
				}
			}
			return null;
		}
	}
	
	/**
	 * The bruto, tara and liquido weights are stored independently; nothing in this class computes
	 * liquido from the other two.
	 */
	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		Object oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		Object oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	/**
	 * Fields placed after their accessors, with the same property-change setters as the rest.
	 */
	private Double pesoBruto;

	private Double pesoTara;
	
	private Double pesoLiquido;
	
	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		Object oldValue = this.pesoTara;
		this.pesoTara = pesoTara;
		changeSupport.firePropertyChange("pesoTara", oldValue, pesoTara);
	}
	
	
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public Integer getQtCouros() {
		return qtCouros;
	}

	public void setQtCouros(Integer qtCouros) {
		Object oldValue = this.qtCouros;
		this.qtCouros = qtCouros;
		changeSupport.firePropertyChange("qtCouros", oldValue, qtCouros);
	}

	/**
	 * Builds a new view on each call rather than caching one, so later edits to this record need a
	 * fresh call to show up.
	 */
	@Override
	public CargaReportView toCargaReportView() {
		ControleCargaDiversoCargaReportView cargaReportView = new ControleCargaDiversoCargaReportView();
		
		// The record's own date becomes the view's receipt date.
		cargaReportView.setDtRecebimento(this.getDtControleCarga());
		
		cargaReportView.setNmPessoaFornecedor(this.getNmPessoaFornecedor());
		cargaReportView.setNmPessoaTransportador(this.getNmPessoaTransportador());
		cargaReportView.setNmProduto(this.getNmProduto());

		cargaReportView.setPesoBruto(this.getPesoBruto());
		cargaReportView.setPesoEscorrido(this.getPesoBruto());
		cargaReportView.setPesoLiquido(this.getPesoLiquido());
		cargaReportView.setPesoTara(this.getPesoTara());
		cargaReportView.setNrNotaFiscal(this.getNrNotaFiscal());
		
		// Events are classified by isPesoBruto, and any event that is not BRUTO, including one
		// with null tipoPeso, counts as tara through isPesoTara. A later event of the same kind
		// overwrites an earlier time. For example, [ENTRADA BRUTO 08:00, SAIDA tara 09:30] gives
		// dtPesoBruto 08:00, dtPesoTara 09:30 and sentidos ENTRADA then SAIDA.
		List<ControleCargaDiversoEvento> eventos = getEventos();
		if(eventos != null){
			LocalDateTime dtPesoBruto = null;
			LocalDateTime dtPesoTara = null;
			for(ControleCargaDiversoEvento evento : eventos){
				if(evento.isPesoBruto()){
					dtPesoBruto = evento.getDtEvento();
				} else if(evento.isPesoTara()){
					dtPesoTara = evento.getDtEvento();
				}
				
				cargaReportView.addSentido(evento.getSentidoEvento());
			}
			// The situação and the weighing dates are set only inside this block, so with a null
			// event list the view keeps whatever defaults it was created with.
			cargaReportView.setDmAtivoInativo(this.getSituacaoControleCarga());
			cargaReportView.setDtPesoBruto(dtPesoBruto);
			cargaReportView.setDtPesoEscorrido(dtPesoBruto);
			cargaReportView.setDtPesoTara(dtPesoTara);
		}
		
		return cargaReportView;
	}
	
	/**
	 * Joins event directions in list order, inserting " - " only once the builder is non-empty, so
	 * two events give "<first> - <second>"; a null list gives an empty string.
	 */
	public String getOrdemSentido(){
		StringBuilder ordemSentido = new StringBuilder();
		
		if(eventos != null){
			for(ControleCargaDiversoEvento evento : eventos){
				ordemSentido.append(ordemSentido.length() > 0 ? " - " : "");
				ordemSentido.append(evento.getSentidoEvento().toString());
			}
		}
		
		return ordemSentido.toString();
	}
}
