/*
 * Holds the user's choices for a stock report at purchase price as a bean whose setters each
 * notify registered PropertyChangeListeners through one shared PropertyChangeSupport. Besides
 * plain filters such as date, company, batch, product and supplier, it keeps nine optional
 * DetalheCaracteristica selections. possuiDetalhes tells whether any of them is set, and
 * getIdsDetalhes collects their ids. Listeners must be added before values change, because each
 * event is fired only at the moment its setter runs. Defaults make a fresh filter usable at once:
 * today's date, own stock, with value, report type "1" and zero totals.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Serializable covers changeSupport too, since it is not transient; PropertyChangeSupport writes
 * out only listeners that are themselves Serializable, so any other listeners must be added again
 * after deserialization.
 */
public class EstoqueAPrecoDeCompraFilter implements Serializable {
    /**
     * The no-argument Joda LocalDate is today's date in the JVM default time zone, taken when the
     * filter is built, not when the report runs.
     */
    private LocalDate dtSaldo = new LocalDate();
    private Empresa empresa;
    private Batch batch;
    private Volume volume;
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;
    private String localizacaoEstoqueCodigos;
    private Produto produto;
    private Pessoa fornecedor;
    private Pais pais;
    private String idsLocalizacoesEstoques;
    private String dmPositivoNegativo;
    /**
     * These defaults mean a new filter selects own stock, with value and report type "1" without
     * any setter being called.
     */
    private ProprioTerceiro tipoEstoque = ProprioTerceiro.PROPRIO;
    private SimNao comValor = SimNao.SIM;
    private String tipoRelatorio = "1";
    private IndiceEconomico indiceEconomico;

    private DetalheCaracteristica classe;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica animalBase;
    /**
     * Boxed Boolean starting at false; the setter accepts null, so readers may need to handle null
     * as well as true and false.
     */
    private Boolean isMesmoNull = false;

    /**
     * The totals start at 0.0 rather than null, so getters return a number until a caller
     * explicitly sets null.
     */
    private Double qtTotalPeles = 0.0;
    private Double qtTotalGerencial = 0.0;

    /**
     * One support object per filter, with this filter as the event source; every setter below
     * fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adiciona changelisteners (listeners dos atributos)
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Delegates to PropertyChangeSupport, which accepts the same listener more than once and
        // then notifies it once per registration.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove changelisteners (listeners dos atributos)
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Removes one registration of the listener; if it was added twice, it is still notified
        // once afterwards.
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        // The old value is captured before assignment, and the event fires after it, so a listener
        // that calls getDtSaldo sees the new date. PropertyChangeSupport skips the event when old
        // and new are equal and not null, so setting the same date twice notifies only once. The
        // other setters follow the same pattern.
        Object oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public String getLocalizacaoEstoqueCodigos() {
        return localizacaoEstoqueCodigos;
    }

    /**
     * The location codes are stored as one raw string; nothing in this class splits or checks
     * them.
     */
    public void setLocalizacaoEstoqueCodigos(String localizacaoEstoqueCodigos) {
        String oldValue = this.localizacaoEstoqueCodigos;
        this.localizacaoEstoqueCodigos = localizacaoEstoqueCodigos;
        changeSupport.firePropertyChange("localizacaoEstoqueCodigos", oldValue, localizacaoEstoqueCodigos);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);

    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public String getIdsLocalizacoesEstoques() {
        return idsLocalizacoesEstoques;
    }

    /**
     * Kept as a single string of ids with no parsing here; consumers must agree on its format.
     */
    public void setIdsLocalizacoesEstoques(String idsLocalizacoesEstoques) {
        Object oldValue = this.idsLocalizacoesEstoques;
        this.idsLocalizacoesEstoques = idsLocalizacoesEstoques;
        changeSupport.firePropertyChange("idsLocalizacoesEstoques", oldValue, idsLocalizacoesEstoques);
    }

    public String getDmPositivoNegativo() {
        return dmPositivoNegativo;
    }

    public void setDmPositivoNegativo(String dmPositivoNegativo) {
        Object oldValue = this.dmPositivoNegativo;
        this.dmPositivoNegativo = dmPositivoNegativo;
        changeSupport.firePropertyChange("dmPositivoNegativo", oldValue, dmPositivoNegativo);
    }

    public ProprioTerceiro getTipoEstoque() {
        return tipoEstoque;
    }

    public void setTipoEstoque(ProprioTerceiro tipoEstoque) {
        Object oldValue = this.tipoEstoque;
        this.tipoEstoque = tipoEstoque;
        changeSupport.firePropertyChange("dmTipoEstoque", oldValue, tipoEstoque);
    }

    public SimNao getComValor() {
        return comValor;
    }

    public void setComValor(SimNao comValor) {
        SimNao oldValue = this.comValor;
        this.comValor = comValor;
        changeSupport.firePropertyChange("dmTipoEstoque", oldValue, comValor);
    }

    public String getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(String tipoRelatorio) {
        String oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        Object oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        Object oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        Object oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public Boolean getIsMesmoNull() {
		return isMesmoNull;
	}

	/**
	 * Firing uses equals, so switching between Boolean.FALSE and false causes no event, but null
	 * to false does.
	 */
	public void setIsMesmoNull(Boolean isMesmoNull) {
		Object oldValue = this.isMesmoNull;
		this.isMesmoNull = isMesmoNull;
		changeSupport.firePropertyChange("isMesmoNull", oldValue, isMesmoNull);
	}

	public Double getQtTotalPeles() {
		return qtTotalPeles;
	}

	/**
	 * Because Double equality is by value, setting 0.0 again after the default 0.0 fires no event.
	 */
	public void setQtTotalPeles(Double qtTotalPeles) {
		Double oldValue = this.qtTotalPeles;
		this.qtTotalPeles = qtTotalPeles;
		changeSupport.firePropertyChange("qtTotalPeles", oldValue, qtTotalPeles);
	}

	public Double getQtTotalGerencial() {
		return qtTotalGerencial;
	}

	public void setQtTotalGerencial(Double qtTotalGerencial) {
		Double oldValue = this.qtTotalGerencial;
		this.qtTotalGerencial = qtTotalGerencial;
		changeSupport.firePropertyChange("qtTotalGerencial", oldValue, qtTotalGerencial);
	}

    /**
     * True as soon as any one of the nine characteristic selections is set. It checks the same
     * nine fields that getDetalhesCaracteristicas returns, so a new characteristic must be added
     * to both.
     */
    public boolean possuiDetalhes() {
        return cor != null
            || classe != null
            || estadoPele != null
            || subTipo != null
            || tamanho != null
            || tipoPelo != null
            || espessura != null
            || artigo != null
            || animalBase != null;
    }

    /**
     * Returns a new mutable set each call; with no characteristics chosen it is empty, never null.
     */
    public Set<Integer> getIdsDetalhes() {
        Set<Integer> ids = new HashSet<>();
        for (DetalheCaracteristica detalheCaracteristica : getDetalhesCaracteristicas()) {
            // Unset characteristics are null entries in the list, so they are skipped rather than
            // dereferenced.
            if (detalheCaracteristica != null) {
                // Duplicate ids collapse: if cor and tamanho both have id 5, the result is {5},
                // with one element, not two.
                ids.add(detalheCaracteristica.getIdDetalheCaracteristica());
            }
        }
        return ids;
    }

    /**
     * Arrays.asList yields a fixed-size list built from the current field values on each call, so
     * it can contain nulls and does not follow later setter calls.
     */
    private List<DetalheCaracteristica> getDetalhesCaracteristicas() {
        return Arrays.asList(
            cor,
            classe,
            estadoPele,
            subTipo,
            tamanho,
            tipoPelo,
            espessura,
            artigo,
            animalBase);
    }
}
