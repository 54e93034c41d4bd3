/*
 * Holds configuration for generating stock documents and production orders: company, stock
 * operations and locations for entry, exit and transfer, a scale, a volume-numbering line, three
 * yes/no generation switches, and values to copy onto generated invoices. Every setter saves the
 * previous value, assigns the new one, and fires a bound property-change event through one shared
 * PropertyChangeSupport, so registered listeners see each edit. Order types are kept twice, as a
 * list of objects and as a comma-joined code string. refreshCdsTiposOrdensProducao copies the list
 * into the string, and code lookups read only the string, so callers must refresh after changing
 * the list. The generation getters report a null switch as NAO, and the executa* methods turn
 * those switches into booleans.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Serialization also writes changeSupport, because PropertyChangeSupport is Serializable; it
 * writes only those listeners that are themselves serializable.
 */
public class ParametroPlanoCarga implements Serializable {

	/**
	 * Kept separately from empresa: setting one never updates the other, so callers that need both
	 * in step must set both.
	 */
	private Integer cdEmpresa;
	private Empresa empresa;
	private Pessoa pessoaResponsavelGeracao;
	
	private OperacaoEstoque operacaoEstoqueEntradaExpediente;
	private OperacaoEstoque operacaoEstoqueSaidaExpediente;
	private OperacaoEstoque operacaoEstoqueEntradaOP;
	private OperacaoEstoque operacaoEstoqueSaidaTransferencia;
	private OperacaoEstoque operacaoEstoqueEntradaTransferencia;
	
	/**
	 * Comma-joined codes with a trailing comma after each one, as built by
	 * refreshCdsTiposOrdensProducao, e.g. "3,7,"; a value set directly may use any layout that
	 * split(",") can read.
	 */
	private String cdsTiposOrdensProducao;
	/**
	 * Not synchronized with cdsTiposOrdensProducao; only refreshCdsTiposOrdensProducao copies from
	 * this list into the string.
	 */
	private List<TipoOrdemProducao> tiposOrdensProducao;

	private Balanca balanca;
	private LinhaNumeracaoVolume linhaNumeracaoVolume;
	
	/**
	 * All three switches may be null in the field; their getters turn null into NAO, but setters
	 * fire events with the raw previous field value, which can be null.
	 */
	private SimNao geraExpediente;
	private SimNao geraOrdemProducao;
	private SimNao geraAberturaOrdemProducao; //Indica se eh para gerar ordem de producao para o expediente
	
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Unlike the generation switches, this switch has no default, and its getter returns null when
	 * unset.
	 */
	private SimNao dmValidaRepeticaoNotaFiscal;
	
	private LocalizacaoEstoque localizacaoEstoqueEntradaExpediente;
	private LocalizacaoEstoque localizacaoEstoqueSaidaExpediente;
	private LocalizacaoEstoque localizacaoEstoqueEntradaOP;
	private LocalizacaoEstoque localizacaoEstoqueSaidaTransferencia;
	private LocalizacaoEstoque localizacaoEstoqueEntradaTransferencia;
	
	/**
	 * Paired with tipoOrdemProducaoFornecedor: both must be set before
	 * getTipoOrdemProducaoUtilizar returns anything but null.
	 */
	private Pessoa fornecedorTipoOP;
	private TipoOrdemProducao tipoOrdemProducaoFornecedor;
	
	private String txTipoOrdemProducaoTransferenciaAutomatica;

	private String moduloFormulario;
	private String codigoFormulario;
	private Integer numeroItem;
	
	//Atributos para gravar nas notas fiscais geradas
	private String mascaraNotaFiscal;
	private Agenciador agenciador;
	private CondicaoPagamento condicaoPagamento;
	private ModalidadePagamento modalidadePagamento;
	private Pessoa transportador;
	
	/**
	 * One instance serves every setter and uses this bean as the event source, so each listener
	 * receives events for all properties, told apart by property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so a
     * listener sees only real changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	
    
    public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		// The old value is read before the assignment. In the other order, both event values would
		// be the new one, and PropertyChangeSupport would skip the event. Every setter below
		// follows this order.
		Object oldValue = this.agenciador;
		this.agenciador = agenciador;
        changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		
		// Integer codes are compared with equals, so setting the same number twice fires a single
		// event even if a different Integer instance is passed.
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getPessoaResponsavelGeracao() {
		return pessoaResponsavelGeracao;
	}

	public void setPessoaResponsavelGeracao(Pessoa pessoaResponsavelGeracao) {
		Object oldValue = this.pessoaResponsavelGeracao;
		this.pessoaResponsavelGeracao = pessoaResponsavelGeracao;
        changeSupport.firePropertyChange("pessoaResponsavelGeracao", oldValue, pessoaResponsavelGeracao);
	}

	public OperacaoEstoque getOperacaoEstoqueEntradaExpediente() {
		return operacaoEstoqueEntradaExpediente;
	}

	public void setOperacaoEstoqueEntradaExpediente(OperacaoEstoque operacaoEstoqueEntradaExpediente) {
		Object oldValue = this.operacaoEstoqueEntradaExpediente;
		this.operacaoEstoqueEntradaExpediente = operacaoEstoqueEntradaExpediente;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaExpediente", oldValue, operacaoEstoqueEntradaExpediente);
	}

	public OperacaoEstoque getOperacaoEstoqueSaidaExpediente() {
		return operacaoEstoqueSaidaExpediente;
	}

	public void setOperacaoEstoqueSaidaExpediente(OperacaoEstoque operacaoEstoqueSaidaExpediente) {
		Object oldValue = this.operacaoEstoqueSaidaExpediente;
		this.operacaoEstoqueSaidaExpediente = operacaoEstoqueSaidaExpediente;
        changeSupport.firePropertyChange("operacaoEstoqueSaidaExpediente", oldValue, operacaoEstoqueSaidaExpediente);
	}

	public OperacaoEstoque getOperacaoEstoqueEntradaOP() {
		return operacaoEstoqueEntradaOP;
	}

	public void setOperacaoEstoqueEntradaOP(OperacaoEstoque operacaoEstoqueEntradaOP) {
		Object oldValue = this.operacaoEstoqueEntradaOP;
		this.operacaoEstoqueEntradaOP = operacaoEstoqueEntradaOP;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaOP", oldValue, operacaoEstoqueEntradaOP);
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
        changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}

	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		Object oldValue = this.linhaNumeracaoVolume;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
        changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, linhaNumeracaoVolume);
	}

	public SimNao getGeraExpediente() {
		// A null field reads as NAO, so executaGeracaoExpediente and executaAlgumaGeracao treat an
		// unset switch as off.
		if(this.geraExpediente == null){
			return SimNao.NAO;
		}
		return geraExpediente;
	}

	public void setGeraExpediente(SimNao geraExpediente) {
		Object oldValue = this.geraExpediente;
		this.geraExpediente = geraExpediente;
        changeSupport.firePropertyChange("geraExpediente", oldValue, geraExpediente);
	}

	public SimNao getGeraOrdemProducao() {
		if(this.geraOrdemProducao == null){
			return SimNao.NAO;
		}
		return geraOrdemProducao;
	}

	public void setGeraOrdemProducao(SimNao geraOrdemProducao) {
		Object oldValue = this.geraOrdemProducao;
		this.geraOrdemProducao = geraOrdemProducao;
        changeSupport.firePropertyChange("geraOrdemProducao", oldValue, geraOrdemProducao);
	}

	public SimNao getGeraAberturaOrdemProducao() {
		if(this.geraAberturaOrdemProducao == null){
			return SimNao.NAO;
		}
		return geraAberturaOrdemProducao;
	}

	public void setGeraAberturaOrdemProducao(SimNao geraAberturaOrdemProducao) {
		Object oldValue = this.geraAberturaOrdemProducao;
		this.geraAberturaOrdemProducao = geraAberturaOrdemProducao;
        changeSupport.firePropertyChange("geraAberturaOrdemProducao", oldValue, geraAberturaOrdemProducao);
	}

	public String getCdsTiposOrdensProducao() {
		return cdsTiposOrdensProducao;
	}

	public void setCdsTiposOrdensProducao(String cdsTiposOrdensProducao) {
		Object oldValue = this.cdsTiposOrdensProducao;
		this.cdsTiposOrdensProducao = cdsTiposOrdensProducao;
        changeSupport.firePropertyChange("cdsTiposOrdensProducao", oldValue, cdsTiposOrdensProducao);
	}

	/**
	 * With a null or empty list, returns early and leaves any earlier string untouched, so
	 * clearing the list does not clear the codes. Otherwise it rebuilds the string from scratch
	 * and passes it through the setter, which fires an event. For types with codes 3 and 7 the
	 * result is "3,7,".
	 */
	public void refreshCdsTiposOrdensProducao(){
		if(CollectionsUtil.isEmpty(getTiposOrdensProducao())){
			return;
		}
		StringBuilder result = new StringBuilder();
		for(TipoOrdemProducao tipoOrdemProducao : getTiposOrdensProducao()){
			result.append(tipoOrdemProducao.getCdTipoOrdemProducao()).append(",");
		}
		setCdsTiposOrdensProducao(result.toString());
	}

	/**
	 * String.split drops trailing empty strings, so "3,7," gives [3, 7]. Pieces are not trimmed:
	 * "3, 7" gives "3" and " 7". Null, empty or whitespace-only input returns an immutable empty
	 * list. Arrays.asList returns a fixed-size view, so callers cannot add or remove entries.
	 */
	public List<String> getCdsTiposOrdensProducaoAsList(){
		if(StringUtils.isBlank(getCdsTiposOrdensProducao())){
			return Collections.emptyList();
		}
		return Arrays.asList(getCdsTiposOrdensProducao().split(","));
	}

	/**
	 * Matches the whole code, case-sensitive, against the string form only. With "3,7," stored,
	 * "3" matches and "37" does not. A type added to the list counts only after
	 * refreshCdsTiposOrdensProducao.
	 */
	public boolean hasCdTipoOrdemProducao(String cdTipoOrdemProducao){
		return getCdsTiposOrdensProducaoAsList().contains(cdTipoOrdemProducao);
	}

	public List<TipoOrdemProducao> getTiposOrdensProducao() {
		return tiposOrdensProducao;
	}

	public void setTiposOrdensProducao(List<TipoOrdemProducao> tiposOrdensProducao) {
		Object oldValue = this.tiposOrdensProducao;
		this.tiposOrdensProducao = tiposOrdensProducao;
        changeSupport.firePropertyChange("tiposOrdensProducao", oldValue, tiposOrdensProducao);
	}
	
	/**
	 * A null argument is ignored. A missing list is created through the setter, which fires an
	 * event. The add itself changes the existing list in place, fires no event and does not
	 * refresh the code string. A list supplied from outside must accept add, or an
	 * UnsupportedOperationException follows.
	 */
	public void addTipoOrdemProducao(TipoOrdemProducao tipoOP){
		if(tipoOP == null){
			return;
		}
		if(getTiposOrdensProducao() == null){
			setTiposOrdensProducao(new ArrayList<TipoOrdemProducao>());
		}
		getTiposOrdensProducao().add(tipoOP);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * True when any of the three switches is SIM; because the getters map null to NAO, a bean with
	 * no switches set returns false.
	 */
	public boolean executaAlgumaGeracao(){
		return (getGeraExpediente() != null && getGeraExpediente() == SimNao.SIM) || getGeraOrdemProducao() == SimNao.SIM || getGeraAberturaOrdemProducao() == SimNao.SIM;
	}

	/**
	 * These three checks compare against SIM after the getter's null-to-NAO default, so they never
	 * throw on an unset switch.
	 */
	public boolean executaGeracaoExpediente(){
		return getGeraExpediente() == SimNao.SIM;
	}

	public boolean executaGeracaoOrdemProducao(){
		return getGeraOrdemProducao() == SimNao.SIM;
	}

	public boolean executaGeracaoAberturaOrdemProducao(){
		return getGeraAberturaOrdemProducao() == SimNao.SIM;
	}

	/**
	 * Returns the raw field; callers must handle null themselves.
	 */
	public SimNao getDmValidaRepeticaoNotaFiscal() {
		return dmValidaRepeticaoNotaFiscal;
	}

	public void setDmValidaRepeticaoNotaFiscal(SimNao dmValidaRepeticaoNotaFiscal) {
		SimNao oldValue = this.dmValidaRepeticaoNotaFiscal;
		this.dmValidaRepeticaoNotaFiscal = dmValidaRepeticaoNotaFiscal;
        changeSupport.firePropertyChange("dmValidaRepeticaoNotaFiscal", oldValue, dmValidaRepeticaoNotaFiscal);
	}

	public OperacaoEstoque getOperacaoEstoqueSaidaTransferencia() {
		return operacaoEstoqueSaidaTransferencia;
	}

	public void setOperacaoEstoqueSaidaTransferencia(OperacaoEstoque operacaoEstoqueSaidaTransferencia) {
		Object oldValue = this.operacaoEstoqueSaidaTransferencia;
		this.operacaoEstoqueSaidaTransferencia = operacaoEstoqueSaidaTransferencia;
        changeSupport.firePropertyChange("operacaoEstoqueSaidaTransferencia", oldValue, operacaoEstoqueSaidaTransferencia);
	}

	public OperacaoEstoque getOperacaoEstoqueEntradaTransferencia() {
		return operacaoEstoqueEntradaTransferencia;
	}

	public void setOperacaoEstoqueEntradaTransferencia(OperacaoEstoque operacaoEstoqueEntradaTransferencia) {
		Object oldValue = this.operacaoEstoqueEntradaTransferencia;
		this.operacaoEstoqueEntradaTransferencia = operacaoEstoqueEntradaTransferencia;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaTransferencia", oldValue, operacaoEstoqueEntradaTransferencia);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueEntradaExpediente() {
		return localizacaoEstoqueEntradaExpediente;
	}

	public void setLocalizacaoEstoqueEntradaExpediente(LocalizacaoEstoque localizacaoEstoqueEntradaExpediente) {
		Object oldValue = this.localizacaoEstoqueEntradaExpediente;
		this.localizacaoEstoqueEntradaExpediente = localizacaoEstoqueEntradaExpediente;
        changeSupport.firePropertyChange("localizacaoEstoqueEntradaExpediente", oldValue, localizacaoEstoqueEntradaExpediente);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueSaidaExpediente() {
		return localizacaoEstoqueSaidaExpediente;
	}

	public void setLocalizacaoEstoqueSaidaExpediente(LocalizacaoEstoque localizacaoEstoqueSaidaExpediente) {
		Object oldValue = this.localizacaoEstoqueSaidaExpediente;
		this.localizacaoEstoqueSaidaExpediente = localizacaoEstoqueSaidaExpediente;
        changeSupport.firePropertyChange("localizacaoEstoqueSaidaExpediente", oldValue, localizacaoEstoqueSaidaExpediente);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueEntradaOP() {
		return localizacaoEstoqueEntradaOP;
	}

	public void setLocalizacaoEstoqueEntradaOP(LocalizacaoEstoque localizacaoEstoqueEntradaOP) {
		Object oldValue = this.localizacaoEstoqueEntradaOP;
		this.localizacaoEstoqueEntradaOP = localizacaoEstoqueEntradaOP;
        changeSupport.firePropertyChange("localizacaoEstoqueEntradaOP", oldValue, localizacaoEstoqueEntradaOP);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueSaidaTransferencia() {
		return localizacaoEstoqueSaidaTransferencia;
	}

	public void setLocalizacaoEstoqueSaidaTransferencia(LocalizacaoEstoque localizacaoEstoqueSaidaTransferencia) {
		Object oldValue = this.localizacaoEstoqueSaidaTransferencia;
		this.localizacaoEstoqueSaidaTransferencia = localizacaoEstoqueSaidaTransferencia;
        changeSupport.firePropertyChange("localizacaoEstoqueSaidaTransferencia", oldValue, localizacaoEstoqueSaidaTransferencia);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueEntradaTransferencia() {
		return localizacaoEstoqueEntradaTransferencia;
	}

	public void setLocalizacaoEstoqueEntradaTransferencia(LocalizacaoEstoque localizacaoEstoqueEntradaTransferencia) {
		Object oldValue = this.localizacaoEstoqueEntradaTransferencia;
		this.localizacaoEstoqueEntradaTransferencia = localizacaoEstoqueEntradaTransferencia;
        changeSupport.firePropertyChange("localizacaoEstoqueEntradaTransferencia", oldValue, localizacaoEstoqueEntradaTransferencia);
	}
	
	public Pessoa getFornecedorTipoOP() {
		return fornecedorTipoOP;
	}

	public void setFornecedorTipoOP(Pessoa fornecedorTipoOP) {
		Object oldValue = this.fornecedorTipoOP;
		this.fornecedorTipoOP = fornecedorTipoOP;
        changeSupport.firePropertyChange("fornecedorTipoOP", oldValue, fornecedorTipoOP);

	}

	public TipoOrdemProducao getTipoOrdemProducaoFornecedor() {
		return tipoOrdemProducaoFornecedor;
	}

	public void setTipoOrdemProducaoFornecedor(TipoOrdemProducao tipoOrdemProducaoFornecedor) {
		Object oldValue = this.tipoOrdemProducaoFornecedor;
		this.tipoOrdemProducaoFornecedor = tipoOrdemProducaoFornecedor;
        changeSupport.firePropertyChange("tipoOrdemProducaoFornecedor", oldValue, tipoOrdemProducaoFornecedor);
	}

	/**
	 * Returns the configured order type only when the given supplier's cdPessoa equals that of the
	 * configured supplier. Otherwise, including when the argument, the configured supplier or the
	 * configured type is null, it returns null. With configured supplier code 10 and type T,
	 * supplier 10 yields T and supplier 11 yields null. The configured supplier must have a
	 * non-null cdPessoa, because equals is called on it.
	 */
	public TipoOrdemProducao getTipoOrdemProducaoUtilizar(Pessoa fornecedor){
		if(fornecedor != null && getFornecedorTipoOP() != null && getTipoOrdemProducaoFornecedor() != null &&
		   getFornecedorTipoOP().getCdPessoa().equals(fornecedor.getCdPessoa())){
			return getTipoOrdemProducaoFornecedor();
		}
		return null;
	}

	public String getTxTipoOrdemProducaoTransferenciaAutomatica() {
		return txTipoOrdemProducaoTransferenciaAutomatica;
	}

	/**
	 * Stored as plain text that nothing in this class parses; it is not linked to the order-type
	 * list or its code string.
	 */
	public void setTxTipoOrdemProducaoTransferenciaAutomatica(String txTipoOrdemProducaoTransferenciaAutomatica) {
		Object oldValue = this.txTipoOrdemProducaoTransferenciaAutomatica;
		this.txTipoOrdemProducaoTransferenciaAutomatica = txTipoOrdemProducaoTransferenciaAutomatica;
        changeSupport.firePropertyChange("txTipoOrdemProducaoTransferenciaAutomatica", oldValue, txTipoOrdemProducaoTransferenciaAutomatica);
	}

	/**
	 * moduloFormulario, codigoFormulario and numeroItem are plain bound values; this class does
	 * not check or combine them.
	 */
	public String getModuloFormulario() {
		return moduloFormulario;
	}

	public void setModuloFormulario(String moduloFormulario) {
		Object oldValue = this.moduloFormulario;
		this.moduloFormulario = moduloFormulario;
        changeSupport.firePropertyChange("moduloFormulario", oldValue, moduloFormulario);
	}

	public String getCodigoFormulario() {
		return codigoFormulario;
	}

	public void setCodigoFormulario(String codigoFormulario) {
		Object oldValue = this.codigoFormulario;
		this.codigoFormulario = codigoFormulario;
        changeSupport.firePropertyChange("codigoFormulario", oldValue, codigoFormulario);
	}

	public Integer getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(Integer numeroItem) {
		Object oldValue = this.numeroItem;
		this.numeroItem = numeroItem;
        changeSupport.firePropertyChange("numeroItem", oldValue, numeroItem);
	}

	/**
	 * Stored exactly as given; no mask is applied or validated here.
	 */
	public String getMascaraNotaFiscal() {
		return mascaraNotaFiscal;
	}

	public void setMascaraNotaFiscal(String mascaraNotaFiscal) {
		Object oldValue = this.mascaraNotaFiscal;
		this.mascaraNotaFiscal = mascaraNotaFiscal;
        changeSupport.firePropertyChange("mascaraNotaFiscal", oldValue, mascaraNotaFiscal);
	}

	public Pessoa getTransportador() {
		return transportador;
	}

	/**
	 * Last of the values copied onto generated invoices; like the others it is a bound property,
	 * so listeners are told when the carrier changes.
	 */
	public void setTransportador(Pessoa transportador) {
		Object oldValue = this.transportador;
		this.transportador = transportador;
        changeSupport.firePropertyChange("transportador", oldValue, transportador);
	}

	
	
	
}
