/*
 * Models one step of a formula version: the product used, the machine operation, its order within
 * the version, and process parameters such as times, rotations, dilutions, temperatures, material
 * percentage and quantity, pH, drain and addition mode. Most setters read the old value, assign,
 * and fire a bound property event through one shared PropertyChangeSupport; the selection flag,
 * unit and total value setters and modify skip events. Identity for equals and hashCode rests on
 * idFormulaItem alone. getPeMaterialNaFormula reaches back to the owning FormulaVersao for the
 * total material percentage, so the version link must be set before it is called.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * The dmSelecionada accessors are marked as the interface implementation; isModified and modify
 * keep a flag that is separate from the property events.
 */
public class FormulaItem implements Serializable, ChangeTrackable, CheckTableInterface {

  private Integer idFormulaItem;
  /**
   * Back-reference to the owning version; getPeMaterialNaFormula dereferences it without a null
   * check.
   */
  private FormulaVersao formulaVersao;
  private Produto produto;
  private OperacaoMaquina operacaoMaquina;
  /**
   * Position of this item within its version; no ordering or uniqueness is enforced here.
   */
  private Integer sqFormulaItem; 
  
  private Integer nrTempoAviso;
  private Integer nrVezesRotacao;
  private Integer nrDiluicao2;
  private Integer nrDiluicao1;
  private Integer nrTemperaturaDiluicao;
  private Integer nrTempoAuxiliar;
  private Integer qtMinutos;
  /**
   * This item's own material percentage, the value passed as the numerator in
   * getPeMaterialNaFormula.
   */
  private Double peMaterial;
  private Double qtMaterial;
  private Double nrTemperatura;    
  private String dmFormaAdicao;  
  private String dmDreno;
  private Integer nrTempoPrincipal;
  
  private String txIdentificacao;
  private String txPh, txObservacao;
  
    
  /**
   * Flag compared against "S" by utilizaFormulaCor; dmFormulaCorAnterior is stored next to it, but
   * nothing here copies one into the other.
   */
  private String dmFormulaCor;
  private String dmFormulaCorAnterior;
  private String dmSentido;
  private String dmExigeProduto;

  private String dmCategoriaItem;
  /**
   * Unit and total values are set independently; the total is not computed from the unit value or
   * the quantity in this class.
   */
  private Double vlUnitario;
  private Double vlTotal;  
  
  private String dmSelecionada;    
  /**
   * Starts false and changes only through modify; the property setters do not touch it, so callers
   * must mark the item themselves.
   */
  private Boolean modified = false;
  private Date dataStamp;
  private String usuarioStamp;

  /**
   * Enum-typed yes/no flag, unlike String flags such as dmFormulaCor that hold raw codes.
   */
  private SimNao dmSomaTempoProcesso;
  
  /**
   * Shared by all bound setters below; the source passed to listeners is this item.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public FormulaItem() {
		super();
	}
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    Produto oldValue = this.produto;
    this.produto = produto;
    changeSupport.firePropertyChange("produto", oldValue, produto);
  }

  public Integer getNrTempoAviso() {
    return nrTempoAviso;
  }

  public void setNrTempoAviso(Integer nrTempoAviso) {
    Integer oldValue = this.nrTempoAviso;
    this.nrTempoAviso = nrTempoAviso;
    changeSupport.firePropertyChange("nrTempoAviso", oldValue, nrTempoAviso);
  }

  public String getDmFormaAdicao() {
    return dmFormaAdicao;
  }

  public void setDmFormaAdicao(String dmFormaAdicao) {
    String oldValue = this.dmFormaAdicao;
    this.dmFormaAdicao = dmFormaAdicao;
    changeSupport.firePropertyChange("dmFormaAdicao", oldValue, dmFormaAdicao);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getDmDreno() {
    return dmDreno;
  }

  public void setDmDreno(String dmDreno) {
    String oldValue = this.dmDreno;
    this.dmDreno = dmDreno;
    changeSupport.firePropertyChange("dmDreno", oldValue, dmDreno);
  }

  public Integer getSqFormulaItem() {
    return sqFormulaItem;
  }

  public void setSqFormulaItem(Integer sqFormulaItem) {
    Integer oldValue = this.sqFormulaItem;
    this.sqFormulaItem = sqFormulaItem;
    changeSupport.firePropertyChange("sqFormulaItem", oldValue, sqFormulaItem);
  }

  public Integer getNrVezesRotacao() {
    return nrVezesRotacao;
  }

  public void setNrVezesRotacao(Integer nrVezesRotacao) {
    Integer oldValue = this.nrVezesRotacao;
    this.nrVezesRotacao = nrVezesRotacao;
    changeSupport.firePropertyChange("nrVezesRotacao", oldValue, nrVezesRotacao);
  }

  public Double getPeMaterial() {
    return peMaterial;
  }

  public void setPeMaterial(Double peMaterial) {
    Double oldValue = this.peMaterial;
    this.peMaterial = peMaterial;
    changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
  }
  
  //percentual de material na formula
  public Double getPeMaterialNaFormula() {
		// Throws NullPointerException if formulaVersao is unset. The total is requested from the
		// version on every call rather than cached here.
		Double peMaterialTotalDosItens = getFormulaVersao().getPeMaterialTotalDosItens();
		// Delegates to DecimalUtil.dividir with 4 as the last argument; how a null or zero total
		// or a null peMaterial is handled is decided there, not here.
		return DecimalUtil.dividir(getPeMaterial(), peMaterialTotalDosItens, 4);
	 }

  public Integer getNrTempoPrincipal() {
    return nrTempoPrincipal;
  }

  public void setNrTempoPrincipal(Integer nrTempoPrincipal) {
    Integer oldValue = this.nrTempoPrincipal;
    this.nrTempoPrincipal = nrTempoPrincipal;
    changeSupport.firePropertyChange("nrTempoPrincipal", oldValue, nrTempoPrincipal);
  }

  public OperacaoMaquina getOperacaoMaquina() {
    return operacaoMaquina;
  }

  public void setOperacaoMaquina(OperacaoMaquina operacaoMaquina) {
    OperacaoMaquina oldValue = this.operacaoMaquina;
    this.operacaoMaquina = operacaoMaquina;
    changeSupport.firePropertyChange("operacaoMaquina", oldValue, operacaoMaquina);
  }

  public FormulaVersao getFormulaVersao() {
    return formulaVersao;
  }

  public void setFormulaVersao(FormulaVersao formulaVersao) {
    FormulaVersao oldValue = this.formulaVersao;
    this.formulaVersao = formulaVersao;
    changeSupport.firePropertyChange("formulaVersao", oldValue, formulaVersao);
  }

  public String getTxIdentificacao() {
    return txIdentificacao;
  }

  public void setTxIdentificacao(String txIdentificacao) {
    String oldValue = this.txIdentificacao;
    this.txIdentificacao = txIdentificacao;
    changeSupport.firePropertyChange("txIdentificacao", oldValue, txIdentificacao);
  }

  public String getTxPh() {
    return txPh;
  }

  public void setTxPh(String txPh) {
    String oldValue = this.txPh;
    this.txPh = txPh;
    changeSupport.firePropertyChange("txPh", oldValue, txPh);
  }

  public Double getNrTemperatura() {
    return nrTemperatura;
  }

  public void setNrTemperatura(Double nrTemperatura) {
    Double oldValue = this.nrTemperatura;
    this.nrTemperatura = nrTemperatura;
    changeSupport.firePropertyChange("nrTemperatura", oldValue, nrTemperatura);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Integer getNrDiluicao2() {
    return nrDiluicao2;
  }

  public void setNrDiluicao2(Integer nrDiluicao2) {
    Integer oldValue = this.nrDiluicao2;
    this.nrDiluicao2 = nrDiluicao2;
    changeSupport.firePropertyChange("nrDiluicao2", oldValue, nrDiluicao2);
  }

  public Integer getNrDiluicao1() {
    return nrDiluicao1;
  }

  public void setNrDiluicao1(Integer nrDiluicao1) {
    Integer oldValue = this.nrDiluicao1;
    this.nrDiluicao1 = nrDiluicao1;
    changeSupport.firePropertyChange("nrDiluicao1", oldValue, nrDiluicao1);
  }

  public Integer getNrTemperaturaDiluicao() {
    return nrTemperaturaDiluicao;
  }

  public void setNrTemperaturaDiluicao(Integer nrTemperaturaDiluicao) {
    Integer oldValue = this.nrTemperaturaDiluicao;
    this.nrTemperaturaDiluicao = nrTemperaturaDiluicao;
    changeSupport.firePropertyChange("nrTemperaturaDiluicao", oldValue, nrTemperaturaDiluicao);
  }

  public Integer getNrTempoAuxiliar() {
    return nrTempoAuxiliar;
  }

  public void setNrTempoAuxiliar(Integer nrTempoAuxiliar) {
    Integer oldValue = this.nrTempoAuxiliar;
    this.nrTempoAuxiliar = nrTempoAuxiliar;
    changeSupport.firePropertyChange("nrTempoAuxiliar", oldValue, nrTempoAuxiliar);
  }

  public String getTxObservacao() {
    return txObservacao;
  }

  public void setTxObservacao(String txObservacao) {
    String oldValue = this.txObservacao;
    this.txObservacao = txObservacao;
    changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
  }

  public String getDmFormulaCor() {
    return dmFormulaCor;
  }

  /**
   * The parameter name differs from the field; the old value is taken from the field before
   * assignment, and the event reports the field after it, which equals the argument.
   */
  public void setDmFormulaCor(String formulaCor) {
    String oldValue = dmFormulaCor;
    this.dmFormulaCor = formulaCor;
    changeSupport.firePropertyChange("dmFormulaCor", oldValue, dmFormulaCor);
  }
  
  public String getDmFormulaCorAnterior() {
    return dmFormulaCorAnterior;
  }

  /**
   * Same pattern as setDmFormulaCor; it only stores the given value and neither reads nor changes
   * dmFormulaCor.
   */
  public void setDmFormulaCorAnterior(String FormulaCorAnterior) {
    String oldValue = dmFormulaCorAnterior;
    this.dmFormulaCorAnterior = FormulaCorAnterior;
    changeSupport.firePropertyChange("dmFormulaCorAnterior", oldValue, dmFormulaCorAnterior);
  }

  public Integer getIdFormulaItem() {
    return idFormulaItem;
  }

  public void setIdFormulaItem(Integer idFormulaItem) {
    Integer oldValue = this.idFormulaItem;
    this.idFormulaItem = idFormulaItem;
    changeSupport.firePropertyChange("idFormulaItem", oldValue, idFormulaItem);
  }

  public String getDmSentido() {
    return dmSentido;
  }

  public void setDmSentido(String dmSentido) {
    String oldValue = this.dmSentido;
    this.dmSentido = dmSentido;
    changeSupport.firePropertyChange("dmSentido", oldValue, dmSentido);
  }

  public Integer getQtMinutos() {
    return qtMinutos;
  }

  public void setQtMinutos(Integer qtMinutos) {
    Integer oldValue = this.qtMinutos;
    this.qtMinutos = qtMinutos;
    changeSupport.firePropertyChange("qtMinutos", oldValue, qtMinutos);
  }

  public String getDmExigeProduto() {
    return dmExigeProduto;
  }

  public void setDmExigeProduto(String dmExigeProduto) {
    String oldValue = this.dmExigeProduto;
    this.dmExigeProduto = dmExigeProduto;
    changeSupport.firePropertyChange("dmExigeProduto", oldValue, dmExigeProduto);
  }

  public Double getQtMaterial() {
    return qtMaterial;
  }

  public void setQtMaterial(Double qtMaterial) {
    Double oldValue = this.qtMaterial;
    this.qtMaterial = qtMaterial;
    changeSupport.firePropertyChange("qtMaterial", oldValue, qtMaterial);
  }

  //implementando interface
  public String getDmSelecionada() {
	return dmSelecionada;
  }
	
  //implementando interface  
  public void setDmSelecionada(String dmSelecionada) {
	// Unlike the bound setters, this assignment fires no property event, so listeners do not see
	// selection changes.
	this.dmSelecionada = dmSelecionada;
  }

  /**
   * Equality is by database id alone: two distinct items that both lack idFormulaItem are never
   * equal, while any two instances with the same id are equal even if every other field differs.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null)
      return false;
    // instanceof also admits instances of subclasses of FormulaItem.
    if (!(o instanceof FormulaItem))
      return false;
    FormulaItem castedObj = (FormulaItem) o;
    // A null id on either side means not equal, so an unsaved item is equal only to itself,
    // through the identity check above.
    if (this.idFormulaItem == null || castedObj.getIdFormulaItem() == null)
      return false;
    return this.idFormulaItem.equals(castedObj.getIdFormulaItem());
  }

  public String toString() {
    // Appends only scalar fields. produto, formulaVersao, operacaoMaquina, the values, the
    // category, and several scalars such as qtMaterial and dmFormulaCor are left out, and null
    // fields print as null.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[FormulaItem:");
    buffer.append(" idFormulaItem: ");
    buffer.append(this.idFormulaItem);
    buffer.append(" sqFormulaItem: ");
    buffer.append(this.sqFormulaItem);
    buffer.append(" qtMinutos: ");
    buffer.append(this.qtMinutos);
    buffer.append(" peMaterial: ");
    buffer.append(this.peMaterial);
    buffer.append(" dmFormaAdicao: ");
    buffer.append(this.dmFormaAdicao);
    buffer.append(" nrTemperatura: ");
    buffer.append(this.nrTemperatura);
    buffer.append(" txPh: ");
    buffer.append(this.txPh);
    buffer.append(" txObservacao: ");
    buffer.append(this.txObservacao);
    buffer.append(" dmDreno: ");
    buffer.append(this.dmDreno);
    buffer.append(" dmExigeProduto: ");
    buffer.append(this.dmExigeProduto);
    buffer.append(" dmSentido: ");
    buffer.append(this.dmSentido);
    buffer.append(" nrTempoAuxiliar: ");
    buffer.append(this.nrTempoAuxiliar);
    buffer.append(" nrTempoAviso: ");
    buffer.append(this.nrTempoAviso);
    buffer.append(" nrTempoPrincipal: ");
    buffer.append(this.nrTempoPrincipal);
    buffer.append(" nrVezesRotacao: ");
    buffer.append(this.nrVezesRotacao);
    buffer.append(" nrTemperaturaDiluicao: ");
    buffer.append(this.nrTemperaturaDiluicao);
    buffer.append(" nrDiluicao1: ");
    buffer.append(this.nrDiluicao1);
    buffer.append(" nrDiluicao2: ");
    buffer.append(this.nrDiluicao2);
    buffer.append(" txIdentificacao: ");
    buffer.append(this.txIdentificacao);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  public int hashCode() {
    // Built from the class name and idFormulaItem, the same id that equals compares, so changing
    // the id after putting the item in a hash set or map leaves it filed under the old hash.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idFormulaItem);
  }

  public Double getVlUnitario() {
    return vlUnitario;
  }

  public void setVlUnitario(Double vlUnitario) {
    // Plain assignment with no event, as in setVlTotal.
    this.vlUnitario = vlUnitario;
  }

  public Double getVlTotal() {
    return vlTotal;
  }

  public void setVlTotal(Double vlTotal) {
    this.vlTotal = vlTotal;
  }
  
  /**
   * Returns the boxed flag as stored; after modify(null) it returns null.
   */
  public Boolean isModified() {
    return modified;
  }

  /**
   * Only writer of the modified flag; it fires no property event.
   */
  public void modify(Boolean m) {
    this.modified = m;
  }
  
  public String getDmCategoriaItem() {
    return dmCategoriaItem;
  }

  public void setDmCategoriaItem(String dmCategoriaItem) {
    String oldValue = this.dmCategoriaItem;
    this.dmCategoriaItem = dmCategoriaItem;
    changeSupport.firePropertyChange("dmCategoriaItem", oldValue, dmCategoriaItem);
  }
  
	public SimNao getDmSomaTempoProcesso() {
		return dmSomaTempoProcesso;
	}

	public void setDmSomaTempoProcesso(SimNao dmSomaTempoProcesso) {
		SimNao oldValue = this.dmSomaTempoProcesso;
		this.dmSomaTempoProcesso = dmSomaTempoProcesso;
		changeSupport.firePropertyChange("dmSomaTempoProcesso", oldValue, dmSomaTempoProcesso);
	}

	/**
	 * True only for the exact code "S"; null, lowercase "s" or any other value give false, and
	 * calling equals on the literal avoids a NullPointerException when the field is null.
	 */
	public boolean utilizaFormulaCor(){
	    return "S".equals(getDmFormulaCor());
	  }
}
