package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Every field is read and written through its bean getter and setter, so renaming a field also
 * renames the property name its setter reports.
 */
@SuppressWarnings("unused")
public class ParametroEscritaFiscal implements Serializable {
	/**
	 * CodEmpresa
	 */
	private Integer cdEmpresa;
	
	/**
	 * The company object and cdEmpresa are stored and set separately, and no setter here keeps
	 * them in step. Only cdEmpresa takes part in equals and hashCode.
	 */
	private Empresa empresa;
	/**
	 * Data de encerramento.
	 */
	private LocalDate dtEncerramento;
	/**
	 * Ano e mês do saldo.
	 */
	private Integer nrAnoMesSaldo;
	/**
	 * 2 num. (99)
	 */
	private Integer nrPaginaRegistroSaidas;
	/**
	 * 2 num. (99)
	 */
	private Integer nrPaginaRegistroEntradas;
	/**
	 * 2 num. (99)
	 */
	private Integer nrPaginaApuracaoIcms;
	/**
	 * 2 num. (99)
	 */
	private Integer nrPaginaRegistroIpi;
	/**
	 * 2 num. (99)
	 */
	private Integer nrPaginaIssqn;
	/**
	 * 2 num. (99)
	 */
	private Integer nrDecendios;
	/**
	 * 12 num. inteiro com decimal (999999.99)
	 */
	private Double vlSaldoIcms;
	/**
	 * 8 char 
	 */
	private String nrAidf;
	/**
	 * 05 char.
	 */
	private String txCompartilhamento;
	/**
	 * 64 char.
	 */
	private String txDiretorio;
	/**
	 * Armazena os dados de Data de Geração.
	 */
	private Date dataStamp;
	/**
	 * Armazena os dados do Usuário que efetuou a Geração.
	 */
	private String usuarioStamp;
	/**
	 * 3 numérico (999)
	 * Número do Livro de Registro de Entradas.
	 */
	private Integer nrLivroRegistroEntradas;
	/**
	 * 3 numérico (999)
	 * Número do Livro de Registro de Saídas.
	 */
	private Integer nrLivroRegistroSaidas;
	/**
	 * 3 numérico (999)
	 * Número do Livro de Apuração do ICMS.
	 */
	private Integer nrLivroApuracaoIcms;
	/**
	 * 3 numérico (999)
	 * Número do Livro de Apuração do IPI.
	 */
	private Integer nrLivroApuracaoIpi;
	/**
	 * 3 numérico (999)
	 * Número do Livro de Apuração do ISSQN.
	 */
	private Integer nrLivroApuracaoIssqn;
	/**
	 * Número máximo da Página para Livro de Registro de Entradas.
	 */
	private Integer nrMaxPagRegEntradas;
	/**
	 * Número máximo da Página para Livro de Registro de Saídas.
	 */
	private Integer nrMaxPagRegSaidas;
	/**
	 * Número máximo da Página para Livro de Apuração do ICMS.
	 */
	private Integer nrMaxPagApuracaoIcms;
	/**
	 * Número máximo da Página para Livro de Apuração do IPI.
	 */
	private Integer nrMaxPagApuracaoIpi;
	/**
	 * Número máximo da Página para Livro de Apuração do ISSQN.
	 */
	private Integer nrMaxPagApuracaoIssqn;
	/**
	 * 35 char.
	 * Nome do Contador
	 */
	private String  nmContador;
	/**
	 * 50 char. 
	 * Cargo do Contador
	 */
	private String  nmCargoContador;
	/**
	 * 18 num. 
	 * Número do documento que identifica o Contador
	 */
	private String nrDocumentoContador;
	/**
	 * 35 char.
	 * Nome do Diretor
	 */
	private String nmDiretor;
	/**
	 * 50 char. 
	 * Cargo do Diretor
	 */
	private String nmCargoDiretor;
	/**
	 * 18 num.
	 * Número do documento que identifica o Diretor
	 */
	private String nrDocumentoDiretor;
	/**
	 * 1 char.
	 * Vincula o EFD da Matriz com a Filial
	 */
	private String dmVinculaApuracaoEmpresa;
	/**
	 * ORIGEM SISTEMA
	 */
	private OrigemSistema origemSistemaApuracao;
	/**
	 * 35 char.
	 * Nome do Procurador
	 */
	private String nmProcurador;
	/**
	 * 50 char. 
	 * Cargo do Procurador
	 */
	private String nmCargoProcurador;
	/**
	 * 18 num. 
	 * Número do documento que identifica o Procurador 
	 */
	private String nrDocumentoProcurador;
	
	/**
	 * Termo de Abertura.
	 */
	private LocalDate dtInicialTermoAbertura;
	/**
	 * Termo de Encerramento.
	 */
	private LocalDate dtFinalTermoEncer;
	
	/**
	 * Indice Economico-Monetário.
	 */
	private IndiceEconomico indiceEconomico;
	
	/**
	 * O Texto para Apuraçao contabil
	 */
	private TextoApuracao textoApuracao;
	
	/**
	 * SPED Exclusao CIAP Mensal
	 */

	private String dmCiap;
	
	/**
	 * Totalização do FunRural com Total Contabil
	 */

	private String dmValorContabilComFunRural;

	/**
	 * Data de Implantação dos saldos dos impostos
	 */

	private LocalDate dtImplantacaoSaldoImpostos;
	
	/**
	 * Every setter reports its change through this support, with the property name equal to the
	 * field name. PropertyChangeSupport sends nothing when the old and new values are equal and
	 * both non-null, so setting the same value again does not notify listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners receive an event from each setter, so a listener that calls a setter on this
	 * object can trigger further events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removal uses the same listener instance that was registered. A listener registered twice has
	 * to be removed twice.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * Getter ParametroEscritaFiscal.cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	/**
	 * Setter ParametroEscritaFiscal.cdEmpresa
	 * 
	 * @param cdEmpresa
	 * Chave da entidade.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// Old and new values are both passed, so a change from null to a value, or from a value to
		// null, is still reported.
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}
	/**
	 * Getter ParametroEscritaFiscal.empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * Setter ParametroEscritaFiscal.empresa
	 * 
	 * @param empresa
	 * Empresa da entidade.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	/**
	 * Getter ParametroEscritaFiscal.dtEncerramento
	 */
	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}
	/**
	 * Setter ParametroEscritaFiscal.dtEncerramento
	 * 
	 * @param dtEncerramento
	 * Data de encerramento.
	 */
	public void setDtEncerramento(LocalDate dtEncerramento) {
		LocalDate oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrAnoMesSaldo
	 */
	public Integer getNrAnoMesSaldo() {
		return nrAnoMesSaldo;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrAnoMesSaldo
	 * 
	 * @param nrAnoMesSaldo
	 * Ano e mês do saldo.
	 */
	public void setNrAnoMesSaldo(Integer nrAnoMesSaldo) {
		Integer oldValue = this.nrAnoMesSaldo;
		this.nrAnoMesSaldo = nrAnoMesSaldo;
		changeSupport.firePropertyChange("nrAnoMesSaldo", oldValue, nrAnoMesSaldo);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrPaginaRegistroSaidas
	 */
	public Integer getNrPaginaRegistroSaidas() {
		return nrPaginaRegistroSaidas;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrPaginaRegistroSaidas
	 * 
	 * @param nrPaginaRegistroSaidas
	 * 2 num. (99)
	 */
	public void setNrPaginaRegistroSaidas(Integer nrPaginaRegistroSaidas) {
		Integer oldValue = this.nrPaginaRegistroSaidas;
		this.nrPaginaRegistroSaidas = nrPaginaRegistroSaidas;
		changeSupport.firePropertyChange("nrPaginaRegistroSaidas", oldValue, nrPaginaRegistroSaidas);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrPaginaRegistroEntradas
	 */
	public Integer getNrPaginaRegistroEntradas() {
		return nrPaginaRegistroEntradas;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrPaginaRegistroEntradas
	 * 
	 * @param nrPaginaRegistroEntradas
	 * 2 num. (99)
	 */
	public void setNrPaginaRegistroEntradas(Integer nrPaginaRegistroEntradas) {
		Integer oldValue = this.nrPaginaRegistroEntradas;
		this.nrPaginaRegistroEntradas = nrPaginaRegistroEntradas;
		changeSupport.firePropertyChange("nrPaginaRegistroEntradas", oldValue, nrPaginaRegistroEntradas);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrPaginaApuracaoIcms
	 */
	public Integer getNrPaginaApuracaoIcms() {
		return nrPaginaApuracaoIcms;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrPaginaApuracaoIcms
	 * 
	 * @param nrPaginaApuracaoIcms
	 * 2 num. (99)
	 */
	public void setNrPaginaApuracaoIcms(Integer nrPaginaApuracaoIcms) {
		Integer oldValue = this.nrPaginaApuracaoIcms;
		this.nrPaginaApuracaoIcms = nrPaginaApuracaoIcms;
		changeSupport.firePropertyChange("nrPaginaApuracaoIcms", oldValue, nrPaginaApuracaoIcms);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrPaginaRegistroIpi
	 */
	public Integer getNrPaginaRegistroIpi() {
		return nrPaginaRegistroIpi;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrPaginaRegistroIpi
	 * 
	 * @param nrPaginaRegistroIpi
	 * 2 num. (99)
	 */
	public void setNrPaginaRegistroIpi(Integer nrPaginaRegistroIpi) {
		Integer oldValue = this.nrPaginaRegistroIpi;
		this.nrPaginaRegistroIpi = nrPaginaRegistroIpi;
		changeSupport.firePropertyChange("nrPaginaRegistroIpi", oldValue, nrPaginaRegistroIpi);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrPaginaIssqn
	 */
	public Integer getNrPaginaIssqn() {
		return nrPaginaIssqn;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrPaginaIssqn
	 * 
	 * @param nrPaginaIssqn
	 * 2 num. (99)
	 */
	public void setNrPaginaIssqn(Integer nrPaginaIssqn) {
		Integer oldValue = this.nrPaginaIssqn;
		this.nrPaginaIssqn = nrPaginaIssqn;
		changeSupport.firePropertyChange("nrPaginaIssqn", oldValue, nrPaginaIssqn);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrDecendios
	 */
	public Integer getNrDecendios() {
		return nrDecendios;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrDecendios
	 * 
	 * @param nrDecendios
	 * 2 num. (99)
	 */
	public void setNrDecendios(Integer nrDecendios) {
		Integer oldValue = this.nrDecendios;
		this.nrDecendios = nrDecendios;
		changeSupport.firePropertyChange("nrDecendios", oldValue, nrDecendios);
	}
	/**
	 * Getter ParametroEscritaFiscal.vlSaldoIcms
	 */
	public Double getVlSaldoIcms() {
		return vlSaldoIcms;
	}
	/**
	 * Setter ParametroEscritaFiscal.vlSaldoIcms
	 * 
	 * @param vlSaldoIcms
	 * 12 num. inteiro com decimal (999999.99)
	 */
	public void setVlSaldoIcms(Double vlSaldoIcms) {
		Double oldValue = this.vlSaldoIcms;
		this.vlSaldoIcms = vlSaldoIcms;
		changeSupport.firePropertyChange("vlSaldoIcms", oldValue, vlSaldoIcms);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrAidf
	 */
	public String getNrAidf() {
		return nrAidf;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrAidf
	 * 
	 * @param nrAidf
	 * 8 char 
	 */
	public void setNrAidf(String nrAidf) {
		String oldValue = this.nrAidf;
		this.nrAidf = nrAidf;
		changeSupport.firePropertyChange("nrAidf", oldValue, nrAidf);
	}
	/**
	 * Getter ParametroEscritaFiscal.txCompartilhamento
	 */
	public String getTxCompartilhamento() {
		return txCompartilhamento;
	}
	/**
	 * Setter ParametroEscritaFiscal.txCompartilhamento
	 * 
	 * @param txCompartilhamento
	 * 05 char.
	 */
	public void setTxCompartilhamento(String txCompartilhamento) {
		String oldValue = this.txCompartilhamento;
		this.txCompartilhamento = txCompartilhamento;
		changeSupport.firePropertyChange("txCompartilhamento", oldValue, txCompartilhamento);
	}
	/**
	 * Getter ParametroEscritaFiscal.txDiretorio
	 */
	public String getTxDiretorio() {
		return txDiretorio;
	}
	/**
	 * Setter ParametroEscritaFiscal.txDiretorio
	 * 
	 * @param txDiretorio
	 * 64 char.
	 */
	public void setTxDiretorio(String txDiretorio) {
		String oldValue = this.txDiretorio;
		this.txDiretorio = txDiretorio;
		changeSupport.firePropertyChange("txDiretorio", oldValue, txDiretorio);
	}
	/**
	 * Getter ParametroEscritaFiscal.dataStamp
	 * Armazena os dados de Data de Geração.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * Setter ParametroEscritaFiscal.dataStamp
	 * 
	 * @param dataStamp
	 * Armazena os dados de Data de Geração.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	/**
	 * Getter ParametroEscritaFiscal.usuarioStamp
	 * Armazena os dados do Usuário que efetuou a Geração.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * Setter ParametroEscritaFiscal.usuarioStamp
	 * 
	 * @param usuarioStamp
	 * Armazena os dados do Usuário que efetuou a Geração.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.nrLivroRegistroEntradas
	 * Número do Livro de Registro de Entradas.
	 */
	public Integer getNrLivroRegistroEntradas() {
		return nrLivroRegistroEntradas;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrLivroRegistroEntradas
	 * 
	 * @param nrLivroRegistroEntradas
	 * Número do Livro de Registro de Entradas.
	 */
	public void setNrLivroRegistroEntradas(Integer nrLivroRegistroEntradas) {
		Integer oldValue = this.nrLivroRegistroEntradas;
		this.nrLivroRegistroEntradas = nrLivroRegistroEntradas;
		changeSupport.firePropertyChange("nrLivroRegistroEntradas", oldValue, nrLivroRegistroEntradas);
	}

	/**
	 * Getter ParametroEscritaFiscal.nrLivroRegistroSaidas
	 * Número do Livro de Registro de Saídas.
	 */
	public Integer getNrLivroRegistroSaidas() {
		return nrLivroRegistroSaidas;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrLivroRegistroSaidas
	 * 
	 * @param nrLivroRegistroSaidas
	 * Número do Livro de Registro de Saídas.
	 */
	public void setNrLivroRegistroSaidas(Integer nrLivroRegistroSaidas) {
		Integer oldValue = this.nrLivroRegistroSaidas;
		this.nrLivroRegistroSaidas = nrLivroRegistroSaidas;
		changeSupport.firePropertyChange("nrLivroRegistroSaidas", oldValue, nrLivroRegistroSaidas);
	}

	/**
	 * Getter ParametroEscritaFiscal.nrLivroApuracaoIcms
	 * Número do Livro de Apuração do ICMS.
	 */
	public Integer getNrLivroApuracaoIcms() {
		return nrLivroApuracaoIcms;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrLivroApuracaoIcms
	 * 
	 * @param nrLivroApuracaoIcms
	 * Número do Livro de Apuração do ICMS.
	 */
	public void setNrLivroApuracaoIcms(Integer nrLivroApuracaoIcms) {
		Integer oldValue = this.nrLivroApuracaoIcms;
		this.nrLivroApuracaoIcms = nrLivroApuracaoIcms;
		changeSupport.firePropertyChange("nrLivroApuracaoIcms", oldValue, nrLivroApuracaoIcms);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.nrLivroApuracaoIpi
	 * Número do Livro de Apuração do IPI.
	 */
	public Integer getNrLivroApuracaoIpi() {
		return nrLivroApuracaoIpi;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrLivroApuracaoIpi
	 * 
	 * @param nrLivroApuracaoIpi
	 * Número do Livro de Apuração do IPI.
	 */
	public void setNrLivroApuracaoIpi(Integer nrLivroApuracaoIpi) {
		Integer oldValue = this.nrLivroApuracaoIpi;
		this.nrLivroApuracaoIpi = nrLivroApuracaoIpi;
		changeSupport.firePropertyChange("nrLivroApuracaoIpi", oldValue, nrLivroApuracaoIpi);
	}

	/**
	 * Getter ParametroEscritaFiscal.nrLivroApuracaoIssqn
	 * Número do Livro de Apuração do ISSQN.
	 */
	public Integer getNrLivroApuracaoIssqn() {
		return nrLivroApuracaoIssqn;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrLivroApuracaoIssqn
	 * 
	 * @param nrLivroApuracaoIssqn
	 * Número do Livro de Apuração do ISSQN.
	 */
	public void setNrLivroApuracaoIssqn(Integer nrLivroApuracaoIssqn) {
		Integer oldValue = this.nrLivroApuracaoIssqn;
		this.nrLivroApuracaoIssqn = nrLivroApuracaoIssqn;
		changeSupport.firePropertyChange("nrLivroApuracaoIssqn", oldValue, nrLivroApuracaoIssqn);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrMaxPagRegEntradas
	 * Número máximo da Página para Livro de Registro de Entradas.
	 */
	public Integer getNrMaxPagRegEntradas() {
		return nrMaxPagRegEntradas;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrMaxPagRegEntradas
	 * 
	 * @param nrMaxPagRegEntradas
	 * Número máximo da Página para Livro de Registro de Entradas.
	 */
	public void setNrMaxPagRegEntradas(Integer nrMaxPagRegEntradas) {
		Integer oldValue = this.nrMaxPagRegEntradas;
		this.nrMaxPagRegEntradas = nrMaxPagRegEntradas;
		changeSupport.firePropertyChange("nrMaxPagRegEntradas", oldValue, nrMaxPagRegEntradas);
	}

	/**
	 * Getter ParametroEscritaFiscal.nrMaxPagRegSaidas
	 * Número máximo da Página para Livro de Registro de Saídas.
	 */
	public Integer getNrMaxPagRegSaidas() {
		return nrMaxPagRegSaidas;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrMaxPagRegSaidas
	 * 
	 * @param nrMaxPagRegSaidas
	 * Número máximo da Página para Livro de Registro de Saídas.
	 */
	public void setNrMaxPagRegSaidas(Integer nrMaxPagRegSaidas) {
		Integer oldValue = this.nrMaxPagRegSaidas;
		this.nrMaxPagRegSaidas = nrMaxPagRegSaidas;
		changeSupport.firePropertyChange("nrMaxPagRegSaidas", oldValue, nrMaxPagRegSaidas);
	}

	/**
	 * Getter ParametroEscritaFiscal.nrMaxPagApuracaoIcms
	 * Número máximo da Página para Livro de Apuração do ICMS.
	 */
	public Integer getNrMaxPagApuracaoIcms() {
		return nrMaxPagApuracaoIcms;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrMaxPagApuracaoIcms
	 * 
	 * @param nrMaxPagApuracaoIcms
	 * Número máximo da Página para Livro de Apuração do ICMS.
	 */
	public void setNrMaxPagApuracaoIcms(Integer nrMaxPagApuracaoIcms) {
		Integer oldValue = this.nrMaxPagApuracaoIcms;
		this.nrMaxPagApuracaoIcms = nrMaxPagApuracaoIcms;
		changeSupport.firePropertyChange("nrMaxPagApuracaoIcms", oldValue, nrMaxPagApuracaoIcms);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.nrMaxPagApuracaoIpi
	 * Número máximo da Página para Livro de Apuração do IPI.
	 */
	public Integer getNrMaxPagApuracaoIpi() {
		return nrMaxPagApuracaoIpi;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrMaxPagApuracaoIpi
	 * 
	 * @param nrMaxPagApuracaoIpi
	 * Número máximo da Página para Livro de Apuração do IPI.
	 */
	public void setNrMaxPagApuracaoIpi(Integer nrMaxPagApuracaoIpi) {
		Integer oldValue = this.nrMaxPagApuracaoIpi;
		this.nrMaxPagApuracaoIpi = nrMaxPagApuracaoIpi;
		changeSupport.firePropertyChange("nrMaxPagApuracaoIpi", oldValue, nrMaxPagApuracaoIpi);
	}

	/**
	 * Getter ParametroEscritaFiscal.nrMaxPagApuracaoIssqn
	 * Número máximo da Página para Livro de Apuração do ISSQN.
	 */
	public Integer getNrMaxPagApuracaoIssqn() {
		return nrMaxPagApuracaoIssqn;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrMaxPagApuracaoIssqn
	 * 
	 * @param nrMaxPagApuracaoIssqn
	 * Número máximo da Página para Livro de Apuração do ISSQN.
	 */
	public void setNrMaxPagApuracaoIssqn(Integer nrMaxPagApuracaoIssqn) {
		Integer oldValue = this.nrMaxPagApuracaoIssqn;
		this.nrMaxPagApuracaoIssqn = nrMaxPagApuracaoIssqn;
		changeSupport.firePropertyChange("nrMaxPagApuracaoIssqn", oldValue, nrMaxPagApuracaoIssqn);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.nmContador
	 * 35 char.
	 * Nome do Contador
	 */
	public String getNmContador() {
		return nmContador;
	}
	/**
	 * Setter ParametroEscritaFiscal.nmContador
	 * 
	 * @param nmContador
	 * Nome do Contador
	 */
	public void setNmContador(String nmContador) {
		String oldValue = this.nmContador;
		this.nmContador = nmContador;
		changeSupport.firePropertyChange("nmContador", oldValue, nmContador);
	}
	/**
	 * Getter ParametroEscritaFiscal.nmCargoContador
	 * 50 char. 
	 * Cargo do Contador
	 */
	public String getNmCargoContador() {
		return nmCargoContador;
	}
	/**
	 * Setter ParametroEscritaFiscal.nmCargoContador
	 * 
	 * @param nmCargoContador
	 * Cargo do Contador
	 */
	public void setNmCargoContador(String nmCargoContador) {
		String oldValue = this.nmCargoContador;
		this.nmCargoContador = nmCargoContador;
		changeSupport.firePropertyChange("nmCargoContador", oldValue, nmCargoContador);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrDocumentoContador
	 * 18 num. 
	 * Número do documento que identifica o Contador
	 */
	public String getNrDocumentoContador() {
		return nrDocumentoContador;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrDocumentoContador
	 * 
	 * @param nrDocumentoContador
	 * Número do documento que identifica o Contador
	 */
	public void setNrDocumentoContador(String nrDocumentoContador) {
		String oldValue = this.nrDocumentoContador;
		this.nrDocumentoContador = nrDocumentoContador;
		changeSupport.firePropertyChange("nrDocumentoContador", oldValue, nrDocumentoContador);
	}
	/**
	 * Getter ParametroEscritaFiscal.nmDiretor
	 * 35 char.
	 * Nome do Diretor
	 */
	public String getNmDiretor() {
		return nmDiretor;
	}
	/**
	 * Setter ParametroEscritaFiscal.nmDiretor
	 * 
	 * @param nmDiretor
	 * Nome do Diretor
	 */
	public void setNmDiretor(String nmDiretor) {
		String oldValue = this.nmDiretor;
		this.nmDiretor = nmDiretor;
		changeSupport.firePropertyChange("nmDiretor", oldValue, nmDiretor);
	}
	/**
	 * Getter ParametroEscritaFiscal.nmCargoDiretor
	 * 50 char. 
	 * Cargo do Diretor
	 */
	public String getNmCargoDiretor() {
		return nmCargoDiretor;
	}
	/**
	 * Setter ParametroEscritaFiscal.nmCargoDiretor
	 * 
	 * @param nmCargoDiretor
	 * Cargo do Diretor
	 */
	public void setNmCargoDiretor(String nmCargoDiretor) {
		String oldValue = this.nmCargoDiretor;
		this.nmCargoDiretor = nmCargoDiretor;
		changeSupport.firePropertyChange("nmCargoDiretor", oldValue, nmCargoDiretor);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrDocumentoDiretor
	 * 18 num.
	 * Número do documento que identifica o Diretor
	 */
	public String getNrDocumentoDiretor() {
		return nrDocumentoDiretor;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrDocumentoDiretor
	 * 
	 * @param nrDocumentoDiretor
	 * Número do documento que identifica o Diretor
	 */
	public void setNrDocumentoDiretor(String nrDocumentoDiretor) {
		String oldValue = this.nrDocumentoDiretor;
		this.nrDocumentoDiretor = nrDocumentoDiretor;
		changeSupport.firePropertyChange("nrDocumentoDiretor", oldValue, nrDocumentoDiretor);
	}
	/**
	 * Getter ParametroEscritaFiscal.dmVinculaApuracaoEmpresa
	 * 1 char.
	 * Vincula o EFD da Matriz com a Filial
	 */
	public String getDmVinculaApuracaoEmpresa() {
		return dmVinculaApuracaoEmpresa;
	}
	/**
	 * Setter ParametroEscritaFiscal.dmVinculaApuracaoEmpresa
	 * 
	 * @param dmVinculaApuracaoEmpresa
	 * Vincula o EFD da Matriz com a Filial
	 */
	public void setDmVinculaApuracaoEmpresa(String dmVinculaApuracaoEmpresa) {
		String oldValue = this.dmVinculaApuracaoEmpresa;
		this.dmVinculaApuracaoEmpresa = dmVinculaApuracaoEmpresa;
		changeSupport.firePropertyChange("dmVinculaApuracaoEmpresa", oldValue, dmVinculaApuracaoEmpresa);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.origemSistemaApuracao
	 * ORIGEM SISTEMA
	 */
	public OrigemSistema getOrigemSistemaApuracao() {
		return origemSistemaApuracao;
	}
	/**
	 * Setter ParametroEscritaFiscal.origemSistemaApuracao
	 * ORIGEM SISTEMA
	 */
	public void setOrigemSistemaApuracao(OrigemSistema origemSistemaApuracao) {
		OrigemSistema oldValue = this.origemSistemaApuracao;
		this.origemSistemaApuracao = origemSistemaApuracao;
		changeSupport.firePropertyChange("origemSistemaApuracao", oldValue, origemSistemaApuracao);
	}
	
	
	/**
	 * Getter ParametroEscritaFiscal.nmProcurador
	 * 35 char.
	 * Nome do Procurador
	 */
	public String getNmProcurador() {
		return nmProcurador;
	}
	/**
	 * Setter ParametroEscritaFiscal.nmProcurador
	 * 
	 * @param nmProcurador
	 * Nome do Procurador
	 */
	public void setNmProcurador(String nmProcurador) {
		String oldValue = this.nmProcurador;
		this.nmProcurador = nmProcurador;
		changeSupport.firePropertyChange("nmProcurador", oldValue, nmProcurador);
	}
	/**
	 * Getter ParametroEscritaFiscal.nmCargoProcurador
	 * 50 char. 
	 * Cargo do Procurador
	 */
	public String getNmCargoProcurador() {
		return nmCargoProcurador;
	}
	/**
	 * Setter ParametroEscritaFiscal.nmCargoProcurador
	 * 
	 * @param nmCargoProcurador
	 * Cargo do Procurador
	 */
	public void setNmCargoProcurador(String nmCargoProcurador) {
		String oldValue = this.nmCargoProcurador;
		this.nmCargoProcurador = nmCargoProcurador;
		changeSupport.firePropertyChange("nmCargoProcurador", oldValue, nmCargoProcurador);
	}
	/**
	 * Getter ParametroEscritaFiscal.nrDocumentoProcurador
	 * 18 num. 
	 * Número do documento que identifica o Procurador 
	 */
	public String getNrDocumentoProcurador() {
		return nrDocumentoProcurador;
	}
	/**
	 * Setter ParametroEscritaFiscal.nrDocumentoProcurador
	 * 
	 * @param nrDocumentoProcurador
	 * Número do documento que identifica o Procurador 
	 */
	public void setNrDocumentoProcurador(String nrDocumentoProcurador) {
		String oldValue = this.nrDocumentoProcurador;
		this.nrDocumentoProcurador = nrDocumentoProcurador;
		changeSupport.firePropertyChange("nrDocumentoProcurador", oldValue, nrDocumentoProcurador);
	}
	/**
	 * Getter ParametroEscritaFiscal.dtInicialTermoAbertura
	 * Termo de Abertura.
	 */
	public LocalDate getDtInicialTermoAbertura() {
		return dtInicialTermoAbertura;
	}
	/**
	 * Setter ParametroEscritaFiscal.dtInicialTermoAbertura
	 * 
	 * @param dtInicialTermoAbertura
	 * Termo de Abertura
	 */
	public void setDtInicialTermoAbertura(LocalDate dtInicialTermoAbertura) {
		LocalDate oldValue = this.dtInicialTermoAbertura;
		this.dtInicialTermoAbertura = dtInicialTermoAbertura;
		changeSupport.firePropertyChange("dtInicialTermoAbertura", oldValue, dtInicialTermoAbertura);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.dtFinalTermoEncer
	 * Termo de Encerramento
	 */
	public LocalDate getDtFinalTermoEncer() {
		return dtFinalTermoEncer;
	}
	/**
	 * Setter ParametroEscritaFiscal.dtFinalTermoEncer
	 * 
	 * @param dtFinalTermoEncer
	 * Termo de Encerramento
	 */
	public void setDtFinalTermoEncer(LocalDate dtFinalTermoEncer) {
		LocalDate oldValue = this.dtFinalTermoEncer;
		this.dtFinalTermoEncer = dtFinalTermoEncer;
		changeSupport.firePropertyChange("dtFinalTermoEncer", oldValue, dtFinalTermoEncer);
	}
	/**
	 * Getter ParametroEscritaFiscal.indiceEconomico
	 * Indice Economico-Monetário.
	 */
	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}
	/**
	 * Setter ParametroEscritaFiscal.indiceEconomico
	 * 
	 * @param indiceEconomico
	 * Indice Economico-Monetário.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	/**
	 * Setter ParametroEscritaFiscal.textoApuracao
	 * 
	 * @param textoApuracao 
	 * setter Texto de Apuracao
	 */
	public void setTextoApuracao(TextoApuracao  textoApuracao) {
		TextoApuracao oldValue = this.textoApuracao;
		this.textoApuracao = textoApuracao;
		changeSupport.firePropertyChange("textoApuracao", oldValue, textoApuracao);
	}
	/**
	 * Getter ParametroEscritaFiscal.textoApuracao
	 * 
	 * getter texto de Apuracao
	 */
	public TextoApuracao getTextoApuracao() {
		return this.textoApuracao;
	}
	
	/**
	 * Getter ParametroEscritaFiscal.dmCiap SPED Exclusao CIAP Mensal
	 */
	public String getDmCiap() {
		return dmCiap;
	}
	/**
	 * Setter ParametroEscritaFiscal.dmCiap SPED Exclusao CIAP Mensal
	 */
	public void setDmCiap(String dmCiap) {
		String oldValue = this.dmCiap;
		this.dmCiap = dmCiap;
		changeSupport.firePropertyChange("dmCiap", oldValue, dmCiap);
	}
	/**
	 * Getter ParametroEscritaFiscal.dmValorContabilComFunRural Totalização do FunRural com Total Contabil
	 */
	public String getDmValorContabilComFunRural() {
		return dmValorContabilComFunRural;
	}
	/**
	 * Setter ParametroEscritaFiscal.dmValorContabilComFunRural Totalização do FunRural com Total Contabil
	 */
	public void setDmValorContabilComFunRural(String dmValorContabilComFunRural) {
		// The old value is held as Object here, unlike the other setters. The event sent to
		// listeners is the same either way.
		Object oldValue = this.dmValorContabilComFunRural;
		this.dmValorContabilComFunRural = dmValorContabilComFunRural;
		changeSupport.firePropertyChange("dmValorContabilComFunRural", oldValue, dmValorContabilComFunRural);
	}
	
	/**
	 * Getter ParametroEscritaFiscal.dtImplantacaoSaldoImpostos
	 * Data de Implantacao dos saldos dos impostos
	 */
	public LocalDate getDtImplantacaoSaldoImpostos() {
		return dtImplantacaoSaldoImpostos;
	}
	
	/**
	 * Dia seguinte à data de implantação dos saldos, ou null se não houver.
	 */
	public LocalDate getDtBloqueioImplantacaoSaldosImpostos() {
	  // The getter is read twice, so a subclass that overrides getDtImplantacaoSaldoImpostos
	  // controls both the null test and the date that is shifted.
	  if (getDtImplantacaoSaldoImpostos() != null) {
	    // The block date is the day after implantation, for example an implantation on 31 January
	    // gives 1 February, and plusDays also crosses month and year ends, so 31 December gives 1
	    // January.
	    return getDtImplantacaoSaldoImpostos().plusDays(1);
	  } else {
	    // Without an implantation date there is no block date, so callers must handle null.
	    return null;
	  }
	}
	/**
	 * Setter ParametroEscritaFiscal.dtImplantacaoSaldoImpostos
	 * 
	 * @param dtImplantacaoSaldoImpostos
	 * Data de Implantacao dos saldos dos impostos
	 */
	public void setDtImplantacaoSaldoImpostos(LocalDate dtImplantacaoSaldoImpostos) {
		// The third argument assigns the new value before the event fires, but Java evaluates the
		// second argument first, so listeners still receive the previous value as old and the new
		// one as new. Reordering these arguments would make old and new equal and suppress the
		// event.
		changeSupport.firePropertyChange("dtImplantacaoSaldoImpostos", this.dtImplantacaoSaldoImpostos, this.dtImplantacaoSaldoImpostos = dtImplantacaoSaldoImpostos);
	}
		
	/**
	 * Retorna o código HASH do objeto que mantém a instância.
	 */
	@Override
	public int hashCode() {
		// The hash depends only on the class name and cdEmpresa, which keeps it consistent with
		// equals. Changing cdEmpresa after the object is placed in a HashSet or used as a HashMap
		// key leaves it in the wrong bucket, so set the key before inserting.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdEmpresa);
	}
	/**
	 * Compara se o objeto atual é igual ao objeto passado por parâmetro.
	 * @param o
	 * 					Objeto que será utilizado para a comparação.
	 * @return Boolean
	 * 					A resposta sobre a igualdade do objeto.
	 */
	@Override
	public boolean equals(Object o) {
		// The identity check returns true before the key test, so an instance without cdEmpresa is
		// still equal to itself.
		if (this == o) return true;
		if (o == null)
			return false;
		// The instanceof test accepts subclasses, so a subclass instance with the same cdEmpresa
		// compares equal to a plain instance.
		if (!(o instanceof ParametroEscritaFiscal))
			return false;
		ParametroEscritaFiscal castedObj = (ParametroEscritaFiscal) o;
		// Two instances with a null cdEmpresa are never equal, even if every other field matches,
		// so unsaved parameters are not treated as duplicates. The same object is still equal to
		// itself through the identity check above.
		if (this.cdEmpresa == null || castedObj.cdEmpresa == null)
			return false;
		// Equality rests on cdEmpresa alone, so two parameter sets for the same company are equal
		// even when dates, book numbers or signatories differ.
		return this.cdEmpresa.equals(castedObj.cdEmpresa);
	}
	/**
	 * Retorna uma sequência de caracteres (String) referente a instância.
	 */
	@Override
	public String toString() {
		// The text lists the scalar fields only. cdEmpresa, empresa, origemSistemaApuracao,
		// indiceEconomico, textoApuracao and dmValorContabilComFunRural are not included, so this
		// string is not a complete view of the object.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ParametroEscritaFiscal: ");
		
		buffer.append(" dtEncerramento: ");
		buffer.append(this.dtEncerramento);
		buffer.append(" nrAnoMesSaldo: ");
		buffer.append(this.nrAnoMesSaldo);
		buffer.append(" nrPaginaRegistroSaidas: ");
		buffer.append(this.nrPaginaRegistroSaidas);
		buffer.append(" nrPaginaRegistroEntradas: ");
		buffer.append(this.nrPaginaRegistroEntradas);
		buffer.append(" nrPaginaApuracaoIcms: ");
		buffer.append(this.nrPaginaApuracaoIcms);
		buffer.append(" nrPaginaRegistroIpi: ");
		buffer.append(this.nrPaginaRegistroIpi);
		buffer.append(" nrPaginaIssqn: ");
		buffer.append(this.nrPaginaIssqn);
		buffer.append(" nrDecendios: ");
		buffer.append(this.nrDecendios);
		buffer.append(" vlSaldoIcms: ");
		buffer.append(this.vlSaldoIcms);
		buffer.append(" nrAidf: ");
		buffer.append(this.nrAidf);
		buffer.append(" txCompartilhamento: ");
		buffer.append(this.txCompartilhamento);
		buffer.append(" txDiretorio: ");
		buffer.append(this.txDiretorio);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" nrLivroRegistroEntradas: ");
		buffer.append(this.nrLivroRegistroEntradas);
		buffer.append(" nrLivroRegistroSaidas: ");
		buffer.append(this.nrLivroRegistroSaidas);
		buffer.append(" nrLivroApuracaoIcms: ");
		buffer.append(this.nrLivroApuracaoIcms);
		buffer.append(" nrLivroApuracaoIpi: ");
		buffer.append(this.nrLivroApuracaoIpi);
		buffer.append(" nrLivroApuracaoIssqn: ");
		buffer.append(this.nrLivroApuracaoIssqn);
		buffer.append(" nrMaxPagRegEntradas: ");
		buffer.append(this.nrMaxPagRegEntradas);
		buffer.append(" nrMaxPagRegSaidas: ");
		buffer.append(this.nrMaxPagRegSaidas);
		buffer.append(" nrMaxPagApuracaoIcms: ");
		buffer.append(this.nrMaxPagApuracaoIcms);
		buffer.append(" nrMaxPagApuracaoIpi: ");
		buffer.append(this.nrMaxPagApuracaoIpi);
		buffer.append(" nrMaxPagApuracaoIssqn: ");
		buffer.append(this.nrMaxPagApuracaoIssqn);
		buffer.append(" nmContador: ");
		buffer.append(this.nmContador);
		buffer.append(" nmCargoContador: ");
		buffer.append(this.nmCargoContador);
		buffer.append(" nrDocumentoContador: ");
		buffer.append(this.nrDocumentoContador);
		buffer.append(" nmDiretor: ");
		buffer.append(this.nmDiretor);
		buffer.append(" nmCargoDiretor: ");
		buffer.append(this.nmCargoDiretor);
		buffer.append(" nrDocumentoDiretor: ");
		buffer.append(this.nrDocumentoDiretor);
		buffer.append(" dmVinculaApuracaoEmpresa: ");
		buffer.append(this.dmVinculaApuracaoEmpresa);
		buffer.append(" nmProcurador: ");
		buffer.append(this.nmProcurador);
		buffer.append(" nmCargoProcurador: ");
		buffer.append(this.nmCargoProcurador);
		buffer.append(" nrDocumentoProcurador: ");
		buffer.append(this.nrDocumentoProcurador);
		buffer.append(" dtInicialTermoAbertura: ");
		buffer.append(this.dtInicialTermoAbertura);
		buffer.append(" dtFinalTermoEncer: ");
		buffer.append(this.dtFinalTermoEncer);
		buffer.append(" dmCiap: ");
		buffer.append(this.dmCiap);
		buffer.append(" dtImplantacaoSaldoImpostos: ");
		// A null field is written as the text "null", because StringBuffer.append prints null that
		// way instead of failing.
		buffer.append(this.dtImplantacaoSaldoImpostos);		
		buffer.append("]");
		return buffer.toString();
	}
}
