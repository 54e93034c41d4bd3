/*
 * Stores one company's NF-e settings as a serializable JavaBean: enum flags, path and version
 * strings, a copy count, and lists of ImpressoraNFe and EmailParametroNFe entries. Most setters
 * save the value and then fire a property change through one PropertyChangeSupport, so listeners
 * added with addPropertyChangeListener get the old and new values. The boolean helpers imprimeXml,
 * dataSaidaObrigatoria, isVersion2_0 and versaoNFeMenor310 derive their answers only from the
 * stored fields. addEmailParametroNFe appends to the e-mail list in place, creating the list on
 * first use and copying the current empresa into each entry, and fires no event.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.ConsisteNFeEscritaEnum;
import com.belrifen.antara.enums.FormatoImpressaoDANFE;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.enums.TipoDescMunicipio;
import com.belrifen.antara.enums.ValorProduto;
import com.belrifen.antara.enums.nfe.TipoNfeEnvioCancelamento;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ParametroNFe implements Serializable{

	private static final long serialVersionUID = -7552275914982402088L;

	/**
	 * Kept separately from cdEmpresa: setEmpresa does not touch cdEmpresa, so callers must keep
	 * the two in step themselves.
	 */
	private Empresa empresa;

	private Integer cdEmpresa;

	private String usuarioStamp;

	private Date dataStamp;

	private String caminhoPastaArquivosEnvio;

	private String caminhoPastaArquivosRetorno;

	private String caminhoPastaArquivosRaiz;
	
	private String caminhoPastaDanfe;
	
	private String caminhoPastaNFeDistribuicao;

	private String versaoProcessoEmissao;

	private FormatoImpressaoDANFE formatoImpressaoDANFE;

	private TipoAmbiente tipoAmbiente;
	
	private TipoAmbiente tipoAmbienteCCe;
	
	private String versaoLeiauteCCe;
	
	private String versaoEventoCCe;
	
	private String caminhoPastaEnvioCCe;
	
	private String caminhoPastaRetornoCCe;
	
	private String caminhoPastaEnvioEventoCancelamento;
	
	private String caminhoPastaRetornoEventoCancelamento;
	
	/**
	 * Not transient, so it is written out with the bean; PropertyChangeSupport writes only the
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport;

	private String versaoLeiaute;

	private SimNao imprimeXml;

	private SimNao dataSaida;

	private SimNao enviarDataEntrada;

	private SimNao validaEmailPessoa;

	private SimNao imprimiCdPessoa;

	private SimNao enviarDanfe;

	private SimNao enviarDanfeCliente;

	/**
	 * The instance initializer sets this to SimNao.NAO, so it is not null on a freshly built
	 * object.
	 */
	private SimNao geracaoNotaAntara;
	
	private TipoDescMunicipio dmTipoXmun;
	
	private AutenticadorNfe autenticador;
	
	private TipoNfeEnvioCancelamento dmTipoEnvioCancelamento;
	
	/**
	 * Stays null until setEmailsParametrosNFe or the first addEmailParametroNFe call, so readers
	 * of the getter must allow for null.
	 */
	private List<EmailParametroNFe> emailsParametrosNFe;

	private String tipoDescNatOperacao;

	private ValorProduto valorProduto;

	private List<ImpressoraNFe> impressoras;

	private SimNao  impressaoAutomatica;

	private Integer nrCopias;
	
	private SimNao validaDataEmissao;
	
	private ConsisteNFeEscritaEnum dmConsisteNFeEscrita;
	
	private SimNao enviaCodProdutoCliente;
	
	private String caminhoTemplates;

	{
		// The initializer runs before any constructor body, so every setter can use changeSupport
		// at once. Deserialization does not run this block, so both fields then come from the
		// stream instead.
		changeSupport = new PropertyChangeSupport(this);
		geracaoNotaAntara = SimNao.NAO;
	}


	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same value again does not notify anyone.
		this.getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getCaminhoPastaArquivosEnvio() {
		return caminhoPastaArquivosEnvio;
	}

	public void setCaminhoPastaArquivosEnvio(String caminhoPastaArquivosEnvio) {
		String oldValue = this.caminhoPastaArquivosEnvio;
		this.caminhoPastaArquivosEnvio = caminhoPastaArquivosEnvio;
		this.getChangeSupport().firePropertyChange("caminhoPastaArquivosEnvio", oldValue, caminhoPastaArquivosEnvio);
	}

	public String getVersaoProcessoEmissao() {
		return versaoProcessoEmissao;
	}

	public void setVersaoProcessoEmissao(String versaoProcessoEmissao) {
		String oldValue = this.versaoProcessoEmissao;
		this.versaoProcessoEmissao = versaoProcessoEmissao;
		this.getChangeSupport().firePropertyChange("versaoProcessoEmissao", oldValue, versaoProcessoEmissao);
	}

	public FormatoImpressaoDANFE getFormatoImpressaoDANFE() {
		return formatoImpressaoDANFE;
	}

	public void setFormatoImpressaoDANFE(FormatoImpressaoDANFE formatoImpressaoDANFE) {
		FormatoImpressaoDANFE oldValue = this.formatoImpressaoDANFE;
		this.formatoImpressaoDANFE = formatoImpressaoDANFE;
		this.getChangeSupport().firePropertyChange("formatoImpressaoDANFE", oldValue, formatoImpressaoDANFE);
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
		TipoAmbiente oldValue = this.tipoAmbiente;
		this.tipoAmbiente = tipoAmbiente;
		this.getChangeSupport().firePropertyChange("tipoAmbiente", oldValue, tipoAmbiente);
	}

	/**
	 * The new object does not take over listeners registered on the old one. Most setters
	 * dereference this field, so a null here makes the next such setter throw
	 * NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Registers on whichever PropertyChangeSupport is current, so a later setChangeSupport call
	 * leaves this listener on the old object.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	

	public String getVersaoLeiaute() {
		return versaoLeiaute;
	}

	public void setVersaoLeiaute(String versaoLeiaute) {
		String oldValue = this.versaoLeiaute;
		this.versaoLeiaute = versaoLeiaute;
		changeSupport.firePropertyChange("versaoLeiaute", oldValue, versaoLeiaute);
	}

	/**
	 * Compares by identity with SimNao.SIM, so a null or NAO setting both give false.
	 */
	public boolean imprimeXml(){
		return getImprimeXml() == SimNao.SIM;
	}

	public void setDataSaida(SimNao dataSaida) {
		SimNao oldValue = this.dataSaida;
		this.dataSaida = dataSaida;
		changeSupport.firePropertyChange("dataSaida", oldValue, dataSaida);
	}

	public SimNao getDataSaida() {
		return dataSaida;
	}

	/**
	 * Reads the field directly; null counts as not required, the same as NAO.
	 */
	public boolean dataSaidaObrigatoria(){
		return dataSaida == SimNao.SIM;
	}

	public void setImprimeXml(SimNao imprimeXml) {
		SimNao oldValue = this.imprimeXml;
		this.imprimeXml = imprimeXml;
		changeSupport.firePropertyChange("imprimeXml", oldValue, imprimeXml);
	}

	public SimNao getImprimeXml() {
		return imprimeXml;
	}

	public void setGeracaoNotaAntara(SimNao geracaoNotaAntara) {
		SimNao oldValue = this.geracaoNotaAntara;
		this.geracaoNotaAntara = geracaoNotaAntara;
		changeSupport.firePropertyChange("geracaoNotaAntara", oldValue, geracaoNotaAntara);
	}

	public SimNao getGeracaoNotaAntara() {
		return geracaoNotaAntara;
	}

	public String getCaminhoPastaArquivosRetorno() {
		return caminhoPastaArquivosRetorno;
	}

	public void setCaminhoPastaArquivosRetorno(String caminhoPastaArquivosRetorno) {
		String oldValue = this.caminhoPastaArquivosRetorno;
		this.caminhoPastaArquivosRetorno = caminhoPastaArquivosRetorno;
		this.getChangeSupport().firePropertyChange("caminhoPastaArquivosRetorno", oldValue, caminhoPastaArquivosRetorno);
	}

	public void setEnviarDanfe(SimNao enviarDanfe) {
		SimNao oldValue = this.enviarDanfe;
		this.enviarDanfe = enviarDanfe;
		changeSupport.firePropertyChange("enviarDanfe", oldValue, enviarDanfe);
	}

	public SimNao getEnviarDanfe() {
		return enviarDanfe;
	}

	public void setEmailsParametrosNFe(List<EmailParametroNFe> listaEmailsNFe) {
		List<EmailParametroNFe> oldValue = this.emailsParametrosNFe;
		this.emailsParametrosNFe = listaEmailsNFe;
		// The event is named "listaEmails", not after the emailsParametrosNFe property, so
		// listeners that filter by name must use "listaEmails".
		changeSupport.firePropertyChange("listaEmails", oldValue, listaEmailsNFe);
	}

	public List<EmailParametroNFe> getEmailsParametrosNFe() {
		// Returns the stored list itself, so additions made through it or through
		// addEmailParametroNFe fire no property change.
		return emailsParametrosNFe;
	}

	public void setEnviarDanfeCliente(SimNao enviarDanfeCliente) {
		SimNao oldValue = this.enviarDanfeCliente;
		this.enviarDanfeCliente = enviarDanfeCliente;
		changeSupport.firePropertyChange("enviarDanfeCliente", oldValue, enviarDanfeCliente);
	}

	public SimNao getEnviarDanfeCliente() {
		return enviarDanfeCliente;
	}

	public void setCaminhoPastaArquivosRaiz(String caminhoPastaArquivosRaiz) {
		String oldValue = this.caminhoPastaArquivosRaiz;
		this.caminhoPastaArquivosRaiz = caminhoPastaArquivosRaiz;
		changeSupport.firePropertyChange("caminhoPastaArquivosRaiz", oldValue, caminhoPastaArquivosRaiz);
	}

	public String getCaminhoPastaArquivosRaiz() {
		return caminhoPastaArquivosRaiz;
	}

	public void setCaminhoPastaDanfe(String caminhoPastaDanfe) {
		String oldValue = this.caminhoPastaDanfe;
		this.caminhoPastaDanfe = caminhoPastaDanfe;
		changeSupport.firePropertyChange("caminhoPastaDanfe", oldValue, caminhoPastaDanfe);
	}

	public String getCaminhoPastaDanfe() {
		return caminhoPastaDanfe;
	}

	public AutenticadorNfe getAutenticador() {
		return autenticador;
	}

	public void setAutenticador(AutenticadorNfe autenticador) {
		Object oldValue = this.autenticador;
		this.autenticador = autenticador;
		changeSupport.firePropertyChange("autenticador", oldValue, autenticador);
	}

	public SimNao getImprimiCdPessoa() {
		return imprimiCdPessoa;
	}

	public void setImprimiCdPessoa(SimNao imprimiCdPessoa) {
		Object oldValue = this.imprimiCdPessoa;
		this.imprimiCdPessoa = imprimiCdPessoa;
		changeSupport.firePropertyChange("imprimiCdPessoa", oldValue, imprimiCdPessoa);
	}

	public String getTipoDescNatOperacao() {
		return tipoDescNatOperacao;
	}

	public void setTipoDescNatOperacao(String tipoDescNatOperacao) {
		String oldValue = this.tipoDescNatOperacao;
		this.tipoDescNatOperacao = tipoDescNatOperacao;
		changeSupport.firePropertyChange("tipoDescNatOperacao", oldValue, tipoDescNatOperacao);
	}

	public SimNao getEnviarDataEntrada() {
		return enviarDataEntrada;
	}

	public void setEnviarDataEntrada(SimNao enviarDataEntrada) {
		Object oldValue = this.enviarDataEntrada;
		this.enviarDataEntrada = enviarDataEntrada;
		changeSupport.firePropertyChange("enviarDataEntrada", oldValue, enviarDataEntrada);
	}

	public SimNao getValidaEmailPessoa() {
		return validaEmailPessoa;
	}

	public void setValidaEmailPessoa(SimNao validaEmailPessoa) {
		Object oldValue = this.validaEmailPessoa;
		this.validaEmailPessoa = validaEmailPessoa;
		changeSupport.firePropertyChange("validaEmailPessoa", oldValue, validaEmailPessoa);
	}

	public TipoDescMunicipio getDmTipoXmun() {
		return dmTipoXmun;
	}

	public void setDmTipoXmun(TipoDescMunicipio dmTipoXmun) {
		Object oldValue = this.dmTipoXmun;
		this.dmTipoXmun = dmTipoXmun;
		changeSupport.firePropertyChange("dmTipoXmun", oldValue, dmTipoXmun);
	}
	
	public boolean isVersion2_0(){
		// "2" and "2.00" give true, while "20" and "3.10" give false. A null versaoLeiaute fails
		// the equals check and then throws NullPointerException on startsWith, so this needs the
		// version set first.
		return "2".equals(this.getVersaoLeiaute()) || getVersaoLeiaute().startsWith("2.");
	}
	
	
	public List<ImpressoraNFe> getImpressoras() {
		return impressoras;
	}

	public void setImpressoras(List<ImpressoraNFe> impressoras) {
		List<ImpressoraNFe> oldValue = this.impressoras;
		this.impressoras = impressoras;
		changeSupport.firePropertyChange("impressoras", oldValue, impressoras);
	}
	
	public ValorProduto getValorProduto(){
		return valorProduto;
	}
	
	public void setValorProduto(ValorProduto valorProduto){
		ValorProduto oldValue = this.valorProduto;
		this.valorProduto = valorProduto;
		changeSupport.firePropertyChange("valorProduto", oldValue, valorProduto);
	}

	public TipoAmbiente getTipoAmbienteCCe() {
		return tipoAmbienteCCe;
	}

	public void setTipoAmbienteCCe(TipoAmbiente tipoAmbienteCCe) {
		TipoAmbiente oldValue = this.tipoAmbienteCCe;
		this.tipoAmbienteCCe = tipoAmbienteCCe;
		changeSupport.firePropertyChange("tipoAmbienteCCe", oldValue, tipoAmbienteCCe);
	}

	public String getVersaoLeiauteCCe() {
		return versaoLeiauteCCe;
	}

	public void setVersaoLeiauteCCe(String versaoLeiauteCCe) {
		String oldValue = this.versaoLeiauteCCe;
		this.versaoLeiauteCCe = versaoLeiauteCCe;
		changeSupport.firePropertyChange("versaoLeiauteCCe", oldValue, versaoLeiauteCCe);
	}

	public String getVersaoEventoCCe() {
		return versaoEventoCCe;
	}

	public void setVersaoEventoCCe(String versaoEventoCCe) {
		Object oldValue = this.versaoEventoCCe;
		this.versaoEventoCCe = versaoEventoCCe;
		changeSupport.firePropertyChange("versaoEventoCCe", oldValue, versaoEventoCCe);
	}

	public String getCaminhoPastaEnvioCCe() {
		return caminhoPastaEnvioCCe;
	}

	public void setCaminhoPastaEnvioCCe(String caminhoPastaEnvioCCe) {
		Object oldValue = this.caminhoPastaEnvioCCe;
		this.caminhoPastaEnvioCCe = caminhoPastaEnvioCCe;
		changeSupport.firePropertyChange("caminhoPastaEnvioCCe", oldValue, caminhoPastaEnvioCCe);
	}

	public String getCaminhoPastaRetornoCCe() {
		return caminhoPastaRetornoCCe;
	}

	public void setCaminhoPastaRetornoCCe(String caminhoPastaRetornoCCe) {
		Object oldValue = this.caminhoPastaRetornoCCe;
		this.caminhoPastaRetornoCCe = caminhoPastaRetornoCCe;
		changeSupport.firePropertyChange("caminhoPastaRetornoCCe", oldValue, caminhoPastaRetornoCCe);
	}


	public String getCaminhoPastaEnvioEventoCancelamento() {
		return caminhoPastaEnvioEventoCancelamento;
	}

	public void setCaminhoPastaEnvioEventoCancelamento(String caminhoPastaEnvioEventoCancelamento) {
		Object oldValue = this.caminhoPastaEnvioEventoCancelamento;
		this.caminhoPastaEnvioEventoCancelamento = caminhoPastaEnvioEventoCancelamento;
		changeSupport.firePropertyChange("caminhoPastaEnvioEventoCancelamento", oldValue, caminhoPastaEnvioEventoCancelamento);
	}

	public String getCaminhoPastaRetornoEventoCancelamento() {
		return caminhoPastaRetornoEventoCancelamento;
	}

	public void setCaminhoPastaRetornoEventoCancelamento(String caminhoPastaRetornoEventoCancelamento) {
		Object oldValue = this.caminhoPastaRetornoEventoCancelamento;
		this.caminhoPastaRetornoEventoCancelamento = caminhoPastaRetornoEventoCancelamento;
		changeSupport.firePropertyChange("caminhoPastaRetornoEventoCancelamento", oldValue, caminhoPastaRetornoEventoCancelamento);
	}

	public TipoNfeEnvioCancelamento getDmTipoEnvioCancelamento() {
		return dmTipoEnvioCancelamento;
	}

	public void setDmTipoEnvioCancelamento(TipoNfeEnvioCancelamento dmTipoEnvioCancelamento) {
		Object oldValue = this.dmTipoEnvioCancelamento;
		this.dmTipoEnvioCancelamento = dmTipoEnvioCancelamento;
		changeSupport.firePropertyChange("dmTipoEnvioCancelamento", oldValue, dmTipoEnvioCancelamento);
	}

	public SimNao getValidaDataEmissao() {
		return validaDataEmissao;
	}

	public void setValidaDataEmissao(SimNao validarDataEmissao) {
		Object oldValue = this.validaDataEmissao;
		this.validaDataEmissao = validarDataEmissao;
		changeSupport.firePropertyChange("validaDataEmissao", oldValue, validaDataEmissao);
	}

	public SimNao getImpressaoAutomatica() {
		return impressaoAutomatica;
	}

	public void setImpressaoAutomatica(SimNao impressaoAutomatica) {
		Object oldValue = this.impressaoAutomatica;
		this.impressaoAutomatica = impressaoAutomatica;
		changeSupport.firePropertyChange("impressaoAutomatica", oldValue, impressaoAutomatica);
	}

	public Integer getNrCopias() {
		return nrCopias;
	}

	public void setNrCopias(Integer nrCopias) {
		Object oldValue = this.nrCopias;
		this.nrCopias = nrCopias;
		changeSupport.firePropertyChange("nrCopias", oldValue, nrCopias);
	}

	public String getCaminhoPastaNFeDistribuicao() {
		return caminhoPastaNFeDistribuicao;
	}

	public void setCaminhoPastaNFeDistribuicao(String caminhoPastaNFeDistribuicao) {
		// Only assigns the field; unlike the other setters, it sends no property change for this
		// value.
		this.caminhoPastaNFeDistribuicao = caminhoPastaNFeDistribuicao;
	}

	public ConsisteNFeEscritaEnum getDmConsisteNFeEscrita() {
		return dmConsisteNFeEscrita;
	}

	public void setDmConsisteNFeEscrita(ConsisteNFeEscritaEnum dmConsisteNFeEscrita) {
		Object oldValue = this.dmConsisteNFeEscrita;
		this.dmConsisteNFeEscrita = dmConsisteNFeEscrita;
		changeSupport.firePropertyChange("dmConsisteNFeEscrita", oldValue, dmConsisteNFeEscrita);
	}

	public SimNao getEnviaCodProdutoCliente() {
		return enviaCodProdutoCliente;
	}

	public void setEnviaCodProdutoCliente(SimNao enviaCodProdutoCliente) {
		Object oldValue = this.enviaCodProdutoCliente;
		this.enviaCodProdutoCliente = enviaCodProdutoCliente;
		changeSupport.firePropertyChange("enviaCodProdutoCliente", oldValue, enviaCodProdutoCliente);
	}

	public String getCaminhoTemplates() {
		return caminhoTemplates;
	}

	public void setCaminhoTemplates(String caminhoTemplates) {
		Object oldValue = this.caminhoTemplates;
		this.caminhoTemplates = caminhoTemplates;
		changeSupport.firePropertyChange("caminhoTemplates", oldValue, caminhoTemplates);
	}

	/**
	 * Only the major number before the first dot is compared, so "2.00" gives true and both "3.00"
	 * and "3.10" give false. A null or blank versaoLeiaute gives false without parsing.
	 */
	public boolean versaoNFeMenor310(){
		if(StringUtils.isNotBlank(versaoLeiaute)){
			// Spaces are removed before splitting on the literal dot, so " 2 . 00" becomes "2.00"
			// and then ["2", "00"].
			String[] nrVersao = versaoLeiaute.replace(" ", "").split("\\.");
			// A first part that is not a whole number, such as "v2", makes Integer.valueOf throw
			// NumberFormatException, which this method does not catch.
			Integer numero = Integer.valueOf(nrVersao[0]);
			return numero < 3;
		}
		return false;
	}

	public void addEmailParametroNFe(EmailParametroNFe emailParametroNFe){
		// The list is created lazily, so an object whose list was never set still accepts entries.
		if(emailsParametrosNFe == null){
			emailsParametrosNFe = new ArrayList<>();
		}
		// Each entry takes the empresa held at the moment it is added; a later setEmpresa does not
		// update entries already added, so set the company first. A null argument throws
		// NullPointerException here.
		emailParametroNFe.setEmpresa(this.getEmpresa());
		emailsParametrosNFe.add(emailParametroNFe);
	}

}
