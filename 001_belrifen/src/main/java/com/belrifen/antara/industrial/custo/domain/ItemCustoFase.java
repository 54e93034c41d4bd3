/*
 * Holds one row of percentage shares, each paired with an amount taken from the linked CustoFase,
 * and publishes JavaBeans change events so bound views can follow edits. Each of the nine
 * percentage setters turns null into 0.0 and snapshots the running percentage total, its own
 * derived amount and the amount total. It then stores the new value and fires four events: the
 * field itself, percentualTotal, its vlPe amount and valorPercentualTotal. The vlPe getters
 * compute the percentage times the matching CustoFase amount over 100, and the two totals sum the
 * nine percentages and the nine amounts. Identity for equals and hashCode rests only on
 * idItemCustoFase.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemCustoFase implements Serializable{

    /**
     * Key used alone by equals and hashCode; while it is null, an instance equals only itself.
     */
    private Integer idItemCustoFase;
    /**
     * Source of the base amounts for every vlPe getter; while it is null, each of those getters
     * returns 0.0, so valorPercentualTotal is 0.0 too.
     */
    private CustoFase custoFase;
    private String dmPartida;
    private DetalheCaracteristica estadoPeleInicial;
    private DetalheCaracteristica estadoPeleFinal;
    /**
     * The nine percentage fields start as null. Their getters report null as 0.0, but toString
     * prints the raw field, so an unset value shows there as null.
     */
    private Double peCompra;
    private Double pePeleBruta;
    private Double peFase1;
    private Double peFase2;
    private Double peFase3;
    private Double peComercial;
    private Double peAdministrativo;
    private Double peFinanceiro;
    private Double peExtra;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Created with this bean as the event source, and every setter routes through it. It sends no
     * event when the old and new values are equal or both null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive the per-field events and also the derived percentualTotal,
     * vlPe and valorPercentualTotal events.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public String getDmPartida() {
        return dmPartida;
    }

    public void setDmPartida(String dmPartida) {
        String oldValue = this.dmPartida;
        this.dmPartida = dmPartida;
        changeSupport.firePropertyChange("dmPartida", oldValue, this.dmPartida);
    }

    public DetalheCaracteristica getEstadoPeleFinal() {
        return estadoPeleFinal;
    }

    public void setEstadoPeleFinal(DetalheCaracteristica estadoPeleFinal) {
        DetalheCaracteristica oldValue = this.estadoPeleFinal;
        this.estadoPeleFinal = estadoPeleFinal;
        changeSupport.firePropertyChange("estadoPeleFinal", oldValue, this.estadoPeleFinal);
    }

    public DetalheCaracteristica getEstadoPeleInicial() {
        return estadoPeleInicial;
    }

    public void setEstadoPeleInicial(DetalheCaracteristica estadoPeleInicial) {
        DetalheCaracteristica oldValue = this.estadoPeleInicial;
        this.estadoPeleInicial = estadoPeleInicial;
        changeSupport.firePropertyChange("estadoPeleInicial", oldValue, this.estadoPeleInicial);
    }

    public Double getPeAdministrativo() {

        // Null reads as 0.0, so the sums and products below never see null.
        return (peAdministrativo == null ? 0.0 : peAdministrativo);
    }

    public void setPeAdministrativo(Double peAdministrativo) {

        // Reassigns the parameter so that a null argument is stored as 0.0; once a setter has run,
        // the field no longer holds null. The conditional mixes an int and a Double, so the result
        // is a double, boxed back to Double.
        peAdministrativo = (peAdministrativo == null ? 0 : peAdministrativo);
        // oldValue is the raw field, which can still be null. Setting null on a fresh bean
        // therefore fires peAdministrativo from null to 0.0, even though the getter returned 0.0
        // both before and after.
        Double oldValue = this.peAdministrativo;
        // The three derived snapshots must be taken before the assignment below. If they were
        // taken after it, the old and new values would match and the derived events would not be
        // sent.
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeAdministrativo();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peAdministrativo = peAdministrativo;
        // Four events go out per change, the field first. For example, with peAdministrativo going
        // from 0 to 5 and getVlAdministrativo() at 200, vlPeAdministrativo goes from 0.0 to 10.0,
        // percentualTotal rises by 5 and valorPercentualTotal rises by 10.
        changeSupport.firePropertyChange("peAdministrativo", oldValue, this.peAdministrativo);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeAdministrativo", oldVlPeValue, getVlPeAdministrativo());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeComercial() {

        return (peComercial == null ? 0.0 : peComercial);
    }

    public void setPeComercial(Double peComercial) {
        // Same null-to-zero, snapshot, assign and fire sequence as setPeAdministrativo; only the
        // property names and the vlPe getter differ.
        peComercial = (peComercial == null ? 0 : peComercial);
        Double oldValue = this.peComercial;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeComercial();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peComercial = peComercial;
        changeSupport.firePropertyChange("peComercial", oldValue, this.peComercial);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeComercial", oldVlPeValue, getVlPeComercial());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeCompra() {
        return (peCompra == null ? 0.0 : peCompra);

    }

    public void setPeCompra(Double peCompra) {
        // Changing the purchase share also moves vlPeCompra, which multiplies by
        // getCustoFase().getVlCompra(). With no CustoFase linked, that event compares 0.0 to 0.0
        // and is not fired, and neither is valorPercentualTotal.
        peCompra = (peCompra == null ? 0 : peCompra);
        Double oldValue = this.peCompra;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeCompra();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peCompra = peCompra;
        changeSupport.firePropertyChange("peCompra", oldValue, this.peCompra);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeCompra", oldVlPeValue, getVlPeCompra());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeExtra() {

        return (peExtra == null ? 0.0 : peExtra);
    }

    public void setPeExtra(Double peExtra) {
        peExtra = (peExtra == null ? 0 : peExtra);
        Double oldValue = this.peExtra;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeExtra();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peExtra = peExtra;
        changeSupport.firePropertyChange("peExtra", oldValue, this.peExtra);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeExtra", oldVlPeValue, getVlPeExtra());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeFase1() {
        return (peFase1 == null ? 0.0 : peFase1);
    }

    public void setPeFase1(Double peFase1) {
        peFase1 = (peFase1 == null ? 0 : peFase1);
        Double oldValue = this.peFase1;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeFase1();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peFase1 = peFase1;
        changeSupport.firePropertyChange("peFase1", oldValue, this.peFase1);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeFase1", oldVlPeValue, getVlPeFase1());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeFase2() {
        return (peFase2 == null ? 0.0 : peFase2);
    }

    public void setPeFase2(Double peFase2) {
        peFase2 = (peFase2 == null ? 0 : peFase2);
        Double oldValue = this.peFase2;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeFase2();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peFase2 = peFase2;
        changeSupport.firePropertyChange("peFase2", oldValue, this.peFase2);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeFase2", oldVlPeValue, getVlPeFase2());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeFase3() {
        return (peFase3 == null ? 0.0 : peFase3);
    }

    public void setPeFase3(Double peFase3) {
        peFase3 = (peFase3 == null ? 0 : peFase3);
        Double oldValue = this.peFase3;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeFase3();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peFase3 = peFase3;
        changeSupport.firePropertyChange("peFase3", oldValue, this.peFase3);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeFase3", oldVlPeValue, getVlPeFase3());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPeFinanceiro() {
        return (peFinanceiro == null ? 0.0 : peFinanceiro);
    }

    public void setPeFinanceiro(Double peFinanceiro) {
        peFinanceiro = (peFinanceiro == null ? 0 : peFinanceiro);
        Double oldValue = this.peFinanceiro;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPeFinanceiro();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.peFinanceiro = peFinanceiro;
        changeSupport.firePropertyChange("peFinanceiro", oldValue, this.peFinanceiro);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPeFinanceiro", oldVlPeValue, getVlPeFinanceiro());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public Double getPePeleBruta() {
        return (pePeleBruta == null ? 0.0 : pePeleBruta);
    }

    public void setPePeleBruta(Double pePeleBruta) {
        pePeleBruta = (pePeleBruta == null ? 0 : pePeleBruta);
        Double oldValue = this.pePeleBruta;
        Double oldVlTotalValue = getPercentualTotal();
        Double oldVlPeValue = getVlPePeleBruta();
        Double oldVlPercentualTotalValue = getValorPercentualTotal();
        this.pePeleBruta = pePeleBruta;
        changeSupport.firePropertyChange("pePeleBruta", oldValue, this.pePeleBruta);
        changeSupport.firePropertyChange("percentualTotal", oldVlTotalValue, getPercentualTotal());
        changeSupport.firePropertyChange("vlPePeleBruta", oldVlPeValue, getVlPePeleBruta());
        changeSupport.firePropertyChange("valorPercentualTotal", oldVlPercentualTotalValue, getValorPercentualTotal());
    }

    public CustoFase getCustoFase() {
        return custoFase;
    }

    /**
     * The vlPe getters and valorPercentualTotal read their amounts through this reference, so
     * replacing it changes their results; only the custoFase event is fired here.
     */
    public void setCustoFase(CustoFase custoFase) {
        CustoFase oldValue = this.custoFase;
        this.custoFase = custoFase;
        changeSupport.firePropertyChange("custoFase", oldValue, this.custoFase);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public Integer getIdItemCustoFase() {
        return idItemCustoFase;
    }

    /**
     * hashCode depends on this id, so changing it while the instance sits in a hash-based set, or
     * serves as a map key, leaves it stored under its old hash.
     */
    public void setIdItemCustoFase(Integer idItemCustoFase) {
        Integer oldValue = this.idItemCustoFase;
        this.idItemCustoFase = idItemCustoFase;
        changeSupport.firePropertyChange("idItemCustoFase", oldValue, this.idItemCustoFase);
    }

    public Double getVlPeCompra() {

        // Without a linked CustoFase there is no base amount, and the share counts as 0.0.
        if(getCustoFase() != null){
            // Multiplies the percentage by the base amount and divides by 100, passing 3 as the
            // final argument. For example, peCompra 12.5 and vlCompra 80.0 give 12.5 × 80.0 / 100
            // = 10.0.
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeCompra(),getCustoFase().getVlCompra()),100.0,3);
        }else{
            return 0.0;
        }

    }

    public Double getVlPePeleBruta() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPePeleBruta(), getCustoFase().getVlPeleBruta()), 100.0, 3);
        }else{
            return 0.0;
        }
    }

    public Double getVlPeFase1() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFase1(), getCustoFase().getVlFase1()), 100.0, 3);
        }else{
            return 0.0;
        }

    }

    public Double getVlPeFase2() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFase2(), getCustoFase().getVlFase2()), 100.0, 3);
        }else{
            return 0.0;
        }
    }

    public Double getVlPeFase3() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFase3(), getCustoFase().getVlFase3()), 100.0, 3);
        }else{
            return 0.0;
        }
    }

    public Double getVlPeComercial() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeComercial(), getCustoFase().getVlComercial()), 100.0, 3);
        }else{
            return 0.0;
        }
    }

    public Double getVlPeAdministrativo() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeAdministrativo(), getCustoFase().getVlAdministrativo()), 100.0, 3);
        }else{
            return 0.0;
        }
    }

    public Double getVlPeFinanceiro() {
        if(getCustoFase() != null){
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFinanceiro(), getCustoFase().getVlFinanceiro()), 100.0, 3);
        }else{
            return 0.0;
        }
    }

    public Double getVlPeExtra() {
        if(getCustoFase() != null){
            // peExtra pairs with getVlExtra(); for example, 4 percent of 250.0 gives 10.0.
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getPeExtra(), getCustoFase().getVlExtra()), 100.0, 3);
        }else{
            return 0.0;
        }
    }


    public Double getPercentualTotal(){
        // Sums all nine percentages, with each null read as 0.0, passing 3 ahead of the values.
        // For example, peCompra 40, peFase1 35 and peFase2 25 with the rest unset give 100.0.
        return DecimalUtil.somar(3,getPeAdministrativo(),getPeComercial(),getPeCompra(),getPeExtra(),getPeFase1(),getPeFase2(),getPeFase3(),getPeFinanceiro(),getPePeleBruta());
    }


    public Double getValorPercentualTotal() {
        // Sums the nine vlPe amounts, so it is 0.0 when no CustoFase is linked. Each term is the
        // same value that its setter reports through its own vlPe event.
        return DecimalUtil.somar(3,getVlPeAdministrativo(),getVlPeComercial(),getVlPeCompra(),getVlPeExtra(),getVlPeFase1(),getVlPeFase2(),getVlPeFase3(),getVlPeFinanceiro(),getVlPePeleBruta());
    }



    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Built from the class name and the id only, so two instances with the same id hash alike
        // whatever their percentages.
        return BeanUtils.calculateHashcode(getClass().getName(), idItemCustoFase);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof ItemCustoFase))
        {
            return false;
        }

        ItemCustoFase castedObj = (ItemCustoFase) obj;
        // Both ids must be present. Two instances with a null id are unequal unless they are the
        // same object, which the first check already caught.
        if (idItemCustoFase != null && castedObj.getIdItemCustoFase() != null)
        {
            return idItemCustoFase.equals(castedObj.getIdItemCustoFase());
        }

        return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Prints the raw fields rather than the getters, so unset percentages appear as null, and
        // the derived amounts and totals are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemCustoFase:");
        buffer.append(" idItemCustoFase: ");
        buffer.append(idItemCustoFase);
        buffer.append(" dmPartida: ");
        buffer.append(dmPartida);
        buffer.append(" peCompra: ");
        buffer.append(peCompra);
        buffer.append(" pePeleBruta: ");
        buffer.append(pePeleBruta);
        buffer.append(" peFase1: ");
        buffer.append(peFase1);
        buffer.append(" peFase2: ");
        buffer.append(peFase2);
        buffer.append(" peFase3: ");
        buffer.append(peFase3);
        buffer.append(" peComercial: ");
        buffer.append(peComercial);
        buffer.append(" peAdministrativo: ");
        buffer.append(peAdministrativo);
        buffer.append(" peFinanceiro: ");
        buffer.append(peFinanceiro);
        buffer.append(" peExtra: ");
        buffer.append(peExtra);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
