/*
 * Holds one order-route item as a serializable bean whose properties fire change events. Every
 * setter follows the same steps: it captures the old value, assigns the new one, and fires a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport. Many
 * properties come in groups of a referenced domain object, a numeric id, and code or name strings
 * ending in Zim, and the class stores each member of a group independently.
 * configureFtEspessuraItem walks the given FtEspessuraItem's chain of related objects to fill
 * colour, base animal, country, article and observation where they are still null, and then stores
 * the item. Listeners must be added before the setters run, or they miss those changes.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Instances start with every property null except changeSupport, because there is no constructor
 * logic; callers fill the object through setters or configureFtEspessuraItem.
 */
public class RoteiroItemPedidoCutoverDTO implements Serializable {

    /**
     * Like every Number field here, this may hold any Number subtype, so whether a change event
     * fires depends on the boxed type that is actually stored.
     */
    private Number sqRoteiroItemPedido;

    /**
     * qtRoteiro and qtRoteiroGer, like the atendida and liberada pairs below, are separate fields;
     * no method derives one from the other or checks the quantities against each other.
     */
    private Number qtRoteiro;

    private Number qtRoteiroGer;

    private Number qtAtendidaPedido;

    private Number qtAtendidaPedidoGer;
    
    private Number qtLiberada;

    private Number qtLiberadaGer;

    /**
     * The fabrication company appears both as this object and as the numeric Zim code below;
     * setting one leaves the other unchanged.
     */
    private Empresa empresaFabricacao;

    private Number cdEmpresaFabricacaoZim;

    /**
     * The initial and final production phases each use a triple of object, numeric id and Zim name
     * string; callers must keep the three consistent themselves.
     */
    private FaseProducao faseProducaoInicial;
    
    /**
     * Change events for this field carry the property name "idFaseProducaoIncial", spelled exactly
     * as here, so listeners that filter by name must use that string.
     */
    private Number idFaseProducaoIncial;

    private String nmFaseProducaoInicialZim;

    private FaseProducao faseProducaoFinal;

    private Number idFaseProducaoFinal;

    private String nmFaseProducaoFinalZim;

    /**
     * configureFtEspessuraItem sets this object but never idFtEspessuraItem, so the id keeps
     * whatever value a caller gave it.
     */
    private FtEspessuraItem ftEspessuraItem;

    private Number idFtEspessuraItem;

    private String txDocumento;

    /**
     * configureFtEspessuraItem copies the observation from the FichaTecnica only while this field
     * is null.
     */
    private String txObservacao;

    /**
     * The dm fields hold plain strings; this class accepts any value, including null, without
     * checking it against allowed codes.
     */
    private String dmViaTransporte;

    private String dmDiaProgramacao;

    private String dmSituacao;	
    
    /**
     * Each date is kept twice, as a Joda LocalDate and as a java.util.Date; no method converts one
     * into the other, so the two can disagree.
     */
    private LocalDate dtRecebimento;
    
    private Date dtRecebimentoDate;

    private LocalDate dtEntrega;
    
    private Date dtEntregaDate;
    
    /**
     * The days in transit are stored as given; nothing here computes them from dtRecebimento and
     * dtEntrega or computes those dates from them.
     */
    private Number nrDiasTransito;
    
    private TipoOrdemProducao tipoOrdemProducao;
    
    private Number idTipoOrdemProducao;
    
    private String nmTipoOrdemProducaoZim;

    /**
     * configureFtEspessuraItem fills animalBase from the FtProcedencia when it is null;
     * idDcAnimalBase and the Zim strings are not filled.
     */
    private DetalheCaracteristica animalBase;
    
    private Number idDcAnimalBase;
    
    private String cdAnimalBaseZim;

    private String nmAnimalBaseZim;
    
    /**
     * estadoPele, espessuraRebaixe and tipoAcabado are never filled by configureFtEspessuraItem;
     * only their setters change them.
     */
    private DetalheCaracteristica estadoPele;

    private Number idDcEstadoPele;
    
    private String cdEstadoPeleZim;

    private String nmEstadoPeleZim;
    
    private DetalheCaracteristica espessuraRebaixe;

    private Number idDcEspessuraRebaixe;

    private String cdEspessuraRebaixeZim;

    private String nmEspessuraRebaixeZim;
    
    private DetalheCaracteristica tipoAcabado;

    private Number idDcTipoAcabado;

    private String cdTipoAcabadoZim;

    private String nmTipoAcabadoZim;
    
    /**
     * configureFtEspessuraItem fills cor from the item's FtCor when it is null, leaving idDcCor
     * and the Zim strings as they were.
     */
    private DetalheCaracteristica cor;

    private Number idDcCor;
    
    private String cdCorZim;

    private String nmCorZim;
    
    /**
     * configureFtEspessuraItem fills artigo from the FichaTecnica when it is null.
     */
    private DetalheCaracteristica artigo;


    private Number idDcArtigo;
    
    private String cdArtigoZim;

    private String nmArtigoZim;
    
    /**
     * The country has an object, Zim code and name strings, and idPais; configureFtEspessuraItem
     * sets only the object.
     */
    private Pais pais;

    private String cdPaisZim;

    private String nmPaisZim;
    
    private Number idPais;
    
    private TamanhoAnimalBase tamanhoAnimalBase;

    private Number idTamanhoAnimalBase;
    
    private String dmLiberacaoIndustrial;

    private ItemGrupoTamPrima itemGrupoTamPrima;

    private Number idItemGrupoTamPrima;
    
    /**
     * brilho and fixacao each have only an object and an id, with no Zim strings, and
     * configureFtEspessuraItem fills neither.
     */
    private DetalheCaracteristica brilho;

    private Number idDcBrilho;

    private DetalheCaracteristica fixacao;

    private Number idDcFixacao;
    
    /**
     * Created with this DTO as the source, so every event's getSource() is this instance; it is
     * initialised at declaration so it exists before any setter can run.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(
	    this);

    /**
     * A listener added here receives events for every property; PropertyChangeSupport ignores a
     * null listener.
     */
    public void addPropertyChangeListener(
	    java.beans.PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    /**
     * This removes one registration only; a listener added twice is still notified once after a
     * single removal.
     */
    public void removePropertyChangeListener(
	    java.beans.PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Getters return the stored reference as it is and fire no events.
     */
    public Number getSqRoteiroItemPedido() {
        return sqRoteiroItemPedido;
    }

    /**
     * All setters below follow this pattern, so adding a property means copying these three steps
     * with the new field name as the event name.
     */
    public void setSqRoteiroItemPedido(Number sqRoteiroItemPedido) {
	// The old value must be read before the assignment; read afterwards, old and new would be the
	// same object and firePropertyChange would send nothing.
	Object oldValue = this.sqRoteiroItemPedido;
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
        // No event is sent when old and new are equal and non-null; for example, Integer 5 to
        // Integer 5 is silent, but Integer 5 to Long 5 fires because Integer.equals(Long) is
        // false, and null to null still fires.
        changeSupport.firePropertyChange("sqRoteiroItemPedido", oldValue, this.sqRoteiroItemPedido);
	}
    
	public Number getQtRoteiro() {
        return qtRoteiro;
    }

    public void setQtRoteiro(Number qtRoteiro) {
	Object oldValue = this.qtRoteiro;
        this.qtRoteiro = qtRoteiro;
        changeSupport.firePropertyChange("qtRoteiro", oldValue, this.qtRoteiro);
	}
    
	public Number getQtRoteiroGer() {
        return qtRoteiroGer;
    }

    public void setQtRoteiroGer(Number qtRoteiroGer) {
	Object oldValue = this.qtRoteiroGer;
        this.qtRoteiroGer = qtRoteiroGer;
        changeSupport.firePropertyChange("qtRoteiroGer", oldValue, this.qtRoteiroGer);
	}
	
	public Number getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    public void setQtAtendidaPedido(Number qtAtendidaPedido) {
	Object oldValue = this.qtAtendidaPedido;
        this.qtAtendidaPedido = qtAtendidaPedido;
        changeSupport.firePropertyChange("qtAtendidaPedido", oldValue, this.qtAtendidaPedido);
	}
	
	public Number getQtAtendidaPedidoGer() {
        return qtAtendidaPedidoGer;
    }

    /**
     * The Ger values fire under their own property names, so a listener that watches only
     * "qtAtendidaPedido" is not told when qtAtendidaPedidoGer changes.
     */
    public void setQtAtendidaPedidoGer(Number qtAtendidaPedidoGer) {
	Object oldValue = this.qtAtendidaPedidoGer;
        this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
        changeSupport.firePropertyChange("qtAtendidaPedidoGer", oldValue, this.qtAtendidaPedidoGer);
	}
	
	public Number getQtLiberada() {
        return qtLiberada;
    }

    public void setQtLiberada(Number qtLiberada) {
	Object oldValue = this.qtLiberada;
        this.qtLiberada = qtLiberada;
        changeSupport.firePropertyChange("qtLiberada", oldValue, this.qtLiberada);
	}

    public Number getQtLiberadaGer() {
        return qtLiberadaGer;
    }

    public void setQtLiberadaGer(Number qtLiberadaGer) {
        Object oldValue = this.qtLiberadaGer;
        this.qtLiberadaGer = qtLiberadaGer;
        changeSupport.firePropertyChange("qtLiberadaGer", oldValue, this.qtLiberadaGer);
    }

    public Empresa getEmpresaFabricacao() {
		return empresaFabricacao;
	}

	/**
	 * For object properties, Empresa.equals decides whether an event fires; assigning the same
	 * non-null instance again never fires one.
	 */
	public void setEmpresaFabricacao(Empresa empresaFabricacao) {
		Object oldValue = this.empresaFabricacao;
        this.empresaFabricacao = empresaFabricacao;
        changeSupport.firePropertyChange("empresaFabricacao", oldValue, this.empresaFabricacao);
	}

	public Number getCdEmpresaFabricacaoZim() {
        return cdEmpresaFabricacaoZim;
    }

    /**
     * Unlike the other Zim codes, which are Strings, this code is a Number.
     */
    public void setCdEmpresaFabricacaoZim(Number cdEmpresaFabricacaoZim) {
	Object oldValue = this.cdEmpresaFabricacaoZim;
        this.cdEmpresaFabricacaoZim = cdEmpresaFabricacaoZim;
        changeSupport.firePropertyChange("cdEmpresaFabricacaoZim", oldValue, this.cdEmpresaFabricacaoZim);
	}

	public FaseProducao getFaseProducaoInicial() {
		return faseProducaoInicial;
	}

	public void setFaseProducaoInicial(FaseProducao faseProducaoInicial) {
		Object oldValue = this.faseProducaoInicial;
        this.faseProducaoInicial = faseProducaoInicial;
        changeSupport.firePropertyChange("faseProducaoInicial", oldValue, this.faseProducaoInicial);
	}

	public Number getIdFaseProducaoIncial() {
        return idFaseProducaoIncial;
    }

    public void setIdFaseProducaoIncial(Number idFaseProducaoIncial) {
	Object oldValue = this.idFaseProducaoIncial;
        this.idFaseProducaoIncial = idFaseProducaoIncial;
        changeSupport.firePropertyChange("idFaseProducaoIncial", oldValue, this.idFaseProducaoIncial);
	}

	public String getNmFaseProducaoInicialZim() {
        return nmFaseProducaoInicialZim;
    }

    public void setNmFaseProducaoInicialZim(String nmFaseProducaoInicialZim) {
	Object oldValue = this.nmFaseProducaoInicialZim;
        this.nmFaseProducaoInicialZim = nmFaseProducaoInicialZim;
        changeSupport.firePropertyChange("nmFaseProducaoInicialZim", oldValue, this.nmFaseProducaoInicialZim);
	}

	public FaseProducao getFaseProducaoFinal() {
		return faseProducaoFinal;
	}

	public void setFaseProducaoFinal(FaseProducao faseProducaoFinal) {
	Object oldValue = this.faseProducaoFinal;
        this.faseProducaoFinal = faseProducaoFinal;
        changeSupport.firePropertyChange("faseProducaoFinal", oldValue, this.faseProducaoFinal);
	}

	public Number getIdFaseProducaoFinal() {
        return idFaseProducaoFinal;
    }

    public void setIdFaseProducaoFinal(Number idFaseProducaoFinal) {
	Object oldValue = this.idFaseProducaoFinal;
        this.idFaseProducaoFinal = idFaseProducaoFinal;
        changeSupport.firePropertyChange("idFaseProducaoFinal", oldValue, this.idFaseProducaoFinal);
	}

	public String getNmFaseProducaoFinalZim() {
        return nmFaseProducaoFinalZim;
    }

    public void setNmFaseProducaoFinalZim(String nmFaseProducaoFinalZim) {
    	Object oldValue = this.nmFaseProducaoFinalZim;
        this.nmFaseProducaoFinalZim = nmFaseProducaoFinalZim;
        changeSupport.firePropertyChange("nmFaseProducaoFinalZim", oldValue, this.nmFaseProducaoFinalZim);
	}
	
	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	/**
	 * Calling this directly stores the item without filling any characteristic fields;
	 * configureFtEspessuraItem fills them and then calls this.
	 */
	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
	Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem", oldValue, this.ftEspessuraItem);
	}

	public Number getIdFtEspessuraItem() {
        return idFtEspessuraItem;
    }

    public void setIdFtEspessuraItem(Number idFtEspessuraItem) {
	Object oldValue = this.idFtEspessuraItem;
        this.idFtEspessuraItem = idFtEspessuraItem;
        changeSupport.firePropertyChange("idFtEspessuraItem", oldValue, this.idFtEspessuraItem);
	}

	public String getTxDocumento() {
        return txDocumento;
    }

    public void setTxDocumento(String txDocumento) {
	Object oldValue = this.txDocumento;
        this.txDocumento = txDocumento;
        changeSupport.firePropertyChange("txDocumento", oldValue, this.txDocumento);
	}

	public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * configureFtEspessuraItem reads this value to decide whether to replace it, so setting it
     * first keeps the caller's text.
     */
    public void setTxObservacao(String txObservacao) {
	Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
	}
	
	public String getDmViaTransporte() {
        return dmViaTransporte;
    }

    public void setDmViaTransporte(String dmViaTransporte) {
	Object oldValue = this.dmViaTransporte;
        this.dmViaTransporte = dmViaTransporte;
        changeSupport.firePropertyChange("dmViaTransporte", oldValue, this.dmViaTransporte);
	}

	public String getDmDiaProgramacao() {
        return dmDiaProgramacao;
    }

    public void setDmDiaProgramacao(String dmDiaProgramacao) {
	Object oldValue = this.dmDiaProgramacao;
        this.dmDiaProgramacao = dmDiaProgramacao;
        changeSupport.firePropertyChange("dmDiaProgramacao", oldValue, this.dmDiaProgramacao);
	}

	public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
	Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}
	
	public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    /**
     * Joda LocalDate compares by value, so setting a new object for the same day fires no event.
     */
    public void setDtRecebimento(LocalDate dtRecebimento) {
	Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento", oldValue, this.dtRecebimento);
	}

        public Date getDtRecebimentoDate() {
            return dtRecebimentoDate;
        }

        /**
         * The Date reference is stored as given, and Date is mutable, so later changes to the
         * caller's object alter this field without any event.
         */
        public void setDtRecebimentoDate(Date dtRecebimentoDate) {
            Object oldValue = this.dtRecebimentoDate;
            this.dtRecebimentoDate = dtRecebimentoDate;
            changeSupport.firePropertyChange("dtRecebimentoDate", oldValue, this.dtRecebimentoDate);
        }
    
	public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
	Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, this.dtEntrega);
	}
    
        public Date getDtEntregaDate() {
            return dtEntregaDate;
        }

        public void setDtEntregaDate(Date dtEntregaDate) {
            Object oldValue = this.dtEntregaDate;
            this.dtEntregaDate = dtEntregaDate;
            changeSupport.firePropertyChange("dtEntregaDate", oldValue, this.dtEntregaDate);
        }

    public Number getNrDiasTransito() {
        return nrDiasTransito;
    }

    /**
     * Any Number is accepted, including negative values and null; no range is checked.
     */
    public void setNrDiasTransito(Number nrDiasTransito) {
	Object oldValue = this.nrDiasTransito;
        this.nrDiasTransito = nrDiasTransito;
        changeSupport.firePropertyChange("nrDiasTransito", oldValue, this.nrDiasTransito);
	}
	
	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, this.tipoOrdemProducao);
	}

	public Number getIdTipoOrdemProducao() {
        return idTipoOrdemProducao;
    }

    public void setIdTipoOrdemProducao(Number idTipoOrdemProducao) {
	Object oldValue = this.idTipoOrdemProducao;
        this.idTipoOrdemProducao = idTipoOrdemProducao;
        changeSupport.firePropertyChange("idTipoOrdemProducao", oldValue, this.idTipoOrdemProducao);
	}

	public String getNmTipoOrdemProducaoZim() {
        return nmTipoOrdemProducaoZim;
    }

    public void setNmTipoOrdemProducaoZim(String nmTipoOrdemProducaoZim) {
	Object oldValue = this.nmTipoOrdemProducaoZim;
        this.nmTipoOrdemProducaoZim = nmTipoOrdemProducaoZim;
        changeSupport.firePropertyChange("nmTipoOrdemProducaoZim", oldValue, this.nmTipoOrdemProducaoZim);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * configureFtEspessuraItem also calls this, so listeners see the filled value as an ordinary
	 * "animalBase" change.
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
	}

	public Number getIdDcAnimalBase() {
        return idDcAnimalBase;
    }

    public void setIdDcAnimalBase(Number idDcAnimalBase) {
	Object oldValue = this.idDcAnimalBase;
        this.idDcAnimalBase = idDcAnimalBase;
        changeSupport.firePropertyChange("idDcAnimalBase", oldValue, this.idDcAnimalBase);
	}

	public String getCdAnimalBaseZim() {
        return cdAnimalBaseZim;
    }

    public void setCdAnimalBaseZim(String cdAnimalBaseZim) {
	Object oldValue = this.cdAnimalBaseZim;
        this.cdAnimalBaseZim = cdAnimalBaseZim;
        changeSupport.firePropertyChange("cdAnimalBaseZim", oldValue, this.cdAnimalBaseZim);
	}

	public String getNmAnimalBaseZim() {
        return nmAnimalBaseZim;
    }

    public void setNmAnimalBaseZim(String nmAnimalBaseZim) {
	Object oldValue = this.nmAnimalBaseZim;
        this.nmAnimalBaseZim = nmAnimalBaseZim;
        changeSupport.firePropertyChange("nmAnimalBaseZim", oldValue, this.nmAnimalBaseZim);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
	Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, this.estadoPele);
	}

	public Number getIdDcEstadoPele() {
        return idDcEstadoPele;
    }

    public void setIdDcEstadoPele(Number idDcEstadoPele) {
	Object oldValue = this.idDcEstadoPele;
        this.idDcEstadoPele = idDcEstadoPele;
        changeSupport.firePropertyChange("idDcEstadoPele", oldValue, this.idDcEstadoPele);
	}

	public String getCdEstadoPeleZim() {
        return cdEstadoPeleZim;
    }

    public void setCdEstadoPeleZim(String cdEstadoPeleZim) {
	Object oldValue = this.cdEstadoPeleZim;
        this.cdEstadoPeleZim = cdEstadoPeleZim;
        changeSupport.firePropertyChange("cdEstadoPeleZim", oldValue, this.cdEstadoPeleZim);
	}

	public String getNmEstadoPeleZim() {
        return nmEstadoPeleZim;
    }

    public void setNmEstadoPeleZim(String nmEstadoPeleZim) {
	Object oldValue = this.nmEstadoPeleZim;
        this.nmEstadoPeleZim = nmEstadoPeleZim;
        changeSupport.firePropertyChange("nmEstadoPeleZim", oldValue, this.nmEstadoPeleZim);
	}
	
	public DetalheCaracteristica getEspessuraRebaixe() {
		return espessuraRebaixe;
	}

	public void setEspessuraRebaixe(DetalheCaracteristica espessuraRebaixe) {
	Object oldValue = this.espessuraRebaixe;
        this.espessuraRebaixe = espessuraRebaixe;
        changeSupport.firePropertyChange("espessuraRebaixe", oldValue, this.espessuraRebaixe);
	}

	public Number getIdDcEspessuraRebaixe() {
        return idDcEspessuraRebaixe;
    }

    public void setIdDcEspessuraRebaixe(Number idDcEspessuraRebaixe) {
	Object oldValue = this.idDcEspessuraRebaixe;
        this.idDcEspessuraRebaixe = idDcEspessuraRebaixe;
        changeSupport.firePropertyChange("idDcEspessuraRebaixe", oldValue, this.idDcEspessuraRebaixe);
	}

	public String getCdEspessuraRebaixeZim() {
        return cdEspessuraRebaixeZim;
    }

    public void setCdEspessuraRebaixeZim(String cdEspessuraRebaixeZim) {
	Object oldValue = this.cdEspessuraRebaixeZim;
        this.cdEspessuraRebaixeZim = cdEspessuraRebaixeZim;
        changeSupport.firePropertyChange("cdEspessuraRebaixeZim", oldValue, this.cdEspessuraRebaixeZim);
	}

	public String getNmEspessuraRebaixeZim() {
        return nmEspessuraRebaixeZim;
    }

    public void setNmEspessuraRebaixeZim(String nmEspessuraRebaixeZim) {
	Object oldValue = this.nmEspessuraRebaixeZim;
        this.nmEspessuraRebaixeZim = nmEspessuraRebaixeZim;
        changeSupport.firePropertyChange("nmEspessuraRebaixeZim", oldValue, this.nmEspessuraRebaixeZim);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
	Object oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado", oldValue, this.tipoAcabado);
	}

	public Number getIdDcTipoAcabado() {
        return idDcTipoAcabado;
    }

    public void setIdDcTipoAcabado(Number idDcTipoAcabado) {
	Object oldValue = this.idDcTipoAcabado;
        this.idDcTipoAcabado = idDcTipoAcabado;
        changeSupport.firePropertyChange("idDcTipoAcabado", oldValue, this.idDcTipoAcabado);
	}

	public String getCdTipoAcabadoZim() {
        return cdTipoAcabadoZim;
    }

    public void setCdTipoAcabadoZim(String cdTipoAcabadoZim) {
	Object oldValue = this.cdTipoAcabadoZim;
        this.cdTipoAcabadoZim = cdTipoAcabadoZim;
        changeSupport.firePropertyChange("cdTipoAcabadoZim", oldValue, this.cdTipoAcabadoZim);
	}

	public String getNmTipoAcabadoZim() {
        return nmTipoAcabadoZim;
    }

    public void setNmTipoAcabadoZim(String nmTipoAcabadoZim) {
	Object oldValue = this.nmTipoAcabadoZim;
        this.nmTipoAcabadoZim = nmTipoAcabadoZim;
        changeSupport.firePropertyChange("nmTipoAcabadoZim", oldValue, this.nmTipoAcabadoZim);
	}
	
	public DetalheCaracteristica getCor() {
		return cor;
	}

	/**
	 * When configureFtEspessuraItem fills the colour, the event goes through this setter with old
	 * value null.
	 */
	public void setCor(DetalheCaracteristica cor) {
	Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, this.cor);
	}

	public Number getIdDcCor() {
        return idDcCor;
    }

    public void setIdDcCor(Number idDcCor) {
	Object oldValue = this.idDcCor;
        this.idDcCor = idDcCor;
        changeSupport.firePropertyChange("idDcCor", oldValue, this.idDcCor);
	}

	public String getCdCorZim() {
        return cdCorZim;
    }

    public void setCdCorZim(String cdCorZim) {
	Object oldValue = this.cdCorZim;
        this.cdCorZim = cdCorZim;
        changeSupport.firePropertyChange("cdCorZim", oldValue, this.cdCorZim);
	}

	public String getNmCorZim() {
        return nmCorZim;
    }

    public void setNmCorZim(String nmCorZim) {
	Object oldValue = this.nmCorZim;
        this.nmCorZim = nmCorZim;
        changeSupport.firePropertyChange("nmCorZim", oldValue, this.nmCorZim);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
	Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
	}

	public Number getIdDcArtigo() {
        return idDcArtigo;
    }

    public void setIdDcArtigo(Number idDcArtigo) {
	Object oldValue = this.idDcArtigo;
        this.idDcArtigo = idDcArtigo;
        changeSupport.firePropertyChange("idDcArtigo", oldValue, this.idDcArtigo);
	}

	public String getCdArtigoZim() {
        return cdArtigoZim;
    }

    public void setCdArtigoZim(String cdArtigoZim) {
	Object oldValue = this.cdArtigoZim;
        this.cdArtigoZim = cdArtigoZim;
        changeSupport.firePropertyChange("cdArtigoZim", oldValue, this.cdArtigoZim);
	}

	public String getNmArtigoZim() {
        return nmArtigoZim;
    }

    public void setNmArtigoZim(String nmArtigoZim) {
	Object oldValue = this.nmArtigoZim;
        this.nmArtigoZim = nmArtigoZim;
        changeSupport.firePropertyChange("nmArtigoZim", oldValue, this.nmArtigoZim);
	}
	
	public Pais getPais() {
		return pais;
	}

	/**
	 * configureFtEspessuraItem fills the country through this setter, which leaves idPais and the
	 * Zim strings unchanged.
	 */
	public void setPais(Pais pais) {
	Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, this.pais);
	}

	public String getCdPaisZim() {
        return cdPaisZim;
    }

    public void setCdPaisZim(String cdPaisZim) {
	Object oldValue = this.cdPaisZim;
        this.cdPaisZim = cdPaisZim;
        changeSupport.firePropertyChange("cdPaisZim", oldValue, this.cdPaisZim);
	}

	public String getNmPaisZim() {
        return nmPaisZim;
    }

    public void setNmPaisZim(String nmPaisZim) {
	Object oldValue = this.nmPaisZim;
        this.nmPaisZim = nmPaisZim;
        changeSupport.firePropertyChange("nmPaisZim", oldValue, this.nmPaisZim);
	}

	public Number getIdPais() {
        return idPais;
    }

    public void setIdPais(Number idPais) {
	Object oldValue = this.idPais;
        this.idPais = idPais;
        changeSupport.firePropertyChange("idPais", oldValue, this.idPais);
	}
	
    public TamanhoAnimalBase getTamanhoAnimalBase() {
        return tamanhoAnimalBase;
    }

    public void setTamanhoAnimalBase(TamanhoAnimalBase tamanhoAnimalBase) {
	Object oldValue = this.tamanhoAnimalBase;
        this.tamanhoAnimalBase = tamanhoAnimalBase;
        changeSupport.firePropertyChange("tamanhoAnimalBase", oldValue, this.tamanhoAnimalBase);
	}

	public Number getIdTamanhoAnimalBase() {
        return idTamanhoAnimalBase;
    }

    public void setIdTamanhoAnimalBase(Number idTamanhoAnimalBase) {
	Object oldValue = this.idTamanhoAnimalBase;
        this.idTamanhoAnimalBase = idTamanhoAnimalBase;
        changeSupport.firePropertyChange("idTamanhoAnimalBase", oldValue, this.idTamanhoAnimalBase);
	}

    public String getDmLiberacaoIndustrial() {
        return dmLiberacaoIndustrial;
    }

    public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
	Object oldValue = this.dmLiberacaoIndustrial;
        this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
        changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, this.dmLiberacaoIndustrial);
	}
	
	public ItemGrupoTamPrima getItemGrupoTamPrima() {
        return itemGrupoTamPrima;
    }

    /**
     * Like the other object and id pairs, setting the object here does not update
     * idItemGrupoTamPrima.
     */
    public void setItemGrupoTamPrima(ItemGrupoTamPrima itemGrupoTamPrima) {
	Object oldValue = this.itemGrupoTamPrima;
        this.itemGrupoTamPrima = itemGrupoTamPrima;
        changeSupport.firePropertyChange("itemGrupoTamPrima", oldValue, this.itemGrupoTamPrima);
	}

	public Number  getIdItemGrupoTamPrima() {
        return idItemGrupoTamPrima;
    }

    public void setIdItemGrupoTamPrima(Number idItemGrupoTamPrima) {
	Object oldValue = this.idItemGrupoTamPrima;
        this.idItemGrupoTamPrima = idItemGrupoTamPrima;
        changeSupport.firePropertyChange("idItemGrupoTamPrima", oldValue, this.idItemGrupoTamPrima);
	}
	
	public DetalheCaracteristica getBrilho() {
		return brilho;
	}

	public void setBrilho(DetalheCaracteristica brilho) {
	Object oldValue = this.brilho;
        this.brilho = brilho;
        changeSupport.firePropertyChange("brilho", oldValue, this.brilho);
	}


	public Number getIdDcBrilho() {
        return idDcBrilho;
    }

    public void setIdDcBrilho(Number idDcBrilho) {
	Object oldValue = this.idDcBrilho;
        this.idDcBrilho = idDcBrilho;
        changeSupport.firePropertyChange("idDcBrilho", oldValue, this.idDcBrilho);
	}

	public DetalheCaracteristica getFixacao() {
		return fixacao;
	}

	public void setFixacao(DetalheCaracteristica fixacao) {
	Object oldValue = this.fixacao;
        this.fixacao = fixacao;
        changeSupport.firePropertyChange("fixacao", oldValue, this.fixacao);
	}

	public Number getIdDcFixacao() {
	return idDcFixacao;
    }

    /**
     * This is the last plain setter; the method below is the only one that sets several properties
     * in one call.
     */
    public void setIdDcFixacao(Number idDcFixacao) {
	Object oldValue = this.idDcFixacao;
        this.idDcFixacao = idDcFixacao;
        changeSupport.firePropertyChange("idDcFixacao", oldValue, this.idDcFixacao);
	}
    /**
     * Fills the colour, base animal, country, article and observation from the item's
     * ficha-técnica chain, but only where they are still null, then stores the item; each fill
     * goes through its setter, so a listener may receive up to six events from one call.
     */
    public void configureFtEspessuraItem(FtEspessuraItem ftEspessuraItem){
        // A null argument skips every fill, but the item field is still set to null below.
        if(ftEspessuraItem!=null){
            // Values the caller has already set always win; the chain is consulted only for null
            // properties.
            if(this.getCor()==null){
                // Every link from FtEspessura to FtCor must be non-null, or a NullPointerException
                // stops the method before the item is stored, while any fields already filled stay
                // set.
                this.setCor(ftEspessuraItem.getFtEspessura().getFtCor().getCor());
            }
            if(this.getAnimalBase()==null){
                // animalBase and pais both come from the same FtProcedencia, reached through
                // FtTonalidade.
                this.setAnimalBase(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getAnimalBase());
            }
            if(this.getPais()==null){
                this.setPais(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getPais());
            }
            // The FichaTecnica is fetched even when artigo and txObservacao are already set, so
            // the full chain down to it must be non-null whenever the item is non-null.
            FichaTecnica ficha = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
            if(this.getArtigo()==null){
                this.setArtigo(ficha.getArtigo());
            }
            // This runs only when the DTO has no observation, so the stored value becomes the
            // ficha's observation, which may itself be null; for example, null in the DTO and "X"
            // in the ficha gives "X".
            if(this.getTxObservacao()==null){
                this.setTxObservacao(
                        this.getTxObservacao()==null?
                        ficha.getTxObservacao():this.getTxObservacao()+
                            " - "+ (ficha.getTxObservacao()==null?"":ficha.getTxObservacao()));
            }
        }
        // The item is stored after the fills, so a listener on "ftEspessuraItem" finds the filled
        // fields already in place; passing null clears the item but keeps any values filled by an
        // earlier call.
        this.setFtEspessuraItem(ftEspessuraItem);
    }
}
