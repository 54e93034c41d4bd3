/*
 * Holds one line of the fiscal bookkeeping for a note item: the company and counterpart, the note
 * identifiers and dates, and the tax bases, rates and values for ICMS, IPI, ISSQN and ICMS
 * substitution. Most setters follow a bound-property pattern through one shared
 * PropertyChangeSupport, so registered listeners see each change. The setters for vlIcms, vlIpi,
 * dmIcms, dmIpi and dmValorFiscal also keep the value they replace, and the getOld* getters expose
 * it. Helper methods derive values from the stored fields: sort keys, the CFOP group label, the
 * CST string, the Sintegra date and product code, and ICMS amounts counted only when dmIcms is
 * "1". The direction of the item comes from entradaSaida, with dmTipo as a fallback.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ItemEscritaFiscal implements Serializable {

	/**
	 * Free text for the item's type; isEntrada compares it with "ENTRADA" when entradaSaida is not
	 * ENTRADA.
	 */
	private String dmTipo;
    private Integer cdEmpresa;

	private String nmFantasiaEmpresa;
	
	/**
	 * Kept as java.util.Date, unlike dtRecebimento; getDateSintegra returns it for every direction
	 * except SAIDA, and both ordering keys append its toString text.
	 */
	private Date dtEntrada;
	
	//data de entrada\recebimento
	private LocalDate dtRecebimento;
	
	private Integer sqItemEscrita;
	
	private String nmEmpresaLogada;
	
	private String cnpj;
	
	private String inscricaoEstadual;
	
	private String nmEspecieNotaFiscal;
	
	private String nmAbreviaturaEspecieNF;
	
	private String nrSerieFornecedor;
	
	private String nrNotaFiscalFornecedor;
	
	private Date dtEmissao;
	
	private Integer cdPessoa;
	
	private String nmPessoa;
	
	private Integer idItemEscrita;
	
	private Integer idItemNatureza;
	
	private Integer sqItemNatureza;
	
	private String nmItemNatureza;
	
	private String nmNaturezaOperacao;
	/**
	 * Numeric CFOP code. Its first digit feeds getCodigoCfop, getCfop and setOrdenacaoFormatado,
	 * so those methods need it to be non-null and to start with a digit.
	 */
	private Integer cdNaturezaOperacao;
	
	private String nrInscricaoEstadual;
	
	private String dmCnpjCpf;
	
	private String cdUnidadeFederativa;
	
	private String nmUnidadeFederativa;
	
	private Double vlContabil;
	
	private Integer cdConta;
	
	private String nmClassificacaoFiscal;
	
	private Double vlBaseIcms;
	
	private Double peIcms;
	private Double vlIcms;
	private Double vlBaseIpi;
	private Double peIpi;
	private Double vlIpi;
	private String cdPais;
	private String nmPais;
	
	private String txObservacao;
	
	/**
	 * These four IPI/ICMS base buckets start at 0.0, so a new item reports zero for them; every
	 * other Double field starts as null until a setter runs.
	 */
	private Double vlBaseIsentasIpi = 0.0;
	
	private Double vlBaseOutrasIpi = 0.0;
	
	private Double vlBaseIsentasIcms = 0.0;
	
	private Double vlBaseOutrasIcms = 0.0;
	
	private Double peIcmsDiferimento;
	
	private String nmNcm;
	
	/**
	 * Separate from transferenciaIcms below: ehCfopDeTransferenciaIcms reads only
	 * transferenciaIcms, never this field.
	 */
	private String dmTransfIcms;
	/**
	 * The value "1" is the only one that makes getVlBaseIcmsTributado and getVlIcmsTributado
	 * return the stored ICMS figures instead of 0.
	 */
	private String dmIcms;	
	private String dmIcmsReduzido;
	private String dmIpi;

	private Double peReducaoIcms;
	private Double vlDiferencaAliquota;
	private String nrAidf;
	private Double peDiferencaAliquota;
	
	private String dmLancamentoEfetivado;
	private String dmValorFiscal;
	
	private Double peIcmsSubstituicao;
	
	private Double vlBaseIcmsSubstituicao;
	
	private Double vlIcmsSubstituicao;

	
	private String nrNcm;
	
	private String dmOrigemProduto;
	
	/**
	 * Snapshots written only by setVlIcms, setVlIpi, setDmIcms, setDmIpi and setDmValorFiscal.
	 * Each holds the value replaced by the most recent call, not the first one ever set, and none
	 * has its own setter.
	 */
	private String oldDmIcms;
	private String oldDmIpi;
	private String oldDmValorFiscal;
	private Double oldVlIcms;
	private Double oldVlIpi;
	
	private Integer cdModeloNf;
	
	private String dmSituacaoNota;

	private Integer cdTributacao;

	private String nrInscricaoEstadualNota;

	/**
	 * Capitalised field, but setIdNota fires its event as "idNota" to match the bean property name
	 * that getIdNota/setIdNota define.
	 */
	private Integer IdNota;

	private String cdProduto;

	private String nmProduto;

	private String cdUnidadeMedida;

	private String emitente;

	private String dmCnpjCpfNota;

	private Double qtItemNota;
	
	/**
	 * Direction of the item. getDateSintegra picks dtEmissao only for SAIDA, and isEntrada treats
	 * ENTRADA here as decisive.
	 */
	private EntradaSaida entradaSaida;
	
	private Double vlIssqn;
	private Double peIssqn;
	
	private NotaCliente notaCliente;
	
	private NotaFornecedor notaFornecedor;
	
	private LocalDate dtCadastroProduto;
	
	private List<ComplementoExportacao> complementosExportacao;
	
	private List<OperacaoImportacao> operacoesImportacao;
	
	private ItemNatureza itemNatureza;
	
	/**
	 * Sort text. It is written either verbatim by setOrdenacao or as "<first CFOP digit>000" by
	 * setOrdenacaoFormatado, and neither path fires a change event.
	 */
	private String ordenacao;
	
	/**
	 * Only the exact value "S" makes ehCfopDeTransferenciaIcms true; null or any other text counts
	 * as false.
	 */
	private String transferenciaIcms;
	
	private String dmImprime;
	
	private String txObsNotaSaidaEscrita;
	
	private Integer cdMunicipio;
	
	private ModeloDocumento modeloDocumento;
	
	private String nmEstadoIbge;

	/**
	 * Tri-state flag; only SimNao.SIM counts as true in baseCalculoIcmsNaoConsideraIcmsOutros, so
	 * null behaves like NAO.
	 */
	private SimNao dmBaseCalculoIcmsNaoConsideraIcmsOutros;
	
	/**
	 * Same convention: utilizaValorContabilIPI() is true only for SIM. Unlike the flag above, its
	 * setter fires a change event.
	 */
	private SimNao utilizaValorContabilIPI;
	
	/**
	 * A listener added here receives events from every setter that calls
	 * changeSupport.firePropertyChange. Setters that only assign, such as setOrdenacao,
	 * setVlIssqn, setPeIssqn and setTransferenciaIcms, notify nobody.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener( listener);
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener( listener);
	}
	
	/**
	 * Although it is declared after the methods above, this initializer runs during construction
	 * before any setter can be called, so changeSupport is never null in a method. The bean itself
	 * is reported as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public String getNmEmpresaLogada() {
		return nmEmpresaLogada;
	}
	
	/**
	 * Shared setter pattern: capture the old value, assign, then fire. PropertyChangeSupport sends
	 * no event when the old and new values are equal and non-null, so setting the same name twice
	 * notifies listeners only once.
	 */
	public void setNmEmpresaLogada(String nmEmpresaLogada) {
		String oldValue = this.nmEmpresaLogada;
		this.nmEmpresaLogada = nmEmpresaLogada;
		changeSupport.firePropertyChange( "nmEmpresaLogada", oldValue, nmEmpresaLogada);
	}
	
	public String getCnpj() {
		return cnpj;
	}
	
	public void setCnpj(String cnpj) {
		String oldValue = this.cnpj;
		this.cnpj = cnpj;
		changeSupport.firePropertyChange( "cnpj", oldValue, cnpj);
	}
	
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}
	
	public void setInscricaoEstadual(String inscricaoEstadual) {
		String oldValue = this.inscricaoEstadual;
		this.inscricaoEstadual = inscricaoEstadual;
		changeSupport.firePropertyChange( "inscricaoEstadual", oldValue, inscricaoEstadual);
	}
	
	public String getDmTipo() {
		return dmTipo;
	}
	
	public void setDmTipo(String dmTipo) {
		String oldValue = this.dmTipo;
		this.dmTipo = dmTipo;
		changeSupport.firePropertyChange( "dmTipo", oldValue, dmTipo);
	}
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange( "cdEmpresa", oldValue, cdEmpresa);
	}
	
	public String getNmFantasiaEmpresa() {
		return nmFantasiaEmpresa;
	}
		
	public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
		String oldValue = this.nmFantasiaEmpresa;
		this.nmFantasiaEmpresa = nmFantasiaEmpresa;
		changeSupport.firePropertyChange( "nmFantasiaEmpresa", oldValue, nmFantasiaEmpresa);
	}	
	
	public Date getDtEntrada() {
		return dtEntrada;
	}
	
	public void setDtEntrada(Date dtEntrada) {
		Date oldValue = this.dtEntrada;
		this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange( "dtEntrada", oldValue, dtEntrada);
	}
	
		
	/**
	 * Converts a Joda LocalDate to the Date field and fires "dtEntrada" with the new Date. A null
	 * argument fails on getYear before the field changes.
	 */
	public void setDtEntradaConvertido(LocalDate dtEntrada){
		Date oldValue = this.dtEntrada;
		// The deprecated Date constructor counts years from 1900 and months from zero, hence the
		// -1900 and -1. The time is fixed at 05:10 in the JVM's default zone, so every converted
		// date carries that clock time.
		this.dtEntrada = new Date(dtEntrada.getYear() -1900, dtEntrada.getMonthOfYear()-1, dtEntrada.getDayOfMonth(), 5, 10);
		changeSupport.firePropertyChange( "dtEntrada", oldValue,this.dtEntrada);
		
	}
	
	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	/**
	 * Stored as LocalDate and independent of dtEntrada; setting one never updates the other.
	 */
	public void setDtRecebimento(LocalDate dtRecebimento) {
		LocalDate oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange( "dtRecebimento", oldValue, dtRecebimento);
	}
	
	
	public Integer getSqItemEscrita() {
		return sqItemEscrita;
	}
	
	public void setSqItemEscrita(Integer sqItemEscrita) {
		Integer oldValue = this.sqItemEscrita;
		this.sqItemEscrita = sqItemEscrita;
		changeSupport.firePropertyChange( "sqItemEscrita", oldValue, sqItemEscrita);
	}
	
	public String getNmEspecieNotaFiscal() {
		return nmEspecieNotaFiscal;
	}

	public void setNmEspecieNotaFiscal(String nmEspecieNotaFiscal) {
		String oldValue = this.nmEspecieNotaFiscal;
		this.nmEspecieNotaFiscal = nmEspecieNotaFiscal;
		changeSupport.firePropertyChange( "nmEspecieNotaFiscal", oldValue, nmEspecieNotaFiscal);
	}
	
	public String getNmAbreviaturaEspecieNF() {
		return nmAbreviaturaEspecieNF;
	}

	public void setNmAbreviaturaEspecieNF(String nmAbreviaturaEspecieNF) {
		String oldValue = this.nmAbreviaturaEspecieNF;
		this.nmAbreviaturaEspecieNF = nmAbreviaturaEspecieNF;
		changeSupport.firePropertyChange( "nmAbreviaturaEspecieNF", oldValue, nmAbreviaturaEspecieNF);
	}

	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}

	public void setNrSerieFornecedor(String nrSerieFornecedor) {
		String oldValue = this.nrSerieFornecedor;
		this.nrSerieFornecedor = nrSerieFornecedor;
		changeSupport.firePropertyChange( "nrSerieFornecedor", oldValue, nrSerieFornecedor);
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		String oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
		changeSupport.firePropertyChange( "nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
	}

	public Date getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(Date dtEmissao) {
		Date oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange( "dtEmissao", oldValue, dtEmissao);
	}
	
	/**
	 * Same conversion as setDtEntradaConvertido, applied to dtEmissao: year minus 1900, zero-based
	 * month, time fixed at 05:10. A null argument throws before any state changes.
	 */
	public void setDtEmissaoConvertido(LocalDate dtEmissao){
			Date oldValue = this.dtEmissao;
			this.dtEmissao = new Date(dtEmissao.getYear() -1900, dtEmissao.getMonthOfYear()-1, dtEmissao.getDayOfMonth(), 5, 10);
			changeSupport.firePropertyChange( "dtEmissao", oldValue,this.dtEmissao);
			
	}
	

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange( "cdPessoa", oldValue, cdPessoa);
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		String oldValue = this.nmPessoa;
		this.nmPessoa = nmPessoa;
		changeSupport.firePropertyChange( "nmPessoa", oldValue, nmPessoa);
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		String oldValue = this.nrInscricaoEstadual;
		this.nrInscricaoEstadual = nrInscricaoEstadual;
		changeSupport.firePropertyChange( "nrInscricaoEstadual", oldValue, nrInscricaoEstadual);
	}

	public String getDmCnpjCpf() {
		return dmCnpjCpf;
	}

	public void setDmCnpjCpf(String dmCnpjCpf) {
		String oldValue = this.dmCnpjCpf;
		this.dmCnpjCpf = dmCnpjCpf;
		changeSupport.firePropertyChange( "dmCnpjCpf", oldValue, dmCnpjCpf);
	}

	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		String oldValue = this.cdUnidadeFederativa;
		this.cdUnidadeFederativa = cdUnidadeFederativa;
		changeSupport.firePropertyChange( "cdUnidadeFederativa", oldValue, cdUnidadeFederativa);
	}

	public String getNmUnidadeFederativa() {
		return nmUnidadeFederativa;
	}

	public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
		String oldValue = this.nmUnidadeFederativa;
		this.nmUnidadeFederativa = nmUnidadeFederativa;
		changeSupport.firePropertyChange( "nmUnidadeFederativa", oldValue, nmUnidadeFederativa);
	}

	public Integer getCdConta() {
		return cdConta;
	}

	public void setCdConta(Integer cdConta) {
		Integer oldValue = this.cdConta;
		this.cdConta = cdConta;
		changeSupport.firePropertyChange( "cdConta", oldValue, cdConta);
	}
	
	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		String oldValue = this.cdPais;
		this.cdPais = cdPais;
		changeSupport.firePropertyChange( "cdPais", oldValue, cdPais);
	}
	
	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		String oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange( "nmPais", oldValue, nmPais);
	}


	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange( "txObservacao", oldValue, txObservacao);
	}

	public Double getVlBaseIsentasIpi() {
		return vlBaseIsentasIpi;
	}

	public void setVlBaseIsentasIpi(Double vlBaseIsentasIpi) {
		Double oldValue = this.vlBaseIsentasIpi;
		this.vlBaseIsentasIpi = vlBaseIsentasIpi;
		changeSupport.firePropertyChange( "vlBaseIsentasIpi", oldValue, vlBaseIsentasIpi);
	}

	public Double getVlBaseOutrasIpi() {
		return vlBaseOutrasIpi;
	}

	public void setVlBaseOutrasIpi(Double vlBaseOutrasIpi) {
		Double oldValue = this.vlBaseOutrasIpi;
		this.vlBaseOutrasIpi = vlBaseOutrasIpi;
		changeSupport.firePropertyChange( "vlBaseOutrasIpi", oldValue, vlBaseOutrasIpi);
	}

	public Double getVlBaseIsentasIcms() {
		return vlBaseIsentasIcms;
	}

	public void setVlBaseIsentasIcms(Double vlBaseIsentasIcms) {
		Double oldValue = this.vlBaseIsentasIcms;
		this.vlBaseIsentasIcms = vlBaseIsentasIcms;
		changeSupport.firePropertyChange( "vlBaseIsentasIcms", oldValue, vlBaseIsentasIcms);
	}

	public Double getVlBaseOutrasIcms() {
		return vlBaseOutrasIcms;
	}

	public void setVlBaseOutrasIcms(Double vlBaseOutrasIcms) {
		Double oldValue = this.vlBaseOutrasIcms;
		this.vlBaseOutrasIcms = vlBaseOutrasIcms;
		changeSupport.firePropertyChange( "vlBaseOutrasIcms", oldValue, vlBaseOutrasIcms);
	}
	
	public String getNmNcm() {
		return nmNcm;
	}

	public void setNmNcm(String nmNcm) {
		String oldValue = this.nmNcm;
		this.nmNcm = nmNcm;
		changeSupport.firePropertyChange( "nmNcm", oldValue, nmNcm);
	}
	
	
	public Double getVlBaseIcms() {
		return vlBaseIcms;
	}
	
	public void setVlBaseIcms(Double vlBaseIcms) {
		Double oldValue = this.vlBaseIcms;
		this.vlBaseIcms = vlBaseIcms;
		changeSupport.firePropertyChange( "vlBaseIcms", oldValue, vlBaseIcms);
	}

	public Double getVlBaseIpi() {
		return vlBaseIpi;
	}
	
	public void setVlBaseIpi(Double vlBaseIpi) {
		Double oldValue = this.vlBaseIpi;
		this.vlBaseIpi = vlBaseIpi;
		changeSupport.firePropertyChange( "vlBaseIpi", oldValue, vlBaseIpi);
	}

	public Double getVlIcms() {
		return vlIcms;
	}

	/**
	 * Besides the normal bound-property behaviour, this setter stores the outgoing value in
	 * oldVlIcms so getOldVlIcms can report what was there before the latest change.
	 */
	public void setVlIcms(Double vlIcms) {
		Double oldValue = this.vlIcms;
		// The snapshot is taken from oldValue, which was read before the assignment below. Moving
		// the assignment first would make the snapshot equal to the new value.
		this.oldVlIcms = oldValue;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange( "vlIcms", oldValue, vlIcms);
	}

	public Double getVlIpi() {
		return vlIpi;
	}
	
	public void setVlIpi(Double vlIpi) {
		Double oldValue = this.vlIpi;
		// Same snapshot step as in setVlIcms, here for the IPI value read through getOldVlIpi.
		this.oldVlIpi = oldValue;
		this.vlIpi = vlIpi;
		changeSupport.firePropertyChange( "vlIpi", oldValue, vlIpi);
	}

	public String getNrNcm() {
		return nrNcm;
	}

	public void setNrNcm(String nrNcm) {
		String oldValue = this.nrNcm;
		this.nrNcm = nrNcm;
		changeSupport.firePropertyChange( "nrNcm", oldValue, nrNcm);
	}

	public Double getVlContabil() {
		return vlContabil;
	}

	public void setVlContabil(Double vlContabil) {
		Double oldValue = this.vlContabil;
		this.vlContabil = vlContabil;
		changeSupport.firePropertyChange( "vlContabil", oldValue, vlContabil);
	}
	
	
	public String getDmOrigemProduto() {
		return dmOrigemProduto;
	}

	
	public void setDmOrigemProduto(String dmOrigemProduto) {
		String oldValue = this.dmOrigemProduto;
		this.dmOrigemProduto = dmOrigemProduto;
		changeSupport.firePropertyChange("dmOrigemProduto", oldValue, dmOrigemProduto);
	}
	
	public String getDmTransfIcms() {
		return dmTransfIcms;
	}
	
	public void setDmTransfIcms(String dmTransfIcms) {
		String oldValue = this.dmTransfIcms;
		this.dmTransfIcms = dmTransfIcms;
		changeSupport.firePropertyChange( "dmTransfIcms", oldValue, dmTransfIcms);
	}
	
	public String getDmIcms() {
		return dmIcms;
	}
	
	public void setDmIcms(String dmIcms) {
		String oldValue = this.dmIcms;
		// Records the previous ICMS mode for getOldDmIcms. After two calls, first "1" and then
		// "2", oldDmIcms is "1".
		this.oldDmIcms = oldValue;
		this.dmIcms = dmIcms;
		changeSupport.firePropertyChange( "dmIcms", oldValue, dmIcms);
	}
	
	public String getDmIcmsReduzido() {
		return dmIcmsReduzido;
	}
	
	public void setDmIcmsReduzido(String dmIcmsReduzido) {
		String oldValue = this.dmIcmsReduzido;
		this.dmIcmsReduzido = dmIcmsReduzido;
		changeSupport.firePropertyChange( "dmIcmsReduzido", oldValue, dmIcmsReduzido);
	}
	
	public String getDmIpi() {
		return dmIpi;
	}
	
	public void setDmIpi(String dmIpi) {
		String oldValue = this.dmIpi;
		// Keeps the replaced IPI mode; the first call on a fresh item stores null, so getOldDmIpi
		// then falls back to the current dmIpi.
		this.oldDmIpi = oldValue;
		this.dmIpi = dmIpi;
		changeSupport.firePropertyChange( "dmIpi", oldValue, dmIpi);
	}

	public Double getPeIcms() {
		return peIcms;
	}
	
	public void setPeIcms(Double peIcms) {
		Double oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange( "peIcms", oldValue, peIcms);
	}
	
	public Double getPeIpi() {
		return peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Double oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange( "peIpi", oldValue, peIpi);
	}

	public Double getPeReducaoIcms() {
		return peReducaoIcms;
	}

	public void setPeReducaoIcms(Double peReducaoIcms) {
		Double oldValue = this.peReducaoIcms;
		this.peReducaoIcms = peReducaoIcms;
		changeSupport.firePropertyChange( "peReducaoIcms", oldValue, peReducaoIcms);
	}

	public Double getVlDiferencaAliquota() {
		return vlDiferencaAliquota;
	}

	public void setVlDiferencaAliquota(Double vlDiferencaAliquota) {
		Double oldValue = this.vlDiferencaAliquota;
		this.vlDiferencaAliquota = vlDiferencaAliquota;
		changeSupport.firePropertyChange( "vlDiferencaAliquota", oldValue, vlDiferencaAliquota);
	}
	
	public String getNmClassificacaoFiscal() {
		return nmClassificacaoFiscal;
	}

	public void setNmClassificacaoFiscal(String nmClassificacaoFiscal) {
		String oldValue = this.nmClassificacaoFiscal;
		this.nmClassificacaoFiscal = nmClassificacaoFiscal;
		changeSupport.firePropertyChange( "nmClassificacaoFiscal", oldValue, nmClassificacaoFiscal);
	}

	public String getNrAidf() {
		return nrAidf;
	}

	public void setNrAidf(String nrAidf) {
		String oldValue = this.nrAidf;
		this.nrAidf = nrAidf;
		changeSupport.firePropertyChange( "nrAidf", oldValue, nrAidf);
	}

	public Double getPeDiferencaAliquota() {
		return peDiferencaAliquota;
	}

	public void setPeDiferencaAliquota(Double peDiferencaAliquota) {
		Double oldValue = this.peDiferencaAliquota;
		this.peDiferencaAliquota = peDiferencaAliquota;
		changeSupport.firePropertyChange( "peDiferencaAliquota", oldValue, peDiferencaAliquota);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange( "dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}
	
	public String getDmValorFiscal() {
		return dmValorFiscal;
	}
	
	public void setDmValorFiscal(String dmValorFiscal) {
		String oldValue = this.dmValorFiscal;
		// Keeps the replaced dmValorFiscal for getOldDmValorFiscal, following the same snapshot
		// rule as the ICMS and IPI setters.
		this.oldDmValorFiscal = oldValue;
		this.dmValorFiscal = dmValorFiscal;
		changeSupport.firePropertyChange( "dmValorFiscal", oldValue, dmValorFiscal);
	}
	
	public Double getPeIcmsSubstituicao() {
		return peIcmsSubstituicao;
	}

	public void setPeIcmsSubstituicao(Double peIcmsSubstituicao) {
		Double oldValue = this.peIcmsSubstituicao;
		this.peIcmsSubstituicao = peIcmsSubstituicao;
		changeSupport.firePropertyChange( "peIcmsSubstituicao", oldValue, peIcmsSubstituicao);
	}

	public Double getVlBaseIcmsSubstituicao() {
		return vlBaseIcmsSubstituicao;
	}

	public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao) {
		Double oldValue = this.vlBaseIcmsSubstituicao;
		this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
		changeSupport.firePropertyChange(
			"vlBaseIcmsSubstituicao",
			oldValue,
			vlBaseIcmsSubstituicao
		);
	}

	public Double getVlIcmsSubstituicao() {
		return vlIcmsSubstituicao;
	}

	public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao) {
		Double oldValue = this.vlIcmsSubstituicao;
		this.vlIcmsSubstituicao = vlIcmsSubstituicao;
		changeSupport.firePropertyChange(
			"vlIcmsSubstituicao",
			oldValue,
			vlIcmsSubstituicao
		);
	}

	/**
	 * Falls back to the current value while no non-null earlier value exists. After
	 * setVlIcms(10.0) on a fresh item the snapshot is null, so this returns 10.0; after a further
	 * setVlIcms(12.0) it returns 10.0.
	 */
	public Double getOldVlIcms() {
		return oldVlIcms == null ? vlIcms : oldVlIcms;
	}

	public Double getOldVlIpi() {
		return oldVlIpi == null ? vlIpi : oldVlIpi;
	}

	/**
	 * Same fallback rule as getOldVlIcms: with no non-null earlier mode recorded, the current
	 * dmIcms is returned.
	 */
	public String getOldDmIcms() {
		return oldDmIcms == null ? dmIcms : oldDmIcms;
	}

	public String getOldDmIpi() {
		return oldDmIpi == null ? dmIpi : oldDmIpi;
	}	

	public String getOldDmValorFiscal() {
		return oldDmValorFiscal == null ? dmValorFiscal : oldDmValorFiscal;
	}

	public Integer getIdItemEscrita() {
		return idItemEscrita;
	}

	public void setIdItemEscrita(Integer idItemEscrita) {
		Integer oldValue = this.idItemEscrita;
		this.idItemEscrita = idItemEscrita;
		changeSupport.firePropertyChange( "idItemEscrita", oldValue, idItemEscrita);
	}

	public Integer getIdItemNatureza() {
		return idItemNatureza;
	}

	public void setIdItemNatureza(Integer idItemNatureza) {
		Integer oldValue = this.idItemNatureza;
		this.idItemNatureza = idItemNatureza;
		changeSupport.firePropertyChange( "idItemNatureza", oldValue, idItemNatureza);
	}

	public Integer getSqItemNatureza() {
		return sqItemNatureza;
	}

	public void setSqItemNatureza(Integer sqItemNatureza) {
		Integer oldValue = this.sqItemNatureza;
		this.sqItemNatureza = sqItemNatureza;
		changeSupport.firePropertyChange( "sqItemNatureza", oldValue, sqItemNatureza);
	}

	public String getNmItemNatureza() {
		return nmItemNatureza;
	}

	public void setNmItemNatureza(String nmItemNatureza) {
		String oldValue = this.nmItemNatureza;
		this.nmItemNatureza = nmItemNatureza;
		changeSupport.firePropertyChange( "nmItemNatureza", oldValue, nmItemNatureza);
	}

	public String getNmNaturezaOperacao() {
		return nmNaturezaOperacao;
	}

	public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
		String oldValue = this.nmNaturezaOperacao;
		this.nmNaturezaOperacao = nmNaturezaOperacao;
		changeSupport.firePropertyChange( "nmNaturezaOperacao", oldValue, nmNaturezaOperacao);
	}
	
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		Integer oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;
		changeSupport.firePropertyChange( "cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}
	
    /**
     * Sets the CFOP like setCdNaturezaOperacao and also rebuilds ordenacao from it. A null
     * argument passes the assignment and the event, then throws on toString, which leaves the
     * field changed but ordenacao stale.
     */
    public void setCdNaturezaOperacaoOrdenacao(Integer cdNaturezaOperacao) {
    	Integer oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;
		changeSupport.firePropertyChange( "cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
		
		// Runs after the event so listeners see the new CFOP first. Ordenacao itself changes
		// without notification.
		setOrdenacaoFormatado(cdNaturezaOperacao.toString());
    }

    public String getOrdenacao() {
		return ordenacao;
	}

	/**
	 * Plain assignment with no change event, unlike most setters here.
	 */
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	
	public void setOrdenacaoFormatado(String ordenacao) {
		// Keeps only the first character and appends three zeros, so "5102" becomes "5000" and
		// "1949" becomes "1000". An empty string throws StringIndexOutOfBoundsException, and a
		// null argument throws NullPointerException.
		this.ordenacao = ordenacao.substring(0, 1).concat("000");
	}

	/**
	 * Builds a diagnostic text covering only part of the fields. Null fields print as "null"
	 * because StringBuffer.append(Object) writes that word, and the ICMS base value prints three
	 * times back to back after its label.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemEscritaFiscal:");
		buffer.append(" nrNotaFiscalFornecedor: ");
		buffer.append(nrNotaFiscalFornecedor);
		buffer.append(" nrSerieFornecedor: ");
		buffer.append(nrSerieFornecedor);
		buffer.append(" sqItemEntradaEscrita: ");
		buffer.append(sqItemEscrita);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append(" vlBaseIcms: ");
		buffer.append(vlBaseIcms);
		buffer.append(vlBaseIcms);
		buffer.append(vlBaseIcms);
		buffer.append(" vlBaseIpi: ");
		buffer.append(vlBaseIpi);
		buffer.append(" vlIcms: ");
		buffer.append(vlIcms);
		buffer.append(" vlIpi: ");
		buffer.append(vlIpi);
		buffer.append(" nrNcm: ");
		buffer.append(nrNcm);
		buffer.append(" vlContabil: ");
		buffer.append(vlContabil);
		buffer.append(" dmOrigemProduto: ");
		buffer.append(dmOrigemProduto);
		buffer.append(" dmTransfIcms: ");
		buffer.append(dmTransfIcms);
		buffer.append(" dmIcms: ");
		buffer.append(dmIcms);
		buffer.append(" dmIcmsReduzido: ");
		buffer.append(dmIcmsReduzido);
		buffer.append(" dmIpi: ");
		buffer.append(dmIpi);
		buffer.append(" peIcms: ");
		buffer.append(peIcms);
		buffer.append(" peIpi: ");
		buffer.append(peIpi);
		buffer.append(" peReducaoIcms: ");
		buffer.append(peReducaoIcms);
		buffer.append(" vlDiferencaAliquota: ");
		buffer.append(vlDiferencaAliquota);
		buffer.append(" nmClassificacaoFiscal: ");
		buffer.append(nmClassificacaoFiscal);
		buffer.append(" nrAidf: ");
		buffer.append(nrAidf);
		buffer.append(" peDiferencaAliquota: ");
		buffer.append(peDiferencaAliquota);
		buffer.append(" dmLancamentoEfetivado: ");
		buffer.append(dmLancamentoEfetivado);
		buffer.append(" dmValorFiscal: ");
		buffer.append(dmValorFiscal);
		buffer.append(" peIcmsSubstituicao: ");
		buffer.append(peIcmsSubstituicao);
		buffer.append(" vlBaseIcmsSubstituicao: ");
		buffer.append(vlBaseIcmsSubstituicao);
		buffer.append(" vlIcmsSubstituicao: ");
		buffer.append(vlIcmsSubstituicao);
		buffer.append(" cdEmpresa: ");
		buffer.append(cdEmpresa);
		buffer.append(" dtEntrada: ");
		buffer.append(dtEntrada);
		buffer.append(" nmEspecieNotaFiscal: ");
		buffer.append(nmEspecieNotaFiscal);
		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);
		buffer.append(" cdPessoa: ");
		buffer.append(cdPessoa);
		buffer.append(" nmPessoa: ");
		buffer.append(nmPessoa);
		buffer.append(" nrInscricaoEstadual: ");
		buffer.append(nrInscricaoEstadual);
		buffer.append(" dmCnpjCpf: ");
		buffer.append(dmCnpjCpf);
		buffer.append(" cdUnidadeFederativa: ");
		buffer.append(cdUnidadeFederativa);
		buffer.append(" nmUnidadeFederativa: ");
		buffer.append(nmUnidadeFederativa);
		buffer.append(" cdConta: ");
		buffer.append(cdConta);
		buffer.append(" cdPais: ");
		buffer.append(cdPais);
		buffer.append(" nmPais: ");
		buffer.append(nmPais);
		buffer.append(" idItemNatureza: ");
		buffer.append(idItemNatureza);
		buffer.append(" sqItemNatureza: ");
		buffer.append(sqItemNatureza);
		buffer.append(" nmItemNatureza: ");
		buffer.append(nmItemNatureza);
		buffer.append(" nmNaturezaOperacao: ");
		buffer.append(nmNaturezaOperacao);
		buffer.append(" cdNaturezaOperacao: ");
		buffer.append(cdNaturezaOperacao);
		
		buffer.append(" cdModeloNf: ");
		buffer.append(cdModeloNf);
		buffer.append(" dmSituacaoNota: ");
		buffer.append(dmSituacaoNota);

		buffer.append(']');
		return buffer.toString();
	}

	/**
	 * @param cdModeloNf the cdModeloNf to set
	 */
	public void setCdModeloNf(Integer cdModeloNf) {
		Integer oldValue = this.cdModeloNf;
		this.cdModeloNf = cdModeloNf;
		changeSupport.firePropertyChange( "cdModeloNf", oldValue, cdModeloNf);
	}

	/**
	 * @return the cdModeloNf
	 */
	public Integer getCdModeloNf() {
		return cdModeloNf;
	}

	/**
	 * @param dmSituacaoNota the dmSituacaoNota to set
	 */
	public void setDmSituacaoNota(String dmSituacaoNota) {
		String oldValue = this.dmSituacaoNota;
		this.dmSituacaoNota = dmSituacaoNota;
		changeSupport.firePropertyChange( "dmSituacaoNota", oldValue, dmSituacaoNota);
	}

	/**
	 * @return the dmSituacaoNota
	 */
	public String getDmSituacaoNota() {
		return dmSituacaoNota;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange( "cdProduto", oldValue, cdProduto);
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	public void setQtItemNota(Double qtItemNota) {
		Double oldValue = this.qtItemNota;
		this.qtItemNota = qtItemNota;
		changeSupport.firePropertyChange( "qtItemNota", oldValue, qtItemNota);
	}

	/**
	 * @return the qtItemNota
	 */
	public Double getQtItemNota() {
		return qtItemNota;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange( "nmProduto", oldValue, nmProduto);
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange( "cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setEmitente(String emitente) {
		String oldValue = this.emitente;
		this.emitente = emitente;
		changeSupport.firePropertyChange( "emitente", oldValue, emitente);
	}
	
	/**
	 * Does the same as setEmitente: it stores the argument as given and fires "emitente".
	 */
	public void setEmitenteSaida(String emitente) {
		String oldValue = this.emitente;
		this.emitente = emitente;
		changeSupport.firePropertyChange( "emitente", oldValue, emitente);
		
	}
	
	/**
	 * For entry items, emitente depends on state set earlier: when dmCnpjCpf is non-null the
	 * argument is ignored and "P" is stored. Callers must therefore set dmCnpjCpf before calling
	 * this method.
	 */
	public void setEmitenteEntrada(String emitente) {
		String oldValue = this.emitente;
		// For example, with dmCnpjCpf null, setEmitenteEntrada("X") stores "X"; with dmCnpjCpf set
		// to any value, it stores "P".
		String aux = this.getDmCnpjCpf() == null ? emitente : "P";		
		this.emitente = aux;
		changeSupport.firePropertyChange( "emitente", oldValue, aux);
		
	}

	/**
	 * @return the emitente
	 */
	public String getEmitente() {
		return emitente;
	}

	public void setEntradaSaida(EntradaSaida entradaSaida) {
		EntradaSaida oldValue = this.entradaSaida;
		this.entradaSaida = entradaSaida;
		changeSupport.firePropertyChange( "entradaSaida", oldValue, entradaSaida);
	}
	
	/**
	 * Converts the text through EntradaSaida.value, calling it once for the field and once for the
	 * event's new value, and fires "entradaSaida".
	 */
	public void setEntradaSaidaString(String entradaSaida) {
		EntradaSaida oldValue = this.entradaSaida;
		this.entradaSaida = EntradaSaida.value(entradaSaida);
		changeSupport.firePropertyChange( "entradaSaida", oldValue, EntradaSaida.value(entradaSaida));	
	}

	/**
	 * @return the entradaSaida
	 */
	public EntradaSaida getEntradaSaida() {
		return entradaSaida;
	}

	/**
	 * @param cdTributacao the cdTributacao to set
	 */
	public void setCdTributacao(Integer cdTributacao) {
		Integer oldValue = this.cdTributacao;
		this.cdTributacao = cdTributacao;
		changeSupport.firePropertyChange( "cdTributacao", oldValue, cdTributacao);
	}

	/**
	 * @return the cdTributacao
	 */
	public Integer getCdTributacao() {
		return cdTributacao;
	}
	
	public String getCST() {
		// Plain string concatenation of origin and tax code. For origin "0" and code 60 it gives
		// "060"; a null part appears as the text "null".
		return this.getDmOrigemProduto() + this.getCdTributacao();
	}

	/**
	 * @return the dmCnpjCpfNota
	 */
	public String getDmCnpjCpfNota() {
		return dmCnpjCpfNota;
	}

	/**
	 * @param dmCnpjCpfNota the dmCnpjCpfNota to set
	 */
	public void setDmCnpjCpfNota(String dmCnpjCpfNota) {
		String oldValue = this.dmCnpjCpfNota;
		this.dmCnpjCpfNota = dmCnpjCpfNota;
		changeSupport.firePropertyChange( "dmCnpjCpfNota", oldValue, dmCnpjCpfNota);
	}
	
	/**
	 * @param nrInscricaoEstadualNota the nrInscricaoEstadualNota to set
	 */
	public void setNrInscricaoEstadualNota(String nrInscricaoEstadualNota) {
		String oldValue = this.nrInscricaoEstadualNota;
		this.nrInscricaoEstadualNota = nrInscricaoEstadualNota;
		changeSupport.firePropertyChange( "nrInscricaoEstadualNota", oldValue, nrInscricaoEstadualNota);
	}

	/**
	 * @return the nrInscricaoEstadualNota
	 */
	public String getNrInscricaoEstadualNota() {
		return nrInscricaoEstadualNota;
	}
	
	/**
	 * @param IdNota the IdNota to set
	 */
	public void setIdNota(Integer IdNota) {
		Integer oldValue = this.IdNota;
		this.IdNota = IdNota;
		// The event name is lowercase "idNota" even though the field is IdNota, so listeners must
		// register for "idNota".
		changeSupport.firePropertyChange( "idNota", oldValue, IdNota);
	}

	/**
	 * @return the IdNota
	 */
	public Integer getIdNota() {
		return IdNota;
	}

	/**
	 * Retorna o codigo do produto para o Sintegra.
	 * 
	 * @param parametroMaterial
	 * @return
	 */
	public String toStringSintegra(ParametroMaterial parametroMaterial) {
		
		// The item's own cdProduto wins. parametroMaterial and its product are consulted only when
		// cdProduto is null, and they must be non-null in that case.
		String codProduto = (this.cdProduto == null) ? parametroMaterial.getProduto().getCdProduto() : this.cdProduto;

		return 	  codProduto;
		
	}
	
	/**
	 * Retorna a data do Tipo Date correspondente a entrada ou saida dependendo do tipo para o Registro de Itens do Sintegra
	 * 
	 * @return
	 */
	public Date getDateSintegra(){
		
		Date retorno = null;
		
		// SAIDA selects the emission date. ENTRADA, any other value or a null direction falls
		// through to dtEntrada, so the result can be null if the chosen date was never set.
		if(EntradaSaida.SAIDA.equals(this.entradaSaida)){
			retorno = this.dtEmissao;
		}else{
			retorno = this.dtEntrada;
		}
		
		return retorno;
		
	}

	/**
	 * @param notaCliente the notaCliente to set
	 */
	public void setNotaCliente(NotaCliente notaCliente) {
		NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange( "notaCliente", oldValue, notaCliente);
	}

	/**
	 * @return the notaCliente
	 */
	public NotaCliente getNotaCliente() {
		return notaCliente;
	}
	
	/**
	 * @return the txObsNotaSaidaEscrita
	 */
	public String getTxObsNotaSaidaEscrita() {
		return txObsNotaSaidaEscrita;
	}

	/**
	 * @param txObsNotaSaidaEscrita the txObsNotaSaidaEscrita to set
	 */
	public void setTxObsNotaSaidaEscrita(String txObsNotaSaidaEscrita) {
		String oldValue = this.txObsNotaSaidaEscrita;
		this.txObsNotaSaidaEscrita = txObsNotaSaidaEscrita;
		changeSupport.firePropertyChange( "txObsNotaSaidaEscrita", oldValue, txObsNotaSaidaEscrita);
	}
	

	/**
	 * @param notaFornecedor the notaFornecedor to set
	 */
	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange( "notaFornecedor", oldValue, notaFornecedor);
	}
	
	/**
	 * @return the notaFornecedor
	 */
	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	/**
	 * @param dtCadastroProduto the dtCadastroProduto to set
	 */
	public void setDtCadastroProduto(LocalDate dtCadastroProduto) {
		// Plain assignment with no change event, as with vlIssqn, peIssqn and the two lists below.
		this.dtCadastroProduto = dtCadastroProduto;
	}

	/**
	 * @return the dtCadastroProduto
	 */
	public LocalDate getDtCadastroProduto() {
		return dtCadastroProduto;
	}

	/**
	 * @param vlIssqn the vlIssqn to set
	 */
	public void setVlIssqn(Double vlIssqn) {
		this.vlIssqn = vlIssqn;
	}

	/**
	 * @return the vlIssqn
	 */
	public Double getVlIssqn() {
		return vlIssqn;
	}

	/**
	 * @param peIssqn the peIssqn to set
	 */
	public void setPeIssqn(Double peIssqn) {
		this.peIssqn = peIssqn;
	}

	/**
	 * @return the peIssqn
	 */
	public Double getPeIssqn() {
		return peIssqn;
	}	

	/**
	 * @param complementosExportacao the complementosExportacao to set
	 */
	public void setComplementosExportacao(List<ComplementoExportacao> complementosExportacao) {
		// Stores the caller's list reference itself, so later changes made to that list are
		// visible through this item.
		this.complementosExportacao = complementosExportacao;
	}

	/**
	 * @return the complementosExportacao
	 */
	public List<ComplementoExportacao> getComplementosExportacao() {
		return complementosExportacao;
	}

	/**
	 * @param operacoesImportacao the operacoesImportacao to set
	 */
	public void setOperacoesImportacao(List<OperacaoImportacao> operacoesImportacao) {
		this.operacoesImportacao = operacoesImportacao;
	}

	/**
	 * @return the operacoesImportacao
	 */
	public List<OperacaoImportacao> getOperacoesImportacao() {
		return operacoesImportacao;
	}

	/**
	 * @param itemNatureza the itemNatureza to set
	 */
	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange( "itemNatureza", oldValue, itemNatureza);
	}

	/**
	 * @return the itemNatureza
	 */
	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}
	
	public String ordenacaoPorCfopNcm() {
		// Sort key ordered CFOP, then NCM, then entry date. Each part is passed to StrUtil.lpad
		// with widths 4, 10 and 20 and a space fill, and a null part contributes a single space
		// before padding. The date part uses Date.toString.
		return StrUtil.lpad((this.getCdNaturezaOperacao() == null ? " " : this.getCdNaturezaOperacao().toString()), 4, " ")
		+ StrUtil.lpad((this.getNrNcm() == null ? " " : this.getNrNcm().toString()), 10, " ")
		+ StrUtil.lpad((this.getDtEntrada() == null ? " " : this.getDtEntrada().toString()), 20, " ");
	}
	
	public String ordenacaoPorNcmCfop(){
		// Same three parts as ordenacaoPorCfopNcm, with NCM before CFOP, so items group by NCM
		// first.
		return StrUtil.lpad((this.getNrNcm() == null ? " " : this.getNrNcm().toString()), 10, " ")
		+ StrUtil.lpad((this.getCdNaturezaOperacao() == null ? " " : this.getCdNaturezaOperacao().toString()), 4, " ")
		+ StrUtil.lpad((this.getDtEntrada() == null ? " " : this.getDtEntrada().toString()), 20, " ");
	}
	
	public void setTransferenciaIcms(String transferenciaIcms) {
		this.transferenciaIcms = transferenciaIcms;
	}

	public String getTransferenciaIcms() {
		return transferenciaIcms;
	}
	
	public boolean ehCfopDeTransferenciaIcms() {
		// Comparing the literal first keeps a null field from throwing; only "S" returns true.
		return "S".equals(transferenciaIcms);
	}
	
	public String getCfop() {
		// Chains getCodigoCfop and defineCfop: a CFOP of 6102 gives first digit 6 and the label
		// for sales to other states.
		return defineCfop(getCodigoCfop());
	}
	

	public Integer getCodigoCfop() {
		// Parses the first character of the CFOP's text as an Integer, so 5102 yields 5. It throws
		// NullPointerException when cdNaturezaOperacao is null and NumberFormatException when that
		// first character is not a digit.
		return new Integer((String)this.getCdNaturezaOperacao().toString().subSequence(0, 1));
	}
	
	private String defineCfop(Integer codigoCfop){
		// Maps the first digits 1, 2, 3, 5, 6 and 7 to group labels; any other digit, such as 4, 8
		// or 9, returns an empty string rather than failing.
		switch (codigoCfop) {
		case 1:  	return "ENTRADAS DO ESTADO";
		case 2: return "ENTRADAS DE OUTROS ESTADOS";
		case 3: return "ENTRADAS DO EXTERIOR";
		case 5: return "SAiDAS PARA O ESTADO";
		case 6: return "SAiDAS PARA OUTROS ESTADOS";
		case 7: return "SAiDAS PARA O EXTERIOR";
		default: return "";
		}
	}
	
	/**
	 * @param dmImprime the dmImprime to set
	 */
	public void setDmImprime(String dmImprime) {
		String oldValue = this.dmImprime;
		this.dmImprime= dmImprime;
		changeSupport.firePropertyChange( "dmImprime", oldValue, dmImprime);
	}
	
	/**
	 * @return the dmImprime
	 */
	public String getDmImprime() {
		return dmImprime;
	}

	/**
	 * @return the cdMunicipio
	 */
	public Integer getCdMunicipio() {
		return cdMunicipio;
	}

	/**
	 * @param cdMunicipio the cdMunicipio to set
	 */
	public void setCdMunicipio(Integer cdMunicipio) {
		Integer oldValue = this.cdMunicipio;
		this.cdMunicipio= cdMunicipio;
		changeSupport.firePropertyChange( "cdMunicipio", oldValue, cdMunicipio);
	}

	
	
	public ModeloDocumento getModeloDocumento() {
		return modeloDocumento;
	}

	public void setModeloDocumento(ModeloDocumento modeloDocumento) {
		// Declared as Object so the call resolves to firePropertyChange(String, Object, Object),
		// the same overload the typed setters reach.
		Object oldValue = this.modeloDocumento;
		this.modeloDocumento = modeloDocumento;
		changeSupport.firePropertyChange("modeloDocumento", oldValue, modeloDocumento);
	}
	
	public String getNmEstadoIbge() {
		return nmEstadoIbge;
	}

	public void setNmEstadoIbge(String nmEstadoIbge) {
		Object oldValue = this.nmEstadoIbge;
		this.nmEstadoIbge = nmEstadoIbge;
		changeSupport.firePropertyChange("nmEstadoIbge", oldValue, nmEstadoIbge);
	}

	public Double getPeIcmsDiferimento() {
		return peIcmsDiferimento;
	}

	public void setPeIcmsDiferimento(Double peIcmsDiferimento) {
		Object oldValue = this.peIcmsDiferimento;
		this.peIcmsDiferimento = peIcmsDiferimento;
		changeSupport.firePropertyChange("peIcmsDiferimento", oldValue, peIcmsDiferimento);
		
	}
	
	public Double getVlBaseIcmsTributado() {
		// Returns the ICMS base only for dmIcms "1" and 0 for any other mode, null included. With
		// mode "1" and no base set, the result is null, not 0.
		if ("1".equals(getDmIcms())) {
			return this.vlBaseIcms;
		} 
		return 0d;
	}
	
	public Double getVlIcmsTributado() {
		// Same rule as getVlBaseIcmsTributado, applied to the ICMS value.
		if ("1".equals(getDmIcms())) {
			return this.vlIcms;
		} 
		return 0d;
	}

	public SimNao getDmBaseCalculoIcmsNaoConsideraIcmsOutros() {
		return dmBaseCalculoIcmsNaoConsideraIcmsOutros;
	}

	public void setDmBaseCalculoIcmsNaoConsideraIcmsOutros(
			SimNao dmBaseCalculoIcmsNaoConsideraIcmsOutros) {
		// Plain assignment with no change event, unlike setUtilizaValorContabilIPI.
		this.dmBaseCalculoIcmsNaoConsideraIcmsOutros = dmBaseCalculoIcmsNaoConsideraIcmsOutros;
	}
	
	public boolean baseCalculoIcmsNaoConsideraIcmsOutros() {
		// Reference comparison is valid for enum constants; a null flag gives false.
		return SimNao.SIM == this.getDmBaseCalculoIcmsNaoConsideraIcmsOutros();
	}

	public SimNao getUtilizaValorContabilIPI() {
		return utilizaValorContabilIPI;
	}

	public void setUtilizaValorContabilIPI(SimNao utilizaValorContabilIPI) {
		Object oldValue = this.utilizaValorContabilIPI;
		this.utilizaValorContabilIPI = utilizaValorContabilIPI;
		changeSupport.firePropertyChange("utilizaValorContabilIPI", oldValue, utilizaValorContabilIPI);
	}
	
	public void calculaValorBaseOutrasIPI(CalculadorBaseOutrasIPI calculadorBaseOutrasIPI) {
		// Takes the calculator's result and stores it through setVlBaseOutrasIpi, so listeners
		// receive a "vlBaseOutrasIpi" event.
		setVlBaseOutrasIpi(calculadorBaseOutrasIPI.getValor());
	}
	
	public boolean utilizaValorContabilIPI() {
		// True only for SIM; null or NAO gives false.
		return SimNao.SIM == this.utilizaValorContabilIPI;
	}
	
	public boolean isEntrada() {
		// An ENTRADA direction answers true at once. Otherwise, including a null direction or
		// SAIDA, the item still counts as an entry when dmTipo is exactly "ENTRADA".
		if (EntradaSaida.ENTRADA == this.entradaSaida) {
			return true;
		}
		return "ENTRADA".equals(dmTipo);
	}
}
