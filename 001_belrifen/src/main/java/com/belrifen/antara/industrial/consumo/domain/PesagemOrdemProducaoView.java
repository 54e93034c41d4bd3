/*
 * A serializable, mutable bean that holds one flat row about a production order and its weighing,
 * with fields for article, color, thickness, company, client, country, order item, quantities and
 * units. Each setter follows the same sequence: save the current value, assign the argument, then
 * report the old and new values through one shared PropertyChangeSupport. Any listener registered
 * once therefore hears about changes to every property. Getters hand back the stored field without
 * copying it. The only derived value is the text order code built by getTxOrdemProducao from four
 * of the fields.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * No constructor is declared, so the default one leaves every property null and creates the change
 * support at construction time. Every field uses a wrapper type, so callers must expect null from
 * any getter; equals and hashCode are not overridden, so two instances are equal only when they
 * are the same object.
 */
public class PesagemOrdemProducaoView implements Serializable {

    private Integer idOrdemProducao;
    /**
     * Besides its own property, this number decides whether getTxOrdemProducao returns an empty
     * string, and it supplies the code's first segment.
     */
    private Integer nrOrdemProducao;
    /**
     * All quantities are Double wrappers and are never combined arithmetically in this class, so a
     * null quantity only matters to the code that reads it.
     */
    private Double qtGerencialOrpr;
    private Double qtGerencialPeop;
    private Double qtPrincipalPeop;
    private Integer idUnidadeMedidaGerOrpr;
    private String cdUnidadeMedidaGerOrpr;
    private String cdUnidadeMedidaPeop;
    private String cdUnidadeMedidaGerPeop;
    /**
     * Supplies the fourth and last segment of the composite code from getTxOrdemProducao.
     */
    private String cdTipoOrdemProducao;
    private String nmTipoOrdemProducao;
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String cdEspessuraFinal;
    private String nmEspessuraFinal;
    private String cdAnimalBase;
    private String nmAnimalBase;
    /**
     * This is the one identifier held as a Long, while the other ids are Integer, so its getter
     * and setter use Long throughout.
     */
    private Long idLetraAno;
    /**
     * Supplies the third segment of the composite order code, between the company letter and the
     * order type.
     */
    private String txLetraAno;
    private Integer cdEmpresa;
    /**
     * Supplies the second segment of the composite order code, just after the order number.
     */
    private String cdLetraEmpresa;
    private Integer cdPessoa;
    private String nmFantasia;
    private Integer idPesagem;
    private Integer idPesagemOrdemProducao;
    private String cdPais;
    private String nmPais;
    private Double qtFatorRealOrpr;
    private Double qtFatorOrpr;
    private Double qtPesQuadradosOrpr;
    private Double qtExpedicaoGerOrpr;
    private String dmSituacaoOrpr;
    private Integer nrPedido;
    private String nrPedidoCliente;
    private String cdSigla;
    private Integer sqItemPedido;
    private Integer nrPesagem;
    private Double qtPesagem;
    private Double qtPeso;
    /**
     * Joda LocalDate is an immutable date with no time or zone, so sharing the reference between
     * beans cannot let one bean change another's date.
     */
    private LocalDate dtAtualizacao;
    private Integer idOpOperacional;
    private Double qtPrincipalSemiOP;
    private Double qtGerencialSemiOP;
    /**
     * Created with this as the source, so every event reports this bean as its origin. Being a
     * non-transient field, it is written along with the bean's data when the bean is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
     /**
      * The listener receives events from all setters, because they all fire through the same
      * support object. Adding the same listener twice makes it run twice for each change, and a
      * null listener is ignored.
      */
     public void addPropertyChangeListener(PropertyChangeListener l) {
         changeSupport.addPropertyChangeListener(l);
     }

     /**
      * Each call removes one registration, so a listener added twice still gets one notification
      * per change until it is removed a second time.
      */
     public void removePropertyChangeListener(PropertyChangeListener l) {
         changeSupport.removePropertyChangeListener(l);
     }
    
    /**
     * @return the idOrdemProducao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    /**
     * @param idOrdemProducao
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        // The old value must be captured before the assignment. If it were read afterwards, the
        // event would carry the new value as both old and new, and PropertyChangeSupport would
        // suppress it as a non-change.
        Integer oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, and
        // listeners run on the caller's thread before this setter returns. For example, setting 5
        // over 5 fires nothing, setting 5 over null fires null to 5, and setting null over null
        // still fires. The Integer arguments go to the Object overload, so null never causes an
        // unboxing failure.
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    /**
     * @return the nrOrdemProducao
     */
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    /**
     * @param nrOrdemProducao the nrOrdemProducao to set
     */
    public void setNrOrdemProducao(Integer nrOrdemProducao) {
         Integer oldValue = this.nrOrdemProducao;
         this.nrOrdemProducao = nrOrdemProducao;
         // Setting this to null makes getTxOrdemProducao fall back to an empty string. However, no
         // event is fired under the derived name, so a listener must watch this property itself.
         changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }


    /**
     * @return the idUnidadeMedidaGerOrpr
     */
    public Integer getIdUnidadeMedidaGerOrpr() {
        return idUnidadeMedidaGerOrpr;
    }

    /**
     * @param idUnidadeMedidaGerOrpr the idUnidadeMedidaGerOrpr to set
     */
    public void setIdUnidadeMedidaGerOrpr(Integer idUnidadeMedidaGerOrpr) {
        Integer oldValue = this.idUnidadeMedidaGerOrpr;
        this.idUnidadeMedidaGerOrpr = idUnidadeMedidaGerOrpr;
        // The unit id and its code are separate fields with separate events. Changing one does not
        // update the other, so keeping the pair consistent is up to the caller.
        changeSupport.firePropertyChange("idUnidadeMedidaGerOrpr", oldValue, idUnidadeMedidaGerOrpr);
    }

    /**
     * @return the cdUnidadeMedidaGerOrpr
     */
    public String getCdUnidadeMedidaGerOrpr() {
        return cdUnidadeMedidaGerOrpr;
    }

    /**
     * @param cdUnidadeMedidaGerOrpr the cdUnidadeMedidaGerOrpr to set
     */
    public void setCdUnidadeMedidaGerOrpr(String cdUnidadeMedidaGerOrpr) {
        String oldValue = this.cdUnidadeMedidaGerOrpr;
        this.cdUnidadeMedidaGerOrpr = cdUnidadeMedidaGerOrpr;
        // The equality check on strings compares content, so assigning a distinct String with the
        // same characters produces no event.
        changeSupport.firePropertyChange("cdUnidadeMedidaGerOrpr", oldValue, cdUnidadeMedidaGerOrpr);
    }
    
    
    /**
     * @return the cdUnidadeMedidaGerPeop
     */
    public String getCdUnidadeMedidaGerPeop() {
        return cdUnidadeMedidaGerPeop;
    }

    /**
     * @param cdUnidadeMedidaGerPeop
     */
    public void setCdUnidadeMedidaGerPeop(String cdUnidadeMedidaGerPeop) {
        String oldValue = this.cdUnidadeMedidaGerPeop;
        this.cdUnidadeMedidaGerPeop = cdUnidadeMedidaGerPeop;
        // Like the other unit codes, this is stored exactly as given, with no trimming or case
        // change, so "kg" and "KG" count as different values and trigger an event.
        changeSupport.firePropertyChange("cdUnidadeMedidaGerPeop", oldValue, cdUnidadeMedidaGerPeop);
    }

    /**
     * @return the cdUnidadeMedidaPeop
     */
    public String getCdUnidadeMedidaPeop() {
        return cdUnidadeMedidaPeop;
    }

    /**
     * @param cdUnidadeMedidaPeop
     */
    public void setCdUnidadeMedidaPeop(String cdUnidadeMedidaPeop) {
        String oldValue = this.cdUnidadeMedidaPeop;
        this.cdUnidadeMedidaPeop = cdUnidadeMedidaPeop;
        // An empty string and null are not equal, so switching between them fires an event even
        // though either might look blank on screen.
        changeSupport.firePropertyChange("cdUnidadeMedidaPeop", oldValue, cdUnidadeMedidaPeop);
    }
    
    
    /**
     * @return the qtGerencialOrpr
     */
    public Double getQtGerencialOrpr() {
        return qtGerencialOrpr;
    }

    /**
     * @param qtGerencialOrpr
     */
    public void setQtGerencialOrpr(Double qtGerencialOrpr) {
        Double oldValue = this.qtGerencialOrpr;
        this.qtGerencialOrpr = qtGerencialOrpr;
        // Equality for Double uses Double.equals, which compares bit patterns. So setting 0.0 over
        // -0.0 fires an event, while setting NaN over NaN fires none.
        changeSupport.firePropertyChange("qtGerencialOrpr", oldValue, qtGerencialOrpr);
    }

    
    /**
     * @return the qtGerencialPeop
     */
    public Double getQtGerencialPeop() {
        return qtGerencialPeop;
    }

    /**
     * @param qtGerencialPeop the qtGerencialPeop to set
     */
    public void setQtGerencialPeop(Double qtGerencialPeop) {
        Double oldValue = this.qtGerencialPeop;
        this.qtGerencialPeop = qtGerencialPeop;
        // The same Double equality rule applies here: 1.50 over 1.5 is the same double value and
        // fires nothing.
        changeSupport.firePropertyChange("qtGerencialPeop", oldValue, qtGerencialPeop);
    }
    
    
    /**
     * @return the qtPrincipalPeop
     */
    public Double getQtPrincipalPeop() {
        return qtPrincipalPeop;
    }

    /**
     * @param qtPrincipalPeop the qtPrincipalPeop to set
     */
    public void setQtPrincipalPeop(Double qtPrincipalPeop) {
        Double oldValue = this.qtPrincipalPeop;
        this.qtPrincipalPeop = qtPrincipalPeop;
        // The value is stored without any range check, so negative or zero quantities pass through
        // unchanged to the listeners.
        changeSupport.firePropertyChange("qtPrincipalPeop", oldValue, qtPrincipalPeop);
    }
    
    
    /**
     * @return the cdTipoOrdemProducao
     */
    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    /**
     * @param cdTipoOrdemProducao
     */
    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        String oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        // As the last segment of the composite code, changing this alters getTxOrdemProducao's
        // result, but only the "cdTipoOrdemProducao" event is fired.
        changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

    /**
     * @return the nmTipoOrdemProducao
     */
    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    /**
     * @param nmTipoOrdemProducao
     */
    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        String oldValue = this.nmTipoOrdemProducao;
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
        // The name and the code of the order type are independent properties, and setting one
        // never clears or refreshes the other.
        changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
    }

    
    /**
     * @return the cdArtigo
     */
    public String getCdArtigo() {
        return cdArtigo;
    }

    /**
     * @param cdArtigo
     */
    public void setCdArtigo(String cdArtigo) {
        String oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        // The article code is kept as text, so leading zeros survive; for example, "007" and "7"
        // are different values and trigger an event.
        changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }
    
    
    /**
     * @return the nmArtigo
     */
    public String getNmArtigo() {
        return nmArtigo;
    }

    /**
     * @param nmArtigo
     */
    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }
    
    
    /**
     * @return the cdCor
     */
    public String getCdCor() {
        return cdCor;
    }

    /**
     * @param cdCor
     */
    public void setCdCor(String cdCor) {
        String oldValue = this.cdCor;
        this.cdCor = cdCor;
        // Color code and color name are separate fields with their own events, in the same way as
        // the article code and name pair above.
        changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }
    
    
    /**
     * @return the nmCor
     */
    public String getNmCor() {
        return nmCor;
    }

    /**
     * @param nmCor
     */
    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    
    /**
     * @return the cdEspessuraFinal
     */
    public String getCdEspessuraFinal() {
        return cdEspessuraFinal;
    }

    /**
     * @param cdEspessuraFinal
     */
    public void setCdEspessuraFinal(String cdEspessuraFinal) {
        String oldValue = this.cdEspessuraFinal;
        this.cdEspessuraFinal = cdEspessuraFinal;
        // The thickness code is text rather than a number, so it is compared by content and no
        // numeric ordering applies.
        changeSupport.firePropertyChange("cdEspessuraFinal", oldValue, cdEspessuraFinal);
    }

    
    /**
     * @return the nmEspessuraFinal
     */
    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    /**
     * @param nmEspessuraFinal
     */
    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        String oldValue = this.nmEspessuraFinal;
        this.nmEspessuraFinal = nmEspessuraFinal;
        changeSupport.firePropertyChange("nmEspessuraFinal", oldValue, nmEspessuraFinal);
    }

    
    /**
     * @return the cdAnimalBase
     */
    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    /**
     * @param cdAnimalBase
     */
    public void setCdAnimalBase(String cdAnimalBase) {
        String oldValue = this.cdAnimalBase;
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
    }

    
    /**
     * @return the nmAnimalBase
     */
    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    /**
     * @param nmAnimalBase
     */
    public void setNmAnimalBase(String nmAnimalBase) {
        String oldValue = this.nmAnimalBase;
        this.nmAnimalBase = nmAnimalBase;
        changeSupport.firePropertyChange("nmAnimalBase", oldValue, nmAnimalBase);
    }
    
    
    /**
     * @return the idLetraAno
     */
    public Long getIdLetraAno() {
        return idLetraAno;
    }

    /**
     * @param idLetraAno
     */
    public void setIdLetraAno(Long idLetraAno) {
        Long oldValue = this.idLetraAno;
        this.idLetraAno = idLetraAno;
        // Because both sides are Long here, equality works by numeric value; for example, 3L over
        // 3L fires nothing.
        changeSupport.firePropertyChange("idLetraAno", oldValue, idLetraAno);
    }
    
    
    /**
     * @return the txLetraAno
     */
    public String getTxLetraAno() {
        return txLetraAno;
    }

    /**
     * @param txLetraAno
     */
    public void setTxLetraAno(String txLetraAno) {
        String oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        // Changing this changes the third segment of getTxOrdemProducao; for example, replacing
        // "K" with "L" turns "1234-A-K-P" into "1234-A-L-P".
        changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }
    
    
    /**
     * @return the cdEmpresa
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * @param cdEmpresa
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }
    
    
    
    /**
     * @return the cdLetraEmpresa
     */
    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    /**
     * @param cdLetraEmpresa
     */
    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        String oldValue = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        // Changing this changes the second segment of getTxOrdemProducao, yet listeners are told
        // only about "cdLetraEmpresa".
        changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
    }
    
    /**
     * @return the idPesagemOrdemProducao
     */
    public Integer getIdPesagemOrdemProducao() {
        return idPesagemOrdemProducao;
    }

    /**
     * @param idPesagemOrdemProducao
     */
    public void setIdPesagemOrdemProducao(Integer idPesagemOrdemProducao) {
        Integer oldValue = this.idPesagemOrdemProducao;
        this.idPesagemOrdemProducao = idPesagemOrdemProducao;
        // This id and idPesagem are independent fields, and setting one leaves the other as it
        // was.
        changeSupport.firePropertyChange("idPesagemOrdemProducao", oldValue, idPesagemOrdemProducao);
    }
    
    /**
     * @return the idPesagem
     */
    public Integer getIdPesagem() {
        return idPesagem;
    }

    /**
     * @param idPesagem
     */
    public void setIdPesagem(Integer idPesagem) {
        Integer oldValue = this.idPesagem;
        this.idPesagem = idPesagem;
        // Stored apart from nrPesagem, so the id and the number may be set in either order, each
        // with its own event.
        changeSupport.firePropertyChange("idPesagem", oldValue, idPesagem);
    }
    
    /**
     * @return the cdPessoa
     */
    public Integer getCdPessoa() {
        return cdPessoa;
    }

    /**
     * @param cdPessoa
     */
    public void setCdPessoa(Integer cdPessoa) {
        Integer oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        // The person code is held as an Integer, while the display name lives in nmFantasia; both
        // must be set to keep them together.
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }
    
    
    /**
     * @return the nmFantasia
     */
    public String getNmFantasia() {
        return nmFantasia;
    }

    /**
     * @param nmFantasia
     */
    public void setNmFantasia(String nmFantasia) {
        String oldValue = this.nmFantasia;
        this.nmFantasia = nmFantasia;
        changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
    }

    /**
     * @return the cdPais
     */
    public String getCdPais() {
        return cdPais;
    }

    /**
     * @param cdPais the cdPais to set
     */
    public void setCdPais(String cdPais) {
        String oldValue = this.cdPais;
        this.cdPais = cdPais;
        // The country code and name follow the same independent code-and-name pattern used
        // throughout the bean.
        changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
    }

    /**
     * @return the nmPais
     */
    public String getNmPais() {
        return nmPais;
    }

    /**
     * @param nmPais the nmPais to set
     */
    public void setNmPais(String nmPais) {
        String oldValue = this.nmPais;
        this.nmPais = nmPais;
        changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
    }

    /**
     * @return the dmSituacaoOrpr
     */
    public String getDmSituacaoOrpr() {
        return dmSituacaoOrpr;
    }

    /**
     * @param dmSituacaoOrpr
     */
    public void setDmSituacaoOrpr(String dmSituacaoOrpr) {
        String oldValue = this.dmSituacaoOrpr;
        this.dmSituacaoOrpr = dmSituacaoOrpr;
        // The situation value is kept as free text with no check against a fixed set of codes, so
        // any string, including null, is accepted.
        changeSupport.firePropertyChange("dmSituacaoOrpr", oldValue, dmSituacaoOrpr);
    }
    
    /**
     * @return the qtFatorOrpr
     */
    public Double getQtFatorOrpr() {
        return qtFatorOrpr;
    }

    /**
     * @param qtFatorOrpr
     */
    public void setQtFatorOrpr(Double qtFatorOrpr) {
        Double oldValue = this.qtFatorOrpr;
        this.qtFatorOrpr = qtFatorOrpr;
        changeSupport.firePropertyChange("qtFatorOrpr", oldValue, qtFatorOrpr);
    }

    /**
     * @return the qtFatorRealOrpr
     */
    public Double getQtFatorRealOrpr() {
        return qtFatorRealOrpr;
    }

    /**
     * @param qtFatorRealOrpr
     */
    public void setQtFatorRealOrpr(Double qtFatorRealOrpr) {
        Double oldValue = this.qtFatorRealOrpr;
        this.qtFatorRealOrpr = qtFatorRealOrpr;
        // The two factor values are separate Double fields, and neither setter reads or adjusts
        // the other.
        changeSupport.firePropertyChange("qtFatorRealOrpr", oldValue, qtFatorRealOrpr);
    }

    /**
     * @return the qtPesQuadradosOrpr
     */
    public Double getQtPesQuadradosOrpr() {
        return qtPesQuadradosOrpr;
    }

    /**
     * @param qtPesQuadradosOrpr
     */
    public void setQtPesQuadradosOrpr(Double qtPesQuadradosOrpr) {
        Double oldValue = this.qtPesQuadradosOrpr;
        this.qtPesQuadradosOrpr = qtPesQuadradosOrpr;
        changeSupport.firePropertyChange("qtPesQuadradosOrpr", oldValue, qtPesQuadradosOrpr);
    }
    
    /**
     * @return the qtExpedicaoGerOrpr
     */
    public Double getQtExpedicaoGerOrpr() {
        return qtExpedicaoGerOrpr;
    }

    /**
     * @param qtExpedicaoGerOrpr
     */
    public void setQtExpedicaoGerOrpr(Double qtExpedicaoGerOrpr) {
        Double oldValue = this.qtExpedicaoGerOrpr;
        this.qtExpedicaoGerOrpr = qtExpedicaoGerOrpr;
        changeSupport.firePropertyChange("qtExpedicaoGerOrpr", oldValue, qtExpedicaoGerOrpr);
    }

    /**
     * @return the nrPedido
     */
    public Integer getNrPedido() {
        return nrPedido;
    }

    /**
     * @param nrPedido
     */
    public void setNrPedido(Integer nrPedido) {
        Integer oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        // The order number is an Integer, while the client's order number is a String, so values
        // with letters or leading zeros fit only in nrPedidoCliente.
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    /**
     * @return the nrPedidoCliente
     */
    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    /**
     * @param nrPedidoCliente
     */
    public void setNrPedidoCliente(String nrPedidoCliente) {
        String oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    /**
     * @return the cdSigla
     */
    public String getCdSigla() {
        return cdSigla;
    }

    /**
     * @param cdSigla
     */
    public void setCdSigla(String cdSigla) {
        String oldValue = this.cdSigla;
        this.cdSigla = cdSigla;
        changeSupport.firePropertyChange("cdSigla", oldValue, cdSigla);
    }

    /**
     * @return the sqItemPedido
     */
    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    /**
     * @param sqItemPedido
     */
    public void setSqItemPedido(Integer sqItemPedido) {
        Integer oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        // The item sequence is stored as given; nothing here ties it to nrPedido or checks that it
        // is positive.
        changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
    }
    
    /**
     * @return the nrPesagem
     */
    public Integer getNrPesagem() {
        return nrPesagem;
    }

    /**
     * @param nrPesagem
     */
    public void setNrPesagem(Integer nrPesagem) {
        Integer oldValue = this.nrPesagem;
        this.nrPesagem = nrPesagem;
        // Setting the same Integer value again fires no event, by the equality rule shown in
        // setIdOrdemProducao.
        changeSupport.firePropertyChange("nrPesagem", oldValue, nrPesagem);
    }

    /**
     * @return the qtPesagem
     */
    public Double getQtPesagem() {
        return qtPesagem;
    }

    /**
     * @param qtPesagem
     */
    public void setQtPesagem(Double qtPesagem) {
        Double oldValue = this.qtPesagem;
        this.qtPesagem = qtPesagem;
        // A weighing quantity of null over a non-null value fires an event whose new value is
        // null, so listeners should allow for that.
        changeSupport.firePropertyChange("qtPesagem", oldValue, qtPesagem);
    }
    
    /**
     * @return the qtPeso
     */
    public Double getQtPeso() {
        return qtPeso;
    }

    /**
     * @param qtPeso
     */
    public void setQtPeso(Double qtPeso) {
        Double oldValue = this.qtPeso;
        this.qtPeso = qtPeso;
        // As with the other Double properties, a change from -0.0 to 0.0 counts as a change and is
        // reported.
        changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
    }

    /**
     * @return the dtAtualizacao
     */
    public LocalDate getDtAtualizacao() {
        return dtAtualizacao;
    }

    /**
     * @param dtAtualizacao
     */
    public void setDtAtualizacao(LocalDate dtAtualizacao) {
        // The old value is typed as Object, not LocalDate. This has no effect, because
        // firePropertyChange accepts Object, and LocalDate equality compares the date fields, so
        // setting the same day again fires nothing.
        Object oldValue = this.dtAtualizacao;
        this.dtAtualizacao = dtAtualizacao;
        changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao);
    }
    
    /**
     * @return the order number as number-company letter-year letter-type, or "" without a number
     */
    public String getTxOrdemProducao(){
        
        // Only the order number is checked for null. The other three parts are joined by string
        // concatenation, which prints a null part as the text "null": number 1234 with "A", "K"
        // and "P" gives "1234-A-K-P", while a null company letter gives "1234-null-K-P". The value
        // has no setter and no event of its own.
        return this.getNrOrdemProducao() == null ? "" : 
               this.getNrOrdemProducao() +"-"+ 
               this.getCdLetraEmpresa()  +"-"+ 
               this.getTxLetraAno()      +"-"+ 
               this.getCdTipoOrdemProducao();
        
    }

    /**
     * @return the idOpOperacional
     */
    public Integer getIdOpOperacional() {
        return idOpOperacional;
    }

    /**
     * @param idOpOperacional
     */
    public void setIdOpOperacional(Integer idOpOperacional) {
        // Declaring the old value as Object only widens the local type; the event carries the same
        // Integer references as the other setters.
        Object oldValue = this.idOpOperacional;
        this.idOpOperacional = idOpOperacional;
        changeSupport.firePropertyChange("idOpOperacional", oldValue, idOpOperacional);
    }
    
    
        /**
     * @return the qtPrincipalSemiOP
     */
    public Double getQtPrincipalSemiOP() {
        return qtPrincipalSemiOP;
    }

    /**
     * @param qtPrincipalSemiOP
     */
    public void setQtPrincipalSemiOP(Double qtPrincipalSemiOP) {
        // Uses the same capture-then-assign order as every other setter, so the event's old value
        // is the value before this call.
        Object oldValue = this.qtPrincipalSemiOP;
        this.qtPrincipalSemiOP = qtPrincipalSemiOP;
        changeSupport.firePropertyChange("qtPrincipalSemiOP", oldValue, qtPrincipalSemiOP);
    }
    
    
        /**
     * @return the qtGerencialSemiOP
     */
    public Double getQtGerencialSemiOP() {
        return qtGerencialSemiOP;
    }

    /**
     * @param qtGerencialSemiOP
     */
    public void setQtGerencialSemiOP(Double qtGerencialSemiOP) {
        // This is the last bound property, and it follows the same pattern. A new property added
        // to this bean needs the same three steps to notify listeners.
        Object oldValue = this.qtGerencialSemiOP;
        this.qtGerencialSemiOP = qtGerencialSemiOP;
        changeSupport.firePropertyChange("qtGerencialSemiOP", oldValue, qtGerencialSemiOP);
    }
    
}
