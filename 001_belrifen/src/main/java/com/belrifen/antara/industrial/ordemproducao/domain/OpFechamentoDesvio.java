/*
 * Holds one record of figures and descriptive text keyed by idOrdemProducao and nrMes, plus three
 * lists of OpFechamentoResultado rows. It also tells registered PropertyChangeListener objects
 * about every change through one shared PropertyChangeSupport. Nothing here computes a value: each
 * setter stores its argument as given and then fires an event named after its field, so callers
 * may fill the figures in any order. Numeric fields start at zero, while ids, text, pais,
 * animalBase and the lists start null. toString reports only the two order identifiers.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;


/**
 * Serialization works only if the Pais, DetalheCaracteristica and OpFechamentoResultado objects
 * held at runtime are serializable; otherwise writing the object throws NotSerializableException.
 * The class declares no equals or hashCode, so two instances with the same values still count as
 * different.
 */
public class OpFechamentoDesvio implements Serializable{
	
	private Integer nrMes;
	
	/**
	 * Only setAnimalBase and setPais write these two reference fields, and both start null.
	 */
	private DetalheCaracteristica animalBase;
	private Pais pais;
	
	
	/**
	 * Like every other field, these are independent: no setter derives one value from another or
	 * checks that ids and text fields match.
	 */
	private Integer idOrdemProducao;
	private String txOrdemProducao;
	private String txArtigo;
	private String txTipoAcabado;
	private String txCor;
	private String txEstadoPele;
	private String txQualidade;
	
	private Integer idZonaVenda;
	private String txZonaVenda;
	
	private Integer cdCliente;
	private String txCliente;
	
	private String txObservacao;
	
	/**
	 * Each Double and Integer figure from here down starts at 0 rather than null, so a fresh
	 * instance reads as zero. The setters do accept null, though, so a caller that passes null
	 * will later get null back from the getter.
	 */
	private Double peFechamentoOp = 0D;
	private Double peDevolucaoOp = 0D;
	private Double peEstoqueOp = 0D;
	
	private Integer qtPeles = 0;
	private Double qtPesQuadrados = 0D;
	private Double qtPesVendidos = 0D;
	
	private Double vlPreco1 = 0D;
	private Double vlPreco2 = 0D;
	private Double vlPreco3 = 0D;
	
	/**
	 * The three values in each group are stored separately, so the class never checks that
	 * vlTotalDesvioPreco2p1 agrees with vlDesvioPreco2p1 and peDesvioPreco2p1; whoever fills the
	 * object must keep them consistent.
	 */
	private Double vlDesvioPreco2p1 = 0D;
	private Double peDesvioPreco2p1 = 0D;
	private Double vlTotalDesvioPreco2p1 = 0D;

	private Double vlDesvioPreco3p2 = 0D;
	private Double peDesvioPreco3p2 = 0D;
	private Double vlTotalDesvioPreco3p2 = 0D;

	private Double qtPesDuziaEsperado = 0D;
	private Double qtPesDuziaAcabado = 0D;
	
	private Double vlDesvioPesDuzia = 0D;
	private Double peTotalDesvioPesDuzia = 0D;
	private Double vlTotalDesvioPesDuzia = 0D;
	
	/**
	 * vlTotalDesvio is not summed from the component totals above it; it holds whatever was last
	 * passed to setVlTotalDesvio.
	 */
	private Double vlTotalDesvio = 0D;
	
	private Double vlPrecoVenda = 0D;
	
	/**
	 * The lists start null, not empty, and each getter returns the stored reference itself, so
	 * code that iterates them must handle null.
	 */
	private List<OpFechamentoResultado> modulosEsperados;
	private List<OpFechamentoResultado> modulosAcabados;
	private List<OpFechamentoResultado> modulosAcabadosPrecoTarifa;

//	---- CONSTRUTOR ----
	public OpFechamentoDesvio(){
	}
	
	
	/**
	 * Instance initializers run before the constructor body, so changeSupport already exists when
	 * any setter is first called, even though it is declared after the constructor. When the
	 * object is serialized, PropertyChangeSupport writes only listeners that are themselves
	 * serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here gets one event from every setter, with the field name as the property
	 * name; it is never told which setter a caller meant to use.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	/**
	 * PropertyChangeSupport removes one registration of the given listener, so a listener added
	 * twice must be removed twice to stop all events.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	
	
	/*------------ GET/SET -------------*/

	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		// The old value is read before the assignment so the event can carry it.
		// PropertyChangeSupport skips the event when old and new are equal and non-null, but it
		// still fires when both are null.
		DetalheCaracteristica old = this.animalBase;
		this.animalBase = animalBase;
		// The first argument must stay equal to the field name, because listeners and bindings
		// pick out the property by this string; renaming the field without changing the string
		// would stop them matching.
		changeSupport.firePropertyChange("animalBase", old, animalBase);
	}

	public Pais getPais() {
		return pais;
	}
	public void setPais(Pais pais) {
		Pais old = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", old, pais);
	}
	
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Integer old = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", old, idOrdemProducao);
	}


	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}
	public void setTxOrdemProducao(String txOrdemProducao) {
		String old = this.txOrdemProducao;
		this.txOrdemProducao = txOrdemProducao;
		changeSupport.firePropertyChange("txOrdemProducao", old, txOrdemProducao);
	}

	
	public String getTxArtigo() {
		return txArtigo;
	}
	public void setTxArtigo(String txArtigo) {
		String old = this.txArtigo;
		this.txArtigo = txArtigo;
		changeSupport.firePropertyChange("txArtigo", old, txArtigo);
	}


	public String getTxTipoAcabado() {
		return txTipoAcabado;
	}
	public void setTxTipoAcabado(String txTipoAcabado) {
		String old = this.txTipoAcabado;
		this.txTipoAcabado = txTipoAcabado;
		changeSupport.firePropertyChange("txTipoAcabado", old, txTipoAcabado);
	}


	public String getTxCor() {
		return txCor;
	}
	public void setTxCor(String txCor) {
		String old = this.txCor;
		this.txCor = txCor;
		changeSupport.firePropertyChange("txCor", old, txCor);
	}


	public String getTxEstadoPele() {
		return txEstadoPele;
	}
	public void setTxEstadoPele(String txEstadoPele) {
		String old = this.txEstadoPele;
		this.txEstadoPele = txEstadoPele;
		changeSupport.firePropertyChange("txEstadoPele", old, txEstadoPele);
	}


	public String getTxQualidade() {
		return txQualidade;
	}
	public void setTxQualidade(String txQualidade) {
		String old = this.txQualidade;
		this.txQualidade = txQualidade;
		changeSupport.firePropertyChange("txQualidade", old, txQualidade);
	}
	
	
	
	
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		String old = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", old, txObservacao);
	}


	
	public Integer getQtPeles() {
		return qtPeles;
	}
	/**
	 * qtPeles is the only Integer count among the figures; the area-like quantities next to it are
	 * Double.
	 */
	public void setQtPeles(Integer qtPeles) {
		Integer old = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", old, qtPeles);
	}

	
	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}
	public void setQtPesQuadrados(Double qtPesQuadrados) {
		// Equal Double values fire no event because Double.equals is used. For example, setting
		// 12.5 when the field already holds 12.5 fires nothing. Double.equals also treats 0.0 and
		// -0.0 as different, so that change does fire.
		Double old = this.qtPesQuadrados;
		this.qtPesQuadrados = qtPesQuadrados;
		changeSupport.firePropertyChange("qtPesQuadrados", old, qtPesQuadrados);
	}


	
	public Double getVlPreco1() {
		return vlPreco1;
	}
	public void setVlPreco1(Double vlPreco1) {
		Double old = this.vlPreco1;
		this.vlPreco1 = vlPreco1;
		changeSupport.firePropertyChange("vlPreco1", old, vlPreco1);
	}


	public Double getVlPreco2() {
		return vlPreco2;
	}
	public void setVlPreco2(Double vlPreco2) {
		Double old = this.vlPreco2;
		this.vlPreco2 = vlPreco2;
		changeSupport.firePropertyChange("vlPreco2", old, vlPreco2);
	}
	
	
	public Double getVlPreco3() {
		return vlPreco3;
	}
	public void setVlPreco3(Double vlPreco3) {
		Double old = this.vlPreco3;
		this.vlPreco3 = vlPreco3;
		changeSupport.firePropertyChange("vlPreco3", old, vlPreco3);
	}
	
	
	public Double getVlDesvioPreco2p1() {
		return vlDesvioPreco2p1;
	}
	public void setVlDesvioPreco2p1(Double vlDesvioPreco2p1) {
		Double old = this.vlDesvioPreco2p1;
		this.vlDesvioPreco2p1 = vlDesvioPreco2p1;
		changeSupport.firePropertyChange("vlDesvioPreco2p1", old, vlDesvioPreco2p1);
	}
	
	
	public Double getPeDesvioPreco2p1() {
		return peDesvioPreco2p1;
	}
	public void setPeDesvioPreco2p1(Double peDesvioPreco2p1) {
		Double old = this.peDesvioPreco2p1;
		this.peDesvioPreco2p1 = peDesvioPreco2p1;
		changeSupport.firePropertyChange("peDesvioPreco2p1", old, peDesvioPreco2p1);
	}
	
	
	public Double getVlTotalDesvioPreco2p1() {
		return vlTotalDesvioPreco2p1;
	}
	public void setVlTotalDesvioPreco2p1(Double vlTotalDesvioPreco2p1) {
		Double old = this.vlTotalDesvioPreco2p1;
		this.vlTotalDesvioPreco2p1 = vlTotalDesvioPreco2p1;
		changeSupport.firePropertyChange("vlTotalDesvioPreco2p1", old, vlTotalDesvioPreco2p1);
	}
	
	
	
	public Double getVlDesvioPreco3p2() {
		return vlDesvioPreco3p2;
	}
	public void setVlDesvioPreco3p2(Double vlDesvioPreco3p2) {
		Double old = this.vlDesvioPreco3p2;
		this.vlDesvioPreco3p2 = vlDesvioPreco3p2;
		changeSupport.firePropertyChange("vlDesvioPreco3p2", old, vlDesvioPreco3p2);
	}


	public Double getPeDesvioPreco3p2() {
		return peDesvioPreco3p2;
	}
	public void setPeDesvioPreco3p2(Double peDesvioPreco3p2) {
		Double old = this.peDesvioPreco3p2;
		this.peDesvioPreco3p2 = peDesvioPreco3p2;
		changeSupport.firePropertyChange("peDesvioPreco3p2", old, peDesvioPreco3p2);
	}


	public Double getVlTotalDesvioPreco3p2() {
		return vlTotalDesvioPreco3p2;
	}
	public void setVlTotalDesvioPreco3p2(Double vlTotalDesvioPreco3p2) {
		Double old = this.vlTotalDesvioPreco3p2;
		this.vlTotalDesvioPreco3p2 = vlTotalDesvioPreco3p2;
		changeSupport.firePropertyChange("vlTotalDesvioPreco3p2", old, vlTotalDesvioPreco3p2);
	}
	
	
	
	public Double getQtPesDuziaEsperado() {
		return qtPesDuziaEsperado;
	}
	public void setQtPesDuziaEsperado(Double qtPesDuziaEsperado) {
		Double old = this.qtPesDuziaEsperado;
		this.qtPesDuziaEsperado = qtPesDuziaEsperado;
		changeSupport.firePropertyChange("qtPesDuziaEsperado", old, qtPesDuziaEsperado);
	}
	
	
	public Double getQtPesDuziaAcabado() {
		return qtPesDuziaAcabado;
	}
	public void setQtPesDuziaAcabado(Double qtPesDuziaAcabado) {
		Double old = this.qtPesDuziaAcabado;
		this.qtPesDuziaAcabado = qtPesDuziaAcabado;
		changeSupport.firePropertyChange("qtPesDuziaAcabado", old, qtPesDuziaAcabado);
	}


	public Double getVlDesvioPesDuzia() {
		return vlDesvioPesDuzia;
	}
	public void setVlDesvioPesDuzia(Double vlDesvioPesDuzia) {
		Double old = this.vlDesvioPesDuzia;
		this.vlDesvioPesDuzia = vlDesvioPesDuzia;
		changeSupport.firePropertyChange("vlDesvioPesDuzia", old, vlDesvioPesDuzia);
	}
	
	
	public Double getPeTotalDesvioPesDuzia() {
		return peTotalDesvioPesDuzia;
	}
	public void setPeTotalDesvioPesDuzia(Double peTotalDesvioPesDuzia) {
		Double old = this.peTotalDesvioPesDuzia;
		this.peTotalDesvioPesDuzia = peTotalDesvioPesDuzia;
		changeSupport.firePropertyChange("peTotalDesvioPesDuzia", old, peTotalDesvioPesDuzia);
	}
	
	
	public Double getVlTotalDesvioPesDuzia() {
		return vlTotalDesvioPesDuzia;
	}
	public void setVlTotalDesvioPesDuzia(Double vlTotalDesvioPesDuzia) {
		Double old = this.vlTotalDesvioPesDuzia;
		this.vlTotalDesvioPesDuzia = vlTotalDesvioPesDuzia;
		changeSupport.firePropertyChange("vlTotalDesvioPesDuzia", old, vlTotalDesvioPesDuzia);
	}
	
	
	public Double getVlTotalDesvio() {
		return vlTotalDesvio;
	}
	/**
	 * Setting this total fires only its own event; listeners that show the component totals are
	 * not notified.
	 */
	public void setVlTotalDesvio(Double vlTotalDesvio) {
		Double old = this.vlTotalDesvio;
		this.vlTotalDesvio = vlTotalDesvio;
		changeSupport.firePropertyChange("vlTotalDesvio", old, vlTotalDesvio);
	}
	
	
	

	public Integer getIdZonaVenda() {
		return idZonaVenda;
	}
	public void setIdZonaVenda(Integer idZonaVenda) {
		Integer old = this.idZonaVenda;
		this.idZonaVenda = idZonaVenda;
		changeSupport.firePropertyChange("idZonaVenda", old, idZonaVenda);
	}


	public String getTxZonaVenda() {
		return txZonaVenda;
	}
	public void setTxZonaVenda(String txZonaVenda) {
		String old = this.txZonaVenda;
		this.txZonaVenda = txZonaVenda;
		changeSupport.firePropertyChange("txZonaVenda", old, txZonaVenda);
	}

	
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		Integer old = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", old, cdCliente);
	}


	public String getTxCliente() {
		return txCliente;
	}
	public void setTxCliente(String txCliente) {
		String old = this.txCliente;
		this.txCliente = txCliente;
		changeSupport.firePropertyChange("txCliente", old, txCliente);
	}

	
	public Double getPeFechamentoOp() {
		return peFechamentoOp;
	}
	public void setPeFechamentoOp(Double peFechamentoOp) {
		Double old = this.peFechamentoOp;
		this.peFechamentoOp = peFechamentoOp;
		changeSupport.firePropertyChange("peFechamentoOp", old, peFechamentoOp);
	}
		
	
	
	public Double getPeDevolucaoOp() {
		return peDevolucaoOp;
	}
	public void setPeDevolucaoOp(Double peDevolucaoOp) {
		Double old = this.peDevolucaoOp;
		this.peDevolucaoOp = peDevolucaoOp;
		changeSupport.firePropertyChange("peDevolucaoOp", old, peDevolucaoOp);
	}


	public Double getPeEstoqueOp() {
		return peEstoqueOp;
	}
	public void setPeEstoqueOp(Double peEstoqueOp) {
		Double old = this.peEstoqueOp;
		this.peEstoqueOp = peEstoqueOp;
		changeSupport.firePropertyChange("peEstoqueOp", old, peEstoqueOp);
	}


	public Double getQtPesVendidos() {
		return qtPesVendidos;
	}
	public void setQtPesVendidos(Double qtPesVendidos) {
		Double old = this.qtPesVendidos;
		this.qtPesVendidos = qtPesVendidos;
		changeSupport.firePropertyChange("qtPesVendidos", old, qtPesVendidos);
	}


	public Double getVlPrecoVenda() {
		return vlPrecoVenda;
	}
	public void setVlPrecoVenda(Double vlPrecoVenda) {
		Double old = this.vlPrecoVenda;
		this.vlPrecoVenda = vlPrecoVenda;
		changeSupport.firePropertyChange("vlPrecoVenda", old, vlPrecoVenda);
	}

	
	public List<OpFechamentoResultado> getModulosEsperados() {
		return modulosEsperados;
	}
	public void setModulosEsperados(List<OpFechamentoResultado> modulosEsperados) {
		// Because PropertyChangeSupport compares with List.equals, replacing the list with a
		// different one that holds equal elements in the same order fires no event.
		List<OpFechamentoResultado> old = this.modulosEsperados;
		this.modulosEsperados = modulosEsperados;
		// Adding to or removing from the list the getter returns fires nothing; only replacing the
		// list through this setter notifies listeners.
		changeSupport.firePropertyChange("modulosEsperados", old, modulosEsperados);
	}



	public List<OpFechamentoResultado> getModulosAcabados() {
		return modulosAcabados;
	}
	public void setModulosAcabados(List<OpFechamentoResultado> modulosAcabados) {
		List<OpFechamentoResultado> old = this.modulosAcabados;
		this.modulosAcabados = modulosAcabados;
		changeSupport.firePropertyChange("modulosAcabados", old, modulosAcabados);
	}




	public List<OpFechamentoResultado> getModulosAcabadosPrecoTarifa() {
		return modulosAcabadosPrecoTarifa;
	}
	public void setModulosAcabadosPrecoTarifa(
			List<OpFechamentoResultado> modulosAcabadosPrecoTarifa) {
		List<OpFechamentoResultado> old = this.modulosAcabadosPrecoTarifa;
		this.modulosAcabadosPrecoTarifa = modulosAcabadosPrecoTarifa;
		changeSupport.firePropertyChange("modulosAcabadosPrecoTarifa", old, modulosAcabadosPrecoTarifa);
	}
	/*--------------------------- Sobrescritos ---------------------------*/



	public String toString() {
		// Null identifiers print as the text null, for example [OpFechamentoDesvio:
		// idOrdemProducao: null txOrdemProducao: null] on a fresh instance.
		StringBuffer sX = new StringBuffer();
		sX.append("[OpFechamentoDesvio:"); 
		sX.append(" idOrdemProducao: "); sX.append(idOrdemProducao);
		sX.append(" txOrdemProducao: "); sX.append(txOrdemProducao);
		sX.append("]"); 
		return sX.toString();
	}
	public Integer getNrMes() {
		return nrMes;
	}
	public void setNrMes(Integer nrMes) {
		// Declaring old as Object changes nothing here, since firePropertyChange takes Object
		// values in any case.
		Object old = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", old, nrMes);
	}
	
	



} /* ----------------------------------- FIM DA CLASSE  -------------------------- */
