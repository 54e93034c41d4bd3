/*
 * Holds one imported SPED file as a selectable table row and builds an HTML view of its lines.
 * Each setter stores its value and then notifies listeners through the shared
 * PropertyChangeSupport. Lines arrive through setLinhasImportadas or addLinha, and both pass each
 * line to append. append adds one HTML table row to the cached txLinhas text, and toString wraps
 * that text in the style and table tags used to display it.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ArquivoImportadoSped implements Serializable, CheckTableInterface {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtArquivo;
    private TipoSped tipoSped;
    private Empresa empresa;
    private String nmArquivo;
    private String dmSelecionada;
    /**
     * Accumulated HTML rows, one for each line passed to append, in the order received; null until
     * the first row is added or after an empty list is set.
     */
    private String txLinhas;
    private List<LinhaImportadaSped> linhasImportadas;

    /**
     * Shared by every setter; PropertyChangeSupport drops an event when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * The annotated getters carry column indices: the selection flag is 0, then name 1, date 2,
     * type 3 and company 4.
     */
    @AnnotatedTableColumn(column = 2, columnNameKey = "DATA")
    public LocalDate getDtArquivo() {
        return dtArquivo;
    }

    public void setDtArquivo(LocalDate dtArquivo) {
        LocalDate oldValue = this.dtArquivo;
        this.dtArquivo = dtArquivo;
        changeSupport.firePropertyChange("dtArquivo", oldValue, dtArquivo);
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "TIPO_SPED")
    public TipoSped getTipoSped() {
        return tipoSped;
    }

    public void setTipoSped(TipoSped tipoSped) {
        TipoSped oldValue = this.tipoSped;
        this.tipoSped = tipoSped;
        changeSupport.firePropertyChange("tipoSped", oldValue, tipoSped);
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "EMPRESA")
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "ARQUIVO")
    public String getNmArquivo() {
        return nmArquivo;
    }

    public void setNmArquivo(String nmArquivo) {
        String oldValue = this.nmArquivo;
        this.nmArquivo = nmArquivo;
        changeSupport.firePropertyChange("nmArquivo", oldValue, nmArquivo);
    }

    public List<LinhaImportadaSped> getLinhasImportadas() {
        return linhasImportadas;
    }

    public void setLinhasImportadas(List<LinhaImportadaSped> linhasImportadas) {

        // An empty list clears the HTML. Otherwise the new rows are appended after whatever
        // txLinhas already holds, so only setting an empty list clears the existing text.
        if (CollectionsUtil.isEmpty(linhasImportadas)) {
            txLinhas = null;
        } else {
            for (LinhaImportadaSped linha : linhasImportadas) {
                append(linha);
            }
        }

        // The HTML is built before the field is assigned, so listeners already see the matching
        // txLinhas when the event fires.
        List<LinhaImportadaSped> oldValue = this.linhasImportadas;
        this.linhasImportadas = linhasImportadas;

        changeSupport.firePropertyChange("linhasImportadas", oldValue, linhasImportadas);
    }

    public void addLinha(LinhaImportadaSped linhaImportada) {

        // Setting a fresh empty list also resets txLinhas to null, so the first added line starts
        // a new set of rows.
        if (this.linhasImportadas == null) {
            setLinhasImportadas(new ArrayList<>());
        }

        // The line is stored and rendered in the same step, which keeps the list and the HTML rows
        // in the same order.
        getLinhasImportadas().add(linhaImportada);
        append(linhaImportada);
    }

    private void append(LinhaImportadaSped linha) {
        StringBuilder builder = new StringBuilder();

        //  ROW
        builder.append("<tr>");

        // LINHA
        builder.append("<td class='rowNum' valign='top'>&nbsp;" + linha.getNrLinha() + "&nbsp;</td>");

        // TEXTO DA LINHA
        builder.append("<td id='normal' style='white-space:nowrap;'> " + linha.getTxLinha() + "</td>");

        builder.append("</tr>");
        // Replacing null with an empty string first keeps the concatenation from starting with the
        // text null.
        if (txLinhas == null) {
            txLinhas = "";
        }
        txLinhas += builder.toString();
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * Column 0 is the only column this class marks as editable.
     */
    @AnnotatedTableColumn(column = 0, isEditable = true)
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * Returns HTML, not a plain label. The style block defines the rowNum and normal selectors
     * that append's cells use, and all accumulated rows sit inside a single table with zero cell
     * padding.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("<style='text/css'>");
        builder.append(" body {font-family:'Courier New', Courier, monospace; font-size:10px;}");
        builder.append(" table {border:0px;}");
        builder.append(" .rowNum {background-color:#E4E4E4; text-align:center; color:#808080;}");
        builder.append(" #normal {color:black;}");
        builder.append(" #error {color:red;}");
        builder.append("</style>");
        builder.append("<body>");
        builder.append("<table cellpadding='0'>");
        builder.append(txLinhas);
        builder.append("</table>");
        builder.append("</body>");

        return builder.toString();
    }
}
