/*
 * Describes a production scheduling point: company, operation, code, name, capacity, a set of
 * coded settings, stamps and lists of related machine, animal group, tonality, article group,
 * quantity and line entries. It is a JavaBean: each setter stores the value and then fires a named
 * property change event through the shared changeSupport. Identity for equals and hashCode comes
 * only from idPontoProgramacao. criaRegraAgrupamentoFulao turns the grouping flags into a chain of
 * grouping rule objects. addPontoMaquina attaches a machine entry and sets its back-reference to
 * this point.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.RegraAgrupamentoFulaoArtigo;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.RegraAgrupamentoFulaoCliente;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.RegraAgrupamentoFulaoCor;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.RegraAgrupamentoFulaoEspessura;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.RegraAgrupamentoFulaoFormula;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.RegraAgrupamentoPorFulao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PontoProgramacao implements Serializable {


	/**
	 * Database-style identity, the only field read by equals and hashCode.
	 */
	private Integer idPontoProgramacao;

	private Empresa empresa;
	private Operacao operacao;

	/**
	 * cdPontoProgramacao carries a LookupFilter annotation with maxLenght 4, and
	 * nmPontoProgramacao a LookupProperty annotation with maxLenght 40.
	 */
	@LookupFilter(maxLenght=4)
    private Integer cdPontoProgramacao;
	
    @LookupProperty(maxLenght=40)    
    private String nmPontoProgramacao;
    
    private Integer qtCapacidade;
    private String dmTipoProgramacao;
    private String dmAlocacaoDias;
    /**
     * dmAgrupaArtigo, dmAgrupaCor, dmAgrupaCliente, dmAgrupaFormula and dmAgrupaEspessura are read
     * by criaRegraAgrupamentoFulao, which treats only the exact value "S" as on.
     */
    private String dmAgrupaArtigo;
    private String dmAgrupaCor;
    private String dmAgrupaCliente;
    private String dmAgrupaFormula;
    private String dmAgrupaClasse;
    private String dmAgrupaEspessura;
    private String dmSituacao;
    private String dmTipoRestricao;
 
    private Date dataStamp;
    private String usuarioStamp;
    private String nmLinhaProducao;    
    
    /**
     * The child lists stay null until a setter assigns them; addPontoMaquina is the only method
     * that creates pontosMaquinas on demand.
     */
    private List<PontoMaquina> pontosMaquinas;
    private List<PontoGrupoAnimal> pontosGruposAnimais;
    private List<PontoTonalidade> pontosTonalidades;
    private List<PontoGrupoArtigo> pontosGruposArtigos;
    private List<PontoQuantidade> pontosQuantidades;
    private List<PontoLinha> pontosLinhas;
    
    
    
	/**
	 * One listener registry per instance, used by every setter below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Allows a Bean property change listener to be added.
	 *
	 * @param l The listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners added here are notified by every setter of this class.
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a Bean property change listener.
	 *
	 * @param l The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public List<PontoMaquina> getPontosMaquinas() {
		return this.pontosMaquinas;
	}

	public void setPontosMaquinas(List<PontoMaquina> pontosMaquinas) {
		List<PontoMaquina> oldValue = this.pontosMaquinas;
		this.pontosMaquinas = pontosMaquinas;
		// The event compares list references with equals, so passing back the same list after
		// changing its contents fires no event; give a new list to notify listeners.
		changeSupport.firePropertyChange("pontosMaquinas", oldValue, pontosMaquinas);
	}	
			
	public List<PontoGrupoAnimal> getPontosGruposAnimais() {
		return this.pontosGruposAnimais;
	}

	public void setPontosGruposAnimais(List<PontoGrupoAnimal> pontosGruposAnimais) {
		List<PontoGrupoAnimal> oldValue = this.pontosGruposAnimais;
		this.pontosGruposAnimais = pontosGruposAnimais;
		changeSupport.firePropertyChange("pontosGruposAnimais", oldValue, pontosGruposAnimais);
	}	
	
	public List<PontoTonalidade> getPontosTonalidades() {
		return this.pontosTonalidades;
	}

	public void setPontosTonalidades(List<PontoTonalidade> pontosTonalidades) {
		List<PontoTonalidade> oldValue = this.pontosTonalidades;
		this.pontosTonalidades = pontosTonalidades;
		changeSupport.firePropertyChange("pontosTonalidades", oldValue, pontosTonalidades);
	}	
	
	
	
	public List<PontoQuantidade> getPontosQuantidades() {
		return this.pontosQuantidades;
	}

	public void setPontosQuantidades(List<PontoQuantidade> pontosQuantidades) {
		List<PontoQuantidade> oldValue = this.pontosQuantidades;
		this.pontosQuantidades = pontosQuantidades;
		changeSupport.firePropertyChange("pontosQuantidades", oldValue, pontosQuantidades);
	}	
	public List<PontoGrupoArtigo> getPontosGruposArtigos() {
		return this.pontosGruposArtigos;
	}

	public void setPontosGruposArtigos(List<PontoGrupoArtigo> pontosGruposArtigos) {
		List<PontoGrupoArtigo> oldValue = this.pontosGruposArtigos;
		this.pontosGruposArtigos = pontosGruposArtigos;
		changeSupport.firePropertyChange("pontosGruposArtigos", oldValue, pontosGruposArtigos);
	}	
	
	

	public Integer getIdPontoProgramacao() {
		return this.idPontoProgramacao;
	}

	/**
	 * Changing the id changes hashCode and equals, so do not change it while the object sits in a
	 * hash-based collection.
	 */
	public void setIdPontoProgramacao(Integer idPontoProgramacao) {
		Integer oldValue = this.idPontoProgramacao;
		this.idPontoProgramacao = idPontoProgramacao;
		changeSupport.firePropertyChange("idPontoProgramacao", oldValue,
				idPontoProgramacao);
	}

	public Integer getCdPontoProgramacao() {
		return this.cdPontoProgramacao;
	}

	public void setCdPontoProgramacao(Integer cdPontoProgramacao) {
		Integer oldValue = this.cdPontoProgramacao;
		this.cdPontoProgramacao = cdPontoProgramacao;
		changeSupport.firePropertyChange("cdPontoProgramacao", oldValue,
				cdPontoProgramacao);
	}

	public String getNmPontoProgramacao() {
		return this.nmPontoProgramacao;
	}

	public void setNmPontoProgramacao(String nmPontoProgramacao) {
		String oldValue = this.nmPontoProgramacao;
		this.nmPontoProgramacao = nmPontoProgramacao;
		changeSupport.firePropertyChange("nmPontoProgramacao", oldValue,
				nmPontoProgramacao);
	}

	public Integer getQtCapacidade() {
		return this.qtCapacidade;
	}

	public void setQtCapacidade(Integer qtCapacidade) {
		Integer oldValue = this.qtCapacidade;
		this.qtCapacidade = qtCapacidade;
		changeSupport.firePropertyChange("qtCapacidade", oldValue,
				qtCapacidade);
	}
	
	public Empresa getEmpresa(){
		return this.empresa;
	}
	
	public void setEmpresa(Empresa empresa){
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Operacao getOperacao(){
		return this.operacao;
	}
	
	public void setOperacao(Operacao operacao){
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}
	public String getDmTipoProgramacao() {
		return this.dmTipoProgramacao;
	}

	public void setDmTipoProgramacao(String dmTipoProgramacao) {
		String oldValue = this.dmTipoProgramacao;
		this.dmTipoProgramacao = dmTipoProgramacao;
		changeSupport.firePropertyChange("dmTipoProgramacao", oldValue,
				dmTipoProgramacao);
	}

	public String getDmAlocacaoDias() {
		return this.dmAlocacaoDias;
	}

	public void setDmAlocacaoDias(String dmAlocacaoDias) {
		String oldValue = this.dmAlocacaoDias;
		this.dmAlocacaoDias = dmAlocacaoDias;
		changeSupport.firePropertyChange("dmAlocacaoDias", oldValue,
				dmAlocacaoDias);
	}

	public String getDmAgrupaArtigo() {
		return this.dmAgrupaArtigo;
	}

	public void setDmAgrupaArtigo(String dmAgrupaArtigo) {
		String oldValue = this.dmAgrupaArtigo;
		this.dmAgrupaArtigo = dmAgrupaArtigo;
		changeSupport.firePropertyChange("dmAgrupaArtigo", oldValue,
				dmAgrupaArtigo);
	}

	public String getDmAgrupaCor() {
		return this.dmAgrupaCor;
	}

	public void setDmAgrupaCor(String dmAgrupaCor) {
		String oldValue = this.dmAgrupaCor;
		this.dmAgrupaCor = dmAgrupaCor;
		changeSupport.firePropertyChange("dmAgrupaCor", oldValue,
				dmAgrupaCor);
	}

	public String getDmAgrupaCliente() {
		return this.dmAgrupaCliente;
	}

	public void setDmAgrupaCliente(String dmAgrupaCliente) {
		String oldValue = this.dmAgrupaCliente;
		this.dmAgrupaCliente = dmAgrupaCliente;
		changeSupport.firePropertyChange("dmAgrupaCliente", oldValue,
				dmAgrupaCliente);
	}

	public String getDmAgrupaFormula() {
		return this.dmAgrupaFormula;
	}

	public void setDmAgrupaFormula(String dmAgrupaFormula) {
		String oldValue = this.dmAgrupaFormula;
		this.dmAgrupaFormula = dmAgrupaFormula;
		changeSupport.firePropertyChange("dmAgrupaFormula", oldValue,
				dmAgrupaFormula);
	}

	public String getDmAgrupaClasse() {
		return this.dmAgrupaClasse;
	}

	public void setDmAgrupaClasse(String dmAgrupaClasse) {
		String oldValue = this.dmAgrupaClasse;
		this.dmAgrupaClasse = dmAgrupaClasse;
		changeSupport.firePropertyChange("dmAgrupaClasse", oldValue,
				dmAgrupaClasse);
	}

	public String getDmAgrupaEspessura() {
		return this.dmAgrupaEspessura;
	}

	public void setDmAgrupaEspessura(String dmAgrupaEspessura) {
		String oldValue = this.dmAgrupaEspessura;
		this.dmAgrupaEspessura = dmAgrupaEspessura;
		changeSupport.firePropertyChange("dmAgrupaEspessura", oldValue,
				dmAgrupaEspessura);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue,
				dmSituacao);
	}

	public String getDmTipoRestricao() {
		return this.dmTipoRestricao;
	}

	public void setDmTipoRestricao(String dmTipoRestricao) {
		String oldValue = this.dmTipoRestricao;
		this.dmTipoRestricao = dmTipoRestricao;
		changeSupport.firePropertyChange("dmTipoRestricao", oldValue,
				dmTipoRestricao);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getNmLinhaProducao() {
		return this.nmLinhaProducao;
	}
	

	public void setNmLinhaProducao(String nmLinhaProducao) {
		String oldValue = this.nmLinhaProducao;
		this.nmLinhaProducao = nmLinhaProducao;
		changeSupport.firePropertyChange("nrLinhaProducao", oldValue, nmLinhaProducao);
	}	
	
	
	
	
	
	/**
	 * Built from the class name and the id only, consistent with equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idPontoProgramacao);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof PontoProgramacao))
			return false;
		PontoProgramacao castedObj = (PontoProgramacao) o;
		// Both ids must be non-null to compare. Two new points with null ids are unequal unless
		// they are the same reference. Ids 3 and 3 compare equal even when every other field
		// differs.
		if (idPontoProgramacao != null && castedObj.getIdPontoProgramacao() != null)
			return (idPontoProgramacao.equals(castedObj.getIdPontoProgramacao()));
		return false;
	}

	/**
	 * Prints scalar fields only; empresa, operacao, nmLinhaProducao and the child lists are left
	 * out, so related objects are never traversed.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PontoProgramacao: ");
		buffer.append(" idPontoProgramacao: ");
		buffer.append(idPontoProgramacao);
		buffer.append(" cdPontoProgramacao: ");
		buffer.append(cdPontoProgramacao);
		buffer.append(" nmPontoProgramacao: ");
		buffer.append(nmPontoProgramacao);
		buffer.append(" qtCapacidade: ");
		buffer.append(qtCapacidade);
		buffer.append(" dmTipoProgramacao: ");
		buffer.append(dmTipoProgramacao);
		buffer.append(" dmAlocacaoDias: ");
		buffer.append(dmAlocacaoDias);
		buffer.append(" dmAgrupaArtigo: ");
		buffer.append(dmAgrupaArtigo);
		buffer.append(" dmAgrupaCor: ");
		buffer.append(dmAgrupaCor);
		buffer.append(" dmAgrupaCliente: ");
		buffer.append(dmAgrupaCliente);
		buffer.append(" dmAgrupaFormula: ");
		buffer.append(dmAgrupaFormula);
		buffer.append(" dmAgrupaClasse: ");
		buffer.append(dmAgrupaClasse);
		buffer.append(" dmAgrupaEspessura: ");
		buffer.append(dmAgrupaEspessura);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dmTipoRestricao: ");
		buffer.append(dmTipoRestricao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	/**
	 * Builds the grouping rules as a chain in which each enabled rule wraps the one built before
	 * it, checking article, client, colour, thickness and formula in that order. For example, with
	 * dmAgrupaArtigo and dmAgrupaCor both "S" the result is a RegraAgrupamentoFulaoCor wrapping a
	 * RegraAgrupamentoFulaoArtigo, which itself wraps null. The last enabled flag gives the
	 * outermost rule, so reordering these checks changes the nesting.
	 */
	public RegraAgrupamentoPorFulao criaRegraAgrupamentoFulao(){
		// Starts as null so the first enabled rule receives null as its inner rule.
		RegraAgrupamentoPorFulao retorno=null; 
		if("S".equals(dmAgrupaArtigo))
			retorno = new RegraAgrupamentoFulaoArtigo(retorno);
		if("S".equals(dmAgrupaCliente))
			retorno = new RegraAgrupamentoFulaoCliente(retorno);
		if("S".equals(dmAgrupaCor))
			retorno = new RegraAgrupamentoFulaoCor(retorno);
		if("S".equals(dmAgrupaEspessura))
			retorno = new RegraAgrupamentoFulaoEspessura(retorno);
		if("S".equals(dmAgrupaFormula))
			retorno = new RegraAgrupamentoFulaoFormula(retorno);
		// Returns null when no flag equals "S"; lowercase "s" or null flags count as off, so
		// callers must handle a null rule.
		return retorno; 
	}

	public List<PontoLinha> getPontosLinhas() {
		return this.pontosLinhas;
	}

	/**
	 * The new list is stored as given; its entries' back-references are not touched here.
	 */
	public void setPontosLinhas(List<PontoLinha> pontosLinhas) {
		List<PontoLinha> oldValue = this.pontosLinhas;
		this.pontosLinhas = pontosLinhas;
		changeSupport.firePropertyChange("pontosLinhas", oldValue, pontosLinhas);
	}	
	
	/**
	 * Lazily creates the machine list, then sets the entry's pontoProgramacao to this point before
	 * adding it, so both sides of the link agree. A null argument throws at the setter call before
	 * anything is added. No property change event is fired for the list here.
	 */
	public void addPontoMaquina(PontoMaquina pontoMaquina){
		if(pontosMaquinas==null)
			pontosMaquinas = new ArrayList<PontoMaquina>();
		pontoMaquina.setPontoProgramacao(this);
		pontosMaquinas.add(pontoMaquina);
	}

	/**
	 * Returns the company's trade name, or an empty string when no company is set.
	 */
	public String getTxNmEmpresa(){
		return getEmpresa()==null?"":getEmpresa().getNmFantasia();
	}
	public String getTxCdEmpresa(){
		// Returns an empty string without a company; otherwise the company code is turned into
		// text with toString.
		return getEmpresa()==null?"":getEmpresa().getCdEmpresa().toString();
	}
	public String getTxNmOperacao(){
		// Returns the operation's name, or an empty string when no operation is set.
		return getOperacao()==null?"":getOperacao().getNmOperacao();
	}

	/**
	 * Returns an empty string without an operation; otherwise the operation code is turned into
	 * text with toString.
	 */
	public String getTxCdOperacao(){
		return getOperacao()==null?"":getOperacao().getCdOperacao().toString();
	}
	
}
