/*
 * Mutable, serializable bean for one report row. Key fields such as nmTipoVenda, idZonaVenda,
 * cdCliente, nrAno and idGrupoArtigo sit beside many Integer and Double figures that start at
 * zero. Most setters only store the value. Nine of them also fire PropertyChangeEvents through the
 * shared changeSupport to listeners added with addPropertyChangeListener. The StrUtil getters turn
 * key fields into padded text, and updateOrdenacao joins the ones the filter selects into
 * ordenacao; it reads current values, so it must run after the key fields are set.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ResumoVenda implements Serializable {

    /**
     * Text keys start as empty strings and id keys as null, so on a fresh object the id StrUtil
     * getters take their null branch, while the name getters pad an empty string.
     */
    private String nmTipoVenda = "";

    /**
     * Ids and the ordering number start as null rather than zero; the matching StrUtil getters
     * render null as a blank segment, so a missing id still takes up its place in ordenacao and
     * later segments stay aligned.
     */
    private Integer idEstadoPele = null;
    private String cdEstadoPele = "";
    private String nmEstadoPele = "";
    private Integer nrOrdemModulo = null;
    private String cdUnidadeMedida = "";
    private String nmUnidadeMedida = "";
    /**
     * Holds the composite key written by updateOrdenacao. It is only as current as the last call,
     * so changing a key field afterwards leaves it stale until updateOrdenacao runs again or
     * setOrdenacao overwrites it.
     */
    private String ordenacao = "";

    // RESUMO DE VENDAS
    private Double qtRealDia = 0d;
    /**
     * Peles counts are Integer while the quantities, values and pe figures around them are Double;
     * every figure starts at zero so an unfilled row reads 0 rather than null, although the
     * setters accept null.
     */
    private Integer qtPressupostoPeles = 0;
    private Integer qtPressupostoPelesMes = 0;
    private Integer qtPressupostoPelesAno = 0;

    private Double qtPressupostoDia = 0d;
    private Double qtPressupostoAno = 0d;
    private Double vlRealDia = 0d;
    private Double vlPressupostoDia = 0d;
    private Double vlPressupostoAno = 0d;
    private Double peReal = 0d;
    private Double pePressuposto = 0d;

    /**
     * Starts as null, unlike the figures, and the getter hands back this same list object, so
     * changes made through it are seen by this row.
     */
    private List<ResumoVenda> resumosVendasFaturamento;
    private Double qtRealMes = 0d;
    private Double qtPressupostoMes = 0d;
    private Double pePressupostoQtdeMes = 0d;
    private Double qtRealAno = 0d;
    private Double pePressupostoAno = 0d;
    private Double vlRealMes = 0d;
    private Double vlImpostoMes = 0d;
    private Double vlPressupostoMes = 0d;
    private Double pePressupostoValorMes = 0d;
    private Double vlRealAno = 0d;
    private Double pePressupostoValorAno = 0d;

    /**
     * Same handling as resumosVendasFaturamento: null until set, with the setter keeping the
     * caller's list itself.
     */
    private List<ResumoVenda> resumosVendasPressuposto;
    /**
     * qtRealPelesAno and qtRealPelesMes have notifying setters; qtRealPeles and every other figure
     * in this block do not.
     */
    private Integer qtRealPelesAno = 0;
    private Integer qtRealPelesMes = 0;
    private Integer qtRealPeles = 0;
    private Double qtPressupostoP2xPelesMes = 0d;
    private Double qtRealP2xPelesMes = 0d;
    private Double peP2xPelesMes = 0d;
    private Double vlPressupostoP2Mes = 0d;
    private Double vlRealP2Mes = 0d;
    private Double peP2Mes = 0d;
    private Double vlPressupostoPelesMes = 0d;
    private Double vlRealPelesMes = 0d;
    private Double pePelesMes = 0d;

    /**
     * The Acum group mirrors the Mes group field for field; none of these figures feed ordenacao
     * or toString, and nothing in the class derives them from each other.
     */
    private Double qtPressupostoP2xPelesAcum = 0d;
    private Double qtRealP2xPelesAcum = 0d;
    private Double peP2xPelesAcum = 0d;
    private Double vlPressupostoP2Acum = 0d;
    private Double vlRealP2Acum = 0d;
    private Double peP2Acum = 0d;
    private Double vlPressupostoPelesAcum = 0d;
    private Double vlRealPelesAcum = 0d;
    private Double pePelesAcum = 0d;
    /**
     * idArtigo and nmArtigo appear in toString but in no ordenacao key; the GrupoAnimal fields
     * likewise never reach a key.
     */
    private Integer idGrupoArtigo = null;
    private String nmGrupoArtigo = "";
    private Integer idArtigo = null;
    private String nmArtigo = "";
    private Integer idAnimalBase = null;
    private String nmAnimalBase = "";
    private Integer idGrupoAnimal = null;
    private String cdGrupoAnimal = "";
    private String nmGrupoAnimal = "";
    private Integer idModulo = null;
    private String nmModulo = "";

    /**
     * The class never computes one pe value from the quantities or values, so each stays 0 unless
     * a caller sets it.
     */
    private Double peQtReal = 0d;
    private Double peQtPressuposto = 0d;
    private Double qtReal = 0d;
    private Double qtPressuposto = 0d;
    private Double peQuantidade = 0d;
    private Double vlPressuposto = 0d;
    private Double vlReal = 0d;
    private Double peValor = 0d;
    private Double qtRealTotal = 0d;

    /**
     * idZonaVenda feeds the RESUMO_DE_VENDA_PELE, VENDAS_POR_CLIENTE and default keys; nmZonaVenda
     * is never part of a key.
     */
    private Integer idZonaVenda = null;
    private String nmZonaVenda = "";
    private Double vlNaoPagoMes = 0d;
    private Double vlGiroAno = 0d;
    private Double vlNaoPagoAno = 0d;
    private Double vlGiro12Meses = 0d;
    private Double vlNaoPago12Meses = 0d;
    private Double peZonaAno = 0d;
    private Double peGeralAno = 0d;
    private Double peZona12Meses = 0d;
    private Double peGeral12Meses = 0d;
    private Double vlTotalNaoPagosAno = 0d;
    private Double vlTotalNaoPagos12Meses = 0d;
    private Double vlTotalNaoPagosMes = 0d;
    private Double vlTotalGiroAno = 0d;

    /**
     * These Pres and Desv fields are separate from the Pressuposto fields above; no setter copies
     * values between the two groups.
     */
    private Double qtPresMes = 0d;
    private Double qtPresAno = 0d;
    private Double vlPresMes = 0d;
    private Double vlPresAno = 0d;
    private Double peDesvQtMes = 0d;
    private Double peDesvQtAno = 0d;
    private Double peDesvVlMes = 0d;
    private Double peDesvVlAno = 0d;

    /**
     * Devolucao counts of Peles are Integer and the quantities and values are Double, all starting
     * at zero, with plain non-notifying setters.
     */
    private Integer qtDevolucaoPelesMes = 0;
    private Double qtDevolucaoMes = 0d;
    private Double vlDevolucaoMes = 0d;
    private Double qtDevolucaoAno = 0d;
    private Integer qtDevolucaoPelesAno = 0;
    private Double vlDevolucaoAno = 0d;
    private Double peDevolucaoValorMes = 0d;
    private Double peDevolucaoQtdeMes = 0d;

    /**
     * cdRepresentante is the whole key in the isFaturamentoPorCanalVendaPorAgente branch; when
     * null it renders as a blank segment.
     */
    private Integer cdRepresentante = null;
    private String nmRepresentante = "";

    /**
     * cdCliente feeds the MAIORES_CLIENTES and VENDAS_POR_CLIENTE keys; neither it nor nmCliente
     * appears in toString.
     */
    private Integer cdCliente = null;
    private String nmCliente = "";

    /**
     * nrAno and nrMes are read only by toString and the RESUMO_DE_VENDA_PELE_ACABADA key;
     * cdNaturezaOperacao, unlike the other codes, starts at 0 instead of null and is used in
     * neither.
     */
    private Integer nrAno = null;
    private Integer nrMes = null;
    private Integer cdNaturezaOperacao = 0;

    /**
     * These objects are kept apart from idEstadoPele and idAnimalBase: their setters fire events
     * but never update the ids, so the keys built by updateOrdenacao ignore them.
     */
    private DetalheCaracteristica estadoPele = null;
    private DetalheCaracteristica animalBase = null;
    /**
     * Created with this bean as event source; PropertyChangeSupport is itself Serializable and,
     * when written, keeps only those listeners that are Serializable too.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Leaves every field at its declared default; nothing must be set before use, but
     * updateOrdenacao needs a non-null filter.
     */
    public ResumoVenda() { }

    /**
     * Listeners hear only from the nine notifying setters; every other setter, including
     * setOrdenacao as called from updateOrdenacao, changes state silently.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; removing a listener that was never added leaves
     * changeSupport unchanged.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the resumosVendasFaturamento
     */
    public List<ResumoVenda> getResumosVendasFaturamento() {
        // Returns the stored list itself, or null if never set; no copy is made, so callers share
        // it with this row.
        return resumosVendasFaturamento;
    }

    /**
     * @param resumosVendasFaturamento the resumosVendasFaturamento to set
     */
    public void setResumosVendasFaturamento(List<ResumoVenda> resumosVendasFaturamento) {
        // Keeps the caller's list by reference and fires no event.
        this.resumosVendasFaturamento = resumosVendasFaturamento;
    }

    /**
     * @return the resumosVendasPressuposto
     */
    public List<ResumoVenda> getResumosVendasPressuposto() {
        return resumosVendasPressuposto;
    }

    /**
     * @param resumosVendasPressuposto the resumosVendasPressuposto to set
     */
    public void setResumosVendasPressuposto(List<ResumoVenda> resumosVendasPressuposto) {
        this.resumosVendasPressuposto = resumosVendasPressuposto;
    }

    /**
     * @return the idEstadoPele
     */
    public Integer getIdEstadoPele() {
        return idEstadoPele;
    }

    /**
     * @param idEstadoPele the idEstadoPele to set
     */
    public void setIdEstadoPele(Integer idEstadoPele) {
        this.idEstadoPele = idEstadoPele;
    }

    /**
     * Null renders as a blank segment, any other id as its decimal text handed to StrUtil.rpad
     * with width 10 and a space fill; with right padding, 7 orders after 12 because its first
     * character is larger.
     */
    public String getIdEstadoPeleStrUtil() {
        return getIdEstadoPele() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getIdEstadoPele().toString(), 10, " ");
    }

    /**
     * @return the nrOrdemModulo
     */
    public Integer getNrOrdemModulo() {
        return nrOrdemModulo;
    }

    /**
     * @param nrOrdemModulo the nrOrdemModulo to set
     */
    public void setNrOrdemModulo(Integer nrOrdemModulo) {
        this.nrOrdemModulo = nrOrdemModulo;
    }

    /**
     * @return the cdEstadoPele
     */
    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    /**
     * @param cdEstadoPele the cdEstadoPele to set
     */
    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    /**
     * @return the nmEstadoPele
     */
    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    /**
     * @param nmEstadoPele the nmEstadoPele to set
     */
    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    /**
     * @return the cdUnidadeMedida
     */
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    /**
     * @param cdUnidadeMedida the cdUnidadeMedida to set
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    /**
     * Pads the code string as is, so a null code and an empty code give the same blank segment and
     * share a key. Used by the FATURAMENTO_SEMANAL_POR_ARTIGO and RESUMO_DE_VENDA_ATRAZOS_DESPESAS
     * keys.
     */
    public String getCdUnidadeMedidaStrUtil() {
        return getCdUnidadeMedida() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getCdUnidadeMedida(), 10, " ");
    }

    /**
     * @return the ordenacao
     */
    public String getOrdenacao() {
        return ordenacao;
    }

    /**
     * @param ordenacao the ordenacao to set
     */
    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    /**
     * @return the nmTipoVenda
     */
    public String getNmTipoVenda() {
        return nmTipoVenda;
    }

    /**
     * @param nmTipoVenda the nmTipoVenda to set
     */
    public void setNmTipoVenda(String nmTipoVenda) {
        this.nmTipoVenda = nmTipoVenda;
    }

    /**
     * nmTipoVenda leads the key in three branches (RESUMO_DE_VENDA_PELE, VENDAS_POR_CLIENTE and
     * the default) and ends it in two (FATURAMENTO_SEMANAL_POR_ARTIGO and
     * RESUMO_DE_VENDA_PELE_ACABADA).
     */
    public String getNmTipoVendaStrUtil() {
        return getNmTipoVenda() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getNmTipoVenda(), 10, " ");
    }

    /**
     * @return the peP2Acum
     */
    public Double getPeP2Acum() {
        return peP2Acum;
    }

    /**
     * @param peP2Acum the peP2Acum to set
     */
    public void setPeP2Acum(Double peP2Acum) {
        this.peP2Acum = peP2Acum;
    }

    /**
     * @return the peP2Mes
     */
    public Double getPeP2Mes() {
        return peP2Mes;
    }

    /**
     * @param peP2Mes the peP2Mes to set
     */
    public void setPeP2Mes(Double peP2Mes) {
        this.peP2Mes = peP2Mes;
    }

    /**
     * @return the peP2xPelesAcum
     */
    public Double getPeP2xPelesAcum() {
        return peP2xPelesAcum;
    }

    /**
     * @param peP2xPelesAcum the peP2xPelesAcum to set
     */
    public void setPeP2xPelesAcum(Double peP2xPelesAcum) {
        this.peP2xPelesAcum = peP2xPelesAcum;
    }

    /**
     * @return the peP2xPelesMes
     */
    public Double getPeP2xPelesMes() {
        return peP2xPelesMes;
    }

    /**
     * @param peP2xPelesMes the peP2xPelesMes to set
     */
    public void setPeP2xPelesMes(Double peP2xPelesMes) {
        this.peP2xPelesMes = peP2xPelesMes;
    }

    /**
     * @return the pePelesAcum
     */
    public Double getPePelesAcum() {
        return pePelesAcum;
    }

    /**
     * @param pePelesAcum the pePelesAcum to set
     */
    public void setPePelesAcum(Double pePelesAcum) {
        this.pePelesAcum = pePelesAcum;
    }

    /**
     * @return the pePelesMes
     */
    public Double getPePelesMes() {
        return pePelesMes;
    }

    /**
     * @param pePelesMes the pePelesMes to set
     */
    public void setPePelesMes(Double pePelesMes) {
        this.pePelesMes = pePelesMes;
    }

    /**
     * @return the pePressuposto
     */
    public Double getPePressuposto() {
        return pePressuposto;
    }

    /**
     * @param pePressuposto the pePressuposto to set
     */
    public void setPePressuposto(Double pePressuposto) {
        this.pePressuposto = pePressuposto;
    }

    /**
     * @return the pePressupostoAno
     */
    public Double getPePressupostoAno() {
        return pePressupostoAno;
    }

    /**
     * @param pePressupostoAno the pePressupostoAno to set
     */
    public void setPePressupostoAno(Double pePressupostoAno) {
        this.pePressupostoAno = pePressupostoAno;
    }

    /**
     * @return the pePressupostoQtdeMes
     */
    public Double getPePressupostoQtdeMes() {
        return pePressupostoQtdeMes;
    }

    /**
     * @param pePressupostoQtdeMes the pePressupostoQtdeMes to set
     */
    public void setPePressupostoQtdeMes(Double pePressupostoQtdeMes) {
        this.pePressupostoQtdeMes = pePressupostoQtdeMes;
    }

    /**
     * @return the pePressupostoValorAno
     */
    public Double getPePressupostoValorAno() {
        return pePressupostoValorAno;
    }

    /**
     * @param pePressupostoValorAno the pePressupostoValorAno to set
     */
    public void setPePressupostoValorAno(Double pePressupostoValorAno) {
        this.pePressupostoValorAno = pePressupostoValorAno;
    }

    /**
     * @return the pePressupostoValorMes
     */
    public Double getPePressupostoValorMes() {
        return pePressupostoValorMes;
    }

    /**
     * @param pePressupostoValorMes the pePressupostoValorMes to set
     */
    public void setPePressupostoValorMes(Double pePressupostoValorMes) {
        this.pePressupostoValorMes = pePressupostoValorMes;
    }

    /**
     * @return the peReal
     */
    public Double getPeReal() {
        return peReal;
    }

    /**
     * @param peReal the peReal to set
     */
    public void setPeReal(Double peReal) {
        this.peReal = peReal;
    }

    /**
     * @return the qtPressupostoAno
     */
    public Double getQtPressupostoAno() {
        return qtPressupostoAno;
    }

    /**
     * @param qtPressupostoAno the qtPressupostoAno to set
     */
    public void setQtPressupostoAno(Double qtPressupostoAno) {
        this.qtPressupostoAno = qtPressupostoAno;
    }

    /**
     * @return the qtPressupostoDia
     */
    public Double getQtPressupostoDia() {
        return qtPressupostoDia;
    }

    /**
     * @param qtPressupostoDia the qtPressupostoDia to set
     */
    public void setQtPressupostoDia(Double qtPressupostoDia) {
        this.qtPressupostoDia = qtPressupostoDia;
    }

    /**
     * @return the qtPressupostoMes
     */
    public Double getQtPressupostoMes() {
        return qtPressupostoMes;
    }

    /**
     * @param qtPressupostoMes the qtPressupostoMes to set
     */
    public void setQtPressupostoMes(Double qtPressupostoMes) {
        this.qtPressupostoMes = qtPressupostoMes;
    }

    /**
     * @return the qtPressupostoP2xPelesAcum
     */
    public Double getQtPressupostoP2xPelesAcum() {
        return qtPressupostoP2xPelesAcum;
    }

    /**
     * @param qtPressupostoP2xPelesAcum the qtPressupostoP2xPelesAcum to set
     */
    public void setQtPressupostoP2xPelesAcum(Double qtPressupostoP2xPelesAcum) {
        this.qtPressupostoP2xPelesAcum = qtPressupostoP2xPelesAcum;
    }

    /**
     * @return the qtPressupostoP2xPelesMes
     */
    public Double getQtPressupostoP2xPelesMes() {
        return qtPressupostoP2xPelesMes;
    }

    /**
     * @param qtPressupostoP2xPelesMes the qtPressupostoP2xPelesMes to set
     */
    public void setQtPressupostoP2xPelesMes(Double qtPressupostoP2xPelesMes) {
        this.qtPressupostoP2xPelesMes = qtPressupostoP2xPelesMes;
    }

    /**
     * @return the qtRealAno
     */
    public Double getQtRealAno() {
        return qtRealAno;
    }

    /**
     * @param qtRealAno the qtRealAno to set
     */
    public void setQtRealAno(Double qtRealAno) {
        // Reads the old value before assigning, so the event carries both the previous and the new
        // value; PropertyChangeSupport skips the event when both are equal and non-null, so
        // setting 5.0 twice notifies only once.
        Double oldValue = this.qtRealAno;
        this.qtRealAno = qtRealAno;
        changeSupport.firePropertyChange("qtRealAno", oldValue, qtRealAno);
    }

    /**
     * @return the qtRealDia
     */
    public Double getQtRealDia() {
        return qtRealDia;
    }

    /**
     * @param qtRealDia the qtRealDia to set
     */
    public void setQtRealDia(Double qtRealDia) {
        // Plain store: unlike setQtRealMes and setQtRealAno, a change here reaches no listener.
        this.qtRealDia = qtRealDia;
    }

    /**
     * @return the qtRealMes
     */
    public Double getQtRealMes() {
        return qtRealMes;
    }

    /**
     * @param qtRealMes the qtRealMes to set
     */
    public void setQtRealMes(Double qtRealMes) {
        // Same pattern as setQtRealAno under the property name qtRealMes; listeners that filter by
        // name must use that exact string.
        Double oldValue = this.qtRealMes;
        this.qtRealMes = qtRealMes;
        changeSupport.firePropertyChange("qtRealMes", oldValue, qtRealMes);
    }

    /**
     * @return the qtRealP2xPelesAcum
     */
    public Double getQtRealP2xPelesAcum() {
        return qtRealP2xPelesAcum;
    }

    /**
     * @param qtRealP2xPelesAcum the qtRealP2xPelesAcum to set
     */
    public void setQtRealP2xPelesAcum(Double qtRealP2xPelesAcum) {
        this.qtRealP2xPelesAcum = qtRealP2xPelesAcum;
    }

    /**
     * @return the qtRealP2xPelesMes
     */
    public Double getQtRealP2xPelesMes() {
        return qtRealP2xPelesMes;
    }

    /**
     * @param qtRealP2xPelesMes the qtRealP2xPelesMes to set
     */
    public void setQtRealP2xPelesMes(Double qtRealP2xPelesMes) {
        this.qtRealP2xPelesMes = qtRealP2xPelesMes;
    }

    /**
     * @return the vlPressupostoAno
     */
    public Double getVlPressupostoAno() {
        return vlPressupostoAno;
    }

    /**
     * @param vlPressupostoAno the vlPressupostoAno to set
     */
    public void setVlPressupostoAno(Double vlPressupostoAno) {
        this.vlPressupostoAno = vlPressupostoAno;
    }

    /**
     * @return the vlPressupostoDia
     */
    public Double getVlPressupostoDia() {
        return vlPressupostoDia;
    }

    /**
     * @param vlPressupostoDia the vlPressupostoDia to set
     */
    public void setVlPressupostoDia(Double vlPressupostoDia) {
        this.vlPressupostoDia = vlPressupostoDia;
    }

    /**
     * @return the vlPressupostoMes
     */
    public Double getVlPressupostoMes() {
        return vlPressupostoMes;
    }

    /**
     * @param vlPressupostoMes the vlPressupostoMes to set
     */
    public void setVlPressupostoMes(Double vlPressupostoMes) {
        this.vlPressupostoMes = vlPressupostoMes;
    }

    /**
     * @return the vlPressupostoP2Acum
     */
    public Double getVlPressupostoP2Acum() {
        return vlPressupostoP2Acum;
    }

    /**
     * @param vlPressupostoP2Acum the vlPressupostoP2Acum to set
     */
    public void setVlPressupostoP2Acum(Double vlPressupostoP2Acum) {
        this.vlPressupostoP2Acum = vlPressupostoP2Acum;
    }

    /**
     * @return the vlPressupostoP2Mes
     */
    public Double getVlPressupostoP2Mes() {
        return vlPressupostoP2Mes;
    }

    /**
     * @param vlPressupostoP2Mes the vlPressupostoP2Mes to set
     */
    public void setVlPressupostoP2Mes(Double vlPressupostoP2Mes) {
        this.vlPressupostoP2Mes = vlPressupostoP2Mes;
    }

    /**
     * @return the vlPressupostoPelesAcum
     */
    public Double getVlPressupostoPelesAcum() {
        return vlPressupostoPelesAcum;
    }

    /**
     * @param vlPressupostoPelesAcum the vlPressupostoPelesAcum to set
     */
    public void setVlPressupostoPelesAcum(Double vlPressupostoPelesAcum) {
        this.vlPressupostoPelesAcum = vlPressupostoPelesAcum;
    }

    /**
     * @return the vlPressupostoPelesMes
     */
    public Double getVlPressupostoPelesMes() {
        return vlPressupostoPelesMes;
    }

    /**
     * @param vlPressupostoPelesMes the vlPressupostoPelesMes to set
     */
    public void setVlPressupostoPelesMes(Double vlPressupostoPelesMes) {
        this.vlPressupostoPelesMes = vlPressupostoPelesMes;
    }

    /**
     * @return the vlRealAno
     */
    public Double getVlRealAno() {
        return vlRealAno;
    }

    /**
     * @param vlRealAno the vlRealAno to set
     */
    public void setVlRealAno(Double vlRealAno) {
        // Fires under vlRealAno. A null on either side always fires, so the first set after a
        // null, or a set to null, notifies even when nothing else changed.
        Double oldValue = this.vlRealAno;
        this.vlRealAno = vlRealAno;
        changeSupport.firePropertyChange("vlRealAno", oldValue, vlRealAno);
    }

    /**
     * @return the vlRealDia
     */
    public Double getVlRealDia() {
        return vlRealDia;
    }

    /**
     * @param vlRealDia the vlRealDia to set
     */
    public void setVlRealDia(Double vlRealDia) {
        this.vlRealDia = vlRealDia;
    }

    /**
     * @return the vlRealMes
     */
    public Double getVlRealMes() {
        return vlRealMes;
    }

    /**
     * @param vlRealMes the vlRealMes to set
     */
    public void setVlRealMes(Double vlRealMes) {
        // Fires under vlRealMes, while changes to vlImpostoMes next to it are silent.
        Double oldValue = this.vlRealMes;
        this.vlRealMes = vlRealMes;
        changeSupport.firePropertyChange("vlRealMes", oldValue, vlRealMes);
    }

    /**
     * @return the vlImpostoMes
     */
    public Double getVlImpostoMes() {
        return vlImpostoMes;
    }

    /**
     * @param vlImpostoMes the vlImpostoMes to set
     */
    public void setVlImpostoMes(Double vlImpostoMes) {
        this.vlImpostoMes = vlImpostoMes;
    }

    /**
     * @return the vlRealP2Acum
     */
    public Double getVlRealP2Acum() {
        return vlRealP2Acum;
    }

    /**
     * @param vlRealP2Acum the vlRealP2Acum to set
     */
    public void setVlRealP2Acum(Double vlRealP2Acum) {
        this.vlRealP2Acum = vlRealP2Acum;
    }

    /**
     * @return the vlRealP2Mes
     */
    public Double getVlRealP2Mes() {
        return vlRealP2Mes;
    }

    /**
     * @param vlRealP2Mes the vlRealP2Mes to set
     */
    public void setVlRealP2Mes(Double vlRealP2Mes) {
        this.vlRealP2Mes = vlRealP2Mes;
    }

    /**
     * @return the vlRealPelesAcum
     */
    public Double getVlRealPelesAcum() {
        return vlRealPelesAcum;
    }

    /**
     * @param vlRealPelesAcum the vlRealPelesAcum to set
     */
    public void setVlRealPelesAcum(Double vlRealPelesAcum) {
        this.vlRealPelesAcum = vlRealPelesAcum;
    }

    /**
     * @return the vlRealPelesMes
     */
    public Double getVlRealPelesMes() {
        return vlRealPelesMes;
    }

    /**
     * @param vlRealPelesMes the vlRealPelesMes to set
     */
    public void setVlRealPelesMes(Double vlRealPelesMes) {
        this.vlRealPelesMes = vlRealPelesMes;
    }

    /**
     * @return the qtRealPelesAno
     */
    public Integer getQtRealPelesAno() {
        return qtRealPelesAno;
    }

    /**
     * @param qtRealPelesAno the qtRealPelesAno to set
     */
    public void setQtRealPelesAno(Integer qtRealPelesAno) {
        // Integer values are compared with equals, so setting 120 while 120 is stored fires
        // nothing, even when the two Integer objects differ.
        Integer oldValue = this.qtRealPelesAno;
        this.qtRealPelesAno = qtRealPelesAno;
        changeSupport.firePropertyChange("qtRealPelesAno", oldValue, qtRealPelesAno);
    }

    /**
     * @return the qtRealPelesMes
     */
    public Integer getQtRealPelesMes() {
        return qtRealPelesMes;
    }

    /**
     * @param qtRealPelesMes the qtRealPelesMes to set
     */
    public void setQtRealPelesMes(Integer qtRealPelesMes) {
        // Same notification rule as setQtRealPelesAno, under the name qtRealPelesMes.
        Integer oldValue = this.qtRealPelesMes;
        this.qtRealPelesMes = qtRealPelesMes;
        changeSupport.firePropertyChange("qtRealPelesMes", oldValue, qtRealPelesMes);
    }

    /**
     * @return the qtRealPeles
     */
    public Integer getQtRealPeles() {
        return qtRealPeles;
    }

    /**
     * @param qtRealPeles the qtRealPeles to set
     */
    public void setQtRealPeles(Integer qtRealPeles) {
        // Plain store: unlike the Mes and Ano Peles counts, this one fires no event.
        this.qtRealPeles = qtRealPeles;
    }

    /**
     * @return the idAnimalBase
     */
    public Integer getIdAnimalBase() {
        return idAnimalBase;
    }

    /**
     * @param idAnimalBase the idAnimalBase to set
     */
    public void setIdAnimalBase(Integer idAnimalBase) {
        this.idAnimalBase = idAnimalBase;
    }

    /**
     * Used in the RESUMO_DE_VENDA_PELE and FATURAMENTO_ACUMULADO keys; null gives a blank segment
     * of the same form.
     */
    public String getIdAnimalBaseStrUtil() {
        return getIdAnimalBase() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getIdAnimalBase().toString(), 10, " ");
    }

    /**
     * @return the nmAnimalBase
     */
    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    /**
     * @param nmAnimalBase the nmAnimalBase to set
     */
    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    /**
     * @return the idGrupoAnimal
     */
    public Integer getIdGrupoAnimal() {
        return idGrupoAnimal;
    }

    /**
     * @param idGrupoAnimal the idGrupoAnimal to set
     */
    public void setIdGrupoAnimal(Integer idGrupoAnimal) {
        this.idGrupoAnimal = idGrupoAnimal;
    }

    /**
     * @return the nmGrupoAnimal
     */
    public String getNmGrupoAnimal() {
        return nmGrupoAnimal;
    }

    /**
     * @param nmGrupoAnimal the nmGrupoAnimal to set
     */
    public void setNmGrupoAnimal(String nmGrupoAnimal) {
        this.nmGrupoAnimal = nmGrupoAnimal;
    }

    /**
     * @return the idGrupoArtigo
     */
    public Integer getIdGrupoArtigo() {
        return idGrupoArtigo;
    }

    /**
     * @param idGrupoArtigo the idGrupoArtigo to set
     */
    public void setIdGrupoArtigo(Integer idGrupoArtigo) {
        this.idGrupoArtigo = idGrupoArtigo;
    }

    /**
     * Used in the RESUMO_DE_VENDA_PELE, FATURAMENTO_ACUMULADO and default keys; in
     * FATURAMENTO_ACUMULADO it is the leading segment, so rows group by it first.
     */
    public String getIdGrupoArtigoStrUtil() {
        return getIdGrupoArtigo() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getIdGrupoArtigo().toString(), 10, " ");
    }

    /**
     * @return the nmGrupoArtigo
     */
    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    /**
     * @param nmGrupoArtigo the nmGrupoArtigo to set
     */
    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        this.nmGrupoArtigo = nmGrupoArtigo;
    }

    /**
     * @return the nmModulo
     */
    public String getNmModulo() {
        return nmModulo;
    }

    /**
     * @param nmModulo the nmModulo to set
     */
    public void setNmModulo(String nmModulo) {
        this.nmModulo = nmModulo;
    }

    public Double getPeQtPressuposto() {
        return peQtPressuposto;
    }

    public void setPeQtPressuposto(Double peQtPressuposto) {
        this.peQtPressuposto = peQtPressuposto;
    }

    public Double getPeQtReal() {
        return peQtReal;
    }

    public void setPeQtReal(Double peQtReal) {
        this.peQtReal = peQtReal;
    }

    public Double getPeQuantidade() {
        return peQuantidade;
    }

    public void setPeQuantidade(Double peQuantidade) {
        this.peQuantidade = peQuantidade;
    }

    public Double getPeValor() {
        return peValor;
    }

    public void setPeValor(Double peValor) {
        this.peValor = peValor;
    }

    public Double getQtPressuposto() {
        return qtPressuposto;
    }

    public void setQtPressuposto(Double qtPressuposto) {
        this.qtPressuposto = qtPressuposto;
    }

    public Double getQtReal() {
        return qtReal;
    }

    public void setQtReal(Double qtReal) {
        this.qtReal = qtReal;
    }

    public Double getVlPressuposto() {
        return vlPressuposto;
    }

    public void setVlPressuposto(Double vlPressuposto) {
        this.vlPressuposto = vlPressuposto;
    }

    public Double getVlReal() {
        return vlReal;
    }

    public void setVlReal(Double vlReal) {
        this.vlReal = vlReal;
    }

    public Double getQtRealTotal() {
        return qtRealTotal;
    }

    public void setQtRealTotal(Double qtRealTotal) {
        this.qtRealTotal = qtRealTotal;
    }

    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        this.nmUnidadeMedida = nmUnidadeMedida;
    }

    public Integer getIdZonaVenda() {
        return idZonaVenda;
    }

    public void setIdZonaVenda(Integer idZonaVenda) {
        this.idZonaVenda = idZonaVenda;
    }

    /**
     * Second segment in the RESUMO_DE_VENDA_PELE, VENDAS_POR_CLIENTE and default keys, right after
     * nmTipoVenda.
     */
    public String getIdZonaVendaStrUtil() {
        return getIdZonaVenda() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getIdZonaVenda().toString(), 10, " ");
    }

    public String getNmZonaVenda() {
        return nmZonaVenda;
    }

    public void setNmZonaVenda(String nmZonaVenda) {
        this.nmZonaVenda = nmZonaVenda;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    /**
     * Read by updateOrdenacao only in its first branch, where it forms the whole key.
     */
    public String getCdRepresentanteStrUtil() {
        return getCdRepresentante() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getCdRepresentante().toString(), 10, " ");
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public Double getPeDesvQtAno() {
        return peDesvQtAno;
    }

    public void setPeDesvQtAno(Double peDesvQtAno) {
        this.peDesvQtAno = peDesvQtAno;
    }

    public Double getPeDesvQtMes() {
        return peDesvQtMes;
    }

    public void setPeDesvQtMes(Double peDesvQtMes) {
        this.peDesvQtMes = peDesvQtMes;
    }

    public Double getPeDesvVlAno() {
        return peDesvVlAno;
    }

    public void setPeDesvVlAno(Double peDesvVlAno) {
        this.peDesvVlAno = peDesvVlAno;
    }

    public Double getPeDesvVlMes() {
        return peDesvVlMes;
    }

    public void setPeDesvVlMes(Double peDesvVlMes) {
        this.peDesvVlMes = peDesvVlMes;
    }

    public Double getPeGeral12Meses() {
        return peGeral12Meses;
    }

    public void setPeGeral12Meses(Double peGeral12Meses) {
        this.peGeral12Meses = peGeral12Meses;
    }

    public Double getPeGeralAno() {
        return peGeralAno;
    }

    public void setPeGeralAno(Double peGeralAno) {
        this.peGeralAno = peGeralAno;
    }

    public Double getPeZona12Meses() {
        return peZona12Meses;
    }

    public void setPeZona12Meses(Double peZona12Meses) {
        this.peZona12Meses = peZona12Meses;
    }

    public Double getPeZonaAno() {
        return peZonaAno;
    }

    public void setPeZonaAno(Double peZonaAno) {
        this.peZonaAno = peZonaAno;
    }

    public Double getQtPresAno() {
        return qtPresAno;
    }

    public void setQtPresAno(Double qtPresAno) {
        this.qtPresAno = qtPresAno;
    }

    public Double getQtPresMes() {
        return qtPresMes;
    }

    public void setQtPresMes(Double qtPresMes) {
        this.qtPresMes = qtPresMes;
    }

    public Double getVlGiro12Meses() {
        return vlGiro12Meses;
    }

    public void setVlGiro12Meses(Double vlGiro12Meses) {
        this.vlGiro12Meses = vlGiro12Meses;
    }

    public Double getVlGiroAno() {
        return vlGiroAno;
    }

    public void setVlGiroAno(Double vlGiroAno) {
        this.vlGiroAno = vlGiroAno;
    }

    public Double getVlNaoPago12Meses() {
        return vlNaoPago12Meses;
    }

    public void setVlNaoPago12Meses(Double vlNaoPago12Meses) {
        this.vlNaoPago12Meses = vlNaoPago12Meses;
    }

    public Double getVlNaoPagoAno() {
        return vlNaoPagoAno;
    }

    public void setVlNaoPagoAno(Double vlNaoPagoAno) {
        this.vlNaoPagoAno = vlNaoPagoAno;
    }

    public Double getVlNaoPagoMes() {
        return vlNaoPagoMes;
    }

    public void setVlNaoPagoMes(Double vlNaoPagoMes) {
        this.vlNaoPagoMes = vlNaoPagoMes;
    }

    public Double getVlPresAno() {
        return vlPresAno;
    }

    public void setVlPresAno(Double vlPresAno) {
        this.vlPresAno = vlPresAno;
    }

    public Double getVlPresMes() {
        return vlPresMes;
    }

    public void setVlPresMes(Double vlPresMes) {
        this.vlPresMes = vlPresMes;
    }

    public Double getVlTotalNaoPagos12Meses() {
        return vlTotalNaoPagos12Meses;
    }

    public void setVlTotalNaoPagos12Meses(Double vlTotalNaoPagos12Meses) {
        this.vlTotalNaoPagos12Meses = vlTotalNaoPagos12Meses;
    }

    public Double getVlTotalNaoPagosAno() {
        return vlTotalNaoPagosAno;
    }

    public void setVlTotalNaoPagosAno(Double vlTotalNaoPagosAno) {
        this.vlTotalNaoPagosAno = vlTotalNaoPagosAno;
    }

    public Double getVlTotalGiroAno() {
        return vlTotalGiroAno;
    }

    public void setVlTotalGiroAno(Double vlTotalGiroAno) {
        this.vlTotalGiroAno = vlTotalGiroAno;
    }

    public Double getVlTotalNaoPagosMes() {
        return vlTotalNaoPagosMes;
    }

    public void setVlTotalNaoPagosMes(Double vlTotalNaoPagosMes) {
        this.vlTotalNaoPagosMes = vlTotalNaoPagosMes;
    }

    public Double getQtDevolucaoMes() {
        return qtDevolucaoMes;
    }

    public void setQtDevolucaoMes(Double qtDevolucaoMes) {
        this.qtDevolucaoMes = qtDevolucaoMes;
    }

    public Double getVlDevolucaoMes() {
        return vlDevolucaoMes;
    }

    public void setVlDevolucaoMes(Double vlDevolucaoMes) {
        this.vlDevolucaoMes = vlDevolucaoMes;
    }

    public Double getQtDevolucaoAno() {
        return qtDevolucaoAno;
    }

    public void setQtDevolucaoAno(Double qtDevolucaoAno) {
        this.qtDevolucaoAno = qtDevolucaoAno;
    }

    public Double getVlDevolucaoAno() {
        return vlDevolucaoAno;
    }

    public void setVlDevolucaoAno(Double vlDevolucaoAno) {
        this.vlDevolucaoAno = vlDevolucaoAno;
    }

    public Double getPeDevolucaoQtdeMes() {
        return peDevolucaoQtdeMes;
    }

    public void setPeDevolucaoQtdeMes(Double peDevolucaoQtdeMes) {
        this.peDevolucaoQtdeMes = peDevolucaoQtdeMes;
    }

    public Double getPeDevolucaoValorMes() {
        return peDevolucaoValorMes;
    }

    public void setPeDevolucaoValorMes(Double peDevolucaoValorMes) {
        this.peDevolucaoValorMes = peDevolucaoValorMes;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists only key and name fields, none of the figures or the two lists; null fields print
        // as the text null, which is how StringBuffer appends a null reference.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ResumoVenda:");
        buffer.append(" nmTipoVenda: ");
        buffer.append(nmTipoVenda);
        buffer.append(" nrAno: ");
        buffer.append(nrAno);
        buffer.append(" nrMes: ");
        buffer.append(nrMes);
        buffer.append(" idZonaVenda: ");
        buffer.append(idZonaVenda);
        buffer.append(" nmZonaVenda: ");
        buffer.append(nmZonaVenda);
        buffer.append(" cdRepresentante: ");
        buffer.append(cdRepresentante);
        buffer.append(" nmRepresentante: ");
        buffer.append(nmRepresentante);
        buffer.append(" idEstadoPele: ");
        buffer.append(idEstadoPele);
        buffer.append(" cdEstadoPele: ");
        buffer.append(cdEstadoPele);
        buffer.append(" nmEstadoPele: ");
        buffer.append(nmEstadoPele);
        buffer.append(" idGrupoArtigo: ");
        buffer.append(idGrupoArtigo);
        buffer.append(" nmGrupoArtigo: ");
        buffer.append(nmGrupoArtigo);
        buffer.append(" idAnimalBase: ");
        buffer.append(idAnimalBase);
        buffer.append(" nmAnimalBase: ");
        buffer.append(nmAnimalBase);
        buffer.append(" idGrupoAnimal: ");
        buffer.append(idGrupoAnimal);
        buffer.append(" nmGrupoAnimal: ");
        buffer.append(nmGrupoAnimal);
        buffer.append(" idArtigo: ");
        buffer.append(idArtigo);
        buffer.append(" nmArtigo: ");
        buffer.append(nmArtigo);
        buffer.append(" idModulo: ");
        buffer.append(idModulo);
        buffer.append(" nmModulo: ");
        buffer.append(nmModulo);
        buffer.append(" ordenacao: ");
        buffer.append(ordenacao);
        buffer.append(" cdUnidadeMedida: ");
        buffer.append(cdUnidadeMedida);
        buffer.append(" nmUnidadeMedida: ");
        buffer.append(nmUnidadeMedida);
        buffer.append("]");
        return buffer.toString();
    }

    public Integer getQtPressupostoPeles() {
        return qtPressupostoPeles;
    }

    /**
     * Plain store; this and the other Peles pressuposto and Devolucao counts take Integer, unlike
     * the Double quantities.
     */
    public void setQtPressupostoPeles(Integer qtPressupostoPeles) {
        this.qtPressupostoPeles = qtPressupostoPeles;
    }

    public Integer getQtPressupostoPelesAno() {
        return qtPressupostoPelesAno;
    }

    public void setQtPressupostoPelesAno(Integer qtPressupostoPelesAno) {
        this.qtPressupostoPelesAno = qtPressupostoPelesAno;
    }

    public Integer getQtPressupostoPelesMes() {
        return qtPressupostoPelesMes;
    }

    public void setQtPressupostoPelesMes(Integer qtPressupostoPelesMes) {
        this.qtPressupostoPelesMes = qtPressupostoPelesMes;
    }

    public Integer getQtDevolucaoPelesAno() {
        return qtDevolucaoPelesAno;
    }

    public void setQtDevolucaoPelesAno(Integer qtDevolucaoPelesAno) {
        this.qtDevolucaoPelesAno = qtDevolucaoPelesAno;
    }

    public Integer getQtDevolucaoPelesMes() {
        return qtDevolucaoPelesMes;
    }

    public void setQtDevolucaoPelesMes(Integer qtDevolucaoPelesMes) {
        this.qtDevolucaoPelesMes = qtDevolucaoPelesMes;
    }

    /**
     * idArtigo has no StrUtil getter and appears in toString only, never in an ordenacao key.
     */
    public Integer getIdArtigo() {
        return idArtigo;
    }

    public void setIdArtigo(Integer idArtigo) {
        this.idArtigo = idArtigo;
    }

    public Integer getIdModulo() {
        return idModulo;
    }

    public void setIdModulo(Integer idModulo) {
        this.idModulo = idModulo;
    }

    /**
     * Only the FATURAMENTO_ACUMULADO key uses this, as its last segment after idGrupoArtigo and
     * idAnimalBase.
     */
    public String getIdModuloStrUtil() {
        return getIdModulo() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getIdModulo().toString(), 10, " ");
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    /**
     * Year as padded text; used only as the first segment of the RESUMO_DE_VENDA_PELE_ACABADA key.
     */
    public String getNrAnoStrUtil() {
        return getNrAno() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getNrAno().toString(), 10, " ");
    }

    public Integer getNrMes() {
        return nrMes;
    }

    public void setNrMes(Integer nrMes) {
        this.nrMes = nrMes;
    }

    /**
     * Formats with %02d before padding, so 3 becomes 03 while 11 stays 11; null still yields a
     * blank segment.
     */
    public String getNrMesStrUtil() {
        return getNrMes() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(String.format("%02d", getNrMes()), 10, " ");
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    /**
     * Forms the MAIORES_CLIENTES key, optionally extended, and the last segment of the
     * VENDAS_POR_CLIENTE key.
     */
    public String getCdClienteStrUtil() {
        return getCdCliente() == null
               ? StrUtil.rpad("", 10, " ")
               : StrUtil.rpad(getCdCliente().toString(), 10, " ");
    }

    /**
     * Returns the live support object, so listeners added through it also receive events from the
     * notifying setters.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Replacing it drops every listener registered on the old object; null would make the
     * notifying setters and the add and remove methods throw NullPointerException.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    /**
     * cdNaturezaOperacao is in no ordenacao key and not in toString; it starts at 0.
     */
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    /**
     * @return the animalBase
     */
    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    /**
     * @param animalBase the animalBase to set
     */
    public void setAnimalBase(DetalheCaracteristica animalBase) {
        // Whether setting an equal object fires depends on DetalheCaracteristica.equals; a null on
        // either side always fires.
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    /**
     * @return the estadoPele
     */
    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    /**
     * @param estadoPele the estadoPele to set
     */
    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        // Stores only the object; idEstadoPele, cdEstadoPele and nmEstadoPele keep their values,
        // so the ordenacao keys do not follow this change.
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    /**
     * @return the cdGrupoAnimal
     */
    public String getCdGrupoAnimal() {
        return cdGrupoAnimal;
    }

    /**
     * @param cdGrupoAnimal the cdGrupoAnimal to set
     */
    public void setCdGrupoAnimal(String cdGrupoAnimal) {
        // Notifies under cdGrupoAnimal even though that field is in no key and missing from
        // toString.
        String oldValue = this.cdGrupoAnimal;
        this.cdGrupoAnimal = cdGrupoAnimal;
        changeSupport.firePropertyChange("cdGrupoAnimal", oldValue, cdGrupoAnimal);
    }

    /**
     * Chooses one key layout from the filter and stores it with setOrdenacao. Conditions are tried
     * top to bottom and the first match wins, so isFaturamentoPorCanalVendaPorAgente beats every
     * option. The two OpcaoRelatorioOutros checks sit between OpcaoRelatorio checks, so a filter
     * with both options set takes whichever test comes first. filter must not be null. The enums
     * are compared with ==, so a null option fails each test and reaches the default.
     */
    public void updateOrdenacao(CompactoVendaReportFilter filter) {
        if (filter.isFaturamentoPorCanalVendaPorAgente()) {
            // The whole key is the single cdRepresentante segment, so rows group only by that
            // code.
            setOrdenacao(getCdRepresentanteStrUtil());
        } else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE == filter.getOpcaoRelatorio()) {
            // Five padded segments in order nmTipoVenda, idZonaVenda, idGrupoArtigo, idEstadoPele,
            // idAnimalBase; rows sharing the leading segments stay next to each other when ordered
            // by this text.
            setOrdenacao(getNmTipoVendaStrUtil()
                         + getIdZonaVendaStrUtil()
                         + getIdGrupoArtigoStrUtil()
                         + getIdEstadoPeleStrUtil()
                         + getIdAnimalBaseStrUtil());
        } else if (CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio()) {
            // Starts with idGrupoArtigo rather than nmTipoVenda, so this order leaves out
            // nmTipoVenda and idZonaVenda entirely.
            setOrdenacao(getIdGrupoArtigoStrUtil() + getIdAnimalBaseStrUtil() + getIdModuloStrUtil());
        } else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter
                                                                                                   .getOpcaoRelatorioOutros()) {
            // This OpcaoRelatorioOutros test runs before the PELE_ACABADA and later OpcaoRelatorio
            // tests, so it overrides them when both options are set.
            setOrdenacao(getCdUnidadeMedidaStrUtil() + getIdEstadoPeleStrUtil() + getNmTipoVendaStrUtil());
        } else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE_ACABADA == filter.getOpcaoRelatorio()) {
            // Because numbers are padded on the right, ids and years sort as text, not by value. A
            // month is zero-filled to two digits first, so "02" comes before "10". Every other
            // numeric id used in these keys still sorts as text.
            setOrdenacao(getNrAnoStrUtil() + getNrMesStrUtil() + getNmTipoVendaStrUtil());
        } else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS
                   == filter.getOpcaoRelatorio()) {
            // A single cdUnidadeMedida segment; rows with a null or empty unit code fall together
            // under one blank key.
            setOrdenacao(getCdUnidadeMedidaStrUtil());
        } else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES
                   == filter.getOpcaoRelatorioOutros()) {
            // Starts with the cdCliente segment; the idEstadoPele segment is added only when the
            // filter asks for it.
            setOrdenacao(getCdClienteStrUtil());
            // SimNao.SIM.equals copes with a null getAgruparPorEstadoPele, which then counts as no
            // grouping.
            if (SimNao.SIM.equals(filter.getAgruparPorEstadoPele())) {
                // Appends to the value just stored, giving cdCliente followed by idEstadoPele.
                setOrdenacao(getOrdenacao().concat(getIdEstadoPeleStrUtil()));
            }
        } else if (CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio()) {
            // Three segments: nmTipoVenda, idZonaVenda, cdCliente.
            setOrdenacao(getNmTipoVendaStrUtil() + getIdZonaVendaStrUtil() + getCdClienteStrUtil());
        } else {
            // Fallback for any option not matched above, a null one included: the first four
            // segments of the RESUMO_DE_VENDA_PELE key, without idAnimalBase.
            setOrdenacao(getNmTipoVendaStrUtil() + getIdZonaVendaStrUtil() + getIdGrupoArtigoStrUtil()
                         + getIdEstadoPeleStrUtil());
        }
    }

}
