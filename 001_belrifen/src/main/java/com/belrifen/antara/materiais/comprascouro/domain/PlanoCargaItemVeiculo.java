/*
 * Holds the data for one vehicle assigned to a load-plan item: the vehicle and driver, the invoice
 * number, quantity and date, the timestamps of each weighing and of the truck's release, the
 * measured weights, the scales used, the manual-weighing flags and the odometer readings. Every
 * setter except setTipoOrdemProducao saves the old value, assigns the new one and then fires a
 * bound property event through the shared changeSupport, so registered listeners see each edit.
 * The derived getters recompute distance and weight differences from the stored fields on every
 * call and cache nothing. Equality and hashing rest only on idPlanoCargaItemVeiculo.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.VeiculoTransportador;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class PlanoCargaItemVeiculo implements Serializable {

  /**
   * Sole basis of equals and hashCode; stays null until assigned, and while null the object equals
   * only itself.
   */
  private Integer                      idPlanoCargaItemVeiculo;

  private PlanoCargaItem               planoCargaItem;

  private VeiculoTransportador         veiculoTransportador;

  /**
   * Kept beside the veiculoTransportador reference as a separate text value; no setter in this
   * class keeps the two in step.
   */
  private String                       txVeiculoTransportador;

  private Pessoa                       pessoaMotorista;

  /**
   * Stored independently of pessoaMotorista; setting one never changes the other.
   */
  private String                       txNmMotorista;

  private LocalDateTime                dtNotaFiscal;

  private LocalDateTime                dtSaidaCaminhaoFornecedor;
  
  private LocalDateTime                dtPesagemBruto;
  
  private LocalDateTime                dtPesagemEscorrido;
  
  private LocalDateTime                dtRecebimento;
  
  private LocalDateTime                dtLiberacaoCaminhao;

  private String                       nrNotaFiscal;

  private Double                       qtNotaFiscal;

  private Double                       qtNotaFiscalGer;

  /**
   * Together with pesoEscorrido feeds getPesoAgua; neither value is checked for sign or range
   * here.
   */
  private Double                       pesoBruto;

  private Double                       pesoEscorrido;

  /**
   * Minuend of both getPesoFabrica and getPesoLiquido; the raw pesoEscorrido is not used by
   * either.
   */
  private Double                       pesoEscorridoAjustado;

  private Double                       pesoTara;

  private Double                       peRecorte;

  private Balanca                      balancaRecebimento;

  private Balanca                      balancaProcesso;

  private SimNao                       dmPesagemManualBruto;

  private SimNao                       dmPesagemManualEscorrido;

  private SimNao                       dmPesagemManualTara;

  private SimNao                       dmTransferenciaGeraOPGanchera;

  private TipoOrdemProducao            tipoOrdemProducaoTransferenciaAutomatica;

  private String                       observacoes;

  private String                       txCertificado;

  /**
   * Appears in toString along with usuarioStamp and the id, the only fields printed there.
   */
  private Date                         dataStamp;

  private String                       usuarioStamp;

  private Double                       kmInicial;

  private Double                       kmFinal;
  
  private String                       nrColeta;
  
  private TipoOrdemProducao            tipoOrdemProducao;
  
  /**
   * Shared by all bound setters; PropertyChangeSupport sends no event when the old and new values
   * are equal and non-null, so setting a field to its current value notifies no one.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  

  /**
   * Registers a listener for every bound property; a listener added twice is notified twice per
   * change.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.changeSupport.addPropertyChangeListener(listener);
  }
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.changeSupport.removePropertyChangeListener(listener);
  }
  
  public Integer getIdPlanoCargaItemVeiculo() {
    return idPlanoCargaItemVeiculo;
  }

  public void setIdPlanoCargaItemVeiculo(Integer idPlanoCargaItemVeiculo) {
    // Each bound setter follows this order: it captures the previous value before assigning,
    // because after assignment the old value would be lost and the fired event could not carry it.
    Object oldValue = this.idPlanoCargaItemVeiculo;
    this.idPlanoCargaItemVeiculo = idPlanoCargaItemVeiculo;
    changeSupport.firePropertyChange("idPlanoCargaItemVeiculo", oldValue, idPlanoCargaItemVeiculo);
  }

  public PlanoCargaItem getPlanoCargaItem() {
    return planoCargaItem;
  }

  public void setPlanoCargaItem(PlanoCargaItem planoCargaItem) {
    Object oldValue = this.planoCargaItem;
    this.planoCargaItem = planoCargaItem;
    changeSupport.firePropertyChange("planoCargaItem", oldValue, planoCargaItem);
  }

  public VeiculoTransportador getVeiculoTransportador() {
    return veiculoTransportador;
  }

  public void setVeiculoTransportador(VeiculoTransportador veiculoTransportador) {
    Object oldValue = this.veiculoTransportador;
    this.veiculoTransportador = veiculoTransportador;
    changeSupport.firePropertyChange("veiculoTransportador", oldValue, veiculoTransportador);
  }

  public String getTxVeiculoTransportador() {
    return txVeiculoTransportador;
  }

  public void setTxVeiculoTransportador(String txVeiculoTransportador) {
    Object oldValue = this.txVeiculoTransportador;    
    this.txVeiculoTransportador = txVeiculoTransportador;
    changeSupport.firePropertyChange("txVeiculoTransportador", oldValue, txVeiculoTransportador);
  }

  public Pessoa getPessoaMotorista() {
    return pessoaMotorista;
  }

  public void setPessoaMotorista(Pessoa pessoaMotorista) {
    Object oldValue = this.pessoaMotorista;
    this.pessoaMotorista = pessoaMotorista;
    changeSupport.firePropertyChange("pessoaMotorista", oldValue, pessoaMotorista);
  }

  public String getTxNmMotorista() {
    return txNmMotorista;
  }

  public void setTxNmMotorista(String txNmMotorista) {
    Object oldValue = this.txNmMotorista;
    this.txNmMotorista = txNmMotorista;
    changeSupport.firePropertyChange("txNmMotorista", oldValue, txNmMotorista);
  }

  public LocalDateTime getDtRecebimento() {
    return dtRecebimento;
  }

  public void setDtRecebimento(LocalDateTime dtRecebimento) {
    Object oldValue = this.dtRecebimento;
    this.dtRecebimento = dtRecebimento;
    changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
  }

  public LocalDateTime getDtPesagemBruto() {
    return dtPesagemBruto;
  }

  public void setDtPesagemBruto(LocalDateTime dtPesagemBruto) {
    Object oldValue = this.dtPesagemBruto;
    this.dtPesagemBruto = dtPesagemBruto;
    changeSupport.firePropertyChange("dtPesagemBruto", oldValue, dtPesagemBruto);
  }

  public LocalDateTime getDtPesagemEscorrido() {
    return dtPesagemEscorrido;
  }

  public void setDtPesagemEscorrido(LocalDateTime dtPesagemEscorrido) {
    Object oldValue = this.dtPesagemEscorrido;
    this.dtPesagemEscorrido = dtPesagemEscorrido;
    changeSupport.firePropertyChange("dtPesagemEscorrido", oldValue, dtPesagemEscorrido);
  }

  public LocalDateTime getDtNotaFiscal() {
    return dtNotaFiscal;
  }

  public void setDtNotaFiscal(LocalDateTime dtNotaFiscal) {
    Object oldValue = this.dtNotaFiscal;
    this.dtNotaFiscal = dtNotaFiscal;
    changeSupport.firePropertyChange("dtNotaFiscal", oldValue, dtNotaFiscal);
  }

  public LocalDateTime getDtSaidaCaminhaoFornecedor() {
    return dtSaidaCaminhaoFornecedor;
  }

  public void setDtSaidaCaminhaoFornecedor(LocalDateTime dtSaidaCaminhaoFornecedor) {
    Object oldValue = this.dtSaidaCaminhaoFornecedor;
    this.dtSaidaCaminhaoFornecedor = dtSaidaCaminhaoFornecedor;
    changeSupport.firePropertyChange("dtSaidaCaminhaoFornecedor", oldValue, dtSaidaCaminhaoFornecedor);
  }

  public LocalDateTime getDtLiberacaoCaminhao() {
    return dtLiberacaoCaminhao;
  }

  public void setDtLiberacaoCaminhao(LocalDateTime dtLiberacaoCaminhao) {
    Object oldValue = this.dtLiberacaoCaminhao;
    this.dtLiberacaoCaminhao = dtLiberacaoCaminhao;
    changeSupport.firePropertyChange("dtLiberacaoCaminhao", oldValue, dtLiberacaoCaminhao);
  }

  public String getNrNotaFiscal() {
    return nrNotaFiscal;
  }

  public void setNrNotaFiscal(String nrNotaFiscal) {
    Object oldValue = this.nrNotaFiscal;
    this.nrNotaFiscal = nrNotaFiscal;
    changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
  }

  public Double getQtNotaFiscal() {
    return qtNotaFiscal;
  }

  public void setQtNotaFiscal(Double qtNotaFiscal) {
    Object oldValue = this.qtNotaFiscal;
    this.qtNotaFiscal = qtNotaFiscal;
    changeSupport.firePropertyChange("qtNotaFiscal", oldValue, qtNotaFiscal);
  }

  public Double getQtNotaFiscalGer() {
    return qtNotaFiscalGer;
  }

  public void setQtNotaFiscalGer(Double qtNotaFiscalGer) {
    Object oldValue = this.qtNotaFiscalGer;
    this.qtNotaFiscalGer = qtNotaFiscalGer;
    changeSupport.firePropertyChange("qtNotaFiscalGer", oldValue, qtNotaFiscalGer);
  }

  public Double getPesoBruto() {
    return pesoBruto;
  }

  public void setPesoBruto(Double pesoBruto) {
    Object oldValue = this.pesoBruto;
    this.pesoBruto = pesoBruto;
    changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
  }

  public Double getPesoEscorrido() {
    return pesoEscorrido;
  }

  public void setPesoEscorrido(Double pesoEscorrido) {
    Object oldValue = this.pesoEscorrido;
    this.pesoEscorrido = pesoEscorrido;
    changeSupport.firePropertyChange("pesoEscorrido", oldValue, pesoEscorrido);
  }
  
  public Double getPesoEscorridoAjustado() {
    return pesoEscorridoAjustado;
  }

  public void setPesoEscorridoAjustado(Double pesoEscorridoAjustado) {
    Object oldValue = this.pesoEscorridoAjustado;
    this.pesoEscorridoAjustado = pesoEscorridoAjustado;
    changeSupport.firePropertyChange("pesoEscorridoAjustado", oldValue, pesoEscorridoAjustado);
  }

  public Double getPesoTara() {
    return pesoTara;
  }

  public void setPesoTara(Double pesoTara) {
    Object oldValue = this.pesoTara;
    this.pesoTara = pesoTara;
    changeSupport.firePropertyChange("pesoTara", oldValue, pesoTara);
  }

  public Balanca getBalancaRecebimento() {
    return balancaRecebimento;
  }

  public void setBalancaRecebimento(Balanca balancaRecebimento) {
    Object oldValue = this.balancaRecebimento;
    this.balancaRecebimento = balancaRecebimento;
    changeSupport.firePropertyChange("balancaRecebimento", oldValue, balancaRecebimento);
  }

  public Balanca getBalancaProcesso() {
    return balancaProcesso;
  }

  public void setBalancaProcesso(Balanca balancaProcesso) {
    Object oldValue = this.balancaProcesso;
    this.balancaProcesso = balancaProcesso;
    changeSupport.firePropertyChange("balancaProcesso", oldValue, balancaProcesso);
  }

  /**
   * Stores the manual flag for the gross weighing; only the drained-weight flag has a boolean
   * helper in this class.
   */
  public void setDmPesagemManualBruto(SimNao dmPesagemManualBruto) {
    Object oldValue = this.dmPesagemManualBruto;
    this.dmPesagemManualBruto = dmPesagemManualBruto;
    changeSupport.firePropertyChange("dmPesagemManualBruto", oldValue, dmPesagemManualBruto);
  }

  public SimNao getDmPesagemManualBruto() {
    return dmPesagemManualBruto;
  }

  public void setDmPesagemManualEscorrido(SimNao dmPesagemManualEscorrido) {
    Object oldValue = this.dmPesagemManualEscorrido;
    this.dmPesagemManualEscorrido = dmPesagemManualEscorrido;
    changeSupport.firePropertyChange("dmPesagemManualEscorrido", oldValue, dmPesagemManualEscorrido);
  }

  public SimNao getDmPesagemManualEscorrido() {
    return dmPesagemManualEscorrido;
  }

  /**
   * True only when the flag is SimNao.SIM; a null flag or any other constant yields false, so an
   * unset flag counts as a scale reading.
   */
  public boolean pesagemManualEscorrido() {
    return SimNao.SIM == this.getDmPesagemManualEscorrido();
  }

  public void setDmPesagemManualTara(SimNao dmPesagemManualTara) {
    Object oldValue = this.dmPesagemManualTara;
    this.dmPesagemManualTara = dmPesagemManualTara;
    changeSupport.firePropertyChange("dmPesagemManualTara", oldValue, dmPesagemManualTara);
  }

  public SimNao getDmPesagemManualTara() {
    return dmPesagemManualTara;
  }

  public void setDmTransferenciaGeraOPGanchera(SimNao dmTransferenciaGeraOPGanchera) {
    Object oldValue = this.dmTransferenciaGeraOPGanchera;
    this.dmTransferenciaGeraOPGanchera = dmTransferenciaGeraOPGanchera;
    changeSupport.firePropertyChange("dmTransferenciaGeraOPGanchera", oldValue, dmTransferenciaGeraOPGanchera);
  }

  public SimNao getDmTransferenciaGeraOPGanchera() {
    return dmTransferenciaGeraOPGanchera;
  }

  public String getObservacoes() {
    return observacoes;
  }

  public void setObservacoes(String observacoes) {
    Object oldValue = this.observacoes;
    this.observacoes = observacoes;
    changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
  }

  public String getTxCertificado() {
    return txCertificado;
  }

  public void setTxCertificado(String txCertificado) {
    Object oldValue = this.txCertificado;
    this.txCertificado = txCertificado;
    changeSupport.firePropertyChange("txCertificado", oldValue, txCertificado);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }
  
  public TipoOrdemProducao getTipoOrdemProducao() {
    return tipoOrdemProducao;
  }

  /**
   * Unlike the other setters, fires no property change, so listeners are not told when this field
   * changes.
   */
  public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
    this.tipoOrdemProducao = tipoOrdemProducao;
  }
  
  public Double getKmInicial() {
    return kmInicial;
  }

  public void setKmInicial(Double kmInicial) {
    Object oldValue = this.kmInicial;
    this.kmInicial = kmInicial;
    changeSupport.firePropertyChange("kmInicial", oldValue, kmInicial);
  }

  public Double getKmFinal() {
    return kmFinal;
  }

  public void setKmFinal(Double kmFinal) {
    Object oldValue = this.kmFinal;
    this.kmFinal = kmFinal;
    changeSupport.firePropertyChange("kmFinal", oldValue, kmFinal);
  }

  /**
   * Gives kmFinal minus kmInicial through DecimalUtil.subtrair with a trailing 0 argument, and 0.0
   * whenever either reading is missing.
   */
  public Double getQtDistanciaPercorrida(){
    if( (  this.getKmInicial()!=null )  && 
        (  this.getKmFinal()!=null  )
      ){
        // A reading of zero or below also yields 0.0; for example kmInicial 0 and kmFinal 350 give
        // 0.0, while 1200 and 1350 give 150.
        if (this.getKmInicial()<=0.0 || this.getKmFinal()<=0.0)
            return 0.0;
        return DecimalUtil.subtrair( this.getKmFinal(), this.getKmInicial(), 0 );
    }
    return 0.0;
  }

  public String getNrColeta() {
    return nrColeta;
  }

  public void setNrColeta(String nrColeta) {
    Object oldValue = this.nrColeta;
    this.nrColeta = nrColeta;
    changeSupport.firePropertyChange("nrColeta", oldValue, nrColeta);
  }

  /**
   * Difference between pesoBruto and pesoEscorrido, passed to DecimalUtil.subtrair with a leading
   * 4; for example 10000 and 8500 give 1500. Returns 0.0 if either weight is null, so a missing
   * weighing reads the same as no water.
   */
  public Double getPesoAgua(){
    if( (this.getPesoBruto()      !=null) && 
        (this.getPesoEscorrido()  !=null) 
      ){
        return DecimalUtil.subtrair(4,this.getPesoBruto(),this.getPesoEscorrido());
    }
    return 0.0;
  }

  /**
   * Difference between pesoEscorridoAjustado and pesoTara with a leading 4; for example 8400 and
   * 3000 give 5400. Returns 0.0 when either value is null.
   */
  public Double getPesoFabrica(){
    if( (this.getPesoEscorridoAjustado()  !=null) && 
        (this.getPesoTara()               !=null) 
      ){
        return DecimalUtil.subtrair(4,this.getPesoEscorridoAjustado(),this.getPesoTara());
    }
    return 0.0;
  }

  /**
   * Same operands as getPesoFabrica but passes 3 instead of 4 as the leading argument, and returns
   * null rather than 0.0 when either value is missing, so callers must handle null before
   * unboxing.
   */
  public Double getPesoLiquido(){
    if( (this.getPesoEscorridoAjustado()  !=null) && 
        (this.getPesoTara()               !=null) 
      ){
        return DecimalUtil.subtrair(3,this.getPesoEscorridoAjustado(),this.getPesoTara());
    }
    return null; 
}

  public TipoOrdemProducao getTipoOrdemProducaoTransferenciaAutomatica() {
    return tipoOrdemProducaoTransferenciaAutomatica;
  }

  public void setTipoOrdemProducaoTransferenciaAutomatica(TipoOrdemProducao tipoOrdemProducaoTransferenciaAutomatica) {
    Object oldValue = this.tipoOrdemProducaoTransferenciaAutomatica;
    this.tipoOrdemProducaoTransferenciaAutomatica = tipoOrdemProducaoTransferenciaAutomatica;
    changeSupport.firePropertyChange("tipoOrdemProducaoTransferenciaAutomatica", oldValue, tipoOrdemProducaoTransferenciaAutomatica);
  }

  /**
   * Two instances are equal only if both ids are non-null and equal; unsaved instances with null
   * ids are never equal to another object, even to one holding the same field values.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null)) {
      return false;
    }

    if (!(o instanceof PlanoCargaItemVeiculo)) {
      return false;
    }
    PlanoCargaItemVeiculo castedObj = (PlanoCargaItemVeiculo) o;

    if ((this.getIdPlanoCargaItemVeiculo() == null) || (castedObj.getIdPlanoCargaItemVeiculo() == null)) {
      return false;
    }
    return this.getIdPlanoCargaItemVeiculo().equals(castedObj.getIdPlanoCargaItemVeiculo());
  }

  /**
   * Combines the class name and the id through BeanUtils.calculateHashcode and reads the field
   * directly, not through the getter.
   */
  @Override
  public int hashCode() {
    return BeanUtils.calculateHashcode(this.getClass().getName(), this.idPlanoCargaItemVeiculo);
  }

  /**
   * Prints only the id and the two stamp fields; weights, dates and related objects are left out.
   */
  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[PlanoCargaItemVeiculo:");

    buffer.append(" idPlanoCargaItemVeiculo: ").append(this.idPlanoCargaItemVeiculo);
    buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
    buffer.append(" dataStamp: ").append(this.dataStamp);

    buffer.append("]");
    return buffer.toString();
  }
  

  public Double getPeRecorte() {
    return peRecorte;
  }

  /**
   * Unlike the other setters, passes this.peRecorte as the new value, which holds the argument at
   * that point, so the event carries the same value.
   */
  public void setPeRecorte(Double peRecorte) {
    Object oldValue = this.peRecorte;
    this.peRecorte = peRecorte;
    changeSupport.firePropertyChange("peRecorte",oldValue,this.peRecorte);
  }
  
}
