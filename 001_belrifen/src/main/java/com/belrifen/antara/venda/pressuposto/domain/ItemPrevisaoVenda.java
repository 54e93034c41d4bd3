package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe de representação
 */
public class ItemPrevisaoVenda implements Serializable {
  private Integer idItemPrevisaoVenda;
  private PrevisaoVenda previsaoVenda;
  private Pessoa pessoa;
  private Produto produto;
  private DetalheCaracteristica artigo;
  private DetalheCaracteristica artigo2;
  private DetalheCaracteristica animalBase;
  private DetalheCaracteristica modulo;
  private DetalheCaracteristica tamanho;
  private DetalheCaracteristica cor;
  private DetalheCaracteristica espessura;
  private UnidadeMedida unidadeMedida;
  private Double peArtigo;
  private Double peArtigo2;
  private Double qtJan;
  private Double qtFev;
  private Double qtMar;
  private Double qtAbr;
  private Double qtMai;
  private Double qtJun;
  private Double qtJul;
  private Double qtAgo;
  private Double qtSet;
  private Double qtOut;
  private Double qtNov;
  private Double qtDez;
  private Double qtJanProx;
  private Double qtFevProx;
  private Double qtMarProx;
  private Double qtAbrProx;
  private Double qtMaiProx;
  private Double vlUnitario;
  private Double qtExtraJan;
  private Double qtExtraFev;
  private Double qtExtraMar;
  private Double qtExtraAbr;
  private Double qtExtraMai;
  private Double qtExtraJun;
  private Double qtExtraJul;
  private Double qtExtraAgo;
  private Double qtExtraSet;
  private Double qtExtraOut;
  private Double qtExtraNov;
  private Double qtExtraDez;
  private Double qtExtraTotal;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * One support object per instance, created with this bean as the event source.
   * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
   * setting the same value again notifies nobody.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Construtor padrão
   */
  public ItemPrevisaoVenda() {
    // All fields start as null, including every monthly quantity, so getQtTotal cannot be called
    // on a fresh instance until all twelve months are set.
    super();
  }

  /** 
   * Add a property change listener for all properties 
   * @param l PropertyChangeListener
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // The listener hears every property of this bean; there is no per-property registration here.
    changeSupport.addPropertyChangeListener(l);
  }

  /** 
   * Remove a property change listener from all properties 
   * @param l PropertyChangeListener
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * Get the idItemPrevisaoVenda property: 
   *
   * @return Integer
   */
  public Integer getIdItemPrevisaoVenda() {
    return this.idItemPrevisaoVenda;
  }

  /**
   * Set the idItemPrevisaoVenda property: 
   *
   * @param idItemPrevisaoVenda Integer
   */
  public void setIdItemPrevisaoVenda(Integer idItemPrevisaoVenda) {
    Integer oldValue = this.idItemPrevisaoVenda;
    this.idItemPrevisaoVenda = idItemPrevisaoVenda;
    // The id drives hashCode and equals, so changing it while the bean sits in a hash-based
    // collection leaves it filed under its old hash.
    changeSupport.firePropertyChange("idItemPrevisaoVenda", oldValue, idItemPrevisaoVenda);
  }

  /**
   * Get the previsaoVenda property: 
   *
   * @return PrevisaoVenda
   */
  public PrevisaoVenda getPrevisaoVenda() {
    return this.previsaoVenda;
  }

  /**
   * Set the previsaoVenda property: 
   *
   * @param previsaoVenda PrevisaoVenda
   */
  public void setPrevisaoVenda(PrevisaoVenda previsaoVenda) {
    PrevisaoVenda oldValue = this.previsaoVenda;
    this.previsaoVenda = previsaoVenda;
    changeSupport.firePropertyChange("previsaoVenda", oldValue, previsaoVenda);
  }

  /**
   * Get the pessoa property: 
   *
   * @return Pessoa
   */
  public Pessoa getPessoa() {
    return this.pessoa;
  }

  /**
   * Set the pessoa property: 
   *
   * @param pessoa Pessoa
   */
  public void setPessoa(Pessoa pessoa) {
    Pessoa oldValue = this.pessoa;
    this.pessoa = pessoa;
    changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
  }

  /**
   * Get the produto property: 
   *
   * @return Produto
   */
  public Produto getProduto() {
    return this.produto;
  }

  /**
   * Set the produto property: 
   *
   * @param produto Produto
   */
  public void setProduto(Produto produto) {
    Object oldValue = this.produto;
    this.produto = produto;
    // The old value is held as Object rather than Produto; the event carries the same references
    // either way.
    changeSupport.firePropertyChange("produto", oldValue, produto);
  }

  /**
   * Get the artigo property: 
   *
   * @return DetalheCaracteristica
   */
  public DetalheCaracteristica getArtigo() {
    return this.artigo;
  }

  /**
   * Set the artigo property: 
   *
   * @param artigo DetalheCaracteristica
   */
  public void setArtigo(DetalheCaracteristica artigo) {
    DetalheCaracteristica oldValue = this.artigo;
    this.artigo = artigo;
    changeSupport.firePropertyChange("artigo", oldValue, artigo);
  }

  /**
   * Get the artigo2 property: 
   *
   * @return DetalheCaracteristica
   */
  public DetalheCaracteristica getArtigo2() {
    return this.artigo2;
  }

  /**
   * Set the artigo2 property: 
   *
   * @param artigo2 DetalheCaracteristica
   */
  public void setArtigo2(DetalheCaracteristica artigo2) {
    DetalheCaracteristica oldValue = this.artigo2;
    this.artigo2 = artigo2;
    changeSupport.firePropertyChange("artigo2", oldValue, artigo2);
  }

  /**
   * Get the animalBase property: 
   *
   * @return DetalheCaracteristica
   */
  public DetalheCaracteristica getAnimalBase() {
    return this.animalBase;
  }

  /**
   * Set the animalBase property: 
   *
   * @param animalBase DetalheCaracteristica
   */
  public void setAnimalBase(DetalheCaracteristica animalBase) {
    DetalheCaracteristica oldValue = this.animalBase;
    this.animalBase = animalBase;
    changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
  }

  /**
   * Get the tamanho property: 
   *
   * @return DetalheCaracteristica
   */
  public DetalheCaracteristica getTamanho() {
    return this.tamanho;
  }

  /**
   * Set the tamanho property: 
   *
   * @param tamanho DetalheCaracteristica
   */
  public void setTamanho(DetalheCaracteristica tamanho) {
    DetalheCaracteristica oldValue = this.tamanho;
    this.tamanho = tamanho;
    changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
  }

  /**
   * Get the modulo property: 
   *
   * @return DetalheCaracteristica
   */
  public DetalheCaracteristica getModulo() {
    return this.modulo;
  }

  /**
   * Set the modulo property: 
   *
   * @param modulo DetalheCaracteristica
   */
  public void setModulo(DetalheCaracteristica modulo) {
    DetalheCaracteristica oldValue = this.modulo;
    this.modulo = modulo;
    changeSupport.firePropertyChange("modulo", oldValue, modulo);
  }

  /**
   * Get the unidadeMedida property: 
   *
   * @return UnidadeMedida
   */
  public UnidadeMedida getUnidadeMedida() {
    return this.unidadeMedida;
  }

  /**
   * Set the unidadeMedida property: 
   *
   * @param unidadeMedida UnidadeMedida
   */
  public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    UnidadeMedida oldValue = this.unidadeMedida;
    this.unidadeMedida = unidadeMedida;
    changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
  }

  /**
   * Get the peArtigo property: 
   *
   * @return Double
   */
  public Double getPeArtigo() {
    return this.peArtigo;
  }

  /**
   * Set the peArtigo property: 
   *
   * @param peArtigo Double
   */
  public void setPeArtigo(Double peArtigo) {
    Double oldValue = this.peArtigo;
    this.peArtigo = peArtigo;
    changeSupport.firePropertyChange("peArtigo", oldValue, peArtigo);
  }

  /**
   * Get the peArtigo2 property: 
   *
   * @return Double
   */
  public Double getPeArtigo2() {
    return this.peArtigo2;
  }

  /**
   * Set the peArtigo2 property: 
   *
   * @param peArtigo2 Double
   */
  public void setPeArtigo2(Double peArtigo2) {
    Double oldValue = this.peArtigo2;
    this.peArtigo2 = peArtigo2;
    changeSupport.firePropertyChange("peArtigo2", oldValue, peArtigo2);
  }

  /**
   * Get the qtJan property: 
   *
   * @return Double
   */
  public Double getQtJan() {
    return this.qtJan;
  }

  /**
   * Set the qtJan property: 
   *
   * @param qtJan Double
   */
  public void setQtJan(Double qtJan) {
    Double oldValue = this.qtJan;
    this.qtJan = qtJan;
    changeSupport.firePropertyChange("qtJan", oldValue, qtJan);
  }

  /**
   * Get the qtFev property: 
   *
   * @return Double
   */
  public Double getQtFev() {
    return this.qtFev;
  }

  /**
   * Set the qtFev property: 
   *
   * @param qtFev Double
   */
  public void setQtFev(Double qtFev) {
    Double oldValue = this.qtFev;
    this.qtFev = qtFev;
    changeSupport.firePropertyChange("qtFev", oldValue, qtFev);
  }

  /**
   * Get the qtMar property: 
   *
   * @return Double
   */
  public Double getQtMar() {
    return this.qtMar;
  }

  /**
   * Set the qtMar property: 
   *
   * @param qtMar Double
   */
  public void setQtMar(Double qtMar) {
    Double oldValue = this.qtMar;
    this.qtMar = qtMar;
    changeSupport.firePropertyChange("qtMar", oldValue, qtMar);
  }

  /**
   * Get the qtAbr property: 
   *
   * @return Double
   */
  public Double getQtAbr() {
    return this.qtAbr;
  }

  /**
   * Set the qtAbr property: 
   *
   * @param qtAbr Double
   */
  public void setQtAbr(Double qtAbr) {
    Double oldValue = this.qtAbr;
    this.qtAbr = qtAbr;
    changeSupport.firePropertyChange("qtAbr", oldValue, qtAbr);
  }

  /**
   * Get the qtMai property: 
   *
   * @return Double
   */
  public Double getQtMai() {
    return this.qtMai;
  }

  /**
   * Set the qtMai property: 
   *
   * @param qtMai Double
   */
  public void setQtMai(Double qtMai) {
    Double oldValue = this.qtMai;
    this.qtMai = qtMai;
    changeSupport.firePropertyChange("qtMai", oldValue, qtMai);
  }

  /**
   * Get the qtJun property: 
   *
   * @return Double
   */
  public Double getQtJun() {
    return this.qtJun;
  }

  /**
   * Set the qtJun property: 
   *
   * @param qtJun Double
   */
  public void setQtJun(Double qtJun) {
    Double oldValue = this.qtJun;
    this.qtJun = qtJun;
    changeSupport.firePropertyChange("qtJun", oldValue, qtJun);
  }

  /**
   * Get the qtJul property: 
   *
   * @return Double
   */
  public Double getQtJul() {
    return this.qtJul;
  }

  /**
   * Set the qtJul property: 
   *
   * @param qtJul Double
   */
  public void setQtJul(Double qtJul) {
    Double oldValue = this.qtJul;
    this.qtJul = qtJul;
    changeSupport.firePropertyChange("qtJul", oldValue, qtJul);
  }

  /**
   * Get the qtAgo property: 
   *
   * @return Double
   */
  public Double getQtAgo() {
    return this.qtAgo;
  }

  /**
   * Set the qtAgo property: 
   *
   * @param qtAgo Double
   */
  public void setQtAgo(Double qtAgo) {
    Double oldValue = this.qtAgo;
    this.qtAgo = qtAgo;
    changeSupport.firePropertyChange("qtAgo", oldValue, qtAgo);
  }

  /**
   * Get the qtSet property: 
   *
   * @return Double
   */
  public Double getQtSet() {
    return this.qtSet;
  }

  /**
   * Set the qtSet property: 
   *
   * @param qtSet Double
   */
  public void setQtSet(Double qtSet) {
    Double oldValue = this.qtSet;
    this.qtSet = qtSet;
    changeSupport.firePropertyChange("qtSet", oldValue, qtSet);
  }

  /**
   * Get the qtOut property: 
   *
   * @return Double
   */
  public Double getQtOut() {
    return this.qtOut;
  }

  /**
   * Set the qtOut property: 
   *
   * @param qtOut Double
   */
  public void setQtOut(Double qtOut) {
    Double oldValue = this.qtOut;
    this.qtOut = qtOut;
    changeSupport.firePropertyChange("qtOut", oldValue, qtOut);
  }

  /**
   * Get the qtNov property: 
   *
   * @return Double
   */
  public Double getQtNov() {
    return this.qtNov;
  }

  /**
   * Set the qtNov property: 
   *
   * @param qtNov Double
   */
  public void setQtNov(Double qtNov) {
    Double oldValue = this.qtNov;
    this.qtNov = qtNov;
    changeSupport.firePropertyChange("qtNov", oldValue, qtNov);
  }

  /**
   * Get the qtDez property: 
   *
   * @return Double
   */
  public Double getQtDez() {
    return this.qtDez;
  }

  /**
   * Set the qtDez property: 
   *
   * @param qtDez Double
   */
  public void setQtDez(Double qtDez) {
    Double oldValue = this.qtDez;
    this.qtDez = qtDez;
    changeSupport.firePropertyChange("qtDez", oldValue, qtDez);
  }

  /**
   * Get the qtJanProx property: 
   *
   * @return Double
   */
  public Double getQtJanProx() {
    return this.qtJanProx;
  }

  /**
   * Set the qtJanProx property: 
   *
   * @param qtJanProx Double
   */
  public void setQtJanProx(Double qtJanProx) {
    Double oldValue = this.qtJanProx;
    this.qtJanProx = qtJanProx;
    changeSupport.firePropertyChange("qtJanProx", oldValue, qtJanProx);
  }

  /**
   * Get the qtFevProx property: 
   *
   * @return Double
   */
  public Double getQtFevProx() {
    return this.qtFevProx;
  }

  /**
   * Set the qtFevProx property: 
   *
   * @param qtFevProx Double
   */
  public void setQtFevProx(Double qtFevProx) {
    Double oldValue = this.qtFevProx;
    this.qtFevProx = qtFevProx;
    changeSupport.firePropertyChange("qtFevProx", oldValue, qtFevProx);
  }

  /**
   * Get the qtMarProx property: 
   *
   * @return Double
   */
  public Double getQtMarProx() {
    return this.qtMarProx;
  }

  /**
   * Set the qtMarProx property: 
   *
   * @param qtMarProx Double
   */
  public void setQtMarProx(Double qtMarProx) {
    Double oldValue = this.qtMarProx;
    this.qtMarProx = qtMarProx;
    changeSupport.firePropertyChange("qtMarProx", oldValue, qtMarProx);
  }

  /**
   * Get the qtAbrProx property: 
   *
   * @return Double
   */
  public Double getQtAbrProx() {
    return this.qtAbrProx;
  }

  /**
   * Set the qtAbrProx property: 
   *
   * @param qtAbrProx Double
   */
  public void setQtAbrProx(Double qtAbrProx) {
    Double oldValue = this.qtAbrProx;
    this.qtAbrProx = qtAbrProx;
    changeSupport.firePropertyChange("qtAbrProx", oldValue, qtAbrProx);
  }

  /**
   * Get the qtMaiProx property: 
   *
   * @return Double
   */
  public Double getQtMaiProx() {
    return this.qtMaiProx;
  }

  /**
   * Set the qtMaiProx property: 
   *
   * @param qtMaiProx Double
   */
  public void setQtMaiProx(Double qtMaiProx) {
    Double oldValue = this.qtMaiProx;
    this.qtMaiProx = qtMaiProx;
    changeSupport.firePropertyChange("qtMaiProx", oldValue, qtMaiProx);
  }

  /**
   * Get the vlUnitario property: 
   *
   * @return Double
   */
  public Double getVlUnitario() {
    return this.vlUnitario;
  }

  /**
   * Set the vlUnitario property: 
   *
   * @param vlUnitario Double
   */
  public void setVlUnitario(Double vlUnitario) {
    Double oldValue = this.vlUnitario;
    this.vlUnitario = vlUnitario;
    changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
  }

  /**
   * Get the usuarioStamp property: 
   *
   * @return String
   */
  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  /**
   * Set the usuarioStamp property: 
   *
   * @param usuarioStamp String
   */
  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  /**
   * Get the dataStamp property: 
   *
   * @return Date
   */
  public Date getDataStamp() {
    return this.dataStamp;
  }

  /**
   * Set the dataStamp property: 
   *
   * @param dataStamp Date
   */
  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /**
   * Calcula a soma das quantidades de janeiro a dezembro
   * @return Double
   */
  public Double getQtTotal() {
    // Sums only the twelve current-year months; the Prox months and all qtExtra fields are left
    // out. Each month is unboxed, so a null in any of the twelve throws NullPointerException.
    // Example: ten units in each month gives 120.0.
    return new Double(qtJan.doubleValue() + qtFev.doubleValue() + qtMar.doubleValue() + qtAbr.doubleValue() + qtMai.doubleValue() + qtJun.doubleValue() + qtJul.doubleValue() + qtAgo.doubleValue() + qtSet.doubleValue() + qtOut.doubleValue() + qtNov.doubleValue() + qtDez.doubleValue());
  }

  /** 
   * @return int
   */
  public int hashCode() {
    // The hash covers only the class name and the id. It therefore changes once a null id is
    // assigned, and two unsaved beans share the same hash.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idItemPrevisaoVenda);
  }

  /** 
   * @param o Object
   * @return boolean
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;

    if (o == null)
      return false;

    if (!(o instanceof ItemPrevisaoVenda))
      return false;

    ItemPrevisaoVenda castedObj = (ItemPrevisaoVenda) o;
    // A bean with no id equals nothing but itself, so two unsaved lines with identical content
    // stay distinct, for example as separate entries in a set.
    if ((this.idItemPrevisaoVenda == null) || (castedObj.getIdItemPrevisaoVenda() == null))
      return false;

    // Equality is by id alone; two beans with the same id but different quantities compare equal.
    return this.idItemPrevisaoVenda.equals(castedObj.getIdItemPrevisaoVenda());
  }

  /**
   * @return String
   */
  public String toString() {
    // Only the id, the twelve current-year months and the stamp fields are printed; references and
    // the Prox and extra quantities are left out, so the text never walks the related objects.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ItemPrevisaoVenda:");

    buffer.append(" idItemPrevisaoVenda:");
    buffer.append(idItemPrevisaoVenda);
    buffer.append(" qtJan:");
    buffer.append(qtJan);
    buffer.append(" qtFev:");
    buffer.append(qtFev);
    buffer.append(" qtMar:");
    buffer.append(qtMar);
    buffer.append(" qtAbr:");
    buffer.append(qtAbr);
    buffer.append(" qtMai:");
    buffer.append(qtMai);
    buffer.append(" qtJun:");
    buffer.append(qtJun);
    buffer.append(" qtJul:");
    buffer.append(qtJul);
    buffer.append(" qtAgo:");
    buffer.append(qtAgo);
    buffer.append(" qtSet:");
    buffer.append(qtSet);
    buffer.append(" qtOut:");
    buffer.append(qtOut);
    buffer.append(" qtNov:");
    buffer.append(qtNov);
    buffer.append(" qtDez:");
    buffer.append(qtDez);
    buffer.append(" usuarioStamp: ");
    buffer.append(usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(dataStamp);
    buffer.append("]");
    return buffer.toString();
  }

  public Double getQtExtraJan() {
    return qtExtraJan;
  }

  public void setQtExtraJan(Double qtExtraJan) {
    // The extra-quantity setters follow the same pattern as the others: keep the old value,
    // assign, then fire under the field's own name.
    Object oldValue = this.qtExtraJan;
    this.qtExtraJan = qtExtraJan;
    changeSupport.firePropertyChange("qtExtraJan", oldValue, qtExtraJan);
  }

  public Double getQtExtraFev() {
    return qtExtraFev;
  }

  public void setQtExtraFev(Double qtExtraFev) {
    Object oldValue = this.qtExtraFev;
    this.qtExtraFev = qtExtraFev;
    changeSupport.firePropertyChange("qtExtraFev", oldValue, qtExtraFev);
  }

  public Double getQtExtraMar() {
    return qtExtraMar;
  }

  public void setQtExtraMar(Double qtExtraMar) {
    Object oldValue = this.qtExtraMar;
    this.qtExtraMar = qtExtraMar;
    changeSupport.firePropertyChange("qtExtraMar", oldValue, qtExtraMar);
  }

  public Double getQtExtraAbr() {
    return qtExtraAbr;
  }

  public void setQtExtraAbr(Double qtExtraAbr) {
    Object oldValue = this.qtExtraAbr;
    this.qtExtraAbr = qtExtraAbr;
    changeSupport.firePropertyChange("qtExtraAbr", oldValue, qtExtraAbr);
  }

  public Double getQtExtraMai() {
    return qtExtraMai;
  }

  public void setQtExtraMai(Double qtExtraMai) {
    Object oldValue = this.qtExtraMai;
    this.qtExtraMai = qtExtraMai;
    changeSupport.firePropertyChange("qtExtraMai", oldValue, qtExtraMai);
  }

  public Double getQtExtraJun() {
    return qtExtraJun;
  }

  public void setQtExtraJun(Double qtExtraJun) {
    Object oldValue = this.qtExtraJun;
    this.qtExtraJun = qtExtraJun;
    changeSupport.firePropertyChange("qtExtraJun", oldValue, qtExtraJun);
  }

  public Double getQtExtraJul() {
    return qtExtraJul;
  }

  public void setQtExtraJul(Double qtExtraJul) {
    Object oldValue = this.qtExtraJul;
    this.qtExtraJul = qtExtraJul;
    changeSupport.firePropertyChange("qtExtraJul", oldValue, qtExtraJul);
  }

  public Double getQtExtraAgo() {
    return qtExtraAgo;
  }

  public void setQtExtraAgo(Double qtExtraAgo) {
    Object oldValue = this.qtExtraAgo;
    this.qtExtraAgo = qtExtraAgo;
    changeSupport.firePropertyChange("qtExtraAgo", oldValue, qtExtraAgo);
  }

  public Double getQtExtraSet() {
    return qtExtraSet;
  }

  public void setQtExtraSet(Double qtExtraSet) {
    Object oldValue = this.qtExtraSet;
    this.qtExtraSet = qtExtraSet;
    changeSupport.firePropertyChange("qtExtraSet", oldValue, qtExtraSet);
  }

  public Double getQtExtraOut() {
    return qtExtraOut;
  }

  public void setQtExtraOut(Double qtExtraOut) {
    Object oldValue = this.qtExtraOut;
    this.qtExtraOut = qtExtraOut;
    changeSupport.firePropertyChange("qtExtraOut", oldValue, qtExtraOut);
  }

  public Double getQtExtraNov() {
    return qtExtraNov;
  }

  public void setQtExtraNov(Double qtExtraNov) {
    Object oldValue = this.qtExtraNov;
    this.qtExtraNov = qtExtraNov;
    changeSupport.firePropertyChange("qtExtraNov", oldValue, qtExtraNov);
  }

  public Double getQtExtraDez() {
    return qtExtraDez;
  }

  public void setQtExtraDez(Double qtExtraDez) {
    Object oldValue = this.qtExtraDez;
    this.qtExtraDez = qtExtraDez;
    changeSupport.firePropertyChange("qtExtraDez", oldValue, qtExtraDez);
  }

  public Double getQtExtraTotal() {
    return qtExtraTotal;
  }

  public void setQtExtraTotal(Double qtExtraTotal) {
    // qtExtraTotal is stored as given and is never worked out from the monthly extras here, so
    // whoever sets the months must keep it in step.
    Object oldValue = this.qtExtraTotal;
    this.qtExtraTotal = qtExtraTotal;
    changeSupport.firePropertyChange("qtExtraTotal", oldValue, qtExtraTotal);
  }

  public DetalheCaracteristica getCor() {
    return cor;
  }

  public void setCor(DetalheCaracteristica cor) {
    Object oldValue = this.cor;
    this.cor = cor;
    changeSupport.firePropertyChange("cor", oldValue, cor);
  }

  public DetalheCaracteristica getEspessura() {
    return espessura;
  }

  public void setEspessura(DetalheCaracteristica espessura) {
    Object oldValue = this.espessura;
    this.espessura = espessura;
    changeSupport.firePropertyChange("espessura", oldValue, espessura);
  }
}
