/*
 * Holds one planning record per year and version. Each record carries reference data such as
 * country, company, agent, supplier and six characteristic details, plus two twelve-month quantity
 * series, each with its own total. Every setter stores the new value and then fires a
 * PropertyChangeEvent through the shared changeSupport, so bound views and listeners follow each
 * edit. The monthly setters of each series also rebuild that series' total, which fires a second
 * event for the total property after the monthly one. Derived values come from methods rather than
 * stored fields: the ratio of the two totals, the preferred nomenclator version, the index entry
 * for a given economic index, and a composite string key.
 */
package com.belrifen.antara.materiais.pressuposto.domain;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Identity rests on idPressupostoCompraCouro alone: equals and hashCode ignore every other field,
 * and instances without an id compare equal only to themselves.
 */
public class PressupostoCompraCouro implements Serializable {
    @LookupFilter(maxLenght= 5)
    private Integer idPressupostoCompraCouro;
    private Agenciador agenciador;
    private Pais pais;
    private Empresa empresa;
	/**
	 * The six DetalheCaracteristica references each contribute their cdDetalheCaracteristica to
	 * key(), in a fixed order that differs from the declaration order here.
	 */
	private DetalheCaracteristica subCaracteristicaPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica caracteristicaPele;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica caracteristicaMedida;
	private UnidadeMedida unidadeMedida;
    private IndiceEconomico indiceEconomico;
    /**
     * When both nomenclator versions are set, getNomenclatorVersao and getNomenclator use this one
     * and ignore nomenclatorVerClasse.
     */
    private NomenclatorVersao nomenclatorVerTamanho;
    private NomenclatorVersao nomenclatorVerClasse;
    private Integer nrAno;
    private Integer nrVersao;
    /**
     * Integer total of the twelve qtPeles month fields, with the fraction of their Double sum
     * dropped; it is the denominator of getVlFator.
     */
    private Integer qtPeles;
    /**
     * Monthly values of the first series; a null month counts as 0.0 when setSumQtPeles rebuilds
     * the total.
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
     * Double total of the twelve qtGerencial month fields, kept with its fraction, unlike qtPeles;
     * it is the numerator of getVlFator.
     */
    private Double qtGerencial;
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
    private String dmSituacao;
    private String dmLancamentoEfetivado;
    private Integer usuaIdLancamentoEfetivado;
    private java.util.Date dataStamp;
    private String usuarioStamp;
    private String dmTipoMoeda;
    private Double vlIndEconomico;
    private org.joda.time.LocalDate dtIndexador;
    
    /**
     * The supplier's cdPessoa is the last part of key(), so changing the supplier changes the key.
     */
    private Pessoa fornecedor;
    
    /**
     * Searched in list order by getPressupostoCompraCouroIdx; the accessor and mutator both hand
     * over this same list instance.
     */
    private List<PressupostoCompraCouroIdx> pressupostosComprasCourosIdx;
    private List<ItemPressupostoCompraCouro> itensPressupostosComprasCouros;
    /**
     * Created with this record as the event source, so every PropertyChangeEvent fired by the
     * setters reports this object as its origin.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for every property, including the recomputed totals that
     * follow a monthly edit.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPressupostoCompraCouro() {
        return idPressupostoCompraCouro;
    }

    /**
     * Reads the old value before assigning so the event carries both values; PropertyChangeSupport
     * sends nothing when old and new are equal and not null, so setting the same id again notifies
     * no listener.
     */
    public void setIdPressupostoCompraCouro(Integer idPressupostoCompraCouro) {
        Integer oldValue = this.idPressupostoCompraCouro;
        this.idPressupostoCompraCouro = idPressupostoCompraCouro;
        changeSupport.firePropertyChange("idPressupostoCompraCouro", oldValue, idPressupostoCompraCouro);
    }

    public Agenciador getAgenciador() {
        return agenciador;
    }

    public void setAgenciador(Agenciador agenciador) {
        Agenciador oldValue = this.agenciador;
        this.agenciador = agenciador;
        changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        Pais oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public DetalheCaracteristica getSubCaracteristicaPele() {
        return subCaracteristicaPele;
    }

    public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
        DetalheCaracteristica oldValue = this.subCaracteristicaPele;
        this.subCaracteristicaPele = subCaracteristicaPele;
        changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getCaracteristicaPele() {
        return caracteristicaPele;
    }

    public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
        DetalheCaracteristica oldValue = this.caracteristicaPele;
        this.caracteristicaPele = caracteristicaPele;
        changeSupport.firePropertyChange("caracteristicaPele", oldValue, caracteristicaPele);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCaracteristicaMedida() {
        return caracteristicaMedida;
    }

    public void setCaracteristicaMedida(DetalheCaracteristica caracteristicaMedida) {
        DetalheCaracteristica oldValue = this.caracteristicaMedida;
        this.caracteristicaMedida = caracteristicaMedida;
        changeSupport.firePropertyChange("caracteristicaMedida", oldValue, caracteristicaMedida);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public NomenclatorVersao getNomenclatorVerClasse() {
        return nomenclatorVerClasse;
    }

    public void setNomenclatorVerClasse(NomenclatorVersao nomenclatorVerClasse) {
        NomenclatorVersao oldValue = this.nomenclatorVerClasse;
        this.nomenclatorVerClasse = nomenclatorVerClasse;
        changeSupport.firePropertyChange("nomenclatorVerClasse", oldValue, nomenclatorVerClasse);
    }

    public NomenclatorVersao getNomenclatorVerTamanho() {
        return nomenclatorVerTamanho;
    }

    public void setNomenclatorVerTamanho(NomenclatorVersao nomenclatorVerTamanho) {
        NomenclatorVersao oldValue = this.nomenclatorVerTamanho;
        this.nomenclatorVerTamanho = nomenclatorVerTamanho;
        changeSupport.firePropertyChange("nomenclatorVerTamanho", oldValue, nomenclatorVerTamanho);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Integer oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        Integer oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public Integer getQtPeles() {
        return qtPeles;
    }

    /**
     * Called by setSumQtPeles with the truncated monthly sum as well as directly; a value set
     * directly lasts only until the next qtPeles month setter runs.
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
     * Fires the qtPelesJan event first and then rebuilds the total, so listeners see the month
     * change and then the qtPeles change; every month setter of this series follows the same
     * order.
     */
    public void setQtPelesJan(Double qtPelesJan) {
        Double oldValue = this.qtPelesJan;
        this.qtPelesJan = qtPelesJan;
        changeSupport.firePropertyChange("qtPelesJan", oldValue, qtPelesJan);
        // Must come after the assignment above, because setSumQtPeles reads the months back
        // through their getters and would otherwise sum the old January value.
        setSumQtPeles();
    }

    public Double getQtPelesFev() {
        return qtPelesFev;
    }

    public void setQtPelesFev(Double qtPelesFev) {
        Double oldValue = this.qtPelesFev;
        this.qtPelesFev = qtPelesFev;
        changeSupport.firePropertyChange("qtPelesFev", oldValue, qtPelesFev);
        setSumQtPeles();
    }

    public Double getQtPelesMar() {
        return qtPelesMar;
    }

    public void setQtPelesMar(Double qtPelesMar) {
        Double oldValue = this.qtPelesMar;
        this.qtPelesMar = qtPelesMar;
        changeSupport.firePropertyChange("qtPelesMar", oldValue, qtPelesMar);
        setSumQtPeles();
    }

    public Double getQtPelesAbr() {
        return qtPelesAbr;
    }

    public void setQtPelesAbr(Double qtPelesAbr) {
        Double oldValue = this.qtPelesAbr;
        this.qtPelesAbr = qtPelesAbr;
        changeSupport.firePropertyChange("qtPelesAbr", oldValue, qtPelesAbr);
        setSumQtPeles();
    }

    public Double getQtPelesMai() {
        return qtPelesMai;
    }

    public void setQtPelesMai(Double qtPelesMai) {
        Double oldValue = this.qtPelesMai;
        this.qtPelesMai = qtPelesMai;
        changeSupport.firePropertyChange("qtPelesMai", oldValue, qtPelesMai);
        setSumQtPeles();
    }

    public Double getQtPelesJun() {
        return qtPelesJun;
    }

    public void setQtPelesJun(Double qtPelesJun) {
        Double oldValue = this.qtPelesJun;
        this.qtPelesJun = qtPelesJun;
        changeSupport.firePropertyChange("qtPelesJun", oldValue, qtPelesJun);
        setSumQtPeles();
    }

    public Double getQtPelesJul() {
        return qtPelesJul;
    }

    public void setQtPelesJul(Double qtPelesJul) {
        Double oldValue = this.qtPelesJul;
        this.qtPelesJul = qtPelesJul;
        changeSupport.firePropertyChange("qtPelesJul", oldValue, qtPelesJul);
        setSumQtPeles();
    }

    public Double getQtPelesAgo() {
        return qtPelesAgo;
    }

    public void setQtPelesAgo(Double qtPelesAgo) {
        Double oldValue = this.qtPelesAgo;
        this.qtPelesAgo = qtPelesAgo;
        changeSupport.firePropertyChange("qtPelesAgo", oldValue, qtPelesAgo);
        setSumQtPeles();
    }

    public Double getQtPelesSet() {
        return qtPelesSet;
    }

    public void setQtPelesSet(Double qtPelesSet) {
        Double oldValue = this.qtPelesSet;
        this.qtPelesSet = qtPelesSet;
        changeSupport.firePropertyChange("qtPelesSet", oldValue, qtPelesSet);
        setSumQtPeles();
    }

    public Double getQtPelesOut() {
        return qtPelesOut;
    }

    public void setQtPelesOut(Double qtPelesOut) {
        Double oldValue = this.qtPelesOut;
        this.qtPelesOut = qtPelesOut;
        changeSupport.firePropertyChange("qtPelesOut", oldValue, qtPelesOut);
        setSumQtPeles();
    }

    public Double getQtPelesNov() {
        return qtPelesNov;
    }

    public void setQtPelesNov(Double qtPelesNov) {
        Double oldValue = this.qtPelesNov;
        this.qtPelesNov = qtPelesNov;
        changeSupport.firePropertyChange("qtPelesNov", oldValue, qtPelesNov);
        setSumQtPeles();
    }

    public Double getQtPelesDez() {
        return qtPelesDez;
    }

    public void setQtPelesDez(Double qtPelesDez) {
        Double oldValue = this.qtPelesDez;
        this.qtPelesDez = qtPelesDez;
        changeSupport.firePropertyChange("qtPelesDez", oldValue, qtPelesDez);
        setSumQtPeles();
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    /**
     * Also the target of setSumQtGerencial; a value set directly here is replaced the next time
     * any qtGerencial month setter runs.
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
	 * Same pattern as the qtPeles months: store, fire the month event, then rebuild qtGerencial,
	 * which fires its own event.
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

	public void setQtGerencialDez(Double qtGerencialDez) {
        Double oldValue = this.qtGerencialDez;
        this.qtGerencialDez = qtGerencialDez;
        changeSupport.firePropertyChange("qtGerencialDez", oldValue, qtGerencialDez);
        setSumQtGerencial();		
	}

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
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

        public String getDmTipoMoeda() {
        return dmTipoMoeda;
    }

    public void setDmTipoMoeda(String dmTipoMoeda) {
        String oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public org.joda.time.LocalDate getDtIndexador() {
        return dtIndexador;
    }

    public void setDtIndexador(org.joda.time.LocalDate dtIndexador) {
        org.joda.time.LocalDate oldValue = this.dtIndexador;
        this.dtIndexador = dtIndexador;
        changeSupport.firePropertyChange("dtIndexador", oldValue, dtIndexador);
    }

    /**
     * Returns the held list itself, so a caller that adds or removes entries changes what
     * getPressupostoCompraCouroIdx searches.
     */
    public List<PressupostoCompraCouroIdx> getPressupostosComprasCourosIdx() {
        return pressupostosComprasCourosIdx;
    }

    /**
     * Passing the instance already held fires no event, because the old and new values are equal;
     * editing the contents of the held list fires nothing either.
     */
    public void setPressupostosComprasCourosIdx(List<PressupostoCompraCouroIdx> pressupostosComprasCourosIdx) {
        List<PressupostoCompraCouroIdx> oldValue = this.pressupostosComprasCourosIdx;
        this.pressupostosComprasCourosIdx = pressupostosComprasCourosIdx;
        changeSupport.firePropertyChange("pressupostosComprasCourosIdx", oldValue, pressupostosComprasCourosIdx);
    }

    public List<ItemPressupostoCompraCouro> getItensPressupostosComprasCouros() {
        return itensPressupostosComprasCouros;
    }

    public void setItensPressupostosComprasCouros(List<ItemPressupostoCompraCouro> itensPressupostosComprasCouros) {
        List<ItemPressupostoCompraCouro> oldValue = this.itensPressupostosComprasCouros;
        this.itensPressupostosComprasCouros = itensPressupostosComprasCouros;
        changeSupport.firePropertyChange("itensPressupostosComprasCouros", oldValue, itensPressupostosComprasCouros);
    }
    

    /**
     * Walks the index entries in list order and returns the first whose parameter's
     * IndiceEconomico equals the argument. It returns null when the list is null or empty, or when
     * no entry matches.
     */
    public PressupostoCompraCouroIdx getPressupostoCompraCouroIdx(IndiceEconomico indiceEconomico) {
        // The early return keeps a null list from reaching the loop.
        if ( (pressupostosComprasCourosIdx == null) || (pressupostosComprasCourosIdx.size() == 0)) return  null;
        
        for (PressupostoCompraCouroIdx pressupostoCompraCouroIdx : pressupostosComprasCourosIdx) {
            // Calls equals on the entry's index with the argument as parameter, so a null argument
            // is compared as well.
            if (pressupostoCompraCouroIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
                return pressupostoCompraCouroIdx;
            }
        }
        return null;
    }
    
    /**
     * Built from the class name and the id only, the same field equals uses, so records that are
     * equal by id receive the same inputs here.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), idPressupostoCompraCouro);
    }

    public boolean equals(Object o) {
        // Same reference short-circuits to true, which is the only way two instances without an id
        // can be equal.
        if (this == o) return true;
        if (o == null) return false;
        // instanceof also accepts subclasses, which are then compared by id like any other record.
        if (!(o instanceof PressupostoCompraCouro)) return false;
        PressupostoCompraCouro castedObj = (PressupostoCompraCouro) o;
        // Two distinct instances are equal only when both ids are set and equal; if either id is
        // null the result is false.
        if ((this.idPressupostoCompraCouro != null) && (castedObj.getIdPressupostoCompraCouro() != null)) {
            return (this.idPressupostoCompraCouro.equals(castedObj.getIdPressupostoCompraCouro()));
        } else {
            return false;
        }
    }


    /**
     * Lists only the scalar fields; the referenced entities, the monthly values and both lists are
     * left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PressupostoCompraCouro: ");
        buffer.append(" idPressupostoCompraCouro: ");
        buffer.append(this.idPressupostoCompraCouro);
        buffer.append(" nrAno: ");
        buffer.append(this.nrAno);
        buffer.append(" nrVersao: ");
        buffer.append(this.nrVersao);
        buffer.append(" qtPeles: ");
        buffer.append(this.qtPeles);
        buffer.append(" qtGerencial: ");
        buffer.append(this.qtGerencial);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dmTipoMoeda: ");
        buffer.append(this.dmTipoMoeda);
        buffer.append(" vlIndEconomico: ");
        buffer.append(this.vlIndEconomico);
        buffer.append(" dtIndexador: ");
        buffer.append(this.dtIndexador);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" ]");
        return buffer.toString();
    }

    /**
     * Get the calculated nomenclator. Prefer the size version over the class version
     * 
     * @return the Nomenclator
     */
    public Nomenclator getNomenclator() {
        // Delegates to getNomenclatorVersao so both methods apply the same preference; the result
        // is null when neither version is set.
        if (getNomenclatorVersao() != null) {
            return getNomenclatorVersao().getNomenclator();
        }
        return null;
    }

    /**
     * Get the correct nomenclator version. Prefer the size version over the class version
     * 
     * @return the NomenclatorVersao
     */
    public NomenclatorVersao getNomenclatorVersao() {
        // Example: with both versions set, the size version is returned; with only the class
        // version set, that one is returned; with neither set, null.
        if (nomenclatorVerTamanho != null) {
            return nomenclatorVerTamanho;
        } else if (nomenclatorVerClasse != null) {
            return nomenclatorVerClasse;
        }
        return null;
    }

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
        Pessoa oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}
	
	/**
	 * Returns qtGerencial divided by qtPeles through DecimalUtil.dividir, passing 4 as its last
	 * argument, and 0.0 when either total is null or qtPeles is not positive. Example: qtGerencial
	 * 150.0 and qtPeles 100 divide to 1.5, while qtPeles 0 skips the division and returns 0.0.
	 */
	public Double getVlFator(){
		// Default result on every path that skips the division.
		Double vlFator = 0.0;
		// Both totals must be set before they are unboxed; a null total leaves the default in
		// place.
		if (this.getQtPeles() != null && this.getQtGerencial() != null){
			// Guards the division: a qtPeles of zero or below keeps the 0.0 default.
			if (this.getQtPeles() > 0.0){
				  vlFator = DecimalUtil.dividir(this.getQtGerencial(), this.getQtPeles(), 4);
			}
		}
		return vlFator;
	}
	
    /**
     * Joins year, version, country code, agent id, the animal, state, characteristic,
     * sub-characteristic, measure and article detail codes, and the supplier code, in that order
     * and without separators. A null reference contributes an empty string instead of a call; a
     * reference that is set but whose code is null adds the text null. Example: nrAno null,
     * nrVersao 3 and every reference null gives "3".
     */
    public String key() {
        return (this.getNrAno() == null ? "" : this.getNrAno().toString()) +
               (this.getNrVersao() == null ? "" : this.getNrVersao().toString()) + 
               (this.getPais() == null ? "" : this.getPais().getCdPais()) +
        	    (this.getAgenciador() == null ? "" : this.getAgenciador().getIdAgenciador()) +
        		(this.getAnimalBase() == null ? "" : this.getAnimalBase().getCdDetalheCaracteristica()) +
        		(this.getEstadoPele() == null ? "" : this.getEstadoPele().getCdDetalheCaracteristica()) +
        		(this.getCaracteristicaPele() == null ? "" : this.getCaracteristicaPele().getCdDetalheCaracteristica()) +
        		(this.getSubCaracteristicaPele() == null ? "" : this.getSubCaracteristicaPele().getCdDetalheCaracteristica()) +
        		(this.getCaracteristicaMedida() == null ? "" : this.getCaracteristicaMedida().getCdDetalheCaracteristica()) +
        		(this.getArtigo() == null ? "" : this.getArtigo().getCdDetalheCaracteristica()) +
                (this.getFornecedor() == null ? "" : this.getFornecedor().getCdPessoa());
    }
    
    
    /**
     * Rebuilds qtPeles from the twelve monthly values, counting null months as 0.0. It stores the
     * result through setQtPeles so the total's own change event fires. Example: January 10.5,
     * February 20.75 and the other months null sum to 31.25.
     */
    private void setSumQtPeles() {
    	Double sumPeles = (this.getQtPelesJan() == null ?  0.0 : this.getQtPelesJan()) +
        (this.getQtPelesFev()  == null ?  0.0 : this.getQtPelesFev()) +
        (this.getQtPelesMar()  == null ?  0.0 : this.getQtPelesMar()) +
        (this.getQtPelesAbr()  == null ?  0.0 : this.getQtPelesAbr()) +
        (this.getQtPelesMai()  == null ?  0.0 : this.getQtPelesMai()) +
        (this.getQtPelesJun() == null ?  0.0 : this.getQtPelesJun()) +
        (this.getQtPelesJul()  == null ?  0.0 : this.getQtPelesJul()) +
        (this.getQtPelesAgo() == null ?  0.0 : this.getQtPelesAgo()) +
        (this.getQtPelesSet()  == null ?  0.0 : this.getQtPelesSet()) +
        (this.getQtPelesOut() == null ?  0.0 : this.getQtPelesOut()) +
        (this.getQtPelesNov()  == null ?  0.0 : this.getQtPelesNov()) +
        (this.getQtPelesDez()  == null ?  0.0 : this.getQtPelesDez());
    	
    	// intValue drops the fraction toward zero rather than rounding, so 31.25 and 31.9 both
    	// become 31, and a sum of -2.5 becomes -2.
    	this.setQtPeles(sumPeles.intValue());
    }

    /**
     * Same null-as-zero summation over the qtGerencial months, but the Double sum is stored
     * without truncation. Example: January 10.5 and February 20.75 give 31.25.
     */
    private void setSumQtGerencial() {
    	Double sumGerencial = (this.getQtGerencialJan() == null ?  0.0 : this.getQtGerencialJan()) +
        (this.getQtGerencialFev()  == null ?  0.0 : this.getQtGerencialFev()) +
        (this.getQtGerencialMar()  == null ?  0.0 : this.getQtGerencialMar()) +
        (this.getQtGerencialAbr()  == null ?  0.0 : this.getQtGerencialAbr()) +
        (this.getQtGerencialMai()  == null ?  0.0 : this.getQtGerencialMai()) +
        (this.getQtGerencialJun() == null ?  0.0 : this.getQtGerencialJun()) +
        (this.getQtGerencialJul()  == null ?  0.0 : this.getQtGerencialJul()) +
        (this.getQtGerencialAgo() == null ?  0.0 : this.getQtGerencialAgo()) +
        (this.getQtGerencialSet()  == null ?  0.0 : this.getQtGerencialSet()) +
        (this.getQtGerencialOut() == null ?  0.0 : this.getQtGerencialOut()) +
        (this.getQtGerencialNov()  == null ?  0.0 : this.getQtGerencialNov()) +
        (this.getQtGerencialDez()  == null ?  0.0 : this.getQtGerencialDez());
    	
    	// Goes through the public setter, so listeners get the qtGerencial event after the monthly
    	// one that triggered it.
    	this.setQtGerencial(sumGerencial);
    }
}
