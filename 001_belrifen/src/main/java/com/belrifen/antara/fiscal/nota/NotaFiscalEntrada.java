/*
 * Extends NotaFiscal with its own fields: a control number, three SimNao flags with user ids and
 * dates, a receipt date, a series, a TipoNota, an item list and a link to another
 * NotaFiscalEntrada. Each setter fires a property change under the field's own name through the
 * inherited changeSupport. The overrides map NotaFiscal's generic accessors onto these fields:
 * items and series come from the fields here, the note type is a fixed string, and the
 * municipality is read through the company. No method keeps a flag in step with its date or user
 * id, so callers must set each one.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;

import java.util.List;

import org.joda.time.LocalDate;

public class NotaFiscalEntrada extends NotaFiscal
{

    private Integer nrControleNotaFiscal;
    private SimNao exportado;
    private SimNao lancamentoEfetivado;
    private SimNao notaLiberada;
    private Integer idUsuarioLancamentoEfetivado;
    private Integer idUsuarioLiberacao;
    /**
     * Joda-Time LocalDate values carry no time of day and no zone.
     */
    private LocalDate dtExportado;
    private LocalDate dtLiberacao;
    private LocalDate dtRecebimento;

    /**
     * Refers to another NotaFiscalEntrada; when firing, PropertyChangeSupport compares old and new
     * with equals, so that class's equals decides whether listeners hear a change.
     */
    private NotaFiscalEntrada notaFornecedorRateio;
    /**
     * Returned as is by both getItensNotasFiscaisEntrada and getItensNotaFiscal, so callers of
     * either getter see the same list.
     */
    private List<ItemNotaFiscalEntrada> itensNotasFiscaisEntrada;
    /**
     * Read by both getNrSerieNotaFiscal and the getNrSerie override.
     */
    private String nrSerieNotaFiscal;

    /**
     * Only stored and announced; getDmTipoNota does not read it.
     */
    private TipoNota tipoNota;

    public Integer getNrControleNotaFiscal()
    {
        return nrControleNotaFiscal;
    }

    public void setNrControleNotaFiscal(Integer nrControleNotaFiscal)
    {
        Integer oldValue = this.nrControleNotaFiscal;
        this.nrControleNotaFiscal = nrControleNotaFiscal;
        changeSupport.firePropertyChange("nrControleNotaFiscal", oldValue, nrControleNotaFiscal);
    }

    public SimNao getExportado()
    {
        return exportado;
    }

    public void setExportado(SimNao exportado)
    {
        SimNao oldValue = this.exportado;
        this.exportado = exportado;
        changeSupport.firePropertyChange("exportado", oldValue, exportado);
    }

    public SimNao getLancamentoEfetivado()
    {
        return lancamentoEfetivado;
    }

    public void setLancamentoEfetivado(SimNao lancamentoEfetivado)
    {
        SimNao oldValue = this.lancamentoEfetivado;
        this.lancamentoEfetivado = lancamentoEfetivado;
        changeSupport.firePropertyChange("lancamentoEfetivado", oldValue, lancamentoEfetivado);
    }

    public SimNao getNotaLiberada()
    {
        return notaLiberada;
    }

    public void setNotaLiberada(SimNao notaLiberada)
    {
        SimNao oldValue = this.notaLiberada;
        this.notaLiberada = notaLiberada;
        changeSupport.firePropertyChange("notaLiberada", oldValue, notaLiberada);
    }

    public Integer getIdUsuarioLancamentoEfetivado()
    {
        return idUsuarioLancamentoEfetivado;
    }

    public void setIdUsuarioLancamentoEfetivado(Integer idUsuarioLancamentoEfetivado)
    {
        Integer oldValue = this.idUsuarioLancamentoEfetivado;
        this.idUsuarioLancamentoEfetivado = idUsuarioLancamentoEfetivado;
        changeSupport.firePropertyChange("idUsuarioLancamentoEfetivado", oldValue, idUsuarioLancamentoEfetivado);
    }

    public Integer getIdUsuarioLiberacao()
    {
        return idUsuarioLiberacao;
    }

    public void setIdUsuarioLiberacao(Integer idUsuarioLiberacao)
    {
        Integer oldValue = this.idUsuarioLiberacao;
        this.idUsuarioLiberacao = idUsuarioLiberacao;
        changeSupport.firePropertyChange("idUsuarioLiberacao", oldValue, idUsuarioLiberacao);
    }

    public LocalDate getDtExportado()
    {
        return dtExportado;
    }

    public void setDtExportado(LocalDate dtExportado)
    {
        LocalDate oldValue = this.dtExportado;
        this.dtExportado = dtExportado;
        changeSupport.firePropertyChange("dtExportado", oldValue, dtExportado);
    }

    public LocalDate getDtLiberacao()
    {
        return dtLiberacao;
    }

    public void setDtLiberacao(LocalDate dtLiberacao)
    {
        LocalDate oldValue = this.dtLiberacao;
        this.dtLiberacao = dtLiberacao;
        changeSupport.firePropertyChange("dtLiberacao", oldValue, dtLiberacao);
    }

    public LocalDate getDtRecebimento()
    {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimento)
    {
        LocalDate oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
    }

    public NotaFiscalEntrada getNotaFornecedorRateio()
    {
        return notaFornecedorRateio;
    }

    public void setNotaFornecedorRateio(NotaFiscalEntrada notaFornecedorRateio)
    {
        NotaFiscalEntrada oldValue = this.notaFornecedorRateio;
        this.notaFornecedorRateio = notaFornecedorRateio;
        changeSupport.firePropertyChange("notaFornecedorRateio", oldValue, notaFornecedorRateio);
    }

    /**
     * The field is nrSerieNotaFiscal, and the event is fired under the same name, so a listener
     * keyed on the field name receives it.
     */
    public void setNrSerieNotaFiscal(String nrSerieFornecedor) {
        String oldValue = this.nrSerieNotaFiscal;
        this.nrSerieNotaFiscal = nrSerieFornecedor;
        changeSupport.firePropertyChange("nrSerieNotaFiscal", oldValue, nrSerieFornecedor);
    }

    public String getNrSerieNotaFiscal() {
        return nrSerieNotaFiscal;
    }

    public void setTipoNota(TipoNota tipoNota)
    {
        TipoNota oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
    }

    public TipoNota getTipoNota() {
        return tipoNota;
    }

    public void setItensNotasFiscaisEntrada(List<ItemNotaFiscalEntrada> itensNotasFIscaisEntrada)
    {
        List<ItemNotaFiscalEntrada> oldValue = this.itensNotasFiscaisEntrada;
        this.itensNotasFiscaisEntrada = itensNotasFIscaisEntrada;
        // The new value is read from the field after assignment, so it equals the argument.
        // Replacing the list with an equal one, for example one holding the same elements in the
        // same order, sends no event, because List equality compares elements.
        changeSupport.firePropertyChange("itensNotasFiscaisEntrada", oldValue, itensNotasFiscaisEntrada);
    }

    public List<ItemNotaFiscalEntrada> getItensNotasFiscaisEntrada()
    {
        return itensNotasFiscaisEntrada;
    }

    @Override
    public List<? extends ItemNotaFiscal> getItensNotaFiscal() {
        // Returns the same list object, typed as ItemNotaFiscal, so NotaFiscal code works on these
        // items; a null field gives null.
        return this.itensNotasFiscaisEntrada;
    }

    @Override
    public String getNrSerie() {
        return this.nrSerieNotaFiscal;
    }

    @Override
    public String getDmTipoNota() {
        // Returns the same constant whatever tipoNota or any other field holds.
        return "E";
    }

    @Override
    public MunicipioIbge getMunicipioIbge() {
        // Follows empresa, then cidade, then municipioIbge; a null empresa or cidade throws
        // NullPointerException.
        return getEmpresa().getCidade().getMunicipioIbge();
    }
}
