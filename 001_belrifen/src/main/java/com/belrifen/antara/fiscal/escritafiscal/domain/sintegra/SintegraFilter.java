/*
 * Holds the parameters of one Sintegra generation as a bindable bean: company identification,
 * address and contact text, the reporting period, the selected states, several yes/no switches and
 * an optional inventory period. Each setter stores the new value and then reports it through a
 * shared PropertyChangeSupport, so listeners added with addPropertyChangeListener see every change
 * made through setters. The record classes read the period dates from it when laying out their
 * columns, and three methods check whether the period and inventory dates are usable.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.antara.geral.domain.UnidadeFederativa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements Serializable, so the change-support field is serialized with the rest; under
 * PropertyChangeSupport's rules, only listeners that are themselves serializable go with it.
 */
public class SintegraFilter implements Serializable{
	
	private String cnpj;
	private String inscricaoEstadual;
	private String nmRazaoSocial;
	private String nmCidade;
	private String nmUnidadeFederativa;
	private String fax;
	/**
	 * Reporting period printed as the first two date columns of the type 75 records;
	 * hasPeriodoFilled checks only that both are set.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String convenio;
	private String naturezaOperacao;
	private String codArquivo;
	private String logradouro;
	private String numero;
	private String complemento;
	private String nmBairro;
	private String cep;
	private String nmResponsavel;
	private String telefone;
	/**
	 * The company code and the Empresa object are set by separate setters and are not kept in step
	 * with each other.
	 */
	private Integer cdEmpresa;
	/**
	 * Month of generation stored as a bare Integer; no range is enforced here.
	 */
	private Integer mesGeracao;
	private Empresa empresa;
	/**
	 * Three ParametroGenerico settings kept as whole objects; this class only stores them and
	 * fires their change events.
	 */
	private ParametroGenerico tipoRegistro;
	private ParametroGenerico codigoFinal;
	private ParametroGenerico codigoPadrao;
	/**
	 * The setter keeps the caller's list itself. An event fires only when the reference is
	 * replaced, not when its elements change.
	 */
	private List<UnidadeFederativa> estados;
	/**
	 * Yes/no switches stay null until set. Where one is compared below, only SimNao.SIM counts as
	 * yes, so null behaves like no.
	 */
	private SimNao estadosConsolidados;
	private SimNao comCanceladas;
	private IndiceEconomico indiceEconomico;
	private SimNao geraInventarioEstoque;
	/**
	 * Inventory period, used only when geraInventarioEstoque is SIM; see geraInventario and
	 * periodoInvetarioIsValid.
	 */
	private LocalDate dtInicialInventario;
	private LocalDate dtFinalInventario;
	private SimNao curvaABC;
	/**
	 * Group codes are held as one text value; this class does not split it or check its format.
	 */
	private String cdsGrupoProduto;

	/**
	 * Created with this bean as the event source and shared by every setter, so all change events
	 * carry this filter.
	 */
	private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);
	
	/**
	 * Listeners added here hear every property; this class offers no per-property registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a listener added above; one added more than once needs one removal per addition.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.removePropertyChangeListener(l);
    }

	public String getCnpj() {
		return cnpj;
	}

	/**
	 * Pattern used by every setter: capture the old value, assign, then fire, so a listener
	 * reading the getter during the event already sees the new value. PropertyChangeSupport skips
	 * the event when old and new are equal and non-null, so setting the same value twice notifies
	 * once.
	 */
	public void setCnpj(String cnpj) {
		String oldValue = this.cnpj;
		this.cnpj = cnpj;
		changeSupport.firePropertyChange("cnpj", oldValue, cnpj);
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		String oldValue = this.inscricaoEstadual;
		this.inscricaoEstadual = inscricaoEstadual;
		changeSupport.firePropertyChange("inscricaoEstadual", oldValue, inscricaoEstadual);
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		String oldValue = this.nmCidade;
		this.nmCidade = nmCidade;
		changeSupport.firePropertyChange("nmCidade", oldValue, nmCidade);
	}

	public String getNmUnidadeFederativa() {
		return nmUnidadeFederativa;
	}

	public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
		String oldValue = this.nmUnidadeFederativa;
		this.nmUnidadeFederativa = nmUnidadeFederativa;
		changeSupport.firePropertyChange("nmUnidadeFederativa", oldValue, nmUnidadeFederativa);
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		String oldValue = this.fax;
		this.fax = fax;
		changeSupport.firePropertyChange("fax", oldValue, fax);
	}	

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * The event is fired under the name "dtfinal", with a lower-case f, unlike the field and
	 * getter. A listener that filters on property name has to match that spelling.
	 */
	public void setDtFinal(LocalDate dtfinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtfinal;
		changeSupport.firePropertyChange("dtfinal", oldValue, dtfinal);
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		String oldValue = this.convenio;
		this.convenio = convenio;
		changeSupport.firePropertyChange("convenio", oldValue, convenio);
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(String naturezaOperacao) {
		String oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}

	public String getCodArquivo() {
		return codArquivo;
	}

	public void setCodArquivo(String codArquivo) {
		String oldValue = this.codArquivo;
		this.codArquivo = codArquivo;
		changeSupport.firePropertyChange("codArquivo", oldValue, codArquivo);
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		String oldValue = this.logradouro;
		this.logradouro = logradouro;
		changeSupport.firePropertyChange("logradouro", oldValue, logradouro);
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		String oldValue = this.numero;
		this.numero = numero;
		changeSupport.firePropertyChange("numero", oldValue, numero);
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		String oldValue = this.complemento;
		this.complemento = complemento;
		changeSupport.firePropertyChange("complemento", oldValue, complemento);
	}

	public String getNmBairro() {
		return nmBairro;
	}

	/**
	 * This setter's name starts with a lower-case n, while the event it fires is named "nmBairro".
	 */
	public void setnmBairro(String nmBairro) {
		String oldValue = this.nmBairro;
		this.nmBairro = nmBairro;
		changeSupport.firePropertyChange("nmBairro", oldValue, nmBairro);
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		String oldValue = this.cep;
		this.cep = cep;
		changeSupport.firePropertyChange("cep", oldValue, cep);
	}

	public String getNmResponsavel() {
		return nmResponsavel;
	}

	public void setNmResponsavel(String nmResponsavel) {
		String oldValue = this.nmResponsavel;
		this.nmResponsavel = nmResponsavel;
		changeSupport.firePropertyChange("nmResponsavel", oldValue, nmResponsavel);
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		String oldValue = this.telefone;
		this.telefone = telefone;
		changeSupport.firePropertyChange("telefone", oldValue, telefone);
	}
	
	public void setMesGeracao(Integer mesGeracao){
		Integer oldValue = this.mesGeracao;
		this.mesGeracao = mesGeracao;
		changeSupport.firePropertyChange("mesGeracao", oldValue, mesGeracao);
	}
	
	public Integer getMesGeracao(){
		return mesGeracao;
	}
	
	public void setEstados(List<UnidadeFederativa> estados) {
		List<UnidadeFederativa> oldValue = this.estados;
		this.estados = estados;
		changeSupport.firePropertyChange("estados", oldValue, estados);
	}
	
	public List<UnidadeFederativa> getEstados() {
		return estados;
	}
	
	public void setTipoRegistro(ParametroGenerico tipoRegistro){
		ParametroGenerico oldValue = this.tipoRegistro;
		this.tipoRegistro = tipoRegistro;
		changeSupport.firePropertyChange("tipoRegistro", oldValue, tipoRegistro);
	}
	
	public ParametroGenerico getTipoRegistro(){
		return tipoRegistro;
	}
	
	public void setCodigoFinal(ParametroGenerico codigoFinal) {
		ParametroGenerico oldValue = this.codigoFinal;
		this.codigoFinal = codigoFinal;
		changeSupport.firePropertyChange("codigoFinal", oldValue, codigoFinal);
	}
	
	public ParametroGenerico getCodigoFinal() {
		return codigoFinal;
	}
	
	public void setCodigoPadrao(ParametroGenerico codigoPadrao){
		ParametroGenerico oldValue = this.codigoPadrao;
		this.codigoPadrao = codigoPadrao;
		changeSupport.firePropertyChange("codigoPadrao", oldValue, codigoPadrao);
	}
	
	public ParametroGenerico getCodigoPadrao(){
		return codigoPadrao;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Integer getCdEmpresa(){
		return cdEmpresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa(){
		return empresa;
	}

	public void setEstadosConsolidados(SimNao estadosConsolidados) {
		SimNao oldValue = this.estadosConsolidados;
		this.estadosConsolidados = estadosConsolidados;
		changeSupport.firePropertyChange("estadosConsolidados", oldValue, estadosConsolidados);
	}

	public SimNao getEstadosConsolidados(){
		return estadosConsolidados;
	}

	public void setComCanceladas(SimNao comCanceladas) {
		SimNao oldValue = this.comCanceladas;
		this.comCanceladas = comCanceladas;
		changeSupport.firePropertyChange("comCanceladas", oldValue, comCanceladas);
	}
	
	public SimNao getComCanceladas() {
		return comCanceladas;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public IndiceEconomico getIndiceEconomico(){
		return indiceEconomico;
	}
	
	/**
	 * True only when both dates are set; it does not check that the final date is on or after the
	 * initial one.
	 */
	public boolean hasPeriodoFilled(){
		return (dtInicial != null && dtFinal != null);
	}

	public SimNao getCurvaABC() {
		return curvaABC;
	}

	public void setCurvaABC(SimNao curvaABC) {
		SimNao oldValue = this.curvaABC;
		this.curvaABC = curvaABC;
		changeSupport.firePropertyChange("curvaABC", oldValue, curvaABC);
	}

	public String getCdsGrupoProduto() {
		return cdsGrupoProduto;
	}

	public void setCdsGrupoProduto(String cdsGrupoProduto) {
		String oldValue = this.cdsGrupoProduto;
		this.cdsGrupoProduto = cdsGrupoProduto;
		changeSupport.firePropertyChange("cdsGrupoProduto", oldValue, cdsGrupoProduto);
	}

	public void setGeraInventarioEstoque(SimNao geraInventarioEstoque) {
		SimNao oldValue = this.geraInventarioEstoque;
		this.geraInventarioEstoque = geraInventarioEstoque;
		changeSupport.firePropertyChange("geraInventarioEstoque", oldValue, geraInventarioEstoque);
	}
	
	public SimNao getGeraInventarioEstoque(){
		return geraInventarioEstoque;
	}

	public LocalDate getDtInicialInventario() {
		return dtInicialInventario;
	}

	public void setDtInicialInventario(LocalDate dtInicialInventario) {
		LocalDate oldValue = this.dtInicialInventario;
		this.dtInicialInventario = dtInicialInventario;
		changeSupport.firePropertyChange("dtInicialInventario", oldValue, dtInicialInventario);
	}

	public LocalDate getDtFinalInventario() {
		return dtFinalInventario;
	}

	public void setDtFinalInventario(LocalDate dtFinalInventario) {
		LocalDate oldValue = this.dtFinalInventario;
		this.dtFinalInventario = dtFinalInventario;
		changeSupport.firePropertyChange("dtFinalInventario", oldValue, dtFinalInventario);
	}
	
	/**
	 * All three conditions must hold: the flag must be SIM and both inventory dates present, and a
	 * null flag gives false. Dates in reverse order still pass here; periodoInvetarioIsValid
	 * checks the order separately.
	 */
	public boolean geraInventario(){
		return (SimNao.SIM == geraInventarioEstoque && dtInicialInventario != null && dtFinalInventario != null);
	}
	
	/**
	 * When the flag is not SIM, including null, the inventory period is ignored and always valid.
	 * When it is SIM, both dates are required, and the final date may equal but not precede the
	 * initial one: the 10th to the 10th passes, the 10th to the 9th fails.
	 */
	public boolean periodoInvetarioIsValid(){
		if (SimNao.SIM != geraInventarioEstoque)
			return true;
		
		return (dtInicialInventario != null && dtFinalInventario != null && !dtFinalInventario.isBefore(dtInicialInventario));
	}
	
}
