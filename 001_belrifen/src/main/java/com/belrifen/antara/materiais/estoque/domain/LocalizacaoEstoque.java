/*
 * Holds one stock location as a serializable bean that sits in a tree: localizacaoOrigem points to
 * the parent, localizacoesFilhas holds the children, and cdEstruturaEditado carries a dotted code
 * used to test ancestry. Every setter first stores the new value and then fires an event through
 * the shared changeSupport, so listeners see the updated field when notified. Identity rests on
 * idLocalizacaoEstoque alone: equals compares ids, and hashCode is built from the class name and
 * the id. getNrDiasMinimoEstoqueConsultandoOrigens climbs the parent chain to inherit a
 * minimum-days value that the location itself leaves null.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoquecouro.domain.FaseValorizacao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An object that represents LocalizacaoEstoque entity
 */

public class LocalizacaoEstoque implements Serializable {

    private Integer idLocalizacaoEstoque;
    @LookupFilter(maxLenght = 5)
    private String cdLocalizacaoEstoque;
    @LookupProperty(maxLenght = 90)
    private String nmLocalizacaoEstoque;
    private Empresa empresa;
    private FaseValorizacao faseValorizacao;
    /**
     * Parent location, read recursively by getNrDiasMinimoEstoqueConsultandoOrigens; the chain has
     * to end in a null parent, since that recursion stops only there or at a non-null value.
     */
    private LocalizacaoEstoque localizacaoOrigem;
    private String nrNivel;
    private String cdEstruturado;
    /**
     * Dotted hierarchical code read by isLocalizacaoPaiDe: a descendant's code is this code
     * followed by "." and further segments.
     */
    private String cdEstruturaEditado;
    /**
     * Only the value "A" makes isAnalitica return true; any other value, null included, reads as
     * not analytic.
     */
    private String dmAnaliticoSintetico;
    private String dmSituacao;
    private SimNao dmCalculaMrp;
    private InternoExterno internoExterno;
    private ProprioTerceiro proprioTerceiro;
    private Integer nrDiasMaximoEstoque;
    private Integer nrDiasMinimoEstoque;
    private String cdDepositoCliente;
    private String cdSetorCliente;
    private Deposito deposito;
    private List<LocalizacaoEstoque> localizacoesFilhas;
    private Date dataStamp;
    private String usuarioStamp;
    private Pessoa proprietarioPortador;
    private SimNao dmLocalizacaoElaboracao;
    private ChemicalBatch defaultChemicalBatch; // lote padrao

    // PropertyChangeListener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive the events fired by every setter of this class.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.addPropertyChangeListener(l);

    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
	return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
	Date oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
	// PropertyChangeSupport sends no event when old and new values are equal and non-null, so
	// setting the same value twice notifies listeners once.
	this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmAnaliticoSintetico() {
	return this.dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
	String oldValue = this.dmAnaliticoSintetico;
	this.dmAnaliticoSintetico = dmAnaliticoSintetico;
	this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }

    public Integer getIdLocalizacaoEstoque() {
	return this.idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
	Integer oldValue = this.idLocalizacaoEstoque;
	this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	this.changeSupport.firePropertyChange("idLocalizacaoEstoque", oldValue, idLocalizacaoEstoque);
    }

    public ChemicalBatch getDefaultChemicalBatch() {
	return defaultChemicalBatch;
    }

    public void setDefaultChemicalBatch(ChemicalBatch defaultChemicalBatch) {
	ChemicalBatch oldValue = this.defaultChemicalBatch;
	this.defaultChemicalBatch = defaultChemicalBatch;
	this.changeSupport.firePropertyChange("defaultChemicalBatch", oldValue, defaultChemicalBatch);

    }

    public String getCdLocalizacaoEstoque() {
	return this.cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
	String oldValue = this.cdLocalizacaoEstoque;
	this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	this.changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
    }

    public String getDmSituacao() {
	return this.dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
	String oldValue = this.dmSituacao;
	this.dmSituacao = dmSituacao;
	this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getNrNivel() {
	return this.nrNivel;
    }

    public void setNrNivel(String nrNivel) {
	String oldValue = this.nrNivel;
	this.nrNivel = nrNivel;
	this.changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
    }

    public String getCdEstruturaEditado() {
        return this.cdEstruturaEditado;
    }
    
    public void setCdEstruturaEditado(String cdEstruturaEditado) {
        String oldValue = this.cdEstruturaEditado;
        this.cdEstruturaEditado = cdEstruturaEditado;
        changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
    }
    
    public Empresa getEmpresa() {
	return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
	Empresa oldValue = this.empresa;
	this.empresa = empresa;
	this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public FaseValorizacao getFaseValorizacao() {
	return faseValorizacao;
    }

    public void setFaseValorizacao(FaseValorizacao faseValorizacao) {
	FaseValorizacao oldValue = this.faseValorizacao;
	this.faseValorizacao = faseValorizacao;
	this.changeSupport.firePropertyChange("faseValorizacao", oldValue, faseValorizacao);
    }

    public String getNmLocalizacaoEstoque() {
	return this.nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
	String oldValue = this.nmLocalizacaoEstoque;
	this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	this.changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoOrigem() {
	return this.localizacaoOrigem;
    }

    public void setLocalizacaoOrigem(LocalizacaoEstoque localizacaoOrigem) {
	LocalizacaoEstoque oldValue = this.localizacaoOrigem;
	this.localizacaoOrigem = localizacaoOrigem;
	this.changeSupport.firePropertyChange("localizacaoOrigem", oldValue, localizacaoOrigem);
    }

    public String getUsuarioStamp() {
	return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
	String oldValue = this.usuarioStamp;
	this.usuarioStamp = usuarioStamp;
	this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getCdEstruturado() {
	return this.cdEstruturado;
    }

    public void setCdEstruturado(String cdEstruturado) {
	String oldValue = this.cdEstruturado;
	this.cdEstruturado = cdEstruturado;
	this.changeSupport.firePropertyChange("cdEstruturado", oldValue, cdEstruturado);
    }

    public void setInternoExterno(InternoExterno internoExterno) {
	InternoExterno oldValue = this.internoExterno;
	this.internoExterno = internoExterno;
	this.changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
    }

    public InternoExterno getInternoExterno() {
	return this.internoExterno;
    }

    public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
	ProprioTerceiro oldValue = this.proprioTerceiro;
	this.proprioTerceiro = proprioTerceiro;
	this.changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
    }

    public ProprioTerceiro getProprioTerceiro() {
	return this.proprioTerceiro;
    }

    public List<LocalizacaoEstoque> getLocalizacoesFilhas() {
	// Returns the stored list itself, so adding or removing children through it changes this
	// location without firing any event.
	return this.localizacoesFilhas;
    }

    public void setLocalizacoesFilhas(List<LocalizacaoEstoque> localizacoesFilhas) {
	List<LocalizacaoEstoque> oldValue = this.localizacoesFilhas;
	this.localizacoesFilhas = localizacoesFilhas;
	// Passing the same list instance again fires no event, because old and new values are then
	// equal.
	this.changeSupport.firePropertyChange("localizacoesFilhas", oldValue, localizacoesFilhas);
    }

    /**
     * Verifica se a entidade foi persistida
     * 
     * @return true se entidade possui um id
     */
    public boolean possuiId() {
	// True once an id has been assigned, which equals and hashCode also depend on.
	return this.idLocalizacaoEstoque != null;
    }

    public SimNao getDmCalculaMrp() {
	return dmCalculaMrp;
    }

    public void setDmCalculaMrp(SimNao calculaMrp) {
	SimNao oldValue = dmCalculaMrp;
	dmCalculaMrp = calculaMrp;
	// The event name is "calculaMrp", not "dmCalculaMrp", so a listener filtering by property name
	// has to match "calculaMrp".
	this.changeSupport.firePropertyChange("calculaMrp", oldValue, calculaMrp);
    }

    public String getCdDepositoCliente() {
	return cdDepositoCliente;
    }

    public void setCdDepositoCliente(String cdDepositoCliente) {
	String oldValue = this.cdDepositoCliente;
	this.cdDepositoCliente = cdDepositoCliente;
	this.changeSupport.firePropertyChange("cdDepositoCliente", oldValue, cdDepositoCliente);
    }

    public String getCdSetorCliente() {
	return cdSetorCliente;
    }

    public void setCdSetorCliente(String cdSetorCliente) {
	String oldValue = this.cdSetorCliente;
	this.cdSetorCliente = cdSetorCliente;
	this.changeSupport.firePropertyChange("cdSetorCliente", oldValue, cdSetorCliente);
    }

    /**
     * Verifica se um objeto esta igual a LocalizacaoEstoque selecionado pelo id
     * 
     * @param pObject
     *            objeto a comparar
     * @return boolean true se forem iguais
     */
    public boolean equals(Object pObject) {

	if (this == pObject)
	    return true;

	if (pObject == null)
	    return false;

	// instanceof also rejects null, but the earlier null check returns first.
	if (!(pObject instanceof LocalizacaoEstoque))
	    return false;

	LocalizacaoEstoque castedObj = (LocalizacaoEstoque) pObject;
	// Two instances count as equal only when both ids are non-null and equal; two unsaved
	// locations with null ids are equal only if they are the same reference, as caught above.
	if (this.getIdLocalizacaoEstoque() != null && castedObj.getIdLocalizacaoEstoque() != null) {
	    return this.getIdLocalizacaoEstoque().equals(castedObj.getIdLocalizacaoEstoque());
	}

	return false;
    }

    /**
     * Metodo para apresentar o objeto na forma de um lookup, para uso generico nas chamadas
     * 
     * @return String
     * 
     */
    public String toFormatedString() {
	// Joins code and name with " - "; for code "01" and name "Almox" it returns "01 - Almox", and
	// a null field appears as the text "null".
	return this.getCdLocalizacaoEstoque() + " - " + this.getNmLocalizacaoEstoque();
    }

    /**
     * Same text as toFormatedString, which it calls directly.
     */
    public String toFormattedString() {
	return this.toFormatedString();
    }

    public String toString() {

	// Lists only the location's own scalar fields; related objects such as the parent and children
	// are left out, so printing never walks the tree.
	StringBuffer buffer = new StringBuffer();
	buffer.append("[LocalizacaoEstoque:");
	buffer.append(" idLocalizacaoEstoque: ");
	buffer.append(this.idLocalizacaoEstoque);
	buffer.append(" cdLocalizacaoEstoque: ");
	buffer.append(this.cdLocalizacaoEstoque);
	buffer.append(" nmLocalizacaoEstoque: ");
	buffer.append(this.nmLocalizacaoEstoque);
	buffer.append(" cdEstruturado: ");
	buffer.append(this.cdEstruturado);
	buffer.append(" cdEstruturaEditado: ");
        buffer.append(this.cdEstruturaEditado);	
	buffer.append(" nrNivel: ");
	buffer.append(this.nrNivel);
	buffer.append(" dmAnaliticoSintetico: ");
	buffer.append(this.dmAnaliticoSintetico);
	buffer.append(" dmSituacao: ");
	buffer.append(this.dmSituacao);
	buffer.append(" dataStamp: ");
	buffer.append(this.dataStamp);
	buffer.append(" usuarioStamp: ");
	buffer.append(this.usuarioStamp);
	buffer.append("]");

	return buffer.toString();
    }

    /**
     * Implemtacao controlada do GUID do objeto.
     * 
     * @return int o hashcode
     */
    public int hashCode() {

	// Matches equals by depending only on the id; because the hash changes when the id is
	// assigned, an object placed in a hashed collection before getting its id can no longer be
	// found there.
	return BeanUtils.calculateHashcode(getClass().getName(), this.idLocalizacaoEstoque);
    }

    public boolean isAnalitica() {

	// The constant comes first so a null flag yields false instead of throwing.
	return "A".equals(this.getDmAnaliticoSintetico());
    }

    public Integer getNrDiasMaximoEstoque() {
	return nrDiasMaximoEstoque;
    }

    public void setNrDiasMaximoEstoque(Integer nrDiasMaximoEstoque) {
	Integer oldValue = this.nrDiasMaximoEstoque;
	this.nrDiasMaximoEstoque = nrDiasMaximoEstoque;

	this.changeSupport.firePropertyChange("nrDiasMaximoEstoque", oldValue, nrDiasMaximoEstoque);
    }

    public Integer getNrDiasMinimoEstoque() {
	return nrDiasMinimoEstoque;
    }

    public void setNrDiasMinimoEstoque(Integer nrDiasMinimoEstoque) {
	Integer oldValue = this.nrDiasMinimoEstoque;
	this.nrDiasMinimoEstoque = nrDiasMinimoEstoque;

	this.changeSupport.firePropertyChange("nrDiasMinimoEstoque", oldValue, nrDiasMinimoEstoque);
    }

    /**
     * Retorna o nrDiasMinimoEstoque observando a hierarquia de localizacoes de estoque.
     * 
     * @return
     */
    public Integer getNrDiasMinimoEstoqueConsultandoOrigens() {

	// A value on this location wins; with null here and a parent set to 10 the result is 10, and
	// if no location up the chain has a value the result is null.
	if (null != getNrDiasMinimoEstoque()) {
	    return getNrDiasMinimoEstoque();
	}

	if (null != getLocalizacaoOrigem()) {
	    return getLocalizacaoOrigem().getNrDiasMinimoEstoqueConsultandoOrigens();
	}

	return null;
    }

    public void setDeposito(Deposito deposito) {
	Deposito oldValue = this.deposito;
	this.deposito = deposito;
	this.changeSupport.firePropertyChange("deposito", oldValue, deposito);
    }

    public Deposito getDeposito() {
	return this.deposito;
    }

    public Pessoa getProprietarioPortador() {
	return proprietarioPortador;
    }

    public void setProprietarioPortador(Pessoa proprietarioPortador) {
	Pessoa oldValue = this.proprietarioPortador;
	this.proprietarioPortador = proprietarioPortador;

	this.changeSupport.firePropertyChange("proprietarioPortador", oldValue, proprietarioPortador);
    }

    public SimNao getDmLocalizacaoElaboracao() {
	return dmLocalizacaoElaboracao;
    }

    public void setDmLocalizacaoElaboracao(SimNao dmLocalizacaoElaboracao) {
	SimNao oldValue = this.dmLocalizacaoElaboracao;
	this.dmLocalizacaoElaboracao = dmLocalizacaoElaboracao;

	this.changeSupport.firePropertyChange("dmLocalizacaoElaboracao", oldValue, dmLocalizacaoElaboracao);
    }

    public boolean isLocalizacaoElaboracao() {
	// Enum compared by identity; a null flag gives false.
	return SimNao.SIM == this.getDmLocalizacaoElaboracao();
    }
    
    /**
     * Verifica se a localizacao instanciada e pai da localizacao passada como parametro atraves do cdEstruturaEditado.<br/>
     * Exemplo: L1.1L1.E001 e pai de L1.1L1.E001.E002
     * @param outraLocalizacao
     * @return
     */
    public boolean isLocalizacaoPaiDe(LocalizacaoEstoque outraLocalizacao) {
	if (outraLocalizacao == null) {
	    return false;
	}
	
	// A missing code on either side means no ancestry can be established, so the answer is false.
	if (this.cdEstruturaEditado == null || outraLocalizacao.getCdEstruturaEditado() == null) {
	    return false;
	}
	
	// The trailing "." blocks false matches on a shared prefix: "L1.1L1.E001" is not the parent of
	// "L1.1L1.E0012". The test also accepts deeper descendants such as "L1.1L1.E001.E002.E003",
	// and a location is never its own parent.
	return outraLocalizacao.getCdEstruturaEditado().startsWith(this.cdEstruturaEditado + ".");
    }
}
