/*
 * Describes one customs entry for a volume or product as a JavaBean: it records the product, area,
 * piece count, weight, invoice and customs numbers, receipt date, container, direction and the
 * entry location, depot and depot position. Setters other than setNmGrupoProduto save the old
 * value and fire a java.beans property change, which stays silent when the old and new values are
 * equal and non-null. Read-only helpers turn the linked objects into display strings, returning an
 * empty string when the link is null, while the group name and unit codes are read through produto
 * instead of from their own fields.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class Customs implements Serializable {
        
    private Integer idCustoms;
    private Date dataStamp;	
    private String usuarioStamp;
    
    private Volume volume;
    private Produto produto;
    private Double area;
    private Integer pecas;   
    private LocalizacaoEstoque localizacaoEstoqueEntrada;
    private Deposito deposito;
    private PosicaoDeposito posicaoDeposito;
    private Double peso;
    /**
     * Invoice and customs numbers are kept as text, so leading zeros and letters are preserved as
     * given.
     */
    private String nrInvoice;
    private String nrCustom;
    private String prefixoCustom;
    /**
     * A Joda LocalDate holds only a calendar date, so the receipt date carries no time or time
     * zone, unlike the java.util.Date stamp.
     */
    private LocalDate dtRecebimento;
    private String containerNumber;
    private String cdUniMedPri;
    private String cdUniMedGer;
    private String nmGrupoProduto;
    private EntradaSaida dmEntradaSaida;
    
    /**
     * Uses the standard java.beans support with this entry as source; each event's property name
     * matches the field name passed in its setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
        }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        // The old value is read before assignment so the event carries both; for example, changing
        // area from 2.5 to 3.0 sends old 2.5 and new 3.0, while setting 2.5 again sends nothing.
        Object oldValue = this.area;
        this.area = area;
        changeSupport.firePropertyChange("area", oldValue, area);
    }

    public Integer getPecas() {
        return pecas;
    }

    public void setPecas(Integer pecas) {
        Object oldValue = this.pecas;
        this.pecas = pecas;
        changeSupport.firePropertyChange("pecas", oldValue, pecas);

    }

    public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
        return localizacaoEstoqueEntrada;
    }

    public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
        Object oldValue = this.localizacaoEstoqueEntrada;
        this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
        changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldValue, localizacaoEstoqueEntrada);
    }

    public Deposito getDeposito() {
        return deposito;
    }

    public void setDeposito(Deposito deposito) {
        Object oldValue = this.deposito;
        this.deposito = deposito;
        changeSupport.firePropertyChange("deposito", oldValue, deposito);
    }

    public PosicaoDeposito getPosicaoDeposito() {
        return posicaoDeposito;
    }

    public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
        Object oldValue = this.posicaoDeposito;
        this.posicaoDeposito = posicaoDeposito;
        changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        Object oldValue = this.peso;
        this.peso = peso;
        changeSupport.firePropertyChange("peso", oldValue, peso);
    }

    public String getNrInvoice() {
        return nrInvoice;
    }

    public void setNrInvoice(String nrInvoice) {
        Object oldValue = this.nrInvoice;
        this.nrInvoice = nrInvoice;
        changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
    }
    
    public String getNrCustom() {
        return nrCustom;
    }

    public void setNrCustom(String nrCustom) {
        Object oldValue = this.nrCustom;
        this.nrCustom = nrCustom;
        changeSupport.firePropertyChange("nrCustom", oldValue, nrCustom);
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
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
    
    public void setIdCustoms(Integer idCustoms){
        Object oldValue = this.idCustoms;
        this.idCustoms = idCustoms;
        changeSupport.firePropertyChange("idCustoms", oldValue, idCustoms);
    }
    
    public Integer getIdCustoms() {
        return idCustoms;
    }
    
    public void setVolume(Volume volume){
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }
    
    public Volume getVolume() {
        return volume;
    }
    
    public void setProduto(Produto produto){
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }
    
    public Produto getProduto() {
        return produto;
    }    

    public String getDataRecebimentoFormatted(){
        if(dtRecebimento != null){
            // shortDate uses the default locale's short style, so the same date prints differently
            // under other locales; a null date gives an empty string rather than an exception.
            org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.shortDate();
            return fmt.print(dtRecebimento);
        } else {
            return "";
        }
    }
    
    /**
     * Builds prefix-number-year, omitting the prefix when it is null or empty and the year when it
     * is 0. For example, prefix "AB", number 15 and year 2023 give "AB-15-2023", while an empty
     * prefix and year 0 give "15"; a null year is left out too.
     */
    public String getVolumeFormatted(){
        // A null volume yields an empty string, so callers get text in every case.
        if(volume != null){
            return (volume.getCdPrefixo() != null && !"".equals(volume.getCdPrefixo()) ? 
                    volume.getCdPrefixo()+"-"  : "")+
                    volume.getNrVolume()+
                    ((volume.getNrAno() == null || volume.getNrAno().intValue() == 0) ? "" : "-"+volume.getNrAno());
        } else {
            return "";
        }
    }
    
    /**
     * This and the following code and name getters share one pattern: they unwrap a linked object
     * into its code or name and return an empty string when the link is null.
     */
    public String getCdProduto(){
        if(produto != null){
            return produto.getCdProduto();
        } else {
            return "";
        }
    }
    
    public String getNmProduto(){
        if(produto != null){
            return produto.getNmProduto();
        } else {
            return "";
        }
    }

    public String getCdLocalizacaoEstoque(){
        // Reads the entry location, the only LocalizacaoEstoque this class holds.
        if(localizacaoEstoqueEntrada != null){
            return localizacaoEstoqueEntrada.getCdLocalizacaoEstoque();
        } else {
            return "";
        }
    }

    public String getCdDeposito(){
        if(deposito != null){
            return deposito.getCdDeposito();
        } else {
            return "";
        }
    }
    
    public String getCdPosicaoDeposito(){
        if(posicaoDeposito != null){
            return posicaoDeposito.getCdPosicaoDeposito();
        } else {
            return "";
        }
    }
    
    public String getPrefixoCustom() {
        return prefixoCustom;
    }
    
    public void setPrefixoCustom(String prefixoCustom) {
        Object oldValue = this.prefixoCustom;
        this.prefixoCustom = prefixoCustom;
        changeSupport.firePropertyChange("prefixoCustom", oldValue, prefixoCustom);
    }
    
    public String toFormattedString(){
        // The formatted form is just the customs number, without prefixoCustom, and it is null
        // when nrCustom was never set.
        return getNrCustom();
    }

    public void setCdUniMedPri(String cdUniMedPri) {
        Object oldValue = this.cdUniMedPri;
        this.cdUniMedPri = cdUniMedPri;
        changeSupport.firePropertyChange("cdUniMedPri", oldValue, cdUniMedPri);
    }

    public void setCdUniMedGer(String cdUniMedGer) {
        Object oldValue = this.cdUniMedGer;
        this.cdUniMedGer = cdUniMedGer;
        changeSupport.firePropertyChange("cdUniMedGer", oldValue, cdUniMedGer);
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
         // Unlike the other setters, this one assigns without firing a change event.
         this.nmGrupoProduto = nmGrupoProduto; 
    }
    
    public String getToFormattedString(){
        // Exposes the formatted string under the bean property name toFormattedString, since bean
        // introspection only finds readers named with the get prefix.
        return toFormattedString();
    }

    public String getNmGrupoProduto() {
        // Derived from produto's group on each call, so produto and its group must both be
        // non-null or a NullPointerException is thrown.
        return produto.getGrupoProduto().getNmGrupoProduto();
    }

    public String getCdUniMedPri() {
        // The code comes from produto's main unit; produto and that unit must be non-null, and a
        // null code becomes an empty string.
        return produto.getUnidadeMedida().getCdUnidadeMedida() == null ? "" : produto.getUnidadeMedida().getCdUnidadeMedida();
    }

    public String getCdUniMedGer() {
        // Same rule as the main unit, applied to produto's UnidadeMedidaGerencial.
        return produto.getUnidadeMedidaGerencial().getCdUnidadeMedida() == null ? "" : produto.getUnidadeMedidaGerencial().getCdUnidadeMedida();
    }

    public String getContainerNumber() {
        return containerNumber;
    }

    public void setContainerNumber(String containerNumber) {
        Object oldValue = this.containerNumber;
        this.containerNumber = containerNumber;
        changeSupport.firePropertyChange("containerNumber", oldValue, containerNumber);
    }

    public EntradaSaida getDmEntradaSaida() {
        return dmEntradaSaida;
    }

    public void setDmEntradaSaida(EntradaSaida dmEntradaSaida) {
        Object oldValue = this.dmEntradaSaida;
        this.dmEntradaSaida = dmEntradaSaida;
        changeSupport.firePropertyChange("dmEntradaSaida", oldValue, dmEntradaSaida);
    }
   
}
