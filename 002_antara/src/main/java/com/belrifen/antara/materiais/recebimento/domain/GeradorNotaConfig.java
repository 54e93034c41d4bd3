/*
 * Stores a named note-generation setup: an id, a name, the formula text for the item total, a list
 * of GeradorNotaConfigItem lines and an audit stamp. Each setter notifies the property change
 * listeners with the old and new values. As a FormulaValue it feeds a formula editor: getValores
 * supplies identifiers taken from OrigemContabilEnum.NOTA_ENTRADA_2, and getTxFormula and
 * setTxFormula read and write txFormulaTotalItem.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.util.FormulaIdentifier;
import com.belrifen.antara.contabil.util.FormulaValue;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeradorNotaConfig implements Serializable, FormulaValue
{

    @LookupFilter(maxLenght = 10)
    private Integer idGeradorNotaConfig;
    @LookupProperty(maxLenght = 100)
    private String nmGeradorNotaConfig;
    private String txFormulaTotalItem;
    private List<GeradorNotaConfigItem> itens;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Lazy cache behind getValores. It stays null until the first call, and no setter resets it.
     */
    private List<FormulaIdentifier> valoresFormula;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );


    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


    @AnnotatedTableColumn(column = 0, columnNameKey = "ID")
    public Integer getIdGeradorNotaConfig() {
        return idGeradorNotaConfig;
    }

    public void setIdGeradorNotaConfig(Integer idGeradorNotaConfig) {
        Object oldValue = this.idGeradorNotaConfig;
        this.idGeradorNotaConfig = idGeradorNotaConfig;
        changeSupport.firePropertyChange("idGeradorNotaConfig",oldValue,idGeradorNotaConfig);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "CONFIGURACAO")
    public String getNmGeradorNotaConfig() {
        return nmGeradorNotaConfig;
    }

    public void setNmGeradorNotaConfig(String nmGeradorNotaConfig) {
        Object oldValue = this.nmGeradorNotaConfig;
        this.nmGeradorNotaConfig = nmGeradorNotaConfig;
        changeSupport.firePropertyChange("nmGeradorNotaConfig",oldValue,nmGeradorNotaConfig);
    }


    public String getTxFormulaTotalItem() {
        return txFormulaTotalItem;
    }

    public void setTxFormulaTotalItem(String txFormulaTotalItem) {
        Object oldValue = this.txFormulaTotalItem;
        this.txFormulaTotalItem = txFormulaTotalItem;
        changeSupport.firePropertyChange("txFormulaTotalItem",oldValue,txFormulaTotalItem);
    }

    public List<GeradorNotaConfigItem> getItens() {
        return itens;
    }

    public void setItens(List<GeradorNotaConfigItem> itens) {
        Object oldValue = this.itens;
        this.itens = itens;
        changeSupport.firePropertyChange("itens",oldValue,itens);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    @Override
    public List<FormulaIdentifier> getValores(){
        // Built once on first call. Later calls return the same list, including any changes
        // callers made to it. Each value from NOTA_ENTRADA_2 becomes one ValorFormula, in the
        // order that getValores returns them.
        if(valoresFormula == null) {
            List<? extends Enum<?>> valores = OrigemContabilEnum.NOTA_ENTRADA_2.getValores();
            this.valoresFormula = new ArrayList<>();
            valores.stream().forEach((e) -> valoresFormula.add(new ValorFormula(e)));
        }
        return valoresFormula;
    }

    /**
     * Alias used by the formula contract. The formula text is txFormulaTotalItem.
     */
    public String getTxFormula(){
        return getTxFormulaTotalItem();
    }

    /**
     * Goes through the real setter, so listeners receive a "txFormulaTotalItem" event, never a
     * "txFormula" one.
     */
    public void setTxFormula(String formulaText) {
        this.setTxFormulaTotalItem(formulaText);
    }

    /**
     * Exposes an enum constant as a formula identifier. Both getIdentifier and toString give the
     * constant's name, so a constant FOO shows and is referenced as "FOO".
     */
    class ValorFormula implements FormulaIdentifier {

        private Enum<?> e;

        public ValorFormula(Enum<?> e){
            this.e = e;
        }

        @Override
        public String getIdentifier(){
            return this.e.name();
        }

        @Override
        public String toString(){
            return this.e.name();
        }
    }

}
