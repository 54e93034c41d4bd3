/*
 * Holds the criteria for a stock query and exposes them as bound JavaBean properties. Each setter
 * saves the previous value, stores the new one, then fires a change event named after the property
 * through one shared PropertyChangeSupport, so registered listeners can react to every change. The
 * possui* methods tell callers which criteria are set: object criteria count when non-null, and
 * string criteria count when StringUtils.isNotEmpty is true. getEmpresas creates its list lazily,
 * and the getTx* methods turn the period dates into display text.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Java serialization also writes changeSupport, and PropertyChangeSupport writes only those
 * listeners that are themselves Serializable, so other listeners are gone from a deserialized
 * copy.
 */
public class ConsultaEstoqueFilter implements Serializable{
	
	/**
	 * Stays null until getEmpresas or setEmpresas assigns it; getEmpresas replaces a null with a
	 * new empty list.
	 */
	private  List<Empresa> empresas;
    private  LocalDate dtInicial;
    private  LocalDate dtFinal;
    private  Batch batch;
    private  OrdemProducao ordemProducao;
    private  LoteExpediente loteExpediente;
    private Volume volume;
    private LocalizacaoEstoque localizacaoEstoque;
    private Produto produto;
    private Empresa empresa;
    private InternoExterno tipoLocalizacao;
    private ProprioTerceiro tipoEstoque;
    
    /**
     * The possui* checks use StringUtils.isNotEmpty, so null and "" both count as no filter on
     * movement.
     */
    private String dmOrigemMovimento;
    private String dmTipoMovimento;
    private String dmMovimento;
    
    /**
     * These strings are kept exactly as given; whitespace-only text such as " " counts as set,
     * because isNotEmpty does not trim.
     */
    private String cdsDcClasse;
    private String cdsDcTamanho;
    private String cdsDcTipoPelo;
    private String cdsDcEspessura;
    private String cdsDcArtigo;
    private String cdsDcSubTipo;
    private String cdsDcAnimalBase;
    private String cdsDcEstadoPele;
    private String cdsLocalizacoes;
    private String idsOperacoesEstoques;
    private String cdsProdutos;
    
    private IndiceEconomico indiceEconomico;
    
    /**
     * Has no possui* method, so callers compare it against SimNao values themselves.
     */
    private SimNao listasApenasMovNormais;
    /**
     * Unlike empresas, this list is never created lazily and getListBatchOrigem can return null.
     */
    private List<Number> listBatchOrigem;
    /**
     * Starts as false, but setWithBatchOrigem accepts null, so callers that unbox the getter's
     * result must handle null after such a call.
     */
    private Boolean withBatchOrigem= false;
    /**
     * Null until set; no possui* method covers it.
     */
    private TipoQuebraRelatorio tipoQuebraRelatorio;

    /**
     * Created with this filter as the event source. PropertyChangeSupport fires no event when the
     * old and new values are equal and non-null, so setting the same date twice notifies listeners
     * once. Setting null over null still fires an event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here gets events for every property this class fires, not just one.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * Returns the live list, so a caller that adds companies to it changes this filter directly,
	 * and no change event fires for those additions. A list created here after a null also fires
	 * no event.
	 */
	public  List<Empresa> getEmpresas() {
		if( this.empresas != null) {
			return this.empresas;
		}else {
			this.empresas = new ArrayList<Empresa>();
			return this.empresas;
		}
	}

	/**
	 * The equality rule of changeSupport applies to whole lists: passing a different list with
	 * equal contents fires no event.
	 */
	public  void setEmpresas( List<Empresa> empresas) {
        // oldValue must be read before the field is overwritten, or the event would carry the new
        // value as both old and new. The same order is used in every setter below.
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }


	public  LocalDate getDtInicial() {
		return dtInicial;
	}

	public  void setDtInicial( LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }
    

	public  LocalDate getDtFinal() {
		return dtFinal;
	}

	public  void setDtFinal( LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

	public  Batch getBatch() {
		return batch;
	}

	public  void setBatch( Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

	public  OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public  void setOrdemProducao( OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public  LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public  void setLoteExpediente( LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

	public InternoExterno getTipoLocalizacao() {
		return tipoLocalizacao;
	}

	public void setTipoLocalizacao(InternoExterno tipoLocalizacao) {
        Object oldValue = this.tipoLocalizacao;
        this.tipoLocalizacao = tipoLocalizacao;
        changeSupport.firePropertyChange("tipoLocalizacao", oldValue, tipoLocalizacao);
    }



	public ProprioTerceiro getTipoEstoque() {
		return tipoEstoque;
	}

	public void setTipoEstoque(ProprioTerceiro tipoEstoque) {
        Object oldValue = this.tipoEstoque;
        this.tipoEstoque = tipoEstoque;
        changeSupport.firePropertyChange("tipoEstoque", oldValue, tipoEstoque);
    }
	
	
	 public  String getDmMovimento() {
		return dmMovimento;
	}

	public  void setDmMovimento( String dmMovimento) {
        Object oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }
	
	 public  String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}

	public  void setDmOrigemMovimento( String dmOrigemMovimento) {
        Object oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
    }

	
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public  void setDmTipoMovimento( String dmTipoMovimento) {
        Object oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }

	public String getCdsDcClasse() {
		return cdsDcClasse;
	}

	public  void setCdsDcClasse( String cdsDcClasse) {
        Object oldValue = this.cdsDcClasse;
        this.cdsDcClasse = cdsDcClasse;
        changeSupport.firePropertyChange("cdsDcClasse", oldValue, cdsDcClasse);
    }

	public String getCdsDcTamanho() {
		return cdsDcTamanho;
	}

	public  void setCdsDcTamanho( String cdsDcTamanho) {
        Object oldValue = this.cdsDcTamanho;
        this.cdsDcTamanho = cdsDcTamanho;
        changeSupport.firePropertyChange("cdsDcTamanho", oldValue, cdsDcTamanho);
    }
	
	public  String getCdsDcTipoPelo() {
		return cdsDcTipoPelo;
	}

	public  void setCdsDcTipoPelo( String cdsDcTipoPelo) {
        Object oldValue = this.cdsDcTipoPelo;
        this.cdsDcTipoPelo = cdsDcTipoPelo;
        changeSupport.firePropertyChange("cdsDcTipoPelo", oldValue, cdsDcTipoPelo);
    }
    
	public  String getCdsDcEspessura() {
		return cdsDcEspessura;
	}

	public  void setCdsDcEspessura( String cdsDcEspessura) {
        Object oldValue = this.cdsDcEspessura;
        this.cdsDcEspessura = cdsDcEspessura;
        changeSupport.firePropertyChange("cdsDcEspessura", oldValue, cdsDcEspessura);
    }
	
	public  String getCdsDcArtigo() {
		return cdsDcArtigo;
	}

	public  void setCdsDcArtigo( String cdsDcArtigo) {
        Object oldValue = this.cdsDcArtigo;
        this.cdsDcArtigo = cdsDcArtigo;
        changeSupport.firePropertyChange("cdsDcArtigo", oldValue, cdsDcArtigo);
    }
	
	public  String getCdsDcSubTipo() {
		return cdsDcSubTipo;
	}

	public  void setCdsDcSubTipo( String cdsDcSubTipo) {
        Object oldValue = this.cdsDcSubTipo;
        this.cdsDcSubTipo = cdsDcSubTipo;
        changeSupport.firePropertyChange("cdsDcSubTipo", oldValue, cdsDcSubTipo);
    }

	public  String getCdsDcAnimalBase() {
		return cdsDcAnimalBase;
	}

	public  void setCdsDcAnimalBase( String cdsDcAnimalBase) {
        Object oldValue = this.cdsDcAnimalBase;
        this.cdsDcAnimalBase = cdsDcAnimalBase;
        changeSupport.firePropertyChange("cdsDcAnimalBase", oldValue, cdsDcAnimalBase);
    }
	
	public  String getCdsDcEstadoPele() {
		return cdsDcEstadoPele;
	}

	public  void setCdsDcEstadoPele( String cdsDcEstadoPele) {
        Object oldValue = this.cdsDcEstadoPele;
        this.cdsDcEstadoPele = cdsDcEstadoPele;
        changeSupport.firePropertyChange("cdsDcEstadoPele", oldValue, cdsDcEstadoPele);
    }

	public  String getCdsLocalizacoes() {
		return cdsLocalizacoes;
	}
	
	public  void setCdsLocalizacoes( String cdsLocalizacoes) {
        Object oldValue = this.cdsLocalizacoes;
        this.cdsLocalizacoes = cdsLocalizacoes;
        changeSupport.firePropertyChange("cdsLocalizacoes", oldValue, cdsLocalizacoes);
    }


	public  String getIdsOperacoesEstoques() {
		return idsOperacoesEstoques;
	}
	
	/**
	 * The event name here is "idsOperacoesEstoques", matching the property, so a listener
	 * registered for the property "idsOperacoesEstoques" is notified by this setter.
	 */
	public  void setIdsOperacoesEstoques( String idsOperacoesEstoques) {
        Object oldValue = this.idsOperacoesEstoques;
        this.idsOperacoesEstoques = idsOperacoesEstoques;
        changeSupport.firePropertyChange("idsOperacoesEstoques", oldValue, idsOperacoesEstoques);
    }

	public  String getCdsProdutos() {
		return cdsProdutos;
	}

	public  void setCdsProdutos( String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }
	
	

	/**
	 * True only when both ends are set. A filter with only dtInicial, or only dtFinal, returns
	 * false here.
	 */
	public boolean possuiPeriodo(){
		return (this.dtFinal != null && this.dtInicial != null);
	}

	
	public SimNao getListasApenasMovNormais() {
		return listasApenasMovNormais;
	}

	public void setListasApenasMovNormais(SimNao listasApenasMovNormais) {
        Object oldValue = this.listasApenasMovNormais;
        this.listasApenasMovNormais = listasApenasMovNormais;
        changeSupport.firePropertyChange("listasApenasMovNormais", oldValue, listasApenasMovNormais);
        
    }
	
	/**
	 * Reads through the getter. possuiTipoLocalizacao and possuiTipoEstoque read their fields
	 * directly, which gives the same result because those getters only return the field.
	 */
	public boolean possuiBatch() {
		return this.getBatch() != null;
	}

	public boolean possuiEmpresa() {
		return this.getEmpresa() != null;
	}
	
	/**
	 * For each possui* string check: null gives false, "" gives false, and " " gives true.
	 */
	public boolean possuiDmOrigemMovimento() {
		return StringUtils.isNotEmpty(this.getDmOrigemMovimento());
	}
	
	public boolean possuiDmTipoMovimento() {
		return StringUtils.isNotEmpty(this.getDmTipoMovimento());
	}
	
	public boolean possuiDmMovimento() {
		return StringUtils.isNotEmpty(this.getDmMovimento());
	}
	
	 public boolean possuiCdsAnimalBase() {
		 return StringUtils.isNotEmpty(this.getCdsDcAnimalBase());
	}
	 
	public boolean possuiCdsClasse() {
		return StringUtils.isNotEmpty(this.getCdsDcClasse());
	}
	
	public boolean possuiCdsTamanho() {
		return StringUtils.isNotEmpty(this.getCdsDcTamanho());
	}
	
	public boolean possuiCdsTipoPelo() {
		return StringUtils.isNotEmpty(this.getCdsDcTipoPelo());
	}
	
	public boolean possuiCdsSubTipo() {
		return StringUtils.isNotEmpty(this.getCdsDcSubTipo());
	}
	
	public boolean possuiCdsEspessura() {
		return StringUtils.isNotEmpty(this.getCdsDcEspessura());
	}

	public boolean possuiCdsArtigo() {
		return StringUtils.isNotEmpty(this.getCdsDcArtigo());
	}
	
	public boolean possuiCdsEstadoPele() {
		return StringUtils.isNotEmpty(this.getCdsDcEstadoPele());
	}
	
	public boolean possuiCdsLocalizacoes() {
		return StringUtils.isNotEmpty(this.getCdsLocalizacoes());
	}
	
	/**
	 * Tests the same field that the documented setter above fires events for.
	 */
	public boolean possuiIdsOperacoesEstoques() {
		return StringUtils.isNotEmpty(this.getIdsOperacoesEstoques());
	}
	
	public boolean possuiCdsProdutos() {
		return StringUtils.isNotEmpty(this.getCdsProdutos());
	}
	
	public boolean possuiTipoLocalizacao() {
		return this.tipoLocalizacao != null;
	}
	
	public boolean possuiTipoEstoque() {
		return this.tipoEstoque != null;
	}

	/**
	 * Fires "indiceEconomico" like the other setters. No possui* check exists for this value.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
		
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}
	
	/**
	 * Stores the caller's list reference as passed, so later changes the caller makes to that list
	 * show through this filter without an event.
	 */
	public void setListBatchOrigem(List<Number> listBatchOrigem) {
		Object oldValue = this.listBatchOrigem;
        this.listBatchOrigem = listBatchOrigem;
        changeSupport.firePropertyChange("listBatchOrigem", oldValue, listBatchOrigem);
	}
	
	public List<Number> getListBatchOrigem() {
		return this.listBatchOrigem;
	}
	
	/**
	 * Both the old and new values are Boolean objects, so a change from false to null counts as a
	 * change and fires an event.
	 */
	public void setWithBatchOrigem(Boolean withBatchOrigem) {
		Object oldValue = this.withBatchOrigem;
        this.withBatchOrigem = withBatchOrigem;
        changeSupport.firePropertyChange("withBatchOrigem", oldValue, withBatchOrigem);
		
	}

	public Boolean getWithBatchOrigem() {
		return this.withBatchOrigem;
	}
	
	/**
	 * Links each report break choice to a string code, returned by getValue for the EnumDomain
	 * contract, and to a text shown to users, returned by toString.
	 */
	public enum TipoQuebraRelatorio implements EnumDomain {
        /**
         * DefaultMessages.get runs once, when the enum class is initialized, and each constant
         * keeps the text it got at that moment.
         */
        POR_BATCH_LOCALIZACAO_ESTOQUE("1", DefaultMessages.get("POR_BATCH_/_LOCALIZACAO_ESTOQUE")),
        RESUMO_POR_LOCALIZACAO_ESTOQUE_ANIMAL("2", DefaultMessages.get("RESUMO_POR_LOCALIZACAO_ESTOQUE_/_ANIMAL"));
        
        /**
         * The code returned by getValue: "1" for the first constant, "2" for the second.
         */
        private String value;
        private String meaning;
        
        TipoQuebraRelatorio(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Returns the looked-up text instead of the constant name, so anything that shows enum
         * values through toString displays that text. Use getValue or name() when a stable
         * identifier is needed.
         */
        @Override
        public String toString() {
            return meaning;
        }
        
    }
	
	/**
	 * Null until setTipoQuebraRelatorio is called; callers must choose a default themselves.
	 */
	public TipoQuebraRelatorio getTipoQuebraRelatorio() {
		return this.tipoQuebraRelatorio;
	}
	
	/**
	 * Fires "tipoQuebraRelatorio"; setting the constant it already holds fires nothing, because
	 * enum constants are equal to themselves.
	 */
	public void setTipoQuebraRelatorio(TipoQuebraRelatorio tipoQuebraRelatorio) {
		Object oldValue = this.tipoQuebraRelatorio;
        this.tipoQuebraRelatorio = tipoQuebraRelatorio;
        changeSupport.firePropertyChange("tipoQuebraRelatorio", oldValue, tipoQuebraRelatorio);
	}
	
	
	/**
	 * Gives "" for a missing date instead of null, so the result can be joined into text directly.
	 * Otherwise it uses Joda's short date style, whose pattern depends on the formatter's locale,
	 * which here is the default locale.
	 */
	public String getTxDtInicial() {
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	/**
	 * Same conversion as getTxDtInicial, applied to dtFinal; a missing date gives "".
	 */
	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
	
	
}
