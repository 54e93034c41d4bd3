/*
 * Holds one transport manifest: header numbers, emission and trip times, loading and unloading
 * states, carrier, route, linked documents, drivers, vehicles, status texts and audit stamp. Every
 * setter saves the old value, assigns the new one and then fires a property change through the
 * shared changeSupport, so bound components see each edit. Tractor and trailer views are not
 * stored; they are filtered from veiculos on each call. addVeiculo fires change events for those
 * two views itself, because appending to the list does not go through a setter.
 * getTxCorrespondenteSituacaoMDFe picks the message text that matches the current status.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.enums.ModalidadeTransporteMDFe;
import com.belrifen.antara.enums.TipoVeiculo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.ui.components.binding.DirectListWrapper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDateTime;

public class ManifestoDocumentoFiscal implements Serializable {
	
	/**
	 * Shared by every setter, addVeiculo and the listener methods. PropertyChangeSupport skips the
	 * event when old and new values are equal and both non-null, so setting the same value again
	 * notifies no one.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registered listeners get an event from every setter, plus the derived veiculosTracao and
	 * veiculosReboques events that addVeiculo fires.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idManifesto;

	private Integer nrManifesto;

	private Integer nrModelo;

	private Integer nrSerie;
	
	private LocalDateTime dtHrEmissao;
	
	private LocalDateTime dtHrInicioViagem;

	private UnidadeFederativa unidadeFederativa;

	/**
	 * The misspelled name is also the property name fired by its setter, so bindings must use this
	 * exact spelling.
	 */
	private UnidadeFederativa ufDescarregamneto;

	private Pessoa transportador;

	private TipoEmitenteMDFe tipoEmitente;

	private ModalidadeTransporteMDFe modalidadeTransporte;

	private FormaEmissaoMDFe formaEmissao;
	
	/**
	 * The list fields stay null until a setter assigns them. The getters return the stored list
	 * itself, so adding to it directly fires no event.
	 */
	private List<LocalCarregamento> locaisCarregamentos;
	
	private List<UfPercurso> ufsPercurso;
	
	private List<DocumentoNotaFiscalTransporte> documentosNotaTransporte;
	
	private List<PessoaDocFiscal> condutores;
	
	/**
	 * Holds both tractor and trailer entries. getVeiculosTracao and getVeiculosReboques split them
	 * by the vehicle's TipoVeiculo.
	 */
	private List<VeiculoDocFiscal> veiculos;
	
	private List<ValePedagio> valesPedagio;

	private String txInformacaoAdicionalFisco;

	private String txInformacaoComplementarContribuinte;

	private String nrRecibo;
	
	private String nrProtocolo;

	/**
	 * Selects which of the three text fields getTxCorrespondenteSituacaoMDFe returns.
	 */
	private SituacaoMDFe situacaoMDFe;
	
	private String chaveMDFe;
	
	private String txJustificativaCancelamento;
	
	private String txJustificativaRejeicao;
	
	private String txErro;
	
	private Empresa empresa;
	
	private String usuarioStamp;

	private Date dataStamp;

	public Integer getIdManifesto() {
		return idManifesto;
	}

	/**
	 * The old value is read before the assignment so the event carries both values. The same
	 * three-step order is repeated in every setter below.
	 */
	public void setIdManifesto(Integer idManifesto) {
		final Integer oldValue = this.idManifesto;
		this.idManifesto = idManifesto;
		changeSupport.firePropertyChange("idManifesto", oldValue, idManifesto);
	}

	public Integer getNrModelo() {
		return nrModelo;
	}

	public void setNrModelo(Integer nrModelo) {
		final Integer oldValue = this.nrModelo;
		this.nrModelo = nrModelo;
		changeSupport.firePropertyChange("nrModelo", oldValue, nrModelo);
	}

	public Integer getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(Integer nrSerie) {
		final Integer oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}

	public Integer getNrManifesto() {
		return nrManifesto;
	}

	public void setNrManifesto(Integer nrManifesto) {
		final Integer oldValue = this.nrManifesto;
		this.nrManifesto = nrManifesto;
		changeSupport.firePropertyChange("nrManifesto", oldValue, nrManifesto);
	}

	public LocalDateTime getDtHrEmissao() {
		return dtHrEmissao;
	}

	public void setDtHrEmissao(LocalDateTime dtHrEmissao) {
		final LocalDateTime oldValue = this.dtHrEmissao;
		this.dtHrEmissao = dtHrEmissao;
		changeSupport.firePropertyChange("dtHrEmissao", oldValue, dtHrEmissao);
	}

	public LocalDateTime getDtHrInicioViagem() {
		return dtHrInicioViagem;
	}

	public void setDtHrInicioViagem(LocalDateTime dtHrInicioViagem) {
		final LocalDateTime oldValue = this.dtHrInicioViagem;
		this.dtHrInicioViagem = dtHrInicioViagem;
		changeSupport.firePropertyChange("dtHrInicioViagem", oldValue, dtHrInicioViagem);
	}

	public UnidadeFederativa getUnidadeFederativa() {
		return unidadeFederativa;
	}

	public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
		final UnidadeFederativa oldValue = this.unidadeFederativa;
		this.unidadeFederativa = unidadeFederativa;
		changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
	}

	public TipoEmitenteMDFe getTipoEmitente() {
		return tipoEmitente;
	}

	public void setTipoEmitente(TipoEmitenteMDFe tipoEmitente) {
		final TipoEmitenteMDFe oldValue = this.tipoEmitente;
		this.tipoEmitente = tipoEmitente;
		changeSupport.firePropertyChange("tipoEmitente", oldValue, tipoEmitente);
	}

	public ModalidadeTransporteMDFe getModalidadeTransporte() {
		return modalidadeTransporte;
	}

	public void setModalidadeTransporte(ModalidadeTransporteMDFe modalidadeTransporte) {
		final ModalidadeTransporteMDFe oldValue = this.modalidadeTransporte;
		this.modalidadeTransporte = modalidadeTransporte;
		changeSupport.firePropertyChange("modalidadeTransporte", oldValue, modalidadeTransporte);
	}

	public FormaEmissaoMDFe getFormaEmissao() {
		return formaEmissao;
	}

	public void setFormaEmissao(FormaEmissaoMDFe formaEmissao) {
		final FormaEmissaoMDFe oldValue = this.formaEmissao;
		this.formaEmissao = formaEmissao;
		changeSupport.firePropertyChange("formaEmissao", oldValue, formaEmissao);
	}

	public List<LocalCarregamento> getLocaisCarregamentos() {
		return locaisCarregamentos;
	}

	public void setLocaisCarregamentos(List<LocalCarregamento> locaisCarregamentos) {
		final List<LocalCarregamento> oldValue = this.locaisCarregamentos;
		this.locaisCarregamentos = locaisCarregamentos;
		// Replacing the list fires an event, but the listeners are not told about later edits to
		// this same list.
		changeSupport.firePropertyChange("locaisCarregamentos", oldValue, locaisCarregamentos);
	}

	public List<UfPercurso> getUfsPercurso() {
		return ufsPercurso;
	}

	public void setUfsPercurso(List<UfPercurso> ufsPercurso) {
		final List<UfPercurso> oldValue = this.ufsPercurso;
		this.ufsPercurso = ufsPercurso;
		changeSupport.firePropertyChange("ufsPercurso", oldValue, ufsPercurso);
	}

	public UnidadeFederativa getUfDescarregamneto() {
		return ufDescarregamneto;
	}

	public void setUfDescarregamneto(UnidadeFederativa ufDescarregamneto) {
		final UnidadeFederativa oldValue = this.ufDescarregamneto;
		this.ufDescarregamneto = ufDescarregamneto;
		// The property name string must stay in step with the field and getter spelling, or bound
		// components will not refresh.
		changeSupport.firePropertyChange("ufDescarregamneto", oldValue, ufDescarregamneto);
	}

	public String getTxInformacaoAdicionalFisco() {
		return txInformacaoAdicionalFisco;
	}

	public void setTxInformacaoAdicionalFisco(String txInformacaoAdicionalFisco) {
		final String oldValue = this.txInformacaoAdicionalFisco;
		this.txInformacaoAdicionalFisco = txInformacaoAdicionalFisco;
		changeSupport.firePropertyChange("txInformacaoAdicionalFisco", oldValue, txInformacaoAdicionalFisco);
	}

	public String getTxInformacaoComplementarContribuinte() {
		return txInformacaoComplementarContribuinte;
	}

	public void setTxInformacaoComplementarContribuinte(String txInformacaoComplementarContribuinte) {
		final String oldValue = this.txInformacaoComplementarContribuinte;
		this.txInformacaoComplementarContribuinte = txInformacaoComplementarContribuinte;
		// The call is split over two lines, but it fires the same way as the other setters.
		changeSupport.firePropertyChange("txInformacaoComplementarContribuinte", oldValue,
				txInformacaoComplementarContribuinte);
	}

	public List<DocumentoNotaFiscalTransporte> getDocumentosNotaTransporte() {
		return documentosNotaTransporte;
	}

	public void setDocumentosNotaTransporte(List<DocumentoNotaFiscalTransporte> documentosNotaTransporte) {
		final List<DocumentoNotaFiscalTransporte> oldValue = this.documentosNotaTransporte;
		this.documentosNotaTransporte = documentosNotaTransporte;
		changeSupport.firePropertyChange("documentosNotaTransporte", oldValue, documentosNotaTransporte);
	}

	public List<ValePedagio> getValesPedagio() {
		return valesPedagio;
	}

	public void setValesPedagio(List<ValePedagio> valesPedagio) {
		final List<ValePedagio> oldValue = this.valesPedagio;
		this.valesPedagio = valesPedagio;
		changeSupport.firePropertyChange("valesPedagio", oldValue, valesPedagio);
	}

	public Pessoa getTransportador() {
		return transportador;
	}

	public void setTransportador(Pessoa transportador) {
		final Pessoa oldValue = this.transportador;
		this.transportador = transportador;
		changeSupport.firePropertyChange("transportador", oldValue, transportador);
	}

	public List<PessoaDocFiscal> getCondutores() {
		return condutores;
	}

	public void setCondutores(List<PessoaDocFiscal> condutores) {
		final List<PessoaDocFiscal> oldValue = this.condutores;
		this.condutores = condutores;
		changeSupport.firePropertyChange("condutores", oldValue, condutores);
	}

	public SituacaoMDFe getSituacaoMDFe() {
		return situacaoMDFe;
	}

	/**
	 * A status change fires only situacaoMDFe; any bound view of getTxCorrespondenteSituacaoMDFe
	 * gets no event of its own.
	 */
	public void setSituacaoMDFe(SituacaoMDFe situacaoMDFe) {
		final SituacaoMDFe oldValue = this.situacaoMDFe;
		this.situacaoMDFe = situacaoMDFe;
		changeSupport.firePropertyChange("situacaoMDFe", oldValue, situacaoMDFe);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<VeiculoDocFiscal> getVeiculos() {
		return veiculos;
	}

	public void setVeiculos(List<VeiculoDocFiscal> veiculos) {
		final List<VeiculoDocFiscal> oldValue = this.veiculos;
		this.veiculos = veiculos;
		changeSupport.firePropertyChange("veiculos", oldValue, veiculos);
	}

	public String getTxJustificativaCancelamento() {
		return txJustificativaCancelamento;
	}

	public void setTxJustificativaCancelamento(String txJustificativaCancelamento) {
		final String oldValue = this.txJustificativaCancelamento;
		this.txJustificativaCancelamento = txJustificativaCancelamento;
		changeSupport.firePropertyChange("txJustificativaCancelamento", oldValue, txJustificativaCancelamento);
	}

	public String getNrRecibo() {
		return nrRecibo;
	}

	public void setNrRecibo(String nrRecibo) {
		final String oldValue = this.nrRecibo;
		this.nrRecibo = nrRecibo;
		changeSupport.firePropertyChange("nrRecibo", oldValue, nrRecibo);
	}

	public String getChaveMDFe() {
		return chaveMDFe;
	}

	public void setChaveMDFe(String chaveMDFe) {
		final String oldValue = this.chaveMDFe;
		this.chaveMDFe = chaveMDFe;
		changeSupport.firePropertyChange("chaveMDFe", oldValue, chaveMDFe);
	}

	public String getTxJustificativaRejeicao() {
		return txJustificativaRejeicao;
	}

	public void setTxJustificativaRejeicao(String txJustificativaRejeicao) {
		final String oldValue = this.txJustificativaRejeicao;
		this.txJustificativaRejeicao = txJustificativaRejeicao;
		changeSupport.firePropertyChange("txJustificativaRejeicao", oldValue, txJustificativaRejeicao);
	}

	public String getTxErro() {
		return txErro;
	}

	public void setTxErro(String txErro) {
		final String oldValue = this.txErro;
		this.txErro = txErro;
		changeSupport.firePropertyChange("txErro", oldValue, txErro);
	}
	
	
	/**
	 * Builds a fresh list of the entries whose vehicle type is CARROCERIA. Each entry must return
	 * a non-null getVeiculo(), or the filter throws. When nothing matches, the result is an empty
	 * list.
	 */
	public List<VeiculoDocFiscal> getVeiculosReboques() {
		if (veiculos != null) {
			return veiculos.stream()
					.filter(veic -> TipoVeiculo.CARROCERIA.equals(veic.getVeiculo().getTipoVeiculo()))
					.collect(Collectors.toList());
		}
		// The result is null only when veiculos was never set, so callers can tell "no list" apart
		// from "no trailers".
		return null;
	}

	/**
	 * Same filter as getVeiculosReboques but for CAVALO entries. The result is collected into a
	 * new DirectListWrapper from the UI binding package instead of a plain list.
	 */
	public List<VeiculoDocFiscal> getVeiculosTracao() {
		if (veiculos != null) {
			return veiculos.stream()
					.filter(veic -> TipoVeiculo.CAVALO.equals(veic.getVeiculo().getTipoVeiculo()))
					.collect(Collectors.toCollection(DirectListWrapper::new));
		}
		// Null only when veiculos is null. The builder's tractor check treats this null as empty
		// through CollectionsUtil.isEmpty.
		return null;
	}
	
	// Derived from veiculos; the value passed in is ignored.
	public void setVeiculosTracao(List<VeiculoDocFiscal> v) {

	}

	/**
	 * Creates the list on first use. That goes through setVeiculos, which fires a veiculos event
	 * from null to the empty list; the append itself fires no veiculos event.
	 */
	public void addVeiculo(VeiculoDocFiscal veicDoc) {
		if (getVeiculos() == null) {
			setVeiculos(new ArrayList<VeiculoDocFiscal>());
		}

		// The append must come before the two events below, so the filtered lists they carry
		// already include the new entry.
		getVeiculos().add(veicDoc);
		// The old value is an empty list, so an event fires only when the filtered result is
		// non-empty. For example, adding one CAVALO to an empty list fires veiculosTracao with one
		// entry, while veiculosReboques is empty, equals the old value and fires nothing.
		changeSupport.firePropertyChange("veiculosTracao", Collections.emptyList(), getVeiculosTracao());
		changeSupport.firePropertyChange("veiculosReboques", Collections.emptyList(), getVeiculosReboques());
		
	}

	/**
	 * Maps status to text. REJEITADA returns the rejection reason and CANCELADA returns the
	 * cancellation reason.
	 */
	public String getTxCorrespondenteSituacaoMDFe() {
        if (SituacaoMDFe.REJEITADA.equals(this.situacaoMDFe))
            return this.getTxJustificativaRejeicao();
        if (SituacaoMDFe.CANCELADA.equals(this.situacaoMDFe))
            return this.getTxJustificativaCancelamento();
        
        // Every other status except APROVADO returns txErro, including a null status, because
        // APROVADO.equals(null) is false.
        if (!SituacaoMDFe.APROVADO.equals(this.situacaoMDFe))
        	return this.getTxErro();

        // Only an APROVADO manifest reaches here, and it has no message to show.
        return "";
    }
    
    public String getNrProtocolo() {
    	return nrProtocolo;
    }
    
    /**
     * Follows the same old-value, assign, fire order as the other setters.
     */
    public void setNrProtocolo(String nrProtocolo) {
    	final String oldValue = this.nrProtocolo;
		this.nrProtocolo = nrProtocolo;
		changeSupport.firePropertyChange("nrProtocolo", oldValue, nrProtocolo);
    }
	
	
}
