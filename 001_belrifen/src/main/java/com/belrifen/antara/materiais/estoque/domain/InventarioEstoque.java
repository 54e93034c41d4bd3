/*
 * Holds one stock inventory row for a product at a balance date, as a JavaBean whose setters
 * notify registered PropertyChangeListeners, except the setters for idUnidadeMedida and
 * cdContaContabil. Several getters derive values instead of returning a field. When
 * dmUnidadeMedida is "G", the unit and quantity come from the Ger fields. The average cost is
 * computed from stock value and that quantity on first read, then cached. The product-group origin
 * is resolved to the root of its chain when it is set, and somar merges another row's quantities
 * and value into this one.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Implements InventarioEstoqueInterface, which is why getVlUnitario, getDmPropriedadePosse and
 * getCdPessoa exist here even though two of them carry no data.
 */
public class InventarioEstoque implements InventarioEstoqueInterface, Serializable {

	/**
	 * Shared by every notifying setter. PropertyChangeSupport skips the event when old and new
	 * values are equal and non-null, so setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	    changeSupport.addPropertyChangeListener(propertyChangeListener);
	}

	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	    changeSupport.removePropertyChangeListener(propertyChangeListener);
	}

	private LocalDate dtSaldo;
	private Produto produto;
	private Integer cdEmpresa;
	private String nmEmpresa;
	private String cdProduto;
	private String nmProduto;
	private String nrNcm;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Double qtEstoque;
	private Double qtInicialEstoque;
	private Double qtEntradaEstoque;
	private Double qtSaidaEstoque;
	private Double qtEstoqueGer;
	private Double vlEstoque;
	private Double vlUltimaCompra;
	private Double vlCustoMedio;
	private Integer cdGrupoProduto;
	private GrupoProduto grupoProduto;
	private GrupoProduto grupoProdutoOrigem;
	private GrupoEstoque grupoEstoque;
	private String cdEstruturaEditadoGrupoProduto;
	private String ordenacao;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private InternoExterno localizacaoInternaExterna;
	private ProprioTerceiro localizacaoProprioTerceiro;
	private Double peIpi;
	private String dmUnidadeMedida;
	private String nmOrigemProduto;
	private String dmOrigemProduto;
	private SimNao curvaAbc;
	private Integer idUnidadeMedida;
	private Integer cdContaContabil;

	/**
	 * A blank or null string clears the date. Otherwise Joda's LocalDate(Object) constructor
	 * parses it in ISO form, not the dd/MM/yyyy pattern that getDtSaldoString produces. The event
	 * is fired through setDtSaldo.
	 */
	public void setDtSaldoString(String dtSaldo){
		setDtSaldo(StringUtils.isBlank(dtSaldo) ? null : new LocalDate(dtSaldo));
	}

	/**
	 * Returns null when no date is set, otherwise the date as dd/MM/yyyy for display.
	 */
	public String getDtSaldoString(){
		return getDtSaldo() == null ? null :getDtSaldo().toString("dd/MM/yyyy");
	}

	public LocalDate getDtSaldo() {
		return this.dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		Object old = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		changeSupport.firePropertyChange("dtSaldo", old, dtSaldo);
	}
	
	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object old = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", old, produto);
	}

	public String getCdProduto() {
		return this.cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object old = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", old, cdProduto);
	}
	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object old = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", old, nmProduto);
	}
	public String getNrNcm() {
		return this.nrNcm;
	}

	public void setNrNcm(String nrNcm) {
		Object old = this.nrNcm;
		this.nrNcm = nrNcm;
		changeSupport.firePropertyChange("nrNcm", old, nrNcm);
	}
	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object old = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", old, cdUnidadeMedida);
	}
	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object old = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", old, cdUnidadeMedidaGer);
	}
	
	/**
	 * Only the exact value "G" selects cdUnidadeMedidaGer. Any other dmUnidadeMedida, including
	 * null, falls back to cdUnidadeMedida, and "G".equals keeps a null mode from throwing.
	 */
	public String getCdUnidadeMedidaFormatada(){
		return "G".equals(getDmUnidadeMedida()) ? getCdUnidadeMedidaGer() : getCdUnidadeMedida();
	}
	
	
	public Double getQtEstoque() {
		return this.qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		Object old = this.qtEstoque;
		this.qtEstoque = qtEstoque;
		changeSupport.firePropertyChange("qtEstoque", old, qtEstoque);
	}

	/**
	 * Uses the same "G" rule as getCdUnidadeMedidaFormatada, so the quantity always matches the
	 * unit shown. getVlCustoMedio divides by this value rather than by qtEstoque directly.
	 */
	public Double getQtEstoqueFormatado(){
		return "G".equals(getDmUnidadeMedida()) ? getQtEstoqueGer() : getQtEstoque();
	}

	public Double getQtInicialEstoque() {
		return this.qtInicialEstoque;
	}

	public void setQtInicialEstoque(Double qtInicialEstoque) {
		Object old = this.qtInicialEstoque;
		this.qtInicialEstoque = qtInicialEstoque;
		changeSupport.firePropertyChange("qtInicialEstoque", old, qtInicialEstoque);
	}
	public Double getQtEntradaEstoque() {
		return this.qtEntradaEstoque;
	}

	public void setQtEntradaEstoque(Double qtEntradaEstoque) {
		Object old = this.qtEntradaEstoque;
		this.qtEntradaEstoque = qtEntradaEstoque;
		changeSupport.firePropertyChange("qtEntradaEstoque", old, qtEntradaEstoque);
	}
	public Double getQtSaidaEstoque() {
		return this.qtSaidaEstoque;
	}

	public void setQtSaidaEstoque(Double qtSaidaEstoque) {
		Object old = this.qtSaidaEstoque;
		this.qtSaidaEstoque = qtSaidaEstoque;
		changeSupport.firePropertyChange("qtSaidaEstoque", old, qtSaidaEstoque);
	}
	public Double getQtEstoqueGer() {
		return this.qtEstoqueGer;
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		Object old = this.qtEstoqueGer;
		this.qtEstoqueGer = qtEstoqueGer;
		changeSupport.firePropertyChange("qtEstoqueGer", old, qtEstoqueGer);
	}
	public Double getVlEstoque() {
		return this.vlEstoque;
	}

	public void setVlEstoque(Double vlEstoque) {
		Object old = this.vlEstoque;
		this.vlEstoque = vlEstoque;
		changeSupport.firePropertyChange("vlEstoque", old, vlEstoque);
	}
	public Double getVlUltimaCompra() {
		return this.vlUltimaCompra;
	}

	public void setVlUltimaCompra(Double vlUltimaCompra) {
		Object old = this.vlUltimaCompra;
		this.vlUltimaCompra = vlUltimaCompra;
		changeSupport.firePropertyChange("vlUltimaCompra", old, vlUltimaCompra);
	}
	/**
	 * Lazy and cached: the field is filled only while it is null, using vlEstoque, the formatted
	 * quantity and 4 as the third argument of DecimalUtil.dividir. The first read therefore also
	 * fires a vlCustoMedio change event. Later changes to vlEstoque, qtEstoque or the unit mode do
	 * not recompute it, because the field is no longer null. Calling setVlCustoMedio(null) forces
	 * a recomputation on the next read.
	 */
	public Double getVlCustoMedio() {
		if(vlCustoMedio==null){
			try {
				setVlCustoMedio(DecimalUtil.dividir(getVlEstoque(),getQtEstoqueFormatado(), 4));
			} catch (Exception er) {
				setVlCustoMedio(0.0);
			}
		}
		return vlCustoMedio;
	}

	public void setVlCustoMedio(Double vlCustoMedio) {
		Object old = this.vlCustoMedio;
		this.vlCustoMedio = vlCustoMedio;
		changeSupport.firePropertyChange("vlCustoMedio", old, vlCustoMedio);
	}
	public GrupoProduto getGrupoProduto() {
		return this.grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		Object old = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", old, grupoProduto);
	}
	public GrupoProduto getGrupoProdutoOrigem() {
		return this.grupoProdutoOrigem;
	}

	/**
	 * Walks up the origin chain before storing. Each pass moves one level up and, if that level
	 * has an origin, a second level. It stops at a group with no origin, or at one whose origin
	 * has the same cdGrupoProduto. Example: for A→B→C, where C has no origin, one pass moves to B
	 * and then to C, and C is stored. For A→B with B pointing to itself, B is stored. A null
	 * argument throws NullPointerException in the loop condition.
	 */
	public void setGrupoProdutoOrigem(GrupoProduto grupoProdutoOrigem) {
		while(grupoProdutoOrigem.getGrupoProdutoOrigem()!=null&&!grupoProdutoOrigem.getCdGrupoProduto().equals(grupoProdutoOrigem.getGrupoProdutoOrigem().getCdGrupoProduto())){
			grupoProdutoOrigem = grupoProdutoOrigem.getGrupoProdutoOrigem();
			if(grupoProdutoOrigem.getGrupoProdutoOrigem()!=null){
				grupoProdutoOrigem = grupoProdutoOrigem.getGrupoProdutoOrigem();
			}
		}

		// The event carries the resolved root group, not the argument that was passed in.
		Object old = this.grupoProdutoOrigem;
		this.grupoProdutoOrigem = grupoProdutoOrigem;
		changeSupport.firePropertyChange("grupoProdutoOrigem", old, grupoProdutoOrigem);
	}

	public GrupoEstoque getGrupoEstoque() {
		return this.grupoEstoque;
	}

	public void setGrupoEstoque(GrupoEstoque grupoEstoque) {
		Object old = this.grupoEstoque;
		this.grupoEstoque = grupoEstoque;
		changeSupport.firePropertyChange("grupoEstoque", old, grupoEstoque);
	}
	
	public String getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(String ordenacao) {
		Object old = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport.firePropertyChange("ordenacao", old, ordenacao);
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		Object old = this.cdLocalizacaoEstoque;
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
		changeSupport.firePropertyChange("cdLocalizacaoEstoque", old, cdLocalizacaoEstoque);
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		Object old = this.nmLocalizacaoEstoque;
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
		changeSupport.firePropertyChange("nmLocalizacaoEstoque", old, nmLocalizacaoEstoque);
	}

	public InternoExterno getLocalizacaoInternaExterna() {
		return localizacaoInternaExterna;
	}

	public void setLocalizacaoInternaExterna(InternoExterno localizacaoInternaExterna) {
		Object old = this.localizacaoInternaExterna;
		this.localizacaoInternaExterna = localizacaoInternaExterna;
		changeSupport.firePropertyChange("localizacaoInternaExterna", old, localizacaoInternaExterna);
	}

	public ProprioTerceiro getLocalizacaoProprioTerceiro() {
		return localizacaoProprioTerceiro;
	}

	public void setLocalizacaoProprioTerceiro(ProprioTerceiro localizacaoProprioTerceiro) {
		Object old = this.localizacaoProprioTerceiro;
		this.localizacaoProprioTerceiro = localizacaoProprioTerceiro;
		changeSupport.firePropertyChange("localizacaoProprioTerceiro", old, localizacaoProprioTerceiro);
	}

	public Double getPeIpi() {
		return peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Object old = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", old, peIpi);
	}

	public String getDmUnidadeMedida() {
		return dmUnidadeMedida;
	}

	public void setDmUnidadeMedida(String dmUnidadeMedida) {
		Object old = this.dmUnidadeMedida;
		this.dmUnidadeMedida = dmUnidadeMedida;
		changeSupport.firePropertyChange("dmUnidadeMedida", old, dmUnidadeMedida);
	}

	public String getNmOrigemProduto() {
		return nmOrigemProduto;
	}

	public void setNmOrigemProduto(String nmOrigemProduto) {
		Object old = this.nmOrigemProduto;
		this.nmOrigemProduto = nmOrigemProduto;
		changeSupport.firePropertyChange("nmOrigemProduto", old, nmOrigemProduto);
	}

	public String getDmOrigemProduto() {
		// Returns a description, not the stored code. When a code is set, it is looked up in
		// DomainFactory.origemProduto() and its meaning is cast to String. Otherwise it falls back
		// to nmOrigemProduto, so getter and setter work on different kinds of value.
		return dmOrigemProduto != null ? (String) DomainFactory.origemProduto().getDomainOption(dmOrigemProduto).getMeaning() : nmOrigemProduto;
	}

	public void setDmOrigemProduto(String dmOrigemProduto) {
		Object old = this.dmOrigemProduto;
		this.dmOrigemProduto = dmOrigemProduto;
		changeSupport.firePropertyChange("dmOrigemProduto", old, dmOrigemProduto);
	}

	public SimNao getCurvaAbc() {
		return curvaAbc;
	}

	public void setCurvaAbc(SimNao curvaAbc) {
		Object old = this.curvaAbc;
		this.curvaAbc = curvaAbc;
		changeSupport.firePropertyChange("curvaAbc", old, curvaAbc);
	}

	/**
	 * This and the next few helpers return an empty string instead of null when the related group
	 * is absent, so callers can show them directly.
	 */
	public String getCdEstruturaEditadoGrupo(){
		return getGrupoProduto()==null?"":getGrupoProduto().getCdEstruturaEditado();
	}

	public String getNmGrupoProduto(){
		return getGrupoProduto()==null?"":getGrupoProduto().getNmGrupoProduto();
	}

	public String getCdEstruturaEditadoGrupoOrigem(){
		return getGrupoProdutoOrigem()==null?"":getGrupoProdutoOrigem().getCdEstruturaEditado();
	}

	public String getNmGrupoProdutoOrigem(){
		return getGrupoProdutoOrigem()==null?"":getGrupoProdutoOrigem().getNmGrupoProduto();
	}

	public String getNmGrupoEstoque(){
		return getGrupoEstoque()==null?"":getGrupoEstoque().getNmGrupoEstoque();
	}

	/**
	 * This is a separately stored value. It is not kept in sync with getCdEstruturaEditadoGrupo,
	 * which reads from grupoProduto.
	 */
	public String getCdEstruturaEditadoGrupoProduto() {
		return cdEstruturaEditadoGrupoProduto;
	}

	public void setCdEstruturaEditadoGrupoProduto(String cdEstruturaEditadoGrupoProduto) {
		Object old = this.cdEstruturaEditadoGrupoProduto;
		this.cdEstruturaEditadoGrupoProduto = cdEstruturaEditadoGrupoProduto;
		changeSupport.firePropertyChange("cdEstruturaEditadoGrupoProduto", old, cdEstruturaEditadoGrupoProduto);
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		Object old = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;
		changeSupport.firePropertyChange("cdGrupoProduto", old, cdGrupoProduto);
	}

	/**
	 * Reads the average cost through getVlCustoMedio, so printing an instance can compute and
	 * cache that value and fire a change event.
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		
		stringBuffer.append("[InventarioEstoque:");
		
		stringBuffer.append(" dtSaldo: ");
		stringBuffer.append(dtSaldo);
		stringBuffer.append(" cdProduto: ");
		stringBuffer.append(cdProduto);
		stringBuffer.append(" nmProduto: ");
		stringBuffer.append(nmProduto);
		stringBuffer.append(" nrNcm: ");
		stringBuffer.append(nrNcm);
		stringBuffer.append(" cdUnidadeMedida: ");
		stringBuffer.append(cdUnidadeMedida);
		stringBuffer.append(" qtEstoque: ");
		stringBuffer.append(qtEstoque);
		stringBuffer.append(" vlCustoMedio: ");
		stringBuffer.append(getVlCustoMedio());
		stringBuffer.append(" vlEstoque: ");
		stringBuffer.append(vlEstoque);

		stringBuffer.append("]");
		return stringBuffer.toString();
	}

	/**
	 * The interface's unit value is the average cost, with the same lazy computation and caching.
	 */
	public Double getVlUnitario() {
		return getVlCustoMedio();
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	/**
	 * Unlike most setters, this one and setCdContaContabil assign without firing a property
	 * change, so listeners never see these two fields change.
	 */
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getCdContaContabil() {
		return cdContaContabil;
	}

	public void setCdContaContabil(Integer cdContaContabil) {
		this.cdContaContabil = cdContaContabil;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldCdEmpresa = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldCdEmpresa, cdEmpresa);
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		Object oldNmEmpresa = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		changeSupport.firePropertyChange("nmEmpresa", oldNmEmpresa, nmEmpresa);
	}

	/**
	 * Always null in this class, as is getCdPessoa below. They exist only to satisfy
	 * InventarioEstoqueInterface.
	 */
	public TipoPropriedadePosse getDmPropriedadePosse() {
		return null;
	}

	public Integer getCdPessoa() {
		return null;
	}

	/**
	 * Adds the other row's qtEstoque, qtEstoqueGer and vlEstoque into this row, passing 8 as the
	 * third argument of DecimalUtil.somar. Each sum goes through its setter and fires an event.
	 * The opening, entry and exit quantities are not summed, and a cached vlCustoMedio keeps its
	 * old value. The argument must not be null.
	 */
	public void somar(InventarioEstoque inventarioEstoqueSomar){

		setQtEstoque(DecimalUtil.somar(inventarioEstoqueSomar.getQtEstoque(), getQtEstoque(), 8));
		setQtEstoqueGer(DecimalUtil.somar(inventarioEstoqueSomar.getQtEstoqueGer(), getQtEstoqueGer(), 8));
		setVlEstoque(DecimalUtil.somar(inventarioEstoqueSomar.getVlEstoque(), getVlEstoque(), 8));

	}

}
