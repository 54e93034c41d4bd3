/*
 * Holds one item of a leather purchase budget: twelve monthly pelt quantities, the twelve
 * managerial quantities derived from them, and their totals, and it announces every change to
 * registered PropertyChangeListeners. When a monthly pelt setter runs, it fires its own event and
 * recomputes the integer pelt total. It then asks calculaQtGerencial for that month's managerial
 * value from the parent PressupostoCompraCouro's vlFator, and that month's managerial setter
 * recomputes the managerial total. The parent must therefore be set before the monthly pelts, or
 * the derived managerial values come out as zero. Identity rests on idItemPresCompraCouro alone,
 * and lookup helpers return a month's values or the entry for an economic index.
 */
package com.belrifen.antara.materiais.pressuposto.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable bean whose setters all fire property changes through changeSupport, so any bound
 * view sees each derived total update as soon as a monthly value is typed in.
 */
public class ItemPressupostoCompraCouro implements Serializable {

    /********************************************************************
     * Atributos
     *********************************************************************/
    private Integer idItemPresCompraCouro;
    private Produto produto;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    /**
     * Parent budget whose getVlFator() supplies the multiplier used by calculaQtGerencial; while
     * it is null every derived managerial month is 0.0.
     */
    private PressupostoCompraCouro pressupostoCompraCouro;
    /**
     * Kept by setSumQtPeles as the sum of the twelve monthly pelt values, cut to an int, so a
     * direct setQtPeles is overwritten by the next monthly change.
     */
    private Integer qtPeles; //Sem decimal
    /**
     * Monthly pelt quantities; each setter also refreshes qtPeles and the matching qtGerencial
     * month, so they are the inputs of everything below.
     */
    private Double qtPelesJan;
    private Double qtPelesFev;
    private Double qtPelesMar;
    private Double qtPelesAbr;
    private Double qtPelesMai;
    private Double qtPelesJun;
    private Double qtPelesJul;
    private Double qtPelesAgo;
    private Double qtPelesSet;
    private Double qtPelesOut;
    private Double qtPelesNov;
    private Double qtPelesDez;
    /**
     * Kept by setSumQtGerencial as the sum of the twelve monthly managerial values, not cut to an
     * integer.
     */
    private Double qtGerencial; // 2 casas decimais
    /**
     * Monthly managerial quantities, normally written by the matching pelt setter as pelts times
     * the parent's factor, but they can also be set directly.
     */
    private Double qtGerencialJan;
    private Double qtGerencialFev;
    private Double qtGerencialMar;
    private Double qtGerencialAbr;
    private Double qtGerencialMai;
    private Double qtGerencialJun;
    private Double qtGerencialJul;
    private Double qtGerencialAgo;
    private Double qtGerencialSet;
    private Double qtGerencialOut;
    private Double qtGerencialNov;
    private Double qtGerencialDez;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Per-economic-index entries for this item, searched by getItemPressupostoCompraCouroIdx; may
     * be null, which that lookup treats like an empty list.
     */
    private List<ItemPressupostoCompraCouroIdx> itensPressupostosComprasCourosIdx;

    /**
     * Event source is this item; listeners receive the property names used in the setters, such as
     * "qtPelesJan" or "qtGerencial".
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /********************************************************************
     * Construtor
     *********************************************************************/
    public ItemPressupostoCompraCouro() {
        // All monthly values and both totals start at zero, so the totals are consistent with the
        // months from the start; the fields are assigned directly, so construction fires no events
        // and triggers no recalculation.
        super();

        this.qtGerencialJan = 0.0;
        this.qtGerencialFev = 0.0;
        this.qtGerencialMar = 0.0;
        this.qtGerencialAbr = 0.0;
        this.qtGerencialMai = 0.0;
        this.qtGerencialJun = 0.0;
        this.qtGerencialJul = 0.0;
        this.qtGerencialAgo = 0.0;
        this.qtGerencialSet = 0.0;
        this.qtGerencialOut = 0.0;
        this.qtGerencialNov = 0.0;
        this.qtGerencialDez = 0.0;

        this.qtPelesJan = 0.0;
        this.qtPelesFev = 0.0;
        this.qtPelesMar = 0.0;
        this.qtPelesAbr = 0.0;
        this.qtPelesMai = 0.0;
        this.qtPelesJun = 0.0;
        this.qtPelesJul = 0.0;
        this.qtPelesAgo = 0.0;
        this.qtPelesSet = 0.0;
        this.qtPelesOut = 0.0;
        this.qtPelesNov = 0.0;
        this.qtPelesDez = 0.0;

        this.qtPeles = 0;
        this.qtGerencial = 0.0;
    }

    /********************************************************************
     * Listeners
     *********************************************************************/

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners added here receive every event fired below, including the cascaded total and
        // managerial events caused by a single monthly pelt change.
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /********************************************************************
     * Getters e Setters
     *********************************************************************/

    public Integer getIdItemPresCompraCouro() {
        return idItemPresCompraCouro;
    }

    public void setIdItemPresCompraCouro(Integer idItemPresCompraCouro) {
        // Old value is captured before assignment so the event carries both states;
        // PropertyChangeSupport skips the event when old and new are equal and non-null.
        Integer oldValue = this.idItemPresCompraCouro;
        this.idItemPresCompraCouro = idItemPresCompraCouro;
        changeSupport.firePropertyChange("idItemPresCompraCouro", oldValue, idItemPresCompraCouro);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public PressupostoCompraCouro getPressupostoCompraCouro() {
        return pressupostoCompraCouro;
    }

    /**
     * Replacing the parent does not recompute the monthly managerial values already stored; they
     * change only when each month's pelts are set again.
     */
    public void setPressupostoCompraCouro(PressupostoCompraCouro pressupostoCompraCouro) {
        PressupostoCompraCouro oldValue = this.pressupostoCompraCouro;
        this.pressupostoCompraCouro = pressupostoCompraCouro;
        changeSupport.firePropertyChange("pressupostoCompraCouro", oldValue, pressupostoCompraCouro);
    }

    public Integer getQtPeles() {
        return qtPeles;
    }

    /**
     * Normally reached from setSumQtPeles rather than from callers; a value set here lasts only
     * until the next monthly pelt change.
     */
    public void setQtPeles(Integer qtPeles) {
        Integer oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public Double getQtPelesJan() {
        return qtPelesJan;
    }

    /**
     * Order matters: the pelt event fires first, then the total is rebuilt, then January's
     * managerial value is derived. A listener reacting to "qtPelesJan" therefore still sees the
     * old qtPeles and qtGerencialJan.
     */
    public void setQtPelesJan(Double qtPelesJan) {
        Double oldValue = this.qtPelesJan;
        this.qtPelesJan = qtPelesJan;
        changeSupport.firePropertyChange("qtPelesJan", oldValue, qtPelesJan);
        // Recalculated even when the new value equals the old one, although no "qtPelesJan" event
        // fires in that case.
        setSumQtPeles();
        // Reads the field just stored, so a null month yields 0.0 managerial, while a missing
        // parent or a factor that is not positive also yields 0.0.
        setQtGerencialJan(calculaQtGerencial(this.qtPelesJan));
    }

    public Double getQtPelesFev() {
        return qtPelesFev;
    }

    /**
     * Same three-step chain as January: fire the month event, rebuild qtPeles, derive
     * qtGerencialFev from the parent's factor.
     */
    public void setQtPelesFev(Double qtPelesFev) {
        Double oldValue = this.qtPelesFev;
        this.qtPelesFev = qtPelesFev;
        changeSupport.firePropertyChange("qtPelesFev", oldValue, qtPelesFev);
        setSumQtPeles();

        setQtGerencialFev(calculaQtGerencial(this.qtPelesFev));
    }

    public Double getQtPelesMar() {
        return qtPelesMar;
    }

    public void setQtPelesMar(Double qtPelesMar) {
        Double oldValue = this.qtPelesMar;
        this.qtPelesMar = qtPelesMar;
        changeSupport.firePropertyChange("qtPelesMar", oldValue, qtPelesMar);
        setSumQtPeles();

        setQtGerencialMar(calculaQtGerencial(this.qtPelesMar));
    }

    public Double getQtPelesAbr() {
        return qtPelesAbr;
    }

    public void setQtPelesAbr(Double qtPelesAbr) {
        Double oldValue = this.qtPelesAbr;
        this.qtPelesAbr = qtPelesAbr;
        changeSupport.firePropertyChange("qtPelesAbr", oldValue, qtPelesAbr);
        setSumQtPeles();
        setQtGerencialAbr(calculaQtGerencial(this.qtPelesAbr));
    }

    public Double getQtPelesMai() {
        return qtPelesMai;
    }

    public void setQtPelesMai(Double qtPelesMai) {
        Double oldValue = this.qtPelesMai;
        this.qtPelesMai = qtPelesMai;
        changeSupport.firePropertyChange("qtPelesMai", oldValue, qtPelesMai);
        setSumQtPeles();
        setQtGerencialMai(calculaQtGerencial(this.qtPelesMai));
    }

    public Double getQtPelesJun() {
        return qtPelesJun;
    }

    /**
     * June follows the same chain; setting it to null counts as zero in qtPeles and sets
     * qtGerencialJun to 0.0.
     */
    public void setQtPelesJun(Double qtPelesJun) {
        Double oldValue = this.qtPelesJun;
        this.qtPelesJun = qtPelesJun;
        changeSupport.firePropertyChange("qtPelesJun", oldValue, qtPelesJun);
        setSumQtPeles();
        setQtGerencialJun(calculaQtGerencial(this.qtPelesJun));

    }

    public Double getQtPelesJul() {
        return qtPelesJul;
    }

    public void setQtPelesJul(Double qtPelesJul) {
        Double oldValue = this.qtPelesJul;
        this.qtPelesJul = qtPelesJul;
        changeSupport.firePropertyChange("qtPelesJul", oldValue, qtPelesJul);
        setSumQtPeles();
        setQtGerencialJul(calculaQtGerencial(this.qtPelesJul));
    }

    public Double getQtPelesAgo() {
        return qtPelesAgo;
    }

    public void setQtPelesAgo(Double qtPelesAgo) {
        Double oldValue = this.qtPelesAgo;
        this.qtPelesAgo = qtPelesAgo;
        changeSupport.firePropertyChange("qtPelesAgo", oldValue, qtPelesAgo);
        setSumQtPeles();
        setQtGerencialAgo(calculaQtGerencial(this.qtPelesAgo));
    }

    public Double getQtPelesSet() {
        return qtPelesSet;
    }

    public void setQtPelesSet(Double qtPelesSet) {
        Double oldValue = this.qtPelesSet;
        this.qtPelesSet = qtPelesSet;
        changeSupport.firePropertyChange("qtPelesSet", oldValue, qtPelesSet);
        setSumQtPeles();
        setQtGerencialSet(calculaQtGerencial(this.qtPelesSet));
    }

    public Double getQtPelesOut() {
        return qtPelesOut;
    }

    public void setQtPelesOut(Double qtPelesOut) {
        Double oldValue = this.qtPelesOut;
        this.qtPelesOut = qtPelesOut;
        changeSupport.firePropertyChange("qtPelesOut", oldValue, qtPelesOut);
        setSumQtPeles();
        setQtGerencialOut(calculaQtGerencial(this.qtPelesOut));
    }

    public Double getQtPelesNov() {
        return qtPelesNov;
    }

    public void setQtPelesNov(Double qtPelesNov) {
        Double oldValue = this.qtPelesNov;
        this.qtPelesNov = qtPelesNov;
        changeSupport.firePropertyChange("qtPelesNov", oldValue, qtPelesNov);
        setSumQtPeles();
        setQtGerencialNov(calculaQtGerencial(this.qtPelesNov));
    }

    public Double getQtPelesDez() {
        return qtPelesDez;
    }

    /**
     * December completes the chain; like every other month it feeds both totals through
     * setSumQtPeles and, via setQtGerencialDez, setSumQtGerencial.
     */
    public void setQtPelesDez(Double qtPelesDez) {
        Double oldValue = this.qtPelesDez;
        this.qtPelesDez = qtPelesDez;
        changeSupport.firePropertyChange("qtPelesDez", oldValue, qtPelesDez);
        setSumQtPeles();
        setQtGerencialDez(calculaQtGerencial(this.qtPelesDez));
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    /**
     * Usually called from setSumQtGerencial; a value set directly is replaced as soon as any
     * monthly managerial value changes.
     */
    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getQtGerencialJan() {
        return qtGerencialJan;
    }

    /**
     * Called by setQtPelesJan with the derived value and usable directly to override it; either
     * way the managerial total is rebuilt right after the event.
     */
    public void setQtGerencialJan(Double qtGerencialJan) {
        Double oldValue = this.qtGerencialJan;
        this.qtGerencialJan = qtGerencialJan;
        changeSupport.firePropertyChange("qtGerencialJan", oldValue, qtGerencialJan);
        setSumQtGerencial();
    }

    public Double getQtGerencialFev() {
        return qtGerencialFev;
    }

    public void setQtGerencialFev(Double qtGerencialFev) {
        Double oldValue = this.qtGerencialFev;
        this.qtGerencialFev = qtGerencialFev;
        changeSupport.firePropertyChange("qtGerencialFev", oldValue, qtGerencialFev);
        setSumQtGerencial();
    }

    public Double getQtGerencialMar() {
        return qtGerencialMar;
    }

    public void setQtGerencialMar(Double qtGerencialMar) {
        Double oldValue = this.qtGerencialMar;
        this.qtGerencialMar = qtGerencialMar;
        changeSupport.firePropertyChange("qtGerencialMar", oldValue, qtGerencialMar);
        setSumQtGerencial();
    }

    public Double getQtGerencialAbr() {
        return qtGerencialAbr;
    }

    public void setQtGerencialAbr(Double qtGerencialAbr) {
        Double oldValue = this.qtGerencialAbr;
        this.qtGerencialAbr = qtGerencialAbr;
        changeSupport.firePropertyChange("qtGerencialAbr", oldValue, qtGerencialAbr);
        setSumQtGerencial();
    }

    public Double getQtGerencialMai() {
        return qtGerencialMai;
    }

    public void setQtGerencialMai(Double qtGerencialMai) {
        Double oldValue = this.qtGerencialMai;
        this.qtGerencialMai = qtGerencialMai;
        changeSupport.firePropertyChange("qtGerencialMai", oldValue, qtGerencialMai);
        setSumQtGerencial();
    }

    public Double getQtGerencialJun() {
        return qtGerencialJun;
    }

    public void setQtGerencialJun(Double qtGerencialJun) {
        Double oldValue = this.qtGerencialJun;
        this.qtGerencialJun = qtGerencialJun;
        changeSupport.firePropertyChange("qtGerencialJun", oldValue, qtGerencialJun);
        setSumQtGerencial();
    }

    public Double getQtGerencialJul() {
        return qtGerencialJul;
    }

    public void setQtGerencialJul(Double qtGerencialJul) {
        Double oldValue = this.qtGerencialJul;
        this.qtGerencialJul = qtGerencialJul;
        changeSupport.firePropertyChange("qtGerencialJul", oldValue, qtGerencialJul);
        setSumQtGerencial();
    }

    public Double getQtGerencialAgo() {
        return qtGerencialAgo;
    }

    public void setQtGerencialAgo(Double qtGerencialAgo) {
        Double oldValue = this.qtGerencialAgo;
        this.qtGerencialAgo = qtGerencialAgo;
        changeSupport.firePropertyChange("qtGerencialAgo", oldValue, qtGerencialAgo);
        setSumQtGerencial();
    }

    public Double getQtGerencialSet() {
        return qtGerencialSet;
    }

    public void setQtGerencialSet(Double qtGerencialSet) {
        Double oldValue = this.qtGerencialSet;
        this.qtGerencialSet = qtGerencialSet;
        changeSupport.firePropertyChange("qtGerencialSet", oldValue, qtGerencialSet);
        setSumQtGerencial();
    }

    public Double getQtGerencialOut() {
        return qtGerencialOut;
    }

    public void setQtGerencialOut(Double qtGerencialOut) {
        Double oldValue = this.qtGerencialOut;
        this.qtGerencialOut = qtGerencialOut;
        changeSupport.firePropertyChange("qtGerencialOut", oldValue, qtGerencialOut);
        setSumQtGerencial();
    }

    public Double getQtGerencialNov() {
        return qtGerencialNov;
    }

    public void setQtGerencialNov(Double qtGerencialNov) {
        Double oldValue = this.qtGerencialNov;
        this.qtGerencialNov = qtGerencialNov;
        changeSupport.firePropertyChange("qtGerencialNov", oldValue, qtGerencialNov);
        setSumQtGerencial();
    }

    public Double getQtGerencialDez() {
        return qtGerencialDez;
    }

    /**
     * As with the other months, the total recalculation after the event means a listener on
     * "qtGerencial" fires after the one on "qtGerencialDez".
     */
    public void setQtGerencialDez(Double qtGerencialDez) {
        Double oldValue = this.qtGerencialDez;
        this.qtGerencialDez = qtGerencialDez;
        changeSupport.firePropertyChange("qtGerencialDez", oldValue, qtGerencialDez);
        setSumQtGerencial();
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    /********************************************************************
     * Hashcode e Equals
     *********************************************************************/

    @Override
    public int hashCode() {
        // Hash is built only from the runtime class name and the id, matching equals, which
        // compares ids only; an item's hash changes when its id is assigned.
        return BeanUtils.calculateHashcode(getClass().getName(), idItemPresCompraCouro);
    }

    public List<ItemPressupostoCompraCouroIdx> getItensPressupostosComprasCourosIdx() {
        return itensPressupostosComprasCourosIdx;
    }

    public void setItensPressupostosComprasCourosIdx(List<ItemPressupostoCompraCouroIdx> itensPressupostosComprasCourosIdx) {
        List<ItemPressupostoCompraCouroIdx> oldValue = this.itensPressupostosComprasCourosIdx;
        this.itensPressupostosComprasCourosIdx = itensPressupostosComprasCourosIdx;
        changeSupport.firePropertyChange("itensPressupostosComprasCourosIdx", oldValue, itensPressupostosComprasCourosIdx);
    }

    /**
     * Returns the first entry whose parametroIndexador's economic index equals the argument, or
     * null when the list is null, empty or has no match.
     */
    public ItemPressupostoCompraCouroIdx getItemPressupostoCompraCouroIdx(IndiceEconomico indiceEconomico) {
        if (itensPressupostosComprasCourosIdx == null || itensPressupostosComprasCourosIdx.size() == 0) {
            return null;
        }

        for (ItemPressupostoCompraCouroIdx itemIdx : itensPressupostosComprasCourosIdx) {
            // Comparison is made with equals on the entry's index, so the argument is matched by
            // that class's equality, not by reference.
            if (itemIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
                return itemIdx;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Same instance is always equal, which is the only way two items without an id compare
        // equal.
        if (this == o) {
            return true;
        }

        if (!(o instanceof ItemPressupostoCompraCouro)) {
            return false;
        }

        if (o == null) {
            return false;
        }

        ItemPressupostoCompraCouro castedObj = (ItemPressupostoCompraCouro) o;

        // Both ids must be non-null: two new items, each with a null id, are unequal, so they can
        // coexist in a set until persisted and given ids.
        if ((idItemPresCompraCouro != null) && (castedObj.getIdItemPresCompraCouro() != null)) {
            return this.idItemPresCompraCouro.equals(castedObj.getIdItemPresCompraCouro());
        } else {
            return false;
        }
    }

    /********************************************************************
     * toString
     *********************************************************************/

    public String toString() {
        // Prints only the id, the two totals and the stamps; monthly values, product, class, size
        // and parent are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" [ItemPressupostoCompraCouro: ");
        buffer.append(" idItemPresCompraCouro: ");
        buffer.append(this.idItemPresCompraCouro);
        buffer.append(" qtPeles: ");
        buffer.append(this.qtPeles);
        buffer.append(" qtGerencial: ");
        buffer.append(this.qtGerencial);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" ]");

        return buffer.toString();
    }

    /**
     * Each null month counts as 0, so a cleared month never breaks the sum. Example: Jan 10.6, Feb
     * 5.7, all others 0 gives 16.3, and intValue() stores 16, the fraction being dropped, not
     * rounded.
     */
    private void setSumQtPeles() {
        Double sumPeles = ((getQtPelesJan() == null) ? 0 : getQtPelesJan()) +
            ((getQtPelesFev() == null) ? 0 : getQtPelesFev()) +
            ((getQtPelesMar() == null) ? 0 : getQtPelesMar()) +
            ((getQtPelesAbr() == null) ? 0 : getQtPelesAbr()) +
            ((getQtPelesMai() == null) ? 0 : getQtPelesMai()) +
            ((getQtPelesJun() == null) ? 0 : getQtPelesJun()) +
            ((getQtPelesJul() == null) ? 0 : getQtPelesJul()) +
            ((getQtPelesAgo() == null) ? 0 : getQtPelesAgo()) +
            ((getQtPelesSet() == null) ? 0 : getQtPelesSet()) +
            ((getQtPelesOut() == null) ? 0 : getQtPelesOut()) +
            ((getQtPelesNov() == null) ? 0 : getQtPelesNov()) +
            ((getQtPelesDez() == null) ? 0 : getQtPelesDez());

        // Goes through setQtPeles so listeners get a "qtPeles" event whenever the truncated total
        // actually changes.
        setQtPeles(sumPeles.intValue());
    }

    /**
     * Same null-as-zero sum over the managerial months, but the Double result is stored as is;
     * e.g. 12.5 plus 7.25 with other months 0 gives 19.75.
     */
    private void setSumQtGerencial() {
        Double sumGerencial = ((getQtGerencialJan() == null) ? 0 : getQtGerencialJan()) +
            ((getQtGerencialFev() == null) ? 0 : getQtGerencialFev()) +
            ((getQtGerencialMar() == null) ? 0 : getQtGerencialMar()) +
            ((getQtGerencialAbr() == null) ? 0 : getQtGerencialAbr()) +
            ((getQtGerencialMai() == null) ? 0 : getQtGerencialMai()) +
            ((getQtGerencialJun() == null) ? 0 : getQtGerencialJun()) +
            ((getQtGerencialJul() == null) ? 0 : getQtGerencialJul()) +
            ((getQtGerencialAgo() == null) ? 0 : getQtGerencialAgo()) +
            ((getQtGerencialSet() == null) ? 0 : getQtGerencialSet()) +
            ((getQtGerencialOut() == null) ? 0 : getQtGerencialOut()) +
            ((getQtGerencialNov() == null) ? 0 : getQtGerencialNov()) +
            ((getQtGerencialDez() == null) ? 0 : getQtGerencialDez());

        setQtGerencial(sumGerencial);
    }

    /**
     * Parameter shadows the qtPeles field; only the passed monthly value is used, never the yearly
     * total.
     */
    private Double calculaQtGerencial(Double qtPeles) {

        Double qtGerencial = 0.0;

        // Returns 0.0 instead of failing when the month is null, no parent is set, or the parent's
        // factor is zero or negative; the factor check is written as not-greater-than-zero, so
        // every value that is not above zero falls back.
        if (qtPeles == null || getPressupostoCompraCouro() == null || !(getPressupostoCompraCouro().getVlFator() > 0.0)) {
            return qtGerencial;
        }

        // Passes the month's pelts, the parent's factor and 2 to DecimalUtil.multiplicar; the 2
        // matches the two-decimal note on qtGerencial. For 100 pelts and a factor of 1.5 the
        // expected stored value is 150.0.
        qtGerencial = DecimalUtil.multiplicar(qtPeles, getPressupostoCompraCouro().getVlFator(), 2);

        return qtGerencial;
    }

    /**
     * Maps the Joda month-of-year, 1 for January through 12, to the matching pelt field; a
     * LocalDate in March gives 3 and returns qtPelesMar. The argument must not be null.
     */
    public Double buscaQtPelePeloMes(LocalDate localDate) {
        int monthOfYear = localDate.getMonthOfYear();

        if (1 == monthOfYear) return qtPelesJan;

        if (2 == monthOfYear) return qtPelesFev;

        if (3 == monthOfYear) return qtPelesMar;

        if (4 == monthOfYear) return qtPelesAbr;

        if (5 == monthOfYear) return qtPelesMai;

        if (6 == monthOfYear) return qtPelesJun;

        if (7 == monthOfYear) return qtPelesJul;

        if (8 == monthOfYear) return qtPelesAgo;

        if (9 == monthOfYear) return qtPelesSet;

        if (10 == monthOfYear) return qtPelesOut;

        if (11 == monthOfYear) return qtPelesNov;

        // Reached only for month 12, since Joda months range from 1 to 12 and the eleven checks
        // above cover the others.
        return qtPelesDez;
    }

    /**
     * Same month mapping as buscaQtPelePeloMes but over the managerial fields; the value returned
     * is whatever is stored, so a month set directly to null returns null.
     */
    public Double buscaQtGerencialPeloMes(LocalDate localDate) {
        int monthOfYear = localDate.getMonthOfYear();

        if (1 == monthOfYear) return qtGerencialJan;

        if (2 == monthOfYear) return qtGerencialFev;

        if (3 == monthOfYear) return qtGerencialMar;

        if (4 == monthOfYear) return qtGerencialAbr;

        if (5 == monthOfYear) return qtGerencialMai;

        if (6 == monthOfYear) return qtGerencialJun;

        if (7 == monthOfYear) return qtGerencialJul;

        if (8 == monthOfYear) return qtGerencialAgo;

        if (9 == monthOfYear) return qtGerencialSet;

        if (10 == monthOfYear) return qtGerencialOut;

        if (11 == monthOfYear) return qtGerencialNov;

        // Month 12 falls through to December, as in the pelt lookup.
        return qtGerencialDez;
    }

}
