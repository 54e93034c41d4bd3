/*
 * Holds one registered party's master data as a mutable bean whose setters announce changes
 * through one shared PropertyChangeSupport. The data covers names, tax and registration numbers,
 * address, bank details, transport data, and links to many other domain objects and child lists.
 * Each setter keeps the previous value, assigns the new one and then fires an event named after
 * the property, so listeners added through addPropertyChangeListener receive both values. Setters
 * for single dependent objects and the add methods for child lists also point the child back at
 * this instance. Identity and ordering rest only on cdPessoa, role checks read the codes stored in
 * tiposPessoas, and helper getters derive display strings from dmCep and dmCnpjCpf.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.TipoContribuinteIcmsEnum;
import com.belrifen.antara.enums.TipoProprietario;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.transporte.domain.Veiculo;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Natural ordering follows cdPessoa, the same value equals uses, so both comparisons only work
 * once cdPessoa has been set.
 */
public class Pessoa implements Serializable, Comparable<Pessoa> {

	private Portador portador;

	private String txObs;

	private RamoAtividade ramoAtividade;

	/**
	 * Raw CNPJ or CPF number; getCnpjCpfWithZeros and getDmCnpjCpfFormatado interpret it according
	 * to dmIdentificaPessoa.
	 */
	private String dmCnpjCpf;

	private org.joda.time.LocalDate dtCadastro;

	private org.joda.time.LocalDate dtLicencaAmbiental;

	private String txEmail;
	
	private String txEmailFornecedor;

	/**
	 * A null value here is what isNew takes to mean the party has not been stored yet.
	 */
	private Date dataStamp;

	private Pessoa pessoaMatriz;

	private String nrInscricaoEstadual;

	private ModalidadePagamento modalidadePagamento;
	
	private ModalidadeRecebimento modalidadeRecebimento;

	private EventoFinanceiro eventoFinanceiro;
	
	/**
	 * Key of the party: equals, hashCode and compareTo read only this value, so it must be set
	 * before instances are compared, sorted or placed in hash-based collections.
	 */
	@LookupFilter(
		maxLenght=10
	)
	private Integer cdPessoa;

	private String agencia;

	private String nrSuframa;

	private String nmEndereco;

	private String dmSituacaoPessoa;

	private CargoFuncionario cargoFuncionario;

	private String dmSituacaoFinanceira;

	private String nrSerieAtual;

	private Pessoa pessoaSupervisor;

	/**
	 * Identification code tested against "F" and "J" by isFisica, isJuridica and
	 * getCnpjCpfWithZeros; any other value, including null, matches neither.
	 */
	private String dmIdentificaPessoa;

	private Integer qtDependenteIrrf;

	private String contaCorrente;

	private Pessoa pessoaRepresentante;

	private String usuarioStamp;

	private Cidade cidade;

	private org.joda.time.LocalDate dtFundacao;

	private Double vlCapitalSocial;

	private String nmBairro;

	private Pessoa pessoaEndosso;

	private String dmTipoContaBancaria;

	private String nrCaixaPostal;

	private String nrInscricaoMunicipal;

	private String nrCartaoDebito;

	private Pessoa pessoaAvalista;

	@LookupProperty(
		maxLenght=60		
	)
	private String nmFantasia;

	@LookupProperty(
		maxLenght=100
	)
	private String nmRazaoSocial;

	/**
	 * Postal code text; the helper getters accept either eight plain characters or a hyphenated
	 * form, but getDmCepFormatado needs at least eight characters.
	 */
	private String dmCep;

	private String dmSimples;

	/**
	 * Role codes of this party; isTipoPessoa and getTipoPessoa scan it in order, and addTipoPessoa
	 * creates it on first use.
	 */
	private List<TipoPessoa> tiposPessoas;

	private List<TelefonePessoa> telefonesPessoas;

	private List<ContatoPessoa> contatosPessoas;

	private List<DiaPagtoPessoa> diasPagtoPessoas;

	private List<InformacaoGerencial> informacoesGerenciais;

	private List<ReferenciaComercial> referenciasComerciais;

	private List<PessoaRepresentante> pessoasRepresentantes;

	private List<RepresentanteComissao> representantesComissoes;

	private List<PessoaEmpresa> pessoasEmpresas;
	
	private List<PessoaObservacao> pessoasObservacoes;
	
	private List<InvoiceEnderecoPessoa> invoicesEnderecosPessoas; 
	

	private EnderecoEntrega enderecoEntrega;

	private EnderecoCobranca enderecoCobranca;

	private DadoRepresentante dadoRepresentante;

	private ComplementoPessoa complementoPessoa;

	private String cdPessoaCliente;

	private String nmSwift;

	private Turno turno;

	private Pessoa pessoaRedespacho;

	private CondicaoPagamento condicaoPagamento;
	
	private Pessoa pessoaTransportadora;
	
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFinanceiro;
	
	private TipoFrete tipoFrete;
	
	private String dmViaTransporte;
	
	private String txEspecie;

	private String txMarca;
	
	private ZonaVenda zonaVenda;
	
	private UnidadeMedida unidadeMedida;
	
	private String dmLocalInspecao;
	
	private org.joda.time.LocalDate dtExportacao;
	
	private String cdCbo;
    
    private String cdPis;

	private String nrEndereco;

	private String txComplemento;
	
	private String nrPlacaVeiculo;
	
	private String nrPlacaCarreta;
	
	private UnidadeFederativa unidadeFederativa;
	
	private UnidadeFederativa unidadeFederativaCarreta;
	
	private String inscricaoInss;
	
	private String pisPasep;

	private Double peRecorte;
	
	private EstruturaGerencial estruturaGerencial;
	
	private TextoGeral textoGeral;
	
	private Integer cnhTransportador;
	
	private UnidadeFederativa unidadeFederativaTransportador;
	
	private Integer rgTransportador;
	
	private String expedicaoRg;
	
	private Agenciador agenciador;
	
	/**
	 * Selection flag kept on the entity itself; its setter boxes the primitive so listeners
	 * receive Boolean old and new values.
	 */
	private boolean selected;

	private String txDocumentoEstrangeiro;

	private TipoContribuinteIcmsEnum tipoContribuinteIcms;
	
	private String cdLetraFornecedor;
	
	private Integer nrPrioridade;
	
	private UsuarioAntara usuario;
	
	private TipoProprietario tipoProprietarioTransportador;
	
	private String rntrcTransportador;
	
	private String ciotTransportador;
	
	private String codAgendamentoPortoTransportador;
	
	private List<Veiculo> veiculosTransportador;
	
	private List<Pessoa> condutoresTransportador;
	
	private PessoaExtension pessoaExtension;
	
	/**
	 * Single event dispatcher shared by all setters, created with this instance as the source of
	 * every event it sends.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/**
	 * Registered listeners receive the events of all setters; PropertyChangeSupport sends nothing
	 * when the old and new values are equal and non-null, so reassigning the same value is silent.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	
	

	public String getNrPlacaVeiculo() {
		return nrPlacaVeiculo;
	}

	public Double getPeRecorte() {
		return peRecorte;
	}

	/**
	 * The old value is read before assignment because the event needs both; swapping these steps
	 * would report the new value as old and new.
	 */
	public void setPeRecorte(Double peRecorte) {
		Object oldValue = this.peRecorte;
		this.peRecorte = peRecorte;
		changeSupport.firePropertyChange("peRecorte", oldValue, this.peRecorte);
		
	}

	public TextoGeral getTextoGeral() {
		return textoGeral;
	}

	public void setTextoGeral(TextoGeral textoGeral) {
		Object oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral" , oldValue ,  textoGeral );
	}

	public void setInscricaoInss(String inscricaoInss) {
		Object oldValue = this.inscricaoInss;
		this.inscricaoInss = inscricaoInss;
		changeSupport.firePropertyChange("inscricaoInss", oldValue, this.inscricaoInss);
	}
	
	public String getInscricaoInss() {
		return inscricaoInss;
	}


	public void setPisPasep(String pisPasep) {
		Object oldValue = this.pisPasep;
		this.pisPasep = pisPasep;
		changeSupport.firePropertyChange("pisPasep", oldValue, this.pisPasep);
	}


	public String getPisPasep() {
		return pisPasep;
	}


	public void setNrPlacaVeiculo(String nrPlacaVeiculo) {
		Object oldValue = this.nrPlacaVeiculo;
		this.nrPlacaVeiculo = nrPlacaVeiculo;
		changeSupport.firePropertyChange("nrPlacaVeiculo", oldValue, this.nrPlacaVeiculo);
	}

	

	public String getNrPlacaCarreta() {
		return nrPlacaCarreta;
	}

	public void setNrPlacaCarreta(String nrPlacaCarreta) {
		Object oldValue = this.nrPlacaCarreta;
		this.nrPlacaCarreta = nrPlacaCarreta;
		changeSupport.firePropertyChange("nrPlacaCarreta", oldValue, this.nrPlacaCarreta);
	}


	public UnidadeFederativa getUnidadeFederativa() {
		return unidadeFederativa;
	}


	public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
		Object oldValue = this.unidadeFederativa;
		this.unidadeFederativa = unidadeFederativa;
		changeSupport.firePropertyChange("unidadeFederativa", oldValue, this.unidadeFederativa);
	}

	
	public UnidadeFederativa getUnidadeFederativaCarreta() {
		return unidadeFederativaCarreta;
	}


	public void setUnidadeFederativaCarreta(UnidadeFederativa unidadeFederativaCarreta) {
		Object oldValue = this.unidadeFederativaCarreta;
		this.unidadeFederativaCarreta = unidadeFederativaCarreta;
		changeSupport.firePropertyChange("unidadeFederativaCarreta", oldValue,
				this.unidadeFederativaCarreta);
	}


	public com.belrifen.antara.geral.domain.Portador getPortador() {
		return this.portador;
	}

	public void setPortador(com.belrifen.antara.geral.domain.Portador newValue) {
		Portador oldValue = portador;
		portador = newValue;
		changeSupport.firePropertyChange("portador", oldValue, newValue);
	}

	public String getTxObs() {
		return this.txObs;
	}

	public void setTxObs(String newValue) {
		String oldValue = txObs;
		txObs = newValue;
		changeSupport.firePropertyChange("txObs", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.RamoAtividade getRamoAtividade() {
		return this.ramoAtividade;
	}

	public void setRamoAtividade(
			com.belrifen.antara.geral.domain.RamoAtividade newValue) {
		RamoAtividade oldValue = ramoAtividade;
		ramoAtividade = newValue;
		changeSupport.firePropertyChange("ramoAtividade", oldValue, newValue);
	}

	public String getDmCnpjCpf() {
		return this.dmCnpjCpf;
	}

	/**
	 * Formatting is delegated to CnpjCpfFormatter with the stored number and the identification
	 * code, so the result depends on dmIdentificaPessoa being set as well.
	 */
	public String getDmCnpjCpfFormatado() {
		return CnpjCpfFormatter.format(dmCnpjCpf, dmIdentificaPessoa);
	}

	public void setDmCnpjCpf(String newValue) {
		String oldValue = dmCnpjCpf;
		dmCnpjCpf = newValue;
		changeSupport.firePropertyChange("dmCnpjCpf", oldValue, newValue);
	}

	public org.joda.time.LocalDate getDtCadastro() {
		return this.dtCadastro;
	}

	public void setDtCadastro(org.joda.time.LocalDate newValue) {
		org.joda.time.LocalDate oldValue = dtCadastro;
		dtCadastro = newValue;
		changeSupport.firePropertyChange("dtCadastro", oldValue, newValue);
	}

	public String getTxEmail() {
		return this.txEmail;
	}

	public void setTxEmail(String newValue) {
		String oldValue = txEmail;
		txEmail = newValue;
		changeSupport.firePropertyChange("txEmail", oldValue, newValue);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Assigning any non-null value makes isNew return false from then on.
	 */
	public void setDataStamp(java.util.Date newValue) {
		java.util.Date oldValue = dataStamp;
		dataStamp = newValue;
		changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaMatriz() {
		return pessoaMatriz;
	}

	public void setPessoaMatriz(
			com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaMatriz;
		pessoaMatriz = newValue;
		changeSupport.firePropertyChange("pessoaMatriz", oldValue, newValue);
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String newValue) {
		String oldValue = nrInscricaoEstadual;
		nrInscricaoEstadual = newValue;
		changeSupport.firePropertyChange("nrInscricaoEstadual", oldValue, newValue);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	/**
	 * Changing the key changes what equals, hashCode and compareTo report for this instance,
	 * including while it sits in a set or sorted collection.
	 */
	public void setCdPessoa(Integer newValue) {
		Integer oldValue = cdPessoa;
		cdPessoa = newValue;
		changeSupport.firePropertyChange("cdPessoa", oldValue, newValue);
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String newValue) {
		String oldValue = agencia;
		agencia = newValue;
		changeSupport.firePropertyChange("agencia", oldValue, newValue);
	}

	public String getNrSuframa() {
		return nrSuframa;
	}

	public void setNrSuframa(String newValue) {
		String oldValue = nrSuframa;
		nrSuframa = newValue;
		changeSupport.firePropertyChange("nrSuframa", oldValue, newValue);
	}

	public String getNmEndereco() {
		return nmEndereco;
	}

	public void setNmEndereco(String newValue) {
		String oldValue = nmEndereco;
		nmEndereco = newValue;
		changeSupport.firePropertyChange("nmEndereco", oldValue, newValue);
	}

	public org.joda.time.LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(org.joda.time.LocalDate newValue) {
		org.joda.time.LocalDate oldValue = dtExportacao;
		dtExportacao = newValue;
		changeSupport.firePropertyChange("dtExportacao", oldValue, newValue);
	}

	public String getDmSituacaoPessoa() {
		return dmSituacaoPessoa;
	}

	public void setDmSituacaoPessoa(String newValue) {
		String oldValue = dmSituacaoPessoa;
		dmSituacaoPessoa = newValue;
		changeSupport.firePropertyChange("dmSituacaoPessoa", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.CargoFuncionario getCargoFuncionario() {
		return cargoFuncionario;
	}

	public void setCargoFuncionario(
			com.belrifen.antara.geral.domain.CargoFuncionario newValue) {
		CargoFuncionario oldValue = cargoFuncionario;
		cargoFuncionario = newValue;
		changeSupport.firePropertyChange("cargoFuncionario", oldValue, newValue);
	}

	public String getDmSituacaoFinanceira() {
		return dmSituacaoFinanceira;
	}

	public void setDmSituacaoFinanceira(String newValue) {
		String oldValue = dmSituacaoFinanceira;
		dmSituacaoFinanceira = newValue;
		changeSupport.firePropertyChange("dmSituacaoFinanceira", oldValue, newValue);
	}

	public String getNrSerieAtual() {
		return nrSerieAtual;
	}

	public void setNrSerieAtual(String newValue) {
		String oldValue = nrSerieAtual;
		nrSerieAtual = newValue;
		changeSupport.firePropertyChange("nrSerieAtual", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaSupervisor() {
		return pessoaSupervisor;
	}

	public void setPessoaSupervisor(
			com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaSupervisor;
		pessoaSupervisor = newValue;
		changeSupport.firePropertyChange("pessoaSupervisor", oldValue, newValue);
	}

	public String getDmIdentificaPessoa() {
		return dmIdentificaPessoa;
	}

	/**
	 * Changes how getCnpjCpfWithZeros pads and how getDmCnpjCpfFormatado formats the number, but
	 * no separate event is fired for those derived values.
	 */
	public void setDmIdentificaPessoa(String newValue) {
		String oldValue = dmIdentificaPessoa;
		dmIdentificaPessoa = newValue;
		changeSupport.firePropertyChange("dmIdentificaPessoa", oldValue, newValue);
	}

	public Integer getQtDependenteIrrf() {
		return qtDependenteIrrf;
	}

	public void setQtDependenteIrrf(Integer newValue) {
		Integer oldValue = qtDependenteIrrf;
		qtDependenteIrrf = newValue;
		changeSupport.firePropertyChange("qtDependenteIrrf", oldValue, newValue);
	}

	public String getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(String newValue) {
		String oldValue = contaCorrente;
		contaCorrente = newValue;
		changeSupport.firePropertyChange("contaCorrente", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaRepresentante() {
		return pessoaRepresentante;
	}

	public void setPessoaRepresentante(
			com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaRepresentante;
		pessoaRepresentante = newValue;
		changeSupport.firePropertyChange("pessoaRepresentante", oldValue, newValue);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String newValue) {
		String oldValue = usuarioStamp;
		usuarioStamp = newValue;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Cidade getCidade() {
		return cidade;
	}

	public void setCidade(com.belrifen.antara.geral.domain.Cidade newValue) {
		Cidade oldValue = cidade;
		cidade = newValue;
		changeSupport.firePropertyChange("cidade", oldValue, newValue);
	}

	public String getNmBairro() {
		return nmBairro;
	}

	public void setNmBairro(String newValue) {
		String oldValue = nmBairro;
		nmBairro = newValue;
		changeSupport.firePropertyChange("nmBairro", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(
			com.belrifen.antara.geral.domain.ModalidadePagamento newValue) {
		ModalidadePagamento oldValue = modalidadePagamento;
		modalidadePagamento = newValue;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaEndosso() {
		return pessoaEndosso;
	}

	public void setPessoaEndosso(com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaEndosso;
		pessoaEndosso = newValue;
		changeSupport.firePropertyChange("pessoaEndosso", oldValue, newValue);
	}

	public String getDmTipoContaBancaria() {
		return dmTipoContaBancaria;
	}

	public void setDmTipoContaBancaria(String newValue) {
		String oldValue = dmTipoContaBancaria;
		dmTipoContaBancaria = newValue;
		changeSupport.firePropertyChange("dmTipoContaBancaria", oldValue, newValue);
	}

	public String getNrCaixaPostal() {
		return nrCaixaPostal;
	}

	public void setNrCaixaPostal(String newValue) {
		String oldValue = nrCaixaPostal;
		nrCaixaPostal = newValue;
		changeSupport.firePropertyChange("nrCaixaPostal", oldValue, newValue);
	}

	public String getNrInscricaoMunicipal() {
		return nrInscricaoMunicipal;
	}

	public void setNrInscricaoMunicipal(String newValue) {
		String oldValue = nrInscricaoMunicipal;
		nrInscricaoMunicipal = newValue;
		changeSupport.firePropertyChange("nrInscricaoMunicipal", oldValue, newValue);
	}

	public String getNrCartaoDebito() {
		return nrCartaoDebito;
	}

	public void setNrCartaoDebito(String newValue) {
		String oldValue = nrCartaoDebito;
		nrCartaoDebito = newValue;
		changeSupport.firePropertyChange("nrCartaoDebito", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaAvalista() {
		return pessoaAvalista;
	}

	public void setPessoaAvalista(com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaAvalista;
		pessoaAvalista = newValue;
		changeSupport.firePropertyChange("pessoaAvalista", oldValue, newValue);
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String newValue) {
		String oldValue = nmFantasia;
		nmFantasia = newValue;
		changeSupport.firePropertyChange("nmFantasia", oldValue, newValue);
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String newValue) {
		String oldValue = nmRazaoSocial;
		nmRazaoSocial = newValue;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, newValue);
	}

	/**
	 * Splits an eight-character code after position five, e.g. "12345678" becomes "12345-678"; a
	 * null value returns null, and a value shorter than eight characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getDmCepFormatado(){
		if (dmCep == null){
			return null;
		}
		return dmCep.substring(0, 5) +"-"+ dmCep.substring(5,8);
	}

	public String getDmCep() {
		return dmCep;
	}

	/**
	 * Only a "dmCep" event is fired; listeners showing getDmCepFormatado,
	 * getPrimeirosCincoDigitosDmCep or getComplementoCep must recompute them from this event.
	 */
	public void setDmCep(String newValue) {
		String oldValue = dmCep;
		dmCep = newValue;
		changeSupport.firePropertyChange("dmCep", oldValue, newValue);
	}

	public String getDmSimples() {
		return dmSimples;
	}

	public void setDmSimples(String newValue) {
		String oldValue = dmSimples;
		dmSimples = newValue;
		changeSupport.firePropertyChange("dmSimples", oldValue, newValue);
	}

	public java.util.List<TipoPessoa> getTiposPessoas() {
		return tiposPessoas;
	}

	/**
	 * The list is stored by reference, so later in-place changes such as addTipoPessoa fire no
	 * event; assigning a different list with equal elements fires nothing either, since List
	 * equality compares contents.
	 */
	public void setTiposPessoas(java.util.List<TipoPessoa> newValue) {
		List<TipoPessoa> oldValue = tiposPessoas;
		tiposPessoas = newValue;
		changeSupport.firePropertyChange("tiposPessoas", oldValue, newValue);
	}

	public java.util.List<TelefonePessoa> getTelefonesPessoas() {
		return telefonesPessoas;
	}

	public void setTelefonesPessoas(java.util.List<TelefonePessoa> newValue) {
		List<TelefonePessoa> oldValue = telefonesPessoas;
		telefonesPessoas = newValue;
		changeSupport.firePropertyChange("telefonesPessoas", oldValue, newValue);
	}

	public java.util.List<ContatoPessoa> getContatosPessoas() {
		return contatosPessoas;
	}

	public void setContatosPessoas(java.util.List<ContatoPessoa> newValue) {
		List<ContatoPessoa> oldValue = contatosPessoas;
		contatosPessoas = newValue;
		changeSupport.firePropertyChange("contatosPessoas", oldValue, newValue);
	}

	public java.util.List<DiaPagtoPessoa> getDiasPagtoPessoas() {
		return diasPagtoPessoas;
	}

	public void setDiasPagtoPessoas(java.util.List<DiaPagtoPessoa> newValue) {
		List<DiaPagtoPessoa> oldValue = diasPagtoPessoas;
		diasPagtoPessoas = newValue;
		changeSupport.firePropertyChange("diasPagtoPessoas", oldValue, newValue);
	}

	public java.util.List<InformacaoGerencial> getInformacoesGerenciais() {
		return informacoesGerenciais;
	}

	/**
	 * Replacing this list changes what possuiLimiteDeCredito reports, because that check reads the
	 * current list on each call.
	 */
	public void setInformacoesGerenciais(
			java.util.List<InformacaoGerencial> newValue) {
		List<InformacaoGerencial> oldValue = informacoesGerenciais;
		informacoesGerenciais = newValue;
		changeSupport.firePropertyChange("informacoesGerenciais", oldValue, newValue);
	}

	public java.util.List<ReferenciaComercial> getReferenciasComerciais() {
		return referenciasComerciais;
	}

	public void setReferenciasComerciais(
			java.util.List<ReferenciaComercial> newValue) {
		List<ReferenciaComercial> oldValue = referenciasComerciais;
		referenciasComerciais = newValue;
		changeSupport.firePropertyChange("referenciasComerciais", oldValue, newValue);
	}
	

	public java.util.List<PessoaRepresentante> getPessoasRepresentantes() {
		return pessoasRepresentantes;
	}

	public void setPessoasRepresentantes(
			java.util.List<PessoaRepresentante> newValue) {
		List<PessoaRepresentante> oldValue = pessoasRepresentantes;
		pessoasRepresentantes = newValue;
		changeSupport.firePropertyChange("pessoasRepresentantes", oldValue, newValue);
	}

	public java.util.List<RepresentanteComissao> getRepresentantesComissoes() {
		return representantesComissoes;
	}

	public void setRepresentantesComissoes(
			java.util.List<RepresentanteComissao> newValue) {
		List<RepresentanteComissao> oldValue = representantesComissoes;
		representantesComissoes = newValue;
		changeSupport.firePropertyChange("representantesComissoes", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.EnderecoEntrega getEnderecoEntrega() {
		return enderecoEntrega;
	}

	/**
	 * The back-reference is set before the event fires, so listeners already see the new address
	 * linked to this party; a null argument just clears the field and leaves the previous address
	 * pointing at this party.
	 */
	public void setEnderecoEntrega(
			com.belrifen.antara.geral.domain.EnderecoEntrega entrega) {
		EnderecoEntrega oldValue = enderecoEntrega;
		enderecoEntrega = entrega;
		if (enderecoEntrega != null)
			enderecoEntrega.setPessoa(this);
		changeSupport.firePropertyChange("enderecoEntrega", oldValue, entrega);
	}

	public com.belrifen.antara.geral.domain.EnderecoCobranca getEnderecoCobranca() {
		return enderecoCobranca;
	}

	/**
	 * Same linking rule as setEnderecoEntrega: non-null billing data is pointed back at this party
	 * before listeners are notified.
	 */
	public void setEnderecoCobranca(
			com.belrifen.antara.geral.domain.EnderecoCobranca cobranca) {
		EnderecoCobranca oldValue = enderecoCobranca;
		enderecoCobranca = cobranca;
		if (enderecoCobranca != null)
			enderecoCobranca.setPessoa(this);
		changeSupport.firePropertyChange("enderecoCobranca", oldValue, cobranca);
	}

	public com.belrifen.antara.geral.domain.ComplementoPessoa getComplementoPessoa() {
		return complementoPessoa;
	}

	/**
	 * The complement is linked back to this party before the event, and a null argument clears the
	 * field without unlinking the previous complement.
	 */
	public void setComplementoPessoa(
			com.belrifen.antara.geral.domain.ComplementoPessoa complementoPessoa) {
		ComplementoPessoa oldValue = this.complementoPessoa;
		this.complementoPessoa = complementoPessoa;
		if (complementoPessoa != null)
			this.complementoPessoa.setPessoa(this);
		changeSupport.firePropertyChange("complementoPessoa", oldValue, complementoPessoa);
	}

	public com.belrifen.antara.geral.domain.DadoRepresentante getDadoRepresentante() {
		return dadoRepresentante;
	}

	/**
	 * Same ordering as the other dependent setters: link back first, then notify, skipping the
	 * link when the argument is null.
	 */
	public void setDadoRepresentante(
			com.belrifen.antara.geral.domain.DadoRepresentante dadoRepresentante) {
		DadoRepresentante oldValue = this.dadoRepresentante;
		this.dadoRepresentante = dadoRepresentante;
		if (dadoRepresentante != null)
			this.dadoRepresentante.setPessoa(this);
		changeSupport.firePropertyChange("dadoRepresentante", oldValue, dadoRepresentante);
	}

	
	
	
	/**
	 * Returns the first role whose code equals the argument, or null when none matches or the list
	 * is null; equals is called on each element's code, so an element with a null code throws
	 * NullPointerException, unlike in isTipoPessoa.
	 */
	public TipoPessoa getTipoPessoa(String dmTipoPessoa) {
		if (tiposPessoas != null) {
			for (TipoPessoa tipo : tiposPessoas) {
				if (tipo.getDmTipoPessoa().equals(dmTipoPessoa))
					return tipo;
			}
		}
		return null;
	}

	/**
	 * Creates the list lazily, links the role back to this party and appends it with no duplicate
	 * check and no property event, since the list reference stays the same.
	 */
	public void addTipoPessoa(TipoPessoa tipoPessoa) {
		if (tiposPessoas == null)
			tiposPessoas = new ArrayList<TipoPessoa>();
		tipoPessoa.setPessoa(this);
		tiposPessoas.add(tipoPessoa);
	}

	public Turno getTurno() {
		return turno;
	}

	public void setTurno(Turno newValue) {
		Turno oldValue = turno;
		turno = newValue;
		changeSupport.firePropertyChange("turno", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaRedespacho() {
		return pessoaRedespacho;
	}

	public void setPessoaRedespacho(
			com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaRedespacho;
		pessoaRedespacho = newValue;
		changeSupport.firePropertyChange("pessoaRedespacho", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaTransportadora() {
		return pessoaTransportadora;
	}

	public void setPessoaTransportadora(
			com.belrifen.antara.geral.domain.Pessoa newValue) {
		Pessoa oldValue = pessoaTransportadora;
		pessoaTransportadora = newValue;
		changeSupport.firePropertyChange("pessoaTransportadora", oldValue, newValue);
	}
	
	


	public com.belrifen.antara.geral.domain.CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(
			com.belrifen.antara.geral.domain.CondicaoPagamento newValue) {
		CondicaoPagamento oldValue = condicaoPagamento;
		condicaoPagamento = newValue;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(
			com.belrifen.antara.geral.domain.IndiceEconomico newValue) {
		IndiceEconomico oldValue = indiceEconomico;
		indiceEconomico = newValue;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(com.belrifen.antara.geral.domain.TipoFrete newValue) {
		TipoFrete oldValue = tipoFrete;
		tipoFrete = newValue;
		changeSupport.firePropertyChange("tipoFrete", oldValue, newValue);
	}

	public String getDmViaTransporte() {
		return dmViaTransporte;
	}

	public void setDmViaTransporte(String newValue) {
		String oldValue = dmViaTransporte;
		dmViaTransporte = newValue;
		changeSupport.firePropertyChange("dmViaTransporte", oldValue, newValue);
	}

	public String getTxEspecie() {
		return txEspecie;
	}

	public void setTxEspecie(String newValue) {
		String oldValue = txEspecie;
		txEspecie = newValue;
		changeSupport.firePropertyChange("txEspecie", oldValue, newValue);
	}
	
	public String getTxMarca() {
		return txMarca;
	}

	public void setTxMarca(String newValue) {
		String oldValue = txMarca;
		txMarca = newValue;
		changeSupport.firePropertyChange("txMarca", oldValue, newValue);
	}

	public com.belrifen.antara.geral.domain.ZonaVenda getZonaVenda() {
		return zonaVenda;
	}

	public void setZonaVenda(com.belrifen.antara.geral.domain.ZonaVenda newValue) {
		ZonaVenda oldValue = zonaVenda;
		zonaVenda = newValue;
		changeSupport.firePropertyChange("zonaVenda", oldValue, newValue);
	}

	public com.belrifen.antara.materiais.estoque.domain.UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(
			com.belrifen.antara.materiais.estoque.domain.UnidadeMedida newValue) {
		UnidadeMedida oldValue = unidadeMedida;
		unidadeMedida = newValue;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, newValue);
	}

	public String getDmLocalInspecao() {
		return dmLocalInspecao;
	}

	public void setDmLocalInspecao(String newValue) {
		String oldValue = dmLocalInspecao;
		dmLocalInspecao = newValue;
		changeSupport.firePropertyChange("dmLocalInspecao", oldValue, newValue);
	}



	public String getCdCbo() {
		return cdCbo;
	}

	public void setCdCbo(String newValue) {
		String oldValue = cdCbo;
		cdCbo = newValue;
		changeSupport.firePropertyChange("cdCbo", oldValue, newValue);
	}

	public String getCdPis() {
		return cdPis;
	}

	public void setCdPis(String newValue) {
		String oldValue = cdPis;
		cdPis = newValue;
		changeSupport.firePropertyChange("cdPis", oldValue, newValue);
	}

	public java.util.List<com.belrifen.antara.geral.domain.PessoaEmpresa> getPessoasEmpresas() {
		return pessoasEmpresas;
	}

	/**
	 * getPessoaEmpresa searches this list in order, so the order of entries decides which link is
	 * returned when several could match.
	 */
	public void setPessoasEmpresas(
			java.util.List<com.belrifen.antara.geral.domain.PessoaEmpresa> newValue) {
		List<PessoaEmpresa> oldValue = pessoasEmpresas;
		pessoasEmpresas = newValue;
		changeSupport.firePropertyChange("pessoasEmpresas", oldValue, newValue);
	}
	
	/**
	 * Returns the first link that has no Empresa or has the argument's cdEmpresa, so a link
	 * without Empresa matches any company. Example: for links [empresa 2, none, empresa 1] and an
	 * argument with code 1, the second link is returned, not the third. A null or empty list
	 * returns null.
	 */
	public PessoaEmpresa getPessoaEmpresa(Empresa empresa) {
		if(pessoasEmpresas==null || pessoasEmpresas.size()==0){
			return null;
		}
		PessoaEmpresa pessoaEmpresa = null;
		for(PessoaEmpresa peem:pessoasEmpresas){
			// Reading empresa.getCdEmpresa() needs a non-null argument whenever the link under
			// test has an Empresa, and a non-null cdEmpresa on that link's Empresa.
			if(peem.getEmpresa() == null || peem.getEmpresa().getCdEmpresa().equals(empresa.getCdEmpresa())){
				pessoaEmpresa=peem;
				break;
			}
		}
		return pessoaEmpresa;
	}

	/**
	 * Same pattern as addTipoPessoa: lazy list creation, back-link to this party, append without a
	 * duplicate check and without an event.
	 */
	public void addPessoaEmpresa(PessoaEmpresa pessoaEmpresa) {
		if (pessoasEmpresas == null)
			pessoasEmpresas = new ArrayList<PessoaEmpresa>();
		pessoaEmpresa.setPessoa(this);
		pessoasEmpresas.add(pessoaEmpresa);
	}

	/**
	 * Equality needs both cdPessoa values. Two distinct instances without a code are never equal,
	 * even with identical data, and an instance of a Pessoa subclass can equal a plain Pessoa with
	 * the same code.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof Pessoa))
			return false;
		Pessoa castedObj = (Pessoa) o;
		// Checked first so that two unsaved parties never count as equal through null codes.
		if (this.getCdPessoa() == null || castedObj.getCdPessoa() == null)
			return false;
		return this.getCdPessoa().equals(castedObj.getCdPessoa());
	}

	/**
	 * Built from the runtime class name and cdPessoa, so the hash changes once cdPessoa is
	 * assigned; an instance added to a hash set before it had a code is not found there after the
	 * code is set.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.cdPessoa);
	}

	/**
	 * Lists only the identifying and audit fields, so printing never walks related objects or
	 * child lists.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Pessoa:");
		buffer.append(" cdPessoa: ");
		buffer.append(this.cdPessoa);
		buffer.append(" nmRazaoSocial: ");
		buffer.append(this.nmRazaoSocial);
		buffer.append(" nmFantasia: ");
		buffer.append(this.nmFantasia);
		buffer.append(" dmSituacaoPessoa: ");
		buffer.append(this.dmSituacaoPessoa);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	

	public String getCdPessoaCliente() {
		return cdPessoaCliente;
	}

	/**
	 * Separate from cdPessoa and not read by equals, hashCode or compareTo.
	 */
	public void setCdPessoaCliente(String cdPessoaCliente) {
		Object oldValue = this.cdPessoaCliente;
		this.cdPessoaCliente = cdPessoaCliente;
		changeSupport.firePropertyChange("cdPessoaCliente", oldValue, cdPessoaCliente);
	}

	

	public void setNrEndereco(String nrEndereco) {
		Object oldValue = this.nrEndereco;
		this.nrEndereco = nrEndereco;
		changeSupport.firePropertyChange("nrEndereco", oldValue, this.nrEndereco);
		
		
	}

	public String getNrEndereco() {
		return nrEndereco;
	}


	public void setTxComplemento(String txComplemento) {

		Object oldValue = this.txComplemento;
		this.txComplemento = txComplemento;
		changeSupport.firePropertyChange("txComplemento", oldValue, this.txComplemento);
		
	}

	public String getTxComplemento() {
		return txComplemento;
	}
	
	public org.joda.time.LocalDate getDtLicencaAmbiental() {
		return dtLicencaAmbiental;
	}

	public void setDtLicencaAmbiental(org.joda.time.LocalDate newValue) {
		org.joda.time.LocalDate oldValue = dtLicencaAmbiental;
		dtLicencaAmbiental = newValue;
		changeSupport.firePropertyChange("dtLicencaAmbiental", oldValue, newValue);
	}
	
	
	/**
	 * Concatenation shows missing parts literally: cdPessoa 42 with nmFantasia "Loja" gives "42 -
	 * Loja", and null values print as "null"; toFormattedString builds the same text.
	 */
	public String getPessoaFormatado(){
		return this.getCdPessoa() + " - " + this.getNmFantasia();
	}
	
	
	/**
	 * Returns true as soon as any management record reports a credit limit; a null or empty list
	 * returns false.
	 */
	public Boolean possuiLimiteDeCredito() {
		if (informacoesGerenciais != null) {
			for (InformacaoGerencial informacaoGerencial : informacoesGerenciais) {
				if (informacaoGerencial.possuiLimiteDeCredito()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/** 
	 * Retorna a parte do CEP guardado em dmCep anterior ao hífen.
	 * @return a parte inicial do campo dmCep
	 */
	public String getPrimeirosCincoDigitosDmCep(){
		
		// "12345-678" gives "12345" and "12345678" gives "12345" through the length rule.
		if(this.dmCep != null){
			String[] cepFormatado = this.dmCep.split("-");
			
			// A trailing hyphen, as in "12345-", yields a single element because split drops
			// trailing empty strings, so the length rule applies and still returns "12345".
			if(cepFormatado.length > 1){
				return cepFormatado[0];
			} else {
				// Without a hyphen the first five characters are taken; shorter values are
				// returned as they are.
				return this.dmCep.length() >= 5 ? this.dmCep.substring(0, 5) : this.dmCep;
			}
		} else {
			return null;
		}
	}
	
	/** 
	 * Retorna o complemento do CEP guardado em dmCep (parte após o hífen,
	 * ou os caracteres 6 a 8 quando não há hífen).
	 * @return o complemento do campo dmCep
	 */
	public String getComplementoCep(){
		
		// Returns null only for a null dmCep; "12345-678" and "12345678" both give "678", while a
		// value without a hyphen and shorter than eight characters, such as "1234567", gives the
		// empty string.
		if(this.dmCep != null){
			String[] cepFormatado = this.dmCep.split("-");
			
			if(cepFormatado.length > 1){
				// With several hyphens only the segment after the first one is returned, e.g.
				// "123-45-678" gives "45".
				return cepFormatado[1];
			} else {
				return this.dmCep.length() >= 8 ? this.dmCep.substring(5, 8) : "";
			}
		} else {
			return null;
		}
	}
	
	/**
	 * <p>Retorna CNPJ/CPF preenchendo com zero a esquerda.</p>
	 * 
	 * @return CNPJ, para Pessoa juridica, ou CPF para uma Pessoa Fisica. Prenchendo com zero a esquerda
	 */
	public String getCnpjCpfWithZeros() {
		// Pads with leading zeros to 11 characters for "F" and 14 for "J", e.g. "123456789" with
		// "F" becomes "00123456789". Longer values are left unchanged, StringUtils.leftPad keeps a
		// null number null, and any other code returns the stored value as is.
		if("F".equals(this.getDmIdentificaPessoa())) {
			return StringUtils.leftPad(this.getDmCnpjCpf(), 11, "0");
		} else if ("J".equals(this.getDmIdentificaPessoa())) {
			return StringUtils.leftPad(this.getDmCnpjCpf(), 14, "0");
		} else {
			return this.getDmCnpjCpf();
		}
	}

	public void setEventoFinanceiro(
			com.belrifen.antara.financeiro.domain.EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
		
	}
	
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}
	public String toFormattedString() {						
		return this.getCdPessoa() + " - " + this.getNmFantasia();
	}
	
	/**
	 * Role check on code "U"; this and isTransportadora return a boxed Boolean while the other
	 * role checks return boolean, though all delegate to isTipoPessoa and never yield null.
	 */
	public Boolean isFuncionario() {
		return isTipoPessoa("U");
	}
	
	public Boolean isTransportadora() {
		return isTipoPessoa("T");
	}

	

	public void setPessoasObservacoes(List<PessoaObservacao> pessoasObservacoes) {
		Object oldValue = this.pessoasObservacoes;
		this.pessoasObservacoes = pessoasObservacoes;
		changeSupport.firePropertyChange("pessoasObservacoes", oldValue, pessoasObservacoes);
	}

	public List<PessoaObservacao> getPessoasObservacoes() {
		return pessoasObservacoes;
	}

	public List<InvoiceEnderecoPessoa> getInvoicesEnderecosPessoas() {
		return invoicesEnderecosPessoas;
	}

	public void setInvoicesEnderecosPessoas(
			List<InvoiceEnderecoPessoa> invoicesEnderecos) {
		Object oldValue = this.invoicesEnderecosPessoas;
		this.invoicesEnderecosPessoas = invoicesEnderecos;
		changeSupport.firePropertyChange("invoicesEnderecosPessoas", oldValue, invoicesEnderecos);
		
	}

	

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, this.estruturaGerencial);
	}
	
	

	public void setDtFundacao(org.joda.time.LocalDate dtFundacao) {
		Object oldValue = this.dtFundacao;
		this.dtFundacao = dtFundacao;
		changeSupport.firePropertyChange("dtFundacao", oldValue, dtFundacao);
	}
	
	public org.joda.time.LocalDate getDtFundacao() {
		return dtFundacao;
	}
	
	public void setVlCapitalSocial(Double vlCapitalSocial) {
		Object oldValue = this.vlCapitalSocial;
		this.vlCapitalSocial = vlCapitalSocial;
		changeSupport.firePropertyChange("vlCapitalSocial", oldValue, this.vlCapitalSocial);
	}
	
	public Double getVlCapitalSocial() {
		return vlCapitalSocial;
	}

	public String getNmSwift() {
		return nmSwift;
	}

	public void setNmSwift(String nmSwift) {
		Object oldValue = this.nmSwift;
		this.nmSwift = nmSwift;
		changeSupport.firePropertyChange("nmSwift", oldValue, this.nmSwift);
	}

	public UnidadeFederativa getUnidadeFederativaTransportador() {
		return unidadeFederativaTransportador;
	}

	public void setUnidadeFederativaTransportador(
			UnidadeFederativa unidadeFederativaTransportador) {
		Object oldValue = this.unidadeFederativaTransportador;
		this.unidadeFederativaTransportador = unidadeFederativaTransportador;
		changeSupport.firePropertyChange("unidadeFederativaTransportador", oldValue, this.unidadeFederativaTransportador);
		
	}

	public Integer getCnhTransportador() {
		return cnhTransportador;
	}

	public void setCnhTransportador(Integer cnhTransportador) {
		Object oldValue = this.cnhTransportador;
		this.cnhTransportador = cnhTransportador;
		changeSupport.firePropertyChange("cnhTransportador", oldValue, this.cnhTransportador);
	}

	public Integer getRgTransportador() {
		return rgTransportador;
	}

	public void setRgTransportador(Integer rgTransportador) {
		Object oldValue = this.rgTransportador;
		this.rgTransportador = rgTransportador;
		changeSupport.firePropertyChange("rgTransportador", oldValue, this.rgTransportador);
	}
	
	public String getExpedicaoRg() {
		return expedicaoRg;
	}
	
	public void setExpedicaoRg(String expedicaoRg) {
		Object oldValue = this.expedicaoRg;
		this.expedicaoRg = expedicaoRg;
		changeSupport.firePropertyChange("expedicaoRg", oldValue, this.expedicaoRg);
	}
	
	public Agenciador getAgenciador() {
		return agenciador;
	}
	
	public void setAgenciador(Agenciador agenciador) {
		Object oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, this.agenciador);
	}
	

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Boxing the old primitive lets the shared PropertyChangeSupport compare values, so an event
	 * fires only when the flag actually flips.
	 */
	public void setSelected(boolean selected) {
		Object oldValue = this.selected;
		this.selected = selected;
		changeSupport.firePropertyChange("selected", oldValue, this.selected);
	}

	/**
	 * Orders by cdPessoa ascending; a null code on this instance or on the argument, or a null
	 * argument, throws NullPointerException, so only parties with codes can be sorted.
	 */
	public int compareTo(Pessoa o){
		return cdPessoa.compareTo(o.getCdPessoa());
	}
	
	/**
	 * Each role check from here down passes one letter to isTipoPessoa: "F", "R", "A", "C", "B"
	 * and "E" in turn.
	 */
	public boolean isFornecedor(){
		return isTipoPessoa("F");
	}
	
	public boolean isRepresentante(){
		return isTipoPessoa("R");
	}
	
	public boolean isAvalista(){
		return isTipoPessoa("A");
	}
	
	public boolean isCliente(){
		return isTipoPessoa("C");
	}
	
	public boolean isCobrador(){
		return isTipoPessoa("B");
	}
	
	public boolean isEntrega(){
		return isTipoPessoa("E");
	}
	
	/**
	 * Calls equals on the argument rather than on each element's code, so roles with a null code
	 * are simply not matched; a null or empty list, as judged by CollectionsUtil, returns false.
	 */
	private boolean isTipoPessoa(String tipo){
		if (CollectionsUtil.isNotEmpty(tiposPessoas))
			for (TipoPessoa tipoPessoa : tiposPessoas) 
				if (tipo.equals(tipoPessoa.getDmTipoPessoa()))
					return true;
		return false;
	}
	
	/*
	 * Considera nova a pessoa que ainda nao possui dataStamp.
	 */
	public boolean isNew(){
		// A party counts as new until dataStamp is set, regardless of whether cdPessoa already has
		// a value.
		return dataStamp == null;
	}

	public String getTxEmailFornecedor() {
		return txEmailFornecedor;
	}

	public void setTxEmailFornecedor(String txEmailFornecedor) {
		Object oldValue = this.txEmailFornecedor;
		this.txEmailFornecedor = txEmailFornecedor;
		changeSupport.firePropertyChange("txEmailFornecedor", oldValue, txEmailFornecedor);
	}

	public IndiceEconomico getIndiceEconomicoFinanceiro() {
		return indiceEconomicoFinanceiro;
	}

	public void setIndiceEconomicoFinanceiro(IndiceEconomico indiceEconomicoFinanceiro) {
		Object oldValue = this.indiceEconomicoFinanceiro;
		this.indiceEconomicoFinanceiro = indiceEconomicoFinanceiro;
		changeSupport.firePropertyChange("indiceEconomicoFinanceiro",oldValue, indiceEconomicoFinanceiro);
	}


	public PessoaExtension getPessoaExtension() {
		return pessoaExtension;
	}

	public void setPessoaExtension(PessoaExtension pessoaExtension) {
		Object oldValue = this.pessoaExtension;
		this.pessoaExtension = pessoaExtension;
		changeSupport.firePropertyChange("pessoaExtension",oldValue, pessoaExtension);
	}

	/**
	 * Unlike addTipoPessoa, a missing list is created through the setter, so listeners get one
	 * pessoasRepresentantes event on first use and none for later additions. The new link copies
	 * this party's current usuarioStamp, so that value must be set before calling. The
	 * representative is not checked for null or duplicates.
	 */
	public void addRepresentante(Pessoa representante) {
		if (this.getPessoasRepresentantes() == null)
			this.setPessoasRepresentantes(new ArrayList<PessoaRepresentante>());
		PessoaRepresentante pessoaRepresentante = new PessoaRepresentante();
		pessoaRepresentante.setCliente(this);
		pessoaRepresentante.setRepresentante(representante);
		pessoaRepresentante.setUsuarioStamp(this.getUsuarioStamp());
		this.getPessoasRepresentantes().add(pessoaRepresentante);
	}

	public String getTxDocumentoEstrangeiro() {
		return txDocumentoEstrangeiro;
	}

	public void setTxDocumentoEstrangeiro(String txDocumentoEstrangeiro) {
		Object oldValue = this.txDocumentoEstrangeiro;
		this.txDocumentoEstrangeiro = txDocumentoEstrangeiro;
		changeSupport.firePropertyChange("txDocumentoEstrangeiro", oldValue, this.txDocumentoEstrangeiro);
	}

	public TipoContribuinteIcmsEnum getTipoContribuinteIcms() {
		return tipoContribuinteIcms;
	}

	public void setTipoContribuinteIcms(TipoContribuinteIcmsEnum tipoContribuinteIcms) {
		Object oldValue = this.tipoContribuinteIcms;
		this.tipoContribuinteIcms = tipoContribuinteIcms;
		changeSupport.firePropertyChange("tipoContribuinteIcms", oldValue, this.tipoContribuinteIcms);
	}

	public String getCdLetraFornecedor() {
		return cdLetraFornecedor;
	}

	public void setCdLetraFornecedor(String cdLetraFornecedor) {
		Object oldValue = this.cdLetraFornecedor;
		this.cdLetraFornecedor = cdLetraFornecedor;
		changeSupport.firePropertyChange("cdLetraFornecedor" , oldValue , this.cdLetraFornecedor);
	}

	public Integer getNrPrioridade() {
		return nrPrioridade;
	}

	public void setNrPrioridade(Integer nrPrioridade) {
		Integer oldValue = this.nrPrioridade;
		this.nrPrioridade = nrPrioridade;
		changeSupport.firePropertyChange("nrPrioridade" , oldValue , this.nrPrioridade);
	}

	public UsuarioAntara getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioAntara usuario) {
		Object oldValue = this.usuario;
		this.usuario = usuario;
		changeSupport.firePropertyChange("usuario", oldValue, usuario);
	}

	/**
	 * Only the exact code "J" counts; with a null or other identification code, both isJuridica
	 * and isFisica return false.
	 */
	public boolean isJuridica() {
		return "J".equals(this.getDmIdentificaPessoa());
	}

	public boolean isFisica() {
		return "F".equals(this.getDmIdentificaPessoa());
	}

	public ModalidadeRecebimento getModalidadeRecebimento() {
		return modalidadeRecebimento;
	}

	public void setModalidadeRecebimento(ModalidadeRecebimento modalidadeRecebimento) {
		Object oldValue = this.modalidadeRecebimento;
		this.modalidadeRecebimento = modalidadeRecebimento;
		changeSupport.firePropertyChange("modalidadeRecebimento" , oldValue , modalidadeRecebimento);
	}

	public TipoProprietario getTipoProprietarioTransportador() {
		return tipoProprietarioTransportador;
	}

	public void setTipoProprietarioTransportador(TipoProprietario tipoProprietarioTransportador) {
		Object oldValue = this.tipoProprietarioTransportador;
		this.tipoProprietarioTransportador = tipoProprietarioTransportador;
		changeSupport.firePropertyChange("tipoProprietarioTransportador" , oldValue , tipoProprietarioTransportador);
	}

	public String getRntrcTransportador() {
		return rntrcTransportador;
	}

	public void setRntrcTransportador(String rntrcTransportador) {
		Object oldValue = this.rntrcTransportador;
		this.rntrcTransportador = rntrcTransportador;
		changeSupport.firePropertyChange("rntrcTransportador" , oldValue , rntrcTransportador);
	}

	public String getCiotTransportador() {
		return ciotTransportador;
	}

	public void setCiotTransportador(String ciotTransportador) {
		Object oldValue = this.ciotTransportador;
		this.ciotTransportador = ciotTransportador;
		changeSupport.firePropertyChange("ciotTransportador" , oldValue , ciotTransportador);
	}

	public String getCodAgendamentoPortoTransportador() {
		return codAgendamentoPortoTransportador;
	}

	public void setCodAgendamentoPortoTransportador(String codAgendamentoPortoTransportador) {
		Object oldValue = this.codAgendamentoPortoTransportador;
		this.codAgendamentoPortoTransportador = codAgendamentoPortoTransportador;
		changeSupport.firePropertyChange("codAgendamentoPortoTransportador" , oldValue , codAgendamentoPortoTransportador);
	}

	public List<Veiculo> getVeiculosTransportador() {
		return veiculosTransportador;
	}

	/**
	 * Stored by reference like the other list setters; the event fires only when the new list
	 * differs from the old one by equals.
	 */
	public void setVeiculosTransportador(List<Veiculo> veiculosTransportador) {
		Object oldValue = this.veiculosTransportador;
		this.veiculosTransportador = veiculosTransportador;
		changeSupport.firePropertyChange("veiculosTransportador" , oldValue , veiculosTransportador);
	}

	public List<Pessoa> getCondutoresTransportador() {
		return condutoresTransportador;
	}

	/**
	 * The drivers are Pessoa instances themselves, held by reference, so changes made to them show
	 * through this list without any event from this party.
	 */
	public void setCondutoresTransportador(List<Pessoa> condutoresTransportador) {
		Object oldValue = this.condutoresTransportador;
		this.condutoresTransportador = condutoresTransportador;
		changeSupport.firePropertyChange("condutoresTransportador" , oldValue , condutoresTransportador);
	}
	
}
