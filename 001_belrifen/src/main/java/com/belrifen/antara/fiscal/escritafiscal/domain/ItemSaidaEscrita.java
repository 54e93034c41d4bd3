/*
 * Holds one item of an outgoing fiscal note as a JavaBean, and every setter reports its change
 * through a shared PropertyChangeSupport, so registered listeners receive the property name with
 * the old and new value. Six setters also copy the value they replace into an old* field, and the
 * matching getOld* getters return that copy, falling back to the current value when it is null.
 * Most tax amounts are stored as given, but a few getters derive them: the ICMS base and value
 * count only when dmIcms is "1", the ICMS base can be reduced by a deferral percentage, and IPI
 * counts only when the item nature says so. Methods that take an IndiceEconomico read instead from
 * the customer note item with this item's sequence number, reached through notaSaidaEscrita. They
 * throw a BusinessRuleException when that note or item is missing.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Equality and hashing depend only on idItemSaidaEscrita. No field is transient, so serializing an
 * item also writes changeSupport and every associated object.
 */
public class ItemSaidaEscrita
  implements Serializable
{
  /**
   * Appears in the BusinessRuleException message when no customer note can be found for this item.
   */
  private String nrNotaFiscalCliente;
  private String nrSerieCliente;
  /**
   * Sequence used as the lookup key both for the customer note item in buscaItemNotaCliente and
   * for the fiscal note item in getItemNotaFiscal.
   */
  private Integer sqItemSaidaEscrita;
  private Tributacao tributacao;
  private Produto produto;
  private ClassificacaoFiscal classificacaoFiscal;
  private UnidadeMedida unidadeMedida;
  /**
   * Fallback value for getVlMercadoriaBrutoSped when vlBruto is null.
   */
  private Double vlContabil;
  private Double vlBaseIcms;
  private Double vlIcms;
  private Double peIcms;
  /**
   * Flag compared with "1" by getVlBaseIcmsTributado and getVlIcmsTributado. Any other value,
   * including null, makes both return 0.0.
   */
  private String dmIcms;
  private String dmIcmsReduzido;
  private Double vlBaseIpi;
  private Double vlIpi;
  private Double peIpi;
  private String dmIpi;
  private Double peReducaoIcms;
  private Double vlIssqn;
  private Double peIssqn;
  private Double vlDiferencaAliquota;
  private Double qtItemNota;
  private String dmTransfIcms;
  private String nrNcm;
  private String nmClassificacaoFiscal;
  private String nrAidf;
  private String txObservacao;
  private Double peDiferencaAliquota;
  private Date dataStamp;
  private String usuarioStamp;
  private String dmLancamentoEfetivado;
  private Integer usuaIdLancamentoEfetivado;
  private Empresa empresa;
  private String dmValorFiscal;
  private Double vlBaseIcmsSubstituicao;
  private Double vlIcmsSubstituicao;
  private Double peIcmsSubstituicao;
  /**
   * Dereferenced without a null check by possuiIcmsDiferimento, isIPIDestacado and
   * getVlIPIDestacado, so it must be set before they are called.
   */
  private ItemNatureza itemNatureza;
  private ContaContabil contaContabil;
  /**
   * Sole identity key. Until it is assigned, equals matches only the same instance.
   */
  private Integer idItemSaidaEscrita;
  /**
   * Must be non-null before any IndiceEconomico getter, getItemNotaFiscal or getTextoGeralNota is
   * called, because each of them calls a method on it straight away.
   */
  private NotaSaidaEscrita notaSaidaEscrita;
  /**
   * Shared by every setter. Because it is created with this item as its source, listeners get
   * events whose source is the item.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  /**
   * Filled only by setDmIcms, setDmIpi, setItemNatureza, setDmValorFiscal, setVlIcms and setVlIpi.
   * Each holds the value that was current just before the most recent call to its setter.
   */
  private String oldDmIcms;
  private String oldDmIpi;
  private ItemNatureza oldItemNatureza;
  private String oldDmValorFiscal;
  private Double oldVlIcms;
  private Double oldVlIpi;
  private Double peCofins;
  private Double pePis;
  private Double vlBaseCofins;
  private Double vlBasePis;
  private Double vlCofins;
  private Double vlPis;
  private SituacaoTributariaPis situacaoTributariaPis;
  private SituacaoTributariaCofins situacaoTributariaCofins;
  /**
   * Preferred over vlContabil by getVlMercadoriaBrutoSped when it is non-null.
   */
  private Double vlBruto;
  /**
   * This group, down to vICMSUFRemet, is plain stored data. Setters fire events, but no derived
   * getter or toString here reads these fields.
   */
  private Double pFCPUFDest;
  private Double vFCPUFDest;
  private Double pICMSUFDest;
  private Double vICMSUFDest;
  private Double pICMSInter;
  private Double vICMSUFRemet;

  /**
   * The listener is registered for all properties, so it receives events from every setter, not
   * from one named property.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public String getNrNotaFiscalCliente()
  {
    return this.nrNotaFiscalCliente;
  }

  public void setNrNotaFiscalCliente(String nrNotaFiscalCliente)
  {
    // The old value is read before assignment so the event can carry both values.
    // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
    String oldValue = this.nrNotaFiscalCliente;
    this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    this.changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscalCliente);
  }

  public String getNrSerieCliente()
  {
    return this.nrSerieCliente;
  }

  public void setNrSerieCliente(String nrSerieCliente)
  {
    String oldValue = this.nrSerieCliente;
    this.nrSerieCliente = nrSerieCliente;
    this.changeSupport.firePropertyChange("nrSerieCliente", oldValue, nrSerieCliente);
  }

  public Integer getSqItemSaidaEscrita()
  {
    return this.sqItemSaidaEscrita;
  }

  public void setSqItemSaidaEscrita(Integer sqItemSaidaEscrita)
  {
    Integer oldValue = this.sqItemSaidaEscrita;
    this.sqItemSaidaEscrita = sqItemSaidaEscrita;
    this.changeSupport.firePropertyChange("sqItemSaidaEscrita", oldValue, sqItemSaidaEscrita);
  }

  public Tributacao getTributacao()
  {
    return this.tributacao;
  }

  public void setTributacao(Tributacao tributacao)
  {
    Tributacao oldValue = this.tributacao;
    this.tributacao = tributacao;
    this.changeSupport.firePropertyChange("tributacao", oldValue, tributacao);
  }

  public Produto getProduto()
  {
    return this.produto;
  }

  public void setProduto(Produto produto) {
    Produto oldValue = this.produto;
    this.produto = produto;
    this.changeSupport.firePropertyChange("produto", oldValue, produto);
  }

  public ClassificacaoFiscal getClassificacaoFiscal()
  {
    return this.classificacaoFiscal;
  }

  public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal)
  {
    ClassificacaoFiscal oldValue = this.classificacaoFiscal;
    this.classificacaoFiscal = classificacaoFiscal;
    this.changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
  }

  public UnidadeMedida getUnidadeMedida()
  {
    return this.unidadeMedida;
  }

  public void setUnidadeMedida(UnidadeMedida unidadeMedida)
  {
    UnidadeMedida oldValue = this.unidadeMedida;
    this.unidadeMedida = unidadeMedida;
    this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
  }

  /**
   * Returns the value that the last setVlIcms call replaced. Example: if vlIcms is 10 and
   * setVlIcms(12) is called, this returns 10. After a further setVlIcms(15) it returns 12, not 10.
   * If no setter has run, or the replaced value was null, it returns the current vlIcms.
   */
  public Double getOldVlIcms() {
    return this.oldVlIcms == null ? this.vlIcms : this.oldVlIcms;
  }

  /**
   * Same rule as getOldVlIcms, applied to vlIpi and setVlIpi.
   */
  public Double getOldVlIpi()
  {
    return this.oldVlIpi == null ? this.vlIpi : this.oldVlIpi;
  }

  /**
   * Returns the dmIcms that setDmIcms last replaced, or the current one when that value is null.
   */
  public String getOldDmIcms()
  {
    return this.oldDmIcms == null ? this.dmIcms : this.oldDmIcms;
  }

  public String getOldDmIpi()
  {
    return this.oldDmIpi == null ? this.dmIpi : this.oldDmIpi;
  }

  /**
   * Returns the dmValorFiscal that setDmValorFiscal last replaced, or the current one when no
   * earlier non-null value was recorded.
   */
  public String getOldDmValorFiscal()
  {
    return this.oldDmValorFiscal == null ? this.dmValorFiscal : this.oldDmValorFiscal;
  }

  /**
   * Returns the nature that setItemNatureza last replaced, or the current one when nothing
   * non-null was recorded.
   */
  public ItemNatureza getOldItemNatureza()
  {
    return this.oldItemNatureza == null ? this.itemNatureza : this.oldItemNatureza;
  }

  public Double getVlContabil()
  {
    return this.vlContabil;
  }

  public void setVlContabil(Double vlContabil)
  {
    Double oldValue = this.vlContabil;
    this.vlContabil = vlContabil;
    this.changeSupport.firePropertyChange("vlContabil", oldValue, vlContabil);
  }

  public Double getVlBaseIcms()
  {
    return this.vlBaseIcms;
  }

  /**
   * Example: with dmIcms "1" and vlBaseIcms 500.0, this returns 500.0. With dmIcms "0" or null it
   * returns 0.0 whatever the base is. If dmIcms is "1" and the base is null, it returns null.
   */
  public Double getVlBaseIcmsTributado() {
    if ("1".equals(getDmIcms()))
      return getVlBaseIcms();
    return Double.valueOf(0.0D);
  }

  public void setVlBaseIcms(Double vlBaseIcms)
  {
    Double oldValue = this.vlBaseIcms;
    this.vlBaseIcms = vlBaseIcms;
    this.changeSupport.firePropertyChange("vlBaseIcms", oldValue, vlBaseIcms);
  }

  /**
   * Uses the same "1" test on dmIcms as getVlBaseIcmsTributado, but returns vlIcms.
   */
  public Double getVlIcmsTributado() {
    if ("1".equals(getDmIcms()))
      return getVlIcms();
    return Double.valueOf(0.0D);
  }

  public Double getVlIcms()
  {
    return this.vlIcms;
  }

  public void setVlIcms(Double vlIcms)
  {
    // Copying the current value into oldVlIcms has to happen before the overwrite, or getOldVlIcms
    // would return the new value.
    Double oldValue = this.vlIcms;
    this.oldVlIcms = oldValue;
    this.vlIcms = vlIcms;
    this.changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
  }

  public Double getPeIcms()
  {
    return this.peIcms;
  }

  public void setPeIcms(Double peIcms)
  {
    Double oldValue = this.peIcms;
    this.peIcms = peIcms;
    this.changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
  }

  public String getDmIcms()
  {
    return this.dmIcms;
  }

  public void setDmIcms(String dmIcms)
  {
    // Keeps the previous flag in oldDmIcms for getOldDmIcms before replacing it.
    String oldValue = this.dmIcms;
    this.oldDmIcms = oldValue;
    this.dmIcms = dmIcms;
    this.changeSupport.firePropertyChange("dmIcms", oldValue, dmIcms);
  }

  public String getDmIcmsReduzido() {
    return this.dmIcmsReduzido;
  }

  public void setDmIcmsReduzido(String dmIcmsReduzido)
  {
    String oldValue = this.dmIcmsReduzido;
    this.dmIcmsReduzido = dmIcmsReduzido;
    this.changeSupport.firePropertyChange("dmIcmsReduzido", oldValue, dmIcmsReduzido);
  }

  public Double getVlBaseIpi()
  {
    return this.vlBaseIpi;
  }

  public void setVlBaseIpi(Double vlBaseIpi)
  {
    Double oldValue = this.vlBaseIpi;
    this.vlBaseIpi = vlBaseIpi;
    this.changeSupport.firePropertyChange("vlBaseIpi", oldValue, vlBaseIpi);
  }

  public Double getVlIpi()
  {
    return this.vlIpi;
  }

  public void setVlIpi(Double vlIpi)
  {
    // Keeps the previous value in oldVlIpi before replacing it, as setVlIcms does.
    Double oldValue = this.vlIpi;
    this.oldVlIpi = oldValue;
    this.vlIpi = vlIpi;
    this.changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
  }

  public Double getPeIpi()
  {
    return this.peIpi;
  }

  public void setPeIpi(Double peIpi)
  {
    Double oldValue = this.peIpi;
    this.peIpi = peIpi;
    this.changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
  }

  public String getDmIpi()
  {
    return this.dmIpi;
  }

  public void setDmIpi(String dmIpi)
  {
    // Keeps the previous flag in oldDmIpi for getOldDmIpi.
    String oldValue = this.dmIpi;
    this.oldDmIpi = oldValue;
    this.dmIpi = dmIpi;
    this.changeSupport.firePropertyChange("dmIpi", oldValue, dmIpi);
  }

  public Double getPeReducaoIcms()
  {
    return this.peReducaoIcms;
  }

  public void setPeReducaoIcms(Double peReducaoIcms)
  {
    Double oldValue = this.peReducaoIcms;
    this.peReducaoIcms = peReducaoIcms;
    this.changeSupport.firePropertyChange("peReducaoIcms", oldValue, peReducaoIcms);
  }

  public Double getVlIssqn()
  {
    return this.vlIssqn;
  }

  public void setVlIssqn(Double vlIssqn)
  {
    Double oldValue = this.vlIssqn;
    this.vlIssqn = vlIssqn;
    this.changeSupport.firePropertyChange("vlIssqn", oldValue, vlIssqn);
  }

  public Double getPeIssqn()
  {
    return this.peIssqn;
  }

  public void setPeIssqn(Double peIssqn)
  {
    Double oldValue = this.peIssqn;
    this.peIssqn = peIssqn;
    this.changeSupport.firePropertyChange("peIssqn", oldValue, peIssqn);
  }

  public Double getVlDiferencaAliquota()
  {
    return this.vlDiferencaAliquota;
  }

  public void setVlDiferencaAliquota(Double vlDiferencaAliquota)
  {
    Double oldValue = this.vlDiferencaAliquota;
    this.vlDiferencaAliquota = vlDiferencaAliquota;
    this.changeSupport.firePropertyChange("vlDiferencaAliquota", oldValue, vlDiferencaAliquota);
  }

  public Double getQtItemNota()
  {
    return this.qtItemNota;
  }

  public void setQtItemNota(Double qtItemNota)
  {
    Double oldValue = this.qtItemNota;
    this.qtItemNota = qtItemNota;
    this.changeSupport.firePropertyChange("qtItemNota", oldValue, qtItemNota);
  }

  public String getDmTransfIcms()
  {
    return this.dmTransfIcms;
  }

  public void setDmTransfIcms(String dmTransfIcms)
  {
    String oldValue = this.dmTransfIcms;
    this.dmTransfIcms = dmTransfIcms;
    this.changeSupport.firePropertyChange("dmTransfIcms", oldValue, dmTransfIcms);
  }

  public String getNrNcm()
  {
    return this.nrNcm;
  }

  public void setNrNcm(String nrNcm)
  {
    String oldValue = this.nrNcm;
    this.nrNcm = nrNcm;
    this.changeSupport.firePropertyChange("nrNcm", oldValue, nrNcm);
  }

  public String getNmClassificacaoFiscal()
  {
    return this.nmClassificacaoFiscal;
  }

  public void setNmClassificacaoFiscal(String nmClassificacaoFiscal)
  {
    String oldValue = this.nmClassificacaoFiscal;
    this.nmClassificacaoFiscal = nmClassificacaoFiscal;
    this.changeSupport.firePropertyChange("nmClassificacaoFiscal", oldValue, nmClassificacaoFiscal);
  }

  public String getNrAidf()
  {
    return this.nrAidf;
  }

  public void setNrAidf(String nrAidf)
  {
    String oldValue = this.nrAidf;
    this.nrAidf = nrAidf;
    this.changeSupport.firePropertyChange("nrAidf", oldValue, nrAidf);
  }

  public String getTxObservacao()
  {
    return this.txObservacao;
  }

  public void setTxObservacao(String txObservacao)
  {
    String oldValue = this.txObservacao;
    this.txObservacao = txObservacao;
    this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
  }

  public Double getPeDiferencaAliquota()
  {
    return this.peDiferencaAliquota;
  }

  public void setPeDiferencaAliquota(Double peDiferencaAliquota)
  {
    Double oldValue = this.peDiferencaAliquota;
    this.peDiferencaAliquota = peDiferencaAliquota;
    this.changeSupport.firePropertyChange("peDiferencaAliquota", oldValue, peDiferencaAliquota);
  }

  public Date getDataStamp()
  {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp)
  {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp()
  {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp)
  {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public String getDmLancamentoEfetivado()
  {
    return this.dmLancamentoEfetivado;
  }

  public void setDmLancamentoEfetivado(String dmLancamentoEfetivado)
  {
    String oldValue = this.dmLancamentoEfetivado;
    this.dmLancamentoEfetivado = dmLancamentoEfetivado;
    this.changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
  }

  public Integer getUsuaIdLancamentoEfetivado()
  {
    return this.usuaIdLancamentoEfetivado;
  }

  public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado)
  {
    Integer oldValue = this.usuaIdLancamentoEfetivado;
    this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
    this.changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
  }

  public Empresa getEmpresa()
  {
    return this.empresa;
  }

  public void setEmpresa(Empresa empresa)
  {
    Empresa oldValue = this.empresa;
    this.empresa = empresa;
    this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public String getDmValorFiscal()
  {
    return this.dmValorFiscal;
  }

  public void setDmValorFiscal(String dmValorFiscal)
  {
    // Keeps the previous flag in oldDmValorFiscal for getOldDmValorFiscal.
    String oldValue = this.dmValorFiscal;
    this.oldDmValorFiscal = oldValue;
    this.dmValorFiscal = dmValorFiscal;
    this.changeSupport.firePropertyChange("dmValorFiscal", oldValue, dmValorFiscal);
  }

  public Double getVlBaseIcmsSubstituicao()
  {
    return this.vlBaseIcmsSubstituicao;
  }

  public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao)
  {
    Double oldValue = this.vlBaseIcmsSubstituicao;
    this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
    this.changeSupport.firePropertyChange("vlBaseIcmsSubstituicao", oldValue, vlBaseIcmsSubstituicao);
  }

  public Double getVlIcmsSubstituicao()
  {
    return this.vlIcmsSubstituicao;
  }

  public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao)
  {
    Double oldValue = this.vlIcmsSubstituicao;
    this.vlIcmsSubstituicao = vlIcmsSubstituicao;
    this.changeSupport.firePropertyChange("vlIcmsSubstituicao", oldValue, vlIcmsSubstituicao);
  }

  public Double getPeIcmsSubstituicao()
  {
    return this.peIcmsSubstituicao;
  }

  public void setPeIcmsSubstituicao(Double peIcmsSubstituicao)
  {
    Double oldValue = this.peIcmsSubstituicao;
    this.peIcmsSubstituicao = peIcmsSubstituicao;
    this.changeSupport.firePropertyChange("peIcmsSubstituicao", oldValue, peIcmsSubstituicao);
  }

  public ItemNatureza getItemNatureza()
  {
    return this.itemNatureza;
  }

  public void setItemNatureza(ItemNatureza itemNatureza)
  {
    // Keeps the previous nature in oldItemNatureza. The deferral and IPI methods always read the
    // new nature, never the old one.
    ItemNatureza oldValue = this.itemNatureza;
    this.oldItemNatureza = oldValue;
    this.itemNatureza = itemNatureza;
    this.changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
  }

  public ContaContabil getContaContabil()
  {
    return this.contaContabil;
  }

  public void setContaContabil(ContaContabil contaContabil)
  {
    ContaContabil oldValue = this.contaContabil;
    this.contaContabil = contaContabil;
    this.changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
  }

  public Integer getIdItemSaidaEscrita()
  {
    return this.idItemSaidaEscrita;
  }

  public void setIdItemSaidaEscrita(Integer idItemSaidaEscrita)
  {
    Integer oldValue = this.idItemSaidaEscrita;
    this.idItemSaidaEscrita = idItemSaidaEscrita;
    this.changeSupport.firePropertyChange("idItemSaidaEscrita", oldValue, idItemSaidaEscrita);
  }

  public NotaSaidaEscrita getNotaSaidaEscrita() {
    return this.notaSaidaEscrita;
  }

  public void setNotaSaidaEscrita(NotaSaidaEscrita notaSaidaEscrita)
  {
    NotaSaidaEscrita oldValue = this.notaSaidaEscrita;
    this.notaSaidaEscrita = notaSaidaEscrita;
    this.changeSupport.firePropertyChange("notaSaidaEscrita", oldValue, notaSaidaEscrita);
  }

  @Override
  public int hashCode()
  {
    // The hash comes only from the class name and the id. If an item is placed in a hash-based
    // collection before its id is assigned, it can no longer be found there by its new hash.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idItemSaidaEscrita);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }

    if (o == null) {
      return false;
    }

    if (!(o instanceof ItemSaidaEscrita)) {
      return false;
    }

    ItemSaidaEscrita castedObj = (ItemSaidaEscrita)o;

    // Both ids must be non-null for a match. Two distinct items without ids are never equal, even
    // when every other field is the same.
    if ((this.idItemSaidaEscrita != null) && (castedObj.getIdItemSaidaEscrita() != null)) {
      return this.idItemSaidaEscrita.equals(castedObj.getIdItemSaidaEscrita());
    }

    return false;
  }

  @Override
  public String toString()
  {
    // Lists the scalar fields from nrNotaFiscalCliente through idItemSaidaEscrita. It does not
    // include associated objects such as produto, empresa or notaSaidaEscrita, or the PIS, COFINS
    // and later fields, so it never walks into related entities.
    StringBuffer buffer = new StringBuffer();

    buffer.append("[ItemSaidaEscrita:");

    buffer.append(" nrNotaFiscalCliente: ");
    buffer.append(this.nrNotaFiscalCliente);

    buffer.append(" nrSerieCliente: ");
    buffer.append(this.nrSerieCliente);

    buffer.append(" sqItemSaidaEscrita: ");
    buffer.append(this.sqItemSaidaEscrita);

    buffer.append(" vlContabil: ");
    buffer.append(this.vlContabil);

    buffer.append(" vlBaseIcms: ");
    buffer.append(this.vlBaseIcms);

    buffer.append(" vlIcms: ");
    buffer.append(this.vlIcms);

    buffer.append(" peIcms: ");
    buffer.append(this.peIcms);

    buffer.append(" dmIcms: ");
    buffer.append(this.dmIcms);

    buffer.append(" dmIcmsReduzido: ");
    buffer.append(this.dmIcmsReduzido);

    buffer.append(" vlBaseIpi: ");
    buffer.append(this.vlBaseIpi);

    buffer.append(" vlIpi: ");
    buffer.append(this.vlIpi);

    buffer.append(" peIpi: ");
    buffer.append(this.peIpi);

    buffer.append(" dmIpi: ");
    buffer.append(this.dmIpi);

    buffer.append(" peReducaoIcms: ");
    buffer.append(this.peReducaoIcms);

    buffer.append(" vlIssqn: ");
    buffer.append(this.vlIssqn);

    buffer.append(" peIssqn: ");
    buffer.append(this.peIssqn);

    buffer.append(" vlDiferencaAliquota: ");
    buffer.append(this.vlDiferencaAliquota);

    buffer.append(" qtItemNota: ");
    buffer.append(this.qtItemNota);

    buffer.append(" dmTransfIcms: ");
    buffer.append(this.dmTransfIcms);

    buffer.append(" nrNcm: ");
    buffer.append(this.nrNcm);

    buffer.append(" nmClassificacaoFiscal: ");
    buffer.append(this.nmClassificacaoFiscal);

    buffer.append(" nrAidf: ");
    buffer.append(this.nrAidf);

    buffer.append(" txObservacao: ");
    buffer.append(this.txObservacao);

    buffer.append(" peDiferencaAliquota: ");
    buffer.append(this.peDiferencaAliquota);

    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);

    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);

    buffer.append(" dmLancamentoEfetivado: ");
    buffer.append(this.dmLancamentoEfetivado);

    buffer.append(" usuaIdLancamentoEfetivado: ");
    buffer.append(this.usuaIdLancamentoEfetivado);

    buffer.append(" dmValorFiscal: ");
    buffer.append(this.dmValorFiscal);

    buffer.append(" vlBaseIcmsSubstituicao: ");
    buffer.append(this.vlBaseIcmsSubstituicao);

    buffer.append(" vlIcmsSubstituicao: ");
    buffer.append(this.vlIcmsSubstituicao);

    buffer.append(" peIcmsSubstituicao: ");
    buffer.append(this.peIcmsSubstituicao);

    buffer.append(" idItemSaidaEscrita: ");
    buffer.append(this.idItemSaidaEscrita);

    buffer.append("]");

    return buffer.toString();
  }

  /**
   * Looks up the customer note item and returns its item value for the given index. Any failure in
   * the lookup surfaces as the BusinessRuleException from buscaItemNotaCliente.
   */
  public Double getVlItem(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlItem();
  }

  /**
   * Finds the customer note item in two steps and fails loudly instead of returning null, so every
   * caller can read from the result directly. Example: if the customer note has no item with
   * sequence 3, the message names that note's number and the sequence 3.
   */
  private ItemNotaCliente buscaItemNotaCliente() {
    NotaCliente notaCliente = this.notaSaidaEscrita.getNotaCliente();
    if (notaCliente == null) {
      StringBuilder msg = new StringBuilder();

      msg.append("Nota escrita fiscal: ").append(this.nrNotaFiscalCliente).append("\n");

      msg.append("Não possuí nota cliente");

      throw new BusinessRuleException(msg.toString());
    }
    // The item is matched on sqItemSaidaEscrita. Items are therefore linked to customer note items
    // by position number, not by id.
    ItemNotaCliente itemNotaCliente = notaCliente.getItemCliente(this.sqItemSaidaEscrita);
    if (itemNotaCliente == null) {
      StringBuilder msg = new StringBuilder();

      msg.append("Nota cliente: ").append(notaCliente.getNrNotaFiscal()).append("\n");

      msg.append("Não possuí item com sequência: ").append(this.sqItemSaidaEscrita);

      throw new BusinessRuleException(msg.toString());
    }

    return itemNotaCliente;
  }

  /**
   * Unit value of the matching customer note item for the given index, found the same way as in
   * getVlItem.
   */
  public Double getVlUnitario(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlUnitario();
  }

  /**
   * Reads getVlDescontoAcrescimo, so the result is a discount-or-surcharge amount as the customer
   * note item defines it.
   */
  public Double getVlDesconto(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlDescontoAcrescimo();
  }

  /**
   * Unlike getVlPis(), which returns the stored vlPis field, this asks the customer note item to
   * compute PIS for the given index. The two values can differ.
   */
  public Double getVlPis(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getVlPis(indiceEmpresa);
  }

  /**
   * Works like getVlPis(IndiceEconomico), but for COFINS. It does not use the stored vlCofins
   * field.
   */
  public Double getVlCofins(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getVlCofins(indiceEmpresa);
  }

  /**
   * Accessory expenses, freight and insurance (this getter and the next two) all read from the
   * same indexed view of the customer note item.
   */
  public Double getVlDespesasAcessorias(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlDespesasAcessorias();
  }

  public Double getVlFrete(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlFrete();
  }

  public Double getVlSeguro(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlSeguro();
  }

  /**
   * Returns the stored value set through setVlPis. It does not read from the customer note.
   */
  public Double getVlPis() {
    return this.vlPis;
  }

  public void setVlPis(Double vlPis) {
    Object oldValue = this.vlPis;
    this.vlPis = vlPis;
    this.changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
  }

  public Double getVlCofins() {
    return this.vlCofins;
  }

  public void setVlCofins(Double vlCofins) {
    Object oldValue = this.vlCofins;
    this.vlCofins = vlCofins;
    this.changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
  }

  public Double getVlBasePis() {
    return this.vlBasePis;
  }

  public void setVlBasePis(Double vlBasePis) {
    Object oldValue = this.vlBasePis;
    this.vlBasePis = vlBasePis;
    this.changeSupport.firePropertyChange("vlBasePis", oldValue, vlBasePis);
  }

  public Double getVlBaseCofins() {
    return this.vlBaseCofins;
  }

  public void setVlBaseCofins(Double vlBaseCofins) {
    Object oldValue = this.vlBaseCofins;
    this.vlBaseCofins = vlBaseCofins;
    this.changeSupport.firePropertyChange("vlBaseCofins", oldValue, vlBaseCofins);
  }

  public Double getPePis() {
    return this.pePis;
  }

  public void setPePis(Double pePis) {
    Object oldValue = this.pePis;
    this.pePis = pePis;
    this.changeSupport.firePropertyChange("pePis", oldValue, pePis);
  }

  public Double getPeCofins() {
    return this.peCofins;
  }

  public void setPeCofins(Double peCofins) {
    Object oldValue = this.peCofins;
    this.peCofins = peCofins;
    this.changeSupport.firePropertyChange("peCofins", oldValue, peCofins);
  }

  public SituacaoTributariaPis getSituacaoTributariaPis() {
    return this.situacaoTributariaPis;
  }

  public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
    Object oldValue = this.situacaoTributariaPis;
    this.situacaoTributariaPis = situacaoTributariaPis;
    this.changeSupport.firePropertyChange("situacaoTributariaPis", oldValue, situacaoTributariaPis);
  }

  public SituacaoTributariaCofins getSituacaoTributariaCofins() {
    return this.situacaoTributariaCofins;
  }

  public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
    Object oldValue = this.situacaoTributariaCofins;
    this.situacaoTributariaCofins = situacaoTributariaCofins;
    this.changeSupport.firePropertyChange("situacaoTributariaCofins", oldValue, situacaoTributariaCofins);
  }

  /**
   * Computes ISSQN through the customer note item for the given index. The stored vlIssqn field
   * returned by getVlIssqn() is not used.
   */
  public Double getVlIssqn(IndiceEconomico indiceEmpresa) {
    ItemNotaCliente itemNotaCliente = buscaItemNotaCliente();
    return itemNotaCliente.getVlIssqn(indiceEmpresa);
  }

  public Double getVlBruto() {
    return this.vlBruto;
  }

  public void setVlBruto(Double vlBruto) {
    Object oldValue = this.vlBruto;
    this.vlBruto = vlBruto;
    this.changeSupport.firePropertyChange("vlBruto", oldValue, vlBruto);
  }

  /**
   * Example: with vlBruto 120.0 and vlContabil 100.0, this returns 120.0. With vlBruto null it
   * returns 100.0. With both null it returns null.
   */
  public Double getVlMercadoriaBrutoSped() {
    if (this.vlBruto != null) {
      return this.vlBruto;
    }
    return this.vlContabil;
  }

  public Double getpFCPUFDest()
  {
    return this.pFCPUFDest;
  }

  public void setpFCPUFDest(Double pFCPUFDest) {
    Object oldValue = this.pFCPUFDest;
    this.pFCPUFDest = pFCPUFDest;
    this.changeSupport.firePropertyChange("pFCPUFDest", oldValue, pFCPUFDest);
  }

  public Double getvFCPUFDest() {
    return this.vFCPUFDest;
  }

  public void setvFCPUFDest(Double vFCPUFDest) {
    Object oldValue = this.vFCPUFDest;
    this.vFCPUFDest = vFCPUFDest;
    this.changeSupport.firePropertyChange("vFCPUFDest", oldValue, vFCPUFDest);
  }

  public Double getpICMSUFDest() {
    return this.pICMSUFDest;
  }

  public void setpICMSUFDest(Double pICMSUFDest) {
    Object oldValue = this.pICMSUFDest;
    this.pICMSUFDest = pICMSUFDest;
    this.changeSupport.firePropertyChange("pICMSUFDest", oldValue, pICMSUFDest);
  }

  public Double getvICMSUFDest() {
    return this.vICMSUFDest;
  }

  public void setvICMSUFDest(Double vICMSUFDest) {
    Object oldValue = this.vICMSUFDest;
    this.vICMSUFDest = vICMSUFDest;
    this.changeSupport.firePropertyChange("vICMSUFDest", oldValue, vICMSUFDest);
  }

  public Double getpICMSInter() {
    return this.pICMSInter;
  }

  public void setpICMSInter(Double pICMSInter) {
    Object oldValue = this.pICMSInter;
    this.pICMSInter = pICMSInter;
    this.changeSupport.firePropertyChange("pICMSInter", oldValue, pICMSInter);
  }

  public Double getvICMSUFRemet() {
    return this.vICMSUFRemet;
  }

  public void setvICMSUFRemet(Double vICMSUFRemet) {
    Object oldValue = this.vICMSUFRemet;
    this.vICMSUFRemet = vICMSUFRemet;
    this.changeSupport.firePropertyChange("vICMSUFRemet", oldValue, vICMSUFRemet);
  }

  /** Busca Item Nota Fiscal Associado
   */
  public ItemNotaFiscal getItemNotaFiscal() {
    // Unlike buscaItemNotaCliente, this returns null at each missing link instead of throwing.
    // Callers must handle a null result.
    NotaCliente notaCliente = getNotaSaidaEscrita().getNotaCliente();
    if(notaCliente == null){
      return null;
    }
    NotaFiscal notaFiscal  = notaCliente.getNotaFiscalSaida();
    if(notaFiscal == null){
      return null;
    }
    List<? extends ItemNotaFiscal> itensNotaFiscal = notaFiscal.getItensNotaFiscal();
    // Returns the first fiscal note item whose sequence equals this item's sequence. Any later
    // items with the same sequence are ignored.
    for (ItemNotaFiscal itemNotaFiscal : itensNotaFiscal) {
      if(itemNotaFiscal.getSqItemNotaFiscal().equals(this.getSqItemSaidaEscrita())){
        return itemNotaFiscal;
      }
    }
    return null;
  }

  /** Busca Texto geral da Nota
   */
  public TextoGeral getTextoGeralNota() {
    // Returns null when the outgoing note has no customer note, or when that note has no general
    // text.
    return Optional.ofNullable(getNotaSaidaEscrita().getNotaCliente())
        .filter(Objects::nonNull)
        .map(NotaCliente::getTextoGeral)
        .orElse(null);
  }

  /** Calcula base de icms tributada descontando o diferimento
   */
  public Double getVlBaseIcmsTributadoComDiferimento() {
    // The base is already 0.0 unless dmIcms is "1", so deferral only ever reduces a taxed base.
    Double vlBaseIcms = this.getVlBaseIcmsTributado();
    // A zero base skips the deferral check entirely, so tributacao and itemNatureza are not read
    // in that case.
    if (vlBaseIcms.doubleValue() != 0.0d) {
      if (this.possuiIcmsDiferimento()) {
        // The percentage is turned into a fraction, without rounding, before it is applied.
        // For example, 33.33 becomes 0.3333, and a base of 1000.00 then loses 333.30.
        // Only the resulting amounts are rounded to two decimals.
        Double peIcmsDiferimento = itemNatureza.getPeIcmsDiferimento() / 100;
        Double vlBaseIcmsDiferimento = DecimalUtil.multiplicar(vlBaseIcms,peIcmsDiferimento,2);
        // Worked example: a base of 1000.00 with a deferral of 40 gives a fraction of 0.40 and a
        // deferred part of 400.00, so 600.00 is returned. Each amount is rounded to two decimals.
        vlBaseIcms = DecimalUtil.subtrair(vlBaseIcms,vlBaseIcmsDiferimento,2);
      }
    }
    return vlBaseIcms;
  }

  private boolean possuiIcmsDiferimento() {
    // Deferral applies only when the tributacao code equals 51 and the nature's deferral
    // percentage is positive. tributacao and itemNatureza must both be set. A null code ends the
    // test early and returns false.
    return this.tributacao.getCdTributacao() != null && tributacao.getCdTributacao().equals(51) && this.itemNatureza
        .getPeIcmsDiferimento() > 0.0;
  }

  public boolean isIPIDestacado() {
    // Both conditions must hold: the nature must generate IPI and dmCreditaIpi must be SimNao.SIM.
    // Otherwise the result is false.
    if (!itemNatureza.geraIPI()) {
      return false;
    }

    return itemNatureza.getDmCreditaIpi() == SimNao.SIM;
  }

  /**
   * Example: with vlIpi 45.0 on a nature that generates and credits IPI, this returns 45.0. If
   * either condition fails it returns 0.0. When IPI is flagged, a null vlIpi is returned as null.
   */
  public Double getVlIPIDestacado() {
    if (isIPIDestacado()) {
      return this.vlIpi;
    }
    return 0.0d;
  }
}
