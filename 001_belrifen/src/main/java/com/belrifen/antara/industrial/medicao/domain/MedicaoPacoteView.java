/*
 * Holds one measured package row as a JavaBean that announces changes, and totals a list of such
 * rows. Each setter (except setHrMedicao) stores the new value and then passes the old and new
 * value to a shared PropertyChangeSupport, so listeners registered through the add methods learn
 * of every change. Display helpers derive text and a combined date-time from the stored fields
 * without changing any state. The totalling methods feed the row list held in theList to
 * TotalizadorUnidadePrincipalGerencial with a MedicaoPacoteTotalizadorStrategy, so theList must be
 * set before any total is read.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.industrial.medicao.dto.MedicaoPeleView;
import com.belrifen.antara.industrial.medicao.report.MedicaoPacoteTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable, so the change support, and through it any registered listeners that are themselves
 * serializable, travel with the instance when it is serialized.
 */
public class MedicaoPacoteView implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer idMedicaoPacote;
    private String nrPacote;
    private String ordemProducao;
    /**
     * The text fields start as empty strings and the numeric fields as zero, so getters return a
     * usable value before any setter runs; a setter can still store null, since none of them
     * checks its argument.
     */
    private String nmArtigo = "";
    private String nmCor = "";
    private String nmClasse = "";
    private String nmTamanho = "";
    private String nmEspessura = "";
    private Integer qtPeles = 0;
    private Double qtMedicao = 0D;
    private Double qtPesQuadrados = 0D;
    private String nrCaixa;
    private String nmAnimal = "";
    private String nmCliente = "";
    private String nmUbicacao = "";
    private String dmFaturado;
    private String dmSituacao;
    private Double qtPeso = 0D;
    private Integer idAnimalBase;
    private Integer idUbicacao;
    private LocalDate dtEncerramento;
    private LocalDate dtMedicao;
    private String cdProduto;
    private String nmProduto = "";
    private String prodCdUnidadeMedida = "";
    private String prodCdUnidadeMedidaGer = "";
    private String cdUnidadeMedida = "";
    private String cdUnidadeMedidaGer = "";
    private Integer idMedidora;
    private String cdMedidora;
    private String nmMedidora = "";
    private Double qtPesoBruto = 0D;
    private Double qtPesoLiquido = 0D;
    private String txObservacaoEnvio = "";
    /**
     * Declared as Number, so callers may store any numeric type here; the default is an Integer
     * zero.
     */
    private Number qtPelesComProblemaConservacao = 0;
    private Date dataStamp;
    private LocalTime hrMedicao;
    private LocalDate dtAjustada;
    private String cdPrefixoVolume;
    /**
     * Filled only by setDtHoraMedicao and independent of dtMedicao and hrMedicao; getDtHrMedicao
     * derives its value from those two fields and never reads this one.
     */
    private LocalDateTime dtHoraMedicao;
    private Integer nrTicket;
    /**
     * Rows to be totalled by the total methods, usually sibling rows of the same listing; null
     * until setTheList runs.
     */
    private List<MedicaoPacoteView> theList;
    /**
     * Built lazily by addMedicaoPele, so it stays null until the first pele is added.
     */
    private List<MedicaoPeleView> medicoesPeles;

    /**
     * Created with this instance as the event source, so every event reports this row as its
     * origin.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for changes to every property; a listener added here is notified by
     * each setter that fires an event.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Registers a listener for one property only; the name must match the literal string its
     * setter passes, such as "nrPacote".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Public no-argument constructor, so frameworks and serialization can create an empty row and
     * fill it through the setters.
     */
    public MedicaoPacoteView() {
    }

    public String getNrPacote() {
        return nrPacote;
    }

    /**
     * Saves the old value before overwriting so the event carries both values;
     * PropertyChangeSupport sends no event when old and new are equal and non-null, so setting "A"
     * over "A" is silent, but setting null over null still notifies.
     */
    public void setNrPacote(String nrPacote) {
        String oldValue = this.nrPacote;
        this.nrPacote = nrPacote;
        changeSupport.firePropertyChange("nrPacote", oldValue, nrPacote);
    }

    public String getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(String ordemProducao) {
        String oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        String oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        String oldValue = this.nmTamanho;
        this.nmTamanho = nmTamanho;
        changeSupport.firePropertyChange("nmTamanho", oldValue, nmTamanho);
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        String oldValue = this.nmEspessura;
        this.nmEspessura = nmEspessura;
        changeSupport.firePropertyChange("nmEspessura", oldValue, nmEspessura);
    }

    public Integer getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Integer qtPeles) {
        Integer oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public Double getQtMedicao() {
        return qtMedicao;
    }

    public void setQtMedicao(Double qtMedicao) {
        Double oldValue = this.qtMedicao;
        this.qtMedicao = qtMedicao;
        changeSupport.firePropertyChange("qtMedicao", oldValue, qtMedicao);
    }

    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
        Double oldValue = this.qtPesQuadrados;
        this.qtPesQuadrados = qtPesQuadrados;
        changeSupport.firePropertyChange("qtPesQuadrados", oldValue, qtPesQuadrados);
    }

    public String getNrCaixa() {
        return nrCaixa;
    }

    public void setNrCaixa(String nrCaixa) {
        String oldValue = this.nrCaixa;
        this.nrCaixa = nrCaixa;
        changeSupport.firePropertyChange("nrCaixa", oldValue, nrCaixa);
    }

    public Integer getNrTicket() {
        return nrTicket;
    }

    /**
     * The old value is held as Object, but the event gets the same Integer either way; declaring
     * the local as Object only drops the type.
     */
    public void setNrTicket(Integer nrTicket) {
        Object oldValue = this.nrTicket;
        this.nrTicket = nrTicket;
        changeSupport.firePropertyChange("nrTicket", oldValue, nrTicket);
    }

    public String getNmAnimal() {
        return nmAnimal;
    }

    public void setNmAnimal(String nmAnimal) {
        String oldValue = this.nmAnimal;
        this.nmAnimal = nmAnimal;
        changeSupport.firePropertyChange("nmAnimal", oldValue, nmAnimal);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        String oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getNmUbicacao() {
        return nmUbicacao;
    }

    public void setNmUbicacao(String nmUbicacao) {
        String oldValue = this.nmUbicacao;
        this.nmUbicacao = nmUbicacao;
        changeSupport.firePropertyChange("nmUbicacao", oldValue, nmUbicacao);
    }

    public String getDmFaturado() {
        return dmFaturado;
    }

    public void setDmFaturado(String dmFaturado) {
        String oldValue = this.dmFaturado;
        this.dmFaturado = dmFaturado;
        changeSupport.firePropertyChange("dmFaturado", oldValue, dmFaturado);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * Returns an empty string when no closing date is set. Otherwise the date is printed in Joda's
     * short date style, whose layout follows the default locale, so the same date may print
     * differently on different machines.
     */
    public String getDtEncerramentoFormatted() {
        if (this.dtEncerramento != null) {
            return DateTimeFormat.shortDate().print(this.dtEncerramento);
        }
        return "";
    }

    /**
     * Reads the date through the getter rather than the field, so it returns the same value as
     * getDtMedicao; a missing date gives an empty string.
     */
    public String getDtMedicaoFormatted() {
        if (this.getDtMedicao() != null) {
            return DateTimeFormat.shortDate().print(this.getDtMedicao());
        }
        return "";
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        LocalDate oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
    }

    public void setQtPeso(Double qtPeso) {
        Double oldValue = this.qtPeso;
        this.qtPeso = qtPeso;
        changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
    }

    public Double getQtPeso() {
        return qtPeso;
    }

    public void setIdMedicaoPacote(Integer idMedicaoPacote) {
        Integer oldValue = this.idMedicaoPacote;
        this.idMedicaoPacote = idMedicaoPacote;
        changeSupport.firePropertyChange("idMedicaoPacote", oldValue, idMedicaoPacote);
    }

    public Integer getIdMedicaoPacote() {
        return idMedicaoPacote;
    }

    public void setIdAnimalBase(Integer idAnimalBase) {
        Integer oldValue = this.idAnimalBase;
        this.idAnimalBase = idAnimalBase;
        changeSupport.firePropertyChange("idAnimalBase", oldValue, idAnimalBase);
    }

    public Integer getIdAnimalBase() {
        return idAnimalBase;
    }

    public void setIdUbicacao(Integer idUbicacao) {
        Integer oldValue = this.idUbicacao;
        this.idUbicacao = idUbicacao;
        changeSupport.firePropertyChange("idUbicacao", oldValue, idUbicacao);
    }

    public Integer getIdUbicacao() {
        return idUbicacao;
    }

    public void setDtMedicao(LocalDate dtMedicao) {
        LocalDate oldValue = this.dtMedicao;
        this.dtMedicao = dtMedicao;
        changeSupport.firePropertyChange("dtMedicao", oldValue, dtMedicao);
    }

    public LocalDate getDtMedicao() {
        return dtMedicao;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getProdCdUnidadeMedida() {
        return prodCdUnidadeMedida;
    }

    public void setProdCdUnidadeMedida(String prodCdUnidadeMedida) {
        String oldValue = this.prodCdUnidadeMedida;
        this.prodCdUnidadeMedida = prodCdUnidadeMedida;
        changeSupport.firePropertyChange("prodCdUnidadeMedida", oldValue, prodCdUnidadeMedida);
    }

    public String getProdCdUnidadeMedidaGer() {
        return prodCdUnidadeMedidaGer;
    }

    public void setProdCdUnidadeMedidaGer(String prodCdUnidadeMedidaGer) {
        String oldValue = this.prodCdUnidadeMedidaGer;
        this.prodCdUnidadeMedidaGer = prodCdUnidadeMedidaGer;
        changeSupport.firePropertyChange("prodCdUnidadeMedidaGer", oldValue, prodCdUnidadeMedidaGer);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        // Java evaluates arguments from left to right, so the second argument reads the field
        // before the third assigns it. The event therefore still gets the old value first and the
        // new value second, just as the three-step setters do.
        changeSupport.firePropertyChange("cdUnidadeMedida", this.cdUnidadeMedida, this.cdUnidadeMedida = cdUnidadeMedida);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        String oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public Integer getIdMedidora() {
        return idMedidora;
    }

    /**
     * Despite its name, this setter writes idMedidora and fires an event under the name
     * "idMedidora", not cdMedidora.
     */
    public void setICdMedidora(Integer idMedidora) {
        Object oldValue = this.idMedidora;
        this.idMedidora = idMedidora;
        changeSupport.firePropertyChange("idMedidora", oldValue, idMedidora);
    }

    public String getCdMedidora() {
        return cdMedidora;
    }

    public void setCdMedidora(String cdMedidora) {
        Object oldValue = this.cdMedidora;
        this.cdMedidora = cdMedidora;
        changeSupport.firePropertyChange("cdMedidora", oldValue, cdMedidora);
    }

    public String getNmMedidora() {
        return nmMedidora;
    }

    public void setNmMedidora(String nmMedidora) {
        Object oldValue = this.nmMedidora;
        this.nmMedidora = nmMedidora;
        changeSupport.firePropertyChange("nmMedidora", oldValue, nmMedidora);
    }

    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    public void setQtPesoBruto(Double qtPesoBruto) {
        // Same left-to-right trick as setCdUnidadeMedida: the old field value is captured as an
        // argument before the assignment expression stores and yields the new value.
        changeSupport.firePropertyChange("qtPesoBruto", this.qtPesoBruto, this.qtPesoBruto = qtPesoBruto);
    }

    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Double qtPesoLiquido) {
        changeSupport.firePropertyChange("qtPesoLiquido", this.qtPesoLiquido, this.qtPesoLiquido = qtPesoLiquido);
    }

    public String getTxObservacaoEnvio() {
        return txObservacaoEnvio;
    }

    public void setTxObservacaoEnvio(String txObservacaoEnvio) {
        String oldValue = this.txObservacaoEnvio;
        this.txObservacaoEnvio = txObservacaoEnvio;
        changeSupport.firePropertyChange("txObservacaoEnvio", oldValue, txObservacaoEnvio);
    }

    public Number getQtPelesComProblemaConservacao() {
        return qtPelesComProblemaConservacao;
    }

    public void setQtPelesComProblemaConservacao(Number qtPelesComProblemaConservacao) {
        Object oldValue = this.qtPelesComProblemaConservacao;
        this.qtPelesComProblemaConservacao = qtPelesComProblemaConservacao;
        changeSupport.firePropertyChange("qtPelesComProblemaConservacao", oldValue, qtPelesComProblemaConservacao);
    }

    /**
     * Returns a lazy wrapper; nothing is computed until getTotais is called, and then a fresh
     * totalizer is built each time.
     */
    public TotalizadorUnidadeMedidaInterface getTotalPorMedidora() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                // The inner code reads theList and getIdMedidora() from the enclosing row at the
                // moment getTotais runs, not when the wrapper was made. So a later setTheList or
                // setICdMedidora changes the result. The with call gets the property name, this
                // row's id value and this row itself before getResult.
                return new TotalizadorUnidadePrincipalGerencial<>(new MedicaoPacoteTotalizadorStrategy(), theList)
                        .with("idMedidora", getIdMedidora(), MedicaoPacoteView.this)
                        .getResult();
            }
        };
    }

    /**
     * Like getTotalPorMedidora but without the with step: each getTotais call passes the whole
     * current theList to a new totalizer.
     */
    public TotalizadorUnidadeMedidaInterface getTotal() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<>(new MedicaoPacoteTotalizadorStrategy(), theList)
                        .getResult();
            }
        };
    }

    /**
     * Computes at once rather than through a wrapper, so the list returned reflects theList at the
     * time of this call only.
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotalGeral() {
        return new TotalizadorUnidadePrincipalGerencial<>(new MedicaoPacoteTotalizadorStrategy(), theList)
                .getResult();
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by later total
     * calls and fire no event.
     */
    public List<MedicaoPacoteView> getTheList() {
        return theList;
    }

    /**
     * Replacing the list fires "theList"; giving the same list instance again is silent because
     * old and new are equal.
     */
    public void setTheList(List<MedicaoPacoteView> theList) {
        Object oldValue = this.theList;
        this.theList = theList;
        changeSupport.firePropertyChange("theList", oldValue, theList);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalTime getHrMedicao() {
        return hrMedicao;
    }

    public void setHrMedicao(LocalTime hrMedicao) {
        this.hrMedicao = hrMedicao;
    }

    /**
     * Joins the measurement date and time into one value only when both are present; if either is
     * null the result is null. For example, date 2 March and time 14:30 give 2 March at 14:30.
     */
    public LocalDateTime getDtHrMedicao() {
        return this.getDtMedicao() != null && this.getHrMedicao() != null ? this.getDtMedicao().toLocalDateTime(this.getHrMedicao()) : null;
    }

    public LocalDate getDtAjustada() {
        return dtAjustada;
    }

    public void setDtAjustada(LocalDate dtAjustada) {
        LocalDate oldValue = this.dtAjustada;
        this.dtAjustada = dtAjustada;
        changeSupport.firePropertyChange("dtAjustada", oldValue, dtAjustada);
    }

    public String getCdPrefixoVolume() {
        return cdPrefixoVolume;
    }

    public void setCdPrefixoVolume(String cdPrefixoVolume) {
        String oldValue = this.cdPrefixoVolume;
        this.cdPrefixoVolume = cdPrefixoVolume;
        changeSupport.firePropertyChange("cdPrefixoVolume", oldValue, cdPrefixoVolume);
    }

    public LocalDateTime getDtHoraMedicao() {
        return dtHoraMedicao;
    }

    /**
     * Stores an explicit date-time that is kept apart from dtMedicao and hrMedicao; setting it
     * does not change what getDtHrMedicao returns.
     */
    public void setDtHoraMedicao(LocalDateTime dtHoraMedicao) {
        Object oldValue = this.dtHoraMedicao;
        this.dtHoraMedicao = dtHoraMedicao;
        changeSupport.firePropertyChange("dtHoraMedicao", oldValue, dtHoraMedicao);
    }

    /**
     * Returns null when no pele has been added yet, and otherwise the live list that
     * addMedicaoPele appends to.
     */
    public List<MedicaoPeleView> getMedicoesPeles() {
        return medicoesPeles;
    }

    /**
     * Creates the list on first use, then appends in call order. Duplicates and nulls are kept as
     * given, and no property change event is fired for additions.
     */
    public void addMedicaoPele(MedicaoPeleView medicaoPeleView) {
        if (medicoesPeles == null) {
            medicoesPeles = new ArrayList<>();
        }
        medicoesPeles.add(medicaoPeleView);
    }
}
