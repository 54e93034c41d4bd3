/*
 * Holds one fiscal coupon (cupom fiscal) as a JavaBean whose setters each store the new value and
 * then fire a property change through one shared PropertyChangeSupport, so bound listeners see
 * every field change. It links to its line items (ItemCupomFiscal), its per-economic-index values
 * (CupomFiscalIdx), its ReducaoZ and its NotaCliente. The item list is created on demand by its
 * getter, while the index list stays null until set. Two lookup methods search these lists: one by
 * item sequence number and one by economic index. The getters annotated with AnnotatedTableColumn
 * give a selectable table its columns 0 to 5, with column 0 being the editable selection flag from
 * CheckTableInterface.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.FisicaJuridica;
import com.belrifen.antara.enums.SituacaoCupomFiscal;
import com.belrifen.antara.enums.StatusCupomFiscalEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implementing CheckTableInterface makes the coupon usable as a checkable table row:
 * getDmSelecionada and setDmSelecionada carry the check state. The annotated getters place columns
 * in this order: 0 selection, 1 emission date, 2 coupon number, 3 buyer CPF/CNPJ, 4 payment
 * condition, 5 total value.
 */
public class CupomFiscal implements Serializable, CheckTableInterface {

    private Integer idCupomDs;
    private Integer nrCupom;
    private String cdModeloFiscal;
    private Integer cdSituacaoFiscal;
    private LocalDate dtEmissao;
    private String dmCpfCnpjAdquirente;
    private Pessoa pessoa;
    private Double vlTotal;
    private Double vlBaseIcms;
    private Double vlValorIcms;
    private Double vlPis;
    private Double vlCofins;
    private Double vlIpi;
    private Double vlProdutos;
    private CondicaoPagamento condicaoPagamento;
    private Pessoa representante;
    private Double peDesconto;
    private Double peComissao;
    private StatusCupomFiscalEnum dmStatus;
    private String nrSerieImpressora;
    private Integer idImpressora;
    private String cdModeloImpressora;
    private Integer nrContadorRedZ;
    private Integer nrAcumuladoContador;
    private Double vlAcumuladoTotalBruto;
    private Double vlAcumuladoTotalGeral;
    private NotaCliente notaCliente;
    private ReducaoZ reducaoZ;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * May be null until first read, because getItensCuponsFiscais creates it on demand;
     * getItemCupomFiscal reads the field directly and so copes with null on its own.
     */
    private List<ItemCupomFiscal> itensCuponsFiscais;
    private Empresa empresa;
    private SituacaoCupomFiscal situacaoCupomFiscal;
    private String dmSelecionada;
    private FisicaJuridica dmTipoPessoa;
    private String nmCliente;
    /**
     * Unlike the item list, this is never created on demand, so getCupomFiscalIdx() can return
     * null and the lookup by index guards for it.
     */
    private List<CupomFiscalIdx> cupomFiscalIdx;


    /**
     * Every setter routes through this one support object with the property name as a literal
     * string, so a renamed field must have its string updated too. PropertyChangeSupport sends no
     * event when the old and new values are equal and non-null; setting vlTotal from 10.0 to 10.0
     * notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Never returns null: on first call an empty ArrayList is created and stored, so items a
     * caller adds to the returned list stay on this coupon. This on-demand creation fires no
     * property change event.
     */
    public List<ItemCupomFiscal> getItensCuponsFiscais() {
        if(this.itensCuponsFiscais == null) this.itensCuponsFiscais = new ArrayList<>();
        return itensCuponsFiscais;
    }

    /**
     * Replaces the list reference as a whole and fires "itensCuponsFiscais"; changes made inside
     * the list, through add or remove, fire nothing.
     */
    public void setItensCuponsFiscais(List<ItemCupomFiscal> itensCuponsFiscais) {
        Object old = this.itensCuponsFiscais;
        this.itensCuponsFiscais = itensCuponsFiscais;
        this.changeSupport.firePropertyChange("itensCuponsFiscais", old, itensCuponsFiscais);
    }

    public Integer getIdCupomDs() {
        return idCupomDs;
    }

    /**
     * Each setter follows the same three steps: keep the old value, assign the new one, then fire
     * with both. The fire comes after the assignment, so a listener that reads the bean back
     * during the event already sees the new value.
     */
    public void setIdCupomDs(Integer idCupomDs) {
        Object old = this.idCupomDs;
        this.idCupomDs = idCupomDs;
        this.changeSupport.firePropertyChange("idCupomDs", old, idCupomDs);
    }

    /**
     * The column number is the display position, not declaration order: the coupon number is
     * column 2 and comes after the emission date in column 1.
     */
    @AnnotatedTableColumn(column = 2, columnNameKey = "NR_CUPOM")
    public Integer getNrCupom() {
        return nrCupom;
    }

    public void setNrCupom(Integer nrCupom) {
        Object old = this.nrCupom;
        this.nrCupom = nrCupom;
        this.changeSupport.firePropertyChange("nrCupom", old, nrCupom);
    }

    public String getCdModeloFiscal() {
        return cdModeloFiscal;
    }

    public void setCdModeloFiscal(String cdModeloFiscal) {
        Object old = this.cdModeloFiscal;
        this.cdModeloFiscal = cdModeloFiscal;
        this.changeSupport.firePropertyChange("cdModeloFiscal", old, cdModeloFiscal);
    }

    public Integer getCdSituacaoFiscal() {
        return cdSituacaoFiscal;
    }

    public void setCdSituacaoFiscal(Integer cdSituacaoFiscal) {
        Object old = this.cdSituacaoFiscal;
        this.cdSituacaoFiscal = cdSituacaoFiscal;
        this.changeSupport.firePropertyChange("cdSituacaoFiscal", old, cdSituacaoFiscal);
    }


    /**
     * Joda LocalDate holds only the date part, unlike dataStamp, which is a java.util.Date.
     */
    @AnnotatedTableColumn(column = 1, columnNameKey = "DATA_EMISSAO")
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object old = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        this.changeSupport.firePropertyChange("dtEmissao", old, dtEmissao);
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "CNPJ_CPF")
    public String getDmCpfCnpjAdquirente() {
        return dmCpfCnpjAdquirente;
    }

    public void setDmCpfCnpjAdquirente(String dmCpfCnpjAdquirente) {
        Object old = this.dmCpfCnpjAdquirente;
        this.dmCpfCnpjAdquirente = dmCpfCnpjAdquirente;
        this.changeSupport.firePropertyChange("dmCpfCnpjAdquirente", old, dmCpfCnpjAdquirente);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        Object old = this.pessoa;
        this.pessoa = pessoa;
        this.changeSupport.firePropertyChange("pessoa", old, pessoa);
    }

    @AnnotatedTableColumn(column = 5, columnNameKey = "VALOR_TOTAL")
    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        Object old = this.vlTotal;
        this.vlTotal = vlTotal;
        this.changeSupport.firePropertyChange("vlTotal", old, vlTotal);
    }

    public Double getVlBaseIcms() {
        return vlBaseIcms;
    }

    public void setVlBaseIcms(Double vlBaseIcms) {
        Object old = this.vlBaseIcms;
        this.vlBaseIcms = vlBaseIcms;
        this.changeSupport.firePropertyChange("vlBaseIcms", old, vlBaseIcms);
    }

    public Double getVlValorIcms() {
        return vlValorIcms;
    }

    public void setVlValorIcms(Double vlValorIcms) {
        Object old = this.vlValorIcms;
        this.vlValorIcms = vlValorIcms;
        this.changeSupport.firePropertyChange("vlValorIcms", old, vlValorIcms);
    }

    public Double getVlPis() {
        return vlPis;
    }

    public void setVlPis(Double vlPis) {
        Object old = this.vlPis;
        this.vlPis = vlPis;
        this.changeSupport.firePropertyChange("vlPis", old, vlPis);
    }

    public Double getVlCofins() {
        return vlCofins;
    }

    public void setVlCofins(Double vlCofins) {
        Object old = this.vlCofins;
        this.vlCofins = vlCofins;
        this.changeSupport.firePropertyChange("vlCofins", old, vlCofins);
    }

    public Double getVlIpi() {
        return vlIpi;
    }

    public void setVlIpi(Double vlIpi) {
        Object old = this.vlIpi;
        this.vlIpi = vlIpi;
        this.changeSupport.firePropertyChange("vlIpi", old, vlIpi);
    }

    public Double getVlProdutos() {
        return vlProdutos;
    }

    public void setVlProdutos(Double vlProdutos) {
        Object old = this.vlProdutos;
        this.vlProdutos = vlProdutos;
        this.changeSupport.firePropertyChange("vlProdutos", old, vlProdutos);
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "CONDICAO_PAGAMENTO")
    public CondicaoPagamento getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        Object old = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        this.changeSupport.firePropertyChange("condicaoPagamento", old, condicaoPagamento);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Object old = this.representante;
        this.representante = representante;
        this.changeSupport.firePropertyChange("representante", old, representante);
    }

    public Double getPeDesconto() {
        return peDesconto;
    }

    public void setPeDesconto(Double peDesconto) {
        Object old = this.peDesconto;
        this.peDesconto = peDesconto;
        this.changeSupport.firePropertyChange("peDesconto", old, peDesconto);
    }

    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        Object old = this.peComissao;
        this.peComissao = peComissao;
        this.changeSupport.firePropertyChange("peComissao", old, peComissao);
    }

    public StatusCupomFiscalEnum getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(StatusCupomFiscalEnum dmStatus) {
        Object old = this.dmStatus;
        this.dmStatus = dmStatus;
        this.changeSupport.firePropertyChange("dmStatus", old, dmStatus);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object old = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", old, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
    }

    public String getNrSerieImpressora() {
        return nrSerieImpressora;
    }

    public void setNrSerieImpressora(String nrSerieImpressora) {
        Object old = this.nrSerieImpressora;
        this.nrSerieImpressora = nrSerieImpressora;
        this.changeSupport.firePropertyChange("nrSerieImpressora", old, nrSerieImpressora);
    }

    public Integer getIdImpressora() {
        return idImpressora;
    }

    public void setIdImpressora(Integer idImpressora) {
        Object old = this.idImpressora;
        this.idImpressora = idImpressora;
        this.changeSupport.firePropertyChange("idImpressora", old, idImpressora);
    }

    public String getCdModeloImpressora() {
        return cdModeloImpressora;
    }

    public void setCdModeloImpressora(String cdModeloImpressora) {
        Object old = this.cdModeloImpressora;
        this.cdModeloImpressora = cdModeloImpressora;
        this.changeSupport.firePropertyChange("cdModeloImpressora", old, cdModeloImpressora);
    }

    public Integer getNrContadorRedZ() {
        return nrContadorRedZ;
    }

    public void setNrContadorRedZ(Integer nrContadorRedZ) {
        Object old = this.nrContadorRedZ;
        this.nrContadorRedZ = nrContadorRedZ;
        this.changeSupport.firePropertyChange("nrContadorRedZ", old, nrContadorRedZ);
    }

    public Integer getNrAcumuladoContador() {
        return nrAcumuladoContador;
    }

    public void setNrAcumuladoContador(Integer nrAcumuladoContador) {
        Object old = this.nrAcumuladoContador;
        this.nrAcumuladoContador = nrAcumuladoContador;
        this.changeSupport.firePropertyChange("nrAcumuladoContador", old, nrAcumuladoContador);
    }

    public Double getVlAcumuladoTotalBruto() {
        return vlAcumuladoTotalBruto;
    }

    public void setVlAcumuladoTotalBruto(Double vlAcumuladoTotalBruto) {
        Object old = this.vlAcumuladoTotalBruto;
        this.vlAcumuladoTotalBruto = vlAcumuladoTotalBruto;
        this.changeSupport.firePropertyChange("vlAcumuladoTotalBruto", old, vlAcumuladoTotalBruto);
    }

    public Double getVlAcumuladoTotalGeral() {
        return vlAcumuladoTotalGeral;
    }

    public void setVlAcumuladoTotalGeral(Double vlAcumuladoTotalGeral) {
        Object old = this.vlAcumuladoTotalGeral;
        this.vlAcumuladoTotalGeral = vlAcumuladoTotalGeral;
        this.changeSupport.firePropertyChange("vlAcumuladoTotalGeral", old, vlAcumuladoTotalGeral);
    }

    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente) {
        Object old = this.notaCliente;
        this.notaCliente = notaCliente;
        this.changeSupport.firePropertyChange("notaCliente", old, notaCliente);
    }

    /**
     * Fired like the other properties, so a bound table sees a change of the check state made in
     * code as well as one made by the user.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object old = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        this.changeSupport.firePropertyChange("dmSelecionada", old, dmSelecionada);
    }

    /**
     * Column 0 has no columnNameKey and is the only column marked editable, so the user can change
     * only the selection flag in the table.
     */
    @Override
    @AnnotatedTableColumn(column = 0, isEditable = true)
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * Searches the items in list order and returns the first whose sequence number equals sqItem.
     * For items with sequence numbers 1, 2 and 3, asking for 2 returns the second item and asking
     * for 4 returns null. The int argument is boxed before the equals call, so a match needs
     * getSqItem to return an equal Integer.
     */
    public ItemCupomFiscal getItemCupomFiscal(int sqItem){
        // Reads the field instead of calling getItensCuponsFiscais, so a lookup on a coupon with
        // no list returns null without creating an empty list.
        if(itensCuponsFiscais != null)
            for (ItemCupomFiscal itemCupomFiscal : itensCuponsFiscais)
                if(itemCupomFiscal.getSqItem().equals(sqItem))
                    return itemCupomFiscal;
        return null;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object old = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", old, empresa);
    }

    public ReducaoZ getReducaoZ() {
        return reducaoZ;
    }

    public void setReducaoZ(ReducaoZ reducaoZ) {
        Object old = this.reducaoZ;
        this.reducaoZ = reducaoZ;
        this.changeSupport.firePropertyChange("reducaoZ", old, reducaoZ);
    }

    public SituacaoCupomFiscal getSituacaoCupomFiscal() {
        return situacaoCupomFiscal;
    }

    public void setSituacaoCupomFiscal(SituacaoCupomFiscal situacaoCupomFiscal) {
        Object old = this.situacaoCupomFiscal;
        this.situacaoCupomFiscal = situacaoCupomFiscal;
        this.changeSupport.firePropertyChange("situacaoCupomFiscal", old, situacaoCupomFiscal);
    }

    public FisicaJuridica getDmTipoPessoa() {
        return dmTipoPessoa;
    }

    public void setDmTipoPessoa(FisicaJuridica dmTipoPessoa) {
        Object old = this.dmTipoPessoa;
        this.dmTipoPessoa = dmTipoPessoa;
        this.changeSupport.firePropertyChange("dmTipoPessoa", old, dmTipoPessoa);
    }

    /**
     * Can return null, unlike getItensCuponsFiscais, which always gives a list.
     */
    public List<CupomFiscalIdx> getCupomFiscalIdx() {
        return cupomFiscalIdx;
    }

    /**
     * Replacing the list does not set the cupomFiscal back-reference on its entries; callers link
     * each CupomFiscalIdx to this coupon themselves.
     */
    public void setCupomFiscalIdx(List<CupomFiscalIdx> cupomFiscalIdx) {
        Object old = this.cupomFiscalIdx;
        this.cupomFiscalIdx = cupomFiscalIdx;
        this.changeSupport.firePropertyChange("cupomFiscalIdx", old, cupomFiscalIdx);
    }

    /**
     * Retorna o CupomFiscalIdx cujo parâmetro indexador usa o índice econômico informado, ou null.
     */
    public CupomFiscalIdx getCupomFiscalIdx(IndiceEconomico indiceEconomico){
        // A coupon whose index list was never set gives the same null result as one where nothing
        // matches.
        if (this.cupomFiscalIdx == null) return null;
        for (CupomFiscalIdx c:
                this.cupomFiscalIdx) {
            // equals is called on each entry's index, not on the argument, so passing null never
            // matches an entry with a non-null index. When two entries share an index, only the
            // earlier one is ever returned.
            if (c.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico))
            {
                return c;
            }

        }
        return null;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object old = this.nmCliente;
        this.nmCliente = nmCliente;
        this.changeSupport.firePropertyChange("nmCliente", old, nmCliente);
    }
}
