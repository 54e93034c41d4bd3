/*
 * Holds one company's settings for the sped package as a serializable bean. It covers book and
 * diary data, PIS/COFINS data with revenue amounts, fiscal file options and ECD bookkeeping data,
 * plus references to a ContaContabil and a ParametroEcf. Every setter follows the same three
 * steps: keep the previous value, store the new one, then fire a PropertyChangeEvent named after
 * the field through the one shared changeSupport instance. Listeners added through
 * addPropertyChangeListener therefore see each change after the field already holds the new value.
 * Three methods derive answers from the stored state: hasDadosPisCofins,
 * getCdContaResumidaClienteFornecedor (which also reads a SpedFilter) and
 * metodoLocalizacaoContaContabilConsultaGrupoProdutoEmpresa.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroEcf;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.CodigoRelacionamento;
import com.belrifen.antara.enums.EmpresaGrandePorteEnum;
import com.belrifen.antara.enums.ExistenciaNireEnum;
import com.belrifen.antara.enums.FinalidadeArquivo;
import com.belrifen.antara.enums.FinalidadeEscrituracaoEnum;
import com.belrifen.antara.enums.FormaApuracao;
import com.belrifen.antara.enums.FormaEscrituracao;
import com.belrifen.antara.enums.FormaTributacao;
import com.belrifen.antara.enums.IncidenciaTributariaPisCofins;
import com.belrifen.antara.enums.IndicadorEscrituracao;
import com.belrifen.antara.enums.IndicadorInicioPeriodo;
import com.belrifen.antara.enums.IndicadorTipoAtividadeArquivo;
import com.belrifen.antara.enums.IndicadorTipoECD;
import com.belrifen.antara.enums.InicioPeriodoEnum;
import com.belrifen.antara.enums.InstituicaoAdministracaoCadastro;
import com.belrifen.antara.enums.LayoutSped;
import com.belrifen.antara.enums.MetodoApropriacaoCredito;
import com.belrifen.antara.enums.MetodoLocalizacaoContaContabilSped;
import com.belrifen.antara.enums.NaturezaPessoaJuridica;
import com.belrifen.antara.enums.PerfilApresentacaoArquivo;
import com.belrifen.antara.enums.QualificacaoPessoaJuridica;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoEspecial;
import com.belrifen.antara.enums.TipoAtividade;
import com.belrifen.antara.enums.TipoContribuicaoApurada;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * The class implements Serializable without declaring a serialVersionUID, so the JVM computes one
 * from the class shape. Adding, removing or retyping a member changes that value, and instances
 * serialized before the change will no longer deserialize.
 */
public class ParametroSped implements Serializable {

	/**
	 * These stamp values are only stored and reported to listeners. Nothing in this class fills
	 * them in, so they hold whatever the caller last set, or null.
	 */
	private Date  			dataStamp;
	private String		 	usuarioStamp;
	/**
	 * The company is kept twice: as an Empresa reference and as the cdEmpresa code. setEmpresa and
	 * setCdEmpresa each change only their own field, so a caller that changes one must keep the
	 * other in step itself.
	 */
	private Empresa 		empresa;
	private Integer			cdEmpresa;
	/**
	 * This is a Joda-Time LocalDate, a calendar date with no time or zone. It differs from the
	 * java.util.Date used for dataStamp, and the two are never converted here.
	 */
	private LocalDate 		dtArquivo;
	/**
	 * This is the object's own bookkeeping form. getCdContaResumidaClienteFornecedor ignores it
	 * and reads the form from its SpedFilter argument instead, so changing this field does not
	 * change what that method returns.
	 */
	private FormaEscrituracao		dmFormaEscrituracao;
	private String			cdEntidadeReferencia;
	/**
	 * The order number, book nature and summary account each come in three variants: general,
	 * client and supplier. Only the cdContaResumida trio is chosen between inside this class, by
	 * getCdContaResumidaClienteFornecedor. The other two trios are stored and reported but never
	 * selected here.
	 */
	private Integer 		nrOrdemInstEscrit;
	private Integer 		nrOrdemInstEscritCliente;
	private Integer 		nrOrdemInstEscritFornecedor;
	private String  		nmNaturezaLivro;
	private String			nmNaturezaLivroCliente;
	private String			nmNaturezaLivroFornecedor;
	private String  		cdContaResumida;
	private String			cdContaResumidaCliente;
	private String			cdContaResumidaFornecedor;
	private Integer			nrTamanhoFonte;
	/**
	 * SimNao-typed flags are object references, so besides their enum constants they can be null
	 * when never set. Code reading them must handle that third state.
	 */
	private SimNao 			dmGeraLancamentoDiario;
	private InstituicaoAdministracaoCadastro dmInstituicaoAdministracaoCadastro;
	/**
	 * This is the stored diary type. Like dmFormaEscrituracao, it is not what
	 * getCdContaResumidaClienteFornecedor uses, because that method takes the diary type from the
	 * SpedFilter.
	 */
	private ClienteFornecedor 	dmTipoDiario;
	private SituacaoEspecial    dmSituacaoEspecial;
	private CodigoRelacionamento dmCodigoRelacionamento;
	/**
	 * Two fields share the PerfilApresentacaoArquivo type: this one and perfilArquivoFiscal. They
	 * are independent, and each setter fires under its own property name.
	 */
	private  PerfilApresentacaoArquivo perfilApresentacaoArquivo;
	private IndicadorTipoECD	indicadorTipoECD; 
	private String 				identificacaoSCP;
	
	
	/**
	 * Of this group, hasDadosPisCofins requires five fields: naturezaPessoaJuridica,
	 * tipoAtividade, incidenciaTributaria, metodoApropriacaoCredito and tipoContribuicaoApurada.
	 * versaoLeiautePisCofins, finalidadeArquivoPisCofins, indicadorEscrituracao and
	 * nrReciboAnterior are not checked there and may stay null without affecting it.
	 */
	private Integer 							versaoLeiautePisCofins;
	private NaturezaPessoaJuridica 				naturezaPessoaJuridica;
	private TipoAtividade 						tipoAtividade;
	private IncidenciaTributariaPisCofins 		incidenciaTributaria;
	private MetodoApropriacaoCredito 			metodoApropriacaoCredito;
	private TipoContribuicaoApurada 			tipoContribuicaoApurada;
	private FinalidadeArquivo 					finalidadeArquivoPisCofins;
	private IndicadorEscrituracao 				indicadorEscrituracao;
	private String 								nrReciboAnterior;
	
	/**
	 * The revenue amounts are boxed Double, so null can mean not entered. hasDadosPisCofins needs
	 * all five to be non-null, and a zero amount counts as entered. vlReceitaBrutaTotal is stored
	 * as given; nothing in this class sums the other four into it or checks it against them.
	 */
	private Double  	vlReceitaBrutaNaoCumulativaTribMercadoInterno;
	private Double  	vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno;
	private Double  	vlReceitaBrutaNaoCumulativaExportacao;
	private Double  	vlReceitaBrutaCumulativa;
	private Double 		vlReceitaBrutaTotal;
	
	/**
	 * This field holds a reference to an account object. Whether setting an equal but distinct
	 * instance fires an event depends on how ContaContabil defines equals.
	 */
	private ContaContabil contaContabilContribuicaoPrevidenciaria;
	
	/**
	 * These ECF-related settings (FCont order number, period start, assessment form, taxation
	 * form, company qualification) are only stored and reported. No method here reads or combines
	 * them.
	 */
	private Integer	numeroOrdemFCont;
	private IndicadorInicioPeriodo inicioPeriodo;
	private FormaApuracao formaApuracao;
	private FormaTributacao formaTributacao;
	private QualificacaoPessoaJuridica qualificacaoPj;
	
	// Leiaute contábil 
	private LayoutSped leiauteContabil;
	
	/**
	 * This is the ECD bookkeeping group. inicioPeriodoEnum is separate from the inicioPeriodo
	 * field above, with a different type, and setting one never updates the other.
	 */
	private InicioPeriodoEnum			inicioPeriodoEnum;
	private FinalidadeEscrituracaoEnum	finalidadeEscritura;		
	private String						hashEscrituracao;
	private Integer						nireEscrituracaoSendoSubstituida;
	private ExistenciaNireEnum			existenciaNire;
	private LocalDate					dtEncerramentoExercicioSocial;
	private String						nomeAuditorIndependente;
	private String  					registroAuditorCVM;
	private EmpresaGrandePorteEnum		empresaPorte;
	private SimNao 						dmEscrituracaoContabilConsolidada;
	
	/**
	 * This is the fiscal file group. Its finalidade and perfil fields reuse the FinalidadeArquivo
	 * and PerfilApresentacaoArquivo types of the PIS/COFINS and book fields, yet each is stored
	 * and fired independently.
	 */
	private Integer 							versaoLeiauteFiscal;
	private FinalidadeArquivo 					finalidadeArquivoFiscal;
	private PerfilApresentacaoArquivo 			perfilArquivoFiscal;
	private IndicadorTipoAtividadeArquivo 		tipoAtividadeFiscal;
	/**
	 * These two SimNao flags are stored and reported only; no logic in this class reads them.
	 */
	private SimNao                              todasNotasBlocoC170;
	private SimNao                              gerarBlocoK;
	private String 								codigoReceita;
	
	/**
	 * Only replacing this reference through setParametroEcf fires an event here. Changes made
	 * inside the referenced ParametroEcf object do not reach this bean's listeners.
	 */
	private ParametroEcf 						parametroEcf;
	private String antaraEscDigitalServer;
	
	/**
	 * metodoLocalizacaoContaContabilConsultaGrupoProdutoEmpresa reads this field through its
	 * getter. The field name, typo included, is also the property name its setter fires.
	 */
	private MetodoLocalizacaoContaContabilSped dmMetodoLocalizacaoContaContail;
	
	/**
	 * The support object is created with this bean as source, so every event's getSource() returns
	 * this ParametroSped. The field is not transient, so it is serialized with the bean;
	 * PropertyChangeSupport writes out only those registered listeners that are themselves
	 * serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers the listener for events from every setter. Adding the same listener twice makes it
	 * receive each event twice, and a null listener is ignored without an exception.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
 
	/**
	 * Removes one registration. A listener added twice keeps receiving events until it is removed
	 * a second time, and removing a listener that was never added does nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
 
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment so the event carries the previous reference.
		// firePropertyChange skips the event only when old and new are both non-null and equal.
		// Going from null to null therefore still fires, and whether an equal but distinct Empresa
		// fires depends on Empresa.equals.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// The name literal must stay equal to the field name. A listener that filters on
		// getPropertyName() stops seeing this change if the field is renamed and the string is
		// not.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the dmFormaEscrituracao
	 */
	public FormaEscrituracao getDmFormaEscrituracao() {
		return dmFormaEscrituracao;
	}

	/**
	 * @param dmFormaEscrituracao the dmFormaEscrituracao to set
	 */
	public void setDmFormaEscrituracao(FormaEscrituracao dmFormaEscrituracao) {
		// Enum constants are equal only to themselves. Setting the constant already held fires
		// nothing, while clearing it to null fires once, with the old constant as oldValue and
		// null as newValue.
		FormaEscrituracao oldValue = this.dmFormaEscrituracao;
		this.dmFormaEscrituracao = dmFormaEscrituracao;
		changeSupport.firePropertyChange("dmFormaEscrituracao", oldValue, dmFormaEscrituracao);
	}

	/**
	 * @return the cdEntidadeReferencia
	 */
	public String getCdEntidadeReferencia() {
		return cdEntidadeReferencia;
	}

	/**
	 * @param cdEntidadeReferencia the cdEntidadeReferencia to set
	 */
	public void setCdEntidadeReferencia(String cdEntidadeReferencia) {
		// String equality is by content. Setting a string equal to the one already held fires no
		// event, even if it is a different String instance.
		String oldValue = this.cdEntidadeReferencia;
		this.cdEntidadeReferencia = cdEntidadeReferencia;
		changeSupport.firePropertyChange("cdEntidadeReferencia", oldValue, cdEntidadeReferencia);
	}

	/**
	 * @return the nrOrdemInstEscrit
	 */
	public Integer getNrOrdemInstEscrit() {
		return nrOrdemInstEscrit;
	}

	/**
	 * @param nrOrdemInstEscrit the nrOrdemInstEscrit to set
	 */
	public void setNrOrdemInstEscrit(Integer nrOrdemInstEscrit) {
		// With an Integer third argument, the call binds to firePropertyChange(String, Object,
		// Object) rather than the int overload, because Java prefers a match that needs no
		// unboxing. A null order number therefore passes through without a NullPointerException.
		Integer oldValue = this.nrOrdemInstEscrit;
		this.nrOrdemInstEscrit = nrOrdemInstEscrit;
		changeSupport.firePropertyChange("nrOrdemInstEscrit", oldValue, nrOrdemInstEscrit);
	}

	/**
	 * @return the dtArquivo
	 */
	public LocalDate getDtArquivo() {
		return dtArquivo;
	}

	/**
	 * @param dtArquivo the dtArquivo to set
	 */
	public void setDtArquivo(LocalDate dtArquivo) {
		// Joda LocalDate compares by date value, so setting the same day again fires nothing. Any
		// change of day fires with both dates in the event.
		LocalDate oldValue = this.dtArquivo;
		this.dtArquivo = dtArquivo;
		changeSupport.firePropertyChange("dtArquivo", oldValue, dtArquivo);
	}

	/**
	 * @return the nmNaturezaLivro
	 */
	public String getNmNaturezaLivro() {
		return nmNaturezaLivro;
	}

	/**
	 * @param nmNaturezaLivro the nmNaturezaLivro to set
	 */
	public void setNmNaturezaLivro(String nmNaturezaLivro) {
		String oldValue = this.nmNaturezaLivro;
		this.nmNaturezaLivro = nmNaturezaLivro;
		changeSupport.firePropertyChange("nmNaturezaLivro", oldValue, nmNaturezaLivro);
	}

	/**
	 * @return the nrTamanhoFonte
	 */
	public Integer getNrTamanhoFonte() {
		return nrTamanhoFonte;
	}

	/**
	 * @param nrTamanhoFonte the nrTamanhoFonte to set
	 */
	public void setNrTamanhoFonte(Integer nrTamanhoFonte) {
		// The font size is taken as given. Null, zero and negative values are stored and fired
		// like any other, with no range check.
		Integer oldValue = this.nrTamanhoFonte;
		this.nrTamanhoFonte = nrTamanhoFonte;
		changeSupport.firePropertyChange("nrTamanhoFonte", oldValue, nrTamanhoFonte);
	}

	/**
	 * @return the cdContaResumida
	 */
	public String getCdContaResumida() {
		return cdContaResumida;
	}

	/**
	 * @param cdContaResumida the cdContaResumida to set
	 */
	public void setCdContaResumida(String cdContaResumida) {
		String oldValue = this.cdContaResumida;
		this.cdContaResumida = cdContaResumida;
		changeSupport.firePropertyChange("cdContaResumida", oldValue, cdContaResumida);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		// The Date reference is stored as passed. A caller that later mutates that same Date
		// object changes this field's content without any event being fired.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * @param cdEmpresa the cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	/**
	 * @return the dmInstituicaoAdministracaoCadastro
	 */
	public InstituicaoAdministracaoCadastro getDmInstituicaoAdministracaoCadastro() {
		return dmInstituicaoAdministracaoCadastro;
	}

	/**
	 * @param dmInstituicaoAdministracaoCadastro the dmInstituicaoAdministracaoCadastro to set
	 */
	public void setDmInstituicaoAdministracaoCadastro(InstituicaoAdministracaoCadastro dmInstituicaoAdministracaoCadastro) {
		InstituicaoAdministracaoCadastro oldValue = this.dmInstituicaoAdministracaoCadastro;
		this.dmInstituicaoAdministracaoCadastro = dmInstituicaoAdministracaoCadastro;
		changeSupport.firePropertyChange("dmInstituicaoAdministracaoCadastro", oldValue, dmInstituicaoAdministracaoCadastro);
	}

	/**
	 * @return the dmSituacaoEspecial
	 */
	public SituacaoEspecial getDmSituacaoEspecial() {
		return dmSituacaoEspecial;
	}

	/**
	 * @param dmSituacaoEspecial the dmSituacaoEspecial to set
	 */
	public void setDmSituacaoEspecial(SituacaoEspecial dmSituacaoEspecial) {
		SituacaoEspecial oldValue = this.dmSituacaoEspecial;
		this.dmSituacaoEspecial = dmSituacaoEspecial;
		changeSupport.firePropertyChange("dmSituacaoEspecial", oldValue, dmSituacaoEspecial);
	}

	/**
	 * @return the dmCodigoRelacionamento
	 */
	public CodigoRelacionamento getDmCodigoRelacionamento() {
		return dmCodigoRelacionamento;
	}

	/**
	 * @param dmCodigoRelacionamento the dmCodigoRelacionamento to set
	 */
	public void setDmCodigoRelacionamento(CodigoRelacionamento dmCodigoRelacionamento) {
		CodigoRelacionamento oldValue = this.dmCodigoRelacionamento;
		this.dmCodigoRelacionamento = dmCodigoRelacionamento;
		changeSupport.firePropertyChange("dmCodigoRelacionamento", oldValue, dmCodigoRelacionamento);
	}

	/**
	 * @return the perfilApresentacaoArquivo
	 */
	public PerfilApresentacaoArquivo getPerfilApresentacaoArquivo() {
		return perfilApresentacaoArquivo;
	}

	/**
	 * @param perfilApresentacaoArquivo the perfilApresentacaoArquivo to set
	 */
	public void setPerfilApresentacaoArquivo(PerfilApresentacaoArquivo perfilApresentacaoArquivo) {
		PerfilApresentacaoArquivo oldValue = this.perfilApresentacaoArquivo;
		this.perfilApresentacaoArquivo = perfilApresentacaoArquivo;
		changeSupport.firePropertyChange("perfilApresentacaoArquivo", oldValue, perfilApresentacaoArquivo);
	}

	/**
	 * @param dmGeraLancamentoDiario the dmGeraLancamentoDiario to set
	 */
	public void setDmGeraLancamentoDiario(SimNao dmGeraLancamentoDiario) {
		SimNao oldValue = this.dmGeraLancamentoDiario;
		this.dmGeraLancamentoDiario = dmGeraLancamentoDiario;
		changeSupport.firePropertyChange("dmGeraLancamentoDiario", oldValue, dmGeraLancamentoDiario);
	}

	/**
	 * @return the dmGeraLancamentoDiario
	 */
	public SimNao getDmGeraLancamentoDiario() {
		return dmGeraLancamentoDiario;
	}

	/**
	 * @param dmTipoDiario the dmTipoDiario to set
	 */
	public void setDmTipoDiario(ClienteFornecedor dmTipoDiario) {
		ClienteFornecedor oldValue = this.dmTipoDiario;
		this.dmTipoDiario = dmTipoDiario;
		changeSupport.firePropertyChange("dmTipoDiario", oldValue, dmTipoDiario);
	}

	/**
	 * @return the dmTipoDiario
	 */
	public ClienteFornecedor getDmTipoDiario() {
		return dmTipoDiario;
	}

	/**
	 * @param nmNaturezaLivroCliente the nmNaturezaLivroCliente to set
	 */
	public void setNmNaturezaLivroCliente(String nmNaturezaLivroCliente) {
		String oldValue = this.nmNaturezaLivroCliente;
		this.nmNaturezaLivroCliente = nmNaturezaLivroCliente;
		changeSupport.firePropertyChange("nmNaturezaLivroCliente", oldValue, nmNaturezaLivroCliente);
	}

	/**
	 * @return the nmNaturezaLivroCliente
	 */
	public String getNmNaturezaLivroCliente() {
		return nmNaturezaLivroCliente;
	}

	/**
	 * @param nmNaturezaLivroFornecedor the nmNaturezaLivroFornecedor to set
	 */
	public void setNmNaturezaLivroFornecedor(String nmNaturezaLivroFornecedor) {
		String oldValue = this.nmNaturezaLivroFornecedor;
		this.nmNaturezaLivroFornecedor = nmNaturezaLivroFornecedor;
		changeSupport.firePropertyChange("nmNaturezaLivroFornecedor", oldValue, nmNaturezaLivroFornecedor);
	}

	/**
	 * @return the nmNaturezaLivroFornecedor
	 */
	public String getNmNaturezaLivroFornecedor() {
		return nmNaturezaLivroFornecedor;
	}

	/**
	 * @param nrOrdemInstEscritCliente the nrOrdemInstEscritCliente to set
	 */
	public void setNrOrdemInstEscritCliente(Integer nrOrdemInstEscritCliente) {
		Integer oldValue = this.nrOrdemInstEscritCliente;
		this.nrOrdemInstEscritCliente = nrOrdemInstEscritCliente;
		changeSupport.firePropertyChange("nrOrdemInstEscritCliente", oldValue, nrOrdemInstEscritCliente);
	}

	/**
	 * @return the nrOrdemInstEscritCliente
	 */
	public Integer getNrOrdemInstEscritCliente() {
		return nrOrdemInstEscritCliente;
	}

	/**
	 * @param nrOrdemInstEscritFornecedor the nrOrdemInstEscritFornecedor to set
	 */
	public void setNrOrdemInstEscritFornecedor(Integer nrOrdemInstEscritFornecedor) {
		Integer oldValue = this.nrOrdemInstEscritFornecedor;
		this.nrOrdemInstEscritFornecedor = nrOrdemInstEscritFornecedor;
		changeSupport.firePropertyChange("nrOrdemInstEscritFornecedor", oldValue, nrOrdemInstEscritFornecedor);
	}

	/**
	 * @return the nrOrdemInstEscritFornecedor
	 */
	public Integer getNrOrdemInstEscritFornecedor() {
		return nrOrdemInstEscritFornecedor;
	}

	/**
	 * @param cdContaResumidaCliente the cdContaResumidaCliente to set
	 */
	public void setCdContaResumidaCliente(String cdContaResumidaCliente) {
		String oldValue = this.cdContaResumidaCliente;
		this.cdContaResumidaCliente = cdContaResumidaCliente;
		changeSupport.firePropertyChange("cdContaResumidaCliente", oldValue, cdContaResumidaCliente);
	}

	/**
	 * @return the cdContaResumidaCliente
	 */
	public String getCdContaResumidaCliente() {
		return cdContaResumidaCliente;
	}

	/**
	 * @param cdContaResumidaFornecedor the cdContaResumidaFornecedor to set
	 */
	public void setCdContaResumidaFornecedor(String cdContaResumidaFornecedor) {
		String oldValue = this.cdContaResumidaFornecedor;
		this.cdContaResumidaFornecedor = cdContaResumidaFornecedor;
		changeSupport.firePropertyChange("cdContaResumidaFornecedor", oldValue, cdContaResumidaFornecedor);
	}

	/**
	 * @return the cdContaResumidaFornecedor
	 */
	public String getCdContaResumidaFornecedor() {
		return cdContaResumidaFornecedor;
	}

	/**
	 * @return the versaoLeiautePisCofins
	 */
	public Integer getVersaoLeiautePisCofins() {
		return versaoLeiautePisCofins;
	}

	/**
	 * @param versaoLeiautePisCofins
	 *            the versaoLeiautePisCofins to set
	 */
	public void setVersaoLeiautePisCofins(Integer versaoLeiautePisCofins) {
		// From here on, setters keep the old value in an Object variable. firePropertyChange takes
		// Object parameters, so this behaves exactly like the typed local variables used by the
		// setters above.
		Object oldValue = this.versaoLeiautePisCofins;
		this.versaoLeiautePisCofins = versaoLeiautePisCofins;
		changeSupport.firePropertyChange("versaoLeiautePisCofins", oldValue, versaoLeiautePisCofins);
	}

	/**
	 * @return the naturezaPessoaJuridica
	 */
	public NaturezaPessoaJuridica getNaturezaPessoaJuridica() {
		return naturezaPessoaJuridica;
	}

	/**
	 * @param naturezaPessoaJuridica the naturezaPessoaJuridica to set
	 */
	public void setNaturezaPessoaJuridica(NaturezaPessoaJuridica naturezaPessoaJuridica) {
		// Setting naturezaPessoaJuridica to null makes hasDadosPisCofins return false until it is
		// set again. The same holds for the other four required PIS/COFINS fields and the five
		// revenue amounts.
		Object oldValue = this.naturezaPessoaJuridica;
		this.naturezaPessoaJuridica = naturezaPessoaJuridica;
		changeSupport.firePropertyChange("naturezaPessoaJuridica",oldValue, naturezaPessoaJuridica);
	}

	/**
	 * @return the tipoAtividade
	 */
	public TipoAtividade getTipoAtividade() {
		return tipoAtividade;
	}

	/**
	 * @param tipoAtividade the tipoAtividade to set
	 */
	public void setTipoAtividade(TipoAtividade tipoAtividade) {
		Object oldValue = this.tipoAtividade;
		this.tipoAtividade = tipoAtividade;
		changeSupport.firePropertyChange("tipoAtividade", oldValue, tipoAtividade);
	}
	
	/**
	 * @return the incidenciaTributaria
	 */
	public IncidenciaTributariaPisCofins getIncidenciaTributaria() {
		return incidenciaTributaria;
	}

	/**
	 * @param incidenciaTributaria the incidenciaTributaria to set
	 */
	public void setIncidenciaTributaria(IncidenciaTributariaPisCofins incidenciaTributaria) {
		Object oldValue = this.incidenciaTributaria;
		this.incidenciaTributaria = incidenciaTributaria;
		changeSupport.firePropertyChange("incidenciaTributaria",oldValue,incidenciaTributaria);
	}

	/**
	 * @return the metodoApropriacaoCredito
	 */
	public MetodoApropriacaoCredito getMetodoApropriacaoCredito() {
		return metodoApropriacaoCredito;
	}

	/**
	 * @param metodoApropriacaoCredito the metodoApropriacaoCredito to set
	 */
	public void setMetodoApropriacaoCredito(MetodoApropriacaoCredito metodoApropriacaoCredito) {
		Object oldValue = this.metodoApropriacaoCredito;
		this.metodoApropriacaoCredito = metodoApropriacaoCredito;
		changeSupport.firePropertyChange("metodoApropriacaoCredito",oldValue,metodoApropriacaoCredito);
	}

	/**
	 * @return the tipoContribuicaoApurada
	 */
	public TipoContribuicaoApurada getTipoContribuicaoApurada() {
		return tipoContribuicaoApurada;
	}

	/**
	 * @param tipoContribuicaoApurada the tipoContribuicaoApurada to set
	 */
	public void setTipoContribuicaoApurada(TipoContribuicaoApurada tipoContribuicaoApurada) {
		Object oldValue = this.tipoContribuicaoApurada; 
		this.tipoContribuicaoApurada = tipoContribuicaoApurada;
		changeSupport.firePropertyChange("tipoContribuicaoApurada",oldValue,tipoContribuicaoApurada);
	}

	/**
	 * @return the vlReceitaBrutaNaoCumulativaTribMercadoInterno
	 */
	public Double getVlReceitaBrutaNaoCumulativaTribMercadoInterno() {
		return vlReceitaBrutaNaoCumulativaTribMercadoInterno;
	}

	/**
	 * @return the finalidadeArquivoPisCofins
	 */
	public FinalidadeArquivo getFinalidadeArquivoPisCofins() {
		return finalidadeArquivoPisCofins;
	}

	/**
	 * @param finalidadeArquivoPisCofins the finalidadeArquivoPisCofins to set
	 */
	public void setFinalidadeArquivoPisCofins(FinalidadeArquivo finalidadeArquivoPisCofins) {
		Object oldValue = this.finalidadeArquivoPisCofins; 
		this.finalidadeArquivoPisCofins = finalidadeArquivoPisCofins;
		changeSupport.firePropertyChange("finalidadeArquivoPisCofins",oldValue,finalidadeArquivoPisCofins);
	}

	/**
	 * @return the indicadorEscrituracao
	 */
	public IndicadorEscrituracao getIndicadorEscrituracao() {
		return indicadorEscrituracao;
	}

	/**
	 * @param indicadorEscrituracao the indicadorEscrituracao to set
	 */
	public void setIndicadorEscrituracao(IndicadorEscrituracao indicadorEscrituracao) {
		Object oldValue = this.indicadorEscrituracao; 
		this.indicadorEscrituracao = indicadorEscrituracao;
		changeSupport.firePropertyChange("indicadorEscrituracao",oldValue,indicadorEscrituracao);
	}

	/**
	 * @return the nrReciboAnterior
	 */
	public String getNrReciboAnterior() {
		return nrReciboAnterior;
	}

	/**
	 * @param nrReciboAnterior the nrReciboAnterior to set
	 */
	public void setNrReciboAnterior(String nrReciboAnterior) {
		// nrReciboAnterior is not part of hasDadosPisCofins, so setting or clearing it never
		// changes that method's result.
		Object oldValue = this.nrReciboAnterior; 
		this.nrReciboAnterior = nrReciboAnterior;
		changeSupport.firePropertyChange("nrReciboAnterior",oldValue,nrReciboAnterior);
	}

	/**
	 * @param vlReceitaBrutaNaoCumulativaTribMercadoInterno the vlReceitaBrutaNaoCumulativaTribMercadoInterno to set
	 */
	public void setVlReceitaBrutaNaoCumulativaTribMercadoInterno(Double vlReceitaBrutaNaoCumulativaTribMercadoInterno) {
		// Double values are compared with Double.equals, which compares bit patterns. Entering
		// 100.0 over 100.0 fires nothing, 0.0 over -0.0 does fire, and NaN over NaN fires nothing.
		Object oldValue = this.vlReceitaBrutaNaoCumulativaTribMercadoInterno; 
		this.vlReceitaBrutaNaoCumulativaTribMercadoInterno = vlReceitaBrutaNaoCumulativaTribMercadoInterno;
		changeSupport.firePropertyChange("vlReceitaBrutaNaoCumulativaTribMercadoInterno",oldValue,vlReceitaBrutaNaoCumulativaTribMercadoInterno);
	}

	/**
	 * @return the vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno
	 */
	public Double getVlReceitaBrutaNaoCumulativaNaoTribMercadoInterno() {
		return vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno;
	}

	/**
	 * @param vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno the vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno to set
	 */
	public void setVlReceitaBrutaNaoCumulativaNaoTribMercadoInterno(
			Double vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno) {
		Object oldValue = this.vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno; 
		this.vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno = vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno;
		changeSupport.firePropertyChange("vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno",oldValue,vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno);
	}

	/**
	 * @return the vlReceitaBrutaNaoCumulativaExportacao
	 */
	public Double getVlReceitaBrutaNaoCumulativaExportacao() {
		return vlReceitaBrutaNaoCumulativaExportacao;
	}

	/**
	 * @param vlReceitaBrutaNaoCumulativaExportacao the vlReceitaBrutaNaoCumulativaExportacao to set
	 */
	public void setVlReceitaBrutaNaoCumulativaExportacao(Double vlReceitaBrutaNaoCumulativaExportacao) {
		Object oldValue = this.vlReceitaBrutaNaoCumulativaExportacao; 
		this.vlReceitaBrutaNaoCumulativaExportacao = vlReceitaBrutaNaoCumulativaExportacao;
		changeSupport.firePropertyChange("vlReceitaBrutaNaoCumulativaExportacao",oldValue,vlReceitaBrutaNaoCumulativaExportacao);
	}

	/**
	 * @return the vlReceitaBrutaCumulativa
	 */
	public Double getVlReceitaBrutaCumulativa() {
		return vlReceitaBrutaCumulativa;
	}

	/**
	 * @param vlReceitaBrutaCumulativa the vlReceitaBrutaCumulativa to set
	 */
	public void setVlReceitaBrutaCumulativa(Double vlReceitaBrutaCumulativa) {
		Object oldValue = this.vlReceitaBrutaCumulativa; 
		this.vlReceitaBrutaCumulativa = vlReceitaBrutaCumulativa;
		changeSupport.firePropertyChange("vlReceitaBrutaCumulativa",oldValue,vlReceitaBrutaCumulativa);
	}

	/**
	 * @return the vlReceitaBrutaTotal
	 */
	public Double getVlReceitaBrutaTotal() {
		return vlReceitaBrutaTotal;
	}

	/**
	 * @param vlReceitaBrutaTotal the vlReceitaBrutaTotal to set
	 */
	public void setVlReceitaBrutaTotal(Double vlReceitaBrutaTotal) {
		// Setting the total leaves the four partial amounts untouched, and setting a partial never
		// updates the total. With parts 10.0, 20.0, 0.0 and 5.0 and a total last set to 30.0, the
		// total stays 30.0, and hasDadosPisCofins still returns true.
		Object oldValue = this.vlReceitaBrutaTotal; 
		this.vlReceitaBrutaTotal = vlReceitaBrutaTotal;
		changeSupport.firePropertyChange("vlReceitaBrutaTotal",oldValue,vlReceitaBrutaTotal);
	}
	
	/**
	 * Returns true only when all ten listed fields are non-null. The && chain stops at the first
	 * null, so with every value set except vlReceitaBrutaCumulativa the result is false. Values
	 * are not range-checked: zero or negative revenue amounts pass.
	 */
	public boolean hasDadosPisCofins() {
		return naturezaPessoaJuridica!=null 
				&& tipoAtividade!=null 
				&& incidenciaTributaria!=null 
				&& metodoApropriacaoCredito!=null  
				&& tipoContribuicaoApurada!=null
				&& vlReceitaBrutaNaoCumulativaTribMercadoInterno!=null
				&& vlReceitaBrutaNaoCumulativaNaoTribMercadoInterno!=null
				&& vlReceitaBrutaNaoCumulativaExportacao!=null 
				&& vlReceitaBrutaCumulativa!=null
				&& vlReceitaBrutaTotal!=null; 
	}

	/**
	 * @return the numeroOrdemFCont
	 */
	public Integer getNumeroOrdemFCont() {
		return numeroOrdemFCont;
	}

	/**
	 * @param numeroOrdemFCont the numeroOrdemFCont to set
	 */
	public void setNumeroOrdemFCont(Integer numeroOrdemFCont) {
		Object oldValue = this.numeroOrdemFCont; 
		this.numeroOrdemFCont = numeroOrdemFCont;
		changeSupport.firePropertyChange("numeroOrdemFCont",oldValue,numeroOrdemFCont);
	}

	/**
	 * @return the inicioPeriodo
	 */
	public IndicadorInicioPeriodo getInicioPeriodo() {
		return inicioPeriodo;
	}

	/**
	 * @param inicioPeriodo the inicioPeriodo to set
	 */
	public void setInicioPeriodo(IndicadorInicioPeriodo inicioPeriodo) {
		// inicioPeriodo (IndicadorInicioPeriodo) and inicioPeriodoEnum (InicioPeriodoEnum) are two
		// independent properties. Listeners receive separate events named "inicioPeriodo" and
		// "inicioPeriodoEnum", and setting one leaves the other as it was.
		Object oldValue = this.inicioPeriodo; 
		this.inicioPeriodo = inicioPeriodo;
		changeSupport.firePropertyChange("inicioPeriodo",oldValue,inicioPeriodo);
	}

	/**
	 * @return the formaApuracao
	 */
	public FormaApuracao getFormaApuracao() {
		return formaApuracao;
	}

	/**
	 * @param formaApuracao the formaApuracao to set
	 */
	public void setFormaApuracao(FormaApuracao formaApuracao) {
		Object oldValue = this.formaApuracao; 
		this.formaApuracao = formaApuracao;
		changeSupport.firePropertyChange("formaApuracao",oldValue,formaApuracao);
	}

	/**
	 * @return the formaTributacao
	 */
	public FormaTributacao getFormaTributacao() {
		return formaTributacao;
	}

	/**
	 * @param formaTributacao the formaTributacao to set
	 */
	public void setFormaTributacao(FormaTributacao formaTributacao) {
		Object oldValue = this.formaTributacao; 
		this.formaTributacao = formaTributacao;
		changeSupport.firePropertyChange("formaTributacao",oldValue,formaTributacao);
	}

	/**
	 * @return the qualificacaoPj
	 */
	public QualificacaoPessoaJuridica getQualificacaoPj() {
		return qualificacaoPj;
	}

	/**
	 * @param qualificacaoPj the qualificacaoPj to set
	 */
	public void setQualificacaoPj(QualificacaoPessoaJuridica qualificacaoPj) {
		Object oldValue = this.qualificacaoPj; 
		this.qualificacaoPj = qualificacaoPj;
		changeSupport.firePropertyChange("qualificacaoPj",oldValue,qualificacaoPj);
	}

	/**
	 * @return the versaoLeiauteFiscal
	 */
	public Integer getVersaoLeiauteFiscal() {
		return versaoLeiauteFiscal;
	}

	/**
	 * @param versaoLeiauteFiscal the versaoLeiauteFiscal to set
	 */
	public void setVersaoLeiauteFiscal(Integer versaoLeiauteFiscal) {
		Object oldValue = this.versaoLeiauteFiscal; 
		this.versaoLeiauteFiscal = versaoLeiauteFiscal;
		changeSupport.firePropertyChange("versaoLeiauteFiscal",oldValue,versaoLeiauteFiscal);
	}

	/**
	 * @return the finalidadeArquivoFiscal
	 */
	public FinalidadeArquivo getFinalidadeArquivoFiscal() {
		return finalidadeArquivoFiscal;
	}

	/**
	 * @param finalidadeArquivoFiscal the finalidadeArquivoFiscal to set
	 */
	public void setFinalidadeArquivoFiscal(FinalidadeArquivo finalidadeArquivoFiscal) {
		Object oldValue = this.finalidadeArquivoFiscal; 
		this.finalidadeArquivoFiscal = finalidadeArquivoFiscal;
		changeSupport.firePropertyChange("finalidadeArquivoFiscal",oldValue,finalidadeArquivoFiscal);
	}

	/**
	 * @return the perfilArquivoFiscal
	 */
	public PerfilApresentacaoArquivo getPerfilArquivoFiscal() {
		return perfilArquivoFiscal;
	}

	/**
	 * @param perfilArquivoFiscal the perfilArquivoFiscal to set
	 */
	public void setPerfilArquivoFiscal(PerfilApresentacaoArquivo perfilArquivoFiscal) {
		Object oldValue = this.perfilArquivoFiscal; 
		this.perfilArquivoFiscal = perfilArquivoFiscal;
		changeSupport.firePropertyChange("perfilArquivoFiscal",oldValue,perfilArquivoFiscal);
	}

	/**
	 * @return the tipoAtividadeFiscal
	 */
	public IndicadorTipoAtividadeArquivo getTipoAtividadeFiscal() {
		return tipoAtividadeFiscal;
	}

	/**
	 * @param tipoAtividadeFiscal the tipoAtividadeFiscal to set
	 */
	public void setTipoAtividadeFiscal(IndicadorTipoAtividadeArquivo tipoAtividadeFiscal) {
		Object oldValue = this.tipoAtividadeFiscal; 
		this.tipoAtividadeFiscal = tipoAtividadeFiscal;
		changeSupport.firePropertyChange("tipoAtividadeFiscal",oldValue,tipoAtividadeFiscal);
	}
	

	/**
	 * @return the contaContabilContribuicaoPrevidenciaria
	 */
	public ContaContabil getContaContabilContribuicaoPrevidenciaria() {
		return contaContabilContribuicaoPrevidenciaria;
	}

	/**
	 * @param contaContabilContribuicaoPrevidenciaria the contaContabilContribuicaoPrevidenciaria to set
	 */
	public void setContaContabilContribuicaoPrevidenciaria(ContaContabil contaContabilContribuicaoPrevidenciaria) {
		Object oldValue = this.contaContabilContribuicaoPrevidenciaria; 
		this.contaContabilContribuicaoPrevidenciaria = contaContabilContribuicaoPrevidenciaria;
		changeSupport.firePropertyChange("contaContabilContribuicaoPrevidenciaria",oldValue,contaContabilContribuicaoPrevidenciaria);
	}

	/**
	 * @return the codigoReceita
	 */
	public String getCodigoReceita() {
		return codigoReceita;
	}

	/**
	 * @param codigoReceita the codigoReceita to set
	 */
	public void setCodigoReceita(String codigoReceita) {
		Object oldValue = this.codigoReceita; 
		this.codigoReceita = codigoReceita;
		changeSupport.firePropertyChange("codigoReceita",oldValue,codigoReceita);
	}

	/**
	 * @return the inicioPeriodoEnum
	 */
	public InicioPeriodoEnum getInicioPeriodoEnum() {
		return inicioPeriodoEnum;
	}

	/**
	 * @param inicioPeriodoEnum the inicioPeriodoEnum to set
	 */
	public void setInicioPeriodoEnum(InicioPeriodoEnum inicioPeriodoEnum) {
		Object oldValue = this.inicioPeriodoEnum; 
		this.inicioPeriodoEnum = inicioPeriodoEnum;
		changeSupport.firePropertyChange("inicioPeriodoEnum",oldValue,inicioPeriodoEnum);
	}

	/**
	 * @return the finalidadeEscritura
	 */
	public FinalidadeEscrituracaoEnum getFinalidadeEscritura() {
		return finalidadeEscritura;
	}

	/**
	 * @param finalidadeEscritura the finalidadeEscritura to set
	 */
	public void setFinalidadeEscritura(FinalidadeEscrituracaoEnum finalidadeEscritura) {
		Object oldValue = this.finalidadeEscritura; 
		this.finalidadeEscritura = finalidadeEscritura;
		changeSupport.firePropertyChange("finalidadeEscritura",oldValue,finalidadeEscritura);
	}

	/**
	 * @return the hashEscrituracao
	 */
	public String getHashEscrituracao() {
		return hashEscrituracao;
	}

	/**
	 * @param hashEscrituracao the hashEscrituracao to set
	 */
	public void setHashEscrituracao(String hashEscrituracao) {
		Object oldValue = this.hashEscrituracao; 
		this.hashEscrituracao = hashEscrituracao;
		changeSupport.firePropertyChange("hashEscrituracao",oldValue,hashEscrituracao);
	}

	/**
	 * @return the nireEscrituracaoSendoSubstituida
	 */
	public Integer getNireEscrituracaoSendoSubstituida() {
		return nireEscrituracaoSendoSubstituida;
	}

	/**
	 * @param nireEscrituracaoSendoSubstituida the nireEscrituracaoSendoSubstituida to set
	 */
	public void setNireEscrituracaoSendoSubstituida(Integer nireEscrituracaoSendoSubstituida) {
		Object oldValue = this.nireEscrituracaoSendoSubstituida; 
		this.nireEscrituracaoSendoSubstituida = nireEscrituracaoSendoSubstituida;
		changeSupport.firePropertyChange("nireEscrituracaoSendoSubstituida",oldValue,nireEscrituracaoSendoSubstituida);
	}

	/**
	 * @return the existenciaNire
	 */
	public ExistenciaNireEnum getExistenciaNire() {
		return existenciaNire;
	}

	/**
	 * @param existenciaNire the existenciaNire to set
	 */
	public void setExistenciaNire(ExistenciaNireEnum existenciaNire) {
		Object oldValue = this.existenciaNire; 
		this.existenciaNire = existenciaNire;
		changeSupport.firePropertyChange("existenciaNire",oldValue,existenciaNire);
	}

	/**
	 * @return the dtEncerramentoExercicioSocial
	 */
	public LocalDate getDtEncerramentoExercicioSocial() {
		return dtEncerramentoExercicioSocial;
	}

	/**
	 * @param dtEncerramentoExercicioSocial the dtEncerramentoExercicioSocial to set
	 */
	public void setDtEncerramentoExercicioSocial(LocalDate dtEncerramentoExercicioSocial) {
		Object oldValue = this.dtEncerramentoExercicioSocial; 
		this.dtEncerramentoExercicioSocial = dtEncerramentoExercicioSocial;
		changeSupport.firePropertyChange("dtEncerramentoExercicioSocial",oldValue,dtEncerramentoExercicioSocial);
	}

	/**
	 * @return the nomeAuditorIndependente
	 */
	public String getNomeAuditorIndependente() {
		return nomeAuditorIndependente;
	}

	/**
	 * @param nomeAuditorIndependente the nomeAuditorIndependente to set
	 */
	public void setNomeAuditorIndependente(String nomeAuditorIndependente) {
		Object oldValue = this.nomeAuditorIndependente; 
		this.nomeAuditorIndependente = nomeAuditorIndependente;
		changeSupport.firePropertyChange("nomeAuditorIndependente",oldValue,nomeAuditorIndependente);
	}

	/**
	 * @return the registroAuditorCVM
	 */
	public String getRegistroAuditorCVM() {
		return registroAuditorCVM;
	}

	/**
	 * @param registroAuditorCVM the registroAuditorCVM to set
	 */
	public void setRegistroAuditorCVM(String registroAuditorCVM) {
		Object oldValue = this.registroAuditorCVM; 
		this.registroAuditorCVM = registroAuditorCVM;
		changeSupport.firePropertyChange("registroAuditorCVM",oldValue,registroAuditorCVM);
	}

	/**
	 * @return the empresaPorte
	 */
	public EmpresaGrandePorteEnum getEmpresaPorte() {
		return empresaPorte;
	}

	/**
	 * @param empresaPorte the empresaPorte to set
	 */
	public void setEmpresaPorte(EmpresaGrandePorteEnum empresaPorte) {
		Object oldValue = this.empresaPorte; 
		this.empresaPorte = empresaPorte;
		changeSupport.firePropertyChange("empresaPorte",oldValue,empresaPorte);
	}

	/**
	 * @return the leiauteContabil
	 */
	public LayoutSped getLeiauteContabil() {
		return leiauteContabil;
	}

	/**
	 * @param leiauteContabil the leiauteContabil to set
	 */
	public void setLeiauteContabil(LayoutSped leiauteContabil) {
		Object oldValue = this.leiauteContabil; 
		this.leiauteContabil = leiauteContabil;
		changeSupport.firePropertyChange("leiauteContabil",oldValue,leiauteContabil);
	}

	/**
	 * @return the indicadorTipoECD
	 */
	public IndicadorTipoECD getIndicadorTipoECD() {
		return indicadorTipoECD;
	}

	/**
	 * @param indicadorTipoECD the indicadorTipoECD to set
	 */
	public void setIndicadorTipoECD(IndicadorTipoECD indicadorTipoECD) {
		Object oldValue = this.indicadorTipoECD; 
		this.indicadorTipoECD = indicadorTipoECD;
		changeSupport.firePropertyChange("indicadorTipoECD",oldValue,indicadorTipoECD);
	}

	/**
	 * @return the identificacaoSCP
	 */
	public String getIdentificacaoSCP() {
		return identificacaoSCP;
	}

	/**
	 * @param identificacaoSCP the identificacaoSCP to set
	 */
	public void setIdentificacaoSCP(String identificacaoSCP) {
		Object oldValue = this.identificacaoSCP; 
		this.identificacaoSCP = identificacaoSCP;
		changeSupport.firePropertyChange("identificacaoSCP",oldValue,identificacaoSCP);
	}

	/**
	 * @return the parametroEcf
	 */
	public ParametroEcf getParametroEcf() {
		return parametroEcf;
	}

	/**
	 * @param parametroEcf the parametroEcf to set
	 */
	public void setParametroEcf(ParametroEcf parametroEcf) {
		// Replacing the ParametroEcf fires an event; a later mutation of the same instance does
		// not. Listeners that need inner changes must register on the ParametroEcf itself.
		Object oldValue = this.parametroEcf; 
		this.parametroEcf = parametroEcf;
		changeSupport.firePropertyChange("parametroEcf",oldValue,parametroEcf);
	}

	/**
	 * @return the antaraEscDigitalServer
	 */
	public String getAntaraEscDigitalServer() {
		return antaraEscDigitalServer;
	}

	/**
	 * @param antaraEscDigitalServer the antaraEscDigitalServer to set
	 */
	public void setAntaraEscDigitalServer(String antaraEscDigitalServer) {
		Object oldValue = this.antaraEscDigitalServer; 
		this.antaraEscDigitalServer = antaraEscDigitalServer;
		changeSupport.firePropertyChange("antaraEscDigitalServer",oldValue,antaraEscDigitalServer);
	}

	/**
	 * @return the todasNotasBlocoC170
	 */
	public SimNao getTodasNotasBlocoC170() {
		return todasNotasBlocoC170;
	}

	/**
	 * @param todasNotasBlocoC170 the todasNotasBlocoC170 to set
	 */
	public void setTodasNotasBlocoC170(SimNao todasNotasBlocoC170) {
		Object oldValue = this.todasNotasBlocoC170; 
		this.todasNotasBlocoC170 = todasNotasBlocoC170;
		changeSupport.firePropertyChange("todasNotasBlocoC170",oldValue,todasNotasBlocoC170);
	}

	/**
	 * @return the dmEscrituracaoContabilConsolidada
	 */
	public SimNao getDmEscrituracaoContabilConsolidada() {
		return dmEscrituracaoContabilConsolidada;
	}

	/**
	 * @param dmEscrituracaoContabilConsolidada the dmEscrituracaoContabilConsolidada to set
	 */
	public void setDmEscrituracaoContabilConsolidada(SimNao dmEscrituracaoContabilConsolidada) {
		Object oldValue = this.dmEscrituracaoContabilConsolidada; 
		this.dmEscrituracaoContabilConsolidada = dmEscrituracaoContabilConsolidada;
		changeSupport.firePropertyChange("dmEscrituracaoContabilConsolidada",oldValue,dmEscrituracaoContabilConsolidada);
	}

	/**
	 * @return the gerarBlocoK
	 */
	public SimNao getGerarBlocoK() {
		return gerarBlocoK;
	}

	/**
	 * @param gerarBlocoK the gerarBlocoK to set
	 */
	public void setGerarBlocoK(SimNao gerarBlocoK) {
		Object oldValue = this.gerarBlocoK; 
		this.gerarBlocoK = gerarBlocoK;
		changeSupport.firePropertyChange("gerarBlocoK",oldValue,gerarBlocoK);
	}

	/**
	 * The filter must not be null, because getDmFormaEscrituracao() is called on it
	 * unconditionally and a null filter throws NullPointerException at that call. The result comes
	 * from this object's three summary account codes, but the choice is driven only by the
	 * filter's form and diary type.
	 */
	public String getCdContaResumidaClienteFornecedor(SpedFilter filter) {
		// Only the summary auxiliary diary form yields a code. Any other form, including a null
		// form, skips the block and returns null.
		if (filter.getDmFormaEscrituracao() == FormaEscrituracao.LIVRO_DIARIO_AUXILIAR_ESCRITURACAO_RESUMIDA) {
			// Comparing enums with == is null-safe. A null diary type matches neither CLIENTE nor
			// FORNECEDOR and falls through to the general code instead of throwing.
			if (filter.getDmTipoDiario()==ClienteFornecedor.CLIENTE)
				return this.getCdContaResumidaCliente();
			if (filter.getDmTipoDiario()==ClienteFornecedor.FORNECEDOR)
				return this.getCdContaResumidaFornecedor();
			// For example, with the summary form and a diary type of null, or any constant other
			// than CLIENTE and FORNECEDOR, this returns cdContaResumida, which may itself be null.
			return this.getCdContaResumida();
		}
		// Null here means the filter's form is not the summary one. A caller cannot tell this
		// apart from a summary form whose selected code was never set, since both return null.
		return null; 
	}
	

	/**
	 * @return the dmMetodoLocalizacaoContaContail
	 */
	public MetodoLocalizacaoContaContabilSped getDmMetodoLocalizacaoContaContail() {
		return dmMetodoLocalizacaoContaContail;
	}


	/**
	 * @param dmMetodoLocalizacaoContaContail the dmMetodoLocalizacaoContaContail to set
	 */
	public void setDmMetodoLocalizacaoContaContail(
			MetodoLocalizacaoContaContabilSped dmMetodoLocalizacaoContaContail) {
		// The event name keeps the field's spelling, dmMetodoLocalizacaoContaContail. A listener
		// filtering by property name must use that exact string.
		Object oldValue = this.dmMetodoLocalizacaoContaContail; 
		this.dmMetodoLocalizacaoContaContail = dmMetodoLocalizacaoContaContail;
		changeSupport.firePropertyChange("dmMetodoLocalizacaoContaContail",oldValue,dmMetodoLocalizacaoContaContail);
	}
	
	/**
	 * The stored value is compared by identity with one constant. A null value or any other
	 * constant gives false; for example, a freshly built bean with no method set returns false.
	 */
	public boolean metodoLocalizacaoContaContabilConsultaGrupoProdutoEmpresa() {
		return MetodoLocalizacaoContaContabilSped.GRUPO_PRODUTO_EMPRESA_ORIGEM_PRE_LANCAMENTO == getDmMetodoLocalizacaoContaContail(); 
	}

}
